package app.sticker;

/**
 * Takes the selected sticker out of edit mode.
 */
public interface StickerStateListener {
    void clearSelection();
}
