package app.ui.theme.model;

import com.google.android.material.tabs.TabLayout;

/**
 * Hands a tab selection to its TabPageBinder; reselecting or leaving a tab has no effect.
 */
public class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final TabPageBinder binder;

    public TabSelectionListener(TabPageBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        binder.onTabSelected(tab);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
}
