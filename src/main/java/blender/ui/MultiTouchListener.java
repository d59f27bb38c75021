/*
 * The scale detector is created on the first touch and bound to that view, so each layer needs its
 * own listener. Every event goes to the detector first, and then the masked action decides whether
 * to drag. Selecting a layer writes into PhotoBlender's static fields and views: the selected
 * image, source bitmap, delete button, seek bars and tutorial hints. Those must all exist before
 * the first touch. Pinching changes scaleX and scaleY together, while dragging changes the
 * translation. The layer must be a ViewGroup whose children 0 and 1 are ImageViews, and child 0
 * must hold a BitmapDrawable.
 */
package blender.ui;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Blender.PhotoBlender;

/**
 * Touch listener of a blender layer (the RelativeLayout built by addBlendLayer, holding the plain
 * bitmap and above it the feathered one). A touch makes it the selected layer, on which the opacity
 * and edge seek bars and delete act; one finger drags it and two fingers scale it.
 */
public class MultiTouchListener implements View.OnTouchListener {
    /**
     * Pinch limits, as multiples of the layer's unscaled size.
     */
    public float minScale = 0.5f;
    public float maxScale = 10.0f;
    public float downX;
    public float downY;
    public boolean dragging;
    public ScaleGestureDetector scaleDetector;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(final View view, MotionEvent event) {
        if (scaleDetector == null) {
            scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Multiplies the current scale by this step's factor and clamps it. For
                    // example, at 9.5 with a factor of 1.2, the result of 11.4 is held at 10.
                    float scale = Math.max(minScale, Math.min(maxScale, view.getScaleX() * detector.getScaleFactor()));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    return true;
                }
            });
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                select((ViewGroup) view);
                // Raw (screen) coordinates, which the layer's own move and scale do not change.
                downX = event.getRawX() - view.getTranslationX();
                downY = event.getRawY() - view.getTranslationY();
                dragging = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger scales; the drag resumes only with the next first touch.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Because downX is the finger position minus the translation, the new
                    // translation is the starting translation plus the finger's travel. For
                    // example, a touch at rawX 300 on a translation of 50 gives downX 250; moving
                    // to 340 then sets the translation to 90.
                    view.setTranslationX(event.getRawX() - downX);
                    view.setTranslationY(event.getRawY() - downY);
                }
                break;
            default:
                break;
        }
        // Always consumes the event, so this layer gets the whole gesture and views beneath it get
        // none.
        return true;
    }

    /**
     * Makes the layer the selected one and sets the seek bars to its opacity and its edge radius,
     * which addBlendLayer keeps in the feathered view's content description.
     */
    public void select(ViewGroup layer) {
        // Child order matters: 0 holds the plain bitmap and 1 the feathered copy that the seek
        // bars act on.
        ImageView plainView = (ImageView) layer.getChildAt(0);
        ImageView featheredView = (ImageView) layer.getChildAt(1);
        PhotoBlender.selectedImage = featheredView;
        PhotoBlender.sourceBitmap = ((BitmapDrawable) plainView.getDrawable()).getBitmap();
        PhotoBlender.deleteButton.setVisibility(View.VISIBLE);
        // The opacity bar runs backwards. With a max of 255, alpha 255 gives progress 0 and alpha
        // 100 gives 155.
        PhotoBlender.opacitySeek.setProgress(PhotoBlender.opacitySeek.getMax() - featheredView.getImageAlpha());
        // The edge radius is capped at a third of the shorter side, so a 900x600 bitmap allows up
        // to 200. The max is set before the progress so the stored radius is not clipped by an
        // older, smaller max.
        PhotoBlender.blurSeek.setMax(Math.min(PhotoBlender.sourceBitmap.getWidth(), PhotoBlender.sourceBitmap.getHeight()) / 3);
        // The content description must hold a plain integer, or parseInt throws.
        PhotoBlender.blurSeek.setProgress(Integer.parseInt(featheredView.getContentDescription().toString()));
        // Tutorial stage 2 asked for a touch on the photo; the next step is a seek bar (stage 3).
        if (PhotoBlender.prefs.getInt("tut", 9) == 2) {
            PhotoBlender.onPhotoHintText.setVisibility(View.GONE);
            PhotoBlender.seekHintText.setVisibility(View.VISIBLE);
            SharedPreferences.Editor editor = PhotoBlender.prefs.edit();
            editor.putInt("tut", 3);
            // commit writes synchronously, so the new stage is saved before the next touch.
            editor.commit();
        }
    }
}
