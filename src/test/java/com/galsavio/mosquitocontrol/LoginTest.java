/*
 * Drives the entry screens from start to finish: the splash screen's routing with and without a
 * stored session, a sign-in that must leave the session encrypted in preferences, the sign-in
 * form's checks, and the forgot-password flow from OTP request to new password. Activities come
 * from Robolectric or from login in AppTestBase. Where the code posts delayed work, the main
 * looper is advanced. Server answers are awaited with waitFor and waitForToast instead of being
 * asserted at once.
 */
package com.galsavio.mosquitocontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.util.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    @Test
    public void splashOpensLoginWithoutSessionAndMainWithOne() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock by three seconds so that any delayed step the splash
        // posted runs before the checks.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        // With no session stored, the splash must hand over to LoginActivity.
        next(splash, LoginActivity.class);

        // Signs in and finishes main so a session stays stored; a second splash must now go
        // straight to MainActivity.
        login("field1", "pass123").finish();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        next(again, MainActivity.class);

        SplashActivity left = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Pressing back before the delay has run must finish the splash at once.
        left.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(left.isFinishing());
    }

    @Test
    public void loginStoresTheSessionEncryptedAndOpensMain() {
        MainActivity main = login("field1", "pass123");
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        assertTrue(session.prefs.getBoolean("IsLoggedIn", false));
        assertEquals("field1", session.getDecryptedString("Telmed_Username"));
        assertEquals("9876543210", session.getDecryptedString("Telemed_Mobile"));
        // The raw preference value must not equal the plain username, which shows that the session
        // is stored encrypted and not only readable through getDecryptedString.
        assertNotEquals("field1", session.prefs.getString("Telmed_Username", ""));
        assertEquals(32, session.getDecryptedString("Telmed_Token").length());
        assertEquals("Vijayapalem", main.TvUserName.getText().toString());
        // the token that every answer carries stays out of the device log
        waitFor(() -> main.complaints.size() == 10);
        String token = session.getDecryptedString("Telmed_Token");
        // Scans every captured log message for the token after the first complaint page has
        // loaded, so requests made after sign-in are covered as well.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains(token)));
    }

    @Test
    public void loginRefusesEmptyFieldsWrongPasswordAndMissingPermissions() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("version : 1.0", ((TextView) login.findViewById(R.id.TvVersion)).getText().toString());
        View signIn = login.findViewById(R.id.TvSignin);
        // With both fields empty, the username is checked first, and then the password once the
        // username is filled.
        signIn.performClick();
        assertEquals("Username number Cannot be empty", ShadowToast.getTextOfLatestToast());
        type(login, R.id.EtUserName, "field1");
        signIn.performClick();
        assertEquals("Password Cannot be empty", ShadowToast.getTextOfLatestToast());
        type(login, R.id.EtPassword, "wrong");
        signIn.performClick();
        // A wrong password reaches the server. Its refusal shows as a toast, and no activity is
        // started.
        waitForToast("Invalid username or password");
        assertNull(shadowOf(login).getNextStartedActivity());

        // With the camera permission denied, the same click, now with both fields filled, stops at
        // the permission check, as the different toast shows.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.CAMERA);
        signIn.performClick();
        assertEquals("some permissions are missing", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordSetsANewPasswordThroughTheOtp() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.TvForgotPassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button button = dialog.findViewById(R.id.BtnGetOTP);
        // A one-letter username is refused on the device; the toast is read without waiting, so no
        // server answer is involved.
        type(dialog, R.id.EtForgotPasswordUsername, "f");
        button.performClick();
        assertEquals("Please enter username", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.EtForgotPasswordUsername, "field1");
        button.performClick();
        // Once the OTP request is answered, the button turns into the verify step and the OTP
        // field appears.
        waitFor(() -> button.getText().toString().equals("Verify OTP"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.EtOTP).getVisibility());

        // Seven characters, one of them a letter, so the server refuses the code and the resend
        // link is shown.
        type(dialog, R.id.EtOTP, "000000x");
        button.performClick();
        waitForToast("Invalid OTP");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.TvResend).getVisibility());
        resendOtp(dialog.findViewById(R.id.TvResend), "field1");

        // lastOtp gives the latest code issued for the user. Verifying it opens a second dialog,
        // which the wait detects by its new password field.
        type(dialog, R.id.EtOTP, lastOtp("field1"));
        button.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.EtNewPassword) != null);
        Dialog create = ShadowDialog.getLatestDialog();
        type(create, R.id.EtNewPassword, "fresh1");
        type(create, R.id.EtConfirmPassword, "other");
        create.findViewById(R.id.BtnChangePassword).performClick();
        // A mismatch between the new and confirm fields is caught on the device before any
        // request.
        assertEquals("New password and Confirm password should be same", ShadowToast.getTextOfLatestToast());
        type(create, R.id.EtConfirmPassword, "fresh1");
        create.findViewById(R.id.BtnChangePassword).performClick();
        waitForToast("Password successfully changed, Login with new password");

        // Signing in with the new password proves the server stored it.
        login("field1", "fresh1");
    }
}
