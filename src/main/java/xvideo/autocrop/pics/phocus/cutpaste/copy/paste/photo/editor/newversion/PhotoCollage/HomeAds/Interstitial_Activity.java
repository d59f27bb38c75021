package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollage.HomeAds;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.homead.HomeAdManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class Interstitial_Activity extends Activity {

    /**
     * Static fields that onCreate resets and refills, and that openStore reads afterwards.
     */
    public static File dcimDir;
    public static ArrayList<String> dataLines;

    public AppCompatImageView closeButton;

    public AppCompatImageView downloadButton;
    public TextView appNameText;
    public String bannerPath;
    public AppCompatImageView bannerImage;
    public TextView shortDescText;
    public AppCompatImageView iconImage;

    public RelativeLayout clickArea;
    public String iconPath;

    /**
     * Tries the market: scheme first and falls back to the https store page when no app handles
     * it. Any other exception is swallowed, including an empty dataLines, so the click then does
     * nothing.
     */
    public static void openStore(final Interstitial_Activity context) {


        try {
            // Uri.encode escapes the package text before it is appended to the query string.
            final String packageName = Uri.encode(dataLines.get(0));

            try {

                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));

            } catch (ActivityNotFoundException e) {

                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));

            }

        } catch (Exception e) {

        }

    }

    public static void showInterstitial(final Context context) {

        final ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null with no active network, which the null check turns
        // into not connected.
        final NetworkInfo connecNetworkInfo = connManager.getActiveNetworkInfo();
        final boolean connected = connecNetworkInfo != null && connecNetworkInfo.isConnectedOrConnecting();
        if (connected) {

            if (HomeAdManager.adEnabled) {
                // FLAG_ACTIVITY_NEW_TASK is needed because the caller may pass a non-Activity
                // context such as the application context.
                context.startActivity(new Intent(context, Interstitial_Activity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

        }

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.homeads_activity);

        dataLines = new ArrayList<>();
        dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // java.io.File resolves a child path with a leading slash under the parent, so this gives
        // DCIM/.HomeAd/banner.webp.
        final File bannerPathh = new File(dcimDir, "/.HomeAd/banner.webp");
        final File iconPathh = new File(dcimDir, "/.HomeAd/icon.webp");
        dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dataLines = new ArrayList<>();
        final File dataFile = new File(dcimDir + "/.HomeAd");
        final File f = new File(dataFile, "data.txt");
        try {

            // When data.txt is missing, dataLines stays empty and every later get() on it throws,
            // which the catch blocks absorb.
            if (f.isFile()) {

                final BufferedReader reader = new BufferedReader(new FileReader(f));

                String line = reader.readLine();
                while (line != null) {
                    dataLines.add(line);
                    line = reader.readLine();

                }
                reader.close();
            }

        } catch (final IOException e) {

        }

        bannerPath = bannerPathh.getAbsolutePath();
        iconPath = iconPathh.getAbsolutePath();

        bannerImage = findViewById(R.id.image_banner);
        appNameText = findViewById(R.id.text_appname);
        shortDescText = findViewById(R.id.text_short_discription);
        iconImage = findViewById(R.id.image_icon);
        closeButton = findViewById(R.id.image_close);
        downloadButton = findViewById(R.id.image_download);
        clickArea = findViewById(R.id.rel_clik);

        // Both images come from fixed file paths and no placeholder is set, so a missing file
        // leaves its view blank.
        Glide.with(this.getApplicationContext()).load(iconPath).diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true).into(iconImage);
        Glide.with(this.getApplicationContext()).load(bannerPath).diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true).into(bannerImage);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Interstitial_Activity.this.finish();
            }
        });

        clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                openStore(Interstitial_Activity.this);

            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                openStore(Interstitial_Activity.this);

            }
        });

        // The texts and the preference write share one try block. If data.txt has only two lines,
        // the app name is set, get(2) throws, and the description and the "AD" value are both
        // skipped.
        try {

            appNameText.setText(dataLines.get(1));
            shortDescText.setText(dataLines.get(2));

            // Called before the static HomeAdManager.preferences field is read on the next lines.
            HomeAdManager.getInstance(this);
            String adPackage = dataLines.get(0).toString();
            SharedPreferences.Editor editor = HomeAdManager.preferences.edit();
            editor.putString("AD", adPackage);
            // commit writes synchronously on the UI thread, unlike apply.
            editor.commit();
        } catch (Exception e) {
        }



    }
}
