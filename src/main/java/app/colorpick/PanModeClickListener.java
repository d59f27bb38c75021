/*
 * Click handler for the zoom tab. It highlights that tab and dims the other three, sets the brush
 * view MODE to panMode and currentMode to colorMode, then calls eraseTransparentPixels and hides
 * both the show-original button and the option list.
 */
package app.colorpick;

import android.view.View;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.RetouchErase.CutCutActivity;

public class PanModeClickListener implements View.OnClickListener {
    public final CutCutActivity activity;

    public PanModeClickListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.eraseIcon.setColorFilter(activity.getResources().getColor(R.color.black1));
        activity.eraseTitle.setTextColor(activity.getResources().getColor(R.color.black1));

        activity.restoreIcon.setColorFilter(activity.getResources().getColor(R.color.black1));
        activity.restoreTitle.setTextColor(activity.getResources().getColor(R.color.black1));

        activity.zoomIcon.setColorFilter(activity.getResources().getColor(R.color.bottomtextcolor));
        activity.zoomTitle.setTextColor(activity.getResources().getColor(R.color.bottomtextcolor));

        activity.backgroundIcon.setColorFilter(activity.getResources().getColor(R.color.black1));
        activity.backgroundTitle.setTextColor(activity.getResources().getColor(R.color.black1));

        activity.brushView.setMODE(activity.panMode);

        // currentMode is not restoreMode here, so a later undo in this tab takes the
        // eraseTransparentPixels branch in UndoClickListener.
        activity.currentMode = activity.colorMode;
        // Only the label text is reset here; the brush size and seek bar are not re-applied in
        // this tab.
        activity.brushSizeText.setText("Brush size");
        activity.eraseTransparentPixels();
        activity.showOriginalButton.setVisibility(View.INVISIBLE);
        activity.recyclerContainer.setVisibility(View.GONE);
    }
}
