/*
 * Builds an echo picture, in which one cut-out image is repeated across dozens of image views over
 * a background, with one arrangement visible at a time. A picked photo is decoded and passed to
 * the image segmentation analyzer. cropToForeground trims the result to its non-zero pixels,
 * scaleBitmap fits it into a small frame box, and flipHorizontal mirrors it; setPreviewImages then
 * pushes both bitmaps into every view. selectBgs switches arrangements, the flip button mirrors
 * both bitmaps, and pinch and drag gestures scale and move the rel_for_zoom layout. Saving draws
 * the crop_rel1 layout on the UI thread, then a background task crops it, writes a JPEG and opens
 * the share screen, while the horizontal background list comes from a JSON asset when a network is
 * reported and from files in the echo mirror folder when not.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.EchoCrazyMirror;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import b.d.a.a.d.p.Shared;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Creation;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Share;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.GlobalAppData;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.PhotoSelectionActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.ImageDrawingView.EmptyRecyclerView;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.ImageDrawingView.PulsatorLayout;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.RetouchErase.CutCutActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.adapter.FestivalAdapter;
import app.interstitial.consent.AutoCutApp;

/**
 * State lives in public fields that the inner listeners and tasks reach through the enclosing
 * instance. Only the doInBackground bodies run off the UI thread: SaveImageTask reads
 * capturedBitmap there, LoadFestivalTask replaces the shared list fields and reads baseUrl, and
 * DownloadTask writes url and targetPath. Each of those values must therefore be set before its
 * task starts, or read only once it has finished.
 */
