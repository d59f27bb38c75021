/*
 * Shows one category's templates in a swipeable pager with a dot indicator, and on the action
 * button makes sure the chosen template's pack is unpacked in the cache directory. openPack looks
 * for the unpacked pack's bg.webp; if it is absent, ImageDownloadTask downloads the zip, unzips it
 * beside itself and deletes the zip. Once the pack exists, AutoCutApp.adsEnabledFlag decides
 * between returning the unpacked folder path as this screen's result and opening a photo picker
 * under REQUEST_PICK. A picked photo is decoded, segmented into a foreground bitmap and handed to
 * ActivityInvisible along with zipUrl and positionCategory, which openPack stored earlier.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.SlideViewPage.ActivitySlide;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import app.interstitial.consent.AutoCutApp;
import app.interstitial.consent.InterstitialHelper;
import app.ui.theme.adapter.TemplateItem;
import app.ui.theme.adapter.ThemePagerAdapter;

import b.d.a.a.d.p.Shared;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Act_DripartMain;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.PhotoSelectionActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class Activity_Viewpager extends AppCompatActivity {
    /**
     * Set by the segmentation success callback just before ActivityInvisible starts; the bitmap is
     * kept in this static field instead of being sent as an extra.
     */
    public static Bitmap foregroundImage;
    /**
     * Display width in pixels, filled in onCreate and used to size the pager.
     */
    public static int screenWidth;
    public static String catName;
    public static Uri photoUri;
    public MLImageSegmentationAnalyzer analyzer;
    /**
     * Target file of the running download. doInBackground sets it and clears it to null on
     * failure, and onPostExecute reads it to decide between unpacking and the network warning.
     */
    public StringBuilder downloadPath;
    public List<TemplateItem> templates;
    public ViewPager viewPager;
    public LinearLayout dotLayout;
    /**
     * Pack address stored by openPack, later forwarded as "pathlink" when the segmented photo
     * moves on.
     */
    public String zipUrl;
    public ProgressDialog loadingDialog;
    /**
     * Sort order of the chosen template, forwarded as "Position_Category".
     */
    public int positionCategory;
    public Bitmap sourceBitmap;
    public Dialog cutDialog;
    public AppCompatImageView previewImage;
    /**
     * Updated by the page listener; the action button reads viewPager.getCurrentItem() instead.
     */
    public int currentPage;
    public String catId;
    public int startPosition;

    // for click image cut
    public Integer maxWidth;
    /**
     * Both bounds stay null until the first pick, then hold the preview parent's size for every
     * later pick.
     */
    public Integer maxHeight;
    /**
     * One request code serves both places that open the picker, so onActivityResult handles them
     * the same way.
     */
    public int REQUEST_PICK = 2021;

    /**
     * Used by the segmentation callback when the analyzer reports success but returns no result.
     */
    public static void showFailToast(Activity_Viewpager activity_viewpager) {
        Toast.makeText(activity_viewpager.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
    }

    // cuts image
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // This only reacts to the pick started with REQUEST_PICK from openPack or from the download
        // task, and it expects the picked file path in "imgUrl".
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && intent != null) {
            // The dialog cannot be cancelled, so it blocks the screen until the null-bitmap branch
            // or one of the segmentation callbacks dismisses it.
            cutDialog = new Dialog(this, R.style.AlertDialogDanger);
            cutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            cutDialog.setCancelable(false);
            cutDialog.setCanceledOnTouchOutside(false);
            cutDialog.setContentView(R.layout.cutcut_progressview);
            cutDialog.show();
            String stringExtra = intent.getStringExtra("imgUrl");
            // The picked path becomes a file URI in the static photoUri, which onSaveInstanceState
            // writes out.
            photoUri = Uri.fromFile(new File(stringExtra));
            if (photoUri != null) {
                if (this.maxWidth == null) {
                    this.maxWidth = ((View) this.previewImage.getParent()).getWidth();
                }
                if (this.maxHeight == null) {
                    this.maxHeight = ((View) this.previewImage.getParent()).getHeight();
                }
                Log.i("CaptureImage", "height " + this.maxHeight + ", width " + this.maxWidth);
                // Decoding asks for up to twice the preview area; for example a 540 by 720 parent
                // requests bounds of 1080 by 1440.
                this.sourceBitmap = Shared.decodeSampled(this, photoUri, this.maxWidth * 2, this.maxHeight * 2);
                if (this.sourceBitmap != null)
                    Log.i("CaptureImage", "width " + this.sourceBitmap.getWidth() + ", height " + this.sourceBitmap.getHeight());
                this.previewImage.setImageBitmap(this.sourceBitmap);
            }

            // Create a segment analyzer.
            MLImageSegmentationSetting setting =
                    new MLImageSegmentationSetting.Factory()
                            .setAnalyzerType(0)
                            .setExact(true)
                            .create();
            // A fresh analyzer is built on every pick and replaces the one held in the field.
            this.analyzer =
                    MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);

            // A null bitmap means decoding gave nothing, so no frame is sent and the waiting
            // dialog is closed here.
            if (this.sourceBitmap == null) {
                if (cutDialog.isShowing()) {
                    cutDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), R.string.please_select_picture, Toast.LENGTH_SHORT).show();

            } else {
                // Create an MLFrame instance.
                MLFrame frame =
                        new MLFrame.Creator().setBitmap(this.sourceBitmap).create();

                // Segment the frame asynchronously.
                Task<MLImageSegmentation> task =
                        this.analyzer.asyncAnalyseFrame(frame);


                // The callbacks deliver the segmentation result later, after onActivityResult has
                // already returned.
                task.addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                    @Override
                    public void onSuccess(MLImageSegmentation mlImageSegmentation) {
                        if (mlImageSegmentation != null) {
                            foregroundImage = mlImageSegmentation.getForeground();

                            // stringExtra is captured from the enclosing method, so the picked
                            // path goes along as "Selected_Path".
                            Intent intent = new Intent(getApplicationContext(), ActivityInvisible.class);
                            intent.putExtra("pathlink", zipUrl);
                            intent.putExtra("Selected_Path", stringExtra);
                            intent.putExtra("Position_Category", positionCategory);


                            // The dialog is closed before the next screen starts so it does not
                            // stay attached to this activity.
                            if (cutDialog.isShowing()) {
                                cutDialog.dismiss();
                            }
                            startActivity(intent);

                        } else {
                            if (cutDialog.isShowing()) {
                                cutDialog.dismiss();
                            }
                            showFailToast(Activity_Viewpager.this);
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    // Any analyzer error ends the same way as a null result: the dialog closes and
                    // a "Fail" toast shows.
                    @Override
                    public void onFailure(Exception e) {
                        if (cutDialog.isShowing()) {
                            cutDialog.dismiss();
                        }
                        Toast.makeText(getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();

                    }
                });
            }


        }
    }

    // cuts image end
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_viewpager);

        previewImage = findViewById(R.id.previewPane);


        Intent intent = getIntent();
        intent.getBooleanExtra("IsPro", false);

        catId = intent.getStringExtra("Cat_ID");
        catName = intent.getStringExtra("cat_name");
        startPosition = intent.getIntExtra("position", 0);
        intent.getIntExtra("type", 2);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The width is stored in the static field before the pager height is derived from it.
        screenWidth = displayMetrics.widthPixels;

        AppCompatTextView textView = findViewById(R.id.text_categoryname);
        textView.setText(catName);
        templates = new ArrayList<>();
        // The loop count comes from Act_DripartMain.countItems, the size of the list stored for
        // catId. An absent list is treated as empty.
        for (int i = 0; i < Act_DripartMain.countItems(catId); i++) {
            // The category list is fetched again on each pass; the count from countItems bounds
            // the index.
            ArrayList<TemplateItem> itemFiles = AutoCutApp.itemsByCategory.get(catId);
            if (itemFiles == null) itemFiles = new ArrayList<>();
            TemplateItem item = itemFiles.get(i);
            templates.add(item);
        }


        viewPager = findViewById(R.id.viewpager);
        // Pager height keeps a 1080 by 1440 ratio over the width left after the margin; with a
        // 1080 px screen and an 84 px dimension, the width is 996 and the height is 996 * 1440 /
        // 1080 = 1328.
        int res = (int) getResources().getDimension(R.dimen._28sdp);
        int width = screenWidth - res;
        int height = (width * 1440) / 1080;
        viewPager.getLayoutParams().height = height;
        dotLayout = findViewById(R.id.layout_dot);
        ThemePagerAdapter pagerAdapter = new ThemePagerAdapter(this, templates);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(startPosition);
        // Gap between pages, in pixels.
        viewPager.setPageMargin(20);
        // Dots are drawn once here for the start page, because the listener is only attached
        // afterwards and cannot report it.
        updateDots(startPosition);
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                updateDots(position);
            }
        };
        viewPager.addOnPageChangeListener(pageListener);

        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());

        findViewById(R.id.get_access_btn).setOnClickListener(v -> {

            // Consent setup runs on every tap, before the empty check.
            InterstitialHelper.initWithConsent(this);

            // A category without templates has no page to open.
            if (templates.isEmpty()) return;
            TemplateItem item = templates.get(viewPager.getCurrentItem());
            try {
                // The cache directory is reset to driptDir on each tap; a failure here is
                // swallowed, and openPack creates the directory again anyway.
                AutoCutApp.cacheDir = AutoCutApp.driptDir.getAbsolutePath();
                File driptDir = new File(AutoCutApp.cacheDir);
                if (!driptDir.exists())
                    driptDir.mkdirs();
            } catch (Exception e) {
            }


            // The template's background string is used as the pack address and its sortOrder as
            // the category position.
            openPack(item.background, item.sortOrder);
        });


    }


    /**
     * The presence of bg.webp inside the unpacked folder marks a pack as ready, so a pack is
     * downloaded at most once while that file stays.
     */
    public void openPack(String zipPath, int pos) {
        zipUrl = zipPath;
        positionCategory = pos;
        File dir = new File(AutoCutApp.cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String fileName = AutoCutApp.cacheDir + File.separator + AutoCutApp.fileNameFromPath(zipUrl);
        // For example, cacheDir/summer.zip maps to cacheDir/summer/bg.webp as the file that is
        // checked.
        File newFile = new File(fileName.replace(".zip", "") + "/bg.webp");
        if (!newFile.exists()) {
            // With no network nothing is started, and only the warning toast shows.
            if (AutoCutApp.isNetworkAvailable(this)) {
                loadingDialog = new ProgressDialog(this);
                loadingDialog.setMessage("Please Wait....");
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                // The progress dialog stays up until onPostExecute dismisses it.
                new ImageDownloadTask().execute(new String[]{zipUrl});
            } else {
                Toast.makeText(this, getResources().getString(R.string.internet_warning), Toast.LENGTH_SHORT).show();

            }
        } else {
            // Both branches here match onPostExecute: either the folder path goes back to the
            // caller, or the picker opens.
            if (AutoCutApp.adsEnabledFlag) {
                Intent intent = new Intent();
                intent.putExtra("path", fileName.replace(".zip", ""));
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Intent intent = new Intent(this, PhotoSelectionActivity.class);
                startActivityForResult(intent, REQUEST_PICK);
            }


        }
    }

    @Override
    public void onBackPressed() {
        // Clearing the task makes the main screen the only activity left, instead of returning to
        // whatever opened this one.
        Intent intent = new Intent(Activity_Viewpager.this, Act_DripartMain.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The picked URI and the preview bounds are saved so that a recreated activity could read
        // them from the bundle.
        outState.putParcelable("KEY_CUTCUT_URI", photoUri);
        if (this.maxWidth != null) {
            outState.putInt("KEY_CUTCUT_MAX_WIDTH", this.maxWidth);
        }
        if (this.maxHeight != null) {
            outState.putInt("KEY_CUTCUT_MAX_HEIGHT", this.maxHeight);
        }
    }

    public TextView[] dotViews;

    /**
     * Every call rebuilds all dots from scratch, then marks only the dot at position with the
     * highlight colour.
     */
    public void updateDots(int position) {
        dotViews = new TextView[templates.size()];
        dotLayout.removeAllViews();
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new TextView(this);
            // Each dot is a single text glyph made from an HTML entity, not a drawable.
            dotViews[i].setText(Html.fromHtml("&#9673;"));
            dotViews[i].setTextSize(20);
            dotViews[i].setTextColor(getResources().getColor(R.color.black1));
            dotViews[i].setPadding(3, 0, 3, 0);
            dotLayout.addView(dotViews[i]);
        }
        // The guard skips highlighting when the category has no templates.
        if (dotViews.length > 0)
            dotViews[position].setTextColor(getResources().getColor(R.color.bottomtextcolor));
    }


    /**
     * Raw AsyncTask: doInBackground writes the zip on a worker thread, then onPostExecute unpacks
     * it and moves on using the UI thread.
     */
    public class ImageDownloadTask extends AsyncTask {
        public URL url;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                // The single parameter is the pack address passed by openPack.
                url = new URL(((String[]) params)[0]);
                URLConnection urlConnection = url.openConnection();
                urlConnection.connect();
                InputStream inStream = new BufferedInputStream(url.openStream(),8192);
                File newFile = new File(AutoCutApp.cacheDir);
                if (!newFile.exists()) {
                    newFile.mkdirs();
                }
                downloadPath = new StringBuilder();
                // The local file name comes from the URL, so the zip lands directly in the cache
                // directory.
                downloadPath.append(AutoCutApp.cacheDir).append(File.separator).append(AutoCutApp.fileNameFromUrl(url));
                File mFile = new File(downloadPath.toString());
                // Any older file with the same name is removed so the copy starts from an empty
                // file.
                if (mFile.isFile())
                    mFile.delete();
                OutputStream outStream = new FileOutputStream(mFile);
                // Copies in 1 KB chunks until read returns -1 at end of stream.
                byte[] buff = new byte[1024];
                int len;
                while ((len = inStream.read(buff)) != -1) {
                    outStream.write(buff, 0, len);

                }
                outStream.flush();
                outStream.close();
                inStream.close();
            } catch (Exception e) {
                // A failed download leaves no partial file and no downloadPath.
                Log.e("Error: ", String.valueOf(e.getMessage()));
                if (downloadPath != null)
                    new File(downloadPath.toString()).delete();
                downloadPath = null;
            }

            // This always returns null, so onPostExecute works from the downloadPath field rather
            // than from its argument.
            return null;

        }

        @Override
        public void onPostExecute(Object o) {
            // The loading dialog closes whether the download worked or not.
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
            if (downloadPath == null) {
                Toast.makeText(Activity_Viewpager.this, getResources().getString(R.string.internet_warning), Toast.LENGTH_SHORT).show();
                return;
            }

            // The zip path and the same path without ".zip" plus "/" go to Shared.unzip, and then the
            // zip itself is deleted. For example, cacheDir/pack1.zip is paired with
            // cacheDir/pack1/.
            String destPath = downloadPath.toString().replace(".zip", "");
            Shared.unzip(downloadPath.toString(), destPath + "/");
            File file = new File(downloadPath.toString());
            file.delete();


            // Same choice as in openPack once a pack is on disk: the unpacked folder path becomes
            // the result, or the picker starts under REQUEST_PICK.
            if (AutoCutApp.adsEnabledFlag) {
                Intent intent = new Intent();
                intent.putExtra("path", downloadPath.toString().replace(".zip", ""));
                setResult(RESULT_OK, intent);
                finish();

            } else {
                Intent intent = new Intent(Activity_Viewpager.this, PhotoSelectionActivity.class);
                startActivityForResult(intent, REQUEST_PICK);
            }
        }
    }
}
