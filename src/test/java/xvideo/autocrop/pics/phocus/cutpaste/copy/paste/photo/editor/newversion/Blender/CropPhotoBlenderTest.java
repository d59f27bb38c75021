/*
 * Checks CropPhotoBlender with native graphics, so that real pixel colours can be read back. The
 * activity gets a plain PNG path in the "uri" extra. The first test flips the image and presses
 * done. It expects RESULT_OK, plus a static CropPhotoBlender.result bitmap that is scaled to the
 * screen width, keeps the photo's aspect ratio and has its two halves swapped. The second test
 * feeds bytes that are not an image. It expects the screen to finish during setup with
 * RESULT_CANCELED.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Blender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropPhotoBlenderTest {

    @Test
    public void returnsTheCropOfThePhotoScaledToTheScreenAndFlipped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A 300x200 photo, red above and blue below, as the blender writes it to a file.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.RED);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        canvas.drawRect(0, 100, 300, 200, paint);
        File file = new File(app.getExternalFilesDir(null), "temps.png");
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Cleared first, so that a bitmap left by an earlier test cannot satisfy the checks below.
        CropPhotoBlender.result = null;
        // The blender sends the plain file path as "uri".
        Intent intent = new Intent(app, CropPhotoBlender.class).putExtra("uri", file.getPath());
        CropPhotoBlender cropper = Robolectric.buildActivity(CropPhotoBlender.class, intent).setup().get();

        // The flip is pressed before done, so the returned bitmap is expected to carry it.
        cropper.findViewById(R.id.verticalflip).performClick();
        cropper.findViewById(R.id.done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Bitmap result = CropPhotoBlender.result;
        int width = app.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, result.getWidth());
        // Aspect ratio is kept, with integer division: on a screen 480 pixels wide the height is
        // 480 * 200 / 300 = 320.
        assertEquals(width * 200 / 300, result.getHeight());
        // Flipped top to bottom: blue is now on top.
        assertEquals(Color.BLUE, result.getPixel(width / 2, 2));
        assertEquals(Color.RED, result.getPixel(width / 2, result.getHeight() - 3));
        assertTrue(cropper.isFinishing());
    }

    @Test
    public void anUndecodableFileClosesTheScreenAsACancel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getExternalFilesDir(null), "temps.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // Text under a .png name, so the file exists but decoding fails.
            out.write("not an image".getBytes());
        }
        Intent intent = new Intent(app, CropPhotoBlender.class).putExtra("uri", file.getPath());
        CropPhotoBlender cropper = Robolectric.buildActivity(CropPhotoBlender.class, intent).setup().get();

        // The screen closes during setup, with no button pressed.
        assertTrue(cropper.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cropper).getResultCode());
    }
}
