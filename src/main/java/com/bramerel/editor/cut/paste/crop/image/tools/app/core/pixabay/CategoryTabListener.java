package com.bramerel.editor.cut.paste.crop.image.tools.app.core.pixabay;

import android.util.Log;

import com.google.android.material.tabs.TabLayout;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PixabayPKG.PixabayMainActivity;

/**
 * Turns a tab title into the category name that is loaded; titles are matched ignoring case.
 */
public class CategoryTabListener implements TabLayout.OnTabSelectedListener {
    public final PixabayMainActivity activity;

    public CategoryTabListener(PixabayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Map tab titles to the category names used for loading
        String categoryName = tab.getTag().toString();
        // Only these titles are renamed, e.g. "magic world" becomes "Magic Fantasy"; any other
        // title is passed on unchanged, and the tag must not be null.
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
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
