/*
 * Draws a two-armed chevron whose arms rotate about the view center between -45 and 45 degrees,
 * and can blend the stroke between two colors. fraction picks the target angle, and updateState
 * either jumps to it or animates currentAngle there. Every angle change runs updatePath, which
 * rotates the measured end points and rebuilds the path that onDraw strokes. onMeasure must run
 * before the path has real geometry, since the end points start at (0, 0).
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class ExpandIconView extends View {
    private static final float COLLAPSED_ANGLE = -45.0f;
    private static final float EXPANDED_ANGLE = 45.0f;
    public ValueAnimator animator;
    public final boolean autoPadding;
    public final Point center = new Point();
    public int color = Color.BLACK;
    public final int endColor;
    public float fraction = 1.0f;
    public final Point leftPoint = new Point();
    /**
     * Holds degrees per millisecond: with the default duration of 150 it is 0.6, so a full 90
     * degree swing lasts 150 ms.
     */
    public final float msPerDegree;
    public final Paint paint;
    public final Path path = new Path();
    public int padding;
    public final Point rightPoint = new Point();
    public final Point rotatedLeft = new Point();
    public final Point rotatedRight = new Point();
    public final int startColor;
    public boolean animateColor = false;
    public float currentAngle = -45.0f;
    public float translateY = 0.0f;

    public ExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Attributes are read by position in R.styleable.ExpandIconView, so indices 0 to 6 must
        // follow that array's order.
        TypedArray obtainStyledAttributes = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ExpandIconView, 0, 0);
        try {
            boolean roundStroke = obtainStyledAttributes.getBoolean(0, false);
            this.animateColor = obtainStyledAttributes.getBoolean(1, false);
            // The -1 color defaults are opaque white as ARGB ints.
            this.color = obtainStyledAttributes.getColor(2, -1);
            this.startColor = obtainStyledAttributes.getColor(3, -1);
            this.endColor = obtainStyledAttributes.getColor(4, -1);
            long animationDuration = (long) obtainStyledAttributes.getInteger(5, 150);
            // A padding of -1 means none was given, which turns on autoPadding so that onMeasure
            // derives the padding from the width.
            this.padding = obtainStyledAttributes.getDimensionPixelSize(6, -1);
            this.autoPadding = this.padding == -1;
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setColor(this.color);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setDither(true);
            if (roundStroke) {
                this.paint.setStrokeJoin(Paint.Join.ROUND);
                this.paint.setStrokeCap(Paint.Cap.ROUND);
            }
            this.msPerDegree = 90.0f / ((float) animationDuration);
            // Starting at fraction 1 puts the icon at 45 degrees without animation.
            this.fraction = 1.0f;
            updateState(false);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    public final void updateState(boolean animate) {
        // Maps fraction 0, 0.5 and 1 to -45, 0 and 45 degrees.
        float fractionAngle = COLLAPSED_ANGLE + (this.fraction * 90.0f);
        if (animate) {
            ValueAnimator valueAnimator = this.animator;
            if (valueAnimator != null && valueAnimator.isRunning()) {
                this.animator.cancel();
            }
            // Starts from currentAngle rather than the previous target, so an interrupted
            // animation continues from wherever the arms are.
            ValueAnimator animator2 = ValueAnimator.ofFloat(new float[]{this.currentAngle, fractionAngle});
            animator2.addUpdateListener(new AngleAnimationListener());
            animator2.setInterpolator(new DecelerateInterpolator());
            // Duration scales with the distance: going from 45 to 0 degrees with the default 150
            // ms setting takes 45 / 0.6 = 75 ms.
            animator2.setDuration((long) (Math.abs(fractionAngle - this.currentAngle) / this.msPerDegree));
            animator2.start();
            this.animator = animator2;
            return;
        }
        ValueAnimator valueAnimator2 = this.animator;
        // A running animator is cancelled first, otherwise its next frame would overwrite the
        // angle set here.
        if (valueAnimator2 != null && valueAnimator2.isRunning()) {
            this.animator.cancel();
        }
        this.currentAngle = fractionAngle;
        if (this.animateColor) {
            updateColor(new ArgbEvaluator());
        }
        updatePath();
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (this.autoPadding) {
            // Example: a 120 px square view gets padding 20 and a drawing size of 80. That gives a
            // stroke width of 11, center (60, 60) and end points (20, 60) and (100, 60).
            this.padding = (int) (((float) w) * 0.16666667f);
        }
        int dw = w - (this.padding * 2);
        int dh = h - (this.padding * 2);
        int size = Math.min(dw, dh);
        this.paint.setStrokeWidth((int) (((float) size) * 0.1388889f));
        this.center.set(w / 2, h / 2);
        Point point = this.leftPoint;
        Point point2 = this.center;
        point.set(point2.x - (size / 2), point2.y);
        Point point3 = this.rightPoint;
        Point point4 = this.center;
        point3.set(point4.x + (size / 2), point4.y);
        updatePath();
    }

    /**
     * Rounds the fraction to a final state: 0 up to and including 0.5, otherwise 1.
     */
    private int getFinalStateByFraction() {
        return this.fraction <= 0.5f ? 0 : 1;
    }

    // Rotates point around the center by the given angle in degrees and stores the result in retPoint.
    public final void rotatePoint(Point point, double degrees, Point retPoint) {
        double degrees2 = Math.toRadians(degrees);
        // Standard 2D rotation of the offset from the center, truncated to int. Since screen y
        // grows downward, a positive angle turns the point clockwise on screen.
        int rx = (int) ((Math.cos(degrees2) * ((double) (point.x - this.center.x))) + ((double) this.center.x) - (Math.sin(degrees2) * ((double) (point.y - this.center.y))));
        int ry = (int) (((double) this.center.y) + (Math.sin(degrees2) * ((double) (point.x - this.center.x))) + (Math.cos(degrees2) * ((double) (point.y - this.center.y))));
        retPoint.set(rx, ry);
    }

    public final void updatePath() {
        this.path.reset();
        Point point = this.leftPoint;
        if (point != null && this.rightPoint != null) {
            // The arms turn in opposite directions so the chevron stays mirror-symmetric. In the
            // 120 px example at 45 degrees they land at (31, 88) and (88, 88), below the apex at
            // the center.
            rotatePoint(point, (double) (-this.currentAngle), this.rotatedLeft);
            rotatePoint(this.rightPoint, (double) this.currentAngle, this.rotatedRight);
            // Half the arm drop, using integer division: (60 - 88) / 2 = -14 lifts the shape 14 px
            // so it sits vertically centered. At -45 degrees the arms rise and the shift is +14,
            // and at 0 it is 0.
            this.translateY = (float) ((this.center.y - this.rotatedLeft.y) / 2);
            Path path2 = this.path;
            Point point2 = this.rotatedLeft;
            path2.moveTo((float) point2.x, (float) point2.y);
            Path path3 = this.path;
            Point point3 = this.center;
            path3.lineTo((float) point3.x, (float) point3.y);
            Path path4 = this.path;
            Point point4 = this.rotatedRight;
            path4.lineTo((float) point4.x, (float) point4.y);
        }
    }

    public final void updateColor(ArgbEvaluator evaluator) {
        // The blend factor maps -45 degrees to 0 (startColor) and 45 degrees to 1 (endColor).
        this.color = ((Integer) evaluator.evaluate((this.currentAngle + EXPANDED_ANGLE) / 90.0f, Integer.valueOf(this.startColor), Integer.valueOf(this.endColor))).intValue();
        this.paint.setColor(this.color);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Applies the vertical shift computed in updatePath before stroking.
        canvas.translate(0.0f, this.translateY);
        canvas.drawPath(this.path, this.paint);
    }

    public class AngleAnimationListener implements ValueAnimator.AnimatorUpdateListener {
        public final ArgbEvaluator evaluator = new ArgbEvaluator();

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // Each frame stores the animated angle and rebuilds the path, and the color too if
            // enabled. It then schedules a redraw for the next frame.
            ExpandIconView.this.currentAngle = ((Float) valueAnimator.getAnimatedValue()).floatValue();
            ExpandIconView.this.updatePath();
            if (ExpandIconView.this.animateColor) {
                ExpandIconView.this.updateColor(this.evaluator);
            }
            ExpandIconView.this.postInvalidateOnAnimation();
        }
    }
}
