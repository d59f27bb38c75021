/*
 * Application class that holds process-wide state: static handles to itself, its context and the
 * "Data" preferences. It also keeps an index of device images grouped by bucket and the shared
 * list of selected images. onCreate fills the statics, loadImages builds the index from
 * MediaStore, and clearData resets the selection and rebuilds the index. ConfigFetchTask reads a
 * remote JSON config into static fields and starts ZipDownloadTask when needed. That task saves a
 * zip, unpacks it and records the config's package value under the "AD" preference, so later
 * checks can skip the download.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import b.d.a.a.d.p.Shared;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Act_Firstscreen;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Creation;
import app.interstitial.consent.AutoCutApp;
import app.gallery.picker.ImageData;
import json.JsonParser;

public class GlobalAppData extends MultiDexApplication {
    public static Boolean adEnabledFlag = true;
    public static Context appContext;
    public static Bitmap cachedBitmap = null;
    public static String dataZipLink;
    /**
     * Set in onCreate, so it is null until the application has been created.
     */
    public static GlobalAppData instance;
    /**
     * Compared case-insensitively with the stored "AD" preference to decide whether the data zip
     * must be downloaded again.
     */
    public static String packageExists;
    public static SharedPreferences sharedPrefs;
    /**
     * Bucket ids in order of first appearance. Rows arrive newest first, so the bucket holding the
     * newest image comes first.
     */
    public ArrayList<String> bucketIds;
    public String currentBucketId = "";
    /**
     * Null until loadImages runs; clearData sets it to null and then rebuilds it.
     */
    public HashMap<String, ArrayList<ImageData>> imagesByBucket;
    public int selectionLimit = Integer.MAX_VALUE;
    public final ArrayList<ImageData> selectedImages = new ArrayList<>();

    public void clearData() {
        // Clears the selection and rebuilds the image index from scratch, so images added or
        // removed since the last load show up.
        this.imagesByBucket = null;
        this.selectedImages.clear();
        System.gc();
        loadImages();
    }

    public void loadImages() {
        this.bucketIds = new ArrayList<>();
        this.imagesByBucket = new HashMap<>();
        // Rows come newest first, and the projection keeps only the columns read below.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id", "bucket_display_name", "bucket_id", "orientation"}, null, null, "datetaken DESC");
        if (cursor.moveToFirst()) {
            int nameCol = cursor.getColumnIndex("bucket_display_name");
            int idCol = cursor.getColumnIndex("bucket_id");
            int dateCol = cursor.getColumnIndex("_id");
            int orientCol = cursor.getColumnIndex("orientation");
            // The current bucket starts as the bucket of the newest row, even if that row is a GIF
            // that is skipped below.
            this.currentBucketId = cursor.getString(idCol);
            do {
                ImageData imageData = new ImageData();
                String path = cursor.getString(cursor.getColumnIndex("_data"));
                imageData.imagePath = path;
                // GIF files are left out of every bucket.
                if (!path.endsWith(".gif")) {
                    String name = cursor.getString(nameCol);
                    String bucketKey = cursor.getString(idCol);
                    if (!this.bucketIds.contains(bucketKey)) {
                        this.bucketIds.add(bucketKey);
                    }
                    // The list is fetched or created and then put back on every row, so a newly
                    // created list gets stored. Putting back an existing list changes nothing.
                    ArrayList<ImageData> photoList = (ArrayList) this.imagesByBucket.get(bucketKey);
                    if (photoList == null) {
                        photoList = new ArrayList();
                    }
                    imageData.folderName = name;
                    // dateModified is filled from the _id column and index from the orientation
                    // column.
                    imageData.dateModified = Long.valueOf(cursor.getLong(dateCol));
                    imageData.index = Integer.valueOf(cursor.getInt(orientCol));
                    photoList.add(imageData);
                    this.imagesByBucket.put(bucketKey, photoList);
                }
            } while (cursor.moveToNext());
        }
        // With no rows the lists stay empty and currentBucketId keeps its previous value.
        cursor.close();
    }

    public ArrayList<ImageData> getImagesInBucket(String bucketId) {
        ArrayList<ImageData> photoList = this.imagesByBucket.get(bucketId);
        // An unknown id gives a fresh empty list rather than null. The index must already be
        // loaded, since a null map throws here.
        return photoList == null ? new ArrayList<>() : photoList;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // FIRST_LAUNCH is written once, in epoch milliseconds, and never overwritten.
        if (!prefs.contains("FIRST_LAUNCH")) {
            prefs.edit().putLong("FIRST_LAUNCH", new Date().getTime()).apply();
        }
        appContext = getApplicationContext();
        // The "Data" preferences, opened in private mode (0), hold the "AD" marker read by
        // ConfigFetchTask.
        sharedPrefs = appContext.getSharedPreferences("Data", 0);
        instance = this;
    }

    public static void setAdEnabled(Boolean enableAd) {
    }

    public static void saveReferrerDate(Context context, long referrerDate) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // Only the first referrer date is kept; later calls are ignored.
        if (!prefs.contains("REFERRER_DATE")) {
            prefs.edit().putLong("REFERRER_DATE", referrerDate).apply();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, in attachBaseContext, so it is in place before onCreate
        // runs.
        MultiDex.install(this);
    }

    public void removeSelectedImage(int position) {
        // Indices at or beyond the size are ignored, while a negative index throws. The removed
        // entry's imageCount drops by one.
        if (position < this.selectedImages.size()) {
            this.selectedImages.remove(position).imageCount--;
        }
    }

    public static class ZipDownloadTask extends AsyncTask<String, Integer, String> {
        public StringBuilder filePath;
        public URL url = null;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... sUrl) {
            try {
                // Runs on a background thread and returns null in every case. Success is signalled
                // only by filePath staying non-null for onPostExecute.
                this.url = new URL(sUrl[0]);
                this.url.openConnection().connect();
                InputStream input = new BufferedInputStream(this.url.openStream(), 8192);
                File StickerZipFile = new File(AutoCutApp.tempZipDir.getAbsolutePath());
                // Creates the temp directory on first use.
                if (!StickerZipFile.exists()) {
                    StickerZipFile.mkdirs();
                }
                this.filePath = new StringBuilder();
                this.filePath.append(AutoCutApp.tempZipDir.getAbsolutePath());
                this.filePath.append(File.separator);
                this.filePath.append(AutoCutApp.fileNameFromUrl(this.url));
                File file2 = new File(this.filePath.toString());
                // Any earlier file with the same name is deleted so the download starts from an
                // empty file.
                if (file2.isFile()) {
                    file2.delete();
                }
                OutputStream output = new FileOutputStream(file2);
                // Copies in 1 KB chunks until read returns -1, then flushes and closes both
                // streams.
                byte[] data = new byte[1024];
                while (true) {
                    int count = input.read(data);
                    if (count != -1) {
                        output.write(data, 0, count);
                    } else {
                        output.flush();
                        output.close();
                        input.close();
                        return null;
                    }
                }

            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                // A failed download leaves no partial file, and onPostExecute then unpacks nothing.
                if (this.filePath != null) {
                    new File(this.filePath.toString()).delete();
                }
                this.filePath = null;
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // Runs on the main thread after doInBackground; a null filePath means the download
            // failed.
            if (this.filePath == null) {
                return;
            }
            try {
                // The target folder is the zip path minus ".zip" plus a trailing slash, so
                // a/b/t.zip unpacks into a/b/t/.
                Shared.unzip(this.filePath.toString(), this.filePath.toString().replace(".zip", "") + "/");
                new File(this.filePath.toString()).delete();
                SharedPreferences.Editor editor = GlobalAppData.sharedPrefs.edit();
                // Records the package value this data came from. commit writes synchronously, so
                // the marker is stored before the next config check.
                editor.putString("AD", GlobalAppData.packageExists);
                editor.commit();
                // A drip art tap that waits for these templates opens the editor now.
                if (Act_Firstscreen.activityInstance instanceof Act_Firstscreen) {
                    ((Act_Firstscreen) Act_Firstscreen.activityInstance).openPendingDripart();
                }
            } catch (Error e) {
                Log.e("IOEXCEPTION: ", e.toString());
            }
        }
    }

    public static class ConfigFetchTask extends AsyncTask<String, Integer, String> {
        public JSONArray applications = null;

        @Override
        public void onPreExecute() {
        }

        // Reads the app config, then downloads the data zip when it is missing or its stored package differs.
        @Override
        @SuppressLint({"WrongThread"})
        public String doInBackground(String... services) {
            try {
                // The config URL is the decrypted base from AutoCutApp.apiKeySecondary followed by
                // Template/appdata.json.
                JSONObject fetchJson = new JsonParser().fetchJson((Activity_Creation.decrypt(AutoCutApp.apiKeySecondary) + "Template/appdata.json"));
                // With no config, the download check below uses whatever dataZipLink and
                // packageExists already hold. If they are still null, the resulting exception is
                // swallowed and nothing is downloaded.
                if (fetchJson == null) {
                    try {
                        if (!AutoCutApp.appTxtFile.isFile()) {
                            new ZipDownloadTask().execute(new String[]{GlobalAppData.dataZipLink.toString()});
                        } else if (!(GlobalAppData.sharedPrefs != null ? GlobalAppData.sharedPrefs.getString("AD", "AD") : "").equalsIgnoreCase(GlobalAppData.packageExists.toString())) {
                            new ZipDownloadTask().execute(new String[]{GlobalAppData.dataZipLink.toString()});
                        }
                    } catch (Exception e) {
                    }
                } else {
                    this.applications = fetchJson.getJSONArray("Applications");
                    // Every entry overwrites the same static fields, so when there are several
                    // entries the last one wins.
                    for (int i = 0; i < this.applications.length(); i++) {
                        JSONObject obj = this.applications.getJSONObject(i);
                        GlobalAppData.setAdEnabled(obj.getBoolean("AD_ON_OFF"));
                        GlobalAppData.packageExists = obj.getString("Package_exits");
                        GlobalAppData.dataZipLink = obj.getString("Data_zip_link");
                    }
                    try {
                        if (!AutoCutApp.appTxtFile.isFile()) {
                            new ZipDownloadTask().execute(new String[]{GlobalAppData.dataZipLink.toString()});
                        } else if (!(GlobalAppData.sharedPrefs != null ? GlobalAppData.sharedPrefs.getString("AD", "AD") : "").equalsIgnoreCase(GlobalAppData.packageExists.toString())) {
                            new ZipDownloadTask().execute(new String[]{GlobalAppData.dataZipLink.toString()});
                        }
                    } catch (Exception e2) {
                    }
                }
            } catch (JSONException e3) {
                // A malformed config falls back to the same download check, using the current
                // static values.
                e3.printStackTrace();
                try {
                    if (!AutoCutApp.appTxtFile.isFile()) {
                        new ZipDownloadTask().execute(new String[]{GlobalAppData.dataZipLink.toString()});
                    } else if (!(GlobalAppData.sharedPrefs != null ? GlobalAppData.sharedPrefs.getString("AD", "AD") : "").equalsIgnoreCase(GlobalAppData.packageExists.toString())) {
                        new ZipDownloadTask().execute(new String[]{GlobalAppData.dataZipLink.toString()});
                    }
                } catch (Exception e4) {
                }
            } catch (Throwable th) {
                // Any other failure still runs the download check, and the throwable is then
                // rethrown.
                try {
                    if (!AutoCutApp.appTxtFile.isFile()) {
                        new ZipDownloadTask().execute(new String[]{GlobalAppData.dataZipLink.toString()});
                    } else if (!(GlobalAppData.sharedPrefs != null ? GlobalAppData.sharedPrefs.getString("AD", "AD") : "").equalsIgnoreCase(GlobalAppData.packageExists.toString())) {
                        new ZipDownloadTask().execute(new String[]{GlobalAppData.dataZipLink.toString()});
                    }
                } catch (Exception e5) {
                }
                throw th;
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
        }
    }
}
