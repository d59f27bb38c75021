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
import b.d.a.a.d.p.c_2;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Square;

@RunWith(RobolectricTestRunner.class)
public class PixabayMainActivity_OfflineTest {

    @Test
    public void listsTheBackgroundsOnTheDeviceAndATapOpensTheEditorOrReturnsIt() throws Exception {
        File bundled = new File(AutoCutApp.offlineDir, "squarbg/a.png");
        File downloaded = new File(AutoCutApp.tempBackgroundDir, "b.png");
        bundled.getParentFile().mkdirs();
        downloaded.getParentFile().mkdirs();
        PixabayMainActivityTest.writePng(bundled);
        PixabayMainActivityTest.writePng(downloaded);
        AutoCutApp.adsEnabledFlag = false;

        PixabayMainActivity_Offline activity = Robolectric.buildActivity(PixabayMainActivity_Offline.class,
                new Intent(RuntimeEnvironment.getApplication(), PixabayMainActivity_Offline.class)).setup().get();
        assertEquals(2, activity.offlineAdapter.getItemCount());

        PixabayMainActivityTest.tapCell(activity.offlineAdapter, activity.offlineRecycler);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_Square.class.getName(), editor.getComponent().getClassName());
        assertEquals(c_2.A.get(0), editor.getStringExtra("path"));

        AutoCutApp.adsEnabledFlag = true;
        PixabayMainActivityTest.tapCell(activity.offlineAdapter, activity.offlineRecycler);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(c_2.A.get(0), shadowOf(activity).getResultIntent().getStringExtra("path"));
    }
}
