/*
 * Binds MainActivity's layout into its fields and click handling. The constructor looks up each
 * required view by id under the source view and casts it to its expected widget type. It stores
 * some views in fields of the target and holds others only in locals. Every clickable view gets a
 * debouncing listener that forwards the click to the single target.onViewClicked method, which
 * receives the clicked view and must tell the sources apart from it. The target's view fields are
 * set only once this constructor has returned.
 */
package com.galsavio.mosquitocontrol;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Each findRequiredView throws if the id is missing under source, using the description string
   * in its message, and castView throws if the view is of another type. A layout lacking any of
   * these ids therefore fails here, leaving the fields assigned before that point set and the
   * later ones null.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    target.TvUserName = Utils.castView(Utils.findRequiredView(source, R.id.TvUserName, "field 'TvUserName'"), R.id.TvUserName, "field 'TvUserName'", TextView.class);
    target.TvSecretariatName = Utils.castView(Utils.findRequiredView(source, R.id.TvSecretariatName, "field 'TvSecretariatName'"), R.id.TvSecretariatName, "field 'TvSecretariatName'", TextView.class);
    target.RvMosqControl = Utils.castView(Utils.findRequiredView(source, R.id.RvMosqControl, "field 'RvMosqControl'"), R.id.RvMosqControl, "field 'RvMosqControl'", RecyclerView.class);
    target.LL_NOData = Utils.castView(Utils.findRequiredView(source, R.id.LL_NOData, "field 'LL_NOData'"), R.id.LL_NOData, "field 'LL_NOData'", LinearLayout.class);
    target.TvNoDATA = Utils.castView(Utils.findRequiredView(source, R.id.TvNoDATA, "field 'TvNoDATA'"), R.id.TvNoDATA, "field 'TvNoDATA'", TextView.class);
    ImageView imgLogout = Utils.castView(Utils.findRequiredView(source, R.id.ImgLogout, "field 'ImgLogout'"), R.id.ImgLogout, "field 'ImgLogout'", ImageView.class);
    ImageView imgNavi = Utils.castView(Utils.findRequiredView(source, R.id.ImgNavi, "field 'ImgNavi'"), R.id.ImgNavi, "field 'ImgNavi'", ImageView.class);
    TextView tvUserNaviMobile = Utils.castView(Utils.findRequiredView(source, R.id.TvUserNaviMobile, "field 'TvUserNaviMobile'"), R.id.TvUserNaviMobile, "field 'TvUserNaviMobile'", TextView.class);
    LinearLayout llNavUser = Utils.castView(Utils.findRequiredView(source, R.id.LLNavUser, "field 'LLNavUser'"), R.id.LLNavUser, "field 'LLNavUser'", LinearLayout.class);
    LinearLayout leftDrawer = Utils.castView(Utils.findRequiredView(source, R.id.left_drawer, "field 'leftDrawer'"), R.id.left_drawer, "field 'leftDrawer'", LinearLayout.class);
    DrawerLayout drawerLayout = Utils.castView(Utils.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'"), R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.TvUserNameNavi = Utils.castView(Utils.findRequiredView(source, R.id.TvUserNameNavi, "field 'TvUserNameNavi'"), R.id.TvUserNameNavi, "field 'TvUserNameNavi'", TextView.class);
    LinearLayout llTotalDrawer = Utils.castView(Utils.findRequiredView(source, R.id.LLTotalDrawer, "field 'LLTotalDrawer'"), R.id.LLTotalDrawer, "field 'LLTotalDrawer'", LinearLayout.class);
    View view;
    // The description names both the field and the handler method, so a missing LL_NaviVBDC is
    // reported against both uses.
    view = Utils.findRequiredView(source, R.id.LL_NaviVBDC, "field 'LL_NaviVBDC' and method 'onViewClicked'");
    LinearLayout llNaviVbdc = Utils.castView(view, R.id.LL_NaviVBDC, "field 'LL_NaviVBDC'", LinearLayout.class);
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // re-enables clicks on its next pass, so a quick double tap on two of these views delivers
    // only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is final so the anonymous listener can capture it, and every bound click in this
        // constructor ends in this same method.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.LL_Friday, "field 'LL_Friday' and method 'onViewClicked'");
    LinearLayout llFriday = Utils.castView(view, R.id.LL_Friday, "field 'LL_Friday'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Looked up only so a layout without TvFriday_Dryday fails at bind time; no field of the
    // target receives it.
    TextView tvFridayDryday = Utils.castView(Utils.findRequiredView(source, R.id.TvFriday_Dryday, "field 'TvFriday_Dryday'"), R.id.TvFriday_Dryday, "field 'TvFriday_Dryday'", TextView.class);
    target.TvVBDCCount = Utils.castView(Utils.findRequiredView(source, R.id.TvVBDCCount, "field 'TvVBDCCount'"), R.id.TvVBDCCount, "field 'TvVBDCCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.LL_NaviChangePwd, "field 'LL_NaviChangePwd' and method 'onViewClicked'");
    LinearLayout llNaviChangePwd = Utils.castView(view, R.id.LL_NaviChangePwd, "field 'LL_NaviChangePwd'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.progress_bar = Utils.castView(Utils.findRequiredView(source, R.id.progress_bar, "field 'progress_bar'"), R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.TvAll = Utils.castView(Utils.findRequiredView(source, R.id.TvAll, "field 'TvAll'"), R.id.TvAll, "field 'TvAll'", TextView.class);
    target.TvPending = Utils.castView(Utils.findRequiredView(source, R.id.TvPending, "field 'TvPending'"), R.id.TvPending, "field 'TvPending'", TextView.class);
    target.TvClosed = Utils.castView(Utils.findRequiredView(source, R.id.TvClosed, "field 'TvClosed'"), R.id.TvClosed, "field 'TvClosed'", TextView.class);
    target.TvCiitizen = Utils.castView(Utils.findRequiredView(source, R.id.TvCiitizen, "field 'TvCiitizen'"), R.id.TvCiitizen, "field 'TvCiitizen'", TextView.class);
    // TvAll was already fetched for its field above; this second lookup returns the same view and
    // only attaches the click listener, so the field and the clickable view are one object.
    view = Utils.findRequiredView(source, R.id.TvAll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.TvPending, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.TvClosed, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.TvCiitizen, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ImgLogout and ImgNavi were fetched into locals earlier without listeners; the listeners for
    // both are attached only here.
    view = Utils.findRequiredView(source, R.id.ImgLogout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ImgNavi, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Leaves the target's fields and all the click listeners in place.
   */
  @Override
  public void unbind() {
  }
}
