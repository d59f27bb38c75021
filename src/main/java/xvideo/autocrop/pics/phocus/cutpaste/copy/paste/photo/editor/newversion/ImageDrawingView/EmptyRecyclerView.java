/*
 * RecyclerView that hides itself and shows a separate empty view whenever its adapter has zero
 * items, and shows itself otherwise. setAdapter moves one shared observer from the old adapter to
 * the new one and runs it at once. Only onChanged is overridden, so notifyDataSetChanged updates
 * visibility but item-range notifications do not.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.ImageDrawingView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {
    
    public View emptyView;

    // Shows the empty view instead of the list while the adapter has no items
    public class EmptyStateObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            RecyclerView.Adapter adapter = getAdapter();
            if (adapter != null && EmptyRecyclerView.this.emptyView != null) {
                if (adapter.getItemCount() == 0) {
                    EmptyRecyclerView.this.emptyView.setVisibility(View.VISIBLE);
                    EmptyRecyclerView.this.setVisibility(View.GONE);
                    return;
                }
                EmptyRecyclerView.this.emptyView.setVisibility(View.GONE);
                EmptyRecyclerView.this.setVisibility(View.VISIBLE);
            }
        }
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
    /**
     * A single instance is kept so the same object can later be unregistered from the adapter it
     * was registered with.
     */
    public RecyclerView.AdapterDataObserver emptyObserver = new EmptyStateObserver();
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Unregisters from the previous adapter so its later changes can no longer toggle this
        // list's visibility.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        // Syncs visibility with the new adapter's current count right away; with a null adapter or
        // no empty view it changes nothing.
        emptyObserver.onChanged();
    }


    /**
     * Only stores the view; it is applied on the next onChanged, so set it before setAdapter or
     * visibility waits for a dataset change.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }
}
