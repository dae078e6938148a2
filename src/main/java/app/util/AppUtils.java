/*
 * Static helpers shared across screens: toasts, one global progress dialog, a connectivity check,
 * random alphanumeric strings and JPEG-to-Base64 image encoding. showProgress and dismissProgress
 * share the static progressDialog, so a dismiss closes whichever dialog was shown last and clears
 * the reference for the next show.
 */
package app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.galsavio.mosquitocontrol.R;

import java.io.ByteArrayOutputStream;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class AppUtils {

    /**
     * Runtime permissions the app works with, kept in one array so they can be checked or
     * requested together.
     */
    public static String[] permissions = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    public static Dialog progressDialog;

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showProgress(Context context) {
        try {
            // Any exception while building or showing the dialog is caught and dropped, so callers
            // carry on without a spinner.
            progressDialog = new Dialog(context, R.style.AppTheme1);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.progress_layout);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });
            progressDialog.show();
        } catch (Exception e) {

        }
    }

    @SuppressLint("ObsoleteSdkInt")
    public static boolean isNetworkAvailable(Context context) {

        if(context == null) return false;

        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {

            // On API 23 and later the active network's capabilities are checked, and only
            // cellular, Wi-Fi or Ethernet transports count as available; any other transport falls
            // through to false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities capabilities =
                        connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (capabilities != null) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return true;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return true;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        return true;
                    }
                }
            } else {
                // Older devices fall back to the NetworkInfo check, and any exception there is
                // logged and treated as unavailable.
                try {

                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        Log.d("mosq", "update_statut" + "Network is available : true");
                        return true;
                    }
                } catch (Exception e) {
                    Log.d("mosq", "update_statut" + e.getMessage());
                }
            }
        }
        Log.d("mosq","update_statut"+"Network is unavailable : FALSE ");
        return false;
    }

    public static void dismissProgress() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                // Clearing the reference makes repeated calls harmless, because the null check
                // then skips them.
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String randomString(int length) {

        StringBuilder sb = new StringBuilder(length);
        try {
            // If SHA1PRNG is not available the loop never runs and the result is an empty string.
            SecureRandom prng = SecureRandom.getInstance("SHA1PRNG");
            String AB = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
            for (int i = 0; i < length; i++) {
                // nextInt(62) picks an index from 0 to 61, so each position is one of the 62
                // digits and letters; a length of zero yields an empty string.
                sb.append(AB.charAt(prng.nextInt(AB.length())));
            }
        } catch (NoSuchAlgorithmException ignore) {

        }
        return String.valueOf(sb);
    }

    public static String bitmapToBase64(Bitmap bitmap) {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // JPEG at quality 100 keeps the most detail but gives the largest output, and the byte
        // count is logged before encoding.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        Log.d("mosq", "imagesize" + byteArray.length);

        // Base64.DEFAULT inserts line breaks into the output, so the result spans several lines
        // for all but tiny images.
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }
}
