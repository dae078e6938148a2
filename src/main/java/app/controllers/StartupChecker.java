package app.controllers;

import android.content.Intent;

import com.galsavio.mosquitocontrol.LoginActivity;
import com.galsavio.mosquitocontrol.MainActivity;
import com.galsavio.mosquitocontrol.SplashActivity;

// Opens the main screen for a stored session, else the login screen, and closes the splash
public class StartupChecker implements Runnable {

    public final SplashActivity activity;

    public StartupChecker(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean loggedIn = activity.sessionManager.prefs.getBoolean("IsLoggedIn", false);
        activity.startActivity(new Intent(activity, loggedIn ? MainActivity.class : LoginActivity.class));
        activity.finish();
    }
}
