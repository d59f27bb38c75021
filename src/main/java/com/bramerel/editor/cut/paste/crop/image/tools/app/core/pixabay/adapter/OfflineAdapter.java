/*
 * Shows a grid of preview images for the offline screen. Each cell loads its item with Glide,
 * shows a spinner until OfflineLoadListener hides it, and attaches an OfflineItemClickListener.
 * That listener records selectedPosition and opens the file at the same index in a shared preview
 * list.
 */
package com.bramerel.editor.cut.paste.crop.image.tools.app.core.pixabay.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PixabayPKG.PixabayMainActivity_Offline;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class OfflineAdapter extends RecyclerView.Adapter {
    /**
     * Each entry is passed straight to Glide as the load model, so any type Glide accepts can be
     * stored, such as a path string or a URI.
     */
    public ArrayList<Object> items;
    public PixabayMainActivity_Offline activity;
    /**
     * Written by OfflineItemClickListener on each click; the adapter itself never reads it.
     */
    public int selectedPosition;

    public class OfflineViewHolder extends RecyclerView.ViewHolder {
        public View clickView;
        public ImageView imageView;
        public ProgressBar progressBar;

        public OfflineViewHolder(View v) {
            super(v);
            this.progressBar = (ProgressBar) v.findViewById(R.id.progres);
            this.clickView = v.findViewById(R.id.click);
            this.imageView = (ImageView) v.findViewById(R.id.imgItemBorder);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All cells use the same grid layout, so viewType is not checked.
        return new OfflineViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.pixabay_items_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        OfflineViewHolder vh = (OfflineViewHolder) viewHolder;
        RequestOptions options = new RequestOptions();
        // The spinner is reset on every bind because a recycled holder may still have it hidden
        // from an earlier image.
        vh.progressBar.setVisibility(View.VISIBLE);
        RequestManager requestManager = Glide.with(this.activity);
        synchronized (requestManager) {
            // Fresh default options are set on every bind, so no earlier defaults carry over into
            // this request.
            requestManager.setDefaultRequestOptions(options);
        }
        RequestBuilder<Drawable> builder = requestManager.load(this.items.get(position));
        builder.listener(new OfflineLoadListener(this, vh));
        builder.into(vh.imageView);
        // The position is captured at bind time; if items are added or removed without a rebind,
        // the click uses the old index.
        vh.clickView.setOnClickListener(new OfflineItemClickListener(this, position));
    }

    public OfflineAdapter(PixabayMainActivity_Offline instance, ArrayList<Object> items) {
        this.items = items;
        this.activity = instance;
    }
}
