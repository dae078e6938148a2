package com.galsavio.mosquitocontrol;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import app.util.AppUtils;
import com.galsavio.mosquitocontrol.Common.FusionBroadCast;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class FridayTest extends AppTestBase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fridayPhotoIsScaledUploadedAndShown() throws Exception {
        MainActivity main = login("field1", "pass123");
        UpdateTest.click(main.findViewById(R.id.LL_Friday));
        FridayActivity f = next(main, FridayActivity.class);
        UpdateTest.freeSpace();
        UpdateTest.click(f.findViewById(R.id.Img));
        IntentForResult cam = shadowOf(f).getNextStartedActivityForResult();
        String name = f.session.getDecryptedString("mrtag") + ".jpg";
        File ext = Environment.getExternalStorageDirectory(), shot = new File(ext, "mosqnew/" + name);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.intent.getAction());
        assertEquals(100, cam.requestCode);
        assertEquals(Uri.fromFile(shot), cam.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        UpdateTest.jpeg(shot, 1280, 960);
        shadowOf(f).receiveResult(cam.intent, Activity.RESULT_OK, null);
        waitForToast("image/video upload is successfull");

        File small = new File(ext, "mosq/" + name);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(small.getPath(), o);
        assertEquals(640, o.outWidth);
        assertEquals(480, o.outHeight);
        assertSame(f.getDrawable(R.drawable.rounded_green).getConstantState(), f.LL_Img.getBackground().getConstantState());
        try (InputStream in = new URL("https://uploads.example:4041/mosquito_control/uploads/" + name).openStream()) {
            assertArrayEquals(Files.readAllBytes(small.toPath()), in.readAllBytes());
        }
        waitFor(() -> f.Img.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) f.Img.getDrawable()).getBitmap().getWidth() == f.Img.getWidth());
    }

    @Test
    public void fridayKeepsOnlyAnAccurateFix() {
        FridayActivity f = Robolectric.buildActivity(FridayActivity.class).setup().get();
        f.sendBroadcast(data("60"));
        waitForToast("Accuracy is high 60");
        assertEquals("", f.latitude);
        f.sendBroadcast(data("40"));
        waitFor(() -> f.latitude.equals("16.5062"));
        assertEquals("80.648", f.longitude);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "stop".equals(i.getAction())));
    }

    @Test
    public void grantingThePermissionsStartsTheLocationService() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(AppUtils.permissions);
        FridayActivity f = Robolectric.buildActivity(FridayActivity.class).setup().get();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(f.permissions);
        f.onRequestPermissionsResult(111, f.permissions, new int[f.permissions.length]);
        assertEquals(FusionBroadCast.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        f.sendBroadcast(data("40"));
        waitFor(() -> f.latitude.equals("16.5062"));
    }

    static Intent data(String accuracy) {
        return new Intent("DATA").putExtra("Lat", "16.5062").putExtra("Lon", "80.648").putExtra("Accuracy", accuracy);
    }
}
