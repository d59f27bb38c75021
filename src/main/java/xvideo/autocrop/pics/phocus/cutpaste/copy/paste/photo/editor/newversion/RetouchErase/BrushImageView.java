/*
 * Draws the brush cursor from public fields that the caller sets. setMODE stores the mode and
 * redraws. onDraw draws both circles only when the mode is 1 or 3, and otherwise leaves the view
 * blank.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.RetouchErase;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Brush cursor over the image: a circle of the brush radius drawn offset pixels above the finger
 * at (centerX, centerY), with a dot at the finger. It is shown only in the erase (1) and restore
 * (3) modes of CutCutActivity.
 */
public class BrushImageView extends View {
    public float centerX;
    public float centerY;
    /**
     * The offset puts the ring above the finger so the fingertip does not hide the area the brush
     * works on.
     */
    public float offset;
    public float radius;
    public int MODE;
    public Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3f);
        circlePaint.setColor(Color.RED);
        dotPaint.setColor(Color.RED);
    }

    /**
     * Only this setter invalidates. A caller that changes centerX, centerY, offset or radius must
     * invalidate the view itself to see the change.
     */
    public void setMODE(int mode) {
        this.MODE = mode;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (MODE == 1 || MODE == 3) {
            canvas.drawCircle(centerX, centerY - offset, radius, circlePaint);
            // A fixed 6 px dot marks the actual touch point.
            canvas.drawCircle(centerX, centerY, 6f, dotPaint);
        }
    }
}
