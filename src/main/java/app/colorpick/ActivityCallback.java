/*
 * Holds the editing activity for use as a color picker listener; the class declares no listener
 * callbacks of its own.
 */
package app.colorpick;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.RetouchErase.CutCutActivity;

public class ActivityCallback implements ColorPickerAdapter.ColorPickerListener {
    public final CutCutActivity activity;

    public ActivityCallback( CutCutActivity activity) {

        this.activity = activity;
    }
}
