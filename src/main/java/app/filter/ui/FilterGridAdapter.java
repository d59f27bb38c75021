/*
 * Binds an array of FilterItem entries to grid cells. Each cell shows the entry's drawable, loaded
 * through Glide, and a mark that is visible only while the entry's selected value is above zero.
 * Cells are reused through a ViewHolder kept in the view's tag, so every bind rewrites both the
 * image and the mark. The adapter holds the caller's array reference and reads it on every call,
 * so a changed selected value shows on the next redraw.
 */
package app.filter.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class FilterGridAdapter extends BaseAdapter {
    public FilterItem[] items;
    public Context context;


    public LayoutInflater layoutInflater;
    public Bitmap placeholder;

    /**
     * With inSampleSize 2, a decode given these options returns half the width and half the
     * height, which is a quarter of the pixels.
     */
    public BitmapFactory.Options options = new BitmapFactory.Options();


    @Override
    public int getCount() {
        // items must be non-null, and the grid gets one cell per array entry.
        return items.length;
    }

    @Override
    public Object getItem(int i) {
        return items[i];
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id.
        return i;
    }


    public static class ViewHolder {
        public ImageView thumbnail;
        public ImageView selectedMark;
    }

    public FilterGridAdapter(Context context, FilterItem[] items, GridView gridView) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.pcpe_loader_main);

        this.context = context;

        options.inSampleSize = 2;

        this.items = items;
    }

    @Override
    @SuppressLint("NewApi")
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is no cell to recycle, so the layout is inflated and its two
        // child views are cached once in a holder stored as the tag.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.act_locallity1, null);
            holder = new ViewHolder();

            holder.thumbnail = (ImageView) view.findViewById(R.id.pcpe_img_view_1);
            holder.selectedMark = (ImageView) view.findViewById(R.id.pcpe_image_view_item_selected);
            view.setTag( holder );
        } else {
            holder = (ViewHolder) view.getTag();
        }

        com.bumptech.glide.Glide.with( context ).load( items[i].imageRes ).into( holder.thumbnail );
        // Both branches matter because cells are reused: a mark left visible by a previous entry
        // is hidden again. A mark in the GONE state matches neither check and stays as it is.
        if( items[i].selected > 0 ){
            if( holder.selectedMark.getVisibility()  == View.INVISIBLE ){
                holder.selectedMark.setVisibility( View.VISIBLE );
            }
        }else{
            if( holder.selectedMark.getVisibility()  == View.VISIBLE ){
                holder.selectedMark.setVisibility( View.INVISIBLE );
            }
        }

        return view;
    }
}
