package app.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.util.AppUtils;

// Simple, reusable class for parsing error response
public final class ErrorResponseListener implements Response.ErrorListener {
    // The callback of the request this listener was made for
    public final ApiCallback callback;

    public ErrorResponseListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.dismissProgress();
        // Progress is closed first, and the Volley message can be null for some errors.
        callback.onNetworkError(error.getMessage());
    }
}
