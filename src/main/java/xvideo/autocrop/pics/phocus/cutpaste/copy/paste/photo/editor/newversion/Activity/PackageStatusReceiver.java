/*
 * Handles the Play Store install-referrer broadcast by checking the intent, its action and its
 * extras, and logs an error for the first check that fails. For a valid intent it saves the
 * current time through GlobalAppData.saveReferrerDate and stores the "referrer" extra under
 * "REFERRER_DATA" in default shared preferences. It then sends "ACTION_UPDATE_DATA", which
 * Activity_Splash's updateReceiver picks up while that screen is resumed.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Date;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.GlobalAppData;

public class PackageStatusReceiver extends BroadcastReceiver {

    @Override public void onReceive(Context context, Intent intent) {

        // This stays null only on the success path, which returns before the log call.
        String errorMsg = null;

        if (intent == null) {
            errorMsg = "Intent is null";
        } else {
            // Comparing from the constant side handles a null action without a
            // NullPointerException; the message then shows "null".
            if (!"com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
                errorMsg =
                        "Wrong action! Expected: com.android.vending.INSTALL_REFERRER but was: "
                                + intent.getAction();
            } else {
                Bundle extras = intent.getExtras();
                if (intent.getExtras() == null) {
                    errorMsg = "No data in intent";
                } else {
                    // This runs on every valid broadcast, before and independent of the contains
                    // check below.
                    GlobalAppData.saveReferrerDate(context.getApplicationContext(), new Date().getTime());
                    Context applicationContext = context.getApplicationContext();
                    String referrer = (String) extras.get("referrer");
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext.getApplicationContext());
                    // Only the first referrer is kept; later broadcasts leave the stored value
                    // unchanged.
                    if (!preferences.contains("REFERRER_DATA")) {
                        preferences.edit().putString("REFERRER_DATA", referrer).apply();
                    }

                    // Sends the update broadcast through the local broadcast manager; delivery
                    // happens later on the main thread, not inside onReceive.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_UPDATE_DATA"));
                    // Every valid intent returns here, so only the error paths reach the log.
                    return;
                }
            }
        }
        Log.e("ReferrerReceiver", errorMsg);
    }
}
