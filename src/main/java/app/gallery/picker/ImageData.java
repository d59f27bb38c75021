/*
 * Plain record for one image: path, folder, modification time, index and a counter of how often it
 * was added to the selection.
 */
package app.gallery.picker;

import android.text.TextUtils;

public class ImageData {
    public String imagePath;
    public String folderName;
    public long dateModified;
    public int index;
    public int imageCount = 0;

    @Override
    public String toString() {
        // TextUtils.isEmpty is true for null as well as an empty string, so an unset path falls
        // back to Object's default text.
        if (TextUtils.isEmpty(imagePath)) {
            return super.toString();
        }
        return new StringBuilder().append("ImageData { imagePath=").append(imagePath).append(",folderName=").append(folderName).append(",imageCount=").append(imageCount).append(" }").toString();
    }
}
