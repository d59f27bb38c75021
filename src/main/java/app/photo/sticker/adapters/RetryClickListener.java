/*
 * Retry button for the sticker dialog's no-internet state. With a network, the no-internet panel
 * is hidden and the sticker list is loaded again; without one, only a toast is shown and the panel
 * stays.
 */
package app.photo.sticker.adapters;

import android.view.View;
import android.widget.Toast;

import app.interstitial.consent.AutoCutApp;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollage.PhotoEditors.ACT_PHOTO_FRAME_EDIT_PHOTO;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class RetryClickListener implements View.OnClickListener {
    public final ACT_PHOTO_FRAME_EDIT_PHOTO activity;

    public RetryClickListener(ACT_PHOTO_FRAME_EDIT_PHOTO activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AutoCutApp.isNetworkAvailable(activity.getApplicationContext())) {
            activity.stickerDialog.findViewById(R.id.rel_nointernet).setVisibility(View.GONE);
            // LoadStickersTask is an inner class of the activity, so it is created through the
            // activity instance and run with an empty argument array.
            activity.new LoadStickersTask().execute(new String[0]);
        } else {
            Toast.makeText(activity, "Please check your internet connection.",
                    Toast.LENGTH_LONG).show();
        }
    }
}
