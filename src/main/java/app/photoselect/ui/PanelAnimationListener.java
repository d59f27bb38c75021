/*
 * Links an animation to a sliding panel. The target view becomes visible when the animation
 * starts. When it ends, the panel is laid out again and its runningAnimation reference is cleared.
 */
package app.photoselect.ui;

import android.view.View;
import android.view.animation.Animation;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.MultiSelection.Multi_VerticalSlidingPanel;

public class PanelAnimationListener implements Animation.AnimationListener {
	public final View view;
	public final Multi_VerticalSlidingPanel panel;

	@Override
	public void onAnimationEnd(Animation animation) {
		panel.requestLayout();
		panel.runningAnimation = null;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Visibility is set at the start so the view can be seen while it animates, even if it was
		// hidden before.
		view.setVisibility(View.VISIBLE);
	}

	public PanelAnimationListener(Multi_VerticalSlidingPanel panel, View targetView) {
		this.panel = panel;
		this.view = targetView;
	}
}
