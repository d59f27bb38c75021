/*
 * Shows a grid with one thumbnail per entry of previews and taps each cell to a local copy of a
 * remote file. Each cell shows a download icon while the mirror directory has no file named after
 * the Shared.echoBackgrounds entry at that position. A tap passes the local path to the listener
 * when that file exists. Otherwise, if the network is up, it shows a progress dialog and starts a
 * DownloadTask, whose onPostExecute closes the dialog and passes the saved path to the listener.
 * The click handler and the task share the selectedPosition and progressDialog fields.
 */
package app.gallery.grid;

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
import b.d.a.a.d.p.Shared;

import app.interstitial.consent.AutoCutApp;
import app.photo.sticker.adapters.ItemSelectListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class DownloadAdapter extends BaseAdapter {
    public Context context;
    public ItemSelectListener listener;
    /**
     * selectedPosition is written by every tap and read straight after in the same handler, so a
     * later tap overwrites it.
     */
    public int layoutId, selectedPosition;
    /**
     * These view fields are reassigned on every getView call, so they only hold the views of the
     * cell built most recently.
     */
    public ImageView ivDownload, ivThumb;
    public View viewClick;
    public ArrayList<String> previews;
    /**
     * A new dialog is stored here on each tap that starts a download, and a finishing task
     * dismisses whichever dialog the field holds at that moment.
     */
    public ProgressDialog progressDialog;

    public DownloadAdapter(Context context, int layoutId, ArrayList<String> paths, ItemSelectListener listener) {
        // The mirror directory is created up front so the per-cell file checks look in an existing
        // folder; the result of mkdirs is not checked.
        File directory = new File(AutoCutApp.ecchoMirrorDir.toString());

        if (!directory.exists()) {
            directory.mkdirs();
        }

        this.context = context;
        this.layoutId = layoutId;
        this.listener = listener;
        this.previews = paths;
    }

    public int getCount() {

        // getView reads Shared.echoBackgrounds at the same positions as previews, so that list
        // needs at least this many entries.
        return previews.size();
    }

    public Object getItem(int arg0) {
        return null;
    }

    public long getItemId(int arg0) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    public View getView(final int position, View arg1, ViewGroup arg2) {
        View convertView;
        // A fresh view is inflated on every call and the recycled arg1 is never used, so each cell
        // gets its own click listener and views.
        convertView = LayoutInflater.from(context).inflate(layoutId, arg2, false);

        ivDownload = (ImageView) convertView.findViewById(R.id.img_dowenoad);
        ivThumb = (ImageView) convertView.findViewById(R.id.img_grid_item);
        viewClick = convertView.findViewById(R.id.view_list_item_video_click);

        String imageName = Shared.echoBackgrounds.get(position).toString();
        // The local file name comes from the remote entry; if fileNameFromPath gives "a.jpg", the
        // path is the mirror directory, a separator, then "a.jpg".
        String path = AutoCutApp.ecchoMirrorDir.getAbsolutePath().toString() + File.separator + AutoCutApp.fileNameFromPath(imageName);
        File file = new File(path);

        // the download icon is shown only while the file is not stored locally
        if (!file.exists()) {
            ivDownload.setVisibility(View.VISIBLE);
        } else {
            ivDownload.setVisibility(View.GONE);
        }

        // The handler reads the position back from this tag rather than from the captured
        // parameter.
        viewClick.setTag(position);
        Glide.with(context).load(previews.get(position)).placeholder(R.drawable.preview_landscap).into(ivThumb);
        viewClick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                selectedPosition = (Integer) v.getTag();

                // The directory is checked again in case it was removed after the adapter was
                // built.
                File directory = new File(AutoCutApp.ecchoMirrorDir.toString());

                if (!directory.exists()) {
                    directory.mkdirs();
                }

                String imageName = Shared.echoBackgrounds.get(selectedPosition).toString();
                String path = AutoCutApp.ecchoMirrorDir.getAbsolutePath().toString() + File.separator + AutoCutApp.fileNameFromPath(imageName);
                File file = new File(path);

                if (!file.exists()) {

                    if (AutoCutApp.isNetworkAvailable(context)) {
                        // The dialog cannot be cancelled by the user and stays up until
                        // DownloadTask.onPostExecute dismisses it.
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage("Please Wait....");
                        progressDialog.setCancelable(false);
                        progressDialog.show();

                        DownloadTask downloadTask = new DownloadTask();
                        // The task gets the raw remote string, and its saved name comes from
                        // fileNameFromUrl rather than the fileNameFromPath name checked above.
                        downloadTask.execute(Shared.echoBackgrounds.get(selectedPosition).toString());
                    } else {
                        Toast.makeText(context, "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // On Android File.separator is "/", so this is the same path whose existence
                    // was just checked.
                    listener.onItemSelected(AutoCutApp.ecchoMirrorDir.getAbsolutePath() + "/" + AutoCutApp.fileNameFromPath(Shared.echoBackgrounds.get(selectedPosition).toString()));
                }
            }
        });
        return convertView;
    }

    /**
     * Downloads one URL into ecchoMirrorDir, then reports a path built from fileName on the main
     * thread.
     */
    public class DownloadTask extends AsyncTask<String, Object, String> {
        public URL url, newurl;
        public StringBuilder localPath;
        public StringBuilder s1;
        public String fileName;

        @Override
        public String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            try {
                url = new URL(sUrl[0]);

                // If connecting fails, the exception arrives before localPath is set, so the catch
                // block finds no partial file to delete.
                url.openConnection().connect();

                // download the file
                input = new BufferedInputStream(url.openStream(), 8192);

                File directory = new File(AutoCutApp.ecchoMirrorDir.toString());
                if(!directory.exists()){
                    directory.mkdirs();
                }
                // localPath is the mirror directory, a separator, then the file name taken from
                // the URL.
                localPath = new StringBuilder();
                localPath.append(AutoCutApp.ecchoMirrorDir.toString());
                localPath.append(File.separator);
                localPath.append(AutoCutApp.fileNameFromUrl(url));

                // fileName is set only once the stream has opened, and set back to null when the
                // download fails, so onPostExecute reports no path then.
                fileName = AutoCutApp.fileNameFromUrl(url);

                File file = new File(localPath.toString());

                // Output stream
                if (file.isFile()) {
                    // Deletes the file
                    file.delete();
                }
                output = new FileOutputStream(file);

                byte data[] = new byte[1024];

                int count;
                // read returns -1 at end of stream and may fill fewer than 1024 bytes, so only
                // count bytes are written each pass.
                while ((count = input.read(data)) != -1) {
                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // A failed download is closed, its partial file deleted, and no name is left to
                // report.
                try { if (output != null) output.close(); if (input != null) input.close(); } catch (Exception ignored) { }
                // localPath is still null only when the failure happened before the target path
                // was built.
                if (localPath != null) new File(localPath.toString()).delete();
                fileName = null;
                Log.e("Error: ", String.valueOf(e.getMessage()));
            }
            // The result is always null; onPostExecute takes the file name from fileName instead.
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // Runs on the main thread after the download, and calls the listener only when it
            // succeeded.
            if (progressDialog.isShowing()) {
                // The dialog is dismissed whether or not the download worked, so the screen is
                // freed on failure too.
                progressDialog.dismiss();
            }
            if (fileName != null) listener.onItemSelected(AutoCutApp.ecchoMirrorDir.getAbsolutePath() + "/" + fileName);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

    }
}
