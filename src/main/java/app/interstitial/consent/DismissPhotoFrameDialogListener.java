/*
 * Click listener for the photo frame screen that keeps only the dialog passed in and dismisses it
 * whenever clicked.
 */
package app.interstitial.consent;

import android.app.Dialog;
import android.view.View;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Act_SelectPhotoFrame;

public class DismissPhotoFrameDialogListener implements View.OnClickListener {
    public final Dialog dialog;
    public DismissPhotoFrameDialogListener(Act_SelectPhotoFrame activity, Dialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
