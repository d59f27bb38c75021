/*
 * Handles the remove button on a selected photo. It removes the entry at the bound position from
 * the shared selection, notifies the callback, warns when the selection is at the minimum, and
 * rebinds the strip.
 */
package app.photoselect.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import app.gallery.picker.ImageData;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.GlobalAppData;

public class RemovePhotoClickListener implements View.OnClickListener {
	public final SelectedPhotosAdapter adapter;
	public final ImageData item;
	public final int position;

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		GlobalAppData appData = adapter.appData;
		appData.selectedImages.indexOf(item);
		if (adapter.activity.requireMinimum) {
			// When a minimum is required, selectionLimit drops to at most position-1 but never
			// below 0; for example, limit 5 while removing position 2 gives min(5, 1) = 1.
			appData.selectionLimit = Math.min(appData.selectionLimit, Math.max(0, position - 1));
		}
		// Removal goes by the position captured at bind time, so the full refresh below is needed
		// to give every row its new position.
		adapter.appData.removeSelectedImage(position);
		if (adapter.callback != null) {
			adapter.callback.onItemSelected(v, item);
		}
		// The check runs after removal and so sees the new size; 3 or fewer remaining images
		// trigger the toast.
		if (adapter.isBelowMinimum()) {
			Toast.makeText(adapter.activity, "At least 3 images require \nif you want to remove this images than add more images.", Toast.LENGTH_LONG).show();
		}
		adapter.notifyDataSetChanged();
	}

	public RemovePhotoClickListener(SelectedPhotosAdapter adapter, ImageData item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}
}
