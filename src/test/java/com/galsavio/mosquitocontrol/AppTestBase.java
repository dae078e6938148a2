package com.galsavio.mosquitocontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.util.AppUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** Runs each test against a fresh backend stand-in, with the app's permissions granted. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public Backend backend;

    @Before
    public void startBackend() {
        backend = Backend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppUtils.permissions);
    }

    @After
    public void stopBackend() {
        // runs what clicks left posted, such as ButterKnife's re-enabling of clicks
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    /** Runs the main looper (and its clock) until the condition holds, as Volley and the tasks answer there. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the activity to start the next one, checks its class and creates it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** Logs in through the login screen and returns the main screen it opens. */
    public static MainActivity login(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.EtUserName, username);
        type(login, R.id.EtPassword, password);
        login.findViewById(R.id.TvSignin).performClick();
        return next(login, MainActivity.class);
    }

    /** The OTP the backend stand-in last sent to the user. */
    public static String lastOtp(String username) throws Exception {
        List<String> lines = Files.readAllLines(Path.of("target/backend-otps.txt"));
        for (int i = lines.size() - 1; i >= 0; i--) {
            String[] fields = lines.get(i).split(" ");
            if (fields[0].equals(username)) return fields[2];
        }
        throw new AssertionError("no OTP for " + username);
    }

    /** Taps the resend view and waits for the stand-in to send the user another OTP. */
    public static void resendOtp(View resend, String username) throws Exception {
        String previous = lastOtp(username);
        resend.performClick();
        waitFor(() -> {
            try {
                return !lastOtp(username).equals(previous);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
