/*
 * A click handler for pager pages whose constructor and onClick do nothing, so taps on a page have
 * no effect.
 */
package app.ui.theme.adapter;

import android.view.View;

public class PlaceholderClickListener implements View.OnClickListener {
    public PlaceholderClickListener(ThemePagerAdapter adapter) {
    }

    @Override
    public void onClick(View v) {
    }
}
