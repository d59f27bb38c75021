package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.GlobalAppData;

public class PackageStatusReceiver extends BroadcastReceiver {

    @Override public void onReceive(Context context, Intent intent) {

        String errorMsg = null;

        if (intent == null) {
            errorMsg = "Intent is null";
        } else {
            // Only install-referrer broadcasts go further. Every other path falls through to the
            // error log at the end.
            if (!"com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
                errorMsg =
                        "Wrong action! Expected: com.android.vending.INSTALL_REFERRER but was: "
                                + intent.getAction();
            } else {
                Bundle extras = intent.getExtras();
                if (intent.getExtras() == null) {
                    errorMsg = "No data in intent";
                } else {
                    // The date is saved on every valid delivery, while REFERRER_DATA below is
                    // written only once.
                    GlobalAppData.saveReferrerDate(context.getApplicationContext(), new Date().getTime());
                    Context applicationContext = context.getApplicationContext();
                    String referrer = (String) extras.get("referrer");
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext.getApplicationContext());
                    // Keeps the first referrer stored. A null referrer given to putString removes
                    // the key instead, so a later delivery can still store one.
                    if (!preferences.contains("REFERRER_DATA")) {
                        preferences.edit().putString("REFERRER_DATA", referrer).apply();
                    }

                    // Sends the update broadcast through the local broadcast manager.
                    LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
                    Intent updateIntent = new Intent("ACTION_UPDATE_DATA");
                    // Same steps as LocalBroadcastManager.sendBroadcast, under the lock that
                    // registration uses. Delivery happens later on the main thread, not inside
                    // onReceive.
                    synchronized (manager.mReceivers) {
                        String action = updateIntent.getAction();
                        String type = updateIntent.resolveTypeIfNeeded(manager.mAppContext.getContentResolver());
                        Uri data = updateIntent.getData();
                        String scheme = updateIntent.getScheme();
                        Set<String> categories = updateIntent.getCategories();
                        boolean debug = (updateIntent.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0;
                        if (debug) {
                            Log.v("LocalBroadcastManager",
                                    "Resolving type " + type + " scheme " + scheme + " of intent " + updateIntent);
                        }
                        ArrayList<LocalBroadcastManager.ReceiverRecord> entries = manager.mActions.get(updateIntent.getAction());
                        if (entries != null) {
                            if (debug) {
                                Log.v("LocalBroadcastManager", "Action list: " + entries);
                            }
                            ArrayList<LocalBroadcastManager.ReceiverRecord> receivers = null;
                            for (int i = 0; i < entries.size(); i++) {
                                LocalBroadcastManager.ReceiverRecord receiver = entries.get(i);
                                if (debug) {
                                    Log.v("LocalBroadcastManager", "Matching against filter " + receiver.filter);
                                }
                                // broadcasting marks records already collected for this send, so
                                // none is added twice.
                                if (receiver.broadcasting) {
                                    if (debug) {
                                        Log.v("LocalBroadcastManager", "  Filter's target already added");
                                    }
                                } else {
                                    int match = receiver.filter.match(action, type, scheme, data, categories, "LocalBroadcastManager");
                                    // Negative results are no-match codes: -4 category, -3 action,
                                    // -2 data, -1 type, as decoded in the log below.
                                    if (match >= 0) {
                                        if (debug) {
                                            Log.v("LocalBroadcastManager",
                                                    "  Filter matched!  match=0x" + Integer.toHexString(match));
                                        }
                                        if (receivers == null) {
                                            receivers = new ArrayList<>();
                                        }
                                        receivers.add(receiver);
                                        receiver.broadcasting = true;
                                    } else if (debug) {
                                        Log.v("LocalBroadcastManager",
                                                "  Filter did not match: " + (match != -4
                                                        ? match != -3
                                                        ? match != -2 ? match != -1 ? "unknown reason" : "type" : "data" : "action"
                                                        : "category"));
                                    }
                                }
                            }
                            if (receivers != null) {
                                // Flags are cleared before queueing so the next send can match
                                // these records again.
                                for (int i = 0; i < receivers.size(); i++) {
                                    receivers.get(i).broadcasting = false;
                                }
                                manager.mPendingBroadcasts.add(new LocalBroadcastManager.BroadcastRecord(updateIntent, receivers));
                                // Message 1 drains every pending broadcast, so one queued message
                                // is enough for any number of sends.
                                if (!manager.mHandler.hasMessages(1)) {
                                    manager.mHandler.sendEmptyMessage(1);
                                }
                            }
                        }
                        // Every valid intent returns here, with or without matching receivers, so
                        // only the error paths reach the log.
                        return;
                    }
                }
            }
        }
        Log.e("ReferrerReceiver", errorMsg);
    }
}
