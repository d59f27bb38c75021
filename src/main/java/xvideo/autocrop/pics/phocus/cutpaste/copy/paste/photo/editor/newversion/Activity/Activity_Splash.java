/*
 * Shows a fullscreen splash, asks for storage permissions and, once they are granted and a network
 * is present, creates the app data directory and runs SplashLoadTask. That task shows a blocking
 * progress dialog while it starts GlobalAppData.ConfigFetchTask. It then moves to Act_Firstscreen
 * only if launchPending is true and AutoCutApp.appTxtFile exists. Tapping the splash image skips
 * straight to Act_Firstscreen at any time. updateReceiver listens for the "ACTION_UPDATE_DATA"
 * local broadcast, which PackageStatusReceiver sends, only between onResume and onPause.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import permissions.helper.PermissionCallback;
import permissions.helper.PermissionHelper;

import app.interstitial.consent.AutoCutApp;

import java.io.File;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.GlobalAppData;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

@SuppressLint({"SetJavaScriptEnabled"})
public class Activity_Splash extends Activity {

    // Both storage permissions are requested together in onCreate, and the load path continues
    // only from the granted callback.
    public static String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public ImageView splashImage;

    // Because it is registered in onResume and removed in onPause, it only hears
    // "ACTION_UPDATE_DATA" while this screen is in the foreground; its handler does nothing with
    // the broadcast.
    public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
        }

    };

    @Override
    public void onPause() {
        // Unregisters updateReceiver from the local broadcast manager.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.updateReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Registers updateReceiver with the local broadcast manager; onPause removes it again.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.updateReceiver, new IntentFilter("ACTION_UPDATE_DATA"));
        super.onResume();
    }

    // SplashLoadTask.onPostExecute reads and clears this flag; automatic navigation happens only
    // while it is true, and resetting it to false keeps the same flag from launching twice.
    public Boolean launchPending = false;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cut_splash);


        splashImage = findViewById(R.id.img_app_start);

        // This is the manual skip: finish() removes the splash from the back stack, so Back from
        // Act_Firstscreen does not return here.
        splashImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_Splash.this, Act_Firstscreen.class);
                startActivity(intent);
                finish();
            }
        });

        PermissionHelper.requestPermissions(this, storagePermissions, null, null, new PermissionCallback() {
                    @Override
                    public void onPermissionsGranted() {

                        // Without a network the callback stops after the toast, so neither the
                        // directory nor SplashLoadTask is created, and the user must tap the image
                        // to go on.
                        if (!AutoCutApp.isNetworkAvailable(Activity_Splash.this)) {
                            Toast.makeText(Activity_Splash.this, getResources().getString(R.string.internet_warning1), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        try {
                            File dataDir = new File(AutoCutApp.dataDir.getAbsolutePath());

                            // mkdirs also creates missing parent directories; a failure or
                            // exception here is swallowed, so the load task still starts.
                            if (!dataDir.exists()) {
                                dataDir.mkdirs();
                            }
                        } catch (Exception e) {

                        }

                        try {
                            new SplashLoadTask().execute();
                        } catch (Exception e) {

                        }

                    }
                });

    }

    // Runs only after the permission and network checks; onPreExecute and onPostExecute run on the
    // main thread around doInBackground.
    public class SplashLoadTask extends AsyncTask<String, String, String> {
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            this.progressDialog = new ProgressDialog(Activity_Splash.this);
            this.progressDialog.setMessage("Please Wait....");
            // The dialog cannot be dismissed with Back, so only onPostExecute closes it.
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // Only starts the config task and returns null right away; the result string is
                // not used.
                new GlobalAppData.ConfigFetchTask().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onCancelled(String result) {
            super.onCancelled(result);
        }

        @Override
        public void onPostExecute(String s) {
            try {
                // The isShowing guard avoids dismissing a dialog that is already gone.
                if (this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
                if (Activity_Splash.this.launchPending.booleanValue()) {
                    Activity_Splash.this.launchPending = false;
                    // Both conditions must hold to navigate; otherwise the splash stays until the
                    // image is tapped.
                    if (AutoCutApp.appTxtFile.exists()) {
                        Intent intent = new Intent(Activity_Splash.this, Act_Firstscreen.class);
                        Activity_Splash.this.startActivity(intent);
                        Activity_Splash.this.finish();
                    }
                }
            } catch (Exception e) {
            }
        }
    }


}
