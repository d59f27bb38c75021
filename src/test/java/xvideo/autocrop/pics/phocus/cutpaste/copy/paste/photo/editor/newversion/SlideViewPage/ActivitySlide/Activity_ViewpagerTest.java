/*
 * Tests the template pager, which shows one category's templates as pages and turns the chosen one
 * into either a composed photo or a background pack. open builds the category in
 * AutoCutApp.itemsByCategory and starts the pager at a page, the same way a thumbnail tap does.
 * Get access then either picks a photo or returns the pack folder. If the pack is not yet under
 * driptDir, it downloads and unzips it first. After a photo is picked, the pager cuts it and
 * starts ActivityInvisible with the extras ActivityInvisibleTest.open imitates, leaving the
 * cut-out in the static foregroundImage.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.SlideViewPage.ActivitySlide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.interstitial.consent.AutoCutApp;
import app.ui.theme.adapter.TemplateItem;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.PhotoSelectionActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.TestNetwork;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Activity_ViewpagerTest {
    private HttpServer server;

    @Before
    public void setUp() {
        // AsyncTasks run inline, so the download, unzip and cut finish within the click or the
        // looper idle that follows.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The ad flag is static and switches the pager into return-a-background mode, so it is
        // cleared both before and after each test.
        AutoCutApp.adsEnabledFlag = false;
        Activity_Viewpager.foregroundImage = null;
    }

    @After
    public void tearDown() {
        AutoCutApp.adsEnabledFlag = false;
        if (server != null) server.stop(0);
    }

    /** Category "7" of three templates whose packs are at base + p0.zip .. p2.zip, opened as its thumbnail at position does. */
    static Activity_Viewpager open(String base, int position) {
        ArrayList<TemplateItem> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            TemplateItem item = new TemplateItem();
            item.categoryId = "7";
            item.name = "Love";
            item.type = 2;
            item.isPro = false;
            // Every template has sortOrder 4, the only 4 in this setup, and the first test expects
            // exactly 4 back as Position_Category.
            item.sortOrder = 4;
            item.preview = base + "p" + i + ".png";
            item.background = base + "p" + i + ".zip";
            items.add(item);
        }
        AutoCutApp.itemsByCategory = new HashMap<>();
        // The pager reads its templates from this map by the Cat_ID extra, so the key must match
        // the "7" passed below.
        AutoCutApp.itemsByCategory.put("7", items);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Viewpager.class)
                .putExtra("position", position).putExtra("type", 2).putExtra("Cat_ID", "7")
                .putExtra("cat_name", "Love").putExtra("IsPro", false);
        Activity_Viewpager activity = Robolectric.buildActivity(Activity_Viewpager.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static File packDir(String name) {
        // Pack folders live directly under driptDir, named after the zip file without its
        // extension, so p1.zip maps to driptDir/p1.
        return new File(AutoCutApp.driptDir, name);
    }

    @Test
    public void startsAtItsPageWithADotPerTemplateAndCutsAPickedPhotoIntoThePackInPlace() throws Exception {
        Activity_Viewpager activity = open("http://x/", 1);
        // The pager opens on the page given by the position extra, with one dot per template.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.layout_dot)).getChildCount());

        packDir("p1").mkdirs();
        // Even an empty bg.webp marks the pack as already present, so get access skips the network
        // and goes straight to the photo picker under code 2021.
        new File(packDir("p1"), "bg.webp").createNewFile();
        activity.findViewById(R.id.get_access_btn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PhotoSelectionActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(2021, pick.requestCode);

        // A grey photo with a red square: the stand-in keeps the square as the cut-out.
        Bitmap photo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        Canvas canvas = new Canvas(photo);
        canvas.clipRect(20, 20, 40, 40);
        canvas.drawColor(Color.RED);
        File photoFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(photoFile)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("imgUrl", photoFile.getAbsolutePath()));
        shadowOf(Looper.getMainLooper()).idle();

        Intent composer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityInvisible.class.getName(), composer.getComponent().getClassName());
        assertEquals("http://x/p1.zip", composer.getStringExtra("pathlink"));
        assertEquals(photoFile.getAbsolutePath(), composer.getStringExtra("Selected_Path"));
        // The composer gets the page's pack URL, the picked file's path, and the value 4 that open
        // set up as sortOrder.
        assertEquals(4, composer.getIntExtra("Position_Category", -1));
        Bitmap cut = Activity_Viewpager.foregroundImage;
        assertNotNull(cut);
        // The corner pixel (2,2) of the cut-out is transparent, while its centre keeps the red
        // square.
        assertEquals(0, Color.alpha(cut.getPixel(2, 2)));
        assertEquals(Color.RED, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
    }

    @Test
    public void askedForABackgroundItReturnsThePackFolder() throws Exception {
        Activity_Viewpager activity = open("http://x/", 0);
        packDir("p0").mkdirs();
        new File(packDir("p0"), "bg.webp").createNewFile();
        // With the ad flag set, as ActivityInvisible sets it before opening the pager for a
        // background, get access finishes with RESULT_OK and the pack folder's absolute path under
        // "path".
        AutoCutApp.adsEnabledFlag = true;
        activity.findViewById(R.id.get_access_btn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(packDir("p0").getAbsolutePath(), shadowOf(activity).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void aPackNotInPlaceNeedsTheNetworkAndIsUnzippedIntoDripEffect() throws Exception {
        byte[] zip = zipOf("bg.webp", "top.webp", "cut.webp");
        server = TestNetwork.serve(path -> zip);
        Activity_Viewpager activity = open("http://127.0.0.1:" + server.getAddress().getPort() + "/packs/", 2);

        activity.findViewById(R.id.get_access_btn).performClick();
        // The test does not go online at first, so the first tap only warns and creates no folder.
        assertEquals(activity.getString(R.string.internet_warning), ShadowToast.getTextOfLatestToast());
        assertFalse(packDir("p2").exists());

        TestNetwork.setOnline(true);
        activity.findViewById(R.id.get_access_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Once online, the zip is unzipped into driptDir/p2 and deleted afterwards, and the photo
        // picker opens as if the pack had been there already.
        assertTrue(new File(packDir("p2"), "bg.webp").isFile());
        assertTrue(new File(packDir("p2"), "cut.webp").isFile());
        assertFalse(new File(AutoCutApp.driptDir, "p2.zip").exists());
        assertEquals(2021, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void aPackDownloadCutShortLeavesNoPackAndSaysSo() throws Exception {
        server = TestNetwork.serveCut(zipOf("bg.webp", "top.webp", "cut.webp"));
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/packs/";
        Activity_Viewpager activity = open(base, 0);
        // Only the first template is pointed at lost.zip, the same server's download that ends
        // early, while the open page stays 0.
        activity.templates.get(0).background = base + "lost.zip";
        TestNetwork.setOnline(true);
        activity.findViewById(R.id.get_access_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.internet_warning), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(packDir("lost"), "bg.webp").exists());
        assertFalse(new File(AutoCutApp.driptDir, "lost.zip").exists());
        // No picker is started after a failed download, and no partial folder or zip is left
        // behind.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void aCategoryWithoutTemplatesShowsNoDotsAndGetAccessOpensNothing() {
        // An empty map has no entry for category "8", so the pager has no templates. No dots are
        // drawn, and get access starts nothing and does not finish.
        AutoCutApp.itemsByCategory = new HashMap<>();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Viewpager.class)
                .putExtra("position", 0).putExtra("Cat_ID", "8").putExtra("cat_name", "Empty");
        Activity_Viewpager activity = Robolectric.buildActivity(Activity_Viewpager.class, intent).setup().get();
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.layout_dot)).getChildCount());
        activity.findViewById(R.id.get_access_btn).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPickedFileThatIsNoPictureAsksForAPicture() throws Exception {
        Activity_Viewpager activity = open("http://x/", 0);
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
        Files.write(text.toPath(), "not a picture".getBytes());
        activity.onActivityResult(2021, Activity.RESULT_OK, new Intent().putExtra("imgUrl", text.getAbsolutePath()));
        shadowOf(Looper.getMainLooper()).idle();
        // Request code 2021 is the picker's result; a file that does not decode closes the cut
        // dialog, asks for a picture, and starts no composer.
        assertFalse(activity.cutDialog.isShowing());
        assertEquals(activity.getString(R.string.please_select_picture), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    static byte[] zipOf(String... names) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                // Each entry's content is its own name, so "bg.webp" holds those 7 bytes and is no
                // picture. That is enough for tests that only check which files were unzipped or
                // deleted.
                zip.write(name.getBytes());
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
