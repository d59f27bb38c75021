/*
 * An image view for a sticker. setBitmap makes an editable ARGB_8888 copy of the given bitmap with
 * a Canvas over it, records its width and half-diagonal, and decodes delete, flip and zoom icons
 * sized to 70%. onTouchEvent tracks one-finger drags through pressed, moving and moved, and
 * two-finger pinches through scaling and lastDistance, which spacing measures. Events that get
 * through the handler are reported to the OperationListener. setText and setInEdit store their
 * value and call invalidate so onDraw runs again.
 */
package app.sticker;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.interstitial.consent.AutoCutApp;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

/**
 * Suppresses the lint warning raised when onTouchEvent is overridden without a call to
 * performClick.
 */
@SuppressLint("ClickableViewAccessibility")
public class StickerView extends AppCompatImageView {
    public Bitmap deleteButton;
    public Bitmap flipIcon;
    public Bitmap zoomIcon;
    public float textSize;
    /**
     * Bitmap as passed to setBitmap; drawing goes to mutableBitmap instead.
     */
    public Bitmap sourceBitmap;
    /**
     * Editable ARGB_8888 copy that canvas draws into.
     */
    public Bitmap mutableBitmap;
    public Canvas canvas;

    public float baseWidth;
    /**
     * Half the bitmap's diagonal, e.g. 300x400 gives hypot 500, so 250.
     */
    public double halfDiagonal;

    public boolean pressed;
    /**
     * Pointer position at press, compared against during ACTION_MOVE.
     */
    public float downX,downY;
    /**
     * Once moved is set it stays set until reassigned on a later move.
     */
    public boolean moving,scaling,moved;
    /**
     * Finger spacing at the moment the pinch began.
     */
    public float lastDistance;

    /**
     * Icon sizes at 70% of the decoded pixels, truncated by the int cast.
     */
    public int deleteButtonWidth,deleteButtonHeight;
    public int zoomIconWidth,zoomIconHeight;
    public int flipIconWidth,flipIconHeight;

    public float scaleX,scaleY;

    public int deleteBitmapWidth,deleteBitmapHeight;
    /**
     * Decoded from the same resource as deleteButton but kept separately, with its own size
     * fields.
     */
    public Bitmap deleteBitmap;

    public String text;
    protected StickerView () {
        super(null, null);
    }

