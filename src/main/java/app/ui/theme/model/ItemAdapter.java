/*
 * Lists ItemModel thumbnails in a RecyclerView, showing each preview with a badge on pro items,
 * and routes taps to ItemDownloadClickListener. The items list starts empty and callers fill it
 * directly, so they must notify the adapter after changing it. Creating a holder stores the
 * parent's context in ActivityInvisible.appContext, which binding and the click listener then
 * read.
 */
package app.ui.theme.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.SlideViewPage.ActivitySlide.ActivityInvisible;

public final class ItemAdapter extends RecyclerView.Adapter {
    public final ArrayList<ItemModel> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder creation overwrites this static, so it holds the context of whichever
        // RecyclerView created a row most recently.
        ActivityInvisible.appContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_demo, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // The holder caches no views, so both image views are looked up again on every bind.
        AppCompatImageView imageView = (AppCompatImageView) itemViewHolder.itemView.findViewById(R.id.img);
        AppCompatImageView imageNew = (AppCompatImageView) itemViewHolder.itemView.findViewById(R.id.img_new);
        ItemModel item = this.items.get(position);
        Glide.with(ActivityInvisible.appContext).load(item.previewUrl).into(imageView);
        boolean isPro = item.isPro;
        imageNew.setVisibility(isPro ? View.VISIBLE : View.GONE);
        // A new listener per bind captures this position's item, so a recycled row never keeps an
        // old item.
        imageView.setOnClickListener(new ItemDownloadClickListener(item));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View view) {
            super(view);
        }
    }
}
