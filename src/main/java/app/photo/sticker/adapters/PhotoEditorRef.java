package app.photo.sticker.adapters;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollage.PhotoEditors.ACT_PHOTO_FRAME_EDIT_PHOTO;

/**
 * Holds the editor activity as a StickerResourceAdapter listener and adds no methods of its own.
 */
public class PhotoEditorRef implements StickerResourceAdapter.OnStickerClickListener {
    public final ACT_PHOTO_FRAME_EDIT_PHOTO activity;

    public PhotoEditorRef(ACT_PHOTO_FRAME_EDIT_PHOTO activity) {
        this.activity = activity;
    }
}
