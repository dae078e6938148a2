/*
 * Runs one button through two steps of password recovery, using the button's own label to tell
 * which step it is in. With the label "Get OTP", it checks the username, saves it in a static
 * field on LoginActivity, and asks the server for an OTP. On success it relabels the button
 * "Verify OTP", shows the OTP field and hides the username field. With the label "Verify OTP", it
 * sends the username and the typed OTP through LoginActivity.postRequest with code 3. Any other
 * label does nothing.
 */
package app.controllers;

import android.app.Dialog;
import android.content.Context;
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

public class ForgotPasswordClickListener implements View.OnClickListener {

    public final LoginActivity activity;
    public final EditText usernameField;
    public final Button actionButton;
    public final TextView messageView;
    public final EditText otpField;
    public final Dialog dialog;

    public ForgotPasswordClickListener(LoginActivity activity, EditText usernameField, Button actionButton, TextView messageView, EditText otpField, Dialog dialog) {
        this.activity = activity;
        this.usernameField = usernameField;
        this.actionButton = actionButton;
        this.messageView = messageView;
        this.otpField = otpField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so a username of spaces counts as empty.
        String username = usernameField.getText().toString().trim();
        String buttonText = actionButton.getText().toString();
        Context context;
        String message;

        Map<String,String> parameters = new LinkedHashMap<>();
        // The label is matched ignoring case, and onSuccess below changes it, so the label itself
        // holds which step is current.
        if (buttonText.equalsIgnoreCase("Get OTP")) {
            // Needs at least two characters after trimming. For example, " a " trims to "a" and is
            // refused with the username toast.
            if (!username.isEmpty() && username.length() >= 2) {
                final String _url = "https://service.example:4041/mosquito_control/mobile_1.php?";
                // Saved before the request is sent, so later steps can read it even if the request
                // fails.
                LoginActivity.forgotPasswordUsername = username;
                parameters.put("forgotPassword", "true");
                parameters.put("username", username);
                // Without a network only a toast is shown, but the username is already saved
                // above.
                if (AppUtils.isNetworkAvailable(activity)) {
                    ApiCallback callback=new ApiCallback() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            AppUtils.showToast(activity.getApplicationContext(), "OTP has been send to registered mobile number");
                            messageView.setText("Enter OTP to create new password");
                            otpField.setVisibility(View.VISIBLE);
                            actionButton.setText("Verify OTP");
                            usernameField.setVisibility(View.GONE);
                        }

                        @Override
                        public void onResponse(String response) {

                        }

                        @Override
                        public void onErrorResponse(JSONObject error) {
                            // The server's error object is expected to have an "error" string. If
                            // that key is missing, getString throws and only a stack trace is
                            // printed, with no toast.
                            try {
                                AppUtils.showToast(activity.getApplicationContext(), error.getString("error"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String exception) {
                            AppUtils.showToast(activity.getApplicationContext(), exception);
                        }

                        @Override
                        public void onException(String exception) {
                            AppUtils.showToast(activity.getApplicationContext(), exception);
                        }
                    };

                     // The callback methods above are how the outcome of this request reaches the
                     // dialog.
                     ApiRequest.sendRequest(callback,_url,parameters,activity,"show");
                 }
                else{
                    context = activity.getApplicationContext();
                    message = "Need internet connection";
                    AppUtils.showToast(context,message);
                }

            } else {
                context = activity.getApplicationContext();
                message = "Please enter username";
                AppUtils.showToast(context,message);
            }
        } else if (buttonText.equalsIgnoreCase("Verify OTP")) {
            // The username field is hidden at this point but still holds its text, so username
            // below is still the name that was entered.
            String otp = otpField.getText().toString();
            // Both tests come down to an empty string. A value of only spaces passes, because the
            // OTP is not trimmed.
            if (otp.equalsIgnoreCase("") || otp.isEmpty()) {
                context = activity.getApplicationContext();
                message = "Please enter OTP";
                AppUtils.showToast(context,message);
            } else {
                Map<String,String> parameter = new LinkedHashMap<>();
                parameter.put("checkOtp", "true");
                parameter.put("username", username);
                parameter.put("otp", otp);
                // Unlike the OTP request, this step has no network check here and goes through the
                // activity with code 3, passing the dialog along.
                activity.postRequest(3, parameter,dialog);
            }
        }
    }
}
