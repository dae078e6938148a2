/*
 * Volley JSON request that attaches the app's session headers to every call. The headers are
 * rebuilt on each getHeaders call from the installed version name, the package name, and the
 * username and auth token read back decrypted from ApiClient's session manager. A token stored
 * after login is therefore picked up by later requests.
 */
package app.api;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// Reusable class for sending values to api with JsonObjects
public final class AuthJsonRequest extends JsonObjectRequest {
    public AuthJsonRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        // Stays empty if the package lookup fails, so the ver header is still sent, only blank.
        String version = "";
        try {
            PackageInfo pInfo = ApiClient.appContext.getPackageManager().getPackageInfo(ApiClient.appContext.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("ver", version);
        headers.put("username", ApiClient.sessionManager.getDecryptedString("Telmed_Username"));
        headers.put("Auth-Key", ApiClient.sessionManager.getDecryptedString("Telmed_Token"));
        headers.put("App-Id", ApiClient.appContext.getPackageName());
        headers.put("Content-Type", "application/json");
        return headers;
    }
}
