/*
 * Shows the open folder's images as a grid, read from the static folderImages list on
 * Multi_PhotoSelectionActivity. That list must hold the folder's images before binding, and the
 * adapter must be notified when the list changes. Each tile shows its thumbnail and, when nonzero,
 * how many times it has been added. A tap on the tile's click area goes to AddPhotoClickListener,
 * which appends the image to the shared selection.
 */
package app.photoselect.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import app.gallery.picker.ImageData;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.MultiSelection.Multi_PhotoSelectionActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.GlobalAppData;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class PhotoFolderAdapter extends RecyclerView.Adapter {
	public LayoutInflater inflater;
	public RequestManager imageLoader;
	public ItemClickCallback<Object> callback;
	public GlobalAppData appData;

	public PhotoFolderAdapter(Context context) {
		appData = GlobalAppData.instance;
		inflater = LayoutInflater.from(context);
		imageLoader = Glide.with(context);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
		// folderImages is a raw list, hence the cast to ImageData.
		ImageData item = (ImageData) Multi_PhotoSelectionActivity.folderImages.get(position);
		viewHolder.countText.setSelected(true);
		// A zero count shows an empty label; an image added twice reads "2".
		viewHolder.countText.setText(item.imageCount == 0 ? "" : String.valueOf(item.imageCount));
		imageLoader.load(item.imagePath).into(viewHolder.thumb);
		// position is captured at bind time so the listener can refresh just this tile after an
		// add.
		viewHolder.checkBox.setOnClickListener(new AddPhotoClickListener(this, viewHolder, item, position));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vg, int i) {
		View itemView;
		itemView = inflater.inflate(R.layout.multi_items_by_folder, vg, false);
		PhotoViewHolder photoViewHolder = new PhotoViewHolder(itemView);
		return photoViewHolder;
	}

	@Override
	public int getItemCount() {
		// The count reads the static list directly, so it follows every change to that list.
		return Multi_PhotoSelectionActivity.folderImages.size();
	}

	public class PhotoViewHolder extends RecyclerView.ViewHolder {

		public ImageView thumb;
		public TextView countText;
		public View checkBox;

		public PhotoViewHolder(View view) {
			super(view);
			thumb = (ImageView) view.findViewById(R.id.img_folders_main);
			countText = (TextView) view.findViewById(R.id.folders_txt_main);
			// Despite its name, checkBox holds the click-area view, and taps on it add the photo.
			checkBox = view.findViewById(R.id.viewclikers);
		}
	}
}
