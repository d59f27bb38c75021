/*
 * Opens Activity_Viewpager at the tapped thumbnail's position, passing the item's type, category
 * ID, name and pro flag. It then asks InterstitialHelper to show its home-screen interstitial.
 */
package app.ui.theme.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.interstitial.consent.InterstitialHelper;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.SlideViewPage.ActivitySlide.Activity_Viewpager;

public class ChildItemClickListener implements View.OnClickListener {
    public final ChildItemAdapter adapter;
    public final TemplateItem item;
    public final int position;


    public ChildItemClickListener(ChildItemAdapter adapter, TemplateItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        Log.e("type ChildItemAdapter ", "" + item.type);
        Intent i = new Intent(adapter.context, Activity_Viewpager.class);
        // position was captured at bind time, so it is the index within this section's own item
        // list.
        i.putExtra("position", position);
        i.putExtra("type", item.type);
        i.putExtra("Cat_ID", item.categoryId + "");
        i.putExtra("cat_name", item.name + "");
        i.putExtra("IsPro", item.isPro);
        adapter.context.startActivity(i);

        // This is called only after startActivity has been issued for the viewer.
        InterstitialHelper.showHomeScreenInterstitial();
    }
}
