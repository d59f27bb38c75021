/*
 * A RecyclerView that swaps visibility with a separate empty view. Whenever the attached adapter
 * reports a whole-data change, zero items shows the empty view and hides the list, and any items
 * do the reverse.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {
    public View emptyView;
    public RecyclerView.AdapterDataObserver observer = new EmptyObserver();

    /**
     * Does nothing until both an adapter and an empty view are set. Only the whole-data onChanged
     * callback is overridden.
     */
    public class EmptyObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            RecyclerView.Adapter adapter = EmptyRecyclerView.this.getAdapter();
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

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Moves the single observer from the old adapter to the new one, so the old adapter can no
        // longer toggle visibility. It then calls onChanged at once so visibility matches the new
        // item count without waiting for a notification.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(this.observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(this.observer);
        }
        this.observer.onChanged();
    }

    public void setEmptyView(View view) {
        this.emptyView = view;
    }
}
