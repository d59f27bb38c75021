package com.bramerel.editor.cut.paste.crop.image.tools.app.core.pixabay;

import android.util.Log;

import com.google.android.material.tabs.TabLayout;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PixabayPKG.PixabayMainActivity;

/**
 * Turns a tab title into the category name that is loaded; titles are matched ignoring case.
 */
public class CategoryTabListener implements TabLayout.d_2 {
    public final PixabayMainActivity activity;

    public CategoryTabListener(PixabayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(TabLayout.g_2 tab) {
        // Map tab titles to the category names used for loading
        String categoryName = tab.a.toString();
        // Only these titles are renamed, e.g. "magic world" becomes "Magic Fantasy"; any other
        // title is passed on unchanged, and tab.a must not be null.
        if (categoryName.equalsIgnoreCase("Magic World")) {
            categoryName = "Magic Fantasy";
            Log.e("categoryName", "categoryName = Magic Fantasy");
        }
        if (categoryName.equalsIgnoreCase("World Tour")) {
            categoryName = "Travel Vacation";
            Log.e("categoryName", "categoryName = Travel Vacation");
        }
        if (categoryName.equalsIgnoreCase("Hotel")) {
            categoryName = "Hotel";
            Log.e("categoryName", "categoryName = Hotel");
        }
        PixabayMainActivity.loadCategory(this.activity, categoryName);
    }

    @Override
    public void a(TabLayout.g_2 tab) {
    }

    @Override
    public void c(TabLayout.g_2 tab) {
    }
}
