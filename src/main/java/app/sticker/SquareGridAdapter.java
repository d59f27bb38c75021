/*
 * Fills a grid with sticker images from a list of paths, using a square preview image while each
 * one loads. A tap on a cell sends that cell's path to the listener's addStickerFromPath. The
 * constructor first makes sure the sticker directory exists.
 */
package app.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

import app.interstitial.consent.AutoCutApp;
import com.bumptech.glide.Glide;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Square;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class SquareGridAdapter extends BaseAdapter
{

    public Context context;
    public int layoutRes;
    public ArrayList<String> paths;
    /**
     * These fields are shared by all cells and always point at the last cell that getView built.
     */
    public ImageView image, downloadIcon;

    public StickerMarker listener;


    public SquareGridAdapter(Context context, int layoutRes, ArrayList<String> path, StickerMarker listener) {
        // Creates the sticker directory if it is missing before the grid is used.
        File r=new File(AutoCutApp.stickerDir.toString());
        if (!r.exists())
            r.mkdirs();

        this.context=context;
        this.layoutRes=layoutRes;
        this.listener=listener;
        this.paths=path;

    }


    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every call inflates a new cell and ignores convertView, so no cell is ever reused.
        View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        downloadIcon =view.findViewById(R.id.img_dowenoad);
        image =view.findViewById(R.id.imgStickerItem);

        downloadIcon.setVisibility(View.GONE);
        // The view tag carries the path to the click handler.
        image.setTag(paths.get(position).toString());
        // preview_square is shown until Glide has loaded the image for this path.
        Glide.with(context)
                .load(paths.get(position))
                .placeholder(R.drawable.preview_square)
                .into(image);


        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener has to be an Activity_Square, because it is cast to that type
                // before the call.
                String url=v.getTag().toString();
                ((Activity_Square)listener).addStickerFromPath(url);
            }
        });

        return view;
    }

}
