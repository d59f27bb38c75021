/*
 * Tests the composer screen that lays a cut-out photo over a downloaded template pack. The tests
 * arrange the same static state the earlier screens leave behind: pack folders under
 * AutoCutApp.cacheDir, the catalogue lists in AutoCutApp, and Activity_Viewpager.foregroundImage.
 * They then open the activity with the pager's intent extras and drive it through its views. The
 * shared helpers run in a fixed order: layPack first, then open, then taps or results, then save.
 * Each result is checked against visibility, static fields and the saved JPEG. Background work
 * runs inline and the main looper is idled after each step, so every assertion sees finished work.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.SlideViewPage.ActivitySlide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.interstitial.consent.AutoCutApp;
import app.ui.theme.adapter.CategoryGroup;
import app.ui.theme.adapter.TemplateItem;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Share;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.EchoCrazyMirror.PCPE_ACT_41Test;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.RetouchErase.CutCutActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.RetouchErase.CutCutActivityTest;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.TestMediaStore;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.TestNetwork;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityInvisibleTest {
    private HttpServer server;

    @Before
    public void setUp() {
        // Running AsyncTasks on the calling thread makes downloads, unzips and saves finish inside
        // performClick or idle, before the next assertion runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Pointing cacheDir at driptDir makes the folders laid here the same ones
        // Activity_ViewpagerTest's packDir checks, so a pack counts as already downloaded.
        AutoCutApp.cacheDir = AutoCutApp.driptDir.getAbsolutePath();
        // Static fields outlive a test, so the cut-out and blend strength are reset here; the
        // blend test expects the mask alpha to start at exactly this 200.
        Activity_Viewpager.foregroundImage = null;
        ActivityInvisible.sketchValue = 200;
    }

    @After
    public void tearDown() {
        // Only tests that started a local server set this; stop(0) closes it at once, without
        // waiting for open exchanges.
        if (server != null) server.stop(0);
    }

    /**
     * Builds an 8x8 PNG filled with one colour. layPack stores these bytes under .webp names, and
     * BitmapFactory decodes by the bytes' content rather than the name.
     */
    static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    /** A pack folder where the pager's download leaves it: bg, a clear top and cut, and blend when asked. */
    static File layPack(String name, boolean blend) throws Exception {
        File dir = new File(AutoCutApp.cacheDir, name);
        dir.mkdirs();
        for (String layer : blend ? new String[]{"bg", "top", "cut", "blend"} : new String[]{"bg", "top", "cut"}) {
            try (OutputStream out = new FileOutputStream(new File(dir, layer + ".webp"))) {
                // Background is blue, top is fully transparent so it hides nothing beneath it, and
                // cut and blend are black; a pack without blend is how the tests get a screen with
                // pip_frame hidden.
                out.write(png(layer.equals("bg") ? Color.BLUE : layer.equals("top") ? Color.TRANSPARENT : Color.BLACK));
            }
        }
        return dir;
    }

    /** The catalogue as the categories screen leaves it (one category of the given packs), and the composer opened as the pager does. */
    static ActivityInvisible open(String pack, String... strip) throws Exception {
        // Every strip URL goes into a single category named "Love", opened at category index 0.
        return open(pack, 0, group("Love", strip));
    }

    static CategoryGroup group(String name, String... urls) {
        List<TemplateItem> items = new ArrayList<>();
        for (String url : urls) {
            TemplateItem item = new TemplateItem();
            item.name = name;
            item.isPro = false;
            item.preview = url.replace(".zip", ".png");
            item.background = url;
            items.add(item);
        }
        return new CategoryGroup(name, items);
    }

    static ActivityInvisible open(String pack, int category, CategoryGroup... groups) throws Exception {
        // The three lists are filled in parallel, one entry per group in the given order, so index
        // i in each list describes the same category; fresh lists drop the catalogue of earlier
        // tests.
        AutoCutApp.secondaryObjects = new ArrayList<>();
        AutoCutApp.primaryNames = new ArrayList<>();
        AutoCutApp.secondaryNames = new ArrayList<>();
        for (CategoryGroup group : groups) {
            AutoCutApp.secondaryObjects.add(group);
            AutoCutApp.primaryNames.add(group.title);
            // The id is "id" plus the title, so "Love" becomes "idLove", which the retouch test
            // expects as the pager's Cat_ID.
            AutoCutApp.secondaryNames.add("id" + group.title);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityInvisible.class)
                .putExtra("pathlink", "http://x/" + pack + ".zip")
                .putExtra("Selected_Path", CutCutActivityTest.writePhoto())
                .putExtra("Position_Category", category);
        // setup() takes the activity through create, start, resume and visible; idling the main
        // looper afterwards runs anything the screen posted while starting.
        ActivityInvisible activity = Robolectric.buildActivity(ActivityInvisible.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void tapStripItem(ActivityInvisible activity, int position) {
        RecyclerView strip = activity.findViewById(R.id.recyclerView);
        // The view holder exists only once the strip has laid that position out; a position off
        // screen gives null here and the tap fails with a NullPointerException.
        strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves as the Save button and its Yes do; returns the picture the share screen opens with. */
    static File save(ActivityInvisible activity) {
        activity.findViewById(R.id.btnSave).performClick();
        // Save first asks for confirmation, and the positive button of the latest dialog is the
        // Yes that writes the file.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_Share.class.getName(), share.getComponent().getClassName());
        // The share intent's data holds a plain file path rather than a file URI, so its string is
        // used directly as the File path.
        return new File(share.getData().toString());
    }

    @Test
    public void composesTheCutOutSwitchesToAPackBesideItAndSaves() throws Exception {
        layPack("p1", false);
        layPack("p2", true);
        Bitmap cut = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Activity_Viewpager.foregroundImage = cut;
        ActivityInvisible activity = open("p1", "http://x/p1.zip", "http://x/p2.zip");

        // p1 has no blend layer, so the mask frame and its strength bar stay hidden and the plain
        // cut-out view shows the pager's bitmap as the very same object.
        assertEquals(View.GONE, activity.findViewById(R.id.pip_frame).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.sketchValue).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_main).getVisibility());
        assertSame(cut, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_main)).getDrawable()).getBitmap());

        // Tapping the second strip item switches to p2, which has a blend layer, so the composer
        // moves from the plain cut-out view to pip_frame.
        tapStripItem(activity, 1);
        assertEquals(new File(AutoCutApp.cacheDir, "p2").getPath(), ActivityInvisible.folderPath);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pip_frame).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.img_main).getVisibility());

        File saved = save(activity);
        assertTrue(saved.getPath().startsWith(new File(Environment.getExternalStorageDirectory(), "DCIM/"
                + activity.getString(R.string.address_file)).getPath()));
        assertTrue(saved.getName().endsWith(".jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        View frame = activity.findViewById(R.id.main_frame);
        // The JPEG's decoded bounds match main_frame's size, so the saved picture is the frame
        // drawn at its on-screen size.
        assertEquals(frame.getWidth() + "x" + frame.getHeight(), options.outWidth + "x" + options.outHeight);
    }

    @Test
    public void theSeekBarSetsTheStrengthOfTheBlendMask() throws Exception {
        layPack("p2", true);
        ActivityInvisible activity = open("p2", "http://x/p2.zip");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pip_frame).getVisibility());
        // The mask's alpha follows sketchValue: 200 from setUp reads back as 200 at pixel (0,0).
        assertEquals(200, Color.alpha(ActivityInvisible.blendMask.getPixel(0, 0)));

        SeekBar seekBar = activity.findViewById(R.id.sketchValue);
        seekBar.setProgress(100);
        // setProgress does not call onStopTrackingTouch, and SeekBar exposes no getter for its
        // listener. The test therefore reads the framework's private field by name and calls the
        // listener as a finished drag would.
        Field field = SeekBar.class.getDeclaredField("mOnSeekBarChangeListener");
        field.setAccessible(true);
        ((SeekBar.OnSeekBarChangeListener) field.get(seekBar)).onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(100, Color.alpha(ActivityInvisible.blendMask.getPixel(0, 0)));
        // After the drag, the pip frame's mask source wraps the same blendMask bitmap, and its
        // rebuilt maskBitmap carries the new alpha of 100.
        assertSame(ActivityInvisible.blendMask, ((BitmapDrawable) ActivityInvisible.pipFrame.maskSource).getBitmap());
        assertNotNull(ActivityInvisible.pipFrame.maskBitmap);
        assertEquals(100, Color.alpha(ActivityInvisible.pipFrame.maskBitmap.getPixel(0, 0)));
    }

    @Test
    public void aPackFetchedFromTheStripIsShownFromTheFolderItIsUnzippedTo() throws Exception {
        layPack("p1", false);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String layer : new String[]{"bg", "top", "cut", "blend"}) {
                zip.putNextEntry(new ZipEntry(layer + ".webp"));
                zip.write(png(Color.BLACK));
                zip.closeEntry();
            }
        }
        byte[] zip = bytes.toByteArray();
        // The server answers every path with the same zip, so the request for /packs/p3.zip gets
        // four black layers, including blend.
        server = TestNetwork.serve(path -> zip);
        String p3 = "http://127.0.0.1:" + server.getAddress().getPort() + "/packs/p3.zip";
        ActivityInvisible activity = open("p1", "http://x/p1.zip", p3);
        // Going online only after open shows that opening with p1 already in place needed no
        // network; only the tap on p3 downloads.
        TestNetwork.setOnline(true);

        tapStripItem(activity, 1);

        assertTrue(new File(AutoCutApp.cacheDir, "p3/blend.webp").isFile());
        assertEquals(new File(AutoCutApp.cacheDir, "p3").getPath(), ActivityInvisible.folderPath);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pip_frame).getVisibility());
    }

    @Test
    public void aPackDownloadCutShortLeavesNoPackAndSaysSo() throws Exception {
        layPack("p1", false);
        // By the test's name, this server's download of lost.zip ends early. The assertions then
        // require that neither a partly unzipped folder nor the zip file is left behind, and that
        // the user sees the internet warning.
        server = TestNetwork.serveCut(Activity_ViewpagerTest.zipOf("bg.webp", "top.webp", "cut.webp"));
        String lost = "http://127.0.0.1:" + server.getAddress().getPort() + "/packs/lost.zip";
        ActivityInvisible activity = open("p1", "http://x/p1.zip", lost);
        TestNetwork.setOnline(true);

        tapStripItem(activity, 1);

        assertFalse(new File(AutoCutApp.cacheDir, "lost/bg.webp").exists());
        assertFalse(new File(AutoCutApp.cacheDir, "lost.zip").exists());
        assertEquals(activity.getString(R.string.internet_warning), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickedFileThatIsNoPictureAsksForAPictureAndASaveThatCannotBeWrittenSaysSo() throws Exception {
        layPack("p1", false);
        ActivityInvisible activity = open("p1", "http://x/p1.zip");
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
        Files.write(text.toPath(), "not a picture".getBytes());
        // The pager's photo result under request code 2020 arrives with a text file, so decoding
        // fails. The loading dialog must be dismissed again and the user told to pick a picture.
        activity.onActivityResult(2020, Activity.RESULT_OK, new Intent().putExtra("imgUrl", text.getAbsolutePath()));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.loadingDialog.isShowing());
        assertEquals(activity.getString(R.string.please_select_picture), ShadowToast.getTextOfLatestToast());

        // The shared TestMediaStore helper then drives btnSave against a blocked folder and a full
        // disk.
        TestMediaStore.assertSaveFailsOnABlockedFolderAndOnAFullDisk(activity, activity.findViewById(R.id.btnSave));
    }

    @Test
    public void theCutOutFollowsOneFingerAndZoomsWithTwo() throws Exception {
        layPack("p1", false);
        Activity_Viewpager.foregroundImage = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        ImageView cutOut = open("p1", "http://x/p1.zip").findViewById(R.id.img_main);

        // The trailing pairs act as finger positions: one finger goes down at (10,10), which dims
        // the cut-out to alpha 191 while it is held.
        cutOut.dispatchTouchEvent(PCPE_ACT_41Test.fingers(MotionEvent.ACTION_DOWN, 0, 0, 10, 10));
        assertEquals(191, cutOut.getImageAlpha());
        cutOut.dispatchTouchEvent(PCPE_ACT_41Test.fingers(MotionEvent.ACTION_MOVE, 0, 0, 30, 10));
        // Moving that finger to (30,10) shifts the view by 30 - 10 = 20 pixels in x.
        assertEquals(20, cutOut.getTranslationX(), 0.01);

        // A second finger lands at (60,10), 30 pixels from the first; spreading it to (90,10)
        // makes the gap 60, so the scale is 60 / 30 = 2. Both fingers stay on y = 10, so the angle
        // between them, and hence the rotation, stays 0.
        cutOut.dispatchTouchEvent(PCPE_ACT_41Test.fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 30, 10, 60, 10));
        cutOut.dispatchTouchEvent(PCPE_ACT_41Test.fingers(MotionEvent.ACTION_MOVE, 0, 0, 30, 10, 90, 10));
        assertEquals(2, cutOut.getScaleX(), 0.01);
        assertEquals(0, cutOut.getRotation(), 0.01);
        cutOut.dispatchTouchEvent(PCPE_ACT_41Test.fingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 30, 10, 90, 10));
        cutOut.dispatchTouchEvent(PCPE_ACT_41Test.fingers(MotionEvent.ACTION_UP, 0, 0, 30, 10));
        // Lifting the last finger restores full opacity.
        assertEquals(255, cutOut.getImageAlpha());
    }

    @Test
    public void theTabsAndTheStripFollowEachOther() throws Exception {
        layPack("p1", false);
        String[] six = {"http://x/a.zip", "http://x/b.zip", "http://x/c.zip", "http://x/d.zip", "http://x/e.zip", "http://x/f.zip"};
        // Two categories of six packs each, opened at category 1, put the strip's first visible
        // item at 6, just after the six "Love" items.
        ActivityInvisible activity = open("p1", 1, group("Love", six), group("Neon", six));
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        RecyclerView strip = activity.findViewById(R.id.recyclerView);
        LinearLayoutManager layout = (LinearLayoutManager) strip.getLayoutManager();
        assertEquals(2, tabs.getTabCount());
        assertEquals(6, layout.findFirstVisibleItemPosition());

        tabs.getTabAt(0).select();
        // Idling for two seconds lets posted and delayed scroll work settle before the positions
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, layout.findFirstVisibleItemPosition());

        // Scrolling the strip by hand to item 7 lies inside the second category's range 6..11, so
        // the tab follows to 1.
        layout.scrollToPositionWithOffset(7, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(7, layout.findFirstVisibleItemPosition());
    }

    /** The green in the middle of the saved picture, where the figure stands. */
    static int centreGreen(File saved) {
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // The green channel is read instead of an exact colour because JPEG saving shifts values
        // slightly; the tests only need it above 150.
        return Color.green(picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
    }

    @Test
    public void retouchAndANewBackgroundComeBackIntoTheComposer() throws Exception {
        layPack("p1", false);
        File p2 = layPack("p2", true);
        // The pager's cut-out of the first (red) photo; then "change photo" to a green one.
        Activity_Viewpager.foregroundImage = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Activity_Viewpager.foregroundImage.eraseColor(Color.RED);
        ActivityInvisible activity = open("p1", "http://x/p1.zip");
        String green = CutCutActivityTest.writePhoto(Color.GREEN);
        // Request code 2020 is the change-photo result, the same path the not-a-picture test uses.
        activity.onActivityResult(2020, Activity.RESULT_OK, new Intent().putExtra("imgUrl", green));
        shadowOf(Looper.getMainLooper()).idle();

        TestNetwork.setOnline(true);
        activity.findViewById(R.id.img_editor_background).performClick();
        ShadowActivity.IntentForResult pager = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Activity_Viewpager.class.getName(), pager.intent.getComponent().getClassName());
        // Choosing a background opens the pager for a result under code 1000 with the category id,
        // and AutoCutApp.adsEnabledFlag is true while it is open. Activity_ViewpagerTest shows
        // that with this flag set, the pager hands back a pack folder instead of picking a photo.
        assertEquals(1000, pager.requestCode);
        assertEquals("idLove", pager.intent.getStringExtra("Cat_ID"));
        assertTrue(AutoCutApp.adsEnabledFlag);

        // The pager's result carries the pack folder path; receiving it loads p2, shows the blend
        // frame, and clears the ad flag again.
        shadowOf(activity).receiveResult(pager.intent, Activity.RESULT_OK, new Intent().putExtra("path", p2.getPath()));
        assertEquals(p2.getPath(), ActivityInvisible.folderPath);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pip_frame).getVisibility());
        assertFalse(AutoCutApp.adsEnabledFlag);
        assertTrue(centreGreen(save(activity)) > 150);

        activity.findViewById(R.id.btnRetouch).performClick();
        ShadowActivity.IntentForResult retouch = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CutCutActivity.class.getName(), retouch.intent.getComponent().getClassName());
        // Retouch opens CutCutActivity under code 202020, passing the current photo's path, which
        // is the green one rather than the first photo.
        assertEquals(202020, retouch.requestCode);
        assertEquals(green, retouch.intent.getStringExtra("path"));
        CutCutActivity retoucher = Robolectric.buildActivity(CutCutActivity.class, retouch.intent).setup().get();
        // The retoucher builds its mask off the main thread, so the test polls: at most 500 rounds
        // of 10 ms, about five seconds, idling the looper each round until maskBitmap exists.
        for (int i = 0; i < 500 && retoucher.maskBitmap == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        retoucher.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The retouch result is fed back with an empty intent; the picture saved afterwards must
        // still show the green photo at its centre.
        shadowOf(activity).receiveResult(retouch.intent, Activity.RESULT_OK, new Intent());
        assertTrue(centreGreen(save(activity)) > 150);
    }
}
