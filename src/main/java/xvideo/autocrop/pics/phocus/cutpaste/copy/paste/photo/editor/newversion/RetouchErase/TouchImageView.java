/*
 * Keeps one matrix, imageMatrix, as the single record of how the bitmap sits in the view. setZoom
 * rebuilds it from a fit-to-view scale plus a zoom factor. Touch events change it in place: a
 * two-finger pinch scales and moves it relative to a copy taken at the second finger's down, and
 * one finger moves it only while pan is on. getCurrentZoom and getTransForm read its scale and
 * translation back. A size change re-runs setZoom with the stored values.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.RetouchErase;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that shows its bitmap through a matrix: fitted to the view and scaled by a zoom factor,
 * zoomed and moved with two fingers, and dragged with one finger only while pan is on. The current
 * scale and translation map view points to bitmap pixels.
 */
public class TouchImageView extends AppCompatImageView {
    public Matrix imageMatrix = new Matrix();
    public Matrix savedMatrix = new Matrix();
    /**
     * Scratch array that getValues fills; it is shared by the getters and not safe across threads.
     */
    public float[] values = new float[9];
    public boolean pan;
    /**
     * Stored by setZoom when fit is true, and reapplied on every size change.
     */
    public float fitZoom = 1.0f;
    public float focusX = 0.5f;
    public float focusY = 0.5f;
    public PointF lastPoint = new PointF();
    public PointF startMid = new PointF();
    public float startDistance;
    public boolean pinching;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public float getCurrentZoom() {
        imageMatrix.getValues(values);
        // The result includes the fit scale, not just the user's zoom. Example: a 500 px image
        // fitted to 1000 px at zoom 1.5 reads 3.0.
        return values[Matrix.MSCALE_X];
    }

    public PointF getTransForm() {
        imageMatrix.getValues(values);
        return new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    /**
     * Fits the image into the view, scales it by zoom about the point (focusX, focusY) given as
     * fractions of the view, and keeps these values for later size changes when fit is true.
     */
    public void setZoom(float zoom, float focusX, float focusY, boolean fit) {
        if (fit) {
            this.fitZoom = zoom;
            this.focusX = focusX;
            this.focusY = focusY;
        }
        Drawable drawable = getDrawable();
        // Without a drawable or a size there is nothing to fit. A call with fit true still stores
        // the values, and onSizeChanged applies them later.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        // Example: a 500 x 500 image in a 1000 x 2000 view gives min(2, 4) = 2. The image becomes
        // 1000 x 1000 and is then moved down by 500 to centre it.
        float scale = Math.min(getWidth() / width, getHeight() / height);
        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate((getWidth() - width * scale) / 2, (getHeight() - height * scale) / 2);
        // The zoom is applied last, about a point given as a fraction of the view. With focus 0.5
        // and 0.5, that point is the view centre.
        imageMatrix.postScale(zoom, zoom, getWidth() * focusX, getHeight() * focusY);
        setImageMatrix(imageMatrix);
    }

    public void setPan(boolean pan) {
        this.pan = pan;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // fit is false, so the stored zoom and focus are reapplied unchanged.
        setZoom(fitZoom, focusX, focusY, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                startMid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                // Each pinch frame starts again from this copy, so scale factors do not build up
                // from frame to frame.
                savedMatrix.set(imageMatrix);
                // Fingers 10 px or less apart start no pinch, since dividing by so small a
                // distance would make the scale jump.
                pinching = startDistance > 10f;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() > 1) {
                    float midX = (event.getX(0) + event.getX(1)) / 2;
                    float midY = (event.getY(0) + event.getY(1)) / 2;
                    float factor = distance(event) / startDistance;
                    imageMatrix.set(savedMatrix);
                    // The scale is taken about the starting midpoint. The translate then follows
                    // the midpoint as it moves, so the image moves with the two fingers.
                    imageMatrix.postScale(factor, factor, startMid.x, startMid.y);
                    imageMatrix.postTranslate(midX - startMid.x, midY - startMid.y);
                } else if (pan && event.getPointerCount() == 1) {
                    // Moves the image by the finger's change since the last event, then records
                    // the new point for the next move.
                    imageMatrix.postTranslate(event.getX() - lastPoint.x, event.getY() - lastPoint.y);
                    lastPoint.set(event.getX(), event.getY());
                }
                setImageMatrix(imageMatrix);
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                pinching = false;
                break;
        }
        // Always true, so the view receives every event of the gesture.
        return true;
    }

    public static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
