/*
 * An immutable category record holding an id, a name and its ItemModel list, with value-based
 * equality, hashing and text output.
 */
package app.ui.theme.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryModel {
    public final int id;
    public final String name;
    public final List<ItemModel> items;

    public CategoryModel(int id, String categoryName, List<ItemModel> itemList) {
        this.id = id;
        this.name = categoryName;
        this.items = itemList;
    }

    @Override
    public boolean equals(Object other) {
        CategoryModel categoryModel;
        // Two objects are equal if they are the same instance, or if the other is a CategoryModel
        // with an equal id, name and items list. Intrinsics.areEqual treats two nulls as equal.
        if (this != other) {
            if (other instanceof CategoryModel) {
                categoryModel = (CategoryModel) other;
                if ((this.id != categoryModel.id)
                        || !Intrinsics.areEqual(this.name, categoryModel.name)
                        || !Intrinsics.areEqual(this.items, categoryModel.items)) {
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
        // Hashes the same fields that equals compares, with multiplier 31 and 0 for null. For
        // example, id 2 with a null name and null items gives (62 + 0) * 31 + 0 = 1922.
        int idHash = this.id * 31;
        String name = this.name;
        int result = (idHash + (name != null ? name.hashCode() : 0)) * 31;
        List<ItemModel> items = this.items;
        return result + (items != null ? items.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The output uses the labels categoryId, categoryName and itemList, not the field names.
        return "Category(categoryId=" + this.id + ", categoryName=" + this.name + ", itemList=" + this.items + ")";
    }
}