    public void setBitmap(Bitmap bitmap) {
        textSize=14;
        sourceBitmap=bitmap;
        // The copy must be mutable because a Canvas can only wrap a mutable bitmap; sourceBitmap
        // itself stays as given.
        mutableBitmap=sourceBitmap.copy(Bitmap.Config.ARGB_8888,true);
        canvas=new Canvas(mutableBitmap);
        halfDiagonal=Math.hypot(mutableBitmap.getWidth(),mutableBitmap.getHeight())/2;
        if(mutableBitmap.getWidth()<0){
            scaleY=1.0f;
        }else{
            scaleY=0*1f/mutableBitmap.getWidth();
        }
        if(mutableBitmap.getWidth()>0){
            scaleX=1.0f;
        }else{
            scaleX=0*1f/mutableBitmap.getWidth();
        }
        deleteBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.delete_btn_items);
        deleteButton= BitmapFactory.decodeResource(this.getResources(), R.mipmap.delete_btn_items);
        flipIcon=BitmapFactory.decodeResource(this.getResources(),R.mipmap.flip_btn_items);
        zoomIcon=BitmapFactory.decodeResource(this.getResources(),R.mipmap.zoom_btn_items);
        // E.g. a 45 px wide icon gives 31.5, stored as 31.
        deleteButtonWidth= (int) (deleteButton.getWidth()*0.7f);
        deleteButtonHeight=(int)(deleteButton.getHeight()*0.7f);
        zoomIconWidth= (int) (zoomIcon.getWidth()*0.7f);
        zoomIconHeight=(int)(zoomIcon.getHeight()*0.7f);
        flipIconWidth= (int) (flipIcon.getWidth()*0.7f);
        flipIconHeight=(int)(flipIcon.getHeight()*0.7f);
        deleteBitmapWidth= (int) (deleteBitmap.getWidth()*0.7f);
        deleteBitmapHeight=(int)(deleteBitmap.getHeight()*0.7f);
        int width=mutableBitmap.getWidth();
        int height = mutableBitmap.getHeight();
        // Pixel width at load time.
        baseWidth=width;
        AutoCutApp.dpToPx(getContext(),50);
        int deleteX=width/2;
        int deleteY=height/2;
        throw null;
    }

    @Override
    public void setImageBitmap(Bitmap bm){
        throw null;
    }

    @Override
    public void setImageResource(int id){
        throw null;
    }

    public void setText(String str){
        // There is no null check, so text may become null, and getmStr returns it unchanged.
        text=str;
        invalidate();
    }

    public void setFont(Typeface typeface){
        throw null;
    }

    @Override
    public void onDraw(Canvas canvas){
        // Nothing is drawn until setBitmap has set mutableBitmap.
        if(mutableBitmap!=null){
            throw null;
        }
    }

    // Distance between the first two pointers, or 0 unless exactly two are down
    public final float spacing(MotionEvent event){
        if(event.getPointerCount()!=2){
            return 0;
        }
        // E.g. pointers at (0,0) and (30,40) give 50.
        float x=event.getX(0)-event.getX(1);
        float y=event.getY(0)-event.getY(1);
        return (float)Math.sqrt(x*x+y*y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action=event.getAction();
        // Masking drops the pointer index bits, so ACTION_POINTER_DOWN matches whichever extra
        // finger comes down.
        int actionCode=action & MotionEvent.ACTION_MASK;
        if(actionCode==MotionEvent.ACTION_DOWN){
            throw null;
        }if(actionCode==MotionEvent.ACTION_POINTER_DOWN){
            // A pinch starts only above 20 px of spacing; with three or more fingers spacing
            // returns 0, so scaling is cleared.
            if(spacing(event)>20f) {
                lastDistance = spacing(event);
                scaling=true;
                throw null;
            }else {
                scaling = false;
            }
            // Reached when the fingers are 20 px apart or less; drag state is reset so a
            // single-finger move is not resumed.
            pressed=false;
            moving=false;
        }
        if(actionCode==MotionEvent.ACTION_MOVE){
            if(!scaling){
                if(moving||!pressed){
                    throw null;
                }
                float eventX=event.getX(0);
                float eventY=event.getY(0);
                // Once moved is true it stays true; otherwise a shift of at least 0.5 px on either
                // axis sets it, e.g. down at x=10 and now at x=10.6.
                if(moved||Math.abs(eventX-downX)>=0.5f || Math.abs(eventY-downY)>=0.5f){
                    moved=true;
                }else{
                    moved=false;
                }
                throw null;
            }
            // A result of 0 means the pointer count is no longer two.
            float newDiatance=spacing(event);
            if(newDiatance!=0){
                int thresholdCompare=newDiatance<20f ? -1 : newDiatance==20f ? 0 : 1;
            }
            throw null;
        }
        // Clears the press, drag and pinch flags so the next gesture starts fresh.
        if(actionCode==MotionEvent.ACTION_CANCEL){
            moving=false;
            pressed=false;
            scaling=false;
        }
        // The listener is optional and hears about each event that reaches this point; returning
        // false reports the event as not consumed.
        if(operationListener!=null){
            operationListener.onOperation(this);
        }
        return false;
    }

    public String getmStr() {
        return text;
    }

    /**
     * Callback that receives the sticker after its touch handling has run.
     */
    public interface OperationListener{
        void onOperation(StickerView sticker);
    }

    public OperationListener operationListener;

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }



    /**
     * Redraws so the new edit state shows at once.
     */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public boolean inEdit;



}
