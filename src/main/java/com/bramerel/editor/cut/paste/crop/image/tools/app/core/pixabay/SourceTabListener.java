/*
 * Selecting one of three source tabs swaps the activity's activeCategories for the square,
 * portrait or landscape path array. It then reloads the category at the current selectedTab, which
 * PositionTabListener sets. Because that index is kept across the swap, every array must be at
 * least as long as the highest category index.
 */
package com.bramerel.editor.cut.paste.crop.image.tools.app.core.pixabay;

import com.google.android.material.tabs.TabLayout;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PixabayPKG.PixabayMainActivity;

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
        // The order of the three branches matches the tag values 0, 1 and 2.
        if (pos == 0) {
            this.activity.activeCategories = this.activity.squareJsonPaths;
        } else if (pos == 1) {
            this.activity.activeCategories = this.activity.portJsonPaths;
        } else if (pos == 2) {
            this.activity.activeCategories = this.activity.landJsonPaths;
        }
        // The category index stays the same and only the set changes; for example, tag 1 with
        // selectedTab 3 gives portJsonPaths[3].
        this.activity.defaultJsonPath = this.activity.activeCategories[this.activity.selectedTab];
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
