package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Blender;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import app.interstitial.consent.AutoCutApp;

import com.android.volley.toolbox.JsonObjectRequest;
import b.d.a.a.d.p.Shared;

import com.android.volley.toolbox.Volley;

import com.bramerel.editor.cut.paste.crop.image.tools.app.core.pixabay.ActivityCallbackHolder;
import blender.ui.CancelDialogListener;
import blender.ui.FullImageClickListener;
import blender.ui.HomeDialogListener;
import app.pixabay.load.PixabayErrorListener;
import app.pixabay.load.PixabaySearchRequest;
import app.pixabay.load.PixabayLoadListener;
import blender.ui.MultiTouchListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import androidx.core.content.FileProvider;
import com.bumptech.glide.Glide;
import yuku.ambilwarna.AmbilWarnaDialog;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Share;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.PhotoSelectionActivity;

/**
 * Many views and flags are static so the nested listener classes and the static helpers can reach
 * them through the class name; they hold the views of the most recently created instance.
 */
public class PhotoBlender extends AppCompatActivity {


    /**
     * True while the backgrounds panel (backsRelative) or the seek panel (seekRelative) is hidden;
     * every path in this class that shows or hides one of these panels also updates its flag.
     */
    public static Boolean backsHidden = true;
    public static Boolean seekHidden = true;

    /**
     * Last color confirmed in the color picker, and the color the next picker opens at.
     */
    public int selectedColor = -1;
    public ImageView thumbnailOne, thumbnailTwo, thumbnailThree, thumbnailFour, thumbnailFive;
    /**
     * The fitted background bitmap now shown in imageView; each background loader replaces it.
     */
    public Bitmap scaledBitmap;
    public RelativeLayout blendLayer, canvasRelative;
    public RelativeLayout canvasContainer;
    public Button colorButton, cameraButton, galleryButton;

    /**
     * Rebuilt on every tap of the done button, so no earlier dialog's settings carry over.
     */
    public AlertDialog.Builder dialogBuilder;
    /**
     * Unfeathered bitmap that BlurChangeListener feathers again into selectedImage on every blur
     * change.
     */
    public static Bitmap sourceBitmap;
    /**
     * Layer view that opacity, blur and delete act on; null means no layer is chosen, which the
     * delete button and ToggleSeekListener check for.
     */
    public static ImageView selectedImage;
    public Uri pickedUri, captureUri;
    public Bitmap cropResultBitmap;


    /**
     * Holds the tutorial step under "tut"; a missing key is always read with the default 9.
     */
    public static SharedPreferences prefs;
    public static RelativeLayout tutorialRelative, tutorialRelativeSecond;
    public static TextView backHintText, selectPhotoHintText, secondPhotoHintText, adjustHintText, doneHintText, deleteHintText, startOverHintText, onPhotoHintText, seekHintText;

    public static SeekBar opacitySeek;
    public static RelativeLayout backsRelative, seekRelative;
    public static SeekBar blurSeek;

    public static LinearLayout backsLayout, cameraGalleryLayout, opacityLayout, doneLayout;
    /**
     * Canvas snapshot taken when saving; after fitting it is also handed to SaveImageTask as
     * blendedBitmap.
     */
    public static Bitmap savedBitmap;
    public static Button deleteButton, startOverButton;
    /**
     * Set by SaveImageTask to the written file's path, or to an empty string when writing failed.
     */
    public String savedPath;
    /**
     * The fitted snapshot that saveBlendedImage crops and encodes on the worker thread.
     */
    public Bitmap blendedBitmap;
    public ImageView imageView;
    public ProgressDialog progressDialog;
    /**
     * Current edge feather radius in pixels, starting at 150 to match the blur seek bar's first
     * progress; addBlendLayer and BlurChangeListener overwrite it.
     */
    public int blurRadius = 150;
    /**
     * Kept so addBlendLayer can detach the blur listener while it resets the seek bar range and
     * then reattach this same instance.
     */
    public SeekBar.OnSeekBarChangeListener blurSeekListener;
    public List<JSONObject> pixabayItems;

    /**
     * Holds the query, URL and result listener that init and onCreate fill in.
     */
    public PixabaySearchRequest pixabayHelper;


    @Override
    @SuppressLint("InflateParams")
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which is why these calls come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getSupportActionBar().hide();
        setContentView(R.layout.photoblender);


