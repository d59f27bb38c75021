/*
 * Box-blurs a bitmap in two passes over int ARGB arrays. blur copies the pixels out, and blurLines
 * runs along every row into a second array and then along every column back into the first. The
 * result is written to a new ARGB_8888 bitmap.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.blur;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap with a box of the given radius, run along the rows and then along the columns;
 * pixels past an edge repeat the edge pixel. The source bitmap is left unchanged.
 */
public class BlurFilter {
    public final Context context;
    public final int radius;

    public BlurFilter(Context context, int radius) {
        this.context = context;
        this.radius = radius;
    }

    public Bitmap blur(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        // Holds the row pass output. The column pass reads it and writes back into pixels, which
        // become the result.
        int[] rows = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        blurLines(pixels, rows, width, height, 1, width);
        // Swapping length with lines and step with lineStep turns the row pass into a column pass:
        // step width walks down a column, and lineStep 1 moves to the next column.
        blurLines(rows, pixels, height, width, width, 1);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages each pixel with the radius pixels on either side along its line. Pixel i of line n
     * sits at n * lineStep + i * step.
     */
    public void blurLines(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        // Integer division by window truncates each channel, so a channel sum of 5 over window 3
        // gives 1.
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            // Example with radius 1 and blue values 0, 30, 60: the start sum is 0+0+30=30 (index
            // −1 clamps to 0), giving 10. Sliding gives +60−0 → 90, which is 30. The next slide
            // adds 60 again (index 3 clamps to 2) and drops 0 → 150, which is 50.
            for (int i = -radius; i <= radius; i++) {
                int pixel = in[start + Math.min(Math.max(i, 0), length - 1) * step];
                // >>> keeps alpha unsigned at 0–255; the other channels mask with 255.
                a += pixel >>> 24;
                r += (pixel >> 16) & 255;
                g += (pixel >> 8) & 255;
                b += pixel & 255;
            }
            for (int i = 0; i < length; i++) {
                // The sum is written before sliding. Then the pixel leaving and the one entering
                // the window for i+1 are swapped in, and clamping makes each edge pixel count
                // repeatedly.
                out[start + i * step] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window);
                int leaving = in[start + Math.max(i - radius, 0) * step];
                int entering = in[start + Math.min(i + radius + 1, length - 1) * step];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 255) - ((leaving >> 16) & 255);
                g += ((entering >> 8) & 255) - ((leaving >> 8) & 255);
                b += (entering & 255) - (leaving & 255);
            }
        }
    }
}
