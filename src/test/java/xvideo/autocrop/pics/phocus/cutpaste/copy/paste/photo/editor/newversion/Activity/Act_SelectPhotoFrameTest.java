/*
 * Robolectric tests for the menu tiles of Act_SelectPhotoFrame: each tile must start the photo
 * picker for a result, and the path the picker returns must go on to the grid editor that matches
 * the tile. start() builds the activity from an explicit intent through the full lifecycle. Each
 * test then clicks views and reads the started intents back from the ShadowActivity queue. The
 * first test grants storage access up front, so tiles go straight to the picker. The second test
 * leaves access ungranted and follows the refusal through the dialog to the system settings
 * screen.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.interstitial.consent.AutoCutApp;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.PhotoSelectionActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollage.PhotoEditors.ACT_CrazyEffect_GRID;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollage.PhotoEditors.ACT_PHOTO_FRAME_GRID;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollage.PhotoEditors.ACT_PhotoLab_GRID;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollage.PhotoEditors.ACT_TypoGraphy_GRID;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

@RunWith(RobolectricTestRunner.class)
public class Act_SelectPhotoFrameTest {

    public Act_SelectPhotoFrame start() {
        // A bare Activity is only the Context for the explicit intent; get() without setup() never
        // runs its lifecycle.
        Activity menu = Robolectric.buildActivity(Activity.class).get();
        return Robolectric.buildActivity(Act_SelectPhotoFrame.class, new Intent(menu, Act_SelectPhotoFrame.class)).setup().get();
    }

    @Test
    public void eachTileAsksThePickerWithItsCodeAndThePickedPhotoOpensItsGrid() {
        // Granted before start() so the tiles skip the access request; the second test leaves this
        // out and gets the request instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Act_SelectPhotoFrame activity = start();
        ShadowActivity shadow = shadowOf(activity);
        // tiles[i] and grids[i] pair up by index, so both arrays must keep the same order and the
        // length 4 that the loop bound hard-codes.
        int[] tiles = {R.id.img_PhotoFrame1, R.id.img_Typography, R.id.img_CrazyEffect, R.id.img_PhotoLab};
        Class<?>[] grids = {ACT_PHOTO_FRAME_GRID.class, ACT_TypoGraphy_GRID.class, ACT_CrazyEffect_GRID.class, ACT_PhotoLab_GRID.class};
        for (int i = 0; i < 4; i++) {
            activity.findViewById(tiles[i]).performClick();
            ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
            assertEquals(PhotoSelectionActivity.class.getName(), pick.intent.getComponent().getClassName());
            // Request codes follow the tile order: 100, 200, 300 and 400 for i = 0 to 3.
            assertEquals(100 * (i + 1), pick.requestCode);

            // No file is written at this path; only the string is compared below.
            String photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p" + i + ".jpg").getPath();
            // receiveResult calls onActivityResult with the request code Robolectric recorded when
            // pick.intent was started.
            shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("imgUrl", photo));
            Intent grid = shadow.getNextStartedActivity();
            assertEquals(grids[i].getName(), grid.getComponent().getClassName());
            assertEquals(photo, grid.getStringExtra("GalleryPhotoPath"));
            // The same path must also land in the shared static AutoCutApp.cachedValue, which each
            // pass of the loop overwrites.
            assertEquals(photo, AutoCutApp.cachedValue);
        }

        activity.findViewById(R.id.img_more_app).performClick();
        // The more-apps tile opens a view of the URI held in AutoCutApp.marketSearchUrl.
        assertEquals(Uri.parse(AutoCutApp.marketSearchUrl), shadow.getNextStartedActivity().getData());
        activity.findViewById(R.id.img_close).performClick();
        Intent menu = shadow.getNextStartedActivity();
        assertEquals(Act_Firstscreen.class.getName(), menu.getComponent().getClassName());
        // getFlags returns the whole bit set, so any extra flag fails this check; both flags
        // together start the menu in a fresh task with nothing under it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, menu.getFlags());
    }

    @Test
    public void aDeniedAccessOpensNoPickerAndItsDialogLeadsToTheAppSettings() {
        // Storage is not granted here, unlike in the first test.
        Act_SelectPhotoFrame activity = start();
        activity.findViewById(R.id.img_PhotoLab).performClick();
        // Only the access request goes out; the picker waits for another tap.
        assertEquals(123, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // -1 is PackageManager.PERMISSION_DENIED. The request recorded above gets no answer by
        // itself, so the refusal is delivered directly, with code 123 to match it.
        activity.onRequestPermissionsResult(123, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnDOES).performClick();
        // Runs whatever the button posted to the main looper before the intent queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", activity.getPackageName(), null), settings.getData());
        // Opening the settings screen must also dismiss the dialog.
        assertEquals(false, dialog.isShowing());
    }
}
