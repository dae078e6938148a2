package app.api;

import com.android.volley.RequestQueue;

import android.content.Context;

import app.util.SessionManager;

import org.json.JSONObject;

// Holds the context, session and callback of the latest request; its listeners keep their own callback
public final class ApiClient {
    public static Context appContext;
    public static SessionManager sessionManager;
    public static ApiCallback callback;
    public static RequestQueue queue;

    public static void onLoginSuccess(ApiCallback callback, JSONObject response) {
        callback.onSuccess(response);
    }
}
