/*
 * Callback that the adapters here call with the path of a picked item.
 */
package app.photo.sticker.adapters;

public interface ItemSelectListener {
    void onItemSelected(String path);
}
