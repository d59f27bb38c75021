/*
 * Shows a grid of sticker thumbnails from a list of remote paths, marking with a download icon
 * each one that has no saved copy in the app's sticker directory. Tapping a saved sticker passes
 * its local path to the callback. Tapping an unsaved one first shows a blocking progress dialog
 * and starts SquareDownloadTask. That task writes the file on a background thread, then in
 * onPostExecute dismisses the same dialog through the shared progressDialog field and passes the
 * new path on. The callback must be an Activity_Square, because both paths cast it to that type.
 */
package app.sticker;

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
import java.util.ArrayList;

import com.bumptech.glide.Glide;

import app.interstitial.consent.AutoCutApp;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Square;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class SquareStickerGridAdapter extends BaseAdapter
{
    /**
     * Receives the absolute local path of each chosen sticker through addStickerFromPath.
     */
    public StickerMarker callback;
    public Context context;
    public int layoutId;
    /**
     * Remote sticker paths with one grid cell per entry; a position indexes this list directly.
     */
    public ArrayList<String> paths;
    /**
     * Created in onClick just before a download starts and read by
     * SquareDownloadTask.onPostExecute, so it must be set before any task finishes.
     */
    public ProgressDialog progressDialog;
    /**
     * These hold only the views of the most recently built cell, because each getView call
     * overwrites them.
     */
    public ImageView stickerImage;
    public ImageView downloadIcon;

    public SquareStickerGridAdapter(Context context, int layoutId, ArrayList<String> arrayList, StickerMarker callback)
    {
        // Creating the sticker directory up front means getView's existence checks and the
        // download both look in a folder that exists.
        File file = new File(AutoCutApp.stickerDir.toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        this.context = context;
        this.layoutId = layoutId;
        this.callback = callback;
        this.paths = arrayList;
    }

    public int getCount()
    {
        return this.paths.size();
    }

    /**
     * Items are not exposed through the adapter API: getView reads paths by position instead, and
     * every id is 0.
     */
    public Object getItem(int paramInt)
    {
        return null;
    }

    public long getItemId(int paramInt)
    {
        return 0L;
    }

    @SuppressLint("ViewHolder")
    public View getView(int paramInt, View paramView, final ViewGroup viewGroup)
    {
        // A fresh cell is inflated on every call and paramView is not reused, so each cell's views
        // and listener always match this position.
        View view = LayoutInflater.from(this.context).inflate(this.layoutId, viewGroup, false);
        downloadIcon = view.findViewById(R.id.img_dowenoad);
        stickerImage = (ImageView)view.findViewById(R.id.imgStickerItem);
        String paths = this.paths.get(paramInt).toString();
        // A local copy is named by AutoCutApp.fileNameFromPath of the remote path, so the icon
        // shows only while no file of that name is in stickerDir.
        String localPath = AutoCutApp.stickerDir.getAbsolutePath().toString() + File.separator + AutoCutApp.fileNameFromPath(paths);
        if (!new File(localPath).exists())
            downloadIcon.setVisibility(View.VISIBLE);
        else
            downloadIcon.setVisibility(View.GONE);
        // The tag carries the remote path to the click handler, which reads it from the clicked
        // view rather than from the position.
        stickerImage.setTag(this.paths.get(paramInt).toString());
        // The thumbnail is always loaded from the remote path, even when a local copy exists, and
        // preview_square shows until it arrives.
        Glide.with(this.context).load(this.paths.get(paramInt)).placeholder(R.drawable.preview_square).into(stickerImage);
        stickerImage.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                String tagImg = view.getTag().toString();

                // The directory is checked again at tap time so that the existence test and any
                // download below have a folder to use.
                File file = new File(AutoCutApp.stickerDir.toString());
                if (!file.exists()) {
                    file.mkdirs();
                }
                String localPath = AutoCutApp.stickerDir.toString() + File.separator + AutoCutApp.fileNameFromPath(tagImg);
                if (!new File(localPath).exists()) {
                    // Without a network no dialog is shown and no task is started; only a toast
                    // appears.
                    if (AutoCutApp.isNetworkAvailable(context)) {
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage("Please Wait....");
                        // The user can't dismiss the dialog, so it stays until onPostExecute
                        // dismisses it.
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        new SquareStickerGridAdapter.SquareDownloadTask().execute(new String[] {tagImg});
                        return;
                    } else {
                        Toast.makeText(context, "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                                        // 47 is the char code of '/', so this keeps the text after
                                        // the last slash: a tag ending in /stickers/a.png gives
                                        // stickerDir/a.png.
                                        String str = AutoCutApp.stickerDir.getAbsolutePath() + "/" + tagImg.substring(tagImg.lastIndexOf(47) + 1);

                    ((Activity_Square) callback).addStickerFromPath(str);
                    return;
                }
            }
        });
        return view;
    }

    public class SquareDownloadTask extends AsyncTask<String, Void, String>
    {
        public URL url;
        public StringBuilder localPath;
        public String fileName;

        /**
         * Streams the URL in the first argument into stickerDir under AutoCutApp.fileNameFromUrl's
         * name; the saved name reaches the UI thread through the fileName field, not the return
         * value.
         */
        public String doInBackground(String... paramVarArgs)
        {
            InputStream is = null;
            OutputStream fileOutputStream = null;
            try
            {
                String str = paramVarArgs[0];
                this.url = new URL(str);
                this.url.openConnection().connect();
                is = new BufferedInputStream(this.url.openStream(), 8192);
                File file = new File(AutoCutApp.stickerDir.toString());
                if (!file.exists()) {
                    file.mkdirs();
                }
                this.localPath = new StringBuilder();
                this.localPath.append(AutoCutApp.stickerDir.toString());
                this.localPath.append(File.separator);
                this.localPath.append(AutoCutApp.fileNameFromUrl(this.url));
                this.fileName = AutoCutApp.fileNameFromUrl(this.url);
                File file2 = new File(this.localPath.toString());
                // An older file of the same name is removed so that the new download fully
                // replaces it.
                if (file2.isFile()) {
                    file2.delete();
                }
                fileOutputStream = new FileOutputStream(file2);
                // Copies up to 1024 bytes at a time until read returns -1 at end of stream, and
                // each write uses readLen so a short final chunk adds no stale bytes.
                byte byteCount[] = new byte[1024];
                while (true) {
                    int readLen = is.read(byteCount);
                    if (readLen == -1) {
                        break;
                    }
                    fileOutputStream.write(byteCount, 0, readLen);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                is.close();

                return null;
            }
            catch (Exception GetException)
            {
                // A failed download is closed, its partial file deleted, and no name is left to
                // report; doInBackground still returns null.
                try { if (fileOutputStream != null) fileOutputStream.close(); if (is != null) is.close(); } catch (Exception ignored) { }
                if (this.localPath != null) new File(this.localPath.toString()).delete();
                this.fileName = null;
                Log.e("Error: ", String.valueOf(GetException.getMessage()));
            }
            return null;
        }

        /**
         * Runs on the UI thread; getImagePath is always null here, so success is judged by
         * fileName being non-null.
         */
        public void onPostExecute(String getImagePath)
        {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
                        // The path is built even after a failure but is passed on only when
                        // fileName was set.
                        String str = AutoCutApp.stickerDir.getAbsolutePath() + "/" + fileName;
            if (fileName != null) ((Activity_Square) callback).addStickerFromPath(str);
        }

        public void onPreExecute()
        {
            super.onPreExecute();
        }
    }
}
