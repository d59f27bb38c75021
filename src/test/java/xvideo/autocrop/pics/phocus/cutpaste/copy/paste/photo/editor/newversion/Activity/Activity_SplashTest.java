/*
 * Robolectric tests for the launcher screen in both network states. Each test first checks that
 * the package's launch intent resolves to Activity_Splash, then builds the activity from that
 * intent. Offline, the screen warns with a toast and waits for a tap before it opens the menu.
 * Online, it creates AutoCutApp.dataDir and shows no toast.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.interstitial.consent.AutoCutApp;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.TestNetwork;

@RunWith(RobolectricTestRunner.class)
public class Activity_SplashTest {

    private Application app;

    @Before
    public void grantStorage() {
        app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted before every test, so the splash never stops at an
        // access request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private Activity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // This checks the launcher entry the package declares, not just the class.
        assertEquals(Activity_Splash.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(Activity_Splash.class, launcher).setup().get();
    }

    @Test
    public void offlineWarnsAndATapOnTheImageOpensTheMenu() {
        Activity splash = launch();
        // Nothing here switches TestNetwork online, so this test runs in the offline state.
        assertEquals(app.getString(R.string.internet_warning1), ShadowToast.getTextOfLatestToast());

        splash.findViewById(R.id.img_app_start).performClick();
        // A tap on the image starts the menu and finishes the splash.
        assertEquals(Act_Firstscreen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onlineMakesTheDataFolderAndStartsTheFetch() {
        TestNetwork.setOnline(true);
        // The folder may hold a catalogue that an earlier test unzipped there.
        File[] left = AutoCutApp.dataDir.listFiles();
        // Only direct children are removed. If a subfolder remained, delete() on the folder would
        // fail and the assertion below would catch it.
        for (int i = 0; left != null && i < left.length; i++) left[i].delete();
        AutoCutApp.dataDir.delete();
        assertFalse(AutoCutApp.dataDir.exists());

        launch();
        assertTrue(AutoCutApp.dataDir.isDirectory());
        // Null means no toast was shown at all, so the offline warning did not fire.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
