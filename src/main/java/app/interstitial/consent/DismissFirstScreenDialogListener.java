/*
 * Click listener for the first screen that keeps only the dialog it is given and dismisses that
 * dialog on every click.
 */
package app.interstitial.consent;

import android.app.Dialog;
import android.view.View;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Act_Firstscreen;

public class DismissFirstScreenDialogListener implements View.OnClickListener {
    public final Dialog dialog;
    public DismissFirstScreenDialogListener(Act_Firstscreen activity, Dialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
