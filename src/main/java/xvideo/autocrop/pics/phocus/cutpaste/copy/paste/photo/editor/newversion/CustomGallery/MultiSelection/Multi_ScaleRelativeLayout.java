/*
 * Forces this layout to an exact size derived from two design dimensions, read as integer
 * attributes and fitted into the space the parent offers. onMeasure turns the available width into
 * a height using the design dimensions. If that height does not fit, it shrinks the width instead.
 * It then measures the children with both sizes as EXACTLY specs.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.MultiSelection;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class Multi_ScaleRelativeLayout extends RelativeLayout {
    /** The design size of this layout, from its own attributes. */
    public int designHeight = 640;
    public int designWidth = 360;

    public Multi_ScaleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ResizedImageView);
        int height = a.getInt(0, 640);

        int width = a.getInt(1, 640);
        designHeight = height;
        designWidth = width;

        a.recycle();


    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (designWidth == designHeight) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);

        }
        int dww = View.MeasureSpec.getSize(widthMeasureSpec);
        int dhh = View.MeasureSpec.getSize(heightMeasureSpec);
        // With designWidth 360, designHeight 640 and an offer of 1080 by 1920, this gives
        // (int)(360*1080/640.0) = 607, which fits, so the result is 1080 by 607.
        int dh = (int) ((float) (designWidth * dww) / designHeight);

        // fit the design ratio inside the available space
        if (dh > dhh) {
            dww = (int) ((float) (designHeight * dhh) / designWidth);
        } else {
            dhh = dh;
        }

        //set the new size
        int wms = View.MeasureSpec.makeMeasureSpec(dww, MeasureSpec.EXACTLY);
        int hms = View.MeasureSpec.makeMeasureSpec(dhh, MeasureSpec.EXACTLY);

        //then call super
        super.onMeasure(wms, hms);


    }
}
