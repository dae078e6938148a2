/*
 * Click handler that closes the dialog it was built with. The activity argument is taken but never
 * stored.
 */
package app.controllers;

import android.app.Dialog;
import android.view.View;

import com.galsavio.mosquitocontrol.MainActivity;

public class DialogCloseClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCloseClickListener(MainActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Runs on every click on the view this listener is set on.
        dialog.dismiss();
    }
}