@SuppressLint("NewApi")
public class PCPE_ACT_41 extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Absolute path of the last picked photo, taken from the imgUrl extra of the
     * PhotoSelectionActivity result. The retouch button forwards it to CutCutActivity as the path
     * extra, which is why that button stays hidden until a photo has been picked.
     */
    public String imagePath;
    /**
     * Holds what Activity_Creation.decrypt returns for AutoCutApp.apiKeySecondary.
     * LoadFestivalTask prepends it, with no separator added, to each Preview and BG value. It is
     * therefore read on a worker thread, and onCreate assigns it before that task is started.
     */
    public String baseUrl;
    /**
     * No-title, non-cancelable dialog shown while a picked photo is decoded and segmented. The
     * user cannot close it, so the success, null-result, empty-crop, failure and no-bitmap
     * branches of onActivityResult each dismiss it themselves.
     */
    public Dialog loadDialog;
    public ProgressDialog loadingDialog;
    /**
     * hz_for_background is the strip toggled by the background button, and it is hidden whenever
     * the mirror strip opens. The four imgbtn_ layouts act as buttons: onCreate attaches the save,
     * flip, mirror and background listeners to them after the first preview is in place.
     */
    public LinearLayout hz_for_background, imgbtn_save1, imgbtn_flip, imgbtn_mirror,imgbtn_background;

    /**
     * Size of the box that every preview bitmap is fitted into. onCreate subtracts 76 dp from the
     * screen width, then takes a quarter of the rest as the width and a sixth as the height, so
     * the box is 3:2 before integer truncation. screenWidth and screenHeight are the raw display
     * size in pixels.
     */
    public int frameWidth, frameHeight, screenWidth, screenHeight;
    /**
     * Display density, read once in onCreate to turn the 76 dp margin into pixels.
     */
    public float density;
    /**
     * Rebuilt by each setupFestivalList call. DownloadTask notifies festivalAdapter when a
     * download ends, so setupFestivalList has to have run before any download finishes.
     */
    public EmptyRecyclerView festivalRecycler;
    public FestivalAdapter festivalAdapter;

    /**
     * Image views that show the preview bitmap. setPreviewImages sets each of them on every call,
     * then replaces frame11_2 to frame11_5 with tinted copies and sets fixed alpha values on
     * several img_series_ views. They are looked up once in onCreate; an id absent from the layout
     * leaves its field null, and setPreviewImages then throws on it.
     */
    public ImageView img_bg,frame8_1,frame8_2,frame8_3,frame8_4,frame8_5,frame9_1,frame10_1, frame10_2, frame11_1, frame11_2,
            frame11_3, frame11_4,frame11_5, frame12_1,frame12_2, frame12_3,frame12_4,frame12_5, frame13_1, frame13_2, frame14_1, frame14_2, frame14_3,frame14_4,frame14_5, frame15_1,
                frame15_2,frame15_3,imagef17_1,imagef17_2,imagef17_3,imagef17_4,imagef17_5,imagef17_6,imagef18_1,imagef18_2, imagef18_3, imagef18_4,
            imagef18_5,imagef18_6,imagef18_7, imagef19_1,imagef19_2,imagef19_3,imagef19_4,imagef19_5,imagef19_6,imagef19_7,imagef19_8,imagef20_1,imagef20_2,
            imagef20_3,imagef20_4,imagef20_5,imagef20_6,imagef21_1,imagef21_2,imagef21_3,imagef21_4,imagef21_5,img_series_11,img_series_2,
            img_series_3,img_series_4,img_series_5,img_series_6,
            img_series_2_22,img_series_2_2,img_series_2_3,img_series_2_4,img_series_2_5,img_series_2_6,img_series_3_33,img_series_3_2,img_series_3_3,img_series_3_4,
            img_series_3_1,img_series_4_1,img_series_4_2,img_series_4_3,img_series_4_4,img_series_4_5,
            img_series_5_1,img_series_5_22,img_series_5_3,img_series_5_4,img_series_5_5,img_series_5_6,img_series_5_7,
            img_series_5_8,img_series_5_9,
            img_series_6_1,img_series_6_2,img_series_6_3,img_series_7_1,img_series_7_2,img_series_7_3,img_series_8_1,
            img_series_8_2,img_series_8_3,img_series_8_4,img_series_8_5,img_series_8_6,img_series_8_7,img_series_8_8,img_series_8_9
            ;

    /**
     * The img_series_9_ and img_series_10_ groups split in half. The first three views of each get
     * previewBitmap and the last three get flippedPreview, so each group shows both orientations;
     * the 11 and 12 groups take only the unflipped bitmap.
     */
    public ImageView img_series_9_1,img_series_9_2,img_series_9_3,img_series_9_4,img_series_9_5,img_series_9_6,
            img_series_10_1,img_series_10_2,img_series_10_3,img_series_10_4,img_series_10_5,img_series_10_6,
            img_series_11_1,img_series_11_2,img_series_11_3,img_series_11_4,img_series_11_5,img_series_11_6,img_series_11_7,
            img_series_11_8,img_series_11_91,
            img_series_12_1,img_series_12_2,img_series_12_3,img_series_12_4,img_series_12_5,img_series_12_6,img_series_12_7,
            img_series_12_8,img_series_12_9;

    /**
     * Children filled by setPreviewImages. frame1_1 to frame7_4 always get the unflipped
     * previewBitmap.
     */
    public ImageView frame1_1, frame1_2, frame1_3,frame1_4;

    public ImageView frame2_1, frame2_2, frame2_3;
    public ImageView frame3_1, frame3_2,frame3_3;
    public ImageView frame4_1, frame4_2, frame4_3;

    public ImageView frame5_1, frame5_2,frame5_3,frame5_4;
    public ImageView frame6_1, frame6_2, frame6_3;
    public ImageView frame7_1, frame7_2, frame7_3, frame7_4;

    /**
     * Twelve containers switched by the mirror_img_ cases of selectBgs. A selectBgs case shows at
     * most one container among these, the frame containers and the First_ containers together, and
     * onCreate starts with all twelve of these hidden.
     */
    public RelativeLayout rel_for_back,rel_series2,rel_series3,rel_series4,rel_series_5,rel_series_back,
            rel_series_back1,rel_series_back3,rel_series_back4,rel_series_back5,rel_series_back6,rel_series_back7;
    /**
     * Twenty containers switched by the ditto_img_ cases of selectBgs. First_17 is the only one
     * visible after onCreate.
     */
    public RelativeLayout frame1,frame3, frame2,frame4,frame5,frame6,frame7,frame8,frame9,frame10, frame11,frame12,frame13,frame14,frame15,
                    First_17,First_18,First_19,First_20,First_21;
    /**
     * Strip toggled by the mirror button; opening it hides hz_for_background.
     */
    public HorizontalScrollView hz_for_mirror;
    /**
     * originalBitmap is the full-size source: the bundled demo drawable, the cropped segmentation
     * result, or the CutCutActivity output. previewBitmap is that source fitted into frameWidth by
     * frameHeight, and flippedPreview is its horizontal mirror. foreground holds the raw analyzer
     * output and foregroundBitmap its cropped copy. The flip button keeps previewBitmap and
     * flippedPreview mirror images of each other but leaves originalBitmap alone.
     */
    public Bitmap originalBitmap, foreground, previewBitmap,foregroundBitmap, flippedPreview;
    /**
     * Replaced by a newly built analyzer every time a photo result arrives in onActivityResult.
     */
    public MLImageSegmentationAnalyzer segmentAnalyzer;
    /**
     * Shows the decoded photo while segmentation runs. The first time a photo is picked, the size
     * of its parent sets maxWidth and maxHeight.
     */
    public ImageView previewPane;




    /**
     * Created anew in each SaveImageTask.onPreExecute and dismissed in the matching onPostExecute.
     */
    public ProgressDialog saveProgress;
    /**
     * Animated view that acts as the pick button. Tapping it opens the photo picker, but only
     * while a network connection is reported.
     */
    public PulsatorLayout pulsator;

    /**
     * Static, so every instance of this activity shares it and it outlives the activity object. It
     * holds a file URI built from imagePath and is written to the saved instance state under
     * KEY_CUTCUT_URI.
     */
    public static Uri imageUri;
    /**
     * Boxed so that null can mean not measured yet. Both are set from the size of previewPane's
     * parent on the first photo pick and then reused for every later pick, even if that size
     * changes. onSaveInstanceState writes each one only when it is non-null.
     */
    public Integer maxWidth, maxHeight;
    /**
     * Photo decoded by Shared.decodeSampled. It feeds both previewPane and the segmentation frame,
     * and null marks a decode that produced nothing.
     */
    public Bitmap scaledBitmap;
    /**
     * Request codes that onActivityResult compares against. Both startActivityForResult calls pass
     * these fields, so the two values only have to differ from each other.
     */
    public int cutRequestCode = 202020;
    public int photoRequestCode = 2020;
    /**
     * Opens CutCutActivity on the current imagePath. It is hidden in onCreate and shown once a
     * photo has been picked.
     */
    public AppCompatTextView btn_retouch ;

    /**
     * Rebuilt on every save tap, so each tap gets a fresh confirmation dialog.
     */
    public AlertDialog.Builder saveDialogBuilder;

    /**
     * Writes the captured layout to storage off the UI thread. capturedBitmap must be set before
     * execute, because doInBackground reads it through saveBitmap. A progress dialog covers the
     * write; on success the file is handed to the media scanner and opened in Activity_Share. An
     * AsyncTask instance runs only once, which is why the save listener creates a new one for each
     * save.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            // setCanceledOnTouchOutside(false) keeps taps outside the dialog from closing it while
            // the file is written.
            saveProgress = new ProgressDialog(PCPE_ACT_41.this);
            saveProgress.setMessage("Please wait ...");
            saveProgress.setCanceledOnTouchOutside(false);
            saveProgress.show();
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            // The only work done off the UI thread. savedPath is written here and read in
            // onPostExecute, which AsyncTask runs on the UI thread after this method returns.
            savedPath = saveBitmap(PCPE_ACT_41.this);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            if (saveProgress != null && saveProgress.isShowing())
                saveProgress.dismiss();

            // saveBitmap signals every failure it catches with the empty string. This one test
            // therefore covers a failed open, a failed compress and an I/O error alike.
            if (savedPath.equals(""))
                Toast.makeText(PCPE_ACT_41.this, "Couldn't save photo, error", Toast.LENGTH_SHORT)
                        .show();
            else {

                // The scanner connects in its own constructor and scans once the connection is up,
                // so creating it is enough to get the new file into media listings.
                new SingleMediaScanner(getApplicationContext(),
                        new File(savedPath));
                // Activity_Share receives the saved file path itself as the intent data, parsed
                // with Uri.parse. This activity is not finished here, so it stays on the back
                // stack beneath the share screen.
                Intent in = new Intent().setClass(PCPE_ACT_41.this, Activity_Share.class);
                in.setData(Uri.parse(savedPath));
                startActivity(in);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Draws the crop_rel1 layout at its current on-screen size into a new ARGB_8888 bitmap, so the
     * saved picture matches what the user sees. It must run on the UI thread after layout. A
     * layout of zero width or height makes createBitmap throw, and the save listener turns that
     * into the try-again message. Memory grows with the layout: 1000 by 1200 pixels at four bytes
     * each is 4,800,000 bytes per call.
     */
    public static Bitmap captureLayout(PCPE_ACT_41 context) {

        RelativeLayout overlayLayout = context.findViewById(R.id.crop_rel1);

        // The new bitmap starts fully transparent, so any area that no child paints keeps the
        // pixel value 0. cropToForeground later trims exactly those areas away.
        Bitmap bitmap = Bitmap.createBitmap(overlayLayout.getWidth(), overlayLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw paints the layout and its visible children. Containers that selectBgs set to
        // INVISIBLE are skipped, so only the chosen arrangement ends up in the bitmap.
        overlayLayout.draw(canvas);
        return bitmap;
    }

    /**
     * Handed from the save listener, which fills it on the UI thread, to saveBitmap on the worker
     * thread. A new save overwrites it.
     */
    public Bitmap capturedBitmap;

    /**
     * Result of the last saveBitmap call: a full file path, or the empty string on failure.
     */
    public String savedPath;

    /**
     * Runs on the save task's worker thread. It crops the captured layout to its non-zero bounding
     * box and writes it as a quality-100 JPEG under DCIM. The file name is the prefix from the
     * address_file string plus the current time in milliseconds. JPEG has no alpha channel, so
     * transparent areas are flattened. Write errors return the empty path; thrown ones are printed.
     */
    public static String saveBitmap(PCPE_ACT_41 act) {
        // Two saves within the same millisecond would get the same name, and the second write
        // would replace the first file.
        String fullfilename = Environment.getExternalStorageDirectory().toString() + "/DCIM/" + act.getString(R.string.address_file) + System.currentTimeMillis() + ".jpg";
        Bitmap bitmap;

        File destFile = new File(fullfilename);
        // Creates DCIM when it is missing. If that fails, opening the stream below throws
        // FileNotFoundException and the method returns the empty path.
        destFile.getParentFile().mkdirs();

        FileOutputStream fos;
        try {
            // The stream is opened before any pixel work, so a path that cannot be opened fails
            // fast without scanning the bitmap.
            fos = new FileOutputStream(fullfilename);
            // Cropping happens here on the worker thread rather than at capture time, so the full
            // pixel scan does not hold up the UI. Because the stream is already open, an empty
            // file exists on disk while the scan runs.
            bitmap = act.cropToForeground(act.capturedBitmap);
            // A disk that fills up makes compress return false: the cut-off file is not kept.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                fos.close();
                new File(fullfilename).delete();
                return "";
            }

            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {
            // FileNotFoundException is a subclass of IOException, so Java requires its catch to
            // come first. Both catches end the same way, with the trace printed and the empty path
            // returned.
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

        return fullfilename;
    }

    /**
     * Copies zoomOffset into the layout's translation. zoomOffset must be non-null, and resetZoom
     * is what creates it, so resetZoom has to run before the first call.
     */
    @SuppressLint("NewApi")
    public final void applyZoomTranslation() {
        rel_for_zoom.setTranslationX(zoomOffset.x);
        rel_for_zoom.setTranslationY(zoomOffset.y);
    }

    /**
     * Puts the zoom layout back to its unscaled, unmoved state. onCreate calls it last, after
     * rel_for_zoom is found, and each new foreground image calls it too, so a fresh picture always
     * starts at scale 1. onTouchEvent pans only while zoomScale is not 1, so this also turns
     * dragging off until the next pinch.
     */
    public final void resetZoom() {

        rel_for_zoom.setPivotX(0);
        rel_for_zoom.setPivotY(0);
        // Scale 1 is the value that onTouchEvent treats as not zoomed.
        zoomScale = 1;
        rel_for_zoom.setScaleX(zoomScale);
        rel_for_zoom.setScaleY(zoomScale);
        // A new PointF replaces the old one, so later drag writes start from a zero offset.
        zoomOffset= new PointF(0,0);
        applyZoomTranslation();
        // Clears any pinch flag still set, so the next single-finger drag is not blocked by an old
        // isZooming value.
        isZooming = false;
    }

    /**
     * Fits the bitmap inside newWidth by newHeight, keeping its aspect ratio and scaling up as
     * well as down. Any exception returns the input unchanged. For example, a 10 by 5000 bitmap
     * fitted into 213 by 142 gets the factor 0.0284, its width truncates to 0, createScaledBitmap
     * throws, and the 10 by 5000 original comes back.
     */
    public Bitmap scaleBitmap(Bitmap originalBitmap, int newWidth, int newHeight) {
        // Fallback result used when scaling throws.
        Bitmap scaledBitmap = originalBitmap;
        try {
            int bitmapWidth = originalBitmap.getWidth();
            int bitmapHeight = originalBitmap.getHeight();
            float scaleWidth = newWidth;
            float scaleHeight = newHeight;
            // When the sizes already match, the targets pass through unchanged, and
            // createScaledBitmap is still called with the same size.
            if (bitmapHeight != newHeight || bitmapWidth != newWidth) {
                // fit inside the target size, keeping the aspect ratio
                float scaleFactor;
                // The smaller of the two ratios wins, so neither side exceeds the box. For
                // example, 400 by 800 into 200 by 100 gives ratios 0.5 and 0.125, so the factor is
                // 0.125 and the result is 50 by 100. A 100 by 50 bitmap into the same box gets 2
                // for both ratios and grows to 200 by 100.
                if (scaleWidth / bitmapWidth < scaleHeight / bitmapHeight) {
                    scaleFactor = scaleWidth / bitmapWidth;
                } else {
                    scaleFactor = scaleHeight / bitmapHeight;
                }
                scaleHeight = bitmapHeight * scaleFactor;
                scaleWidth = bitmapWidth * scaleFactor;
            }
            // The casts truncate, so a side of 94.67 becomes 94. Passing true selects filtered
            // scaling, which gives smoother edges when resizing.
            scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, (int) scaleWidth, (int) scaleHeight, true);
            return scaledBitmap;
        } catch (Exception ex) {

            return scaledBitmap;
        }
    }

    /**
     * Returns a new bitmap mirrored left to right and leaves the input as it is. preScale(-1, 1)
     * flips around the y axis, and createBitmap shifts the result back so that it starts at x = 0.
     * Filtering is off because a pure mirror maps each pixel onto exactly one pixel.
     */
    public Bitmap flipHorizontal(Bitmap source) {
        Matrix m = new Matrix();
        m.preScale(-1, 1);
        Bitmap dst = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, false);
        dst.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        return dst;
    }

    /**
     * Pushes the current previewBitmap and flippedPreview into every echo image view, rebuilds the
     * tinted copies and reapplies the alpha values. It needs every view found, which onCreate does
     * before its first call, and both bitmaps set. onCreate, the cut result, the segmentation
     * result and the flip button each call it after updating the bitmaps.
     */
    public void setPreviewImages() {
        frame1_1.setImageBitmap(previewBitmap);
        frame1_2.setImageBitmap(previewBitmap);
        frame1_3.setImageBitmap(previewBitmap);
        frame1_4.setImageBitmap(previewBitmap);

        frame2_1.setImageBitmap(previewBitmap);
        frame2_2.setImageBitmap(previewBitmap);
        frame2_3.setImageBitmap(previewBitmap);

        frame3_1.setImageBitmap(previewBitmap);
        frame3_2.setImageBitmap(previewBitmap);
        frame3_3.setImageBitmap(previewBitmap);

        frame4_1.setImageBitmap(previewBitmap);
        frame4_2.setImageBitmap(previewBitmap);
        frame4_3.setImageBitmap(previewBitmap);

        frame5_1.setImageBitmap(previewBitmap);
        frame5_2.setImageBitmap(previewBitmap);
        frame5_3.setImageBitmap(previewBitmap);
        frame5_4.setImageBitmap(previewBitmap);

        frame6_1.setImageBitmap(previewBitmap);
        frame6_2.setImageBitmap(previewBitmap);
        frame6_3.setImageBitmap(previewBitmap);

        frame7_1.setImageBitmap(previewBitmap);
        frame7_2.setImageBitmap(previewBitmap);
        frame7_3.setImageBitmap(previewBitmap);
        frame7_4.setImageBitmap(previewBitmap);

        frame8_1.setImageBitmap(previewBitmap);
        frame8_2.setImageBitmap(previewBitmap);
        frame8_3.setImageBitmap(previewBitmap);
        frame8_4.setImageBitmap(previewBitmap);
        frame8_5.setImageBitmap(previewBitmap);

        frame9_1.setImageBitmap(previewBitmap);

        frame10_1.setImageBitmap(previewBitmap);
        frame10_2.setImageBitmap(previewBitmap);
        frame11_1.setImageBitmap(previewBitmap);
        frame11_2.setImageBitmap(previewBitmap);
        frame11_3.setImageBitmap(previewBitmap);
        frame11_4.setImageBitmap(previewBitmap);
        frame11_5.setImageBitmap(previewBitmap);
        frame12_1.setImageBitmap(previewBitmap);
        frame12_2.setImageBitmap(previewBitmap);
        frame12_3.setImageBitmap(previewBitmap);
        frame12_4.setImageBitmap(previewBitmap);
        frame12_5.setImageBitmap(previewBitmap);
        frame13_1.setImageBitmap(previewBitmap);
        frame13_2.setImageBitmap(previewBitmap);
        frame14_1.setImageBitmap(previewBitmap);
        frame14_2.setImageBitmap(previewBitmap);
        frame14_3.setImageBitmap(previewBitmap);
        frame14_4.setImageBitmap(previewBitmap);
        frame14_5.setImageBitmap(previewBitmap);
        frame15_1.setImageBitmap(previewBitmap);
        frame15_2.setImageBitmap(previewBitmap);
        frame15_3.setImageBitmap(previewBitmap);


        // The tints are rebuilt from the current previewBitmap on every call, so they follow flips
        // and new photos. LightingColorFilter multiplies each channel by the matching channel of
        // the first color divided by 255, then adds the second color, and 1 adds one to blue. A
        // white pixel therefore becomes 79, 195, 248 with #4FC3F7 and 255, 167, 39 with #FFA726.
        int blueTintColor = Color.parseColor("#4FC3F7");
        int orangeTintColor = Color.parseColor("#FFA726");

// Create a bluish version of the image
        Bitmap blueBg = previewBitmap.copy(previewBitmap.getConfig(), true);
        // The copy is mutable so that a Canvas can draw into it, and it leaves previewBitmap
        // untouched for the other views. Drawing the copy onto itself through the filter uses the
        // default source-over mode: opaque pixels take the tinted color and fully transparent ones
        // stay transparent.
        Paint blueTint = new Paint();
        blueTint.setColorFilter(new LightingColorFilter(blueTintColor, 1));
        Canvas blueCanvas = new Canvas(blueBg);
        blueCanvas.drawBitmap(blueBg, 0, 0, blueTint);

        // Same steps as the blue copy, using the orange color.
        Bitmap orangeBg = previewBitmap.copy(previewBitmap.getConfig(), true);
        Paint orangeTint = new Paint();
        orangeTint.setColorFilter(new LightingColorFilter(orangeTintColor, 1));
        Canvas orangeCanvas = new Canvas(orangeBg);
        orangeCanvas.drawBitmap(orangeBg, 0, 0, orangeTint);

        // These four assignments replace the plain preview set earlier for frame11_2 to frame11_5,
        // so they must stay after that block. frame11_1 keeps the untinted image.
        frame11_2.setImageBitmap(blueBg);
        frame11_3.setImageBitmap(blueBg);
        frame11_4.setImageBitmap(orangeBg);
        frame11_5.setImageBitmap(orangeBg);

        // The imagef17_ to imagef21_ views take the unflipped preview and keep their alpha, since
        // the alpha block below touches only img_series_ views.
        imagef17_1.setImageBitmap(previewBitmap);
        imagef17_2.setImageBitmap(previewBitmap);
        imagef17_3.setImageBitmap(previewBitmap);
        imagef17_4.setImageBitmap(previewBitmap);
        imagef17_5.setImageBitmap(previewBitmap);
        imagef17_6.setImageBitmap(previewBitmap);

        imagef18_1.setImageBitmap(previewBitmap);
        imagef18_2.setImageBitmap(previewBitmap);
        imagef18_3.setImageBitmap(previewBitmap);
        imagef18_4.setImageBitmap(previewBitmap);
        imagef18_5.setImageBitmap(previewBitmap);
        imagef18_6.setImageBitmap(previewBitmap);
        imagef18_7.setImageBitmap(previewBitmap);


        imagef19_1.setImageBitmap(previewBitmap);
        imagef19_2.setImageBitmap(previewBitmap);
        imagef19_3.setImageBitmap(previewBitmap);
        imagef19_4.setImageBitmap(previewBitmap);
        imagef19_5.setImageBitmap(previewBitmap);
        imagef19_6.setImageBitmap(previewBitmap);
        imagef19_7.setImageBitmap(previewBitmap);
        imagef19_8.setImageBitmap(previewBitmap);

        imagef20_1.setImageBitmap(previewBitmap);
        imagef20_2.setImageBitmap(previewBitmap);
        imagef20_3.setImageBitmap(previewBitmap);
        imagef20_4.setImageBitmap(previewBitmap);
        imagef20_5.setImageBitmap(previewBitmap);
        imagef20_6.setImageBitmap(previewBitmap);

        imagef21_1.setImageBitmap(previewBitmap);
        imagef21_2.setImageBitmap(previewBitmap);
        imagef21_3.setImageBitmap(previewBitmap);
        imagef21_4.setImageBitmap(previewBitmap);
        imagef21_5.setImageBitmap(previewBitmap);

        img_series_11.setImageBitmap(previewBitmap);
        img_series_2.setImageBitmap(previewBitmap);
        img_series_3.setImageBitmap(previewBitmap);
        img_series_4.setImageBitmap(previewBitmap);
        img_series_5.setImageBitmap(previewBitmap);
        img_series_6.setImageBitmap(previewBitmap);

        img_series_2_22.setImageBitmap(previewBitmap);
        img_series_2_2.setImageBitmap(previewBitmap);
        img_series_2_3.setImageBitmap(previewBitmap);
        img_series_2_4.setImageBitmap(previewBitmap);
        img_series_2_5.setImageBitmap(previewBitmap);
        img_series_2_6.setImageBitmap(previewBitmap);

        img_series_3_33.setImageBitmap(previewBitmap);
        img_series_3_2.setImageBitmap(previewBitmap);
        img_series_3_3.setImageBitmap(previewBitmap);
        img_series_3_4.setImageBitmap(previewBitmap);
        img_series_3_1.setImageBitmap(previewBitmap);

        img_series_4_1.setImageBitmap(previewBitmap);
        img_series_4_2.setImageBitmap(previewBitmap);
        img_series_4_3.setImageBitmap(previewBitmap);
        img_series_4_4.setImageBitmap(previewBitmap);
        img_series_4_5.setImageBitmap(previewBitmap);

        img_series_5_1.setImageBitmap(previewBitmap);
        img_series_5_22.setImageBitmap(previewBitmap);
        img_series_5_3.setImageBitmap(previewBitmap);
        img_series_5_4.setImageBitmap(previewBitmap);
        img_series_5_5.setImageBitmap(previewBitmap);
        img_series_5_6.setImageBitmap(previewBitmap);
        img_series_5_7.setImageBitmap(previewBitmap);
        img_series_5_8.setImageBitmap(previewBitmap);
        img_series_5_9.setImageBitmap(previewBitmap);

        img_series_6_1.setImageBitmap(previewBitmap);
        img_series_6_2.setImageBitmap(previewBitmap);
        img_series_6_3.setImageBitmap(previewBitmap);

        img_series_7_1.setImageBitmap(previewBitmap);
        img_series_7_2.setImageBitmap(previewBitmap);
        img_series_7_3.setImageBitmap(previewBitmap);

        img_series_8_1.setImageBitmap(previewBitmap);
        img_series_8_2.setImageBitmap(previewBitmap);
        img_series_8_3.setImageBitmap(previewBitmap);
        img_series_8_4.setImageBitmap(previewBitmap);
        img_series_8_5.setImageBitmap(previewBitmap);
        img_series_8_6.setImageBitmap(previewBitmap);
        img_series_8_7.setImageBitmap(previewBitmap);
        img_series_8_8.setImageBitmap(previewBitmap);
        img_series_8_9.setImageBitmap(previewBitmap);

        img_series_9_1.setImageBitmap(previewBitmap);
        img_series_9_2.setImageBitmap(previewBitmap);
        img_series_9_3.setImageBitmap(previewBitmap);
        // The last three views of this group get the mirrored bitmap; the 10 group below repeats
        // the same split.
        img_series_9_4.setImageBitmap(flippedPreview);
        img_series_9_5.setImageBitmap(flippedPreview);
        img_series_9_6.setImageBitmap(flippedPreview);

        img_series_10_1.setImageBitmap(previewBitmap);
        img_series_10_2.setImageBitmap(previewBitmap);
        img_series_10_3.setImageBitmap(previewBitmap);
        img_series_10_4.setImageBitmap(flippedPreview);
        img_series_10_5.setImageBitmap(flippedPreview);
        img_series_10_6.setImageBitmap(flippedPreview);

        img_series_11_1.setImageBitmap(previewBitmap);
        img_series_11_2.setImageBitmap(previewBitmap);
        img_series_11_3.setImageBitmap(previewBitmap);
        img_series_11_4.setImageBitmap(previewBitmap);
        img_series_11_5.setImageBitmap(previewBitmap);
        img_series_11_6.setImageBitmap(previewBitmap);
        img_series_11_7.setImageBitmap(previewBitmap);
        img_series_11_8.setImageBitmap(previewBitmap);
        img_series_11_91.setImageBitmap(previewBitmap);

        img_series_12_1.setImageBitmap(previewBitmap);
        img_series_12_2.setImageBitmap(previewBitmap);
        img_series_12_3.setImageBitmap(previewBitmap);
        img_series_12_4.setImageBitmap(previewBitmap);
        img_series_12_5.setImageBitmap(previewBitmap);
        img_series_12_6.setImageBitmap(previewBitmap);
        img_series_12_7.setImageBitmap(previewBitmap);
        img_series_12_8.setImageBitmap(previewBitmap);
        img_series_12_9.setImageBitmap(previewBitmap);

        //set opacity

        img_series_2.setAlpha(240);
        // ImageView.setAlpha(int) takes 0 to 255, so 240 is about 94 percent opacity, 127 about 50
        // percent and 100 about 39 percent. The values step down along each group, and views not
        // named here are not changed by this method. The same fixed values are set on each call,
        // so repeated calls never fade the views further.
        img_series_3.setAlpha(210);
        img_series_4.setAlpha(167);
        img_series_5.setAlpha(127);
        img_series_6.setAlpha(100);

        img_series_2_2.setAlpha(240);
        img_series_2_3.setAlpha(210);
        img_series_2_4.setAlpha(167);
        img_series_2_5.setAlpha(127);
        img_series_2_6.setAlpha(127);


        img_series_3_2.setAlpha(240);
        img_series_3_3.setAlpha(210);
        img_series_3_4.setAlpha(127);
        img_series_3_1.setAlpha(100);

        img_series_4_2.setAlpha(240);
        img_series_4_3.setAlpha(210);
        img_series_4_4.setAlpha(127);
        img_series_4_5.setAlpha(100);

        // Group 5 runs the other way: img_series_5_1 is the faintest at 127, and the values rise
        // to 240 at img_series_5_6. img_series_5_7 to 5_9 are left as they are.
        img_series_5_1.setAlpha(127);
        img_series_5_22.setAlpha(180);
        img_series_5_3.setAlpha(180);
        img_series_5_4.setAlpha(210);
        img_series_5_5.setAlpha(210);
        img_series_5_6.setAlpha(240);
        img_series_5_6.setAlpha(240);

        // Group 8 fades in pairs through 220, 180 and 127. img_series_8_1 to 8_3 keep their alpha.
        img_series_8_4.setAlpha(220);
        img_series_8_5.setAlpha(220);
        img_series_8_6.setAlpha(180);
        img_series_8_7.setAlpha(180);
        img_series_8_8.setAlpha(127);
        img_series_8_9.setAlpha(127);

    }

    /**
     * Binds the horizontal list to Shared.festivalPreviews as it is at this moment. Call it on the UI thread after
     * that list is filled, as both the online task and the offline branch of onCreate do.
     */
    public final void setupFestivalList() {
        // Each call replaces the layout manager and the adapter, so the list restarts from its
        // first item and shows the shared lists as they are at that moment.
        festivalRecycler = findViewById(R.id.recyleview_Festival);

        festivalRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        festivalRecycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        // The adapter receives the list object held in Shared.festivalPreviews right now.
        // DownloadTask later notifies this same adapter instance.
        festivalAdapter = new FestivalAdapter(this, Shared.festivalPreviews);
        festivalRecycler.setAdapter(festivalAdapter);
        festivalRecycler.invalidate();
        festivalAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putInt takes a primitive int, and unboxing a null Integer would throw, so only sizes
        // that have been measured are stored. imageUri may be null and is stored as it is.
        outState.putParcelable("KEY_CUTCUT_URI", imageUri);
        if (maxWidth != null) {
            outState.putInt("KEY_CUTCUT_MAX_WIDTH", maxWidth);
        }
        if (maxHeight != null) {
            outState.putInt("KEY_CUTCUT_MAX_HEIGHT", maxHeight);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the two request codes below are handled; any other result is passed to super and
        // otherwise ignored.
        super.onActivityResult(requestCode, resultCode, data);

        // CutCutActivity에서 전달된 데이터 처리
        if (data != null && resultCode == RESULT_OK && requestCode == cutRequestCode) {

            // A null cachedBitmap means the cut screen left nothing to use, so the user only gets
            // a retry message and the views keep their current image.
            if (GlobalAppData.cachedBitmap != null) {
                try {
                    // Same pipeline as the segmentation result: the cut image becomes the source,
                    // is fitted into the frame box and mirrored, the zoom is reset and every view
                    // is refreshed. An exception at any step stops the remaining steps and is
                    // swallowed.
                    originalBitmap = GlobalAppData.cachedBitmap;
                    previewBitmap = scaleBitmap(originalBitmap, frameWidth, frameHeight);
                    flippedPreview = flipHorizontal(previewBitmap);

                    resetZoom();
                    setPreviewImages();
                } catch (Exception ignored) {
                    // Do nothing
                }
            } else {
                Toast.makeText(getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
            }



        }
        // PhotoSelectionActivity 결과 처리
        if (requestCode == photoRequestCode && resultCode == RESULT_OK) {
            if (data != null) {
                // Styled, untitled dialog with a transparent window background. The user cannot
                // dismiss it, so only the analysis branches below close it.
                loadDialog = new Dialog(this, R.style.AlertDialogDanger);
                loadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                loadDialog.setCancelable(false);
                loadDialog.setCanceledOnTouchOutside(false);
                loadDialog.setContentView(R.layout.cutcut_progressview);
                loadDialog.show();

                // PhotoSelectionActivity is expected to put an absolute file path under imgUrl.
                // The File constructor below requires that value to be non-null.
                imagePath = data.getStringExtra("imgUrl");


                // The retouch button becomes usable as soon as imagePath exists, since its click
                // passes that path on.
                if (btn_retouch != null) {
                    btn_retouch.setVisibility(View.VISIBLE);
                }

                // imageUri becomes a file URI of the picked path; it is also the value that
                // onSaveInstanceState stores.
                imageUri = Uri.fromFile(new File(imagePath));
                if (imageUri != null) {
                    // 최대 너비와 높이를 초기화하지 않았다면 기본 값을 설정합니다.

                    if (maxWidth == null) {
                        maxWidth = ((View) previewPane.getParent()).getWidth();
                    }
                    if (maxHeight == null) {
                        maxHeight = ((View) previewPane.getParent()).getHeight();
                    }
                    Log.i("CaptureImage", "height " + maxHeight + ", width " + maxWidth);

                    Pair<Integer, Integer> size = new Pair<>(maxWidth, maxHeight);
                    // Asks the decoder for twice the container size in each direction. For
                    // example, a 900 by 1200 parent yields a 1800 by 2400 request.
                    int targetWidth = size.first * 2;
                    int targetHeight = size.second * 2;

                    scaledBitmap = Shared.decodeSampled(this, imageUri, targetWidth, targetHeight);
                    if (scaledBitmap != null)
                        Log.i("CaptureImage", "width " + scaledBitmap.getWidth() + ", height " + scaledBitmap.getHeight());
                    // previewPane shows the decoded photo while the analysis runs; a null
                    // scaledBitmap clears it.
                    previewPane.setImageBitmap(scaledBitmap);
                }
                MLImageSegmentationSetting setting
                        = new MLImageSegmentationSetting.Factory()
                        .setAnalyzerType(0)
                        .setExact(true)
                        .create();

                // A new analyzer replaces segmentAnalyzer on every pick.
                segmentAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);

                if (scaledBitmap != null) {
                    // Segmentation works on the decoded scaledBitmap, so the cut-out has the
                    // resolution of the sampled decode, not of the file.
                    MLFrame frame = new MLFrame.Creator().setBitmap(scaledBitmap).create();
                    Task<MLImageSegmentation> task = segmentAnalyzer.asyncAnalyseFrame(frame);

                    // Both listeners run later, after onActivityResult has returned. Until one of
                    // them runs, loadDialog stays up and blocks input.
                    task.addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                        @Override
                        public void onSuccess(MLImageSegmentation segmentation) {
                            // A null segmentation result counts as failure: the dialog closes and
                            // Fail is shown.
                            if (segmentation != null) {
                                // Obtain the human body recognition result.
                                foreground = segmentation.getForeground();

                                // cropToForeground trims columns and rows in which every pixel is
                                // 0. The crop fits the detected subject tightly only if the
                                // analyzer leaves non-subject pixels at 0. The full pixel scan
                                // runs inside this callback.
                                foregroundBitmap = cropToForeground(foreground);

                                if (foregroundBitmap != null) {
                                    try {
                                        // From here on the cropped foreground is the source that
                                        // scaleBitmap fits into the frame box and that later flips
                                        // start from.
                                        originalBitmap = foregroundBitmap;
                                        previewBitmap = scaleBitmap(originalBitmap, frameWidth, frameHeight);
                                        flippedPreview = flipHorizontal(previewBitmap);

                                        resetZoom();
                                        setPreviewImages();
                                        // The dialog closes only after every view shows the new
                                        // image.
                                        if (loadDialog != null && loadDialog.isShowing()) {
                                            loadDialog.dismiss();
                                        }

                                    } catch (Exception ignored) {

                                    }
                                } else {
                                    if (loadDialog != null && loadDialog.isShowing()) {
                                        loadDialog.dismiss();
                                    }
                                    // This branch runs when cropToForeground hands back null; the
                                    // dialog closes and the user is asked to retry.
                                    Toast.makeText(getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (loadDialog != null && loadDialog.isShowing()) {
                                    loadDialog.dismiss();
                                }
                                Toast.makeText(getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // Analysis failure closes the dialog and shows Fail; the exception
                            // itself is not logged.
                            if (loadDialog != null && loadDialog.isShowing()) {
                                loadDialog.dismiss();
                            }
                            Toast.makeText(getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // No decoded bitmap means there is nothing to segment, so the dialog closes
                    // and the user is asked to select a picture.
                    if (loadDialog != null && loadDialog.isShowing()) {
                        loadDialog.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), R.string.please_select_picture, Toast.LENGTH_SHORT).show();
                }
            }

        }
    }
    /**
     * Returns the bounding box of every pixel whose packed ARGB value is non-zero, cut from the
     * input. A pixel counts even when its alpha is zero, as long as any colour channel is set. If
     * no pixel qualifies, minX stays at the width and maxX at 0. The width is then not positive,
     * and the input comes back unchanged. The scan calls getPixel once per pixel, column by column, so
     * a 1000 by 1000 bitmap costs a million calls on the calling thread.
     */
    public final Bitmap cropToForeground(Bitmap foregroundBitmap) {
        // Starting each minimum at the bitmap's size and each maximum at 0 lets the first
        // qualifying pixel set all four bounds at once.
        int minX = foregroundBitmap.getWidth();
        int minY = foregroundBitmap.getHeight();
        int maxX = 0;
        int maxY = 0;
        // x is the outer loop and y the inner one, so the scan walks each column from top to
        // bottom before moving right; the bounds come out the same in either order.
        for (int x = 0; x < foregroundBitmap.getWidth(); x++) {
            for (int y = 0; y < foregroundBitmap.getHeight(); y++) {
                if (foregroundBitmap.getPixel(x, y) != 0) { // 배경이 투명하지 않은 경우 이 조건문이 수정되어야 합니다.
                    if (minX > x) minX = x;
                    if (maxX < x) maxX = x;
                    if (minY > y) minY = y;
                    if (maxY < y) maxY = y;
                }
            }
        }
        // The bounds are inclusive, hence the +1. For example, in a 5 by 4 bitmap whose only
        // non-zero pixels are at (1, 2) and (3, 1), the bounds run from x 1 to 3 and y 1 to 2, so
        // a 3 by 2 bitmap is cut starting at (1, 1). A single non-zero pixel yields a 1 by 1
        // bitmap.
        int width = maxX - minX + 1;
        int height = maxY - minY + 1;
        // createBitmap needs both sides positive. A zero or negative span (no pixel found)
        // returns the whole input instead of throwing.
        if (width > 0 && height > 0) {
            return Bitmap.createBitmap(foregroundBitmap, minX, minY, width, height);
        } else {
            return foregroundBitmap;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, which comes below; the
        // fullscreen flag then hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();

        setContentView(R.layout.pcpe_act_file_ditto);
        // Set before LoadFestivalTask starts in the network branch below, because that task reads
        // baseUrl on its worker thread.
        baseUrl = Activity_Creation.decrypt(AutoCutApp.apiKeySecondary);

        try {
            // prefs is assigned inside this try, and the close-button check near the end of
            // onCreate reads it. Close is the key this activity reads and writes in the HELP file.
            prefs = getSharedPreferences("HELP", MODE_PRIVATE);
            // Makes sure the echo mirror folder exists, since the offline branch lists it and
            // DownloadTask writes into it.
            String strUrl = AutoCutApp.ecchoMirrorDir.getAbsolutePath();
            File dir = new File(strUrl);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // previewPane is looked up here; onActivityResult later measures its parent and shows
            // decoded photos in it.
            previewPane = findViewById(R.id.previewPane);

        } catch (Exception ignored) {
        }

        // Hidden until a photo has been picked, because its click forwards imagePath.
        btn_retouch = findViewById(R.id.btn_retouch);
        btn_retouch.setVisibility(View.INVISIBLE);
        btn_retouch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The GlobalAppData flag is set before CutCutActivity starts, and the cut result
                // comes back under cutRequestCode.
                GlobalAppData.adEnabledFlag = true;
                Intent cropIntent = new Intent(PCPE_ACT_41.this, CutCutActivity.class);
                cropIntent.putExtra("path", imagePath);
                startActivityForResult(cropIntent, cutRequestCode);
            }
        });



        try {
            pulsator = findViewById(R.id.pulsator);
            // start begins the pulsator's animation as soon as the screen opens.
            pulsator.start();
        } catch (Exception ignored) {
        }

        // Tapping the pulsator opens PhotoSelectionActivity only when
        // AutoCutApp.isNetworkAvailable reports a connection; otherwise a toast asks the user to
        // check it.
        pulsator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (AutoCutApp.isNetworkAvailable(getApplicationContext())) {

                    Intent i = new Intent(PCPE_ACT_41.this, PhotoSelectionActivity.class);
                    startActivityForResult(i, photoRequestCode);



                } else {
                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection!", Toast.LENGTH_LONG).show();
                }

            }
        });
        try {

            if (AutoCutApp.isNetworkAvailable(getApplicationContext())) {
                // permitAll removes every StrictMode check from the UI thread for the rest of its
                // life, so disk and network calls made on that thread are no longer flagged.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);

                // Online path: LoadFestivalTask reads the JSON list and binds the horizontal list
                // in its onPostExecute.
                new PCPE_ACT_41.LoadFestivalTask().execute();
            } else {
                try {
                    // Offline path: both shared lists are replaced with the files already in the
                    // echo mirror folder, so each file serves as its own preview and its own
                    // background.
                    Shared.festivalPreviews = new ArrayList<>();
                    Shared.festivalBackgrounds = new ArrayList<>();
                } catch (Exception ignored) {
                }
                try {
                    // listFiles returns null when the folder cannot be listed. The loop then
                    // throws, the catch skips setupFestivalList, and the list is left unbound.
                    File[] files = new File(AutoCutApp.ecchoMirrorDir + "/").listFiles();
                    for (File f : files) {
                        Shared.festivalPreviews.add(f.getAbsolutePath());
                        Shared.festivalBackgrounds.add(f.getAbsolutePath());
                    }
                    setupFestivalList();
                } catch (Exception ignored) {
                }
                // This toast is shown on every offline start, whether or not any local files were
                // found.
                Toast.makeText(getApplicationContext(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {

        }

        // These are the full display width and height in pixels, read once per creation.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        density = getResources().getDisplayMetrics().density;

        // The local float frameWidth shadows the field, which is why the next two lines write
        // through this. For example, a 1080 pixel wide screen at density 3.0 loses 228 pixels to
        // the 76 dp margin, leaving 852, so the box becomes 213 by 142.
        float frameWidth = (float) screenWidth - (76 * density);

        this.frameWidth = (int) (frameWidth / 4);
        this.frameHeight = (int) (frameWidth / 6);
        new PCPE_view_for_zoom(this, screenWidth, screenHeight);

        hz_for_mirror = findViewById(R.id.hz_for_mirror);
        // Both option strips start hidden and are opened by the mirror and background buttons.
        hz_for_mirror.setVisibility(View.INVISIBLE);

        frame1 = findViewById(R.id.frame1);
        frame2 = findViewById(R.id.frame2);
        frame3 = findViewById(R.id.frame3);
        frame4 = findViewById(R.id.frame4);
        frame5 = findViewById(R.id.frame5);
        frame6 = findViewById(R.id.frame6);
        frame7 = findViewById(R.id.frame7);
    frame8 = findViewById(R.id.frame8);
    frame9 = findViewById(R.id.frame9);
        frame10 = findViewById(R.id.frame10);
        frame11 = findViewById(R.id.frame11);
        frame12 = findViewById(R.id.frame12);
        frame13 = findViewById(R.id.frame13);
        frame14 = findViewById(R.id.frame14);
        frame15 = findViewById(R.id.frame15);

        First_17 = findViewById(R.id.First_17);
        First_18 = findViewById(R.id.First_18);
        First_19 = findViewById(R.id.First_19);
        First_20 = findViewById(R.id.First_20);
        First_21 = findViewById(R.id.First_21);

        rel_for_back = findViewById(R.id.rel_for_back);
        rel_series2 = findViewById(R.id.rel_series2);
        rel_series3 = findViewById(R.id.rel_series3);
        rel_series4 = findViewById(R.id.rel_series4);
        rel_series_5 = findViewById(R.id.rel_series_5);
        rel_series_back = findViewById(R.id.rel_series_back);
        rel_series_back1 = findViewById(R.id.rel_series_back1);
        rel_series_back3 = findViewById(R.id.rel_series_back3);
        rel_series_back4 = findViewById(R.id.rel_series_back4);
        rel_series_back5 = findViewById(R.id.rel_series_back5);
        rel_series_back6 = findViewById(R.id.rel_series_back6);
        rel_series_back7 = findViewById(R.id.rel_series_back7);

        // Start-up state: every container is hidden except First_17, which matches what the
        // ditto_img_1 case of selectBgs sets.
        rel_for_back.setVisibility(View.INVISIBLE);
        rel_series2.setVisibility(View.INVISIBLE);
        rel_series3.setVisibility(View.INVISIBLE);
        rel_series4.setVisibility(View.INVISIBLE);
        rel_series_5.setVisibility(View.INVISIBLE);
        rel_series_back.setVisibility(View.INVISIBLE);
        rel_series_back1.setVisibility(View.INVISIBLE);
        rel_series_back3.setVisibility(View.INVISIBLE);
        rel_series_back4.setVisibility(View.INVISIBLE);
        rel_series_back5.setVisibility(View.INVISIBLE);
        rel_series_back6.setVisibility(View.INVISIBLE);
        rel_series_back7.setVisibility(View.INVISIBLE);

        frame1.setVisibility(View.INVISIBLE);
        frame2.setVisibility(View.INVISIBLE);
        frame3.setVisibility(View.INVISIBLE);
        frame4.setVisibility(View.INVISIBLE);
        frame5.setVisibility(View.INVISIBLE);
        frame6.setVisibility(View.INVISIBLE);
        frame7.setVisibility(View.INVISIBLE);
        frame8.setVisibility(View.INVISIBLE);
        frame9.setVisibility(View.INVISIBLE);
        frame10.setVisibility(View.INVISIBLE);
        frame11.setVisibility(View.INVISIBLE);
        frame12.setVisibility(View.INVISIBLE);
        frame13.setVisibility(View.INVISIBLE);
        frame14.setVisibility(View.INVISIBLE);
        frame15.setVisibility(View.INVISIBLE);

        First_17.setVisibility(View.VISIBLE);
        First_18.setVisibility(View.INVISIBLE);
        First_19.setVisibility(View.INVISIBLE);
        First_20.setVisibility(View.INVISIBLE);
        First_21.setVisibility(View.INVISIBLE);


        img_bg = findViewById(R.id.img_bg);
        // The PhotoFrame extra names the background image that the launching screen chose.
        String img_fr_camera = getIntent().getStringExtra("PhotoFrame");

        // Glide loads the PhotoFrame extra into img_bg. skipMemoryCache(true) keeps decoded copies
        // out of memory, and DiskCacheStrategy.ALL caches both the source and the decoded result
        // on disk.
        Glide.with(PCPE_ACT_41.this).load(img_fr_camera).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(img_bg);

        frame1_1 = findViewById(R.id.frame1_1);
        frame1_2 = findViewById(R.id.frame1_2);
        frame1_3 = findViewById(R.id.frame1_3);
        frame1_4 = findViewById(R.id.frame1_4);

        frame2_1 = findViewById(R.id.frame2_1);
        frame2_2 = findViewById(R.id.frame2_2);
        frame2_3 = findViewById(R.id.frame2_3);

        frame3_1 = findViewById(R.id.frame3_1);
        frame3_2 = findViewById(R.id.frame3_2 );
        frame3_3 = findViewById(R.id.frame3_3);

        frame4_1 = findViewById(R.id.frame4_1);
        frame4_2 = findViewById(R.id.frame4_2);
        frame4_3= findViewById(R.id.frame4_3);

        frame5_1 = findViewById(R.id.frame5_1);
        frame5_2 = findViewById(R.id.frame5_2);
        frame5_3 = findViewById(R.id.frame5_3);
        frame5_4 = findViewById(R.id.frame5_4);

        frame6_1 = findViewById(R.id.frame6_1);
        frame6_2 = findViewById(R.id.frame6_2);
        frame6_3 = findViewById(R.id.frame6_3);

        frame7_1 = findViewById(R.id.frame7_1);
        frame7_2 = findViewById(R.id.frame7_2);
        frame7_3= findViewById(R.id.frame7_3);
        frame7_4 = findViewById(R.id.frame7_4);


        frame8_1 = findViewById(R.id.frame8_1);
        frame8_2 = findViewById(R.id.frame8_2);
        frame8_3= findViewById(R.id.frame8_3);
        frame8_4 = findViewById(R.id.frame8_4);
        frame8_5 = findViewById(R.id.frame8_5);

        frame9_1 = findViewById(R.id.frame9_1);

        frame10_1 = findViewById(R.id.frame10_1);
        frame10_2 = findViewById(R.id.frame10_2);

        frame11_1 = findViewById(R.id.frame11_1);
        frame11_2 = findViewById(R.id.frame11_2);
        frame11_3 = findViewById(R.id.frame11_3);
        frame11_4 = findViewById(R.id.frame11_4);
        frame11_5 = findViewById(R.id.frame11_5);

        frame12_1 = findViewById(R.id.frame12_1);
        frame12_2 = findViewById(R.id.frame12_2);
        frame12_3 = findViewById(R.id.frame12_3);
        frame12_4 = findViewById(R.id.frame12_4);
        frame12_5 = findViewById(R.id.frame12_5);

        frame13_1 = findViewById(R.id.frame13_1);
        frame13_2 = findViewById(R.id.frame13_2);

        frame14_1 = findViewById(R.id.frame14_1);
        frame14_2 = findViewById(R.id.frame14_2);
        frame14_3 = findViewById(R.id.frame14_3);
        frame14_4 = findViewById(R.id.frame14_4);
        frame14_5 = findViewById(R.id.frame14_5);

        frame15_1 = findViewById(R.id.frame15_1);
        frame15_2 = findViewById(R.id.frame15_2);
        frame15_3 = findViewById(R.id.frame15_3);

        imagef17_1 = findViewById(R.id.imagef17_1);
        imagef17_2 = findViewById(R.id.imagef17_2);
        imagef17_3 = findViewById(R.id.imagef17_3);
        imagef17_4 = findViewById(R.id.imagef17_4);
        imagef17_5 = findViewById(R.id.imagef17_5);
        imagef17_6 = findViewById(R.id.imagef17_6);


        imagef18_1 = findViewById(R.id.imagef18_1);
        imagef18_2 = findViewById(R.id.imagef18_2);
        imagef18_3 = findViewById(R.id.imagef18_3);
        imagef18_4 = findViewById(R.id.imagef18_4);
        imagef18_5 = findViewById(R.id.imagef18_5);
        imagef18_6 = findViewById(R.id.imagef18_6);
        imagef18_7 = findViewById(R.id.imagef18_7);

        imagef19_1 = findViewById(R.id.imagef19_1);
        imagef19_2 = findViewById(R.id.imagef19_2);
        imagef19_3 = findViewById(R.id.imagef19_3);
        imagef19_4 = findViewById(R.id.imagef19_4);
        imagef19_5 = findViewById(R.id.imagef19_5);
        imagef19_6 = findViewById(R.id.imagef19_6);
        imagef19_7 = findViewById(R.id.imagef19_7);
        imagef19_8 = findViewById(R.id.imagef19_8);

        imagef20_1 = findViewById(R.id.imagef20_1);
        imagef20_2 = findViewById(R.id.imagef20_2);
        imagef20_3= findViewById(R.id.imagef20_3);
        imagef20_4 = findViewById(R.id.imagef20_4);
        imagef20_5 = findViewById(R.id.imagef20_5);
        imagef20_6 = findViewById(R.id.imagef20_6);

        imagef21_1 = findViewById(R.id.imagef21_1);
        imagef21_2 = findViewById(R.id.imagef21_2);
        imagef21_3= findViewById(R.id.imagef21_3);
        imagef21_4 = findViewById(R.id.imagef21_4);
        imagef21_5 = findViewById(R.id.imagef21_5);


       //back_series

        img_series_11 = findViewById(R.id.img_series_11);
        img_series_2 = findViewById(R.id.img_series_2);
        img_series_3 = findViewById(R.id.img_series_3);
        img_series_4 = findViewById(R.id.img_series_4);
        img_series_5 = findViewById(R.id.img_series_5);
        img_series_6 = findViewById(R.id.img_series_6);


        img_series_2_22=findViewById(R.id.img_series_2_22);
        img_series_2_2=findViewById(R.id.img_series_2_2);
        img_series_2_3=findViewById(R.id.img_series_2_3);
        img_series_2_4=findViewById(R.id.img_series_2_4);
        img_series_2_5=findViewById(R.id.img_series_2_5);
        img_series_2_6=findViewById(R.id.img_series_2_6);

        img_series_3_33=findViewById(R.id.img_series_3_33);
        img_series_3_2=findViewById(R.id.img_series_3_2);
        img_series_3_3=findViewById(R.id.img_series_3_3);
        img_series_3_4=findViewById(R.id.img_series_3_4);
        img_series_3_1=findViewById(R.id.img_series_3_1);

        img_series_4_1=findViewById(R.id.img_series_4_1);
        img_series_4_2=findViewById(R.id.img_series_4_2);
        img_series_4_3=findViewById(R.id.img_series_4_3);
        img_series_4_4=findViewById(R.id.img_series_4_4);
        img_series_4_5=findViewById(R.id.img_series_4_5);

        img_series_5_1=findViewById(R.id.img_series_5_1);
        img_series_5_22=findViewById(R.id.img_series_5_22);
        img_series_5_3=findViewById(R.id.img_series_5_3);
        img_series_5_4=findViewById(R.id.img_series_5_4);
        img_series_5_5=findViewById(R.id.img_series_5_5);
        img_series_5_6=findViewById(R.id.img_series_5_6);
        img_series_5_7=findViewById(R.id.img_series_5_7);
        img_series_5_8=findViewById(R.id.img_series_5_8);
        img_series_5_9=findViewById(R.id.img_series_5_9);

        img_series_6_1=findViewById(R.id.img_series_6_1);
        img_series_6_2=findViewById(R.id.img_series_6_2);
        img_series_6_3=findViewById(R.id.img_series_6_3);

        img_series_7_1=findViewById(R.id.img_series_7_1);
        img_series_7_2=findViewById(R.id.img_series_7_2);
        img_series_7_3=findViewById(R.id.img_series_7_3);

        img_series_8_1=findViewById(R.id.img_series_8_1);
        img_series_8_2=findViewById(R.id.img_series_8_2);
        img_series_8_3=findViewById(R.id.img_series_8_3);
        img_series_8_4=findViewById(R.id.img_series_8_4);
        img_series_8_5=findViewById(R.id.img_series_8_5);
        img_series_8_6=findViewById(R.id.img_series_8_6);
        img_series_8_7=findViewById(R.id.img_series_8_7);
        img_series_8_8=findViewById(R.id.img_series_8_8);
        img_series_8_9=findViewById(R.id.img_series_8_9);

        img_series_9_1=findViewById(R.id.img_series_9_1);
        img_series_9_2=findViewById(R.id.img_series_9_2);
        img_series_9_3=findViewById(R.id.img_series_9_3);
        img_series_9_4=findViewById(R.id.img_series_9_4);
        img_series_9_5=findViewById(R.id.img_series_9_5);
        img_series_9_6=findViewById(R.id.img_series_9_6);

        img_series_10_1=findViewById(R.id.img_series_10_1);
        img_series_10_2=findViewById(R.id.img_series_10_2);
        img_series_10_3=findViewById(R.id.img_series_10_3);
        img_series_10_4=findViewById(R.id.img_series_10_4);
        img_series_10_5=findViewById(R.id.img_series_10_5);
        img_series_10_6=findViewById(R.id.img_series_10_6);

        img_series_11_1=findViewById(R.id.img_series_11_1);
        img_series_11_2=findViewById(R.id.img_series_11_2);
        img_series_11_3=findViewById(R.id.img_series_11_3);
        img_series_11_4=findViewById(R.id.img_series_11_4);
        img_series_11_5=findViewById(R.id.img_series_11_5);
        img_series_11_6=findViewById(R.id.img_series_11_6);
        img_series_11_7=findViewById(R.id.img_series_11_7);
        img_series_11_8=findViewById(R.id.img_series_11_8);
        img_series_11_91=findViewById(R.id.img_series_11_91);

        img_series_12_1=findViewById(R.id.img_series_12_1);
        img_series_12_2=findViewById(R.id.img_series_12_2);
        img_series_12_3=findViewById(R.id.img_series_12_3);
        img_series_12_4=findViewById(R.id.img_series_12_4);
        img_series_12_5=findViewById(R.id.img_series_12_5);
        img_series_12_6=findViewById(R.id.img_series_12_6);
        img_series_12_7=findViewById(R.id.img_series_12_7);
        img_series_12_8=findViewById(R.id.img_series_12_8);
        img_series_12_9=findViewById(R.id.img_series_12_9);


        // Hidden at start, like the mirror strip; the background button toggles it.
        hz_for_background = findViewById(R.id.hz_for_background);
        hz_for_background.setVisibility(View.INVISIBLE);


        // The bundled demo drawable is the source shown until the user picks a photo. It goes
        // through the same scaleBitmap and flipHorizontal steps as a picked one.
        originalBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.echo_demo);


        // this.frameWidth is needed because the local float of that name is still in scope.
        // frameHeight has no local twin, so the bare name already means the field.
        previewBitmap = scaleBitmap(originalBitmap, this.frameWidth, frameHeight);

        if (null != previewBitmap && !previewBitmap.isRecycled()) {
            // The scaled demo image is also written as Temp/abc.png under external storage,
            // replacing that same file on each start.
            File createFolder = new File(Environment.getExternalStorageDirectory() + "/dcim//Temp");
            if (!createFolder.exists()) {
                createFolder.mkdirs();
            }
            File file = new File(createFolder, "abc.png");

            FileOutputStream fOut = null;
            try {
                // If the file cannot be opened, fOut stays null and the PNG write is skipped.
                fOut = new FileOutputStream(file);
            } catch (FileNotFoundException ignored) {
            }

            if (fOut != null) {
                // PNG keeps the preview's transparency, and the quality value has no effect on
                // this lossless format.
                previewBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            }

        }

        imgbtn_save1 = findViewById(R.id.imgbtn_save1);
        imgbtn_flip = findViewById(R.id.imgbtn_flip);
        imgbtn_mirror = findViewById( R.id.imgbtn_mirror);
        imgbtn_background = findViewById(R.id.imgbtn_background);
        // rel_for_zoom must be found before resetZoom at the end of onCreate and before any pinch,
        // since both act on it.
        rel_for_zoom = findViewById(R.id.rel_for_zoom);

        ImageButton closeButton = findViewById(R.id.imgbtn_close);
        // The listener keeps the button it was built with, so it can hide that button after
        // storing the flag.
        closeButton.setOnClickListener(new PCPE_ACT_41.CloseButtonListener(closeButton));

        // The default of true shows the close button until it is tapped once. CloseButtonListener
        // then stores false, and every later start hides the button.
        if (!prefs.getBoolean("Close", true)) {
            closeButton.setVisibility(View.INVISIBLE);
        }
        // flippedPreview must exist before setPreviewImages, which hands it to six views.
        flippedPreview = flipHorizontal(previewBitmap);

        setPreviewImages();

        // Listeners are attached only after setPreviewImages has run, so the first tap on any of
        // these buttons finds both bitmaps set.
        imgbtn_save1.setOnClickListener(new PCPE_ACT_41.SaveClickListener());
        imgbtn_mirror.setOnClickListener(new PCPE_ACT_41.MirrorClickListener());
        imgbtn_background.setOnClickListener(new PCPE_ACT_41.BackgroundClickListener());
       imgbtn_flip.setOnClickListener(new PCPE_ACT_41.FlipClickListener());

        // scaleDetector receives every event in onTouchEvent. resetZoom right after it creates
        // zoomOffset, which dragging writes into.
        scaleDetector = new ScaleGestureDetector(this, new PCPE_ACT_41.ScaleListener());
        resetZoom();
    }

    /**
     * Connects to the media scanner on construction, scans one file once connected, and
     * disconnects when the scan completes. The creating code keeps no reference; the connection
     * holds this object as its client until then.
     */
    public final class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public MediaScannerConnection scanner;
        public String filePath;

        public SingleMediaScanner(Context context, File file) {
            this.filePath = file.getAbsolutePath();
            // The connection is created and connected before onMediaScannerConnected can run, so
            // scanner is already set when that callback uses it.
            scanner = new MediaScannerConnection(context, this);
            scanner.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // A null MIME type lets the scanner work out the type from the file extension.
            scanner.scanFile(filePath, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // Disconnecting after the single scan releases the scanner connection.
            scanner.disconnect();
        }

    }
    /**
     * Hides the close button for good: it writes Close as false and hides the button passed to its
     * constructor.
     */
    public class CloseButtonListener implements View.OnClickListener {
        public final ImageButton closeButton;


        public CloseButtonListener(ImageButton imgbtnClose) {
            this.closeButton = imgbtnClose;
        }

        @Override
        public void onClick(View v) {
            SharedPreferences.Editor editor = PCPE_ACT_41.this.prefs.edit();
            editor.putBoolean("Close", false);
            // commit writes the preference synchronously, before the button is hidden.
            editor.commit();
            closeButton.setVisibility(View.INVISIBLE);

        }
    }
    /**
     * Asks for confirmation, then captures the layout on the UI thread and hands it to a new
     * SaveImageTask.
     */
    public class SaveClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {


            saveDialogBuilder = new AlertDialog.Builder(PCPE_ACT_41.this,R.style.AlertDialogDanger);
            saveDialogBuilder.setMessage("Are you sure want to save?");
            // Cancelable, so back or a tap outside simply closes the question without saving.
            saveDialogBuilder.setCancelable(true);
            saveDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @SuppressLint("InlinedApi")
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Any exception, including a zero-size layout, ends in the same try-again
                    // message.
                    try {

                        // captureLayout runs twice: once for this test and once for the bitmap
                        // kept below. Each call draws the whole layout.
                        if (captureLayout(PCPE_ACT_41.this) != null) {

                            // The layout is drawn here on the UI thread, where views must be
                            // drawn, and kept in capturedBitmap for the worker thread to read. Any
                            // exception during capture asks to try again.
                            capturedBitmap = captureLayout(PCPE_ACT_41.this);

                            // A new task each time, since an AsyncTask instance can run only once.
                            new SaveImageTask().execute();
                        } else {
                            Toast.makeText(getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception ignored) {
                        Toast.makeText(getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // No only closes the dialog, which AlertDialog buttons do by default.
            saveDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                }
            });

            final AlertDialog alert = saveDialogBuilder.create();
            alert.show();

        }
    }
    /**
     * Toggles the mirror strip and always hides the background strip, so at most one strip is open
     * at a time.
     */
    public class MirrorClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            hz_for_background.setVisibility(View.INVISIBLE);
            if (hz_for_mirror.getVisibility() == View.INVISIBLE) {
                hz_for_mirror.setVisibility(View.VISIBLE);
            } else {
                hz_for_mirror.setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * Counterpart of MirrorClickListener: toggles the background strip and always hides the mirror
     * strip.
     */
    public class BackgroundClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            hz_for_mirror.setVisibility(View.INVISIBLE);
            if (hz_for_background.getVisibility() == View.INVISIBLE) {
                hz_for_background.setVisibility(View.VISIBLE);
            } else {
                hz_for_background.setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * Mirrors both preview bitmaps and refreshes the views. Flipping both keeps flippedPreview the
     * mirror of previewBitmap, and two taps restore the starting orientation. originalBitmap is
     * untouched, so a new cut or photo result starts unflipped. Each tap allocates two new
     * bitmaps, plus the two tinted copies that setPreviewImages rebuilds.
     */
    public class FlipClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            previewBitmap = flipHorizontal(previewBitmap);
            flippedPreview = flipHorizontal(flippedPreview);
            setPreviewImages();



        }
    }

    /**
     * Scales rel_for_zoom in fixed steps of 0.02 per scale event, whatever the size of the
     * detector's factor. It also sets the flags that keep onTouchEvent from panning during a
     * pinch.
     */
    public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {


        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            // The flags are set again on every event, so a pinch keeps panning off for as long as
            // it lasts.
            isZooming = true;
            zoomReleased = false;

            // Only the direction of the factor counts, and a factor of exactly 1.0 leaves the
            // scale as it is. No bound is applied: fifty shrinking events in a row take zoomScale
            // from 1 to about 0.
            if (detector.getScaleFactor() < 1.0f) {
                zoomScale -= 0.02f;
            } else if (detector.getScaleFactor() > 1.0f) {
                zoomScale += 0.02f;
            }

            // The same value goes to both axes, so the layout scales uniformly around the pivot
            // set in onScaleBegin.
            rel_for_zoom.setScaleX(zoomScale);
            rel_for_zoom.setScaleY(zoomScale);

            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {

            // The pivot follows the first focus point of each pinch, and resetZoom moves it back
            // to 0, 0.
            rel_for_zoom.setPivotX(detector.getFocusX());
            rel_for_zoom.setPivotY(detector.getFocusY());
            isZooming = true;
            zoomReleased = false;

            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Only marks the pinch as finished. onTouchEvent clears isZooming when a pointer
            // lifts, often on the same pointer-up event that ended the pinch, since the detector
            // sees each event first.
            zoomReleased = true;
        }
    }

    /**
     * Raw screen position of the last ACTION_DOWN seen while panning was allowed; null until the
     * first such touch.
     */
    public PointF touchStart;
    public ScaleGestureDetector scaleDetector;
    public RelativeLayout rel_for_zoom;
    /**
     * Current uniform scale of rel_for_zoom. Any value other than 1 enables dragging in
     * onTouchEvent.
     */
    public float zoomScale = 1;
    /**
     * Translation of rel_for_zoom, measured from the latest ACTION_DOWN rather than summed over
     * drags. For example, a 30 pixel drag to the right sets translation X to 30, and a following
     * 10 pixel drag sets it to 10.
     */
    public PointF zoomOffset;
    /**
     * isZooming is true from onScaleBegin until a pointer lifts after onScaleEnd, and zoomReleased
     * marks that onScaleEnd has run.
     */
    public boolean isZooming,zoomReleased;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Every event goes to the gesture detector first, so its callbacks update isZooming and
        // zoomReleased before the checks below read them.
        scaleDetector.onTouchEvent(event);

        // Raw screen coordinates are used because they do not shift as the layout itself is moved
        // and scaled.
        float touchX = event.getRawX();
        float touchY = event.getRawY();

        // Dragging works only while the layout is scaled away from 1 and no pinch is in progress.
        if (zoomScale != 1 && !isZooming) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchStart = new PointF(touchX, touchY);

            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (touchStart != null) {

                    // Each move recomputes the offset from the recorded down point, so the layout
                    // follows the finger directly.
                    zoomOffset.x = touchX - touchStart.x;
                    zoomOffset.y = touchY - touchStart.y;

                    applyZoomTranslation();
                }
            }

        }

        if (event.getAction() == MotionEvent.ACTION_MOVE && zoomScale != 1 && !isZooming) {

            if (touchStart != null) {

                zoomOffset.x = touchX - touchStart.x;
                zoomOffset.y = touchY - touchStart.y;

                applyZoomTranslation();
            }
        }

        if (isZooming && zoomReleased) {

            // Action 6 is ACTION_POINTER_UP, whichever finger lifts. Once onScaleEnd has set
            // zoomReleased, lifting a finger clears both flags, and the next ACTION_DOWN can record
            // a pan anchor again.
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                zoomReleased = false;
                isZooming = false;
            }

        }

        // Returning true consumes every event that reaches the activity. The activity receives
        // only touches that no view handled, so pinch and drag work only over areas whose views do
        // not consume touches.
        return true;
    }

    /**
     * Shows the one container tied to the tapped thumbnail and hides the other 31. ditto_img_1 to
     * 5 map to First_17 to First_21, ditto_img_6 to 15 to frame1 to frame10, ditto_img_17 to 21 to
     * frame11 to frame15, and mirror_img_1 to 12 to the twelve rel_ containers in field order. An
     * id with no case changes nothing. INVISIBLE keeps each container's layout space, and
     * captureLayout skips invisible views, so only the shown one is saved.
     */
    public void selectBgs(View view) {
        switch (view.getId()) {
            // Same state that onCreate leaves the screen in.
            case R.id.ditto_img_1 :
                rel_for_back.setVisibility(View.INVISIBLE);
                rel_series2.setVisibility(View.INVISIBLE);
                rel_series3.setVisibility(View.INVISIBLE);
                rel_series4.setVisibility(View.INVISIBLE);
                rel_series_5.setVisibility(View.INVISIBLE);
                rel_series_back.setVisibility(View.INVISIBLE);
                rel_series_back1.setVisibility(View.INVISIBLE);
                rel_series_back3.setVisibility(View.INVISIBLE);
                rel_series_back4.setVisibility(View.INVISIBLE);
                rel_series_back5.setVisibility(View.INVISIBLE);
                rel_series_back6.setVisibility(View.INVISIBLE);
                rel_series_back7.setVisibility(View.INVISIBLE);

                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                frame10.setVisibility(View.INVISIBLE);
                frame11.setVisibility(View.INVISIBLE);
                frame12.setVisibility(View.INVISIBLE);
                frame13.setVisibility(View.INVISIBLE);
                frame14.setVisibility(View.INVISIBLE);
                frame15.setVisibility(View.INVISIBLE);

                First_17.setVisibility(View.VISIBLE);
                First_18.setVisibility(View.INVISIBLE);
                First_19.setVisibility(View.INVISIBLE);
                First_20.setVisibility(View.INVISIBLE);
                First_21.setVisibility(View.INVISIBLE);

                break;
            case R.id.ditto_img_2 :
                rel_for_back.setVisibility(View.INVISIBLE);
                rel_series2.setVisibility(View.INVISIBLE);
                rel_series3.setVisibility(View.INVISIBLE);
                rel_series4.setVisibility(View.INVISIBLE);
                rel_series_5.setVisibility(View.INVISIBLE);
                rel_series_back.setVisibility(View.INVISIBLE);
                rel_series_back1.setVisibility(View.INVISIBLE);
                rel_series_back3.setVisibility(View.INVISIBLE);
                rel_series_back4.setVisibility(View.INVISIBLE);
                rel_series_back5.setVisibility(View.INVISIBLE);
                rel_series_back6.setVisibility(View.INVISIBLE);
                rel_series_back7.setVisibility(View.INVISIBLE);

                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                frame10.setVisibility(View.INVISIBLE);
                frame11.setVisibility(View.INVISIBLE);
                frame12.setVisibility(View.INVISIBLE);
                frame13.setVisibility(View.INVISIBLE);
                frame14.setVisibility(View.INVISIBLE);
                frame15.setVisibility(View.INVISIBLE);

                First_17.setVisibility(View.INVISIBLE);
                First_18.setVisibility(View.VISIBLE);
                First_19.setVisibility(View.INVISIBLE);
                First_20.setVisibility(View.INVISIBLE);
                First_21.setVisibility(View.INVISIBLE);
                break;

            case R.id.ditto_img_3 :
                rel_for_back.setVisibility(View.INVISIBLE);
                rel_series2.setVisibility(View.INVISIBLE);
                rel_series3.setVisibility(View.INVISIBLE);
                rel_series4.setVisibility(View.INVISIBLE);
                rel_series_5.setVisibility(View.INVISIBLE);
                rel_series_back.setVisibility(View.INVISIBLE);
                rel_series_back1.setVisibility(View.INVISIBLE);
                rel_series_back3.setVisibility(View.INVISIBLE);
                rel_series_back4.setVisibility(View.INVISIBLE);
                rel_series_back5.setVisibility(View.INVISIBLE);
                rel_series_back6.setVisibility(View.INVISIBLE);
                rel_series_back7.setVisibility(View.INVISIBLE);

                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                frame10.setVisibility(View.INVISIBLE);
                frame11.setVisibility(View.INVISIBLE);
                frame12.setVisibility(View.INVISIBLE);
                frame13.setVisibility(View.INVISIBLE);
                frame14.setVisibility(View.INVISIBLE);
                frame15.setVisibility(View.INVISIBLE);

                First_17.setVisibility(View.INVISIBLE);
                First_18.setVisibility(View.INVISIBLE);
                First_19.setVisibility(View.VISIBLE);
                First_20.setVisibility(View.INVISIBLE);
                First_21.setVisibility(View.INVISIBLE);
                break;


            case R.id.ditto_img_4:

                rel_for_back.setVisibility(View.INVISIBLE);
                rel_series2.setVisibility(View.INVISIBLE);
                rel_series3.setVisibility(View.INVISIBLE);
                rel_series4.setVisibility(View.INVISIBLE);
                rel_series_5.setVisibility(View.INVISIBLE);
                rel_series_back.setVisibility(View.INVISIBLE);
                rel_series_back1.setVisibility(View.INVISIBLE);
                rel_series_back3.setVisibility(View.INVISIBLE);
                rel_series_back4.setVisibility(View.INVISIBLE);
                rel_series_back5.setVisibility(View.INVISIBLE);
                rel_series_back6.setVisibility(View.INVISIBLE);
                rel_series_back7.setVisibility(View.INVISIBLE);

                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                frame10.setVisibility(View.INVISIBLE);
                frame11.setVisibility(View.INVISIBLE);
                frame12.setVisibility(View.INVISIBLE);
                frame13.setVisibility(View.INVISIBLE);
                frame14.setVisibility(View.INVISIBLE);
                frame15.setVisibility(View.INVISIBLE);

                First_17.setVisibility(View.INVISIBLE);
                First_18.setVisibility(View.INVISIBLE);
                First_19.setVisibility(View.INVISIBLE);
                First_20.setVisibility(View.VISIBLE);
                First_21.setVisibility(View.INVISIBLE);
                break;
            case R.id.ditto_img_5:
                rel_for_back.setVisibility(View.INVISIBLE);
                rel_series2.setVisibility(View.INVISIBLE);
                rel_series3.setVisibility(View.INVISIBLE);
                rel_series4.setVisibility(View.INVISIBLE);
                rel_series_5.setVisibility(View.INVISIBLE);
                rel_series_back.setVisibility(View.INVISIBLE);
                rel_series_back1.setVisibility(View.INVISIBLE);
                rel_series_back3.setVisibility(View.INVISIBLE);
                rel_series_back4.setVisibility(View.INVISIBLE);
                rel_series_back5.setVisibility(View.INVISIBLE);
                rel_series_back6.setVisibility(View.INVISIBLE);
                rel_series_back7.setVisibility(View.INVISIBLE);

                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                frame10.setVisibility(View.INVISIBLE);
                frame11.setVisibility(View.INVISIBLE);
                frame12.setVisibility(View.INVISIBLE);
                frame13.setVisibility(View.INVISIBLE);
                frame14.setVisibility(View.INVISIBLE);
                frame15.setVisibility(View.INVISIBLE);

                First_17.setVisibility(View.INVISIBLE);
                First_18.setVisibility(View.INVISIBLE);
                First_19.setVisibility(View.INVISIBLE);
                First_20.setVisibility(View.INVISIBLE);
                First_21.setVisibility(View.VISIBLE);

                break;
            case R.id.ditto_img_6: //for 1 on echo background
                rel_for_back.setVisibility(View.INVISIBLE);
                rel_series2.setVisibility(View.INVISIBLE);
                rel_series3.setVisibility(View.INVISIBLE);
                rel_series4.setVisibility(View.INVISIBLE);
                rel_series_5.setVisibility(View.INVISIBLE);
                rel_series_back.setVisibility(View.INVISIBLE);
                rel_series_back1.setVisibility(View.INVISIBLE);
                rel_series_back3.setVisibility(View.INVISIBLE);
                rel_series_back4.setVisibility(View.INVISIBLE);
                rel_series_back5.setVisibility(View.INVISIBLE);
                rel_series_back6.setVisibility(View.INVISIBLE);
                rel_series_back7.setVisibility(View.INVISIBLE);

                frame1.setVisibility(View.VISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                frame10.setVisibility(View.INVISIBLE);
                frame11.setVisibility(View.INVISIBLE);
                frame12.setVisibility(View.INVISIBLE);
                frame13.setVisibility(View.INVISIBLE);
                frame14.setVisibility(View.INVISIBLE);
                frame15.setVisibility(View.INVISIBLE);

                First_17.setVisibility(View.INVISIBLE);
                First_18.setVisibility(View.INVISIBLE);
                First_19.setVisibility(View.INVISIBLE);
                First_20.setVisibility(View.INVISIBLE);
                First_21.setVisibility(View.INVISIBLE);

                break;
            case R.id.ditto_img_7:
                rel_for_back.setVisibility(View.INVISIBLE);
                rel_series2.setVisibility(View.INVISIBLE);
                rel_series3.setVisibility(View.INVISIBLE);
                rel_series4.setVisibility(View.INVISIBLE);
                rel_series_5.setVisibility(View.INVISIBLE);
                rel_series_back.setVisibility(View.INVISIBLE);
                rel_series_back1.setVisibility(View.INVISIBLE);
                rel_series_back3.setVisibility(View.INVISIBLE);
                rel_series_back4.setVisibility(View.INVISIBLE);
                rel_series_back5.setVisibility(View.INVISIBLE);
                rel_series_back6.setVisibility(View.INVISIBLE);
                rel_series_back7.setVisibility(View.INVISIBLE);

                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.VISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                frame10.setVisibility(View.INVISIBLE);
                frame11.setVisibility(View.INVISIBLE);
                frame12.setVisibility(View.INVISIBLE);
                frame13.setVisibility(View.INVISIBLE);
                frame14.setVisibility(View.INVISIBLE);
                frame15.setVisibility(View.INVISIBLE);

                First_17.setVisibility(View.INVISIBLE);
                First_18.setVisibility(View.INVISIBLE);
                First_19.setVisibility(View.INVISIBLE);
                First_20.setVisibility(View.INVISIBLE);
                First_21.setVisibility(View.INVISIBLE);

                break;
            case R.id.ditto_img_8:
                rel_for_back.setVisibility(View.INVISIBLE);
                rel_series2.setVisibility(View.INVISIBLE);
                rel_series3.setVisibility(View.INVISIBLE);
                rel_series4.setVisibility(View.INVISIBLE);
                rel_series_5.setVisibility(View.INVISIBLE);
                rel_series_back.setVisibility(View.INVISIBLE);
                rel_series_back1.setVisibility(View.INVISIBLE);
                rel_series_back3.setVisibility(View.INVISIBLE);
                rel_series_back4.setVisibility(View.INVISIBLE);
                rel_series_back5.setVisibility(View.INVISIBLE);
                rel_series_back6.setVisibility(View.INVISIBLE);
                rel_series_back7.setVisibility(View.INVISIBLE);

                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.VISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                frame10.setVisibility(View.INVISIBLE);
                frame11.setVisibility(View.INVISIBLE);
                frame12.setVisibility(View.INVISIBLE);
                frame13.setVisibility(View.INVISIBLE);
                frame14.setVisibility(View.INVISIBLE);
                frame15.setVisibility(View.INVISIBLE);

                First_17.setVisibility(View.INVISIBLE);
                First_18.setVisibility(View.INVISIBLE);
                First_19.setVisibility(View.INVISIBLE);
                First_20.setVisibility(View.INVISIBLE);
                First_21.setVisibility(View.INVISIBLE);
                break;
            case R.id.ditto_img_9 ://for 4th on echo background
                rel_for_back.setVisibility(View.INVISIBLE);
                rel_series2.setVisibility(View.INVISIBLE);
                rel_series3.setVisibility(View.INVISIBLE);
                rel_series4.setVisibility(View.INVISIBLE);
                rel_series_5.setVisibility(View.INVISIBLE);
                rel_series_back.setVisibility(View.INVISIBLE);
                rel_series_back1.setVisibility(View.INVISIBLE);
                rel_series_back3.setVisibility(View.INVISIBLE);
                rel_series_back4.setVisibility(View.INVISIBLE);
                rel_series_back5.setVisibility(View.INVISIBLE);
                rel_series_back6.setVisibility(View.INVISIBLE);
                rel_series_back7.setVisibility(View.INVISIBLE);

                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.VISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                frame10.setVisibility(View.INVISIBLE);
                frame11.setVisibility(View.INVISIBLE);
                frame12.setVisibility(View.INVISIBLE);
                frame13.setVisibility(View.INVISIBLE);
                frame14.setVisibility(View.INVISIBLE);
                frame15.setVisibility(View.INVISIBLE);

                First_17.setVisibility(View.INVISIBLE);
                First_18.setVisibility(View.INVISIBLE);
                First_19.setVisibility(View.INVISIBLE);
                First_20.setVisibility(View.INVISIBLE);
                First_21.setVisibility(View.INVISIBLE);

                break;
            case R.id.ditto_img_10://fifth 5 on echo background
                rel_for_back.setVisibility(View.INVISIBLE);
                rel_series2.setVisibility(View.INVISIBLE);
                rel_series3.setVisibility(View.INVISIBLE);
                rel_series4.setVisibility(View.INVISIBLE);
                rel_series_5.setVisibility(View.INVISIBLE);
                rel_series_back.setVisibility(View.INVISIBLE);
                rel_series_back1.setVisibility(View.INVISIBLE);
                rel_series_back3.setVisibility(View.INVISIBLE);
                rel_series_back4.setVisibility(View.INVISIBLE);
                rel_series_back5.setVisibility(View.INVISIBLE);
                rel_series_back6.setVisibility(View.INVISIBLE);
                rel_series_back7.setVisibility(View.INVISIBLE);

                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.VISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                frame10.setVisibility(View.INVISIBLE);
                frame11.setVisibility(View.INVISIBLE);
                frame12.setVisibility(View.INVISIBLE);
                frame13.setVisibility(View.INVISIBLE);
                frame14.setVisibility(View.INVISIBLE);
                frame15.setVisibility(View.INVISIBLE);

                First_17.setVisibility(View.INVISIBLE);
                First_18.setVisibility(View.INVISIBLE);
                First_19.setVisibility(View.INVISIBLE);
                First_20.setVisibility(View.INVISIBLE);
                First_21.setVisibility(View.INVISIBLE);

                break;
            case R.id.ditto_img_11://for sixth 6 on Ecco Background
                rel_for_back.setVisibility(View.INVISIBLE);
                rel_series2.setVisibility(View.INVISIBLE);
                rel_series3.setVisibility(View.INVISIBLE);
                rel_series4.setVisibility(View.INVISIBLE);
                rel_series_5.setVisibility(View.INVISIBLE);
                rel_series_back.setVisibility(View.INVISIBLE);
                rel_series_back1.setVisibility(View.INVISIBLE);
                rel_series_back3.setVisibility(View.INVISIBLE);
                rel_series_back4.setVisibility(View.INVISIBLE);
                rel_series_back5.setVisibility(View.INVISIBLE);
                rel_series_back6.setVisibility(View.INVISIBLE);
                rel_series_back7.setVisibility(View.INVISIBLE);

                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.VISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                frame10.setVisibility(View.INVISIBLE);
                frame11.setVisibility(View.INVISIBLE);
                frame12.setVisibility(View.INVISIBLE);
                frame13.setVisibility(View.INVISIBLE);
                frame14.setVisibility(View.INVISIBLE);
                frame15.setVisibility(View.INVISIBLE);

                First_17.setVisibility(View.INVISIBLE);
                First_18.setVisibility(View.INVISIBLE);
                First_19.setVisibility(View.INVISIBLE);
                First_20.setVisibility(View.INVISIBLE);
                First_21.setVisibility(View.INVISIBLE);

                break;
            case R.id.ditto_img_12://seventh 7 on Eco Background
                rel_for_back.setVisibility(View.INVISIBLE);
                rel_series2.setVisibility(View.INVISIBLE);
                rel_series3.setVisibility(View.INVISIBLE);
                rel_series4.setVisibility(View.INVISIBLE);
                rel_series_5.setVisibility(View.INVISIBLE);
                rel_series_back.setVisibility(View.INVISIBLE);
                rel_series_back1.setVisibility(View.INVISIBLE);
                rel_series_back3.setVisibility(View.INVISIBLE);
                rel_series_back4.setVisibility(View.INVISIBLE);
                rel_series_back5.setVisibility(View.INVISIBLE);
                rel_series_back6.setVisibility(View.INVISIBLE);
                rel_series_back7.setVisibility(View.INVISIBLE);

                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.VISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                frame10.setVisibility(View.INVISIBLE);
                frame11.setVisibility(View.INVISIBLE);
                frame12.setVisibility(View.INVISIBLE);
                frame13.setVisibility(View.INVISIBLE);
                frame14.setVisibility(View.INVISIBLE);
                frame15.setVisibility(View.INVISIBLE);

                First_17.setVisibility(View.INVISIBLE);
                First_18.setVisibility(View.INVISIBLE);
                First_19.setVisibility(View.INVISIBLE);
                First_20.setVisibility(View.INVISIBLE);
                First_21.setVisibility(View.INVISIBLE);

                break;

            case R.id.ditto_img_13 ://for 8 on Eco Background
                rel_for_back.setVisibility(View.INVISIBLE);
                rel_series2.setVisibility(View.INVISIBLE);
                rel_series3.setVisibility(View.INVISIBLE);
                rel_series4.setVisibility(View.INVISIBLE);
                rel_series_5.setVisibility(View.INVISIBLE);
                rel_series_back.setVisibility(View.INVISIBLE);
                rel_series_back1.setVisibility(View.INVISIBLE);
                rel_series_back3.setVisibility(View.INVISIBLE);
                rel_series_back4.setVisibility(View.INVISIBLE);
                rel_series_back5.setVisibility(View.INVISIBLE);
                rel_series_back6.setVisibility(View.INVISIBLE);
                rel_series_back7.setVisibility(View.INVISIBLE);

                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.VISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                frame10.setVisibility(View.INVISIBLE);
                frame11.setVisibility(View.INVISIBLE);
                frame12.setVisibility(View.INVISIBLE);
                frame13.setVisibility(View.INVISIBLE);
                frame14.setVisibility(View.INVISIBLE);
                frame15.setVisibility(View.INVISIBLE);

                First_17.setVisibility(View.INVISIBLE);
                First_18.setVisibility(View.INVISIBLE);
                First_19.setVisibility(View.INVISIBLE);
                First_20.setVisibility(View.INVISIBLE);
                First_21.setVisibility(View.INVISIBLE);
                break;
            case R.id.ditto_img_14://for 9 on Eco Background
                rel_for_back.setVisibility(View.INVISIBLE);
                rel_series2.setVisibility(View.INVISIBLE);
                rel_series3.setVisibility(View.INVISIBLE);
                rel_series4.setVisibility(View.INVISIBLE);
                rel_series_5.setVisibility(View.INVISIBLE);
                rel_series_back.setVisibility(View.INVISIBLE);
                rel_series_back1.setVisibility(View.INVISIBLE);
                rel_series_back3.setVisibility(View.INVISIBLE);
                rel_series_back4.setVisibility(View.INVISIBLE);
                rel_series_back5.setVisibility(View.INVISIBLE);
                rel_series_back6.setVisibility(View.INVISIBLE);
                rel_series_back7.setVisibility(View.INVISIBLE);

                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.VISIBLE);
                frame10.setVisibility(View.INVISIBLE);
                frame11.setVisibility(View.INVISIBLE);
                frame12.setVisibility(View.INVISIBLE);
                frame13.setVisibility(View.INVISIBLE);
                frame14.setVisibility(View.INVISIBLE);
                frame15.setVisibility(View.INVISIBLE);

                First_17.setVisibility(View.INVISIBLE);
                First_18.setVisibility(View.INVISIBLE);
                First_19.setVisibility(View.INVISIBLE);
                First_20.setVisibility(View.INVISIBLE);
                First_21.setVisibility(View.INVISIBLE);
                break;
            case R.id.ditto_img_15://for 10 on Eco Background
                rel_for_back.setVisibility(View.INVISIBLE);
                rel_series2.setVisibility(View.INVISIBLE);
                rel_series3.setVisibility(View.INVISIBLE);
                rel_series4.setVisibility(View.INVISIBLE);
                rel_series_5.setVisibility(View.INVISIBLE);
                rel_series_back.setVisibility(View.INVISIBLE);
                rel_series_back1.setVisibility(View.INVISIBLE);
                rel_series_back3.setVisibility(View.INVISIBLE);
                rel_series_back4.setVisibility(View.INVISIBLE);
                rel_series_back5.setVisibility(View.INVISIBLE);
                rel_series_back6.setVisibility(View.INVISIBLE);
                rel_series_back7.setVisibility(View.INVISIBLE);

                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                frame10.setVisibility(View.VISIBLE);
                frame11.setVisibility(View.INVISIBLE);
                frame12.setVisibility(View.INVISIBLE);
                frame13.setVisibility(View.INVISIBLE);
                frame14.setVisibility(View.INVISIBLE);
                frame15.setVisibility(View.INVISIBLE);

                First_17.setVisibility(View.INVISIBLE);
                First_18.setVisibility(View.INVISIBLE);
                First_19.setVisibility(View.INVISIBLE);
                First_20.setVisibility(View.INVISIBLE);
                First_21.setVisibility(View.INVISIBLE);

                break;
            case R.id.ditto_img_17 ://for11 on Eco Background
                rel_for_back.setVisibility(View.INVISIBLE);
                rel_series2.setVisibility(View.INVISIBLE);
                rel_series3.setVisibility(View.INVISIBLE);
                rel_series4.setVisibility(View.INVISIBLE);
                rel_series_5.setVisibility(View.INVISIBLE);
                rel_series_back.setVisibility(View.INVISIBLE);
                rel_series_back1.setVisibility(View.INVISIBLE);
                rel_series_back3.setVisibility(View.INVISIBLE);
                rel_series_back4.setVisibility(View.INVISIBLE);
                rel_series_back5.setVisibility(View.INVISIBLE);
                rel_series_back6.setVisibility(View.INVISIBLE);
                rel_series_back7.setVisibility(View.INVISIBLE);

                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                frame10.setVisibility(View.INVISIBLE);
                frame11.setVisibility(View.VISIBLE);
                frame12.setVisibility(View.INVISIBLE);
                frame13.setVisibility(View.INVISIBLE);
                frame14.setVisibility(View.INVISIBLE);
                frame15.setVisibility(View.INVISIBLE);

                First_17.setVisibility(View.INVISIBLE);
                First_18.setVisibility(View.INVISIBLE);
                First_19.setVisibility(View.INVISIBLE);
                First_20.setVisibility(View.INVISIBLE);
                First_21.setVisibility(View.INVISIBLE);
                break;
            case R.id.ditto_img_18 ://for12 on Eco Background
                rel_for_back.setVisibility(View.INVISIBLE);
                rel_series2.setVisibility(View.INVISIBLE);
                rel_series3.setVisibility(View.INVISIBLE);
                rel_series4.setVisibility(View.INVISIBLE);
                rel_series_5.setVisibility(View.INVISIBLE);
                rel_series_back.setVisibility(View.INVISIBLE);
                rel_series_back1.setVisibility(View.INVISIBLE);
                rel_series_back3.setVisibility(View.INVISIBLE);
                rel_series_back4.setVisibility(View.INVISIBLE);
                rel_series_back5.setVisibility(View.INVISIBLE);
                rel_series_back6.setVisibility(View.INVISIBLE);
                rel_series_back7.setVisibility(View.INVISIBLE);

                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                frame10.setVisibility(View.INVISIBLE);
                frame11.setVisibility(View.INVISIBLE);
                frame12.setVisibility(View.VISIBLE);
                frame13.setVisibility(View.INVISIBLE);
                frame14.setVisibility(View.INVISIBLE);
                frame15.setVisibility(View.INVISIBLE);

                First_17.setVisibility(View.INVISIBLE);
                First_18.setVisibility(View.INVISIBLE);
                First_19.setVisibility(View.INVISIBLE);
                First_20.setVisibility(View.INVISIBLE);
                First_21.setVisibility(View.INVISIBLE);

                break;
            case R.id.ditto_img_19:///for13 on Eco Background
                rel_for_back.setVisibility(View.INVISIBLE);
                rel_series2.setVisibility(View.INVISIBLE);
                rel_series3.setVisibility(View.INVISIBLE);
                rel_series4.setVisibility(View.INVISIBLE);
                rel_series_5.setVisibility(View.INVISIBLE);
                rel_series_back.setVisibility(View.INVISIBLE);
                rel_series_back1.setVisibility(View.INVISIBLE);
                rel_series_back3.setVisibility(View.INVISIBLE);
                rel_series_back4.setVisibility(View.INVISIBLE);
                rel_series_back5.setVisibility(View.INVISIBLE);
                rel_series_back6.setVisibility(View.INVISIBLE);
                rel_series_back7.setVisibility(View.INVISIBLE);

                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                frame10.setVisibility(View.INVISIBLE);
                frame11.setVisibility(View.INVISIBLE);
                frame12.setVisibility(View.INVISIBLE);
                frame13.setVisibility(View.VISIBLE);
                frame14.setVisibility(View.INVISIBLE);
                frame15.setVisibility(View.INVISIBLE);

                First_17.setVisibility(View.INVISIBLE);
                First_18.setVisibility(View.INVISIBLE);
                First_19.setVisibility(View.INVISIBLE);
                First_20.setVisibility(View.INVISIBLE);
                First_21.setVisibility(View.INVISIBLE);
                break;

            case R.id.ditto_img_20://for14 on Eco Background
                rel_for_back.setVisibility(View.INVISIBLE);
                rel_series2.setVisibility(View.INVISIBLE);
                rel_series3.setVisibility(View.INVISIBLE);
                rel_series4.setVisibility(View.INVISIBLE);
                rel_series_5.setVisibility(View.INVISIBLE);
                rel_series_back.setVisibility(View.INVISIBLE);
                rel_series_back1.setVisibility(View.INVISIBLE);
                rel_series_back3.setVisibility(View.INVISIBLE);
                rel_series_back4.setVisibility(View.INVISIBLE);
                rel_series_back5.setVisibility(View.INVISIBLE);
                rel_series_back6.setVisibility(View.INVISIBLE);
                rel_series_back7.setVisibility(View.INVISIBLE);

                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                frame10.setVisibility(View.INVISIBLE);
                frame11.setVisibility(View.INVISIBLE);
                frame12.setVisibility(View.INVISIBLE);
                frame13.setVisibility(View.INVISIBLE);
                frame14.setVisibility(View.VISIBLE);
                frame15.setVisibility(View.INVISIBLE);

                First_17.setVisibility(View.INVISIBLE);
                First_18.setVisibility(View.INVISIBLE);
                First_19.setVisibility(View.INVISIBLE);
                First_20.setVisibility(View.INVISIBLE);
                First_21.setVisibility(View.INVISIBLE);

                break;
            case R.id.ditto_img_21://for15 on Eco Background
                rel_for_back.setVisibility(View.INVISIBLE);
                rel_series2.setVisibility(View.INVISIBLE);
                rel_series3.setVisibility(View.INVISIBLE);
                rel_series4.setVisibility(View.INVISIBLE);
                rel_series_5.setVisibility(View.INVISIBLE);
                rel_series_back.setVisibility(View.INVISIBLE);
                rel_series_back1.setVisibility(View.INVISIBLE);
                rel_series_back3.setVisibility(View.INVISIBLE);
                rel_series_back4.setVisibility(View.INVISIBLE);
                rel_series_back5.setVisibility(View.INVISIBLE);
                rel_series_back6.setVisibility(View.INVISIBLE);
                rel_series_back7.setVisibility(View.INVISIBLE);

                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                frame10.setVisibility(View.INVISIBLE);
                frame11.setVisibility(View.INVISIBLE);
                frame12.setVisibility(View.INVISIBLE);
                frame13.setVisibility(View.INVISIBLE);
                frame14.setVisibility(View.INVISIBLE);
                frame15.setVisibility(View.VISIBLE);

                First_17.setVisibility(View.INVISIBLE);
                First_18.setVisibility(View.INVISIBLE);
                First_19.setVisibility(View.INVISIBLE);
                First_20.setVisibility(View.INVISIBLE);
                First_21.setVisibility(View.INVISIBLE);

                break;

            // From here on, each mirror case shows one rel_ container and hides every frame and
            // First_ container.
            case R.id.mirror_img_1:
                rel_for_back.setVisibility(View.VISIBLE);
                rel_series2.setVisibility(View.INVISIBLE);
                rel_series3.setVisibility(View.INVISIBLE);
                rel_series4.setVisibility(View.INVISIBLE);
                rel_series_5.setVisibility(View.INVISIBLE);
                rel_series_back.setVisibility(View.INVISIBLE);
                rel_series_back1.setVisibility(View.INVISIBLE);
                rel_series_back3.setVisibility(View.INVISIBLE);
                rel_series_back4.setVisibility(View.INVISIBLE);
                rel_series_back5.setVisibility(View.INVISIBLE);
                rel_series_back6.setVisibility(View.INVISIBLE);
                rel_series_back7.setVisibility(View.INVISIBLE);

                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                frame10.setVisibility(View.INVISIBLE);
                frame11.setVisibility(View.INVISIBLE);
                frame12.setVisibility(View.INVISIBLE);
                frame13.setVisibility(View.INVISIBLE);
                frame14.setVisibility(View.INVISIBLE);
                frame15.setVisibility(View.INVISIBLE);

                First_17.setVisibility(View.INVISIBLE);
                First_18.setVisibility(View.INVISIBLE);
                First_19.setVisibility(View.INVISIBLE);
                First_20.setVisibility(View.INVISIBLE);
                First_21.setVisibility(View.INVISIBLE);

                break;

            case R.id.mirror_img_2:
                rel_for_back.setVisibility(View.INVISIBLE);
                rel_series2.setVisibility(View.VISIBLE);
                rel_series3.setVisibility(View.INVISIBLE);
                rel_series4.setVisibility(View.INVISIBLE);
                rel_series_5.setVisibility(View.INVISIBLE);
                rel_series_back.setVisibility(View.INVISIBLE);
                rel_series_back1.setVisibility(View.INVISIBLE);
                rel_series_back3.setVisibility(View.INVISIBLE);
                rel_series_back4.setVisibility(View.INVISIBLE);
                rel_series_back5.setVisibility(View.INVISIBLE);
                rel_series_back6.setVisibility(View.INVISIBLE);
                rel_series_back7.setVisibility(View.INVISIBLE);

                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                frame10.setVisibility(View.INVISIBLE);
                frame11.setVisibility(View.INVISIBLE);
                frame12.setVisibility(View.INVISIBLE);
                frame13.setVisibility(View.INVISIBLE);
                frame14.setVisibility(View.INVISIBLE);
                frame15.setVisibility(View.INVISIBLE);

                First_17.setVisibility(View.INVISIBLE);
                First_18.setVisibility(View.INVISIBLE);
                First_19.setVisibility(View.INVISIBLE);
                First_20.setVisibility(View.INVISIBLE);
                First_21.setVisibility(View.INVISIBLE);


                break;
            case R.id.mirror_img_3:
                rel_for_back.setVisibility(View.INVISIBLE);
                rel_series2.setVisibility(View.INVISIBLE);
                rel_series3.setVisibility(View.VISIBLE);
                rel_series4.setVisibility(View.INVISIBLE);
                rel_series_5.setVisibility(View.INVISIBLE);
                rel_series_back.setVisibility(View.INVISIBLE);
                rel_series_back1.setVisibility(View.INVISIBLE);
                rel_series_back3.setVisibility(View.INVISIBLE);
                rel_series_back4.setVisibility(View.INVISIBLE);
                rel_series_back5.setVisibility(View.INVISIBLE);
                rel_series_back6.setVisibility(View.INVISIBLE);
                rel_series_back7.setVisibility(View.INVISIBLE);

                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                frame10.setVisibility(View.INVISIBLE);
                frame11.setVisibility(View.INVISIBLE);
                frame12.setVisibility(View.INVISIBLE);
                frame13.setVisibility(View.INVISIBLE);
                frame14.setVisibility(View.INVISIBLE);
                frame15.setVisibility(View.INVISIBLE);

                First_17.setVisibility(View.INVISIBLE);
                First_18.setVisibility(View.INVISIBLE);
                First_19.setVisibility(View.INVISIBLE);
                First_20.setVisibility(View.INVISIBLE);
                First_21.setVisibility(View.INVISIBLE);

                break;

            case R.id.mirror_img_4:
                rel_for_back.setVisibility(View.INVISIBLE);
                rel_series2.setVisibility(View.INVISIBLE);
                rel_series3.setVisibility(View.INVISIBLE);
                rel_series4.setVisibility(View.VISIBLE);
                rel_series_5.setVisibility(View.INVISIBLE);
                rel_series_back.setVisibility(View.INVISIBLE);
                rel_series_back1.setVisibility(View.INVISIBLE);
                rel_series_back3.setVisibility(View.INVISIBLE);
                rel_series_back4.setVisibility(View.INVISIBLE);
                rel_series_back5.setVisibility(View.INVISIBLE);
                rel_series_back6.setVisibility(View.INVISIBLE);
                rel_series_back7.setVisibility(View.INVISIBLE);

                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                frame10.setVisibility(View.INVISIBLE);
                frame11.setVisibility(View.INVISIBLE);
                frame12.setVisibility(View.INVISIBLE);
                frame13.setVisibility(View.INVISIBLE);
                frame14.setVisibility(View.INVISIBLE);
                frame15.setVisibility(View.INVISIBLE);

                First_17.setVisibility(View.INVISIBLE);
                First_18.setVisibility(View.INVISIBLE);
                First_19.setVisibility(View.INVISIBLE);
                First_20.setVisibility(View.INVISIBLE);
                First_21.setVisibility(View.INVISIBLE);

                break;
            case R.id.mirror_img_5:
                rel_for_back.setVisibility(View.INVISIBLE);
                rel_series2.setVisibility(View.INVISIBLE);
                rel_series3.setVisibility(View.INVISIBLE);
                rel_series4.setVisibility(View.INVISIBLE);
                rel_series_5.setVisibility(View.VISIBLE);
                rel_series_back.setVisibility(View.INVISIBLE);
                rel_series_back1.setVisibility(View.INVISIBLE);
                rel_series_back3.setVisibility(View.INVISIBLE);
                rel_series_back4.setVisibility(View.INVISIBLE);
                rel_series_back5.setVisibility(View.INVISIBLE);
                rel_series_back6.setVisibility(View.INVISIBLE);
                rel_series_back7.setVisibility(View.INVISIBLE);

                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                frame10.setVisibility(View.INVISIBLE);
                frame11.setVisibility(View.INVISIBLE);
                frame12.setVisibility(View.INVISIBLE);
                frame13.setVisibility(View.INVISIBLE);
                frame14.setVisibility(View.INVISIBLE);
                frame15.setVisibility(View.INVISIBLE);

                First_17.setVisibility(View.INVISIBLE);
                First_18.setVisibility(View.INVISIBLE);
                First_19.setVisibility(View.INVISIBLE);
                First_20.setVisibility(View.INVISIBLE);
                First_21.setVisibility(View.INVISIBLE);
                break;
            case R.id.mirror_img_6:
                rel_for_back.setVisibility(View.INVISIBLE);
                rel_series2.setVisibility(View.INVISIBLE);
                rel_series3.setVisibility(View.INVISIBLE);
                rel_series4.setVisibility(View.INVISIBLE);
                rel_series_5.setVisibility(View.INVISIBLE);
                rel_series_back.setVisibility(View.VISIBLE);
                rel_series_back1.setVisibility(View.INVISIBLE);
                rel_series_back3.setVisibility(View.INVISIBLE);
                rel_series_back4.setVisibility(View.INVISIBLE);
                rel_series_back5.setVisibility(View.INVISIBLE);
                rel_series_back6.setVisibility(View.INVISIBLE);
                rel_series_back7.setVisibility(View.INVISIBLE);

                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                frame10.setVisibility(View.INVISIBLE);
                frame11.setVisibility(View.INVISIBLE);
                frame12.setVisibility(View.INVISIBLE);
                frame13.setVisibility(View.INVISIBLE);
                frame14.setVisibility(View.INVISIBLE);
                frame15.setVisibility(View.INVISIBLE);

                First_17.setVisibility(View.INVISIBLE);
                First_18.setVisibility(View.INVISIBLE);
                First_19.setVisibility(View.INVISIBLE);
                First_20.setVisibility(View.INVISIBLE);
                First_21.setVisibility(View.INVISIBLE);

                break;
            case R.id.mirror_img_7:
                rel_for_back.setVisibility(View.INVISIBLE);
                rel_series2.setVisibility(View.INVISIBLE);
                rel_series3.setVisibility(View.INVISIBLE);
                rel_series4.setVisibility(View.INVISIBLE);
                rel_series_5.setVisibility(View.INVISIBLE);
                rel_series_back.setVisibility(View.INVISIBLE);
                rel_series_back1.setVisibility(View.VISIBLE);
                rel_series_back3.setVisibility(View.INVISIBLE);
                rel_series_back4.setVisibility(View.INVISIBLE);
                rel_series_back5.setVisibility(View.INVISIBLE);
                rel_series_back6.setVisibility(View.INVISIBLE);
                rel_series_back7.setVisibility(View.INVISIBLE);

                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                frame10.setVisibility(View.INVISIBLE);
                frame11.setVisibility(View.INVISIBLE);
                frame12.setVisibility(View.INVISIBLE);
                frame13.setVisibility(View.INVISIBLE);
                frame14.setVisibility(View.INVISIBLE);
                frame15.setVisibility(View.INVISIBLE);

                First_17.setVisibility(View.INVISIBLE);
                First_18.setVisibility(View.INVISIBLE);
                First_19.setVisibility(View.INVISIBLE);
                First_20.setVisibility(View.INVISIBLE);
                First_21.setVisibility(View.INVISIBLE);
                break;
            case R.id.mirror_img_8:
                rel_for_back.setVisibility(View.INVISIBLE);
                rel_series2.setVisibility(View.INVISIBLE);
                rel_series3.setVisibility(View.INVISIBLE);
                rel_series4.setVisibility(View.INVISIBLE);
                rel_series_5.setVisibility(View.INVISIBLE);
                rel_series_back.setVisibility(View.INVISIBLE);
                rel_series_back1.setVisibility(View.INVISIBLE);
                rel_series_back3.setVisibility(View.VISIBLE);
                rel_series_back4.setVisibility(View.INVISIBLE);
                rel_series_back5.setVisibility(View.INVISIBLE);
                rel_series_back6.setVisibility(View.INVISIBLE);
                rel_series_back7.setVisibility(View.INVISIBLE);

                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                frame10.setVisibility(View.INVISIBLE);
                frame11.setVisibility(View.INVISIBLE);
                frame12.setVisibility(View.INVISIBLE);
                frame13.setVisibility(View.INVISIBLE);
                frame14.setVisibility(View.INVISIBLE);
                frame15.setVisibility(View.INVISIBLE);

                First_17.setVisibility(View.INVISIBLE);
                First_18.setVisibility(View.INVISIBLE);
                First_19.setVisibility(View.INVISIBLE);
                First_20.setVisibility(View.INVISIBLE);
                First_21.setVisibility(View.INVISIBLE);
                break;
            case R.id.mirror_img_9:
                rel_for_back.setVisibility(View.INVISIBLE);
                rel_series2.setVisibility(View.INVISIBLE);
                rel_series3.setVisibility(View.INVISIBLE);
                rel_series4.setVisibility(View.INVISIBLE);
                rel_series_5.setVisibility(View.INVISIBLE);
                rel_series_back.setVisibility(View.INVISIBLE);
                rel_series_back1.setVisibility(View.INVISIBLE);
                rel_series_back3.setVisibility(View.INVISIBLE);
                rel_series_back4.setVisibility(View.VISIBLE);
                rel_series_back5.setVisibility(View.INVISIBLE);
                rel_series_back6.setVisibility(View.INVISIBLE);
                rel_series_back7.setVisibility(View.INVISIBLE);

                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                frame10.setVisibility(View.INVISIBLE);
                frame11.setVisibility(View.INVISIBLE);
                frame12.setVisibility(View.INVISIBLE);
                frame13.setVisibility(View.INVISIBLE);
                frame14.setVisibility(View.INVISIBLE);
                frame15.setVisibility(View.INVISIBLE);

                First_17.setVisibility(View.INVISIBLE);
                First_18.setVisibility(View.INVISIBLE);
                First_19.setVisibility(View.INVISIBLE);
                First_20.setVisibility(View.INVISIBLE);
                First_21.setVisibility(View.INVISIBLE);
                break;
            case R.id.mirror_img_10:
                rel_for_back.setVisibility(View.INVISIBLE);
                rel_series2.setVisibility(View.INVISIBLE);
                rel_series3.setVisibility(View.INVISIBLE);
                rel_series4.setVisibility(View.INVISIBLE);
                rel_series_5.setVisibility(View.INVISIBLE);
                rel_series_back.setVisibility(View.INVISIBLE);
                rel_series_back1.setVisibility(View.INVISIBLE);
                rel_series_back3.setVisibility(View.INVISIBLE);
                rel_series_back4.setVisibility(View.INVISIBLE);
                rel_series_back5.setVisibility(View.VISIBLE);
                rel_series_back6.setVisibility(View.INVISIBLE);
                rel_series_back7.setVisibility(View.INVISIBLE);

                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                frame10.setVisibility(View.INVISIBLE);
                frame11.setVisibility(View.INVISIBLE);
                frame12.setVisibility(View.INVISIBLE);
                frame13.setVisibility(View.INVISIBLE);
                frame14.setVisibility(View.INVISIBLE);
                frame15.setVisibility(View.INVISIBLE);

                First_17.setVisibility(View.INVISIBLE);
                First_18.setVisibility(View.INVISIBLE);
                First_19.setVisibility(View.INVISIBLE);
                First_20.setVisibility(View.INVISIBLE);
                First_21.setVisibility(View.INVISIBLE);
                break;
            case R.id.mirror_img_11:
                rel_for_back.setVisibility(View.INVISIBLE);
                rel_series2.setVisibility(View.INVISIBLE);
                rel_series3.setVisibility(View.INVISIBLE);
                rel_series4.setVisibility(View.INVISIBLE);
                rel_series_5.setVisibility(View.INVISIBLE);
                rel_series_back.setVisibility(View.INVISIBLE);
                rel_series_back1.setVisibility(View.INVISIBLE);
                rel_series_back3.setVisibility(View.INVISIBLE);
                rel_series_back4.setVisibility(View.INVISIBLE);
                rel_series_back5.setVisibility(View.INVISIBLE);
                rel_series_back6.setVisibility(View.VISIBLE);
                rel_series_back7.setVisibility(View.INVISIBLE);

                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                frame10.setVisibility(View.INVISIBLE);
                frame11.setVisibility(View.INVISIBLE);
                frame12.setVisibility(View.INVISIBLE);
                frame13.setVisibility(View.INVISIBLE);
                frame14.setVisibility(View.INVISIBLE);
                frame15.setVisibility(View.INVISIBLE);

                First_17.setVisibility(View.INVISIBLE);
                First_18.setVisibility(View.INVISIBLE);
                First_19.setVisibility(View.INVISIBLE);
                First_20.setVisibility(View.INVISIBLE);
                First_21.setVisibility(View.INVISIBLE);
                break;
            case R.id.mirror_img_12:
                rel_for_back.setVisibility(View.INVISIBLE);
                rel_series2.setVisibility(View.INVISIBLE);
                rel_series3.setVisibility(View.INVISIBLE);
                rel_series4.setVisibility(View.INVISIBLE);
                rel_series_5.setVisibility(View.INVISIBLE);
                rel_series_back.setVisibility(View.INVISIBLE);
                rel_series_back1.setVisibility(View.INVISIBLE);
                rel_series_back3.setVisibility(View.INVISIBLE);
                rel_series_back4.setVisibility(View.INVISIBLE);
                rel_series_back5.setVisibility(View.INVISIBLE);
                rel_series_back6.setVisibility(View.INVISIBLE);
                rel_series_back7.setVisibility(View.VISIBLE);

                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                frame10.setVisibility(View.INVISIBLE);
                frame11.setVisibility(View.INVISIBLE);
                frame12.setVisibility(View.INVISIBLE);
                frame13.setVisibility(View.INVISIBLE);
                frame14.setVisibility(View.INVISIBLE);
                frame15.setVisibility(View.INVISIBLE);

                First_17.setVisibility(View.INVISIBLE);
                First_18.setVisibility(View.INVISIBLE);
                First_19.setVisibility(View.INVISIBLE);
                First_20.setVisibility(View.INVISIBLE);
                First_21.setVisibility(View.INVISIBLE);
                break;
        }


    }

    /**
     * Downloads f_url[0] into the echo mirror folder under the name derived from the URL, then loads
     * it into img_bg. The stream is read through an 8 KB buffer and copied in 1 KB chunks. On an
     * error a partly written file is deleted and targetPath is left null; onPostExecute still runs
     * and loads nothing.
     */
    public class DownloadTask extends AsyncTask<String, String, String> {

        /**
         * url keeps the first argument parsed as a URL. targetPath is set at the naming step and
         * reset to null on failure.
         */
        public URL url;
        public StringBuilder targetPath;

        @Override
        public void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... f_url) {
            int count;
            try {
                // Only the first argument is used; any others are ignored.
                url = new URL(f_url[0]);
                url.openConnection().connect();

                // Reads through an 8192 byte buffer; the stream is closed after the copy loop
                // below.
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                File direct = new File(AutoCutApp.ecchoMirrorDir.getAbsolutePath());
                if (!direct.exists()) {
                    direct.mkdirs();
                }
                // The file name comes from the URL, so downloading the same URL again targets the
                // same file.
                targetPath = new StringBuilder().append(AutoCutApp.ecchoMirrorDir.getAbsolutePath()).append(File.separator).append(AutoCutApp.fileNameFromUrl(url));
                File outputFile = new File(targetPath.toString());
                // Any existing file of that name is deleted before the new one is written.
                if (outputFile.isFile())
                    outputFile.delete();

                OutputStream output = new FileOutputStream(outputFile);

                // read returns the number of bytes in each chunk and -1 at the end. For example, a
                // 2500 byte file could be copied as 1024, 1024 and 452 bytes.
                byte data[] = new byte[1024];

                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

            } catch (Exception e) {
                // String.valueOf turns a null message into the text null, since Log.e needs a
                // non-null message.
                Log.e("Error: ", String.valueOf(e.getMessage()));
                // targetPath is still null if the failure came before the naming step, so there is
                // nothing to delete.
                if (targetPath != null) {
                    new File(targetPath.toString()).delete();
                    targetPath = null;
                }
            }
            // The return value is always null, so onPostExecute works from targetPath rather than
            // from its argument.
            return null;
        }

        @Override
        public void onPostExecute(String file_url) {

            // loadingDialog must be set by the time this runs. targetPath is assigned inside
            // doInBackground once the download reaches the naming step, and is null on failure.
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
            // festivalAdapter must already exist, which holds once setupFestivalList has run.
            festivalAdapter.notifyDataSetChanged();
            if (targetPath != null)
                Glide.with(PCPE_ACT_41.this).load(targetPath.toString()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(img_bg);

        }
    }

    /**
     * Static route to setupFestivalList, used by LoadFestivalTask once its lists are filled. It
     * must be called on the UI thread.
     */
    public static void refreshFestivalList(PCPE_ACT_41 context) {

        context.setupFestivalList();
    }

    /**
     * Parses the bundled asset dripart/echo_mirror.json on a worker thread. For each element of
     * Applications, it adds Preview to Shared.festivalPreviews and BG to Shared.festivalBackgrounds, each prefixed with baseUrl.
     */
    public class LoadFestivalTask extends AsyncTask<String, String, String> {

        /**
         * Applications array from the last parse, kept on the task after doInBackground.
         */
        public JSONArray festivalArray = null;

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... strings) {

            JSONObject json;
            try {
                // A parse failure returns before the lists are replaced. onPostExecute still runs
                // and binds whatever Shared.festivalPreviews held before.
                json = new JSONObject(AutoCutApp.readAssetText(PCPE_ACT_41.this, "dripart/echo_mirror.json"));
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            // Fresh lists are assigned rather than the old ones cleared. An adapter already built
            // on the old Shared.festivalPreviews keeps showing it until setupFestivalList builds a new adapter.
            try {
                Shared.festivalPreviews = new ArrayList<>();
                Shared.festivalBackgrounds = new ArrayList<>();
            } catch (Exception ignored) {
            }
            try {
                festivalArray = json.getJSONArray("Applications");
                // baseUrl and each value are joined as they are, so one of them must supply the
                // separating slash. A bad entry ends the loop where it fails: if the third entry
                // has a Preview but no BG, previews hold three items and backgrounds two.
                for (int i = 0; i < festivalArray.length(); i++) {
                    JSONObject c = festivalArray.getJSONObject(i);

                    String url1 = c.getString("Preview");
                    Shared.festivalPreviews.add(baseUrl + url1);
                    String url2 = c.getString("BG");
                    Shared.festivalBackgrounds.add(baseUrl + url2);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            try {
                // onPostExecute runs on the UI thread, where setupFestivalList has to run; any
                // exception there is swallowed.
                refreshFestivalList(PCPE_ACT_41.this);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * This overload is called only for activities whose manifest sets a persistable mode, and it
     * only passes the call on. All setup lives in the one-argument onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Back opens ACT_Echo_GRID as the root of a cleared task. The activities beneath this one are
     * removed, so back from the grid does not return here.
     */
    @Override
    public void onBackPressed() {
        Intent gridActivityIntent = new Intent(PCPE_ACT_41.this, ACT_Echo_GRID.class);
        gridActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(gridActivityIntent);
        PCPE_ACT_41.this.finish();
    }

    /**
     * Opened in onCreate on the HELP preferences file; its Close key decides whether the close
     * button is shown.
     */
    public SharedPreferences prefs;

}
