/*
 * Redo button handler. It moves the newest bitmap from the activity's redo stack to its undo stack
 * and draws it onto a cleared canvas. It then reapplies the current mode's pixel pass and
 * refreshes the undo and redo buttons.
 */
package app.colorpick;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.RetouchErase.CutCutActivity;

public class RedoClickListener implements View.OnClickListener {
    public final CutCutActivity activity;

    public RedoClickListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.d("redo: ", "clicked");
        if(activity.redoStack.size() > 0) {
            // Clearing with CLEAR mode first stops the old strokes from showing through
            // transparent areas of the restored bitmap.
            activity.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            Bitmap bitmap = activity.redoStack.pop();
            activity.undoStack.push(bitmap);
            activity.canvas.drawBitmap(bitmap, 0, 0, null);
        }

        // This pass and the button refresh run even when the redo stack was empty.
        if(activity.currentMode == activity.restoreMode)
            activity.fillTransparentPixels();
        else
            activity.eraseTransparentPixels();

        activity.updateUndoRedoButtons();
    }
}
