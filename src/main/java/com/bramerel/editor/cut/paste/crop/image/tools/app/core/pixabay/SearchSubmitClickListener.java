/*
 * A click on the submit view starts the same search as SearchQueryListener's keyboard submit:
 * focus is cleared, the current query is read, and it is passed to loadPixabayImages only if it is
 * not empty.
 */
package com.bramerel.editor.cut.paste.crop.image.tools.app.core.pixabay;

import android.text.TextUtils;
import android.view.View;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PixabayPKG.PixabayMainActivity;

public class SearchSubmitClickListener implements View.OnClickListener {
    public final PixabayMainActivity activity;

    public SearchSubmitClickListener(PixabayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.searchView.clearFocus();
        String query = this.activity.searchView.getQuery().toString();
        if (!TextUtils.isEmpty(query)) {
            try {
                // Any exception from the search is printed and swallowed, so a failed search
                // leaves the screen as it was.
                this.activity.loadPixabayImages(query);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
