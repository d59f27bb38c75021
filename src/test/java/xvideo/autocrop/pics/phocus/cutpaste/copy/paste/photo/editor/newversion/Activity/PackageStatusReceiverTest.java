/*
 * Runs PackageStatusReceiver under Robolectric by calling onReceive directly, with a
 * LocalBroadcastManager listener collecting every ACTION_UPDATE_DATA broadcast into updates.
 * Before asserting, each test drains the main looper so that queued local broadcasts reach the
 * listener. The first test checks that the manifest declares the receiver for the install-referrer
 * action. It then expects only the first referrer string to be kept in default preferences, while
 * each delivery still sends an update. The second test expects any other action to store nothing
 * and send nothing.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PackageStatusReceiverTest {

    /**
     * JUnit makes a new test instance per method, so this list starts empty in each test.
     */
    private final List<Intent> updates = new ArrayList<>();

    private void listen(Application app) {
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updates.add(intent);
            }
        }, new IntentFilter("ACTION_UPDATE_DATA"));
    }

    @Test
    public void keepsTheFirstReferrerAndTellsTheSplashEachTime() {
        Application app = RuntimeEnvironment.getApplication();
        listen(app);
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER");
        // Resolves the receivers the merged manifest declares for the referrer action, and expects
        // PackageStatusReceiver to be the first match.
        List<ResolveInfo> declared = app.getPackageManager().queryBroadcastReceivers(referrer, 0);
        assertEquals(PackageStatusReceiver.class.getName(), declared.get(0).activityInfo.name);
        new PackageStatusReceiver().onReceive(app, new Intent(referrer).putExtra("referrer", "utm_source=first"));
        new PackageStatusReceiver().onReceive(app, new Intent(referrer).putExtra("referrer", "utm_source=second"));
        // Runs everything posted to the main looper, such as queued local broadcasts, before
        // updates is read.
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("utm_source=first", prefs.getString("REFERRER_DATA", null));
        // Only requires that some timestamp was stored, since its value depends on the clock.
        assertTrue(prefs.getLong("REFERRER_DATE", 0) > 0);
        // Two deliveries give two updates, even though the second referrer is not stored.
        assertEquals(2, updates.size());
    }

    @Test
    public void anotherActionStoresNothingAndSendsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        listen(app);
        new PackageStatusReceiver().onReceive(app, new Intent("android.intent.action.VIEW").putExtra("referrer", "x"));
        shadowOf(Looper.getMainLooper()).idle();

        // Checks that the key is absent altogether, not merely empty.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("REFERRER_DATA"));
        assertTrue(updates.isEmpty());
    }
}
