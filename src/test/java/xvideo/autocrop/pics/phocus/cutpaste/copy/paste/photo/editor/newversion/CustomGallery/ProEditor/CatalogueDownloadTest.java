/*
 * Tests for the catalogue fetch done by GlobalAppData.ConfigFetchTask. serveCatalogue starts a
 * loopback server that returns a zip holding app.txt. It also points GlobalAppData.dataZipLink at
 * that server, sets GlobalAppData.packageExists to the version under test, and deletes
 * AutoCutApp.appTxtFile. A successful fetch must unpack app.txt, delete the temporary Data.zip,
 * and record the version under the "AD" preference key. A second fetch for the same version must
 * not download again. Other tests cover the first screen's warm-up fetch, which opens nothing, the
 * Drip Art tap, which opens the editor once unpacked, and a download cut short, which records
 * nothing.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicInteger;

import app.homead.HomeAdTest;
import app.interstitial.consent.AutoCutApp;
import json.JsonParser;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Act_DripartMain;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Act_Firstscreen;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.TestNetwork;

@RunWith(RobolectricTestRunner.class)
public class CatalogueDownloadTest {

    @Test
    public void theCatalogueIsDownloadedUnzippedAndVersionedOnceAndNotAgainForTheSameVersion() throws Exception {
        // Counts every request the server receives, so the test can show that the second run made
        // none.
        AtomicInteger downloads = new AtomicInteger();
        HttpServer server = serveCatalogue("v7", downloads);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            new GlobalAppData.ConfigFetchTask().execute();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(AutoCutApp.appTxtFile.isFile());
            assertFalse(new File(AutoCutApp.tempZipDir, "Data.zip").exists());
            // The stored "AD" value equal to packageExists is what marks this catalogue version as
            // done.
            assertEquals("v7", GlobalAppData.sharedPrefs.getString("AD", null));

            new GlobalAppData.ConfigFetchTask().execute();
            shadowOf(Looper.getMainLooper()).idle();
            // The second run for the same version leaves the count at one.
            assertEquals(1, downloads.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aDripArtTapOpensTheEditorOnceTheCatalogueIsUnpackedAndAWarmUpOpensNothing() throws Exception {
        HttpServer server = serveCatalogue("v8", new AtomicInteger());
        // Background work waits in this queue, so each task ends before the one it starts, as on a phone.
        ArrayDeque<Runnable> background = new ArrayDeque<>();
        // Tasks wait in the queue until runAll drains it.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        try {
            // Both storage permissions are granted before the menu is created.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            TestNetwork.setOnline(true);

            Act_Firstscreen menu = Robolectric.buildActivity(Act_Firstscreen.class).setup().get();
            // Creating the menu starts the warm-up fetch, which runAll completes.
            runAll(background);
            assertTrue(AutoCutApp.appTxtFile.isFile());
            // Drains every intent the warm-up started. None of them may be the Drip Art editor.
            for (Intent started; (started = shadowOf(menu).getNextStartedActivity()) != null; ) {
                assertFalse(started.getComponent().getClassName().equals(Act_DripartMain.class.getName()));
            }

            // Deleting app.txt means the tap must fetch and unpack the catalogue again before it
            // opens the editor.
            AutoCutApp.appTxtFile.delete();
            menu.findViewById(R.id.lin_driparteffect).performClick();
            runAll(background);
            // Once the fetch has finished, no download may still be marked pending.
            assertFalse(menu.downloadPending);
            assertEquals(Act_DripartMain.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aCatalogueDownloadCutShortIsNeitherUnpackedNorRecorded() throws Exception {
        HttpServer server = TestNetwork.serveCut(HomeAdTest.zip("app.txt", "{\"data\":[]}"));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            // These are the same three settings serveCatalogue makes, set by hand here because
            // this server comes from serveCut.
            JsonParser.json = null;
            GlobalAppData.packageExists = "v9";
            GlobalAppData.dataZipLink = "http://127.0.0.1:" + server.getAddress().getPort() + "/Data.zip";
            AutoCutApp.appTxtFile.delete();
            new GlobalAppData.ConfigFetchTask().execute();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(AutoCutApp.appTxtFile.exists());
            assertFalse(new File(AutoCutApp.tempZipDir, "Data.zip").exists());
            // The test checks only that "v9" was not recorded. The key may hold a value from an
            // earlier test or nothing at all.
            assertFalse("v9".equals(GlobalAppData.sharedPrefs.getString("AD", null)));
        } finally {
            server.stop(0);
        }
    }

    /**
     * A loopback server that answers every request with a catalogue zip holding app.txt. The config
     * comes from the app's hidden server, which is not reached here: what it would set is set here,
     * and the fetch gives no new config.
     */
    private static HttpServer serveCatalogue(String version, AtomicInteger downloads) throws Exception {
        // The zip is built once, and every request gets the same bytes whatever its path.
        byte[] zip = HomeAdTest.zip("app.txt", "{\"data\":[]}");
        HttpServer server = TestNetwork.serve(path -> {
            downloads.incrementAndGet();
            return zip;
        });
        JsonParser.json = null;
        GlobalAppData.packageExists = version;
        GlobalAppData.dataZipLink = "http://127.0.0.1:" + server.getAddress().getPort() + "/Data.zip";
        AutoCutApp.appTxtFile.delete();
        return server;
    }

    /**
     * Idles first so that work posted to the main thread can queue its tasks. Each task then runs
     * to completion, followed by an idle that delivers its result and may queue further tasks. The
     * loop ends only when an idle leaves the queue empty.
     */
    private static void runAll(ArrayDeque<Runnable> background) {
        shadowOf(Looper.getMainLooper()).idle();
        while (!background.isEmpty()) {
            background.poll().run();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
