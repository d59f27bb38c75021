/*
 * Shows one section's templates as a row of thumbnails, with a badge on each pro item. Each bind
 * loads the preview with Glide and attaches a ChildItemClickListener that carries the item and its
 * position, so a tap opens the viewer at that index.
 */
package app.ui.theme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class ChildItemAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<TemplateItem> items;

    public ChildItemAdapter(Context context, List<TemplateItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false, because RecyclerView attaches the view
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dipart_category_items, parent, false);
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChildViewHolder childHolder = (ChildViewHolder) holder;

        TemplateItem item = items.get(position);
        // isPro is a Boolean, so unboxing it here throws NullPointerException if an item's flag
        // was never set.
        boolean isPro = item.isPro;
        // Show the badge only for pro items
        childHolder.newBadge.setVisibility(isPro ? View.VISIBLE : View.GONE);

        // Load thumbnail
        Glide.with(context).load(item.preview).into(childHolder.thumbnail);

        // Click listener for child item
        childHolder.container.setOnClickListener(new ChildItemClickListener(this, item,position));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The views are looked up once per holder and reused on every bind. The tap target is the
     * R.id.click view, not necessarily the whole row.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView newBadge;
        public AppCompatImageView thumbnail;
        public View container;

        public ChildViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_grid_item);
            newBadge = itemView.findViewById(R.id.img_new);
            container = itemView.findViewById(R.id.click);
        }
    }
}
