/*
 * Button listener that only cancels the dialog, so the blender stays open with its edits as they
 * were. Cancelling also triggers any cancel listener set on the dialog.
 */
package blender.ui;

import android.content.DialogInterface;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Blender.PhotoBlender;

/**
 * "No" of the blender's leave dialog: closes the dialog and stays in the blender.
 */
public class CancelDialogListener implements DialogInterface.OnClickListener {
    public final PhotoBlender blender;

    public CancelDialogListener(PhotoBlender blender) {
        this.blender = blender;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
