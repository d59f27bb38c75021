/*
 * An immutable template record holding an id, a preview URL, a background URL, a category name and
 * a pro flag, with value-based equality, hashing and text output.
 */
package app.ui.theme.model;

import kotlin.jvm.internal.Intrinsics;

public final class ItemModel {
    public final int itemId;
    public final String previewUrl;
    public final String backgroundUrl;
    public final String categoryName;
    public final boolean isPro;

    public ItemModel(int itemId, String previewUrl, String backgroundUrl, String cat_name,
                     boolean isPro) {
        this.itemId = itemId;
        this.previewUrl = previewUrl;
        this.backgroundUrl = backgroundUrl;
        this.categoryName = cat_name;
        this.isPro = isPro;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ItemModel) {
                ItemModel itemModel = (ItemModel) other;
                // Objects are equal only when all five fields match. The strings are compared with
                // Intrinsics.areEqual, so two nulls count as equal.
                if (this.itemId != itemModel.itemId
                        || !Intrinsics.areEqual(this.previewUrl, itemModel.previewUrl)
                        || !Intrinsics.areEqual(this.backgroundUrl, itemModel.backgroundUrl)
                        || !Intrinsics.areEqual(this.categoryName, itemModel.categoryName)
                        || this.isPro != itemModel.isPro) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in order with multiplier 31, using 0 for a null string and 1 or 0 for
        // isPro. For example, itemId 1 with all strings null and isPro true gives 31, then 961,
        // then 29791, then 923521, and finally 923521 + 1 = 923522.
        int result = Integer.hashCode(this.itemId);
        int idHash = result * 31;
        String text = this.previewUrl;
        result = (idHash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.backgroundUrl;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.categoryName;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        return result + (isPro ? 1 : 0);
    }

    @Override
    public String toString() {
        // The output labels are Preview, BG, cat_name and IsPro, not the field names.
        return "Item(itemId=" + this.itemId + ", Preview=" + this.previewUrl + ", BG=" + this.backgroundUrl + ", " +
                "cat_name=" + this.categoryName + ", IsPro=" + this.isPro + ")";
    }
}
