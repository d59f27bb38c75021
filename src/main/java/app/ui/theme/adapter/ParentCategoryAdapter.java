/*
 * Builds a list of category sections, each made of a title, a "more" link and a horizontal row of
 * template thumbnails. Every bind creates a new LinearLayoutManager and ChildItemAdapter for that
 * section's inner RecyclerView. All sections share one RecycledViewPool, so thumbnail views can be
 * reused across rows.
 */
package app.ui.theme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class ParentCategoryAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * This is typed as Object, but every entry must be a CategoryGroup, or the cast in
     * onBindViewHolder throws ClassCastException.
     */
    public List<Object> items;
    /**
     * One pool serves every child RecyclerView. This works because all child rows inflate the same
     * item layout through ChildItemAdapter.
     */
    public RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

    public ParentCategoryAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_item, parent, false);
        return new ParentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ParentViewHolder parentHolder = (ParentViewHolder) holder;
        CategoryGroup group = (CategoryGroup) items.get(position);
        // A group with an empty items list throws IndexOutOfBoundsException here. Each section
        // needs at least one template.
        TemplateItem firstItem = group.items.get(0);

        parentHolder.titleView.setText(group.title);
        // The "more" link opens the category using the first item's data.
        parentHolder.moreView.setOnClickListener(new CategoryMoreClickListener(this, firstItem));

        // Child RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(parentHolder.childRecycler.getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Prefetching as many items as the row holds lets the nested row lay out all of them ahead
        // of scrolling into view.
        layoutManager.setInitialPrefetchItemCount(group.items.size());
        ChildItemAdapter childAdapter = new ChildItemAdapter(context, group.items);
        parentHolder.childRecycler.setLayoutManager(layoutManager);
        parentHolder.childRecycler.setAdapter(childAdapter);
        // The shared pool is set on each bind, so a recycled parent row keeps using the same pool.
        parentHolder.childRecycler.setRecycledViewPool(viewPool);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ParentViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView moreView;
        public RecyclerView childRecycler;

        public ParentViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.parent_item_title);
            moreView = itemView.findViewById(R.id.PicView);
            childRecycler = itemView.findViewById(R.id.child_recyclerview);
        }
    }
}
