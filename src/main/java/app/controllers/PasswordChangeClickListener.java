/*
 * Handles the change-password dialog's action button in two steps, chosen by its label. With
 * "Change Password", it checks the password fields and sends a mobile-number check through
 * requestDashboard with code "3", using the mobile number stored in preferences. It adds the old
 * and new passwords only when MainActivity.navChangePassword is "1". With "Verify OTP", it sends
 * the OTP, the typed mobile number, the username and both passwords with code "4". Both steps
 * refuse empty passwords and a new password that does not match the confirmation.
 */
package app.controllers;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.util.AppUtils;

import com.galsavio.mosquitocontrol.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class PasswordChangeClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Button button;
    public final EditText mobileField;
    public final EditText otpField;
    public final EditText oldPasswordField;
    public final EditText newPasswordField;
    public final EditText confirmPasswordField;
    public final Dialog dialog;

    public PasswordChangeClickListener(MainActivity activity, Button button, EditText mobileField,
                                        EditText otpField, EditText oldPasswordField,
                                        EditText newPasswordField, EditText confirmPasswordField,
                                        Dialog dialog) {
        this.activity = activity;
        this.button = button;
        this.mobileField = mobileField;
        this.otpField = otpField;
        this.oldPasswordField = oldPasswordField;
        this.newPasswordField = newPasswordField;
        this.confirmPasswordField = confirmPasswordField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The label is read on each click and picks the branch. A label that matches neither
        // string leaves the click with no effect.
        String buttonText = button.getText().toString();
        String mobileNumber = mobileField.getText().toString();
        String message;

        Map<String,String> parameter;
        // Labels are compared ignoring case.
        if (buttonText.equalsIgnoreCase("Change Password")) {
            String otp = otpField.getText().toString();
            String oldPassword = oldPasswordField.getText().toString();
            String newPassword = newPasswordField.getText().toString();
            String confirmPassword = confirmPasswordField.getText().toString();
            Context context;
            // Both tests on each field come down to an empty string, so text made only of spaces
            // passes.
            if (oldPassword.isEmpty() || oldPassword.equalsIgnoreCase("") || newPassword.equalsIgnoreCase("")
                    || newPassword.isEmpty() || confirmPassword.equalsIgnoreCase("") || confirmPassword.isEmpty()) {
                context = activity.getApplicationContext();
                message = "old/new/confirm passwords should not be empty";
                AppUtils.showToast(context, message);
            } else {
                // The match is case-sensitive. For example, "pass1" and "Pass1" give the mismatch
                // toast and nothing is sent.
                if (newPassword.equals(confirmPassword)) {
                    parameter=new HashMap<>();
                    parameter.put("checkMobileNumber", "true");
                    parameter.put("username", activity.preferences.getDecryptedString("Telmed_Username"));
                    // In this step the mobile number comes decrypted from preferences, and the
                    // typed mobileField is not used.
                    parameter.put("mobile", activity.preferences.getDecryptedString("Telemed_Mobile"));
                    // navChangePassword is a static flag on MainActivity. When it is "1" the
                    // passwords go with the request. With any other value, only the username and
                    // mobile number are checked.
                    if (MainActivity.navChangePassword.equalsIgnoreCase("1")) {
                        parameter.put("old_password", oldPassword);
                        parameter.put("new_password", newPassword);
                        parameter.put("passwordType", "0");
                    }
                    // Code "3" is the same code the OTP request listeners use.
                    activity.requestDashboard(parameter, "no", "0", "3", dialog);
                } else {
                    context = activity.getApplicationContext();
                    message = "New password and Confirm password should be same";
                    AppUtils.showToast(context, message);
                }
            }
        } else if (buttonText.equalsIgnoreCase("Verify OTP")) {
            String otp = otpField.getText().toString();
            String oldPassword = oldPasswordField.getText().toString();
            String newPassword = newPasswordField.getText().toString();
            String confirmPassword = confirmPasswordField.getText().toString();
            Context context;
            if (oldPassword.isEmpty() || oldPassword.equalsIgnoreCase("") || newPassword.equalsIgnoreCase("")
                    || newPassword.isEmpty() || confirmPassword.equalsIgnoreCase("") || confirmPassword.isEmpty()) {
                context = activity.getApplicationContext();
                message = "old/new/confirm passwords should not be empty";
                AppUtils.showToast(context, message);
            } else {
                // Case-sensitive, so the new and confirm passwords must match exactly.
                if (newPassword.equals(confirmPassword)) {
                    parameter = new HashMap<>();
                    parameter.put("changePasswrord", "true");
                    parameter.put("otp", otp);
                    // Unlike the first step, the mobile number here is the text typed in the
                    // dialog.
                    parameter.put("mobile", mobileNumber);
                    parameter.put("username", activity.preferences.getDecryptedString("Telmed_Username"));
                    parameter.put("old_password", oldPassword);
                    parameter.put("new_password", newPassword);
                    parameter.put("type", "0");
                    // Code "4" marks the final password-change request.
                    activity.requestDashboard(parameter, "no", "0", "4", dialog);
                } else {
                    context = activity.getApplicationContext();
                    message = "New password and Confirm password should be same";
                    AppUtils.showToast(context, message);
                }
            }
        }
    }
}
