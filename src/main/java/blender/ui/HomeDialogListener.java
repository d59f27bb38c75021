/*
 * Dismisses the dialog before finishing the blender, so the dialog's window is not left attached
 * to a finishing activity. finish then shows whichever activity is below the blender in the back
 * stack.
 */
package blender.ui;

import android.content.DialogInterface;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Blender.PhotoBlender;

/**
 * "Yes" of the blender's leave dialog (back or close): closes the blender and returns to the screen
 * that opened it.
 */
public class HomeDialogListener implements DialogInterface.OnClickListener {
    public final PhotoBlender blender;

    public HomeDialogListener(PhotoBlender blender) {
        this.blender = blender;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        blender.finish();
    }
}
