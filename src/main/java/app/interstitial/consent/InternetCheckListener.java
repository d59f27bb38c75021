/*
 * Retry handler for the square screen's no-internet state. When a validated network is present, it
 * hides the no-internet layout inside the activity's dialog and starts a new sticker load task;
 * otherwise it shows a long toast.
 */
package app.interstitial.consent;

import android.view.View;
import android.widget.Toast;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Square;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class InternetCheckListener implements View.OnClickListener {
    public final Activity_Square activity;

    public InternetCheckListener(Activity_Square activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AutoCutApp.isNetworkAvailable(activity.getApplicationContext())) {
            // The view is looked up in the activity's dialog, not the activity layout, so that
            // dialog must contain rel_nointernet.
            activity.dialog.findViewById(R.id.rel_nointernet).setVisibility(View.GONE);
            // StickerLoadTask is an inner class, so it has to be created through the activity
            // instance.
            activity.new StickerLoadTask().execute(new String[0]);
        } else {
            Toast.makeText(activity, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }
}
