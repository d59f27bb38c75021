/*
 * Rate button handler. It sets SP_KEY_RATE_APP to false and SP_KEY_LAST_ASK_TIME to -1 in the
 * SP_RATE_LIBRARY preferences. It then compares the chosen star count with the threshold, and
 * either opens the app's store page or shows the given message. The dialog closes in every case.
 */
package app.rate;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public class RateNowListener implements View.OnClickListener {

    public final Activity activity;
    public final int threshold;
    public final String message;
    public final Dialog dialog;

    public RateNowListener(Activity activity, int threshold, String message, Dialog dialog) {
        this.activity = activity;
        this.threshold = threshold;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // Mode 0 keeps the file private to the app. The two edits use separate editors on the same
        // file.
        SharedPreferences.Editor prefsEditor1 = activity.getSharedPreferences("SP_RATE_LIBRARY", 0).edit();
        prefsEditor1.putBoolean("SP_KEY_RATE_APP", false);
        prefsEditor1.apply();

        SharedPreferences.Editor prefsEditor = activity.getSharedPreferences("SP_RATE_LIBRARY", 0).edit();
        prefsEditor.putLong("SP_KEY_LAST_ASK_TIME", -1);
        prefsEditor.apply();

        // check rating is eligible to go on play store
        int threshold = this.threshold >= 1 && this.threshold <= 5 ? this.threshold : 1;

        // Thresholds outside 1 to 5 count as 1, so a threshold of 0 or 7 lets any rating of 1 or
        // more through. With a threshold of 4, a rating of 3 shows the message instead.
        if (RatingState.rate >= threshold) {
            // The market scheme is handled by the store app. When no app can handle it, the catch
            // shows a toast instead of letting the exception escape.
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName()); // for launch google play app
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                activity.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, " unable to find google play app", Toast.LENGTH_LONG).show();
            }
        }else{
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
        // Runs for both outcomes.
        dialog.dismiss();
    }
}
