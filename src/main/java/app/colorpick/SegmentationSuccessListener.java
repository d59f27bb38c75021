/*
 * Handles a finished segmentation. It keeps the returned foreground as activity.originalBitmap
 * when there is one, and sets activity.workingBitmap to a mutable copy of the bitmap that was
 * analysed. It then stops the analyzer and calls resetBitmap and selectEraseMode, in that order.
 */
package app.colorpick;

import android.graphics.Bitmap;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;

import java.io.IOException;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.RetouchErase.CutCutActivity;

public class SegmentationSuccessListener implements OnSuccessListener {
    public final CutCutActivity activity;
    public final Bitmap bitmap;

    @Override
    public void onSuccess(Object o) {
        MLImageSegmentation mlImageSegmentation = (MLImageSegmentation) o;

        // A null result or a null foreground leaves originalBitmap as the full decoded image.
        if (mlImageSegmentation != null && mlImageSegmentation.getForeground() != null) {
            activity.originalBitmap = mlImageSegmentation.getForeground();
        }

        activity.workingBitmap = this.bitmap.copy(this.bitmap.getConfig(), true);

        MLImageSegmentationAnalyzer segmentationAnalyzer = activity.segmentationAnalyzer;
        if (segmentationAnalyzer != null) {
            try {
                // An IOException from stop() is ignored, so the editor still resets and enters
                // erase mode.
                segmentationAnalyzer.stop();
            } catch (IOException e) {
            }
        }

        activity.resetBitmap();
        CutCutActivity.selectEraseMode(activity);
    }

    public SegmentationSuccessListener(CutCutActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }
}
