/*
 * Works on the shared GlobalAppData.instance (imagesByBucket, currentBucketId, selectedImages).
 * This screen loads the images when needed and otherwise only refreshes views around that data.
 * Three RecyclerViews show the buckets in a row, the current bucket's photos in three columns, and
 * the chosen photos in four columns inside a sliding panel. The panel's empty view shows when
 * nothing is chosen. Each adapter's callback reports that the shared data changed, and the
 * activity then re-reads the bucket or redraws the count and grids. Leaving by back or by done
 * clears the chosen list, so the next visit starts empty.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.MultiSelection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.gallery.picker.ImageData;
import app.photoselect.ui.FolderListAdapter;
import app.photoselect.ui.ItemClickCallback;
import app.photoselect.ui.PhotoFolderAdapter;
import app.photoselect.ui.SelectedPhotosAdapter;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.GlobalAppData;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.VerticalSlidingPanel;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollageLibs.CollageActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

/**
 * Picks up to 9 photos (folders, a grid of the current folder and a panel of the chosen ones) and
 * hands their paths to CollageActivity. With "extra_from_preview" at least 3 must stay chosen.
 */
public class Multi_PhotoSelectionActivity extends Activity implements VerticalSlidingPanel.PanelSlideListener {
    /** The photos of the current folder, shown by PhotoFolderAdapter. */
    public static ArrayList folderImages = new ArrayList<>();
    /**
     * True when started with extra_from_preview; only the extra's presence counts, not its value.
     */
    public boolean requireMinimum = false;
    public GlobalAppData app;
    public FolderListAdapter folderAdapter;
    public PhotoFolderAdapter photoAdapter;
    public SelectedPhotosAdapter selectedAdapter;
    public Multi_VerticalSlidingPanel slidingPanel;
    public TextView countText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.multi_activity_photo_selection);
        this.app = GlobalAppData.instance;
        // Loads only while imagesByBucket is still null, so a later opening reuses the images
        // already loaded.
        if (this.app.imagesByBucket == null) {
            this.app.loadImages();
        }
        this.requireMinimum = getIntent().hasExtra("extra_from_preview");
        // The close button goes through onBackPressed, so like the back key it first collapses an
        // open panel.
        findViewById(R.id.img_close).setOnClickListener(v -> onBackPressed());
        this.countText = findViewById(R.id.ovr_txt_count);
        RecyclerView albumList = findViewById(R.id.ovr_rv_album);
        RecyclerView imageList = findViewById(R.id.ovr_rv_img_album);
        Multi_EmptyRecyclerView selectedList = findViewById(R.id.ovr_rv_selected_img_list);
        this.slidingPanel = findViewById(R.id.include_overview_panel);
        this.slidingPanel.setEnableDragViewTouchEvents(true);
        this.slidingPanel.setDragView(findViewById(R.id.ovr_setting_header));
        this.slidingPanel.setPanelSlideListener(this);
        this.folderAdapter = new FolderListAdapter(this);
        // Set before the grid's adapter is created and attached.
        folderImages = this.app.getImagesInBucket(this.app.currentBucketId);
        this.photoAdapter = new PhotoFolderAdapter(this);
        this.selectedAdapter = new SelectedPhotosAdapter(this);
        // Orientation 0 is horizontal, so the buckets scroll sideways.
        albumList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), 0, false));
        albumList.setItemAnimator(new DefaultItemAnimator());
        albumList.setAdapter(this.folderAdapter);
        imageList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        imageList.setItemAnimator(new DefaultItemAnimator());
        imageList.setAdapter(this.photoAdapter);
        selectedList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        selectedList.setItemAnimator(new DefaultItemAnimator());
        selectedList.setAdapter(this.selectedAdapter);
        selectedList.setEmptyView(findViewById(R.id.linear_list_empty));
        // The count starts from whatever the shared data already holds as chosen.
        this.countText.setText(String.valueOf(this.app.selectedImages.size()));
        findViewById(R.id.ovr_btn_clear).setOnClickListener(v -> clearSelection());
        findViewById(R.id.done).setOnClickListener(v -> openCollage());
        this.folderAdapter.callback = new FolderSelectCallback();
        // The grid and the chosen panel share one callback type, so adding in one or removing in
        // the other refreshes the count and both grids the same way.
        this.photoAdapter.callback = new SelectionChangeCallback();
        this.selectedAdapter.callback = new SelectionChangeCallback();
    }

    public void clearSelection() {
        // Walks from the end so that removing index i never shifts the entries still to be
        // removed.
        for (int i = this.app.selectedImages.size() - 1; i >= 0; i--) {
            this.app.removeSelectedImage(i);
        }
        this.countText.setText("0");
        // Both adapters refresh because the grid shows per-photo counters and the panel lists the
        // chosen photos.
        this.selectedAdapter.notifyDataSetChanged();
        this.photoAdapter.notifyDataSetChanged();
    }

    /** Hands the chosen paths, in the order chosen, to the collage screen. */
    public void openCollage() {
        if (this.app.selectedImages.isEmpty()) {
            Toast.makeText(this, R.string.please_select_picture, Toast.LENGTH_SHORT).show();
            return;
        }
        // The paths are copied out first because clearSelection empties the shared list next.
        ArrayList<String> paths = new ArrayList<>();
        for (ImageData image : this.app.selectedImages) {
            paths.add(image.imagePath);
        }
        clearSelection();
        startActivity(new Intent(this, CollageActivity.class).putStringArrayListExtra(CollageActivity.EXTRA_IMAGE_PATHS, paths));
        // Finishing removes the picker, so back from the collage does not return here.
        finish();
    }

    @Override
    public void onPanelExpanded(View panel) {
        // Placeholders show only while the panel is expanded; collapsing turns them off again.
        this.selectedAdapter.showPlaceholders = true;
        this.selectedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPanelAnchored(View panel) {
    }

    @Override
    public void onPanelCollapsed(View panel) {
        this.selectedAdapter.showPlaceholders = false;
        this.selectedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPanelShown(View panel) {
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open panel. Only a later back, with the panel closed, clears the
        // choice and the shared data and leaves.
        if (this.slidingPanel.isPanelExpanded()) {
            this.slidingPanel.collapsePanel();
        } else {
            clearSelection();
            this.app.clearData();
            super.onBackPressed();
        }
    }

    public class FolderSelectCallback implements ItemClickCallback<Object> {
        @Override
        public void onItemSelected(View view, Object data) {
            // Reads app.currentBucketId at the time of the call, so the bucket adapter must update
            // it before calling back.
            folderImages = app.getImagesInBucket(app.currentBucketId);
            photoAdapter.notifyDataSetChanged();
        }
    }

    /** A photo was added or removed: the count, the grid's counters and the chosen panel follow. */
    public class SelectionChangeCallback implements ItemClickCallback<Object> {
        @Override
        public void onItemSelected(View view, Object data) {
            countText.setText(String.valueOf(app.selectedImages.size()));
            photoAdapter.notifyDataSetChanged();
            selectedAdapter.notifyDataSetChanged();
        }
    }
}
