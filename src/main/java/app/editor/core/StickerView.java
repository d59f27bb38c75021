/*
 * A view that draws one bitmap through a Matrix and edits that matrix from touches. setBitmap
 * clears placement, and the first onDraw after layout centres the bitmap. onTouchEvent picks a
 * control on ACTION_DOWN by hit-testing the mapped corners, then applies a move or a combined
 * scale and rotation on ACTION_MOVE. mode and the last* fields carry the gesture between events,
 * while corners and the content rectangle are recomputed from the matrix each time.
 */
package app.editor.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * One sticker of the frame editor, drawn through its own matrix over the whole sticker layer.
 * While it is focusable (the editor's mark of the selected sticker) it shows its outline and four
 * controls on the corners of the bitmap: edit on the top left, the first control (delete) on the
 * top right, the second (mirror) on the bottom left and the third (scale and rotate) on the bottom
 * right. A drag inside the bitmap moves it.
 */
public class StickerView extends View {
    public Bitmap bitmap;
    /** Set by setBitmap; StickerTintAdapter recolours only active stickers. */
    public boolean active;
    public boolean edit;
    public String text = "";
    public Matrix matrix = new Matrix();
    public boolean placed;
    /**
     * Radius in pixels of each corner control, used both to draw it and to hit-test it.
     */
    public float controlRadius;
    /**
     * 0 is idle, 1 is dragging the bitmap, and 2 is scaling and rotating around the content
     * centre.
     */
    public int mode;
    public float lastX, lastY, lastDistance, lastAngle;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public StickerView(Context context, boolean edit) {
        super(context);
        this.edit = edit;
        // 14dp in pixels; at density 3 this is 42px.
        controlRadius = 14 * context.getResources().getDisplayMetrics().density;
    }

    public void setBitmap(Bitmap bitmap, boolean active) {
        this.bitmap = bitmap;
        this.active = active;
        // Clearing placed makes the next onDraw replace the whole matrix with a centring
        // translation, so any earlier move, scale, rotation or mirror is dropped.
        placed = false;
        setFocusable(true);
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
        invalidate();
    }

    /** The bitmap's corners on the view: top left, top right, bottom right, bottom left. */
    public float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public boolean isOnCorner(int corner, int x, int y) {
        float[] points = corners();
        // A corner is hit when the touch lies within controlRadius of it. With radius 42 and a
        // corner at (100, 100), a touch at (130, 125) is about 39px away and hits.
        return Math.hypot(x - points[2 * corner], y - points[2 * corner + 1]) <= controlRadius;
    }

    public boolean isOnEditControl(int x, int y) {
        return isOnCorner(0, x, y);
    }

    public boolean isOnFirstControl(int x, int y) {
        return isOnCorner(1, x, y);
    }

    /**
     * Index 2 is the bottom right corner in corners() order, and index 3 below is the bottom left.
     */
    public boolean isOnThirdControl(int x, int y) {
        return isOnCorner(2, x, y);
    }

    public boolean isOnSecondControl(int x, int y) {
        return isOnCorner(3, x, y);
    }

    public RectF getContentRect() {
        // These are the axis-aligned bounds of the mapped bitmap. Once the sticker is rotated they
        // are larger than the bitmap, but their centre is still the bitmap's centre, which mode 2
        // pivots on.
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // Centring waits for layout, because before it getWidth() is 0. Example: a 1080x1920 view
        // and a 400x300 bitmap give a translation of (340, 810).
        if (!placed && getWidth() > 0) {
            matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
            placed = true;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        if (isFocusable()) {
            float[] p = corners();
            Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
            line.setColor(edit ? Color.YELLOW : Color.WHITE);
            line.setStrokeWidth(2);
            for (int i = 0; i < 4; i++) {
                // The % 8 closes the outline: for i = 3 the edge runs from the bottom left corner
                // back to the top left one.
                canvas.drawLine(p[2 * i], p[2 * i + 1], p[(2 * i + 2) % 8], p[(2 * i + 3) % 8], line);
                canvas.drawCircle(p[2 * i], p[2 * i + 1], controlRadius, line);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets an unselected sticker pass the touch on to the views below it.
        if (bitmap == null || !isFocusable()) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Measured before this event changes the matrix, so each scale or rotate step pivots on
        // the centre left by the previous step.
        RectF content = getContentRect();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Controls are tested in this order. Where they overlap on a small sticker, delete
                // wins over mirror, mirror over scale, and any control over a plain drag. After
                // removal the method still invalidates and returns true.
                if (isOnFirstControl(x, y)) {
                    ((ViewGroup) getParent()).removeView(this);
                } else if (isOnSecondControl(x, y)) {
                    // preScale works in bitmap coordinates, so the mirror flips across the
                    // sticker's own vertical axis through its centre, even when the sticker is
                    // rotated.
                    matrix.preScale(-1, 1, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
                } else if (isOnThirdControl(x, y)) {
                    mode = 2;
                    lastDistance = (float) Math.hypot(x - content.centerX(), y - content.centerY());
                    lastAngle = (float) Math.toDegrees(Math.atan2(y - content.centerY(), x - content.centerX()));
                } else if (content.contains(x, y)) {
                    mode = 1;
                    lastX = x;
                    lastY = y;
                } else {
                    // Declining ACTION_DOWN outside the bitmap and every control means the rest of
                    // this gesture never reaches this view.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode == 2) {
                    float distance = (float) Math.hypot(x - content.centerX(), y - content.centerY());
                    float angle = (float) Math.toDegrees(Math.atan2(y - content.centerY(), x - content.centerX()));
                    // A zero distance is skipped to avoid dividing by zero. Example: 100px last
                    // time and 120px now scale by 1.2 about the centre.
                    if (lastDistance > 0 && distance > 0) {
                        matrix.postScale(distance / lastDistance, distance / lastDistance, content.centerX(), content.centerY());
                    }
                    // atan2 wraps at ±180°, so crossing that line yields a step such as -358°,
                    // which turns the sticker the same way as +2°.
                    matrix.postRotate(angle - lastAngle, content.centerX(), content.centerY());
                    lastDistance = distance;
                    lastAngle = angle;
                }
                break;
            default:
                // Any other action (up, cancel, a second finger) ends the gesture, so later moves
                // do nothing until a new ACTION_DOWN.
                mode = 0;
        }
        invalidate();
        return true;
    }
}
