/*
 * Robolectric tests of the creations gallery. It must list the images saved under DCIM/AutoCut on
 * external storage and send a tapped tile to Activity_Share, and it must show the nophoto view
 * when there are none. open() is public and static, so other tests can reuse it to reach a fully
 * set up gallery.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.TestMediaStore;

@RunWith(RobolectricTestRunner.class)
public class Activity_CreationTest {

    public static Activity_Creation open() {
        return Robolectric.buildActivity(Activity_Creation.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_Creation.class)).setup().get();
    }

    @Test
    public void listsTheSavedCreationsAndOpensTheTappedOneInShare() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/AutoCut");
        TestMediaStore.writeImage(new File(folder, "1.jpg"), 20, 20, Bitmap.CompressFormat.JPEG);
        TestMediaStore.writeImage(new File(folder, "2.jpg"), 20, 20, Bitmap.CompressFormat.JPEG);

        Activity_Creation creation = open();
        // Advancing the main looper by 100 ms runs the work the activity posted, so the grid is
        // filled before it is counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        GridView grid = creation.findViewById(R.id.gridView1);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(View.GONE, creation.findViewById(R.id.nophoto).getVisibility());

        // Child 1 is the second tile. The shared path is compared with adapter.paths.get(1), so
        // the check holds whatever order the adapter puts the two files in.
        grid.getChildAt(1).findViewById(R.id.imgItemBorder).performClick();
        Intent share = shadowOf(creation).getNextStartedActivity();
        assertEquals(Activity_Share.class.getName(), share.getComponent().getClassName());
        // The path travels as the intent data, not as an extra.
        assertEquals(creation.adapter.paths.get(1), share.getData().getPath());
    }

    @Test
    public void showsNophotoWithoutCreations() {
        // No image is written first, so the placeholder must stay visible.
        assertEquals(View.VISIBLE, open().findViewById(R.id.nophoto).getVisibility());
    }
}
