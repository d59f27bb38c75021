/*
 * Click handler for a permission prompt on the first screen. It closes the prompt dialog, opens
 * this app's details page in system Settings where the user can grant permissions, then shows a
 * short toast asking for permission.
 */
package app.interstitial.consent;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Act_Firstscreen;

public class FirstScreenPermissionListener implements View.OnClickListener {
    public final Act_Firstscreen firstscreen;
    public final Dialog dialog;

    public FirstScreenPermissionListener(Act_Firstscreen firstscreen, Dialog dialog) {
        this.firstscreen = firstscreen;
        this.dialog=dialog;
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent=new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A Uri with the package scheme and this app's package name targets this app's own details
        // page rather than the general settings list.
        intent.setData(Uri.fromParts("package",firstscreen.getPackageName(),null));
        firstscreen.startActivity(intent);
        Toast.makeText(firstscreen.getApplicationContext(),"Please Give Permission First !!!",Toast.LENGTH_SHORT).show();
    }
}
