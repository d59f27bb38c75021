/*
 * On a tap, Glide loads the tag's path or URL as a bitmap and, once it is ready, hands it to
 * PhotoBlender.showBitmap. The blender is found by casting the view's context, so the view must
 * have been inflated with the blender as its context.
 */
package blender.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Blender.PhotoBlender;

/**
 * Tap on a thumbnail of the blender's bottom strip: loads the image named by the thumbnail's tag (a
 * file path offline, the large image's URL online) and sets it as the background. The thumbnail was
 * inflated by the blender, so its context is the blender.
 */
public class FullImageClickListener implements View.OnClickListener {

    public FullImageClickListener() {
    }

    /** The offline rows pass their task; the tap needs nothing of it. */
    public FullImageClickListener(PhotoBlender.LoadImagesTask task) {
    }

    @Override
    public void onClick(View v) {
        final PhotoBlender blender = (PhotoBlender) v.getContext();
        // The tag must be a String. A CustomTarget built without size arguments asks Glide for the
        // image at its original size.
        Glide.with(blender).asBitmap().load((String) v.getTag()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                PhotoBlender.showBitmap(blender, resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
