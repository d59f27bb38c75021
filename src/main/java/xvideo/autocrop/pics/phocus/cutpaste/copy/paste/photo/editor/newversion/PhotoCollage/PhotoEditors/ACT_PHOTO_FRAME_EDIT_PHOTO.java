/*
 * Runs a photo-frame editing screen. A frame image named by the PhotoFrame extra is decoded into
 * sourceBitmap and shown in imageView. A gallery photo loaded through Glide becomes a movable
 * StickerImageView behind it. Bottom-bar listeners open panels and set actMode, and onKeyDown and
 * dispatchTouchEvent read actMode and the panels' visibility to decide what back presses and
 * touches do. The adjustment ints feed applyEditsToPreview, which rebuilds a GPUImage filter group
 * over sourceBitmap. Saving runs from checkStoragePermission through SaveTask and
 * saveBitmapToGallery, then a media scan and the share screen.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollage.PhotoEditors;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import b.d.a.a.d.p.Shared;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import app.interstitial.consent.AutoCutApp;
import app.interstitial.consent.InterstitialHelper;
import app.photo.sticker.adapters.AdapterSetupListener;
import app.photo.sticker.adapters.DialogDismissListener;
import app.photo.sticker.adapters.ColorAdapter;
import app.photo.sticker.adapters.DialogActivity;
import app.photo.sticker.adapters.EditSeekBarListener;
import app.photo.sticker.adapters.EffectAdapter;
import app.photo.sticker.adapters.FontAdapter;
import app.photo.sticker.adapters.Listener;
import app.photo.sticker.adapters.PhotoFrameRef;
import app.photo.sticker.adapters.PermissionClickListener;
import app.photo.sticker.adapters.PhotoEditorRef;
import app.photo.sticker.adapters.RetryClickListener;
import app.photo.sticker.adapters.StickerTintAdapter;
import app.editor.core.StickerImageView;
import app.photo.sticker.adapters.StickerResourceAdapter;
import app.editor.core.StickerView;
import app.util.image.ImageUtils;
import json.JsonParser;
import app.sticker.ImageGridAdapter;
import app.sticker.StickerGridAdapter;
import app.touch.ImageTouchListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Creation;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Share;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.PhotoSelectionActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.MeGrantlandWidget.AutofitTextView;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.TextStickerViews.Activity_Text;

/**
 * Acts as the StickerImageView callback and as the Listener that sticker grids report picks to.
 * onStickerSelected and addStickerFromPath turn a pick into a StickerView on _stickerLayer.
 */
public class ACT_PHOTO_FRAME_EDIT_PHOTO extends DialogActivity implements StickerImageView.StickerCallback, Listener
{
    /**
     * The decoded frame image. onCreate scales it down to screen width, and opening the filter
     * list replaces it with a snapshot of imageView. It is static, so every instance of this
     * screen shares it.
     */
    public static Bitmap sourceBitmap;
    /**
     * The gallery photo shown by each StickerImageView. The Glide callbacks replace it and
     * AdjustmentClickListener mirrors it, and each new bitmap is pushed into every
     * StickerImageView.
     */
    public static Bitmap photoBitmap;
    /**
     * Holds the StickerView children. The layout pass sizes it to the photo's aspect ratio, and
     * touch points are shifted into its space before they are hit-tested against stickers.
     */
    public static RelativeLayout _stickerLayer;
    public LinearLayout _lSticker;
    public TextView lblSbValue;
    public LinearLayout _lAdjustment;
    public LinearLayout _lAdjustPanel;
    public ProgressDialog progressDialog;
    public LinearLayout _lGpuFilters;
    public LinearLayout id_pcpe_editor_gallery_bottom;
    public boolean isSaving;
    public ImageView contrastIcon;
    public ImageView exposureIcon;
    public ImageView highlightIcon;
    public ImageView shadowIcon;
    public ImageView sharpenIcon;
    public ImageView temperatureIcon;
    public ImageView vintageIcon;
    public ImageView imgAlignment;
    public ImageView imgShadow;
    public String[] fontNames;
    public LinearLayout id_pcpe_editor_rel_main_filter;
    public LinearLayout id_pcpe_editor_lin_bottom;
    /**
     * True between SaveTask.onPreExecute and onPostExecute.
     */
    public boolean isSavingTask;
    /**
     * Half the screen width. adjustSeekValue uses it as the x position of the middle seek step.
     */
    public int halfWidth;
    /**
     * Pixel distance between two of the 13 tick marks. It is the screen width minus two thumb
     * widths, split into 12 gaps.
     */
    public int stepWidth;
    public RelativeLayout _relEditor;
    public AppCompatTextView txtGuide;
    /**
     * Colour from initColors, used to tint the done and save icons.
     */
    public int tintValue;
    public TextView txt_Loading;
    public Dialog stickerDialog;
    public GridView gridviewDialog;
    public StickerGridAdapter gridAdapter;
    public ImageGridAdapter imageGridAdapter;
    public AlertDialog.Builder alertDialogBuilder;
    public RelativeLayout id_pcpe_editor_rel_stickerview;
    public String photoPath;
    public GPUImageFilter editorRenderer;
    public GPUImage editorManager;
    public AutofitTextView captionText;
    /**
     * Set on ACTION_DOWN when the touch hit a sticker or one of its controls. Read on ACTION_UP to
     * decide whether sticker focus is cleared.
     */
    public boolean isTouchHandled;
    public int screenWidth;
    public StickerTintAdapter adapter;
    /**
     * Seek thumb size, 30dp converted to pixels. The label offsets and tick layout are derived
     * from it.
     */
    public int thumbViewSize;
    public EditText editText;
    public String titleText;
    public Drawable doneDrawable;
    public EffectAdapter effectAdapter;
    public Drawable saveDrawable;
    public RelativeLayout relSbRow;
    public RelativeLayout id_pcpe_editor_rel_txt_main;
    public StickerResourceAdapter stickerAdapter;
    public RecyclerView _mainRecycler;
    public ImageView imageView;
    public RecyclerView _recyclerViewColor;
    public LinearLayout llSave;
    public String savedPath;
    public LinearLayout id_pcpe_editor_lin_text;
    public SeekBar id_pcpe_editor_sb_for_edit;
    public LinearLayout id_pcpe_editor_stickers;
    /**
     * Time of the first touch of a possible double tap, in milliseconds since the epoch.
     */
    public long lastTapTime;
    /**
     * Key of the chosen overlay effect. Any key that contains "thumb_show_00001" means no overlay.
     * Any other key is blended in by applyEditsToPreview.
     */
    public String effectKey = "thumb_show_00001";
    public boolean doubleTap = false;
    /**
     * Routes palette picks in applyTextStyle. When true a pick sets shadowColorCode, and when
     * false it sets the caption's text colour.
     */
    public Boolean isShadow = false;
    /**
     * Hex strings read by Color.parseColor. The text colour, text shadow and sticker tint pickers
     * all share them.
     */
    public String[] colorCode = {"#ffffff", "#d4d4d4", "#828282", "#515A5A", "#444444", "#000000", "#873600", "#9C640C", "#9A7D0A", "#1D8348",
            "#0E6655", "#1A5276", "#2980B9", "#5B2C6F", "#F08080", "#7B241C", "#CB4335", "#e60012", "#499157", "#f44444", "#d38f23", "#0099cc",
            "#f9d1fa", "#c3e2cc", "#50e3c2", "#f24c4c", "#ffa0f5", "#3ebde0", "#f8d9f7", "#e3ac55", "#00cc9e", "#cc5200", "#8b00cc", "#cc008b", "#a3cc00"};
    /**
     * Passed to StickerResourceAdapter when the sticker list opens. It starts with no entries.
     */
    public int[] stickerImage = new int[0];

