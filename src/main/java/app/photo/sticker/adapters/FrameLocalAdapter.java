/*
 * Grid adapter that shows preview images and, on a tap, reports the matching frame template path
 * to an ItemSelectListener. Previews come from paths, while the reported path comes from
 * AdsData.backgroundPaths at the same index, so both lists must line up and backgroundPaths must
 * hold at least paths.size() entries. Nothing is downloaded here, so the download badge is always
 * hidden.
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

public class FrameLocalAdapter extends BaseAdapter {
    public Context context;
    public ImageView downloadIcon;
    public int layoutResId;
    public ItemSelectListener listener;
    public ArrayList<String> paths;
    public ImageView stickerImage;

    /**
     * No item objects or ids are offered; getView reads both lists by position instead.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public FrameLocalAdapter(Context context, int layoutResId, ArrayList<String> paths, ItemSelectListener listener) {
        File file = new File(AutoCutApp.photoFrameDir.toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        this.context = context;
        this.layoutResId = layoutResId;
        this.listener = listener;
        this.paths = paths;
    }

    public int getCount() {
        return this.paths.size();
    }

    @SuppressLint("ViewHolder")
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the recycled view is ignored, so the two
        // ImageView fields only point at the last row built.
        View itemView = LayoutInflater.from(this.context).inflate(this.layoutResId, viewGroup, false);
        this.downloadIcon = (ImageView) itemView.findViewById(R.id.img_dowenoad);
        this.stickerImage = (ImageView) itemView.findViewById(R.id.imgStickerItem);
        this.downloadIcon.setVisibility(View.GONE);

        // The tag is the template's own path at the same index as its preview in paths.
        this.stickerImage.setTag(AdsData.backgroundPaths.get(i).toString());
        // Glide shows the square placeholder until the preview at paths[i] has loaded.
        Glide.with(this.context).load(this.paths.get(i)).placeholder(R.drawable.preview_square).into(this.stickerImage);
        this.stickerImage.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {


                // The listener receives the template path from the tag.
                String str = view.getTag().toString();
                listener.onItemSelected(str);
            }
        });
        return itemView;
    }
}
