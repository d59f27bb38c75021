/*
 * Robolectric tests of the house-ad pack. A local HTTP server serves zip bytes from the files map,
 * and HomeAdManager.ZipDownloadTask downloads and unpacks them into DCIM/.HomeAd.
 * Interstitial_Activity then reads data.txt from there. The tests check that entries land as
 * files, that a pack with an entry escaping the folder is not unpacked at all, and that the ad
 * screen shows its data and links to the store.
 */
package app.homead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollage.HomeAds.Interstitial_Activity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.TestNetwork;

@RunWith(RobolectricTestRunner.class)
public class HomeAdTest {
    private HttpServer server;
    private final Map<String, byte[]> files = new HashMap<>();
    private File homeAd;

    @Before
    public void serve() throws Exception {
        // files::get is looked up at request time, so entries a test adds after the server starts
        // are still served; an unknown path gives null.
        server = TestNetwork.serve(files::get);
        homeAd = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".HomeAd");
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Arguments alternate entry name and UTF-8 text; an odd count runs past the array end.
     */
    public static byte[] zip(String... namesAndTexts) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                zip.putNextEntry(new ZipEntry(namesAndTexts[i]));
                zip.write(namesAndTexts[i + 1].getBytes("UTF-8"));
            }
        }
        return bytes.toByteArray();
    }

    private void download(String path) throws Exception {
        // get() blocks until the background part ends. Idling the main looper then runs the task's
        // main-thread completion.
        new HomeAdManager.ZipDownloadTask().execute("http://127.0.0.1:" + server.getAddress().getPort() + path).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePackLandsInHomeAdAndAnEntryOutsideItIsNotExtracted() throws Exception {
        files.put("/good.zip", zip("data.txt", "com.example.app\nExample\nNice", "banner.webp", "b"));
        // Mixes a plain entry with one whose path climbs out of the folder.
        files.put("/bad.zip", zip("icon.webp", "i", "../escaped.txt", "x"));

        download("/good.zip");
        assertTrue(new File(homeAd, "data.txt").isFile());
        assertTrue(new File(homeAd, "banner.webp").isFile());
        // The downloaded archive itself is not left beside the extracted files.
        assertFalse(new File(homeAd, "HomeAd.zip").exists());

        download("/bad.zip");
        // Not even the plain icon entry of the bad pack is extracted, so one escaping entry
        // rejects the whole pack.
        assertFalse(new File(homeAd, "icon.webp").exists());
        assertFalse(new File(homeAd.getParentFile(), "escaped.txt").exists());
    }

    @Test
    public void theAdShowsItsDataAndATapOpensTheStorePage() throws Exception {
        // data.txt holds the package, app name and description on separate lines. The screen shows
        // the second line as the name and keeps the first in the HomeAd preferences under AD.
        homeAd.mkdirs();
        try (FileWriter writer = new FileWriter(new File(homeAd, "data.txt"))) {
            writer.write("com.example.app\nExample App\nA short line\n");
        }
        Interstitial_Activity activity = Robolectric.buildActivity(Interstitial_Activity.class).setup().get();

        assertEquals("Example App", ((TextView) activity.findViewById(R.id.text_appname)).getText().toString());
        assertEquals("com.example.app", RuntimeEnvironment.getApplication()
                .getSharedPreferences("HomeAd", 0).getString("AD", null));
        // Tapping the ad opens the market details page for that package, and the close button
        // finishes the screen.
        activity.findViewById(R.id.rel_clik).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.app", store.getData().toString());
        activity.findViewById(R.id.image_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
