/*
 * Tests for the single-photo picker, run with GlobalAppData as the application. The file also
 * holds helpers that other picker tests share: settle advances the main looper, awaitImage waits
 * for a cell's thumbnail, and tap sends a real touch through a parent view. One test checks that
 * folders are listed, that GIFs are left out, and that a tapped photo is returned as the result.
 * The other checks that a tap on the header expands the sliding panel, and that back collapses it
 * before it closes the screen.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.TestMediaStore;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = GlobalAppData.class)
public class PhotoSelectionActivityTest {

    /** Runs the main looper a few frames on, so that lists lay their rows out. */
    public static void settle() {
        // Moves the looper clock 100 ms forward, so delayed posts that fall due in that window
        // also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Idles the main looper until Glide has put a picture into the cell's image. */
    public static void awaitImage(ImageView image) throws InterruptedException {
        // Polls up to 100 times, settling and then sleeping 20 ms each time. It returns without
        // error if no drawable ever arrives.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            settle();
            Thread.sleep(20);
        }
    }

    @Test
    public void buildsTheIndexListsBothFoldersAndReturnsTheTappedPhoto() throws Exception {
        TestMediaStore store = TestMediaStore.install();
        store.addImage("beach", "b1.png", 40, 30);
        String tapped = store.addImage("Zoo", "z1.png", 40, 30);
        store.addImage("Zoo", "z2.png", 40, 30);
        store.addImage("Zoo", "anim.gif", 40, 30);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        PhotoSelectionActivity picker = Robolectric.buildActivity(PhotoSelectionActivity.class,
                new Intent(caller, PhotoSelectionActivity.class)).setup().get();
        settle();

        RecyclerView folders = picker.findViewById(R.id.ovr_rv_album);
        RecyclerView grid = picker.findViewById(R.id.ovr_rv_img_album);
        // Two folders are listed, and the grid starts on the folder that holds one image.
        assertEquals(2, folders.getAdapter().getItemCount());
        assertEquals(1, grid.getAdapter().getItemCount());

        folders.getChildAt(1).findViewById(R.id.viewclikers).performClick();
        settle();
        // Zoo holds three files but the grid shows two, because anim.gif is not listed.
        assertEquals(2, grid.getAdapter().getItemCount());

        ImageView image = grid.getChildAt(0).findViewById(R.id.img_folders_main);
        awaitImage(image);
        grid.getChildAt(0).findViewById(R.id.viewclikers).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker finishes with the path of the tapped photo, z1.png, the first cell in Zoo,
        // under the "imgUrl" extra.
        assertEquals(tapped, shadowOf(picker).getResultIntent().getStringExtra("imgUrl"));
    }

    /**
     * Converts the centre of target's visible rectangle into parent-local coordinates by
     * subtracting the parent's screen origin. It then sends a down and an up 50 ms apart at that
     * point, so the parent's own touch handling sees the tap, and settles so that any animation
     * can finish.
     */
    public static void tap(View parent, View target) {
        Rect onScreen = new Rect();
        target.getGlobalVisibleRect(onScreen);
        int[] origin = new int[2];
        parent.getLocationOnScreen(origin);
        float x = onScreen.exactCenterX() - origin[0], y = onScreen.exactCenterY() - origin[1];
        parent.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    @Test
    public void aTapOnTheHeaderOpensTheSelectedPanelAndBackClosesItBeforeLeaving() throws Exception {
        TestMediaStore.install().addImage("Camera", "c.png", 40, 30);
        PhotoSelectionActivity picker = Robolectric.buildActivity(PhotoSelectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoSelectionActivity.class)).setup().get();
        settle();
        VerticalSlidingPanel panel = picker.findViewById(R.id.include_overview_panel);
        View sheet = panel.getChildAt(1);
        View header = picker.findViewById(R.id.ovr_setting_header);
        // When collapsed, the sheet sits low enough that only the header shows above the panel's
        // bottom.
        assertEquals(panel.getHeight() - header.getHeight(), sheet.getTop());

        tap(panel, header);
        assertTrue(panel.isPanelExpanded());
        // When expanded, the whole sheet rises into view, and the selected list hides its
        // placeholders.
        assertEquals(panel.getHeight() - sheet.getHeight(), sheet.getTop());
        assertTrue(picker.selectedAdapter.placeholdersHidden);

        picker.onBackPressed();
        settle();
        assertFalse(panel.isPanelExpanded());
        assertEquals(panel.getHeight() - header.getHeight(), sheet.getTop());
        // The first back press only collapses the panel. Only the second one finishes the picker.
        assertFalse(picker.isFinishing());
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
    }
}
