/*
 * Handles a tap on a folder row: records the folder as the current bucket, passes its cover image
 * to the adapter's listener, then redraws the list so the checkboxes follow the new selection.
 */
package app.gallery.picker;

import android.view.View;

public class FolderClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final String folderName;
    public final ImageData imageData;

    public FolderClickListener(FolderAdapter adapter, String folderName, ImageData imageData) {
        this.adapter = adapter;
        this.folderName = folderName;
        this.imageData = imageData;
    }

    @Override public void onClick(View view) {
        adapter.appData.currentBucketId = folderName;
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(view, imageData);
        }

        // notify adapter to redraw selected folder image (checkbox)
        adapter.notifyDataSetChanged();
    }
}
