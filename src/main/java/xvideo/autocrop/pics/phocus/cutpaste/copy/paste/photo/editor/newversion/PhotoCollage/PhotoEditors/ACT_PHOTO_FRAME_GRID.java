/*
 * Lists photo frame thumbnails in a full-screen grid and opens the frame editor for the one
 * picked. onCreate stores the incoming gallery photo path statically, creates the frame and
 * preview folders, and fills the shared AdsData.previewPaths and backgroundPaths lists. When a
 * network is reported it fills them from the dripart/PhotoFrame.json asset on a background task
 * that then attaches FrameRemoteAdapter; otherwise it fills them from files in the preview folder
 * and attaches FrameLocalAdapter. Either adapter calls back onItemSelected, which starts
 * ACT_PHOTO_FRAME_EDIT_PHOTO. Both the back key and the close button lead to Act_SelectPhotoFrame
 * in a fresh task.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollage.PhotoEditors;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import common.photo.editor.shared.data.frames.AdsData;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Act_SelectPhotoFrame;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Creation;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import app.photo.sticker.adapters.FrameLocalAdapter;
import app.photo.sticker.adapters.FrameRemoteAdapter;
import app.photo.sticker.adapters.ItemSelectListener;
import app.interstitial.consent.AutoCutApp;
import app.interstitial.consent.InterstitialHelper;

public class ACT_PHOTO_FRAME_GRID extends Activity implements ItemSelectListener {
    /**
     * Offline adapter, built from the files already in the preview folder.
     */
    public FrameLocalAdapter adapter1;
    /**
     * Network-route adapter, set in onPostExecute; it is null until a load task finishes, which is
     * why onItemSelected checks it.
     */
    public FrameRemoteAdapter adapter2;
    public GridView grid;
    /**
     * Prefix from Activity_Creation.decrypt, prepended to each Preview and BG value in the asset;
     * the worker thread reads it.
     */
    public String path;
    public AppCompatTextView txtGuid;
    /**
     * Current blocking dialog; refresh swaps in a new instance, and onPostExecute dismisses
     * whichever one is held when it runs.
     */
    public ProgressDialog PD;


    /**
     * The gallery path comes from the static AutoCutApp.cachedValue written in onCreate, so it is
     * the latest value stored in that field, not necessarily this intent's.
     */
    @Override
    public void onItemSelected(String selectedAssetPath) {

        // Only the remote adapter is refreshed; selecting on the offline grid skips this.
        if (adapter2 != null)
            adapter2.notifyDataSetChanged();


        Intent ik = new Intent(ACT_PHOTO_FRAME_GRID.this, ACT_PHOTO_FRAME_EDIT_PHOTO.class);
        ik.putExtra("PhotoFrame", selectedAssetPath);
        ik.putExtra("GalleryPhotoPath", AutoCutApp.cachedValue);

        startActivity(ik);

    }

    /**
     * Back does not return to the previous screen: it starts Act_SelectPhotoFrame with NEW_TASK
     * and CLEAR_TASK, which clears the existing task, then ends this activity.
     */
    @Override
    public void onBackPressed() {
        Intent ik = new Intent(ACT_PHOTO_FRAME_GRID.this, Act_SelectPhotoFrame.class);
        ik.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(ik);
        finish();
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title and fullscreen requests must come before setContentView; requestWindowFeature
        // after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.items_editor_background);
        InterstitialHelper.showHomeScreenInterstitial();
        path = Activity_Creation.decrypt(AutoCutApp.apiKeySecondary);

        (findViewById(R.id.img_close)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Close goes through onBackPressed, so both exits land on Act_SelectPhotoFrame.
                ACT_PHOTO_FRAME_GRID.this.onBackPressed();
            }
        });

        PD = new ProgressDialog(this);
        PD.setMessage("Please Wait....");
        PD.setCancelable(false);
        PD.show();

        // GalleryPhotoPath must be present in the extras; a null getExtras() throws here before
        // the grid is set up.
        AutoCutApp.cachedValue = getIntent().getExtras().getString("GalleryPhotoPath");
        // Creates the frame and preview folders if absent; if this fails, listFiles below returns
        // null and the offline loop throws into its catch.
        File file1 = new File(AutoCutApp.photoFrameDir.toString());
        if (!file1.exists()) {
            file1.mkdirs();
        }
        File file2 = new File(AutoCutApp.photoFrameShowDir.toString());
        if (!file2.exists()) {
            file2.mkdirs();
        }
        // Views are found before branching because the offline code and the task's onPostExecute
        // both use grid.
        txtGuid = (AppCompatTextView) findViewById(R.id.txtGuide);
        grid = (GridView) findViewById(R.id.gridViewDialog);
        if (AutoCutApp.isNetworkAvailable(getApplicationContext())) {
            new PhotoFrameLoadTask().execute(new String[0]);
        } else {


            try {
                // New lists replace the shared static ones, keeping previewPaths and
                // backgroundPaths index-aligned for this screen.
                AdsData.previewPaths = new ArrayList<>();
                AdsData.backgroundPaths = new ArrayList<>();

                String bg_path_temp;
                File[] listFile = new File(AutoCutApp.photoFrameShowDir + "/").listFiles();
                for (File file : listFile) {
                    AdsData.previewPaths.add(file.getAbsolutePath());
                    // Maps a preview to its full frame: .../PhotoFrameShow/a.jpg becomes
                    // .../PhotoFrame/a.png. String.replace rewrites every occurrence, including
                    // any elsewhere in the path.
                    bg_path_temp = file.getAbsolutePath().toString().replace("PhotoFrameShow", "PhotoFrame").replace(".jpg", ".png");
                    AdsData.backgroundPaths.add(bg_path_temp);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {

                // No previews, including after a failed listing, shows the no-internet panel; the
                // adapter is attached anyway, so the grid stays empty.
                if (AdsData.previewPaths.size() == 0) {
                    this.findViewById(R.id.rel_nointernet).setVisibility(View.VISIBLE);
                } else {
                    this.findViewById(R.id.rel_nointernet).setVisibility(View.GONE);
                }
                adapter1 = new FrameLocalAdapter(ACT_PHOTO_FRAME_GRID.this, R.layout.items_editor_2, AdsData.previewPaths, this);
                grid.setAdapter(adapter1);


                // Dismissed here because this route starts no task.
                if (PD.isShowing()) {
                    PD.dismiss();
                }


            } catch (Exception E) {
            }

        }

        txtGuid.setText("Photo Frame");
        (findViewById(R.id.txt_Reffresh)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Offline taps only show a toast; online taps hide the panel, show a new blocking
                // dialog and run another load task.
                if (AutoCutApp.isNetworkAvailable(getApplicationContext())) {

                    ACT_PHOTO_FRAME_GRID.this.findViewById(R.id.rel_nointernet).setVisibility(View.GONE);
                    PD = new ProgressDialog(ACT_PHOTO_FRAME_GRID.this);
                    PD.setMessage("Please Wait....");
                    PD.setCancelable(false);
                    PD.show();
                    new PhotoFrameLoadTask().execute(new String[0]);
                } else {
                    Toast.makeText(ACT_PHOTO_FRAME_GRID.this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Reads the frame list from a bundled JSON asset on a worker thread and attaches the remote
     * adapter on the main thread when done.
     */
    public class PhotoFrameLoadTask extends AsyncTask<String, String, String> {
        public JSONArray applications = null;

        @Override
        public void onPreExecute() {

        }

        @Override
        public String doInBackground(String... args) {
            try {
                // Needs a top-level Applications array of objects with Preview and BG strings;
                // each object adds one entry to both lists, so BG f.png becomes path + f.png.
                JSONObject jsonObject = new JSONObject(AutoCutApp.readAssetText(ACT_PHOTO_FRAME_GRID.this, "dripart/PhotoFrame.json"));
                AdsData.previewPaths = new ArrayList<>();
                AdsData.backgroundPaths = new ArrayList<>();
                this.applications = jsonObject.getJSONArray("Applications");
                for (int i = 0; i < this.applications.length(); i++) {
                    JSONObject c = this.applications.getJSONObject(i);
                    AdsData.previewPaths.add(path + c.getString("Preview"));
                    AdsData.backgroundPaths.add(path + c.getString("BG"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String file_url) {
            try {

                // Hiding the panel here clears it after any successful load, including the one
                // started from onCreate.
                findViewById(R.id.rel_nointernet).setVisibility(View.GONE);
                adapter2 = new FrameRemoteAdapter(ACT_PHOTO_FRAME_GRID.this, R.layout.items_editor_2, AdsData.previewPaths, ACT_PHOTO_FRAME_GRID.this);
                grid.setAdapter(adapter2);

                if (PD.isShowing()) {
                    PD.dismiss();
                }

            } catch (Exception obj) {
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
