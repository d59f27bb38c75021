/*
 * Pages through template previews in a ViewPager, showing one full-size image per item.
 * Construction also points AutoCutApp.templateDir at a folder inside tempZipDir named after the
 * static Activity_Viewpager.catName, and creates that folder. Each page is a plain image view that
 * is added to and removed from the container. Taps on a page reach a listener that does nothing.
 */
package app.ui.theme.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import app.interstitial.consent.AutoCutApp;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.SlideViewPage.ActivitySlide.Activity_Viewpager;

public class ThemePagerAdapter extends PagerAdapter {
    public Activity_Viewpager activity;
    public List<TemplateItem> items;

    public ThemePagerAdapter(Activity_Viewpager activity, List<TemplateItem> items) {
        this.activity = activity;
        this.items = items;

        // Any failure here, such as a null catName making the File constructor throw, is
        // swallowed. templateDir may then be left unchanged and the folder uncreated.
        try {
            AutoCutApp.templateDir = new File(AutoCutApp.tempZipDir, Activity_Viewpager.catName);
            String path = AutoCutApp.templateDir.getAbsolutePath().toString();
            File f = new File(path);
            if (!f.exists()) {
                f.mkdirs();
            }
        } catch (Exception e) {
         }

    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    /** One page per template, showing its preview. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AppCompatImageView page = new AppCompatImageView(activity);
        // FIT_XY stretches the preview to fill the page and ignores its aspect ratio.
        page.setScaleType(AppCompatImageView.ScaleType.FIT_XY);
        page.setOnClickListener(new PlaceholderClickListener(this));
        // Glide is bound to the activity, so the load follows the activity's lifecycle.
        Glide.with(activity).load(items.get(position).preview).into(page);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This removes the same view that instantiateItem returned for this position.
        container.removeView((View) object);
    }

}
