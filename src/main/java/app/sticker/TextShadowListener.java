/*
 * Applies the colour picked in an AmbilWarnaDialog as the activity's text shadow. OK records it in
 * selectedColor and shadowColor, then reapplies the shadow layer using the activity's stored
 * radius and offsets. Cancel changes nothing.
 */
package app.sticker;

import android.graphics.Color;

import yuku.ambilwarna.AmbilWarnaDialog;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.TextStickerViews.Activity_Text;

public class TextShadowListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    public final Activity_Text activity;

    public TextShadowListener(Activity_Text activity) {
        this.activity = activity;
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        this.activity.selectedColor = color;
        // %08x keeps all eight ARGB hex digits, alpha included, so parseColor returns the same
        // int.
        this.activity.shadowColor = Color.parseColor(String.format("#%08x", color));
        this.activity.textView.setShadowLayer(this.activity.shadowRadius, this.activity.shadowDx, this.activity.shadowDy, this.activity.shadowColor);
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {

    }
}
