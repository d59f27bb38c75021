/*
 * Holds the app's static lists, which one screen fills and another reads, along with stateless
 * helpers. The helpers decode, scale, mirror and save bitmaps, find a view's position on screen
 * and extract zip files. The lists are plain static ArrayLists that live for the whole process and
 * stay filled until someone clears them. Paired lists, such as previews with full images or icons
 * with packages and names, describe one item per index, so whoever fills them adds to each in
 * step. The helpers catch and print errors and return null or do nothing instead of throwing, so
 * callers check decoded bitmaps for null.
 */
package b.d.a.a.d.p;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The app's shared bitmap, file and zip helpers, and the lists its screens fill and read.
 */
public class Shared {
    /** Pixabay preview URLs and full-size URLs (offline: file paths), in grid order. */
    public static ArrayList<Object> pixabayPreviews = new ArrayList<>();
    /**
     * The element type is Object, so the list accepts a URL string or a file path alike.
     */
    public static ArrayList<Object> pixabayImages = new ArrayList<>();
    /** Festival previews and backgrounds of the echo editor. */
    public static ArrayList<String> festivalPreviews = new ArrayList<>();
    public static ArrayList<String> festivalBackgrounds = new ArrayList<>();
    /** Echo-mirror backgrounds and their previews. */
    public static ArrayList<String> echoBackgrounds = new ArrayList<>();
    public static ArrayList<String> echoPreviews = new ArrayList<>();
    /** Sticker paths or URLs. */
    public static ArrayList<String> stickers = new ArrayList<>();
    /** Sponsored grid: icons, packages, names; the tapped position and its market link. */
    public static ArrayList<String> sponsoredGridIcons = new ArrayList<>();
    public static ArrayList<String> sponsoredGridPackages = new ArrayList<>();
    public static ArrayList<String> sponsoredGridNames = new ArrayList<>();
    /**
     * Static int, so it reads 0 until a tap sets it.
     */
    public static int sponsoredGridPosition;
    /**
     * Null until set.
     */
    public static String sponsoredGridLink;
    /** Sponsored list: icons, packages, names; the tapped position and its market link. */
    public static ArrayList<String> sponsoredListIcons = new ArrayList<>();
    public static ArrayList<String> sponsoredListPackages = new ArrayList<>();
    public static ArrayList<String> sponsoredListNames = new ArrayList<>();
    public static int sponsoredListPosition;
    public static String sponsoredListLink;
    /** Blender background thumbnails. */
    public static ArrayList<String> blenderBackgrounds = new ArrayList<>();
    /** Emoji decorations: pro flags, previews, backgrounds. */
    public static ArrayList<Boolean> emojiPro = new ArrayList<>();
    public static ArrayList<String> emojiPreviews = new ArrayList<>();
    public static ArrayList<String> emojiBackgrounds = new ArrayList<>();
    /** The frame editor's last captured picture. */
    public static Bitmap frameCapture;

    /** Decodes an image file; null when it can't be read. */
    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Decodes the image at uri, sampled down by powers of two to about maxWidth x maxHeight. */
    public static Bitmap decodeSampled(Context context, Uri uri, int maxWidth, int maxHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only fills outWidth and outHeight; it allocates no pixels.
            options.inJustDecodeBounds = true;
            // The bounds pass consumes its stream, so the uri is opened a second time for the real
            // decode.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            // Doubles the sample while one more halving would still leave both sides at or above
            // the target, so the result is not made smaller than the target unless the source
            // already is. For example, 4000x3000 into 1000x1000: 2000 and 1500 both pass, giving
            // 2; next, 1000 passes but 750 fails, so the sample stays 2 and the bitmap is
            // 2000x1500. A zero or negative target counts as 1.
            while (options.outWidth / (sample * 2) >= Math.max(1, maxWidth) && options.outHeight / (sample * 2) >= Math.max(1, maxHeight)) {
                sample *= 2;
            }
            // New options so that inJustDecodeBounds is false and this pass really decodes pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            // Any failure, such as an unreadable uri, ends in null.
            e.printStackTrace();
            return null;
        }
    }

    /** Decodes an asset image at about size[0] x size[1]. */
    public static Bitmap decodeAsset(Context context, int[] size, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // Stretches to exactly size[0] x size[1], so the asset's aspect ratio is not kept;
            // size needs at least two entries.
            return bitmap == null ? null : scale(bitmap, size[0], size[1]);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Scales a bitmap to width x height. */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        // Filtering is on for a smoother result; no ratio is kept.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Mirrors a bitmap horizontally and/or vertically. */
    public static Bitmap mirror(Bitmap bitmap, boolean horizontal, boolean vertical) {
        Matrix matrix = new Matrix();
        // A scale of -1 flips about the origin, and createBitmap with the matrix puts the flipped
        // image back into a bitmap of the same width and height.
        matrix.preScale(horizontal ? -1 : 1, vertical ? -1 : 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Reads the image at srcPath, scales it to the given width (keeping its ratio) and writes it to dstPath as PNG. */
    public static void scaleFileToWidth(String srcPath, String dstPath, int width) {
        Bitmap source = BitmapFactory.decodeFile(srcPath);
        // The height keeps the ratio using integer arithmetic, rounded down and never below 1. For
        // example, 1200x800 at width 300 becomes 300x200, and 1000x3 at width 100 gives 0, which
        // is raised to 1.
        Bitmap scaled = scale(source, width, Math.max(1, source.getHeight() * width / source.getWidth()));
        try (OutputStream out = new FileOutputStream(dstPath)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The view's left and top on the screen. */
    public static int screenLeft(View view) {
        int[] location = new int[2];
        // getLocationOnScreen fills in [x, y] in screen coordinates, not relative to the parent as
        // getLeft and getTop are.
        view.getLocationOnScreen(location);
        return location[0];
    }

    public static int screenTop(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    /** Unzips zipPath into the folder destDir (which ends in "/"). */
    public static void unzip(String zipPath, String destDir) {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                // Each entry is written at destDir joined with its stored name, so nested names
                // recreate their folders.
                File file = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are created first because a file entry can come before its
                // folder's entry, or without one.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // read returns -1 at the end of the current entry, not of the whole archive,
                    // so this loop copies one entry.
                    for (int count; (count = zip.read(buffer)) != -1; ) {
                        out.write(buffer, 0, count);
                    }
                }
            }
        } catch (Exception e) {
            // A failure stops extraction at that point, and files already written stay in place.
            e.printStackTrace();
        }
    }
}
