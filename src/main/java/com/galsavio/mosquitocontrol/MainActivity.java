/*
 * Shows a signed-in user's complaint list, fetched one page at a time from a remote endpoint, with
 * four status tabs, a navigation drawer, logout and password-change dialogs, and an update prompt.
 * Every server call goes through requestDashboard, where a requestType code picks how the reply
 * changes the screen: "1" draws a list page, "2" sets a count, "3" is the OTP step and "4" is a
 * changed password. loadComplaints is the entry point for list pages. The shared complaints list,
 * statusFilter and the static navChangePassword flag carry state between the click handlers and
 * those callbacks. VersionCheckTask reads the store listing off the main thread and saves the
 * version it finds; showUpdateAlert reads that version back when the installed one is older.
 */
package com.galsavio.mosquitocontrol;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.controllers.DialogCloseClickListener;
import app.controllers.DismissClickListener;
import app.controllers.LogoutClickListener;
import app.controllers.MainGridSpanLookup;
import app.controllers.MobileCheckClickListener;
import app.controllers.MobileOtpClickListener;
import app.controllers.OtpPasswordClickListener;
import app.controllers.PasswordChangeClickListener;
import app.adapters.ComplaintAdapter;
import app.api.ApiCallback;
import app.api.ApiRequest;
import app.model.Complaint;
import app.util.AppUtils;
import app.util.SessionManager;

