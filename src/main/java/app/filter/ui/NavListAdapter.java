/*
 * Fills a navigation list from two parallel arrays, one icon id and one label per row, and
 * recycles row views through a ViewHolder held in the view's tag.
 */
package app.filter.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class NavListAdapter extends BaseAdapter {

    public Context context;

    /**
     * getCount uses icons.length, but getView also indexes names, so names needs at least as many
     * entries as icons.
     */
    public int[] icons = {R.mipmap.ic_launcher };
    public String[] names = {"Love"};
    public NavListAdapter( Context context ){
        this.context = context;
    }

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public Object getItem(int i) {
        // No item object is exposed: every position returns null here and id 0 below.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            // The context is cast to Activity to reach its inflater, so the adapter must be built
            // with an Activity. Passing parent with attach false keeps the parent's layout params
            // without adding the row to it.
            view = ((Activity) context).getLayoutInflater().inflate(R.layout.act_locality3, parent, false);
            holder = new ViewHolder();
            holder.text = (TextView) view.findViewById(R.id.pcpe_nav_list_text);
            holder.image = (ImageView) view.findViewById(R.id.pcpe_nav_list_image);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.text.setText( names[i] );
        holder.image.setImageDrawable( context.getResources().getDrawable( icons[i]) );

        return view;
    }
    public static class ViewHolder {
        public TextView text;
        public ImageView image;
    }
}
