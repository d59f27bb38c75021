/*
 * Backs a grid of sticker preview images that Glide loads from items. Each tap passes the template
 * URL from AdsData.backgroundPaths at that position straight to the listener, with no check for a
 * local file and no download.
 */
package app.photo.sticker.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import common.photo.editor.shared.data.frames.AdsData;
import app.interstitial.consent.AutoCutApp;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

/**
 * Grid of sticker previews with the download icon always hidden. The tap reports the template
 * path at that position.
 */
public class StickerPreviewAdapter extends BaseAdapter {
    public Context context;
    public int layoutId;
    public ArrayList<String> items;
    public ItemSelectListener listener;
    public ImageView downloadIcon;
    public ImageView stickerView;

    public StickerPreviewAdapter(Context context, int layoutId, ArrayList<String> items, ItemSelectListener listener) {
        // Makes sure crazyEffectDir exists when the adapter is built.
        File autoCutAppDir = new File(AutoCutApp.crazyEffectDir.toString());
        if (!autoCutAppDir.exists()) {
            autoCutAppDir.mkdirs();
        }
        this.context = context;
        this.layoutId = layoutId;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Rows are identified by position only, so getItem returns null and every id is 0.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Each call inflates a fresh row and repoints downloadIcon and stickerView at its views,
        // so those fields always describe the last row bound.
        view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        downloadIcon = view.findViewById(R.id.img_dowenoad);
        stickerView = view.findViewById(R.id.imgStickerItem);
        downloadIcon.setVisibility(View.GONE);
        // The tag is the template's own path at the same index as its preview in items.
        stickerView.setTag(AdsData.backgroundPaths.get(position).toString());
        // Previews come from items, with preview_portrait shown while loading.
        // AdsData.backgroundPaths needs at least as many entries as items, because the tag lookup
        // above uses the same position.
        Glide.with(context).load(items.get(position))
                .placeholder(R.drawable.preview_portrait).into(stickerView);
        stickerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = v.getTag().toString();
                // The listener must be non-null, and it receives the tag string unchanged.
                listener.onItemSelected(s);
            }
        });
        return view;
    }
}
