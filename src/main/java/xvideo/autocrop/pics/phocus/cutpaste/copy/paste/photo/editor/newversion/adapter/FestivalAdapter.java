/*
 * Binds one preview per entry of previews and, on tap, shows the background at the same index of
 * Shared.festivalBackgrounds in the editor's img_bg. A background already in the echo mirror
 * folder loads from disk with no network check. A missing one is fetched through the editor's
 * DownloadTask behind a blocking dialog when the network is up. Otherwise only a toast appears.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.adapter;

import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;

import app.interstitial.consent.AutoCutApp;
import b.d.a.a.d.p.Shared;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.EchoCrazyMirror.PCPE_ACT_41;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

/**
 * The echo editor's background strip: one preview per entry of the list (Shared.festivalPreviews). A tap puts the
 * matching background (Shared.festivalBackgrounds, same index) behind the composition, through the editor's
 * DownloadTask when the file is not in the echo mirror folder yet.
 */
public class FestivalAdapter extends RecyclerView.Adapter<FestivalAdapter.FestivalHolder> {
    /**
     * The editor supplies the inflater context, the img_bg target, the loadingDialog slot and
     * DownloadTask.
     */
    public PCPE_ACT_41 activity;
    /**
     * Sets the row count. Shared.festivalBackgrounds must have at least as many entries, or
     * localFile and the tap throw for the extra rows.
     */
    public ArrayList<String> previews;

    public FestivalAdapter(PCPE_ACT_41 activity, ArrayList<String> previews) {
        this.activity = activity;
        this.previews = previews;
    }

    public static class FestivalHolder extends RecyclerView.ViewHolder {
        public ImageView ivDownload, ivThumb;
        public View viewClick;

        public FestivalHolder(View itemView) {
            super(itemView);
            ivDownload = itemView.findViewById(R.id.img_dowenoad);
            ivThumb = itemView.findViewById(R.id.img_grid_item);
            viewClick = itemView.findViewById(R.id.view_list_item_video_click);
        }
    }

    @Override
    public FestivalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FestivalHolder(LayoutInflater.from(activity).inflate(R.layout.land_category_items, parent, false));
    }

    /** The background's local copy: its file name in the echo mirror folder. */
    public File localFile(int position) {
        // The local name comes from the remote entry through fileNameFromPath, so two entries that
        // give one name share one local file.
        return new File(AutoCutApp.ecchoMirrorDir, AutoCutApp.fileNameFromPath(Shared.festivalBackgrounds.get(position)));
    }

    @Override
    public void onBindViewHolder(FestivalHolder holder, final int position) {
        // The download mark is decided at bind time only. After a download it changes only when
        // the row is bound again.
        holder.ivDownload.setVisibility(localFile(position).exists() ? View.GONE : View.VISIBLE);
        Glide.with(activity).load(previews.get(position)).placeholder(R.drawable.preview_landscap).into(holder.ivThumb);
        holder.viewClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = localFile(position);
                if (file.exists()) {
                    // skipMemoryCache(true) keeps Glide from serving the file from its memory
                    // cache on each tap.
                    Glide.with(activity).load(file.getAbsolutePath()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(activity.img_bg);
                } else if (AutoCutApp.isNetworkAvailable(activity)) {
                    // DownloadTask dismisses this dialog when it ends.
                    activity.loadingDialog = new ProgressDialog(activity);
                    // Not cancelable, so back presses and outside taps leave it up while the task
                    // runs.
                    activity.loadingDialog.setMessage("Please Wait....");
                    activity.loadingDialog.setCancelable(false);
                    activity.loadingDialog.show();
                    // The dialog is stored on the editor before the task starts. The task gets the
                    // remote address, not the local file.
                    activity.new DownloadTask().execute(Shared.festivalBackgrounds.get(position));
                } else {
                    Toast.makeText(activity, "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return previews.size();
    }
}
