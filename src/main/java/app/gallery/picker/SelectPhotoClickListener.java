/*
 * Adds a tapped photo to the shared selection unless its cell shows no image or exactly one image
 * is already selected; both refusals show a toast instead.
 */
package app.gallery.picker;

import android.view.View;
import android.widget.Toast;

public class SelectPhotoClickListener implements View.OnClickListener {
    public final PhotoListAdapter adapter;
    public final PhotoListAdapter.PhotoViewHolder holder;
    public final ImageData imageData;
    public final int position;

    public SelectPhotoClickListener(PhotoListAdapter adapter, PhotoListAdapter.PhotoViewHolder holder, ImageData imageData, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.imageData = imageData;
        this.position = position;
    }

    @Override public void onClick(View view) {
        // No drawable in the cell means no thumbnail is displayed, and the tap is refused.
        if (holder.image.getDrawable() == null) {
            Toast.makeText(adapter.appData, "Image currpted or not support.", Toast.LENGTH_LONG).show();
            return;
        }
        final int selectedImageCount = adapter.appData.selectedImages.size();
        if (selectedImageCount != 1) {
            adapter.appData.selectedImages.add(imageData);
            // There is no duplicate check, so the same image can be added again and its counter
            // keeps growing.
            imageData.imageCount++;

            // notify adapter to redraw selected image and image counter
            adapter.notifyItemRangeChanged(position, 1);

            if (adapter.itemClickListener != null) {
                adapter.itemClickListener.onItemClick(view, imageData);
            }
        } else {
            Toast.makeText(adapter.appData, "Only One Photo Allow!", Toast.LENGTH_LONG).show();
        }
    }
}
