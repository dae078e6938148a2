package app.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

import app.util.AppUtils;
import app.util.SessionManager;

import java.util.Map;

import org.json.JSONObject;

// Sends the parameters as a JSON object to the api, with progress shown when progress is "show"
public final class ApiRequest {

    public static void sendRequest(ApiCallback callback, String url, Map<String, String> params, Context context, String progress) {
        Context appContext = context.getApplicationContext();
        // One queue for the application
        if (ApiClient.queue == null || ApiClient.appContext != appContext) {
            ApiClient.queue = Volley.newRequestQueue(appContext);
        }
        ApiClient.appContext = appContext;
        ApiClient.sessionManager = new SessionManager(context);
        if (progress.equalsIgnoreCase("show")) {
            AppUtils.showProgress(context);
        }
        ApiClient.queue.add(new AuthJsonRequest(Request.Method.POST, url, new JSONObject(params),
                new LoginResponseListener(callback), new ErrorResponseListener(callback)));
    }
}
