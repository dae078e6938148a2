/*
 * Tests the screen where a worker closes a complaint: opening it from a list row, getting a GPS
 * fix through the FusionBroadCast service, asking for location settings when GPS is off, and
 * submitting remarks, a photo and a nearby position. open goes through sign-in and a real row
 * click. update starts UpdateActivity directly with a hand-built Complaint, so the location tests
 * need no list. gps, fix, freeSpace, jpeg and click set up the shadowed location manager, storage
 * and looper that the tests then read back.
 */
package com.galsavio.mosquitocontrol;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import app.model.Complaint;
import com.galsavio.mosquitocontrol.Common.FusionBroadCast;
import java.io.File;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

public class UpdateTest extends AppTestBase {
    static UpdateActivity open() {
        MainActivity main = login("field1", "pass123");
        RecyclerView rv = main.RvMosqControl;
        waitFor(() -> {
            // No frames are drawn, so the list is measured and laid out on each poll until the
            // loaded rows exist as child views that can be clicked.
            rv.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(800, EXACTLY));
            rv.layout(0, 0, 480, 800);
            return rv.getChildCount() > 0;
        });
        rv.getChildAt(0).performClick();
        // The row click must open UpdateActivity and finish main.
        assertTrue(main.isFinishing());
        return next(main, UpdateActivity.class);
    }

    static ActivityController<UpdateActivity> update() {
        Complaint c = new Complaint();
        c.complaint_id = "C1001";
        c.latitude = "16.5062";
        c.longitude = "80.6480";
        // setup takes the activity through create, start and resume and makes it visible, so the
        // screen has started its location work before the test reads it.
        return Robolectric.buildActivity(UpdateActivity.class, new Intent(RuntimeEnvironment.getApplication(), UpdateActivity.class).putExtra("data", c)).setup();
    }

    static ShadowLocationManager gps() {
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }

    static Location fix(double lat, double lon, float accuracy) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(accuracy);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    static void freeSpace() {
        // Registers 10000 blocks in total, free and available for external storage, so the
        // free-space check before a capture passes; without it the test gets the memory-full
        // toast.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
    }

    static void jpeg(File file, int w, int h) throws Exception {
        // Writes a black RGB JPEG of the given size at the path where the camera would have saved
        // its photo.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    static void click(View v) {
        // Idles the main looper before and after the click, so work queued by earlier steps runs
        // first and anything the click posts, such as a toast, is done before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void complaintRowOpensUpdateScreen() {
        UpdateActivity a = open();
        assertEquals("C1001", a.TvComplaintID.getText().toString());
        assertEquals("2026-12-01", a.TvComplaintDate.getText().toString());
        assertEquals("Stagnant water", a.TvCat.getText().toString());
        assertEquals("Krishnapuram", a.TvDistName.getText().toString());
        assertEquals("Vijayapalem", a.TvMandal.getText().toString());
        assertEquals("Urban", a.TvRural.getText().toString());
    }

    @Test
    public void gpsFixReachesTheScreenAndStopsTheService() {
        // A last-known fix with an accuracy of 600 is in place before the screen opens. The test
        // then expects a toast naming that accuracy, and the latitude stays empty, so a fix that
        // coarse is not taken.
        gps().setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(16.6, 80.7, 600));
        UpdateActivity a = update().get();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FusionBroadCast.class.getName(), started.getComponent().getClassName());
        // Builds the service from the intent the activity started and sends it one start command,
        // since Robolectric does not run started services on its own.
        FusionBroadCast s = Robolectric.buildService(FusionBroadCast.class, started).create().startCommand(0, 1).get();
        waitForToast("Accuracy is high 600.0");
        assertEquals("", a.latitude);
        // A fix with an accuracy of 5 is accepted. The service must stop itself, and the screen
        // must show the coordinates as strings.
        gps().simulateLocation(fix(16.507, 80.6485, 5));
        waitFor(() -> shadowOf(s).isStoppedBySelf());
        assertEquals("16.507", a.latitude);
        assertEquals("80.6485", a.longitude);
        // With GPS enabled, no settings request is made.
        assertNull(shadowOf(a).getLastIntentSenderRequest());
    }

    @Test
    public void leavingBeforeAFixStopsTheServiceAndTheReceiver() {
        ActivityController<UpdateActivity> c = update();
        UpdateActivity a = c.get();
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        c.destroy();
        assertEquals(FusionBroadCast.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        // Back followed by destroy must stop the service and unregister the activity's location
        // receiver.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().noneMatch(w -> w.broadcastReceiver == a.locationReceiver));
    }

    @Test
    public void disabledGpsAsksForTheLocationSettings() {
        gps().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        UpdateActivity a = update().get();
        waitFor(() -> shadowOf(a).getLastIntentSenderRequest() != null);
        // With the GPS provider off, the screen asks for the location settings through an intent
        // sender with request code 1000.
        assertEquals(1000, shadowOf(a).getLastIntentSenderRequest().requestCode);
    }

    /**
     * Native graphics mode lets the written JPEG be decoded as a real bitmap when the capture
     * result comes back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void submitNeedsRemarksPhotoAndNearbyFixThenClosesTheComplaint() throws Exception {
        UpdateActivity a = open();
        View submit = a.findViewById(R.id.BtnSubmit), img = a.findViewById(R.id.Img);
        // The checks run in a fixed order: remarks first, then the photo, and the capture itself
        // is refused until storage has free space.
        click(submit);
        assertEquals("Please enter Remarks", toast());
        type(a, R.id.EtRemarks, "Sprayed and drained");
        click(submit);
        assertEquals("Please capture image", toast());
        click(img);
        assertEquals("Memory full kindly empty some space", toast());

        freeSpace();
        click(img);
        IntentForResult cam = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.intent.getAction());
        assertEquals(100, cam.requestCode);
        // The photo file is named after the decrypted mrtag value plus .jpg, and the camera intent
        // must point at that file's FileProvider URI.
        File photo = a.getImageFile(a.prefs.getDecryptedString("mrtag") + ".jpg");
        assertEquals(FileProvider.getUriForFile(a, "com.galsavio.mosquitocontrol.provider", photo),
                cam.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        jpeg(photo, 64, 48);
        // Delivers RESULT_OK to the activity after the file exists; the wait ends when the screen
        // has taken the file's name as its image.
        shadowOf(a).receiveResult(cam.intent, Activity.RESULT_OK, null);
        waitFor(() -> a.imageName.equals(photo.getName()));

        click(submit);
        assertEquals("please capture gps", toast());
        // The first position is refused as out of range. The second differs from it by about 0.03
        // degrees in its first value and 0.0008 in its second, and is accepted.
        a.setLatLng("80.6800", "16.5062");
        click(submit);
        assertTrue(toast().startsWith("User is not in range"));
        a.setLatLng("80.6485", "16.5070");
        click(submit);
        waitForToast("Complaint updated successfully");
        assertTrue(a.isFinishing());
        MainActivity main = next(a, MainActivity.class);
        // After success the screen finishes and returns to main, whose list must show C1001 as
        // Closed.
        waitFor(() -> main.complaints.stream().anyMatch(c -> c.complaint_id.equals("C1001") && c.status.equals("Closed")));
    }
}
