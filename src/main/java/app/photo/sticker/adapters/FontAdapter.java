/*
 * Shows a list of font asset paths, each row's text drawn in that font. Binding stores the font
 * path as the row view's tag, and the adapter itself is the one click handler for every row, so a
 * click reads the tag and hands the font on with the listener's activity.
 */
package app.photo.sticker.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewInflater;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollage.PhotoEditors.ACT_PHOTO_FRAME_EDIT_PHOTO;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> implements View.OnClickListener {
    /**
     * Asset-relative font paths, read by position; getItemCount and binding fail if this is left
     * null.
     */
    public String[] fonts = null;
    public OnFontClickListener clickListener = null;
    public Context context;

    public FontAdapter(String[] fonts, Context ctx) {
        this.fonts = fonts;
        this.context = ctx;
    }

    @Override
    public int getItemCount() {
        return this.fonts.length;
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup vg, int i) {
        View v = ViewInflater.inflate(vg, R.layout.act_item_font, vg, false);
        FontViewHolder  holder = new FontViewHolder(v);
        // One handler serves all rows, and which font was picked comes only from the tag set in
        // onBindViewHolder.
        v.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {
        holder.textView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.fonts[position]));
        holder.itemView.setTag(this.fonts[position]);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks do nothing; a set listener must be a PhotoFrameRef, or the
        // cast throws ClassCastException.
        if (this.clickListener != null) {
            String font = (String) v.getTag();
            ACT_PHOTO_FRAME_EDIT_PHOTO.applyTextStyle(((PhotoFrameRef) this.clickListener).activity,"",font,"");
        }
    }

    public static class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public FontViewHolder(View v) {
            super(v);
            this.textView = (TextView) v.findViewById(R.id.pcpe_txtitemcolor);
        }
    }

    public interface OnFontClickListener {
    }
}
