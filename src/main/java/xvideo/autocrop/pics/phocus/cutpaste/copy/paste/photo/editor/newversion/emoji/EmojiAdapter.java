/*
 * Binds one Glide-loaded preview per entry of previewUrls. It marks rows whose matching
 * Shared.emojiBackgrounds entry has no file of that name in emojiBackgroundDir. A tap hands that
 * entry's remote address to the activity's loadEmojiBackground; this adapter neither downloads nor
 * decodes backgrounds.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.emoji;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import app.interstitial.consent.AutoCutApp;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.BlurEmoji.EmojiBackgroundActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

/**
 * Strip of decoration previews. A row shows the download mark while its background (the entry at
 * the same index of Shared.emojiBackgrounds) is not yet in emojiBackgroundDir; a tap shows that background.
 */
public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiHolder> {
    /**
     * Receives the taps and is the lifecycle owner for Glide's preview loads.
     */
    public final EmojiBackgroundActivity activity;
    /**
     * Sets the row count. Shared.emojiBackgrounds must be at least this long, or binding the extra
     * rows throws.
     */
    public final ArrayList<String> previewUrls;

    public EmojiAdapter(EmojiBackgroundActivity activity, ArrayList<String> previewUrls) {
        this.activity = activity;
        this.previewUrls = previewUrls;
    }

    @Override
    public EmojiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context.
        return new EmojiHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.emoji_item, parent, false));
    }

    @Override
    public void onBindViewHolder(EmojiHolder holder, int position) {
        // Captured per bind, so the listener sends the address of the row as it was bound.
        final String backgroundUrl = b.d.a.a.d.p.Shared.emojiBackgrounds.get(position);
        // Decided at bind time. A later download hides the mark only once the row is bound again.
        boolean downloaded = new File(AutoCutApp.emojiBackgroundDir, AutoCutApp.fileNameFromPath(backgroundUrl)).exists();
        holder.downloadMark.setVisibility(downloaded ? View.GONE : View.VISIBLE);
        Glide.with(activity).load(previewUrls.get(position)).into(holder.preview);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the remote address, not the local file.
                activity.loadEmojiBackground(backgroundUrl);
            }
        });
    }

    @Override
    public int getItemCount() {
        return previewUrls.size();
    }

    public static class EmojiHolder extends RecyclerView.ViewHolder {
        public final ImageView preview;
        public final ImageView downloadMark;

        public EmojiHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.imgStickerItem);
            downloadMark = itemView.findViewById(R.id.img_dowenoad);
        }
    }
}
