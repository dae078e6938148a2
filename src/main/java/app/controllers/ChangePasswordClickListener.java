/*
 * Click handler for the reset-password dialog. When the new and confirm fields match, it sends the
 * new password under the username saved at the start of the forgot-password flow, through
 * LoginActivity.postRequest with code 4.
 */
package app.controllers;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.util.AppUtils;

import com.galsavio.mosquitocontrol.LoginActivity;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordClickListener implements View.OnClickListener {

    public final LoginActivity activity;
    public final EditText oldPasswordField;
    public final EditText newPasswordField;
    public final EditText confirmPasswordField;
    public final Dialog dialog;

    public ChangePasswordClickListener(LoginActivity activity, EditText oldPasswordField, EditText newPasswordField, EditText confirmPasswordField, Dialog dialog) {
        this.activity = activity;
        this.oldPasswordField = oldPasswordField;
        this.newPasswordField = newPasswordField;
        this.confirmPasswordField = confirmPasswordField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String newpassword = newPasswordField.getText().toString();
        String confirmPassword = confirmPasswordField.getText().toString();
        // The match is case-sensitive. On a mismatch only a toast is shown and no request is sent.
        if (!newpassword.equals(confirmPassword)) {
            AppUtils.showToast(activity.getApplicationContext(),
                    "New password and Confirm password should be same");
        } else {
            Map<String,String> parameter = new HashMap<>();
            parameter.put("changeNewPasswrord", "true");
            // This static value is written when ForgotPasswordClickListener asks for an OTP, so
            // that step has to run before this one.
            parameter.put("username", LoginActivity.forgotPasswordUsername);
            parameter.put("new_password", newpassword);
            // The dialog is passed along so the activity can act on it once the request completes.
            activity.postRequest(4, parameter,dialog);
        }
    }
}
