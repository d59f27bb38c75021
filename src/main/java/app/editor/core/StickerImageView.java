/*
 * An ImageView that carries a sticker-pick callback and shows a bitmap through setImage, which
 * only forwards to setImageBitmap. Moving, scaling and rotating come from outside, through
 * ImageTouchListener.
 */
package app.editor.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.widget.ImageView;

/**
 * The frame editor's photo layer. app.touch.ImageTouchListener moves, scales and rotates it.
 */
public class StickerImageView extends ImageView {
    /**
     * Null until an owner assigns it.
     */
    public StickerCallback callback;

    public StickerImageView(Context context) {
        super(context);
    }

    public void setImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    /**
     * Told the file of a sticker picked in the editor's sticker dialog.
     */
    public interface StickerCallback {
        void onStickerSelected(String path);
    }

    /**
     * Gesture listener handed to ImageTouchListener with the photo layer.
     */
    public class TouchHandler extends GestureDetector.SimpleOnGestureListener {
    }
}
