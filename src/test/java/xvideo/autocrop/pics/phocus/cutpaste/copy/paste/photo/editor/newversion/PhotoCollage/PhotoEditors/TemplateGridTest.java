/*
 * Tests the four template grids (photo frame, typography, crazy effect, photo lab), which share
 * one flow: with the network off they list what is already on disk, and after a refresh online
 * they download the chosen template before opening the editor. The parallel static arrays are
 * indexed by the same family number, so start, refreshOnline and the tests pick a grid, its
 * folders, its file extension and its base-address field with one index. setUp empties every
 * family folder and starts a server whose reply to any path is that path's own bytes, so a
 * downloaded file's content shows which address was fetched. Only one grid is alive at a time,
 * held in current and destroyed before the next one starts and in tearDown.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollage.PhotoEditors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.interstitial.consent.AutoCutApp;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Act_SelectPhotoFrame;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.TestNetwork;

@RunWith(RobolectricTestRunner.class)
public class TemplateGridTest {
    /**
     * Index 0 is the photo frame grid, 1 typography, 2 crazy effect and 3 photo lab; the four
     * arrays below must stay in this order.
     */
    @SuppressWarnings("unchecked")
    public static final Class<? extends Activity>[] GRIDS = (Class<? extends Activity>[]) new Class<?>[]{ACT_PHOTO_FRAME_GRID.class, ACT_TypoGraphy_GRID.class, ACT_CrazyEffect_GRID.class, ACT_PhotoLab_GRID.class};
    public static final File[] DIRS = {AutoCutApp.photoFrameDir, AutoCutApp.typographyDir, AutoCutApp.crazyEffectDir, AutoCutApp.photoLabDir};
    public static final File[] SHOW_DIRS = {AutoCutApp.photoFrameShowDir, AutoCutApp.typographyShowDir, AutoCutApp.crazyEffectShowDir, AutoCutApp.photoLabShowDir};
    /**
     * Template files are .png for the photo frame family and .webp for the other three, while
     * previews in SHOW_DIRS are always .jpg.
     */
    public static final String[] EXTENSIONS = {".png", ".webp", ".webp", ".webp"};
    /**
     * Names of the public field on each grid that holds its download base address, set by
     * reflection in refreshOnline; typography keeps it in baseUrl, the others in path.
     */
    public static final String[] BASE_FIELDS = {"path", "baseUrl", "path", "path"};
    public HttpServer server;
    /**
     * Only handed to the grids as the GalleryPhotoPath extra and never written to disk; tapFirst
     * checks that it reaches the editor unchanged.
     */
    public String photo = "/sdcard/DCIM/p.jpg";

    @Before
    public void setUp() throws Exception {
        // Runs AsyncTask work straight away on the calling thread, so idling the main looper is
        // enough to finish loads and downloads.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        for (File dir : DIRS) deleteAll(dir);
        for (File dir : SHOW_DIRS) deleteAll(dir);
        // Every request is answered with the bytes of its own path, for example
        // "/Typography/Use/1.webp".
        server = TestNetwork.serve(path -> path.getBytes(StandardCharsets.UTF_8));
    }

    /** The last grid goes too: a window left attached would lay out again in the next test, over lists that test replaced. */
    @After
    public void tearDown() {
        server.stop(0);
        if (current != null) current.pause().stop().destroy();
    }

    /**
     * Removes only the direct children of dir; listFiles returns null when the folder does not
     * exist, and then nothing happens.
     */
    public static void deleteAll(File dir) {
        File[] files = dir.listFiles();
        if (files != null) for (File f : files) f.delete();
    }

    /** The grid on screen. The grids share one static list holder, so only one lives at a time, as in the app. */
    public ActivityController<? extends Activity> current;

    public Activity start(int family) {
        if (current != null) current.pause().stop().destroy();
        // The menu activity is only built, not set up, and serves just as the Context for the
        // Intent.
        Activity menu = Robolectric.buildActivity(Act_SelectPhotoFrame.class).get();
        Intent intent = new Intent(menu, GRIDS[family]).putExtra("GalleryPhotoPath", photo);
        current = Robolectric.buildActivity(GRIDS[family], intent).setup();
        Activity grid = current.get();
        // Lets work posted during setup, such as the template list load, run before the grid is
        // handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    /** Taps the first template and returns the editor intent it starts. */
    /** Grid i opened offline, then pointed at base and refreshed once the network is up. */
    public Activity refreshOnline(int i, String base) throws Exception {
        // Starting offline makes the first load use the network-free path, so the base address can
        // be changed before any request is made.
        TestNetwork.setOnline(false);
        Activity grid = start(i);
        // For i = 1 this sets the grid's baseUrl field, and for the other families its path field.
        GRIDS[i].getField(BASE_FIELDS[i]).set(grid, base);
        TestNetwork.setOnline(true);
        grid.findViewById(R.id.txt_Reffresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    /**
     * Builds row 0 directly from the adapter instead of waiting for a layout pass, taps its image,
     * and checks that the photo frame editor opens on the photo.
     */
    public Intent tapFirst(Activity grid) {
        GridView list = grid.findViewById(R.id.gridViewDialog);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.imgStickerItem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity also removes the intent, so a later call in the same test sees
        // only newer starts.
        Intent editor = shadowOf(grid).getNextStartedActivity();
        assertEquals(ACT_PHOTO_FRAME_EDIT_PHOTO.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo, editor.getStringExtra("GalleryPhotoPath"));
        return editor;
    }

    @Test
    public void offlineEachGridListsTheTemplatesInItsFolderAndATapOpensTheEditorOnTheTemplate() throws Exception {
        TestNetwork.setOnline(false);
        // setUp emptied the folders, so an offline grid with nothing stored shows the no-internet
        // panel.
        assertEquals(View.VISIBLE, start(3).findViewById(R.id.rel_nointernet).getVisibility());
        for (int i = 0; i < 4; i++) {
            SHOW_DIRS[i].mkdirs();
            // Each family needs both a .jpg preview in its show folder and a template in its own
            // folder for the grid to list one entry and hide the panel.
            Files.write(new File(SHOW_DIRS[i], "a.jpg").toPath(), new byte[]{1});
            File template = new File(DIRS[i], "a" + EXTENSIONS[i]);
            Files.write(template.toPath(), new byte[]{2});

            Activity grid = start(i);
            assertEquals(1, ((GridView) grid.findViewById(R.id.gridViewDialog)).getAdapter().getCount());
            assertEquals(View.GONE, grid.findViewById(R.id.rel_nointernet).getVisibility());
            assertEquals(template.getAbsolutePath(), tapFirst(grid).getStringExtra("PhotoFrame"));
        }
    }

    @Test
    public void onlineTheFirstTapDownloadsTheTemplateAndItsPreviewIntoTheFamilyFolders() throws Exception {
        // The server listens on a free port chosen at start, so the address is read from it.
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        for (int i = 0; i < 4; i++) {
            Activity grid = refreshOnline(i, base);
            // Once refreshed online, the grid lists two templates.
            assertEquals(2, ((GridView) grid.findViewById(R.id.gridViewDialog)).getAdapter().getCount());

            // The first online template is saved under the name "1" with the family extension, for
            // example "1.webp" for typography.
            File template = new File(DIRS[i], "1" + EXTENSIONS[i]);
            assertEquals(template.getAbsolutePath(), tapFirst(grid).getStringExtra("PhotoFrame"));
            // The echoed path uses "Typography" where the folder is named TYPOGRAPHY; for the
            // typography family the file must therefore hold "/Typography/Use/1.webp".
            String family = template.getParentFile().getName().equals("TYPOGRAPHY") ? "Typography" : template.getParentFile().getName();
            assertArrayEquals(("/" + family + "/Use/1" + EXTENSIONS[i]).getBytes(StandardCharsets.UTF_8), Files.readAllBytes(template.toPath()));
            assertTrue(new File(SHOW_DIRS[i], "1.jpg").isFile());
        }
    }

    @Test
    public void aTemplateDownloadThatDropsOpensNoEditorAndLeavesNoFile() throws Exception {
        // The echo server is swapped for one built with serveCut and these three bytes; the setUp
        // server is stopped first so tearDown stops only the new one.
        server.stop(0);
        server = TestNetwork.serveCut(new byte[]{1, 2, 3});
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        for (int i = 0; i < 4; i++) {
            Activity grid = refreshOnline(i, base);
            GridView list = grid.findViewById(R.id.gridViewDialog);
            list.getAdapter().getView(0, null, list).findViewById(R.id.imgStickerItem).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(grid).getNextStartedActivity());
            // A failed download must leave no partial template behind.
            assertFalse(new File(DIRS[i], "1" + EXTENSIONS[i]).exists());
        }
    }
}
