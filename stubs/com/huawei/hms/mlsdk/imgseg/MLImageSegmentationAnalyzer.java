// Stand-in for com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer of Huawei ML Kit (not served
// by a registry). Instead of a trained model it cuts out by colour: the border colour is the mean of
// the pixels on the image's edge, and every pixel close to it becomes transparent; the rest stays.
// The work runs as an AsyncTask; the Task's listeners run on the main thread.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;

public class MLImageSegmentationAnalyzer {
    /** Largest difference in any of red, green, blue for a pixel to count as background. */
    static final int TOLERANCE = 40;

    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
    }

    public Task<MLImageSegmentation> asyncAnalyseFrame(final MLFrame frame) {
        final Task<MLImageSegmentation> task = new Task<>();
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... voids) {
                try {
                    return new MLImageSegmentation(cutOut(frame.readBitmap()));
                } catch (RuntimeException e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Object outcome) {
                if (outcome instanceof Exception) {
                    task.setException((Exception) outcome);
                } else {
                    task.setResult((MLImageSegmentation) outcome);
                }
            }
        }.execute();
        return task;
    }

    static Bitmap cutOut(Bitmap image) {
        if (image == null) {
            throw new IllegalArgumentException("The frame holds no bitmap");
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);

        long red = 0, green = 0, blue = 0, count = 0;
        for (int y = 0; y < height; y++) {
            // In place of a model, the background colour comes from the edge alone. The first and
            // last rows are read in full, and the other rows only at x = 0 and x = width - 1. For
            // a 4×3 image that is 4 + 2 + 4 = 10 pixels. A width of 1 steps by 1, so no pixel is
            // read twice.
            int step = (y == 0 || y == height - 1) ? 1 : Math.max(1, width - 1);
            for (int x = 0; x < width; x += step) {
                int pixel = pixels[y * width + x];
                red += Color.red(pixel);
                green += Color.green(pixel);
                blue += Color.blue(pixel);
                count++;
            }
        }
        int borderRed = (int) (red / count);
        int borderGreen = (int) (green / count);
        int borderBlue = (int) (blue / count);

        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            if (Math.abs(Color.red(pixel) - borderRed) <= TOLERANCE
                    && Math.abs(Color.green(pixel) - borderGreen) <= TOLERANCE
                    && Math.abs(Color.blue(pixel) - borderBlue) <= TOLERANCE) {
                pixels[i] = Color.TRANSPARENT;
            }
        }
        Bitmap foreground = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        foreground.setPixels(pixels, 0, width, 0, 0, width, height);
        return foreground;
    }

    /** Nothing is held between frames, so there is nothing to release. */
    public void stop() throws IOException {
    }
}
