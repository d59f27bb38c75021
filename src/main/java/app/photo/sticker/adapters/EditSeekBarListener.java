package app.photo.sticker.adapters;

import android.widget.SeekBar;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollage.PhotoEditors.ACT_PHOTO_FRAME_EDIT_PHOTO;

public class EditSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ACT_PHOTO_FRAME_EDIT_PHOTO activity;

    public EditSeekBarListener(ACT_PHOTO_FRAME_EDIT_PHOTO activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags adjust live, so progress set from code leaves the adjustment untouched.
        if (fromUser) {
            ACT_PHOTO_FRAME_EDIT_PHOTO.adjustSeekValue(activity, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // activeAdjustment 1 to 7 picks which stored value keeps the released progress. Any other
        // value stores nothing, but the adjust and redraw below still run.
        if (activity.activeAdjustment == 1) {
            activity.exposureValue = seekBar.getProgress();
        } else if (activity.activeAdjustment == 2) {
            activity.contrastValue = seekBar.getProgress();
        } else if (activity.activeAdjustment == 3) {
            activity.sharpenValue = seekBar.getProgress();
        } else if (activity.activeAdjustment == 4) {
            activity.highlightValue = seekBar.getProgress();
        } else if (activity.activeAdjustment == 5) {
            activity.shadowValue = seekBar.getProgress();
        } else if (activity.activeAdjustment == 6) {
            activity.temperatureValue = seekBar.getProgress();
        } else if (activity.activeAdjustment == 7) {
            activity.vintageValue = seekBar.getProgress();
        }

        ACT_PHOTO_FRAME_EDIT_PHOTO.adjustSeekValue(activity, seekBar.getProgress());

        // Called on release, after the released value has been stored.
        activity.applyEditsToPreview();


    }
}
