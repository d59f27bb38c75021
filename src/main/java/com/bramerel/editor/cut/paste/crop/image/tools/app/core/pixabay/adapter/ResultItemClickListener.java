package com.bramerel.editor.cut.paste.crop.image.tools.app.core.pixabay.adapter;

import android.view.View;

import app.pixabay.load.CategoryNames;

public class ResultItemClickListener implements View.OnClickListener {
    public final ResultAdapter adapter;
    /**
     * Position is fixed at bind time and indexes CategoryNames.backgroundUrls, so that list must match
     * this adapter's item order and size.
     */
    public final int position;

    public ResultItemClickListener(ResultAdapter resultAdapter, int position) {
        this.adapter = resultAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.selectedPosition = this.position;
        this.adapter.activity.downloadImage(String.valueOf(CategoryNames.backgroundUrls.get(this.position)));
    }
}
