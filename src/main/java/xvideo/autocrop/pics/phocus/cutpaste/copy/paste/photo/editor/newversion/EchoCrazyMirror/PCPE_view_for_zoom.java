/*
 * Pans and zooms all its children as one picture, driven by touch. onTouchEvent builds zoomMatrix
 * from savedMatrix, the matrix at the start of the gesture, plus the current drag or scale, and
 * keeps inverseMatrix as its inverse. dispatchTouchEvent maps incoming touches through that
 * inverse so children receive content coordinates. dispatchDraw clamps the scale and translation,
 * writes them back into both matrices, and draws the children through them. A one-finger drag
 * pans, a second finger pinches to zoom about the midpoint, and a quick second tap near the first
 * starts a one-finger zoom driven by vertical movement.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.EchoCrazyMirror;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

@SuppressLint({"ClickableViewAccessibility"})
public class PCPE_view_for_zoom extends ViewGroup {

    private static final byte MODE_NONE = 0;
    private static final byte MODE_PAN = 1;
    private static final byte MODE_ZOOM = 2;
    // Set only by the constructor that takes a preview size; the attribute constructor leaves both
    // at 0.
    public float viewHeight;
    public float viewWidth;
    public PointF zoomCenter;
    // Down time of the previous single tap; it is reset to 0 once a double tap is used or a drag
    // passes 20dp, so only two quick taps close together count as a double tap.
    public long lastTapTime = 0;
    public float[] pointerCoords = null;
    // Scratch arrays reused for every event, so no array is allocated per touch.
    public float[] lastTouchPoint = new float[2];
    public float[] lastMappedPoint = new float[2];
    public Matrix zoomMatrix;
    public Matrix inverseMatrix;
    public byte touchMode;
    public PointF touchDownPoint;
    // Snapshot of zoomMatrix at the start of a gesture; each MOVE rebuilds from it so that changes
    // from earlier events do not add up.
    public Matrix savedMatrix;
    // Finger spacing when the second finger went down; the pinch factor is the current spacing
    // divided by this. It starts at 1 so the division has a value before any pinch.
    public float pinchSpacing;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children are drawn through zoomMatrix, so the touch is mapped back through the inverse
        // into their coordinates; e.g. at scale 2 with no translation, a touch at (200,100)
        // reaches the children at (100,50).
        lastTouchPoint[0] = ev.getX();
        lastTouchPoint[1] = ev.getY();
        inverseMatrix.mapPoints(lastTouchPoint);
        ev.setLocation(lastTouchPoint[0], lastTouchPoint[1]);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event arrives already mapped into content coordinates by dispatchTouchEvent, so
        // mapping it through zoomMatrix restores screen coordinates and keeps the gesture math in
        // screen space while the matrix changes.
        lastMappedPoint[0] = event.getX();
        lastMappedPoint[1] = event.getY();
        zoomMatrix.mapPoints(lastMappedPoint);
        event.setLocation(lastMappedPoint[0], lastMappedPoint[1]);
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: // 0
                savedMatrix.set(zoomMatrix);
                touchMode = MODE_PAN;
                pointerCoords = null;
                // a second tap shortly after the first starts a one-finger zoom
                if (event.getDownTime() - lastTapTime < 300) {
                    float density =  getResources().getDisplayMetrics().density;
                    float maxDist = Math.max(Math.abs(touchDownPoint.x - event.getX()), Math
                            .abs(touchDownPoint.y - event.getY()));
                    // The second tap must land within 40dp of the first on both axes, e.g. 120 px
                    // on a density-3 screen.
                    if (maxDist < 40 * density) {
                        savedMatrix.set(zoomMatrix);
                        zoomCenter.set(event.getX(), event.getY());
                        touchMode = MODE_ZOOM;
                        pointerCoords = new float[4];
                        // The array holds x0, x1, y0, y1; for one finger both entries of each pair
                        // are the same point.
                        pointerCoords[0] = pointerCoords[1] = event.getX();
                        pointerCoords[2] = pointerCoords[3] = event.getY();
                    }
                    // Cleared so that a third tap does not chain into another double tap.
                    lastTapTime = 0;
                } else {
                    lastTapTime = event.getDownTime();
                }
                // Recorded after the double-tap check, because that check compares against the
                // previous tap's point.
                touchDownPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pinchSpacing = pointerSpacing(event);
                // This threshold is 10 raw pixels, while MOVE checks 10dp; below it the gesture
                // keeps the mode set on DOWN, which is panning.
                if (pinchSpacing > 10) {
                    savedMatrix.set(zoomMatrix);
                    zoomCenter.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    touchMode = MODE_ZOOM;
                }
                pointerCoords = new float[4];
                pointerCoords[0] = event.getX(0);
                pointerCoords[1] = event.getX(1);
                pointerCoords[2] = event.getY(0);
                pointerCoords[3] = event.getY(1);
                break;
            case MotionEvent.ACTION_POINTER_UP: // 6
                // Lifting any one finger ends the gesture; the remaining finger does nothing until
                // a new DOWN, since MOVE ignores MODE_NONE.
                touchMode = MODE_NONE;
                pointerCoords = null;
                break;
            case MotionEvent.ACTION_MOVE:  // 2
                float density = getResources().getDisplayMetrics().density;
                if (touchMode == MODE_PAN) {
                    zoomMatrix.set(savedMatrix);
                    // The translation is the whole offset from the down point applied to the saved
                    // matrix, not a step from the last move.
                    zoomMatrix.postTranslate(event.getX() - touchDownPoint.x, event.getY() - touchDownPoint.y);
                    zoomMatrix.invert(inverseMatrix);
                    float maxDist = Math.max(Math.abs(touchDownPoint.x - event.getX()), Math
                            .abs(touchDownPoint.y - event.getY()));
                    // A drag farther than 20dp cancels the pending double tap.
                    if (maxDist > 20 * density) {
                        lastTapTime = 0;
                    }
                } else if (touchMode == MODE_ZOOM) {
                    float factor;
                    if (event.getPointerCount() > 1) {
                        float pinchDist = pointerSpacing(event);
                        // When the fingers are closer than 10dp this move leaves the matrix
                        // unchanged, so a very small spacing cannot produce an extreme factor.
                        if (pinchDist > 10 * density) {
                            zoomMatrix.set(savedMatrix);
                            // E.g. fingers 200 px apart at the start and 300 px now give a factor
                            // of 1.5 about the midpoint.
                            factor = pinchDist / pinchSpacing;
                        } else {
                            invalidate();
                            return true;
                        }
                    } else {
                        zoomMatrix.set(savedMatrix);
                        // One-finger zoom scales by current y over the y of the down point; e.g.
                        // down at 400 and now at 600 gives 1.5, and moving up shrinks the picture.
                        factor = event.getY() / touchDownPoint.y;
                    }
                    zoomMatrix.postScale(factor, factor, zoomCenter.x, zoomCenter.y);
                    zoomMatrix.invert(inverseMatrix);
                }
                break;
        }
        // Each event redraws and is consumed, so this view keeps getting the rest of the gesture.
        invalidate();
        return true;
    }

    public PCPE_view_for_zoom(Context context, int previewWidth, int previewHeight) {
        super(context);
        zoomCenter = new PointF();
        zoomMatrix = new Matrix();
        inverseMatrix = new Matrix();
        touchMode = MODE_NONE;
        pinchSpacing = 1.0f;
        savedMatrix = new Matrix();
        touchDownPoint = new PointF();
        init();
        this.viewWidth = previewWidth;
        this.viewHeight = previewHeight;
        System.out.println("$$$$$$  D_width " + viewWidth + " $$$ D_height " + viewHeight);
    }

    public PCPE_view_for_zoom(Context context, AttributeSet attrs) {
        super(context, attrs);
        zoomCenter = new PointF();
        zoomMatrix = new Matrix();
        inverseMatrix = new Matrix();
        touchMode = MODE_NONE;
        pinchSpacing = 1.0f;
        savedMatrix = new Matrix();
        touchDownPoint = new PointF();
        init();
    }

    public final void init() {
    }

    // Straight-line distance between the first two pointers; only called while at least two
    // pointers are down.
    public final float pointerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt.getVisibility() != View.INVISIBLE) {
                childAt.layout(left, top, childAt.getMeasuredWidth() + left, childAt.getMeasuredHeight() + top);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This view takes its own size from the parent's specs through the default measure, then
        // each child that is not INVISIBLE is measured against the same specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt.getVisibility() != View.INVISIBLE) {
                measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Translation is clamped first, using the scale before it is clamped: it may go no further
        // left or up than half the scaled canvas size, and no further right or down than the view
        // size minus 300 scaled px. E.g. with a 1080-wide canvas and view at scale 1, x stays
        // between -540 and 780.
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        canvas.save();
        float width = canvas.getWidth() * values[Matrix.MSCALE_X] * 0.5f;
        float height = canvas.getHeight() * values[Matrix.MSCALE_Y] * 0.5f;
        System.out.println("$$$$ values[Matrix.MTRANS_X] " + values[Matrix.MTRANS_X] + " values[Matrix.MTRANS_Y] " + values[Matrix.MTRANS_Y]);
        if (values[Matrix.MTRANS_X] < (-width)) {
            values[Matrix.MTRANS_X] = -width;
        }
        if (values[Matrix.MTRANS_Y] < (-height)) {
            values[Matrix.MTRANS_Y] = -height;
        }
        if (values[Matrix.MTRANS_X] > getWidth() - (values[Matrix.MSCALE_X] * 300.0f)) {
            values[Matrix.MTRANS_X] = getWidth() - (values[Matrix.MSCALE_X] * 300.0f);
        }
        if (values[Matrix.MTRANS_Y] > getHeight() - (values[Matrix.MSCALE_Y] * 300.0f)) {
            values[Matrix.MTRANS_Y] = getHeight() - (values[Matrix.MSCALE_X] * 300.0f);
        }
        // Scale is then limited to the range 0.2 to 2.5 on each axis.
        if (values[Matrix.MSCALE_X] < 0.2f) {
            values[Matrix.MSCALE_X] = 0.2f;
        }
        if (values[Matrix.MSCALE_X] > 2.5f) {
            values[Matrix.MSCALE_X] = 2.5f;
        }
        if (values[Matrix.MSCALE_Y] < 0.2f) {
            values[Matrix.MSCALE_Y] = 0.2f;
        }
        if (values[Matrix.MSCALE_Y] > 2.5f) {
            values[Matrix.MSCALE_Y] = 2.5f;
        }
        System.out.println("$$$$ values[Matrix.MTRANS_X] " + values[Matrix.MTRANS_X] + " values[Matrix.MTRANS_Y] " + values[Matrix.MTRANS_Y]);
        // The clamped values go back into the matrices, so touches map to what is drawn.
        zoomMatrix.setValues(values);
        zoomMatrix.invert(inverseMatrix);
        // Translating before scaling matches the matrix, so a content point p is drawn at p*scale
        // + translation.
        canvas.translate(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
        canvas.scale(values[Matrix.MSCALE_X], values[Matrix.MSCALE_Y]);
        super.dispatchDraw(canvas);
        canvas.restore();
        canvas.save();
    }
}