    /**
     * Exposure and Temperature treat 6 as neutral and the others treat 0 as neutral, so
     * applyEditsToPreview skips a filter while its value sits there. The saved values are copies
     * that the back key restores in actMode 3. CurrentAction picks which value the seek bar edits.
     */
    public int Contrast = 0, Highlight = 0, actMode = 0, shadowColorCode = -1, Exposure = 6, savedContrast = 0, savedExposure = 6,
            savedHighlight = 0, savedShadow = 0, savedSharpen = 0, savedTemperature = 6, savedVintage = 0, Shadow = 0, Sharpen = 0, Temperature = 6,
            CurrentAction = 0, Vintage = 0;

    /**
     * Moves the seek bar to dup and writes the value label above the thumb. Exposure (action 1)
     * and Temperature (action 6) show dup minus 6, so progress 6 reads 0 and 12 reads 6. Actions 2
     * to 5 and 7 show dup as it is, and action 0 leaves the text alone. Any exception is
     * swallowed, so the label may stay as it was.
     */
    public static void adjustSeekValue(ACT_PHOTO_FRAME_EDIT_PHOTO photo, int dup) {
        try {
            photo.id_pcpe_editor_sb_for_edit.setProgress(dup);
            if (photo.CurrentAction == 1) {
                photo.lblSbValue.setText(String.valueOf(dup - 6));
            } else if (photo.CurrentAction == 2 || photo.CurrentAction == 3 || photo.CurrentAction == 4 || photo.CurrentAction == 5) {
                photo.lblSbValue.setText(String.valueOf(dup));
            } else if (photo.CurrentAction == 6) {
                photo.lblSbValue.setText(String.valueOf(dup - 6));
            } else if (photo.CurrentAction == 7) {
                photo.lblSbValue.setText(String.valueOf(dup));
            }
            RelativeLayout.LayoutParams lValueParam = (RelativeLayout.LayoutParams) photo.lblSbValue.getLayoutParams();
            // The label is offset from the centre by one step width per step away from 6. Example:
            // screen 1080, thumb 90, halfWidth 540, stepWidth (1080 - 180) / 12 = 75. For dup 8
            // the margin is 540 - 90 + 2 * 75 = 600.
            int margin = (photo.halfWidth - photo.thumbViewSize) + ((dup - 6) * photo.stepWidth);
            lValueParam.setMargins(margin, AutoCutApp.dpToPx(photo, 5), 0, 0);
            photo.lblSbValue.setLayoutParams(lValueParam);
        } catch (Exception e) {
        }
    }

