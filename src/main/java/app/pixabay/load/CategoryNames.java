/*
 * Keeps two shared, index-parallel URL lists and provides a helper that rotates or mirrors a
 * bitmap according to an EXIF orientation code.
 */
package app.pixabay.load;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.util.ArrayList;

public class CategoryNames {
    // The stock-photo lists: Preview and BG of each entry of the fetched list, parallel by index.
    public static ArrayList<Object> previewUrls = new ArrayList<>();
    public static ArrayList<Object> backgroundUrls = new ArrayList<>();

    /**
     * Turns a bitmap upright by its EXIF orientation. Normal, undefined and unknown values return
     * the bitmap itself; the others return a new, transformed bitmap.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                // Rotating 180° and then mirroring left to right equals a top-to-bottom flip.
                matrix.setRotate(180);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                // Rotating 90° and then mirroring turns (x, y) into (y, x), a reflection across
                // the main diagonal; a 4000x3000 bitmap comes out 3000x4000.
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                // Rotating -90° and then mirroring reflects across the other diagonal.
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            default:
                // This return comes before the null check, so a null bitmap with one of these
                // codes also comes back as null.
                return bitmap;
        }
        if (bitmap == null) {
            return null;
        }
        // createBitmap sizes the output to the transformed bounds and filters it; this method does
        // not recycle the input.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
