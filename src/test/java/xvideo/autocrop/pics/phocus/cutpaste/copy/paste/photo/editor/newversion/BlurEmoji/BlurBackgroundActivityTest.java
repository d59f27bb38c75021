/*
 * Robolectric tests for the blur-background screen. Each test starts the screen with a written
 * photo path and polls the main looper until the activity's originalBitmap is set. The first test
 * then checks the cut-out laid over the blurred photo, drags across the cut-out view to bring the
 * blur level to zero, and saves through the confirm dialog to a JPEG that is handed to the share
 * screen. Act_Firstscreen.foregroundBitmap is static and must be set before launch, because the
 * screen shows it as the cut-out. The second test passes the save button to a shared helper that
 * makes the write fail.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.BlurEmoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Act_Firstscreen;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Share;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.RetouchErase.CutCutActivityTest;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.TestMediaStore;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurBackgroundActivityTest {

    /**
     * Casts without a check, so a view holding no drawable or a non-bitmap drawable fails the test
     * with an exception rather than an assertion.
     */
    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Only x varies. y is fixed at 10, and the down and event times are both "now", so the level
     * change comes from horizontal travel alone.
     */
    static void drag(BlurBackgroundActivity activity, int action, float x) {
        long now = SystemClock.uptimeMillis();
        activity.cutPhotoView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10, 0));
    }

    @Test
    public void blursThePhotoShowsItUnblurredAtLevelZeroAndSavesAJpegForSharing() throws Exception {
        // Async tasks run inline on the calling thread, so each background step has finished
        // before the looper delivers its result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Act_Firstscreen.foregroundBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlurBackgroundActivity.class).putExtra("path", CutCutActivityTest.writePhoto());
        BlurBackgroundActivity activity = Robolectric.buildActivity(BlurBackgroundActivity.class, intent).setup().get();
        // Allows up to 500 rounds of 10 ms, about five seconds. It stops as soon as the photo has
        // loaded, and idles the looper on each round so that posted results can run.
        for (int i = 0; i < 500 && activity.originalBitmap == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The cut-out view must show the very bitmap stored in the static field before launch.
        assertEquals(Act_Firstscreen.foregroundBitmap, shown(activity.cutPhotoView));
        Bitmap blurred = shown(activity.blurImageView);
        // The photo is white with a red square from (50,50): its edge is blurred, its corner is not.
        assertNotEquals(Color.WHITE, blurred.getPixel(48, 100));
        assertNotEquals(Color.RED, blurred.getPixel(51, 100));
        assertEquals(Color.WHITE, blurred.getPixel(5, 5));

        // Each step of screenWidth / 25 to the left lowers the level by one, from 15 down to 0.
        float step = activity.screenWidth / 25 + 1;
        drag(activity, MotionEvent.ACTION_DOWN, 20 * step);
        // Sixteen moves, from 20 steps down to 4 steps, is one more than the fifteen levels. The
        // last move therefore pushes against the floor of 0 instead of stopping exactly on it.
        for (int i = 1; i <= 16; i++) {
            drag(activity, MotionEvent.ACTION_MOVE, (20 - i) * step);
        }
        // Lifting at 4 steps repeats the final move's position, so the up event adds no travel.
        drag(activity, MotionEvent.ACTION_UP, 4 * step);
        assertEquals(0, activity.progressSeekBar.getProgress());
        // At level 0 the blurred view must match the original pixel for pixel. sameAs also
        // compares size and config.
        assertTrue(activity.originalBitmap.sameAs(shown(activity.blurImageView)));

        activity.saveButton.performClick();
        // Saving asks for confirmation first. Only the positive button starts the write, and
        // idling delivers its result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File saved = new File(activity.savedPath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "DCIM/AutoCut"), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg") && saved.length() > 0);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_Share.class.getName(), share.getComponent().getClassName());
        // The share intent carries the saved path itself as its data string.
        assertEquals(activity.savedPath, share.getData().toString());
    }

    @Test
    public void aSaveThatCannotWriteShowsTheErrorToastAndOpensNoShareScreen() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlurBackgroundActivity.class).putExtra("path", CutCutActivityTest.writePhoto());
        BlurBackgroundActivity activity = Robolectric.buildActivity(BlurBackgroundActivity.class, intent).setup().get();
        for (int i = 0; i < 500 && activity.originalBitmap == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The helper covers both failures against the same button: a folder that cannot be written
        // and a disk that runs out of space.
        TestMediaStore.assertSaveFailsOnABlockedFolderAndOnAFullDisk(activity, activity.saveButton);
    }
}
