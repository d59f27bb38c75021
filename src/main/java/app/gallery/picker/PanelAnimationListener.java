/*
 * Ties an animation to a VerticalSlidingPanel: the target view is made visible as the animation
 * starts, and when it ends the panel is laid out again and its animation field is cleared.
 */
package app.gallery.picker;

import android.view.View;
import android.view.animation.Animation;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.VerticalSlidingPanel;

public class PanelAnimationListener implements Animation.AnimationListener {
    public final VerticalSlidingPanel panel;
    public final View view;

    public PanelAnimationListener(VerticalSlidingPanel panel, View view) {
        this.panel = panel;
        this.view = view;
    }

    @Override public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override public void onAnimationEnd(Animation animation) {
        panel.requestLayout();
        panel.animation = null;
    }

    @Override public void onAnimationRepeat(Animation animation) {
    }
}
