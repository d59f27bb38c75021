/*
 * Presents a full-screen grid of Photo Lab items and sends the chosen one, with the gallery photo
 * path, to ACT_PHOTO_FRAME_EDIT_PHOTO. onCreate saves that path in the static
 * AutoCutApp.cachedValue, creates the lab and preview folders, and fills the shared
 * AdsData.previewPaths and backgroundPaths lists. When a network is reported, PhotoLabLoadTask
 * reads dripart/PhotoLab.json in the background and attaches LabRemoteAdapter; otherwise the
 * preview folder's files are listed and LabLocalAdapter is attached. Either adapter calls
 * onItemSelected, and the refresh button reruns the background load when online.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollage.PhotoEditors;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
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
import app.photo.sticker.adapters.LabLocalAdapter;
import app.photo.sticker.adapters.LabRemoteAdapter;
import app.interstitial.consent.AutoCutApp;
import app.interstitial.consent.InterstitialHelper;

public class ACT_PhotoLab_GRID extends AppCompatActivity implements ItemSelectListener {
    /**
     * Offline adapter over files already present in the preview folder.
     */
    public LabLocalAdapter adapter1;
    /**
     * Network-route adapter, assigned in onPostExecute; onItemSelected checks it for null because
     * the offline route never sets it.
     */
    public LabRemoteAdapter adapter2;
    public GridView grid;
    /**
     * Prefix from Activity_Creation.decrypt, joined in front of every Preview and BG string in the
     * asset.
     */
    public String path;
    public AppCompatTextView txtGuid;

    /**
     * Blocking dialog for loading; refresh replaces it, and onPostExecute dismisses the instance
     * the field holds when it runs.
     */
    public ProgressDialog PD;



    @Override
    @SuppressLint({"NewApi"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested on the window and through the AppCompat delegate, both
        // before setContentView as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_photoframe_grid);
        InterstitialHelper.showHomeScreenInterstitial();
        path = Activity_Creation.decrypt(AutoCutApp.apiKeySecondary);

        (findViewById(R.id.img_close)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Close only finishes this activity, returning to whatever screen started it.
                ACT_PhotoLab_GRID.this.finish();
            }
        });



        PD = new ProgressDialog(this);
        PD.setMessage("Please Wait....");
        PD.setCancelable(false);
        PD.show();

        // Extras with GalleryPhotoPath are required. A null getExtras() throws. The value is
        // stored statically and read again in onItemSelected.
        AutoCutApp.cachedValue = getIntent().getExtras().getString("GalleryPhotoPath");
        // Creates both folders if absent; if that fails, listFiles below returns null, the loop
        // throws, and the catch leaves the lists empty.
        File file1 = new File(AutoCutApp.photoLabDir.toString());
        if (!file1.exists()) {
            file1.mkdirs();
        }
        File file2 = new File(AutoCutApp.photoLabShowDir.toString());
        if (!file2.exists()) {
            file2.mkdirs();
        }
        // Looked up before branching because both the offline code and the load task's
        // onPostExecute need grid.
        txtGuid = (AppCompatTextView) findViewById(R.id.txtGuide);
        grid = (GridView) findViewById(R.id.gridViewDialog);
        // The route depends only on connectivity; the online route still reads a bundled asset and
        // prefixes its entries with path.
        if (AutoCutApp.isNetworkAvailable(getApplicationContext())) {
            new ACT_PhotoLab_GRID.PhotoLabLoadTask().execute(new String[0]);
        } else {


            try {
                // Fresh lists replace the shared static ones, so the two lists stay index-aligned
                // for this screen.
                AdsData.previewPaths = new ArrayList<>();
                AdsData.backgroundPaths = new ArrayList<>();

                String bg_path_temp;
                File[] listFile = new File(AutoCutApp.photoLabShowDir + "/").listFiles();
                for (File file : listFile) {
                    AdsData.previewPaths.add(file.getAbsolutePath());
                    // Turns a preview path into its full-size path: .../PhotoLab_Show/a.jpg
                    // becomes .../PhotoLab/a.webp. String.replace affects every occurrence in the
                    // path, not just the folder and extension.
                    bg_path_temp = file.getAbsolutePath().toString().replace("PhotoLab_Show", "PhotoLab").replace(".jpg", ".webp");
                    AdsData.backgroundPaths.add(bg_path_temp);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {

                // An empty list shows the no-internet panel; the adapter is still set, leaving an
                // empty grid beneath it.
                if (AdsData.previewPaths.size() == 0) {
                    this.findViewById(R.id.rel_nointernet).setVisibility(View.VISIBLE);
                } else {
                    this.findViewById(R.id.rel_nointernet).setVisibility(View.GONE);
                }
                adapter1 = new LabLocalAdapter(ACT_PhotoLab_GRID.this, R.layout.items_editor_2, AdsData.previewPaths, this);
                grid.setAdapter(adapter1);


                // Dismissed directly because this route runs no background task.
                if (PD.isShowing()) {
                    PD.dismiss();
                }


            } catch (Exception E) {
            }

        }

        txtGuid.setText("Photo Lab");
        (findViewById(R.id.txt_Reffresh)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Without a network, refresh only shows a toast; with one, it hides the panel,
                // shows a new dialog and starts another load.
                if (AutoCutApp.isNetworkAvailable(getApplicationContext())) {

                    ACT_PhotoLab_GRID.this.findViewById(R.id.rel_nointernet).setVisibility(View.GONE);
                    PD = new ProgressDialog(ACT_PhotoLab_GRID.this);
                    PD.setMessage("Please Wait....");
                    PD.setCancelable(false);
                    PD.show();
                    new ACT_PhotoLab_GRID.PhotoLabLoadTask().execute(new String[0]);
                } else {
                    Toast.makeText(ACT_PhotoLab_GRID.this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Parses the lab list from a bundled asset on a worker thread, then attaches LabRemoteAdapter
     * on the main thread.
     */
    public class PhotoLabLoadTask extends AsyncTask<String, String, String> {
        public JSONArray applications = null;

        @Override
        public void onPreExecute() {

        }

        @Override
        public String doInBackground(String... args) {
            try {
                // Expects an Applications array of objects holding Preview and BG strings; each
                // object adds one entry to each list, so Preview p.jpg becomes path + p.jpg.
                JSONObject jsonObject = new JSONObject(AutoCutApp.readAssetText(ACT_PhotoLab_GRID.this, "dripart/PhotoLab.json"));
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


                // The no-internet panel keeps whatever visibility it had here; refresh hides it
                // before starting the task.
                adapter2 = new LabRemoteAdapter(ACT_PhotoLab_GRID.this, R.layout.items_editor_2, AdsData.previewPaths, ACT_PhotoLab_GRID.this);
                grid.setAdapter(adapter2);

                if (PD.isShowing()) {
                    PD.dismiss();
                }

            } catch (Exception obj) {
            }
        }
    }

    /**
     * Callback from either adapter. The gallery path is read from static AutoCutApp.cachedValue,
     * so it is the value most recently stored there.
     */
    @Override
    public void onItemSelected(String selectedAssetPath) {

        // Only the remote adapter is refreshed; selecting on the offline grid skips this.
        if (adapter2 != null)
            adapter2.notifyDataSetChanged();


        Intent ik = new Intent(ACT_PhotoLab_GRID.this, ACT_PHOTO_FRAME_EDIT_PHOTO.class);
        ik.putExtra("PhotoFrame", selectedAssetPath);
        ik.putExtra("GalleryPhotoPath", AutoCutApp.cachedValue);
        startActivity(ik);
    }
}
