/*
 * Reuses FrameRemoteAdapter and only swaps its folders and file extension, after the parent
 * constructor has run.
 */
package app.photo.sticker.adapters;

import android.content.Context;

import java.util.ArrayList;

import app.interstitial.consent.AutoCutApp;

/**
 * The photo-lab twin of FrameRemoteAdapter: .webp templates saved in photoLabDir, their .jpg
 * previews in photoLabShowDir.
 */
public class LabRemoteAdapter extends FrameRemoteAdapter {
    public LabRemoteAdapter(Context context, int layoutResId, ArrayList<String> paths, ItemSelectListener listener) {
        super(context, layoutResId, paths, listener);
        dir = AutoCutApp.photoLabDir;
        showDir = AutoCutApp.photoLabShowDir;
        extension = ".webp";
        // Creates the template folder up front; mkdirs does nothing if the folder already exists.
        dir.mkdirs();
    }
}
