/*
 * Click listener that closes a given dialog; of its two constructor arguments only the dialog is
 * kept, and each click calls dismiss on it.
 */
package app.interstitial.consent;

import android.app.Dialog;
import android.view.View;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Act_DripartMain;

public class DismissDialogListener implements View.OnClickListener {
    public final Dialog dialog;
    public DismissDialogListener(Act_DripartMain activity, Dialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
