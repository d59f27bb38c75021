package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import app.homead.HomeAdTest;
import app.interstitial.consent.AutoCutApp;
import json.JsonParser;

@RunWith(RobolectricTestRunner.class)
public class CatalogueDownloadTest {

    @Test
    public void theCatalogueIsDownloadedUnzippedAndVersionedOnceAndNotAgainForTheSameVersion() throws Exception {
        byte[] zip = HomeAdTest.zip("app.txt", "{\"data\":[]}");
        AtomicInteger downloads = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            downloads.incrementAndGet();
            exchange.sendResponseHeaders(200, zip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(zip);
            }
        });
        server.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            // The config comes from the app's hidden server, which is not reached here: what it
            // would set is set by the test, and the fetch gives no new config.
            JsonParser.json = null;
            GlobalAppData.packageExists = "v7";
            GlobalAppData.dataZipLink = "http://127.0.0.1:" + server.getAddress().getPort() + "/Data.zip";
            AutoCutApp.appTxtFile.delete();

            new GlobalAppData.ConfigFetchTask().execute();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(AutoCutApp.appTxtFile.isFile());
            assertFalse(new File(AutoCutApp.tempZipDir, "Data.zip").exists());
            assertEquals("v7", GlobalAppData.sharedPrefs.getString("AD", null));

            new GlobalAppData.ConfigFetchTask().execute();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, downloads.get());
        } finally {
            server.stop(0);
        }
    }
}
