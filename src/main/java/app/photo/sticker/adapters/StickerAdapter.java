/*
 * Lists template previews in a grid without downloading anything. Each row shows the preview at
 * its position in items, and a click passes the matching AdsData.backgroundPaths entry straight to
 * the ItemSelectListener. The download badge in the row layout is always hidden.
 */
package app.photo.sticker.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

import common.photo.editor.shared.data.frames.AdsData;
import app.interstitial.consent.AutoCutApp;
import com.bumptech.glide.Glide;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

/**
 * Grid adapter for sticker thumbnails. A click reports the template path at that position, not
 * the loaded preview.
 */
public class StickerAdapter extends BaseAdapter{
    public Context context;
    public ArrayList<String> items;
    public ItemSelectListener listener;
    public int layout;
    /**
     * Hold the views of the most recently built row; getView reassigns them each call.
     */
    public ImageView imgStickerItem, img_dowenoad;

    public StickerAdapter(Context context, int layout, ArrayList<String> data, ItemSelectListener listener) {
        File mFolder = new File(AutoCutApp.typographyDir.toString());
        if (!mFolder.exists())
            mFolder.mkdirs();
        this.context = context;
        this.layout = layout;
        this.listener = listener;
        this.items = data;
    }

    @Override
    public int getCount() {
        return items.size();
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated every time and the recycled view is not reused, so each row is
        // fully rebuilt.
        view = LayoutInflater.from(context).inflate(layout, viewGroup, false);

        img_dowenoad = (ImageView) view.findViewById(R.id.img_dowenoad);
        imgStickerItem = (ImageView) view.findViewById(R.id.imgStickerItem);
        // Hidden regardless of whether a local file exists.
        img_dowenoad.setVisibility(View.GONE);
        // The tag is the template's own path at the same index as its preview in items.
        imgStickerItem.setTag(AdsData.backgroundPaths.get(position).toString());
        // Shows preview_portrait until Glide has loaded the preview at this position.
        Glide.with(this.context)
                .load(items.get(position))
                .placeholder(R.drawable.preview_portrait)
                .into(imgStickerItem);
        imgStickerItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag set above, so the listener receives the clicked row's template path even
                // though the fields point at the last row built.
                String log = v.getTag().toString();
                listener.onItemSelected(log);
            }
        });
        return view;
    }
}
