/*
 * Covers the main screen after sign-in: the complaint list and its filter tabs, the empty state,
 * the navigation drawer, the logout and GPS dialogs, and the end of a session the server no longer
 * accepts. checkTab is shared by these tests. A tab's request is answered asynchronously, so it
 * waits until the filter value, the loaded list, the adapter count and, when given, every row's
 * status all agree.
 */
package com.galsavio.mosquitocontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;

import app.util.SessionManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MainScreenTest extends AppTestBase {

    @Test
    public void listsComplaintsAndFiltersThemByTab() {
        MainActivity main = login("field1", "pass123");
        waitFor(() -> main.complaints.size() == 10);
        assertEquals("Gandhinagar Ward Secretariat", main.TvSecretariatName.getText().toString());
        assertEquals(10, main.RvMosqControl.getAdapter().getItemCount());
        // Tab filters are 2 for Pending, 3 for Closed, 4 for the citizen tab and 1 for all; the
        // last two pass no status, so only their counts are checked.
        checkTab(main, main.TvPending, "2", 8, "Pending");
        checkTab(main, main.TvClosed, "3", 5, "Closed");
        checkTab(main, main.TvCiitizen, "4", 4, null);
        checkTab(main, main.TvAll, "1", 10, null);
    }

    public static void checkTab(MainActivity main, View tab, String filter, int count, String status) {
        tab.performClick();
        // For example, TvPending with "2", 8 and "Pending" waits until statusFilter is "2", both
        // the list and the adapter hold 8 rows, and each row's status is Pending.
        waitFor(() -> filter.equals(main.statusFilter) && main.complaints.size() == count
                && main.RvMosqControl.getAdapter().getItemCount() == count
                && (status == null || main.complaints.stream().allMatch(c -> status.equals(c.status))));
    }

    @Test
    public void showsRecordsAreEmptyWithoutComplaints() {
        // A user without complaints must get the no-data view, with its message, instead of the
        // list.
        MainActivity main = login("emptyuser", "pass123");
        waitFor(() -> main.LL_NOData.getVisibility() == View.VISIBLE);
        assertEquals("Records are empty", main.TvNoDATA.getText().toString());
        assertEquals(View.GONE, main.RvMosqControl.getVisibility());
    }

    @Test
    public void navigationButtonOpensTheDrawer() {
        MainActivity main = login("field1", "pass123");
        assertEquals("field1", main.TvUserNameNavi.getText().toString());
        main.findViewById(R.id.ImgNavi).performClick();
        // the host draws no frames, so the test runs the drawer's slide as a frame would
        waitFor(() -> {
            main.drawerLayout.computeScroll();
            return main.drawerLayout.isDrawerOpen(Gravity.LEFT);
        });
    }

    @Test
    public void logoutDialogCancelsOrEndsTheSession() {
        MainActivity main = login("field1", "pass123");
        main.findViewById(R.id.ImgLogout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.BtnLogoutCancel).performClick();
        assertFalse(dialog.isShowing());
        // Repeats the click inside waitFor until the latest dialog is no longer the cancelled one,
        // so the confirm button is looked up in a new dialog.
        waitFor(() -> main.findViewById(R.id.ImgLogout).performClick() && ShadowDialog.getLatestDialog() != dialog);
        // Confirming must return to LoginActivity and clear the logged-in flag.
        ShadowDialog.getLatestDialog().findViewById(R.id.BtnLogou).performClick();
        next(main, LoginActivity.class);
        assertFalse(new SessionManager(RuntimeEnvironment.getApplication()).prefs.getBoolean("IsLoggedIn", false));
    }

    @Test
    public void gpsDialogClosesOnOk() {
        MainActivity main = login("field1", "pass123");
        // Calls the dialog method directly instead of reproducing the condition that would show
        // it.
        main.showGpsDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.BtnOK).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void expiredTokenEndsTheSession() throws Exception {
        MainActivity main = login("field1", "pass123");
        waitFor(() -> main.complaints.size() == 10);
        // the same user logs in on another device, which ends this session on the server
        HttpURLConnection other = (HttpURLConnection) new URL("https://api.example:4041/mosquito_control/mobile_1.php").openConnection();
        other.setDoOutput(true);
        try (OutputStream out = other.getOutputStream()) {
            // The request goes straight over HttpURLConnection, outside the app's own client, and
            // must be answered with 200 before the app is used again.
            out.write("{\"login\":\"true\",\"username\":\"field1\",\"password\":\"pass123\"}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, other.getResponseCode());
        // The next request the app makes, from the Pending tab, must send the app back to login,
        // finish main and remove the stored token.
        main.TvPending.performClick();
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(new SessionManager(RuntimeEnvironment.getApplication()).prefs.contains("Telmed_Token"));
    }
}
