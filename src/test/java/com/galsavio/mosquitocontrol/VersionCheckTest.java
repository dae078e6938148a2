/*
 * Checks the in-app version check against a store server. For each test, publish writes the given
 * version into a temporary properties file, names that file in the store.versions property, starts
 * Store and then signs in. stopStore stops the server and clears the property after every test, so
 * the next publish starts clean.
 */
package com.galsavio.mosquitocontrol;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.util.SessionManager;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.store.Store;

public class VersionCheckTest extends AppTestBase {
    Store store;

    MainActivity publish(String version) throws Exception {
        Path file = Files.createTempFile("versions", ".properties");
        Files.writeString(file, "com.galsavio.mosquitocontrol=" + version + "\n");
        System.setProperty("store.versions", file.toString());
        store = Store.start();
        return login("field1", "pass123");
    }

    @After
    public void stopStore() {
        if (store != null) store.stop();
        System.clearProperty("store.versions");
    }

    static TextView alertTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Gives null when no dialog has been shown yet, so the waits can poll without failing.
        return d == null ? null : d.findViewById(R.id.tv_logout_title);
    }

    @Test
    public void newerVersionShowsAlertThatOpensTheStore() throws Exception {
        MainActivity main = publish("2.0");
        // A published version above the app's own shows an alert whose title names it; its yes
        // button must open the app's store page with ACTION_VIEW.
        waitFor(() -> alertTitle() != null && alertTitle().getText().toString().contains("2.0"));
        ShadowDialog.getLatestDialog().findViewById(R.id.logout_yes).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.galsavio.mosquitocontrol", intent.getDataString());
    }

    @Test
    public void sameVersionShowsNoAlert() throws Exception {
        publish("1.0");
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // An equal version is still fetched and stored, encrypted, under the mosquitocontrolver
        // key.
        waitFor(() -> session.prefs.contains("mosquitocontrolver"));
        assertEquals("1.0", session.getDecryptedString("mosquitocontrolver"));
        // Waits for any late answer and then runs what it posted on the main looper, so a dialog
        // that would come afterwards is still caught.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(alertTitle());
    }
}
