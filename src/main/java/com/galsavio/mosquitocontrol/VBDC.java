/*
 * Shows the ticket list screen for the signed-in user. On creation it sends a request flagged
 * getVBDCTickets with the stored username and hands the reply to VbdcFetchCallback. The back key
 * returns to MainActivity.
 */
package com.galsavio.mosquitocontrol;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.controllers.VbdcFetchCallback;
import app.adapters.VbdcAdapter;
import app.api.ApiRequest;
import app.model.UserDetails;
import app.util.AppUtils;
import app.util.SessionManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class VBDC extends AppCompatActivity {
    @BindView(R.id.Rv_VBDCTickets)
    public RecyclerView Rv_VBDCTickets;
    @BindView(R.id.TvNoDATA)
    public TextView TvNoDATA;
    @BindView(R.id.LL_NOData)
    public LinearLayout LLNOData;
    public ArrayList<UserDetails> tickets = new ArrayList<>();
    public VbdcAdapter adapter;
    public SessionManager prefs;
    public String statusText = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vbdc);
        // The layout must be set before binding, since the bound fields are looked up in it.
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        prefs = new SessionManager(VBDC.this);
        ButterKnife.bind(VBDC.this);
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("getVBDCTickets", "true");
        params.put("username", prefs.getDecryptedString("Telmed_Username"));
        // The request is sent only when a network is available; otherwise a toast is shown and no
        // request is made.
        if (AppUtils.isNetworkAvailable(VBDC.this)) {
            // VbdcFetchCallback receives this activity and the string "1", and
            // ApiRequest.sendRequest is passed "show" along with the parameters.
            VbdcFetchCallback vbdcFetchCallback = new VbdcFetchCallback(VBDC.this, "1");
            ApiRequest.sendRequest(vbdcFetchCallback, "https://vector.example:4041/mosquito_control/mobile_1.php?", params, VBDC.this, "show");
        } else
            AppUtils.showToast(getApplicationContext(), "Need internet connection");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event (no repeats) closes this screen and opens MainActivity;
        // false is returned for every key.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            finish();
            startActivity(new Intent(VBDC.this, MainActivity.class));

        }
        return false;
    }
}
