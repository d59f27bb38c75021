/*
 * Updates the progress spinner of one result grid cell in response to Glide's callbacks, hiding it
 * on success and keeping it visible on failure.
 */
package com.bramerel.editor.cut.paste.crop.image.tools.app.core.pixabay.adapter;

import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides the cell's spinner when the image is ready and shows it when loading fails; both return
 * false.
 */
public class ResultLoadListener implements RequestListener {
    public final ResultAdapter.ResultViewHolder viewHolder;

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        this.viewHolder.progressBar.setVisibility(View.GONE);
        // False lets Glide continue and set the resource on the ImageView target.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
        this.viewHolder.progressBar.setVisibility(View.VISIBLE);
        // False means Glide still runs its usual failure path for the target.
        return false;
    }

    public ResultLoadListener(ResultAdapter resultAdapter, ResultAdapter.ResultViewHolder holder) {
        // The adapter argument is not stored; only the holder whose spinner this listener updates
        // is kept.
        this.viewHolder = holder;
    }
}
