/*
 * Keeps one crop rectangle in bitmap pixels and converts it to screen coordinates only when
 * drawing or reading touches. The conversion uses a fit-centre scale and offsets recomputed from
 * the current view and bitmap sizes. A touch is mapped back into bitmap pixels. A down picks a
 * corner (modes 2 to 5) or the inside of the rectangle (mode 1). Moves then either shift the
 * rectangle within the bitmap or resize it against the opposite corner. Setting a bitmap, the
 * ratio flag or, while the flag is on, a new ratio resets the rectangle, which discards the user's
 * adjustments.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.AdmodoArtDev;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted to the view with a crop rectangle over it. The rectangle is moved by
 * dragging inside it and resized by dragging a corner; with a fixed aspect ratio it keeps that
 * ratio. The rectangle is kept in bitmap pixels, so getActualCropRect needs no layout.
 */
public class CropImageView extends View {
    public Bitmap bitmap;
    /** Crop rectangle in bitmap pixels. */
    public final RectF cropRect = new RectF();
    /**
     * The ratio applies only while this is on and both parts are positive; otherwise cropping is
     * free.
     */
    public boolean fixedAspectRatio = false;
    public int aspectRatioX = 1;
    public int aspectRatioY = 1;
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Paint shadePaint = new Paint();
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 0 none, 1 move, 2..5 the corner being dragged (left-top, right-top, left-bottom, right-bottom). */
    public int touchMode = 0;
    /**
     * The last touch in bitmap pixels, so move deltas are in bitmap pixels too.
     */
    public float lastX;
    public float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(Color.argb(160, 0, 0, 0));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Reset comes before invalidate so the first draw shows a rectangle sized for the new
        // bitmap.
        resetCropRect();
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixed) {
        this.fixedAspectRatio = fixed;
        resetCropRect();
        invalidate();
    }

    public void setAspectRatio(int x, int y) {
        this.aspectRatioX = x;
        this.aspectRatioY = y;
        // While cropping is free, the ratio is only stored; it takes effect at the next reset.
        if (fixedAspectRatio) {
            resetCropRect();
            invalidate();
        }
    }

    /** The crop rectangle in the pixels of the bitmap that was set. */
    public RectF getActualCropRect() {
        // Returns a copy, so callers cannot move the live rectangle.
        return new RectF(cropRect);
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        int left = Math.round(cropRect.left);
        int top = Math.round(cropRect.top);
        // Rounding can push the far edge past the bitmap, so the width is cut to what remains
        // after left and kept at least 1. For example, left 100.5 and width 899.5 in a 1000-wide
        // bitmap round to 101 and 900, and the width is cut to 899.
        int width = Math.max(1, Math.min(bitmap.getWidth() - left, Math.round(cropRect.width())));
        int height = Math.max(1, Math.min(bitmap.getHeight() - top, Math.round(cropRect.height())));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /** The whole bitmap, or with a fixed ratio the largest centred rectangle of that ratio. */
    public void resetCropRect() {
        if (bitmap == null) {
            cropRect.setEmpty();
            return;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // Trims whichever side is too long for the ratio. For example, a 4000x3000 bitmap at 1:1
        // has 4/3 > 1, so the width becomes 3000, centred at left 500.
        if (fixedAspectRatio && aspectRatioX > 0 && aspectRatioY > 0) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        float left = (bitmap.getWidth() - width) / 2f;
        float top = (bitmap.getHeight() - height) / 2f;
        cropRect.set(left, top, left + width, top + height);
    }

    public float scale() {
        // The fit-centre factor is the smaller axis ratio, so the whole bitmap fits; a 2000x1000
        // bitmap in a 1000x1000 view gives 0.5. A bitmap must be set.
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    public float offsetX() {
        return (getWidth() - bitmap.getWidth() * scale()) / 2f;
    }

    public float offsetY() {
        // Centres the scaled bitmap: in that example offsetX is 0 and offsetY is (1000 - 500) / 2
        // = 250.
        return (getHeight() - bitmap.getHeight() * scale()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn without a live bitmap, or before layout has given the view a size.
        if (bitmap == null || bitmap.isRecycled() || getWidth() == 0 || getHeight() == 0) return;
        float scale = scale();
        float ox = offsetX();
        float oy = offsetY();
        RectF image = new RectF(ox, oy, ox + bitmap.getWidth() * scale, oy + bitmap.getHeight() * scale);
        canvas.drawBitmap(bitmap, null, image, bitmapPaint);
        RectF crop = new RectF(ox + cropRect.left * scale, oy + cropRect.top * scale, ox + cropRect.right * scale, oy + cropRect.bottom * scale);
        // Four shade bands cover the image outside the crop. Full-width bands go above and below
        // it, and the left and right bands span only the crop's height, so no area is shaded
        // twice.
        canvas.drawRect(image.left, image.top, image.right, crop.top, shadePaint);
        canvas.drawRect(image.left, crop.bottom, image.right, image.bottom, shadePaint);
        canvas.drawRect(image.left, crop.top, crop.left, crop.bottom, shadePaint);
        canvas.drawRect(crop.right, crop.top, image.right, crop.bottom, shadePaint);
        // The border is drawn last so it sits on top of the shade.
        canvas.drawRect(crop, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch pass to the views behind.
        if (bitmap == null || getWidth() == 0) return false;
        float scale = scale();
        // Reverses the draw mapping: subtract the offset and divide by the scale. Touches in the
        // letterbox map to points outside the bitmap.
        float x = (event.getX() - offsetX()) / scale;
        float y = (event.getY() - offsetY()) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The corner hit radius is 24dp on screen, converted to bitmap pixels; at density
                // 2 and scale 0.5 it is 96 px.
                touchMode = cornerAt(x, y, 24 * getResources().getDisplayMetrics().density / scale);
                // Corners take priority over the inside. A down anywhere else returns false, so
                // the view gets no further events of that gesture.
                if (touchMode == 0 && cropRect.contains(x, y)) touchMode = 1;
                lastX = x;
                lastY = y;
                return touchMode != 0;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    // Clamps the step so the rectangle stays inside the bitmap; with left at 20, a
                    // step of -50 becomes -20.
                    float dx = Math.max(-cropRect.left, Math.min(bitmap.getWidth() - cropRect.right, x - lastX));
                    float dy = Math.max(-cropRect.top, Math.min(bitmap.getHeight() - cropRect.bottom, y - lastY));
                    cropRect.offset(dx, dy);
                } else if (touchMode > 1) {
                    dragCorner(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                // Up, cancel and any other action end the drag.
                touchMode = 0;
                return true;
        }
    }

    /**
     * Corners are tested in a fixed order, so when the rectangle is small enough for the hit areas
     * to overlap, left-top wins. Returns 0 unless both axes are within the radius.
     */
    public int cornerAt(float x, float y, float radius) {
        boolean left = Math.abs(x - cropRect.left) <= radius;
        boolean right = Math.abs(x - cropRect.right) <= radius;
        boolean top = Math.abs(y - cropRect.top) <= radius;
        boolean bottom = Math.abs(y - cropRect.bottom) <= radius;
        if (left && top) return 2;
        if (right && top) return 3;
        if (left && bottom) return 4;
        if (right && bottom) return 5;
        return 0;
    }

    /** Moves the dragged corner to (x, y) inside the bitmap; the opposite corner stays put. */
    public void dragCorner(float x, float y) {
        // The minimum side is a tenth of the bitmap's shorter side, so 100 px for a 1500x1000
        // bitmap.
        float min = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f;
        boolean leftSide = touchMode == 2 || touchMode == 4;
        boolean topSide = touchMode == 2 || touchMode == 3;
        float anchorX = leftSide ? cropRect.right : cropRect.left;
        float anchorY = topSide ? cropRect.bottom : cropRect.top;
        // The room from the fixed corner to the bitmap edge in the drag direction; the dragged
        // side cannot go past it.
        float maxWidth = leftSide ? anchorX : bitmap.getWidth() - anchorX;
        float maxHeight = topSide ? anchorY : bitmap.getHeight() - anchorY;
        // The size is the distance from the fixed corner, so dragging past that corner does not
        // flip the rectangle; the size just clamps at the minimum.
        float width = Math.max(min, Math.min(maxWidth, Math.abs(x - anchorX)));
        float height = Math.max(min, Math.min(maxHeight, Math.abs(y - anchorY)));
        if (fixedAspectRatio && aspectRatioX > 0 && aspectRatioY > 0) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            // With a ratio, the width decides and the height follows. If the height then exceeds
            // the room, it is capped and the width recomputed; for example, ratio 2, width 800 and
            // maxHeight 300 give height 400, capped to 300, so width 600.
            height = width / ratio;
            if (height > maxHeight) {
                height = maxHeight;
                width = height * ratio;
            }
        }
        // Left and top are measured back from the fixed corner, which is why that corner stays in
        // place.
        float left = leftSide ? anchorX - width : anchorX;
        float top = topSide ? anchorY - height : anchorY;
        cropRect.set(left, top, left + width, top + height);
    }
}
