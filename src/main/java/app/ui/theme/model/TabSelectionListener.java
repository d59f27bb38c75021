package app.ui.theme.model;

import com.google.android.material.tabs.TabLayout;

/**
 * Both callbacks are empty, so tab events here have no effect.
 */
public class TabSelectionListener implements TabLayout.d_2 {
    @Override
    public void a(TabLayout.g_2 tab) {

    }

    @Override
    public void c(TabLayout.g_2 tab) {

    }
}
