/*
 * Assigns VBDC's ticket RecyclerView and its no-data text and layout by id, failing if a view is
 * missing or has another type; unbind does nothing.
 */
package com.galsavio.mosquitocontrol;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VBDC_ViewBinding implements Unbinder {
    public VBDC_ViewBinding(VBDC target, View source) {
        target.Rv_VBDCTickets = Utils.castView(Utils.findRequiredView(source, R.id.Rv_VBDCTickets, "field 'Rv_VBDCTickets'"), R.id.Rv_VBDCTickets, "field 'Rv_VBDCTickets'", RecyclerView.class);
        target.TvNoDATA = Utils.castView(Utils.findRequiredView(source, R.id.TvNoDATA, "field 'TvNoDATA'"), R.id.TvNoDATA, "field 'TvNoDATA'", TextView.class);
        // The view with id LL_NOData goes into the field named LLNOData.
        target.LLNOData = Utils.castView(Utils.findRequiredView(source, R.id.LL_NOData, "field 'LLNOData'"), R.id.LL_NOData, "field 'LLNOData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
