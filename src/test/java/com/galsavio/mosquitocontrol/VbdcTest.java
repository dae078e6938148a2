/*
 * Opens the VBDC ticket screen from the drawer through openVbdc, for a user with tickets and for
 * one without. The tests check the ticket list, the no-data view and the return to main on back.
 */
package com.galsavio.mosquitocontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;

public class VbdcTest extends AppTestBase {

    public static VBDC openVbdc(String username) {
        MainActivity main = login(username, "pass123");
        main.findViewById(R.id.LL_NaviVBDC).performClick();
        // Opening the ticket screen finishes main, so back must start MainActivity again, as the
        // first test checks.
        assertTrue(main.isFinishing());
        return next(main, VBDC.class);
    }

    @Test
    public void listsTheUsersTicketsAndBackReturnsToMain() {
        VBDC vbdc = openVbdc("field1");
        waitFor(() -> vbdc.Rv_VBDCTickets.getAdapter() != null);
        assertEquals(3, vbdc.Rv_VBDCTickets.getAdapter().getItemCount());
        assertEquals("field1", vbdc.tickets.get(0).username);
        assertEquals(View.GONE, vbdc.LLNOData.getVisibility());
        vbdc.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        next(vbdc, MainActivity.class);
    }

    @Test
    public void showsTheNoDataViewWithoutTickets() {
        VBDC vbdc = openVbdc("emptyuser");
        waitFor(() -> vbdc.LLNOData.getVisibility() == View.VISIBLE);
        assertEquals("No VBDC tickets found", vbdc.TvNoDATA.getText().toString());
        assertEquals(View.GONE, vbdc.Rv_VBDCTickets.getVisibility());
    }
}
