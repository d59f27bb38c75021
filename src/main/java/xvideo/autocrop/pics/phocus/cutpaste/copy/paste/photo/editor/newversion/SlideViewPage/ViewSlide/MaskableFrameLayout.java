/*
 * setMask keeps the drawable and builds a bitmap of it at the layout's size. Without a size yet, a
 * global layout listener builds it later. A size change rebuilds the bitmap from the kept
 * drawable. dispatchDraw draws the children into an offscreen layer and then draws the bitmap over
 * them with DST_IN, so only the masked children reach the canvas.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.SlideViewPage.ViewSlide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.sticker.mask.MaskLayoutListener;

/**
 * A FrameLayout whose children are drawn through a mask: each pixel keeps the children's colour
 * times the mask's alpha. The mask drawable is stretched over the whole layout; while the layout
 * has no size yet, MaskLayoutListener builds it after the first layout pass.
 */
public class MaskableFrameLayout extends FrameLayout {
    public Drawable maskSource;
    public Bitmap maskBitmap;
    public ViewTreeObserver viewTreeObserver;
    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public MaskableFrameLayout(Context context) {
        this(context, null);
    }

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_IN keeps what is already drawn, the children, scaled by the alpha of the mask drawn
        // on top. The mask's colour is ignored.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        setWillNotDraw(false);
    }

    public void setMask(Drawable drawable) {
        maskSource = drawable;
        if (getWidth() > 0 && getHeight() > 0) {
            applyMask(createMask(drawable));
        } else {
            viewTreeObserver = getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new MaskLayoutListener(this));
        }
    }

    /** The drawable drawn at the layout's size, or null without a drawable or a size. */
    public Bitmap createMask(Drawable drawable) {
        // A null drawable yields a null bitmap, which makes dispatchDraw draw the children
        // unmasked.
        if (drawable == null || getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(new Canvas(mask));
        return mask;
    }

    public void applyMask(Bitmap mask) {
        maskBitmap = mask;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (maskSource != null) {
            // Rebuilt at the new size, since the old bitmap still has the old dimensions.
            applyMask(createMask(maskSource));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (maskBitmap == null) {
            super.dispatchDraw(canvas);
            return;
        }
        // The offscreen layer limits DST_IN to the children's pixels. Without it, the mask would
        // also cut through whatever lies beneath this layout.
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        canvas.restoreToCount(save);
    }
}
