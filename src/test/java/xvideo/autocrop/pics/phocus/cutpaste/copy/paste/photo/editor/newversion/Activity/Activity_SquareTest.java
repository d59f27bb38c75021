/*
 * Robolectric tests of the Activity_Square editor with native graphics. @Before turns ads off and
 * starts the editor with a 1200x800 grey PNG in its path extra, so each test begins with a sized
 * canvas and no stickers. The tests feed results straight into onActivityResult (2020 for a picked
 * photo, 1000 for a background), tap toolbar views, and poll background work with waitUntil. They
 * cover the cut-out sticker, saving a JPEG and opening the share screen, adding and downloading
 * stickers, and failed saves and downloads. png() writes every input image into the
 * TemporaryFolder.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PixabayPKG.PixabayMainActivityTest.waitUntil;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.BaseAdapter;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.interstitial.consent.AutoCutApp;
import app.sticker.SquareStickerGridAdapter;
import app.sticker.StickerView2;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PixabayPKG.PixabayMainActivityTest;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PixabayPKG.PixabayMainActivity_Offline;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.TestMediaStore;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.TestNetwork;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Activity_SquareTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Activity_Square activity;
    /**
     * Read once in start(); the layout checks compare the canvas size with this width.
     */
    private int screenWidth;

    @Before
    public void start() throws Exception {
        // Turned off before the activity starts. The background test then expects the flag to turn
        // on when the finder opens and off again when it returns.
        AutoCutApp.adsEnabledFlag = false;
        // As the background finder starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Square.class)
                .putExtra("path", png(1200, 800, Color.GRAY, 0).getAbsolutePath()).setData(Uri.parse("not"));
        activity = Robolectric.buildActivity(Activity_Square.class, intent).setup().get();
        // Runs the posted setup work so the canvas is sized before the tests read it.
        shadowOf(Looper.getMainLooper()).idle();
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
    }

    @Test
    public void aPickedPhotoBecomesACutOutStickerAndSaveWritesAJpegAndOpensTheShareScreen() throws Exception {
        assertEquals(screenWidth, activity.frameLayout.getLayoutParams().width);
        // The 1200x800 background is fitted to the screen width with its ratio kept: height = 800
        // * width / 1200, which is 480 px on a 720 px screen.
        assertEquals(800 * screenWidth / 1200, activity.frameLayout.getLayoutParams().height);

        // A white photo with a black 120 x 120 square: the stand-in cuts the square out.
        activity.onActivityResult(2020, Activity.RESULT_OK,
                new Intent().putExtra("imgUrl", png(200, 200, Color.WHITE, 120).getAbsolutePath()));
        // The cut runs in the background, so the test polls until the sticker view is added.
        waitUntil(() -> activity.stickerLayer.getChildCount() == 1);
        assertTrue(activity.stickerLayer.getChildAt(0) instanceof StickerView2);
        // The shared cut bitmap is 120 px wide, the side of the black square, not the 200 px of
        // the photo.
        assertEquals(120, AutoCutApp.cutBitmap.getWidth());
        assertFalse(activity.dialog_progress.isShowing());

        activity.findViewById(R.id.btnSave).performClick();
        // Confirms the save dialog. The JPEG is written in the background, hence the wait for a
        // started activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_Share.class.getName(), share.getComponent().getClassName());
        // The share intent's data is a plain file path, not a file or content URI, so it is used
        // directly as a File.
        File saved = new File(share.getData().toString());
        assertTrue(saved.getParent().endsWith("DCIM/AutoCut") && saved.getName().endsWith(".jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeFile(saved.getAbsolutePath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        // The saved JPEG has the canvas's size on screen, not the 1200x800 of the background
        // bitmap.
        assertEquals(activity.frameLayout.getWidth() + "x" + activity.frameLayout.getHeight(), options.outWidth + "x" + options.outHeight);

        // The delete handle (drawn at the cut-out's top-right corner) takes it off the editor.
        StickerView2 sticker = (StickerView2) activity.stickerLayer.getChildAt(0);
        // Drawing once on a scratch canvas gives deleteRect the handle's position before the touch
        // aims at its centre.
        sticker.draw(new Canvas(Bitmap.createBitmap(screenWidth, screenWidth, Bitmap.Config.ARGB_8888)));
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                sticker.deleteRect.centerX(), sticker.deleteRect.centerY(), 0));
        assertEquals(0, activity.stickerLayer.getChildCount());
        // Both the view layer and the activity's stickers list must drop the sticker.
        assertTrue(activity.stickers.isEmpty());
    }

    @Test
    public void anUnreadablePhotoShowsItsToastAndClosesTheProgress() throws Exception {
        // An empty file, which cannot be decoded as an image.
        File broken = tmp.newFile("broken.png");
        activity.onActivityResult(2020, Activity.RESULT_OK, new Intent().putExtra("imgUrl", broken.getAbsolutePath()));
        // Lets the failed load report back on the main thread before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.please_select_picture), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.dialog_progress.isShowing());
        assertEquals(0, activity.stickerLayer.getChildCount());
    }

    @Test
    public void anOfflineStickerTapAddsItAndAPickedBackgroundComesBackToThisEditor() throws Exception {
        // Offline (no validated network): the sticker grid lists the files in stickerDir.
        AutoCutApp.stickerDir.mkdirs();
        File sticker = new File(AutoCutApp.stickerDir, "star.png");
        // renameTo moves the generated red PNG into stickerDir as star.png.
        png(40, 40, Color.RED, 0).renameTo(sticker);
        activity.findViewById(R.id.img_editor_sticker).performClick();
        BaseAdapter grid = (BaseAdapter) activity.stickerGrid.getAdapter();
        assertEquals(1, grid.getCount());
        // getView builds a fresh row for item 0, and clicking its image stands for a tap on the
        // grid.
        grid.getView(0, null, activity.stickerGrid).findViewById(R.id.imgStickerItem).performClick();
        assertEquals(1, activity.stickerLayer.getChildCount());
        // Adding a sticker also closes the sticker picker dialog.
        assertFalse(activity.dialog.isShowing());

        // Online, a tapped sticker that is not in stickerDir yet is downloaded first.
        HttpServer server = TestNetwork.serve(path -> Files.readAllBytes(sticker.toPath()));
        TestNetwork.setOnline(true);
        // The server answers with the bytes of star.png, so heart.png arrives as a valid image.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/heart.png";
        // A new adapter is built over this one URL because the activity's grid, opened while
        // offline, lists only stickerDir.
        new SquareStickerGridAdapter(activity, R.layout.items_sticker, new ArrayList<>(List.of(url)), activity)
                .getView(0, null, activity.stickerGrid).findViewById(R.id.imgStickerItem).performClick();
        waitUntil(() -> activity.stickerLayer.getChildCount() == 2);
        server.stop(0);
        // The download is kept in stickerDir under the file name from its URL.
        assertTrue(new File(AutoCutApp.stickerDir, "heart.png").isFile());
        // Back offline, so the background tap below opens the offline finder.
        TestNetwork.setOnline(false);

        activity.findViewById(R.id.img_editor_background).performClick();
        Intent finder = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PixabayMainActivity_Offline.class.getName(), finder.getComponent().getClassName());
        assertTrue(AutoCutApp.adsEnabledFlag);
        activity.onActivityResult(1000, Activity.RESULT_OK,
                new Intent().putExtra("path", png(400, 400, Color.BLUE, 0).getAbsolutePath()));
        assertFalse(AutoCutApp.adsEnabledFlag);
        // A square 400x400 background makes the canvas as tall as the screen is wide.
        assertEquals(screenWidth, activity.frameLayout.getLayoutParams().height);
    }

    /** A width x height PNG of one colour, with a black centred square of the given side. */
    private File png(int width, int height, int color, int square) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Integer halves: with width 200 and square 120, x runs from 40 to 159, which is 120 px. A
        // square of 0 gives an empty range, so no pixel turns black.
        for (int x = (width - square) / 2; x < (width + square) / 2; x++) {
            for (int y = (height - square) / 2; y < (height + square) / 2; y++) {
                bitmap.setPixel(x, y, Color.BLACK);
            }
        }
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored and the colours stay exact.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void aSaveThatCannotWriteTheFileSaysSoAndOpensNoShareScreen() throws Exception {
        // A plain file stands where the save folder goes, so the picture cannot be written.
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/AutoCut");
        TestMediaStore.blockFolder(folder);
        activity.findViewById(R.id.btnSave).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Couldn't save photo, error".equals(ShadowToast.getTextOfLatestToast()));
        // A failed save starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Removes the blocking file so the second case can create the folder again.
        assertTrue(folder.delete());

        // A disk that fills up while the picture is written: the same toast, and no cut-off file is kept.
        ShadowToast.reset();
        // The save runs inside withDiskFullAt's callback, which must return a value, hence the
        // null.
        TestMediaStore.withDiskFullAt(512, () -> {
            activity.findViewById(R.id.btnSave).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitUntil(() -> "Couldn't save photo, error".equals(ShadowToast.getTextOfLatestToast()));
            return null;
        });
        assertNull(shadowOf(activity).getNextStartedActivity());
        // An empty list means the partly written JPEG was removed, not left in the folder.
        assertEquals(List.of(), TestMediaStore.filesIn("AutoCut"));
    }

    @Test
    public void aStickerDownloadThatDropsAddsNoStickerAndLeavesNoFile() throws Exception {
        HttpServer server = TestNetwork.serveCut(new byte[]{1, 2, 3});
        TestNetwork.setOnline(true);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/broken.png";
        SquareStickerGridAdapter adapter = new SquareStickerGridAdapter(activity, R.layout.items_sticker, new ArrayList<>(List.of(url)), activity);
        // getView with a null parent still yields a row whose image can be clicked.
        adapter.getView(0, null, null).findViewById(R.id.imgStickerItem).performClick();
        // No sticker appears to wait for, so the closing of the adapter's own progress dialog
        // marks the end of the failed download.
        waitUntil(() -> !adapter.progressDialog.isShowing());
        server.stop(0);
        assertEquals(0, activity.stickerLayer.getChildCount());
        // No partial broken.png may remain in stickerDir.
        assertFalse(new File(AutoCutApp.stickerDir, "broken.png").exists());
    }
}
