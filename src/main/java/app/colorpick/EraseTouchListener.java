/*
 * Calls eraseTransparentPixels on the activity when a finger goes down and fillTransparentPixels
 * when it lifts. Other actions, such as moves, are ignored.
 */
package app.colorpick;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.RetouchErase.CutCutActivity;

public class EraseTouchListener implements View.OnTouchListener {
    public final CutCutActivity activity;

    public EraseTouchListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            Log.d("CutCutActivity", " MotionEvent.ACTION_DOWN");
            activity.eraseTransparentPixels();
        } else if (action == MotionEvent.ACTION_UP) {
            Log.d("CutCutActivity", " MotionEvent.ACTION_UP:");
            activity.fillTransparentPixels();
        }
        // Returning true for every event, ACTION_DOWN included, keeps the gesture routed to this
        // view so the matching ACTION_UP arrives.
        return true;
    }
}
