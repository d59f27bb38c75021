/*
 * Reads only the header of an image file to get its pixel size, then scales that size down
 * uniformly, never up, to fit the system display.
 */
package app.image;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

/**
 * Size at which the image in a file fits the screen: its own size, scaled down with the same
 * aspect until it fits within the display. An image that already fits keeps its size.
 */
public class ImageDimensions {
    public int width;
    public int height;

    public ImageDimensions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Example: a 4000x3000 image on a 1080x1920 display gives scale min(1, 0.27, 0.5625) =
        // 0.27, so 1080x810.
        float scale = Math.min(1f, Math.min(metrics.widthPixels / (float) options.outWidth, metrics.heightPixels / (float) options.outHeight));
        width = Math.round(options.outWidth * scale);
        height = Math.round(options.outHeight * scale);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
