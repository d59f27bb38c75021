/*
 * Selecting a tab picks a category within the current source set and reloads the grid. The tab's
 * Integer tag becomes the activity's selectedTab, which SourceTabListener also reads, and that
 * index picks defaultJsonPath from activeCategories before the progress indicator shows and a
 * LoadJsonTask starts.
 */
package com.bramerel.editor.cut.paste.crop.image.tools.app.core.pixabay;

import com.google.android.material.tabs.TabLayout;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PixabayPKG.PixabayMainActivity;

public class PositionTabListener implements TabLayout.OnTabSelectedListener {
    public final PixabayMainActivity activity;

    public PositionTabListener(PixabayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tag must hold an Integer that is a valid index into activeCategories, or the next line
        // throws.
        this.activity.selectedTab = ((Integer) tab.getTag()).intValue();
        // selectedTab must be stored first because it is the index used here; for example, a tag
        // of 2 gives defaultJsonPath = activeCategories[2].
        this.activity.defaultJsonPath = this.activity.activeCategories[this.activity.selectedTab];
        this.activity.showProgress();
        // A new task object is made on each selection, since an AsyncTask instance can only be
        // executed once.
        this.activity.new LoadJsonTask().execute(new String[0]);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
