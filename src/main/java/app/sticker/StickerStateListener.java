package app.sticker;

/**
 * This interface declares no methods, so implementers get no callbacks through it.
 */
public interface StickerStateListener {
}