    /**
     * Builds a full-screen sticker picker. With a network connection LoadStickersTask fills the
     * grid later. Without one the files already in AutoCutApp.stickerDir are listed instead. Picks
     * come back through onStickerSelected.
     */
    public static void showStickerDialog(ACT_PHOTO_FRAME_EDIT_PHOTO photo) {
        photo.stickerDialog = new Dialog(photo, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        photo.stickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        photo.stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        photo.stickerDialog.setContentView(R.layout.items_editor_stickerback);
        photo.stickerDialog.setCancelable(true);
        photo.stickerDialog.setCanceledOnTouchOutside(true);
        photo.txtGuide = photo.stickerDialog.findViewById(R.id.txtGuide);
        photo.txt_Loading = photo.stickerDialog.findViewById(R.id.txt_Loading);

        photo.stickerDialog.findViewById(R.id.img_close).setOnClickListener(new DialogDismissListener(photo));

        // The loading label stays visible until a grid adapter is set, either below or in
        // LoadStickersTask.onPostExecute.
        photo.txt_Loading.setVisibility(View.VISIBLE);
        photo.gridviewDialog = photo.stickerDialog
                .findViewById(R.id.gridViewDialog);

        try {
            photo.stickerDialog.findViewById(R.id.txt_Reffresh).setOnClickListener(new RetryClickListener(photo));
        } catch (Exception e) {

        }

        if (AutoCutApp.isNetworkAvailable(photo.getApplicationContext())) {
            photo.new LoadStickersTask().execute();
        } else {
            try {
                // The list is rebuilt on each opening, so paths from a previous opening are not
                // repeated.
                Shared.stickers = new ArrayList<>();
                File directory = new File(AutoCutApp.stickerDir + "/");
                // listFiles returns null when the folder is missing. The loop then throws, and the
                // catch below leaves Shared.stickers as an empty list.
                File[] files = directory.listFiles();
                for (File file : files) {
                    Shared.stickers.add(file.getAbsolutePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // An empty list shows the no-internet panel instead of an empty grid.
                if (Shared.stickers.size() == 0) {
                    photo.stickerDialog.findViewById(R.id.rel_nointernet).setVisibility(View.VISIBLE);
                } else {
                    photo.stickerDialog.findViewById(R.id.rel_nointernet).setVisibility(View.GONE);
                }
                photo.imageGridAdapter = new ImageGridAdapter(photo, R.layout.items_editor_2, Shared.stickers, photo);
                photo.gridviewDialog.setAdapter(photo.imageGridAdapter);
                photo.txt_Loading.setVisibility(View.GONE);
            } catch (Exception e) {

            }

        }

        photo.txtGuide.setText("Stickers");
        photo.stickerDialog.show();
    }

    /**
     * Runs on the SaveTask background thread. It draws the editor area, crops it to the box of
     * non-transparent pixels, and writes a JPEG under DCIM with a millisecond timestamp in the
     * name. A write that fails returns "", which SaveTask reports.
     */
    public static String saveBitmapToGallery(ACT_PHOTO_FRAME_EDIT_PHOTO asf) {
        String path = Environment.getExternalStorageDirectory().toString() + "/DCIM/" + asf.getString(R.string.address_file) + System.currentTimeMillis() + ".jpg";
        // Creates the DCIM sub-folders named in the path when they do not exist yet.
        new File(path).getParentFile().mkdirs();
        try {
            Shared.frameCapture = asf.captureEditorBitmap();
            OutputStream fOut = new FileOutputStream(path);
            Bitmap b = Shared.frameCapture;
            // The bounds start inverted, so the first opaque pixel sets all four. If no pixel is
            // opaque, rightMost stays 0 and leftMost stays the width. That gives width 0 - w + 1,
            // which is not positive, so the crop below is skipped and the full capture is written.
            int leftMost = b.getWidth(), topMost = b.getHeight(), rightMost = 0, bottomMost = 0;
            // find the bounds of the non-transparent pixels
            for (int i = 0; i < b.getWidth(); i++) {
                for (int j = 0; j < b.getHeight(); j++) {
                    // The whole ARGB int is compared with Color.TRANSPARENT, so only a pixel whose
                    // four channels are all zero counts as empty.
                    if (b.getPixel(i, j) != Color.TRANSPARENT) {
                        if (topMost > j) topMost = j;
                        if (bottomMost < j) bottomMost = j;
                        if (leftMost > i) leftMost = i;
                        if (rightMost < i) rightMost = i;
                    }
                }
            }

            // The bounds are inclusive, hence the + 1. A single opaque pixel at (3, 5) gives left
            // = right = 3 and top = bottom = 5, so the crop is 1 by 1.
            int width = rightMost - leftMost + 1;
            int height = bottomMost - topMost + 1;
            if (width > 0 && height > 0) {
                b = Bitmap.createBitmap(b, leftMost, topMost, width, height);
            }

            // JPEG has no alpha channel, so any transparent area left inside the crop is not kept
            // as transparency. Quality is 90.
            // A disk that fills up makes compress return false: the cut-off file is not kept.
            if (!b.compress(Bitmap.CompressFormat.JPEG, 90, fOut)) {
                fOut.close();
                new File(path).delete();
                return "";
            }
            fOut.flush();
            fOut.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return path;
    }

    /**
     * Hides the soft keyboard using the window token of the activity's content view. Errors are
     * ignored.
     */
    public static void hideKeyboard(ACT_PHOTO_FRAME_EDIT_PHOTO photo) {
        try {
            InputMethodManager imm = (InputMethodManager) photo.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(photo.findViewById(android.R.id.content).getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hit-tests stickers only while the text panel and the filter panel are both gone. The event
     * is then passed to the normal dispatch, except where a text sticker enters edit mode and the
     * event is consumed here. An exception thrown by that dispatch makes the method return false.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean ret = false;
        if (id_pcpe_editor_rel_txt_main.getVisibility() == View.GONE &&
                id_pcpe_editor_rel_main_filter.getVisibility() == View.GONE) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isTouchHandled = false;
                int x = (int) event.getX();
                int y = (int) event.getY();
                // The offsets from Shared.screenLeft and Shared.screenTop of the layer are
                // subtracted, so the hit tests below use the same coordinates as each StickerView.
                x -= Shared.screenLeft(_stickerLayer);
                y -= Shared.screenTop(_stickerLayer);
                int p;
                // Children are walked from the last one added or raised down to the first, so the
                // sticker drawn on top is tested first.
                for ( p = _stickerLayer.getChildCount() - 1; p >= 0; p--) {
                    try {
                        if (_stickerLayer.getChildAt(p) instanceof StickerView) {
                            StickerView currentSelectedView = (StickerView) _stickerLayer.getChildAt(p);

                            // A sticker's controls respond only while it is focusable. Focus works
                            // as the selection flag that clearStickerFocus clears and a content
                            // hit sets.
                            if (currentSelectedView.isOnFirstControl(x, y) && currentSelectedView.isFocusable()) {
                                isTouchHandled = true;
                                break;
                            }
                            if(currentSelectedView.isOnSecondControl(x, y) && currentSelectedView.isFocusable()){
                                isTouchHandled = true;
                                break;
                            }
                            // On a text sticker, the edit control starts text editing in actMode 1
                            // and consumes the touch. On an image sticker it loads the tint
                            // palette into _mainRecycler, and continue goes on testing the
                            // stickers below.
                            if (currentSelectedView.isOnEditControl(x, y) && currentSelectedView.isFocusable()) {
                                isTouchHandled = true;
                                if (!currentSelectedView.getText().equals("")) {
                                    actMode = 1;
                                    currentSelectedView.setEdit(true);
                                    return true;
                                }
                                final String[] colours = colorCode;
                                adapter = new StickerTintAdapter(colours, this, _mainRecycler.getHeight());
                                _mainRecycler.setAdapter(adapter);
                                adapter.listener = new StickerTintAdapter.Listener() {
                                };
                                continue;
                            }
                            else if (currentSelectedView.isOnThirdControl(x, y) && currentSelectedView.isFocusable()) {
                                isTouchHandled = true;
                                break;
                            }
                            else if ((currentSelectedView.getContentRect().contains(x, y))) {
                                isTouchHandled = true;
                                if (!currentSelectedView.isFocusable()) {
                                    clearStickerFocus();
                                    currentSelectedView.setFocusable(true);
                                    currentSelectedView.bringToFront();
                                }
                                // Two touches inside a sticker's content within 300 ms form a
                                // double tap. The first touch arms doubleTap and stamps lastTapTime, and
                                // the second one clears doubleTap again.
                                if (doubleTap && ((System.currentTimeMillis() - lastTapTime) <= 300)) {
                                    doubleTap = false;
                                    if (!currentSelectedView.getText().equals("")) {
                                        actMode = 1;
                                        currentSelectedView.setEdit(true);
                                        return true;
                                    }
                                } else {
                                    doubleTap = true;
                                    lastTapTime = System.currentTimeMillis();
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.i("Photos to Collage", String.valueOf(e.getMessage()));
                    }
                }
            }


            // A touch that hit no sticker clears every selection on release. The exception is a
            // release inside the band where the tint palette is showing.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int mainTop = _mainRecycler.getTop();
                // The band spans the full screen width between the list's top and bottom. It is
                // compared with the raw event coordinates, not the layer-relative ones.
                Rect r = new Rect(0, mainTop, screenWidth, _mainRecycler.getTop() + _mainRecycler.getHeight());

                if (!isTouchHandled) {
                    if (_mainRecycler.getAdapter() != adapter || !r.contains((int) event.getX(), (int) event.getY())) {
                        clearStickerFocus();
                    }
                }
            }

        }
        try {
            ret = super.dispatchTouchEvent(event);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Starts SaveTask straight away when write access is held. Otherwise it either shows an
     * explanation dialog, whose positive button asks through PermissionClickListener, or asks
     * directly. Both ask with request code 102, and onRequestPermissionsResult then calls back
     * here once access is granted.
     */
    public final void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            String storage = getString(R.string.permission2);
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String title = getString(R.string.permission1);
                PermissionClickListener positiveListener = new PermissionClickListener(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, 102);
                String ok = getString(R.string.btnok);
                String cancel = getString(R.string.btncancle);
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setTitle(title);
                builder.setMessage(storage);
                builder.setPositiveButton(ok, positiveListener);
                builder.setNegativeButton(cancel, null);
                androidx.appcompat.app.AlertDialog permissionDialog = builder.create();
                permissionDialog.show();
                // Kept in the dialog field inherited from DialogActivity.
                this.dialog = permissionDialog;
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        102);
            }
        } else {
            new SaveTask().execute();
        }
    }

    /**
     * Renders the preview from sourceBitmap every time, not from the last preview, so repeated
     * calls do not stack the same effect. Only values away from neutral add a filter. They run in
     * a fixed order: exposure, contrast, sharpen, highlight and shadow, white balance, vignette,
     * then the overlay blend. Any exception leaves the preview as it was.
     */
    public final void applyEditsToPreview() {
        try {
            Boolean change = false;
            GPUImageFilterGroup matrix = new GPUImageFilterGroup(null);
            if (Exposure != 6) {
                change = true;
                // This reduces to 1 - (Exposure - 6) * 0.1. Exposure 8 gives 0.8 and Exposure 0
                // gives 1.6.
                float exposureValue = 2.0f - ((Exposure - 6) * 0.1f + 1.0f);
                GPUImageExposureFilter eff = new GPUImageExposureFilter();
                eff.setExposure(exposureValue);
                matrix.addFilter(eff);
            }
            if (Contrast != 0) {
                change = true;
                // Contrast 3 gives 1.3.
                float ctrsValue = Contrast * 0.1f + 1.0f;
                GPUImageContrastFilter ctr = new GPUImageContrastFilter();
                ctr.setContrast(ctrsValue);
                matrix.addFilter(ctr);
            }
            if (Sharpen != 0) {
                change = true;
                // Sharpen 5 gives 0.5.
                float shpnValue = Sharpen * 0.1f;
                GPUImageSharpenFilter sharpness = new GPUImageSharpenFilter();
                sharpness.setSharpness(shpnValue);
                matrix.addFilter(sharpness);
            }
            if (Highlight != 0 || Shadow != 0) {
                change = true;
                // One filter covers both values. Highlight 5 gives highlights 0.6, and Shadow 5
                // gives shadows 0.4.
                float highValue = 1.0f - Highlight * 0.08f;
                float shaValue = Shadow * 0.08f;
                GPUImageHighlightShadowFilter highShader = new GPUImageHighlightShadowFilter();
                highShader.setHighlights(highValue);
                highShader.setShadows(shaValue);
                matrix.addFilter(highShader);
            }
            if (Temperature != 6) {
                change = true;
                // Steps below neutral are 200 K each and steps above are 400 K each, around 5000
                // K. Temperature 3 gives 5000 - 600 = 4400, and Temperature 9 gives 5000 + 1200 =
                // 6200.
                int step = 200;
                if (Temperature >= 6) {
                    step = 400;
                }
                float tempValue = (Temperature - 6) * step + 5000.0f;
                GPUImageWhiteBalanceFilter temp = new GPUImageWhiteBalanceFilter();
                temp.setTemperature(tempValue);
                matrix.addFilter(temp);
            }
            if (Vintage != 0) {
                change = true;
                PointF center = new PointF();
                center.x = 0.5f;
                center.y = 0.5f;
                // The vignette is black, centred, starts at 0.3, and its end shrinks by 0.01 per
                // step. Vintage 10 gives an end of 0.9.
                float vignette = 1.0f - Vintage * 0.01f;
                float[] vColor = {0f, 0f, 0f};
                GPUImageVignetteFilter vin = new GPUImageVignetteFilter(center, vColor, 0.3f, vignette);
                matrix.addFilter(vin);
            }

            if (!effectKey.contains("thumb_show_00001")) {
                change = true;
                GPUImageTwoInputFilter eff = new GPUImageNormalBlendFilter();
                // The asset name comes from the key with "thumb_" removed and "jpg" turned into
                // "png". For example "thumb_x.jpg" becomes "x.png". It is decoded by
                // Shared.decodeAsset with the 512 by 512 size array.
                eff.setBitmap(Shared.decodeAsset(this, new int[]{512, 512}, effectKey.replace("thumb_", "").replace("jpg","png")));
                matrix.addFilter(eff);
            }

            if (change) {
                editorManager = new GPUImage(getApplicationContext());
                editorManager.setFilter(matrix);
                Bitmap previewBm = editorManager.getBitmapWithFilterApplied(sourceBitmap);
                imageView.setImageBitmap(previewBm);
                return;
            }
            // With every value neutral and no overlay, a plain GPUImageFilter redraws
            // sourceBitmap, so the preview returns to the unfiltered image.
            editorManager = new GPUImage(getApplicationContext());
            GPUImageFilter noOpEffect = new GPUImageFilter();
            editorManager.setFilter(noOpEffect);
            Bitmap previewBm = editorManager.getBitmapWithFilterApplied(sourceBitmap);
            imageView.setImageBitmap(previewBm);
        } catch (Exception e) {
        }
    }

    @SuppressLint("ShowToast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The full-screen flag is set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_photo_frame);

        InterstitialHelper.initWithConsent(ACT_PHOTO_FRAME_EDIT_PHOTO.this);

        photoPath = getIntent().getStringExtra("PhotoFrame");
        // The gallery photo path is kept in AutoCutApp.cachedValue, where the Glide load below and
        // later picks read it.
        AutoCutApp.cachedValue = getIntent().getExtras().getString("GalleryPhotoPath");

        id_pcpe_editor_rel_stickerview = (RelativeLayout) findViewById(R.id.pcpe_editor_rel_stickerview);
        // Runs before the drawables below are tinted, because it sets tintValue.
        initColors();
        // set screen width to screenWidth variable
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // BitmapFactory returns null when the file cannot be decoded. In that case a toast is
        // shown and onCreate returns early, and none of the setup after it runs.
        sourceBitmap = BitmapFactory.decodeFile(photoPath);


        if(sourceBitmap!=null)
        {
            imageView = (ImageView) findViewById(R.id.pcpe_editor_img_gpu123);
            imageView.setImageBitmap(sourceBitmap);
            // Shown until the Glide target below receives the photo and dismisses it.
            progressDialog = new ProgressDialog(ACT_PHOTO_FRAME_EDIT_PHOTO.this);
            progressDialog.setMessage("Please wait ...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            RequestBuilder<Bitmap> request = Glide.with(ACT_PHOTO_FRAME_EDIT_PHOTO.this).asBitmap();
            request.load(AutoCutApp.cachedValue);
            request.into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            photoBitmap = resource;
                            DisplayMetrics displaymetrics = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                            int height = displaymetrics.heightPixels;
                            int width = displaymetrics.widthPixels;
                            StickerImageView stickerImageView = new StickerImageView(ACT_PHOTO_FRAME_EDIT_PHOTO.this);
                            stickerImageView.callback = ACT_PHOTO_FRAME_EDIT_PHOTO.this;
                            stickerImageView.setOnTouchListener(new ImageTouchListener(stickerImageView.new TouchHandler(), imageView));
                            stickerImageView.setImage(photoBitmap);
                            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(width, height);
                            stickerImageView.setLayoutParams(p);
                            stickerImageView.setX(0);
                            stickerImageView.setY(0);
                            id_pcpe_editor_rel_stickerview.addView(stickerImageView);
                            stickerImageView.setTag("isimage");

                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                        }
                    });
        }
        else
        {
            try {
                Toast.makeText(this, "Couldn't handle this image, It has large size!", Toast.LENGTH_SHORT).show();}
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return;
        }


        // Wide frames are scaled to screen width with the aspect ratio kept. For example 2160 by
        // 3840 on a 1080 screen gives a height of 3840 * 1080 / 2160 = 1920. imageView already
        // holds the unscaled decode. The scaled copy is what the filters and the layout pass use.
        if (sourceBitmap.getWidth() > screenWidth) {
            int newHeight = sourceBitmap.getHeight() * screenWidth / sourceBitmap.getWidth();
            sourceBitmap = Shared.scale(sourceBitmap, screenWidth, newHeight);
        }

        doneDrawable = ContextCompat.getDrawable(this, R.drawable.done_big);
        // mutate gives this drawable its own state, so the tint does not spread to other users of
        // the same resource.
        doneDrawable.mutate();
        doneDrawable.setColorFilter(tintValue, PorterDuff.Mode.SRC_ATOP);

        saveDrawable = getDrawable(R.drawable.pcpe_save_all);
        saveDrawable.mutate();
        saveDrawable.setColorFilter(tintValue, PorterDuff.Mode.SRC_ATOP);


        _stickerLayer = (RelativeLayout) findViewById(R.id.pcpe_editor_main_btm);
        _relEditor = (RelativeLayout) findViewById(R.id.relativeMainEditor);

        _mainRecycler = (RecyclerView) findViewById(R.id.pcpe_editor_recycleview1);
        _mainRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        // set click listeners to main menu buttons
        _lAdjustment = (LinearLayout) findViewById(R.id.pcpe_editor_adjustment);
        _lAdjustment.setOnClickListener(new AdjustmentClickListener());
        _lGpuFilters = (LinearLayout) findViewById(R.id.pcpe_editor_gpu_filter);
        id_pcpe_editor_gallery_bottom = (LinearLayout) findViewById(R.id.pcpe_editor_gallery_bottom);
        // Opens the picker with request code 1020, which onActivityResult handles by loading the
        // new photo.
        id_pcpe_editor_gallery_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mainRecycler.setVisibility(View.GONE);
                Intent intent = new Intent(ACT_PHOTO_FRAME_EDIT_PHOTO.this, PhotoSelectionActivity.class);
                startActivityForResult(intent,1020);
            }
        });
        _lGpuFilters.setOnClickListener(new GpuFilterClickListener());
        _lSticker = (LinearLayout) findViewById(R.id.pcpe_editor_sticker);
        _lSticker.setOnClickListener(new StickerClickListener());
        id_pcpe_editor_stickers = (LinearLayout) findViewById(R.id.pcpe_editor_stickers);
        id_pcpe_editor_stickers.setOnClickListener(new StickersClickListener());
        id_pcpe_editor_lin_text = (LinearLayout) findViewById(R.id.pcpe_editor_text);
        llSave = (LinearLayout) findViewById(R.id.pcpe_img_Save);
        id_pcpe_editor_lin_text.setOnClickListener(new TextClickListener());
        _lAdjustPanel = (LinearLayout) findViewById(R.id.pcpe_editor_adjust);
        _lAdjustPanel.setOnClickListener(new AdjustPanelClickListener());
        findViewById(R.id.pcpe_editor_caption).setOnClickListener(new CaptionClickListener());
        llSave.setOnClickListener(new SaveClickListener());
        id_pcpe_editor_rel_txt_main = (RelativeLayout) findViewById(R.id.pcpe_editor_rel_txt_main);

