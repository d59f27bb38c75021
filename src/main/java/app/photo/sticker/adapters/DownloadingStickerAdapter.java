/*
 * Shows a grid of downloadable templates and fetches a template into local storage the first time
 * it is tapped. Each row loads its preview from items with Glide. Its template URL comes from
 * AdsData.backgroundPaths at the same position, and whether that template's file is in
 * typographyDir decides if the download badge shows. A tap on a present file reports its local
 * path to the ItemSelectListener at once. Otherwise, with a network, a modal progress dialog
 * opens, and ImageDownloadTask saves the file and a companion Show image, closes the dialog and
 * reports the path.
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
import com.bumptech.glide.Glide;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class DownloadingStickerAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<String> items;
    public ItemSelectListener listener;
    public int layout;
    /**
     * Point at the views of the row built most recently; every getView call reassigns them.
     */
    public ImageView imgStickerItem, img_dowenoad;
    /**
     * Assigned just before each download starts; onPostExecute dismisses whichever dialog it holds
     * at that moment.
     */
    public ProgressDialog mProgressDialog;
    /**
     * URL of the last tapped row; ImageDownloadTask reads it again to derive the Show image URL.
     */
    public String selectedUrl;

    /**
     * Creates typographyDir and typographyShowDir if missing, so the existence checks and
     * downloads below have their folders.
     */
    public DownloadingStickerAdapter(Context context, int layout, ArrayList<String> data, ItemSelectListener listener) {
        File mFolder = new File(AutoCutApp.typographyDir.toString());
        if (!mFolder.exists())
            mFolder.mkdirs();

        File mFolder1 = new File(AutoCutApp.typographyShowDir.toString());
        if (!mFolder1.exists())
            mFolder1.mkdirs();

        this.context = context;
        this.layout = layout;
        this.listener = listener;
        this.items = data;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is ignored, so each row's
        // badge, tag and listener are set from scratch.
        view = LayoutInflater.from(context).inflate(layout, viewGroup, false);

        img_dowenoad = (ImageView) view.findViewById(R.id.img_dowenoad);
        imgStickerItem = (ImageView) view.findViewById(R.id.imgStickerItem);

        // The local file name comes from the template URL. The download badge shows only while
        // that file is absent.
        String templateUrl = AdsData.backgroundPaths.get(position).toString();
        // position indexes both items and AdsData.backgroundPaths, so backgroundPaths must hold at
        // least getCount() entries.
        String mFilePath = AutoCutApp.typographyDir.getAbsolutePath().toString() + File.separator + AutoCutApp.fileNameFromPath(templateUrl);
        File finalFile = new File(mFilePath);

        if (!finalFile.exists()) {
            img_dowenoad.setVisibility(View.VISIBLE);
        } else {
            img_dowenoad.setVisibility(View.GONE);
        }

        // The template URL rides on the view's tag, so a click reads its own row's URL rather than
        // the shared fields.
        imgStickerItem.setTag(AdsData.backgroundPaths.get(position).toString());

        Glide.with(this.context)
                .load(items.get(position))
                .placeholder(R.drawable.preview_portrait)
                .into(imgStickerItem);

        imgStickerItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedUrl = v.getTag().toString();

                // Checked again at click time, in case the folder was removed after construction.
                File mFolder = new File(AutoCutApp.typographyDir.toString());
                if (!mFolder.exists())
                    mFolder.mkdirs();

                String mFilePath = AutoCutApp.typographyDir.toString() + File.separator + AutoCutApp.fileNameFromPath(selectedUrl);
                File finalFile = new File(mFilePath);

                if (!finalFile.exists()) {
                    if (AutoCutApp.isNetworkAvailable(context)) {
                        // The dialog can't be cancelled, so it blocks further taps until
                        // onPostExecute dismisses it.
                        mProgressDialog = new ProgressDialog(context);
                        mProgressDialog.setMessage("Please Wait....");
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.show();
                        // selectedUrl becomes args[0] of doInBackground.
                        new ImageDownloadTask().execute(selectedUrl);
                    } else
                        Toast.makeText(context, "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();

                } else {
                    // Same name function as the existence check above, so the reported path is the
                    // file just found.
                    listener.onItemSelected(AutoCutApp.typographyDir.getAbsolutePath() + "/" + AutoCutApp.fileNameFromPath(selectedUrl));
                }
            }
        });

        return view;
    }

    /**
     * Saves a template into typographyDir and its Show image into typographyShowDir on a
     * background thread. Results reach onPostExecute only through the task's fields, because
     * doInBackground always returns null.
     */
    public class ImageDownloadTask extends AsyncTask<String, String, String> {

        public URL url, showUrl;
        public StringBuilder dest;
        public StringBuilder showPath;
        /**
         * Set only after a successful main download and cleared on failure, which tells
         * onPostExecute whether to report a path.
         */
        public String fileName;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... args) {
            InputStream input = null;
            OutputStream output = null;
            try {
                url = new URL(args[0]);
                URLConnection urlConnection = url.openConnection();
                urlConnection.connect();
                input = new BufferedInputStream(url.openStream(), 8192);

                File mFolder = new File(AutoCutApp.typographyDir.toString());
                if (!mFolder.exists())
                    mFolder.mkdirs();

                // dest and fileName both use fileNameFromUrl, so the reported path names the file
                // written here.
                dest = new StringBuilder().append(AutoCutApp.typographyDir.toString()).append(File.separator).append(AutoCutApp.fileNameFromUrl(url));
                fileName = AutoCutApp.fileNameFromUrl(url);

                File newFile = new File(dest.toString());
                // Any file already at dest is removed before the copy writes a new one.
                if (newFile.isFile())
                    newFile.delete();

                output = new FileOutputStream(newFile);

                byte data[] = new byte[1024];

                int count;
                // read returns up to 1024 bytes, or -1 at end of stream; only count bytes are
                // written, so a final read of 300 bytes writes 300, not 1024.
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();

            } catch (Exception e) {
                // A failed download is closed, its partial file deleted, and no name is left to
                // report. The task still goes on to the "Show" download and to onPostExecute.
                try { if (output != null) output.close(); if (input != null) input.close(); } catch (Exception ignored) { }
                if (dest != null) new File(dest.toString()).delete();
                fileName = null;
                Log.e("Error: ", String.valueOf(e.getMessage()));
            } finally {
                // the "Show" image is fetched whether or not the main download succeeded
                try {
                    // String.replace swaps every occurrence, so a URL ending in Use/a.webp becomes
                    // one ending in Show/a.jpg. The value comes from the adapter's selectedUrl
                    // field, not from args[0].
                    showUrl = new URL("" + selectedUrl.replace("Use", "Show").replace(".webp", ".jpg"));

                    try {
                        URLConnection urlConnection = showUrl.openConnection();
                        urlConnection.connect();
                        InputStream input1 = new BufferedInputStream(showUrl.openStream(), 8192);

                        File mFolder = new File(AutoCutApp.typographyShowDir.toString());
                        if (!mFolder.exists())
                            mFolder.mkdirs();

                        showPath = new StringBuilder().append(AutoCutApp.typographyShowDir.toString()).append(File.separator).append(AutoCutApp.fileNameFromUrl(showUrl));

                        File newFile1 = new File(showPath.toString());
                        if (newFile1.isFile())
                            newFile1.delete();

                        OutputStream output1 = new FileOutputStream(newFile1);

                        byte data1[] = new byte[1024];

                        int count1;
                        while ((count1 = input1.read(data1)) != -1) {
                            output1.write(data1, 0, count1);
                        }
                        output1.flush();
                        output1.close();
                        input1.close();
                    } catch (Exception e2) {
                        // A failed Show download is only logged; fileName keeps its value, so a
                        // successful main download is still reported.
                        Log.e("Error: ", String.valueOf(e2.getMessage()));
                    }
                } catch (Exception e1) {
                    Log.e("Error: ", String.valueOf(e1.getMessage()));
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(String unused) {
            // Runs whatever the download outcome: the dialog is closed if still showing, and the
            // typographyDir path is reported when the download succeeded.
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            if (fileName != null) listener.onItemSelected(AutoCutApp.typographyDir.getAbsolutePath() + "/" + fileName);
        }
    }
}
