/*
 * Shows one sticker bitmap that the user can drag, pinch, flip or delete, and can rotate and
 * resize from a corner handle. The whole transform lives in matrix. setBitmap starts it centred at
 * a mid-range scale, onTouchEvent appends translate, scale and rotate steps, and onDraw maps the
 * bitmap's four corners through it to draw the frame and place the handle rectangles. Hit tests
 * read those rectangles, so they match the last drawn frame. The host is told of each operation
 * through OperationListener.
 */
package app.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.interstitial.consent.AutoCutApp;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

@SuppressLint("ClickableViewAccessibility") public class StickerView2 extends AppCompatImageView
{
    /**
     * onDelete fires on a tap on the delete handle and onEdit on a tap in the edit rectangle.
     * onUpdate fires after every touch event that the view handles.
     */
    public interface OperationListener
    {
        void onDelete();
        void onEdit(StickerView2 sticker);
        void onUpdate(StickerView2 sticker);
    }

    public Bitmap bitmap;

    /**
     * lastX and lastY hold the previous drag position. lastSpan holds the previous distance from
     * midPoint during a corner resize, and startSpan holds the finger spacing when a pinch began.
     */
    public float lastX, lastY, lastSpan, startSpan;
    public PointF midPoint;
    public boolean scaling;
    public boolean rotating;
    public float lastAngle;
    /**
     * This is half of the bitmap's diagonal, which is the distance from centre to corner at scale
     * 1. Dividing a distance from midPoint by it gives the current scale.
     */
    public double diagonal;

    public Paint strokePaint;

    public Matrix matrix;

    public Bitmap flipBitmap;
    public Bitmap deleteBitmap;
    public Bitmap zoomBitmap, editBitmap;
    public int deleteWidth, zoomWidth, flipWidth, editWidth;
    public int deleteHeight, zoomHeight, flipHeight, editHeight;

    /**
     * onDraw recomputes these rectangles around the mapped corners: delete at (width,0), zoom at
     * (width,height), edit at (0,0) and flip at (0,height).
     */
    public Rect deleteRect;
    public Rect zoomRect;
    public Rect flipRect;
    public Rect editRect;

    public boolean moved;
    /**
     * When this is false, onDraw skips the frame and icons but still refreshes the handle
     * rectangles, so taps on them still act.
     */
    public boolean inEdit =true;
    public OperationListener listener;

    public DisplayMetrics metrics;
    public int screenWidth;
    public int screenHeight;

    /**
     * These are scale limits relative to the bitmap's own size, and setBitmap replaces the
     * defaults.
     */
    public float minScale=0.5f, maxScale=1.2f;
    /**
     * This is the bitmap width, which turns the on-screen spacing of the handles into a scale
     * factor during a pinch.
     */
    public float baseWidth=0f;
    public boolean flipped=false;

    public StickerView2(Context context)
    {
        super(context, null);
        midPoint = new PointF();
        scaling = false;
        rotating = false;
        matrix = new Matrix();

        deleteRect= new Rect();
        zoomRect= new Rect();
        flipRect= new Rect();
        editRect= new Rect();

        strokePaint = new Paint();
        strokePaint.setColor(getResources().getColor(R.color.color21));
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(4f);



        metrics = getResources().getDisplayMetrics();
        // For appVersion 2 or 3 the two display sizes are swapped, so screenWidth holds the
        // display height.
        if(AutoCutApp.appVersion==1) {
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;

        }
        else if(AutoCutApp.appVersion==2 || AutoCutApp.appVersion==3) {
            screenWidth = metrics.heightPixels;
            screenHeight = metrics.widthPixels;
        }
        else {
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }

    }

