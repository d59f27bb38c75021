/*
 * Click listener that closes the square activity's public dialog field when it is showing, so
 * clicks on a hidden dialog do nothing. The field is read at click time, not captured at
 * construction.
 */
package app.interstitial.consent;

import android.view.View;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Square;

public class DismissProgressListener implements View.OnClickListener {
    public final Activity_Square activity;

    public DismissProgressListener(Activity_Square activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.dialog.isShowing()) {
            this.activity.dialog.dismiss();
        }
    }
}
