/*
 * When image segmentation fails, uses a mutable copy of the source bitmap as the working image. It
 * then stops the analyzer, resets the activity's bitmap and switches to erase mode.
 */
package app.colorpick;

import android.graphics.Bitmap;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;

import java.io.IOException;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.RetouchErase.CutCutActivity;

public class SegmentationFailureListener implements OnFailureListener {
    public final CutCutActivity activity;
    public final Bitmap bitmap;

    public SegmentationFailureListener(CutCutActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onFailure(Exception e) {
        // Segmentation failed; keep a copy of the original bitmap.
        activity.workingBitmap = bitmap.copy(bitmap.getConfig(), true);
        MLImageSegmentationAnalyzer analyzer = activity.segmentationAnalyzer;
        // The analyzer may be null. A failing stop is ignored, so the rest of the fallback still
        // runs.
        if (analyzer != null) {
            try {
                analyzer.stop();
            } catch (IOException e1) {
                // ignored
            }
        }
        // Runs after workingBitmap has been replaced, and selectEraseMode is then called on the
        // same activity.
        activity.resetBitmap();
        CutCutActivity.selectEraseMode(activity);
    }
}
