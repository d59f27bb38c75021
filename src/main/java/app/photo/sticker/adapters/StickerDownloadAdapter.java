/*
 * Shows a grid of sticker previews and marks those whose template file is not yet stored locally.
 * On a tap it either reports the local file path at once or downloads the template first. Preview
 * images come from items, while each row's template URL comes from AdsData.backgroundPaths at the
 * same index and is kept as the sticker view's tag. A tap stores that URL in selectedUrl, shows a
 * progress dialog and starts DownloadTask. DownloadTask saves the template into crazyEffectDir and
 * a preview into crazyEffectShowDir, then dismisses the dialog and reports the saved path to the
 * listener.
 */
package app.photo.sticker.adapters;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import common.photo.editor.shared.data.frames.AdsData;
import app.interstitial.consent.AutoCutApp;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class StickerDownloadAdapter extends BaseAdapter {
    public Context context;
    public int layoutId;
    public ArrayList<String> items;
    public ItemSelectListener listener;
    /**
     * These two point at the views of the row bound most recently, because each getView call
     * overwrites them.
     */
    public ImageView downloadIcon;
    public ImageView stickerView;
    /**
     * Written by each tap and read by DownloadTask in its finally block to derive the preview URL,
     * so it holds the URL of the last tapped row.
     */
    public String selectedUrl;
    /**
     * A new dialog is created for each download and dismissed in onPostExecute.
     */
    public ProgressDialog progressDialog;

    public StickerDownloadAdapter(Context context, int layoutId, ArrayList<String> items, ItemSelectListener listener) {
        // Both storage folders are created up front so that getView and the download can build
        // paths inside them.
        File autoCutAppDir = new File(AutoCutApp.crazyEffectDir.toString());
        if (!autoCutAppDir.exists()) {
            autoCutAppDir.mkdirs();
        }
        File autoCutShowDir = new File(AutoCutApp.crazyEffectShowDir.toString());
        if (!autoCutShowDir.exists()) {
            autoCutShowDir.mkdirs();
        }
        this.context = context;
        this.layoutId = layoutId;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Rows are addressed by position only, so no item object or stable id is provided.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        downloadIcon = view.findViewById(R.id.img_dowenoad);
        stickerView = view.findViewById(R.id.imgStickerItem);
        // The template URL at the same index as its preview in items.
        String imgUrl = AdsData.backgroundPaths.get(position).toString();
        // The local file name comes from AutoCutApp.fileNameFromPath applied to the template URL,
        // and the download icon shows only while that file is absent.
        File imageFile = new File(AutoCutApp.crazyEffectDir.getAbsolutePath().toString() + File.separator + AutoCutApp.fileNameFromPath(imgUrl));
        if (!imageFile.exists()) {
            downloadIcon.setVisibility(View.VISIBLE);
        } else {
            downloadIcon.setVisibility(View.GONE);
        }
        stickerView.setTag(AdsData.backgroundPaths.get(position).toString());
        // Glide loads the preview from items at this position and shows preview_portrait until it
        // arrives.
        Glide.with(context).load(items.get(position))
                .placeholder(R.drawable.preview_portrait).into(stickerView);
        stickerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedUrl = v.getTag().toString();
                // The folder is created again here so the file check and the download have a
                // folder even if it has gone since construction.
                File sticker_CrazyEffect_dir = new File(AutoCutApp.crazyEffectDir.toString());
                if (!sticker_CrazyEffect_dir.exists()) {
                    sticker_CrazyEffect_dir.mkdirs();
                }
                File imageFile = new File(AutoCutApp.crazyEffectDir.toString() +
                        File.separator + AutoCutApp.fileNameFromPath(selectedUrl));
                // A stored template is reported straight away. A missing one is downloaded only
                // when AutoCutApp.isNetworkAvailable allows it; otherwise a toast is shown and
                // nothing is reported.
                if (!imageFile.exists()) {
                    if (AutoCutApp.isNetworkAvailable(context)) {
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage("Please Wait....");
                        // The dialog cannot be cancelled, so the user waits until onPostExecute
                        // dismisses it.
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        new DownloadTask().execute(selectedUrl);
                    } else {
                        Toast.makeText(context, "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    listener.onItemSelected(AutoCutApp.crazyEffectDir.getAbsolutePath() + "/" + AutoCutApp.fileNameFromPath(selectedUrl));
                }
            }
        });
        return view;
    }

    public class DownloadTask extends AsyncTask<String, Void, String> {
        public URL imageUrl, url;
        public StringBuilder pathImg, pathField;
        public String filename;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            InputStream myinput = null;
            OutputStream fileoutput = null;
            try {
                url = new URL(strings[0]);
                // The connection is connected first, and the data are then read through
                // url.openStream with an 8192-byte buffer.
                URLConnection conn = url.openConnection();
                conn.connect();
                myinput = new BufferedInputStream(url.openStream(), 8192);
                File imageDir = new File(AutoCutApp.crazyEffectDir.toString());
                if (!imageDir.exists()) {
                    imageDir.mkdirs();
                }
                pathField = new StringBuilder();
                pathField.append(AutoCutApp.crazyEffectDir.toString())
                        .append(File.separator)
                        .append(AutoCutApp.fileNameFromUrl(url));
                // filename is set before the copy begins, so a failure after this point is caught
                // and resets it to null.
                filename = AutoCutApp.fileNameFromUrl(url);
                File sticker_CrazyEffect = new File(pathField.toString());
                // Any existing file at the target path is deleted before the new copy is written.
                if (sticker_CrazyEffect.isFile()) {
                    sticker_CrazyEffect.delete();
                }
                fileoutput = new FileOutputStream(sticker_CrazyEffect);
                byte[] dataa = new byte[1024];
                int count;
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                while ((count = myinput.read(dataa)) != -1) {
                    fileoutput.write(dataa, 0, count);
                }
                fileoutput.flush();
                fileoutput.close();
                myinput.close();
            } catch (Exception e) {
                // A failed download is closed, its partial file deleted, and no name is left to
                // report.
                try { if (fileoutput != null) fileoutput.close(); if (myinput != null) myinput.close(); } catch (Exception ignored) { }
                if (pathField != null) new File(pathField.toString()).delete();
                filename = null;
                Log.e("Error: ", String.valueOf(e.getMessage()));
            } finally {
                // the preview image is fetched whether or not the sticker download worked
                try {
                    // Derives the preview URL from selectedUrl by replacing every "Use" with
                    // "Show" and ".webp" with ".jpg"; for example, .../Use/a.webp becomes
                    // .../Show/a.jpg.
                    imageUrl = new URL("" + selectedUrl.replace("Use", "Show").replace(".webp", ".jpg"));
                    URLConnection conn = imageUrl.openConnection();
                    conn.connect();
                    myinput = new BufferedInputStream(imageUrl.openStream(), 8192);
                    File imageDir = new File(AutoCutApp.crazyEffectShowDir.toString());
                    if (!imageDir.exists()) {
                        imageDir.mkdirs();
                    }
                    pathImg = new StringBuilder();
                    pathImg.append(AutoCutApp.crazyEffectShowDir.toString())
                            .append(File.separator)
                            .append(AutoCutApp.fileNameFromUrl(imageUrl));
                    File sticker_CrazyEffect_Show = new File(pathImg.toString());
                    if (sticker_CrazyEffect_Show.isFile()) {
                        sticker_CrazyEffect_Show.delete();
                    }
                    fileoutput = new FileOutputStream(sticker_CrazyEffect_Show);
                    byte[] dataa = new byte[1024];
                    int count;
                    while ((count = myinput.read(dataa)) != -1) {
                        fileoutput.write(dataa, 0, count);
                    }
                    fileoutput.flush();
                    fileoutput.close();
                    myinput.close();
                } catch (Exception ex) {
                    Log.e("Error: ", String.valueOf(ex.getMessage()));
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            // Runs on the main thread after doInBackground, so the dialog closes whether or not
            // the download worked.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // filename is null when the sticker download failed, and then nothing is reported.
            if (filename != null) listener.onItemSelected(AutoCutApp.crazyEffectDir.getAbsolutePath() + "/" +
                    filename);
        }
    }


}
