/*
 * AsyncTask that shows MainActivity's progress bar, waits 1.5 seconds on a background thread, and
 * then hides the bar.
 */
package app.controllers;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.galsavio.mosquitocontrol.MainActivity;

public class ProgressTask extends AsyncTask<Void,Void,Void> {

    public final MainActivity activity;

    public ProgressTask(MainActivity activity) {
        super();
        this.activity=activity;
    }

    @Override
    public void onPreExecute() {
        // onPreExecute runs on the main thread before the background work starts, so the view can
        // be changed here.
        activity.progress_bar.setVisibility(View.VISIBLE);
    }

    @Override
    public Void doInBackground(Void... voids) {
        try
        {
            // Waits 1500 milliseconds. If the wait is interrupted, it ends early and the bar is
            // hidden sooner.
            Thread.sleep(1500);
        }
        catch(InterruptedException e){
            Log.e("MainActivity",e.getMessage());
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid){
        // onPostExecute runs back on the main thread after doInBackground returns.
        activity.progress_bar.setVisibility(View.GONE);
    }
}
