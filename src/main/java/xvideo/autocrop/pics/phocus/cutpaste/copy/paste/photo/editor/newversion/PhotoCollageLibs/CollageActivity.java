/*
 * Decodes each path from the intent into CollageView's photo list and adds that view to the main
 * frame. The buttons close, pick a background or save. saveCollage renders the view into a bitmap
 * of its current size, writes it as a JPEG and deletes it if the write fails. On success it
 * registers the file with the media scanner and hands the path to the share screen.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollageLibs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.colorpicker.ColorPickerDialog;
import app.colorpicker.ColorSink;
import app.util.image.ImageUtils;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Share;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

/**
 * Lays the photos chosen in Multi_PhotoSelectionActivity out in a grid on a background colour
 * picked with ColorPickerDialog, saves the result as DCIM/<address_file><millis>.jpg and opens
 * Activity_Share on it.
 */
public class CollageActivity extends Activity {
    /**
     * Intent extra key; its value is an ArrayList of image file paths.
     */
    public static final String EXTRA_IMAGE_PATHS = "imagePaths";
    public CollageView collageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_collage);
        ArrayList<String> paths = getIntent().getStringArrayListExtra(EXTRA_IMAGE_PATHS);
        this.collageView = new CollageView(this);
        // Without the extra, the collage stays empty and shows only its background.
        if (paths != null) {
            for (String path : paths) {
                Bitmap bitmap = ImageUtils.decodeScaledBitmap(path, 720);
                // A path that does not decode is skipped, so the grid counts only the photos that
                // loaded.
                if (bitmap != null) {
                    this.collageView.photos.add(bitmap);
                }
            }
        }
        ((FrameLayout) findViewById(R.id.main_frame)).addView(this.collageView);
        findViewById(R.id.img_close).setOnClickListener(v -> finish());
        findViewById(R.id.img_bg_Color).setOnClickListener(new BackgroundColorListener(this));
        findViewById(R.id.btnSave).setOnClickListener(v -> saveCollage());
    }

    public void saveCollage() {
        // The current time in milliseconds keeps the name of each save distinct.
        String path = Environment.getExternalStorageDirectory().toString() + "/DCIM/" + getString(R.string.address_file) + System.currentTimeMillis() + ".jpg";
        File file = new File(path);
        // The result of mkdirs is not checked. If the folder is still missing, FileOutputStream
        // throws FileNotFoundException, an IOException, which the catch below handles.
        file.getParentFile().mkdirs();
        // The view must already be laid out, because createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(this.collageView.getWidth(), this.collageView.getHeight(), Bitmap.Config.ARGB_8888);
        // Renders the same background and grid that the screen shows.
        this.collageView.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A disk that fills up makes compress return false: the cut-off file is not kept.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("The collage could not be written in full");
            }
        } catch (IOException e) {
            file.delete();
            Toast.makeText(this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            // Runs on both paths, including after the return inside the catch, so the bitmap is
            // always released.
            bitmap.recycle();
        }
        // Runs only after a complete write, so the media scanner never sees a deleted file.
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path}, null, null);
        Intent intent = new Intent().setClass(this, Activity_Share.class);
        // The data is the bare file path parsed as a Uri, with no scheme.
        intent.setData(Uri.parse(path));
        startActivity(intent);
    }

    /** The photos in rows of ceil(sqrt(n)) cells, each centre-cropped into its cell. */
    public static class CollageView extends View {
        /**
         * When null, onDraw fills the view with white.
         */
        public Paint backgroundPaint;
        public final ArrayList<Bitmap> photos = new ArrayList<>();
        public final Paint photoPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

        public CollageView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (backgroundPaint != null) {
                canvas.drawPaint(backgroundPaint);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            int count = photos.size();
            if (count == 0) return;
            // Example: 5 photos give ceil(2.236) = 3 columns and (5 + 2) / 3 = 2 rows; 4 photos
            // give 2 x 2, and 1 photo gives 1 x 1.
            int columns = (int) Math.ceil(Math.sqrt(count));
            int rows = (count + columns - 1) / columns;
            // The gap is 4 dp. One gap leads the row, and each cell gives up one gap at its right
            // and bottom, so every gap is the same size.
            float margin = getResources().getDisplayMetrics().density * 4;
            // Example: width 1000 and a gap of 8 give cells 330.67 wide. The first cell spans 8 to
            // 330.67, the third ends at 992, and 8 remains on the right.
            float cellWidth = (getWidth() - margin) / columns;
            float cellHeight = (getHeight() - margin) / rows;
            for (int i = 0; i < count; i++) {
                Bitmap photo = photos.get(i);
                float left = margin + (i % columns) * cellWidth;
                float top = margin + (i / columns) * cellHeight;
                RectF cell = new RectF(left, top, left + cellWidth - margin, top + cellHeight - margin);
                canvas.drawBitmap(photo, centreCrop(photo, cell.width() / cell.height()), cell, photoPaint);
            }
        }

        /** The largest part of the photo with the given width/height ratio, about its centre. */
        public static Rect centreCrop(Bitmap photo, float ratio) {
            int width = photo.getWidth();
            int height = photo.getHeight();
            // The photo is wider than the cell, so its width is trimmed; otherwise its height is
            // trimmed. Example: a 1000 x 500 photo into a square cell keeps 500 x 500, with left =
            // 250, giving the rect (250, 0, 750, 500).
            if ((float) width / height > ratio) {
                width = Math.round(height * ratio);
            } else {
                height = Math.round(width / ratio);
            }
            int left = (photo.getWidth() - width) / 2;
            int top = (photo.getHeight() - height) / 2;
            return new Rect(left, top, left + width, top + height);
        }
    }

    /** Opens the colour picker; the picked colour becomes the collage background. */
    public static class BackgroundColorListener implements View.OnClickListener {
        public final CollageActivity activity;

        public BackgroundColorListener(CollageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            ColorPickerDialog dialog = new ColorPickerDialog(activity);
            // The sink keeps this listener, and the listener's activity field leads back to
            // collageView.
            dialog.target = new PickedColorSink(this);
            dialog.show();
        }

        public static class PickedColorSink implements ColorSink {
            public final BackgroundColorListener listener;

            public PickedColorSink(BackgroundColorListener listener) {
                this.listener = listener;
            }
        }
    }
}
