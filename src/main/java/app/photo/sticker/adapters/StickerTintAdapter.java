/*
 * Builds a RecyclerView of colour circles from colour strings. When a circle is tapped while a
 * listener is set, it permanently recolours a sticker in ACT_PHOTO_FRAME_EDIT_PHOTO's static
 * sticker layer. onBindViewHolder sizes each circle from the row width and stores the colour
 * string as the row's tag. onClick reads that tag, parses it and paints it over the bitmap of the
 * first selected, active StickerView.
 */
package app.photo.sticker.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.core.StickerView;
import app.interstitial.consent.AutoCutApp;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollage.PhotoEditors.ACT_PHOTO_FRAME_EDIT_PHOTO;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

/**
 * Each row shows one colour string as a circle; tapping it recolours the active sticker in the
 * editor's sticker container.
 */
public class StickerTintAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public int margin;
    /**
     * Row width in pixels, supplied by the caller.
     */
    public int width;
    public String[] colors;
    public Context context;
    public Listener listener = null;

    public StickerTintAdapter(String[] colors, Context context, int width) {
        this.colors = colors;
        this.context = context;
        this.width = width;
        // Converted once here, so item sizes follow screen density. At 3x density, 10dp gives
        // 30px.
        this.margin = AutoCutApp.dpToPx(context, 10);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    public RecyclerView.ViewHolder  onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.act_item_gallery, parent, false);

        StickerViewHolder holder = new StickerViewHolder(itemView);
        // The adapter handles every row's click and learns the colour from the tag set in
        // onBindViewHolder.
        itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickerViewHolder frameViewHolder = (StickerViewHolder) holder;
        // The circle is a square of width minus both side margins. For example, width 200px with a
        // 30px margin gives 140px.
        RelativeLayout.LayoutParams  layoutParams = new RelativeLayout.LayoutParams (width - (2 * margin), width - (2 * margin));
        // Only left, top and bottom margins are set; the right side gets none.
        layoutParams.setMargins(margin, margin, 0, margin);
        frameViewHolder.image.setLayoutParams(layoutParams);
        // Every entry must be accepted by Color.parseColor, for example "#FF0000". Nothing here
        // catches a rejected string.
        frameViewHolder.image.setBackground(new CircleDrawable(Color.parseColor(colors[position])));
        // The raw string is kept rather than the parsed int, so onClick parses it again.
        frameViewHolder.itemView.setTag(colors[position]);
    }

    @Override
    public void onClick(View v) {
        // The listener is only checked for null and never called, so it just switches tinting on
        // or off.
        if (listener != null) {
            String tag = (String) v.getTag();
            // tint the first focusable, active sticker with the chosen color
            for (int i = 0; i < ACT_PHOTO_FRAME_EDIT_PHOTO._stickerLayer.getChildCount(); i++) {
                try {
                    // A sticker counts when it is selected (focusable) and was given active = true
                    // by setBitmap.
                    if (ACT_PHOTO_FRAME_EDIT_PHOTO._stickerLayer.getChildAt(i) instanceof StickerView
                            && ((StickerView) ACT_PHOTO_FRAME_EDIT_PHOTO._stickerLayer.getChildAt(i)).isFocusable()
                            && ((StickerView) ACT_PHOTO_FRAME_EDIT_PHOTO._stickerLayer.getChildAt(i)).active) {
                        StickerView stickerView = (StickerView) ACT_PHOTO_FRAME_EDIT_PHOTO._stickerLayer.getChildAt(i);
                        // A string that Color.parseColor rejects throws here, inside the try, so
                        // every matching sticker fails the same way and nothing is tinted.
                        int color = Color.parseColor(tag);
                        Paint paint = new Paint();
                        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                        // Drawing the bitmap onto itself with SRC_IN keeps its alpha but replaces
                        // every colour. The change is permanent, so earlier colours are lost. A
                        // Canvas on an immutable bitmap throws, and the catch below then moves on
                        // to the next child.
                        new Canvas(stickerView.bitmap).drawBitmap(stickerView.bitmap, 0.0f, 0.0f, paint);
                        // postInvalidate only schedules the redraw; the bitmap was already changed
                        // in place.
                        stickerView.postInvalidate();
                        // Only the first matching sticker is tinted.
                        return;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public static class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public StickerViewHolder(View itemView) {
            super(itemView);
            // Uses the same layout and image id as the rows of the drawable sticker grid.
            image = (ImageView) itemView.findViewById(R.id.pcpe_imgitem_sticker);
        }
    }

    public interface Listener {
    }

}
