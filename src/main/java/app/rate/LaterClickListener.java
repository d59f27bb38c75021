/*
 * Writes -1 as SP_KEY_LAST_ASK_TIME in the SP_RATE_LIBRARY preferences, then closes the rating
 * dialog.
 */
package app.rate;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

public class LaterClickListener implements View.OnClickListener {

    public final Activity activity;
    public final Dialog dialog;

    public LaterClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor prefsEditor = activity.getSharedPreferences("SP_RATE_LIBRARY", 0).edit();
        prefsEditor.putLong("SP_KEY_LAST_ASK_TIME", -1);
        // apply saves asynchronously, so closing the dialog straight after does not wait for the
        // disk write.
        prefsEditor.apply();
        dialog.dismiss();
    }
}
