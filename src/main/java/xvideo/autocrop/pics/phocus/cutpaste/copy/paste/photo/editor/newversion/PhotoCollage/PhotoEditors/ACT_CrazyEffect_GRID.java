/*
 * Shows a full-screen grid of effect thumbnails and opens the frame editor on the chosen one.
 * onCreate stores the incoming gallery photo path in a static field and creates two storage
 * folders. It then fills the shared static AdsData.previewPaths and backgroundPaths lists in one
 * of two ways: from a bundled JSON asset on a background task when a network is reported, or from
 * files already in the preview folder when not. Both routes attach a grid adapter and dismiss the
 * progress dialog PD. The refresh button repeats the network route, and onItemSelected, called
 * back by either adapter, passes the selected path and the stored gallery path to
 * ACT_PHOTO_FRAME_EDIT_PHOTO.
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

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Creation;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import app.photo.sticker.adapters.ItemSelectListener;
import app.photo.sticker.adapters.StickerDownloadAdapter;
import app.photo.sticker.adapters.StickerPreviewAdapter;
import app.interstitial.consent.AutoCutApp;
import app.interstitial.consent.InterstitialHelper;

public class ACT_CrazyEffect_GRID extends Activity implements ItemSelectListener {
    /**
     * Adapter for the network route, set only in onPostExecute; it stays null until then, so
     * onItemSelected checks it before refreshing.
     */
    public StickerDownloadAdapter adapter;
    public GridView grid;
    /**
     * Adapter for the offline route, built from the files found in the preview folder.
     */
    public StickerPreviewAdapter local_adapter;
    /**
     * Prefix from Activity_Creation.decrypt, prepended to every Preview and BG value read from the
     * JSON asset; the load task reads it on its worker thread.
     */
    public String path;
    public AppCompatTextView txtGuid;
    /**
     * Blocking dialog shown while items load; the refresh handler replaces it with a new instance,
     * and onPostExecute dismisses whichever instance the field holds at that moment.
     */
    public ProgressDialog PD;


    /**
     * The gallery path is read from the static AutoCutApp.cachedValue, so it reflects the latest
     * write to that field rather than this activity's own intent.
     */
    @Override
    public void onItemSelected(String selectedAssetPath) {
        // Only the network-route adapter is refreshed; a selection made on the offline grid skips
        // this.
        if (adapter != null)
            adapter.notifyDataSetChanged();

        Intent ik = new Intent(ACT_CrazyEffect_GRID.this, ACT_PHOTO_FRAME_EDIT_PHOTO.class);
        ik.putExtra("PhotoFrame", selectedAssetPath);
        ik.putExtra("GalleryPhotoPath", AutoCutApp.cachedValue);

        startActivity(ik);

    }

    @Override
    @SuppressLint({"NewApi"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature and fullscreen flags are set before setContentView, as Android
        // requires for requestWindowFeature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.items_editor_background);
        InterstitialHelper.showHomeScreenInterstitial();
        path = Activity_Creation.decrypt(AutoCutApp.apiKeySecondary);

        (findViewById(R.id.img_close)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        PD = new ProgressDialog(this);
        PD.setMessage("Please Wait....");
        PD.setCancelable(false);
        PD.show();

        // Extras with GalleryPhotoPath are required; if getExtras() is null this line throws
        // before any list is loaded.
        AutoCutApp.cachedValue = getIntent().getExtras().getString("GalleryPhotoPath");
        // If folder creation fails, listFiles below returns null, and the offline loop throws into
        // its catch, leaving empty lists.
        File file1 = new File(AutoCutApp.crazyEffectDir.toString());
        if (!file1.exists()) {
            file1.mkdirs();
        }
        File file2 = new File(AutoCutApp.crazyEffectShowDir.toString());
        if (!file2.exists()) {
            file2.mkdirs();
        }
        // Both views are looked up before branching because the offline code and the task's
        // onPostExecute both use grid.
        txtGuid = (AppCompatTextView) findViewById(R.id.txtGuide);
        grid = (GridView) findViewById(R.id.gridViewDialog);
        // Connectivity alone picks the route; the online route still reads a bundled asset and
        // only prefixes its entries with path.
        if (AutoCutApp.isNetworkAvailable(getApplicationContext())) {
            new CrazyEffectLoadTask().execute(new String[0]);
        } else {

            try {
                // New lists replace the shared static ones, so index i in previewPaths and
                // backgroundPaths refers to the same item for this screen.
                AdsData.previewPaths = new ArrayList<>();
                AdsData.backgroundPaths = new ArrayList<>();

                String bg_path_temp;
                File[] listFile = new File(AutoCutApp.crazyEffectShowDir + "/").listFiles();
                for (File file : listFile) {
                    AdsData.previewPaths.add(file.getAbsolutePath());
                    // Derives the full-size file from the preview: .../CrazyEffect_Show/a.jpg
                    // becomes .../CrazyEffect/a.webp. String.replace changes every occurrence, so
                    // matching text elsewhere in the path is rewritten too.
                    bg_path_temp = file.getAbsolutePath().toString().replace("CrazyEffect_Show", "CrazyEffect").replace(".jpg", ".webp");
                    AdsData.backgroundPaths.add(bg_path_temp);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {

                // An empty list, including one left empty by a failed listing, shows the
                // no-internet panel; the adapter is still attached, so the grid simply shows
                // nothing.
                if (AdsData.previewPaths.size() == 0) {
                    this.findViewById(R.id.rel_nointernet).setVisibility(View.VISIBLE);
                } else {
                    this.findViewById(R.id.rel_nointernet).setVisibility(View.GONE);
                }
                local_adapter = new StickerPreviewAdapter(ACT_CrazyEffect_GRID.this, R.layout.items_typography, AdsData.previewPaths, this);
                grid.setAdapter(local_adapter);
                // The dialog is dismissed here because no task runs on this route.
                if (PD.isShowing()) {
                    PD.dismiss();
                }
            } catch (Exception e) {
            }
        }

        txtGuid.setText("Magic Frame");
        (findViewById(R.id.txt_Reffresh)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Refresh acts only when online: it hides the panel, shows a new blocking dialog
                // and starts another load task.
                if (AutoCutApp.isNetworkAvailable(getApplicationContext())) {
                    ACT_CrazyEffect_GRID.this.findViewById(R.id.rel_nointernet).setVisibility(View.GONE);
                    PD = new ProgressDialog(ACT_CrazyEffect_GRID.this);
                    PD.setMessage("Please Wait....");
                    PD.setCancelable(false);
                    PD.show();
                    new CrazyEffectLoadTask().execute(new String[0]);
                } else {
                    Toast.makeText(ACT_CrazyEffect_GRID.this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Builds both lists from the dripart/CrazyEffect.json asset off the main thread, then attaches
     * the network-route adapter on the main thread in onPostExecute.
     */
    public class CrazyEffectLoadTask extends AsyncTask<String, String, String> {
        public JSONArray applications = null;

        @Override
        public void onPreExecute() {

        }

        @Override
        public String doInBackground(String... args) {
            try {
                // Expects a top-level Applications array whose objects carry Preview and BG
                // strings; each object adds one entry to both lists, so a Preview of x.jpg becomes
                // path + x.jpg.
                JSONObject jsonObject = new JSONObject(AutoCutApp.readAssetText(ACT_CrazyEffect_GRID.this, "dripart/CrazyEffect.json"));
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
            // No result is passed on; onPostExecute reads the static lists directly.
            return null;
        }

        @Override
        public void onPostExecute(String file_url) {
            try {

                // Unlike the offline route, the no-internet panel keeps whatever visibility it
                // had; the refresh handler hides it before starting the task.
                adapter = new StickerDownloadAdapter(ACT_CrazyEffect_GRID.this, R.layout.items_typography, AdsData.previewPaths, ACT_CrazyEffect_GRID.this);
                grid.setAdapter(adapter);

                if (PD.isShowing()) {
                    PD.dismiss();
                }

            } catch (Exception obj) {
            }
        }
    }

}
