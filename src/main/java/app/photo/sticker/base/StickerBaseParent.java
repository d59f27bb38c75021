package app.photo.sticker.base;

/**
 * The base that app.photo.sticker.adapters.StickerBase names; nothing calls a member of it.
 */
public class StickerBaseParent {
}
