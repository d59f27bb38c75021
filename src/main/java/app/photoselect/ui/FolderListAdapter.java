/*
 * Lists image folders from GlobalAppData with one row per bucket key, sorted without regard to
 * case. Each row shows its bucket's first image as cover and name, with a checkbox on the current
 * bucket. The constructor makes the first sorted bucket current, so it needs at least one bucket.
 * Row taps go through FolderClickListener, which changes currentBucketId and rebinds all rows.
 */
package app.photoselect.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.gallery.picker.ImageData;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.GlobalAppData;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class FolderListAdapter extends RecyclerView.Adapter {
	public LayoutInflater inflater;
	public GlobalAppData appData;
	public ArrayList<String> folderNames;
	public ItemClickCallback<Object> callback;
	public RequestManager imageLoader;

	public FolderListAdapter(Context context) {
		appData = GlobalAppData.instance;
		// The keys are copied once, so buckets added to imagesByBucket later are not listed until
		// a new adapter is built.
		folderNames = new ArrayList<String>(appData.imagesByBucket.keySet());
		imageLoader = Glide.with(context);
		Collections.sort(folderNames, new CaseInsensitiveComparator());
		// get(0) throws IndexOutOfBoundsException when there are no buckets.
		appData.currentBucketId = folderNames.get(0);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		FolderViewHolder viewHolder = (FolderViewHolder) holder;
		String bucketId = folderNames.get(position);
		List<ImageData> images = appData.getImagesInBucket(bucketId);
		// Each bucket must hold at least one image, because its first image supplies both the
		// title and the cover thumbnail.
		ImageData item = images.get(0);

		viewHolder.title.setSelected(true);
		viewHolder.title.setText(item.folderName);

		imageLoader.load(item.imagePath).into(viewHolder.thumb);

		// The check is computed at bind time rather than stored, so a rebind after currentBucketId
		// changes moves it.
		viewHolder.checkBox.setChecked(bucketId.equals(appData.currentBucketId));
		// A fresh listener on each bind captures this row's bucket key and cover image.
		viewHolder.clickArea.setOnClickListener(new FolderClickListener(this, bucketId, item));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vg, int i) {
		View itemView;
		itemView = inflater.inflate(R.layout.multi_items, vg, false);
		FolderViewHolder folderViewHolder = new FolderViewHolder(itemView);
		return folderViewHolder;
	}


	@Override
	public int getItemCount() {
		return folderNames.size();
	}


	public class FolderViewHolder extends RecyclerView.ViewHolder {
		public CheckBox checkBox;
		public ImageView thumb;
		public TextView title;
		public View clickArea;

		public FolderViewHolder(View view) {
			super(view);
			checkBox = (CheckBox) view.findViewById(R.id.folder_checkbox_select);
			thumb = (ImageView) view.findViewById(R.id.img_folders_main);
			title = (TextView) view.findViewById(R.id.folders_txt_main);
			clickArea = view.findViewById(R.id.viewclikers);
		}
	}

	/**
	 * Orders names case-insensitively, so "camera" sorts before "Downloads", although plain String
	 * order puts 'D' before 'c'.
	 */
	public class CaseInsensitiveComparator implements Comparator {
		@Override
		public int compare(Object o, Object o1) {
			return ((String) o).compareToIgnoreCase((String) o1);
		}
	}
}
