/*
 * Tests the cut-out eraser on a white photo with a colored square: the activity builds a mask
 * bitmap in the background, strokes erase it, undo and redo swap the erased state, and save crops
 * the result into GlobalAppData.cachedBitmap. touch turns bitmap coordinates into view coordinates
 * through the image view's zoom, translation and the activity's offsetY, so strokes land on known
 * pixels at any scale. Native graphics mode is used so pixel reads reflect real drawing. The
 * second test only checks that the exit dialog's left button leaves with a cancelled result.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.RetouchErase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.GlobalAppData;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutCutActivityTest {

    /** A white 200x200 photo with a red 100x100 square from (50,50): the cut-out keeps the square. */
    public static String writePhoto() throws Exception {
        return writePhoto(Color.RED);
    }

    /**
     * Draws white, clips to the square from (50,50) to (150,150), then fills the clip with the
     * color; the file name includes the color value so photos of different colors do not overwrite
     * each other.
     */
    public static String writePhoto(int color) throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.WHITE);
        canvas.clipRect(50, 50, 150, 150);
        canvas.drawColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + color + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Maps bitmap point (x, y) to view point (x*zoom + trans.x, y*zoom + trans.y + offsetY); for
     * example, zoom 2, translation (10,20) and offsetY 5 turn (80,100) into (170,225).
     */
    static void touch(CutCutActivity activity, int action, float bitmapX, float bitmapY) {
        float zoom = activity.imageView.getCurrentZoom();
        PointF trans = activity.imageView.getTransForm();
        long now = SystemClock.uptimeMillis();
        activity.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                bitmapX * zoom + trans.x, bitmapY * zoom + trans.y + activity.offsetY, 0));
    }

    @Test
    public void erasesUnderTheStrokeUndoesItAndHandsBackTheCroppedCutOut() throws Exception {
        // Makes the background mask work run synchronously, so the loop below usually ends after
        // one idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutCutActivity.class).putExtra("path", writePhoto());
        CutCutActivity activity = Robolectric.buildActivity(CutCutActivity.class, intent).setup().get();
        // Waits about 5 seconds at most for the mask to be built.
        for (int i = 0; i < 500 && activity.maskBitmap == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The center (100,100) lies inside the square and keeps its color; the corner (10,10) is
        // outside the cut-out and fully transparent.
        assertEquals(Color.RED, activity.maskBitmap.getPixel(100, 100));
        assertEquals(0, activity.maskBitmap.getPixel(10, 10));

        // A horizontal stroke from x 80 to x 120 along y 100 crosses the center pixel.
        touch(activity, MotionEvent.ACTION_DOWN, 80, 100);
        touch(activity, MotionEvent.ACTION_MOVE, 120, 100);
        touch(activity, MotionEvent.ACTION_UP, 120, 100);
        assertEquals(0, activity.maskBitmap.getPixel(100, 100));
        // One stroke on the undo stack.
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_undo)).getText().toString());

        activity.findViewById(R.id.btn_undo).performClick();
        assertEquals(Color.RED, activity.maskBitmap.getPixel(100, 100));
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_redo)).getText().toString());
        activity.findViewById(R.id.btn_redo).performClick();
        assertEquals(0, activity.maskBitmap.getPixel(100, 100));

        // Restore shows the erased photo at alpha 150; holding show-original hides it again.
        activity.findViewById(R.id.lin_Restore).performClick();
        assertEquals(150, Color.alpha(activity.maskBitmap.getPixel(100, 100)));
        View showOriginal = activity.findViewById(R.id.show_original_btn);
        long now = SystemClock.uptimeMillis();
        showOriginal.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(0, activity.maskBitmap.getPixel(100, 100));
        showOriginal.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(150, Color.alpha(activity.maskBitmap.getPixel(100, 100)));

        // With this flag set, save is expected to return the result at once.
        GlobalAppData.adEnabledFlag = true;
        activity.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // The saved cut-out is cropped to the 100x100 square.
        assertEquals(100, GlobalAppData.cachedBitmap.getWidth());
        assertEquals(100, GlobalAppData.cachedBitmap.getHeight());
    }

    @Test
    public void backAsksAndYesLeavesWithoutAResult() throws Exception {
        // The mask is not needed here, so AsyncTask is left running in the background.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutCutActivity.class).putExtra("path", writePhoto());
        CutCutActivity activity = Robolectric.buildActivity(CutCutActivity.class, intent).setup().get();
        activity.onBackPressed();
        assertTrue(activity.exitDialog.isShowing());
        // The left button is the one that confirms leaving.
        activity.exitDialog.findViewById(R.id.btn_left).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
