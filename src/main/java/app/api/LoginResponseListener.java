/*
 * Handles the login reply and always dismisses the progress dialog first. On a success result it
 * stores the returned token encrypted in the session and hands off to ApiClient.onLoginSuccess.
 * Otherwise a logout error goes to onLogout and any other error goes to onError.
 */
package app.api;

import android.util.Log;

import com.android.volley.Response;

import app.util.AppUtils;

import org.json.JSONObject;

// Handles the token response of the api
public final class LoginResponseListener implements Response.Listener<JSONObject> {
    // The callback of the request this listener was made for
    public final ApiCallback callback;

    public LoginResponseListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject jObject) {
        // Dismiss Progressbar
        AppUtils.dismissProgress();
        // optString gives an empty string for a missing result, but the getString calls below
        // throw instead and end in onException.
        Log.d("mosq", "response : " + jObject.optString("result"));

        try {
            if (jObject.getString("result").equalsIgnoreCase("success")) {
                // Set the token to Session
                ApiClient.sessionManager.putEncryptedString("Telmed_Token", jObject.getString("token"));
                ApiClient.onLoginSuccess(callback, jObject);
            } else {
                String errorMsg = jObject.getString("error");
                if (errorMsg.equalsIgnoreCase("logout")) {
                    callback.onLogout("logout");
                } else callback.onError(jObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onException(e.getMessage());

        }
    }
}
