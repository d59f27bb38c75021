/*
 * RecyclerView adapter for a fixed row of three background swatches: transparent, the accent
 * colour and the on-secondary colour, in that order. Each bind paints the swatch, gives the row at
 * selectedPosition a selection border and attaches a ColorSwatchClickListener for that position.
 * That listener updates selectedPosition and calls notifyDataSetChanged, so every row redraws its
 * border. Drawables are loaded through the context of the most recently inflated row, so binding
 * relies on onCreateViewHolder having run first.
 */
package app.colorpick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class ColorPickerAdapter extends RecyclerView.Adapter {
    /**
     * Swatch colours by position. getItemCount returns this list's size, so the list sets the
     * number of rows.
     */
    public List<Integer> colors;
    /**
     * ColorSwatchClickListener reads this field and casts it to ActivityCallback. While it is
     * null, a tap changes only the selection.
     */
    public ColorPickerListener  listener;
    public View inflatedView;
    /**
     * Index of the highlighted swatch. It starts at 0, the transparent swatch.
     */
    public int selectedPosition = 0;

    public ColorPickerAdapter(Context context) {
        List<Integer> colors = new ArrayList<>();
        int i = ContextCompat.getColor(context, R.color.transparent);
        colors.add(i);
        int i2 = ContextCompat.getColor(context, R.color.colorAccent);
        colors.add(i2);
        int i3 =  ContextCompat.getColor(context, R.color.colorOnSecondary);
        colors.add(i3);

        LayoutInflater.from(context);
        this.colors = colors;
        LayoutInflater.from(context);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ColorPickerAdapter.ColorViewHolder holder = (ColorViewHolder) viewHolder;
        // Position 0 shows the bg drawable in place of its transparent colour. Every other
        // position is filled with its list colour.
        if (position == 0) {
            holder.colorView.setBackground(inflatedView.getContext().getResources().getDrawable(R.drawable.bg));

        } else {
            holder.colorView.setBackgroundColor(colors.get(position));

        }
        if(position == selectedPosition)
            holder.itemContainer.setBackground(inflatedView.getContext().getResources().getDrawable(R.drawable.item_selection_border));
        else
            holder.itemContainer.setBackground(inflatedView.getContext().getResources().getDrawable(R.drawable.item_unselection_border));

        // A new listener is built on each bind and captures this position and holder, so a
        // recycled row acts for the position it was last bound to.
        holder.itemView.setOnClickListener(new ColorSwatchClickListener(this, position, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept in a field because both binding and the click listener take their context from it.
        this.inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_color_picker, parent, false);

        return new ColorViewHolder(this.inflatedView, null);
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }


    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public View colorView;
        public final View itemContainer;

        public ColorViewHolder(View itemView, ColorSwatchClickListener clickListener) {
            super(itemView);
            this.colorView =  itemView.findViewById(R.id.color_view);
            this.itemContainer =  itemView.findViewById(R.id.item_container);
        }
    }

    public interface ColorPickerListener {

    }
}
