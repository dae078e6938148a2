/*
 * Logs the user out on the server and then ends the session on the device. The username is read,
 * decrypted, from the activity's preferences and sent with a logout flag. On a JSON success the
 * callback dismisses the dialog, clears the stored session, finishes MainActivity and opens
 * LoginActivity. Any other result is shown as a toast.
 */
package app.controllers;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.api.ApiRequest;
import app.api.ApiCallback;
import app.util.AppUtils;

import com.galsavio.mosquitocontrol.LoginActivity;
import com.galsavio.mosquitocontrol.MainActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Dialog dialog;

    public LogoutClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String _url="https://service.example:4041/mosquito_control/mobile_1.php?";
        Map<String,String> params=new LinkedHashMap<>();
        params.put("logout", "true");
        // Read at click time, so it reflects the session as it stands right then.
        params.put("username", activity.preferences.getDecryptedString("Telmed_Username"));

        if (AppUtils.isNetworkAvailable(activity)) {
            ApiCallback callback= new ApiCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        dialog.dismiss();
                        activity.preferences.clearSession();
                        activity.finish();
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        // optString gives an empty string when "result" is missing, so this log
                        // line never throws.
                        Log.d("mosq","response of messge :"+ response.optString("result"));
                    } catch (Exception e) {
                        AppUtils.showToast(activity.getApplicationContext(),e.toString());
                    }
                }

                @Override
                public void onResponse(String response) {
                    // A non-JSON reply is shown to the user as it was received.
                    AppUtils.showToast(activity.getApplicationContext(),response);
                }

                @Override
                public void onErrorResponse(JSONObject error) {
                    try {
                        AppUtils.showToast(activity.getApplicationContext(),error.getString("error"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String exception) {
                    AppUtils.showToast(activity.getApplicationContext(),exception);
                }

                @Override
                public void onException(String exception) {
                    AppUtils.showToast(activity.getApplicationContext(),exception);
                }
            };
            // Without a network nothing is sent and the session stays as it is.
            ApiRequest.sendRequest(callback,_url,params,activity,"show");
        }  else
            AppUtils.showToast(activity.getApplicationContext(),"Need internet connection");

    }
}
