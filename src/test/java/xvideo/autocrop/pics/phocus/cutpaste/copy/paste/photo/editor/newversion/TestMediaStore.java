/*
 * A Robolectric content provider registered under the media store authority that keeps image rows
 * in memory, plus helpers that write real PNG files under external storage's DCIM folder and make
 * saving fail. install registers the provider, and addImage writes a file and then stores its row
 * through insert, so query can later find it by _data. withDiskFullAt lowers this process's
 * file-size limit with prlimit for the length of a job and then restores the soft limit it found.
 * The save assertion combines blockFolder, withDiskFullAt and confirmSave to drive a save through
 * the button and its dialog twice. The rows list is the only shared state: insert appends to it,
 * query reads it, and delete and update never change it.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The device's media store for tests: image rows kept in a list, answered to query and insert. */
public class TestMediaStore extends ContentProvider {
    /**
     * Each insert appends a copy whose _id is its 1-based position, and nothing here removes rows,
     * so a row's _id is always its index plus one.
     */
    public final List<ContentValues> rows = new ArrayList<>();

    public static TestMediaStore install() {
        // Creating the provider with MediaStore.AUTHORITY routes resolver calls on media URIs in
        // this Robolectric run to this instance, which is returned so a test can read rows.
        return Robolectric.buildContentProvider(TestMediaStore.class).create(MediaStore.AUTHORITY).get();
    }

    /** Writes a small solid PNG at DCIM/<folder>/<name> and adds its row to the store. */
    public String addImage(String folder, String name, int width, int height) throws IOException {
        // For example, addImage("Camera", "a.png", 4, 4) writes a 4x4 PNG at <external
        // storage>/DCIM/Camera/a.png.
        File file = writeImage(new File(Environment.getExternalStorageDirectory(), "DCIM/" + folder + "/" + name), width, height, Bitmap.CompressFormat.PNG);
        ContentValues row = new ContentValues();
        row.put("_data", file.getAbsolutePath());
        row.put("bucket_display_name", folder);
        // bucket_id holds the folder name itself, so rows from folders of the same name share a
        // bucket.
        row.put("bucket_id", folder);
        row.put("orientation", 0);
        // Going through insert gives the row its _id, as a resolver insert would.
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return file.getAbsolutePath();
    }

    public static File writeImage(File file, int width, int height, Bitmap.CompressFormat format) throws IOException {
        // The result of mkdirs is ignored; if a plain file sits where the parent folder should be,
        // the FileOutputStream below throws instead.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Every pixel gets the same opaque colour, so the file's content is known.
        bitmap.eraseColor(Color.rgb(200, 40, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality of 90 only affects lossy formats; PNG output does not depend on it.
            bitmap.compress(format, 90, out);
        }
        return file;
    }

    /** Puts a plain file where a folder would be, so that nothing can be written in it. */
    public static void blockFolder(File folder) throws IOException {
        folder.getParentFile().mkdirs();
        // createNewFile returns false when the path already exists, and that result is ignored, so
        // an existing folder stays a folder and is not blocked.
        folder.createNewFile();
    }

    /**
     * Runs the job while no file that this process writes can grow past the given size, as on a disk
     * that is full from there on: a write past it fails with an IOException.
     */
    public static <T> T withDiskFullAt(long bytes, Callable<T> job) throws Exception {
        // Needs the Linux prlimit command on the PATH; it acts on this JVM's own pid.
        String pid = String.valueOf(ProcessHandle.current().pid());
        Process query = new ProcessBuilder("prlimit", "--pid", pid, "--fsize", "--output=SOFT", "--noheadings", "--raw").start();
        // Reads the current soft file-size limit as prlimit prints it, for example "unlimited" or
        // a byte count, so that the finally block can put it back.
        String soft = new String(query.getInputStream().readAllBytes()).trim();
        setFileSizeLimit(pid, String.valueOf(bytes));
        try {
            return job.call();
        } finally {
            // Runs even when the job throws, so later tests in the same JVM are not left with a
            // 512-byte limit; a failing restore throws from here and hides the job's outcome.
            setFileSizeLimit(pid, soft);
        }
    }

    /**
     * Saves through the button and its confirm dialog twice: with a file where the save folder goes, so that nothing can
     * be written, and on a disk that fills up from 512 bytes on. Each time the error toast shows, no share screen opens
     * and no cut-off file is kept.
     */
    public static void assertSaveFailsOnABlockedFolderAndOnAFullDisk(Activity activity, View saveButton) throws Exception {
        // R.string.address_file names the app's save folder under DCIM.
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/" + activity.getString(R.string.address_file));
        blockFolder(folder);
        confirmSave(saveButton);
        assertEquals("Couldn't save photo, error", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity consumes the next started intent; null means the failed save
        // started no other screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Removing the blocking file lets the second save create the real folder, and assertTrue
        // also checks that the file was really there.
        assertTrue(folder.delete());

        // Reset so that the toast checked next comes from the second save and not the first.
        ShadowToast.reset();
        // With a 512-byte limit, any saved file that would grow beyond 512 bytes fails partway
        // through.
        withDiskFullAt(512, () -> confirmSave(saveButton));
        assertEquals("Couldn't save photo, error", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // An empty list means no partial file was left behind; a missing folder also yields an
        // empty list.
        assertEquals(List.of(), filesIn(activity.getString(R.string.address_file)));
    }

    /**
     * Returns Void so the method fits Callable for withDiskFullAt.
     */
    private static Void confirmSave(View saveButton) {
        saveButton.performClick();
        // The save button has to open an alert dialog first; its positive button starts the save.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks posted to the main looper, so the toast and any started activity exist
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return null;
    }

    private static void setFileSizeLimit(String pid, String soft) throws Exception {
        // The "soft:" form sets only the soft limit and leaves the hard limit as it was; inheritIO
        // puts prlimit's own errors in the test output, and a non-zero exit throws so that a job
        // never runs without the limit.
        if (new ProcessBuilder("prlimit", "--pid", pid, "--fsize=" + soft + ":").inheritIO().start().waitFor() != 0) {
            throw new IOException("prlimit could not set the file size limit to " + soft);
        }
    }

    /** The files in DCIM/<folder>, or none when it does not exist. */
    public static List<String> filesIn(String folder) {
        // list() returns null when the path is missing or is not a folder, which is turned into an
        // empty list; the order of the names is not guaranteed.
        String[] names = new File(Environment.getExternalStorageDirectory(), "DCIM/" + folder).list();
        return names == null ? List.of() : List.of(names);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The projection must not be null, because its length sizes every row below.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : rows) {
            // Any non-null selection is treated as a match on _data against the first argument,
            // whatever the selection text says; uri and sortOrder are ignored and rows come back
            // in insert order.
            if (selection != null && !row.getAsString("_data").equals(selectionArgs[0])) continue;
            Object[] values = new Object[projection.length];
            // Columns that a row does not have come back as null.
            for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The copy keeps later changes to the caller's values out of the stored row.
        ContentValues row = new ContentValues(values);
        // The _id is the size before the add plus one, and the returned URI uses the size after
        // the add, so both carry the same number: the first insert gets _id 1 and a URI ending in
        // /1.
        row.put("_id", rows.size() + 1);
        rows.add(row);
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Delete and update report zero rows and leave rows unchanged.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
