package app.api;

import com.android.volley.RequestQueue;

import android.content.Context;

import app.util.SessionManager;

import org.json.JSONObject;

// Holds what the listeners of the latest request read: its context, session and callback
public final class ApiClient {
    public static Context appContext;
    public static SessionManager sessionManager;
    public static ApiCallback callback;
    public static RequestQueue queue;

    public static void onLoginSuccess(JSONObject response) {
        callback.onSuccess(response);
    }
}
