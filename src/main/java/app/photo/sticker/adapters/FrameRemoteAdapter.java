/*
 * Grid adapter whose taps turn a remote frame template URL into a local file path for an
 * ItemSelectListener. A tap on a template already saved in dir reports its path at once.
 * Otherwise, when a network is available, it shows a non-cancelable progress dialog and runs
 * DownloadTask, which saves the template into dir and its jpg preview into showDir, then dismisses
 * the dialog and reports the path on the UI thread. The tapped URL is kept in selectedUrl, which
 * the task reads to build the preview URL, and progressDialog is set before the task starts
 * because onPostExecute dismisses it.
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
import java.util.ArrayList;

import common.photo.editor.shared.data.frames.AdsData;
import app.interstitial.consent.AutoCutApp;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class FrameRemoteAdapter extends BaseAdapter {
    public Context context;
    public ImageView downloadIcon;
    public int layoutResId;
    public ItemSelectListener listener;
    /**
     * Set on each download tap and dismissed by DownloadTask.onPostExecute; the task assumes it is
     * non-null.
     */
    public ProgressDialog progressDialog;
    public ArrayList<String> paths;
    /**
     * Last tapped template URL, shared with DownloadTask, which reads it in the background to
     * derive the preview URL.
     */
    public String selectedUrl;
    public ImageView stickerImage;
    /** Where templates and their previews are saved, and the templates' file extension. */
    public File dir = AutoCutApp.photoFrameDir;
    public File showDir = AutoCutApp.photoFrameShowDir;
    /**
     * Used only to turn a template URL into its preview URL, where it is swapped for .jpg.
     */
    public String extension = ".png";

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    /**
     * Non-static inner task, so it reads the adapter's dir, showDir, selectedUrl, listener and
     * progressDialog directly. urls[0] is the template URL; the result value is unused, and
     * success is signalled by fileName staying non-null.
     */
    public class DownloadTask extends AsyncTask<String, Void, String> {
        public StringBuilder previewPath;
        public URL previewUrl;
        public String fileName;
        /**
         * Full target path of the template, kept so the catch block can delete a half-written
         * file.
         */
        public StringBuilder primaryPath;
        public URL primaryUrl;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(String result) {
            // progressDialog is the adapter's field, set by the tap that started this task.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The listener gets the local path only when the frame download worked; doInBackground
            // always returns null, and a failed download leaves fileName null.
            if (this.fileName != null) listener.onItemSelected(dir.getAbsolutePath() + "/" + this.fileName);
        }

        @Override
        public String doInBackground(String... urls) {
            InputStream previewInput = null;
            InputStream primaryStream = null;
            OutputStream primaryOutput = null;
            try {
                try {
                    this.primaryUrl = new URL(urls[0]);
                    // Connecting first makes an unreachable URL throw here, before any folder or
                    // file is made; openStream then opens its own connection.
                    this.primaryUrl.openConnection().connect();
                    primaryStream = new BufferedInputStream(this.primaryUrl.openStream(), 8192);
                    File file = new File(dir.toString());
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    this.primaryPath = new StringBuilder();
                    this.primaryPath.append(dir.toString());
                    this.primaryPath.append(File.separator);
                    this.primaryPath.append(AutoCutApp.fileNameFromUrl(this.primaryUrl));
                    // Read by onPostExecute to build the reported path; the catch below resets it
                    // to null if the copy fails.
                    this.fileName = AutoCutApp.fileNameFromUrl(this.primaryUrl);

                    File outputFile = new File(this.primaryPath.toString());
                    if (outputFile.isFile()) {
                        outputFile.delete();
                    }
                    primaryOutput = new FileOutputStream(outputFile);
                    // Copies in 1024-byte chunks, writing only the count read: a 2500-byte file
                    // takes reads of 1024, 1024 and 452, then -1 ends the loop and closes both
                    // streams.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = primaryStream.read(buffer);
                        if (read != -1) {
                            primaryOutput.write(buffer, 0, read);
                        } else {
                            primaryOutput.flush();
                            primaryOutput.close();
                            primaryStream.close();
                            break;
                        }
                    }
                } catch (Exception e) {
                    // A failed frame download is closed, its partial file deleted and no name kept
                    // for onPostExecute; the preview download below still runs.
                    try { if (primaryOutput != null) primaryOutput.close(); if (primaryStream != null) primaryStream.close(); } catch (Exception ignored) { }
                    if (this.primaryPath != null) new File(this.primaryPath.toString()).delete();
                    this.fileName = null;
                    Log.e("Error: ", String.valueOf(e.getMessage()));
                }
            } catch (Throwable t) {
                // the preview image is still fetched before the failure is passed on
                try {
                    // Every "Use" becomes "Show" and every ".png" becomes ".jpg", so
                    // .../Use/f1.png becomes .../Show/f1.jpg.
                    this.previewUrl = new URL("" + selectedUrl.replace("Use", "Show").replace(extension, ".jpg"));
                    this.previewUrl.openConnection().connect();
                    InputStream previewStream = new BufferedInputStream(this.previewUrl.openStream(), 8192);
                    // The preview folder is created on demand, since the constructor only makes
                    // dir.
                    File file = new File(showDir.toString());
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    this.previewPath = new StringBuilder();
                    this.previewPath.append(showDir.toString());
                    this.previewPath.append(File.separator);
                    this.previewPath.append(AutoCutApp.fileNameFromUrl(this.previewUrl));
                    File outputFile = new File(this.previewPath.toString());
                    if (outputFile.isFile()) {
                        outputFile.delete();
                    }
                    OutputStream fileOutputStream = new FileOutputStream(outputFile);
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = previewStream.read(buffer);
                        if (read != -1) {
                            fileOutputStream.write(buffer, 0, read);
                        } else {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            previewStream.close();
                            break;
                        }
                    }
                } catch (Exception e) {
                    Log.e("Error: ", String.valueOf(e.getMessage()));
                }
                // Only non-Exception Throwables such as Errors reach this block, since the inner
                // catch takes every Exception; the original is rethrown once the preview attempt
                // ends.
                throw t;
            }

            // the matching preview image lives under the "Show" name as a jpg
            OutputStream fileOutputStream = null;
            try {
                // Built from the adapter's selectedUrl, not from urls[0]; the click handler sets
                // both to the same value before execute.
                this.previewUrl = new URL("" + selectedUrl.replace("Use", "Show").replace(extension, ".jpg"));
                this.previewUrl.openConnection().connect();
                previewInput = new BufferedInputStream(this.previewUrl.openStream(), 8192);
                File file = new File(showDir.toString());
                if (!file.exists()) {
                    file.mkdirs();
                }
                this.previewPath = new StringBuilder();
                this.previewPath.append(showDir.toString());
                this.previewPath.append(File.separator);
                this.previewPath.append(AutoCutApp.fileNameFromUrl(this.previewUrl));
                File outputFile = new File(this.previewPath.toString());
                if (outputFile.isFile()) {
                    outputFile.delete();
                }
                fileOutputStream = new FileOutputStream(outputFile);
                byte[] buffer = new byte[1024];
                // Same 1024-byte copy as above, but the input stream stays open until after the
                // loop and is closed below.
                while (true) {
                    int read = previewInput.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception e) {
                // A failed preview download is closed and logged, and onPostExecute still runs.
                try { if (fileOutputStream != null) fileOutputStream.close(); if (previewInput != null) previewInput.close(); } catch (Exception ignored) { }
                Log.e("Error: ", String.valueOf(e.getMessage()));
                // Returning here skips the final close below; the result is null either way.
                return null;
            }

            try {
                // previewInput is only non-null here, since any failure to open it returned above.
                previewInput.close();
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
            }
            return null;
        }
    }

    /**
     * Creates the template folder if it is missing; the click handler and task create it again
     * before use.
     */
    public FrameRemoteAdapter(Context context, int layoutResId, ArrayList<String> paths, ItemSelectListener listener) {
        File file = new File(dir.toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        this.context = context;
        this.layoutResId = layoutResId;
        this.listener = listener;
        this.paths = paths;
    }

    public int getCount() {
        return this.paths.size();
    }

    @SuppressLint("ViewHolder")
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated per call, so downloadIcon and stickerImage refer to the last row
        // built.
        View itemView = LayoutInflater.from(this.context).inflate(this.layoutResId, viewGroup, false);
        this.downloadIcon = (ImageView) itemView.findViewById(R.id.img_dowenoad);
        this.stickerImage = (ImageView) itemView.findViewById(R.id.imgStickerItem);
        // Template URLs are indexed the same way as the previews in paths.
        String bigImgPath = AdsData.backgroundPaths.get(i).toString();
        String filename = AutoCutApp.fileNameFromPath(bigImgPath);
        // The download badge is hidden when dir already holds a file under the name
        // fileNameFromPath gives for the template URL, and shown otherwise.
        if (new File(dir.getAbsolutePath().toString() + File.separator + filename).exists()) {
            this.downloadIcon.setVisibility(View.GONE);
        } else {
            this.downloadIcon.setVisibility(View.VISIBLE);
        }

        // The tag keeps the template URL so the click handler can read it back.
        this.stickerImage.setTag(AdsData.backgroundPaths.get(i).toString());
        Glide.with(this.context).load(this.paths.get(i)).placeholder(R.drawable.preview_square).into(this.stickerImage);
        this.stickerImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                selectedUrl = view.getTag().toString();
                File file = new File(dir.toString());
                if (!file.exists()) {
                    file.mkdirs();
                }

                String filename = AutoCutApp.fileNameFromPath(selectedUrl);

                // A saved template skips the download; otherwise a download starts only with a
                // network, and without one the tap ends with a toast and no callback.
                if (!new File(dir.toString() + File.separator + filename).exists()) {
                    if (AutoCutApp.isNetworkAvailable(context)) {
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage("Please Wait....");
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        // The dialog is shown before execute and cannot be cancelled, so it stays
                        // until onPostExecute dismisses it.
                        new DownloadTask().execute(new String[]{selectedUrl});
                    } else {
                        Toast.makeText(context, "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Same path shape as onPostExecute, but the name here comes from
                    // fileNameFromPath while the task uses fileNameFromUrl.
                    listener.onItemSelected(dir.getAbsolutePath() + "/" + AutoCutApp.fileNameFromPath(selectedUrl));
                }
            }
        });
        return itemView;
    }
}