        // list for text colors and fonts
        _recyclerViewColor = (RecyclerView) findViewById(R.id.pcpe_editor_recycle_color);

        // text overlay for adding text
        captionText = findViewById(R.id.pcpe_editor_autofittext1);

        // text field for typing user text
        editText = (EditText) findViewById(R.id.pcpe_editor_edittxt);

        ((ImageView) findViewById(R.id.pcpe_editor_txtdialog_keyboard)).setOnClickListener(new KeyboardClickListener());
        editText.addTextChangedListener(new TextChangeWatcher());

        // click listener to change font style of text
        ((ImageView) findViewById(R.id.pcpe_editor_txtdialog_font)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _recyclerViewColor.setVisibility(View.VISIBLE);
                editText.setVisibility(View.GONE);
                hideKeyboard(ACT_PHOTO_FRAME_EDIT_PHOTO.this);
                LinearLayoutManager manager = new LinearLayoutManager(ACT_PHOTO_FRAME_EDIT_PHOTO.this, LinearLayoutManager.HORIZONTAL, false);
                _recyclerViewColor.setLayoutManager(manager);
                try {
                    fontNames = getAssets().list("fonts");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (fontNames != null) {
                    for (int i = 0; i < fontNames.length; i++) {
                        fontNames[i] = "fonts/" + fontNames[i];
                    }

                    FontAdapter adapter = new FontAdapter(fontNames, ACT_PHOTO_FRAME_EDIT_PHOTO.this);
                    _recyclerViewColor.setAdapter(adapter);
                    adapter.clickListener = new PhotoFrameRef(ACT_PHOTO_FRAME_EDIT_PHOTO.this);
                }
            }
        });

        // click listener to change text color
        ((ImageView) findViewById(R.id.pcpe_editor_txtdialog_color_text)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing isShadow makes palette picks colour the text instead of the shadow.
                isShadow = false;
                _recyclerViewColor.setVisibility(View.VISIBLE);
                editText.setVisibility(View.GONE);
                hideKeyboard(ACT_PHOTO_FRAME_EDIT_PHOTO.this);
                LinearLayoutManager manger = new LinearLayoutManager(ACT_PHOTO_FRAME_EDIT_PHOTO.this, LinearLayoutManager.HORIZONTAL, false);
                _recyclerViewColor.setLayoutManager(manger);
                ColorAdapter adapter = new ColorAdapter(colorCode, ACT_PHOTO_FRAME_EDIT_PHOTO.this);
                _recyclerViewColor.setAdapter(adapter);
                adapter.listener = new ColorPickListener();
            }

            public class ColorPickListener implements ColorAdapter.OnColorClickListener {

                @Override
                public void onColorSelected(View view, String color) {
                    applyTextStyle(color, "", "");
                }
            }
        });

        // click listener to change text alignment
        imgAlignment = (ImageView) findViewById(R.id.pcpe_editor_txtdialog_alignment);
        imgAlignment.setTag(1);
        imgAlignment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tags 1, 2 and 3 cycle through centre, left and right. The icon starts at tag 1,
                // set where it is looked up.
                if (imgAlignment.getTag().equals(1)) {
                    captionText.setGravity(Gravity.LEFT);
                    imgAlignment.setImageResource(R.drawable.text_align_left);
                    imgAlignment.setTag(2);
                } else if (imgAlignment.getTag().equals(2)) {
                    captionText.setGravity(Gravity.RIGHT);
                    imgAlignment.setImageResource(R.drawable.text_align_right);
                    imgAlignment.setTag(3);
                } else if (imgAlignment.getTag().equals(3)) {
                    captionText.setGravity(Gravity.CENTER);
                    imgAlignment.setImageResource(R.drawable.text_align_mian);
                    imgAlignment.setTag(1);
                }
                hideKeyboard(ACT_PHOTO_FRAME_EDIT_PHOTO.this);
            }
        });

        // click listener to switch on or off shadow of text
        imgShadow = (ImageView) findViewById(R.id.pcpe_editor_txtdialog_shadow);
        imgShadow.setTag(0);
        // Sets isShadow and a white shadow colour, then opens the palette. Because isShadow was
        // just set, the toggle below runs on every click. Tag 0 turns a 1.6 radius shadow on with
        // a 4 by 4 offset. Tag 1 turns it off with radius 0 and clears isShadow, so later palette
        // picks colour the text.
        imgShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShadow = true;
                shadowColorCode = Color.WHITE;

                _recyclerViewColor.setVisibility(View.VISIBLE);
                editText.setVisibility(View.GONE);
                hideKeyboard(ACT_PHOTO_FRAME_EDIT_PHOTO.this);
                LinearLayoutManager manger1 = new LinearLayoutManager(ACT_PHOTO_FRAME_EDIT_PHOTO.this, LinearLayoutManager.HORIZONTAL, false);
                _recyclerViewColor.setLayoutManager(manger1);
                ColorAdapter adapter1 = new ColorAdapter(colorCode, ACT_PHOTO_FRAME_EDIT_PHOTO.this);
                _recyclerViewColor.setAdapter(adapter1);
                adapter1.listener = new ShadowPickListener();

                if (isShadow) {
                    if (imgShadow.getTag().equals(0)) {
                        imgShadow.setImageResource(R.drawable.text_shadow_click);
                        imgShadow.setTag(1);
                        captionText.setShadowLayer(1.6f, 4f, 4, shadowColorCode);
                    } else if (imgShadow.getTag().equals(1)) {
                        isShadow = false;
                        imgShadow.setTag(0);
                        imgShadow.setImageResource(R.drawable.text_shadow);
                        captionText.setShadowLayer(0, 0, 0, shadowColorCode);
                    }
                }
            }

            // applyTextStyle stores the picked colour in shadowColorCode while isShadow is set.
            // The shadow layer is then drawn again with that colour.
            public class ShadowPickListener implements ColorAdapter.OnColorClickListener {

                @Override
                public void onColorSelected(View view, String color) {
                    applyTextStyle(color, "", "");
                    captionText.setShadowLayer(1.6f, 4f, 4,shadowColorCode);
                }
            }
        });

        exposureIcon = findViewById(R.id.pcpe_editor_img_exposure);
        contrastIcon = findViewById(R.id.pcpe_editor_img_contrast);
        sharpenIcon = findViewById(R.id.pcpe_editor_img_sharpen);
        temperatureIcon = findViewById(R.id.pcpe_editor_img_temperature);
        highlightIcon = findViewById(R.id.pcpe_editor_img_highlight);
        shadowIcon = findViewById(R.id.pcpe_editor_img_shadow);
        vintageIcon = findViewById(R.id.pcpe_editor_img_vintage);

        id_pcpe_editor_lin_bottom = (LinearLayout) findViewById(R.id.pcpe_editor_lin_bottom);
        id_pcpe_editor_rel_main_filter = (LinearLayout) findViewById(R.id.pcpe_editor_bacend_lin_bottom);
        relSbRow = (RelativeLayout) findViewById(R.id.pcpe_editor_rel_sb);
        id_pcpe_editor_sb_for_edit = (SeekBar) findViewById(R.id.pcpe_editor_sb_for_edit);
        lblSbValue = (TextView) findViewById(R.id.pcpe_editor_txt_sb);

        // Scales the thumb image to thumbViewSize and draws 13 ticks, one per progress step from 0
        // to 12. Errors are ignored, and the seek listener is not attached if one occurs.
        try {
            Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.pcpe_btn_slider1);
            thumbViewSize = AutoCutApp.dpToPx(ACT_PHOTO_FRAME_EDIT_PHOTO.this, 30);
            Drawable drawable = new BitmapDrawable(getResources(), Shared.scale(b, thumbViewSize, thumbViewSize));
            id_pcpe_editor_sb_for_edit.setThumb(drawable);
            // Ticks are a third of the thumb, placed one thumb plus a third down. Example: thumb
            // 90 gives tick 30, y 120, first x 90 - 15 = 75, then every 75 pixels on a 1080
            // screen, ending at 75 + 12 * 75 = 975.
            int thumbOffset = thumbViewSize / 3;
            int offsetHorizontal = thumbViewSize + thumbOffset;
            halfWidth = screenWidth / 2;
            stepWidth = (screenWidth - (thumbViewSize * 2)) / 12;
            int measuredWidth = thumbViewSize - (thumbOffset / 2);
            // one tick mark per seek bar step
            for (int i = 0; i < 13; i++) {
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(thumbOffset, thumbOffset);
                param.setMargins(measuredWidth, offsetHorizontal, 0, 0);
                ImageView imgView1 = new ImageView(ACT_PHOTO_FRAME_EDIT_PHOTO.this);
                imgView1.setLayoutParams(param);
                imgView1.setImageBitmap(b);
                relSbRow.addView(imgView1);
                measuredWidth += stepWidth;
            }
            // Raises the bar above the tick images added to the same row.
            id_pcpe_editor_sb_for_edit.bringToFront();
            id_pcpe_editor_sb_for_edit.setOnSeekBarChangeListener(new EditSeekBarListener(this));
        } catch (Exception e) {
        }

        // Action codes used by adjustSeekValue and the seek listener are 1 Exposure, 2 Contrast, 3
        // Sharpen, 4 Highlight, 5 Shadow, 6 Temperature and 7 Vintage.
        exposureIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CurrentAction = 1;
                // Exposure is passed as it is; adjustSeekValue shows it minus 6 as the label.
                adjustSeekValue(ACT_PHOTO_FRAME_EDIT_PHOTO.this, Exposure);
            }
        });


        contrastIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CurrentAction = 2;
                adjustSeekValue(ACT_PHOTO_FRAME_EDIT_PHOTO.this, Contrast);
            }
        });
        sharpenIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CurrentAction = 3;
                adjustSeekValue(ACT_PHOTO_FRAME_EDIT_PHOTO.this, Sharpen);
            }
        });
        highlightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CurrentAction = 4;
                adjustSeekValue(ACT_PHOTO_FRAME_EDIT_PHOTO.this, Highlight);
            }
        });

        shadowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CurrentAction = 5;
                adjustSeekValue(ACT_PHOTO_FRAME_EDIT_PHOTO.this, Shadow);

            }
        });

        temperatureIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CurrentAction = 6;
                adjustSeekValue(ACT_PHOTO_FRAME_EDIT_PHOTO.this, Temperature);

            }
        });

        vintageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CurrentAction = 7;
                adjustSeekValue(ACT_PHOTO_FRAME_EDIT_PHOTO.this, Vintage);

            }
        });

        // Done leaves actMode 3 keeping the adjustments; back restores the saved ones.
        findViewById(R.id.pcpe_editor_img_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAdjustPanel();
            }
        });


        // once the editor is laid out, size the canvas to the photo's aspect ratio
        _relEditor.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        try {
                            // Removes itself first, so the sizing runs only on the first layout
                            // pass.
                            _relEditor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            RelativeLayout.LayoutParams canvasParam = new RelativeLayout.LayoutParams(_relEditor.getMeasuredWidth(), _relEditor.getMeasuredHeight());
                            if (sourceBitmap.getHeight() > sourceBitmap.getWidth()) {
                                canvasParam = new RelativeLayout.LayoutParams(_relEditor.getMeasuredWidth(), _relEditor.getMeasuredHeight() - 0);
                                canvasParam.setMargins(0, 0, 0, 0);
                            }
                            canvasParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            _relEditor.setLayoutParams(canvasParam);
                            // Wide or square photos try full screen width. The variable width
                            // holds the height that would result, screenWidth * h / w, and the
                            // photo is fitted by canvas height instead when that is too tall.
                            // Example: a 1080 by 720 photo on a 1080 screen with a 1500 canvas
                            // gets a 1080 by 720 layer, centred vertically.
                            if (sourceBitmap.getWidth() >= sourceBitmap.getHeight()) {
                                int width = screenWidth * sourceBitmap.getHeight() / sourceBitmap.getWidth();
                                if (width > canvasParam.height) {
                                    int w = canvasParam.height * sourceBitmap.getWidth() / sourceBitmap.getHeight();
                                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, canvasParam.height);
                                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                    _stickerLayer.setLayoutParams(lp);
                                } else {
                                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, width);
                                    lp.addRule(RelativeLayout.CENTER_VERTICAL);
                                    _stickerLayer.setLayoutParams(lp);
                                }
                            } else {
                                // Tall photos try full canvas height and fall back to screen width
                                // when too wide. Example: a 720 by 1280 photo with a 1500 canvas
                                // gives w = 1500 * 720 / 1280 = 843, which fits in 1080, so the
                                // layer is 843 by 1500, centred horizontally.
                                int w = canvasParam.height * sourceBitmap.getWidth() / sourceBitmap.getHeight();
                                if (w > screenWidth) {
                                    int h = screenWidth * sourceBitmap.getHeight() / sourceBitmap.getWidth();
                                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, h);
                                    lp.addRule(RelativeLayout.CENTER_VERTICAL);
                                    _stickerLayer.setLayoutParams(lp);
                                } else {
                                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, canvasParam.height);
                                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                    _stickerLayer.setLayoutParams(lp);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A visible bottom list is hidden first and the key is consumed, whatever key it was.
        if (_mainRecycler != null && _mainRecycler.isShown()) {
            _mainRecycler.setVisibility(View.GONE);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back in actMode 0 asks for confirmation before leaving. In 1 it ends text editing on
            // every sticker and hides the text panel. In 2 it only resets the mode. In 3 it
            // restores the saved adjustments, redraws the preview and closes the panel.
            if (actMode == 0) {
                onBackPressed();
            } else if (actMode == 1) {
                for (int p = 0; p < _stickerLayer.getChildCount(); p++) {
                    try {
                        if (_stickerLayer.getChildAt(p) instanceof StickerView) {
                            ((StickerView) _stickerLayer.getChildAt(p)).setEdit(false);
                        }
                    } catch (Exception e) {
                        Log.i("Photos to Collage", String.valueOf(e.getMessage()));
                    }
                }
                actMode = 0;
                id_pcpe_editor_rel_txt_main.setVisibility(View.GONE);
                setBottomClickable(true);
                return true;
            } else if (actMode == 2) {
                actMode = 0;
                setBottomClickable(true);
                return true;
            } else if (actMode == 3) {
                Exposure = savedExposure;
                Contrast = savedContrast;
                Highlight = savedHighlight;
                Sharpen = savedSharpen;
                Shadow = savedShadow;
                Temperature = savedTemperature;
                Vintage = savedVintage;
                applyEditsToPreview();
                closeAdjustPanel();
                return true;
            }
        }
        // Other keys, and back in any other actMode, go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /** Leaves actMode 3: the adjust panel and its seek row hide and the bottom bar comes back. */
    public final void closeAdjustPanel() {
        actMode = 0;
        // With CurrentAction at 0, adjustSeekValue no longer writes a label until an adjustment
        // icon is picked again.
        CurrentAction = 0;
        id_pcpe_editor_lin_bottom.setVisibility(View.VISIBLE);
        id_pcpe_editor_rel_main_filter.setVisibility(View.GONE);
        relSbRow.setVisibility(View.GONE);
        setBottomClickable(true);
    }

    /**
     * Static entry point for helpers that hold only a reference to this activity. It delegates to
     * the instance method.
     */
    public static void applyTextStyle(ACT_PHOTO_FRAME_EDIT_PHOTO photo, String color, String fontStyle, String text) {
        photo.applyTextStyle(color, fontStyle, text);
    }

    /**
     * stickerDialog is the dialog created by showStickerDialog and must exist before a sticker is
     * picked.
     */
    @Override
    public void onStickerSelected(String ImagePath) {
        addStickerFromPath(ImagePath);
        if (stickerDialog.isShowing())
            stickerDialog.dismiss();
    }

    /**
     * Decodes the file into a new StickerView on _stickerLayer. The longer side is scaled to half
     * the screen width and the ratio kept. Example: screen 1080, image 1000 by 500, becomes 540 by
     * 500 * 540 / 1000 = 270. A 400 by 800 image becomes 270 by 540.
     */
    public final void addStickerFromPath(String imagePath)
    {
        StickerView st=new StickerView(this,false);
        RelativeLayout.LayoutParams param  = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        param.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.pcpe_imgitem_color);
        param.addRule(RelativeLayout.ALIGN_TOP, R.id.pcpe_imgitem_color);
        _stickerLayer.addView(st,param);
        Bitmap b=BitmapFactory.decodeFile(imagePath);
        if (b.getWidth() >= b.getHeight()) {
            b = Shared.scale(b, screenWidth / 2,
                    b.getHeight() * (screenWidth / 2) / b.getWidth());
        } else {
            b = Shared.scale(b,
                    b.getWidth() * (screenWidth / 2) / b.getHeight(),
                    (screenWidth / 2));
        }
        st.setBitmap(b, true);
    }

    /**
     * Same sizing as addStickerFromPath, for a bitmap already in memory such as the pending paste
     * in onResume.
     */
    public final void addStickerBitmap(Bitmap bi)
    {
        StickerView st=new StickerView(this,false);
        RelativeLayout.LayoutParams param  = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        param.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.pcpe_imgitem_color);
        param.addRule(RelativeLayout.ALIGN_TOP, R.id.pcpe_imgitem_color);
        _stickerLayer.addView(st,param);
        Bitmap b=bi;
        if (b.getWidth() >= b.getHeight()) {
            b = Shared.scale(b, screenWidth / 2,
                    b.getHeight() * (screenWidth / 2) / b.getWidth());
        } else {
            b = Shared.scale(b,
                    b.getWidth() * (screenWidth / 2) / b.getHeight(),
                    (screenWidth / 2));
        }
        st.setBitmap(b, true);
    }

    /**
     * Toggles only these five controls while a panel owns the screen.
     */
    public final void setBottomClickable(boolean choice) {
        _lGpuFilters.setClickable(choice);
        id_pcpe_editor_lin_text.setClickable(choice);
        _lAdjustment.setClickable(choice);
        _lAdjustPanel.setClickable(choice);
        _stickerLayer.setClickable(choice);
    }

    /**
     * Renders the editor area at its current laid-out size into an ARGB_8888 bitmap, so it needs a
     * finished layout. Transparent parts stay transparent for the crop in saveBitmapToGallery.
     */
    public final Bitmap captureEditorBitmap() {
        Bitmap b = Bitmap.createBitmap(_relEditor.getWidth(), _relEditor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        _relEditor.draw(c);
        return b;
    }

    /**
     * An empty string for any argument leaves that property unchanged. Setting editText also
     * triggers TextChangeWatcher, which writes the same text to the caption again.
     * Color.parseColor throws IllegalArgumentException for a string it cannot read.
     */
    public final void applyTextStyle(String color, String fontStyle, String text) {
        if (!text.equals("")) {
            captionText.setText(text);
            editText.setText(text);
        }
        if (!color.equals("")) {
            if (isShadow) {
                shadowColorCode = Color.parseColor(color);
            } else {
                captionText.setTextColor(Color.parseColor(color));
            }
        }
        if (!fontStyle.equals("")) {
            captionText.setTypeface(Typeface
                    .createFromAsset(getAssets(), fontStyle));
        }
    }

    /**
     * Clears the selection flag on every StickerView, so their controls stop answering touches
     * until one is selected again.
     */
    public final void clearStickerFocus() {
        for (int p = 0; p < _stickerLayer.getChildCount(); p++) {
            try {
                if (_stickerLayer.getChildAt(p) instanceof StickerView) {
                    _stickerLayer.getChildAt(p).setFocusable(false);
                }
            } catch (Exception e) {
                Log.i("Photos to Collage", String.valueOf(e.getMessage()));
            }
        }
    }

    @SuppressLint("PrivateResource")
    public final void initColors() {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                50, this.getResources().getDisplayMetrics());
        ContextCompat.getColor(this, R.color.black1);
        // tintValue takes the whitebg colour, and titleText falls back to the editphoto string
        // when empty.
        tintValue = ContextCompat.getColor(this, R.color.whitebg);
        titleText = !TextUtils.isEmpty(titleText) ? titleText : getResources().getString(R.string.editphoto);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and of those only request code 1020.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1020:
                    // The picker returns a file path in "imgUrl". It is made into a file Uri and
                    // read back as a path through ImageUtils.getFilePathFromUri.
                    String imageTemp = data.getStringExtra("imgUrl");
                    File fileTemp = new File(imageTemp);
                    Uri uri = Uri.fromFile(fileTemp);
                    if (uri != null) {
                        AutoCutApp.cachedValue = ImageUtils.getFilePathFromUri(uri, ACT_PHOTO_FRAME_EDIT_PHOTO.this);
                        progressDialog = new ProgressDialog(ACT_PHOTO_FRAME_EDIT_PHOTO.this);
                        progressDialog.setMessage("Please wait ...");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();

                        RequestBuilder<Bitmap> request = Glide.with(ACT_PHOTO_FRAME_EDIT_PHOTO.this).asBitmap();
                        request.load(AutoCutApp.cachedValue);
                        request.into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onLoadCleared(Drawable placeholder) {
                                    }

                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        // The new photo replaces the image in every
                                        // StickerImageView in the photo layout. A failure on one
                                        // view is logged and the loop moves on.
                                        photoBitmap = resource;
                                        try {
                                            for (int i = 0; i < id_pcpe_editor_rel_stickerview.getChildCount(); i++) {
                                                try {
                                                    if (id_pcpe_editor_rel_stickerview.getChildAt(i) instanceof StickerImageView) {
                                                        StickerImageView editorImageView = (StickerImageView) id_pcpe_editor_rel_stickerview.getChildAt(i);
                                                        editorImageView.setImage(photoBitmap);
                                                    }
                                                } catch (Exception e) {
                                                    Log.i("Photos to Collage", String.valueOf(e.getMessage()));
                                                }
                                            }

                                        } catch (Exception e) {

                                        }

                                        if (progressDialog != null && progressDialog.isShowing())
                                            progressDialog.dismiss();
                                    }
                                });
                    }
                    break;
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Only "Yes" finishes the screen; "No" and cancelling leave the editor open.
        alertDialogBuilder = new AlertDialog.Builder(ACT_PHOTO_FRAME_EDIT_PHOTO.this, R.style.AlertDialogDanger);
        alertDialogBuilder.setMessage("Are you sure want to back?");
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            @SuppressLint("InlinedApi")
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        alertDialogBuilder.create().show();
    }

    @Override
    public void onDestroy() {
        // Dismissing here stops the dialog's window from outliving the destroyed activity.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 102: {
                // On a grant this calls checkStoragePermission again, which now sees the
                // permission and starts SaveTask. A denial does nothing further.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkStoragePermission();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // A paste made on another screen is added once on return. If adding throws, the flag
            // stays set and the paste is tried again on the next resume.
            if (AutoCutApp.framePasteStickerPending) {
                addStickerBitmap(AutoCutApp.pasteBitmap);
                AutoCutApp.framePasteStickerPending = false;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Replaces photoBitmap with the result of Shared.mirror and pushes it into every StickerImageView.
     */
    public class AdjustmentClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            _mainRecycler.setVisibility(View.GONE);
            photoBitmap = Shared.mirror(photoBitmap, true, false);
            try {
                for (int p = 0; p < id_pcpe_editor_rel_stickerview.getChildCount(); p++) {
                    try {
                        if (id_pcpe_editor_rel_stickerview.getChildAt(p) instanceof StickerImageView) {
                            StickerImageView iv = (StickerImageView) id_pcpe_editor_rel_stickerview.getChildAt(p);
                            iv.setImage(photoBitmap);
                        }
                    } catch (Exception e) {
                        Log.i("Photos to Collage", String.valueOf(e.getMessage()));
                    }
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Toggles the effect list. On opening, the current preview is drawn into a new bitmap and made
     * the new sourceBitmap, so later filters start from what is on screen. Adapter setup is handed
     * to AdapterSetupListener on the next global layout pass of the list.
     */
    public class GpuFilterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (_mainRecycler.isShown()) {
                _mainRecycler.setVisibility(View.GONE);
            } else {
                _mainRecycler.setVisibility(View.VISIBLE);
                Bitmap bitmap = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bitmap);
                imageView.draw(c);
                sourceBitmap = bitmap;
                CurrentAction = 0;
                _mainRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new AdapterSetupListener(ACT_PHOTO_FRAME_EDIT_PHOTO.this));
            }
        }

    }

    /**
     * Shows the bottom list with the bundled sticker resources. Picks are routed through
     * PhotoEditorRef.
     */
    public class StickerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            _mainRecycler.setVisibility(View.VISIBLE);
            stickerAdapter = new StickerResourceAdapter(stickerImage);
            _mainRecycler.setAdapter(stickerAdapter);
            stickerAdapter.clickListener = new PhotoEditorRef(ACT_PHOTO_FRAME_EDIT_PHOTO.this);
        }

    }

    /**
     * Opens the sticker dialog, filled from the network or from the local sticker folder.
     */
    public class StickersClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            showStickerDialog(ACT_PHOTO_FRAME_EDIT_PHOTO.this);
        }

    }

    /**
     * Opens the adjust panel in actMode 3. The current values are saved for the back key to
     * restore, and the panel with its seek row takes the bottom bar's place.
     */
    public class AdjustPanelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            savedExposure = Exposure;
            savedContrast = Contrast;
            savedHighlight = Highlight;
            savedShadow = Shadow;
            savedSharpen = Sharpen;
            savedTemperature = Temperature;
            savedVintage = Vintage;
            actMode = 3;
            id_pcpe_editor_lin_bottom.setVisibility(View.GONE);
            id_pcpe_editor_rel_main_filter.setVisibility(View.VISIBLE);
            relSbRow.setVisibility(View.VISIBLE);
            setBottomClickable(false);
        }

    }

    /** Opens the text panel in actMode 1; the back key closes it. */
    public class CaptionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            actMode = 1;
            id_pcpe_editor_rel_txt_main.setVisibility(View.VISIBLE);
            setBottomClickable(false);
        }

    }

    /**
     * Starts the text screen without waiting for a result.
     */
    public class TextClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ACT_PHOTO_FRAME_EDIT_PHOTO.this, Activity_Text.class);
            startActivity(intent);
        }

    }

    /**
     * Asks for confirmation first. "Yes" marks isSaving and goes through the permission check,
     * which starts SaveTask once write access is held.
     */
    public class SaveClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
