/*
 * Click handler that closes the editor activity's sticker dialog. The isShowing check makes a
 * click on an already closed dialog do nothing.
 */
package app.photo.sticker.adapters;

import android.view.View;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollage.PhotoEditors.ACT_PHOTO_FRAME_EDIT_PHOTO;

public class DialogDismissListener implements View.OnClickListener {
    public final ACT_PHOTO_FRAME_EDIT_PHOTO activity;

    public DialogDismissListener(ACT_PHOTO_FRAME_EDIT_PHOTO activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.stickerDialog.isShowing()) {
            activity.stickerDialog.dismiss();
        }
    }
}
