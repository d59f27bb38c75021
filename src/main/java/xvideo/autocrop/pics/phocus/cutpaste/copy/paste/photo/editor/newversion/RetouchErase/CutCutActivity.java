/*
 * Runs a cut-out editor in which finger strokes either erase pixels of an editable copy of the
 * image or paint them back from a second bitmap. The image is loaded by a background task, and
 * resetBitmap then copies originalBitmap into maskBitmap, which the shared canvas draws into.
 * BrushTouchListener maps each touch from screen to bitmap coordinates and strokes the current
 * path onto that canvas. After each stroke that reaches the image, a full copy is pushed onto a
 * capped undo stack and the redo stack is emptied. The alpha value alphaThreshold marks pixels
 * filled in only for preview, and buildResultBitmap or eraseTransparentPixels strips them.
 * SaveImageTask builds the result, may crop it to its content, stores it in
 * GlobalAppData.cachedBitmap and finishes with RESULT_OK.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.RetouchErase;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;

import app.colorpick.ActivityCallback;
import app.colorpick.BrushModeClickListener;
import app.colorpick.BrushSizeSeekListener;
import app.colorpick.BrushWidthSeekListener;
import app.colorpick.ColorPickerAdapter;
import app.colorpick.CustomAlertDialog;
import app.colorpick.EraseModeClickListener;
import app.colorpick.EraseTouchListener;
import app.colorpick.FillModeClickListener;
import app.colorpick.PanModeClickListener;
import app.colorpick.ModalProgressDialog;
import app.colorpick.RedoClickListener;
import app.colorpick.ResizeImageTask;
import app.colorpick.StartTaskClickListener;
import app.colorpick.UndoClickListener;

import java.util.ArrayList;
import java.util.Stack;
import java.util.Vector;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.GlobalAppData;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

/**
 * Fields are public, and the listeners built in onCreate receive this activity, so they can reach
 * this state directly.
 */
public class CutCutActivity extends AppCompatActivity {

    public int screenHeight;
    public int screenWidth;
    /**
     * Mode at startup, and the value activeMode takes at finger lift; it matches no drawing mode,
     * so touches draw nothing until currentMode changes.
     */
    public int defaultMode = 5;
    public CustomAlertDialog exitDialog;
    public String imagePath;
    public View backButton;
    public View transparentBackground;
    public Paint paint;

    public RelativeLayout mainLayout;
    public ModalProgressDialog progressDialog;
    /**
     * Filled from the default display in onCreate and used to centre the brush cursor at startup.
     */
    public Point screenSize;
    public Dialog loadingDialog;


    public SeekBar brushSeekBar;
    public SeekBar offsetSeekBar;
    public TouchImageView imageView;
    public BrushImageView brushView;
    /**
     * Position of the last single-finger move, in view coordinates.
     */
    public float touchX;
    public float touchY;
    public TextView brushSizeText;
    public TextView saveText;
    /**
     * Supplies the texture for restore strokes and the colours copied into pixels; originalBitmap
     * is what resetBitmap copies into maskBitmap.
     */
    public Bitmap workingBitmap;
    public Bitmap originalBitmap;
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    public View undoButton;
    public View redoButton;
    public View saveButton;
    public TextView undoCountText;
    public TextView redoCountText;
    public View showOriginalButton;

    public ImageView eraseIcon;
    public ImageView backgroundIcon;
    public ImageView zoomIcon;
    public ImageView restoreIcon;
    public TextView eraseTitle;
    public TextView backgroundTitle;
    public TextView zoomTitle;
    public TextView restoreTitle;
    public View recyclerContainer;

    /**
     * Loop bounds that each pixel pass sets to cover the whole bitmap.
     */
    public int loopStartX;
    public int loopEndX;
    public int loopStartY;
    public int loopEndY;
    public int imageWidth;
    public int imageHeight;

