/*
 * Turns seek bar progress into a vertical offset in pixels and stores it on both the activity and
 * the brush view. The brush centre moves only by the change in offset, so the offset is applied
 * once and does not build up across moves.
 */
package app.colorpick;

import android.widget.SeekBar;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.RetouchErase.BrushImageView;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.RetouchErase.CutCutActivity;

public class BrushWidthSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CutCutActivity activity;

    public BrushWidthSeekListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is scaled by screen density and truncated, then one is added so the offset is
        // at least 1 for non-negative progress: progress 10 at density 2.5 gives 26.
        float offset = activity.offsetY = (int) (progress * activity.density) + 1;
        BrushImageView brushView = activity.brushView;
        // move the brush by the change of the offset
        float delta = offset - brushView.offset;
        // Going from an offset of 26 to 51 adds 25 to centerY. The new offset is stored next, so
        // the following change is measured from it.
        brushView.centerY += delta;
        brushView.offset = offset;
        brushView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
