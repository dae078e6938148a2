package app.api;

import org.json.JSONObject;

/**
 * The answer of one request. The listeners raise each event under its first name, and each name
 * hands on to the next by default, so a screen overrides whichever name it uses.
 */
public abstract class ApiCallback {

    public abstract void onSuccess(JSONObject response);

    // The server answered with an error
    public void onError(JSONObject error) {
        onErrorResponse(error);
    }

    public void onErrorResponse(JSONObject error) {
        onFailure(error);
    }

    public void onFailure(JSONObject error) {
    }

    // The session has ended
    public void onLogout(String message) {
        onSessionExpired(message);
    }

    public void onSessionExpired(String message) {
        onResponse(message);
    }

    public void onResponse(String message) {
    }

    // Volley could not reach the server
    public void onNetworkError(String message) {
        onRequestFailed(message);
    }

    public void onRequestFailed(String message) {
        onFailure(message);
    }

    public void onFailure(String message) {
    }

    // The answer could not be read
    public void onException(String message) {
        onError(message);
    }

    public void onError(String message) {
    }

    public void onRawResponse(String response) {
    }
}
