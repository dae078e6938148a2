/*
 * Checks both password change paths. One is the dialog forced on a first sign-in, which confirms
 * the mobile number and sends an OTP to it. The other is opened from the drawer and also has the
 * server check the old password. Both tests end by signing in again with the new password, which
 * shows the server accepted the change.
 */
package com.galsavio.mosquitocontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.util.SessionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PasswordChangeTest extends AppTestBase {

    @Test
    public void firstLoginForcesAPasswordChangeThroughTheMobileOtp() throws Exception {
        MainActivity main = login("newuser", "welcome1");
        // For this user the change dialog is already showing right after sign-in, with the mobile
        // number filled in.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button button = dialog.findViewById(R.id.BtnChangePassword);
        assertEquals("9876543211", ((TextView) dialog.findViewById(R.id.EtMobileNumber)).getText().toString());
        // Nine digits are refused on the device before any request.
        type(dialog, R.id.EtMobileNumber, "987654321");
        button.performClick();
        assertEquals("please enter 10 digits mobile number", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.EtMobileNumber, "9876543211");
        button.performClick();
        // After the OTP is sent, the same button switches to the change step and the section with
        // the password fields appears.
        waitFor(() -> button.getText().toString().equals("Change Password"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.LL_ChangePwd).getVisibility());
        resendOtp(dialog.findViewById(R.id.TvResend), "newuser");

        type(dialog, R.id.EtOtpmap, lastOtp("newuser"));
        type(dialog, R.id.EtOldPassword, "welcome1");
        type(dialog, R.id.EtNewPassword, "better1");
        // The confirm value differs from the new one only in case, so the device comparison must
        // be case-sensitive.
        type(dialog, R.id.EtConfirmPassword, "Better1");
        button.performClick();
        assertEquals("New password and Confirm password should be same", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.EtConfirmPassword, "better1");
        button.performClick();
        next(main, LoginActivity.class);
        assertEquals("Password successfully changed, Login with new password", ShadowToast.getTextOfLatestToast());
        // After the change the app returns to login and drops the stored username, so the old
        // session cannot be reused.
        assertFalse(new SessionManager(RuntimeEnvironment.getApplication()).prefs.contains("Telmed_Username"));
        login("newuser", "better1");
    }

    @Test
    public void drawerChangesThePasswordAfterTheOtp() throws Exception {
        MainActivity main = login("field1", "pass123");
        main.findViewById(R.id.LL_NaviChangePwd).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button button = dialog.findViewById(R.id.BtnChangePassword);
        // Here the button starts at the change step, because this dialog asks for the passwords
        // before the OTP.
        assertEquals("Change Password", button.getText().toString());
        type(dialog, R.id.EtOldPassword, "wrong1");
        type(dialog, R.id.EtNewPassword, "next12");
        type(dialog, R.id.EtConfirmPassword, "next13");
        button.performClick();
        assertEquals("New password and Confirm password should be same", ShadowToast.getTextOfLatestToast());
        // Clears the recorded toasts, so the next check cannot pass on the toast left by the click
        // before.
        ShadowToast.reset();
        // Again differs only in the case of the first letter, which must still count as a
        // mismatch.
        type(dialog, R.id.EtConfirmPassword, "Next12");
        button.performClick();
        assertEquals("New password and Confirm password should be same", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.EtConfirmPassword, "next12");
        button.performClick();
        // the drawer's request carries the old password, which the server checks
        waitForToast("Old password is wrong");
        type(dialog, R.id.EtOldPassword, "pass123");
        button.performClick();
        // Only with the right old password does the button move on to the verify step and show the
        // OTP field.
        waitFor(() -> button.getText().toString().equals("Verify OTP"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.EtOtpmap).getVisibility());

        type(dialog, R.id.EtOtpmap, "000000x");
        button.performClick();
        waitForToast("Invalid OTP");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.TvResend).getVisibility());
        // The code issued for this user completes the change; the app returns to login and the new
        // password must work.
        type(dialog, R.id.EtOtpmap, lastOtp("field1"));
        button.performClick();
        next(main, LoginActivity.class);
        login("field1", "next12");
    }
}
