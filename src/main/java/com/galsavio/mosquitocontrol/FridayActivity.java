/*
 * Screen that takes a photo, shrinks it and uploads it, while collecting a location fix in
 * parallel. onCreate asks Location Services to check the settings for a high-accuracy request and,
 * once every permission is held, registers locationReceiver and starts FusionBroadCast; a fix is
 * kept only when its accuracy is 50 or less, after which the receiver stops listening. Tapping the
 * image runs captureImage, which stores the file name and tag in the session before launching the
 * camera under code 100; onActivityResult reads them back, writes a compressed JPEG and hands it
 * to UploadTask. UploadTask posts the file on a worker thread and, on a success reply, shows the
 * server's copy of the image.
 */
package com.galsavio.mosquitocontrol;

import androidx.appcompat.app.AppCompatActivity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.AppUtils;
import app.util.SessionManager;
import app.controllers.ResolutionCallback;
import app.network.MultipartRequest;

import com.bumptech.glide.Glide;
import com.galsavio.mosquitocontrol.Common.FusionBroadCast;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsApi;
import com.google.android.gms.location.LocationRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import id.zelory.compressor.Compressor;
import pub.devrel.easypermissions.EasyPermissions;

public class FridayActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    @BindView(R.id.Img)
    public ImageView Img;
    @BindView(R.id.LL_Img)
    public LinearLayout LL_Img;

    /**
     * Rebuilt each time the receiver is registered, either in onCreate or after permissions are
     * granted.
     */
    public IntentFilter filter;
    /**
     * Last accuracy string from a DATA broadcast; parsed as a double and compared against the 50
     * limit.
     */
    public String accuracy = "";
    public SessionManager session;
    /**
     * Random 5-character name from AppUtils; also saved as mrtag so onActivityResult can rebuild
     * the capture path.
     */
    public String imageName = "";
    /**
     * Set only by saveLocation once a fix meets the accuracy limit; they stay empty until then.
     */
    public String latitude = "", longitude = "";
    /**
     * Connected in onCreate and disconnected in onDestroy; the connection callbacks below do
     * nothing.
     */
    public GoogleApiClient client;

    /**
     * Checked and requested together under request code 111; location listening starts only when
     * every entry is granted.
     */
    public final String[] permissions = {Manifest.permission.INTERNET, Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Receives location broadcasts from FusionBroadCast until one is accurate enough, then
     * unregisters itself.
     */
    public BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction().trim();
            // The filter registers only DATA, so this comparison ignores case but otherwise
            // matches the registered action.
            if (action.equalsIgnoreCase("DATA")) {
                AppUtils.dismissProgress();
                Bundle extras = intent.getExtras();
                String lat = extras.getString("Lat");
                String lon = extras.getString("Lon");
                accuracy= extras.getString("Accuracy");

                Log.d("mosq","lat........"+lat+" : "+"lon........"+lon);
                Log.d("mosq","accuracy........"+accuracy);

                // Example: accuracy 35.0 stops listening and keeps the fix, while 80.0 only shows
                // a toast and waits for the next broadcast; a non-numeric accuracy throws
                // NumberFormatException here.
                if (Double.parseDouble(accuracy)<=50.0) {
                    // Unregistering before sending the stop broadcast means no further DATA
                    // broadcast reaches this receiver once a fix is accepted.
                    unregisterReceiver(locationReceiver);
                    Intent stopIntent = new Intent();
                    stopIntent.setAction("stop");
                    sendBroadcast(stopIntent);
                    Log.e("Accuracy reached", accuracy);
                    // An accurate fix with an empty or missing coordinate still stops listening
                    // but leaves latitude and longitude unchanged.
                    if (lat != null && !lat.equalsIgnoreCase("") && lon != null && !lon.equalsIgnoreCase("")) {
                        saveLocation(lon,lat);
                    }
                } else {
                    Toast.makeText(context, "Accuracy is high " + accuracy, Toast.LENGTH_SHORT).show();
                }

            }

        }
    };

    /**
     * Takes longitude first, matching the call in the receiver.
     */
    public final void saveLocation(String lon, String lat) {
        latitude = lat;
        longitude = lon;
    }

    /**
     * Requires at least 10 MB free on external storage, records the chosen names in the session,
     * then starts the camera writing to mosqnew/<name>.jpg.
     */
    public final void captureImage() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Casting to long before multiplying keeps large volumes from overflowing int;
            // example: 2,621,440 blocks of 4096 bytes give 10,737,418,240 bytes, which is 10240
            // MB.
            long bytesAvailable = (long) stat.getAvailableBlocks() * stat.getBlockSize();
            long megAvailable = bytesAvailable / (1024 * 1024);

            // Integer division rounds down, so 10.9 MB free counts as 10 and passes, while 9.99 MB
            // counts as 9 and fails.
            if (megAvailable >= 10) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                        m.invoke(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                File directory = new File(Environment.getExternalStorageDirectory() + "/mosqnew");
                // A failed mkdirs is only logged, and the camera launch still goes ahead.
                if (!directory.exists() && !directory.mkdirs()) {
                    Log.d("mosq", "Dirs not made");
                }

                imageName = AppUtils.randomString(5);
                // Kept in the session rather than only in fields, so onActivityResult can read the
                // names back even after this instance's fields are reset.
                session.putEncryptedString("mrtag", imageName);
                File imagesFolder = new File(Environment.getExternalStorageDirectory() + "/mosqnew", imageName + ".jpg");

                String filename = imageName + ".jpg";
                session.putEncryptedString("mrfile_name", filename);
                // selection later becomes UploadTask's mediaType; the value image is what makes a
                // successful upload show the picture.
                session.putEncryptedString("selection", "image");

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri = Uri.fromFile(imagesFolder);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // The result comes back to onActivityResult under request code 100.
                startActivityForResult(intent, 100);
            } else {
                // Clearing the stored names means a later result would find an empty file name and
                // tag.
                session.putEncryptedString("mrtag", "");
                session.putEncryptedString("mrfile_name", "");
                AppUtils.showToast(getApplicationContext(), "Memory full kindly empty some space");
            }
        } catch (Exception e) {
            // Any failure here, such as a storage error, shows up only as a toast with the
            // exception message.
            AppUtils.showToast(getApplicationContext(), e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only code 100, the camera request, is handled; any other code is just logged.
        switch (requestCode) {
            case 100:
                // A cancelled capture does nothing and leaves the session values in place.
                if (resultCode == RESULT_OK) {
                    try {
                        String filename = session.getDecryptedString("mrfile_name");
                        Log.d("mosq", "filename" + filename);

                        // Compressed copies go to mosq, kept apart from the raw captures in
                        // mosqnew.
                        File folder = new File(Environment.getExternalStorageDirectory() + "/mosq/");
                        boolean created = false;
                        if (!folder.exists()) {
                            created = folder.mkdirs();
                            Log.d("mosq", (created ? "Successfully created the parent dir:" + folder.getName()
                                    : "Failed to create the parent dir:" + folder.getName()));
                        }

                        imageName = session.getDecryptedString("mrtag");
                        String selection = session.getDecryptedString("selection");


                        // Rebuilt from the stored tag; this matches captureImage's output because
                        // the file name is always the tag plus .jpg.
                        File imagesFolder = new File(Environment.getExternalStorageDirectory() + "/mosqnew/", imageName + ".jpg");

                        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                        String parentPath = Environment.getExternalStorageDirectory() + "/mosq/";
                        // Example: file name ab12c.jpg gives <storage>/mosq//ab12c.jpg; the parent
                        // folder is created if it is missing.
                        String path = parentPath + File.separator + filename;
                        File parent = new File(path).getParentFile();
                        if (!parent.exists()) {
                            parent.mkdirs();
                        }

                        FileOutputStream fout = null;
                        try {
                            fout = new FileOutputStream(path);
                            // Compressor scales the capture to fit within 640 by 480, and the
                            // bitmap is written as JPEG at quality 75; the finally block closes
                            // the stream even when compression throws.
                            new Compressor(FridayActivity.this).setMaxWidth(640).setMaxHeight(480).compressToBitmap(imagesFolder).compress(format, 75, fout);
                        } finally {
                            if (fout != null) {
                                fout.flush();
                                fout.close();
                            }
                        }

                        File file = new File(path);
                        // Rebuilt from the bare file name, so the path sent to the server has a
                        // single separator.
                        String filepath = Environment.getExternalStorageDirectory() + "/mosq/" + file.getName();

                        Map<String, String> uploadImageData = new LinkedHashMap<>();
                        uploadImageData.put("filename", file.getName());
                        uploadImageData.put("filepath", filepath);
                        uploadImageData.put("username", session.getDecryptedString("Telmed_Username"));
                        uploadImageData.put("uploadFileNew", "true");

                        // Without a network the upload is skipped and the compressed file simply
                        // stays in mosq.
                        if (AppUtils.isNetworkAvailable(FridayActivity.this)) {
                            // selection is passed through as the task's media type.
                            new UploadTask(file.getName(), filepath, 2, selection).execute(uploadImageData);
                        } else {
                            filename = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showToast(getApplicationContext(), e.getMessage());
                    }
                }
                break;
            default:
                Log.d("mosq", "Reached default");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friday);
        ButterKnife.bind(this);
         // The session must exist before any click or result handler reads or writes it.
         session = new SessionManager(this);
        ButterKnife.bind(this);


        // Location Services client; connect is asynchronous, and the settings check below is
        // queued on it.
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addApi(LocationServices.API);
        builder.addConnectionCallbacks(this);

        builder.addOnConnectionFailedListener(this);
        client = builder.build();
        client.connect();
        // High accuracy with a 30 s interval and a 5 s fastest rate; here the request only feeds
        // the settings check, whose outcome ResolutionCallback handles.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
      List<LocationRequest> requestList = new ArrayList<>();
        requestList.add(locationRequest);
      SettingsApi locationSettingsRequestBuilder = LocationServices.SettingsApi;
        LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(requestList).setAlwaysShow(true).build();
       locationSettingsRequestBuilder.checkLocationSettings(client, locationSettingsRequest).setResultCallback(new ResolutionCallback(this));

        // requestPermissions is asynchronous, so on that path permissionResult stays false, and
        // onRequestPermissionsResult starts listening once the user grants everything.
        boolean permissionResult = false;
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            Log.d("mosq", "Requesting permissions");
            EasyPermissions.requestPermissions(this, "Need these permissions", 111, permissions);
        } else {
            permissionResult = true;
        }

        if (permissionResult) {
            Log.d("mosq", "permissions granted");

            //Broadcast Registering

            filter = new IntentFilter();
            filter.addAction("DATA");
            registerReceiver(locationReceiver, filter);
            startService(new Intent(this, FusionBroadCast.class));
            Log.d("mosq", "service start called");

        } else {
            AppUtils.showToast(getApplicationContext(),"Please Grant required app permissions!!");
        }
    }

    /**
     * The three connection callbacks do nothing, so a failed or suspended connection is never
     * shown to the user.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    /**
     * Runs the multipart POST off the UI thread and returns the reply with all whitespace removed,
     * which onPostExecute parses as JSON.
     */
    public class UploadTask extends AsyncTask<Map<String, String>, Integer, String> {

        public String fileName = "";
        public String filePath = "";
        /**
         * Copied from selection; only image makes onPostExecute load the returned picture.
         */
        public String mediaType = "";

        public UploadTask(String fileName, String filepath, int defaultVal, String media_type) {
            this.fileName = fileName;
            this.filePath = filepath;
            this.mediaType = media_type;
        }

        // can use UI thread here
        @Override
        public void onPreExecute() {
            // The progress indicator stays up until onPostExecute dismisses it.
            AppUtils.showProgress(FridayActivity.this);
            super.onPreExecute();
        }

        // automatically done on worker thread (separate from UI thread)
        @Override
        public String doInBackground(final Map<String, String>... urls) {
            // Kept if an exception comes before any reply; stripped to defaultresponse, it is not
            // JSON, so onPostExecute shows the failure toast.
            String strResponse = "default response";

            try {

                // The app's version name goes to the server in the ver header.
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                String version = pInfo.versionName;

                Map<String, String> uploadImageData = new LinkedHashMap<>();
                // Token and user name travel as headers; the user name is repeated below as a form
                // field.
                uploadImageData.put("Auth-Key", session.getDecryptedString("Telmed_Token"));
                uploadImageData.put("username", session.getDecryptedString("Telmed_Username"));
                uploadImageData.put("ver", version);
                // uploadFileNew is sent both as a query parameter and as a form field.
                String url = "https://uploads.example:4041/mosquito_control/mobile_1.php?" + "uploadFileNew=1";
                MultipartRequest multipartRequest = new MultipartRequest(url, "POST");
                multipartRequest.setHeaders(uploadImageData);

                multipartRequest.addFormField("filename", fileName);
                multipartRequest.addFormField("username", session.getDecryptedString("Telmed_Username"));
                multipartRequest.addFormField("uploadFileNew", "true");

                // Reads the compressed file from filePath under the part name file.
                multipartRequest.addFilePart("file", fileName, new File(filePath));

                if (multipartRequest.execute()) {
                    System.out.println("Status was updated");

                    strResponse = multipartRequest.getResponse();

                } else {
                    // Becomes appfailed after trimming, which also fails JSON parsing in
                    // onPostExecute.
                    strResponse = "app failed";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Removes every whitespace character, including any inside JSON string values;
            // example: { "result" : "success" } becomes {"result":"success"}.
            return strResponse.trim().replaceAll("\\s", "");
        }

        // can use UI thread here
        @Override
        public void onProgressUpdate(final Integer... values) {

        }

        @Override
        public void onPostExecute(String result) {

            AppUtils.dismissProgress();
            Log.d("mosq", "HTTP Request Result: " + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                String msg = jsonObject.getString("result");

                // A reply that parses but is not success shows no message; only a parse error or a
                // missing key shows the failure toast.
                if (msg.trim().equals("success")) {
                    Log.d("mosq", "image/video upload is successfull");
                    AppUtils.showToast(getApplicationContext(),"image/video upload is successfull");
                    if(mediaType.equalsIgnoreCase("image")) {
                         // The server's file path is loaded by Glide into Img with a loading
                         // placeholder, and the frame turns green.
                         String filepath = jsonObject.getString("filepath");

                        LL_Img.setBackground(getResources().getDrawable(R.drawable.rounded_green));
                        Glide.with(FridayActivity.this).load(filepath).centerCrop().placeholder(R.mipmap.newloading).into(Img);

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToast(getApplicationContext(), "image/video upload failed");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Lets EasyPermissions process the grant results for this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // Granted after onCreate asked for them: start listening as onCreate does with the permissions
        if (requestCode == 111 && EasyPermissions.hasPermissions(this, this.permissions)) {
            filter = new IntentFilter();
            filter.addAction("DATA");
            registerReceiver(locationReceiver, filter);
            startService(new Intent(this, FusionBroadCast.class));
        }
    }

    @Override
    public void onDestroy() {
        // Receiver cleanup goes through FusionBroadCast.release; by now the receiver may already
        // be unregistered after an accurate fix, or never registered if permissions were missing.
        FusionBroadCast.release(this, locationReceiver);
        // Pairs with the connect call in onCreate.
        client.disconnect();
        super.onDestroy();
    }

    /**
     * Only the Img click is handled, and it starts a capture.
     */
    @OnClick({R.id.Img, R.id.TvRefreshGPD, R.id.BtnSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Img:
                captureImage();
                break;

        }
    }
}
