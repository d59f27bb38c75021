/*
 * Shows a saved image file and offers actions on it: share through a chooser, delete after
 * confirmation, open a market search and show a rate dialog. onCreate reads the file path from the
 * launching intent's data URI and decodes a downsampled, EXIF-rotated copy for the preview. It
 * also builds a list of share targets with one entry per package. The imagePath field set there is
 * read later by the share and delete handlers, and getImageContentUri maps it to a MediaStore URI,
 * inserting a row when none exists.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.interstitial.consent.AutoCutApp;
import app.interstitial.consent.InterstitialHelper;
import app.pixabay.load.CategoryNames;
import app.rate.RateDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class Activity_Share extends Activity {
    public AlertDialog.Builder deleteDialogBuilder;
    public LinearLayout creationLayout;
    public String imagePath;
    public List<String> packageNames;
    /**
     * Scratch lists used by onCreate to keep one share target per package; only resolveInfos keeps
     * its contents, the other two are set to null afterwards.
     */
    public List<ResolveInfo> resolveInfos;
    public List<ResolveInfo> uniqueResolveInfos;
    public LinearLayout moreAppsLayout;
    public LinearLayout tutorialsLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sharephoto);
        InterstitialHelper.showHomeScreenInterstitial();
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Share.this.onBackPressed();
            }
        });
        Intent intent = getIntent();
        Bitmap bitmap = null;
        ImageView imgSharePhoto = (ImageView) findViewById(R.id.imgShare);
        // The launching intent must carry a data URI whose path is a filesystem path; without a
        // data URI this line throws before anything is shown.
        this.imagePath = new File(intent.getData().getPath()).getAbsolutePath();
        try {
            File file = new File(this.imagePath);
            BitmapFactory.Options opts1 = new BitmapFactory.Options();
            // The first pass reads only the dimensions, so no pixel memory is allocated.
            opts1.inJustDecodeBounds = true;
            FileInputStream boundsStream = new FileInputStream(file);
            BitmapFactory.decodeStream(boundsStream, null, opts1);
            boundsStream.close();
            BitmapFactory.Options opts2 = new BitmapFactory.Options();
            int width_tmp = opts1.outWidth;
            int height_tmp = opts1.outHeight;
            int scale = 1;
            // The sample size doubles until half of each side divided by it is at most 720. For
            // example, 3000x2000 halves to 1500x1000; scale 2 still leaves 750, so scale becomes 4
            // and the image decodes at about 750x500. Images at most 720 on both sides keep scale
            // 1.
            if (height_tmp > 720 || width_tmp > 720) {
                int height_tmp2 = height_tmp / 2;
                int width_tmp2 = width_tmp / 2;
                while (height_tmp2 / scale > 720 || width_tmp2 / scale > 720) {
                    scale *= 2;
                }
            }
            opts2.inSampleSize = scale;
            // A fresh stream is opened because the bounds pass has already read the first one.
            FileInputStream pixelStream = new FileInputStream(file);
            Bitmap loadedBitmap = BitmapFactory.decodeStream(pixelStream, null, opts2);
            pixelStream.close();
            // Set when an immutable rotated bitmap is copied to a mutable one
            Bitmap bitmap_orient = null;
            int orientation = 1;
            try {
                // Reads the EXIF orientation tag, defaulting to 0 when the tag is absent;
                // CategoryNames.rotateBitmap is then applied with this value.
                orientation = new ExifInterface(this.imagePath).getAttributeInt("Orientation", 0);
            } catch (IOException e) {
                e.printStackTrace();
                loadedBitmap = CategoryNames.rotateBitmap(loadedBitmap, orientation);
            }
            Bitmap src_bitmap = CategoryNames.rotateBitmap(loadedBitmap, orientation);
            // An immutable result is replaced by a mutable ARGB_8888 copy; the source is recycled
            // only when copy produced a different object.
            if (src_bitmap != null && !src_bitmap.isMutable()) {
                bitmap_orient = src_bitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (bitmap_orient != src_bitmap) {
                    src_bitmap.recycle();
                }
            }
            bitmap = bitmap_orient != null ? bitmap_orient : src_bitmap;
        } catch (IOException e2) {
        }
        imgSharePhoto.setImageBitmap(bitmap);
        // Resolving the URI can insert a MediaStore row for the file; here it only fills the
        // stream extra of the query intent.
        Uri imageContentUri = getImageContentUri(getApplicationContext(), new File(this.imagePath));
        PackageManager pm = getPackageManager();
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("image/*");
        shareIntent.putExtra("android.intent.extra.STREAM", imageContentUri);
        this.resolveInfos = pm.queryIntentActivities(shareIntent, 0);
        this.packageNames = new ArrayList<>();
        this.uniqueResolveInfos = new ArrayList<>();
        // Keeps the first ResolveInfo seen for each package name; e.g. two share activities from
        // one app leave only the first in the list.
        for (int i = 0; i < this.resolveInfos.size(); i++) {
            ResolveInfo info = this.resolveInfos.get(i);
            if (!this.packageNames.contains(info.activityInfo.packageName)) {
                this.packageNames.add(info.activityInfo.packageName);
                this.uniqueResolveInfos.add(info);
            }
        }
        // resolveInfos is refilled in place with the unique entries, and the helper lists are then
        // released.
        this.resolveInfos.clear();
        this.resolveInfos.addAll(this.uniqueResolveInfos);
        this.packageNames.clear();
        this.uniqueResolveInfos.clear();
        this.packageNames = null;
        this.uniqueResolveInfos = null;
        this.creationLayout = (LinearLayout) findViewById(R.id.linCreation);
        this.rateMeLayout = (LinearLayout) findViewById(R.id.linRateMe);
        this.moreAppsLayout = (LinearLayout) findViewById(R.id.linMoreApps);
        this.tutorialsLayout = (LinearLayout) findViewById(R.id.linTutorials);
        this.creationLayout.setOnClickListener(new ShareImageListener());
        this.tutorialsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // tutorialsLayout opens the delete confirmation; a new builder is made on every
                // tap.
                Activity_Share.this.deleteDialogBuilder = new AlertDialog.Builder(Activity_Share.this, R.style.AlertDialogDanger);
                Activity_Share.this.deleteDialogBuilder.setMessage("Are you sure want to Delete ?");
                Activity_Share.this.deleteDialogBuilder.setCancelable(true);
                Activity_Share.this.deleteDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    @SuppressLint({"InlinedApi"})
                    public void onClick(DialogInterface arg0, int arg1) {
                        try {
                            // Deletes only when the path is a regular file, then broadcasts a
                            // media-scan request for the same path so the media store can update
                            // its entry; the activity finishes whether or not a file was deleted.
                            if (new File(Activity_Share.this.imagePath).isFile()) {
                                new File(Activity_Share.this.imagePath).delete();
                                Activity_Share.this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(Activity_Share.this.imagePath))));
                                Toast.makeText(Activity_Share.this, "Creation deleted.", Toast.LENGTH_SHORT).show();
                            }
                            Activity_Share.this.finish();
                            arg0.cancel();
                        } catch (Exception e) {
                        }
                    }
                });
                Activity_Share.this.deleteDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                Activity_Share.this.deleteDialogBuilder.create().show();
            }
        });
        this.moreAppsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AutoCutApp.marketSearchUrl with a VIEW intent; when no app can handle it,
                // a toast is shown instead.
                Intent mrkt = new Intent("android.intent.action.VIEW", Uri.parse(AutoCutApp.marketSearchUrl));
                try {
                    Activity_Share.this.startActivity(mrkt);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Activity_Share.this, "You don't have Google Play installed OR Internet connection", Toast.LENGTH_LONG).show();
                }
            }
        });
        this.rateMeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    // Exceptions from showing the rate dialog are ignored.
                    RateDialog.show(Activity_Share.this, "Rate Us", "Tell others what you think about this app", "Submit", "Maybe next time", "Thanks for the feedback", Activity_Share.this.getResources().getColor(R.color.colorAccent), 4);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Looks up the MediaStore row whose _data column equals the absolute path and returns its
     * content URI. If no row matches and the file does not exist it returns null. If the file
     * exists it inserts a row with only _data set and returns the URI from insert.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            // The row id is appended as a path segment, e.g. id 42 yields EXTERNAL_CONTENT_URI
            // followed by /42.
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else if (!imageFile.exists()) {
            return null;
        } else {
            ContentValues values = new ContentValues();
            values.put("_data", filePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    public LinearLayout rateMeLayout;
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Shares the current imagePath through a system chooser; the content URI is resolved at click
     * time, so a row inserted during onCreate is found and reused.
     */
    public class ShareImageListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            try {
                Intent shareIntent = new Intent();
                Uri imageContentUri = Activity_Share.getImageContentUri(Activity_Share.this.getApplicationContext(), new File(Activity_Share.this.imagePath));
                shareIntent.setAction("android.intent.action.SEND");
                shareIntent.setType("image/*");
				shareIntent.putExtra("android.intent.extra.STREAM", imageContentUri);
				// The text extra carries a store link built from this app's package name.
				shareIntent.putExtra("android.intent.extra.TEXT","Create Your Own Photo  https://play.google.com/store/apps/details?id="+Activity_Share.this.getPackageName() );
                Intent chooserIntent = Intent.createChooser(shareIntent, "Share");
				// NEW_TASK is added to the chooser intent, and any failure while starting it is
				// ignored.
				chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Activity_Share.this.startActivity(chooserIntent);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // android.R.id.home is the action bar up button.
        if (menuItem.getItemId() == android.R.id.home) {
            // Home goes through onBackPressed, which finishes, and the item is still passed on to
            // the superclass.
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
