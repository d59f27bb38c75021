package app.photo.sticker.adapters;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollage.PhotoEditors.ACT_PHOTO_FRAME_EDIT_PHOTO;

/**
 * Holds the editor activity as a FontAdapter listener and adds no methods of its own.
 */
public class PhotoFrameRef implements FontAdapter.OnFontClickListener {
    public final ACT_PHOTO_FRAME_EDIT_PHOTO activity;

    public PhotoFrameRef(ACT_PHOTO_FRAME_EDIT_PHOTO activity) {
        this.activity = activity;
    }
}
