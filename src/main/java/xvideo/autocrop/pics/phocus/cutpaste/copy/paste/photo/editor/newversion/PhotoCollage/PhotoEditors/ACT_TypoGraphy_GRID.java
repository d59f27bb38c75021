/*
 * Shows a grid of typography previews and, when one is picked, opens the photo-frame editor with
 * the chosen value and the gallery photo path. When the network check passes, LoadTypographyTask
 * reads a bundled JSON asset and builds preview and background entries by prefixing each with
 * baseUrl. Otherwise the previews already saved in the show directory are listed, and each is
 * mapped to a background path. Both branches replace the static lists in AdsData, which the grid
 * adapter reads. A blocking progress dialog is shown before loading and dismissed once an adapter
 * is set; the refresh button repeats the online load.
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
import app.interstitial.consent.AutoCutApp;
import app.interstitial.consent.InterstitialHelper;
import app.photo.sticker.adapters.DownloadingStickerAdapter;
import app.photo.sticker.adapters.ItemSelectListener;
import app.photo.sticker.adapters.StickerAdapter;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Creation;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

/**
 * The adapters call back into onItemSelected through ItemSelectListener.
 */
public class ACT_TypoGraphy_GRID extends Activity implements ItemSelectListener {
    /**
     * The online branch leaves stickerAdapter null and the offline branch leaves
     * downloadingAdapter null, so code using them must check for null.
     */
    public GridView gridView;
    public String baseUrl;
    public AppCompatTextView guideText;
    public ProgressDialog progressDialog;
    public DownloadingStickerAdapter downloadingAdapter;
    public StickerAdapter stickerAdapter;

    @Override
    @SuppressLint({"NewApi"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.items_editor_background);

        InterstitialHelper.showHomeScreenInterstitial();
        // The prefix for every preview and background entry built in doInBackground comes from
        // this decrypt call.
        String s = Activity_Creation.decrypt(AutoCutApp.apiKeySecondary);
        baseUrl = s;

        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ACT_TypoGraphy_GRID.this.finish();
            }
        });

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait....");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Bundle bundle2 = getIntent().getExtras();
        // Kept in a static so onItemSelected can forward it to the editor after the user picks an
        // item.
        AutoCutApp.cachedValue = bundle2.getString("GalleryPhotoPath");
        // Both directories are created up front so the offline listing below has a folder to read.
        File file = new File(AutoCutApp.typographyDir.toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(AutoCutApp.typographyShowDir.toString());
        if (!file2.exists()) {
            file2.mkdirs();
        }
        guideText = (AppCompatTextView) findViewById(R.id.txtGuide);
        gridView = findViewById(R.id.gridViewDialog);
        if (AutoCutApp.isNetworkAvailable(getApplicationContext())) {
            LoadTypographyTask loadTypographyTask = new LoadTypographyTask();
            String[] strArr = new String[0];
            loadTypographyTask.execute(strArr);
        } else {
            try {
                AdsData.previewPaths = new ArrayList();
                AdsData.backgroundPaths = new ArrayList();

                // Offline: use the previews already saved on the device
                for (File file3 : new File(AutoCutApp.typographyShowDir + "/").listFiles()) {
                    AdsData.previewPaths.add(file3.getAbsolutePath());
                    // Derives the background path from the preview path, for example
                    // ".../TYPOGRAPHY_Show/a.jpg" becomes ".../TYPOGRAPHY/a.webp", so both lists
                    // stay index-aligned.
                    AdsData.backgroundPaths.add(file3.getAbsolutePath().toString().replace("TYPOGRAPHY_Show", "TYPOGRAPHY").replace(".jpg", ".webp"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // An empty list means nothing was saved earlier, so the no-internet panel is shown
                // instead of an empty grid.
                if (AdsData.previewPaths.size() == 0) {
                    findViewById(R.id.rel_nointernet).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.rel_nointernet).setVisibility(View.GONE);
                }
                stickerAdapter = new StickerAdapter(this, R.layout.items_typography, AdsData.previewPaths, this);
                gridView.setAdapter(stickerAdapter);
                // Checked first because the refresh path may already have replaced or dismissed
                // the dialog.
                if (progressDialog.isShowing()) progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
        guideText.setText("Typography");
        findViewById(R.id.txt_Reffresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AutoCutApp.isNetworkAvailable(getApplicationContext())) {
                    findViewById(R.id.rel_nointernet).setVisibility(View.GONE);
                    // The field is replaced so that onPostExecute dismisses this newest dialog.
                    progressDialog = new ProgressDialog(ACT_TypoGraphy_GRID.this);
                    progressDialog.setMessage("Please Wait....");
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    LoadTypographyTask loadTypographyTask = new LoadTypographyTask();
                    String[] strArr = new String[0];
                    loadTypographyTask.execute(strArr);
                } else {
                    Toast.makeText(ACT_TypoGraphy_GRID.this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public class LoadTypographyTask extends AsyncTask<String, Void, String> {
        public JSONArray applications = null;

        public void onPreExecute() {
        }

        /**
         * Runs off the UI thread and rebuilds both static lists; a JSONException stops the loop,
         * leaving whatever entries were added before it. The returned value is unused.
         */
        public String doInBackground(String... strArr) {
            try {
                JSONObject jSONObject = new JSONObject(AutoCutApp.readAssetText(ACT_TypoGraphy_GRID.this, "dripart/Typography.json"));
                AdsData.previewPaths = new ArrayList();
                AdsData.backgroundPaths = new ArrayList();
                applications = jSONObject.getJSONArray("Applications");
                for (int i = 0; i < applications.length(); i++) {
                    JSONObject jSONObject2 = applications.getJSONObject(i);
                    // Each entry's "Preview" and "BG" strings are appended to baseUrl, so with
                    // prefix B and Preview "p1.jpg" the entry is "Bp1.jpg".
                    AdsData.previewPaths.add(baseUrl + jSONObject2.getString("Preview"));
                    AdsData.backgroundPaths.add(baseUrl + jSONObject2.getString("BG"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread, so the grid and dialog can be touched here.
         */
        public void onPostExecute(String str) {
            try {
                // Only the preview list goes to the adapter; backgroundPaths shares its indexes.
                downloadingAdapter = new DownloadingStickerAdapter(ACT_TypoGraphy_GRID.this, R.layout.items_typography, AdsData.previewPaths, ACT_TypoGraphy_GRID.this);
                gridView.setAdapter(downloadingAdapter);
                if (progressDialog.isShowing()) progressDialog.dismiss();
            } catch (Exception e) {
            }

        }
    }

    @Override
    public void onItemSelected(String backgroundUrl) {
        // Redraws the online grid before leaving, for example to reflect downloads the adapter
        // tracks.
        if (downloadingAdapter != null) downloadingAdapter.notifyDataSetChanged();

        Intent intent = new Intent(this, ACT_PHOTO_FRAME_EDIT_PHOTO.class);
        // The selected string from the adapter is passed on unchanged as the "PhotoFrame" extra.
        intent.putExtra("PhotoFrame", backgroundUrl);
        intent.putExtra("GalleryPhotoPath", AutoCutApp.cachedValue);
        startActivity(intent);

    }
}
