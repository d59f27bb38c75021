/*
 * A click on the attached view expands the activity's search view by making it non-iconified, so
 * its query field opens; searchView must already be set when the click arrives.
 */
package com.bramerel.editor.cut.paste.crop.image.tools.app.core.pixabay;

import android.view.View;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PixabayPKG.PixabayMainActivity;

public class SearchExpandListener implements View.OnClickListener {
    public final PixabayMainActivity activity;

    public SearchExpandListener(PixabayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.searchView.setIconified(false);
    }
}
