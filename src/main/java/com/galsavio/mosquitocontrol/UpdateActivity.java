/*
 * Lets a field user close out one complaint passed in the launching intent: it shows the
 * complaint's details, collects a GPS position, a camera photo and remarks, and submits them only
 * when the device is within 3 km of the complaint's coordinates. A location service started from
 * here broadcasts positions under the "DATA" action to locationReceiver, which fills latitude and
 * longitude once one is accurate enough. Tapping the image opens the camera on a file named by a
 * random tag saved in SessionManager. onActivityResult reads that tag back, and UploadTask posts
 * the photo and sets imageName only on a success reply. The submit click requires remarks, then
 * imageName, then coordinates, before the distance check and the API call.
 */
package com.galsavio.mosquitocontrol;

import androidx.appcompat.app.AppCompatActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.controllers.ResolutionCallback;
import app.controllers.UpdateSubmitCallback;
import app.api.ApiRequest;
import app.model.Complaint;
import app.network.MultipartRequest;
import app.util.AppUtils;
import app.util.SessionManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import com.galsavio.mosquitocontrol.Common.FusionBroadCast;
import com.google.android.gms.location.LocationRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the Google API client callbacks so the client built in onCreate can register this
 * activity; all three callback bodies are empty.
 */
public class UpdateActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    @BindView(R.id.TvComplaintID)
    public TextView TvComplaintID;
    @BindView(R.id.TvComplaintDate)
    public TextView TvComplaintDate;
    @BindView(R.id.TvCat)
    public TextView TvCat;
    @BindView(R.id.TvDistName)
    public TextView TvDistName;
    @BindView(R.id.TvMandal)
    public TextView TvMandal;
    @BindView(R.id.TvRural)
    public TextView TvRural;
    @BindView(R.id.TvRemarks)
    public TextView TvRemarks;
    @BindView(R.id.EtRemarks)
    public EditText EtRemarks;
    @BindView(R.id.LL_Img)
    public LinearLayout LL_Img;
    @BindView(R.id.Img)
    public ImageView Img;
    /**
     * State shared between the callbacks. tag is the random photo name, and imageName is set only
     * after a successful upload. latitude and longitude stay empty until an accurate position
     * arrives, and the submit handler treats empty strings as not yet captured.
     */
    public String imageName = "", tag = "", accuracy = "", latitude = "", longitude = "";
    /**
     * Set from the "data" intent extra in onCreate. It must be present, because its fields are
     * read straight away and its latitude and longitude are parsed at submit time.
     */
    public Complaint complaint;
    public IntentFilter filter;
    public SessionManager prefs;
    public GoogleApiClient mGoogleApiClient;

    /**
     * Returns true only when every listed permission is already held. Otherwise it starts an
     * asynchronous request under request_code and returns false, so callers show a toast instead
     * of starting location updates.
     */
    public boolean checkPermissions(String[] permissions, int request_code) {
        if (EasyPermissions.hasPermissions(this, (permissions))) {
            return true;
        } else {
            Log.d("mosq", "Requesting permissions");
            EasyPermissions.requestPermissions(this, "Need these permissions", request_code, permissions);
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String filename = "";
        String encodedImage = "";
        String selection = "image";
        // Request code 100 is the one the image click passes to startActivityForResult for the
        // camera; any other code only logs.
        switch (requestCode) {
            case 100:

                if (resultCode == RESULT_OK) {
                    try {
                        File imgfile;
                        // The file name, tag and selection are read back from SessionManager
                        // rather than from fields, so the path matches the one handed to the
                        // camera even if this instance's fields were lost while the camera app
                        // ran.
                        filename = prefs.getDecryptedString("mrfile_name");
                        Log.d("mosq", "filename" + filename);
                        tag = prefs.getDecryptedString("mrtag");
                        imgfile = getImageFile(tag + ".jpg");
                        selection = prefs.getDecryptedString("selection");
                        // Any exception while reading the file or building the parameters ends in
                        // a toast with its message, and nothing is uploaded.
                        Bitmap bmp = BitmapFactory.decodeFile(imgfile.getAbsolutePath());
                        encodedImage = AppUtils.bitmapToBase64(bmp);

                        Map<String, String> params = new LinkedHashMap<String, String>();
                        params.put("filename", filename);
                        params.put("filepath", imgfile.getAbsolutePath());
                        params.put("image", encodedImage);
                        params.put("username", prefs.getDecryptedString("Telmed_Username"));
                        params.put("uploadFileNew", "true");
                        // Without a network nothing is sent and imageName keeps its previous
                        // value, so on a first capture submit still reports that no image was
                        // captured.
                        if (AppUtils.isNetworkAvailable(this)) {
                            // The task uploads from its own fileName and filePath; selection
                            // decides in onPostExecute whether the reply updates the image
                            // preview.
                            UpdateActivity.UploadTask uploadTask = new UploadTask(filename, imgfile.getAbsolutePath(), 2, selection);
                            uploadTask.execute(params);
                        } else {
                            filename = "";
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        AppUtils.showToast(getApplicationContext(), ex.getMessage());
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

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor exists only from Lollipop onward, hence the version check before
        // colouring the status bar with colorPrimary.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        }

        setContentView(R.layout.activity_update);
        ButterKnife.bind(UpdateActivity.this);
        prefs = new SessionManager(UpdateActivity.this);
        complaint = (Complaint) getIntent().getSerializableExtra("data");

        TvComplaintID.setText(complaint.complaint_id);
        TvComplaintDate.setText(complaint.complaint_date);
        TvCat.setText(complaint.category);
        TvDistName.setText(complaint.district_name);
        TvMandal.setText(complaint.mandal_name);
        TvRural.setText(complaint.rural_urban);
        TvRemarks.setText(complaint.remarks);

        // The client is built and connected before the settings check below, which is issued
        // against it.
        GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(UpdateActivity.this);
        apiClientBuilder.addApi(LocationServices.API);
        apiClientBuilder.addConnectionCallbacks(this);
        apiClientBuilder.addOnConnectionFailedListener(this);
        mGoogleApiClient = apiClientBuilder.build();
        mGoogleApiClient.connect();
        // Asks for high-accuracy updates every 30 s, and at most every 5 s. ResolutionCallback
        // receives the result of checking the device settings against this request.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        ArrayList<LocationRequest> locationRequests = new ArrayList<>();
        locationRequests.add(locationRequest);

        // Check the location settings for the requests above
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(locationRequests).setAlwaysShow(true).build();
        LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, settingsRequest).setResultCallback(new ResolutionCallback(UpdateActivity.this));

        // The receiver is registered before the service starts, so no early "DATA" broadcast is
        // missed. If permissions are missing, the request is started and nothing here retries; the
        // user has to tap refresh after granting.
        if (checkPermissions(AppUtils.permissions, 111)) {
            Log.d("mosq", "permissions granted");
            filter = new IntentFilter();
            filter.addAction("DATA");
            registerReceiver(locationReceiver, filter);

            Intent i = new Intent(UpdateActivity.this, FusionBroadCast.class);
            startService(i);
            Log.d("mosq", "service start called");
        } else {
            AppUtils.showToast(getApplicationContext(), "Please Grant required app permissions!!");
        }


    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Receives positions from the location service. It keeps listening until one arrives with good
     * enough accuracy, then unregisters itself.
     */
    public BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // getAction() is taken as non-null; only the "DATA" action is handled, and anything
            // else is ignored.
            String action = intent.getAction().trim();
            if (action.equalsIgnoreCase("DATA")) {
                // Dismisses the progress dialog shown by the refresh click, whether or not this
                // position is accepted.
                AppUtils.dismissProgress();

                String Lat, Lon;
                Bundle extras = intent.getExtras();

                Lat = extras.getString("Lat");
                Lon = extras.getString("Lon");
                accuracy = extras.getString("Accuracy");
                Log.d("mosq", "lat........" + Lat + " : " + "lon........" + Lon);
                Log.d("mosq", "accuracy........" + accuracy);
                // Accuracy values of at most 500 are accepted. For example, "35.0" ends listening,
                // while "800" only shows a toast and leaves the receiver waiting for the next
                // broadcast.
                if (Double.parseDouble(accuracy) <= 500) {
                    // Once a position is accepted, the receiver unregisters itself and sends a
                    // broadcast with action "stop". The coordinates are kept only when both
                    // strings are non-empty.
                    unregisterReceiver(locationReceiver);
                    Intent i = new Intent();
                    i.setAction("stop");
                    sendBroadcast(i);
                    Log.e("Accuracy reached", accuracy);
                    if (Lat != null && !Lat.equalsIgnoreCase("") && Lon != null && !Lon.equalsIgnoreCase("")) {
                        // Arguments go longitude first, matching setLatLng's parameter order.
                        setLatLng(Lon, Lat);
                    }


                } else {

                    Toast.makeText(context, "Accuracy is high " + accuracy, Toast.LENGTH_SHORT).show();

                }
            }
        }
    };

    /**
     * Stores the accepted position as the raw strings received; they are parsed only at submit
     * time.
     */
    public final void setLatLng(String lon, String lat) {
        latitude = lat;
        longitude = lon;

    }

    /**
     * One handler serves three views and dispatches on the view id.
     */
    @OnClick({R.id.TvRefreshGPD, R.id.BtnSubmit, R.id.Img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.TvRefreshGPD:
                // Same registration and service start as in onCreate, plus a progress dialog that
                // the receiver dismisses on its next "DATA" broadcast.
                if (checkPermissions(AppUtils.permissions, 111)) {
                    Log.d("mosq", "permissions granted");
                    AppUtils.showProgress(UpdateActivity.this);
                    filter = new IntentFilter();
                    filter.addAction("DATA");
                    registerReceiver(locationReceiver, filter);

                    Intent i = new Intent(UpdateActivity.this, FusionBroadCast.class);
                    startService(i);
                    Log.d("mosq", "service start called");
                } else {
                    AppUtils.showToast(getApplicationContext(), "Please Grant required app permissions!!");
                }
                break;
            case R.id.Img:
                try {
                    // Free space is computed in whole MiB with integer division. For example,
                    // 2,000 free blocks of 4,096 bytes give 8,192,000 bytes, which truncates to 7
                    // MiB. That is below the 10 MiB floor, so the camera is not opened and the
                    // saved tag and file name are cleared.
                    StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
                    long lBlocks = fs.getAvailableBlocks();
                    long lBlockSize = fs.getBlockSize();
                    long remainingMemory = ((lBlocks * lBlockSize) / (1024 * 1024));
                    if (remainingMemory >= 10) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                            try {
                                // On Android N and later this StrictMode method is invoked by
                                // reflection; any failure is only printed and capture continues.
                                StrictMode.class
                                        .getMethod("disableDeathOnFileUriExposure")
                                        .invoke(null);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/" + "mosqnew");
                        // Create the storage directory if it does not exist
                        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
                            Log.d("mosq", "Dirs not made");
                        }

                        // A fresh 8-character tag names each capture. It is saved before the
                        // camera is launched because onActivityResult rebuilds the file path from
                        // it.
                        tag = AppUtils.randomString(8);
                        prefs.putEncryptedString("mrtag", tag);


                        File file = getImageFile(tag + ".jpg");
                        // The camera writes to this content URI. The authority string must match a
                        // FileProvider declared for the app, or getUriForFile throws and the catch
                        // shows its message.
                        Uri image_uri = FileProvider.getUriForFile(getApplicationContext(), "com.galsavio.mosquitocontrol.provider", file);
                        String filename = tag + ".jpg";

                        prefs.putEncryptedString("mrfile_name", filename);
                        prefs.putEncryptedString("selection", "image");

                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, image_uri);
                        // Request code 100 ties the result to the case handled in
                        // onActivityResult.
                        startActivityForResult(intent, 100);
                    } else {
                        prefs.putEncryptedString("mrtag", "");
                        prefs.putEncryptedString("mrfile_name", "");
                        AppUtils.showToast(getApplicationContext(), "Memory full kindly empty some space");

                    }
                } catch (Exception ex) {
                    AppUtils.showToast(getApplicationContext(), ex.getMessage());

                }
                break;
            case R.id.BtnSubmit:
                String msg = "";
                try {
                    String remarks = EtRemarks.getText().toString();
                    // Checks run in the order remarks, uploaded image, then GPS, and each failure
                    // shows its own message.
                    if (!remarks.isEmpty()) {
                        if (!imageName.isEmpty() && !imageName.equalsIgnoreCase("")) {
                            if (!latitude.isEmpty() && !latitude.equalsIgnoreCase("") && !longitude.isEmpty() && !longitude.equalsIgnoreCase("")) {
                                double userlat = Double.parseDouble(latitude);
                                double userlon = Double.parseDouble(longitude);

                                // Longitudes outside [-180, 180) are wrapped: 190 becomes ((10 %
                                // 360) + 360) % 360 - 180 = -170.
                                if (!(-180 <= userlon && userlon < 180)) {
                                    // wrap into range
                                    userlon = ((userlon - 180) % 360 + 360) % 360 - 180;
                                }
                                // Latitudes beyond ±90 are clamped, so 95 becomes 90.
                                if (Math.abs(userlat) > 90)
                                    userlat = Math.max(-90, Math.min(90, userlat));

                                // The complaint's coordinates are normalised the same way. A
                                // missing or non-numeric value throws, and the outer catch shows
                                // the exception message.
                                double complaintlat = Double.parseDouble(complaint.latitude);
                                double complaintlon = Double.parseDouble(complaint.longitude);
                                if (!(-180 <= complaintlon && complaintlon < 180)) {
                                    // wrap into range
                                    complaintlon = ((complaintlon - 180) % 360 + 360) % 360 - 180;
                                }
                                if (Math.abs(complaintlat) > 90)
                                    complaintlat = Math.max(-90, Math.min(90, complaintlat));

                                // Haversine distance using a mean earth radius of 6,371,009 m. For
                                // example, two points 0.01° apart in latitude on the same meridian
                                // give about 0.0001745 rad × 6,371,009 ≈ 1,112 m.
                                final double earthRadius = 6371009; // in m
                                userlat = Math.toRadians(userlat);
                                double dLon = Math.toRadians(userlon) - Math.toRadians(complaintlon);
                                complaintlat = Math.toRadians(complaintlat);
                                double sinHalfLat = Math.sin((userlat - complaintlat) * 0.5);
                                double sinHalfLon = Math.sin(dLon * 0.5);
                                // Haversine of the central angle between both points
                                double a =
                                        Math.cos(complaintlat) * (Math.cos(userlat) * (sinHalfLon * sinHalfLon))
                                                + sinHalfLat * sinHalfLat;

                                double distance = Math.asin(Math.sqrt(a)) * 2 * earthRadius;
                                Log.d("mosq", "user latlng: " + latitude + " : " + longitude);
                                Log.d("mosq", "complaint latlng: " + complaint.latitude + " : " + complaint.longitude);
                                Log.d("mosq", "distance: " + distance);

                                // Submits only within 3,000 m. The request carries the complaint
                                // id, the uploaded image name, the raw coordinate strings, the
                                // remarks, and the stored district code and username;
                                // UpdateSubmitCallback handles the reply.
                                if (distance < 3000.0) {
                                    Map<String, String> params = new LinkedHashMap<>();
                                    params.put("complaintStatus", "true");
                                    params.put("district", prefs.getDecryptedString("Telmed_DistCode"));
                                    params.put("complaint_id", complaint.complaint_id);
                                    params.put("image", imageName);
                                    params.put("latitude", latitude);
                                    params.put("longitude", longitude);
                                    params.put("username", prefs.getDecryptedString("Telmed_Username"));
                                    params.put("remarks", remarks);
                                    UpdateSubmitCallback submitCallback = new UpdateSubmitCallback(UpdateActivity.this, 1);
                                    ApiRequest.sendRequest(submitCallback, "https://vector.example:4041/mosquito_control/mobile_1.php?", params, UpdateActivity.this, "show");
                                } else {
                                    // The rejection message shows the unrounded distance in
                                    // metres.
                                    AppUtils.showToast(getApplicationContext(), "User is not in range\nCurrent Distance : " + distance + "(mtrs)");

                                }
                            } else {
                                msg = "please capture gps";
                                AppUtils.showToast(getApplicationContext(), msg);
                            }

                        } else {
                            msg = "Please capture image";
                            AppUtils.showToast(getApplicationContext(), msg);
                        }
                    } else {
                        EtRemarks.setError("Please enter Remarks");
                        EtRemarks.requestFocus();
                        AppUtils.showToast(getApplicationContext(), "Please enter Remarks");
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    AppUtils.showToast(getApplicationContext(), ex.getMessage());
                }

                break;

        }
    }

    /**
     * Builds a path in an "APP_TAG" folder under the app-specific Pictures directory and creates
     * the folder if needed. A failed mkdirs is only logged, and the File is still returned. The
     * same name gives the same path, which is how capture and upload find one file.
     */
    public File getImageFile(String fileName) {
        File externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File mediaStorageDir = new File(externalFilesDir, "APP_TAG");
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.d("APP_TAG", "failed to create directory");
        }

        File image = new File(mediaStorageDir.getPath() + File.separator + fileName);

        return image;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event (no repeats) finishes this screen and opens MainActivity.
        // The method returns false for every key without calling super.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            finish();
            startActivity(new Intent(UpdateActivity.this,MainActivity.class));
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Passes the receiver to FusionBroadCast.release before disconnecting the client that
        // onCreate connected.
        FusionBroadCast.release(this, locationReceiver);
        mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to EasyPermissions, with this activity as the target of its
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Posts one captured photo as multipart form data off the main thread and updates the image
     * preview on success. Progress is shown in onPreExecute and dismissed in onPostExecute.
     */
    public class UploadTask extends AsyncTask<Map<String, String>, Integer, String> {
        public String filePath = "";
        public String fileName = "";
        public String fileType = "";

        public UploadTask(String fileName, String filePath, int requestType, String selection) {
            this.fileName = fileName;
            this.filePath = filePath;
            this.fileType = selection;
        }

        @Override
        public String doInBackground(Map<String, String>... maps) {
            // If anything below throws, this placeholder is returned. Because it is not JSON,
            // onPostExecute reports the upload as failed.
            String response = "default response";
            Map<String, String> params = maps[0];

            try {
                // Headers carry the stored token and username plus this app's version name.
                String ver = UpdateActivity.this.getPackageManager().getPackageInfo(UpdateActivity.this.getPackageName(), 0).versionName;
                Map<String, String> header = new LinkedHashMap<>();
                String url = "https://vector.example:4041/mosquito_control/mobile_1.php?";
                header.put("Auth-Key", prefs.getDecryptedString("Telmed_Token"));
                header.put("username", prefs.getDecryptedString("Telmed_Username"));
                header.put("ver", ver);

                // The request is flagged with uploadFileNew=1 in the query string and again as a
                // form field.
                url += "uploadFileNew=1";

                MultipartRequest multipartRequest = new MultipartRequest(url, "POST");
                multipartRequest.setHeaders(header);
                multipartRequest.addFormField("filename", fileName);
                multipartRequest.addFormField("username", prefs.getDecryptedString("Telmed_Username"));
                multipartRequest.addFormField("uploadFileNew", "true");
                multipartRequest.addFilePart("file", fileName, new File(filePath));

                // A false result from execute becomes "app failed", which also fails the JSON
                // parse.
                boolean result = multipartRequest.execute();
                if (result) {
                    System.out.println("Status was updated");
                    response = multipartRequest.getResponse();
                } else {
                    response = "app failed";
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            String afterTrim = response.trim();
            // All whitespace is removed, not just trimmed. For example, ' {"result": "success"}\n'
            // becomes {"result":"success"}, and spaces inside values such as filepath are removed
            // as well.
            response = afterTrim.replaceAll("\\s", "");
            return response;
        }

        @Override
        public void onPostExecute(String response) {
            AppUtils.dismissProgress();
            Log.d("mosq", "HTTP Request Result: " + response);
            try {

                JSONObject jsonObject = new JSONObject(response);
                String result = jsonObject.getString("result");
                result = result.trim();
                // Only an exact "success" counts. Any other result leaves imageName unchanged,
                // with no toast, so submit keeps asking for an image.
                if (result.equals("success")) {
                    Log.d("mosq", "image/video upload is successfull");
                    AppUtils.showToast(getApplicationContext(), "image/video upload is successfull");
                    // For images, the preview border turns green and imageName is set to the file
                    // name that submit sends. Glide then loads the filepath returned by the
                    // server, showing a placeholder while it loads.
                    if (fileType.equalsIgnoreCase("image")) {
                        final String filepath = jsonObject.getString("filepath");
                        LL_Img.setBackground((getResources().getDrawable(R.drawable.rounded_green)));
                        imageName = fileName;
                        Glide.with(UpdateActivity.this).load(filepath).centerCrop().placeholder(R.mipmap.newloading).into(Img);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                AppUtils.showToast(getApplicationContext(), "image/video upload failed");
            }
        }

        @Override
        public void onPreExecute() {
            AppUtils.showProgress(UpdateActivity.this);
            super.onPreExecute();
        }

        @Override
        public void onProgressUpdate(Integer... values) {
        }
    }
}
