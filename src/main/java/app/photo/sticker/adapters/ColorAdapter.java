/*
 * Shows a list of color swatches, one per color string, each drawn as a circle, and passes the
 * tapped color string to an optional listener. The adapter itself handles clicks for every row:
 * binding stores the row's color string as the view's tag, and a click reads that tag back.
 */
package app.photo.sticker.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class ColorAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Each entry must be a string that Color.parseColor accepts, or binding that row throws
     * IllegalArgumentException.
     */
    public String[] colors;
    public OnColorClickListener listener = null;

    public ColorAdapter(String[] colors, Context context) {
        this.colors = colors;
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    public RecyclerView.ViewHolder  onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_item_color, parent, false);
        ColorViewHolder colorViewHolder = new ColorViewHolder(itemView);
        // One handler serves all rows and tells them apart only by the tag set in
        // onBindViewHolder.
        itemView.setOnClickListener(this);
        return colorViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
        colorViewHolder.image.setBackground(new CircleDrawable(Color.parseColor(colors[position])));
        colorViewHolder.itemView.setTag(colors[position]);
    }

    @Override
    public void onClick(View v) {
        // While no listener is set, taps are ignored.
        if (listener != null) {
            listener.onColorSelected(v, (String) v.getTag());
        }
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ColorViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.pcpe_imgitem_color);
        }
    }
    public interface OnColorClickListener {
        void onColorSelected(View view, String color);
    }
}
