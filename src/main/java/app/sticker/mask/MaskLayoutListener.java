/*
 * One-shot global layout callback for a MaskableFrameLayout. When layout finishes, it unregisters
 * itself, first refreshing the layout's stored ViewTreeObserver if that one is dead, and then
 * builds a mask from maskSource and applies it. Unregistering first keeps later layout passes from
 * rebuilding the mask.
 */
package app.sticker.mask;

import android.util.Log;
import android.view.ViewTreeObserver;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.SlideViewPage.ViewSlide.MaskableFrameLayout;

public class MaskLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MaskableFrameLayout layout;

    public MaskLayoutListener(MaskableFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
    // A stale observer can no longer remove listeners, so fetch the current one
    if (!layout.viewTreeObserver.isAlive()) {
                layout.viewTreeObserver = layout.getViewTreeObserver();
            }
    // Null here leaves nothing to unregister from, so only a log line is written.
    if (layout.viewTreeObserver != null) {
                layout.viewTreeObserver.removeOnGlobalLayoutListener(this);
            } else {
        Log.d("MaskableFrameLayout", "GlobalLayoutListener not removed as ViewTreeObserver is not valid");
        }
        // Runs whether or not the listener could be removed.
        layout.applyMask(layout.createMask(layout.maskSource));
    }
}
