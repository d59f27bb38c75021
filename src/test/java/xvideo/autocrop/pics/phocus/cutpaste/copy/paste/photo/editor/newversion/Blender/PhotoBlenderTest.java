/*
 * Exercises PhotoBlender under Robolectric with native graphics. setUp points PixabaySearchRequest
 * at a refused loopback port, makes paused AsyncTasks run inline, clears the static selectedImage
 * and marks the network offline; tearDown stops any server a test started. Helpers start the
 * activity, drain the main looper, poll for background results, read centre pixels and write
 * two-tone images. The tests cover choosing a background from samples, a colour, the gallery, the
 * camera, online search hits or stored files. They also cover adding a cropped photo as a movable
 * feathered layer, the confirm dialogs, and saving a JPEG to DCIM/AutoCut or failing to.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Blender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.pixabay.load.PixabaySearchRequest;
import pixabay.PixabayStandIn;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Share;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.TestMediaStore;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.TestNetwork;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoBlenderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by serve; tearDown stops it when it is non-null.
     */
    private HttpServer server;
    /**
     * Set only by the online search test; tearDown stops it when it is non-null.
     */
    private PixabayStandIn standIn;

    @Before
    public void setUp() {
        // No test reaches the real API: a refused loopback port unless a test starts its own server.
        PixabaySearchRequest.apiAddress = "http://127.0.0.1:1/api/";
        // With Runnable::run as the executor, an AsyncTask's background work runs on the calling
        // thread as soon as the task is executed; only its posted results wait for the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // This static field outlives each activity, so a layer selected in one test would
        // otherwise carry into the next.
        PhotoBlender.selectedImage = null;
        // Every test starts offline; serve and the online search test switch the network on
        // themselves.
        TestNetwork.setOnline(false);
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        if (standIn != null) standIn.stop();
    }

    /** The menu starts the blender with no extras. */
    private PhotoBlender start() {
        // setup() takes the activity through create, start, post-create, resume and visible, in
        // that order, as the menu would.
        PhotoBlender blender = Robolectric.buildActivity(PhotoBlender.class, new Intent(app, PhotoBlender.class)).setup().get();
        // Drains anything posted during startup, so the caller sees a settled screen.
        idle();
        return blender;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times at 25 ms each, about five seconds, running the main looper after
        // each sleep so that results posted from other threads are handled.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        // Fails the test if the condition still does not hold after the last try.
        assertTrue(done.getAsBoolean());
    }

    private static int centre(ImageView view) {
        // Requires a BitmapDrawable holding a bitmap: any other drawable throws
        // ClassCastException, and a null bitmap throws NullPointerException.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private int sampleColour(int resId) {
        // Reads a resource drawable's centre pixel, for comparison with what the blender shows.
        Bitmap bitmap = ((BitmapDrawable) app.getResources().getDrawable(resId, null)).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Fills the top half with one colour and the bottom half with another (the same colour twice
     * gives a solid image), making parent folders first. JPEG keeps colours only approximately.
     */
    private static File writeImage(File file, int width, int height, int top, int bottom, Bitmap.CompressFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(top);
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(bottom);
        // height / 2f: for a height of 200, the second colour covers rows 100 to 199.
        canvas.drawRect(0, height / 2f, width, height, paint);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    private static void clickButton(int which) {
        // Uses the most recent dialog, so the caller must open it and drain the looper first.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        idle();
    }

    @Test
    public void opensOnFirstSample_thenASampleAndAColourReplaceTheBackground() {
        PhotoBlender blender = start();
        ImageView image = blender.findViewById(R.id.image);
        // With no extras, the blender is expected to show blender_img_1 first.
        assertEquals(sampleColour(R.drawable.blender_img_1), centre(image));
        // The sample is fit to the screen width.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        blender.findViewById(R.id.b3).performClick();
        // Guards the next check: if both samples shared a centre colour, the next check would pass
        // even with no switch.
        assertNotEquals(sampleColour(R.drawable.blender_img_1), sampleColour(R.drawable.blender_img_3));
        assertEquals(sampleColour(R.drawable.blender_img_3), centre(image));

        // Sets the colour on the field directly instead of through the picker, then confirms the
        // colour button's dialog.
        blender.selectedColor = 0xFF2266AA;
        blender.findViewById(R.id.colorback).performClick();
        idle();
        clickButton(DialogInterface.BUTTON_POSITIVE);
        View canvas = blender.findViewById(R.id.rel);
        assertEquals(blender.selectedColor, ((ColorDrawable) canvas.getBackground()).getColor());
        // Checks that the chosen colour keeps full alpha, so the background shows it without
        // blending.
        assertEquals(0xFF, Color.alpha(blender.selectedColor));
        // A colour background leaves the image view with no bitmap, which is why centre() is not
        // used after this point.
        assertNull(((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void aGalleryPhotoAndACameraShotBecomeTheBackground() throws Exception {
        PhotoBlender blender = start();
        ImageView image = blender.findViewById(R.id.image);
        File picked = writeImage(new File(app.getExternalFilesDir(null), "picked.png"), 200, 100, Color.GREEN, Color.GREEN, Bitmap.CompressFormat.PNG);
        blender.findViewById(R.id.gal1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(blender).getNextStartedActivityForResult();
        // Request code 3 is the background gallery pick; the picker answers with a file path in
        // imgUrl.
        assertEquals(3, pick.requestCode);
        shadowOf(blender).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("imgUrl", picked.getPath()));
        assertEquals(Color.GREEN, centre(image));

        blender.findViewById(R.id.cam1).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(blender).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // Request code 4 is the camera. Its output extra must be a FileProvider Uri under this
        // app's own authority.
        assertEquals(4, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra("output");
        assertEquals(app.getPackageName() + ".fileprovider", output.getAuthority());
        // The camera writes its shot to temp.jpg, where the FileProvider Uri points, and answers OK.
        writeImage(new File(Environment.getExternalStorageDirectory(), "temp.jpg"), 300, 150, Color.BLUE, Color.BLUE, Bitmap.CompressFormat.JPEG);
        shadowOf(blender).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        int colour = centre(image);
        // JPEG compression shifts colours slightly, so blue is checked by range rather than by
        // equality.
        assertTrue(Color.blue(colour) > 200 && Color.red(colour) < 50 && Color.green(colour) < 50);
    }

    private void serve(int status, String body) throws Exception {
        // Port 0 lets the system choose a free port, which is read back below for apiAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // Sends the given status with a body of fixed length, so a non-200 answer still
            // carries its text.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        PixabaySearchRequest.apiAddress = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
        TestNetwork.setOnline(true);
    }

    @Test
    public void onlineTheStandInsAnswerFillsTheStripAndATapSetsTheLargeImage() throws Exception {
        // The images PixabayStandIn is built from. The assertions expect the search to return only
        // the two nature-mountain-sunset files, with -2 as the second hit.
        File folder = new File(app.getCacheDir(), "pixabay");
        writeImage(new File(folder, "nature-mountain-sunset-1.png"), 60, 40, Color.CYAN, Color.CYAN, Bitmap.CompressFormat.PNG);
        writeImage(new File(folder, "nature-mountain-sunset-2.png"), 60, 40, Color.MAGENTA, Color.MAGENTA, Bitmap.CompressFormat.PNG);
        writeImage(new File(folder, "yellow-flowers.png"), 60, 40, Color.YELLOW, Color.YELLOW, Bitmap.CompressFormat.PNG);
        standIn = new PixabayStandIn(folder);
        PixabaySearchRequest.apiAddress = standIn.apiAddress();
        TestNetwork.setOnline(true);
        PhotoBlender blender = start();
        LinearLayout strip = blender.findViewById(R.id.lin_bottom_bg_online);
        // Thumbnails arrive from background work, so the strip is polled rather than read at once.
        waitFor(() -> strip.getChildCount() == 2);
        View thumb = strip.getChildAt(1).findViewById(R.id.imageView_bg);
        // The thumbnail's tag holds the location of its image, ending with the file name.
        assertTrue(((String) thumb.getTag()).endsWith("/nature-mountain-sunset-2.png"));
        thumb.performClick();
        ImageView image = blender.findViewById(R.id.image);
        // The tap loads the large image in the background; magenta identifies the second file.
        waitFor(() -> centre(image) == Color.MAGENTA);

        // Opened again, the blender lists this search's hits only, not the earlier ones too.
        LinearLayout again = start().findViewById(R.id.lin_bottom_bg_online);
        waitFor(() -> again.getChildCount() >= 2);
        // At least two hits are awaited first, then exactly two are required, so a second opening
        // that appended to the earlier hits would show four and fail.
        assertEquals(2, again.getChildCount());
    }

    @Test
    public void onlineAFailedSearchShowsItsToastAndNoThumbnail() throws Exception {
        // HTTP 500 with an empty JSON object makes the search fail.
        serve(500, "{}");
        PhotoBlender blender = start();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("Something went wrong"));
        // A failed search adds no thumbnails to the strip.
        assertEquals(0, ((LinearLayout) blender.findViewById(R.id.lin_bottom_bg_online)).getChildCount());
    }

    @Test
    public void offlineTheStoredFilesAreListedAndATapSetsOneAsBackground() throws Exception {
        // Offline, the blender lists the files in this folder under its external files dir.
        File dir = new File(app.getExternalFilesDir(null), "AutoCut/Blender/imgs");
        writeImage(new File(dir, "a.png"), 100, 100, Color.RED, Color.RED, Bitmap.CompressFormat.PNG);
        File yellow = writeImage(new File(dir, "b.png"), 100, 100, Color.YELLOW, Color.YELLOW, Bitmap.CompressFormat.PNG);
        PhotoBlender blender = start();
        LinearLayout strip = blender.findViewById(R.id.lin_bottom_bg_online);
        assertEquals(2, strip.getChildCount());
        View thumb = strip.getChildAt(0).findViewById(R.id.imageView_bg);
        // The listing order is not relied on, so the yellow file's thumbnail is found by its tag.
        if (!yellow.getAbsolutePath().equals(thumb.getTag())) thumb = strip.getChildAt(1).findViewById(R.id.imageView_bg);
        thumb.performClick();
        ImageView image = blender.findViewById(R.id.image);
        waitFor(() -> centre(image) == Color.YELLOW);
    }

    @Test
    public void aCroppedPhotoBecomesAFeatheredLayerThatATouchSelectsMovesAndTheControlsChange() throws Exception {
        PhotoBlender blender = start();
        // Red above blue, 300x200, picked as a layer through the camgal button.
        File picked = writeImage(new File(app.getExternalFilesDir(null), "layer.png"), 300, 200, Color.RED, Color.BLUE, Bitmap.CompressFormat.PNG);
        blender.findViewById(R.id.camgal).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(blender).getNextStartedActivityForResult();
        // Request code 1 picks a layer photo; the blender then starts CropPhotoBlender with
        // request code 5.
        assertEquals(1, pick.requestCode);
        shadowOf(blender).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("imgUrl", picked.getPath()));
        ShadowActivity.IntentForResult crop = shadowOf(blender).getNextStartedActivityForResult();
        assertEquals(CropPhotoBlender.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(5, crop.requestCode);
        // The crop screen runs for real, and its result code and intent are passed back to the
        // blender.
        CropPhotoBlender cropper = Robolectric.buildActivity(CropPhotoBlender.class, crop.intent).setup().get();
        cropper.findViewById(R.id.done).performClick();
        shadowOf(blender).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        ViewGroup layers = blender.findViewById(R.id.rel1);
        assertEquals(1, layers.getChildCount());
        ViewGroup layer = (ViewGroup) layers.getChildAt(0);
        // Child 1 of the layer is the feathered image, which starts at alpha 125.
        ImageView feathered = (ImageView) layer.getChildAt(1);
        assertEquals(125, feathered.getImageAlpha());
        Bitmap edges = ((BitmapDrawable) feathered.getDrawable()).getBitmap();
        // The edges fade out (the blur leaves at most a trace at the corner); the centre stays opaque.
        assertTrue(Color.alpha(edges.getPixel(0, 0)) < 8);
        assertTrue(Color.alpha(edges.getPixel(edges.getWidth() / 2, 0)) < 64);
        assertEquals(255, Color.alpha(edges.getPixel(edges.getWidth() / 2, edges.getHeight() / 2)));

        // A touch inside the layer selects its image and makes delete visible.
        layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertSame(feathered, PhotoBlender.selectedImage);
        assertEquals(View.VISIBLE, blender.findViewById(R.id.delete).getVisibility());
        layer.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        // The drag from (10,10) to (40,30) moves the layer by (30,20).
        assertEquals(30f, layer.getTranslationX(), 0.5f);
        assertEquals(20f, layer.getTranslationY(), 0.5f);
        // Two fingers moving apart scale it up.
        layer.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20, 100, 200));
        layer.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 30, 50, 250));
        layer.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 40, 0, 300));
        assertTrue(layer.getScaleX() > 1.2f);
        assertEquals(layer.getScaleX(), layer.getScaleY(), 0.001f);
        // Lifting the last finger ends the gesture before the seek bars are tried.
        layer.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 40, 30, 0));

        ((SeekBar) blender.findViewById(R.id.seek)).setProgress(55);
        // Moving the seek bar is enough; its listener changes the selected layer's alpha.
        assertEquals(200, feathered.getImageAlpha());
        ((SeekBar) blender.findViewById(R.id.sideblur_seek)).setProgress(0);
        // The side blur is recorded in the content description; progress 0 gives "1".
        assertEquals("1", feathered.getContentDescription());

        blender.findViewById(R.id.delete).performClick();
        // Delete empties the layer and clears the static selection.
        assertEquals(0, layer.getChildCount());
        assertNull(PhotoBlender.selectedImage);
    }

    /**
     * Builds a two-pointer event, ids 0 and 1, both at y=100 with x at left and right; time is the
     * event time and the down time is 0.
     */
    private static MotionEvent twoFingers(int action, long time, float left, float right) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i].x = i == 0 ? left : right;
            at[i].y = 100;
            at[i].pressure = 1;
            at[i].size = 1;
        }
        return MotionEvent.obtain(0, time, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static Bitmap solid(int width, int height, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    @Test
    public void backAndStartOverAskFirst() {
        PhotoBlender blender = start();
        // A ready result plus a direct onActivityResult call with request code 5 adds a layer
        // without running the crop screen.
        CropPhotoBlender.result = solid(100, 80, Color.RED);
        blender.onActivityResult(5, Activity.RESULT_OK, new Intent());
        ViewGroup layers = blender.findViewById(R.id.rel1);
        assertEquals(1, layers.getChildCount());

        blender.findViewById(R.id.startover).performClick();
        idle();
        // The negative button keeps the layer; the positive one below removes every layer.
        clickButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, layers.getChildCount());
        blender.findViewById(R.id.startover).performClick();
        idle();
        clickButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, layers.getChildCount());

        // Close and back both ask first: the negative button leaves the screen open and the
        // positive one finishes it.
        blender.findViewById(R.id.img_close).performClick();
        idle();
        clickButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(blender.isFinishing());
        blender.onBackPressed();
        idle();
        clickButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(blender.isFinishing());
    }

    /** The blender with a red cut-out laid on, after Done and the dialog's Save. */
    private PhotoBlender saveARedCutOut() throws Exception {
        PhotoBlender blender = start();
        CropPhotoBlender.result = solid(100, 80, Color.RED);
        blender.onActivityResult(5, Activity.RESULT_OK, new Intent());
        idle();
        blender.findViewById(R.id.done).performClick();
        idle();
        // The positive button on the save dialog starts the save; the looper is drained afterwards
        // so its outcome lands.
        clickButton(DialogInterface.BUTTON_POSITIVE);
        idle();
        return blender;
    }

    @Test
    public void saveWritesAJpegInDcimAndOpensTheShareScreen() throws Exception {
        PhotoBlender blender = saveARedCutOut();
        Intent share = shadowOf(blender).getNextStartedActivity();
        assertEquals(Activity_Share.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getData().getPath());
        // The share intent's data is a file Uri whose path lies in DCIM/AutoCut on external
        // storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "DCIM/AutoCut"), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg"));
        byte[] head = new byte[2];
        try (java.io.InputStream in = new java.io.FileInputStream(saved)) {
            assertEquals(2, in.read(head));
        }
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the file's contents are a JPEG, not just
        // its name.
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);
        Bitmap picture = android.graphics.BitmapFactory.decodeFile(saved.getPath());
        // The saved picture has blendedBitmap's size, so it is written unscaled.
        assertEquals(blender.blendedBitmap.getWidth() + "x" + blender.blendedBitmap.getHeight(), picture.getWidth() + "x" + picture.getHeight());
    }

    @Test
    public void aSaveThatCannotWriteShowsTheErrorToastAndOpensNoShareScreen() throws Exception {
        // A file where the save folder should be: the folder cannot be made and nothing can be written in it.
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/AutoCut");
        TestMediaStore.blockFolder(folder);
        PhotoBlender blender = saveARedCutOut();
        assertEquals("Couldn't save photo, error", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(blender).getNextStartedActivity());
        // Removes the blocking file so that the second case starts with the folder free.
        assertTrue(folder.delete());

        // A disk that fills up while the picture is written: the same toast, and no cut-off file is kept.
        ShadowToast.reset();
        blender = TestMediaStore.withDiskFullAt(512, this::saveARedCutOut);
        assertEquals("Couldn't save photo, error", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(blender).getNextStartedActivity());
        assertEquals(List.of(), TestMediaStore.filesIn("AutoCut"));
    }

    @Test
    public void anUndecodableGalleryPhotoLeavesTheBackgroundAsItWas() throws Exception {
        new File(Environment.getExternalStorageDirectory(), "temps.png").delete();
        File broken = new File(app.getExternalFilesDir(null), "broken.png");
        try (OutputStream out = new FileOutputStream(broken)) {
            out.write("not an image".getBytes(StandardCharsets.UTF_8));
        }
        PhotoBlender blender = start();
        ImageView image = blender.findViewById(R.id.image);
        blender.findViewById(R.id.gal1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(blender).getNextStartedActivityForResult();
        shadowOf(blender).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("imgUrl", broken.getPath()));
        // The undecodable pick must leave the first sample in place.
        assertEquals(sampleColour(R.drawable.blender_img_1), centre(image));
    }
}
