package app.controllers;

import android.content.Intent;

import app.api.ApiCallback;
import app.util.AppUtils;

import com.galsavio.mosquitocontrol.LoginActivity;
import com.galsavio.mosquitocontrol.MainActivity;
import com.galsavio.mosquitocontrol.UpdateActivity;

import org.json.JSONObject;

// Answer of complaintStatus: back to the complaints once the complaint is closed
public class UpdateSubmitCallback extends ApiCallback {

    public final UpdateActivity activity;
    public final int requestType;

    public UpdateSubmitCallback(UpdateActivity activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public void onSuccess(JSONObject response) {
        AppUtils.showToast(activity.getApplicationContext(), "Complaint updated successfully");
        activity.finish();
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    @Override
    public void onFailure(JSONObject error) {
        AppUtils.showToast(activity.getApplicationContext(), error.optString("error"));
    }

    @Override
    public void onSessionExpired(String message) {
        activity.prefs.clearSession();
        activity.finish();
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    public void onRequestFailed(String message) {
        AppUtils.showToast(activity.getApplicationContext(), message);
    }

    @Override
    public void onError(String message) {
        AppUtils.showToast(activity.getApplicationContext(), message);
    }
}
