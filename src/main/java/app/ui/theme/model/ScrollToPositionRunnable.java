/*
 * A Runnable that, when run, smooth-scrolls a given RecyclerView to a stored adapter position.
 */
package app.ui.theme.model;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToPositionRunnable implements Runnable {
    public final RecyclerView recyclerView;
    public final int position;

    public ScrollToPositionRunnable(RecyclerView recyclerView, int position, int extra) {
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override
    public final void run() {
        // The scroll is animated, and it is delegated to the view's layout manager.
        this.recyclerView.smoothScrollToPosition(this.position);
    }
}
