/*
 * Robolectric tests for the echo-mirror editor PCPE_ACT_41, run with native graphics so bitmaps
 * hold real pixels. Before every test, a 40x30 green background is written into the echo directory
 * and the editor is opened on it the way the grid does, with the network off and AsyncTask work
 * queued in backgroundWork. The helpers build and write solid bitmaps, alternate queued work with
 * looper idling, read the bitmap an ImageView shows, tap through the window, and pick a photo
 * through the PhotoSelectionActivity result. The tests cover cut-out placement and mirroring,
 * arrangement selection, retouching, saving and its failures, downloads in the background strip,
 * pinch and pan, and how the zoom view maps touches.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.EchoCrazyMirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.interstitial.consent.AutoCutApp;
import b.d.a.a.d.p.Shared;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Share;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.GlobalAppData;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.PhotoSelectionActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.TestMediaStore;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.adapter.FestivalAdapter;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.RetouchErase.CutCutActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.TestNetwork;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.BlurEmoji.EmojiBackgroundActivityTest;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PCPE_ACT_41Test {
    /**
     * Holds queued AsyncTask bodies. They run only through runBackgroundWork or when a test
     * removes one and runs it.
     */
    final List<Runnable> backgroundWork = new ArrayList<>();
    PCPE_ACT_41 activity;

    @Before
    public void openEditor() throws Exception {
        // After this cleanup, bg.png is the only file in the directory, which is why the
        // background strip later lists exactly one item.
        ACT_Echo_GRIDTest.emptyEchoMirrorDir();
        ShadowPausedAsyncTask.overrideExecutor(backgroundWork::add);
        // The editor opens offline, so it lists local backgrounds and makes no requests.
        TestNetwork.setOnline(false);
        File bg = new File(AutoCutApp.ecchoMirrorDir, "bg.png");
        writePng(solid(40, 30, Color.GREEN), bg);
        // ACT_Echo_GRID.onItemSelected's intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PCPE_ACT_41.class).putExtra("PhotoFrame", bg.getAbsolutePath());
        activity = Robolectric.buildActivity(PCPE_ACT_41.class, intent).setup().get();
        // Idling runs anything the activity posted during setup before the test body starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * ARGB_8888 keeps alpha and exact channel values, so getPixel results can be compared directly
     * with Color constants.
     */
    static Bitmap solid(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /**
     * PNG is lossless, so the pixels decoded from the file are the ones written. mkdirs covers the
     * case where external storage has no directory yet.
     */
    static void writePng(Bitmap bitmap, File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Unlike the grid test, this idles the looper before and after each task. Work that a
     * main-thread step queues, such as a download started by a click or a post-execute step, is
     * drained too. The loop ends only when the queue is empty after an idle.
     */
    void runBackgroundWork() {
        shadowOf(Looper.getMainLooper()).idle();
        while (!backgroundWork.isEmpty()) {
            backgroundWork.remove(0).run();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The bitmap returned is the object the view draws, so callers can compare slots by identity.
     * A view showing anything other than a BitmapDrawable makes the cast throw.
     */
    Bitmap shown(int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    /** Taps the middle of a view as a finger does: through the window, so through the word laid over it. */
    void tap(View view) {
        // This scrolls any scrolling parent so the whole view is on screen. A view still scrolled
        // out of sight would have a window position where the touch would miss it.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        // The decor view expects window coordinates, so the event is routed the way a real
        // finger's is and reaches whatever view lies on top at that point.
        view.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchTouchEvent(
                    MotionEvent.obtain(0, 0, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a photo of a person-like block, left half red and right half blue, on white. */
    String pickPhoto() throws Exception {
        // On a white background, a 40x70 red block spans x 60-100 and a blue block spans x
        // 100-140. A cut-out therefore keeps red on its left and blue on its right, and a mirrored
        // copy swaps them.
        Bitmap photo = solid(200, 150, Color.WHITE);
        Canvas canvas = new Canvas(photo);
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(60, 40, 100, 110, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(100, 40, 140, 110, paint);
        File file = new File(Environment.getExternalStorageDirectory(), "p.png");
        writePng(photo, file);

        TestNetwork.setOnline(true);
        activity.findViewById(R.id.pulsator).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PhotoSelectionActivity.class.getName(), pick.intent.getComponent().getClassName());
        // This is the request code of the gallery pick. receiveResult delivers the result through
        // the intent the activity started.
        assertEquals(2020, pick.requestCode);
        // The picker returns the chosen file's path under "imgUrl".
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("imgUrl", file.getAbsolutePath()));
        // This drains the cut-out work and the main-thread steps that put its bitmap into the
        // slots.
        runBackgroundWork();
        return file.getAbsolutePath();
    }

    @Test
    public void aPickedPhotoIsCutOutAndFillsEverySlotMirroredWhereTheLayoutSaysAndFlipTurnsThem() throws Exception {
        pickPhoto();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_retouch).getVisibility());
        Bitmap slot = shown(R.id.frame1_1);
        // The cut-out is scaled to fit the frame with its aspect kept: neither side exceeds the
        // frame and one side meets it. For example, a 40x70 block in a 100x100 frame becomes about
        // 57x100.
        assertTrue(slot.getWidth() <= activity.frameWidth && slot.getHeight() <= activity.frameHeight);
        assertTrue(slot.getWidth() == activity.frameWidth || slot.getHeight() == activity.frameHeight);
        int w = slot.getWidth(), y = slot.getHeight() / 2;
        // Sampling one pixel in from each edge at mid-height avoids any blended border the scaling
        // may leave.
        assertEquals(Color.RED, slot.getPixel(1, y));
        assertEquals(Color.BLUE, slot.getPixel(w - 2, y));
        // Unmirrored slots in different arrangements share one bitmap object instead of holding
        // copies.
        assertTrue(slot == shown(R.id.imagef21_5) && slot == shown(R.id.img_series_12_9));
        // This slot shows the horizontally flipped cut-out, so its left edge is blue.
        Bitmap mirrored = shown(R.id.img_series_9_4);
        assertEquals(Color.BLUE, mirrored.getPixel(1, y));
        assertEquals(Color.RED, mirrored.getPixel(w - 2, y));

        // Flip turns every slot at once: the plain slot now starts blue and img_series_10_6 starts
        // red.
        activity.findViewById(R.id.imgbtn_flip).performClick();
        assertEquals(Color.BLUE, shown(R.id.frame1_1).getPixel(1, y));
        assertEquals(Color.RED, shown(R.id.img_series_10_6).getPixel(1, y));
    }

    @Test
    public void theEditorStartsWithTheDemoInFirst17AndASelectorShowsItsArrangementAlone() {
        // These are all the arrangement containers a selector toggles. After a choice, exactly one
        // stays VISIBLE and the rest become INVISIBLE rather than GONE.
        int[] containers = {R.id.First_17, R.id.First_18, R.id.First_19, R.id.First_20, R.id.First_21,
                R.id.frame1, R.id.frame2, R.id.frame3, R.id.frame4, R.id.frame5, R.id.frame6, R.id.frame7, R.id.frame8,
                R.id.frame9, R.id.frame10, R.id.frame11, R.id.frame12, R.id.frame13, R.id.frame14, R.id.frame15,
                R.id.rel_for_back, R.id.rel_series2, R.id.rel_series3, R.id.rel_series4, R.id.rel_series_5,
                R.id.rel_series_back, R.id.rel_series_back1, R.id.rel_series_back3, R.id.rel_series_back4,
                R.id.rel_series_back5, R.id.rel_series_back6, R.id.rel_series_back7};
        assertEquals(View.VISIBLE, activity.findViewById(R.id.First_17).getVisibility());
        // Before any pick, slots in the demo arrangement and in other arrangements already show
        // the previewBitmap instance itself.
        assertTrue(shown(R.id.imagef17_1) == activity.previewBitmap && shown(R.id.img_series_12_9) == activity.previewBitmap);
        activity.findViewById(R.id.imgbtn_mirror).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hz_for_mirror).getVisibility());
        // Per the loop below, mirror_img_7 selects rel_series_back1.
        tap(activity.findViewById(R.id.mirror_img_7));
        for (int id : containers) {
            assertEquals(id == R.id.rel_series_back1 ? View.VISIBLE : View.INVISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void aRetouchedCutOutReplacesTheSlots() throws Exception {
        String photo = pickPhoto();
        // The retouch button is visible only after a pick. It passes the picked file's path to
        // CutCutActivity under "path".
        activity.findViewById(R.id.btn_retouch).performClick();
        ShadowActivity.IntentForResult retouch = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CutCutActivity.class.getName(), retouch.intent.getComponent().getClassName());
        assertEquals(photo, retouch.intent.getStringExtra("path"));

        // The retouched cut-out arrives through GlobalAppData.cachedBitmap rather than the result
        // intent, so an empty Intent is enough.
        GlobalAppData.cachedBitmap = solid(100, 50, Color.YELLOW);
        shadowOf(activity).receiveResult(retouch.intent, Activity.RESULT_OK, new Intent());

        Bitmap slot = shown(R.id.frame1_1);
        // A 100x50 bitmap fills the frame's width first, so its width equals frameWidth.
        assertEquals(activity.frameWidth, slot.getWidth());
        assertEquals(Color.YELLOW, slot.getPixel(slot.getWidth() / 2, slot.getHeight() / 2));
        // The replacement is solid yellow, so every slot, mirrored or not, shows yellow even at
        // its corner pixel.
        assertEquals(Color.YELLOW, shown(R.id.img_series_9_4).getPixel(0, 0));
    }

    @Test
    public void saveWritesTheCompositionAsAJpegAndOpensTheShareScreen() throws Exception {
        ((ImageView) activity.findViewById(R.id.img_bg)).setImageBitmap(solid(40, 30, Color.GREEN));
        RelativeLayout composition = activity.findViewById(R.id.crop_rel1);

        activity.findViewById(R.id.imgbtn_save1).performClick();
        // Save first asks for confirmation. The positive button starts the save task, which waits
        // in backgroundWork.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runBackgroundWork();

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_Share.class.getName(), share.getComponent().getClassName());
        String path = share.getData().toString();
        // The file is saved under DCIM/<address_file> in external storage, and the share intent
        // carries its path as its data.
        assertTrue(path.startsWith(new File(Environment.getExternalStorageDirectory(), "DCIM/" + activity.getString(R.string.address_file)).getPath()));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Decoding with inJustDecodeBounds reads only the header, giving the type and size without
        // allocating pixels.
        bounds.inJustDecodeBounds = true;
        try (java.io.FileInputStream in = new java.io.FileInputStream(path)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        assertEquals("image/jpeg", bounds.outMimeType);
        // The JPEG matches the composition view's size, so the layout is captured at 1:1.
        assertEquals(composition.getWidth(), bounds.outWidth);
        assertEquals(composition.getHeight(), bounds.outHeight);
    }

    @Test
    public void theBackgroundStripListsTheLocalFilesOfflineAndDownloadsAMissingOneOnceOnline() throws Exception {
        RecyclerView strip = activity.findViewById(R.id.recyleview_Festival);
        // Offline, with only bg.png on disk, the strip has one item.
        assertEquals(1, strip.getAdapter().getItemCount());

        AtomicInteger requests = new AtomicInteger();
        HttpServer server = TestNetwork.serve(path -> {
            if (path.equals("/BG/f1.png")) requests.incrementAndGet();
            return new byte[]{(byte) 0x89, 'P', 'N', 'G'};
        });
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            TestNetwork.setOnline(true);
            // The new task's body is queued. Running just that first task fills the Shared
            // festival lists from baseUrl before the test replaces them.
            activity.new LoadFestivalTask().execute();
            backgroundWork.remove(0).run();
            // Entries here are built from this activity's baseUrl, with echo_bg_1 at index 0.
            assertEquals(activity.baseUrl + "EchoMirror/BG/echo_bg_1.jpg", Shared.festivalBackgrounds.get(0));
            // The hidden server stays untouched: its entries are swapped for the loopback server's.
            Shared.festivalPreviews = new ArrayList<>(Arrays.asList(base + "Preview/f1.png"));
            Shared.festivalBackgrounds = new ArrayList<>(Arrays.asList(base + "BG/f1.png"));
            // This drains the task's main-thread step, which rebuilds the strip from the replaced
            // lists.
            runBackgroundWork();

            FestivalAdapter adapter = (FestivalAdapter) strip.getAdapter();
            // Creating and binding a holder directly gives a row to click without depending on the
            // RecyclerView's own layout of rows.
            FestivalAdapter.FestivalHolder holder = adapter.onCreateViewHolder(strip, 0);
            adapter.onBindViewHolder(holder, 0);
            // A row whose file is not yet on disk shows the download marker.
            assertEquals(View.VISIBLE, holder.ivDownload.getVisibility());
            // The click downloads f1.png and dismisses loadingDialog when done. The finally block
            // stops the server even if an assertion inside fails.
            holder.viewClick.performClick();
            runBackgroundWork();
        } finally {
            server.stop(0);
        }
        // The request count is read after the server stops, so it is final: one download only.
        assertEquals(1, requests.get());
        assertTrue(new File(AutoCutApp.ecchoMirrorDir, "f1.png").isFile());
        assertFalse(activity.loadingDialog.isShowing());
    }

    @Test
    public void aSaveThatCannotWriteShowsTheErrorToastAndOpensNoShareScreen() throws Exception {
        // A file where the save folder should be: the folder cannot be made and nothing can be written in it.
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/" + activity.getString(R.string.address_file));
        TestMediaStore.blockFolder(folder);
        activity.findViewById(R.id.imgbtn_save1).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runBackgroundWork();
        // A failed save shows this toast.
        assertEquals("Couldn't save photo, error", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // This removes the blocking file so the second half can use the real folder. The assertion
        // also confirms that the save left it a plain file.
        assertTrue(folder.delete());

        // A disk that fills up while the picture is written: the same toast, and no cut-off file is kept.
        ShadowToast.reset();
        // The save click, confirmation and queued work all run inside the block, so the full-disk
        // condition holds while the JPEG is written.
        TestMediaStore.withDiskFullAt(512, () -> {
            activity.findViewById(R.id.imgbtn_save1).performClick();
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            runBackgroundWork();
            return null;
        });
        assertEquals("Couldn't save photo, error", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // No file, whole or partial, remains under the save folder's name.
        assertEquals(List.of(), TestMediaStore.filesIn(activity.getString(R.string.address_file)));
    }

    @Test
    public void anUndecodablePickClosesTheProgressAndAsksForAPicture() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "broken.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Plain text under a .png name, which no image decoder can read.
            out.write("not an image".getBytes());
        }
        TestNetwork.setOnline(true);
        activity.findViewById(R.id.pulsator).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("imgUrl", file.getAbsolutePath()));
        runBackgroundWork();
        // loadDialog, the progress shown while a pick is handled, must be dismissed even though
        // decoding fails.
        assertFalse(activity.loadDialog.isShowing());
        assertEquals(activity.getString(R.string.please_select_picture), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedBackgroundDownloadLeavesNoFileAndLoadsNothing() throws Exception {
        // Every response breaks off partway through a 4096-byte body, so both downloads below
        // fail.
        HttpServer server = TestNetwork.serveCut(new byte[4096]);
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            TestNetwork.setOnline(true);
            // The two entries point at the same breaking server; only their file names differ, so
            // each gets its own local file to check.
            Shared.festivalPreviews = new ArrayList<>(Arrays.asList(base + "Preview/missing.png", base + "Preview/cut.png"));
            Shared.festivalBackgrounds = new ArrayList<>(Arrays.asList(base + "BG/missing.png", base + "BG/cut.png"));
            // setupFestivalList rebuilds the strip straight from the replaced lists, without the
            // load task.
            activity.setupFestivalList();
            RecyclerView strip = activity.findViewById(R.id.recyleview_Festival);
            FestivalAdapter adapter = (FestivalAdapter) strip.getAdapter();
            for (int position = 0; position < 2; position++) {
                FestivalAdapter.FestivalHolder holder = adapter.onCreateViewHolder(strip, 0);
                adapter.onBindViewHolder(holder, position);
                holder.viewClick.performClick();
                runBackgroundWork();
                assertFalse(activity.loadingDialog.isShowing());
                // localFile maps a row to its file in the echo directory. A failed download must
                // leave no file there, whether partial or empty.
                assertFalse(adapter.localFile(position).exists());
            }
        } finally {
            server.stop(0);
        }
    }

    /** A touch of one or more fingers, the i-th at (xy[2i], xy[2i+1]). */
    public static MotionEvent fingers(int action, long down, long time, float... xy) {
        // Coordinates come in x,y pairs, and integer division drops an odd trailing value. For
        // example, four values give two pointers with ids 0 and 1.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
            at[i].pressure = 1;
            at[i].size = 1;
        }
        // The remaining arguments, in order, are metaState 0, buttonState 0, x and y precision 1,
        // deviceId 0, edgeFlags 0, source 0 and flags 0.
        return MotionEvent.obtain(down, time, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void aPinchEndedByTheSecondFingerLetsTheNextDragPanAndAtScaleOneADragMovesNothing() {
        // This pointer index, combined with ACTION_POINTER_DOWN or ACTION_POINTER_UP, marks
        // pointer 1, the second finger, as the one changing.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        activity.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 0, 0, 100, 300));
        activity.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | second, 0, 10, 100, 300, 200, 300));
        // Each step moves both fingers 20 px outward, taking them from 100 px apart to 300 px
        // apart, so the pinch scales up.
        for (int i = 1; i <= 5; i++) {
            activity.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 0, 10 + 10 * i, 100 - 20 * i, 300, 200 + 20 * i, 300));
        }
        // The second finger lifts first, leaving the first finger down at x 0 before it lifts too.
        // The next drag must pan rather than continue the ended pinch.
        activity.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP | second, 0, 70, 0, 300, 300, 300));
        activity.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, 0, 80, 0, 300));
        assertTrue(activity.zoomScale > 1);

        // Zoomed in, a one-finger drag pans the layout by the finger's travel.
        activity.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 1000, 1000, 200, 400));
        // The finger moves 60 right and 50 down, and the asserts expect exactly that translation.
        activity.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 1000, 1010, 260, 450));
        activity.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, 1000, 1020, 260, 450));
        assertEquals(60f, activity.rel_for_zoom.getTranslationX(), 0.01f);
        assertEquals(50f, activity.rel_for_zoom.getTranslationY(), 0.01f);

        // A retouched photo resets the zoom; at scale 1 a drag leaves the layout in place.
        GlobalAppData.cachedBitmap = solid(100, 50, Color.YELLOW);
        // Calling onActivityResult directly with cutRequestCode takes the retouch path, which
        // resets the zoom to scale 1.
        activity.onActivityResult(activity.cutRequestCode, Activity.RESULT_OK, new Intent());
        activity.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 3000, 3000, 100, 100));
        activity.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 3000, 3010, 130, 100));
        activity.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, 3000, 3020, 130, 100));
        // At scale 1, the 30 px drag leaves the translation at zero.
        assertEquals(0f, activity.rel_for_zoom.getTranslationX(), 0.01f);
        assertEquals(0f, activity.rel_for_zoom.getTranslationY(), 0.01f);
    }

    @Test
    public void theZoomViewMapsATapToTheChildWhereItIsDrawnAfterAPanPastItsLimit() {
        // The zoom view is 400x400 with one child of the same size, which records the x of the
        // touch it receives.
        PCPE_view_for_zoom zoom = new PCPE_view_for_zoom(activity, 400, 400);
        float[] touchedAt = {-1};
        zoom.addView(new View(activity) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                touchedAt[0] = event.getX();
                // Returning false leaves the down unconsumed. Only its x is needed.
                return false;
            }
        }, new android.view.ViewGroup.LayoutParams(400, 400));
        zoom.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        zoom.layout(0, 0, 400, 400);

        // A drag of 500 px to the right; drawing holds the shift at 400 - 300 = 100 px.
        zoom.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 10000, 10000, 100, 100));
        zoom.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 10000, 10010, 600, 100));
        zoom.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, 10000, 10020, 600, 100));
        // The limit is applied while drawing, so this draw must come before the next touch.
        zoom.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));

        zoom.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 20000, 20000, 150, 150));
        // With the child drawn 100 px to the right, a touch at 150 lands at 150 - 100 = 50 in the
        // child. Using the full 500 px drag instead would give -350.
        assertEquals(50f, touchedAt[0], 0.01f);
    }
}
