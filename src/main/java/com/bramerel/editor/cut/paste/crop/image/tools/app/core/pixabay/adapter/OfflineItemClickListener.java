/*
 * Handles a click on an offline grid cell. It records the position on the adapter and looks up the
 * file path at that index in Shared.pixabayPreviews. If the path names an existing file, it either
 * returns the path to the caller or opens the square editor, depending on
 * AutoCutApp.adsEnabledFlag. Otherwise it shows a retry toast.
 */
package com.bramerel.editor.cut.paste.crop.image.tools.app.core.pixabay.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.interstitial.consent.AutoCutApp;

import java.io.File;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Square;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PixabayPKG.PixabayMainActivity;

public class OfflineItemClickListener implements View.OnClickListener {
    public final OfflineAdapter adapter;
    public final int position;

    public OfflineItemClickListener(OfflineAdapter offlineAdapter, int position) {
        this.adapter = offlineAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.selectedPosition = this.position;
        Activity activity = this.adapter.activity;
        // The bound position indexes Shared.pixabayPreviews, so that list must be in the adapter's item order.
        String path = String.valueOf(b.d.a.a.d.p.Shared.pixabayPreviews.get(this.position));
        try {
            Context applicationContext = activity.getApplicationContext();
            File file = new File(path);
            // A FileScanner is created for the file before the file check runs, whatever the
            // result of that check.
            new PixabayMainActivity.FileScanner(applicationContext, file);
            // A directory or a missing path fails this check and gets the toast.
            if (file.isFile()) {
                // Opened for a result: hand the path back instead of opening the editor
                if (AutoCutApp.adsEnabledFlag) {
                    Intent intent = new Intent();
                    intent.putExtra("path", path);
                    // The path goes back in the "path" extra and this screen closes.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    // When the flag is false, the editor opens on top of this screen, which stays
                    // open.
                    Intent intent = new Intent(activity, Activity_Square.class);
                    intent.putExtra("path", path);
                    // The data URI is the literal "not"; Activity_Square receives it together with
                    // the path extra.
                    intent.setData(Uri.parse("not"));
                    activity.startActivity(intent);
                }
            } else {
                // Any exception from the steps above is caught, and the click then ends with no
                // message.
                Toast.makeText(activity.getApplicationContext(), "Please try again...", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        }
    }
}
