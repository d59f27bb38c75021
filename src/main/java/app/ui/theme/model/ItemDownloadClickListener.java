/*
 * Handles a tap on a template thumbnail by downloading its pack or by applying an already
 * extracted pack to the editing screen held in ActivityInvisible's static fields. The file name of
 * the item's background URL picks a path under the cache directory. The folder named by that path
 * without ".zip" is then checked for bg.webp. If the file is missing, a download task starts when
 * the network is up; otherwise a toast warns. If it is present, the optional blend layer is set up
 * and the bg, top and cut images are loaded into the screen's views. ActivityInvisible.appContext
 * must already be set, as ItemAdapter does when it creates a row.
 */
package app.ui.theme.model;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import app.interstitial.consent.AutoCutApp;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.SlideViewPage.ActivitySlide.ActivityInvisible;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.SlideViewPage.ActivitySlide.Activity_Viewpager;

public final class ItemDownloadClickListener implements View.OnClickListener {
    public final ItemModel item;

    public ItemDownloadClickListener(ItemModel item) {
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // This URL is what DownloadZipTask is given. Only its file name part, via
        // AutoCutApp.fileNameFromPath, is used for local paths.
        String url = this.item.backgroundUrl;
        // Stored statically for ActivityInvisible. folderPath below is derived from it.
        ActivityInvisible.pathLink = url;
        try {
            // Packs live in cacheDir, where DownloadZipTask unzips them. Errors while creating it
            // are ignored.
            AutoCutApp.templateDir = new File(AutoCutApp.cacheDir);
            // templatePath is static as well. folderPath and zipPath below are both built from it,
            // so it has to be set before them.
            AutoCutApp.templatePath = AutoCutApp.templateDir.getAbsolutePath().toString();

            File f = new File(AutoCutApp.templatePath);
            if (!f.exists()) {
                f.mkdirs();
            }
        } catch (Exception ignored) {
        }

        // Extraction folder is the zip path with ".zip" removed, and every occurrence is removed,
        // not just the suffix. Example: templatePath "/t/Drip_Effect" and a file name "a.zip" give
        // "/t/Drip_Effect/a".
        ActivityInvisible.folderPath = (AutoCutApp.templatePath + File.separator
                + AutoCutApp.fileNameFromPath(ActivityInvisible.pathLink)).replace(".zip", "");
        File f = new File(AutoCutApp.templatePath);
        if (!f.exists()) {
            f.mkdirs();
        }

        // Before ".zip" is removed, zipPath is the same string as folderPath. The check below
        // therefore looks in exactly the folder that the later loads read from.
        String zipPath = AutoCutApp.templatePath + File.separator + AutoCutApp.fileNameFromPath(ActivityInvisible.pathLink);
        // Download the template when its background is not extracted yet
        if (!(new File(zipPath.replace(".zip", "") + "/bg.webp")).exists()) {
            // When offline, the only effect is a short toast with the internet_warning text. The
            // statics set above stay changed.
            if (AutoCutApp.isNetworkAvailable(ActivityInvisible.appContext)) {
                // The dialog is made non-cancelable and is shown before execute, so it is already
                // up when the task starts.
                ActivityInvisible.downloadProgress.setMessage("Please Wait,\nTheme Template is Downloading..");
                ActivityInvisible.downloadProgress.setCancelable(false);
                ActivityInvisible.downloadProgress.show();
                (new ActivityInvisible.DownloadZipTask()).execute(new String[]{ActivityInvisible.pathLink});
            } else {
                Toast.makeText(ActivityInvisible.appContext, ActivityInvisible.appContext.getResources().getString(R.string.internet_warning), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Any exception during blend setup is swallowed, which leaves the views in whatever
            // visibility they had reached. The image loads below still run.
            try {
                // blend.webp is optional. When it is present, pipFrame and the seek bar replace
                // mainImage on screen.
                File blendSource = new File(ActivityInvisible.folderPath + "/blend.webp");
                if (blendSource.exists()) {
                    ActivityInvisible.pipFrame.setVisibility(View.VISIBLE);
                    ActivityInvisible.sketchSeekBar.setVisibility(View.VISIBLE);
                    ActivityInvisible.mainImage.setVisibility(View.GONE);
                    ActivityInvisible.blendSource = b.d.a.a.d.p.Shared.decodeFile(blendSource.getAbsolutePath());
                    // The mask is built from the source at the current sketchValue, so the seek
                    // bar's stored value takes effect at once.
                    ActivityInvisible.blendMask = ActivityInvisible.applyAlpha(ActivityInvisible.blendSource, ActivityInvisible.sketchValue);
                    ActivityInvisible.pipFrame.setMask(new BitmapDrawable(ActivityInvisible.appContext.getResources(), ActivityInvisible.blendMask));
                } else {
                    ActivityInvisible.pipFrame.setVisibility(View.GONE);
                    ActivityInvisible.sketchSeekBar.setVisibility(View.GONE);
                    ActivityInvisible.mainImage.setVisibility(View.VISIBLE);
                }
            } catch (Exception ignored) {
            }

            RequestManager bg = Glide.with(ActivityInvisible.appContext);
            // With DiskCacheStrategy.ALL and skipMemoryCache(true), Glide may reuse disk-cached
            // data but never serves these paths from its memory cache.
            final RequestBuilder<Drawable> bgRequest = bg.load(ActivityInvisible.folderPath + "/bg.webp").diskCacheStrategy(DiskCacheStrategy.ALL);
            boolean skipMemory = true;
            bgRequest.skipMemoryCache(skipMemory).into(ActivityInvisible.bgImage);
            Glide.with(ActivityInvisible.appContext).load(ActivityInvisible.folderPath + "/top.webp").diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(skipMemory).into(ActivityInvisible.topImage);
            // cutHidden suppresses the cut layer entirely. Otherwise a foreground bitmap held by
            // Activity_Viewpager takes priority over the pack's cut.webp.
            if (!ActivityInvisible.cutHidden) {
                if (Activity_Viewpager.foregroundImage != null) {
                    ActivityInvisible.mainImage.setImageBitmap(Activity_Viewpager.foregroundImage);
                    // mainImage and mainImageCopy get the same source in both branches.
                    ActivityInvisible.mainImageCopy.setImageBitmap(Activity_Viewpager.foregroundImage);
                } else {
                    Glide.with(ActivityInvisible.appContext).load(ActivityInvisible.folderPath + "/cut.webp").diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(skipMemory).into(ActivityInvisible.mainImage);
                    Glide.with(ActivityInvisible.appContext).load(ActivityInvisible.folderPath + "/cut.webp").diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(skipMemory).into(ActivityInvisible.mainImageCopy);
                }
            }
        }
    }
}
