/*
 * Click handler that asks the server for another OTP for the username saved earlier in the
 * forgot-password flow. On success it shows the OTP field, hides the password field and relabels
 * the button "Verify OTP", so a listener that reads that label takes the next step. A plain string
 * reply clears the stored session and restarts the login screen. Error replies and failures become
 * toasts, and without a network no request is sent.
 */
package app.controllers;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.api.ApiRequest;
import app.api.ApiCallback;
import app.util.AppUtils;

import com.galsavio.mosquitocontrol.LoginActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordLoginClickListener implements View.OnClickListener {

    public final LoginActivity activity;
    public final TextView messageView;
    public final EditText otpField;
    public final Button actionButton;
    public final EditText passwordField;

    public ForgotPasswordLoginClickListener(LoginActivity activity, TextView messageView, EditText otpField, Button actionButton, EditText passwordField) {
        this.activity = activity;
        this.messageView = messageView;
        this.otpField = otpField;
        this.actionButton = actionButton;
        this.passwordField = passwordField;
    }

    @Override
    public void onClick(View v) {
        final String _url = "https://service.example:4041/mosquito_control/mobile_1.php?";
        // LinkedHashMap keeps the parameters in the order they are added.
        Map<String,String> parameter = new LinkedHashMap<>();
        parameter.put("forgotPassword", "true");
        // Reads the static username written by ForgotPasswordClickListener, so that step must have
        // run first for the right user to get the OTP.
        parameter.put("username", LoginActivity.forgotPasswordUsername);
        if (AppUtils.isNetworkAvailable(activity)) {
           ApiCallback callback = new ApiCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    // Same screen change as the first forgot-password step, except that the
                    // password field is hidden instead of the username field.
                    AppUtils.showToast(activity.getApplicationContext(),"OTP has been send to registered mobile number");
                    messageView.setText("Enter OTP to create new password");
                    otpField.setVisibility(View.VISIBLE);
                    actionButton.setText("Verify OTP");
                    passwordField.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(String response) {
                    // clear the stored session and restart the login screen
                    activity.session.clearSession();
                    // finish is called before startActivity; the activity is still a valid context
                    // until it is destroyed, so the new login screen still opens.
                    activity.finish();
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }

                @Override
                public void onErrorResponse(JSONObject error) {
                    try {
                        // If the error object has no "error" key, the JSONException is printed and
                        // the user sees nothing.
                        AppUtils.showToast(activity.getApplicationContext(),error.getString("error"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }                }

                @Override
                public void onFailure(String exception) {
                    AppUtils.showToast(activity.getApplicationContext(), exception);
                }

                @Override
                public void onException(String exception) {
                    AppUtils.showToast(activity.getApplicationContext(), exception);

                }
            };
            // The request is sent only after the network check passes.
            ApiRequest.sendRequest(callback,_url,parameter,activity,"show");

        }  else
            AppUtils.showToast(activity.getApplicationContext(),"Need internet connection");
    }
}
