/*
 * Removes one entry from the shared selected-images list when its remove button is tapped, then
 * informs the adapter's listener, warns if too few images remain and redraws the list.
 */
package app.gallery.picker;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

public class RemoveImageClickListener implements View.OnClickListener {
    public final SelectedImagesAdapter adapter;
    public final ImageData imageData;
    public final int position;

    public RemoveImageClickListener(SelectedImagesAdapter adapter, ImageData imageData, int position) {
        this.adapter = adapter;
        this.imageData = imageData;
        this.position = position;
    }

    @SuppressLint("ShowToast") @Override public void onClick(View view) {
        adapter.appData.selectedImages.indexOf(imageData);

        if (adapter.activity.fromPreview) {
            // In preview mode the limit is capped at one less than the removed position and never
            // goes below 0: a limit of 5 at position 3 becomes 2, and position 0 gives 0.
            adapter.appData.selectionLimit = Math.min(adapter.appData.selectionLimit, Math.max(0, position - 1));
        }
        adapter.appData.removeSelectedImage(position);

        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(view, imageData);
        }

        // Checked after removal, so with 4 images in preview mode, removing one leaves 3 and shows
        // the warning.
        if (adapter.isBelowMinimum()) {
            Toast.makeText(adapter.activity, "At least 3 images require \nif you want to remove this images than add more images.", Toast.LENGTH_LONG).show();
        }

        // update selected images Adapter
        adapter.notifyDataSetChanged();
    }
}
