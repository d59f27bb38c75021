package app.photo.sticker.adapters;

import android.widget.SeekBar;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollage.PhotoEditors.ACT_PHOTO_FRAME_EDIT_PHOTO;

/**
 * Handles the editor's adjustment slider. While the user drags, each change goes to
 * adjustSeekValue. On release, the final progress is stored in the activity field chosen by
 * CurrentAction, adjustSeekValue runs once more, and applyEditsToPreview redraws.
 */
public class EditSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ACT_PHOTO_FRAME_EDIT_PHOTO activity;

    public EditSeekBarListener(ACT_PHOTO_FRAME_EDIT_PHOTO activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made by calling setProgress in code arrive with fromUser false and are skipped.
        if (fromUser) {
            ACT_PHOTO_FRAME_EDIT_PHOTO.adjustSeekValue(activity, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // CurrentAction 1 to 7 picks which stored value keeps the released progress. Any other
        // value stores nothing, but the adjust and redraw below still run.
        if (activity.CurrentAction == 1) {
            activity.Exposure = seekBar.getProgress();
        } else if (activity.CurrentAction == 2) {
            activity.Contrast = seekBar.getProgress();
        } else if (activity.CurrentAction == 3) {
            activity.Sharpen = seekBar.getProgress();
        } else if (activity.CurrentAction == 4) {
            activity.Highlight = seekBar.getProgress();
        } else if (activity.CurrentAction == 5) {
            activity.Shadow = seekBar.getProgress();
        } else if (activity.CurrentAction == 6) {
            activity.Temperature = seekBar.getProgress();
        } else if (activity.CurrentAction == 7) {
            activity.Vintage = seekBar.getProgress();
        }

        // Repeats the adjustment with the released value, so the last drag step is applied even if
        // no progress change followed it.
        ACT_PHOTO_FRAME_EDIT_PHOTO.adjustSeekValue(activity, seekBar.getProgress());

        // In this class the preview is redrawn only here, once per release; drag steps go through
        // adjustSeekValue alone.
        activity.applyEditsToPreview();


    }
}
