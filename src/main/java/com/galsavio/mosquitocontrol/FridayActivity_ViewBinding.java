package com.galsavio.mosquitocontrol;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.b.b_2;
import b.b.c_2;

import butterknife.Unbinder;

public class FridayActivity_ViewBinding implements Unbinder {
  public FridayActivity_ViewBinding(final FridayActivity target, View source) {
    EditText etTotalWaterTanks = c_2.a(c_2.b(source, R.id.EtTotalWaterTanks, "field 'EtTotalWaterTanks'"), R.id.EtTotalWaterTanks, "field 'EtTotalWaterTanks'", EditText.class);
    EditText etCleanedTanks = c_2.a(c_2.b(source, R.id.EtCleanedTanks, "field 'EtCleanedTanks'"), R.id.EtCleanedTanks, "field 'EtCleanedTanks'", EditText.class);
    EditText etTotalHouses = c_2.a(c_2.b(source, R.id.EtTotalHouses, "field 'EtTotalHouses'"), R.id.EtTotalHouses, "field 'EtTotalHouses'", EditText.class);
    EditText etVisitedHouses = c_2.a(c_2.b(source, R.id.EtVisitedHouses, "field 'EtVisitedHouses'"), R.id.EtVisitedHouses, "field 'EtVisitedHouses'", EditText.class);
    EditText etMosq = c_2.a(c_2.b(source, R.id.EtMosq, "field 'EtMosq'"), R.id.EtMosq, "field 'EtMosq'", EditText.class);
    EditText etMosqCleaned = c_2.a(c_2.b(source, R.id.EtMosq_cleaned, "field 'EtMosq_cleaned'"), R.id.EtMosq_cleaned, "field 'EtMosq_cleaned'", EditText.class);
    EditText etTotalDustbins = c_2.a(c_2.b(source, R.id.EtTotalDustbins, "field 'EtTotalDustbins'"), R.id.EtTotalDustbins, "field 'EtTotalDustbins'", EditText.class);
    EditText etCleanedDustbins = c_2.a(c_2.b(source, R.id.EtCleanedDustbins, "field 'EtCleanedDustbins'"), R.id.EtCleanedDustbins, "field 'EtCleanedDustbins'", EditText.class);
    EditText etTotalDrainages = c_2.a(c_2.b(source, R.id.EtTotalDrinages, "field 'EtTotalDrinages'"), R.id.EtTotalDrinages, "field 'EtTotalDrinages'", EditText.class);
    CheckBox valtear = c_2.a(c_2.b(source, R.id.valtear, "field 'valtear'"), R.id.valtear, "field 'valtear'", CheckBox.class);
    CheckBox asha = c_2.a(c_2.b(source, R.id.Asha, "field 'Asha'"), R.id.Asha, "field 'Asha'", CheckBox.class);
    CheckBox anm = c_2.a(c_2.b(source, R.id.ANM, "field 'ANM'"), R.id.ANM, "field 'ANM'", CheckBox.class);
    CheckBox programOragniser = c_2.a(c_2.b(source, R.id.program_oragniser, "field 'program_oragniser'"), R.id.program_oragniser, "field 'program_oragniser'", CheckBox.class);
    CheckBox assistent = c_2.a(c_2.b(source, R.id.Assistent, "field 'Assistent'"), R.id.Assistent, "field 'Assistent'", CheckBox.class);
    CheckBox superwiser = c_2.a(c_2.b(source, R.id.Superwiser, "field 'Superwiser'"), R.id.Superwiser, "field 'Superwiser'", CheckBox.class);
    target.LL_Img = c_2.a(c_2.b(source, R.id.LL_Img, "field 'LL_Img'"), R.id.LL_Img, "field 'LL_Img'", LinearLayout.class);
    View view;
    view = c_2.b(source, R.id.Img, "field 'Img' and method 'onViewClicked'");
    target.Img = c_2.a(view, R.id.Img, "field 'Img'", ImageView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = c_2.b(source, R.id.TvRefreshGPD, "field 'TvRefreshGPD' and method 'onViewClicked'");
    TextView tvRefreshGPD = c_2.a(view, R.id.TvRefreshGPD, "field 'TvRefreshGPD'", TextView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = c_2.b(source, R.id.BtnSubmit, "field 'BtnSubmit' and method 'onViewClicked'");
    Button btnSubmit = c_2.a(view, R.id.BtnSubmit, "field 'BtnSubmit'", Button.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
