/*
 * Opens Activity_Viewpager for a whole category from a section's "more" link. It passes the type,
 * category ID, name and pro flag of the section's first item, with position 0, and starts the
 * activity through the parent adapter's context.
 */
package app.ui.theme.adapter;

import android.content.Intent;
import android.view.View;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.SlideViewPage.ActivitySlide.Activity_Viewpager;

public class CategoryMoreClickListener implements View.OnClickListener {
    public final ParentCategoryAdapter parentAdapter;
    public final TemplateItem item;

    public CategoryMoreClickListener(ParentCategoryAdapter parentAdapter, TemplateItem item) {
        this.parentAdapter = parentAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(parentAdapter.context, Activity_Viewpager.class);
        // This is always page 0. A thumbnail tap passes the tapped index instead.
        i.putExtra("position", 0);
        i.putExtra("type", item.type);
        // Concatenating with an empty string sends a null ID as the text "null" rather than as a
        // null extra; the same holds for the name.
        i.putExtra("Cat_ID", item.categoryId + "");
        i.putExtra("cat_name", item.name + "");
        i.putExtra("IsPro", item.isPro);
        parentAdapter.context.startActivity(i);
    }
}
