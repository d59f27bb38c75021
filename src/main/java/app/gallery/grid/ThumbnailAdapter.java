package app.gallery.grid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import b.d.a.a.d.p.Shared;

import app.interstitial.consent.AutoCutApp;
import app.photo.sticker.adapters.ItemSelectListener;

import java.io.File;
import java.util.ArrayList;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

/**
 * Grid adapter with one thumbnail per entry of previews; a tap passes the tag string of the
 * tapped cell to the listener.
 */
public class ThumbnailAdapter extends BaseAdapter {
    public Context context;
    public ItemSelectListener listener;
    public int layoutId;
    public ImageView ivDownload, ivThumb;
    public View viewClick;
    public ArrayList<String> previews;

    public ThumbnailAdapter(Context context, int layoutId, ArrayList<String> paths, ItemSelectListener listener) {
        // The mirror directory is created when the adapter is built, so it exists before any cell
        // is shown.
        File directory = new File(AutoCutApp.ecchoMirrorDir.toString());

        if (!directory.exists()) {
            directory.mkdirs();
        }

        this.context = context;
        this.layoutId = layoutId;
        this.listener = listener;
        this.previews = paths;
    }

    public int getCount() {

        return previews.size();
    }

    public Object getItem(int arg0) {
        return null;
    }

    public long getItemId(int arg0) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    public View getView(final int position, View arg1, ViewGroup arg2) {
        View convertView;
        // A new row is inflated on every call and arg1 is never reused, which is why the
        // ViewHolder lint warning is suppressed.
        convertView = LayoutInflater.from(context).inflate(layoutId, arg2, false);
        ivDownload = (ImageView) convertView.findViewById(R.id.img_dowenoad);
        ivThumb = (ImageView) convertView.findViewById(R.id.img_grid_item);
        viewClick = convertView.findViewById(R.id.view_list_item_video_click);

        ivDownload.setVisibility(View.GONE);

        // the click target carries the item's remote URL
        viewClick.setTag(Shared.echoBackgrounds.get(position).toString());

        // The image comes from previews but the tag from Shared.echoBackgrounds, both read at the same position,
        // so both lists need at least getCount() entries.
        Glide.with(context).load(previews.get(position)).placeholder(R.drawable.preview_landscap).into(ivThumb);

        viewClick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The tag is set in getView before this listener is attached, so it is not null
                // here.
                String imageUrl = v.getTag().toString();
                listener.onItemSelected(imageUrl);
            }
        });
        return convertView;
    }
}
