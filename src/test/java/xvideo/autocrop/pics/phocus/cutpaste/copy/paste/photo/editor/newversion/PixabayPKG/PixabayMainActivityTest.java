/*
 * Tests the Pixabay activity against standIn, which serves the two PNGs written into a temporary
 * images folder, answers searches and counts them. start points PixabaySearchRequest at standIn,
 * turns ads off, grants the storage permissions and waits for the first category search to install
 * an adapter. Every search installs a new adapter, so tests wait for the field to change rather
 * than for a fixed delay. tapCell binds and clicks cell 0 without a layout pass, and waitUntil
 * idles the main looper while background downloads finish. With ads off a tap saves the image and
 * opens Activity_Square; with ads on the activity finishes and returns the saved path.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PixabayPKG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.interstitial.consent.AutoCutApp;
import app.pixabay.load.CategoryNames;
import app.pixabay.load.PixabaySearchRequest;
import pixabay.PixabayStandIn;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Square;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.TestNetwork;

@RunWith(RobolectricTestRunner.class)
public class PixabayMainActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private PixabayStandIn standIn;
    private PixabayMainActivity activity;

    @Before
    public void start() throws Exception {
        File images = tmp.newFolder("images");
        writePng(new File(images, "red-sunset.png"));
        writePng(new File(images, "blue-sky.png"));
        standIn = new PixabayStandIn(images);
        // Static field: every search the activity makes from here on goes to standIn.
        PixabaySearchRequest.apiAddress = standIn.apiAddress();
        // With ads off a tapped image opens the editor; the first test sets this to true to get
        // the path returned as a result instead.
        AutoCutApp.adsEnabledFlag = false;
        TestNetwork.setOnline(true);
        // The storage permissions are granted beforehand so saving a tapped image does not wait on
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PixabayMainActivity.storagePermissions);
        // As the menu starts it; onCreate searches the first category, "Sunset".
        activity = Robolectric.buildActivity(PixabayMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PixabayMainActivity.class)).setup().get();
        // The first search runs in the background, so the adapter is not yet set when setup()
        // returns.
        waitUntil(() -> activity.pixabayAdapter != null);
    }

    @After
    public void stop() {
        standIn.stop();
    }

    @Test
    public void aSearchFillsTheGridAndATapSavesTheImageAndOpensTheEditorOrReturnsIt() throws Exception {
        // The initial "Sunset" search matches one of the two images.
        assertEquals(1, activity.pixabayAdapter.getItemCount());
        // Kept so the wait below can tell when the "red" search has installed its own adapter.
        RecyclerView.Adapter sunset = activity.pixabayAdapter;
        activity.searchView.setQuery("red", false);
        activity.findViewById(R.id.search_action_full).performClick();
        waitUntil(() -> activity.pixabayAdapter != sunset);
        RecyclerView.Adapter red = activity.pixabayAdapter;
        // A category tab searches its name.
        activity.pixabayTabs.getTabAt(3).select();
        waitUntil(() -> activity.pixabayAdapter != red);
        assertEquals(1, activity.pixabayAdapter.getItemCount());
        // One search each from onCreate, from the "red" query and from the tab.
        assertEquals(3, standIn.searches);

        tapCell(activity.pixabayAdapter, activity.pixabayRecycler);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        File saved = new File(AutoCutApp.tempBackgroundDir, "blue-sky.png");
        assertEquals(Activity_Square.class.getName(), editor.getComponent().getClassName());
        assertEquals(saved.getAbsolutePath(), editor.getStringExtra("path"));
        // Equal lengths show the whole file was saved; both test images are 8x8 blue PNGs.
        assertEquals(new File(standIn.folder, "blue-sky.png").length(), saved.length());

        // Asked for a background by the editor: the path goes back instead.
        AutoCutApp.adsEnabledFlag = true;
        // The same cell as before, tapped again now that ads are on.
        tapCell(activity.pixabayAdapter, activity.pixabayRecycler);
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(saved.getAbsolutePath(), shadowOf(activity).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void anEmptySearchSendsNoRequest() throws Exception {
        assertEquals(1, standIn.searches);
        Object request = activity.pixabayRequest;
        activity.searchView.setQuery("", false);
        activity.findViewById(R.id.search_action_full).performClick();
        // Gives any background request time to reach standIn before the counts are checked.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // The request object is replaced only when a search is actually sent.
        assertSame(request, activity.pixabayRequest);
        assertEquals(1, standIn.searches);
    }

    @Test
    public void aStockPhotoTapDownloadsItsBackgroundAndAFailedDownloadSaysSo() throws Exception {
        // The lists as LoadJsonTask fills them from Applications[].Preview and .BG.
        String url = standIn.apiAddress().replace("/api/", "/images/red-sunset.png");
        CategoryNames.previewUrls.add(url);
        // The background address points at a file that does not exist, so the first download fails
        // while the preview still loads.
        CategoryNames.backgroundUrls.add(url.replace("red-sunset", "missing"));
        PixabayMainActivity.showStokeGrid(activity);

        tapCell(activity.stokeAdapter, activity.stokeRecycler);
        waitUntil(() -> "Please try again...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.progressLayout.getVisibility());

        // With the background pointing at a real file, the second tap succeeds and the file is
        // saved under the name taken from the address.
        CategoryNames.backgroundUrls.set(0, url);
        tapCell(activity.stokeAdapter, activity.stokeRecycler);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(new File(AutoCutApp.tempBackgroundDir, "red-sunset.png").getAbsolutePath(),
                shadowOf(activity).getNextStartedActivity().getStringExtra("path"));
    }

    @Test
    public void aBackgroundDownloadCutShortIsNotHandedOn() throws Exception {
        // Built with serveCut from the real bytes of red-sunset.png, so the failure comes from how
        // the reply is delivered rather than from the image.
        HttpServer server = TestNetwork.serveCut(Files.readAllBytes(new File(standIn.folder, "red-sunset.png").toPath()));
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/images/lost.png";
            // Inserted at index 0 because tapCell always taps cell 0; CategoryNames lists are
            // static and may already hold entries.
            CategoryNames.previewUrls.add(0, url);
            CategoryNames.backgroundUrls.add(0, url);
            PixabayMainActivity.showStokeGrid(activity);
            tapCell(activity.stokeAdapter, activity.stokeRecycler);
            waitUntil(() -> "Please try again...".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(new File(AutoCutApp.tempBackgroundDir, "lost.png").exists());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            // Stopped even when an assertion fails, so the port is not left open for later tests.
            server.stop(0);
        }
    }

    /** Binds cell 0 as the grid would and taps it. */
    public static void tapCell(RecyclerView.Adapter adapter, RecyclerView parent) {
        // View type 0 is passed for every cell.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.click).performClick();
    }

    /**
     * Tries up to 500 times, idling the main looper and sleeping 10 ms each round (about 5 seconds
     * in all), then asserts, so a timeout fails the test instead of hanging.
     */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    public static void writePng(File file) throws Exception {
        // An 8x8 bitmap filled with blue; PNG is lossless, so the quality value 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
