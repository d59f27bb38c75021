/*
 * Shows a grid of the photos held in the static PhotoSelectionActivity.selectedItems list, loading
 * each thumbnail with Glide. Every cell gets a SelectPhotoClickListener bound to its holder, image
 * and position; that listener adds the image to the shared selection, raises its imageCount and
 * asks this adapter to redraw that one cell. Count and contents are read from the static list on
 * each call, so changes there show after the next notify.
 */
package app.gallery.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.GlobalAppData;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.PhotoSelectionActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.PhotoViewHolder> {
    public LayoutInflater inflater;
    public GlobalAppData appData = GlobalAppData.instance;
    public RequestManager imageLoader;
    public ItemClickListener<Object> itemClickListener;

    public PhotoListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        imageLoader = Glide.with(context);
    }

    @Override public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // Entries must be ImageData; any other type fails this cast.
        ImageData imageData = (ImageData) PhotoSelectionActivity.selectedItems.get(position);

        holder.countText.setVisibility(View.GONE);
        holder.countText.setSelected(true);
        // Empty for a count of 0, otherwise the decimal count, e.g. "2" after two adds.
        holder.countText.setText(imageData.imageCount == 0 ? "" : String.valueOf(imageData.imageCount));
        imageLoader.load(imageData.imagePath).into(holder.image);
        // The bind-time position is captured so the listener can redraw just this cell.
        holder.selectArea.setOnClickListener(new SelectPhotoClickListener(this, holder, imageData, position));
    }

    @Override public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(inflater.inflate(R.layout.items_by_folder, parent, false));
    }

    @Override public int getItemCount() {
        return PhotoSelectionActivity.selectedItems.size();
    }

    // ViewHolder of each grid item in adapter
    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView countText;
        public View selectArea;

        public PhotoViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.img_folders_main);
            countText = view.findViewById(R.id.folders_txt_main);
            selectArea = view.findViewById(R.id.viewclikers);
        }
    }
}
