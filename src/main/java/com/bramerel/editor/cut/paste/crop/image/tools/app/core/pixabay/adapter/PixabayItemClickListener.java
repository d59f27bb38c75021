package com.bramerel.editor.cut.paste.crop.image.tools.app.core.pixabay.adapter;

import android.view.View;

public class PixabayItemClickListener implements View.OnClickListener {
    public final PixabayAdapter adapter;

    /**
     * Position is fixed at bind time and indexes Shared.pixabayImages, so that list must match the adapter's item
     * order.
     */
    public final int position;

    public PixabayItemClickListener(PixabayAdapter pixabayAdapter, int position) {
        this.adapter = pixabayAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.selectedPosition = this.position;
        this.adapter.activity.downloadImage(String.valueOf(b.d.a.a.d.p.Shared.pixabayImages.get(this.position)));
    }
}
