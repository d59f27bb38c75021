/*
 * Robolectric tests of Activity_Crop with native graphics, so the bitmaps are really decoded and
 * drawn. Each test writes a 400x300 PNG and opens the crop screen with the PNG's path in the
 * imagePath extra. The first test reads the crop back from the result string returned on submit.
 * The second reads CropImageView's rectangle, in bitmap pixels, after a simulated drag of one
 * corner.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.AdmodoArtDev.CropImageView;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.TestMediaStore;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Activity_CropTest {

    @Test
    public void squareRatioReturnsFractionsOfASquareOnThePicture() throws Exception {
        // On a landscape picture the square is limited by the height, so the expected square is
        // narrower than the picture.
        String path = TestMediaStore.writeImage(new File(Environment.getExternalStorageDirectory(), "pic.png"), 400, 300, Bitmap.CompressFormat.PNG).getAbsolutePath();
        Activity_Crop crop = Robolectric.buildActivity(Activity_Crop.class,
                new Intent().putExtra("imagePath", path)).setup().get();

        crop.findViewById(R.id.cropBtnSquare).performClick();
        crop.findViewById(R.id.buttonSubmit).performClick();

        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String result = shadowOf(crop).getResultIntent().getStringExtra("imagePath");
        // The result is the input path, a colon, and then four colon-separated fractions of the
        // picture: left, top, width and height.
        assertTrue(result.startsWith(path + ":"));
        // Cutting at the path's own length first keeps any colon inside the path from shifting the
        // four parts.
        String[] parts = result.substring(path.length() + 1).split(":");
        float left = Float.parseFloat(parts[0]), top = Float.parseFloat(parts[1]);
        float width = Float.parseFloat(parts[2]), height = Float.parseFloat(parts[3]);
        // A square on a 400x300 picture: 300 px both ways, centred.
        assertEquals(width * 400, height * 300, 2);
        assertEquals(1f, height, 0.01f);
        // Worked case: the width is 300 / 400 = 0.75, so the centred left edge is at (1 - 0.75) /
        // 2 = 0.125.
        assertEquals((1 - width) / 2, left, 0.01f);
        assertEquals(0f, top, 0.01f);
    }

    @Test
    public void draggingACornerOfAFixedRatioKeepsTheRatioAndTheRectangleOnThePicture() throws Exception {
        String path = TestMediaStore.writeImage(new File(Environment.getExternalStorageDirectory(), "pic.png"), 400, 300, Bitmap.CompressFormat.PNG).getAbsolutePath();
        Activity_Crop crop = Robolectric.buildActivity(Activity_Crop.class,
                new Intent().putExtra("imagePath", path)).setup().get();
        // Runs the posted layout work so the view has its scale and offsets before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        crop.findViewById(R.id.cropBtn169).performClick();
        CropImageView view = crop.cropImgView;
        // scale() turns bitmap pixels into view pixels, and offsetX()/offsetY() give where the
        // bitmap starts in the view; the touch points are built from both.
        float scale = view.scale();
        RectF before = view.getActualCropRect();

        // Drags the bottom-right corner 100 bitmap pixels left and far below the picture.
        float x = view.offsetX() + before.right * scale, y = view.offsetY() + before.bottom * scale;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The x move is 100 bitmap pixels converted to view pixels. The y move of 500 is in raw
        // view pixels and overshoots the bottom.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x - 100 * scale, y + 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x - 100 * scale, y + 500, 0));

        RectF after = view.getActualCropRect();
        assertEquals(before.left, after.left, 0.5f);
        assertEquals(before.top, after.top, 0.5f);
        // The left and top edges hold and the ratio stays 16:9, so the height follows from the
        // narrowed width rather than from the vertical overshoot.
        assertEquals(16f / 9, after.width() / after.height(), 0.01f);
        assertEquals(before.width() - 100, after.width(), 1f);
        // The bitmap is 300 px tall, so even a drag far below the picture leaves the bottom edge
        // at 300 or less.
        assertTrue(after.bottom <= crop.bitmap.getHeight());
    }
}
