/*
 * Tests the offline background picker, which lists images stored on the device: bundled ones under
 * offlineDir/squarbg and earlier downloads in tempBackgroundDir. The test empties the download
 * folder, writes one image in each place, and expects two cells. It then taps cell 0 twice: with
 * ads off the tap starts Activity_Square with the first path in Shared.pixabayPreviews, and with
 * ads on the activity finishes at once and returns that same path.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PixabayPKG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.interstitial.consent.AutoCutApp;
import b.d.a.a.d.p.Shared;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Square;

@RunWith(RobolectricTestRunner.class)
public class PixabayMainActivity_OfflineTest {

    @Test
    public void listsTheBackgroundsOnTheDeviceAndATapOpensTheEditorOrReturnsIt() throws Exception {
        // AutoCutApp's folders are fixed at class load, so earlier tests may have left downloads there.
        File[] left = AutoCutApp.tempBackgroundDir.listFiles();
        // listFiles returns null when the folder does not exist yet, which is treated as an empty
        // folder.
        for (File file : left == null ? new File[0] : left) {
            file.delete();
        }
        File bundled = new File(AutoCutApp.offlineDir, "squarbg/a.png");
        File downloaded = new File(AutoCutApp.tempBackgroundDir, "b.png");
        // Both folders may not exist yet, so they are created before the images are written.
        bundled.getParentFile().mkdirs();
        downloaded.getParentFile().mkdirs();
        PixabayMainActivityTest.writePng(bundled);
        PixabayMainActivityTest.writePng(downloaded);
        AutoCutApp.adsEnabledFlag = false;

        PixabayMainActivity_Offline activity = Robolectric.buildActivity(PixabayMainActivity_Offline.class,
                new Intent(RuntimeEnvironment.getApplication(), PixabayMainActivity_Offline.class)).setup().get();
        // One bundled image plus one download.
        assertEquals(2, activity.offlineAdapter.getItemCount());

        PixabayMainActivityTest.tapCell(activity.offlineAdapter, activity.offlineRecycler);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_Square.class.getName(), editor.getComponent().getClassName());
        // The listed order is not fixed by the test, so the expected path is read from the list
        // the activity filled.
        assertEquals(Shared.pixabayPreviews.get(0), editor.getStringExtra("path"));

        AutoCutApp.adsEnabledFlag = true;
        PixabayMainActivityTest.tapCell(activity.offlineAdapter, activity.offlineRecycler);
        // The tap finishes the activity synchronously, so no wait is needed here.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Shared.pixabayPreviews.get(0), shadowOf(activity).getResultIntent().getStringExtra("path"));
    }
}
