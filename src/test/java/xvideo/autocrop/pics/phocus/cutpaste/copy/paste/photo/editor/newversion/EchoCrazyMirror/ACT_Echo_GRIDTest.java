/*
 * Robolectric tests for the echo-mirror background grid. Each test opens ACT_Echo_GRID with the
 * menu's intent and checks what a tap on a grid cell does: it either opens PCPE_ACT_41 with a
 * local file path or downloads the file first. setUp parks all AsyncTask work in backgroundWork
 * instead of running it, so each test decides when the list load and any download run.
 * runBackgroundWork drains that queue and then idles the main looper. Downloads are served by a
 * loopback HttpServer from TestNetwork, which tearDown stops. AutoCutApp.ecchoMirrorDir is emptied
 * before every test, so files written by one test never appear in the next.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.EchoCrazyMirror;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.interstitial.consent.AutoCutApp;
import b.d.a.a.d.p.Shared;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.TestNetwork;

@RunWith(RobolectricTestRunner.class)
public class ACT_Echo_GRIDTest {
    /**
     * Holds tasks handed to the AsyncTask executor, in submission order. None of them runs until a
     * test removes and runs it.
     */
    final List<Runnable> backgroundWork = new ArrayList<>();
    /**
     * Only the download tests set this, so tearDown checks it for null before stopping.
     */
    HttpServer server;

    /**
     * PCPE_ACT_41Test reuses this cleanup too. mkdirs must come first, because listFiles returns
     * null for a directory that does not exist and the loop would then throw.
     */
    static void emptyEchoMirrorDir() {
        AutoCutApp.ecchoMirrorDir.mkdirs();
        for (File f : AutoCutApp.ecchoMirrorDir.listFiles()) {
            f.delete();
        }
    }

    static Intent fromMenu() {
        // Act_Firstscreen.openEchoMirror's intent.
        return new Intent(RuntimeEnvironment.getApplication(), ACT_Echo_GRID.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Before
    public void setUp() {
        emptyEchoMirrorDir();
        // With the executor replaced by backgroundWork::add, starting a task only queues its
        // background step. Its post-execute step reaches the main looper only after the test runs
        // the task and idles.
        ShadowPausedAsyncTask.overrideExecutor(backgroundWork::add);
    }

    @After
    public void tearDown() {
        // stop(0) closes the server without waiting for open exchanges, so its port is free before
        // the next test.
        if (server != null) server.stop(0);
    }

    /**
     * Tasks run from the front, one at a time. The emptiness check is repeated, so work queued by
     * a running task is also drained. The looper is idled only once, after the queue is empty, so
     * background work that main-thread callbacks queue during that idle stays in the queue.
     */
    void runBackgroundWork() {
        while (!backgroundWork.isEmpty()) backgroundWork.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void offlineListsTheDownloadedBackgroundsAndATapOpensTheEditorWithIt() throws Exception {
        // Offline, the grid comes from files already in the echo directory, so the single bg.png
        // gives one cell.
        TestNetwork.setOnline(false);
        File bg = new File(AutoCutApp.ecchoMirrorDir, "bg.png");
        // An empty file is enough here, because the test checks only the path handed on and never
        // the image content.
        new FileOutputStream(bg).close();

        ACT_Echo_GRID activity = Robolectric.buildActivity(ACT_Echo_GRID.class, fromMenu()).setup().get();

        GridView grid = activity.findViewById(R.id.gridViewDialog);
        ListAdapter adapter = grid.getAdapter();
        assertEquals(1, adapter.getCount());
        // A null convertView makes getView inflate a fresh cell, whose click view is what a finger
        // would tap.
        adapter.getView(0, null, grid).findViewById(R.id.view_list_item_video_click).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PCPE_ACT_41.class.getName(), started.getComponent().getClassName());
        assertEquals(bg.getAbsolutePath(), started.getStringExtra("PhotoFrame"));
    }

    @Test
    public void onlineATapOnAMissingBackgroundDownloadsItOnceThenOpensTheEditor() throws Exception {
        // The server returns these bytes for every path, and the saved file is compared with them
        // byte for byte.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // Only requests for the full-size background are counted, so preview fetches do not affect
        // the single-download check.
        AtomicInteger bgRequests = new AtomicInteger();
        server = TestNetwork.serve(path -> {
            if (path.equals("/BG/t1.png")) bgRequests.incrementAndGet();
            return png;
        });
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        TestNetwork.setOnline(true);

        ACT_Echo_GRID activity = Robolectric.buildActivity(ACT_Echo_GRID.class, fromMenu()).setup().get();
        // Only the first queued task runs here, so the lists in Shared can be checked and replaced
        // before any later work reads them.
        backgroundWork.remove(0).run(); // ImageLoadTask reads the bundled list
        // Previews and backgrounds are parallel lists built from photoBasePath, with echo_bg_2 at
        // index 1.
        assertEquals(activity.photoBasePath + "EchoMirror/Preview/echo_bg_2.jpg", Shared.echoPreviews.get(1));
        assertEquals(activity.photoBasePath + "EchoMirror/BG/echo_bg_2.jpg", Shared.echoBackgrounds.get(1));
        // The hidden server stays untouched: its entries are swapped for the loopback server's.
        Shared.echoPreviews = new ArrayList<>(Arrays.asList(base + "Preview/t1.png"));
        Shared.echoBackgrounds = new ArrayList<>(Arrays.asList(base + "BG/t1.png"));
        // Idling runs the task's main-thread step, which fills the grid from the replaced lists.
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = activity.findViewById(R.id.gridViewDialog);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.view_list_item_video_click).performClick();
        // This runs the download and then the main-thread step that starts the editor.
        runBackgroundWork();

        // The local file takes the URL's last segment, t1.png, as its name inside the echo
        // directory.
        File local = new File(AutoCutApp.ecchoMirrorDir, "t1.png");
        // Exactly one request was made: the tap downloaded the file once and opened the editor
        // without fetching it again.
        assertEquals(1, bgRequests.get());
        assertArrayEquals(png, Files.readAllBytes(local.toPath()));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PCPE_ACT_41.class.getName(), started.getComponent().getClassName());
        assertEquals(local.getAbsolutePath(), started.getStringExtra("PhotoFrame"));
    }

    @Test
    public void aDownloadThatDropsOrCannotConnectOpensNoEditorAndLeavesNoFile() throws Exception {
        // Every response from this server breaks off partway through the given bytes.
        server = TestNetwork.serveCut(new byte[]{1, 2, 3});
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        TestNetwork.setOnline(true);
        ACT_Echo_GRID activity = Robolectric.buildActivity(ACT_Echo_GRID.class, fromMenu()).setup().get();
        // Only the list load runs, so the lists can be swapped to this server's URLs before the
        // grid is filled.
        backgroundWork.remove(0).run();
        Shared.echoPreviews = new ArrayList<>(Arrays.asList(base + "Preview/t1.png"));
        Shared.echoBackgrounds = new ArrayList<>(Arrays.asList(base + "BG/t1.png"));
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = activity.findViewById(R.id.gridViewDialog);
        // The first round runs against a server that cuts the body short. The second runs after
        // stop(0), when even the connection fails. Each round must start no activity and leave no
        // partial t1.png.
        for (int attempt = 0; attempt < 2; attempt++) {
            grid.getAdapter().getView(0, null, grid).findViewById(R.id.view_list_item_video_click).performClick();
            runBackgroundWork();
            // getNextStartedActivity removes the intent it returns, so a null here means nothing
            // was started in this round.
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(new File(AutoCutApp.ecchoMirrorDir, "t1.png").exists());
            server.stop(0); // the second tap finds no server at all
        }
    }
}
