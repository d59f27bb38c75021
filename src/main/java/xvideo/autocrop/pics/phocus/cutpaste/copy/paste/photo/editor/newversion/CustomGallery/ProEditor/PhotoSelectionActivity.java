/*
 * Full-screen image picker with three lists: albums across the top, the chosen album's images in a
 * three-column grid, and the current selection in a four-column grid inside a sliding panel. The
 * image index and the selection live in the shared GlobalAppData instance. This activity keeps
 * only views, adapters and the static selectedItems list for the shown album, and its click
 * listeners refresh counts and adapters after the adapters act. Tapping an image while a selection
 * exists returns the first selected path as the "imgUrl" extra. Leaving normally clears the
 * selection and reloads the index.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.picker.FolderAdapter;
import app.gallery.picker.ImageData;
import app.gallery.picker.ItemClickListener;
import app.gallery.picker.PhotoListAdapter;
import app.gallery.picker.SelectedImagesAdapter;

import java.util.ArrayList;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class PhotoSelectionActivity extends Activity implements VerticalSlidingPanel.PanelSlideListener {
    public GridLayoutManager imageLayoutManager;
    public RecyclerView albumList;
    public FolderAdapter albumAdapter;
    public RecyclerView imageAlbumList;
    public PhotoListAdapter imageAdapter;
    /**
     * Images of the album on screen; reset in onCreate and replaced on each album click.
     */
    public static ArrayList<ImageData> selectedItems = new ArrayList<>();
    public EmptyRecyclerView selectedList;
    public SelectedImagesAdapter selectedAdapter;
    public VerticalSlidingPanel slidingPanel;
    public TextView countText;
    public ExpandIconView expandIcon;
    public Button clearButton;
    public View homeScreenPanel;
    public GlobalAppData app;
    /**
     * Set when the activity is opened with the extra_from_preview extra. It changes how back and
     * image taps finish the screen.
     */
    public boolean fromPreview = false;
    /**
     * Marks a pause so that onResume refreshes only after returning, not on first start.
     */
    public boolean wasPaused = false;

    public final void clearSelection() {
        try {
            // Removes from the last index down, so each index still points at a live entry as the
            // list shrinks. Each removal also lowers that image's imageCount, and any exception is
            // ignored.
            int i = this.app.selectedImages.size() - 1;
            while (i >= 0) {
                this.app.removeSelectedImage(i);
                i--;
            }
            this.countText.setText("0");
            this.selectedAdapter.notifyDataSetChanged();
            this.imageAdapter.notifyDataSetChanged();
        } catch (Exception e2) {}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_selection);
        selectedItems = new ArrayList<>();
        this.app = GlobalAppData.instance;
        this.fromPreview = getIntent().hasExtra("extra_from_preview");
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoSelectionActivity.this.onBackPressed();
            }
        });
        this.countText = (TextView) findViewById(R.id.ovr_txt_count);
        this.expandIcon = (ExpandIconView) findViewById(R.id.ovr_setting_arrow);
        this.albumList = (RecyclerView) findViewById(R.id.ovr_rv_album);
        this.imageAlbumList = (RecyclerView) findViewById(R.id.ovr_rv_img_album);
        this.selectedList = (EmptyRecyclerView) findViewById(R.id.ovr_rv_selected_img_list);
        this.slidingPanel = (VerticalSlidingPanel) findViewById(R.id.include_overview_panel);
        this.slidingPanel.setEnableDragViewTouchEvents(true);
        this.slidingPanel.setDragView(findViewById(R.id.ovr_setting_header));
        this.slidingPanel.setPanelSlideListener(this);
        this.homeScreenPanel = findViewById(R.id.ovr_lin_default_home_screen_panel);
        this.clearButton = (Button) findViewById(R.id.ovr_btn_clear);
        // The index is built once and reused on later visits, unless clearData has rebuilt it.
        if (this.app.imagesByBucket == null) {
            this.app.loadImages();
        }
        this.albumAdapter = new FolderAdapter(this);
        selectedItems = new ArrayList();
        // The first album shown is app.currentBucketId, which loadImages sets to the bucket of the
        // newest image.
        selectedItems = this.app.getImagesInBucket(this.app.currentBucketId);
        this.imageAdapter = new PhotoListAdapter(this);
        this.selectedAdapter = new SelectedImagesAdapter(this);
        // Orientation 0 is horizontal, giving a single scrolling row of albums.
        this.albumList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), 0, false));
        this.albumList.setItemAnimator(new DefaultItemAnimator());
        this.albumList.setAdapter(this.albumAdapter);
        this.imageLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        this.imageAlbumList.setLayoutManager(this.imageLayoutManager);
        this.imageAlbumList.setHasFixedSize(true);
        this.imageAlbumList.setItemAnimator(new DefaultItemAnimator());
        this.imageAlbumList.setAdapter(this.imageAdapter);
        this.selectedList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        this.selectedList.setItemAnimator(new DefaultItemAnimator());
        this.selectedList.setAdapter(this.selectedAdapter);
        // EmptyRecyclerView shows this view in place of the list when no images are selected.
        this.selectedList.setEmptyView(findViewById(R.id.linear_list_empty));
        // The count reflects any selection already held in the shared app state.
        this.countText.setText(String.valueOf(this.app.selectedImages.size()));
        this.clearButton.setOnClickListener(new ClearClickListener());
        this.albumAdapter.itemClickListener = new AlbumSelectListener();
        this.imageAdapter.itemClickListener = new ImageSelectListener();
        this.selectedAdapter.itemClickListener = new SelectedListener();
    }

    @Override
    public void onPanelExpanded(View panel) {
        try {
            if (this.homeScreenPanel != null) {
                this.homeScreenPanel.setVisibility(View.GONE);
            }
            // Expanding hides the default home panel and sets placeholdersHidden on the selected
            // adapter before rebinding. Collapsing reverses both.
            this.selectedAdapter.placeholdersHidden = true;
            this.selectedAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @Override
    public void onPanelAnchored(View panel) {
    }

    @Override
    public void onPanelCollapsed(View panel) {
        try {
            if (this.homeScreenPanel != null) {
                this.homeScreenPanel.setVisibility(View.VISIBLE);
            }
            this.selectedAdapter.placeholdersHidden = false;
            this.selectedAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @Override
    public void onPanelShown(View panel) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only after a pause: the shared selection may have changed while away, so the
        // count and both image lists are updated.
        if (this.wasPaused) {
            this.wasPaused = false;
            this.countText.setText(String.valueOf(this.app.selectedImages.size()));
            this.imageAdapter.notifyDataSetChanged();
            this.selectedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.wasPaused = true;
    }

    public static void onClearClicked(PhotoSelectionActivity activity) {
        activity.clearSelection();
    }

    @Override
    public void onBackPressed() {
        try {
            // Back first collapses an open panel. From preview it returns RESULT_OK without data
            // and keeps the selection. Otherwise it clears the selection, rebuilds the index
            // through clearData and closes.
            if (this.slidingPanel.isPanelExpanded()) {
                this.slidingPanel.collapsePanel();
            }
            else if (this.fromPreview) {
                setResult(RESULT_OK);
                finish();
            }
            else{
                clearSelection();
                this.app.clearData();
                super.onBackPressed();

            }
        } catch (Exception e) {
        }

    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Makes the same three-way choice as onBackPressed, so unless the panel is expanded or
            // the screen came from preview, destruction also clears the selection and reloads the
            // index.
            if (this.slidingPanel.isPanelExpanded()) {
                this.slidingPanel.collapsePanel();
            }
            else if (this.fromPreview) {
                setResult(RESULT_OK);
                finish();
            } else {
                clearSelection();
                this.app.clearData();
            }
        } catch (Exception e) {
        }
    }

    public class ImageSelectListener implements ItemClickListener<Object> {
        @Override
        public void onItemClick(View v, Object data) {
            // Acts only when something is already selected and the screen was not opened from
            // preview; otherwise the tap does nothing here.
            if (PhotoSelectionActivity.this.app.selectedImages.size() > 0 && !PhotoSelectionActivity.this.fromPreview) {
                try {
                    ArrayList<ImageData> selectedImages2 = PhotoSelectionActivity.this.app.selectedImages;
                    // The first selected image's path is read before clearSelection empties the
                    // list, and is then returned as "imgUrl".
                    String imgUrl = (selectedImages2.size() > 0 ? (ImageData) selectedImages2.get(0) : new ImageData()).imagePath;
                    PhotoSelectionActivity.this.clearSelection();
                    Intent intent = new Intent();
                    intent.putExtra("imgUrl", imgUrl);
                    PhotoSelectionActivity.this.setResult(RESULT_OK, intent);
                    PhotoSelectionActivity.this.finish();
                } catch (Exception e2) {
                }
            }
        }
    }

    public class ClearClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            PhotoSelectionActivity.onClearClicked(PhotoSelectionActivity.this);
        }
    }

    public class AlbumSelectListener implements ItemClickListener<Object> {
        @Override
        public void onItemClick(View v, Object data) {
            // Reads app.currentBucketId at click time, so the tapped album must already be
            // recorded there when this runs.
            selectedItems = null;
            selectedItems = new ArrayList();
            selectedItems = PhotoSelectionActivity.this.app.getImagesInBucket(PhotoSelectionActivity.this.app.currentBucketId);
            PhotoSelectionActivity.this.imageAdapter.notifyDataSetChanged();
        }
    }

    public class SelectedListener implements ItemClickListener<Object> {
        @Override
        public void onItemClick(View v, Object data) {
            // Keeps the count label and the image grid in step after the selected list changes.
            PhotoSelectionActivity.this.countText.setText(String.valueOf(PhotoSelectionActivity.this.app.selectedImages.size()));
            PhotoSelectionActivity.this.imageAdapter.notifyDataSetChanged();
        }
    }

}
