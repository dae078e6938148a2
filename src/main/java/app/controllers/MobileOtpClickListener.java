/*
 * Checks the entered mobile number and, if it has exactly ten characters, asks
 * MainActivity.requestDashboard with code "3" to check it against the stored username. An empty or
 * wrong-length value only shows a toast, and the request is skipped.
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

public class MobileOtpClickListener  implements View.OnClickListener{

    public final MainActivity activity;
    public final Button button;
    public final EditText mobileField;
    public final Dialog dialog;

    public MobileOtpClickListener(MainActivity activity,
                                   Button button, EditText mobileField, Dialog dialog) {
        this.activity=activity;
        this.button = button;
        this.mobileField = mobileField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String mobileNumber = mobileField.getText().toString();
        Context context;
        String message;

        // An empty field is caught first, so the length test below only sees non-empty text.
        if (mobileNumber.equalsIgnoreCase("") || mobileNumber.isEmpty()) {
            context = activity.getApplicationContext();
            message = "please enter mobile number";
            AppUtils.showToast(context,message);
        } else if (mobileNumber.length() == 10) {
            Map<String,String> parameter = new HashMap<>();
            parameter.put("checkMobileNumber", "true");
            // Taken decrypted from saved preferences, so it is the signed-in user, not whatever
            // the dialog shows.
            parameter.put("username", activity.preferences.getDecryptedString("Telmed_Username"));
            parameter.put("mobile", mobileNumber);
            // Passing the dialog lets the activity deal with it once the reply arrives.
            activity.requestDashboard(parameter,"no","0","3",dialog);
        } else {
            context = activity.getApplicationContext();
            message = "please enter 10 digits mobile number";
                AppUtils.showToast(context,message);
        }
    }
}
