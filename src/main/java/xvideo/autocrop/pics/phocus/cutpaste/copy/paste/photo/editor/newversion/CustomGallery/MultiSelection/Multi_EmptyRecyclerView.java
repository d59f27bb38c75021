/*
 * Shows a separate empty view in place of the list while the adapter has no items. An observer on
 * whichever adapter is current switches the visibility of this list and the empty view on each
 * full data change. setAdapter moves that observer from the old adapter to the new one and runs it
 * once.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.MultiSelection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class Multi_EmptyRecyclerView extends RecyclerView {
    public View emptyView;
    public RecyclerView.AdapterDataObserver observer = new EmptyObserver();

    public Multi_EmptyRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(this.observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(this.observer);
        }
        // Syncs visibility right away. The empty view must already be set, because setEmptyView
        // alone never re-evaluates visibility.
        this.observer.onChanged();
    }

    public void setEmptyView(View view) {
        this.emptyView = view;
    }

    /** Shows the empty view instead of the list while the adapter has no items. */
    public class EmptyObserver extends RecyclerView.AdapterDataObserver {
        EmptyObserver() {
        }

        @Override
        public void onChanged() {
            RecyclerView.Adapter adapter = Multi_EmptyRecyclerView.this.getAdapter();
            // With no adapter or no empty view, both visibilities are left as they are.
            if (adapter != null && Multi_EmptyRecyclerView.this.emptyView != null) {
                if (adapter.getItemCount() == 0) {
                    Multi_EmptyRecyclerView.this.emptyView.setVisibility(View.VISIBLE);
                    Multi_EmptyRecyclerView.this.setVisibility(View.GONE);
                    return;
                }
                Multi_EmptyRecyclerView.this.emptyView.setVisibility(View.GONE);
                Multi_EmptyRecyclerView.this.setVisibility(View.VISIBLE);
            }
        }
    }
}
