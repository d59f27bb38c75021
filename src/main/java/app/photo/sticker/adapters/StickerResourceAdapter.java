/*
 * Shows drawable stickers in a RecyclerView grid. On a tap it decodes the tapped drawable and adds
 * it to the photo editor through the PhotoEditorRef held as clickListener. The adapter itself is
 * every row's click listener and identifies the row only by the resource id stored as the view's
 * tag.
 */
package app.photo.sticker.adapters;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewInflater;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

/**
 * Grid of drawable stickers; stickerIds holds one resource id per row.
 */
public class StickerResourceAdapter extends RecyclerView.Adapter<StickerResourceAdapter.StickerViewHolder> implements  View.OnClickListener{

    /**
     * Must be non-null before the list is shown, since getItemCount reads its length.
     */
    public int[] stickerIds = null;
    public OnStickerClickListener clickListener = null;

    public StickerResourceAdapter(int[] stickerIds) {
        this.stickerIds = stickerIds;
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = ViewInflater.inflate(parent, R.layout.act_item_gallery, parent, false);
        StickerViewHolder holder = new StickerViewHolder(v);
        // One shared listener handles every row; rows are told apart by their tag, not their
        // position.
        v.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
        holder.imageView.setImageResource(stickerIds[position]);
        // The resource id is kept as the row's tag for onClick.
        holder.itemView.setTag(stickerIds[position]);
    }

    @Override
    public int getItemCount() {
        return stickerIds.length;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is set.
        if (clickListener != null) {
            // Unboxes the Integer stored by onBindViewHolder; a row that was never bound has no
            // tag and would fail here.
            int stickerId = (Integer) v.getTag();
            // clickListener must be a PhotoEditorRef, whose activity owns both panels checked
            // below.
            PhotoEditorRef photoEditor=   ((PhotoEditorRef) clickListener);
            // only add a sticker while neither panel is shown
            if (photoEditor.activity.id_pcpe_editor_rel_txt_main.getVisibility() == View.GONE
                    && photoEditor.activity.id_pcpe_editor_rel_main_filter.getVisibility() == View.GONE)
            {  photoEditor.activity.addStickerBitmap(BitmapFactory.decodeResource(v.getResources(), stickerId));

            }
        }
    }

    public static class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public StickerViewHolder(@NonNull View itemView) {
            super(itemView);

            // The item layout must contain this id, or imageView is null and binding fails.
            this.imageView = (ImageView) itemView.findViewById(R.id.pcpe_imgitem_sticker);
        }
    }

    /**
     * Has no methods; it only gives clickListener its type.
     */
    public interface OnStickerClickListener {

    }
}
