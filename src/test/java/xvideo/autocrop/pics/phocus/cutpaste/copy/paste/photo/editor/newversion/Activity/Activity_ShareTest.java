/*
 * A Robolectric test that takes Activity_Share through showing, sharing and deleting one saved
 * creation. It writes a 40x20 JPEG under DCIM/AutoCut, tags it with a 90-degree EXIF rotation, and
 * opens the screen with the file path as the intent data. It then checks, in order, the bitmap on
 * screen, the share chooser and the delete confirmation.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.TestMediaStore;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Activity_ShareTest {

    @Test
    public void showsTheCreationUprightSharesItAsAnImageAndDeletesIt() throws Exception {
        TestMediaStore.install();
        File file = TestMediaStore.writeImage(new File(Environment.getExternalStorageDirectory(), "DCIM/AutoCut/a.jpg"), 40, 20, Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        // saveAttributes rewrites the tag in place; the stored pixels stay 40x20, and only the tag
        // asks for the turn.
        exif.saveAttributes();

        Activity_Share share = Robolectric.buildActivity(Activity_Share.class,
                new Intent().setClass(RuntimeEnvironment.getApplication(), Activity_Share.class).setData(Uri.parse(file.getAbsolutePath()))).setup().get();

        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.imgShare)).getDrawable()).getBitmap();
        // A 90-degree turn swaps the sides, so the 40x20 file shows 20 wide and 40 tall; if the
        // tag were ignored, these two checks would fail.
        assertEquals(20, shown.getWidth());
        assertEquals(40, shown.getHeight());

        share.findViewById(R.id.linCreation).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The actual send intent is wrapped inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        // The stream must be a content URI, not the raw file path the screen was opened with.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // In this screen the linTutorials view starts the delete, and the dialog's positive button
        // confirms it.
        share.findViewById(R.id.linTutorials).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the confirmation posted before the file and the toast are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertEquals("Creation deleted.", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }
}
