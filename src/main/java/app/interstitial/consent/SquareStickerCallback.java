/*
 * Binds one sticker view to the square activity's sticker bookkeeping. Deleting it removes it from
 * the activity's stickers list and from stickerLayer. An update moves edit mode from the current
 * sticker to the touched one and raises that one above its siblings.
 */
package app.interstitial.consent;

import app.sticker.StickerView2;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Square;

public class SquareStickerCallback implements StickerView2.OperationListener{
    public final Activity_Square activityCallbackOwner;
    public final StickerView2 sticker;

    public SquareStickerCallback(Activity_Square activityCallbackOwner, StickerView2 sticker) {
        this.activityCallbackOwner = activityCallbackOwner;
        this.sticker = sticker;
    }

    @Override
    public void onDelete() {
        this.activityCallbackOwner.stickers.remove(this.sticker);
        this.activityCallbackOwner.stickerLayer.removeView(this.sticker);
    }

    @Override
    public void onEdit(StickerView2 stickerView2) {
    }

    @Override
    public void onUpdate(StickerView2 stickerView2) {
        // Needs currentSticker to be set already; the old selection leaves edit mode before the
        // field is replaced, so the previous sticker stops showing its edit state.
        this.activityCallbackOwner.currentSticker.setInEdit(false);
        this.activityCallbackOwner.currentSticker = stickerView2;
        stickerView2.setInEdit(true);
        this.activityCallbackOwner.currentSticker.bringToFront();
    }
}
