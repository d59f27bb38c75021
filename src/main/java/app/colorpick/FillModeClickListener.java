/*
 * Click handler for the background tab. It highlights that tab and dims the rest, and puts both
 * the brush view and currentMode into panMode. It shows the option list instead of hiding it,
 * leaves the brush size and seek bar untouched, hides the show-original button and ends with
 * eraseTransparentPixels.
 */
package app.colorpick;

import android.view.View;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.RetouchErase.CutCutActivity;

public class FillModeClickListener implements View.OnClickListener {

    public final CutCutActivity activity;

    public FillModeClickListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.eraseIcon.setColorFilter(activity.getResources().getColor(R.color.black1));
        activity.eraseTitle.setTextColor(activity.getResources().getColor(R.color.black1));

        activity.restoreIcon.setColorFilter(activity.getResources().getColor(R.color.black1));
        activity.restoreTitle.setTextColor(activity.getResources().getColor(R.color.black1));

        activity.zoomIcon.setColorFilter(activity.getResources().getColor(R.color.black1));
        activity.zoomTitle.setTextColor(activity.getResources().getColor(R.color.black1));

        activity.backgroundIcon.setColorFilter(activity.getResources().getColor(R.color.bottomtextcolor));
        activity.backgroundTitle.setTextColor(activity.getResources().getColor(R.color.bottomtextcolor));

        activity.brushView.setMODE(activity.panMode);

        activity.currentMode = activity.panMode;
        activity.brushSizeText.setText("Brush size");
        // Only this handler makes recyclerContainer visible, while the other three set it to GONE,
        // so leaving this tab always hides the list again.
        activity.recyclerContainer.setVisibility(View.VISIBLE);
        activity.showOriginalButton.setVisibility(View.INVISIBLE);
        activity.eraseTransparentPixels();
    }
}