try {
    alertDialogBuilder = new AlertDialog.Builder(ACT_PHOTO_FRAME_EDIT_PHOTO.this, R.style.AlertDialogDanger);
    alertDialogBuilder.setMessage("Are you sure want to save?");
    alertDialogBuilder.setCancelable(true);

    alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
        @Override
        @SuppressLint("InlinedApi")
        public void onClick(DialogInterface dialog, int id) {
            try {
                isSaving = true;

                checkStoragePermission();

            } catch (Exception e) {

            }

        }
    });

    alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int id) {
        }
    });

    alertDialogBuilder.create().show();
}
catch (Exception e)
{

}

        }

    }

    /**
     * Swaps the palette for the text field, focuses it and asks the input method to show the
     * keyboard.
     */
    public class KeyboardClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            _recyclerViewColor.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }

    }

    /**
     * Copies the field's text into the caption on every change, so the preview follows typing.
     */
    public class TextChangeWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence cs, int start, int before, int count) {
            captionText.setText(cs.toString());
        }

        @Override
        public void afterTextChanged(Editable et) {
        }

        @Override
        public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
        }
    }

    /**
     * Shows a progress dialog, writes the image off the main thread, then reports on the main
     * thread. doInBackground keeps the written path in savedPath, and onPostExecute reads that
     * field rather than the returned string.
     */
    public class SaveTask extends AsyncTask<Void, Void, String> {

        @Override
        public String doInBackground(Void... v) {
            savedPath = saveBitmapToGallery(ACT_PHOTO_FRAME_EDIT_PHOTO.this);
            return "";
        }

        @Override
        @SuppressLint({"ShowToast", "UseValueOf"})
        public void onPostExecute(String msg) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            isSavingTask = false;
            // "" is what saveBitmapToGallery returns on failure. Any other value is a written
            // JPEG, which is scanned into the media store and passed as data to the share screen.
            if (savedPath.equals("")) {
                Toast.makeText(ACT_PHOTO_FRAME_EDIT_PHOTO.this, "Couldn't save photo, error",
                        Toast.LENGTH_SHORT).show();
            } else {
                File file = new File(savedPath);
                new MediaScanner(getApplicationContext(), file);

                Intent it = new Intent().setClass(ACT_PHOTO_FRAME_EDIT_PHOTO.this, Activity_Share.class);
                it.setData(Uri.parse(savedPath));
                startActivity(it);
            }
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(ACT_PHOTO_FRAME_EDIT_PHOTO.this);
            progressDialog.setMessage("Save Image ...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            isSavingTask = true;
        }
    }

    /**
     * Downloads the sticker list as JSON and collects the "Sticker" string of each entry in its
     * "Applications" array into Shared.stickers. A null response leaves the list empty. A
     * JSONException stops the loop, keeping the entries read so far.
     */
    public class LoadStickersTask extends AsyncTask<String, String, String> {
        public JSONArray stickerJson = null;

        @Override
        public String doInBackground(String... arg0) {
            try {
                JsonParser jParser = new JsonParser();
                // The base address comes from Activity_Creation.decrypt applied to
                // AutoCutApp.apiKeySecondary, and "Sticker/Sticker.json" is appended.
                JSONObject json = jParser.fetchJson(Activity_Creation.decrypt(AutoCutApp.apiKeySecondary) + "Sticker/Sticker.json");
                Shared.stickers = new ArrayList<>();
                if (json != null) {
                    stickerJson = json.getJSONArray("Applications");

                    for (int i = 0; i < stickerJson.length(); i++) {
                        JSONObject c = stickerJson.getJSONObject(i);
                        String imgUrl = c.getString("Sticker");
                        Shared.stickers.add(imgUrl);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            try {
                // Runs on the main thread, binding the collected URLs to the dialog's grid and
                // hiding the loading label.
                gridAdapter = new StickerGridAdapter(ACT_PHOTO_FRAME_EDIT_PHOTO.this, R.layout.items_sticker, Shared.stickers, ACT_PHOTO_FRAME_EDIT_PHOTO.this);
                gridviewDialog.setAdapter(gridAdapter);
                txt_Loading.setVisibility(View.GONE);
            } catch (Exception e) {

            }
        }

        @Override
        public void onPreExecute() {
        }

    }

    /**
     * Connects in its constructor, scans the file once connected, and disconnects when the scan
     * completes.
     */
    public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

        public String path;
        public MediaScannerConnection conn;

        public MediaScanner(Context applicationContext, File file) {
            path = file.getAbsolutePath();
            conn = new MediaScannerConnection(applicationContext, this);
            conn.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // A null MIME type lets the scanner infer the type from the file extension.
            conn.scanFile(path, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            conn.disconnect();
        }

    }

}