import org.jsoup.Jsoup;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    @BindView(R.id.TvUserName)
    public TextView TvUserName;
    @BindView(R.id.TvSecretariatName)
    public TextView TvSecretariatName;
    @BindView(R.id.progress_bar)
    public ProgressBar progress_bar;
    @BindView(R.id.TvAll)
    public TextView TvAll;
    @BindView(R.id.TvPending)
    public TextView TvPending;
    @BindView(R.id.TvClosed)
    public TextView TvClosed;
    @BindView(R.id.TvVBDCCount)
    public TextView TvVBDCCount;
    @BindView(R.id.TvCiitizen)
    public TextView TvCiitizen;
    @BindView(R.id.TvUserNameNavi)
    public TextView TvUserNameNavi;
    /**
     * Holds the complaint rows; it is hidden and LL_NOData shown instead whenever a request fails
     * or a first page comes back empty.
     */
    @BindView(R.id.RvMosqControl)
    public RecyclerView RvMosqControl;
    @BindView(R.id.LL_NOData)
    public LinearLayout LL_NOData;
    @BindView(R.id.TvNoDATA)
    public TextView TvNoDATA;
    /**
     * Replaced with a new adapter each time a first page (position "0") is drawn.
     */
    public ComplaintAdapter adapter;
    /**
     * The complaints on screen. A first-page load clears and refills this list, a later page is
     * appended to it, and the same list is handed to each new adapter.
     */
    public ArrayList<Complaint> complaints = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    /**
     * Page size handed to the scroll listener; the list request itself does not send it.
     */
    public int pageSize = 10;
    public SessionManager preferences;
    public DrawerLayout drawerLayout;
    /**
     * Status code of the selected tab, "1" to "4". The success callback reads it when it builds a
     * ComplaintAdapter, so it must hold the chosen tab's code by the time a reply is handled.
     */
    public String statusFilter = "";
    // "1" when the change password dialog was opened from the navigation menu
    public static String navChangePassword = "";

    /**
     * Deletes every entry in the app's private data directory except "lib", finding that directory
     * as the parent of the cache directory. Each entry goes through deleteRecursive, whose result
     * is not checked, so an entry that cannot be deleted is passed over and the loop moves on.
     */
    public void clearAppData() {
        //This gives the cache directory like : /data/data/<app-package-name>/cache/
        File cacheDirectory = getCacheDir();
        //This gives the app specific dir : /data/data/<app-package-name>/
        File appDir = new File(cacheDirectory.getParent());
        if(appDir.exists()){
            String[] fileNames = appDir.list();
            for(String fileName : fileNames){
                if(!fileName.equals("lib")){
                    deleteRecursive(new File(appDir, fileName));
                    Log.d("mosq","File /data/data/APP_PACKAGE/" + fileName+" DELETED");
                }
            }
        }
    }

    /**
     * Fetches the app's public store listing in the background and compares the version shown
     * there with the installed versionName. doInBackground also saves the found version under
     * "mosquitocontrolver" so showUpdateAlert can read it later.
     */
    public class VersionCheckTask extends AsyncTask<Void, String, String> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(Void... voids) {

            String newVersion = null;
            try {
                // Downloads the listing page with a 10 s timeout, takes the fourth element
                // matching the CSS selector and keeps only its own text, not its children's. If
                // the page has fewer than four matches, get(3) throws and the catch below handles
                // it.
                newVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName())
                        .timeout(10000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get().select(".hAyfc .htlgb div")
                        .get(3)
                        .ownText();
                // Saved before returning, so the value is already stored when onPostExecute calls
                // showUpdateAlert on the main thread.
                preferences.putEncryptedString("mosquitocontrolver",newVersion);
            } catch (Exception e) {
                // Any failure, such as a network error, a timeout or a missing element, leaves
                // newVersion null, and onPostExecute then skips the comparison.
                Log.d("mosq","Exception at version check" + e.toString());
            }
            return newVersion;
        }

        @Override
        public void onPostExecute(String onlineVersion) {
            String currentVersion;
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                currentVersion = packageInfo.versionName;// To get Current version Name.
                super.onPostExecute(onlineVersion);
                if (onlineVersion != null && !onlineVersion.isEmpty()) {
                    // compared part by part as numbers, so 1.10 is newer than 1.9 and 1.2.1 is read
                    String[] current = currentVersion.split("\\."), online = onlineVersion.trim().split("\\.");
                    int order = 0;
                    // Stops at the first part that differs, and a missing part counts as 0.
                    // Example: installed "1.9", online "1.10": at i=0 it compares 1 with 1 and
                    // gets 0, at i=1 it compares 9 with 10 and gets -1, so the update alert is
                    // shown. Installed "2.0" against "2.0.0" ends at 0, the same version.
                    for (int i = 0; order == 0 && i < Math.max(current.length, online.length); i++)
                        order = Integer.compare(i < current.length ? Integer.parseInt(current[i]) : 0, i < online.length ? Integer.parseInt(online[i]) : 0);
                    // A negative order means the installed version is the older one; an equal or
                    // newer installed version only logs.
                    if(order < 0)
                    {
                        showUpdateAlert();
                    }
                    else{
                        Log.d("mosq","proceed version matches" );
                    }
                }
                Log.d("mosq","Current version " + currentVersion+ "playstore version " + onlineVersion);
            } catch (Exception e) {
                // Catches NameNotFoundException from the package lookup and NumberFormatException
                // when a part is not a plain integer, such as "1.2-beta". Either message is shown
                // as a toast instead of crashing.
                Toast.makeText(MainActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // The system-bar-backgrounds flag must be set and the translucent flag cleared for
        // setStatusBarColor to take effect. The color call is guarded because it exists only from
        // API 21.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        }
        setContentView(R.layout.activity_main);
        // Must follow setContentView, since binding looks the views up in the layout just set.
        ButterKnife.bind(this);
        // Created before loadComplaints, which reads the username from it.
        preferences = new SessionManager(MainActivity.this);
        drawerLayout = findViewById(R.id.drawer_layout);
        TvUserName.setText(preferences.getDecryptedString("Telmed_MandName"));
        TvSecretariatName.setText(preferences.getDecryptedString("Telmed_SecreName"));
        // Position "0" asks for the first page, which clears the list; status "1" matches TvAll,
        // which is highlighted below.
        loadComplaints("1", "0");
        statusFilter = "1";
        navChangePassword = "";
        TvAll.setBackground(getResources().getDrawable(R.drawable.border_green));
        TvPending.setBackground(getResources().getDrawable(R.drawable.border_grey));
        TvClosed.setBackground(getResources().getDrawable(R.drawable.border_grey));
        TvCiitizen.setBackground(getResources().getDrawable(R.drawable.border_grey));

        // Starts the store version check; its result is handled in onPostExecute on the main
        // thread.
        new MainActivity.VersionCheckTask().execute();

        TvUserName.setText(preferences.getDecryptedString("Telmed_MandName"));
        TvUserNameNavi.setText(preferences.getDecryptedString("Telmed_Username"));

        // A stored status of "0" forces a password change. The dialog is not cancelable, so the
        // back key does not close it.
        if (preferences.getDecryptedString("Telemed_Status").equalsIgnoreCase("0")) {
            final Dialog alertDialog = new Dialog(MainActivity.this, R.style.SuccessFailureDialogTheme);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setCancelable(false);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setContentView(R.layout.changepassword);
            alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The keep-screen-on flag is set on the activity's window, not the dialog's, so it
            // applies to the whole activity.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            alertDialog.show();
            final EditText EtMobileNumber = (EditText) alertDialog.findViewById(R.id.EtMobileNumber);
            final EditText EtOtp = (EditText) alertDialog.findViewById(R.id.EtOtpmap);
            final EditText EtOldPwd = (EditText) alertDialog.findViewById(R.id.EtOldPassword);
            final EditText EtNewPwd = (EditText) alertDialog.findViewById(R.id.EtNewPassword);
            final EditText EtConfirmPwd = (EditText) alertDialog.findViewById(R.id.EtConfirmPassword);

            final TextView TvResend = (TextView) alertDialog.findViewById(R.id.TvResend);
            final Button BtnChangePassword = (Button) alertDialog.findViewById(R.id.BtnChangePassword);
            // A stored literal "null" string, in any letter case, is shown as an empty field
            // rather than as the word.
            EtMobileNumber.setText(!preferences.getDecryptedString("Telemed_Mobile").equalsIgnoreCase("null") ?
                    preferences.getDecryptedString("Telemed_Mobile") : "");
            // navChangePassword was reset to "" above, which makes the type "3" handler in
            // requestDashboard set this dialog up for the first-run flow.
            BtnChangePassword.setOnClickListener(new OtpPasswordClickListener(MainActivity.this, BtnChangePassword, EtMobileNumber, alertDialog, EtOtp, EtOldPwd, EtNewPwd, EtConfirmPwd));
            TvResend.setOnClickListener(new MobileOtpClickListener(MainActivity.this, BtnChangePassword, EtMobileNumber, alertDialog));
        } else {

            // Without a connection only a toast is shown, and the dashboard stays as loaded.
            if (AppUtils.isNetworkAvailable(MainActivity.this)) {
                new MainActivity.VersionCheckTask().execute();
            }
            else
            {
                AppUtils.showToast(getApplicationContext(),"Need internet connection");
            }

        }
    }

    /**
     * One handler serves the drawer, logout, navigation items and tab clicks. Each tab reloads the
     * first page with its own status code, stores that code in statusFilter and gives only its own
     * view the green border.
     */
    @OnClick({R.id.ImgNavi, R.id.ImgLogout, R.id.TvAll, R.id.TvPending, R.id.TvClosed,R.id.TvCiitizen,R.id.LL_Friday,R.id.LL_NaviChangePwd,R.id.LL_NaviVBDC})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.LL_Friday:
                // The current activity is finished before the new one starts, so back from the new
                // screen does not return here.
                finish();
                startActivity(new Intent(MainActivity.this, FridayActivity.class));
                break;
            case R.id.ImgNavi:
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.ImgLogout:
                final Dialog alertDialog = new Dialog(MainActivity.this, R.style.SuccessFailureDialogTheme);
                alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancelable, so the dialog closes only through its two buttons.
                alertDialog.setCancelable(false);
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.setContentView(R.layout.logout);
                alertDialog.show();
                alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                Button BtnLogoutCancel = (Button) alertDialog.findViewById(R.id.BtnLogoutCancel);
                Button BtnLogou = (Button) alertDialog.findViewById(R.id.BtnLogou);
                BtnLogoutCancel.setOnClickListener(new DialogCloseClickListener(MainActivity.this, alertDialog));
                BtnLogou.setOnClickListener(new LogoutClickListener(MainActivity.this, alertDialog));
                break;
            // Tab codes sent as status: TvAll "1", TvPending "2", TvClosed "3", TvCiitizen "4".
            // The same code is stored in statusFilter right after the call.
            case R.id.TvAll:
                loadComplaints("1", "0");
                statusFilter = "1";
                TvAll.setBackground(getResources().getDrawable(R.drawable.border_green));
                TvPending.setBackground(getResources().getDrawable(R.drawable.border_grey));
                TvClosed.setBackground(getResources().getDrawable(R.drawable.border_grey));
                TvCiitizen.setBackground(getResources().getDrawable(R.drawable.border_grey));
                break;
            case R.id.TvPending:
                loadComplaints("2", "0");
                statusFilter = "2";
                TvAll.setBackground(getResources().getDrawable(R.drawable.border_grey));
                TvPending.setBackground(getResources().getDrawable(R.drawable.border_green));
                TvClosed.setBackground(getResources().getDrawable(R.drawable.border_grey));
                TvCiitizen.setBackground(getResources().getDrawable(R.drawable.border_grey));
                break;
            case R.id.TvClosed:
                loadComplaints("3", "0");
                statusFilter = "3";
                TvAll.setBackground(getResources().getDrawable(R.drawable.border_grey));
                TvPending.setBackground(getResources().getDrawable(R.drawable.border_grey));
                TvClosed.setBackground(getResources().getDrawable(R.drawable.border_green));
                TvCiitizen.setBackground(getResources().getDrawable(R.drawable.border_grey));
                break;
            case R.id.TvCiitizen:
                loadComplaints("4", "0");
                statusFilter = "4";
                TvAll.setBackground(getResources().getDrawable(R.drawable.border_grey));
                TvPending.setBackground(getResources().getDrawable(R.drawable.border_grey));
                TvClosed.setBackground(getResources().getDrawable(R.drawable.border_grey));
                TvCiitizen.setBackground(getResources().getDrawable(R.drawable.border_green));
                break;
            case R.id.LL_NaviChangePwd:
                // Marks the dialog as opened from the menu. The type "3" branch of
                // requestDashboard then labels the button "Verify OTP" and hides the password
                // block, and a successful type "4" reply resets the flag to "".
                navChangePassword="1";
                final Dialog changepwdDialog = new Dialog(MainActivity.this, R.style.SuccessFailureDialogTheme);
                changepwdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Unlike the forced dialog in onCreate, this one can be closed with the back key.
                changepwdDialog.setCancelable(true);
                changepwdDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                changepwdDialog.setContentView(R.layout.changepassword);
                changepwdDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                changepwdDialog.show();

                final EditText EtMobileNumberChange = (EditText) changepwdDialog.findViewById(R.id.EtMobileNumber);
                final EditText EtOtpChange = (EditText) changepwdDialog.findViewById(R.id.EtOtpmap);
                final EditText EtOldPwdChange = (EditText) changepwdDialog.findViewById(R.id.EtOldPassword);
                final EditText EtNewPwdChange = (EditText) changepwdDialog.findViewById(R.id.EtNewPassword);
                final EditText EtConfirmPwdChange = (EditText) changepwdDialog.findViewById(R.id.EtConfirmPassword);

                final TextView TvResendChange = (TextView) changepwdDialog.findViewById(R.id.TvResend);
                final Button BtnChangePwdChange = (Button) changepwdDialog.findViewById(R.id.BtnChangePassword);
                final LinearLayout LL_ChangePwd = (LinearLayout) changepwdDialog.findViewById(R.id.LL_ChangePwd);

                // Starts directly at the password step: the mobile and OTP fields are hidden and
                // the old, new and confirm password fields are shown. The mobile field is still
                // filled in below while hidden.
                BtnChangePwdChange.setText("Change Password");
                EtMobileNumberChange.setVisibility(View.GONE);
                EtOtpChange.setVisibility(View.GONE);
                LL_ChangePwd.setVisibility(View.VISIBLE);
                EtOldPwdChange.setVisibility(View.VISIBLE);
                EtNewPwdChange.setVisibility(View.VISIBLE);
                EtConfirmPwdChange.setVisibility(View.VISIBLE);

                EtMobileNumberChange.setText(!preferences.getDecryptedString("Telemed_Mobile").equalsIgnoreCase("null") ?
                        preferences.getDecryptedString("Telemed_Mobile") : "");
                BtnChangePwdChange.setOnClickListener(new PasswordChangeClickListener(MainActivity.this, BtnChangePwdChange, EtMobileNumberChange, EtOtpChange, EtOldPwdChange, EtNewPwdChange, EtConfirmPwdChange,changepwdDialog));
                TvResendChange.setOnClickListener(new MobileCheckClickListener(MainActivity.this, BtnChangePwdChange, EtMobileNumberChange, changepwdDialog));

                break;
            case R.id.LL_NaviVBDC:
                finish();
                startActivity(new Intent(MainActivity.this,VBDC.class));
                break;
            default:
                break;
        }
    }


    /**
     * Sends params to the endpoint when a network is available, and otherwise only shows a toast.
     * requestType picks how a success reply is handled: "2" writes the count label, "1" draws a
     * complaint page, "3" moves the given dialog to the OTP step, and "4" ends the session after a
     * password change. position is "0" for a first page and otherwise a list index to scroll to.
     * alertDialog is read only for types "3" and "4", so callers of the other types may pass null.
     */
    public final void requestDashboard(Map<String, String> params, String progress, String position, String requestType, Dialog alertDialog) {
        if (AppUtils.isNetworkAvailable(MainActivity.this)) {
            ApiRequest.sendRequest(new ApiCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    Log.d("mosq", response.optString("result"));
                    try {
                        // Type "2" only sets this label; none of the later branches match it.
                        if (requestType.equalsIgnoreCase("2")) {
                            TvVBDCCount.setText("( " + response.getString("count") + " )");
                        }
                        if (requestType.equalsIgnoreCase("1")) {

                            // getJSONArray throws when "data" is missing, which lands in the catch
                            // and shows the empty panel.
                            JSONArray jsonArray = response.getJSONArray("data");
                            if (jsonArray.length() > 0) {
                                LL_NOData.setVisibility(View.GONE);
                                RvMosqControl.setVisibility(View.VISIBLE);
                                // Rows of a later page are gathered here and appended only after
                                // the loop, so a later page that fails to parse midway leaves
                                // complaints unchanged. A first page writes straight into the
                                // cleared list.
                                ArrayList<Complaint> nextPage = new ArrayList<>();
                                //Clear Existing
                                if (position.equalsIgnoreCase("0"))
                                    complaints.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    Complaint _mdl = new Complaint();
                                    _mdl.complaint_id = jsonObject.getString("complaint_id");
                                    _mdl.category = jsonObject.getString("category");
                                    _mdl.complaint_date = jsonObject.getString("complaint_date");
                                    _mdl.remarks = jsonObject.getString("remarks");
                                    _mdl.district_name = jsonObject.getString("district_name");
                                    _mdl.mandal_name = jsonObject.getString("mandal_name");
                                    _mdl.rural_urban = jsonObject.getString("rural_urban");
                                    _mdl.latitude = jsonObject.getString("latitude");
                                    _mdl.longitude = jsonObject.getString("longitude");
                                    // The value is not kept, but getString still throws when the
                                    // key is absent, so a row without it fails the whole reply
                                    // like any other missing field.
                                    jsonObject.getString("secretariat_name");
                                    _mdl.landmark = jsonObject.getString("landmark");
                                    // status is the only optional field; every other getString
                                    // here throws on a missing key.
                                    if (jsonObject.has("status")) {
                                        _mdl.status = jsonObject.getString("status");
                                    } else {
                                        _mdl.status = "";
                                    }
                                    if (position.equalsIgnoreCase("0"))
                                        complaints.add(_mdl);
                                    else
                                        nextPage.add(_mdl);
                                }
                                if (position.equalsIgnoreCase("0")) {
                                    if (complaints.size()>0) {
                                        // A new adapter and layout manager are built for each
                                        // first page, and a scroll listener is added.
                                        // MainGridSpanLookup gets pageSize and a one-element array
                                        // that starts at 0.
                                        adapter = new ComplaintAdapter(complaints, MainActivity.this, statusFilter);
                                        layoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.VERTICAL, false);
                                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                        RvMosqControl.setLayoutManager(layoutManager);
                                        RvMosqControl.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        int[] firstVisiblePosition = {0};
                                        RvMosqControl.addOnScrollListener(new MainGridSpanLookup(MainActivity.this, pageSize, layoutManager, firstVisiblePosition));
                                    }
                                    else
                                    {
                                        TvNoDATA.setText("Records are empty");
                                        LL_NOData.setVisibility(View.VISIBLE);
                                        RvMosqControl.setVisibility(View.GONE);
                                    }
                                } else {
                                    // Appends the later page, hides progress_bar and swaps in a
                                    // fresh adapter over the whole list. scrollToPosition then
                                    // uses position as an index, so "10" scrolls until index 10 is
                                    // visible.
                                    complaints.addAll(nextPage);
                                    progress_bar.setVisibility(View.GONE);
                                    RecyclerView rvDashboardItems = RvMosqControl;
                                    ComplaintAdapter adapter = new ComplaintAdapter(complaints, MainActivity.this, statusFilter);
                                    int scrollPosition = Integer.parseInt(position);
                                    rvDashboardItems.setAdapter(adapter);
                                    rvDashboardItems.invalidate();
                                    rvDashboardItems.scrollToPosition(scrollPosition);
                                }
                            } else if (position.equalsIgnoreCase("0")) {
                                TvNoDATA.setText("Records are empty");
                                LL_NOData.setVisibility(View.VISIBLE);
                                RvMosqControl.setVisibility(View.GONE);
                                AppUtils.showToast(getApplicationContext(), "data is empty, patient details fetching failed");
                            }
                        } else
                        if (requestType.equalsIgnoreCase("3")) {
                            // Type "3" marks the OTP step. For the first-run dialog
                            // (navChangePassword "") the button becomes "Change Password" and the
                            // password block appears next to the OTP field. When the dialog was
                            // opened from the menu, the button becomes "Verify OTP" and the block
                            // stays hidden.
                            EditText EtOtp;
                            EditText mob_number;
                            Button btn;
                            if(navChangePassword.equalsIgnoreCase("")) {
                                EtOtp = (EditText) alertDialog.findViewById(R.id.EtOtpmap);
                                mob_number= (EditText) alertDialog.findViewById( R.id.EtMobileNumber );
                                btn= (Button) alertDialog.findViewById( R.id.BtnChangePassword);
                                btn.setText("Change Password");
                                LinearLayout LL_ChangePwd = (LinearLayout) alertDialog.findViewById(R.id.LL_ChangePwd);
                                EtOtp.setVisibility(View.VISIBLE);
                                LL_ChangePwd.setVisibility(View.VISIBLE);
                            }
                            else{
                                EtOtp = (EditText) alertDialog.findViewById(R.id.EtOtpmap);
                                mob_number= (EditText) alertDialog.findViewById( R.id.EtMobileNumber );
                                btn= (Button) alertDialog.findViewById( R.id.BtnChangePassword);
                                btn.setText("Verify OTP");
                                LinearLayout LL_ChangePwd = (LinearLayout) alertDialog.findViewById(R.id.LL_ChangePwd);
                                EtOtp.setVisibility(View.VISIBLE);
                                LL_ChangePwd.setVisibility(View.GONE);
                            }
                            // Locked after this step. A type "4" failure other than a blocked
                            // account unlocks it again and shows TvResend.
                            mob_number.setEnabled(false);
                        } else if (requestType.equalsIgnoreCase("4")) {
                            // Type "4": the password has changed, so the flag is reset, the
                            // session is cleared and the user is sent to LoginActivity to sign in
                            // again.
                            navChangePassword="";
                            alertDialog.dismiss();
                            AppUtils.showToast(getApplicationContext(), "Password successfully changed, Login with new password");
                            preferences.clearSession();
                            finish();
                            startActivity(new Intent(MainActivity.this, LoginActivity.class));
                        }
                    } catch (Exception exception) {
                        TvNoDATA.setText("Records are empty");
                        LL_NOData.setVisibility(View.VISIBLE);
                        RvMosqControl.setVisibility(View.GONE);
                        exception.printStackTrace();
                    }
                }
                @Override
                public void onFailure(JSONObject jsonObject) {
                    try {
                    if (requestType.equalsIgnoreCase("1")) {
                        TvNoDATA.setText(jsonObject.getString("error"));
                        LL_NOData.setVisibility(View.VISIBLE);
                        RvMosqControl.setVisibility(View.GONE);
                    }
                    AppUtils.showToast(getApplicationContext(), jsonObject.getString("error"));
                    if (requestType.equalsIgnoreCase("4")) {
                        // The match ignores case but must be the whole message. A blocked account
                        // ends the session; any other error re-enables the mobile field and shows
                        // the resend link again.
                        if (jsonObject.getString("error").equalsIgnoreCase("Your account has been blocked")) {
                            preferences.clearSession();
                            finish();
                            startActivity(new Intent(MainActivity.this, LoginActivity.class));
                        } else {
                            final EditText mobileField = (EditText) alertDialog.findViewById( R.id.EtMobileNumber);
                            TextView TvResend= (TextView) alertDialog.findViewById( R.id.TvResend);
                            TvResend.setVisibility(View.VISIBLE);
                            mobileField.setEnabled(true);
                        }
                    }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onSessionExpired(String message) {
                    preferences.clearSession();
                    finish();
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                }
                @Override
                public void onRequestFailed(String error) {
                    TvNoDATA.setText(error);
                    LL_NOData.setVisibility(View.VISIBLE);
                    RvMosqControl.setVisibility(View.GONE);
                    AppUtils.showToast(getApplicationContext(), error);
                }
                @Override
                public void onError(String error) {
                    TvNoDATA.setText(error);
                    LL_NOData.setVisibility(View.VISIBLE);
                    RvMosqControl.setVisibility(View.GONE);
                    AppUtils.showToast(getApplicationContext(), error);
                }
            }, "https://api.example:4041/mosquito_control/mobile_1.php?", params, MainActivity.this, progress);
        } else {
            AppUtils.showToast(getApplicationContext(), "Need internet connection");
        }
    }

    /**
     * Requests one page of complaints for the given status code. Position "0" replaces the list,
     * and any other value appends to it and scrolls there. The LinkedHashMap keeps the parameters
     * in insertion order.
     */
    public final void loadComplaints(String status, String position) {
        try {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("getComplaints", "true");
            params.put("username", preferences.getDecryptedString("Telmed_Username"));
            params.put("status", status);
            params.put("position", position);
            // "show" is passed as progress and the dialog is null, which works because the type
            // "1" handling never reads the dialog.
            requestDashboard(params, "show", position, "1", null);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable notice from the show_no_gps layout whose OK button dismisses it, and
     * keeps the activity's screen on.
     */
    public void showGpsDialog() {
        final Dialog alertDialog = new Dialog(MainActivity.this, R.style.SuccessFailureDialogTheme);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setContentView(R.layout.show_no_gps);
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        alertDialog.show();
        Button btnOK = (Button) alertDialog.findViewById(R.id.BtnOK);
        btnOK.setOnClickListener(new DismissClickListener(MainActivity.this, alertDialog));
    }

    /**
     * Deletes depth-first, children before their directory, since File.delete fails on a non-empty
     * directory. It returns false at the first child that cannot be deleted, leaving the remaining
     * entries in place; otherwise it returns the result of deleting the entry itself.
     */
    public boolean deleteRecursive(File fileOrDirectory) {

        if (fileOrDirectory.isDirectory())
        {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                System.out.println("children["+i+"]........."+children[i]);
                boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!success)
                    return false;
            }
        }
        return fileOrDirectory.delete();
    }

    /**
     * Shows a non-cancelable prompt naming the version saved by VersionCheckTask. Its single
     * button clears local app data and then opens the store listing.
     */
    public void showUpdateAlert()
    {
        try {
            final Dialog alertDialog = new Dialog(MainActivity.this, R.style.SuccessFailureDialogTheme);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setCancelable(false);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setContentView(R.layout.show_update_alert);
            alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            alertDialog.show();

            TextView tvConfirm = (TextView) alertDialog
                    .findViewById(R.id.tv_logout_title);
            tvConfirm.setText("New Update ver. "+preferences.getDecryptedString("mosquitocontrolver")+" Available . Please update App from Google Play Store..!");

            TextView logoutYes = (TextView) alertDialog
                    .findViewById(R.id.logout_yes);


            // The dialog is cancelled first, and clearAppData runs before the store opens, so
            // every app file except "lib" is already deleted when the listing appears.
            logoutYes.setOnClickListener(v -> {
                alertDialog.cancel();
                try {
                    clearAppData();
                } catch (Exception e) { e.printStackTrace(); }

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                }
            });

        }
        catch (Exception e) { e.printStackTrace(); }




    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            if(event.getRepeatCount() == 0)
            {
                finish();
            }
        }
        return false;
    }

}
