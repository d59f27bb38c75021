/*
 * Draws a filled, anti-aliased circle in the paint colour, centred in the drawable's bounds. The
 * radius is half the smaller side of the bounds and is recomputed on each bounds change, so it is
 * 0 until bounds are first set. Alpha and colour filter are passed straight to the paint.
 */
package app.photo.sticker.adapters;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CircleDrawable extends Drawable {
    /**
     * Anti-aliasing smooths the circle's edge.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept in step with the bounds by onBoundsChange rather than computed in draw.
     */
    public int radius = 0;

    public CircleDrawable(int color) {
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, paint);
    }

    @Override
    public int getOpacity() {
        // Translucent, since the corners outside the circle stay transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Integer division: bounds of 101 by 60 give min 60, so radius 30; a 101 by 101 square
        // gives 50.
        radius = Math.min(bounds.width(), bounds.height()) / 2;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }
}
