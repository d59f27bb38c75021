/*
 * Adds nothing to AppCompatImageView beyond the constructor used by layout inflation; drawing,
 * scaling and tinting all come from the superclass and the view's XML attributes.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.BlurEmoji;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image layer of the blur editor; it scales its bitmap as its layout's scaleType says.
 */
public class ScalableImageView extends AppCompatImageView {

    public ScalableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
