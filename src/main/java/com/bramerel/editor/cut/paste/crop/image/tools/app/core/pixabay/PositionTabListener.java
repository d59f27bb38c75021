package com.bramerel.editor.cut.paste.crop.image.tools.app.core.pixabay;

import com.google.android.material.tabs.TabLayout;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PixabayPKG.PixabayMainActivity;

public class PositionTabListener implements TabLayout.d_2 {
    public final PixabayMainActivity activity;

    public PositionTabListener(PixabayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(TabLayout.g_2 tab) {
        // tab.a must hold an Integer that is a valid index into activeCategories, or the next line
        // throws.
        this.activity.selectedTab = ((Integer) tab.a).intValue();
        PixabayMainActivity pixabayMainActivity = this.activity;
        pixabayMainActivity.defaultJsonPath = pixabayMainActivity.activeCategories[pixabayMainActivity.selectedTab].toString();
        // Progress is shown before loading starts, and each selection starts its own LoadJsonTask.
        this.activity.showProgress();
        this.activity.new LoadJsonTask().execute(new String[0]);
    }

    @Override
    public void a(TabLayout.g_2 tab) {
    }

    @Override
    public void c(TabLayout.g_2 tab) {
    }
}
