/*
 * Builds a picture from a background image and a layer of movable sticker views above it, then
 * saves the composed result as a JPEG. onCreate sizes the frame to the screen width and loads the
 * background and any image passed in the intent. It wires the buttons that launch the crop,
 * background, text and sticker screens. onActivityResult either segments a returned crop to its
 * foreground and adds that as a sticker, or swaps the background. Each sticker is added to both
 * stickerLayer and the stickers list, and selectSticker keeps at most one of them in edit mode
 * through currentSticker. Saving draws frameLayout1 into saveBitmap, writes it on SaveTask's
 * worker thread, then runs a media scan and opens the share screen.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.MediaScannerConnectionClient;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import b.d.a.a.d.p.Shared;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.PhotoSelectionActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PixabayPKG.PixabayMainActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PixabayPKG.PixabayMainActivity_Offline;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.TextStickerViews.Activity_Text;
import app.interstitial.consent.AutoCutApp;
import app.interstitial.consent.DismissProgressListener;
import app.interstitial.consent.InternetCheckListener;
import app.interstitial.consent.SquareStickerCallback;
import app.interstitial.consent.SquareTextCallback;
import json.JsonParser;
import app.sticker.SquareGridAdapter;
import app.sticker.SquareStickerGridAdapter;
import app.sticker.StickerMarker;
import app.sticker.StickerStateListener;
import app.sticker.StickerView2;

public class Activity_Square extends AppCompatActivity implements StickerMarker {
    /**
     * Written by SaveTask.doInBackground and read in its onPostExecute, where the empty string
     * means the write failed.
     */
    public String savedPath;
    /**
     * Each sticker view added to stickerLayer is also appended here, and each onDelete listener
     * shown removes it from both places.
     */
    public ArrayList<View> stickers;
    public LinearLayout textButton,
            saveButton;
    public LinearLayout stickerButton;
    public LinearLayout backgroundButton;
    public GridView stickerGrid;
    public SquareGridAdapter gridAdapter;
    public SquareStickerGridAdapter stickerAdapter;
    public ImageView cutButton;
    /**
     * Static, so every instance of this screen shares one value. It is set from the crop result's
     * "imgUrl" path and stored in the saved state under KEY_CUTCUT_URI.
     */
    public static Uri imageUri = null;
    public ProgressDialog progressDialog;
    public String imagePath;
    public TextView loadingText;
    public ImageView backgroundImage;
    public FrameLayout stickerLayer;
    /**
     * The single sticker in edit mode, or null before the first sticker is added; selectSticker
     * turns the previous one off before replacing it.
     */
    public StickerView2 currentSticker;
    public AppCompatTextView guideText;
    public ImageView previewPane;
    /**
     * Measured from previewPane's parent on the first crop result, then reused for every later
     * one, and saved with the instance state when set.
     */
    public Integer maxWidth;
    public Integer maxHeight;
    public FrameLayout frameLayout;
    /**
     * Sampled decode of the cropped image; it is both shown in previewPane and fed to the
     * segmentation analyzer.
     */
    public Bitmap previewBitmap;
    /**
     * The sticker-picker popup built by openPopupForStickers; addStickerFromPath closes it after a
     * sticker is chosen.
     */
    public Dialog dialog;
    /**
     * Blocking progress dialog shown while segmentation runs; every outcome of the analysis
     * dismisses it.
     */
    public Dialog dialog_progress;
    public AlertDialog.Builder builder;
    /**
     * Request codes that onActivityResult compares to tell a crop result from a background-picker
     * result.
     */
    public int requestCodeCrop = 2020;
    public int requestCodePixabay = 1000;
    public MLImageSegmentationAnalyzer analyzer;
    /**
     * Raw segmentation output at full preview size, with transparent pixels around the subject.
     */
    public Bitmap foreground;
    /**
     * The foreground trimmed by cropTransparent; it becomes the new sticker's image.
     */
    public Bitmap cropBitmap;
    /**
     * Capture of the composed frame that SaveTask writes; it has to be assigned before the task is
     * executed.
     */
    public Bitmap saveBitmap;
    // Takes the selected sticker out of edit mode
    public StickerStateListener stateListener = new StickerStateListener() {
        @Override
        public void clearSelection() {
            if (currentSticker != null) {
                currentSticker.setInEdit(false);
            }
        }
    };
    /**
     * Gates the sticker and text buttons; it starts true and no code in this class sets it false.
     */
    public Boolean isImageSelected = true;

    /**
     * The string resource is appended directly to the file name with no separator added, so any
     * folder separator has to be part of the resource. A millisecond timestamp names the file. On
     * a write error "" is returned (a thrown one's stack trace is printed), which SaveTask reports
     * as a failed save.
     */
    public static String saveBitmapToFile(Activity_Square context) {
        // The folder is external storage, then DCIM, then the resource string, with the timestamp
        // file name appended after that. The result of mkdirs is not checked, so a folder that
        // cannot be made shows up as a FileNotFoundException from the stream.
        String mSaveDir = Environment.getExternalStorageDirectory().toString() + "/DCIM/" +
                context.getString(R.string.address_file);
        String fileName = System.currentTimeMillis() + ".jpg";
        String mSavePath = mSaveDir + fileName;
        File filePath = new File(mSavePath);
        File dir = filePath.getParentFile();
        dir.mkdirs(); // create folders where write files
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(mSavePath);
            // The frame is trimmed to its non-transparent bounds before encoding. JPEG keeps no
            // alpha channel.
            // A disk that fills up makes compress return false: the cut-off file is not kept.
            if (!context.cropTransparent(context.saveBitmap).compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                fileOutputStream.close();
                new File(mSavePath).delete();
                return "";
            }
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return mSavePath;
    }

    /**
     * Renders frameLayout1, meaning the background plus the sticker layer as currently drawn, into
     * a new ARGB_8888 bitmap the size of the laid-out view. A 1080 by 810 view takes 1080 × 810 ×
     * 4 = 3,499,200 bytes. The view needs a non-zero measured size, because createBitmap rejects a
     * zero width or height.
     */
    public static Bitmap captureFrame(Activity_Square context) {
        FrameLayout frameLayout1 = (FrameLayout) context.findViewById(R.id.frameLayout1);
        Bitmap bitmap = Bitmap.createBitmap(frameLayout1.getWidth(), frameLayout1.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        frameLayout1.draw(c);
        return bitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCodeCrop) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    {
                        // Non-cancelable and not dismissed by outside touches, so the user waits
                        // until a success or failure callback closes it.
                        dialog_progress = new Dialog(this, R.style.AlertDialogDanger);
                        dialog_progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog_progress.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        dialog_progress.setCancelable(false);
                        dialog_progress.setCanceledOnTouchOutside(false);
                        dialog_progress.setContentView(R.layout.cutcut_progressview);
                        dialog_progress.show();
                    }
                    imageUri = Uri.fromFile(new File(data.getStringExtra("imgUrl")));
                    if (imageUri != null) {
                        // The preview container's size is read only once; later results reuse the
                        // cached numbers even if the layout has changed since.
                        if (maxWidth == null)
                            maxWidth = ((View) previewPane.getParent()).getWidth();

                        Integer width = maxWidth;
                        if (maxHeight == null)
                            maxHeight = ((View) previewPane.getParent()).getHeight();

                        Integer height = maxHeight;

                        Log.i("CaptureImage", "height " + height + ", width " + width);

                        Pair<Integer, Integer> dimens = new Pair<Integer, Integer>(width, height);
                        // Requests twice the container size. For a 540 by 720 container,
                        // decodeSampled receives 1080 and 1440.
                        previewBitmap = Shared.decodeSampled(this, imageUri, dimens.first * 2, dimens.second * 2);
                        if (previewBitmap != null)
                            Log.i("CaptureImage", "width " + previewBitmap.getWidth() + ", height " + previewBitmap.getHeight());
                        previewPane.setImageBitmap(previewBitmap);
                    }

                    /*Segmentation*/
                    MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                            .setAnalyzerType(0)
                            .setExact(true)
                            .create();
                    // A new analyzer is created for each crop result. Analysis only starts when a
                    // preview bitmap was decoded, otherwise the else branch below closes the
                    // dialog.
                    analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
                    if (previewBitmap != null) {
                        MLFrame frame = new MLFrame.Creator().setBitmap(previewBitmap).create();
                        // Analysis runs asynchronously; the success and failure listeners run
                        // later, and each of them dismisses dialog_progress.
                        Task<MLImageSegmentation> task = analyzer.asyncAnalyseFrame(frame);
                        task.addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                            @Override
                            public void onSuccess(MLImageSegmentation mlImageSegmentation) {
                                if (mlImageSegmentation != null) {
                                    foreground = mlImageSegmentation.getForeground();
                                    // Trimming to the non-transparent bounds makes the sticker
                                    // wrap just the cut-out subject instead of the whole preview
                                    // frame.
                                    cropBitmap = cropTransparent(foreground);
                                    if (cropBitmap != null) {
                                        // Stored on the application object so other screens can
                                        // reach the latest cut-out.
                                        AutoCutApp.cutBitmap = cropBitmap;
                                        final StickerView2 sticker = new StickerView2(Activity_Square.this);
                                        sticker.setImageBitmap(AutoCutApp.cutBitmap);
                                        sticker.setOperationListener(new SquareStickerCallback(Activity_Square.this, sticker));
                                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                                FrameLayout.LayoutParams.MATCH_PARENT,
                                                FrameLayout.LayoutParams.MATCH_PARENT,
                                                Gravity.CENTER);
                                        sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
                                        // addView installs the MATCH_PARENT params passed here, so
                                        // the sticker view spans the whole layer.
                                        stickerLayer.addView(sticker, params);
                                        stickers.add(sticker);
                                        // New stickers always enter edit mode and move in front of
                                        // earlier ones.
                                        selectSticker(sticker);
                                        if (dialog_progress != null && dialog_progress.isShowing())
                                            dialog_progress.dismiss();
                                    } else {
                                        if (dialog_progress != null && dialog_progress.isShowing())
                                            dialog_progress.dismiss();
                                        Toast.makeText(getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                                    }
                                } else {

                                    if (dialog_progress != null && dialog_progress.isShowing())
                                        dialog_progress.dismiss();

                                    Toast.makeText(getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                if (dialog_progress != null && dialog_progress.isShowing())
                                    dialog_progress.dismiss();

                                Toast.makeText(getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        // Reached when the crop could not be decoded, so segmentation is skipped.
                        if (dialog_progress != null && dialog_progress.isShowing())
                            dialog_progress.dismiss();
                        Toast.makeText(getApplicationContext(), R.string.please_select_picture, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        if (requestCode == requestCodePixabay) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Cleared on return from the background picker; the background button sets it
                    // true before launching the picker.
                    AutoCutApp.adsEnabledFlag = false;
                    String imgUri = data.getExtras().getString("path");
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    // A bounds-only decode fills outWidth and outHeight without allocating pixels.
                    options.inJustDecodeBounds = true;

                    BitmapFactory.decodeFile(imgUri, options);
                    int imageHeight = options.outHeight;
                    int imageWidth = options.outWidth;

                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                    int w = displaymetrics.widthPixels;
                    // Keeps the image's aspect ratio at full screen width, with integer division
                    // truncating. A 1200 by 800 image on a 1080-pixel-wide screen gives h = 800 ×
                    // 1080 / 1200 = 720.
                    int h = (imageHeight * w) / imageWidth;
                    frameLayout = (FrameLayout) findViewById(R.id.frameLayout1);
                    frameLayout.getLayoutParams().width = w;
                    frameLayout.getLayoutParams().height = h;
                    // Glide loads the full image into the background view, caching on disk but
                    // skipping the memory cache.
                    Glide.with(Activity_Square.this)
                            .load(imgUri)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(true)
                            .into(backgroundImage);
                }

            }
        }
    }

    /**
     * Decodes the file at full resolution into a new sticker, adds and selects it, then closes the
     * sticker popup. Its onUpdate listener moves edit mode to the sticker that was touched, and
     * onDelete removes the sticker from the list and the layer.
     */
    public void addStickerFromPath(final String path) {
        final StickerView2 sticker = new StickerView2(Activity_Square.this);
        sticker.setImageBitmap(BitmapFactory.decodeFile(path));
        sticker.setOperationListener(new StickerView2.OperationListener() {

            @Override
            public void onUpdate(StickerView2 stickerView) {
                // Same switch as selectSticker, but without a null check on currentSticker.
                currentSticker.setInEdit(false);
                currentSticker = stickerView;
                currentSticker.setInEdit(true);
                currentSticker.bringToFront();
            }

            @Override
            public void onEdit(StickerView2 stickerView) {
            }

            @Override
            public void onDelete() {
                stickers.remove(sticker);
                stickerLayer.removeView(sticker);
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
        stickerLayer.addView(sticker, params);
        stickers.add(sticker);
        selectSticker(sticker);
        // The popup field has to have been created by openPopupForStickers before this point.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Keeps the rule that one sticker at most is in edit mode. bringToFront reorders it within
     * stickerLayer so it draws above the other stickers.
     */
    public final void selectSticker(StickerView2 sticker) {
        if (currentSticker != null)
            currentSticker.setInEdit(false);
        currentSticker = sticker;
        currentSticker.setInEdit(true);
        currentSticker.bringToFront();
    }

    /**
     * Adds the bitmap in AutoCutApp.cutBitmap as a sticker; onCreate calls it when
     * AutoCutApp.cutStickerPending is set, and the flag is left unchanged here.
     */
    public final void addDefaultSticker() {
        final StickerView2 sticker = new StickerView2(Activity_Square.this);
        sticker.setImageBitmap(AutoCutApp.cutBitmap);
        sticker.setOperationListener(new StickerView2.OperationListener() {

            @Override
            public void onUpdate(StickerView2 stickerView) {
                currentSticker.setInEdit(false);
                currentSticker = stickerView;
                currentSticker.setInEdit(true);
                currentSticker.bringToFront();
            }

            @Override
            public void onEdit(StickerView2 stickerView) {
            }

            @Override
            public void onDelete() {
                stickers.remove(sticker);
                stickerLayer.removeView(sticker);
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
        stickerLayer.addView(sticker, params);
        stickers.add(sticker);
        selectSticker(sticker);

    }

    @Override
    public void onBackPressed() {
        builder = new AlertDialog.Builder(Activity_Square.this,
                R.style.AlertDialogDanger);
        builder.setMessage("Are you sure want to back?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @SuppressLint("InlinedApi")
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.create().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.cut_square);
        previewPane = (ImageView) findViewById(R.id.previewPane);
        // An exception anywhere in this block skips the rest of it silently. The two later blocks
        // still run, with any fields this block did not reach left null.
        try {
            frameLayout = (FrameLayout) findViewById(R.id.frameLayout1);
            backgroundImage = (ImageView) findViewById(R.id.imageView1);
            backgroundImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    stateListener.clearSelection();
                }
            });
            // Expects a "path" extra naming the background file, and intent data whose path is an
            // image to add as a sticker.
            Bundle extras = getIntent().getExtras();
            String imgUri = extras.getString("path");
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(imgUri, options);
            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int w = displaymetrics.widthPixels;
            // Same aspect-ratio sizing as the background-picker result, e.g. 800 × 1080 / 1200 =
            // 720.
            int h = (imageHeight * w) / imageWidth;
            frameLayout = (FrameLayout) findViewById(R.id.frameLayout1);
            frameLayout.getLayoutParams().width = w;
            frameLayout.getLayoutParams().height = h;
            Intent intent = getIntent();
            Uri uri1 = intent.getData();
            // imagePath comes from the data URI, not the "path" extra; the third try block uses it
            // to add a sticker.
            File file = new File(uri1.getPath());
            imagePath = file.getAbsolutePath();

            Glide.with(Activity_Square.this)
                    .load(imgUri)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(backgroundImage);
            stickerLayer = (FrameLayout) findViewById(R.id.frameLayout2);
            // The list is created here, so a sticker can only be added after this line has run.
            stickers = new ArrayList<View>();
            stickerButton = (LinearLayout) findViewById(R.id.img_editor_sticker);
            backgroundButton = (LinearLayout) findViewById(R.id.img_editor_background);
            cutButton = (ImageView) findViewById(R.id.btncutcut);
            textButton = (LinearLayout) findViewById(R.id.img_editor_text);
            saveButton = (LinearLayout) findViewById(R.id.btnSave);
        } catch (Exception e) {
        }

        try {
            cutButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // The picker's result returns with requestCodeCrop and is segmented in
                    // onActivityResult.
                    startActivityForResult(new Intent(Activity_Square.this, PhotoSelectionActivity.class), requestCodeCrop);

                }
            });

            stickerButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (isImageSelected) {
                        stateListener.clearSelection();
                        openPopupForStickers();
                    } else {
                        Toast.makeText(getApplicationContext(), "First Select Image From Gallery??", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            backgroundButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    AutoCutApp.adsEnabledFlag = true;
                    // Online and offline pickers both answer with requestCodePixabay, so
                    // onActivityResult handles them the same way.
                    if (AutoCutApp.isNetworkAvailable(getApplicationContext())) {
                        Intent intent = new Intent(Activity_Square.this, PixabayMainActivity.class);
                        startActivityForResult(intent, requestCodePixabay);
                    } else {
                        Intent intent = new Intent(Activity_Square.this, PixabayMainActivity_Offline.class);
                        startActivityForResult(intent, requestCodePixabay);
                        Toast.makeText(Activity_Square.this, getResources().getString(R.string.internet_warning1), Toast.LENGTH_SHORT).show();
                    }

                }
            });
            textButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isImageSelected) {
                        stateListener.clearSelection();
                        // Started without a request code, so nothing comes back from it through
                        // onActivityResult.
                        Intent intent = new Intent(Activity_Square.this, Activity_Text.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getApplicationContext(), "First Select Image From Gallery??", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            saveButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder = new AlertDialog.Builder(Activity_Square.this,
                            R.style.AlertDialogDanger);
                    builder.setMessage("Are you sure want to save?");
                    builder.setCancelable(true);
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @SuppressLint("InlinedApi")
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                // Sticker selection is cleared first so the capture shows the
                                // sticker out of edit mode.
                                stateListener.clearSelection();
                                Bitmap bitmap = captureFrame(Activity_Square.this);
                                if (bitmap != null) {
                                    // Draws the frame a second time and keeps that capture in
                                    // saveBitmap for SaveTask.
                                    saveBitmap = captureFrame(Activity_Square.this);
                                    new SaveTask().execute();
                                } else {
                                    Toast.makeText(getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                            }
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    builder.create().show();
                }
            });
            // Adds AutoCutApp.cutBitmap as a sticker when another screen has flagged one as
            // pending.
            if (AutoCutApp.cutStickerPending) {
                addDefaultSticker();
            }
        } catch (Exception e) {
        }

        try {
            // When the intent's data path is an existing file, Glide decodes it asynchronously as
            // a Bitmap and onResourceReady adds it as a sticker.
            if (imagePath != null && new File(imagePath).isFile()) {
                stateListener.clearSelection();
                RequestBuilder<Bitmap> requestBuilder = Glide.with(Activity_Square.this).asBitmap();
                requestBuilder.load(Uri.fromFile(new File(imagePath)));
                requestBuilder.into(new CustomTarget() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(Object o, Transition transition) {
                        // Also replaces the cut-out stored on the application object with this
                        // image.
                        AutoCutApp.cutBitmap = (Bitmap) o;
                        final StickerView2 sticker = new StickerView2(Activity_Square.this);
                        sticker.setImageBitmap(AutoCutApp.cutBitmap);
                        sticker.setOperationListener(new SquareTextCallback(Activity_Square.this, sticker));
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                        sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
                        stickerLayer.addView(sticker, params);
                        stickers.add(sticker);
                        selectSticker(sticker);
                    }
                });

            }
        } catch (Exception e) {
        }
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
        try {
            if (AutoCutApp.pasteStickerPending) {
                final StickerView2 sticker = new StickerView2(Activity_Square.this);
                sticker.setImageBitmap(AutoCutApp.pasteBitmap);
                sticker.setOperationListener(new StickerView2.OperationListener() {

                    @Override
                    public void onUpdate(StickerView2 stickerView) {
                        currentSticker.setInEdit(false);
                        currentSticker = stickerView;
                        currentSticker.setInEdit(true);
                        currentSticker.bringToFront();
                    }

                    @Override
                    public void onEdit(StickerView2 stickerView) {
                    }

                    @Override
                    public void onDelete() {
                        stickers.remove(sticker);
                        stickerLayer.removeView(sticker);
                    }
                });
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
                stickerLayer.addView(sticker, params);
                stickers.add(sticker);
                selectSticker(sticker);

            }
            AutoCutApp.pasteStickerPending = false;

        } catch (Exception e) {
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save current activity state
        outState.putParcelable("KEY_CUTCUT_URI", imageUri);
        // putInt needs a non-null int, so each bound is stored only once it has been measured.
        if (maxWidth != null)
            outState.putInt("KEY_CUTCUT_MAX_WIDTH", maxWidth);
        if (maxHeight != null)
            outState.putInt("KEY_CUTCUT_MAX_HEIGHT", maxHeight);
    }

    /**
     * Scans every pixel with getPixel and tracks the inclusive bounding box of pixels that are not
     * exactly Color.TRANSPARENT (0), then cuts that box out. If content lies only at x 10 to 19
     * and y 5 to 14, the result is a 10 by 10 bitmap at (10, 5). A pixel with zero alpha but other
     * non-zero channel bits still counts as content.
     */
    public final Bitmap cropTransparent(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int xStart = width;
        int xEnd = 0;
        int yStart = height;
        int yEnd = 0;

        // Columns are outer and rows inner; the order does not matter for the result because each
        // axis keeps its own minimum and maximum.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) != Color.TRANSPARENT) {
                    if (yStart > y)
                        yStart = y;
                    if (yEnd < y)
                        yEnd = y;
                    if (xStart > x)
                        xStart = x;
                    if (xEnd < x)
                        xEnd = x;
                }
            }
        }
        // The ends are inclusive, hence the +1. For a fully transparent 100-pixel-wide bitmap,
        // xStart stays at 100 and xEnd at 0, so newWidth is −99.
        int newWidth = xEnd - xStart + 1;
        int newHeight = yEnd - yStart + 1;
        // Both sizes must be positive for createBitmap, so an empty box falls back to the
        // uncropped bitmap.
        if (newWidth > 0 && newHeight > 0)
            return Bitmap.createBitmap(bitmap, xStart, yStart, newWidth, newHeight);
        else return bitmap;
    }

    /**
     * The progress dialog opens on the UI thread, the file is written on a worker thread, and the
     * UI thread then shows either an error toast or a media scan followed by the share screen.
     */
    public class SaveTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(Activity_Square.this);
            progressDialog.setMessage("Please wait ...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            super.onPreExecute();
        }

        public Void doInBackground(Void... params) {
            // Runs off the UI thread; it reads saveBitmap, which the save button assigns before
            // starting the task.
            savedPath = saveBitmapToFile(Activity_Square.this);

            return null;
        }

        @Override
        public void onPostExecute(Void result) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // saveBitmapToFile returns the empty string for every failed write.
            if (savedPath.equals("")) {
                Toast.makeText(Activity_Square.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            } else {
                File file = new File(savedPath);
                // The constructor connects to the scanner right away; the object keeps the
                // connection until the scan completes.
                new MediaScanner(getApplicationContext(), file);

                Intent shareIntent = new Intent().setClass(Activity_Square.this, Activity_Share.class);
                // Uri.parse of a plain file path gives a URI with no scheme, holding just the
                // path.
                shareIntent.setData(Uri.parse(savedPath));
                startActivity(shareIntent);
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Connect in the constructor, scan the file in onMediaScannerConnected, disconnect in
     * onScanCompleted; each instance handles one file.
     */
    public final class MediaScanner implements MediaScannerConnectionClient {
        public String path;
        public MediaScannerConnection msc;

        public MediaScanner(Context context, File mapped) {
            path = mapped.getAbsolutePath();

            msc = new MediaScannerConnection(context, this);
            msc.connect();
        }

        public void onMediaScannerConnected() {
            // A null MIME type lets the scanner infer the type from the .jpg extension.
            msc.scanFile(path, null);
        }

        public void onScanCompleted(String path, Uri uri) {
            msc.disconnect();
        }
    }

    /**
     * Fills the list in Shared.stickers from the remote sticker JSON. If the fetch returns null, the list
     * stays empty. A JSON error stops the loop and keeps the entries read so far.
     */
    public class StickerLoadTask extends AsyncTask<String, Void, String> {
        public JSONArray applications = null;

        public void onPreExecute() {

        }

        public String doInBackground(String... params) {

            JsonParser jParser = new JsonParser();

            try {
                // The base address comes from Activity_Creation.decrypt, with the sticker JSON
                // path appended to it.
                JSONObject jsonObj = jParser.fetchJson(Activity_Creation.decrypt(AutoCutApp.apiKeySecondary) + "Sticker/Sticker.json");

                // A fresh list replaces the shared one before parsing, so entries from an earlier
                // load or offline listing are dropped.
                Shared.stickers = new ArrayList<String>();
                if (jsonObj != null) {
                    applications = jsonObj.getJSONArray("Applications");
                    for (int i = 0; i < applications.length(); i++) {
                        // Each element of "Applications" contributes its "Sticker" string, in
                        // array order.
                        Shared.stickers.add(applications.getJSONObject(i).getString("Sticker"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        public void onPostExecute(String result) {

            try {
                // Runs on the UI thread; any exception, for example from popup views that no
                // longer exist, is swallowed and leaves the loading text shown.
                stickerAdapter = new SquareStickerGridAdapter(Activity_Square.this, R.layout.items_sticker, Shared.stickers, Activity_Square.this);
                stickerGrid.setAdapter(stickerAdapter);
                loadingText.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }

    }

    /**
     * Opens a fullscreen picker dialog. With a network it fills the grid asynchronously through
     * StickerLoadTask and SquareStickerGridAdapter; without one it lists files in
     * AutoCutApp.stickerDir synchronously and uses SquareGridAdapter. The guide text is set and
     * the dialog shown right away in both cases.
     */
    private void openPopupForStickers() {
        dialog = new Dialog(Activity_Square.this, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.items_editor_stickerback);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        guideText = (AppCompatTextView) dialog.findViewById(R.id.txtGuide);
        loadingText = (TextView) dialog.findViewById(R.id.txt_Loading);
        View close = dialog.findViewById(R.id.img_close);

        close.setOnClickListener(new DismissProgressListener(this));
        loadingText.setVisibility(View.VISIBLE);
        stickerGrid = (GridView) dialog.findViewById(R.id.gridViewDialog);
        try {
            dialog.findViewById(R.id.txt_Reffresh).setOnClickListener(new InternetCheckListener(this));
        } catch (Exception e) {
        }

        // On the online path the loading text stays visible until StickerLoadTask's onPostExecute
        // hides it.
        if (AutoCutApp.isNetworkAvailable(getApplicationContext())) {
            new StickerLoadTask().execute();
        } else {
            try {
                Shared.stickers = new ArrayList<String>();
                File folder = new File(AutoCutApp.stickerDir + "/");
                // listFiles returns null when the folder is missing, and iterating over null
                // throws, which the catch handles by leaving the list empty.
                for (final File fileEntry : folder.listFiles()) {
                    Shared.stickers.add(fileEntry.getAbsolutePath());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // An empty offline list shows the no-internet panel, where the refresh view uses
                // InternetCheckListener.
                if (Shared.stickers.size() == 0) {
                    dialog.findViewById(R.id.rel_nointernet).setVisibility(View.VISIBLE);
                } else {
                    dialog.findViewById(R.id.rel_nointernet).setVisibility(View.GONE);
                }

                this.gridAdapter = new SquareGridAdapter(this, R.layout.items_sticker, Shared.stickers, this);
                stickerGrid.setAdapter(this.gridAdapter);
                loadingText.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
        guideText.setText("Stickers");
        dialog.show();

    }
}
