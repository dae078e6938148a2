/*
 * Runs the login screen. The sign-in button checks the two fields, network and permissions, then
 * posts the login data through postRequest, whose callback saves the session and opens
 * MainActivity on success. The forgot-password link opens a dialog whose buttons are wired to
 * listener classes that receive this activity. postRequest's callback dismisses the passed dialog
 * and, after a successful verification, opens the change-password dialog. onCreate must run first,
 * because it binds the view fields and creates the SessionManager that the success callback writes
 * to.
 */
package com.galsavio.mosquitocontrol;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.controllers.ChangePasswordClickListener;
import app.controllers.ForgotPasswordClickListener;
import app.controllers.ForgotPasswordLoginClickListener;
import app.api.ApiCallback;
import app.api.ApiRequest;
import app.util.AppUtils;
import app.util.SessionManager;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Bound in onCreate and read only when sign-in is clicked.
     */
    public EditText userNameField;
    public EditText passwordField;
    public TextView signInButton, forgotPasswordText, versionText;
    public SessionManager session;

    public static String forgotPasswordUsername = "";

    @Override
    public void onClick(View v) {

        // Only the sign-in and forgot-password views register this activity as their listener, so
        // any other id falls through to default.
        switch (v.getId()) {
            case R.id.TvSignin:

                // Removes all whitespace, inner spaces included, so "ab c" is sent as "abc".
                String userName = userNameField.getText().toString().trim().replaceAll("\\s", "");
                String password = passwordField.getText().toString().trim().replaceAll("\\s", "");

                boolean flag = true;
                int count = 0;
                String errorMessage = "error";

                // Username is checked first, so when both fields are empty only the username
                // message appears; a field holding only spaces counts as empty.
                if (userNameField.getText().toString().trim().length() == 0) {
                    errorMessage = "Username number Cannot be empty";
                    count = count + 1;
                } else if (passwordField.getText().toString().trim().length() == 0) {
                    errorMessage = "Password Cannot be empty";
                    count = count + 1;
                }

                // The checks are chained with else-if, so count is never more than 1 here.
                if (count > 0) {
                    AppUtils.showToast(getApplicationContext(), errorMessage);
                    flag = false;
                }

                if (flag) {
                    if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                        // When permissions are missing, checkPermissions has already started the
                        // request, so the user must tap sign in again after granting; the login is
                        // not retried automatically.
                        if (checkPermissions(AppUtils.permissions, 111)) {
                            // LinkedHashMap keeps insertion order, so the login flag comes before
                            // the credentials in the request.
                            Map<String, String> data = new LinkedHashMap<>();
                            data.put("login", "true");
                            data.put("username", userName);
                            data.put("password", password);
                            // Login has no dialog, so null is passed; the callback touches the
                            // dialog only for types 3 and 4.
                            postRequest(1001, data, null);
                        } else {
                            AppUtils.showToast(getApplicationContext(), "some permissions are missing");
                        }
                    } else {
                        AppUtils.showToast(getApplicationContext(), "need internet connection");
                    }
                }

                break;

            case R.id.TvForgotPassword:

                showForgotPasswordDialog();
                break;
            default:
                break;
        }

    }
    // requestType: 1001 = login, 3 = forgot-password verification, 4 = password change
    public final void postRequest (int requestType,Map<String,String> data, Dialog dialog) {

        // The network is checked again here because this public method does not rely on any check
        // made by its caller.
        if (AppUtils.isNetworkAvailable(this)) {

            ApiCallback callback = new ApiCallback() {
                @Override
                public void onRawResponse(String result) {}

                @Override
                public void onErrorResponse(JSONObject response) {
                    try {
                        // Expects an "error" key; if it is missing, the JSONException is caught
                        // and only logged, so no toast appears.
                        AppUtils.showToast(getApplicationContext(), response.getString("error"));
                        // On a failed verification, the resend link is revealed; the dialog passed
                        // must contain TvResend.
                        if (requestType==3){
                            TextView title = dialog.findViewById(R.id.TvResend);
                            title.setVisibility(View.VISIBLE);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String result) {
                    AppUtils.showToast(getApplicationContext(), result);
                }

                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        if (requestType==1001){
                            // The session is saved before the token is read. If "token" is absent,
                            // getString throws, the catch shows its message, and the activity
                            // stays open with the session already saved.
                            session.saveUserSession(response);
                            session.putEncryptedString("Telmed_Token",response.getString("token"));
                            // finish runs before startActivity, so the login screen leaves the
                            // back stack and back from MainActivity does not return here.
                            finish();
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        } else if (requestType==3){
                            dialog.dismiss();
                            // Closes the forgot-password dialog and opens the non-cancelable
                            // dialog for setting a new password.
                            showChangePasswordDialog(LoginActivity.this);
                        } else if (requestType==4){
                            dialog.dismiss();
                            AppUtils.showToast(getApplicationContext(),"Password successfully changed, Login with new password");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showToast(getApplicationContext(), e.getMessage());
                    }
                }

                @Override
                public void onError(String message) {
                    AppUtils.showToast(getApplicationContext(), message);
                }
            };

            // All three request types go to one endpoint; the fields in data are what set them
            // apart.
            ApiRequest.sendRequest(callback, "https://dashboard.example:4041/mosquito_control/mobile_1.php?", data, this, "show");
        }else {
            AppUtils.showToast(getApplicationContext(), "Need internet connection");
        }
    }
    public final void showForgotPasswordDialog() {

        // Cancelable, so back or an outside tap closes it and abandons the recovery flow.
        Dialog dialog = new Dialog(LoginActivity.this, R.style.SuccessFailureDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.forgotpassword);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The keep-screen-on flag is added to the activity's window, not the dialog's, and nothing
        // here clears it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dialog.show();

        EditText usernameText = dialog.findViewById(R.id.EtForgotPasswordUsername);
        TextView title = dialog.findViewById(R.id.TvTitle);
        EditText getOTPText = dialog.findViewById(R.id.EtOTP);
        Button getOTP = dialog.findViewById(R.id.BtnGetOTP);
        TextView resend = dialog.findViewById(R.id.TvResend);
        // Both listeners receive the same username, code and title views, so resend works on the
        // state that Get OTP left behind.
        getOTP.setOnClickListener(new ForgotPasswordClickListener(LoginActivity.this,usernameText,getOTP,title,getOTPText,dialog));
        resend.setOnClickListener(new ForgotPasswordLoginClickListener(LoginActivity.this,title,getOTPText,getOTP,usernameText));

    }
    /**
     * Reuses the changepassword layout to create a password after verification: the mobile-number
     * and old-password fields are hidden, and the change-password section is shown.
     */
    public static void showChangePasswordDialog (LoginActivity activity) {

        Dialog dialog = new Dialog(activity, R.style.SuccessFailureDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back cannot close it; it closes only when code calls dismiss, such as
        // the type 4 success branch when given this dialog.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.changepassword);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dialog.show();

        EditText usernameText = dialog.findViewById(R.id.EtMobileNumber);
        LinearLayout changePassword = dialog.findViewById(R.id.LL_ChangePwd);
        usernameText.setVisibility(View.GONE);
        changePassword.setVisibility(View.VISIBLE);

        EditText oldPassword = dialog.findViewById(R.id.EtOldPassword);
        EditText newPassword = dialog.findViewById(R.id.EtNewPassword);
        EditText confirmPassword = dialog.findViewById(R.id.EtConfirmPassword);
        Button button = dialog.findViewById(R.id.BtnChangePassword);
        oldPassword.setVisibility(View.GONE);
        button.setText("Create password");
        button.setOnClickListener(new ChangePasswordClickListener(activity,oldPassword,newPassword,confirmPassword,dialog));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Drawing system bar backgrounds and clearing translucency let setStatusBarColor take
        // effect on API 21 and up.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        }

        setContentView(R.layout.activity_login);

        session = new SessionManager(this);

        versionText = findViewById(R.id.TvVersion);
        forgotPasswordText = findViewById(R.id.TvForgotPassword);
        forgotPasswordText.setOnClickListener(this);


        userNameField = findViewById(R.id.EtUserName);
        passwordField = findViewById(R.id.EtPassword);

        signInButton = findViewById(R.id.TvSignin);
        signInButton.setOnClickListener(this);

        // Asks for any missing permissions at startup; the result only decides whether a debug
        // line is logged.
        if (checkPermissions(AppUtils.permissions,111)) {
            Log.d("mosq","all permissions available");
        }

        String version = "";
        try {
            // If the package lookup fails, version stays empty and the label reads "version : ".
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
            Log.d("mosq","versionName"+version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionText.setText("version : " + version);
    }
    public boolean checkPermissions (String[] permissions, int requestCode) {

        if (!EasyPermissions.hasPermissions(this,permissions)) {
            Log.d("mosq","Requesting permissions");
            EasyPermissions.requestPermissions(this,"Need these permissions",requestCode,permissions);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results to EasyPermissions with this activity as the receiver.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 skips the auto-repeated events from a held back key, so
        // SplashActivity starts once per press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            startActivity(new Intent(LoginActivity.this, SplashActivity.class));
        }

        // Returning false reports every key, back included, as unhandled, so default handling may
        // still run after finish.
        return false;
    }
}
