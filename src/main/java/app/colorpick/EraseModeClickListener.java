/*
 * Click handler for the restore tab. It highlights that tab and dims the rest, hides the option
 * list, sets the brush view MODE to EraseMode and currentMode to restoreMode, and re-applies the
 * brush size. It ends with fillTransparentPixels and shows the show-original button.
 */
package app.colorpick;

import android.view.View;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.RetouchErase.CutCutActivity;

public class EraseModeClickListener implements View.OnClickListener {
    public final CutCutActivity activity;

    public EraseModeClickListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.eraseIcon.setColorFilter(activity.getResources().getColor(R.color.black1));
        activity.eraseTitle.setTextColor(activity.getResources().getColor(R.color.black1));

        activity.restoreIcon.setColorFilter(activity.getResources().getColor(R.color.bottomtextcolor));
        activity.restoreTitle.setTextColor(activity.getResources().getColor(R.color.bottomtextcolor));

        activity.zoomIcon.setColorFilter(activity.getResources().getColor(R.color.black1));
        activity.zoomTitle.setTextColor(activity.getResources().getColor(R.color.black1));

        activity.backgroundIcon.setColorFilter(activity.getResources().getColor(R.color.black1));
        activity.backgroundTitle.setTextColor(activity.getResources().getColor(R.color.black1));

        activity.recyclerContainer.setVisibility(View.GONE);

        activity.brushSizeText.setText("Brush size");
        // UndoClickListener compares currentMode, not the brush view's MODE, with restoreMode to
        // choose fillTransparentPixels. currentMode must stay restoreMode here for undo to refresh
        // pixels the same way this tab does.
        activity.brushView.setMODE(activity.EraseMode);
        activity.currentMode = activity.restoreMode;

        activity.setBrushSize(activity.brushSize);
        activity.brushSeekBar.setProgress(this.activity.brushSize);
        this.activity.fillTransparentPixels();
        // This is the only tab handler shown that makes the show-original button visible.
        this.activity.showOriginalButton.setVisibility(View.VISIBLE);

    }
}
