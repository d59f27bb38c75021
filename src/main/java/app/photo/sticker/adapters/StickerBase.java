/*
 * Adds no members to StickerBaseParent; it only names it in this package.
 */
package app.photo.sticker.adapters;

import app.photo.sticker.base.StickerBaseParent;

public class StickerBase extends StickerBaseParent {
}
