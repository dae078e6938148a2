/*
 * Connects UpdateActivity's public view fields and click handling to a view hierarchy. The
 * constructor looks up each view by id, requires it to exist with the expected widget type, and
 * assigns it to the target. The refresh text, the image and the submit button each get a listener
 * that routes to onViewClicked, which then switches on the view id.
 */
package com.galsavio.mosquitocontrol;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UpdateActivity_ViewBinding implements Unbinder {
    /**
     * Every lookup goes through the required-view helpers, so a missing id or a wrong type fails
     * during construction, before any click listener is attached.
     */
    public UpdateActivity_ViewBinding(final UpdateActivity target, View source) {
        target.TvComplaintID = Utils.castView(Utils.findRequiredView(source, R.id.TvComplaintID, "field 'TvComplaintID'"), R.id.TvComplaintID, "field 'TvComplaintID'", TextView.class);
        target.TvComplaintDate = Utils.castView(Utils.findRequiredView(source, R.id.TvComplaintDate, "field 'TvComplaintDate'"), R.id.TvComplaintDate, "field 'TvComplaintDate'", TextView.class);
        target.TvCat = Utils.castView(Utils.findRequiredView(source, R.id.TvCat, "field 'TvCat'"), R.id.TvCat, "field 'TvCat'", TextView.class);
        target.TvDistName = Utils.castView(Utils.findRequiredView(source, R.id.TvDistName, "field 'TvDistName'"), R.id.TvDistName, "field 'TvDistName'", TextView.class);
        target.TvMandal = Utils.castView(Utils.findRequiredView(source, R.id.TvMandal, "field 'TvMandal'"), R.id.TvMandal, "field 'TvMandal'", TextView.class);
        target.TvRural = Utils.castView(Utils.findRequiredView(source, R.id.TvRural, "field 'TvRural'"), R.id.TvRural, "field 'TvRural'", TextView.class);
        target.TvRemarks = Utils.castView(Utils.findRequiredView(source, R.id.TvRemarks, "field 'TvRemarks'"), R.id.TvRemarks, "field 'TvRemarks'", TextView.class);
        // Verifies that the view exists and has the expected type
        TextView tvRefreshGpd = Utils.castView(Utils.findRequiredView(source, R.id.TvRefreshGPD, "field 'TvRefreshGPD'"), R.id.TvRefreshGPD, "field 'TvRefreshGPD'", TextView.class);
        target.EtRemarks = Utils.castView(Utils.findRequiredView(source, R.id.EtRemarks, "field 'EtRemarks'"), R.id.EtRemarks, "field 'EtRemarks'", EditText.class);
        target.LL_Img = Utils.castView(Utils.findRequiredView(source, R.id.LL_Img, "field 'LL_Img'"), R.id.LL_Img, "field 'LL_Img'", LinearLayout.class);
        target.Img = Utils.castView(Utils.findRequiredView(source, R.id.Img, "field 'Img'"), R.id.Img, "field 'Img'", ImageView.class);
        // Verifies that the view exists and has the expected type
        Button btnSubmit = Utils.castView(Utils.findRequiredView(source, R.id.BtnSubmit, "field 'BtnSubmit'"), R.id.BtnSubmit, "field 'BtnSubmit'", Button.class);
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap runs
        // onViewClicked once.
        Utils.findRequiredView(source, R.id.TvRefreshGPD, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        Utils.findRequiredView(source, R.id.Img, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        Utils.findRequiredView(source, R.id.BtnSubmit, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nothing is released here; the fields and listeners set in the constructor stay in place.
     */
    @Override
    public void unbind() {
    }
}
