/*
 * Shows the selected images as a strip of thumbnails with remove buttons, reading
 * GlobalAppData.selectedImages directly. While showPlaceholders is false, 20 extra positions of
 * view type 1 follow the images and are bound as invisible views that only hold space. Type 0 rows
 * load their image and wire a RemovePhotoClickListener with their position. Remove buttons are
 * hidden while the activity requires a minimum and 3 or fewer images remain.
 */
package app.photoselect.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import app.gallery.picker.ImageData;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.MultiSelection.Multi_PhotoSelectionActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.GlobalAppData;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class SelectedPhotosAdapter extends RecyclerView.Adapter {
	public RequestManager imageLoader;
	public ItemClickCallback<Object> callback;
	public GlobalAppData appData;
	public Multi_PhotoSelectionActivity activity;
	public LayoutInflater inflater;
	public boolean showPlaceholders = false;

	public SelectedPhotosAdapter(Multi_PhotoSelectionActivity activity) {
		this.activity = activity;
		appData = GlobalAppData.instance;
		inflater = LayoutInflater.from(activity);
		imageLoader = Glide.with(activity);
	}

	@Override
	public int getItemCount() {
		int N = appData.selectedImages.size();
		// Twenty empty slots follow the selected images unless placeholders are off.
		if (!showPlaceholders) N = N + 20;
		return N;
	}

	@Override
	public int getItemViewType(int i) {
		// With 4 images selected and showPlaceholders false, positions 0–3 are type 0 and
		// positions 4–23 are type 1.
		return (!showPlaceholders && i >= appData.selectedImages.size()) ? 1 : 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final SelectedPhotoViewHolder viewHolder = (SelectedPhotoViewHolder) holder;
		int viewType = getItemViewType(position);
		if (viewType == 1) {
			// INVISIBLE hides padding rows but keeps the space they take in the layout.
			viewHolder.itemView.setVisibility(View.INVISIBLE);
		}
		else {
			viewHolder.itemView.setVisibility(View.VISIBLE);
			ArrayList<ImageData> list = appData.selectedImages;
			// A position past the end of the list binds an empty ImageData instead of throwing.
			ImageData item = (list.size() <= position) ? new ImageData() : list.get(position);
			imageLoader.load(item.imagePath).into(viewHolder.thumb);

			// With a minimum required, 3 or fewer images hide every remove button, so nothing more
			// can be removed until images are added.
			if (isBelowMinimum()) {
				viewHolder.removeButton.setVisibility(View.GONE);
			}
			else {
				viewHolder.removeButton.setVisibility(View.VISIBLE);
			}
			viewHolder.removeButton.setOnClickListener(new RemovePhotoClickListener(this, item, position));
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View v = inflater.inflate(R.layout.multi_grid_selected_item, viewGroup, false);
		SelectedPhotoViewHolder holder = new SelectedPhotoViewHolder(v);
		int Type = getItemViewType(viewType);
		if (Type == 1) v.setVisibility(View.INVISIBLE);
		else v.setVisibility(View.VISIBLE);
		return holder;
	}

	public class SelectedPhotoViewHolder extends RecyclerView.ViewHolder {
		public View itemView;
		public ImageView thumb, removeButton;

		public SelectedPhotoViewHolder(View imageView) {
			super(imageView);
			this.itemView = imageView;
			thumb = (ImageView) imageView.findViewById(R.id.img_thumb);
			removeButton = (ImageView) imageView.findViewById(R.id.img_remove_pic);
			imageView.findViewById(R.id.viewclikers);
		}
	}

	/**
	 * With requireMinimum on, 3 images give true and 4 give false; with it off, the result is
	 * always false.
	 */
	public final boolean isBelowMinimum() {
		return appData.selectedImages.size() <= 3 && activity.requireMinimum;
	}
}
