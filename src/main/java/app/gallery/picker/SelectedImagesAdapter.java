/*
 * Shows the selected images as thumbnails with remove buttons, followed, unless placeholdersHidden
 * is set, by 20 invisible cells. View type 1 marks those trailing cells and type 0 the real
 * images; binding hides type 1 cells and fills type 0 cells from appData.selectedImages. In
 * preview mode the remove buttons disappear once three or fewer images remain, and each button's
 * RemoveImageClickListener removes its position and redraws the whole list.
 */
package app.gallery.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.GlobalAppData;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.PhotoSelectionActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class SelectedImagesAdapter extends RecyclerView.Adapter<SelectedImagesAdapter.SelectedImageViewHolder> {
    public LayoutInflater inflater;
    public boolean placeholdersHidden = false;
    public GlobalAppData appData;
    public PhotoSelectionActivity activity;
    public RequestManager imageLoader;
    public ItemClickListener<Object> itemClickListener;

    public SelectedImagesAdapter(PhotoSelectionActivity activity) {
        this.activity = activity;
        this.appData = GlobalAppData.instance;
        inflater = LayoutInflater.from(activity);
        imageLoader = Glide.with(activity);
    }

    @Override public int getItemCount() {
        // With 4 images selected this returns 24, or 4 when placeholdersHidden is true.
        return appData.selectedImages.size() + (placeholdersHidden ? 0 : 20);
    }

    @Override public int getItemViewType(int position) {
        // With 4 selected and placeholders shown, positions 4 to 23 are type 1.
        return !placeholdersHidden && position >= appData.selectedImages.size() ? 1 : 0;
    }

    @Override public void onBindViewHolder(SelectedImageViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        } else {
            // Holders are recycled between both types, so a real image must set VISIBLE again, not
            // only placeholders set INVISIBLE.
            holder.itemView.setVisibility(View.VISIBLE);
        }

        ImageData imageData = appData.selectedImages.size() <= position ? new ImageData() : appData.selectedImages.get(position);
        imageLoader.load(imageData.imagePath).into(holder.thumb);
        // Uses the list size, not the position, so every row's button is hidden or shown together.
        if (isBelowMinimum()) {
            holder.removeButton.setVisibility(View.GONE);
        } else {
            holder.removeButton.setVisibility(View.VISIBLE);
        }
        holder.removeButton.setOnClickListener(new RemoveImageClickListener(this, imageData, position));
    }

    @Override public SelectedImagesAdapter.SelectedImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.grid_selected_item, parent, false);
        SelectedImageViewHolder vh = new SelectedImageViewHolder(root);

        if (getItemViewType(viewType) == 1) {
            root.setVisibility(View.INVISIBLE);
        } else {
            root.setVisibility(View.VISIBLE);
        }

        return vh;
    }

    // return true if at most 3 images are selected and the activity's fromPreview flag is set
    public final boolean isBelowMinimum() {
        // For example, 3 images in preview mode gives true, 4 gives false, and without preview
        // mode it is always false.
        return appData.selectedImages.size() <= 3 && activity.fromPreview;
    }

    public class SelectedImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public ImageView removeButton;
        public View itemView;

        public SelectedImageViewHolder(View v) {
            super(v);
            this.itemView = v;
            thumb = v.findViewById(R.id.img_thumb);
            removeButton = v.findViewById(R.id.img_remove_pic);
            v.findViewById(R.id.viewclikers);
        }
    }
}
