/*
 * Serves as the home screen. onCreate wires each tile to a feature screen, several of them behind
 * a storage-permission check, and starts a template download once permission is granted and a
 * network is available. The emoji and blur tiles go through a photo picker. onActivityResult then
 * decodes the chosen file into previewBitmap, sized to the preview pane, and runs HMS ML Kit image
 * segmentation on it. It keeps the foreground in the static foregroundBitmap and opens the
 * matching background editor with the file path. The drip art tile sets downloadPending before
 * starting TemplateDownloadTask, so openPendingDripart can open the editor once the template file
 * exists.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.homead.HomeAdManager;
import app.interstitial.consent.AutoCutApp;
import app.interstitial.consent.DismissFirstScreenDialogListener;
import app.interstitial.consent.FirstScreenPermissionListener;
import app.interstitial.consent.InterstitialHelper;
import app.rate.RateDialog;
import app.ui.theme.adapter.TemplateItem;

import b.d.a.a.d.p.Shared;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import permissions.helper.PermissionCallback;
import permissions.helper.PermissionHelper;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Blender.PhotoBlender;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.BlurEmoji.BlurBackgroundActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.BlurEmoji.EmojiBackgroundActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.MultiSelection.Multi_PhotoSelectionActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.GlobalAppData;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.PhotoSelectionActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.EchoCrazyMirror.ACT_Echo_GRID;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollage.HomeAds.Interstitial_Activity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PixabayPKG.PixabayMainActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PixabayPKG.PixabayMainActivity_Offline;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class Act_Firstscreen extends Activity
{
    /**
     * Rebuilt on every back press; kept as a field only so onBackPressed can configure it step by
     * step.
     */
    public AlertDialog.Builder exitDialogBuilder;
    /**
     * Shared by the share and more-apps tiles; each tap replaces it with a fresh builder.
     */
    public AlertDialog.Builder shareDialogBuilder;
    /**
     * Replaced by a new analyzer on every picker result, so onDestroy stops only the most recent
     * one.
     */
    public MLImageSegmentationAnalyzer analyzer;
    /**
     * Written by the picker branches of onActivityResult and closed from the segmentation success
     * and failure callbacks.
     */
    public Dialog loadingDialog;
    /**
     * Filled by loadPreviewBitmap, handed to the segmentation analyzer, and recycled in onDestroy.
     */
    public Bitmap previewBitmap;
    public ImageView previewImage;
    /**
     * Measured from the preview pane's parent on the first decode and reused afterwards; both are
     * written to the saved-state bundle when set.
     */
    public Integer maxWidth;
    public Integer maxHeight;
    /**
     * Static, so the last picked file outlives this instance; loadPreviewBitmap does nothing while
     * it is null.
     */
    public static Uri imageUri;
    /**
     * Passed to PermissionHelper for the drip art tile and for the launch-time template download.
     */
    public static String[] storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * Set only by the drip art tap that starts a download, and cleared by openPendingDripart when
     * it opens the editor.
     */
    public Boolean downloadPending = Boolean.FALSE;
    /**
     * Set to the current instance in onCreate; being static, it keeps the latest home screen
     * reachable from other classes.
     */
    public static Activity activityInstance;
    /**
     * Static holder for the latest segmentation foreground; each successful analysis overwrites
     * it, and onDestroy recycles it.
     */
    public static Bitmap foregroundBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_first);
        Activity_Creation.setAppKey(AutoCutApp.apiKeySecondary);
        previewImage = (ImageView) findViewById(R.id.previewPane);
        InterstitialHelper.load(this);
        try {
            activityInstance = Act_Firstscreen.this;
            // A throw while starting the ad config task is swallowed, so the tile wiring below
            // still runs.
            new HomeAdManager.AdConfigTask().execute();
        } catch (Exception e3) {
        }
        // All registrations in this block share one try, so a throw from any of them skips the
        // registrations that follow it.
        try {
            findViewById(R.id.lin_photo_effect).setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    openPhotoFrame();
                }
            });

            findViewById(R.id.lin_EchoMirror).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                openEchoMirror();
                }
            });


            findViewById(R.id.lin_Background_changer).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // ensureStoragePermission asks for access and returns false when it is
                        // missing, so this tap is dropped and the user taps again after granting.
                        if (!ensureStoragePermission()) {
                            return;
                        }

                        // The online screen is used with a network; without one, the offline
                        // variant opens and a warning toast explains why.
                        if (AutoCutApp.isNetworkAvailable(Act_Firstscreen.this)) {
                            startActivity(new Intent(Act_Firstscreen.this, PixabayMainActivity.class));
                            return;
                        }

                        startActivity(new Intent(Act_Firstscreen.this, PixabayMainActivity_Offline.class));
                        Toast.makeText(Act_Firstscreen.this, getResources().getString(R.string.internet_warning1), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
            });

            // Opens the blender directly, with no permission or network check.
            findViewById(R.id.lin_PhotoBlender).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        startActivity(new Intent(Act_Firstscreen.this, PhotoBlender.class));
                    } catch (Exception e) {
                    }
                }
            });

            // Collage and scrapbook open the same selection screen and differ only in the adsFlag
            // value they set first.
            findViewById(R.id.lin_Collage).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    openCollageSelection();
                }
            });


            findViewById(R.id.lin_Scrapbook).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                   openScrapbookSelection();
                }
            });


            findViewById(R.id.lin_Emoji).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        if (!ensureStoragePermission()) {
                            return;
                        }

                        // Request code 2040 routes the picker's result to the emoji branch of
                        // onActivityResult.
                        Intent intent = new Intent(Act_Firstscreen.this, PhotoSelectionActivity.class);

                        startActivityForResult(intent, 2040);
                    } catch (Exception e) {
                    }
                }
            });


            findViewById(R.id.lin_Blur_DSLR).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // openBlurPicker uses request code 2030, which onActivityResult routes to the
                    // blur editor.
                    openBlurPicker();
                }
            });


            findViewById(R.id.lin_driparteffect).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Goes through PermissionHelper rather than ensureStoragePermission; all the
                    // work happens in the granted callback.
                    PermissionHelper.requestPermissions(Act_Firstscreen.this, storagePermissions, null, null, new PermissionCallback() {
                        @Override
                        public void onPermissionsGranted() {
                            // Three outcomes: the template file is already present, so the editor
                            // opens at once; it is missing and there is no network, so a toast
                            // shows; otherwise the data folder is made and the download starts.
                            if (AutoCutApp.appTxtFile.exists()) {
                                try {
                                    Act_Firstscreen.this.startActivity(new Intent(Act_Firstscreen.this, Act_DripartMain.class));
                                } catch (Exception e) {
                                }
                            } else if (!AutoCutApp.isNetworkAvailable(Act_Firstscreen.this)) {
                                Toast.makeText(Act_Firstscreen.this, Act_Firstscreen.this.getResources().getString(R.string.internet_warning1), Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    // The folder is rebuilt from its absolute path, and mkdirs
                                    // also creates missing parents; a failure here is ignored and
                                    // the download is still started.
                                    File root = AutoCutApp.dataDir;
                                    String myDir = root.getAbsolutePath();
                                    File createFolder = new File(myDir);
                                    if (!createFolder.exists()) {
                                        createFolder.mkdirs();
                                    }
                                } catch (Exception e1) {
                                }
                                try {
                                    // Must be set before the task runs, so the editor opens once
                                    // the templates have been downloaded and unpacked.
                                    Act_Firstscreen.this.downloadPending = Boolean.TRUE;
                                    new TemplateDownloadTask().execute();
                                } catch (Exception e12) {
                                }
                            }
                        }
                    });
                }
            });
        } catch (Exception e4) {
        }
        try {
            findViewById(R.id.lin_creation).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // hasPermission only delegates to ensureStoragePermission, so a first tap
                        // without access triggers the request and opens nothing.
                        if (Act_Firstscreen.hasPermission(Act_Firstscreen.this)) {
                            Intent intheTemplate = new Intent(Act_Firstscreen.this.getApplicationContext(), Activity_Creation.class);
                            Act_Firstscreen.this.startActivity(intheTemplate);
                            // The interstitial is requested after the creation screen has been
                            // started.
                            Interstitial_Activity.showInterstitial(Act_Firstscreen.this.getApplicationContext());
                        }
                    } catch (Exception e) {
                    }
                }
            });
            findViewById(R.id.lin_ShareApp).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        Act_Firstscreen.this.shareDialogBuilder = new AlertDialog.Builder(Act_Firstscreen.this, R.style.Theme_AlertDialog);
                        Act_Firstscreen.this.shareDialogBuilder.setMessage("Share Application to Friend & Family");
                        Act_Firstscreen.this.shareDialogBuilder.setCancelable(true);
                        Act_Firstscreen.this.shareDialogBuilder.setPositiveButton("Share", new DialogInterface.OnClickListener() {
                            @SuppressLint("InlinedApi")
                            public void onClick(DialogInterface arg0, int arg1) {
                                try {
                                    Intent sendIntent = new Intent("android.intent.action.SEND");
                                    // The share text combines the app name with this package's own
                                    // name, so the store link always matches the installed app.
                                    sendIntent.putExtra("android.intent.extra.TEXT", new StringBuilder().append("Get free : ").append(Act_Firstscreen.this.getString(R.string.app_name)).append(" at here : https://play.google.com/store/apps/details?id=").append(Act_Firstscreen.this.getPackageName()).toString());
                                    sendIntent.setType("text/plain");
                                    Act_Firstscreen.this.startActivity(sendIntent);
                                } catch (Exception e) {
                                }
                            }
                        });
                        Act_Firstscreen.this.shareDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        });
                        AlertDialog alertDialog = Act_Firstscreen.this.shareDialogBuilder.create();
                        alertDialog.show();
                        // getButton only returns the buttons after show().
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Act_Firstscreen.this.getResources().getColor(R.color.bottomtextcolor));
                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Act_Firstscreen.this.getResources().getColor(R.color.bottomtextcolor));
                    } catch (Exception e) {
                    }
                }
            });
            findViewById(R.id.lin_AD_Bottom).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // The sponsored screen opens only with a network; offline, a toast shows
                        // instead.
                        if (AutoCutApp.isNetworkAvailable(Act_Firstscreen.this.getApplicationContext())) {
                            Intent intent = new Intent(Act_Firstscreen.this, Act_SponsoredApp.class);
                            Act_Firstscreen.this.startActivity(intent);
                            return;
                        }
                        Toast.makeText(Act_Firstscreen.this.getApplicationContext(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
            });
            findViewById(R.id.lin_MoreAPp).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        Act_Firstscreen.this.shareDialogBuilder = new AlertDialog.Builder(Act_Firstscreen.this, R.style.Theme_AlertDialog);
                        Act_Firstscreen.this.shareDialogBuilder.setMessage("More App (Developed By Example Studio)");
                        Act_Firstscreen.this.shareDialogBuilder.setCancelable(true);
                        Act_Firstscreen.this.shareDialogBuilder.setPositiveButton("Go To Play Store", new DialogInterface.OnClickListener() {
                            @SuppressLint("InlinedApi")
                            public void onClick(DialogInterface dialog, int id) {
                                // Opening the store URL throws ActivityNotFoundException when no
                                // installed app can handle it; that case gets its own toast
                                // instead of the silent catch.
                                Uri uri = Uri.parse(AutoCutApp.marketSearchUrl);
                                Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
                                try {
                                    Act_Firstscreen.this.startActivity(goToMarket);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(Act_Firstscreen.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        Act_Firstscreen.this.shareDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        });
                        AlertDialog alertDialog = Act_Firstscreen.this.shareDialogBuilder.create();
                        alertDialog.show();
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Act_Firstscreen.this.getResources().getColor(R.color.colorAccent));
                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Act_Firstscreen.this.getResources().getColor(R.color.colorAccent));
                    } catch (Exception e) {
                    }
                }
            });
            findViewById(R.id.lin_Tutorial).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(Act_Firstscreen.this, Act_Tutorials.class);
                    Act_Firstscreen.this.startActivity(intent);
                }
            });
            findViewById(R.id.lin_RateApp).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        // The accent colour comes from resources; the other string arguments are
                        // the dialog's texts.
                        RateDialog.show(Act_Firstscreen.this, "Rate Us", "Tell others what you think about this app", "Submit", "Maybe next time", "Thanks for the feedback", Act_Firstscreen.this.getResources().getColor(R.color.colorAccent), 4);
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e5) {

        }


        try {
            // Gallery images are preloaded only when access is already granted. Otherwise
            // ensureStoragePermission raises request 123 here, and the PermissionHelper call below
            // also asks on first launch.
            if (ensureStoragePermission()) {
                GlobalAppData.instance.loadImages();
            }
        } catch (Exception e6) {
        }
        PermissionHelper.requestPermissions(Act_Firstscreen.this, storagePermissions, null, null, new PermissionCallback() {
            @Override
            public void onPermissionsGranted() {
                // Without a network, the launch-time download is skipped silently and the drip art
                // tile handles it later.
                if (!AutoCutApp.isNetworkAvailable(Act_Firstscreen.this)) {
                    return;
                }
                try {
                    File root = AutoCutApp.dataDir;
                    String myDir = root.getAbsolutePath();
                    File createFolder = new File(myDir);
                    if (!createFolder.exists()) {
                        createFolder.mkdirs();
                    }
                } catch (Exception e1) {
                }
                try {
                    // downloadPending is left false here, so this launch-time download never opens
                    // the drip art editor by itself.
                    new TemplateDownloadTask().execute();
                } catch (Exception e2) {
                }
            }
        });


    }

    // Number of template items stored under the given key, 0 when none are loaded
    public static int countEntries(String key) {
        // A key with no loaded list gives null, mapped to 0; a category holding 12 items returns
        // 12.
        ArrayList<TemplateItem> list = AutoCutApp.itemsByCategory.get(key);
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /** Opens the drip art editor for a tap that waits for the templates, once they are there. */
    public void openPendingDripart() {
        // Both are needed: the flag alone means the download is still running, and the file alone
        // means the user never asked for drip art. Clearing the flag first keeps a second call
        // from opening the editor twice.
        if (downloadPending && AutoCutApp.appTxtFile.exists()) {
            downloadPending = Boolean.FALSE;
            startActivity(new Intent(this, Act_DripartMain.class));
        }
    }

    /**
     * Shows a blocking progress dialog while the template config fetch is started, then opens the
     * drip art editor if the user asked for it and the templates are already there.
     */
    public class TemplateDownloadTask extends AsyncTask<String, String, String> {
        /**
         * Created in onPreExecute, so it exists before onPostExecute checks it.
         */
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            this.progressDialog = new ProgressDialog(Act_Firstscreen.this);
            this.progressDialog.setMessage("Please Wait,\nDripArt Template Downloading..");
            // Not cancelable, so the user cannot leave this screen while the dialog is up.
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public String doInBackground(String... string) {
            try {
                // Only starts ConfigFetchTask and returns null right away, so onPostExecute runs
                // as soon as the fetch has been launched, not when it finishes.
                new GlobalAppData.ConfigFetchTask().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            try {
                // The isShowing check avoids dismissing a dialog that is already gone.
                if (this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
                // When the template file is not there yet, downloadPending stays set and
                // GlobalAppData.ZipDownloadTask opens the editor once it has unpacked it.
                openPendingDripart();
            } catch (Exception e) {
            }
        }

        @Override
        public void onCancelled(String s) {
            super.onCancelled(s);
        }
    }

    @Override
    @SuppressLint("InlinedApi")
    public void onBackPressed() {
        // Back never leaves directly: the activity finishes only on "Yes", and "No" just lets the
        // dialog close.
        this.exitDialogBuilder = new AlertDialog.Builder(Act_Firstscreen.this, R.style.AlertDialogDanger);
        this.exitDialogBuilder.setMessage("Are you sure want to exit this application?");
        this.exitDialogBuilder.setCancelable(true);
        this.exitDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @SuppressLint("InlinedApi")
            public void onClick(DialogInterface dialog, int id) {
                Act_Firstscreen.this.finish();
            }
        });
        this.exitDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        this.exitDialogBuilder.create().show();
    }

    @SuppressLint("InlinedApi")
    public final boolean ensureStoragePermission() {
        // Only the write permission is checked; when it is missing, both storage permissions are
        // requested together. For example, with write already granted the list stays empty and the
        // method returns true without prompting.
        int writePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        ArrayList<String> permissionsNeeded = new ArrayList<>();

        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add("android.permission.WRITE_EXTERNAL_STORAGE");
            permissionsNeeded.add("android.permission.READ_EXTERNAL_STORAGE");
        }

        if (!permissionsNeeded.isEmpty()) {
            // Request code 123 ties this prompt to the denial handling in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                    this,
                    permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                    123
            );
            return false;
        }

        return true;
    }

    @Override
    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, and it belongs to the write permission requested
        // first. An empty result array, as from an interrupted request, also counts as a denial
        // and shows the explanation dialog.
        if (requestCode == 123 && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Act_Firstscreen.this.showPermissionDialog();
        }
    }
    private void showPermissionDialog() {
        // A full-screen, untitled dialog with a transparent window background, so only the
        // layout's own content shows. Outside touches do not close it, and both buttons hand the
        // dialog to listeners that decide what happens next.
        Dialog dialog = new Dialog(Act_Firstscreen.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_permission);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        Button btnNO = (Button) dialog.findViewById(R.id.btnLATER);
        Button btnYES = (Button) dialog.findViewById(R.id.btnDOES);
        btnNO.setOnClickListener(new DismissFirstScreenDialogListener(Act_Firstscreen.this,dialog));
        btnYES.setOnClickListener(new FirstScreenPermissionListener(Act_Firstscreen.this,dialog));
        dialog.show();
    }
    /**
     * A static wrapper with the same side effect: it may show the permission prompt and return
     * false.
     */
    public static boolean hasPermission(Act_Firstscreen act) {
        return act.ensureStoragePermission();
    }

    public void openScrapbookSelection() {
        try {
            // Set before startActivity so the selection screen reads the scrapbook value when it
            // starts.
            AutoCutApp.adsFlag = Boolean.TRUE;
            startActivity(new Intent(this, Multi_PhotoSelectionActivity.class));
        } catch (Exception e) {
        }
    }

    public void openCollageSelection() {
        try {
            // Collage uses the false value of the same flag the scrapbook tile sets to true.
            AutoCutApp.adsFlag = Boolean.FALSE;
            startActivity(new Intent(this, Multi_PhotoSelectionActivity.class));
        } catch (Exception e) {
        }
    }
    public static void showFailToast(Act_Firstscreen activity) {
        // Uses the application context, so the toast does not depend on this activity's window.
        Toast.makeText(activity.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
    }

    public void openBlurPicker() {
        try {
            if (ensureStoragePermission()) {
                // Request code 2030 routes the result to the blur branch of onActivityResult;
                // nothing opens until permission is already granted.
                startActivityForResult(new Intent(new Intent(this, PhotoSelectionActivity.class)), 2030);
            }
        } catch (Exception e) {
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK plus FLAG_ACTIVITY_CLEAR_TASK;
     * together with finish() the echo screen replaces this one, so back does not return here.
     */
    public void openEchoMirror() {
        try {
            if (ensureStoragePermission()) {
                Intent i = new Intent(this, ACT_Echo_GRID.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Replaces this screen with the photo frame picker in the same way openEchoMirror does for the
     * echo screen.
     */
    public void openPhotoFrame() {
        try {
            if (ensureStoragePermission()) {
                Intent i = new Intent(this, Act_SelectPhotoFrame.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a null intent does nothing.
        if (requestCode == 2040 && resultCode == RESULT_OK && data != null) {
            // Not cancelable and ignores outside touches; every outcome below closes it.
            this.loadingDialog = new Dialog(Act_Firstscreen.this, R.style.AlertDialogDanger);
            this.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.loadingDialog.setCancelable(false);
            this.loadingDialog.setCanceledOnTouchOutside(false);
            this.loadingDialog.setContentView(R.layout.cutcut_progressview);
            this.loadingDialog.show();
            // The picker returns a file path under "imgUrl", not a URI.
            final String imgUrl = data.getStringExtra("imgUrl");
            // Must be set before loadPreviewBitmap, which reads the static imageUri and returns
            // early when it is null.
            imageUri = Uri.fromFile(new File(imgUrl));
            // Must run before the null check below, since it is the only place previewBitmap gets
            // decoded.
            loadPreviewBitmap();
            // A fresh exact-mode analyzer is created for each pick, and it replaces the field that
            // onDestroy stops.
            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setAnalyzerType(0).setExact(true).create();
            this.analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
            if (this.previewBitmap != null) {
                MLFrame frame = new MLFrame.Creator().setBitmap(this.previewBitmap).create();
                // Runs asynchronously. A result with a foreground opens the emoji editor; a result
                // without one asks the user to retry; a null result or a failure shows "Fail". The
                // dialog is closed in each case.
                this.analyzer.asyncAnalyseFrame(frame).addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                    public void onSuccess(MLImageSegmentation mlImageSegmentation) {
                        if (mlImageSegmentation != null) {
                            Act_Firstscreen.foregroundBitmap = mlImageSegmentation.getForeground();
                            // Reduces to dismissing only when the dialog exists and is still
                            // showing.
                            if (!(Act_Firstscreen.this.loadingDialog == null || !Act_Firstscreen.this.loadingDialog.isShowing() || !Act_Firstscreen.this.loadingDialog.isShowing())) {
                                Act_Firstscreen.this.loadingDialog.dismiss();
                            }
                            if (Act_Firstscreen.foregroundBitmap != null) {
                                Intent intent = new Intent(Act_Firstscreen.this, EmojiBackgroundActivity.class);
                                // Only the path is passed; the cut-out itself travels through the
                                // static foregroundBitmap.
                                intent.putExtra("path", imgUrl);
                                Act_Firstscreen.this.startActivity(intent);
                                return;
                            }
                            Toast.makeText(Act_Firstscreen.this.getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (Act_Firstscreen.this.loadingDialog.isShowing()) {
                            Act_Firstscreen.this.loadingDialog.dismiss();
                        }
                        Act_Firstscreen.showFailToast(Act_Firstscreen.this);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    public void onFailure(Exception e) {
                        if (Act_Firstscreen.this.loadingDialog.isShowing()) {
                            Act_Firstscreen.this.loadingDialog.dismiss();
                        }
                        Act_Firstscreen.showFailToast(Act_Firstscreen.this);
                    }
                });
            } else {
                // No bitmap could be decoded, so the dialog closes at once and the user is asked
                // to pick a picture.
                this.loadingDialog.dismiss();
                Toast.makeText(getApplicationContext(), R.string.please_select_picture, Toast.LENGTH_SHORT).show();
            }
        }
        // Mirrors the 2040 branch step for step; only the destination differs, opening the blur
        // editor instead of the emoji one.
        if (requestCode == 2030 && resultCode == RESULT_OK && data != null) {
            this.loadingDialog = new Dialog(Act_Firstscreen.this, R.style.AlertDialogDanger);
            this.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.loadingDialog.setCancelable(false);
            this.loadingDialog.setCanceledOnTouchOutside(false);
            this.loadingDialog.setContentView(R.layout.cutcut_progressview);
            this.loadingDialog.show();
            final String imgUrl = data.getStringExtra("imgUrl");
            imageUri = Uri.fromFile(new File(imgUrl));
            loadPreviewBitmap();
            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setAnalyzerType(0).setExact(true).create();
            this.analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
            if (this.previewBitmap != null) {
                MLFrame frame = new MLFrame.Creator().setBitmap(this.previewBitmap).create();
                // Same outcomes as the emoji branch: the foreground opens the blur editor, a
                // missing foreground asks for a retry, and a null result or failure shows "Fail".
                this.analyzer.asyncAnalyseFrame(frame).addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                    public void onSuccess(MLImageSegmentation mlImageSegmentation) {
                        if (mlImageSegmentation != null) {
                            Act_Firstscreen.foregroundBitmap = mlImageSegmentation.getForeground();
                            if (!(Act_Firstscreen.this.loadingDialog == null || !Act_Firstscreen.this.loadingDialog.isShowing() || !Act_Firstscreen.this.loadingDialog.isShowing())) {
                                Act_Firstscreen.this.loadingDialog.dismiss();
                            }
                            if (Act_Firstscreen.foregroundBitmap != null) {
                                // The blur editor receives the same path extra, and the cut-out
                                // again arrives through foregroundBitmap.
                                Intent intent = new Intent(Act_Firstscreen.this, BlurBackgroundActivity.class);
                                intent.putExtra("path", imgUrl);
                                Act_Firstscreen.this.startActivity(intent);
                                return;
                            }
                            Toast.makeText(Act_Firstscreen.this.getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (Act_Firstscreen.this.loadingDialog.isShowing()) {
                            Act_Firstscreen.this.loadingDialog.dismiss();
                        }
                        Act_Firstscreen.showFailToast(Act_Firstscreen.this);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    public void onFailure(Exception e) {
                        if (Act_Firstscreen.this.loadingDialog.isShowing()) {
                            Act_Firstscreen.this.loadingDialog.dismiss();
                        }
                        Act_Firstscreen.showFailToast(Act_Firstscreen.this);
                    }
                });
            } else {
                this.loadingDialog.dismiss();
                Toast.makeText(getApplicationContext(), R.string.please_select_picture, Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (this.analyzer != null) {
                try {
                    // stop() declares IOException; it is logged, and the bitmap cleanup below
                    // still runs.
                    this.analyzer.stop();
                } catch (IOException e) {
                    Log.e("CaptureImage", "Stop analyzer failed: " + e.getMessage());
                }
            }
            // The trailing null element is skipped by the null check, and bitmaps already recycled
            // elsewhere are left alone.
            for (Bitmap b : new Bitmap[]{this.previewBitmap, foregroundBitmap, null}) {
                if (b != null && !b.isRecycled()) {
                    b.recycle();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // imageUri may still be null here if nothing was picked; the size keys are written only
        // once a decode has measured them.
        outState.putParcelable("KEY_CUTCUT_URI", imageUri);
        if (this.maxWidth != null) {
            outState.putInt("KEY_CUTCUT_MAX_WIDTH", this.maxWidth.intValue());
        }
        if (this.maxHeight != null) {
            outState.putInt("KEY_CUTCUT_MAX_HEIGHT", this.maxHeight.intValue());
        }
    }
    public final void loadPreviewBitmap() {
        if (imageUri == null) {
            return;
        }
        if (this.maxWidth == null) {
            // The first measurement is cached for every later decode; before layout, the parent
            // reports 0.
            this.maxWidth = Integer.valueOf(((View) this.previewImage.getParent()).getWidth());
        }
        if (this.maxHeight == null) {
            this.maxHeight = Integer.valueOf(((View) this.previewImage.getParent()).getHeight());
        }
        Log.i("CaptureImage", "height " + this.maxHeight + ", width " + this.maxWidth);
        Pair<Integer, Integer> pair = new Pair<>(this.maxWidth, this.maxHeight);
        // Twice the measured size is passed as the two bounds; for example, a 540 by 960 parent
        // gives 1080 and 1920.
        this.previewBitmap = Shared.decodeSampled(this, imageUri, pair.first * 2, pair.second * 2);
        // An undecodable file leaves previewBitmap null; the caller then tells the user.
        if (this.previewBitmap == null) {
            return;
        }
        Log.i("CaptureImage", new StringBuilder("width ").append(this.previewBitmap.getWidth()).append(", height ").append(this.previewBitmap.getHeight()).toString());
        // The decoded bitmap is shown in the preview pane, and the same instance is also passed to
        // the segmentation analyzer.
        this.previewImage.setImageBitmap(this.previewBitmap);
    }
}
