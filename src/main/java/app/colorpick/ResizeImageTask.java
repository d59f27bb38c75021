/*
 * Loads the image at activity.imagePath and starts foreground segmentation on it. run() reads the
 * file bounds, picks a power-of-two sample size, reads the EXIF orientation, then decodes and
 * rotates the pixels into activity.originalBitmap. It then posts to the UI thread. There the
 * activity finishes if decoding failed; otherwise an analyzer is created, kept on the activity and
 * given the bitmap, with results going to SegmentationSuccessListener or
 * SegmentationFailureListener.
 */
package app.colorpick;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import java.io.File;

import app.image.ImageDimensions;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.RetouchErase.CutCutActivity;

public class ResizeImageTask implements Runnable {
    public final CutCutActivity activity;

    @Override
    public void run() {
        ImageDimensions imageDimensions = new ImageDimensions(this.activity.imagePath);
        String str = this.activity.imagePath;
        int maxWidth = imageDimensions.getWidth();
        int maxHeight = imageDimensions.getHeight();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and returns no
        // pixels, so the file is read twice: once here for its size and once below for its pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(str, options);
        // Largest power-of-two sample size that keeps both halves at or above the target size
        int inSampleSize = 1;
        if (options.outHeight > maxHeight || options.outWidth > maxWidth) {
            int halfHeight = options.outHeight / 2;
            // Example: a 4000x3000 file with a 1000x750 target gives halves of 2000x1500. Sizes 1
            // and 2 both pass, since 1500/2 = 750 is still at least 750, but 4 fails, so
            // inSampleSize ends at 4 and the decode is 1000x750.
            for (int halfWidth = options.outWidth / 2; halfHeight / inSampleSize >= maxHeight && halfWidth / inSampleSize >= maxWidth; inSampleSize *= 2) {
            }
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = true;
        int rotate = 0;
        try {
            // Only the three plain rotation values set rotate. Mirrored or other orientations, or
            // an exception while reading the file, leave rotate at 0, and the bitmap is decoded
            // unrotated.
            int orientation = new ExifInterface(new File(str).getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotate = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotate = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotate = 270;
            }
            Log.i("RotateImage", "Exif orientation: " + orientation);
            Log.i("RotateImage", "Rotate value: " + rotate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bitmap decodeFile;
        if (rotate <= 0) {
            decodeFile = BitmapFactory.decodeFile(str, options);
        } else {
            Matrix matrix = new Matrix();
            matrix.postRotate((float) rotate);
            Bitmap bitmapdeco = BitmapFactory.decodeFile(str, options);

            // A failed decode stays null instead of reaching createBitmap. The rotated copy is
            // filtered and becomes the stored bitmap.
            decodeFile = bitmapdeco == null ? null
                    : Bitmap.createBitmap(bitmapdeco, 0, 0, bitmapdeco.getWidth(), bitmapdeco.getHeight(), matrix, true);
        }
        this.activity.originalBitmap = decodeFile;
        if (this.activity.originalBitmap != null) {
            Log.d("resizedBitmap", "resizedBitmap : w" + this.activity.originalBitmap.getWidth() + " h " + this.activity.originalBitmap.getHeight());
        }
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = activity.originalBitmap;
                // A null bitmap means the file could not be decoded: a toast is shown, and the
                // activity returns RESULT_CANCELED and closes before any analyzer is created.
                if (bitmap == null) {
                    Toast.makeText(ResizeImageTask.this.activity, "Image may be corrupted", Toast.LENGTH_SHORT).show();
                    ResizeImageTask.this.activity.setResult(Activity.RESULT_CANCELED);
                    ResizeImageTask.this.activity.finish();
                    return;
                }
                (activity.segmentationAnalyzer = MLAnalyzerFactory.getInstance()
                        .getImageSegmentationAnalyzer(new MLImageSegmentationSetting.Factory().setExact(true)
                        .setAnalyzerType(0).setScene(2).create())).asyncAnalyseFrame(MLFrame.fromBitmap(bitmap))
                        .addOnSuccessListener(new SegmentationSuccessListener(activity, bitmap))
                        .addOnFailureListener(new SegmentationFailureListener(activity, bitmap));
            }
        });
    }


    public ResizeImageTask(CutCutActivity activity2) {
        this.activity = activity2;
    }
}
