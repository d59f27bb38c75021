/*
 * Checks ColorAdapter on its own. Binding row 1 of two colour strings gives its image a
 * CircleDrawable background, and tapping the row reports that row's string to the listener.
 */
package app.photo.sticker.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ColorAdapterTest {

    @Test
    public void bindsEachColourIntoItsLayoutAndReportsTheTappedOne() {
        // The second constructor argument is null. The listener is set afterwards through the
        // public field, and a tap still reaches it.
        ColorAdapter adapter = new ColorAdapter(new String[]{"#ff0000", "#00ff00"}, null);
        List<String> picked = new ArrayList<>();
        adapter.listener = (view, color) -> picked.add(color);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        // Binding row 1 rather than 0 proves the tap reports the bound row's colour, not the first
        // one.
        adapter.onBindViewHolder(holder, 1);

        ColorAdapter.ColorViewHolder colorHolder = (ColorAdapter.ColorViewHolder) holder;
        assertTrue(colorHolder.image.getBackground() instanceof CircleDrawable);
        holder.itemView.performClick();
        assertEquals(List.of("#00ff00"), picked);
    }
}
