/*
 * Exercises helper classes of the app one at a time under Robolectric: the encrypted session store
 * and its clearing, a map that caches its hash code, a pool that marks whether an item is in it,
 * the theme overlay wrapper, the random string helper and the grid scroll listener that loads the
 * next page of complaints. Each test builds its own objects from the application context held in
 * app. Only the paging test goes through a signed-in MainActivity from login in AppTestBase, and
 * it drives the list by hand through scrollToEnd.
 */
package com.galsavio.mosquitocontrol;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.cache.map.CachedArrayMap;
import app.cache.pool.FactoryPools;
import app.cache.pool.PoolStateVerifier;
import app.controllers.MainGridSpanLookup;
import app.security.AesCrypto;
import app.ui.theme.ThemeOverlayHelper;
import app.util.AppUtils;
import app.util.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LibraryPartsTest extends AppTestBase {
    /**
     * JUnit builds a new instance for every test method, so each test reads the application of its
     * own run; SessionManager and the theme tests are built on it.
     */
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void sessionEncryptsAndClears() throws Exception {
        SessionManager s = new SessionManager(app);
        s.putEncryptedString("k", "secret");
        // Reads the raw stored value straight from the preferences, bypassing the manager. It must
        // differ from the plain text, yet decrypting it with AesCrypto under the given key string
        // must give the plain text back.
        String stored = s.prefs.getString("k", null);
        assertNotEquals("secret", stored);
        assertEquals("secret", s.getDecryptedString("k"));
        assertEquals("secret", AesCrypto.decrypt("PASSWORD", stored));
        // Writes a flag through the manager's editor and a value into a second preferences file,
        // so clearSession is checked against both files and not only its own.
        s.editor.putBoolean("IsLoggedIn", true).commit();
        SharedPreferences routines = app.getSharedPreferences("com.galsavio.mosquitocontrol.routines", 0);
        routines.edit().putString("r", "1").commit();
        s.clearSession();
        assertTrue(s.prefs.getAll().isEmpty());
        assertTrue(routines.getAll().isEmpty());
        // a login answer without one of the fields leaves no half session behind
        JSONObject partial = new JSONObject().put("name", "A").put("username", "field1");
        // The object carries only two fields, so saving it must fail with an unchecked exception.
        // The emptiness check after it proves that no key was written before the failure.
        assertThrows(RuntimeException.class, () -> s.saveUserSession(partial));
        assertTrue(s.prefs.getAll().isEmpty());
    }

    @Test
    public void cachedHashCodeFollowsEveryChange() {
        // Every change is applied alike to the CachedArrayMap and to a plain ArrayMap, and the two
        // hash codes are compared after each step, so a change path that leaves the cache stale
        // shows up as a mismatch.
        CachedArrayMap<String, Integer> m = new CachedArrayMap<>();
        ArrayMap<String, Integer> p = new ArrayMap<>();
        Runnable same = () -> assertEquals(p.hashCode(), m.hashCode());
        m.put("a", 1); p.put("a", 1); same.run();
        // Reads the cache field directly to confirm that the value hashCode returned was also
        // stored.
        assertEquals(p.hashCode(), m.hashCodeCache);
        m.put("b", 2); p.put("b", 2); same.run();
        // setValueAt replaces a value by index without going through put, so the cache must also
        // follow this path.
        m.setValueAt(m.indexOfKey("a"), 7); p.put("a", 7); same.run();
        m.removeAt(m.indexOfKey("b")); p.remove("b"); same.run();
        ArrayMap<String, Integer> more = new ArrayMap<>();
        more.put("c", 3);
        // The cast selects the putAll overload that takes a SimpleArrayMap; ArrayMap is also a
        // java.util.Map, which would otherwise pick the other overload.
        m.putAll((SimpleArrayMap<String, Integer>) more); p.put("c", 3); same.run();
        m.clear(); p.clear(); same.run();
    }

    /**
     * Smallest possible poolable item; its verifier holds the inPool flag that the pool test reads
     * after each acquire and release.
     */
    static class Item implements FactoryPools.Poolable {
        PoolStateVerifier.DefaultVerifier state = new PoolStateVerifier.DefaultVerifier();
        public PoolStateVerifier getPoolState() { return state; }
    }

    @Test
    public void poolTracksWhetherItemsAreInIt() {
        // Acquiring from the new, empty pool makes an item through the factory. That item must not
        // be marked as in the pool until it is released.
        Pools.Pool<Item> pool = FactoryPools.createPool(2, Item::new);
        Item a = pool.acquire();
        assertFalse(a.state.inPool);
        assertTrue(pool.release(a));
        assertTrue(a.state.inPool);
        // The released item comes back on the next acquire with its flag cleared. The pool is then
        // empty again, so the following acquire must build a different object.
        assertSame(a, pool.acquire());
        assertFalse(a.state.inPool);
        assertNotSame(a, pool.acquire());
    }

    @Test
    public void themeOverlayWrapsOnce() {
        // With no attribute set and no default style attribute, the very same context comes back
        // and no wrapper is made.
        assertSame(app, ThemeOverlayHelper.applyThemeOverlay(app, null, 0, R.style.AppTheme));
        // Builds view attributes that name an overlay style through materialThemeOverlay, which
        // the helper must turn into a ContextThemeWrapper for that style.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.materialThemeOverlay, "@style/AppTheme1").build();
        Context wrapped = ThemeOverlayHelper.applyThemeOverlay(app, attrs, 0, 0);
        assertEquals(R.style.AppTheme1, ((ContextThemeWrapper) wrapped).getThemeResId());
        // Passing the already wrapped context again returns it unchanged rather than wrapping it a
        // second time.
        assertSame(wrapped, ThemeOverlayHelper.applyThemeOverlay(wrapped, attrs, 0, 0));
    }

    @Test
    public void randomStringUsesLettersAndDigits() {
        // The pattern checks both the length and that only ASCII letters and digits occur. A
        // length of 0 must give the empty string, not fail.
        assertTrue(AppUtils.randomString(40).matches("[0-9A-Za-z]{40}"));
        assertEquals("", AppUtils.randomString(0));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        MainActivity main = login("field1", "pass123");
        waitFor(() -> main.complaints.size() == 10);
        // A second argument of 0 and a null layout manager are each refused with
        // IllegalArgumentException when the lookup is built.
        assertThrows(IllegalArgumentException.class, () -> new MainGridSpanLookup(main, 0, main.layoutManager, null));
        assertThrows(IllegalArgumentException.class, () -> new MainGridSpanLookup(main, 10, null, null));
        RecyclerView rv = main.RvMosqControl;
        // A one-element array passed to the lookup as its last argument. The test expects it to
        // still hold -1 after the scroll.
        int[] span = {-1};
        // Showing position 9, the last of the first ten rows, must fetch the next page, which
        // brings the list to 13 rows.
        scrollToEnd(main, 9, span);
        assertEquals(-1, span[0]);
        waitFor(() -> main.complaints.size() == 13);
        // the page after the last comes back empty and leaves the loaded list as it is
        boolean[] answered = {false};
        // Sets the flag when any request finishes. The list size does not change after the last
        // page, so the test waits on the reply itself.
        ApiClient.queue.addRequestFinishedListener(request -> answered[0] = true);
        // Position 12 is the last of the 13 rows. The fetch it triggers must neither shrink the
        // list nor switch to the no-data view.
        scrollToEnd(main, 12, span);
        waitFor(() -> answered[0]);
        assertEquals(13, main.complaints.size());
        assertEquals(13, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(View.GONE, main.LL_NOData.getVisibility());
    }

    /**
     * Robolectric draws no frames, so the list is scrolled, then measured and laid out by hand at
     * 320 by 5000 pixels so its children sit at real positions. onScrolled is then called directly
     * on a fresh lookup built with 11.
     */
    static void scrollToEnd(MainActivity main, int position, int[] span) {
        RecyclerView rv = main.RvMosqControl;
        rv.scrollToPosition(position);
        rv.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(5000, MeasureSpec.EXACTLY));
        rv.layout(0, 0, 320, 5000);
        new MainGridSpanLookup(main, 11, main.layoutManager, span).onScrolled(rv, 0, 0);
    }
}
