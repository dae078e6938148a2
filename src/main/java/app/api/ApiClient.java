package app.api;

import com.android.volley.RequestQueue;

import android.content.Context;

import app.util.SessionManager;

import org.json.JSONObject;

// Holds the context and session of the latest request; each request's listeners hold its callback
public final class ApiClient {
    public static Context appContext;
    public static SessionManager sessionManager;
    public static RequestQueue queue;

    public static void onLoginSuccess(ApiCallback callback, JSONObject response) {
        callback.onSuccess(response);
    }
}
