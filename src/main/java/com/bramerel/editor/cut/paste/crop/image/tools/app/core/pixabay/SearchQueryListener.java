/*
 * Runs a Pixabay image search when the keyboard submits a query; an empty query is ignored, and
 * reselecting or editing text does nothing.
 */
package com.bramerel.editor.cut.paste.crop.image.tools.app.core.pixabay;

import android.text.TextUtils;
import android.widget.SearchView;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PixabayPKG.PixabayMainActivity;

public class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final PixabayMainActivity activity;

    public SearchQueryListener(PixabayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        this.activity.searchView.clearFocus();
        // The text is read back from searchView rather than taken from the parameter, so both
        // submit paths use the same source.
        String query2 = this.activity.searchView.getQuery().toString();
        if (!TextUtils.isEmpty(query2)) {
            try {
                this.activity.loadPixabayImages(query2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returning false lets SearchView carry on with its default submit handling after the
        // search has started.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Typing alone never triggers a search.
        return false;
    }
}
