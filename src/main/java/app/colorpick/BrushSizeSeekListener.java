/*
 * Seek bar listener that passes its progress to the CutCutActivity brush size; the activity's
 * current mode decides whether the value is used, and touch start and stop need no handling.
 */
package app.colorpick;

import android.widget.SeekBar;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.RetouchErase.CutCutActivity;

public class BrushSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CutCutActivity activity;

    public BrushSizeSeekListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.currentMode == activity.defaultMode) {
            int brushSize = activity.defaultBrushSize;
            int threshold = activity.initialThreshold;
            int pp = (threshold - brushSize) / threshold;
        } else {
            // Outside the default mode the raw progress becomes the size with no scaling, so
            // progress 30 calls setBrushSize(30).
            activity.setBrushSize(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
