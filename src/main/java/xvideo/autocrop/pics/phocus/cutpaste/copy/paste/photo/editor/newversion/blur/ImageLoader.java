/*
 * Sizes main_frame to the photo in img_bg_blur, scaled evenly to fit inside the frame's parent. It
 * must run after layout, when the parent has its size and the image view holds a drawable with
 * intrinsic dimensions.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.blur;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

/**
 * Posted to main_frame once the photo is shown: gives the frame the photo's aspect, as large as
 * its parent allows, so the background photo and the cut-out over it line up and the saved frame
 * holds only the picture.
 */
public class ImageLoader implements Runnable {
    public final Activity activity;

    public ImageLoader(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FrameLayout mainFrame = activity.findViewById(R.id.main_frame);
        Drawable photo = ((ImageView) activity.findViewById(R.id.img_bg_blur)).getDrawable();
        View parent = (View) mainFrame.getParent();
        // The smaller of the two ratios makes the photo fit. For example, a 1080×1500 parent and a
        // 2000×1000 photo give 0.54 and 1.5, so the scale is 0.54 and the frame becomes 1080×540.
        float scale = Math.min(parent.getWidth() / (float) photo.getIntrinsicWidth(), parent.getHeight() / (float) photo.getIntrinsicHeight());
        ViewGroup.LayoutParams params = mainFrame.getLayoutParams();
        params.width = Math.round(photo.getIntrinsicWidth() * scale);
        params.height = Math.round(photo.getIntrinsicHeight() * scale);
        mainFrame.setLayoutParams(params);
    }
}
