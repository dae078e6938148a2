package app.controllers;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.VbdcAdapter;
import app.api.ApiCallback;
import app.model.UserDetails;

import com.galsavio.mosquitocontrol.LoginActivity;
import com.galsavio.mosquitocontrol.VBDC;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Shows the VBDC tickets of the answer, or the no-data view with the reason
public class VbdcFetchCallback extends ApiCallback {

    public final VBDC activity;
    public final String requestType;

    public VbdcFetchCallback(VBDC activity, String requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONArray data = response.getJSONArray("data");
            activity.tickets.clear();
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                UserDetails ticket = new UserDetails();
                ticket.name = item.getString("name");
                ticket.mobile = item.getString("mobile");
                ticket.username = item.getString("username");
                ticket.districtName = item.getString("district_name");
                ticket.mandalName = item.getString("mandal_name");
                activity.tickets.add(ticket);
            }
            if (activity.tickets.isEmpty()) {
                showNoData("Records are empty");
            } else {
                activity.LLNOData.setVisibility(View.GONE);
                activity.Rv_VBDCTickets.setVisibility(View.VISIBLE);
                activity.adapter = new VbdcAdapter(activity.tickets);
                activity.Rv_VBDCTickets.setLayoutManager(new LinearLayoutManager(activity));
                activity.Rv_VBDCTickets.setAdapter(activity.adapter);
            }
        } catch (JSONException e) {
            showNoData(e.getMessage());
        }
    }

    @Override
    public void onFailure(JSONObject error) {
        showNoData(error.optString("error"));
    }

    @Override
    public void onSessionExpired(String message) {
        activity.prefs.clearSession();
        activity.finish();
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    public void onRequestFailed(String message) {
        showNoData(message);
    }

    @Override
    public void onError(String message) {
        showNoData(message);
    }

    public void showNoData(String message) {
        activity.TvNoDATA.setText(message);
        activity.LLNOData.setVisibility(View.VISIBLE);
        activity.Rv_VBDCTickets.setVisibility(View.GONE);
    }
}
