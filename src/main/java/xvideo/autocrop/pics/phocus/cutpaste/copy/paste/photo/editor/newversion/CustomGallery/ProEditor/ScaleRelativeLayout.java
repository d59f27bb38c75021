/*
 * Sizes a RelativeLayout to the largest box with a fixed width-to-height ratio that fits the space
 * its parent offers. The two ratio numbers are read from layout attributes in the constructor, and
 * onMeasure uses them to shrink either the width or the height before measuring the children at
 * that exact size.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class ScaleRelativeLayout extends RelativeLayout {

    /** The design size of this layout, from its own attributes. */
    public int designWidth = 640;
    public int designHeight = 360;

    public ScaleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.ResizedImageView);
        // Values are read by position 0 and 1 of the styleable array, and each falls back to 640
        // when absent, so with no attributes the ratio is square and the 360 initializer above is
        // overwritten.
        designWidth = array.getInt(0, 640);
        designHeight = array.getInt(1, 640);
        array.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (designHeight == designWidth) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        // The first try fits to the full width: with a 640x360 design and 1080 px offered, the
        // height is 360*1080/640 = 607.
        final int calculatedHeight = (int) ((float) (designHeight * width) / designWidth);
        final int finalWidth;
        final int finalHeight;
        // If that height is more than the parent allows, the box is fitted to the height instead;
        // e.g. with 1080x500 offered, 607 > 500, so the width becomes 640*500/360 = 888 and the
        // height 500.
        if (calculatedHeight > height) {
            finalWidth = (int) ((float) (designWidth * height) / designHeight);
            finalHeight = height;
        } else {
            finalWidth = width;
            finalHeight = calculatedHeight;
        }
        // Both sizes go down as EXACTLY, so RelativeLayout lays its children out inside the fitted
        // box whatever mode the parent first gave.
        super.onMeasure(MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY));
    }
}
