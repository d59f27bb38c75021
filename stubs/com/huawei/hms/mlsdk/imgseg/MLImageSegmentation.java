// Stand-in for com.huawei.hms.mlsdk.imgseg.MLImageSegmentation of Huawei ML Kit (not served by a
// registry): the result of a segmentation; the app reads the foreground only.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

public class MLImageSegmentation {
    private final Bitmap foreground;

    public MLImageSegmentation(Bitmap foreground) {
        this.foreground = foreground;
    }

    /** The input image, transparent where the background was. */
    public Bitmap getForeground() {
        return foreground;
    }
}
