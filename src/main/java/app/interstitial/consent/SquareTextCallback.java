/*
 * Same bookkeeping as the sticker callback, applied to a text sticker view. Delete drops it from
 * the activity's list and layer, while update hands edit mode and front position to the touched
 * view.
 */
package app.interstitial.consent;

import app.sticker.StickerView2;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Square;

public class SquareTextCallback implements StickerView2.OperationListener{
    public final Activity_Square owner;
    public final StickerView2 text;

    public SquareTextCallback(Activity_Square owner, StickerView2 text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onDelete() {
        this.owner.stickers.remove(this.text);
        this.owner.stickerLayer.removeView(this.text);
    }

    @Override
    public void onEdit(StickerView2 stickerView2) {
    }

    @Override
    public void onUpdate(StickerView2 stickerView2) {
        // currentSticker must be non-null here; it is cleared of edit mode first, then replaced by
        // the touched view.
        this.owner.currentSticker.setInEdit(false);
        this.owner.currentSticker = stickerView2;
        stickerView2.setInEdit(true);
        this.owner.currentSticker.bringToFront();
    }
}
