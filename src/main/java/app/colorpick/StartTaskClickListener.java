package app.colorpick;

import android.view.View;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.RetouchErase.CutCutActivity;

/**
 * Starts a new SaveImageTask with no arguments on each click. Repeated clicks start separate
 * tasks.
 */
public class StartTaskClickListener implements View.OnClickListener {
    public final CutCutActivity activity;

    public StartTaskClickListener(CutCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.new SaveImageTask().execute(new String[0]);
    }
}
