package com.bramerel.editor.cut.paste.crop.image.tools.app.core.pixabay;

import com.google.android.material.tabs.TabLayout;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PixabayPKG.PixabayMainActivity;

/**
 * Swaps the category set when a source tab is chosen, then reloads the page for the current
 * position tab.
 */
public class SourceTabListener implements TabLayout.OnTabSelectedListener {
    public final PixabayMainActivity activity;

    public SourceTabListener(PixabayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tag must hold an Integer; any value other than 0 to 2 keeps the previous set but still
        // reloads.
        int pos = ((Integer) tab.getTag()).intValue();
        if (pos == 0) {
            PixabayMainActivity pixabayMainActivity = this.activity;
            pixabayMainActivity.activeCategories = pixabayMainActivity.squareJsonPaths;
        } else if (pos == 1) {
            PixabayMainActivity pixabayMainActivity2 = this.activity;
            pixabayMainActivity2.activeCategories = pixabayMainActivity2.portJsonPaths;
        } else if (pos == 2) {
            PixabayMainActivity pixabayMainActivity3 = this.activity;
            pixabayMainActivity3.activeCategories = pixabayMainActivity3.landJsonPaths;
        }
        PixabayMainActivity pixabayMainActivity4 = this.activity;
        // selectedTab is kept across source switches, so all three path arrays need an entry at
        // that index.
        pixabayMainActivity4.defaultJsonPath = pixabayMainActivity4.activeCategories[pixabayMainActivity4.selectedTab].toString();
        this.activity.showProgress();
        this.activity.new LoadJsonTask().execute(new String[0]);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
