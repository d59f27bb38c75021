/*
 * Shows a photo as a blurred background with a cut-out foreground on top, and saves the
 * composition as a JPEG. onCreate loads the file from the "path" extra with Glide, blurs it into
 * blurImageView, and shows Act_Firstscreen.foregroundBitmap in cutPhotoView. The blur level, from
 * 0 to 25, is set either with the seek bar or by dragging left and right across the foreground;
 * the image is blurred again only when the finger lifts. Retouch opens CutCutActivity, whose new
 * foreground comes back through GlobalAppData.cachedBitmap. Save captures main_frame into
 * frameBitmap, SaveTask writes a trimmed JPEG off the UI thread, and the saved path is then
 * media-scanned and opened in Activity_Share.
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
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Act_Firstscreen;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Share;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.GlobalAppData;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.RetouchErase.CutCutActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.blur.BlurFilter;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.blur.ImageLoader;

public class BlurBackgroundActivity extends AppCompatActivity {
    public Bitmap blurredBitmap, originalBitmap;
    public ScalableImageView blurImageView;
    public ScalableImageView cutPhotoView;
    public SeekBar progressSeekBar;
    public Bitmap frameBitmap;
    /**
     * The x position where the last blur step was counted during a drag on the foreground.
     */
    public float lastX = 0.0F;
    public float touchX = 0.0F;
    public float touchY = 0.0F;
    /**
     * Blur radius in the range 0 to 25, shown as a percentage of 25: the starting 15 is displayed
     * as 60.
     */
    public int blurLevel = 15;
    public int frameWidth;
    public int frameHeight;
    /**
     * True between gestures; ACTION_DOWN resets lastX only while this is set, and ACTION_UP sets
     * it back.
     */
    public boolean startNewGesture = true;
    public FrameLayout mainFrame;
    public TextView progressText;

    public ProgressDialog progressDialog;
    public AppCompatTextView saveButton;
    public AlertDialog.Builder dialogBuilder;
    public int screenWidth;
    /**
     * Written by SaveTask in the background and read in onPostExecute; "" marks a failed save.
     */
    public String savedPath;
    public String filePath;

    public int cutRequestCode=202020;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled retouch keeps the current foreground.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (data != null && resultCode == RESULT_OK && requestCode == cutRequestCode) {

            // The retouched bitmap comes through the shared GlobalAppData field rather than the
            // intent, but the intent must still be non-null to get here.
            Bitmap bitmap = GlobalAppData.cachedBitmap;

            if (bitmap != null) {
                // Storing it in Act_Firstscreen.foregroundBitmap means onCreate shows the
                // retouched foreground the next time this screen starts.
                Act_Firstscreen.foregroundBitmap = bitmap;
                if (bitmap != null) {

                    cutPhotoView.setImageBitmap(bitmap);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(BlurBackgroundActivity.this, Act_Firstscreen.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so back opens a fresh first
        // screen instead of going to the previous one.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_blur);

        // get screen width
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;

        saveButton = findViewById(R.id.btnSave);
        blurImageView = findViewById(R.id.img_bg_blur);
        cutPhotoView = findViewById(R.id.img_cutPhoto);
        findViewById(R.id.btnRetouch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                GlobalAppData.adEnabledFlag=false;
                Intent intent=new Intent(BlurBackgroundActivity.this, CutCutActivity.class);
                // The retouch screen gets the original file path, not the bitmap currently shown.
                intent.putExtra("path",filePath);

                BlurBackgroundActivity.this.startActivityForResult(intent,cutRequestCode);

            }
        });
        // The Retouch listener above reads filePath only when clicked, so it is set by then even
        // though it is assigned after the listener is attached.
        filePath = getIntent().getStringExtra("path");

        // Glide loads the file asynchronously; originalBitmap stays null until onResourceReady
        // runs, and every blur in this class starts from it.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
        requestBuilder.load(Uri.fromFile(new File(filePath)));
        requestBuilder.into(new CustomTarget() {
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void onResourceReady(Object resource, Transition transition) {
                originalBitmap = (Bitmap) resource;
                if (originalBitmap != null) {
                    // The first blur uses the default level of 15.
                    blurImageView.setImageBitmap(new BlurFilter(getApplicationContext(), blurLevel).blur(originalBitmap));
                    mainFrame = findViewById(R.id.main_frame);
                    FrameLayout.LayoutParams relativeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    relativeParams.setMargins(25, 25, 25, 25);
                    // ImageLoader is queued on the frame's UI thread and runs after this callback
                    // returns, not inside it.
                    mainFrame.post(new ImageLoader(BlurBackgroundActivity.this));
                }
            }
        });
        if (Act_Firstscreen.foregroundBitmap != null) {
            cutPhotoView.setImageBitmap(Act_Firstscreen.foregroundBitmap);
        }

        progressSeekBar = findViewById(R.id.sketchValue);
        progressSeekBar.setProgress(blurLevel);
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also runs when ACTION_UP calls setProgress (fromUser false), which writes
                // back the same level; only a user drag shows the percentage label.
                blurLevel = progress;
                if (fromUser) {
                    progressText.setVisibility(View.VISIBLE);
                    blurLevel = progressSeekBar.getProgress();
                    // The label is the level as a percentage of 25: a progress of 20 shows "80".
                    progressText.setText("" + ((progressSeekBar.getProgress() * 100) / 25));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Level 0 shows the unblurred original. blurLevel is then stored as 1 while the
                // seek bar stays at 0, so a following finger drag counts up or down from 1.
                if (blurLevel == 0) {
                    blurLevel = 1;
                    blurredBitmap = originalBitmap;
                    blurImageView.setImageBitmap(blurredBitmap);
                } else {
                    blurredBitmap = new BlurFilter(getApplicationContext(), blurLevel).blur(originalBitmap);
                    blurImageView.setImageBitmap(blurredBitmap);
                }
                progressText.setVisibility(View.GONE);
            }
        });

        // Integer division happens before the float conversion: a 1080 px screen gives 43.0 px per
        // step, so a drag across the whole width covers about the full 0 to 25 range.
        final float newX = screenWidth / 25;
        progressText = findViewById(R.id.textForSB);
        progressText.setText("" + ((blurLevel * 100) / 25));

        cutPhotoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint({"ClickableViewAccessibility"})
            public boolean onTouch(View view, MotionEvent event) {
                touchX = event.getX();
                touchY = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        progressText.setVisibility(View.VISIBLE);
                        if (startNewGesture) {
                            lastX = touchX;
                            startNewGesture = false;
                            break;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A drag left of more than newX lowers the level by one and moves lastX to
                        // the finger. With lastX 500, x 450 and newX 43, level 15 becomes 14 and
                        // lastX becomes 450. A single event changes the level by at most one step,
                        // however far the finger moved.
                        if (lastX - touchX > newX) {
                            if (blurLevel != 0) {
                                blurLevel--;
                            } else {
                                blurLevel = 0;
                            }
                            lastX = touchX;
                            progressText.setText("" + ((blurLevel * 100) / 25));
                        }
                        if (touchX - lastX > newX) {
                            // The level stops at 25 and, on the left side, at 0.
                            if (blurLevel != 25) {
                                blurLevel++;
                            } else {
                                blurLevel = 25;
                            }
                            lastX = touchX;
                            progressText.setText("" + ((blurLevel * 100) / 25));
                            break;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        startNewGesture = true;
                        // Only the label changes while the finger moves; the seek bar is synced
                        // and the blur is run once when the finger lifts.
                        progressSeekBar.setProgress(blurLevel);
                        if (blurLevel == 0) {
                            blurLevel = 1;
                            blurredBitmap = originalBitmap;
                            blurImageView.setImageBitmap(blurredBitmap);
                        } else {
                            blurredBitmap = new BlurFilter(getApplicationContext(), blurLevel).blur(originalBitmap);
                            blurImageView.setImageBitmap(blurredBitmap);
                        }
                        progressText.setVisibility(View.GONE);
                        break;
                }
                // Returning true consumes the DOWN event, so this view keeps receiving the MOVE
                // and UP events of the same gesture.
                return true;
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder = new AlertDialog.Builder(BlurBackgroundActivity.this, R.style.AlertDialogDanger);
                dialogBuilder.setMessage("Are you sure want to save?");
                dialogBuilder.setCancelable(true);
                dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    @SuppressLint({"InlinedApi"})
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // frameBitmap must be set before SaveTask starts, because
                            // doInBackground reads it. A zero-sized frame makes createBitmap
                            // throw, and the catch asks to try again.
                            if (captureLayout(BlurBackgroundActivity.this) != null) {
                                frameBitmap = captureLayout(BlurBackgroundActivity.this);
                                // SaveTask runs onPreExecute on the UI thread, the file write on a
                                // worker thread, and onPostExecute back on the UI thread.
                                new SaveTask().execute(new Void[0]);
                                return;
                            }
                            Toast.makeText(BlurBackgroundActivity.this.getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                            Toast.makeText(BlurBackgroundActivity.this.getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialogBuilder.create().show();
            }
        });
    }

    public class SaveTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(BlurBackgroundActivity.this);
            progressDialog.setMessage("Please wait ...");
            // The wait dialog stays until onPostExecute dismisses it.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            // Runs off the UI thread and reads only frameBitmap, which was captured on the UI
            // thread before the task started.
            savedPath = BlurBackgroundActivity.saveTrimmedJpeg(BlurBackgroundActivity.this);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (savedPath.equals("")) {
                Toast.makeText(BlurBackgroundActivity.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            } else {
                // The scanner registers the new file with the media store, so gallery apps can
                // list it.
                new SavedFileScanner(BlurBackgroundActivity.this.getApplicationContext(), new File(savedPath));
                Intent intent = new Intent().setClass(BlurBackgroundActivity.this, Activity_Share.class);
                // Uri.parse of a plain file path gives a URI with no scheme.
                intent.setData(Uri.parse(savedPath));
                startActivity(intent);
            }
            super.onPostExecute(result);
        }
    }

    // Saves the captured frame as JPEG, cropped to the bounds of its non-transparent pixels
    public static String saveTrimmedJpeg(BlurBackgroundActivity aic) {
        // The string resource is joined directly to the millisecond timestamp, so the resource
        // text alone decides the folder and file name prefix; mkdirs creates whatever folders the
        // parent path needs.
        String local = Environment.getExternalStorageDirectory().toString() + "/DCIM/" + aic.getString(R.string.address_file);
        StringBuilder sb = new StringBuilder();
        sb.append(System.currentTimeMillis());
        sb.append(".jpg");
        String f = local + sb.toString();
        new File(f).getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(f);
            Bitmap bmp2 = aic.frameBitmap;
            int x1 = bmp2.getWidth();
            int y1 = bmp2.getHeight();
            int x2 = 0;
            int y2 = 0;
            // Finds the bounding box of every pixel whose ARGB value is not 0. x1 and y1 start at
            // the width and height, and x2 and y2 start at 0. Non-zero pixels at (10,20) and
            // (110,220) give a crop of 101x201 starting at (10,20).
            for (int i = 0; i < bmp2.getWidth(); i++) {
                for (int h = 0; h < bmp2.getHeight(); h++) {
                    if (bmp2.getPixel(i, h) != 0) {
                        if (y1 > h) {
                            y1 = h;
                        }
                        if (y2 < h) {
                            y2 = h;
                        }
                        if (x1 > i) {
                            x1 = i;
                        }
                        if (x2 < i) {
                            x2 = i;
                        }
                    }
                }
            }
            // The bounds are inclusive, hence the +1; with no non-zero pixel, x1 stays at the
            // width and x2 at 0, so x10 is at most 0 and the crop is skipped.
            int x10 = x2 - x1 + 1;
            int y10 = y2 - y1 + 1;
            // If there are no non-zero pixels, the frame is written uncropped.
            if (x10 > 0 && y10 > 0) {
                bmp2 = Bitmap.createBitmap(bmp2, x1, y1, x10, y10);
            }
            // JPEG stores no alpha channel. Quality is 100.
            // A disk that fills up makes compress return false: the cut-off file is not kept.
            if (!bmp2.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                out.close();
                new File(f).delete();
                return "";
            }
            // The stream is flushed and closed only after a successful compress; on IOException it
            // is not closed here.
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e2) {
            e2.printStackTrace();
            return "";
        }
        return f;
    }

    /**
     * Renders main_frame and all its children into a new ARGB_8888 bitmap of the frame's current
     * size; areas where nothing is drawn stay at pixel value 0, which saveTrimmedJpeg trims away.
     */
    public static Bitmap captureLayout(BlurBackgroundActivity aic) {
        FrameLayout relativeLayout = aic.findViewById(R.id.main_frame);
        Bitmap b = Bitmap.createBitmap(relativeLayout.getWidth(), relativeLayout.getHeight(), Bitmap.Config.ARGB_8888);
        relativeLayout.draw(new Canvas(b));
        return b;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Calls run in a fixed order: the constructor connects, onMediaScannerConnected starts the
     * scan of the one saved file, and onScanCompleted disconnects.
     */
    public static final class SavedFileScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public String filePathOfFile;
        public MediaScannerConnection scannerConnectionObj;

        public SavedFileScanner(Context context, File fileSavedToScan) {
            filePathOfFile = fileSavedToScan.getAbsolutePath();
            scannerConnectionObj = new MediaScannerConnection(context, this);
            scannerConnectionObj.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // A null MIME type leaves the type to the scanner, going by the file extension.
            scannerConnectionObj.scanFile(filePathOfFile, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            scannerConnectionObj.disconnect();
        }
    }
}
