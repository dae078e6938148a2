package com.galsavio.mosquitocontrol;

import a.b.c.h;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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

import c.b.a.g;
import c.b.a.l.w.c.i;
import c.b.a.l.w.c.l;
import app.util.AppUtils;
import app.util.SessionManager;
import c.d.a.a.c.j.e_2;
import c.d.a.a.e.c.x;
import c.d.a.a.e.c.y;
import c.d.a.a.f.c_2;
import app.controllers.ResolutionCallback;
import app.network.MultipartRequest;

import com.galsavio.mosquitocontrol.Common.FusionBroadCast;
import com.google.android.gms.location.LocationRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class FridayActivity extends h implements e_2.b_2, e_2.c_2 {
    @BindView(R.id.Img)
    public ImageView Img;
    @BindView(R.id.LL_Img)
    public LinearLayout LL_Img;

    public IntentFilter filter;
    public String accuracy = "";
    public SessionManager session;
    public String imageName = "";

    public final String[] permissions = {Manifest.permission.INTERNET, Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction().trim();
            if (action.equalsIgnoreCase("DATA")) {
                AppUtils.dismissProgress();
                Bundle extras = intent.getExtras();
                String lat = extras.getString("Lat");
                String lon = extras.getString("Lon");
                accuracy= extras.getString("Accuracy");

                Log.d("mosq","lat........"+lat+" : "+"lon........"+lon);
                Log.d("mosq","accuracy........"+accuracy);

                if (Double.parseDouble(accuracy)<=50.0) {
                    unregisterReceiver(locationReceiver);
                    Intent intent2 = new Intent();
                    intent2.setAction("stop");
                    sendBroadcast(intent2);
                    Log.e("Accuracy reached", accuracy.toString());
                    if (!lat.equalsIgnoreCase(null) || !lat.equalsIgnoreCase("") || !lon.equalsIgnoreCase(null) || !lon.equalsIgnoreCase("")) {
                        saveLocation(lon,lat);
                        float acc = Float.parseFloat(accuracy);
                    }
                } else {
                    Toast.makeText(context, "Accuracy is high " + String.valueOf(accuracy), Toast.LENGTH_SHORT).show();
                }

            }

        }
    };

    public final void saveLocation( String accuracy, String location) {
    }

    public final void captureImage() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long bytesAvailable = (long) stat.getAvailableBlocks() * stat.getBlockSize();
            long megAvailable = bytesAvailable / (1024 * 1024);

            if (megAvailable >= 10) {

                if (Build.VERSION.SDK_INT >= 24) {
                    try {
                        Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                        m.invoke(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                File directory = new File(Environment.getExternalStorageDirectory() + "/mosqnew");
                if (!directory.exists()) {
                    if (directory.mkdirs()) {
                    } else {
                        Log.d("mosq", "Dirs not made");
                    }
                }

                imageName = AppUtils.randomString(5);
                session.putEncryptedString("mrtag", String.valueOf(imageName));
                File imagesFolder = new File(Environment.getExternalStorageDirectory() + "/mosqnew", imageName + ".jpg");

                String filename = imageName + ".jpg";
                session.putEncryptedString("mrfile_name", filename);
                session.putEncryptedString("selection", "image");

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri = Uri.fromFile(imagesFolder);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, 100);
            } else {
                session.putEncryptedString("mrtag", "");
                session.putEncryptedString("mrfile_name", "");
                AppUtils.showToast(getApplicationContext(), "Memory full kindly empty some space");
            }
        } catch (Exception e) {
            AppUtils.showToast(getApplicationContext(), e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 100:
                if (resultCode == -1) {
                    try {
                        String[] filename = {session.getDecryptedString("mrfile_name")};
                        Log.d("mosq", "filename" + filename[0]);

                        File folder = new File(Environment.getExternalStorageDirectory() + "/mosq/");
                        boolean var = false;
                        if (!folder.exists()) {
                            var = folder.mkdirs();
                            Log.d("mosq", (var ? "Successfully created the parent dir:" + folder.getName()
                                    : "Failed to create the parent dir:" + folder.getName()));
                        }

                        imageName = session.getDecryptedString("mrtag");
                        String selection = session.getDecryptedString("selection");


                        File imagesFolder = new File(Environment.getExternalStorageDirectory() + "/mosqnew/", imageName + ".jpg");

                        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                        String cachePath = getCacheDir().getPath() + File.separator + "images";
                        String parentPath = Environment.getExternalStorageDirectory() + "/mosq/";
                        String path = parentPath + File.separator + filename[0];
                        File parent = new File(path).getParentFile();
                        if (!parent.exists()) {
                            parent.mkdirs();
                        }

                        FileOutputStream fout = null;
                        try {
                            fout = new FileOutputStream(path);
                            c.d.a.b.a_2.d(imagesFolder, 640, 480).compress(format, 75, fout);
                        } finally {
                            if (fout != null) {
                                fout.flush();
                                fout.close();
                            }
                        }

                        File file = new File(path);
                        String filepath = Environment.getExternalStorageDirectory() + "/mosq/" + file.getName();

                        Map<String, String> uploadImageData = new LinkedHashMap<>();
                        uploadImageData.put("filename", file.getName());
                        uploadImageData.put("filepath", filepath);
                        uploadImageData.put("username", session.getDecryptedString("Telmed_Username"));
                        uploadImageData.put("uploadFileNew", "true");

                        if (AppUtils.isNetworkAvailable(FridayActivity.this)) {
                            new UploadTask(file.getName(), filepath, 2, selection).execute(uploadImageData);
                        } else {
                            filename[0] = "";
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
         session = new SessionManager(this);
        ButterKnife.bind(this);


        e_2.a_2 builder = new e_2.a_2(this);
        builder.a(c_2.c_4);
        c.d.a.a.b.a_2.e(this, "Listener must not be null");
        builder.l.add(this);

        c.d.a.a.b.a_2.e(this, "Listener must not be null");
        builder.m.add(this);
        e_2 client = builder.b();
        client.d();
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.i(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.h(30 * 1000);
        locationRequest.g(5 * 1000);
      List<LocationRequest> requestList = new ArrayList<>();
        requestList.add(locationRequest);
      x locationSettingsRequestBuilder = c_2.d;
        c.d.a.a.f.d_2 locationSettingsRequest = new c.d.a.a.f.d_2(requestList, true, false, null);
       client.e(new y(client, locationSettingsRequest)).e(new ResolutionCallback(this));

        boolean permissionResult = false;
        if (!c.d.a.b.a_2.k(this, permissions)) {
            Log.d("mosq", "Requesting permissions");
            c.d.a.b.a_2.D(this, "Need these permissions", 111, permissions);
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

    @Override
    public void f(c.d.a.a.c.a_2 connectionResult) {

    }

    @Override
    public void e(int i) {

    }

    @Override
    public void i(Bundle bundle) {

    }

    public class UploadTask extends AsyncTask<Map<String, String>, Integer, String> {

        public String fileName = "";
        public String filePath = "";
        public String mediaType = "";

        public UploadTask(String fileName, String filepath, int defaultVal, String media_type) {
            this.fileName = fileName;
            this.filePath = filepath;
            this.mediaType = media_type;
        }

        // can use UI thread here
        @Override
        public void onPreExecute() {
            AppUtils.showProgress(FridayActivity.this);
            super.onPreExecute();
        }

        // automatically done on worker thread (separate from UI thread)
        @Override
        public String doInBackground(final Map<String, String>... urls) {
            String strResponse = "default response";

            try {

                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                String version = pInfo.versionName;

                Map<String, String> uploadImageData = new LinkedHashMap<>();
                uploadImageData.put("Auth-Key", session.getDecryptedString("Telmed_Token"));
                uploadImageData.put("username", session.getDecryptedString("Telmed_Username"));
                uploadImageData.put("ver", version);
                String url = "http://uploads.example:4041/mosquito_control/mobile_1.php?" + "uploadFileNew=1";
                MultipartRequest multipartRequest = new MultipartRequest(url, "POST");
                multipartRequest.setHeaders(uploadImageData);

                multipartRequest.addField("filename", fileName);
                multipartRequest.addField("username", session.getDecryptedString("Telmed_Username"));
                multipartRequest.addField("uploadFileNew", "true");

                multipartRequest.addFile("file", fileName, new File(filePath));

                if (multipartRequest.isSuccessful()) {
                    System.out.println("Status was updated");

                    strResponse = multipartRequest.getResponse();

                } else {
                    strResponse = "app failed";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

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

                if (msg.trim().equals("success")) {
                    Log.d("mosq", "image/video upload is successfull");
                    AppUtils.showToast(getApplicationContext(),"image/video upload is successfull");
                    if(mediaType.equalsIgnoreCase("image")) {
                         String filepath = jsonObject.getString("filepath");

                        LL_Img.setBackground(getResources().getDrawable(R.drawable.rounded_green));
                        Objects.requireNonNull(FridayActivity.this, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                        c.b.a.h requestManager = c.b.a.b_2.b(FridayActivity.this).g.c(FridayActivity.this);
                        g requestBuilder = new g(requestManager.b, requestManager, Drawable.class, requestManager.c_4);
                        requestBuilder.G = filepath;
                        requestBuilder.J = true;
                        ((g) ((g) requestBuilder.o(l.c_4, new i())).h(R.mipmap.newloading)).u(Img);

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        c.d.a.b.a_2.y(requestCode, permissions, grantResults, this);
    }

    @OnClick({R.id.Img, R.id.TvRefreshGPD, R.id.BtnSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Img:
                captureImage();
                break;

        }
    }
}
