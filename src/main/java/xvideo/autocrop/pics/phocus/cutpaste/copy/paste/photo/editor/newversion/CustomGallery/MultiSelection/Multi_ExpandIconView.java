/*
 * Draws a two-armed chevron whose arm angle runs from -45 to 45 degrees, set by a fraction from 0
 * to 1, and can blend between two colors as it turns. updateState either sets the angle at once or
 * animates from the current angle to the target at a constant angular speed. Both paths, and each
 * animation frame, rebuild the path from the shared angle and the base points computed in
 * onMeasure. onDraw then strokes that path, shifted vertically by offsetY. Attributes set stroke
 * rounding, color blending, the colors, the full-sweep duration and the padding.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.MultiSelection;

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

public class Multi_ExpandIconView extends View {
    public ValueAnimator animator;
    /**
     * Current arm rotation in degrees. At 45 both arms slope down from the center, at -45 both
     * slope up, and at 0 they lie flat.
     */
    public float angle = -45.0f;
    public final Point center;
    public boolean colorEnabled = false;
    public int color;
    public final Paint paint;
    public final Path path;

    public float offsetY = 0.0f;
    public final float animationSpeed;
    public final int startColor;
    public final int endColor;
    public float fraction = 1;
    public final Point leftPoint;
    public final Point rightPoint;
    public final Point leftArm;
    public final Point rightArm;
    /**
     * Inset in pixels on each side. A value of -1 from the attributes means it is recomputed as
     * one sixth of the measured width.
     */
    public int padding;
    public final boolean paddingAuto;

    
    public Multi_ExpandIconView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.color = Color.BLACK;
        this.leftPoint = new Point();
        this.rightPoint = new Point();
        this.center = new Point();
        this.leftArm = new Point();
        this.rightArm = new Point();
        this.path = new Path();
        TypedArray obtainStyledAttributes = getContext().getTheme().obtainStyledAttributes(attributeSet, R.styleable.ExpandIconView, 0, 0);
        try {
            boolean allowRound = obtainStyledAttributes.getBoolean(0, false);
            this.colorEnabled = obtainStyledAttributes.getBoolean(1, false);
            this.color = obtainStyledAttributes.getColor(2, Color.BLACK);
            this.startColor = obtainStyledAttributes.getColor(3, Color.BLACK);
            this.endColor = obtainStyledAttributes.getColor(4, Color.BLACK);
            long duration = (long) obtainStyledAttributes.getInteger(5, 150);
            this.padding = obtainStyledAttributes.getDimensionPixelSize(6, -1);
            this.paddingAuto = this.padding == -1;
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setColor(this.color);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setDither(true);
            if (allowRound) {
                this.paint.setStrokeJoin(Paint.Join.ROUND);
                this.paint.setStrokeCap(Paint.Cap.ROUND);
            }
            // Degrees per millisecond. With the default 150 ms this is 0.6, so a full 90-degree
            // sweep takes 150 ms and a 45-degree one takes 75 ms.
            this.animationSpeed = 90.0f / ((float) duration);
            this.fraction = 1;
            // A fraction of 1 gives an initial angle of 45. The base points are still at the
            // origin here, so the path stays degenerate until onMeasure runs.
            updateState(false);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    public final void updateState(boolean animate) {
        // Maps fraction 0..1 linearly onto -45..45 degrees; for example, 0.5 gives 0.
        float finalStateByFraction = this.fraction * 90.0f + -45.0f;
        if (animate) {
            ValueAnimator valueAnimator = this.animator;
            if (valueAnimator != null && valueAnimator.isRunning()) {
                this.animator.cancel();
            }
            // Starts from the current angle, which may be mid-animation, so reversing partway
            // continues from where the arms are.
            ValueAnimator ofFloat = ValueAnimator.ofFloat(this.angle, finalStateByFraction);
            this.animator = ofFloat;
            ofFloat.addUpdateListener(new AnimationUpdater());
            this.animator.setInterpolator(new DecelerateInterpolator());
            // Duration scales with the remaining sweep: going from 45 to -45 at 0.6 degrees per ms
            // gives 150 ms.
            this.animator.setDuration((long) (Math.abs(finalStateByFraction - this.angle) / this.animationSpeed));
            this.animator.start();
            return;
        }
        ValueAnimator valueAnimator2 = this.animator;
        if (valueAnimator2 != null && valueAnimator2.isRunning()) {
            this.animator.cancel();
        }
        this.angle = finalStateByFraction;
        if (this.colorEnabled) {
            updateColor(new ArgbEvaluator());
        }
        updatePath();
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        if (this.paddingAuto) {
            this.padding = (int) (((float) measuredWidth) * 0.16666667f);
        }
        int pad = this.padding;
        // The arm span is the smaller of the padded height and the padded width, so the chevron
        // fits a non-square view.
        int size = measuredHeight - (pad * 2);
        int availableWidth = measuredWidth - (pad * 2);
        if (size >= availableWidth) {
            size = availableWidth;
        }
        // The stroke is 5/36 of the span, truncated. For example, a 60 by 60 view with auto
        // padding 10 has a span of 40 and a stroke of 5.
        float strokeWidth = (int) (((float) size) * 0.1388889f);
        this.paint.setStrokeWidth(strokeWidth);
        this.center.set(measuredWidth / 2, measuredHeight / 2);
        // The unrotated arm ends sit half a span left and right of the center. updatePath rotates
        // copies of them each time.
        this.leftPoint.set(this.center.x - size / 2, this.center.y);
        this.rightPoint.set(this.center.x + size / 2, this.center.y);
        updatePath();
    }

    private int getFinalStateByFraction() {
        if (this.fraction <= 0.5f) {
            return 0;
        }
        return 1;
    }

    /** Rotates {@code point} around the center by {@code degrees} and stores it in {@code result}. */
    public final void rotatePoint(Point point, double degrees, Point result) {
        double radians = Math.toRadians(degrees);
        // Standard 2D rotation about the center. Because y points down, a positive angle turns
        // clockwise on screen.
        result.set((int) ((((double) (point.x - this.center.x)) * Math.cos(radians)) + ((double) this.center.x) - (((double) (point.y - this.center.y)) * Math.sin(radians))),
                (int) ((((double) (point.x - this.center.x)) * Math.sin(radians)) + ((double) this.center.y) + (((double) (point.y - this.center.y)) * Math.cos(radians))));
    }

    public final void updatePath() {
        this.path.reset();
        if (this.leftPoint != null && this.rightPoint != null) {
            // Opposite angles mirror the two arms about the vertical line through the center,
            // which keeps the chevron symmetric.
            rotatePoint(this.leftPoint, (double) (-this.angle), this.leftArm);
            rotatePoint(this.rightPoint, (double) this.angle, this.rightArm);
            // Half the arm tip's height relative to the center, using integer division. onDraw
            // shifts by this amount so the chevron sits vertically centered; for example, tips 14
            // px below the center give -7.
            this.offsetY = (float) ((this.center.y - this.leftArm.y) / 2);
            this.path.moveTo((float) this.leftArm.x, (float) this.leftArm.y);
            this.path.lineTo((float) this.center.x, (float) this.center.y);
            this.path.lineTo((float) this.rightArm.x, (float) this.rightArm.y);
        }
    }

    public final void updateColor(ArgbEvaluator argbEvaluator) {
        // Angle -45 yields startColor and 45 yields endColor, with ARGB interpolation in between.
        this.color = ((Integer) argbEvaluator.evaluate((this.angle + 45.0f) / 90.0f, Integer.valueOf(this.startColor), Integer.valueOf(this.endColor))).intValue();
        this.paint.setColor(this.color);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(0.0f, this.offsetY);
        canvas.drawPath(this.path, this.paint);
    }

    public class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
        public final ArgbEvaluator evaluator = new ArgbEvaluator();

        AnimationUpdater() {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // Each frame writes the shared angle, so a later updateState call, animated or not,
            // starts from this value.
            Multi_ExpandIconView.this.angle = ((Float) valueAnimator.getAnimatedValue()).floatValue();
            Multi_ExpandIconView.this.updatePath();
            if (Multi_ExpandIconView.this.colorEnabled) {
                Multi_ExpandIconView.this.updateColor(this.evaluator);
            }
            Multi_ExpandIconView.this.postInvalidateOnAnimation();
        }
    }
}
