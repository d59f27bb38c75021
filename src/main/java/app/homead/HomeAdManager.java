/*
 * Fetches a remote JSON ad configuration, decides whether a new ad bundle is needed, and downloads
 * and unpacks that bundle as a zip into a hidden .HomeAd folder under the public DCIM directory.
 * AdConfigTask runs first and then starts a ZipDownloadTask with the link it parsed. The download
 * task writes HomeAd.zip and, back on the main thread, unpacks it once every entry is shown to
 * stay inside the folder. State is shared through static fields: the parsed flags and link, the
 * storage directory, and the preferences object created by the singleton.
 */
package app.homead;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import app.util.Unzipper;
import json.JsonParser;

import app.interstitial.consent.AutoCutApp;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Act_Firstscreen;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Creation;

public class HomeAdManager {
    /**
     * Assigned by every constructor call; it stays null until getInstance has run, and until then
     * getStoredAdId returns an empty string.
     */
    public static SharedPreferences preferences;
    public static HomeAdManager instance = null;
    /**
     * Overwritten by AdConfigTask with the AD_ON_OFF value of the last application entry.
     */
    public static Boolean adEnabled = true;
    public static File storageDir;

    /**
     * Both hold values from the last entry of the Applications array; they stay null if the fetch
     * or parse failed.
     */
    public static String zipLink,expectedPackage;

    public HomeAdManager(Context context) {
        preferences = context.getSharedPreferences("HomeAd", Context.MODE_PRIVATE);
    }

    /**
     * Returns the "AD" preference, defaulting to the text "AD" when unset; the shown code only
     * reads this key and never writes it.
     */
    public static String getStoredAdId() {
        return preferences == null ? "" : preferences.getString("AD", "AD");
    }
    /**
     * Lazily creates one instance; a later call with another context keeps the first preferences.
     */
    public static HomeAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new HomeAdManager(context);
        }
        return instance;
    }

    public static class ZipDownloadTask extends AsyncTask<String, Void, String> {
        public URL url;
        public ZipDownloadTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            BufferedInputStream in = null;
            OutputStream os = null;
            try {
                // params[0] is the zip URL; a missing argument throws and is logged by the catch
                // below, leaving no zip.
                String location=params[0];
                url = new URL(location);
                url.openConnection().connect();
                in = new BufferedInputStream(url.openStream(), 8192);

                storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                // The plain HomeAd file with no extension is removed, while the zip is written
                // beside it as HomeAd.zip, the name onPostExecute expects.
                File file = new File(storageDir+"/.HomeAd/HomeAd");
                if(file.isAbsolute()){
                    file.delete();
                }

                File homeAdDir = new File(storageDir+"/.HomeAd");
                try {
                    // mkdirs returns false when the folder already exists, so the second message
                    // also appears on every later run.
                    if(homeAdDir.mkdirs()){
                        System.out.println("Directory created");
                    }else{
                        System.out.println("Directory is not created");
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }

                File zipFile = new File(file.getAbsolutePath()+".zip");
                os = new FileOutputStream(zipFile);
                byte data[] = new byte[1024];

                int count;
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                while ((count = in.read(data)) != -1) {
                    os.write(data, 0, count);
                }
                os.flush();
                os.close();
                in.close();
                return null;
            } catch (Exception e) {
                // Both streams are closed quietly and null is still returned, so onPostExecute
                // runs anyway; a partial or missing zip then fails the entry check.
                try { if (os != null) os.close(); if (in != null) in.close(); } catch (Exception ignored) { }
                Log.e("Error: ", String.valueOf(e.getMessage()));
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            try {
                // The folder is created again in case the download never got that far.
                storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                File homeAdDir = new File(storageDir+"/.HomeAd");
                if(!homeAdDir.exists()){
                    homeAdDir.mkdirs();
                }
                String loc1=homeAdDir.getAbsolutePath()+"/"+"HomeAd.zip";
                String loc2 = homeAdDir.getAbsolutePath()+"/";
                // Unzips only when every entry resolves inside the folder; the zip is deleted
                // afterwards in either case.
                if (entriesStayInside(new File(loc1), homeAdDir)) {
                    Unzipper.unzip(loc1, loc2);
                }
                File zipFile = new File(homeAdDir.getAbsolutePath()+"/"+"HomeAd.zip");
                zipFile.delete();
            }catch (Error e){
                Log.e("IOEXCEPTION: " , e.toString());
            }
        }

        /**
         * Scans the zip without extracting it. The trailing separator on both paths stops a
         * sibling such as .HomeAdX from passing the prefix test; an entry named ../x resolves to
         * DCIM/x/ and rejects the whole archive. Any read error also returns false.
         */
        private static boolean entriesStayInside(File zip, File dir) {
            try {
                String base = dir.getCanonicalPath() + File.separator;
                ZipInputStream zis = new ZipInputStream(new FileInputStream(zip));
                try {
                    ZipEntry entry;
                    while ((entry = zis.getNextEntry()) != null) {
                        String target = new File(dir, entry.getName()).getCanonicalPath() + File.separator;
                        if (!target.startsWith(base)) {
                            return false;
                        }
                    }
                } finally {
                    zis.close();
                }
                return true;
            } catch (IOException e) {
                Log.e("IOEXCEPTION: " , e.toString());
                return false;
            }
        }
    }

    public static class AdConfigTask extends AsyncTask<String, Void, String> {
        public JSONArray apps = null;

        public AdConfigTask() {
        }

        @Override
        public void onPreExecute() {

        }
        @Override
        @SuppressLint("WrongThread")
        public String doInBackground(String... params) {
            try {
                JsonParser jsonFetcher = new JsonParser();
                JSONObject jsonObject = jsonFetcher.fetchJson(Activity_Creation.decrypt(AutoCutApp.apiKeyTertiary)+"/Interstitial/HomeAd.json");

                if (jsonObject != null) {
                    apps = jsonObject.getJSONArray("Applications");
                    // Each entry overwrites the same static fields, so only the last application
                    // counts.
                    for (int i = 0; i < apps.length(); i++) {
                        JSONObject c = apps.getJSONObject(i);
                        adEnabled = c.getBoolean("AD_ON_OFF");
                        expectedPackage=c.getString("Package_exits");
                        zipLink = c.getString("Data_zip_link");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                try {
                    File path = Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    File file = new File(path + "/.HomeAd/banner.webp");
                    // banner.webp marks an already unpacked bundle. While it exists, a new
                    // download starts only when the stored ad id differs from Package_exits,
                    // ignoring case; without it the bundle is always fetched.
                    if (file.isFile()) {
                        // Ensures preferences is set before getStoredAdId reads it.
                        HomeAdManager.getInstance(Act_Firstscreen.activityInstance);
                        if (!getStoredAdId().equalsIgnoreCase(expectedPackage.toString())) {
                            ZipDownloadTask zipDownloadTask = new ZipDownloadTask();
                            zipDownloadTask.execute(zipLink.toString());
                            Log.i("HomeAD","is Home Ad Change "+getStoredAdId());
                        }
                    } else {
                        ZipDownloadTask zipDownloadTask = new ZipDownloadTask();
                        zipDownloadTask.execute(zipLink.toString());
                    }
                } catch (Exception e) {
                    // failures while starting the download are ignored
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {

        }
    }

}
