package com.bramerel.editor.cut.paste.crop.image.tools.app.core.pixabay.adapter;

import b.b.a.m.u.r;

/**
 * Hides the cell's spinner in a (8 is View.GONE) and shows it in b (0 is View.VISIBLE); both
 * return false.
 */
public class ResultLoadListener implements b.b.a.q.d_2 {
    public final ResultAdapter.ResultViewHolder viewHolder;

    @Override
    public boolean a(Object resource, Object model, b.b.a.q.h.i_2 target, b.b.a.m.a_2 dataSource, boolean isFirstResource) {
        this.viewHolder.progressBar.setVisibility(8);
        return false;
    }

    @Override
    public boolean b(r glideException, Object model, b.b.a.q.h.i_2 target, boolean isFirstResource) {
        this.viewHolder.progressBar.setVisibility(0);
        return false;
    }

    public ResultLoadListener(ResultAdapter resultAdapter, ResultAdapter.ResultViewHolder holder) {
        this.viewHolder = holder;
    }
}
