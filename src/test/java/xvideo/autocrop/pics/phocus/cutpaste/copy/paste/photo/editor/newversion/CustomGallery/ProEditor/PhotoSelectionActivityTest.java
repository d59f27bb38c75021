package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Idles the main looper until Glide has put a picture into the cell's image. */
    public static void awaitImage(ImageView image) throws InterruptedException {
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
        assertEquals(2, folders.getAdapter().getItemCount());
        assertEquals(1, grid.getAdapter().getItemCount());

        folders.getChildAt(1).findViewById(R.id.viewclikers).performClick();
        settle();
        assertEquals(2, grid.getAdapter().getItemCount());

        ImageView image = grid.getChildAt(0).findViewById(R.id.img_folders_main);
        awaitImage(image);
        grid.getChildAt(0).findViewById(R.id.viewclikers).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(tapped, shadowOf(picker).getResultIntent().getStringExtra("imgUrl"));
    }
}
