/*
 * Undoes one drawing step. It moves the newest snapshot from undoStack to redoStack, clears the
 * canvas and redraws the snapshot now on top, or originalBitmap if the stack is empty. It then
 * refreshes transparent pixels for the current mode and updates the buttons.
 */
package app.colorpick;

import android.graphics.PorterDuff;
import android.view.View;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.RetouchErase.CutCutActivity;

public class UndoClickListener implements View.OnClickListener {
    public final CutCutActivity activity;

    public UndoClickListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.undoStack.size() > 0) {
            activity.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            // Example: with [A, B] on undoStack, B moves to redoStack and A is drawn; with only
            // [A], A moves and originalBitmap is drawn.
            activity.redoStack.push(activity.undoStack.pop());
            if (activity.undoStack.empty()) {
                activity.canvas.drawBitmap(activity.originalBitmap, 0.0f, 0.0f, null);
            } else {
                activity.canvas.drawBitmap(activity.undoStack.peek(), 0.0f, 0.0f, null);
            }
        }
        // This refresh and the button update also run when undoStack was empty and nothing was
        // undone.
        if (activity.currentMode == activity.restoreMode) {
            activity.fillTransparentPixels();
        } else {
            activity.eraseTransparentPixels();
        }
        activity.updateUndoRedoButtons();
    }
}
