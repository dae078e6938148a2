/*
 * Shows a full-screen splash layout with a primary-colour status bar, then after three seconds
 * hands control to a StartupChecker built with this activity. The back key pressed during the wait
 * closes the screen.
 */
package com.galsavio.mosquitocontrol;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import app.controllers.StartupChecker;
import app.util.SessionManager;

public class SplashActivity extends AppCompatActivity {

    public SessionManager sessionManager;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // full screen, without a translucent status bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        }
        setContentView(R.layout.activity_splash);
        // Assigned before the delayed post, so it is already set when the checker runs.
        this.sessionManager = new SessionManager(this);
        // The Handler binds to the looper of the thread running onCreate, the main thread, so the
        // checker runs there 3000 ms later.
        new Handler().postDelayed(new StartupChecker(this), 3000L);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back key closes the splash screen
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            // Returns false whether or not the key was back, and super.onKeyDown is never called.
            return false;
        }
        return false;
    }
}
