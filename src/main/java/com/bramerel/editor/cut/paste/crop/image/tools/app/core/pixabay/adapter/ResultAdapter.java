package com.bramerel.editor.cut.paste.crop.image.tools.app.core.pixabay.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PixabayPKG.PixabayMainActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

/**
 * Grid of search result images built from items; items must not be null, as the item count and
 * every bind read it.
 */
public class ResultAdapter extends RecyclerView.e_2 {
    public ArrayList<Object> items;
    public PixabayMainActivity activity;
    public int selectedPosition;

    public class ResultViewHolder extends RecyclerView.a0 {
        public View clickView;
        public ImageView imageView;
        public ProgressBar progressBar;

        /**
         * The pixabay_items_grid layout must contain progres, click and imgItemBorder, or binding
         * fails with a NullPointerException.
         */
        public ResultViewHolder(View v) {
            super(v);
            this.progressBar = (ProgressBar) v.findViewById(R.id.progres);
            this.clickView = v.findViewById(R.id.click);
            RelativeLayout gradientLayout = (RelativeLayout) v.findViewById(R.id.rel_gradiant);
            this.imageView = (ImageView) v.findViewById(R.id.imgItemBorder);
        }
    }

    @Override
    public int a() {
        return this.items.size();
    }

    @Override
    public RecyclerView.a0 f(ViewGroup parent, int viewType) {
        return new ResultViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.pixabay_items_grid, parent, false));
    }

    @Override
    public void e(RecyclerView.a0 viewHolder, int position) {
        ResultViewHolder vh = (ResultViewHolder) viewHolder;
        b.b.a.q.e_2 options = new b.b.a.q.e_2();
        // The spinner is shown on every bind because a recycled holder may have had it hidden by
        // an earlier load.
        vh.progressBar.setVisibility(0);
        b.b.a.i_2 requestManager = b.b.a.b_2.g(this.activity);
        synchronized (requestManager) {
            requestManager.q(options);
        }
        b.b.a.h_2<Drawable> builder = requestManager.m(this.items.get(position));
        builder.x(new ResultLoadListener(this, vh));
        builder.w(vh.imageView);
        // The listener is replaced on each bind so a click uses the position this holder currently
        // shows.
        vh.clickView.setOnClickListener(new ResultItemClickListener(this, position));
    }

    public ResultAdapter(PixabayMainActivity instance, ArrayList<Object> mycontacts) {
        this.items = mycontacts;
        this.activity = instance;
    }
}
