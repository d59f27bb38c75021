/*
 * Decodes image files into bounded bitmaps and resolves content Uris to file paths.
 * decodeScaledBitmap makes a bounds-only pass, decodes again with an integer sample size, then
 * applies one matrix holding a scale down to maxSize and any EXIF rotation. getFilePathFromUri
 * reads the MediaStore data column of the Uri's first row. If the query returns no cursor it falls
 * back to the Uri's path, and after an exception to its full string.
 */
package app.util.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

public class ImageUtils {
	

	/**
	 * Decodes the image at the given path, scales it so that its larger side
	 * fits maxSize and rotates it according to its EXIF orientation.
	 * 
	 * @return bitmap, or null if the image could not be decoded
	 */

	@SuppressLint("UseValueOf")
	public static Bitmap decodeScaledBitmap(String imagePath, int maxSize) {
		Bitmap bitmapOrg = null;
		try {
			BitmapFactory.Options optionsForBitmapCreation = new BitmapFactory.Options();
			// This pass only fills outWidth and outHeight and allocates no pixels.
			optionsForBitmapCreation.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, optionsForBitmapCreation);

			// Decode the bitmap with inSampleSize set

			BitmapFactory.Options optionsForBitmapDecode = new BitmapFactory.Options();
			int rate = Integer.MAX_VALUE;
			int max = 0;
			if (optionsForBitmapCreation.outWidth > optionsForBitmapCreation.outHeight) {
				max = optionsForBitmapCreation.outWidth;

			} else {
				max = optionsForBitmapCreation.outHeight;
			}
			// The loop finds the largest i with i * maxSize <= max; for max 4000 and maxSize 1024,
			// i = 4 gives 4096 > 4000, so rate is 3.
			for (int i = 1; i < Integer.MAX_VALUE; i++) {
				if (i * maxSize > max) {
					rate = i - 1;
					break;
				}
			}
			// When maxSize already exceeds the larger side, the loop breaks at i = 1 with rate 0,
			// which is raised to 1.
			if (rate <= 0) {
				rate = 1;
			}
			optionsForBitmapDecode.inSampleSize = rate;
			bitmapOrg = BitmapFactory.decodeFile(imagePath, optionsForBitmapDecode);

			if (bitmapOrg == null) {
				return null;
			}

			// this code will down scale the image if it is too large
			Matrix m = new Matrix();
			// The sampled bitmap can still be too large; at 2000x1500 with maxSize 1024, scale is
			// 1024/2000 = 0.512, giving 1024x768.
			if (bitmapOrg.getWidth() > maxSize || bitmapOrg.getHeight() > maxSize) {

				float sch = maxSize;
				float scw = maxSize;
				int w = bitmapOrg.getWidth();
				int h = bitmapOrg.getHeight();
				float scale;

				BitmapFactory.Options resampleOpts2 = new BitmapFactory.Options();
				if (w > h) {
					scale = scw / w;
				} else if (w < h) {
					scale = sch / h;
				} else {
					scale = scw / h;
				}
				// Adding 0.5 rounds to the nearest pixel; these Options fields only carry the
				// target size into postScale.
				resampleOpts2.outWidth = (int) (w * scale + 0.5f);
				resampleOpts2.outHeight = (int) (h * scale + 0.5f);

				m.postScale((float) resampleOpts2.outWidth / (float) bitmapOrg.getWidth(),
						(float) resampleOpts2.outHeight / (float) bitmapOrg.getHeight());
			}

			if (new Integer(Build.VERSION.SDK).intValue() > 4) {
				int rotation = 0;
				try {
					ExifInterface exif = new ExifInterface(imagePath);
					String orientString = exif
							.getAttribute(ExifInterface.TAG_ORIENTATION);
					if (!TextUtils.isEmpty(orientString)) {
						int orientation = Integer.parseInt(orientString);
						// Only the three rotation values change the angle; any other orientation
						// value leaves rotation at 0.
						switch (orientation) {

						case ExifInterface.ORIENTATION_NORMAL:
							break;
						case ExifInterface.ORIENTATION_ROTATE_270:
							rotation = 270;
							break;
						case ExifInterface.ORIENTATION_ROTATE_180:
							rotation = 180;
							break;
						case ExifInterface.ORIENTATION_ROTATE_90:
							rotation = 90;
							break;
						}
					}
				} catch (Exception x) {

				}
				// A failed EXIF read also leaves rotation at 0, so the image keeps the orientation
				// it was decoded with.
				if (rotation != 0) {
					m.postRotate(rotation);
				}
			}
			bitmapOrg = Bitmap.createBitmap(bitmapOrg, 0, 0,
					bitmapOrg.getWidth(), bitmapOrg.getHeight(), m, true);

		} catch (Exception ex) {
			// Any exception during decoding returns null, the same as a file that cannot be
			// decoded.
			ex.printStackTrace();
			return null;
		}
		return bitmapOrg;
	}

	/**
	 * This method will return the imagePath on the passed Uri.
	 */
	public static String getFilePathFromUri(Uri contentUri, Context context) {
		String res = null;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(contentUri, null,
					null, null, null);
			if (cursor == null) {
				return contentUri.getPath();

			} else {
				// If the data column is missing, getColumnIndex returns -1 and getString throws,
				// so the catch block runs.
				cursor.moveToFirst();
				int column_index = cursor
						.getColumnIndex(MediaStore.Images.Media.DATA);
				res = cursor.getString(column_index);
				cursor.close();
				return res;
			}
		} catch (Exception ex){
			if (cursor != null) cursor.close();
			ex.printStackTrace();
		}
		// Only reached after an exception, so the caller then gets the Uri's full string instead
		// of a path.
		return contentUri.toString();
	}
}
