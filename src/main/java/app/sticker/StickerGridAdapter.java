/*
 * Shows a grid of sticker thumbnails from remote paths and flags with a download icon each one not
 * yet saved in the app's sticker directory. A tap on a saved sticker sends its local path straight
 * to the callback. A tap on an unsaved one opens a blocking progress dialog and runs DownloadTask,
 * which copies the file to disk off the UI thread. In onPostExecute the task closes that dialog
 * through the shared progressDialog field and reports the new path. Both paths cast the Listener
 * callback to ACT_PHOTO_FRAME_EDIT_PHOTO, so it must be that type.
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
import app.photo.sticker.adapters.Listener;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollage.PhotoEditors.ACT_PHOTO_FRAME_EDIT_PHOTO;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class StickerGridAdapter extends BaseAdapter
{
    /**
     * Receives the absolute local path of each chosen sticker through onStickerSelected.
     */
    public Listener callback;
    public Context context;
    public int layoutId;
    /**
     * Remote sticker paths; the grid has one cell per entry, and getView indexes this list by
     * position.
     */
    public ArrayList<String> paths;
    /**
     * Assigned in onClick when a download begins and dismissed by DownloadTask.onPostExecute, so
     * it must exist before a task completes.
     */
    public ProgressDialog progressDialog;
    /**
     * These refer only to the cell built last, because every getView call replaces them.
     */
    public ImageView stickerImage;
    public ImageView downloadIcon;

    public StickerGridAdapter(Context context, int layoutId, ArrayList<String> arrayList, Listener callback)
    {
        // Making the sticker directory at construction means getView's existence checks look in a
        // folder that exists.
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
     * The adapter does not hand out items; getView reads paths by position, and all ids are 0.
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
        // Every call inflates a new cell and ignores paramView, so the views and click listener
        // always belong to this position.
        View view = LayoutInflater.from(this.context).inflate(this.layoutId, viewGroup, false);
        downloadIcon = view.findViewById(R.id.img_dowenoad);
        stickerImage = (ImageView)view.findViewById(R.id.imgStickerItem);
        String paths = this.paths.get(paramInt).toString();
        // A sticker counts as downloaded when stickerDir holds a file named by
        // AutoCutApp.fileNameFromPath of its remote path; only then is the icon hidden.
        String localPath = AutoCutApp.stickerDir.getAbsolutePath().toString() + File.separator + AutoCutApp.fileNameFromPath(paths);
        if (!new File(localPath).exists())
            downloadIcon.setVisibility(View.VISIBLE);
        else
            downloadIcon.setVisibility(View.GONE);
        // The remote path travels to the click handler as the view's tag, not through the
        // position.
        stickerImage.setTag(this.paths.get(paramInt).toString());
        // Glide always shows the remote image, with preview_square as the placeholder, whether or
        // not a local copy exists.
        Glide.with(this.context).load(this.paths.get(paramInt)).placeholder(R.drawable.preview_square).into(stickerImage);
        stickerImage.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                String tagImg = view.getTag().toString();

                // The directory is checked again on tap so that the existence test and any
                // download have a folder to work in.
                File file = new File(AutoCutApp.stickerDir.toString());
                if (!file.exists()) {
                    file.mkdirs();
                }
                String localPath = AutoCutApp.stickerDir.toString() + File.separator + AutoCutApp.fileNameFromPath(tagImg);
                if (!new File(localPath).exists()) {
                    // When offline, only a toast is shown; no dialog opens and no task starts.
                    if (AutoCutApp.isNetworkAvailable(context)) {
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage("Please Wait....");
                        // A non-cancelable dialog blocks further taps until onPostExecute closes
                        // it.
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        new DownloadTask().execute(new String[] {tagImg});
                        return;
                    } else {
                        Toast.makeText(context, "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                                        // 47 is the char code of '/', so the name is whatever
                                        // follows the last slash: a tag ending in /stickers/b.png
                                        // yields stickerDir/b.png.
                                        String str = AutoCutApp.stickerDir.getAbsolutePath() + "/" + tagImg.substring(tagImg.lastIndexOf(47) + 1);

                    ((ACT_PHOTO_FRAME_EDIT_PHOTO) callback).onStickerSelected(str);
                    return;
                }
            }
        });
        return view;
    }

    public class DownloadTask extends AsyncTask<String, Void, String>
    {
        public URL url;
        public StringBuilder localPath;
        public String fileName;

        /**
         * Downloads the URL given as the first argument into stickerDir, named by
         * AutoCutApp.fileNameFromUrl; the result reaches onPostExecute through the fileName field
         * rather than the return value.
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
                // Any file already at that path is deleted so the new bytes replace it completely.
                if (file2.isFile()) {
                    file2.delete();
                }
                fileOutputStream = new FileOutputStream(file2);
                // Reads in 1024-byte chunks until read returns -1, and writes only readLen bytes
                // of each so a partial last chunk copies no leftover data.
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
                // report; the task returns null.
                try { if (fileOutputStream != null) fileOutputStream.close(); if (is != null) is.close(); } catch (Exception ignored) { }
                if (this.localPath != null) new File(this.localPath.toString()).delete();
                this.fileName = null;
                Log.e("Error: ", String.valueOf(GetException.getMessage()));
            }
            return null;
        }

        /**
         * Runs on the UI thread; the argument is always null, so a non-null fileName is the sign
         * of success.
         */
        public void onPostExecute(String getImagePath)
        {
            if (progressDialog.isShowing())
                progressDialog.dismiss();

                                // The path string is formed even when the download failed, but the
                                // callback sees it only when fileName is set.
                                String str = AutoCutApp.stickerDir.getAbsolutePath() + "/" + fileName;
                if (fileName != null) ((ACT_PHOTO_FRAME_EDIT_PHOTO) callback).onStickerSelected(str);
        }

        public void onPreExecute()
        {
            super.onPreExecute();
        }
    }
}
