/*
 * Draws a fading ring as a pulse for as long as its animator runs. start() creates a repeating
 * animator that writes its 0-to-1 value into pulseProgress and invalidates the view. onDraw reads
 * pulseProgress to set the ring's size and alpha. Detaching from the window cancels the animator.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.ImageDrawingView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A layout that, once started, draws a ring growing out of its centre and fading out, behind its
 * children, over and over, to draw the eye to the button it holds.
 */
public class PulsatorLayout extends RelativeLayout {
    public final Paint pulsePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ValueAnimator pulseAnimator;
    public float pulseProgress;

    public PulsatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; this turns it back on so that the ring gets drawn.
        setWillNotDraw(false);
        pulsePaint.setColor(Color.WHITE);
    }

    public void start() {
        pulseAnimator = ValueAnimator.ofFloat(0f, 1f);
        pulseAnimator.setDuration(1500);
        // The pulse repeats until cancel, which only onDetachedFromWindow calls here.
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pulseProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        pulseAnimator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        if (pulseAnimator != null) {
            // Stops an endless animator that would otherwise keep invalidating a view that is no
            // longer shown.
            pulseAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring fades as it grows: progress 0 gives alpha 160, 0.5 gives 80 and 1 gives 0.
        pulsePaint.setAlpha((int) (160 * (1f - pulseProgress)));
        // The radius runs from 0 to half the shorter side. onDraw runs before the children are
        // dispatched, so the ring stays beneath them.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f * pulseProgress, pulsePaint);
    }
}
