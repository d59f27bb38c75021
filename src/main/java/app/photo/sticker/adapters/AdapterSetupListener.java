/*
 * Hooks the effect list into the editor after its first layout pass. The listener removes itself,
 * builds an EffectAdapter from FilterResources.filterIcons, attaches it to the activity's main
 * recycler and gives it a CollageBitmapCallback, so a picked effect is applied to the activity's
 * images.
 */
package app.photo.sticker.adapters;

import android.view.ViewTreeObserver;

import app.filter.ui.FilterResources;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollage.PhotoEditors.ACT_PHOTO_FRAME_EDIT_PHOTO;

public class AdapterSetupListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ACT_PHOTO_FRAME_EDIT_PHOTO activity;

    public AdapterSetupListener(ACT_PHOTO_FRAME_EDIT_PHOTO activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first makes this a one-shot setup, so later layout passes don't
        // build another adapter.
        activity._mainRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity._mainRecycler.getHeight();
        activity.effectAdapter = new EffectAdapter(FilterResources.filterIcons);
        activity._mainRecycler.setAdapter(activity.effectAdapter);
        activity.effectAdapter.listener = new CollageBitmapCallback(activity);
    }
}
