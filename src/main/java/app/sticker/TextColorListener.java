/*
 * Applies the colour picked in an AmbilWarnaDialog to the text activity: OK stores it as the
 * activity's selectedColor and sets it as the text colour of its textView, while cancel leaves
 * both unchanged.
 */
package app.sticker;

import android.graphics.Color;

import yuku.ambilwarna.AmbilWarnaDialog;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.TextStickerViews.Activity_Text;

public class TextColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    public final Activity_Text activity;

    public TextColorListener(Activity_Text activity) {
        this.activity = activity;
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        activity.selectedColor = color;
        // The round trip through an eight-digit hex string gives the same ARGB int, e.g.
        // 0xFFFF0000 becomes "#ffff0000".
        activity.textView.setTextColor(Color.parseColor(String.format("#%08x", color)));
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {

    }
}
