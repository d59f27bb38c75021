package app.ui.theme.adapter;

import app.interstitial.consent.AutoCutApp;

import java.io.File;
import java.util.List;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.SlideViewPage.ActivitySlide.Activity_Viewpager;

public class ThemePagerAdapter extends a.x.a.a_2 {
    public Activity_Viewpager activity;
    public List<TemplateItem> items;

    public ThemePagerAdapter(Activity_Viewpager activity, List<TemplateItem> items) {
        this.activity = activity;
        this.items = items;

        // Points the shared template directory at this category's folder and creates it if absent.
        // Any failure is swallowed, so construction always finishes.
        try {
            AutoCutApp.templateDir = new File(AutoCutApp.tempZipDir, Activity_Viewpager.categoryFolder);
            String path = AutoCutApp.templateDir.getAbsolutePath().toString();
            File f = new File(path);
            if (!f.exists()) {
                f.mkdirs();
            }
        } catch (Exception e) {
         }

    }
    @Override
    public int a() {
        return items.size();
    }

}
