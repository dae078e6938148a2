/*
 * Connects FridayActivity's layout to its fields and click handler. Each findRequiredView call
 * throws, naming the field, when the id is absent, and castView checks the widget type. Only
 * LL_Img and Img are stored on the activity, and the three clickable views all route to
 * onViewClicked. The rest are looked up into locals, which checks that they exist and have the
 * expected type but keeps no reference.
 */
package com.galsavio.mosquitocontrol;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FridayActivity_ViewBinding implements Unbinder {
  public FridayActivity_ViewBinding(final FridayActivity target, View source) {
    // These locals are never read; fetching them still makes binding fail if the layout lacks one
    // of these ids or holds a different widget type there.
    EditText etTotalWaterTanks = Utils.castView(Utils.findRequiredView(source, R.id.EtTotalWaterTanks, "field 'EtTotalWaterTanks'"), R.id.EtTotalWaterTanks, "field 'EtTotalWaterTanks'", EditText.class);
    EditText etCleanedTanks = Utils.castView(Utils.findRequiredView(source, R.id.EtCleanedTanks, "field 'EtCleanedTanks'"), R.id.EtCleanedTanks, "field 'EtCleanedTanks'", EditText.class);
    EditText etTotalHouses = Utils.castView(Utils.findRequiredView(source, R.id.EtTotalHouses, "field 'EtTotalHouses'"), R.id.EtTotalHouses, "field 'EtTotalHouses'", EditText.class);
    EditText etVisitedHouses = Utils.castView(Utils.findRequiredView(source, R.id.EtVisitedHouses, "field 'EtVisitedHouses'"), R.id.EtVisitedHouses, "field 'EtVisitedHouses'", EditText.class);
    EditText etMosq = Utils.castView(Utils.findRequiredView(source, R.id.EtMosq, "field 'EtMosq'"), R.id.EtMosq, "field 'EtMosq'", EditText.class);
    EditText etMosqCleaned = Utils.castView(Utils.findRequiredView(source, R.id.EtMosq_cleaned, "field 'EtMosq_cleaned'"), R.id.EtMosq_cleaned, "field 'EtMosq_cleaned'", EditText.class);
    EditText etTotalDustbins = Utils.castView(Utils.findRequiredView(source, R.id.EtTotalDustbins, "field 'EtTotalDustbins'"), R.id.EtTotalDustbins, "field 'EtTotalDustbins'", EditText.class);
    EditText etCleanedDustbins = Utils.castView(Utils.findRequiredView(source, R.id.EtCleanedDustbins, "field 'EtCleanedDustbins'"), R.id.EtCleanedDustbins, "field 'EtCleanedDustbins'", EditText.class);
    EditText etTotalDrainages = Utils.castView(Utils.findRequiredView(source, R.id.EtTotalDrinages, "field 'EtTotalDrinages'"), R.id.EtTotalDrinages, "field 'EtTotalDrinages'", EditText.class);
    CheckBox valtear = Utils.castView(Utils.findRequiredView(source, R.id.valtear, "field 'valtear'"), R.id.valtear, "field 'valtear'", CheckBox.class);
    CheckBox asha = Utils.castView(Utils.findRequiredView(source, R.id.Asha, "field 'Asha'"), R.id.Asha, "field 'Asha'", CheckBox.class);
    CheckBox anm = Utils.castView(Utils.findRequiredView(source, R.id.ANM, "field 'ANM'"), R.id.ANM, "field 'ANM'", CheckBox.class);
    CheckBox programOragniser = Utils.castView(Utils.findRequiredView(source, R.id.program_oragniser, "field 'program_oragniser'"), R.id.program_oragniser, "field 'program_oragniser'", CheckBox.class);
    CheckBox assistent = Utils.castView(Utils.findRequiredView(source, R.id.Assistent, "field 'Assistent'"), R.id.Assistent, "field 'Assistent'", CheckBox.class);
    CheckBox superwiser = Utils.castView(Utils.findRequiredView(source, R.id.Superwiser, "field 'Superwiser'"), R.id.Superwiser, "field 'Superwiser'", CheckBox.class);
    // Assigned directly to the activity's field, which onPostExecute later recolours.
    target.LL_Img = Utils.castView(Utils.findRequiredView(source, R.id.LL_Img, "field 'LL_Img'"), R.id.LL_Img, "field 'LL_Img'", LinearLayout.class);
    View view;
    // The message names both the field and the method, so a missing Img id reports both uses.
    view = Utils.findRequiredView(source, R.id.Img, "field 'Img' and method 'onViewClicked'");
    target.Img = Utils.castView(view, R.id.Img, "field 'Img'", ImageView.class);
    // DebouncingOnClickListener ignores a second click that arrives before the first has finished
    // dispatching, so a quick double tap starts only one capture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // TvRefreshGPD and BtnSubmit use the same handler, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.TvRefreshGPD, "field 'TvRefreshGPD' and method 'onViewClicked'");
    TextView tvRefreshGPD = Utils.castView(view, R.id.TvRefreshGPD, "field 'TvRefreshGPD'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.BtnSubmit, "field 'BtnSubmit' and method 'onViewClicked'");
    Button btnSubmit = Utils.castView(view, R.id.BtnSubmit, "field 'BtnSubmit'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nothing is released here; the listeners stay attached, and the activity keeps its Img and
   * LL_Img references.
   */
  @Override
  public void unbind() {
  }
}
