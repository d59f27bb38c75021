/*
 * Links a category TabLayout to a flat RecyclerView in both directions. A manual list scroll maps
 * the first visible position to its category through categoryOf and selects that tab. A tab
 * selection publishes a SelectionState through stateHolder and posts a scroll to the category's
 * first item. scrollState and currentTab stop the two from looping.
 */
package app.ui.theme.model;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Keeps a TabLayout of categories and a RecyclerView of all their items in step. indexOffsets
 * holds the flat position of each category's first item. Selecting a tab scrolls the list to that
 * category; scrolling the list by hand selects the tab of the first visible item. scrollState
 * keeps the two from driving each other: while a tab-driven scroll runs, the list does not move
 * the tabs, and a tab selected by the list does not scroll the list.
 */
public final class TabPageBinder {

    public static final class StateHolder {
        /**
         * Starts idle; onTabSelected replaces it on every selection.
         */
        public SelectionState state = SelectionState.IdleState.INSTANCE;
    }

    public final TabLayout tabLayout;
    public final RecyclerView recyclerView;
    public final List<Integer> indexOffsets;
    public final StateHolder stateHolder = new StateHolder();
    public final TabSelectionListener tabSelectedListener = new TabSelectionListener(this);
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Only a finger drag marks a list-driven scroll. Settling keeps the current state, and
            // idle clears both modes.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                scrollState = ScrollState.RECYCLERVIEW_SCROLLING;
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrollState = ScrollState.IDLE;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (scrollState == ScrollState.TAB_SELECTED
                    || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                return;
            }
            // With no visible item this is -1, and categoryOf(-1) gives 0.
            int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            int category = categoryOf(first);
            TabLayout.Tab tab = tabLayout.getTabAt(category);
            // Selecting only when the category changes stops every step of the scroll from
            // re-selecting the same tab.
            if (tab != null && (currentTab == null || currentTab != category)) {
                ScrollState before = scrollState;
                // Held for the duration of select(), so that a selection callback during it
                // records a ScrollingState instead of scrolling the list back.
                scrollState = ScrollState.RECYCLERVIEW_SCROLLING;
                tab.select();
                scrollState = before;
            }
        }
    };
    public boolean attached;
    public Integer currentTab;
    public ScrollState scrollState = ScrollState.IDLE;

    /** {@code setup} is run once on the state holder. */
    public TabPageBinder(TabLayout tabLayout, RecyclerView recyclerView, List<Integer> indexOffsets,
                         Function1<StateHolder, Unit> setup) {
        this.tabLayout = tabLayout;
        this.recyclerView = recyclerView;
        this.indexOffsets = indexOffsets;
        setup.invoke(stateHolder);
    }

    /** Index of the category that holds flat position {@code position}. */
    public int categoryOf(int position) {
        int category = 0;
        // Offsets must ascend. Only the first size - 1 offsets are compared, so the last entry
        // never becomes a result. Example: offsets [0, 5, 12, 20] map position 7 to 1, position 12
        // to 2, and any position below 5 to 0.
        for (int k = 0; k < indexOffsets.size() - 1; k++) {
            if (indexOffsets.get(k) <= position) {
                category = k;
            }
        }
        return category;
    }

    public void onTabSelected(TabLayout.Tab tab) {
        currentTab = tab.getPosition();
        // A tab chosen by the list only records the new state; the list is already in place.
        if (scrollState == ScrollState.RECYCLERVIEW_SCROLLING) {
            stateHolder.state = new SelectionState.ScrollingState(currentTab);
            return;
        }
        // Stays TAB_SELECTED until onScrollStateChanged reports a drag or idle, which keeps
        // onScrolled from moving the tabs in the meantime.
        scrollState = ScrollState.TAB_SELECTED;
        stateHolder.state = new SelectionState.TabSelectedState(currentTab);
        // Posted, so the scroll runs on a later main-thread turn, after the current selection
        // dispatch has finished.
        recyclerView.post(new ScrollToPositionRunnable(recyclerView, indexOffsets.get(currentTab), 0));
    }
}
