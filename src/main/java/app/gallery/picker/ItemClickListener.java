/*
 * Callback through which the adapters report a tapped view together with the item it showed.
 */
package app.gallery.picker;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(View view, T obj);
}
