/*
 * Shows a cut-out photo over a blurred copy of its source image and a chosen emoji background, and
 * saves the composed frame as a cropped JPEG. onCreate loads the image named by the "path" extra
 * through Glide and blurs it with BlurFilter at blurRadius. It also wires a seek bar and a
 * horizontal drag on the cut photo to change that radius, and starts EmojiListLoader, which fills
 * the Shared lists from an asset JSON and builds the horizontal list. loadEmojiBackground shows a
 * background from a URL, using a cached file or downloading it first with DownloadEmojiTask.
 * Saving draws main_frame into finalBitmap on the main thread, and SaveBitmapTask writes it
 * through saveImage on a worker thread before media-scanning it and opening Activity_Share.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.BlurEmoji;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Act_Firstscreen;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Creation;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Share;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.GlobalAppData;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.ImageDrawingView.EmptyRecyclerView;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.RetouchErase.CutCutActivity;
import app.interstitial.consent.AutoCutApp;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.blur.BlurFilter;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.blur.ImageLoader;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.emoji.EmojiAdapter;

public class EmojiBackgroundActivity extends AppCompatActivity {
    /**
     * Set by SaveBitmapTask from saveImage; the empty string marks a failed save and is checked in
     * onPostExecute.
     */
    public String savedPath;
    /**
     * Prefix added in front of every Preview and BG name read from the asset JSON; it must be set
     * before EmojiListLoader runs.
     */
    public String baseUrl;
    public String emojiUrl;
    public int frameWidth;
    public int frameHeight;
    /**
     * Snapshot of main_frame taken on the main thread before SaveBitmapTask starts, then read by
     * saveImage on the worker thread.
     */
    public Bitmap finalBitmap;
    public Bitmap blurredBitmap;
    public ProgressDialog saveDialog;
    /**
     * Unblurred source decoded by Glide; every blur starts from this bitmap, and it is null until
     * onResourceReady runs.
     */
    public Bitmap originalBitmap;
    public ProgressDialog downloadDialog;
    public EmptyRecyclerView recyclerView;
    public EmojiAdapter emojiAdapter;
    public AppCompatTextView btnSave;
    public AlertDialog.Builder dialogBuilder;
    public FrameLayout mainFrame;
    public AppCompatImageView imgBgBlur;
    public AppCompatImageView imgEmoji;
    public AppCompatImageView imgCutPhoto;
    public int screenWidth;
    /**
     * X position where the current drag step began; it moves to the finger each time one step is
     * applied.
     */
    public float startX = 0.0f;
    public float touchX = 0.0f;
    public float touchY = 0.0f;
    /**
     * The drag handler keeps this in 0..25, and the percent label divides by 25, so the starting
     * 15 shows as 60.
     */
    public int blurRadius = 15;
    /**
     * True between gestures so that only the first ACTION_DOWN of a gesture records startX;
     * ACTION_UP sets it back.
     */
    public boolean firstTouch = true;
    public SeekBar seekBar;
    public int retouchRequestCode = 202020;
    public TextView tvBlurValue;

    /**
     * Tracks blurRadius live while the bar moves but applies BlurFilter only when the touch stops,
     * so the blur runs once per gesture and not once per progress step.
     */
    public class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        public BlurSeekBarListener() {
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            // Calls to setProgress from code, such as the drag handler's on lift, also arrive here
            // with fromUser false, so the field follows the bar without showing the label.
            EmojiBackgroundActivity.this.blurRadius = progress;
            if (fromUser) {
                EmojiBackgroundActivity.this.tvBlurValue.setVisibility(View.VISIBLE);
                EmojiBackgroundActivity.this.blurRadius = EmojiBackgroundActivity.this.seekBar.getProgress();
                // The label shows the radius as a percent of 25: progress 10 gives 1000 / 25 = 40.
                EmojiBackgroundActivity.this.tvBlurValue.setText(((EmojiBackgroundActivity.this.seekBar.getProgress() * 100) / 25) + "");
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            EmojiBackgroundActivity activity = EmojiBackgroundActivity.this;
            // A radius of 0 skips BlurFilter and shows the original bitmap; the field is then set
            // to 1.
            if (activity.blurRadius == 0) {
                activity.blurRadius = 1;
                activity.blurredBitmap = activity.originalBitmap;
                activity.imgBgBlur.setImageBitmap(activity.blurredBitmap);
            } else {
                // A new BlurFilter is built with the current radius, and its result replaces
                // blurredBitmap.
                BlurFilter blurFilter = new BlurFilter(activity.getApplicationContext(), activity.blurRadius);
                activity.blurredBitmap = blurFilter.blur(activity.originalBitmap);
                activity.imgBgBlur.setImageBitmap(activity.blurredBitmap);
            }
            EmojiBackgroundActivity.this.tvBlurValue.setVisibility(View.GONE);
        }
    }

    /**
     * Writes finalBitmap to a JPEG named by the current time under DCIM on external storage,
     * cropped to the box around its non-zero pixels, and returns the path, or the empty string on
     * failure. It runs on the SaveBitmapTask worker thread and reads activity.finalBitmap, so that
     * field must be set before the task starts.
     */
    public static String saveImage(EmojiBackgroundActivity activity) {
        // The path joins the DCIM folder, the address_file string resource and the current time in
        // milliseconds; mkdirs creates any folders that path needs.
        String str = Environment.getExternalStorageDirectory().toString() + "/DCIM/" + activity.getString(R.string.address_file) + System.currentTimeMillis() + ".jpg";
        new File(str).getParentFile().mkdirs();
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(str);
            Bitmap bitmap = activity.finalBitmap;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The variables width and height serve as the minimum x and y: they start at the
            // bitmap size and shrink to the first non-zero column and row, while maxX and maxY
            // start at 0 and grow. For example, a 200x100 bitmap with content only at x 10..109
            // and y 20..59 ends with width 10, height 20, maxX 109 and maxY 59.
            int maxY = 0;
            int maxX = 0;
            // Find the bounds of the non-empty pixels
            for (int x = 0; x < bitmap.getWidth(); x++) {
                for (int y = 0; y < bitmap.getHeight(); y++) {
                    // getPixel returns packed ARGB, so only a pixel whose four channels are all
                    // zero counts as empty; this costs one call per pixel, on the worker thread.
                    if (bitmap.getPixel(x, y) != 0) {
                        if (height > y) {
                            height = y;
                        }
                        if (maxY < y) {
                            maxY = y;
                        }
                        if (width > x) {
                            width = x;
                        }
                        if (maxX < x) {
                            maxX = x;
                        }
                    }
                }
            }
            // The crop size is maxX minus minX, plus one. Content spanning x = 10 to x = 109
            // gives a crop width of 100.
            int cropWidth = maxX - width + 1;
            int cropHeight = maxY - height + 1;
            // If no pixel is set, minX stays at the bitmap width and maxX at 0, so the size is
            // not positive and the whole uncropped bitmap is written.
            if (cropWidth > 0 && cropHeight > 0) {
                // The minimum x and y act as the left and top offsets, so the example above gives
                // a 100x40 bitmap starting at (10, 20).
                bitmap = Bitmap.createBitmap(bitmap, width, height, cropWidth, cropHeight);
            }
            // JPEG keeps no alpha, so transparent areas that survive the crop are stored as opaque
            // pixels.
            // A disk that fills up makes compress return false: the cut-off file is not kept.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                fileOutputStream.close();
                new File(str).delete();
                return "";
            }
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e2) {
            e2.printStackTrace();
            return "";
        }
        // A failed write returns the empty path, which SaveBitmapTask reports.
        return str;
    }

    /**
     * Downloads one background from urls[0] into AutoCutApp.emojiBackgroundDir, under the name
     * from AutoCutApp.fileNameFromUrl, then shows it in imgEmoji. targetPath carries the written
     * file from the worker thread to onPostExecute, where null means nothing is loaded. The caller
     * must create and show downloadDialog before execute, because onPostExecute reads it.
     */
    public class DownloadEmojiTask extends AsyncTask<String, Void, Void> {
        public StringBuilder targetPath;
        public URL url;

        public DownloadEmojiTask() {
        }

        @Override
        public Void doInBackground(String... urls) {
            try {
                this.url = new URL(urls[0]);
                // If the connection fails, connect throws here, before any folder or file is made;
                // openStream below opens the stream that is read.
                this.url.openConnection().connect();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(this.url.openStream(), 8192);
                File file = new File(AutoCutApp.emojiBackgroundDir.getPath());
                if (!file.exists()) {
                    file.mkdirs();
                }
                this.targetPath = new StringBuilder();
                this.targetPath.append(AutoCutApp.emojiBackgroundDir);
                this.targetPath.append(File.separator);
                this.targetPath.append(AutoCutApp.fileNameFromUrl(this.url));
                File targetFile = new File(this.targetPath.toString());
                if (targetFile.isFile()) {
                    targetFile.delete();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
                // Copies in 1 KB chunks until read returns -1, then flushes and closes both
                // streams and ends the task.
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read == -1) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        bufferedInputStream.close();
                        return null;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
            } catch (Exception e) {
                // On any failure the error is logged and a partly written file is deleted, so the
                // cache check does not take it. onPostExecute still runs and dismisses the dialog,
                // but loads nothing.
                Log.e("Error: ", String.valueOf(e.getMessage()));
                if (this.targetPath != null) {
                    new File(this.targetPath.toString()).delete();
                    this.targetPath = null;
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            if (EmojiBackgroundActivity.this.downloadDialog.isShowing()) {
                EmojiBackgroundActivity.this.downloadDialog.dismiss();
            }
            // Refreshes the list rows on the main thread after the download.
            EmojiBackgroundActivity.this.emojiAdapter.notifyDataSetChanged();
            // Glide loads the new file into imgEmoji and skips its memory cache, as in
            // loadEmojiBackground.
            if (this.targetPath != null)
                Glide.with(EmojiBackgroundActivity.this).load(this.targetPath.toString()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(EmojiBackgroundActivity.this.imgEmoji);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Shows a progress dialog, runs saveImage on a worker thread, then on the main thread either
     * reports the failure or scans the new file and opens the share screen with its path.
     */
    public class SaveBitmapTask extends AsyncTask<Void, Void, Void> {
        public SaveBitmapTask() {
        }

        @Override
        public Void doInBackground(Void... params) {
            EmojiBackgroundActivity.this.savedPath = EmojiBackgroundActivity.saveImage(EmojiBackgroundActivity.this);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            ProgressDialog progressDialog = EmojiBackgroundActivity.this.saveDialog;
            if (progressDialog != null && progressDialog.isShowing()) {
                EmojiBackgroundActivity.this.saveDialog.dismiss();
            }
            // saveImage returns either its path or the empty string, never null, so this equals
            // check sees every outcome.
            if (EmojiBackgroundActivity.this.savedPath.equals("")) {
                Toast.makeText(EmojiBackgroundActivity.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            } else {
                Context applicationContext = EmojiBackgroundActivity.this.getApplicationContext();
                String str = EmojiBackgroundActivity.this.savedPath;
                // MediaScanner connects in its constructor and disconnects when the scan
                // completes; no reference to it is kept here.
                new MediaScanner(applicationContext, new File(str));
                Intent shareIntent = new Intent().setClass(EmojiBackgroundActivity.this, Activity_Share.class);
                // Uri.parse of a plain file path gives a URI without a scheme, and that is what
                // Activity_Share receives from getData.
                shareIntent.setData(Uri.parse(EmojiBackgroundActivity.this.savedPath));
                EmojiBackgroundActivity.this.startActivity(shareIntent);
            }
            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            EmojiBackgroundActivity.this.saveDialog = new ProgressDialog(EmojiBackgroundActivity.this);
            EmojiBackgroundActivity.this.saveDialog.setMessage("Please wait ...");
            // Only touches outside the dialog are blocked; the dialog is still cancelable, unlike
            // downloadDialog.
            EmojiBackgroundActivity.this.saveDialog.setCanceledOnTouchOutside(false);
            EmojiBackgroundActivity.this.saveDialog.show();
            super.onPreExecute();
        }
    }

    /**
     * Draws main_frame and its children into a new ARGB_8888 bitmap of the frame's current size.
     * It must run on the main thread after layout: a width or height of 0 makes createBitmap throw
     * IllegalArgumentException, which the save handler catches and turns into a toast.
     */
    public static Bitmap getBitmapFromView(EmojiBackgroundActivity activity) {
        FrameLayout frameLayout = activity.findViewById(R.id.main_frame);
        Bitmap createBitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
        frameLayout.draw(new Canvas(createBitmap));
        return createBitmap;
    }

    /**
     * Builds the horizontal emoji list from Shared.emojiPreviews and stores the adapter in
     * emojiAdapter, which DownloadEmojiTask later refreshes. It is called from
     * EmojiListLoader.onPostExecute, after the lists have been filled on the worker thread.
     */
    public static void setUpList(EmojiBackgroundActivity activity) {
        activity.recyclerView = activity.findViewById(R.id.recyleview_Emoji);
        activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        activity.recyclerView.setItemAnimator(new DefaultItemAnimator());
        EmojiAdapter adapter = new EmojiAdapter(activity, b.d.a.a.d.p.Shared.emojiPreviews);
        activity.emojiAdapter = adapter;
        activity.recyclerView.setAdapter(adapter);
        activity.recyclerView.invalidate();
        activity.emojiAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        BackPressHandler.handle(this);
    }

    /**
     * Shows the background at url in imgEmoji. The cache file is emojiBackgroundDir plus
     * fileNameFromPath(url). If it exists, Glide loads it directly. If not, and the network is up,
     * a dialog that cannot be cancelled is shown and DownloadEmojiTask fetches the file. With no
     * network there is only a toast. emojiUrl is stored in all three cases.
     */
    public void loadEmojiBackground(String url) {
        this.emojiUrl = url;
        File file = new File(AutoCutApp.emojiBackgroundDir.getPath());
        if (!file.exists()) {
            file.mkdirs();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(AutoCutApp.emojiBackgroundDir);
        sb.append(File.separator);
        sb.append(AutoCutApp.fileNameFromPath(this.emojiUrl));
        if (!new File(sb.toString()).exists()) {
            if (AutoCutApp.isNetworkAvailable(this)) {
                ProgressDialog progressDialog = new ProgressDialog(this);
                this.downloadDialog = progressDialog;
                progressDialog.setMessage("Please Wait....");
                this.downloadDialog.setCancelable(false);
                this.downloadDialog.show();
                new DownloadEmojiTask().execute(this.emojiUrl);
                return;
            }
            Toast.makeText(this, "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
            return;
        }
        // skipMemoryCache(true) makes Glide decode from its disk cache or the file, never from an
        // in-memory copy.
        Glide.with(this).load(sb.toString()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(this.imgEmoji);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result code 0 is a cancel and -1 is OK. The retouched image comes from the shared static
        // GlobalAppData.cachedBitmap, not from the intent. It is also written to
        // Act_Firstscreen.foregroundBitmap so that the next screen starts from it.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // Only the retouch request is handled; the intent must be non-null even though the bitmap
        // comes from GlobalAppData.
        if (intent != null && resultCode == RESULT_OK && requestCode == this.retouchRequestCode) {
            Bitmap bitmap = GlobalAppData.cachedBitmap;
            if (bitmap != null) {
                Act_Firstscreen.foregroundBitmap = bitmap;
                if (bitmap != null) {
                    this.imgCutPhoto.setImageBitmap(bitmap);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_emoji);
        // baseUrl is whatever Activity_Creation.decrypt returns for AutoCutApp.apiKeySecondary;
        // EmojiListLoader adds it in front of each asset entry.
        this.baseUrl = Activity_Creation.decrypt(AutoCutApp.apiKeySecondary);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        this.btnSave = findViewById(R.id.btnSave);
        this.imgBgBlur = findViewById(R.id.img_bg_blur);
        this.imgEmoji = findViewById(R.id.img_emoji);
        this.imgCutPhoto = findViewById(R.id.img_cutPhoto);
        // The "path" extra must be present: new File(stringExtra) below throws
        // NullPointerException when it is null. The same path is passed on to CutCutActivity
        // unchanged.
        final String stringExtra = getIntent().getStringExtra("path");
        findViewById(R.id.btnRetouch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalAppData.adEnabledFlag = false;
                Intent intent = new Intent(EmojiBackgroundActivity.this, CutCutActivity.class);
                intent.putExtra("path", stringExtra);
                EmojiBackgroundActivity activity = EmojiBackgroundActivity.this;
                activity.startActivityForResult(intent, activity.retouchRequestCode);
            }
        });
        // Glide decodes the file as a Bitmap; the raw CustomTarget passes it as an Object, which
        // onResourceReady casts.
        RequestBuilder<Bitmap> bitmapRequest = Glide.with(this).asBitmap();
        bitmapRequest.load(Uri.fromFile(new File(stringExtra)));
        bitmapRequest.into(new CustomTarget() {
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void onResourceReady(Object resource, Transition transition) {
                Bitmap bitmap = (Bitmap) resource;
                EmojiBackgroundActivity.this.originalBitmap = bitmap;
                if (bitmap != null) {
                    // The first blur uses the starting radius of 15; post then queues ImageLoader
                    // on the main thread, to run after this callback returns.
                    EmojiBackgroundActivity.this.imgBgBlur.setImageBitmap(new BlurFilter(EmojiBackgroundActivity.this.getApplicationContext(), EmojiBackgroundActivity.this.blurRadius).blur(EmojiBackgroundActivity.this.originalBitmap));
                    EmojiBackgroundActivity activity = EmojiBackgroundActivity.this;
                    activity.mainFrame = activity.findViewById(R.id.main_frame);
                    new FrameLayout.LayoutParams(-1, -1).setMargins(25, 25, 25, 25);
                    EmojiBackgroundActivity.this.mainFrame.post(new ImageLoader(EmojiBackgroundActivity.this));
                }
            }
        });
        // A cut-out left in Act_Firstscreen.foregroundBitmap by an earlier screen is shown
        // straight away; onActivityResult replaces it after a retouch.
        Bitmap bitmap = Act_Firstscreen.foregroundBitmap;
        if (bitmap != null) {
            this.imgCutPhoto.setImageBitmap(bitmap);
        }
        // A bundled drawable is the background until loadEmojiBackground shows another one.
        Glide.with(this).load(R.drawable.emoji_bg_10).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(this.imgEmoji);
        this.seekBar = findViewById(R.id.sketchValue);
        // The progress is set before the listener is attached, so this first value starts no
        // callback.
        this.seekBar.setProgress(this.blurRadius);
        this.seekBar.setOnSeekBarChangeListener(new BlurSeekBarListener());
        // Horizontal drag distance that changes the blur by one step
        final float f = this.screenWidth / 25;
        this.tvBlurValue = findViewById(R.id.textForSB);
        this.tvBlurValue.setText(((this.blurRadius * 100) / 25) + "");
        // A horizontal drag on the cut photo changes the blur; returning true consumes every
        // event, so the view gets the MOVE and UP events of the gesture.
        this.imgCutPhoto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint({"ClickableViewAccessibility"})
            public boolean onTouch(View view, MotionEvent motionEvent) {
                EmojiBackgroundActivity activity = EmojiBackgroundActivity.this;
                // Coordinates are relative to imgCutPhoto, and they are stored in fields shared
                // across events.
                activity.touchX = motionEvent.getX();
                activity.touchY = motionEvent.getY();
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    activity.tvBlurValue.setVisibility(View.VISIBLE);
                    if (activity.firstTouch) {
                        activity.startX = activity.touchX;
                        activity.firstTouch = false;
                    }
                } else if (action != MotionEvent.ACTION_UP) {
                    if (action == MotionEvent.ACTION_MOVE) {
                        // Dragging left lowers the blur, dragging right raises it
                        if (activity.startX - activity.touchX > f) {
                            int radius = activity.blurRadius;
                            // The radius stops at 0 going down and, in the branch below, at 25
                            // going up.
                            if (radius != 0) {
                                activity.blurRadius = radius - 1;
                            } else {
                                activity.blurRadius = 0;
                            }
                            activity.startX = activity.touchX;
                            int percent = (activity.blurRadius * 100) / 25;
                            activity.tvBlurValue.setText(percent + "");
                        }
                        if (activity.touchX - activity.startX > f) {
                            int radius = activity.blurRadius;
                            if (radius != 25) {
                                activity.blurRadius = radius + 1;
                            } else {
                                activity.blurRadius = 25;
                            }
                            activity.startX = activity.touchX;
                            int percent = (activity.blurRadius * 100) / 25;
                            activity.tvBlurValue.setText(percent + "");
                        }
                    }
                } else {
                    // On lift, the seek bar is synced first, which calls onProgressChanged with
                    // fromUser false, and then the blur runs once for the final radius.
                    activity.firstTouch = true;
                    activity.seekBar.setProgress(activity.blurRadius);
                    if (activity.blurRadius == 0) {
                        activity.blurRadius = 1;
                        activity.blurredBitmap = activity.originalBitmap;
                        activity.imgBgBlur.setImageBitmap(activity.blurredBitmap);
                    } else {
                        BlurFilter blurFilter = new BlurFilter(activity.getApplicationContext(), activity.blurRadius);
                        activity.blurredBitmap = blurFilter.blur(activity.originalBitmap);
                        activity.imgBgBlur.setImageBitmap(activity.blurredBitmap);
                    }
                    activity.tvBlurValue.setVisibility(View.GONE);
                }
                return true;
            }
        });
        this.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving asks for confirmation first; "No" only closes the dialog.
                EmojiBackgroundActivity.this.dialogBuilder = new AlertDialog.Builder(EmojiBackgroundActivity.this, R.style.AlertDialogDanger);
                EmojiBackgroundActivity.this.dialogBuilder.setMessage("Are you sure want to save?");
                EmojiBackgroundActivity.this.dialogBuilder.setCancelable(true);
                EmojiBackgroundActivity.this.dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    @SuppressLint({"InlinedApi"})
                    public void onClick(DialogInterface dialogInterface, int which) {
                        try {
                            if (EmojiBackgroundActivity.getBitmapFromView(EmojiBackgroundActivity.this) != null) {
                                EmojiBackgroundActivity activity = EmojiBackgroundActivity.this;
                                // The frame is captured here on the main thread, because
                                // SaveBitmapTask reads finalBitmap from its worker thread.
                                activity.finalBitmap = EmojiBackgroundActivity.getBitmapFromView(EmojiBackgroundActivity.this);
                                activity.new SaveBitmapTask().execute(new Void[0]);
                                return;
                            }
                            Toast.makeText(EmojiBackgroundActivity.this.getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Toast.makeText(EmojiBackgroundActivity.this.getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                EmojiBackgroundActivity.this.dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                    }
                });
                EmojiBackgroundActivity.this.dialogBuilder.create().show();
            }
        });
        try {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
            // The list loading starts last, after baseUrl is set; any exception at startup is
            // ignored.
            new EmojiListLoader().execute(new String[0]);
        } catch (Exception unused) {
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
    }

    /**
     * Makes one saved file visible to the media store: the constructor connects,
     * onMediaScannerConnected asks for a scan with a null MIME type, and onScanCompleted
     * disconnects. The object lives only through the callbacks held by its connection.
     */
    public static final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public String mFilename;
        public MediaScannerConnection mMs;

        public MediaScanner(Context context, File file) {
            this.mFilename = file.getAbsolutePath();
            this.mMs = new MediaScannerConnection(context, this);
            this.mMs.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            this.mMs.scanFile(this.mFilename, null);
        }

        @Override
        public void onScanCompleted(String str, Uri uri) {
            this.mMs.disconnect();
        }
    }

    /**
     * Reads assets/dripart/emoji.json, takes its "Applications" array, and for each entry appends
     * isPro, baseUrl+Preview and baseUrl+BG to three lists in Shared, so index i matches across
     * them. The lists are replaced with new ones first. A JSONException stops the loop and leaves
     * them partly filled, but onPostExecute still builds the list from what is there.
     */
    public class EmojiListLoader extends AsyncTask<String, String, String> {
        public JSONArray emojiArray = null;

        public EmojiListLoader() {
        }

        @Override
        public String doInBackground(String... params) {
            try {
                JSONObject root = new JSONObject(AutoCutApp.readAssetText(EmojiBackgroundActivity.this, "dripart/emoji.json"));
                b.d.a.a.d.p.Shared.emojiPro = new ArrayList<>();
                b.d.a.a.d.p.Shared.emojiPreviews = new ArrayList<>();
                b.d.a.a.d.p.Shared.emojiBackgrounds = new ArrayList<>();
                this.emojiArray = root.getJSONArray("Applications");
                for (int i = 0; i < this.emojiArray.length(); i++) {
                    JSONObject item = this.emojiArray.getJSONObject(i);
                    // getBoolean and getString throw JSONException when a key is missing, which
                    // ends the loop at that entry.
                    b.d.a.a.d.p.Shared.emojiPro.add(Boolean.valueOf(item.getBoolean("isPro")));
                    b.d.a.a.d.p.Shared.emojiPreviews.add(EmojiBackgroundActivity.this.baseUrl + item.getString("Preview"));
                    b.d.a.a.d.p.Shared.emojiBackgrounds.add(EmojiBackgroundActivity.this.baseUrl + item.getString("BG"));
                }
                return null;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onCancelled(String str) {
            super.onCancelled(str);
        }

        @Override
        public void onPostExecute(String str) {
            try {
                // Runs on the main thread after the worker has filled the lists; any exception
                // while building the list is ignored.
                EmojiBackgroundActivity.setUpList(EmojiBackgroundActivity.this);
            } catch (Exception unused) {
            }
        }

        @Override
        public void onPreExecute() {
        }
    }
}
