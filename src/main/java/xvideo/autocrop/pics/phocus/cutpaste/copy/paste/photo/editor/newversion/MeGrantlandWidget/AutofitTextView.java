/*
 * The constructor builds a TextAutoSizer on this view with autoSizeOnTextChange(true) and keeps it
 * in autoSizer. Everything else is plain TextView.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.MeGrantlandWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.textfit.TextAutoSizer;

/**
 * A TextView whose text shrinks to fit its width and its android:maxLines, as the text or the
 * view's size changes.
 */
public class AutofitTextView extends TextView {
    public TextAutoSizer autoSizer;

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        autoSizer = new TextAutoSizer(this).autoSizeOnTextChange(true);
    }
}
