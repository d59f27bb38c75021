/*
 * Robolectric tests of the main menu Act_Firstscreen. They cover which screen and request code
 * each button opens, the drip-art catalogue check, the storage permission flow, share, more apps,
 * rate and exit. They also cover the path where a picked photo is cut out and handed to the emoji
 * or blur editor. Native graphics mode gives real pixel drawing and PNG decoding, which the
 * cut-out checks need. AsyncTasks run inline and the main looper is idled by hand, so background
 * work and posted results finish before each assertion.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.interstitial.consent.AutoCutApp;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Blender.PhotoBlender;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.BlurEmoji.BlurBackgroundActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.BlurEmoji.EmojiBackgroundActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.MultiSelection.Multi_PhotoSelectionActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.PhotoSelectionActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.EchoCrazyMirror.ACT_Echo_GRID;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PixabayPKG.PixabayMainActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PixabayPKG.PixabayMainActivity_Offline;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollage.HomeAds.Interstitial_Activity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.TestNetwork;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Act_FirstscreenTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // AsyncTask work runs on the calling thread, so results are ready without waiting.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private void grantStorage() {
        // Without these grants the buttons only ask for permission, as the permission test shows.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The menu as the splash opens it. */
    private Act_Firstscreen menu() {
        // The intent is built for Activity_Splash and then pointed at Act_Firstscreen with
        // setClass, so its component is the menu.
        return Robolectric.buildActivity(Act_Firstscreen.class, new Intent(app, Activity_Splash.class).setClass(app, Act_Firstscreen.class)).setup().get();
    }

    /**
     * Each tap uses a fresh menu, so activities started by earlier taps are not in the queue. A
     * requestCode of -1 is what Robolectric records for a plain startActivity.
     */
    private IntentForResult tap(int id, Class<?> expected, int requestCode) {
        Act_Firstscreen menu = menu();
        menu.findViewById(id).performClick();
        IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    @Test
    public void eachButtonOpensItsScreen() {
        grantStorage();
        IntentForResult frame = tap(R.id.lin_photo_effect, Act_SelectPhotoFrame.class, -1);
        // The flags are compared exactly: new task plus clear task, nothing else.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, frame.intent.getFlags());
        IntentForResult echo = tap(R.id.lin_EchoMirror, ACT_Echo_GRID.class, -1);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, echo.intent.getFlags());
        tap(R.id.lin_Background_changer, PixabayMainActivity_Offline.class, -1);
        // The network reads as offline at first, so the background changer opens the offline
        // Pixabay screen and toasts the internet warning.
        assertEquals(app.getString(R.string.internet_warning1), ShadowToast.getTextOfLatestToast());
        tap(R.id.lin_PhotoBlender, PhotoBlender.class, -1);
        tap(R.id.lin_Collage, Multi_PhotoSelectionActivity.class, -1);
        // Collage clears adsFlag and Scrapbook sets it, though both open the same picker. The
        // order of these two taps matters for the asserts.
        assertFalse(AutoCutApp.adsFlag);
        tap(R.id.lin_Scrapbook, Multi_PhotoSelectionActivity.class, -1);
        assertTrue(AutoCutApp.adsFlag);
        // Emoji and blur open the single-photo picker for a result with codes 2040 and 2030. The
        // menu tells the two apart when the result comes back.
        tap(R.id.lin_Emoji, PhotoSelectionActivity.class, 2040);
        tap(R.id.lin_Blur_DSLR, PhotoSelectionActivity.class, 2030);
        // Robolectric's default network info counts as connected, so the house ad opens over the creations.
        Act_Firstscreen creations = menu();
        // Drains whatever the new menu started while being created, so only the tap's activities
        // are collected.
        while (shadowOf(creations).getNextStartedActivity() != null) { }
        creations.findViewById(R.id.lin_creation).performClick();
        java.util.Set<String> opened = new java.util.HashSet<>();
        // Collected into a set, since the creations screen and the house ad may start in either
        // order.
        for (Intent i; (i = shadowOf(creations).getNextStartedActivity()) != null; ) opened.add(i.getComponent().getClassName());
        assertEquals(java.util.Set.of(Activity_Creation.class.getName(), Interstitial_Activity.class.getName()), opened);
        tap(R.id.lin_Tutorial, Act_Tutorials.class, -1);

        // From here the network reads as online, so the background changer opens the online
        // Pixabay screen instead.
        TestNetwork.setOnline(true);
        tap(R.id.lin_Background_changer, PixabayMainActivity.class, -1);
        tap(R.id.lin_AD_Bottom, Act_SponsoredApp.class, -1);
        AutoCutApp.dataDir.mkdirs();
        try {
            // An empty catalogue file is enough for drip art to open its screen directly. The
            // finally block removes it so other tests start without one.
            new FileOutputStream(AutoCutApp.appTxtFile).close();
            tap(R.id.lin_driparteffect, Act_DripartMain.class, -1);
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            AutoCutApp.appTxtFile.delete();
        }
    }

    @Test
    public void dripArtWithoutTheCatalogueFetchesItOnlineAndWarnsOffline() {
        grantStorage();
        // With no catalogue and offline, the tap only shows the internet warning.
        AutoCutApp.appTxtFile.delete();
        Act_Firstscreen menu = menu();
        menu.findViewById(R.id.lin_driparteffect).performClick();
        assertEquals(app.getString(R.string.internet_warning1), ShadowToast.getTextOfLatestToast());

        TestNetwork.setOnline(true);
        menu = menu();
        // Idling before the tap lets anything the menu posted on creation finish first.
        shadowOf(Looper.getMainLooper()).idle();
        // The tap must recreate dataDir; File.delete removes only an empty folder.
        AutoCutApp.dataDir.delete();
        menu.findViewById(R.id.lin_driparteffect).performClick();
        assertTrue(AutoCutApp.dataDir.isDirectory());
        // downloadPending and the showing dialog show the fetch is under way. Once the looper
        // drains, the dialog is gone and no screen has opened.
        assertTrue(menu.downloadPending);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void storageIsAskedFirstAndADenialLeadsToTheAppSettings() {
        Act_Firstscreen menu = menu();
        // Clears anything started on creation so the null check sees only the tap.
        shadowOf(menu).clearNextStartedActivities();
        menu.findViewById(R.id.lin_Emoji).performClick();
        assertNull(shadowOf(menu).getNextStartedActivity());
        // Without the grants the tap asks for storage with code 123 and starts nothing.
        assertEquals(123, shadowOf(menu).getLastRequestedPermission().requestCode);

        // -1 is PackageManager.PERMISSION_DENIED for both permissions. The menu answers with its
        // own dialog.
        menu.onRequestPermissionsResult(123, Act_Firstscreen.storagePermissions, new int[]{-1, -1});
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnDOES).performClick();
        Intent settings = shadowOf(menu).getNextStartedActivity();
        // btnDOES opens this app's details page in system settings and dismisses the dialog.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareMoreAppsRateAndExit() {
        grantStorage();
        Act_Firstscreen menu = menu();
        menu.findViewById(R.id.lin_ShareApp).performClick();
        // Share and more apps both confirm through an AlertDialog first. The action runs after the
        // positive button and an idle.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the store link for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));

        menu.findViewById(R.id.lin_MoreAPp).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AutoCutApp.marketSearchUrl, shadowOf(menu).getNextStartedActivity().getDataString());

        menu.findViewById(R.id.lin_RateApp).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rate_star5));

        // Back press asks first; the menu finishes only after the positive button.
        menu.onBackPressed();
        assertFalse(menu.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
    }

    /**
     * With image true, writes a 60×80 white PNG with a 20×40 blue block at (20,20), covering x
     * 20–39 and y 20–59. With image false, writes bytes no image decoder accepts.
     */
    private String photo(boolean image) throws Exception {
        File file = new File(app.getCacheDir(), image ? "person.png" : "broken.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (image) {
                Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                Bitmap person = Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888);
                person.eraseColor(Color.BLUE);
                canvas.drawBitmap(person, 20, 20, null);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                out.write("not an image".getBytes());
            }
        }
        return file.getAbsolutePath();
    }

    /** Picks the photo in the picker that the button opened and returns to the menu. */
    private Act_Firstscreen pick(int button, String path) {
        Act_Firstscreen menu = menu();
        menu.findViewById(button).performClick();
        IntentForResult picker = shadowOf(menu).getNextStartedActivityForResult();
        shadowOf(menu).clearNextStartedActivities();
        // Feeds the picker's result back as if the user chose path, passed under imgUrl. Clearing
        // first leaves the queue holding only the editor that follows.
        shadowOf(menu).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("imgUrl", path));
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    @Test
    public void aPickedPhotoIsCutOutAndOpensTheEmojiOrBlurEditor() throws Exception {
        grantStorage();
        String path = photo(true);
        Class<?>[] editors = {EmojiBackgroundActivity.class, BlurBackgroundActivity.class};
        int[] buttons = {R.id.lin_Emoji, R.id.lin_Blur_DSLR};
        for (int i = 0; i < 2; i++) {
            // Reset each round so a bitmap left by the emoji round cannot satisfy the blur round.
            Act_Firstscreen.foregroundBitmap = null;
            Act_Firstscreen menu = pick(buttons[i], path);
            Intent editor = shadowOf(menu).getNextStartedActivity();
            assertEquals(editors[i].getName(), editor.getComponent().getClassName());
            assertEquals(path, editor.getStringExtra("path"));
            // The progress dialog is closed once the editor starts.
            assertFalse(menu.loadingDialog.isShowing());
            Bitmap cut = Act_Firstscreen.foregroundBitmap;
            // Pixel (1,1) is white background in the source, so alpha 0 shows the background was
            // removed.
            assertEquals(0, Color.alpha(cut.getPixel(1, 1)));
            // The centre is blue either way. If the cut keeps the full frame, (30,40) falls inside
            // the block; if it is cropped to the block, its centre is blue too.
            assertEquals(Color.BLUE, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
        }
    }

    @Test
    public void anUndecodablePhotoClosesTheProgressAndTellsTheUser() throws Exception {
        grantStorage();
        // On an undecodable file the progress dialog closes, no editor opens and the
        // please_select_picture toast shows. The next test checks the same for the blur button.
        Act_Firstscreen menu = pick(R.id.lin_Emoji, photo(false));
        assertFalse(menu.loadingDialog.isShowing());
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals(app.getString(R.string.please_select_picture), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUndecodablePhotoForTheBlurEditorClosesTheProgressToo() throws Exception {
        grantStorage();
        Act_Firstscreen menu = pick(R.id.lin_Blur_DSLR, photo(false));
        assertFalse(menu.loadingDialog.isShowing());
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals(app.getString(R.string.please_select_picture), ShadowToast.getTextOfLatestToast());
    }
}
