/*
 * Shows a grid of echo-mirror backgrounds and opens the editor screen for the one the user taps.
 * onCreate puts up a non-cancelable progress dialog and creates the local echo-mirror folder if it
 * is missing. With a network connection it runs ImageLoadTask, which parses a bundled JSON asset
 * into the shared preview and background lists and then binds a DownloadAdapter. Offline it fills
 * the same lists from files in the local folder and binds a ThumbnailAdapter. Taps in either
 * adapter come back through onItemSelected, and both the close button and Back return to the first
 * screen as a fresh task.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.EchoCrazyMirror;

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

import b.d.a.a.d.p.Shared;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Act_Firstscreen;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Creation;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import app.gallery.grid.DownloadAdapter;
import app.gallery.grid.ThumbnailAdapter;
import app.interstitial.consent.AutoCutApp;
import app.photo.sticker.adapters.ItemSelectListener;

public class ACT_Echo_GRID extends AppCompatActivity implements ItemSelectListener {
    /**
     * Prefix joined to each relative Preview and BG name from the JSON; it is set in onCreate
     * before the task starts, and the task reads it on its background thread.
     */
    public String photoBasePath;
    public GridView gridView;
    public ProgressDialog loadingDialog;
    public ThumbnailAdapter thumbnailAdapter;
    /**
     * Only assigned on the online path, in onPostExecute; offline it stays null, so the null
     * checks in onItemSelected and onRestart skip the refresh.
     */
    public DownloadAdapter imageAdapter;

    @Override
    public void onItemSelected(String str) {

        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }
        // The selected string goes unchanged to PCPE_ACT_41 as the PhotoFrame extra.
        Intent intent = new Intent(this, PCPE_ACT_41.class);
        intent.putExtra("PhotoFrame", str);
        startActivity(intent);
    }

    /**
     * Fills Shared.echoPreviews with preview paths and Shared.echoBackgrounds with background paths. Both lists are appended
     * together, so index n in one matches index n in the other.
     */
    public class ImageLoadTask extends AsyncTask<String, String, String> {
        public JSONArray jSONArray = null;

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                // Objects.requireNonNull throws NullPointerException when the asset text is null;
                // that is not a JSONException, so it is not caught here.
                JSONObject jSONObject = new JSONObject(Objects.requireNonNull(AutoCutApp.readAssetText(ACT_Echo_GRID.this, "dripart/echo_mirror.json")));

                // The lists are replaced before the loop, so a parse error partway through leaves
                // them holding only the entries read up to that point.
                Shared.echoPreviews = new ArrayList<>();
                Shared.echoBackgrounds = new ArrayList<>();
                jSONArray = jSONObject.getJSONArray("Applications");
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject item = jSONArray.getJSONObject(i);
                    Shared.echoPreviews.add(photoBasePath + item.getString("Preview"));
                    Shared.echoBackgrounds.add(ACT_Echo_GRID.this.photoBasePath + item.getString("BG"));
                }
                // The returned string is not used; onPostExecute reads the shared lists instead.
                return null;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(String str) {
            try {
                // Runs on the UI thread after doInBackground, and any exception here is caught and
                // ignored.
                imageAdapter = new DownloadAdapter(ACT_Echo_GRID.this, R.layout.land_category_items, Shared.echoPreviews, ACT_Echo_GRID.this);
                gridView.setAdapter(imageAdapter);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, Act_Firstscreen.class);
        // NEW_TASK together with CLEAR_TASK drops this whole task, so the first screen starts as
        // the only activity, and finish() closes this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.items_editor_background);
        // Must be set before ImageLoadTask starts, because doInBackground adds it in front of each
        // JSON entry.
        photoBasePath = Activity_Creation.decrypt(AutoCutApp.apiKeySecondary);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Please Wait,\nBackground Loading...");
        // Because the dialog cannot be cancelled, it stays up until one of the loading paths
        // dismisses it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ACT_Echo_GRID.this.onBackPressed();
            }
        });
        // Created on both paths; the offline branch below lists this same folder.
        File file = new File(AutoCutApp.ecchoMirrorDir.toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        gridView = findViewById(R.id.gridViewDialog);
        if (AutoCutApp.isNetworkAvailable(getApplicationContext())) {
            new ImageLoadTask().execute();
        } else {
            try {
                // The offline path starts from empty lists, so entries from an earlier online load
                // are not mixed in.
                Shared.echoPreviews = new ArrayList<>();
                Shared.echoBackgrounds = new ArrayList<>();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // listFiles returns null when the folder cannot be read; the NullPointerException
                // from looping over it lands in the catch and leaves both lists empty. Each file
                // serves as both preview and background, which keeps the indexes of the two lists
                // aligned.
                for (File imageFile : new File(AutoCutApp.ecchoMirrorDir + "/").listFiles()) {
                    Shared.echoPreviews.add(imageFile.getAbsolutePath());
                    Shared.echoBackgrounds.add(imageFile.getAbsolutePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (Shared.echoPreviews.size() == 0) {
                    // txt_Festival is made visible only when no local files were found.
                    findViewById(R.id.txt_Festival).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.txt_Festival).setVisibility(View.GONE);
                }
                thumbnailAdapter = new ThumbnailAdapter(this, R.layout.land_category_items, Shared.echoPreviews, this);
                gridView.setAdapter(thumbnailAdapter);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Only the online adapter is refreshed on return; on the offline path thumbnailAdapter is
        // not notified.
        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }
    }
}
