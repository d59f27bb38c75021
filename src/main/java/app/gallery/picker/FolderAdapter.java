/*
 * Lists image folders in a RecyclerView, one row per key of the shared
 * GlobalAppData.imagesByBucket map, sorted ignoring case, each row showing the folder's first
 * image and a checkbox. The constructor copies and sorts the keys and makes the first folder the
 * current bucket. Binding checks the row whose key equals appData.currentBucketId. Each row's
 * FolderClickListener changes that id, passes the cover image to itemClickListener and redraws all
 * rows, so the check moves to the tapped row.
 */
package app.gallery.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.GlobalAppData;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
    public LayoutInflater inflater;
    public GlobalAppData appData = GlobalAppData.instance;
    /**
     * Copied from the map's keys when the adapter is created, so buckets added to the map later do
     * not appear here.
     */
    public ArrayList<String> folderNames = new ArrayList<>(appData.imagesByBucket.keySet());
    public RequestManager imageLoader;
    public ItemClickListener<Object> itemClickListener;

    /**
     * Orders names ignoring case, so "camera" sorts before "Downloads" even though plain String
     * order puts uppercase letters first.
     */
    public class FolderNameComparator implements Comparator {
        @Override public int compare(Object a, Object b) {
            return ((String) a).compareToIgnoreCase((String) b);
        }
    }

    public FolderAdapter(Context context) {
        try {
            imageLoader = Glide.with(context);
            Collections.sort(folderNames, new FolderNameComparator());
            // Preselects the first folder in sorted order. With no folders, get(0) throws and the
            // catch logs it before inflater is set; getItemCount then returns 0, so
            // onCreateViewHolder, the only user of inflater, is never called.
            appData.currentBucketId = folderNames.get(0);
            inflater = LayoutInflater.from(context);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override public void onBindViewHolder(FolderViewHolder holder, int position) {
        String folderName = folderNames.get(position);
        // The folder's first image supplies both the thumbnail and the label; the cast requires
        // getImagesInBucket to hold ImageData entries.
        ImageData imageData = (ImageData) appData.getImagesInBucket(folderName).get(0); // the first one in this folder

        holder.nameText.setSelected(true);
        holder.nameText.setText(imageData.folderName);
        imageLoader.load(imageData.imagePath).into(holder.image);
        // Rebinding after a click is what unchecks the previously current row.
        holder.selectCheckBox.setChecked(folderName.equals(appData.currentBucketId));
        // A new listener on each bind captures this row's key and cover image, so a recycled
        // holder never acts for its previous folder.
        holder.clickArea.setOnClickListener(new FolderClickListener(this, folderName, imageData));
    }

    @Override public FolderAdapter.FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(inflater.inflate(R.layout.items, parent, false));
    }

    @Override public int getItemCount() {
        return folderNames.size();
    }

    // ViewHolder of each item in adapter
    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView image;
        public CheckBox selectCheckBox;
        public View clickArea;

        public FolderViewHolder(View view) {
            super(view);
            selectCheckBox = view.findViewById(R.id.folder_checkbox_select);
            image = view.findViewById(R.id.img_folders_main);
            nameText = view.findViewById(R.id.folders_txt_main);
            clickArea = view.findViewById(R.id.viewclikers);
        }
    }
}
