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
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import app.homead.HomeAdTest;
import app.interstitial.consent.AutoCutApp;

@RunWith(RobolectricTestRunner.class)
public class ZipDownloadTaskTest {

    @Test
    public void theCatalogueZipIsUnzippedIntoTempZipDeletedAndItsVersionStored() throws Exception {
        byte[] zip = HomeAdTest.zip("app.txt", "{\"data\":[]}");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, zip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(zip);
            }
        });
        server.start();
        try {
            GlobalAppData.sharedPrefs = RuntimeEnvironment.getApplication().getSharedPreferences("Data", 0);
            GlobalAppData.packageExists = "v7";

            new GlobalAppData.ZipDownloadTask().execute("http://127.0.0.1:" + server.getAddress().getPort() + "/Data.zip").get();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            server.stop(0);
        }
        assertTrue(AutoCutApp.appTxtFile.isFile());
        assertFalse(new File(AutoCutApp.tempZipDir, "Data.zip").exists());
        assertEquals("v7", GlobalAppData.sharedPrefs.getString("AD", null));
    }
}
