package app.photo.sticker.adapters;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollage.PhotoEditors.ACT_PHOTO_FRAME_EDIT_PHOTO;

/**
 * Applies the chosen collage filter to the activity's frame view (the ImageView in its editor
 * area), where GpuFilterClickListener took sourceBitmap from.
 */
public class CollageBitmapCallback implements EffectAdapter.Listener {
    public final ACT_PHOTO_FRAME_EDIT_PHOTO activity;

    public CollageBitmapCallback(ACT_PHOTO_FRAME_EDIT_PHOTO activity) {
        this.activity = activity;
    }

    public final void applyCollageImages(GPUImageFilter collageItem) {

        try {
            // Other child types are skipped. A failure on one child is logged and the loop moves
            // on to the next.
            for (int i = 0; i < activity._relEditor.getChildCount(); i++) {


                try {
                    if (activity._relEditor.getChildAt(i) instanceof ImageView) {

                        // set the selected filter on a fresh engine and queue it on its renderer
                        activity.editorManager = new GPUImage(activity.getApplicationContext());
                        activity.editorManager.setFilter(collageItem);


                        // Each view is rendered from the shared static sourceBitmap, not from the
                        // image it already shows.
                        Bitmap collageBitmap = activity.editorManager.getBitmapWithFilterApplied(ACT_PHOTO_FRAME_EDIT_PHOTO.sourceBitmap);

                        ((ImageView) activity._relEditor.getChildAt(i)).setImageBitmap(collageBitmap);
                    }
                } catch (Exception e) {
                    Log.i("Photos to Collage", String.valueOf(e.getMessage()));
                }
            }

        } catch (Exception e) {
        }

    }
}
