package app.photo.sticker.adapters;

import android.graphics.Bitmap;
import android.util.Log;

import c.a.a.a.a.a_2;
import c.a.a.a.a.s0;
import c.a.a.a.a.t0;
import c.a.a.a.a.u;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollage.PhotoEditors.ACT_PHOTO_FRAME_EDIT_PHOTO;

/**
 * Applies the chosen collage filter to every CollageImageView inside the activity's sticker
 * container.
 */
public class CollageBitmapCallback implements EffectAdapter.Listener {
    public final ACT_PHOTO_FRAME_EDIT_PHOTO activity;

    public CollageBitmapCallback(ACT_PHOTO_FRAME_EDIT_PHOTO activity) {
        this.activity = activity;
    }

    public final void applyCollageImages(u collageItem) {

        try {
            // Other child types are skipped. A failure on one child is logged and the loop moves
            // on to the next.
            for (int i = 0; i < activity.stickerContainer.getChildCount(); i++) {


                try {
                    if (activity.stickerContainer.getChildAt(i) instanceof CollageImageView) {

                        // set the selected filter on a fresh engine and queue it on its renderer
                        activity.editorManager = new a_2(activity.getApplicationContext());
                        a_2 editorManager = activity.editorManager;
                        editorManager.b = collageItem;
                        s0 renderer = editorManager.a;
                        renderer.d(new t0(renderer, collageItem));


                        // Each view is rendered from the shared static sourceBitmap, not from the
                        // image it already shows.
                        Bitmap collageBitmap = activity.editorManager.a(ACT_PHOTO_FRAME_EDIT_PHOTO.sourceBitmap);

                        ((CollageImageView) activity.stickerContainer.getChildAt(i)).setImage(collageBitmap);
                    }
                } catch (Exception e) {
                    Log.i("Photos to Collage", e.getMessage());
                }
            }

        } catch (Exception e) {
        }

    }
}