    /**
     * Switches the bottom bar to erase: it highlights the erase tab, greys the other three and
     * hides the colour picker. It then sets currentMode so the next ACTION_DOWN copies EraseMode
     * into activeMode. Any exception, for example before maskBitmap exists, is swallowed and skips
     * the remaining steps.
     */
    public static void selectEraseMode(CutCutActivity activity) {
        try {
            activity.eraseIcon.setColorFilter(activity.getResources().getColor(R.color.bottomtextcolor));
            activity.eraseTitle.setTextColor(activity.getResources().getColor(R.color.bottomtextcolor));

            activity.restoreIcon.setColorFilter(activity.getResources().getColor(R.color.black1));
            activity.restoreTitle.setTextColor(activity.getResources().getColor(R.color.black1));

            activity.zoomIcon.setColorFilter(activity.getResources().getColor(R.color.black1));
            activity.zoomTitle.setTextColor(activity.getResources().getColor(R.color.black1));

            activity.backgroundIcon.setColorFilter(activity.getResources().getColor(R.color.black1));
            activity.backgroundTitle.setTextColor(activity.getResources().getColor(R.color.black1));

            activity.recyclerContainer.setVisibility(View.GONE);
            activity.currentMode = activity.EraseMode;
            activity.brushView.setMODE(activity.EraseMode);
            activity.brushSizeText.setText("Brush size");
            // In zoom mode setBrushSize leaves brushSize alone, so applying the stored value again
            // brings back the erase brush radius.
            activity.setBrushSize(activity.brushSize);
            activity.brushSeekBar.setProgress(activity.brushSize);
            // Removes the preview pixels that carry alpha exactly alphaThreshold.
            activity.eraseTransparentPixels();
            activity.showOriginalButton.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * Seekbar progress for the erase and restore brush; onCreate multiplies it by the screen
     * density.
     */
    public int brushSize = 10;
    /**
     * Mode values: panMode 0, EraseMode 1, restoreMode 3, ZoomMode 4, defaultMode 5 and colorMode
     * 6. currentMode and activeMode hold one of them.
     */
    public int EraseMode = 1;
    public int ZoomMode = 4;
    /**
     * Limits fed into the setBrushSize formulas, one pair for erase and restore and one for zoom.
     */
    public float brushMaxSize = 180;
    public float zoomMaxSize = 140;
    public int initialThreshold = 100;

    public float brushMinSize = 50;
    public float zoomMinSize = 60;
    public int defaultBrushSize = 30;
    /**
     * Mode captured at ACTION_DOWN for the running gesture. It becomes panMode after a lift or a
     * multi-finger event, so later moves draw nothing until the next ACTION_DOWN.
     */
    public int activeMode = 1;
    public int colorMode = 6;
    public int panMode = 0;

    /**
     * Marker alpha: fillTransparentPixels writes it, and the strip passes clear every pixel whose
     * alpha equals 150, whether it was filled or was already in the image.
     */
    public short alphaThreshold = (short) 150;

    public int restoreMode = 3;
    /**
     * Mode chosen in the UI; it decides which paint a stroke uses.
     */
    public int currentMode;
    /**
     * The bitmap being edited; canvas is bound to it in resetBitmap, and every stroke lands here.
     */
    public Bitmap maskBitmap;
    public Canvas canvas;
    /**
     * Despite its name, used as a full width in screen pixels: the cursor gets half of it as its
     * radius, and strokes get it divided by zoom as their width.
     */
    public float brushRadius = 50.0f;
    public Vector<Integer> brushSizeHistory = new Vector();
    public float density = 1.0f;
    public boolean hasDrawn;
    public boolean isBusy = false;
    /**
     * Strokes land this many pixels above the finger, and the cursor gets the same offset.
     */
    public int offsetY = 80;
    /**
     * Stroke width in bitmap pixels, fixed at ACTION_DOWN for the whole stroke.
     */
    public int brushStrokeWidth;
    /**
     * Both stacks hold full-size bitmap copies; maxHistorySize caps the undo stack at 30 entries.
     */
    public Stack<Bitmap> undoStack = new Stack();
    public Stack<Bitmap> redoStack = new Stack();
    /**
     * Row-major ARGB values of workingBitmap, filled in resetBitmap and read by
     * fillTransparentPixels.
     */
    public int[] pixels;
    public Vector<Integer> pathSizeHistory = new Vector();
    public ArrayList<Path> pathHistory = new ArrayList();
    public int maxHistorySize = 30;
    /**
     * The current stroke in bitmap coordinates: moveTo at ACTION_DOWN, lineTo on each move, and a
     * fresh Path after a stroke that touched the image.
     */
    public Path path;


    /**
     * Starts editing over from originalBitmap and resets the view and stroke state.
     */
    public void resetBitmap() {
        Log.d("Imagetest", "orginalWidth : " + originalBitmap.getWidth() + " orginalHeight  " + originalBitmap.getHeight());

        canvas = null;
        // A fresh mask from originalBitmap, so earlier edits on the screen are dropped; the undo
        // stack is left as it is.
        maskBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(maskBitmap);
        canvas.drawBitmap(originalBitmap, 0, 0, null);
        imageView.setImageBitmap(maskBitmap);
        // Zooms to 0.9, centred at the middle of the image.
        imageView.setZoom(0.9f, 0.5f, 0.5f, true);
        // Sized and filled from workingBitmap but later indexed with maskBitmap's width, so
        // workingBitmap and originalBitmap must have the same size.
        pixels = new int[workingBitmap.getWidth() * workingBitmap.getHeight()];
        workingBitmap.getPixels(pixels, 0, workingBitmap.getWidth(), 0, 0, workingBitmap.getWidth(), workingBitmap.getHeight());
        brushSizeHistory.clear();
        pathHistory.clear();
        pathSizeHistory.clear();
        imageView.setPan(false);
        brushView.invalidate();
        // Closes the progress dialog that onCreate shows.
        progressDialog.dismiss();
    }

    /**
     * Maps seekbar progress to brushRadius. Zoom mode gives ((140 - 60) / 140) * progress + 60, so
     * progress 70 gives 100. Otherwise it uses ((180 - 50) / 180) * progress * density + 50, so
     * progress 30 at density 2 gives about 93.3. The cursor radius is half of the result.
     */
    public void setBrushSize(int progress) {

        if (currentMode == ZoomMode) {
            this.brushRadius = ((zoomMaxSize - zoomMinSize) / zoomMaxSize) * progress + zoomMinSize;
        } else {
            this.brushRadius = (((brushMaxSize - brushMinSize) / brushMaxSize) * progress * density) + brushMinSize;
            // Stored only outside zoom mode, so switching back can restore the erase size.
            brushSize = progress;
        }

        brushView.radius = brushRadius / 2.0f;
        brushView.invalidate();


    }


    /**
     * Binds the views and listeners, sets the starting brush and mode, and starts loading the
     * image on a separate thread.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_cutcut);
        mainLayout = findViewById(R.id.mainLayout);
        imagePath = getIntent().getStringExtra("path");


        saveText = findViewById(R.id.txt_save);
        redoButton = findViewById(R.id.btn_redo);
        undoButton = findViewById(R.id.btn_undo);
        redoCountText = findViewById(R.id.tv_redo);
        undoCountText = findViewById(R.id.tv_undo);
        saveButton = findViewById(R.id.btn_save);
        showOriginalButton = findViewById(R.id.show_original_btn);
        density = getResources().getDisplayMetrics().density;
        // Scales the brush to the screen, so 10 becomes 30 at density 3.
        brushSize = (int) (brushSize * density);


        recyclerContainer = findViewById(R.id.recycler_container);

        transparentBackground = findViewById(R.id.transparent_bg);
        // Consumes clicks so they do not reach the views underneath
        transparentBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });

        path = new Path();
        screenSize = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        display.getSize(screenSize);
        progressDialog = new ModalProgressDialog(CutCutActivity.this, "Processing...");
        // Stays up while the image loads; resetBitmap dismisses it.
        progressDialog.show();

        imageView = (TouchImageView) findViewById(R.id.touchImageview);
        brushView = (BrushImageView) findViewById(R.id.brushView);

        imageView.setOnTouchListener(new BrushTouchListener());

        brushSizeText = (TextView) findViewById(R.id.brushsize_or_threshold);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;


        undoButton.setOnClickListener(new UndoClickListener(this));

        redoButton.setOnClickListener(new RedoClickListener(this));

        saveButton.setOnClickListener(new StartTaskClickListener(this));

        imageView.setOnTouchListener(new BrushTouchListener());

        brushSeekBar = (SeekBar) findViewById(R.id.seekbar);

        brushSeekBar.setOnSeekBarChangeListener(new BrushSizeSeekListener(this));

        offsetSeekBar = (SeekBar) findViewById(R.id.seekbarOffset);

        offsetSeekBar.setOnSeekBarChangeListener(new BrushWidthSeekListener(this));

        showOriginalButton.setOnTouchListener(new EraseTouchListener(this));

        offsetSeekBar.setProgress(80);
        // currentMode is still 0 here, so the non-zoom formula applies: at density 2, brushSize 20
        // gives a radius of about 78.9.
        setBrushSize(brushSize);
        brushSeekBar.setProgress(brushSize);
        brushSizeText.setText("Threshold \n color");


        // Starts in defaultMode, where strokes only move the cursor.
        brushView.setMODE(defaultMode);
        currentMode = defaultMode;


        // Resizing runs off the main thread, so maskBitmap and canvas do not exist until it
        // finishes.
        new Thread(new ResizeImageTask(CutCutActivity.this)).start();


        // Puts the brush cursor in the middle of the screen.
        moveBrushCursor(screenSize.x / 2, screenSize.y / 2);

        ColorPickerAdapter adapter;

        adapter = new ColorPickerAdapter(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view_color_picker);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.listener = new ActivityCallback(this);


        eraseIcon = findViewById(R.id.imageView_Erase);
        eraseTitle = findViewById(R.id.tvTitle_Erase);
        restoreIcon = findViewById(R.id.imageView_Restore);
        restoreTitle = findViewById(R.id.tvTitle_Restore);
        zoomIcon = findViewById(R.id.imageView_Zoom);
        zoomTitle = findViewById(R.id.tvTitle_Zoom);
        backgroundIcon = findViewById(R.id.imageView_Background);
        backgroundTitle = findViewById(R.id.tvTitle_Background);

        findViewById(R.id.lin_Erase).setOnClickListener(new BrushModeClickListener(this));

        findViewById(R.id.lin_Restore).setOnClickListener(new EraseModeClickListener(this));

        findViewById(R.id.lin_Zoom).setOnClickListener(new PanModeClickListener(this));

        findViewById(R.id.lin_Background).setOnClickListener(new FillModeClickListener(this));

        saveText.setText("Done");

        paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

    }


    /**
     * Enables each button only when its stack is not empty, dims it to 0.3 alpha otherwise, and
     * shows the stack size as a count or blank at zero.
     */
    public final void updateUndoRedoButtons() {
        if (undoStack.size() > 0) {
            undoButton.setEnabled(true);
            undoButton.setAlpha(1.0f);
        } else {
            undoButton.setEnabled(false);
            undoButton.setAlpha(0.3f);
        }
        undoCountText.setText(undoStack.size() > 0 ? String.valueOf(undoStack.size()) : "");

        if (redoStack.size() > 0) {
            redoButton.setEnabled(true);
            redoButton.setAlpha(1.0f);
        } else {
            redoButton.setEnabled(false);
            redoButton.setAlpha(0.3f);
        }
        redoCountText.setText(redoStack.size() > 0 ? String.valueOf(redoStack.size()) : "");
    }


    // Replaces fully transparent pixels with the source image's colour at the threshold alpha
    public void fillTransparentPixels() {
        imageWidth = maskBitmap.getWidth();
        imageHeight = maskBitmap.getHeight();
        int[] maskPixels = new int[maskBitmap.getWidth() * maskBitmap.getHeight()];
        maskBitmap.getPixels(maskPixels, 0, maskBitmap.getWidth(), 0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());


        loopStartX = 0;
        loopEndX = imageWidth;
        loopStartY = 0;
        loopEndY = imageHeight;
        int xIndex;

        int row;
        for (row = 0; row < loopEndY; ++row) {
            for (xIndex = loopStartX; xIndex < loopEndX; ++xIndex) {
                int pixelIndex = row * imageWidth + xIndex;
                // Alpha comes from the mask; the colour comes from the source pixel at the same
                // index.
                int alpha = maskPixels[pixelIndex] >> 24 & 255;
                int red = pixels[pixelIndex] >> 16 & 255;
                int green = pixels[pixelIndex] >> 8 & 255;
                int blue = pixels[pixelIndex] & 255;
                // Only fully transparent pixels change: a working pixel 0xFF336699 turns a
                // transparent one into 0x96336699, and partly transparent pixels stay as they are.
                if (alpha == 0)
                    maskPixels[pixelIndex] = (int) (alphaThreshold << 24) | (red << 16) | (green << 8) | blue;

            }
        }
        // Writes the pixels back into maskBitmap and redraws the view.
        maskBitmap.setPixels(maskPixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
        imageView.invalidate();
    }


    /**
     * Recycles each popped bitmap, so no other reference to a redo entry may be used afterwards.
     */
    public final void clearRedoStack() {
        while (!redoStack.empty()) {
            redoStack.pop().recycle();
        }
    }


    /**
     * Recycles both source bitmaps and every snapshot. Afterwards both stacks are null, so any
     * later push, undo or redo would throw.
     */
    public final void releaseBitmaps() {
        try {
            if (originalBitmap != null) {
                originalBitmap.recycle();
                originalBitmap = null;
            }
            if (workingBitmap != null) {
                workingBitmap.recycle();
                workingBitmap = null;
            }

            while (!undoStack.empty()) {
                undoStack.pop().recycle();

            }
            clearRedoStack();
            undoStack = null;
            redoStack = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Outside restore mode it returns the live maskBitmap itself, not a copy. In restore mode it
     * returns a new bitmap with the alpha-150 preview pixels cleared, and maskBitmap is left
     * unchanged.
     */
    public Bitmap buildResultBitmap() {
        if (currentMode != restoreMode) {

            return maskBitmap;
        } else {
            imageWidth = maskBitmap.getWidth();
            imageHeight = maskBitmap.getHeight();
            int[] maskPixels = new int[maskBitmap.getWidth() * maskBitmap.getHeight()];
            maskBitmap.getPixels(maskPixels, 0, maskBitmap.getWidth(), 0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());

            loopStartX = 0;
            loopEndX = imageWidth;
            loopStartY = 0;
            loopEndY = imageHeight;
            int xIndex;
            int row;
            for (row = 0; row < loopEndY; ++row) {
                for (xIndex = loopStartX; xIndex < loopEndX; ++xIndex) {
                    int pixelIndex = row * imageWidth + xIndex;
                    int alpha = maskPixels[pixelIndex] >> 24 & 255;

                    // Clears the marker pixels only in the array copy.
                    if (alpha == alphaThreshold) {
                        maskPixels[pixelIndex] = 0;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);

            bitmap.setPixels(maskPixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
            return bitmap;
        }

    }

    /**
     * Builds a fresh dialog on each call and shows it.
     */
    public void showExitDialog() {
        exitDialog = new ExitDialog(this, "YES", "NO,THANKS", true);

        exitDialog.show();
    }


    /**
     * CustomAlertDialog subclass that keeps a reference to the enclosing activity and passes the
     * two button labels and the flag through.
     */
    public class ExitDialog extends CustomAlertDialog {
        public final CutCutActivity activity = CutCutActivity.this;

        public ExitDialog(CutCutActivity activity, String leftText, String rightText, boolean isConfirmed) {
            super(activity, leftText, rightText, isConfirmed);
        }
    }

    /**
     * Hands the cursor position, offsetY and half of brushRadius to brushView and redraws it;
     * called at startup, on ACTION_DOWN and on each move.
     */
    public void moveBrushCursor(float left, float top) {
        brushView.offset = offsetY;
        brushView.centerX = left;
        brushView.centerY = top;
        brushView.radius = brushRadius / 2.0f;
        brushView.invalidate();

    }

    /**
     * Back asks through the exit dialog instead of finishing at once.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {

            // Frees the bitmaps once the activity is destroyed.
            releaseBitmaps();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Turns single-finger gestures into strokes on maskBitmap and hands multi-finger gestures to
     * the image view for zoom and pan.
     */
    public class BrushTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Consumes the event without passing it on, so in this mode the image view gets
            // nothing from this listener.
            if (currentMode == panMode) {
                return true;
            } else {
                float zoom;
                float adjustedY;
                int pathX;
                int pathY;
                PointF transForm;
                Paint strokePaint;
                if (event.getPointerCount() == 1) {
                    int eventAction = event.getAction();
                    if (eventAction == MotionEvent.ACTION_DOWN) {
                        hasDrawn = false;
                        // Also gives the down event to the image view, so its own gesture tracking
                        // starts.
                        imageView.onTouchEvent(event);
                        activeMode = currentMode;
                        float downX = event.getX();
                        float downY = event.getY();
                        zoom = imageView.getCurrentZoom();
                        adjustedY = downY - (float) offsetY;
                        if (pathHistory.size() > 0) {
                            pathHistory.clear();
                            pathSizeHistory.clear();
                        }

                        transForm = imageView.getTransForm();
                        // Screen coordinates to bitmap coordinates
                        pathX = (int) (float) ((downX - transForm.x) / (double) zoom);
                        // With transform (100, 120) and zoom 2, a touch at (500, 600) uses y 600 -
                        // 80 = 520 and maps to (200, 200).
                        pathY = (int) (float) ((adjustedY - transForm.y) / (double) zoom);
                        path.moveTo(pathX, pathY);

                        // Keeps the stroke the same width on screen: a radius of 100 at zoom 2
                        // gives 50 bitmap pixels.
                        brushStrokeWidth = (int) (brushRadius / zoom);

                        moveBrushCursor(event.getX(), event.getY());

                    } else if (eventAction == MotionEvent.ACTION_MOVE) {
                        touchX = event.getX();
                        touchY = event.getY();

                        moveBrushCursor(touchX, touchY);
                        if (activeMode == EraseMode || activeMode == restoreMode || activeMode == ZoomMode) {
                            zoom = imageView.getCurrentZoom();
                            adjustedY = touchY - (float) offsetY;
                            transForm = imageView.getTransForm();
                            pathX = (int) (float) ((touchX - transForm.x) / (double) zoom);
                            pathY = (int) (float) ((adjustedY - transForm.y) / (double) zoom);
                            // Counts only points strictly inside the bitmap. Zoom mode can set the
                            // flag too, so a zoom drag also pushes a snapshot.
                            if (!hasDrawn && pathX > 0 && pathX < maskBitmap.getWidth() && pathY > 0 && pathY < maskBitmap.getHeight()) {
                                hasDrawn = true;
                            }

                            if (activeMode != ZoomMode)
                                path.lineTo(pathX, pathY);
                            if (activeMode != ZoomMode) {

                                // With SRC mode, the transparent colour replaces the pixels under
                                // the stroke, so their alpha becomes 0.
                                if (currentMode == EraseMode) {

                                    strokePaint = new Paint();
                                    strokePaint.setStrokeWidth((float) brushStrokeWidth);
                                    strokePaint.setColor(Color.TRANSPARENT);
                                    strokePaint.setStyle(Paint.Style.STROKE);
                                    strokePaint.setAntiAlias(true);
                                    strokePaint.setStrokeJoin(Paint.Join.ROUND);
                                    strokePaint.setStrokeCap(Paint.Cap.ROUND);
                                    strokePaint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC));
                                } else {
                                    if (currentMode != restoreMode) {
                                        return true;
                                    }

                                    strokePaint = new Paint();
                                    strokePaint.setStrokeWidth((float) brushStrokeWidth);
                                    strokePaint.setColor(Color.WHITE);
                                    strokePaint.setStyle(Paint.Style.STROKE);
                                    strokePaint.setAntiAlias(true);
                                    strokePaint.setStrokeJoin(Paint.Join.ROUND);
                                    strokePaint.setStrokeCap(Paint.Cap.ROUND);
                                    // The canvas matches maskBitmap in size, so the REPEAT shader
                                    // lines workingBitmap up pixel for pixel where the two are the
                                    // same size.
                                    strokePaint.setShader(new BitmapShader(workingBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                                }

                                // Each move draws the whole path again from its start.
                                canvas.drawPath(path, strokePaint);
                            }

                        }
                    } else if (eventAction == MotionEvent.ACTION_UP || eventAction == MotionEvent.ACTION_POINTER_UP) {
                        activeMode = defaultMode;

                        if (hasDrawn) {
                            // At 30 entries the oldest snapshot is removed to make room.
                            if (undoStack.size() >= maxHistorySize) {
                                undoStack.remove(0);
                            }
                            brushSizeHistory.add(brushStrokeWidth);
                            path = new Path();
                            // The snapshot is taken after the stroke, so the top of the stack is
                            // the current state.
                            undoStack.push(maskBitmap.copy(maskBitmap.getConfig(), true));

                            // A new stroke makes the redo history invalid.
                            clearRedoStack();
                            updateUndoRedoButtons();
                        }

                        brushView.setMODE(currentMode);
                        // Single-finger moves before the next ACTION_DOWN stay inert.
                        activeMode = panMode;
                    }
                } else {
                    // Two or more fingers drive zoom and pan, and drawing stops until every finger
                    // is lifted and one touches down again.
                    imageView.onTouchEvent(event);
                    activeMode = panMode;
                    brushView.setMODE(activeMode);
                }

                return true;
            }
        }
    }


    /**
     * Clears every pixel whose alpha is exactly alphaThreshold, writes the result back into
     * maskBitmap and returns the same instance.
     */
    public Bitmap eraseTransparentPixels() {

        imageWidth = maskBitmap.getWidth();
        imageHeight = maskBitmap.getHeight();
        int[] maskPixels = new int[maskBitmap.getWidth() * maskBitmap.getHeight()];
        maskBitmap.getPixels(maskPixels, 0, maskBitmap.getWidth(), 0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());

        loopStartX = 0;
        loopEndX = imageWidth;
        loopStartY = 0;
        loopEndY = imageHeight;
        int xIndex;
        int row;
        for (row = 0; row < loopEndY; ++row) {
            for (xIndex = loopStartX; xIndex < loopEndX; ++xIndex) {
                int pixelIndex = row * imageWidth + xIndex;
                int alpha = maskPixels[pixelIndex] >> 24 & 255;

                if (alpha == alphaThreshold) {
                    maskPixels[pixelIndex] = 0;
                }
            }
        }
        maskBitmap.setPixels(maskPixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
        imageView.invalidate();
        return maskBitmap;

    }

    /**
     * Builds the final cut-out off the main thread behind a non-cancelable dialog, then returns
     * the result to the caller.
     */
    public class SaveImageTask extends AsyncTask<String, Integer, String> {

        public String errorMessage = "Exception Caught";

        @Override
        public void onPreExecute() {
            loadingDialog = new Dialog(CutCutActivity.this, R.style.AlertDialogDanger);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setContentView(R.layout.cutcut_progressview);
            TextView progressTitle = (TextView) loadingDialog.findViewById(R.id.title);
            progressTitle.setText("Apply Cut Photo");
            loadingDialog.show();
        }


        @Override
        public String doInBackground(String... params) {

            try {
                // Cropping to content happens only when this global flag is set.
                if (GlobalAppData.adEnabledFlag) {
                    Bitmap bitmap = CutCutActivity.this.buildResultBitmap();
                    // Bounding box of the non-transparent pixels
                    int left = bitmap.getWidth();
                    int top = bitmap.getHeight();
                    int right = 0;
                    int bottom = 0;
                    // Scans column by column with one getPixel call per pixel; any non-zero ARGB
                    // value, even a fully transparent coloured one, counts as content.
                    for (int x = 0; x < bitmap.getWidth(); x++) {
                        for (int y = 0; y < bitmap.getHeight(); y++) {
                            if (bitmap.getPixel(x, y) != 0) {
                                if (top > y) {
                                    top = y;
                                }
                                if (bottom < y) {
                                    bottom = y;
                                }
                                if (left > x) {
                                    left = x;
                                }
                                if (right < x) {
                                    right = x;
                                }
                            }
                        }
                    }
                    // Opaque x from 10 to 20 gives left 10 and a width of 11.
                    int cropWidth = right - left + 1;
                    // With no content, left stays at the width and right at 0, so a 400-wide
                    // bitmap gives 0 - 400 + 1 = -399.
                    int cropHeight = bottom - top + 1;
                    // If there is no content, the uncropped bitmap is used.
                    GlobalAppData.cachedBitmap = cropWidth > 0 && cropHeight > 0
                            ? Bitmap.createBitmap(bitmap, left, top, cropWidth, cropHeight)
                            : bitmap;
                } else {
                    GlobalAppData.cachedBitmap = buildResultBitmap();
                }
            } catch (Exception ex) {
                return errorMessage;
            }
            // The same string is returned on success and failure; onPostExecute looks at
            // cachedBitmap instead.
            return errorMessage;
        }

        @Override
        public void onPostExecute(String result) {

            // If no result was stored, the dialog stays up and the activity stays open.
            if (GlobalAppData.cachedBitmap != null) {

                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }


                Intent intent = new Intent();
                intent.putExtra("data", "data");
                setResult(RESULT_OK, intent);
                // Closes the editor; the caller receives the bitmap through
                // GlobalAppData.cachedBitmap, not through the intent.
                finish();
            }
        }
    }
}
