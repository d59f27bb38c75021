/*
 * Click handler that switches the editor to the erase tab. It highlights that tab and dims the
 * other three, hides the option list, and puts both the brush view and currentMode into EraseMode.
 * It then re-applies the stored brush size, calls eraseTransparentPixels and hides the
 * show-original button.
 */
package app.colorpick;

import android.view.View;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.RetouchErase.CutCutActivity;

public class BrushModeClickListener implements View.OnClickListener {
    public final CutCutActivity activity;

    public BrushModeClickListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The highlight color goes on the erase tab and the plain color on the other three, so
        // exactly one tab looks selected.
        activity.eraseIcon.setColorFilter(activity.getResources().getColor(R.color.bottomtextcolor));
        activity.eraseTitle.setTextColor(activity.getResources().getColor(R.color.bottomtextcolor));

        activity.restoreIcon.setColorFilter(activity.getResources().getColor(R.color.black1));
        activity.restoreTitle.setTextColor(activity.getResources().getColor(R.color.black1));

        activity.zoomIcon.setColorFilter(activity.getResources().getColor(R.color.black1));
        activity.zoomTitle.setTextColor(activity.getResources().getColor(R.color.black1));

        activity.backgroundIcon.setColorFilter(activity.getResources().getColor(R.color.black1));
        activity.backgroundTitle.setTextColor(activity.getResources().getColor(R.color.black1));

        activity.recyclerContainer.setVisibility(View.GONE);

        activity.currentMode = activity.EraseMode;
        activity.brushView.setMODE(activity.currentMode);

        activity.brushSizeText.setText("Brush size");
        // Re-applies activity.brushSize and moves the seek bar to the same value, so the slider
        // and the brush agree after a tab switch.
        activity.setBrushSize(activity.brushSize);
        activity.brushSeekBar.setProgress(this.activity.brushSize);
        this.activity.eraseTransparentPixels();
        this.activity.showOriginalButton.setVisibility(View.INVISIBLE);

    }
}