    @Override public boolean onTouchEvent(MotionEvent event)
    {
        // every action except a down that misses the sticker counts as handled
        boolean handled = true;

        switch(event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                // The handles are tested in a fixed order: delete, zoom area, flip, edit, then the
                // sticker body. Where rectangles overlap, the earlier one wins.
                if(isPointInRect(event, deleteRect)){
                    if(listener != null){
                        listener.onDelete();
                    }
                }else if (isInZoomArea(event))
                {
                    // A touch near the zoom corner starts a combined rotate and resize. The pivot
                    // is set halfway between this touch and the mapped (0,0) corner, which is the
                    // sticker's centre when the touch is on the opposite corner.
                    rotating = true;
                    lastAngle = angleToCenter(event);
                    updateCenter(event);
                    lastSpan = distanceToCenter(event);
                }else if(isPointInRect(event, flipRect))
                {
                    PointF pCenter = new PointF();
                    float lt[] = new float[9];
                    matrix.getValues(lt);

                    // The midpoint of the mapped (0,0) and (width,height) corners is the sticker's
                    // centre, so the mirror keeps the sticker in place.
                    float lx0 = 0 * lt[0] + 0 * lt[1] + lt[2];
                    float ly0 = 0 * lt[3] + 0 * lt[4] + lt[5];

                    float lx1 = bitmap.getWidth() * lt[0] + bitmap.getHeight() * lt[1] + lt[2];
                    float ly1 = bitmap.getWidth() * lt[3] + bitmap.getHeight() * lt[4] + lt[5];


                    pCenter.set((lx0+lx1)/2, (ly0+ly1)/2);
                    // This mirrors along the view's x axis, not along the sticker's own axis, so a
                    // rotated sticker flips relative to the screen.
                    matrix.postScale(-1f, 1f, pCenter.x, pCenter.y);
                    flipped = !flipped;
                    invalidate();
                }else if(isPointInRect(event, editRect))
                {
                    if(listener!=null)
                    {
                        listener.onEdit(this);
                    }
                }
                else
                {
                    float[] f = new float[9];
                    matrix.getValues(f);

                    // Each corner is the bitmap point (px,py) mapped by the affine values: x =
                    // px*f[0] + py*f[1] + f[2], and y is found the same way from f[3], f[4] and
                    // f[5].
                    float x0 = 0 * f[0] + 0 * f[1] + f[2];
                    float y0 = 0 * f[3] + 0 * f[4] + f[5];

                    float x1 = 0 * f[0] + bitmap.getHeight() * f[1] + f[2];
                    float y1= 0 * f[3] + bitmap.getHeight() * f[4] + f[5];

                    float x2 = bitmap.getWidth() * f[0] + bitmap.getHeight() * f[1] + f[2];
                    float y2= bitmap.getWidth() * f[3] + bitmap.getHeight() * f[4] + f[5];

                    float x3 = bitmap.getWidth() * f[0] + 0* f[1] + f[2];
                    float y3= bitmap.getWidth() * f[3] + 0* f[4] + f[5];

                    // The corners are ordered around the rectangle, so l0 to l3 are its sides and
                    // a0 to a3 are the distances from the touch to each corner.
                    float[] xa = new float[4];
                    float[] ya = new float[4];
                    xa[0] = x0;
                    xa[1] = x3;
                    xa[2] = x2;
                    xa[3] = x1;

                    ya[0] = y0;
                    ya[1] = y3;
                    ya[2] = y2;
                    ya[3] = y1;

                    float touchX = event.getX(0);
                    float touchY = event.getY(0);

                    double l0 = Math.hypot(xa[0] - xa[1], ya[0] - ya[1]);
                    double l1 = Math.hypot(xa[1] - xa[2], ya[1] - ya[2]);
                    double l2 = Math.hypot(xa[3] - xa[2], ya[3] - ya[2]);
                    double l3 = Math.hypot(xa[0] - xa[3], ya[0] - ya[3]);

                    double a0 = Math.hypot(touchX - xa[0], touchY - ya[0]);
                    double a1 = Math.hypot(touchX - xa[1], touchY - ya[1]);
                    double a2 = Math.hypot(touchX - xa[2], touchY - ya[2]);
                    double a3 = Math.hypot(touchX - xa[3], touchY - ya[3]);

                    // the touch is inside when the four triangle areas (Heron) add up to the sticker's area
                    double p = (l0 + a0 + a1) / 2;

                    double u = Math.sqrt((p - l0) * (p - a0) * (p - a1) * p);
                    p = (l1 + a1 + a2) / 2;
                    double u1 = u + Math.sqrt((p - a1) * (p - a2) * (p - l1) * (p));
                    p = (l2 + a2 + a3) / 2;
                    double u2 = u1 + Math.sqrt((p - a3) * (p - a2) *  (p - l2)* (p));
                    p = (l3 + a3 + a0) / 2.0;
                    double u3 = u2 +  Math.sqrt((p - l3) * (p - a3) * (p - a0) * p);

                    // This class only translates, rotates, mirrors and scales the matrix
                    // uniformly, so the frame stays a rectangle of area l0*l1. For an unrotated
                    // 100 by 50 frame, a touch inside gives four triangles that sum to 5000. A
                    // touch outside gives a larger sum and fails the 0.5 tolerance.
                    if(Math.abs(u3 - l0 * l1) < .5D) {
                        moved = true;
                        lastX = event.getX(0);
                        lastY = event.getY(0);
                        handled = true;
                    }
                    else
                    {
                        // Returning false for a down that misses the sticker skips onUpdate and
                        // lets the touch reach views beneath. Android then sends this view no
                        // further events of that gesture.
                        handled=false;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
            {
                if(scaling)
                {
                    // Each move applies a factor of 1 + 0.09*(span/startSpan - 1). startSpan stays
                    // fixed for the gesture, so the factor compounds on every event. For example,
                    // spans of 200 then 300 give 1.045 per move, and a span under 20 gives no
                    // change.
                    float newDistance = spacing(event);
                    float scale = 1;
                    if(newDistance==0) {
                        scale = 1;
                    } else if (newDistance < 20) {
                        scale = 1;
                    } else {
                        scale = (1 + 0.09f * (newDistance / startSpan - 1));
                    }

                    // The flip and zoom rectangles sit on the two bottom corners, so their
                    // horizontal gap is the on-screen width when the sticker is unrotated. For
                    // example, a gap of 200 with a baseWidth of 400 and a scale of 0.98 gives
                    // 0.49, which is at or below minScale 0.5, so shrinking stops.
                    float curScale=Math.abs(flipRect.left-zoomRect.left)*scale;
                    float finalScale=curScale/baseWidth;

                    if ((finalScale <= minScale) && (scale < 1)) {
                        scale = 1;
                    } else if ((finalScale >= maxScale) && (scale > 1)) {
                        scale = 1;
                    }
                    else {
                        lastSpan = distanceToCenter(event);
                    }

                    matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    invalidate();
                }
                else if(rotating)
                {
                    // The rotation is twice the change in angle, measured from the mapped (0,0)
                    // corner. lastAngle then moves forward so that each event adds only its own
                    // change.
                    matrix.postRotate(2*(angleToCenter(event) - lastAngle), midPoint.x, midPoint.y);
                    lastAngle = angleToCenter(event);

                    float scale=1;

                    float newDistance=distanceToCenter(event);
                    float oldDistance=lastSpan;

                    // The resize factor is the ratio of the finger's distance from midPoint now to
                    // its distance at the previous accepted step.
                    scale=newDistance/oldDistance;

                    // A distance from the centre divided by the half diagonal is the current
                    // scale. Past minScale or maxScale the resize is held at 1, and if the finger
                    // has also left the zoom area, rotation stops until the next down.
                    if (((distanceToCenter(event)/diagonal <= minScale) && (scale < 1))) {
                        scale = 1;
                        if(isInZoomArea(event)==false) rotating=false;
                    } else if ((((distanceToCenter(event)/diagonal >= maxScale && scale > 1)))) {
                        scale = 1;
                        if(isInZoomArea(event)==false) rotating=false;
                    }
                    else {
                        lastSpan = distanceToCenter(event);
                    }

                    matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    invalidate();
                }
                else if(moved){
                    float tranX = event.getX(0);
                    float tranY = event.getY(0);
                    // The drag moves the sticker by the change since the previous event, then that
                    // event becomes the new reference.
                    matrix.postTranslate(tranX - lastX, tranY - lastY);
                    lastX = tranX;
                    lastY = tranY;
                    invalidate();
                }
            }
            break;
            case MotionEvent.ACTION_UP:
                rotating = false;
                moved = false;
                scaling = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger more than 20 pixels from the first starts a pinch. Whatever the
                // spacing, any drag or corner rotation is cancelled.
                if (spacing(event) > 20) {
                    startSpan = spacing(event);
                    scaling = true;
                    // The pinch pivot is set halfway between the first finger and the mapped (0,0)
                    // corner, not between the two fingers.
                    updateCenter(event);
                } else {
                    scaling = false;
                }
                moved = false;
                rotating = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                moved = false;
                rotating = false;
                scaling = false;
                break;
        }
        if(handled){
            if(listener != null){
                listener.onUpdate(this);
            }
        }
        return handled;
    }

    /**
     * Resets the transform and derives the scale limits from the bitmap's longer side against
     * screenWidth. For example, screenWidth 1080 and a 540 by 300 bitmap give s = 135, minScale
     * 0.25, maxScale 2.0 and a starting scale of 1.125. A side shorter than s gives minScale 1,
     * and a side longer than screenWidth gives maxScale 1.
     */
    public void setBitmap(Bitmap bitmap)
    {
        matrix.reset();
        this.bitmap = bitmap;
        diagonal = Math.hypot(this.bitmap.getWidth(), this.bitmap.getHeight()) / 2;
        int s;

        if(this.bitmap.getWidth()>=this.bitmap.getHeight()) {
            s= screenWidth/8;
            minScale = s * 1f / (this.bitmap.getWidth());
            if(this.bitmap.getWidth()<s)
            {
                minScale=1f;
            }

            if(this.bitmap.getWidth()<=screenWidth) {
                maxScale = screenWidth * 1f / (this.bitmap.getWidth());
            }
            else
            {
                maxScale = 1f;
            }
        }
        else {
            s= screenWidth/8;
            minScale = s * 1f / (this.bitmap.getHeight());
            if(this.bitmap.getHeight()<s)
            {
                minScale=1f;
            }

            if(this.bitmap.getHeight()<=screenWidth) {
                maxScale = screenWidth * 1f / (this.bitmap.getHeight());
            }
            else
            {
                maxScale = 1f;
            }
        }

        editBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.delete_btn_items);
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.delete_btn_items);
        flipBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.flip_btn_items);
        zoomBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.zoom_btn_items);
        // The handles are sized at 70% of their decoded images, and onDraw uses these sizes to
        // place the rectangles.
        deleteWidth = (int) (deleteBitmap.getWidth() * 0.7f);
        deleteHeight = (int) (deleteBitmap.getHeight() * 0.7f);
        zoomWidth = (int) (zoomBitmap.getWidth() * 0.7f);
        zoomHeight = (int) (zoomBitmap.getHeight() * 0.7f);
        flipWidth = (int) (flipBitmap.getWidth() * 0.7f);
        flipHeight = (int) (flipBitmap.getHeight() * 0.7f);
        editWidth = (int) (editBitmap.getWidth() * 0.7f);
        editHeight = (int) (editBitmap.getHeight() * 0.7f);

        int x = this.bitmap.getWidth();
        int y = this.bitmap.getHeight();

        baseWidth=x;

        float midScale=(minScale+maxScale)/2.0f;
        // The bitmap is scaled about its centre, and then that centre is moved to (screenWidth/2,
        // screenWidth/2), or to screenHeight/2 on both axes when appVersion is 2. The halves are
        // computed with integer division.
        matrix.postScale(midScale,midScale,x/2,y/2);
        if(AutoCutApp.appVersion==2)
            matrix.postTranslate(screenHeight / 2 - (x / 2), screenHeight / 2 - (y / 2));
        else
            matrix.postTranslate(screenWidth / 2 - (x / 2), screenWidth / 2 - (y / 2));

        invalidate();
    }

    /**
     * On every frame this draws the bitmap through the matrix and rebuilds all four handle
     * rectangles from the mapped corners.
     */
    @Override public void onDraw(Canvas canvas) {
        if(bitmap != null){
            float[] lt = new float[9];
            matrix.getValues(lt);

            float x0 = 0 * lt[0] + 0 * lt[1] + lt[2];
            float y0 = 0 * lt[3] + 0 * lt[4] + lt[5];

            float x1 = 0 * lt[0] + bitmap.getHeight() * lt[1] + lt[2];
            float y1= 0 * lt[3] + bitmap.getHeight() * lt[4] + lt[5];

            float x2 = bitmap.getWidth() * lt[0] + bitmap.getHeight() * lt[1] + lt[2];
            float y2= bitmap.getWidth() * lt[3] + bitmap.getHeight() * lt[4] + lt[5];

            float x3 = bitmap.getWidth() * lt[0] + 0* lt[1] + lt[2];
            float y3= bitmap.getWidth() * lt[3] + 0* lt[4] + lt[5];

            canvas.save();
            canvas.drawBitmap(bitmap, matrix, null);
            deleteRect.left = (int) (x3 - deleteWidth / 2);
            deleteRect.right = (int) (x3 + deleteWidth / 2);
            deleteRect.top = (int) (y3 - deleteHeight / 2);
            deleteRect.bottom = (int) (y3 + deleteHeight / 2);
            zoomRect.left = (int) (x2 - zoomWidth / 2);
            zoomRect.right = (int) (x2 + zoomWidth / 2);
            zoomRect.top = (int) (y2 - zoomHeight / 2);
            zoomRect.bottom = (int) (y2 + zoomHeight / 2);

            // The edit rectangle at the (0,0) corner is sized from the flip icon's dimensions.
            // Only the delete, zoom and flip icons are drawn below.
            editRect.left = (int) (x0 - flipWidth / 2);
            editRect.right = (int) (x0 + flipWidth / 2);
            editRect.top = (int) (y0 - flipHeight / 2);
            editRect.bottom = (int) (y0 + flipHeight / 2);

            flipRect.left = (int) (x1 - editWidth / 2);
            flipRect.right = (int) (x1 + editWidth / 2);
            flipRect.top = (int) (y1 - editHeight / 2);
            flipRect.bottom = (int) (y1 + editHeight / 2);

            if(inEdit)
            {
                canvas.drawLine(x0,y0,x3,y3, strokePaint);
                canvas.drawLine(x3,y3,x2,y2, strokePaint);
                canvas.drawLine(x1,y1,x2,y2, strokePaint);
                canvas.drawLine(x1,y1,x0,y0, strokePaint);

                canvas.drawBitmap(deleteBitmap, null, deleteRect, null);
                canvas.drawBitmap(zoomBitmap, null, zoomRect, null);
                canvas.drawBitmap(flipBitmap, null, flipRect, null);
            }
            canvas.restore();
        }
    }

    /**
     * Returns the angle of the first pointer in degrees, from -180 to 180, as seen from the mapped
     * (0,0) corner, with y growing downward.
     */
    public final float angleToCenter(MotionEvent event)
    {
        float[] f = new float[9];
        matrix.getValues(f);

        float x0 = 0 * f[0] + 0 * f[1] + f[2];
        float y0 = 0 * f[3] + 0 * f[4] + f[5];

        double radians = Math.atan2(event.getY(0) - y0, event.getX(0) - x0);
        return (float)Math.toDegrees(radians);
    }

    public final float distanceToCenter(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - midPoint.x, event.getY(0) - midPoint.y);
    }

    /**
     * Returns 0 unless exactly two pointers are down, and callers treat that the same as a spacing
     * under 20.
     */
    public final float spacing(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float)Math.sqrt(x * x + y * y);
        } else {
            return 0;
        }
    }

    /**
     * This is an inclusive bounds test on the first pointer, against a rectangle from the last
     * onDraw.
     */
    public final boolean isPointInRect(MotionEvent event, Rect rect){
        int left = rect.left;
        int right = rect.right;
        int top = rect.top;
        int bottom = rect.bottom;
        return event.getX(0) >= left && event.getX(0) <= right && event.getY(0) >= top && event.getY(0) <= bottom;
    }

    /**
     * This is the same test as isPointInRect, widened by 20 pixels on every side of the zoom
     * rectangle.
     */
    public final boolean isInZoomArea(MotionEvent event){
        int offest = 20;
        int left = zoomRect.left - offest;
        int top = zoomRect.top - offest;
        int right = zoomRect.right + offest;
        int bottom = zoomRect.bottom + offest;
        return event.getX(0) >= left && event.getX(0) <= right && event.getY(0) >= top && event.getY(0) <= bottom;
    }

    /**
     * For example, a corner at (100,100) and a touch at (300,250) put midPoint at (200,175).
     */
    public final void updateCenter(MotionEvent event){
        float[] f = new float[9];
        matrix.getValues(f);

        float x0 = 0 * f[0] + 0 * f[1] + f[2];
        float y0 = 0 * f[3] + 0 * f[4] + f[5];

        float dx = event.getX(0) + x0;
        float dy = event.getY(0) + y0;

        midPoint.set(dx / 2, dy / 2);
    }

    /**
     * Both image setters go through setBitmap without setting the ImageView drawable, so the
     * sticker appears only through onDraw.
     */
    @Override public void setImageResource(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        setBitmap(bitmap);
    }

    @Override public void setImageBitmap(Bitmap bm) {
        setBitmap(bm);
    }

    public void setInEdit(boolean b) {
        inEdit=b;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }
}
