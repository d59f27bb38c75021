/*
 * A Robolectric test of the text flow from the square editor: the editor's text button starts
 * Activity_Text, the test types text, picks red and presses done, and then resumes the editor to
 * check that the pending bitmap has become one sticker. The handoff goes through the static
 * AutoCutApp.pasteStickerPending and pasteBitmap fields, so the order of editor, then text screen,
 * then editor resume is what the test depends on.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.TextStickerViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.interstitial.consent.AutoCutApp;
import app.sticker.StickerView2;
import app.sticker.TextColorListener;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Square;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

/**
 * NATIVE graphics mode makes compress and getPixel work on real pixel data, which hasColour relies
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Activity_TextTest {
    /**
     * The temporary folder holds bg.png and is deleted after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theTypedTextComesBackToTheEditorAsASticker() throws Exception {
        // A 300x200 ARGB bitmap that is never drawn on, saved as a PNG whose path is handed to the
        // editor.
        Bitmap background = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        File file = tmp.newFile("bg.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            background.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The image is passed through the path extra; setup() takes the editor through create,
        // start and resume before its button is clicked.
        ActivityController<Activity_Square> editor = Robolectric.buildActivity(Activity_Square.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_Square.class)
                        .putExtra("path", file.getAbsolutePath()).setData(Uri.parse("not"))).setup();
        editor.get().findViewById(R.id.img_editor_text).performClick();
        // The editor's own intent is used unchanged, so the text screen gets exactly the extras
        // the editor sends.
        Intent intent = shadowOf(editor.get()).getNextStartedActivity();

        Activity_Text text = Robolectric.buildActivity(Activity_Text.class, intent).setup().get();
        text.textView.setText("Hi");
        // The colour picker's OK.
        new TextColorListener(text).onOk(null, Color.RED);
        // Done has to finish the screen and leave the rendered text in AutoCutApp.pasteBitmap with
        // the pending flag set, as the next three assertions check.
        text.findViewById(R.id.done).performClick();
        assertTrue(text.isFinishing());
        assertTrue(AutoCutApp.pasteStickerPending);
        // Only a pixel exactly equal to opaque red counts, so this passes only if some pixel
        // inside the letters is fully red, not just blended edge pixels.
        assertTrue(hasColour(AutoCutApp.pasteBitmap, Color.RED));

        // Pausing and resuming the editor is what makes it take up the pending bitmap; without it
        // the sticker layer stays empty.
        editor.pause().resume();
        assertEquals(1, editor.get().stickerLayer.getChildCount());
        assertTrue(editor.get().stickerLayer.getChildAt(0) instanceof StickerView2);
        // The flag has to be cleared so that a later resume does not add a second sticker.
        assertFalse(AutoCutApp.pasteStickerPending);
    }

    /**
     * Scans column by column and returns at the first exact ARGB match; in the worst case it makes
     * width times height getPixel calls, 60,000 for a 300x200 bitmap.
     */
    private static boolean hasColour(Bitmap bitmap, int colour) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }
}
