/*
 * Click handler for the photo frame screen's permission prompt. It dismisses the dialog, launches
 * the system Settings details page for this app's package so permissions can be granted there, and
 * shows a short toast request.
 */
package app.interstitial.consent;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Act_SelectPhotoFrame;

public class PhotoFramePermissionListener implements View.OnClickListener {
    public final Act_SelectPhotoFrame activity;
    public final Dialog dialog;

    public PhotoFramePermissionListener(Act_SelectPhotoFrame activity, Dialog dialog) {
        this.activity = activity;
        this.dialog=dialog;
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent=new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package scheme plus the package name points the Settings action at this app's own
        // entry instead of some other app.
        intent.setData(Uri.fromParts("package",activity.getPackageName(),null));
        activity.startActivity(intent);
        Toast.makeText(activity.getApplicationContext(),"Please Give Permission First !!!",Toast.LENGTH_SHORT).show();
    }
}
