/*
 * Swaps only the slide animation of VerticalSlidingPanel for the multi-photo picker, and keeps the
 * base class's measuring, dragging and settling. Each slide cancels the one still running. It then
 * moves the panel from fromDelta pixels off its new place back to it, over 250 ms.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.MultiSelection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import app.photoselect.ui.PanelAnimationListener;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.VerticalSlidingPanel;

/** The sliding panel of the multi-photo picker; its slide animation is kept in runningAnimation. */
public class Multi_VerticalSlidingPanel extends VerticalSlidingPanel {
    public Animation runningAnimation;

    public Multi_VerticalSlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void startSlideAnimation(View panel, int fromDelta) {
        if (runningAnimation != null) {
            runningAnimation.cancel();
        }
        Animation slide = new TranslateAnimation(0, 0, fromDelta, 0);
        slide.setDuration(250);
        slide.setAnimationListener(new PanelAnimationListener(this, panel));
        // Kept so that the next slide can cancel this one. The base class's animation field is
        // never set on this path.
        runningAnimation = slide;
        panel.startAnimation(slide);
    }
}
