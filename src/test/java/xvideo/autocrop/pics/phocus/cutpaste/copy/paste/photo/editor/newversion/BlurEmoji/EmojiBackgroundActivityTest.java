/*
 * Tests for the emoji-background screen. start() opens it on a solid blue 30×20 PNG in the cache
 * folder. The decoration list comes from the asset dripart/emoji.json, and each decoration is
 * stored in AutoCutApp.emojiBackgroundDir under the name AutoCutApp.fileNameFromPath takes from
 * its URL. A decoration already on disk is shown with no download dialog. A missing one is fetched
 * from a loopback HttpServer and then shown, and a failed fetch leaves no file behind. Which
 * decoration is shown is judged by the colour of pixel (0,0) in imgEmoji's drawable. Other tests
 * cover the retouch round trip through CutCutActivity and a failing save.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.BlurEmoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import app.interstitial.consent.AutoCutApp;
import b.d.a.a.d.p.Shared;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Act_Firstscreen;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.GlobalAppData;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.TestMediaStore;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.RetouchErase.CutCutActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.TestNetwork;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmojiBackgroundActivityTest {

    static void writePng(File file, int color) throws Exception {
        // PNG is lossless, so every decoded pixel equals color exactly, and the colour tests can
        // compare with equality. The quality argument has no effect for PNG.
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The emoji screen as the menu starts it, on a blue photo. */
    static EmojiBackgroundActivity start() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        writePng(photo, Color.BLUE);
        // The retouch test expects this same path to be handed on to the retouch screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmojiBackgroundActivity.class).putExtra("path", photo.getPath());
        return Robolectric.buildActivity(EmojiBackgroundActivity.class, intent).setup().get();
    }

    static void idleFor(int millis) throws Exception {
        // Integer division means anything under 10 ms does nothing. idleFor(10), for example, is
        // one sleep and one idle.
        for (int i = 0; i < millis / 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listsTheAssetsDecorationsAndShowsOneAlreadyInItsFolderWithoutDownloading() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        EmojiBackgroundActivity activity = start();
        shadowOf(Looper.getMainLooper()).idle();

        // The expected count is read from the asset's "Applications" array. The adapter and
        // Shared.emojiBackgrounds must both hold exactly one item per JSON entry.
        int entries = new JSONObject(AutoCutApp.readAssetText(activity, "dripart/emoji.json")).getJSONArray("Applications").length();
        assertEquals(entries, activity.recyclerView.getAdapter().getItemCount());
        assertEquals(entries, Shared.emojiBackgrounds.size());

        AutoCutApp.emojiBackgroundDir.mkdirs();
        // Writes a green PNG under the file name derived from entry 1's path, so tapping entry 1
        // should find the file already on disk.
        writePng(new File(AutoCutApp.emojiBackgroundDir, AutoCutApp.fileNameFromPath(Shared.emojiBackgrounds.get(1))), Color.GREEN);
        activity.recyclerView.measure(0, 0);
        // Measuring and laying out the list at 320×72 creates holders for the visible positions.
        // Without that, findViewHolderForAdapterPosition returns null.
        activity.recyclerView.layout(0, 0, 320, 72);
        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Drawable shown = null;
        // The image loads asynchronously, so the test polls up to 300 rounds of about 10 ms until
        // imgEmoji shows a bitmap whose corner is green.
        for (int i = 0; i < 300 && !(shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getPixel(0, 0) == Color.GREEN); i++) {
            idleFor(10);
            shown = activity.imgEmoji.getDrawable();
        }
        assertEquals(Color.GREEN, ((BitmapDrawable) shown).getBitmap().getPixel(0, 0));
        // A dialog that was never created shows that no download started for a file already
        // present.
        assertNull(activity.downloadDialog);
    }

    @Test
    public void downloadsADecorationMissingFromItsFolderThenShowsIt() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TestNetwork.setOnline(true);
        File served = new File(RuntimeEnvironment.getApplication().getCacheDir(), "served.png");
        writePng(served, Color.YELLOW);
        // Port 0 lets the system pick a free port, which the test later reads from getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path under /Emoji/BG/ gets the yellow PNG's bytes, whatever file name is asked
        // for. The content length is sent exactly.
        server.createContext("/Emoji/BG/", exchange -> {
            byte[] body = Files.readAllBytes(served.toPath());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            EmojiBackgroundActivity activity = start();
            shadowOf(Looper.getMainLooper()).idle();
            File target = new File(AutoCutApp.emojiBackgroundDir, "fetched.png");
            // Deleting the file first forces loadEmojiBackground to download rather than use a
            // copy left by another run.
            target.delete();

            // The last path segment, fetched.png, is the name the download must be stored under.
            activity.loadEmojiBackground("http://127.0.0.1:" + server.getAddress().getPort() + "/Emoji/BG/fetched.png");
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(target.length() > 0);
            // Once the download has finished, the dialog must be dismissed and not left showing.
            assertFalse(activity.downloadDialog.isShowing());
            Drawable shown = null;
            for (int i = 0; i < 300 && !(shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getPixel(0, 0) == Color.YELLOW); i++) {
                idleFor(10);
                shown = activity.imgEmoji.getDrawable();
            }
            assertEquals(Color.YELLOW, ((BitmapDrawable) shown).getBitmap().getPixel(0, 0));
        } finally {
            // The finally block stops the server with no delay and frees the port even when an
            // assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void retouchAsksForAnUncroppedCutOutAndShowsTheOneItGetsBack() throws Exception {
        // No executor override is needed here, because the test checks only intents and a result
        // handler.
        EmojiBackgroundActivity activity = start();

        activity.findViewById(R.id.btnRetouch).performClick();
        ShadowActivity.IntentForResult retouch = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CutCutActivity.class.getName(), retouch.intent.getComponent().getClassName());
        // The retouch screen receives the original photo's path, not a cut-out.
        assertEquals(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png").getPath(), retouch.intent.getStringExtra("path"));
        assertFalse(GlobalAppData.adEnabledFlag);

        // The result handler takes the cut-out from GlobalAppData.cachedBitmap. The "data" extra
        // only needs to be present.
        GlobalAppData.cachedBitmap = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
        // receiveResult matches the intent that was started for a result, so the screen's own
        // request code is delivered back to it.
        shadowOf(activity).receiveResult(retouch.intent, Activity.RESULT_OK, new Intent().putExtra("data", "data"));
        assertEquals(GlobalAppData.cachedBitmap, ((BitmapDrawable) activity.imgCutPhoto.getDrawable()).getBitmap());
        // The returned cut-out also becomes Act_Firstscreen.foregroundBitmap, the static field
        // other screens read.
        assertEquals(GlobalAppData.cachedBitmap, Act_Firstscreen.foregroundBitmap);
    }

    @Test
    public void aFailedDownloadLeavesNoFileAndShowsNothing() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TestNetwork.setOnline(true);
        // Both names are served by a server that is meant to make the download fail.
        HttpServer server = TestNetwork.serveCut(new byte[4096]);
        try {
            EmojiBackgroundActivity activity = start();
            shadowOf(Looper.getMainLooper()).idle();
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/Emoji/BG/";
            for (String name : new String[]{"missing.png", "cut.png"}) {
                activity.loadEmojiBackground(base + name);
                shadowOf(Looper.getMainLooper()).idle();
                // After each failure the dialog must be closed and no file, partial or whole, may
                // exist under that name.
                assertFalse(activity.downloadDialog.isShowing());
                assertFalse(new File(AutoCutApp.emojiBackgroundDir, name).exists());
            }
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aSaveThatCannotWriteShowsTheErrorToastAndOpensNoShareScreen() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        EmojiBackgroundActivity activity = start();
        shadowOf(Looper.getMainLooper()).idle();
        // The helper first lets the screen finish loading through the idle above, then makes the
        // save fail in both ways.
        TestMediaStore.assertSaveFailsOnABlockedFolderAndOnAFullDisk(activity, activity.btnSave);
    }
}
