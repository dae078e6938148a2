/*
 * Runs a two-step change-password dialog, using the action button's label to tell which step it is
 * in. With "Get OTP", a ten-character mobile number is sent with the stored username through
 * requestDashboard with code "3". With "Change password", once the old, new and confirm passwords
 * are filled in and the new two match, it sends the OTP, mobile number, username and both
 * passwords with code "4". Any other label does nothing.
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

public class OtpPasswordClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Button actionButton;
    public final EditText mobileField;
    public final Dialog dialog;
    public final EditText otpField;
    public final EditText oldPasswordField;
    public final EditText newPasswordField;
    public final EditText confirmPasswordField;

    public OtpPasswordClickListener(MainActivity activity, Button actionButton, EditText mobileField,
                                    Dialog dialog, EditText otpField, EditText oldPasswordField,
                                    EditText newPasswordField, EditText confirmPasswordField) {
        this.activity = activity;
        this.actionButton = actionButton;
        this.mobileField = mobileField;
        this.dialog = dialog;
        this.otpField = otpField;
        this.oldPasswordField = oldPasswordField;
        this.newPasswordField = newPasswordField;
        this.confirmPasswordField = confirmPasswordField;
    }

    @Override
    public void onClick(View v) {
        // Read on each click, because the label can change between clicks and it decides which
        // branch runs.
        String buttonText = actionButton.getText().toString();
        String mobileNumber = mobileField.getText().toString();
        Context context;
        String message;

        Map<String, String> parameter;
        if (buttonText.equalsIgnoreCase("Get OTP")) {
            // Both tests come down to an empty string, so only an empty field gets this message.
            if (mobileNumber.equalsIgnoreCase("") || mobileNumber.isEmpty()) {
                context = activity.getApplicationContext();
                message = "please enter mobile number";
                AppUtils.showToast(context, message);
            } else if (mobileNumber.length() == 10) {
                parameter = new HashMap<>();
                parameter.put("checkMobileNumber", "true");
                parameter.put("username", activity.preferences.getDecryptedString("Telmed_Username"));
                parameter.put("mobile", mobileNumber);
                activity.requestDashboard(parameter, "no", "0", "3",dialog);
            } else {
                context = activity.getApplicationContext();
                message = "please enter 10 digits mobile number";
                AppUtils.showToast(context, message);
            }
        } else if (buttonText.equalsIgnoreCase("Change password")) {
            // The OTP is read but not checked for emptiness, so an empty OTP is still sent.
            String otp = otpField.getText().toString();
            String oldPassword = oldPasswordField.getText().toString();
            String newPassword = newPasswordField.getText().toString();
            String confirmPassword = confirmPasswordField.getText().toString();
            // Every field is checked only against the empty string, so passwords made of spaces
            // pass this test.
            if (oldPassword.isEmpty() || oldPassword.equalsIgnoreCase("") || newPassword.equalsIgnoreCase("")
                    || newPassword.isEmpty() || confirmPassword.equalsIgnoreCase("") || confirmPassword.isEmpty()) {
                context = activity.getApplicationContext();
                message = "old/new/confirm passwords should not be empty";
                AppUtils.showToast(context, message);
            } else {
                // This comparison is case-sensitive. For example, "Abc1" and "abc1" do not match
                // and give the mismatch toast.
                if (newPassword.equals(confirmPassword)) {
                    parameter = new HashMap<>();
                    parameter.put("changePasswrord", "true");
                    // The mobile number here is the one typed in the dialog, with no length check
                    // on this branch.
                    parameter.put("otp", otp);
                    parameter.put("mobile", mobileNumber);
                    parameter.put("username", activity.preferences.getDecryptedString("Telmed_Username"));
                    parameter.put("old_password", oldPassword);
                    parameter.put("new_password", newPassword);
                    parameter.put("type", "0");
                    // Code "4" sets the password-change request apart from the OTP request, which
                    // uses code "3".
                    activity.requestDashboard(parameter, "no", "0", "4",dialog);
                } else {
                    context = activity.getApplicationContext();
                    message = "New password and Confirm password should be same";
                    AppUtils.showToast(context, message);
                }
            }
        }
    }
}
