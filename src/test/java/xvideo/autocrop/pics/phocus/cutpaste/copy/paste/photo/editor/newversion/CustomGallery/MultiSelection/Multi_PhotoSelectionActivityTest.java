/*
 * Tests for the multi-photo picker, run with GlobalAppData as the application so its shared
 * selectedImages list exists. The first test fills a fake media store with nine images and taps
 * ten cells, checking that selection stops at nine with a toast. It then follows the done button
 * into CollageActivity, picks a background swatch and saves. The saved JPEG goes to DCIM/AutoCut
 * and is shared, and a second save on a full disk must leave only the first file. The second test
 * opens the picker with extra_from_preview set and checks that the chosen list cannot drop below
 * three.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.MultiSelection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.PhotoSelectionActivityTest.awaitImage;
import static xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.PhotoSelectionActivityTest.settle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Share;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.GlobalAppData;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollageLibs.CollageActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.TestMediaStore;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = GlobalAppData.class)
public class Multi_PhotoSelectionActivityTest {

    @Test
    public void stopsAtNineAndTheCollageIsSavedWithThePickedBackgroundAndShared() throws Exception {
        TestMediaStore store = TestMediaStore.install();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < 9; i++) paths.add(store.addImage("Camera", "p" + i + ".png", 40, 30));
        // A bare activity serves as the context that launches the picker.
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();

        Multi_PhotoSelectionActivity picker = Robolectric.buildActivity(Multi_PhotoSelectionActivity.class,
                new Intent(menu, Multi_PhotoSelectionActivity.class)).setup().get();
        settle();
        RecyclerView grid = picker.findViewById(R.id.ovr_rv_img_album);
        for (int i = 0; i < 10; i++) {
            // The tenth tap, with i equal to 9, lands on cell 0 again. Even then the count must
            // stay at nine, with the maximum toast.
            View cell = grid.getChildAt(i % 9);
            // Each cell is tapped only after its thumbnail has loaded.
            awaitImage(cell.findViewById(R.id.img_folders_main));
            cell.findViewById(R.id.viewclikers).performClick();
            settle();
        }
        assertEquals(9, GlobalAppData.instance.selectedImages.size());
        assertEquals("Maximum 9 Photo Allow!", ShadowToast.getTextOfLatestToast());
        assertEquals("9", ((android.widget.TextView) picker.findViewById(R.id.ovr_txt_count)).getText().toString());

        picker.findViewById(R.id.done).performClick();
        Intent collageIntent = shadowOf(picker).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), collageIntent.getComponent().getClassName());
        // The collage must receive the paths in the order the photos were added and tapped.
        assertEquals(paths, collageIntent.getStringArrayListExtra(CollageActivity.EXTRA_IMAGE_PATHS));

        CollageActivity collage = Robolectric.buildActivity(CollageActivity.class, collageIntent).setup().get();
        settle();
        assertEquals(9, collage.collageView.photos.size());
        collage.findViewById(R.id.img_bg_Color).performClick();
        Dialog colors = ShadowDialog.getLatestDialog();
        GridView swatches = colors.findViewById(R.id.gridViewColors);
        settle();
        // The swatch item is an Integer colour. It is read before the click so the expected
        // background is known.
        int picked = (Integer) swatches.getItemAtPosition(56);
        shadowOf(swatches).performItemClick(56);
        collage.findViewById(R.id.btnSave).performClick();

        Intent share = shadowOf(collage).getNextStartedActivity();
        assertEquals(Activity_Share.class.getName(), share.getComponent().getClassName());
        // Here the share data is read as a URI path, so the file is found from getPath().
        File saved = new File(share.getData().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "DCIM/AutoCut"), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // The JPEG is written at the collage view's own width.
        assertEquals(collage.collageView.getWidth(), jpeg.getWidth());
        int corner = jpeg.getPixel(1, 1);
        // Only blue and red are checked, each within 8, to allow for JPEG loss. Pixel (1,1) is
        // taken to be background.
        assertEquals(Color.blue(picked), Color.blue(corner), 8);
        assertEquals(Color.red(picked), Color.red(corner), 8);

        // A disk that fills up while the collage is written: the error toast, no share screen, no cut-off file.
        TestMediaStore.withDiskFullAt(512, () -> collage.findViewById(R.id.btnSave).performClick());
        assertEquals("Couldn't save photo, error", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(collage).getNextStartedActivity());
        // The folder listing must name only the first saved file.
        assertEquals(List.of(saved.getName()), TestMediaStore.filesIn("AutoCut"));
    }

    @Test
    public void withRequireMinimumThreePhotosStayChosen() throws Exception {
        TestMediaStore store = TestMediaStore.install();
        for (int i = 0; i < 4; i++) store.addImage("Camera", "p" + i + ".png", 40, 30);
        Multi_PhotoSelectionActivity picker = Robolectric.buildActivity(Multi_PhotoSelectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Multi_PhotoSelectionActivity.class).putExtra("extra_from_preview", true)).setup().get();
        settle();
        RecyclerView grid = picker.findViewById(R.id.ovr_rv_img_album);
        for (int i = 0; i < 4; i++) {
            awaitImage(grid.getChildAt(i).findViewById(R.id.img_folders_main));
            // All four cells are tapped with no settle between them. Each thumbnail is awaited
            // first.
            grid.getChildAt(i).findViewById(R.id.viewclikers).performClick();
        }
        settle();
        RecyclerView chosen = picker.findViewById(R.id.ovr_rv_selected_img_list);
        // With four chosen, the first chosen item's remove button is visible.
        assertEquals(View.VISIBLE, chosen.getChildAt(0).findViewById(R.id.img_remove_pic).getVisibility());

        chosen.getChildAt(0).findViewById(R.id.img_remove_pic).performClick();
        settle();
        // One removal brings the count to three. The toast then appears, and every remaining
        // remove button is hidden, so no further removal is possible.
        assertEquals(3, GlobalAppData.instance.selectedImages.size());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("At least 3 images require"));
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, chosen.getChildAt(i).findViewById(R.id.img_remove_pic).getVisibility());
        }
    }
}