        // The close icon goes through onBackPressed, so it asks for the same confirmation as the
        // back key.
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();

            }
        });


        // init reads and writes this helper's fields, so the helper must exist first.
        this.pixabayHelper = new PixabaySearchRequest(this.getApplicationContext());
        init();
        this.pixabayItems = new ArrayList<>();
        // Volley posts responses to the main thread, so this listener is in place before any
        // response is handled even though init already queued the request. Offline, the bottom
        // strip is filled from files kept in the app's own storage instead.
        if (AutoCutApp.isNetworkAvailable(getApplicationContext())) {
            this.pixabayHelper.listener = new ActivityCallbackHolder(this);
        } else {
            Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection!", Toast.LENGTH_LONG).show();
            (new LoadImagesTask()).execute(new String[0]);
        }

        // imageView must be found before loadDrawableImage runs at the end of onCreate.
        imageView = (ImageView) findViewById(R.id.image);

        cameraGalleryLayout = (LinearLayout) findViewById(R.id.camgal);
        backsLayout = (LinearLayout) findViewById(R.id.backs);
        opacityLayout = (LinearLayout) findViewById(R.id.opacity);
        doneLayout = (LinearLayout) findViewById(R.id.done);
        deleteButton = (Button) findViewById(R.id.delete);
        startOverButton = (Button) findViewById(R.id.startover);
        colorButton = (Button) findViewById(R.id.colorback);
        cameraButton = (Button) findViewById(R.id.cam1);
        galleryButton = (Button) findViewById(R.id.gal1);
        canvasRelative = (RelativeLayout) findViewById(R.id.forcalrel);

        opacitySeek = (SeekBar) findViewById(R.id.seek);
        // Opacity runs from 0 to 255 and OpacityChangeListener inverts it, so the starting
        // progress of 125 maps to alpha 130. The listener is attached later, so this setProgress
        // touches no layer.
        opacitySeek.setMax(255);
        opacitySeek.setProgress(125);


        blurSeek = (SeekBar) findViewById(R.id.sideblur_seek);
        // The 300 maximum and 150 start only hold until the first layer is added; addBlendLayer
        // rescales both to that layer's size.
        blurSeek.setMax(300);
        blurSeek.setProgress(blurRadius);

        canvasContainer = (RelativeLayout) findViewById(R.id.rel);
        blendLayer = (RelativeLayout) findViewById(R.id.rel1);
        backsRelative = (RelativeLayout) findViewById(R.id.backs_rel);
        seekRelative = (RelativeLayout) findViewById(R.id.seek_rel);
        thumbnailOne = (ImageView) findViewById(R.id.b1);
        thumbnailTwo = (ImageView) findViewById(R.id.b2);
        thumbnailThree = (ImageView) findViewById(R.id.b3);
        thumbnailFour = (ImageView) findViewById(R.id.b4);
        thumbnailFive = (ImageView) findViewById(R.id.b5);
        tutorialRelative = (RelativeLayout) findViewById(R.id.tutrel);
        tutorialRelativeSecond = (RelativeLayout) findViewById(R.id.tutrel1);
        backHintText = (TextView) findViewById(R.id.clickback);
        selectPhotoHintText = (TextView) findViewById(R.id.clickphoto);
        secondPhotoHintText = (TextView) findViewById(R.id.clickphoto1);
        adjustHintText = (TextView) findViewById(R.id.clickadjust);
        startOverHintText = (TextView) findViewById(R.id.clickstartover);
        deleteHintText = (TextView) findViewById(R.id.clickdelete);
        doneHintText = (TextView) findViewById(R.id.clickdone);
        onPhotoHintText = (TextView) findViewById(R.id.clickonphoto);
        seekHintText = (TextView) findViewById(R.id.clickseek);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Step 0 enables only the backgrounds panel and step 1 only the photo picker; any other
        // value, including the 9 read for a missing key, leaves every control as the layout
        // defines it.
        int hint = prefs.getInt("tut", 9);
        if (hint == 0) {
            backHintText.setVisibility(View.VISIBLE);
            backsLayout.setEnabled(true);
            cameraGalleryLayout.setEnabled(false);
            opacityLayout.setEnabled(false);
            startOverButton.setEnabled(false);
            deleteButton.setEnabled(false);
            doneLayout.setEnabled(false);
        } else if (prefs.getInt("tut", 9) == 1) {
            selectPhotoHintText.setVisibility(View.VISIBLE);
            backsLayout.setEnabled(false);
            cameraGalleryLayout.setEnabled(true);
            opacityLayout.setEnabled(false);
            startOverButton.setEnabled(false);
            deleteButton.setEnabled(false);
            doneLayout.setEnabled(false);
        }

        // Picks a foreground photo: request 1 scales it and opens the crop screen, whose result
        // arrives as request 5 and becomes a new layer.
        cameraGalleryLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent galleryIntent = new Intent(PhotoBlender.this, PhotoSelectionActivity.class);
                startActivityForResult(galleryIntent, 1);
            }
        });

        backsLayout.setOnClickListener(new PhotoBlender.ToggleMenuListener());
        opacityLayout.setOnClickListener(new PhotoBlender.ToggleSeekListener());
        opacitySeek.setOnSeekBarChangeListener(new PhotoBlender.OpacityChangeListener());
        // The blur listener is stored as well as attached so addBlendLayer can reattach this same
        // instance.
        blurSeek.setOnSeekBarChangeListener(this.blurSeekListener = new PhotoBlender.BlurChangeListener());


        colorButton.setOnClickListener(new PhotoBlender.ColorPickerListener());
        cameraButton.setOnClickListener(new PhotoBlender.CameraCaptureListener());
        // Request 3 uses the picked photo as the background rather than as a layer.
        galleryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent galleryIntent = new Intent(PhotoBlender.this, PhotoSelectionActivity.class);
                startActivityForResult(galleryIntent, 3);
            }
        });
        startOverButton.setOnClickListener(new PhotoBlender.StartOverListener());
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Removes every child of the chosen view's parent layout and that layout's touch
                // handler. The empty container stays in blendLayer but can no longer be dragged,
                // and the seek panel closes because no layer is chosen any more.
                if (selectedImage != null) {


                    selectedImage.setImageBitmap(null);
                    RelativeLayout parent = (RelativeLayout) selectedImage.getParent();
                    parent.removeAllViews();
                    parent.setOnTouchListener(null);
                    selectedImage = null;
                    deleteButton.setVisibility(View.INVISIBLE);
                    seekRelative.setVisibility(View.GONE);
                    seekHidden = true;
                }

            }
        });

        doneLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // Asks for confirmation first; only Yes takes the snapshot and starts the
                // background task.
                dialogBuilder = new AlertDialog.Builder(PhotoBlender.this, R.style.AlertDialogDanger);
                dialogBuilder.setMessage("Are you sure want to save?");
                dialogBuilder.setCancelable(true);
                dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @SuppressLint("InlinedApi")
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Both panels are closed and their flags reset before the snapshot is
                            // taken.
                            seekRelative.setVisibility(View.GONE);
                            seekHidden = true;
                            backsRelative.setVisibility(View.GONE);
                            backsHidden = true;

                            // The drawing cache must be read while it is enabled; disabling it
                            // right after releases it. If no cache can be built, getDrawingCache
                            // returns null, createBitmap throws and the catch below shows the
                            // retry toast.
                            canvasContainer.setDrawingCacheEnabled(true);
                            savedBitmap = Bitmap.createBitmap(canvasContainer.getDrawingCache());
                            canvasContainer.setDrawingCacheEnabled(false);
                            // The snapshot is rescaled by the same rule as the background, then
                            // reaches SaveImageTask through blendedBitmap.
                            Bitmap merged = fitToScreen(savedBitmap);
                            savedBitmap = merged;
                            if (savedBitmap != null) {
                                blendedBitmap = merged;
                                (new PhotoBlender.SaveImageTask()).execute(new Void[0]);


                            } else {

                                Toast.makeText(getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();

            }
        });
        // Each bundled sample thumbnail replaces the background with its drawable.
        thumbnailOne.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PhotoBlender.this.loadDrawableImage(R.drawable.blender_img_1);
            }
        });
        thumbnailTwo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PhotoBlender.this.loadDrawableImage(R.drawable.blender_img_2);
            }
        });
        thumbnailThree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PhotoBlender.this.loadDrawableImage(R.drawable.blender_img_3);
            }
        });
        thumbnailFour.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PhotoBlender.this.loadDrawableImage(R.drawable.blender_img_4);
            }
        });
        thumbnailFive.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PhotoBlender.this.loadDrawableImage(R.drawable.blender_img_5);
            }
        });
        // The first sample is the starting background. No layout pass has run yet at this point,
        // so fitToScreen reads a bottom bar height of 0.
        loadDrawableImage(R.drawable.blender_img_1);


    }

    // Builds the Pixabay search request and queues it
    private void init() {
        // Search terms, appended to the URL exactly as written.
        String searchText="nature mountain sunset";
        PixabaySearchRequest.page=1;
        pixabayHelper.query = searchText;
        String str = PixabaySearchRequest.apiAddress + "?key=";
        pixabayHelper.requestUrl = pixabayHelper.searchUrl;
        // Asks for vertical photos, 200 per page, starting at page 1, with the app's primary key.
        pixabayHelper.searchUrl = new StringBuilder().append(str).append(AutoCutApp.apiKeyPrimary).append("&q=").append(pixabayHelper.query).append("&orientation=vertical").append("&image_type=photo&per_page=").append(200).append("&page=").append(PixabaySearchRequest.page).toString();
        pixabayHelper.requestUrl = pixabayHelper.searchUrl;
        Log.i("PixabayImg", new StringBuilder().append("init: ").append(pixabayHelper.query).toString());
        Log.i("PixabayImg", new StringBuilder().append("JsonObjectRequest:  ").append(pixabayHelper.query).toString());
        // Both the load and the error listener receive the helper, so results and failures are
        // routed through it. Volley delivers on the main thread after this method returns, so the
        // list resets below run before any result is handled.
        Volley.newRequestQueue(pixabayHelper.context).add(new JsonObjectRequest(pixabayHelper.requestUrl, null, new PixabayLoadListener(pixabayHelper), new PixabayErrorListener(pixabayHelper)));
        // Fresh lists for this search, as PixabayMainActivity does: the hits of an earlier search
        // are not shown again.
        Shared.pixabayPreviews = new ArrayList<>();
        Shared.pixabayImages = new ArrayList<>();
    }


    /**
     * Static entry point for code that holds only a PhotoBlender reference; it forwards to
     * loadDrawableImage.
     */
    public static void loadSampleImage(PhotoBlender blender, int drawableResId) {
        blender.loadDrawableImage(drawableResId);
    }

    /**
     * Adds one foreground layer: a RelativeLayout holding the fitted bitmap as an invisible view,
     * which still takes up its space in layout, and a feathered copy drawn on top. The blur seek
     * bar is reset to this layer's size before the layer joins blendLayer.
     */
    @SuppressLint("NewApi")
    public void addBlendLayer(Bitmap sourceBitmap) {
        Bitmap scaledBitmap = this.fitToScreen(sourceBitmap);
        RelativeLayout relativeLayout = new RelativeLayout(this.getApplicationContext());
        ImageView imageView = new ImageView(this.getApplicationContext());
        imageView.setImageBitmap(scaledBitmap);
        imageView.setVisibility(View.INVISIBLE);
        relativeLayout.addView(imageView);
        ImageView imageViewBlur = new ImageView(this.getApplicationContext());
        // Detached so the setMax and setProgress calls below do not fire onProgressChanged, which
        // would feather selectedImage, the previously chosen layer, again from sourceBitmap.
        blurSeek.setOnSeekBarChangeListener(null);
        int i = scaledBitmap.getWidth();
        int j = scaledBitmap.getHeight();
        // The range is a third of the shorter side and the start half of that. For a 600x900 fit
        // the width is shorter, so the maximum is 200 and the radius 100; a 900x600 fit gives the
        // same 200 and 100 from its height.
        if (j < i) {
            blurSeek.setMax(j / 3);
            blurSeek.setProgress(j / 3 / 2);
            blurRadius = j / 3 / 2;
        } else {
            blurSeek.setMax(i / 3);
            blurSeek.setProgress(i / 3 / 2);
            blurRadius = i / 3 / 2;
        }

        imageViewBlur.setImageBitmap(this.blurEdges(scaledBitmap, blurRadius));
        // The radius is kept on the view as text, the same form BlurChangeListener writes.
        imageViewBlur.setContentDescription("" + blurRadius);
        // The feathered copy starts partly transparent, at alpha 125 out of 255.
        imageViewBlur.setImageAlpha(125);
        relativeLayout.addView(imageViewBlur);
        this.blurSeek.setOnSeekBarChangeListener(this.blurSeekListener);
        relativeLayout.setOnTouchListener(new MultiTouchListener());
        this.blendLayer.addView(relativeLayout);
    }

    // Scales the bitmap to the screen width or to the height left above the bottom bar
    public Bitmap fitToScreen(Bitmap bitmap) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float maxWidth = (float) displayMetrics.widthPixels;
        float screenHeight = (float) displayMetrics.heightPixels;
        // Before the first layout pass this height is 0, so the whole screen height is then free.
        float barHeight = (float) this.canvasRelative.getHeight();
        float bitmapWidth = (float) bitmap.getWidth();
        float bitmapHeight = (float) bitmap.getHeight();
        float maxHeight = screenHeight - barHeight;
        float widthRatio =  bitmapWidth / bitmapHeight;
        float heightRatio =  bitmapHeight / bitmapWidth;
        // && binds tighter than ||, so the width is fitted when the bitmap is wider than the
        // screen, or when it fits the free height and its width over height is above 0.75 or its
        // height over width is at most 1.5; otherwise the height is fitted. With a 1080x1920
        // screen and a 320 bar the free height is 1600: 2000x1000 becomes 1080x540, 900x1000 grows
        // to 1080x1200, and 800x1600 stays 800x1600 through the height branch.
        if (bitmapWidth > maxWidth || !(bitmapHeight > maxHeight) && (widthRatio > 0.75F || !(heightRatio > 1.5F))) {
            maxHeight = maxWidth * heightRatio;
        } else {
            maxWidth = maxHeight * widthRatio;
        }
        // The casts truncate, so a computed 1199.9 becomes 1199; with the filter flag false,
        // scaling uses nearest-neighbour sampling.
        return Bitmap.createScaledBitmap(bitmap, (int) maxWidth, (int) maxHeight, false);
    }

    /**
     * Decodes a bundled drawable, fits it, shows it as the background and resizes the canvas
     * container to screen width with the height that keeps the fitted bitmap's aspect ratio.
     */
    public final void loadDrawableImage(int drawableResId) {
        scaledBitmap = BitmapFactory.decodeResource(this.getResources(), drawableResId);
        scaledBitmap = this.fitToScreen(scaledBitmap);
        this.imageView.setImageBitmap(scaledBitmap);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Multiplying before dividing keeps integer precision: an 800x1600 fit on a 1080 wide
        // screen gives 1080*1600/800 = 2160.
        int height = width * this.scaledBitmap.getHeight() / this.scaledBitmap.getWidth();
        this.canvasContainer.getLayoutParams().height = height;
        this.canvasContainer.getLayoutParams().width = width;
        // Clears any color chosen in the picker.
        this.canvasContainer.setBackgroundColor(Color.TRANSPARENT);
    }

    // Feathers the edges by masking the bitmap with a blurred inset rectangle
    public Bitmap blurEdges(Bitmap sourceBitmap, int radius) {
        // A newly created bitmap is fully transparent, so everything outside the mask stays clear.
        Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        Paint alphaPaint = new Paint();
        alphaPaint.setAntiAlias(true);
        // BlurMaskFilter does not accept a radius of 0, which is why BlurChangeListener turns
        // progress 0 into radius 1.
        alphaPaint.setMaskFilter(new BlurMaskFilter((float) radius, BlurMaskFilter.Blur.NORMAL));
        Path path = new Path();
        // The path is the bitmap rectangle inset by radius on every side; for 600x900 and radius
        // 100 it runs from (100,100) to (500,800). The blur softens its edge in both directions,
        // so alpha fades out toward the border.
        path.moveTo((float) radius, (float) radius);
        path.lineTo((float) (canvas.getWidth() - radius), (float) radius);
        path.lineTo((float) (canvas.getWidth() - radius), (float) (canvas.getHeight() - radius));
        path.lineTo((float) radius, (float) (canvas.getHeight() - radius));
        path.lineTo((float) radius, (float) radius);
        path.close();
        canvas.drawPath(path, alphaPaint);
        // SRC_IN keeps the source's pixels only where the mask has alpha, scaled by that alpha, so
        // the middle matches the source and the border fades to transparent.
        alphaPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(sourceBitmap, 0.0F, 0.0F, alphaPaint);
        return resultBitmap;
    }

    /**
     * Uses a picked photo as the background: the picker's "imgUrl" path is scaled into temps.png
     * at screen width, decoded, fitted and shown, the container is resized to match, both panels
     * close, and tutorial step 0 moves to 1.
     */
    public final void applyPickedPhoto(Intent data) throws IOException {
        captureUri = Uri.fromFile(new File(data.getStringExtra("imgUrl")));
        // This is a file Uri, so the resolver has no provider for it, query returns null and the
        // plain path comes back.
        String filePath= getRealPathFromUri(captureUri);
        // The temps.png file is passed to Shared.scaleFileToWidth and then decoded.
        String tempPath = Environment.getExternalStorageDirectory() + "/temps.png";
        // Scaling errors are only logged; if temps.png is then missing or unreadable, decodeFile
        // returns null, fitToScreen throws and the catch in onActivityResult ends the update.
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Shared.scaleFileToWidth(filePath, tempPath, metrics.widthPixels);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.scaledBitmap = BitmapFactory.decodeFile(tempPath);

        this.scaledBitmap = this.fitToScreen(this.scaledBitmap);
        this.imageView.setImageBitmap(this.scaledBitmap);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Same proportional height as loadDrawableImage, so the container matches the fitted image
        // at full screen width.
        int height = this.scaledBitmap.getHeight() * displayMetrics.widthPixels / this.scaledBitmap.getWidth();
        this.canvasContainer.getLayoutParams().height = height;
        this.canvasContainer.getLayoutParams().width = displayMetrics.widthPixels;
        this.canvasContainer.setBackgroundColor(Color.TRANSPARENT);
        this.seekRelative.setVisibility(View.GONE);
        this.seekHidden = true;
        this.backsRelative.setVisibility(View.GONE);
        this.backsHidden = true;
        // Step 0 is the background step; choosing any background completes it and points the user
        // to the photo picker.
        if (this.prefs.getInt("tut", 9) == 0) {
            this.backsRelative.setVisibility(View.GONE);
            this.backsHidden = true;
            this.backHintText.setVisibility(View.GONE);
            this.selectPhotoHintText.setVisibility(View.VISIBLE);
            this.backsLayout.setEnabled(false);
            this.cameraGalleryLayout.setEnabled(true);
            this.opacityLayout.setEnabled(false);
            this.startOverButton.setEnabled(false);
            this.deleteButton.setEnabled(false);
            this.doneLayout.setEnabled(false);
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putInt("tut", 1);
            editor.commit();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(getResources().getString(R.string.mani_msg));


        alertDialog.setButton(getResources().getString(R.string.yes), new HomeDialogListener(this));
        alertDialog.setButton2(getResources().getString(R.string.no), new CancelDialogListener(this));
        alertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, captures and crops leave the screen unchanged.
        if (resultCode != RESULT_OK)
            return;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // photo picked for cropping
                case 1:
                    try {
                        startCropFromPicker(data);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                // photo picked as background
                case 3:
                    try {
                        applyPickedPhoto(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // captured photo for cropping
                case 2:
                    try {
                        startCropFromCapture();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // captured photo as background
                case 4:
                    try {
                        applyCapturedPhoto();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // cropped photo added as blend layer
                case 5:
                    try {
                        // The crop screen passes its bitmap back through the static
                        // CropPhotoBlender.result, not through the Intent.
                        cropResultBitmap = CropPhotoBlender.result;
                        addBlendLayer(cropResultBitmap);
                        // Step 1 ends once a layer exists; only the opacity panel stays enabled
                        // for step 2.
                        if (prefs.getInt("tut", 9) == 1) {
                            backHintText.setVisibility(View.GONE);
                            selectPhotoHintText.setVisibility(View.GONE);
                            adjustHintText.setVisibility(View.VISIBLE);
                            backsLayout.setEnabled(false);
                            cameraGalleryLayout.setEnabled(false);
                            opacityLayout.setEnabled(true);
                            startOverButton.setEnabled(false);
                            deleteButton.setEnabled(false);
                            doneLayout.setEnabled(false);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("tut", 2);
                            editor.commit();
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Maps a Uri to a file path: the MediaStore DATA column of the first row for a content Uri, or
     * the Uri's own path when the resolver returns no cursor, as it does for file Uris.
     */
    public final String getRealPathFromUri(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String filePath = cursor.getString(idx);
            cursor.close();
            return filePath;
        }
    }

    /**
     * Feeds the camera output temp.jpg through Shared.scaleFileToWidth into temps.png, then opens the crop screen
     * on it. The crop result comes back as request 5.
     */
    public final void startCropFromCapture() {

        String path = Environment.getExternalStorageDirectory() + "/temps.png";
        Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
        String realPath = uri.getPath();
        try {
            DisplayMetrics metrics1 = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metrics1);
            Shared.scaleFileToWidth(realPath, path, metrics1.widthPixels);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The crop screen receives a plain file path under the "uri" key, not a Uri string.
        Intent intent = new Intent(this, CropPhotoBlender.class);
        intent.putExtra("uri", path);
        startActivityForResult(intent, 5);
    }

    /**
     * Same steps as applyPickedPhoto, but the source is temp.jpg, which CameraCaptureListener
     * asked the camera to write.
     */
    public final void applyCapturedPhoto() {

        String tempPath = Environment.getExternalStorageDirectory() + "/temps.png";
        Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
        String realPath = uri.getPath();
        try {
            DisplayMetrics metrics1 = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metrics1);
            Shared.scaleFileToWidth(realPath, tempPath, metrics1.widthPixels);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.scaledBitmap = BitmapFactory.decodeFile(tempPath);
        this.scaledBitmap = this.fitToScreen(this.scaledBitmap);
        this.imageView.setImageBitmap(this.scaledBitmap);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = this.scaledBitmap.getHeight() * displayMetrics.widthPixels / this.scaledBitmap.getWidth();
        this.canvasContainer.getLayoutParams().height = height;
        this.canvasContainer.getLayoutParams().width = displayMetrics.widthPixels;
        this.canvasContainer.setBackgroundColor(Color.TRANSPARENT);
        this.seekRelative.setVisibility(View.GONE);
        this.seekHidden = true;
        this.backsRelative.setVisibility(View.GONE);
        this.backsHidden = true;
        if (this.prefs.getInt("tut", 9) == 0) {
            this.backsRelative.setVisibility(View.GONE);
            this.backsHidden = true;
            this.backHintText.setVisibility(View.GONE);
            this.selectPhotoHintText.setVisibility(View.VISIBLE);
            this.backsLayout.setEnabled(false);
            this.cameraGalleryLayout.setEnabled(true);
            this.opacityLayout.setEnabled(false);
            this.startOverButton.setEnabled(false);
            this.deleteButton.setEnabled(false);
            this.doneLayout.setEnabled(false);
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putInt("tut", 1);
            editor.commit();
        }

    }

    /**
     * Handler for request 1: the picked path is scaled into temps.png, and that path goes to the
     * crop screen, whose result returns as request 5.
     */
    public final void startCropFromPicker(Intent data) throws IOException {
        pickedUri = Uri.fromFile(new File(data.getStringExtra("imgUrl")));
        String filePath= getRealPathFromUri(pickedUri);
        String tempPath = Environment.getExternalStorageDirectory() + "/temps.png";
        try {
            DisplayMetrics metrics1 = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metrics1);
            Shared.scaleFileToWidth(filePath, tempPath, metrics1.widthPixels);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(this, CropPhotoBlender.class);
        intent.putExtra("uri", tempPath);
        startActivityForResult(intent, 5);
    }

    /**
     * Saves blendedBitmap on a worker thread between a progress dialog shown in onPreExecute and
     * the share screen opened in onPostExecute; both callbacks run on the main thread.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        public void onPreExecute() {
            PhotoBlender.this.progressDialog = new ProgressDialog(PhotoBlender.this);
            PhotoBlender.this.progressDialog.setMessage("Please wait ...");
            PhotoBlender.this.progressDialog.setCanceledOnTouchOutside(false);
            PhotoBlender.this.progressDialog.show();
            super.onPreExecute();
        }

        public void onPostExecute(Void result) {
            if (PhotoBlender.this.progressDialog != null && PhotoBlender.this.progressDialog.isShowing()) {
                PhotoBlender.this.progressDialog.dismiss();
            }

            // An empty path is the failure result of saveBlendedImage.
            if (PhotoBlender.this.savedPath.equals("")) {
                Toast.makeText(PhotoBlender.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            } else {
                // The scanner object manages its own connection and disconnects itself, so no
                // reference to it is kept.
                PhotoBlender.this.new MediaScanner(PhotoBlender.this.getApplicationContext(), new File(PhotoBlender.this.savedPath));
                Intent intent = (new Intent()).setClass(PhotoBlender.this, Activity_Share.class);
                // The share screen gets the file's plain path as the Intent data.
                intent.setData(Uri.parse(PhotoBlender.this.savedPath));
                PhotoBlender.this.startActivity(intent);
            }

            super.onPostExecute(result);
        }

        public Void doInBackground(Void... params) {
            try {
                PhotoBlender.this.savedPath = PhotoBlender.saveBlendedImage(PhotoBlender.this);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }
    }


    /**
     * Clears earlier temp files, then starts the camera with request 4 so the photo becomes the
     * background.
     */
    public class CameraCaptureListener implements View.OnClickListener {

        public void onClick(View v) {
            try {
                // Each file is tried three ways: a plain delete, a delete through its canonical
                // path, and as a last resort Context.deleteFile with the same name, which looks in
                // the app's private files directory. Its MediaStore row is removed afterwards.
                File f = new File(Uri.parse(Environment.getExternalStorageDirectory() + "/temps.png").getPath());
                f.delete();
                if (f.exists()) {
                    f.getCanonicalFile().delete();
                    if (f.exists()) {
                        PhotoBlender.this.getApplicationContext().deleteFile(f.getName());
                    }
                }

                PhotoBlender.deleteMediaFile(PhotoBlender.this, f);
                f = new File(Uri.parse(Environment.getExternalStorageDirectory() + "/temp.jpg").getPath());
                f.delete();
                if (f.exists()) {
                    f.getCanonicalFile().delete();
                    if (f.exists()) {
                        PhotoBlender.this.getApplicationContext().deleteFile(f.getName());
                    }
                }

                PhotoBlender.deleteMediaFile(PhotoBlender.this, f);
                f = new File(Uri.parse("file:///sdcard/DCIM/share.png").getPath());
                f.delete();
                if (f.exists()) {
                    f.getCanonicalFile().delete();
                    if (f.exists()) {
                        PhotoBlender.this.getApplicationContext().deleteFile(f.getName());
                    }
                }

                PhotoBlender.deleteMediaFile(PhotoBlender.this, f);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The camera writes to temp.jpg through the Uri passed under "output", the same key as
            // MediaStore.EXTRA_OUTPUT, and applyCapturedPhoto later reads that file back by path.
            Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The authority is the package name plus ".fileprovider", as the manifest declares it.
            String authority = PhotoBlender.this.getPackageName() + ".fileprovider";
            File outputFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            // content uri for the capture target, from the app's file provider paths
            Uri uri = FileProvider.getUriForFile(PhotoBlender.this, authority, outputFile);
            captureIntent.putExtra("output", uri);
            PhotoBlender.this.captureUri = uri;
            PhotoBlender.this.startActivityForResult(captureIntent, 4);
        }
    }

    public class ColorPickerListener implements View.OnClickListener {

        public void onClick(View view) {
            // Opens a color picker without an alpha slider, starting at selectedColor.
            AmbilWarnaDialog colorDialog = new AmbilWarnaDialog(PhotoBlender.this, PhotoBlender.this.selectedColor, false, new PhotoBlender.ColorPickerListener.ColorPickedListener());
            colorDialog.show();
        }

        public class ColorPickedListener implements AmbilWarnaDialog.OnAmbilWarnaListener {

            public void onOk(AmbilWarnaDialog dialog, int color) {
                // A color background fills the whole area: the container is set to match its
                // parent and the background image is cleared, and like any other background choice
                // it moves tutorial step 0 to 1.
                PhotoBlender.this.canvasContainer.setBackgroundColor(color);
                PhotoBlender.this.selectedColor = color;
                PhotoBlender.this.canvasContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                PhotoBlender.this.imageView.setImageBitmap(null);
                PhotoBlender.seekRelative.setVisibility(View.GONE);
                PhotoBlender.seekHidden = true;
                PhotoBlender.backsRelative.setVisibility(View.GONE);
                PhotoBlender.backsHidden = true;
                if (PhotoBlender.prefs.getInt("tut", 9) == 0) {
                    PhotoBlender.backsRelative.setVisibility(View.GONE);
                    PhotoBlender.backsHidden = true;
                    PhotoBlender.backHintText.setVisibility(View.GONE);
                    PhotoBlender.selectPhotoHintText.setVisibility(View.VISIBLE);
                    PhotoBlender.backsLayout.setEnabled(false);
                    PhotoBlender.cameraGalleryLayout.setEnabled(true);
                    PhotoBlender.opacityLayout.setEnabled(false);
                    PhotoBlender.startOverButton.setEnabled(false);
                    PhotoBlender.deleteButton.setEnabled(false);
                    PhotoBlender.doneLayout.setEnabled(false);
                    SharedPreferences.Editor editor = PhotoBlender.prefs.edit();
                    editor.putInt("tut", 1);
                    editor.commit();
                }

            }

            public void onCancel(AmbilWarnaDialog dialog) {
            }
        }
    }

    /**
     * Feathers the chosen layer again as the blur bar moves, and advances the tutorial from step 3
     * when a drag ends.
     */
    public class BlurChangeListener implements SeekBar.OnSeekBarChangeListener {

        public void onStopTrackingTouch(SeekBar seekBar) {
            // Step 3 shows the last three hints (start over, done, delete), disables every control
            // and waits for a touch on the tutorial overlay; step 4 is saved so the sequence does
            // not repeat.
            if (PhotoBlender.prefs.getInt("tut", 9) == 3) {
                PhotoBlender.backHintText.setVisibility(View.GONE);
                PhotoBlender.selectPhotoHintText.setVisibility(View.GONE);
                PhotoBlender.adjustHintText.setVisibility(View.GONE);
                PhotoBlender.onPhotoHintText.setVisibility(View.GONE);
                PhotoBlender.seekHintText.setVisibility(View.GONE);
                PhotoBlender.startOverHintText.setVisibility(View.VISIBLE);
                PhotoBlender.doneHintText.setVisibility(View.VISIBLE);
                PhotoBlender.deleteHintText.setVisibility(View.VISIBLE);
                PhotoBlender.backsLayout.setEnabled(false);
                PhotoBlender.cameraGalleryLayout.setEnabled(false);
                PhotoBlender.opacityLayout.setEnabled(false);
                PhotoBlender.startOverButton.setEnabled(false);
                PhotoBlender.deleteButton.setEnabled(false);
                PhotoBlender.doneLayout.setEnabled(false);
                PhotoBlender.tutorialRelative.setOnTouchListener(new PhotoBlender.BlurChangeListener.BlurTutorialTouchListener());
                SharedPreferences.Editor editor = PhotoBlender.prefs.edit();
                editor.putInt("tut", 4);
                editor.commit();
            }

        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        /**
         * Runs for changes made in code as well, which is why addBlendLayer detaches it first.
         * Each call feathers sourceBitmap from scratch, so radii do not build up; progress 0
         * becomes radius 1 because blurEdges cannot take 0.
         */
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (progress == 0) {
                PhotoBlender.selectedImage.setImageBitmap(PhotoBlender.this.blurEdges(PhotoBlender.sourceBitmap, 1));
                PhotoBlender.selectedImage.setContentDescription("1");
                PhotoBlender.this.blurRadius = 1;
            } else {
                PhotoBlender.selectedImage.setImageBitmap(PhotoBlender.this.blurEdges(PhotoBlender.sourceBitmap, progress));
                PhotoBlender.selectedImage.setContentDescription("" + progress);
                PhotoBlender.this.blurRadius = progress;
            }

        }

        /**
         * Any touch on the first overlay enables every control again, hides all step hints and
         * brings up the second overlay, which the next touch closes. Returning true consumes the
         * touch so it does not reach the views below.
         */
        @SuppressLint("ClickableViewAccessibility")
        public class BlurTutorialTouchListener implements View.OnTouchListener {

            public boolean onTouch(View v, MotionEvent event) {
                PhotoBlender.backsLayout.setEnabled(true);
                PhotoBlender.cameraGalleryLayout.setEnabled(true);
                PhotoBlender.opacityLayout.setEnabled(true);
                PhotoBlender.startOverButton.setEnabled(true);
                PhotoBlender.deleteButton.setEnabled(true);
                PhotoBlender.doneLayout.setEnabled(true);
                PhotoBlender.backHintText.setVisibility(View.GONE);
                PhotoBlender.selectPhotoHintText.setVisibility(View.GONE);
                PhotoBlender.adjustHintText.setVisibility(View.GONE);
                PhotoBlender.onPhotoHintText.setVisibility(View.GONE);
                PhotoBlender.startOverHintText.setVisibility(View.GONE);
                PhotoBlender.doneHintText.setVisibility(View.GONE);
                PhotoBlender.deleteHintText.setVisibility(View.GONE);
                PhotoBlender.seekHintText.setVisibility(View.GONE);
                PhotoBlender.tutorialRelative.setVisibility(View.GONE);
                PhotoBlender.tutorialRelativeSecond.setVisibility(View.VISIBLE);
                PhotoBlender.secondPhotoHintText.setVisibility(View.VISIBLE);
                PhotoBlender.tutorialRelativeSecond.setOnTouchListener(new PhotoBlender.BlurChangeListener.BlurTutorialTouchListener.BlurTutorialDismissListener());
                return true;
            }

            public class BlurTutorialDismissListener implements View.OnTouchListener {

                /**
                 * Closes the second overlay on the first touch of any kind.
                 */
                public boolean onTouch(View v, MotionEvent event) {
                    PhotoBlender.tutorialRelativeSecond.setVisibility(View.GONE);
                    return true;
                }
            }
        }
    }

    /**
     * Sets the chosen layer's alpha from the bar and repeats BlurChangeListener's step 3 tutorial
     * handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    public class OpacityChangeListener implements SeekBar.OnSeekBarChangeListener {


        @SuppressLint("NewApi")
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The bar is inverted: progress 0 gives alpha 255 (opaque), 255 gives 0, and 125 gives
            // 130.
            int opacityValue = PhotoBlender.opacitySeek.getMax() - progress;
            // With no layer chosen, moving the bar has no effect.
            if (PhotoBlender.selectedImage != null) {
                PhotoBlender.selectedImage.setImageAlpha(opacityValue);
            }

        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            // Same handling as BlurChangeListener: whichever bar is released first at step 3 moves
            // the tutorial to step 4.
            if (PhotoBlender.prefs.getInt("tut", 9) == 3) {
                PhotoBlender.backHintText.setVisibility(View.GONE);
                PhotoBlender.selectPhotoHintText.setVisibility(View.GONE);
                PhotoBlender.adjustHintText.setVisibility(View.GONE);
                PhotoBlender.onPhotoHintText.setVisibility(View.GONE);
                PhotoBlender.seekHintText.setVisibility(View.GONE);
                PhotoBlender.startOverHintText.setVisibility(View.VISIBLE);
                PhotoBlender.doneHintText.setVisibility(View.VISIBLE);
                PhotoBlender.deleteHintText.setVisibility(View.VISIBLE);
                PhotoBlender.backsLayout.setEnabled(false);
                PhotoBlender.cameraGalleryLayout.setEnabled(false);
                PhotoBlender.opacityLayout.setEnabled(false);
                PhotoBlender.startOverButton.setEnabled(false);
                PhotoBlender.deleteButton.setEnabled(false);
                PhotoBlender.doneLayout.setEnabled(false);
                PhotoBlender.tutorialRelative.setOnTouchListener(new TutorialTouchListener());
                SharedPreferences.Editor editor = PhotoBlender.prefs.edit();
                editor.putInt("tut", 4);
                editor.commit();
            }

        }

        @SuppressLint("ClickableViewAccessibility")
        public class TutorialTouchListener implements View.OnTouchListener {

            public boolean onTouch(View v, MotionEvent event) {
                PhotoBlender.backsLayout.setEnabled(true);
                PhotoBlender.cameraGalleryLayout.setEnabled(true);
                PhotoBlender.opacityLayout.setEnabled(true);
                PhotoBlender.startOverButton.setEnabled(true);
                PhotoBlender.deleteButton.setEnabled(true);
                PhotoBlender.doneLayout.setEnabled(true);
                PhotoBlender.backHintText.setVisibility(View.GONE);
                PhotoBlender.selectPhotoHintText.setVisibility(View.GONE);
                PhotoBlender.adjustHintText.setVisibility(View.GONE);
                PhotoBlender.onPhotoHintText.setVisibility(View.GONE);
                PhotoBlender.startOverHintText.setVisibility(View.GONE);
                PhotoBlender.doneHintText.setVisibility(View.GONE);
                PhotoBlender.deleteHintText.setVisibility(View.GONE);
                PhotoBlender.seekHintText.setVisibility(View.GONE);
                PhotoBlender.tutorialRelative.setVisibility(View.GONE);
                PhotoBlender.tutorialRelativeSecond.setVisibility(View.VISIBLE);
                PhotoBlender.secondPhotoHintText.setVisibility(View.VISIBLE);
                PhotoBlender.tutorialRelativeSecond.setOnTouchListener(new TutorialDismissListener());
                return true;
            }

            public class TutorialDismissListener implements View.OnTouchListener {

                public boolean onTouch(View v, MotionEvent event) {
                    PhotoBlender.tutorialRelativeSecond.setVisibility(View.GONE);
                    return true;
                }
            }
        }
    }

    /**
     * Shows or hides the seek panel for the chosen layer; opening it closes the backgrounds panel.
     */
    public class ToggleSeekListener implements View.OnClickListener {

        public void onClick(View view) {


            if (PhotoBlender.selectedImage == null) {
                Toast.makeText(PhotoBlender.this.getApplicationContext(), PhotoBlender.this.getResources().getString(R.string.selectim), Toast.LENGTH_LONG).show();
            } else if (PhotoBlender.seekHidden) {
                PhotoBlender.seekRelative.setVisibility(View.VISIBLE);
                PhotoBlender.seekHidden = false;
                PhotoBlender.backsRelative.setVisibility(View.GONE);
                PhotoBlender.backsHidden = true;
            } else {
                PhotoBlender.seekRelative.setVisibility(View.GONE);
                PhotoBlender.seekHidden = true;
            }

            // At step 2 the on-photo hint appears on every click, even when no layer is chosen.
            if (PhotoBlender.prefs.getInt("tut", 9) == 2) {
                PhotoBlender.onPhotoHintText.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Opening the backgrounds panel closes the seek panel.
     */
    public class ToggleMenuListener implements View.OnClickListener {

        public void onClick(View view) {
            if (PhotoBlender.backsHidden) {
                PhotoBlender.backsRelative.setVisibility(View.VISIBLE);
                PhotoBlender.backsHidden = false;
                PhotoBlender.seekRelative.setVisibility(View.GONE);
                PhotoBlender.seekHidden = true;
            } else {
                PhotoBlender.backsRelative.setVisibility(View.GONE);
                PhotoBlender.backsHidden = true;
            }

            // The backgrounds hint goes away on any click; INVISIBLE keeps its layout space.
            PhotoBlender.backHintText.setVisibility(View.INVISIBLE);
        }
    }

    // Crops to the bounds of the non-transparent pixels and saves as JPEG
    public static String saveBlendedImage(PhotoBlender context) throws InterruptedException {
        // The name is the address_file string followed by the current time in milliseconds, so
        // saves made in different milliseconds get distinct names.
        String savePath = Environment.getExternalStorageDirectory().toString() + "/DCIM/" + context.getString(R.string.address_file) + System.currentTimeMillis() + ".jpg";
        File file = new File(savePath);
        // mkdirs creates DCIM if it is missing; if that fails, opening the stream throws
        // FileNotFoundException and an empty string is returned.
        file.getParentFile().mkdirs();

        OutputStream stream = null;

        try {
            stream = new FileOutputStream(savePath);
            // Finds the bounding box of non-zero pixels. The outer loop runs over x and the inner
            // loop over y.
            Bitmap source = context.blendedBitmap;
            int minX = source.getWidth();
            int minY = source.getHeight();
            int maxX = 0;
            int maxY = 0;

            for (int x = 0; x < source.getWidth(); ++x) {
                for (int y = 0; y < source.getHeight(); ++y) {
                    // A pixel counts as content unless its ARGB value is exactly 0, so opaque
                    // black still counts.
                    if (source.getPixel(x, y) != 0) {
                        if (minY > y) {
                            minY = y;
                        }

                        if (maxY < y) {
                            maxY = y;
                        }

                        if (minX > x) {
                            minX = x;
                        }

                        if (maxX < x) {
                            maxX = x;
                        }
                    }
                }
            }

            // For content spanning x 10 to 90 and y 20 to 300, the crop starts at (10, 20) and is
            // 81x281.
            int cropWidth = maxX - minX + 1;
            int cropHeight = maxY - minY + 1;
            Bitmap output;
            // With no non-zero pixels, minX stays at the width and maxX at 0, so cropWidth
            // is not positive and the uncropped bitmap is saved.
            if (cropWidth > 0 && cropHeight > 0) {
                // Cuts out just the bounding box found above.
                output = Bitmap.createBitmap(source, minX, minY, cropWidth, cropHeight);
            } else {
                output = source;
            }

            // JPEG has no alpha channel, so transparent pixels left inside the crop lose their
            // transparency when encoded.
            // A disk that fills up makes compress return false: the cut-off file is not kept.
            if (!output.compress(Bitmap.CompressFormat.JPEG, 90, stream)) {
                stream.close();
                new File(savePath).delete();
                return "";
            }
            stream.flush();
            stream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return savePath;
    }

    /**
     * Asks before clearing. Yes removes every layer and the background image and color, closes
     * both panels and deselects the layer; No only closes the dialog.
     */
    public class StartOverListener implements View.OnClickListener {

        public void onClick(View view) {
            AlertDialog alertDialog = new AlertDialog.Builder(PhotoBlender.this).create();
            alertDialog.setTitle(PhotoBlender.this.getResources().getString(R.string.startover_alert));
            alertDialog.setMessage(PhotoBlender.this.getResources().getString(R.string.startover_msg));
            alertDialog.setButton(PhotoBlender.this.getResources().getString(R.string.yes), new PhotoBlender.StartOverListener.StartOverYesListener());
            alertDialog.setButton2(PhotoBlender.this.getResources().getString(R.string.no), new PhotoBlender.StartOverListener.StartOverNoListener());
            alertDialog.show();
        }

        public class StartOverYesListener implements DialogInterface.OnClickListener {

            public void onClick(DialogInterface dialog, int which) {
                PhotoBlender.seekRelative.setVisibility(View.GONE);
                PhotoBlender.seekHidden = true;
                PhotoBlender.backsRelative.setVisibility(View.GONE);
                PhotoBlender.backsHidden = true;
                // Delete is hidden because no layer stays chosen.
                PhotoBlender.deleteButton.setVisibility(View.INVISIBLE);
                // Removing every child of blendLayer drops all layers, including empty containers
                // left by delete.
                PhotoBlender.this.blendLayer.removeAllViews();
                PhotoBlender.this.imageView.setImageBitmap(null);
                PhotoBlender.this.canvasContainer.setBackgroundColor(Color.TRANSPARENT);
                PhotoBlender.selectedImage = null;
                dialog.cancel();
            }
        }

        public class StartOverNoListener implements DialogInterface.OnClickListener {

            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }
    }


    /**
     * Fallback used when offline: lists files from the app's external files folder into Shared.blenderBackgrounds and
     * adds a thumbnail for each to the bottom strip.
     */
    public class LoadImagesTask extends AsyncTask<String, Void, Integer> {
        public void onPreExecute() {
        }

        /**
         * Returns null; onPostExecute does not use the result.
         */
        public Integer
        doInBackground(String... params) {
            try {
                StringBuilder folderPath = new StringBuilder();
                folderPath.append(PhotoBlender.this.getApplicationContext().getExternalFilesDir(null));
                folderPath.append("/" + AutoCutApp.APP_FOLDER + "/");
                folderPath.append("Blender/imgs");
                // The list is replaced before the folder is read. For a missing folder, listFiles
                // returns null, files.length throws into the catch, and the list stays empty
                // rather than null.
                Shared.blenderBackgrounds = new ArrayList<>();
                Log.e("file", "file= Folder" + folderPath.toString());
                File[] files = (new File(folderPath.toString())).listFiles();
                int count = files.length;

                for (int i = 0; i < count; ++i) {
                    File file = files[i];
                    Shared.blenderBackgrounds.add(file.getAbsolutePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs on the main thread, where the rows may be added to the layout.
         */
        public void onPostExecute(Integer result) {
            try {
                LinearLayout bottomLayout = (LinearLayout) PhotoBlender.this.findViewById(R.id.lin_bottom_bg_online);

                for (int i = 0; i < Shared.blenderBackgrounds.size(); ++i) {
                    LayoutInflater inflater = (LayoutInflater) PhotoBlender.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View itemView = inflater.inflate(R.layout.blender_f_item, null);
                    ImageView thumbView = (ImageView) itemView.findViewById(R.id.imageView_bg);
                    RelativeLayout loadingContainer = (RelativeLayout) itemView.findViewById(R.id.image_bg_loading_container);
                    ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.image_picker_progress_bar);
                    // Glide loads each file into its row, and the tag keeps the path for
                    // FullImageClickListener, which also receives this task.
                    Glide.with(PhotoBlender.this.getApplicationContext()).load(Shared.blenderBackgrounds.get(i)).into(thumbView);
                    thumbView.setTag(Shared.blenderBackgrounds.get(i));
                    thumbView.setOnClickListener(new FullImageClickListener(this));
                    bottomLayout.addView(itemView);
                }
            } catch (Exception e) {
            }

        }
    }


    /**
     * Connects in its constructor, scans its one file once connected and disconnects when the scan
     * finishes, so callers make no further calls on it.
     */
    public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        @Override
        public void onMediaScannerConnected() {
            // A null MIME type lets the scanner work out the type from the file extension.
            conn.scanFile(filename, null);
        }

        public MediaScannerConnection conn;
        public String filename;

        public MediaScanner(Context context, File file) {
            this.filename = file.getAbsolutePath();
            // conn is assigned before connect, so onMediaScannerConnected can use it.
            this.conn = new MediaScannerConnection(context, this);
            this.conn.connect();
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            conn.disconnect();
        }
    }


    /**
     * Removes MediaStore image rows whose DATA column equals the file's path; failures are only
     * logged, so the caller carries on either way.
     */
    public static void deleteMediaFile(PhotoBlender context, File file) {
        try {
            context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.MediaColumns.DATA + "=?", new String[]{file.getPath()});
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Online twin of LoadImagesTask's rows, run when the Pixabay search answers: one row per hit in
     * the bottom strip, showing its preview, with its large image in the tag for the tap to load.
     * B (large images) is filled after A (previews) for each hit, so it is never the longer list.
     */
    public static void showOnlineImages(PhotoBlender blender) {
        LinearLayout bottomLayout = blender.findViewById(R.id.lin_bottom_bg_online);
        // The count comes from the large-image list while each index also reads the preview list,
        // so both must hold the same hits in the same order.
        for (int i = 0; i < Shared.pixabayImages.size(); ++i) {
            View itemView = LayoutInflater.from(blender).inflate(R.layout.blender_f_item, null);
            ImageView thumbView = (ImageView) itemView.findViewById(R.id.imageView_bg);
            Glide.with(blender.getApplicationContext()).load((String) Shared.pixabayPreviews.get(i)).into(thumbView);
            thumbView.setTag(Shared.pixabayImages.get(i));
            thumbView.setOnClickListener(new FullImageClickListener());
            bottomLayout.addView(itemView);
        }
    }

    /**
     * Makes a loaded bitmap the background the way loadDrawableImage does for a drawable: fit it,
     * show it, then size the container to screen width with proportional height, such as 1080x540
     * for a 2000x1000 source on a 1080 wide screen.
     */
    public static void showBitmap(PhotoBlender blender, Bitmap bitmap) {
        blender.scaledBitmap = bitmap;
        blender.scaledBitmap = blender.fitToScreen(bitmap);
        blender.imageView.setImageBitmap(blender.scaledBitmap);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        blender.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = width * blender.scaledBitmap.getHeight() / blender.scaledBitmap.getWidth();
        blender.canvasContainer.getLayoutParams().height = height;
        blender.canvasContainer.getLayoutParams().width = width;
        blender.canvasContainer.setBackgroundColor(Color.TRANSPARENT);
    }


}
