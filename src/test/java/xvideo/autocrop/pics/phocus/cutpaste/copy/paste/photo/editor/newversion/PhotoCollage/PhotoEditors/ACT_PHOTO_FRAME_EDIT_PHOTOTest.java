/*
 * Robolectric tests for the photo-frame editor ACT_PHOTO_FRAME_EDIT_PHOTO, run with native
 * graphics. Before each test, AsyncTask work is set to run at once on the calling thread, the
 * network flag is turned off and any pending text sticker is cleared. open writes a 300x200
 * template and a 120x90 photo into the cache directory, starts the editor as the grids do and
 * waits until the photo view sits in the sticker container; photoShown then reads that view's
 * bitmap. The tests cover replacing and mirroring the photo, an unreadable template, image and
 * text stickers, effects, the adjust panel with back, captions, saving, and failed downloads.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollage.PhotoEditors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.editor.core.StickerImageView;
import b.d.a.a.d.p.Shared;
import app.editor.core.StickerView;
import app.interstitial.consent.AutoCutApp;
import app.sticker.StickerGridAdapter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Share;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.TestMediaStore;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.TestNetwork;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ACT_PHOTO_FRAME_EDIT_PHOTOTest {
    public ActivityController<ACT_PHOTO_FRAME_EDIT_PHOTO> controller;
    public ACT_PHOTO_FRAME_EDIT_PHOTO editor;

    @Before
    public void setUp() {
        // Runnable::run executes each task's background step synchronously on the test thread
        // instead of queueing it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TestNetwork.setOnline(false);
        // No text left waiting by an earlier screen.
        AutoCutApp.framePasteStickerPending = false;
    }

    /**
     * The bitmap is filled with the colour, then its left half is painted with a default Paint,
     * which is opaque black. Every image written here therefore starts black at pixel (0,0), and a
     * mirrored copy starts with the fill colour. The PNG goes to the cache directory and its path
     * is returned.
     */
    public static String image(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        new Canvas(bitmap).drawRect(0, 0, width / 2f, height, new android.graphics.Paint());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * This polls up to 200 times at 20 ms, about four seconds, idling the main looper each time so
     * work posted from other threads runs. The final assert fails the test if the condition never
     * became true.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Opens the editor as the grids do, on a template with a transparent centre and a photo. */
    public void open() throws Exception {
        String frame = image("frame.png", 300, 200, Color.TRANSPARENT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ACT_PHOTO_FRAME_EDIT_PHOTO.class)
                .putExtra("PhotoFrame", frame).putExtra("GalleryPhotoPath", image("photo.png", 120, 90, Color.RED));
        // setup drives the activity through create, start and resume.
        controller = Robolectric.buildActivity(ACT_PHOTO_FRAME_EDIT_PHOTO.class, intent).setup();
        editor = controller.get();
        // The photo view is added to the sticker container asynchronously, so open waits for the
        // first child to appear.
        waitFor(() -> editor.id_pcpe_editor_rel_stickerview.getChildCount() == 1);
    }

    public Bitmap photoShown() {
        // Child 0 of the sticker container is taken to be the photo view. If anything else is
        // first, the cast throws.
        return ((BitmapDrawable) ((StickerImageView) editor.id_pcpe_editor_rel_stickerview.getChildAt(0)).getDrawable()).getBitmap();
    }

    @Test
    public void opensOnTheTemplateWithThePhotoUnderItThatCanBeReplacedAndMirrored() throws Exception {
        open();
        // sourceBitmap holds the template at its full width of 300.
        assertEquals(300, ACT_PHOTO_FRAME_EDIT_PHOTO.sourceBitmap.getWidth());
        assertEquals("isimage", editor.id_pcpe_editor_rel_stickerview.getChildAt(0).getTag());
        assertEquals(120, photoShown().getWidth());

        String other = image("other.png", 60, 80, Color.BLUE);
        editor.findViewById(R.id.pcpe_editor_gallery_bottom).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // This is the request code for replacing the photo.
        assertEquals(1020, pick.requestCode);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("imgUrl", other));
        // The 60 px replacement shows its black left half at (0,0) until it is mirrored.
        waitFor(() -> photoShown().getWidth() == 60);
        assertEquals(Color.BLACK, photoShown().getPixel(0, 0));

        // The adjustment button flips the photo horizontally, bringing the blue right half to the
        // left edge.
        editor.findViewById(R.id.pcpe_editor_adjustment).performClick();
        assertEquals(Color.BLUE, photoShown().getPixel(0, 0));
    }

    @Test
    public void anUnreadableTemplateShowsItsToastAndStopsThere() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ACT_PHOTO_FRAME_EDIT_PHOTO.class)
                .putExtra("PhotoFrame", "/nowhere/f.png").putExtra("GalleryPhotoPath", "/nowhere/p.jpg");
        ACT_PHOTO_FRAME_EDIT_PHOTO broken = Robolectric.buildActivity(ACT_PHOTO_FRAME_EDIT_PHOTO.class, intent).setup().get();
        // Neither path exists, so the editor shows this toast and never sets imageView.
        assertEquals("Couldn't handle this image, It has large size!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, broken.imageView);
    }

    @Test
    public void addsAStickerFromTheStickerFolderAndTheTextBitmapThatActivityTextHandsBack() throws Exception {
        AutoCutApp.stickerDir.mkdirs();
        // Emptying the folder makes the copied s.png the only grid entry, at position 0.
        for (File f : AutoCutApp.stickerDir.listFiles()) f.delete();
        Files.copy(new File(image("s.png", 200, 100, Color.GREEN)).toPath(), new File(AutoCutApp.stickerDir, "s.png").toPath());
        open();

        editor.findViewById(R.id.pcpe_editor_stickers).performClick();
        GridView grid = editor.gridviewDialog;
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.imgStickerItem).performClick();
        // Choosing a sticker closes the dialog and adds a StickerView to the static _stickerLayer.
        assertFalse(editor.stickerDialog.isShowing());
        RelativeLayout layer = ACT_PHOTO_FRAME_EDIT_PHOTO._stickerLayer;
        StickerView sticker = (StickerView) layer.getChildAt(0);
        int half = editor.screenWidth / 2;
        // The 200x100 sticker is scaled to half the screen width with its 2:1 ratio kept, so its
        // height is a quarter of the screen width.
        assertEquals(half, sticker.bitmap.getWidth());
        assertEquals(half / 2, sticker.bitmap.getHeight());

        // A touch on the sticker's edit corner opens the colour strip; a colour recolours it.
        shadowOf(Looper.getMainLooper()).idle();
        // The corners are given in layer coordinates, so the layer's screen offset is added to
        // reach the point to touch.
        float[] corners = sticker.corners();
        int[] at = new int[2];
        layer.getLocationOnScreen(at);
        editor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, corners[0] + at[0], corners[1] + at[1], 0));
        RecyclerView strip = editor._mainRecycler;
        RecyclerView.ViewHolder colour = strip.getAdapter().onCreateViewHolder(strip, 0);
        // This binds colour 17. The check samples the sticker's centre, (half/2, half/4), for
        // colorCode[17].
        strip.getAdapter().onBindViewHolder(colour, 17);
        colour.itemView.performClick();
        assertEquals(Color.parseColor(editor.colorCode[17]), sticker.bitmap.getPixel(half / 2, half / 4));

        // What Activity_Text leaves behind when its text is done.
        AutoCutApp.pasteBitmap = Bitmap.createBitmap(50, 100, Bitmap.Config.ARGB_8888);
        AutoCutApp.framePasteStickerPending = true;
        // Pausing and resuming runs onResume, which adds pasteBitmap as a second sticker while the
        // flag is set and then clears the flag.
        controller.pause().resume();
        assertEquals(2, layer.getChildCount());
        // In both cases the longer side ends up at half the screen width: the width of the 200x100
        // sticker and the height of the 50x100 text.
        assertEquals(half, ((StickerView) layer.getChildAt(1)).bitmap.getHeight());
        assertFalse(AutoCutApp.framePasteStickerPending);
    }

    @Test
    public void aTappedEffectBuildsItsFilter() throws Exception {
        open();
        editor.findViewById(R.id.pcpe_editor_gpu_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView strip = editor._mainRecycler;
        // The effect strip holds 21 entries.
        assertEquals(21, editor.effectAdapter.getItemCount());
        int[] positions = {19, 2};
        Class<?>[] filters = {GPUImageGrayscaleFilter.class, GPUImageFilterGroup.class};
        for (int i = 0; i < 2; i++) {
            // A finger tap on the effect where the open strip shows it.
            strip.scrollToPosition(positions[i]);
            shadowOf(Looper.getMainLooper()).idle();
            View item = strip.findViewHolderForAdapterPosition(positions[i]).itemView;
            int[] at = new int[2];
            item.getLocationInWindow(at);
            float x = at[0] + item.getWidth() / 2f, y = at[1] + item.getHeight() / 2f;
            editor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            // DOWN and then UP 10 ms later at the same point make a tap.
            editor.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
            // The filter is built and set; rendering it needs OpenGL, which the host lacks, so the
            // GPUImage engine refuses before the render call and the photo stays as it was.
            assertEquals(filters[i], editor.editorRenderer.getClass());
        }
        // The photo is still the original 120 px bitmap, because nothing was rendered.
        assertEquals(120, photoShown().getWidth());
    }

    public boolean back() {
        // This returns whether the editor handled back. The tests expect true while a panel is
        // open.
        return editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    public void release(int actionIcon, int progress) {
        editor.findViewById(actionIcon).performClick();
        SeekBar bar = editor.id_pcpe_editor_sb_for_edit;
        bar.setProgress(progress);
        // setProgress alone does not call onStopTrackingTouch, so the listener is called by hand
        // to commit the value the way a finger release does.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void adjustKeepsTheReleasedValuesOnDoneAndBackRestoresThem() throws Exception {
        open();
        View bottom = editor.id_pcpe_editor_lin_bottom, panel = editor.id_pcpe_editor_rel_main_filter;
        editor.findViewById(R.id.pcpe_editor_adjust).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bottom.getVisibility());
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The seek bar row sits directly on top of the panel.
        assertEquals(panel.getTop(), editor.relSbRow.getBottom());

        // A finger drags Exposure's thumb from its centre 6 to 9; the render step after it needs GL.
        editor.findViewById(R.id.pcpe_editor_img_exposure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SeekBar bar = editor.id_pcpe_editor_sb_for_edit;
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // Dividing the track by 12 treats the bar as 0 to 12, so the thumb for a value v sits v
        // steps in from the left padding.
        float step = (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 12f;
        float y = at[1] + bar.getHeight() / 2f, x = at[0] + bar.getPaddingLeft() + 6 * step;
        editor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        editor.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + 3 * step, y, 0));
        editor.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + 3 * step, y, 0));
        assertEquals(9, editor.Exposure);
        // The label shows the offset from the centre: 9 - 6 = 3.
        assertEquals("3", editor.lblSbValue.getText().toString());
        // Back restores the value the adjustment held when the panel opened, which is 6, and
        // returns to the bottom bar.
        assertTrue(back());
        assertEquals(6, editor.Exposure);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.GONE, editor.relSbRow.getVisibility());
        assertEquals(View.VISIBLE, bottom.getVisibility());

        editor.findViewById(R.id.pcpe_editor_adjust).performClick();
        release(R.id.pcpe_editor_img_sharpen, 4);
        release(R.id.pcpe_editor_img_shadow, 2);
        editor.findViewById(R.id.pcpe_editor_img_done).performClick();
        // Done keeps the released values and returns to actMode 0.
        assertEquals(4, editor.Sharpen);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals(0, editor.actMode);
        // Back after another opening gives each adjustment its own kept value.
        editor.findViewById(R.id.pcpe_editor_adjust).performClick();
        release(R.id.pcpe_editor_img_shadow, 5);
        // Back drops the new Shadow of 5 and restores 2, the value kept at the last Done, while
        // Sharpen stays 4.
        back();
        assertEquals(4, editor.Sharpen);
        assertEquals(2, editor.Shadow);
    }

    @Test
    public void captionPutsTypedTextOnThePictureWithItsStyleAndTheSaveHoldsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        // This is a capture taken before any caption exists, for comparison at the end.
        Bitmap plain = editor.captureEditorBitmap();
        editor.findViewById(R.id.pcpe_editor_caption).performClick();
        assertEquals(View.VISIBLE, editor.id_pcpe_editor_rel_txt_main.getVisibility());
        editor.findViewById(R.id.pcpe_editor_txtdialog_keyboard).performClick();
        editor.editText.setText("Hello there");
        TextView text = editor.captionText;
        assertEquals("Hello there", text.getText().toString());

        editor.imgAlignment.performClick();
        // One tap on alignment gives left gravity.
        assertEquals(Gravity.LEFT, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        editor.imgShadow.performClick();
        assertEquals(Color.WHITE, text.getShadowColor());
        // The font list shows the shipped fonts; a tap sets the font.
        editor.findViewById(R.id.pcpe_editor_txtdialog_font).performClick();
        RecyclerView fonts = editor._recyclerViewColor;
        RecyclerView.ViewHolder font = fonts.getAdapter().onCreateViewHolder(fonts, 0);
        fonts.getAdapter().onBindViewHolder(font, 0);
        android.graphics.Typeface before = text.getTypeface();
        font.itemView.performClick();
        // The check is on the Typeface object itself, so it passes only when a new face is
        // applied.
        assertNotSame(before, text.getTypeface());

        assertTrue(back());
        assertEquals(0, editor.actMode);
        assertEquals(View.GONE, editor.id_pcpe_editor_rel_txt_main.getVisibility());
        editor.findViewById(R.id.pcpe_img_Save).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Shared.frameCapture holds the saved capture. It differs from the plain one because it
        // now includes the caption.
        assertFalse(plain.sameAs(Shared.frameCapture));
    }

    @Test
    public void saveAsksForAccessThenWritesAJpegUnderDcimAndOpensShare() throws Exception {
        // Granting write permission first lets the save go straight to writing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        editor.findViewById(R.id.pcpe_img_Save).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(Activity_Share.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getData().toString());
        // The share intent's data is the saved file's path, inside DCIM/AutoCut.
        assertTrue(saved.getParent().endsWith("/DCIM/AutoCut"));
        byte[] bytes = Files.readAllBytes(saved.toPath());
        // A JPEG file always begins with the bytes 0xFF 0xD8, its start-of-image marker.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        // The picture is cropped to the box of the capture's visible pixels, edges included.
        Bitmap capture = Shared.frameCapture;
        // left starts past the last column and right at -1, so the first visible pixel moves both.
        // Scanning x in order leaves right at the last non-transparent column. For example,
        // visible columns 10 to 209 give a width of 200.
        int left = capture.getWidth(), right = -1;
        for (int x = 0; x < capture.getWidth(); x++) {
            for (int y = 0; y < capture.getHeight(); y++) {
                if (capture.getPixel(x, y) != Color.TRANSPARENT) {
                    left = Math.min(left, x);
                    right = x;
                }
            }
        }
        assertEquals(right - left + 1, BitmapFactory.decodeFile(saved.getPath()).getWidth());
    }

    @Test
    public void aSaveThatCannotBeWrittenSaysSoAndOpensNoShare() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        // The shared helper runs both failure cases, a blocked folder and a full disk, against
        // this save button.
        TestMediaStore.assertSaveFailsOnABlockedFolderAndOnAFullDisk(editor, editor.findViewById(R.id.pcpe_img_Save));
    }

    @Test
    public void aStickerDownloadThatDropsAddsNoStickerAndLeavesNoFile() throws Exception {
        open();
        editor.findViewById(R.id.pcpe_editor_stickers).performClick();
        // The server starts after the sticker dialog is open, and every response it sends breaks
        // off partway.
        HttpServer server = TestNetwork.serveCut(new byte[]{1, 2, 3});
        TestNetwork.setOnline(true);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/broken.png";
        // A fresh adapter holds only the broken URL. A click on its cell tries to download the
        // sticker before adding it.
        new StickerGridAdapter(editor, R.layout.items_sticker, new ArrayList<>(List.of(url)), editor)
                .getView(0, null, editor.gridviewDialog).findViewById(R.id.imgStickerItem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        server.stop(0);
        // Neither a sticker nor a partial file may remain.
        assertEquals(0, ACT_PHOTO_FRAME_EDIT_PHOTO._stickerLayer.getChildCount());
        assertFalse(new File(AutoCutApp.stickerDir, "broken.png").exists());
    }

    @Test
    public void aTappedDrawableStickerRowAddsThatSticker() throws Exception {
        open();
        // Replacing the list with a single drawable makes row 0 show R.drawable.bg.
        editor.stickerImage = new int[]{R.drawable.bg};
        editor.findViewById(R.id.pcpe_editor_sticker).performClick();
        RecyclerView strip = editor._mainRecycler;
        RecyclerView.ViewHolder row = strip.getAdapter().onCreateViewHolder(strip, 0);
        strip.getAdapter().onBindViewHolder(row, 0);
        row.itemView.performClick();
        assertEquals(1, ACT_PHOTO_FRAME_EDIT_PHOTO._stickerLayer.getChildCount());
    }
}
