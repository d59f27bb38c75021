/*
 * Handles a tap on a photo tile by adding its image to the shared selection, raising that image's
 * count, refreshing the tile and notifying the adapter's callback. The same image can be added
 * more than once, and each add raises imageCount.
 */
package app.photoselect.ui;

import android.view.View;
import android.widget.Toast;

import app.gallery.picker.ImageData;

public class AddPhotoClickListener implements View.OnClickListener {
	public final PhotoFolderAdapter adapter;
	public final PhotoFolderAdapter.PhotoViewHolder holder;
	public final ImageData item;
	public final int position;

	@Override
	public void onClick(View v) {
		// A null drawable means the thumbnail never loaded, so the image is refused.
		if (holder.thumb.getDrawable() == null) {
			Toast.makeText(adapter.appData, "Image currpted or not support.", Toast.LENGTH_LONG).show();
		} else if (adapter.appData.selectedImages.size() != 9) {
			adapter.appData.selectedImages.add(item);
			item.imageCount++;
			// Rebinding this one item redraws its count label.
			adapter.notifyItemRangeChanged(position, 1);
			if (adapter.callback != null) {
				adapter.callback.onItemSelected(v, item);
			}
		} else
			Toast.makeText(adapter.appData, "Maximum 9 Photo Allow!", Toast.LENGTH_LONG).show();
	}


	public AddPhotoClickListener(PhotoFolderAdapter adapter, PhotoFolderAdapter.PhotoViewHolder holder, ImageData item, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
		this.position = position;
	}

}
