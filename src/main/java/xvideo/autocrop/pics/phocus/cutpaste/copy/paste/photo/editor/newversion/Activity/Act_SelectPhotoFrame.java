/*
 * Lets the user pick one of four photo editors. Each button checks write-storage permission, sets
 * AutoCutApp.pickingPhoto, and opens PhotoSelectionActivity for a result under its own request
 * code. onActivityResult reads the chosen path from the imgUrl extra and resolves it through
 * ImageUtils into AutoCutApp.cachedValue. It then starts the grid editor that matches the request
 * code, passing the path as GalleryPhotoPath. Permission requests use code 123, and a denial shows
 * a full-screen dialog; close and back both restart the first screen in a cleared task.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import app.interstitial.consent.AutoCutApp;
import app.interstitial.consent.DismissPhotoFrameDialogListener;
import app.interstitial.consent.PhotoFramePermissionListener;
import app.util.image.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.PhotoSelectionActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollage.PhotoEditors.ACT_CrazyEffect_GRID;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollage.PhotoEditors.ACT_PHOTO_FRAME_GRID;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollage.PhotoEditors.ACT_PhotoLab_GRID;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollage.PhotoEditors.ACT_TypoGraphy_GRID;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class Act_SelectPhotoFrame extends AppCompatActivity {


    /**
     * Request codes for the four editor flows. onActivityResult tells the flows apart only by
     * these values, so they must stay distinct from each other and from the permission code 123.
     */
    public int photoFrameRequestCode = 100;
    public int typographyRequestCode = 200;
    public int crazyEffectRequestCode = 300;
    public int photoLabRequestCode = 400;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_photoframe);


        // Close goes back to the first screen with flags that clear the existing task, the same as
        // the back button.
        findViewById(R.id.img_close).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        startActivity(new Intent(Act_SelectPhotoFrame.this,Act_Firstscreen.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    }
                });



        try{
            DisplayMetrics dm=new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int scrWidth=dm.widthPixels/2;
        }catch(Exception e){

        }


        try{
            findViewById(R.id.img_more_app).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Opens the store search address held on AutoCutApp; on a device with no app
                    // to handle the view intent, the user gets a toast instead of a crash.
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AutoCutApp.marketSearchUrl));
                    try {
                        startActivity(marketIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(Act_SelectPhotoFrame.this, "You don't have Google Play installed OR Internet connection",Toast.LENGTH_LONG).show();
                    }
                }
            });

        }catch(Exception e){}

        findViewById(R.id.img_PhotoFrame1).setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                try{

                    // When permission is missing, checkStoragePermission starts the request and
                    // returns false, so this tap does nothing more and the user must tap again
                    // after granting.
                    if(checkStoragePermission(Act_SelectPhotoFrame.this)){

                        // The flag is set to true before each picker launch and is never reset in
                        // this class.
                        AutoCutApp.pickingPhoto = true;
                        Intent i = new Intent(Act_SelectPhotoFrame.this, PhotoSelectionActivity.class);
                        startActivityForResult(i, photoFrameRequestCode);
                    }

                }catch(Exception e){}
            }
        });

        findViewById(R.id.img_Typography).setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                try{

                    // Same flow as the photo frame button, but under the typography request code,
                    // so the result opens the typography editor.
                    if(checkStoragePermission(Act_SelectPhotoFrame.this)){

                        AutoCutApp.pickingPhoto = true;
                        Intent i = new Intent(Act_SelectPhotoFrame.this, PhotoSelectionActivity.class);
                        startActivityForResult(i, typographyRequestCode);

                    }

                }catch(Exception e){}
            }
        });

        findViewById(R.id.img_CrazyEffect).setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                try{

                    // Same flow again, under the crazy-effect request code.
                    if(checkStoragePermission(Act_SelectPhotoFrame.this)){

                        AutoCutApp.pickingPhoto = true;
                        Intent i = new Intent(Act_SelectPhotoFrame.this, PhotoSelectionActivity.class);
                        startActivityForResult(i, crazyEffectRequestCode);

                    }

                }catch(Exception e){}
            }
        });


        findViewById(R.id.img_PhotoLab).setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                try{
                    // Same flow again, under the photo-lab request code.
                    if(checkStoragePermission(Act_SelectPhotoFrame.this)){

                        AutoCutApp.pickingPhoto = true;
                        Intent i = new Intent(Act_SelectPhotoFrame.this, PhotoSelectionActivity.class);
                        startActivityForResult(i, photoLabRequestCode);
                    }

                }catch(Exception e){}
            }
        });

    }



    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Storage permission request
        if (requestCode == 123) {
            // An empty result array counts as denial. Only write is requested, so the first entry
            // is that permission. A grant does nothing here, and the user taps the editor button
            // again.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {    //permission denied

                final Dialog dialog_permission = new Dialog(Act_SelectPhotoFrame.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                dialog_permission.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_permission.setContentView(R.layout.dialog_permission);
                dialog_permission.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog_permission.setCanceledOnTouchOutside(false);

                final Button btnlater = (Button) dialog_permission.findViewById(R.id.btnLATER);
                final Button btnAllow = (Button) dialog_permission.findViewById(R.id.btnDOES);

                // The photo-frame variants of the listeners, each handed this activity and the
                // dialog.
                btnlater.setOnClickListener(new DismissPhotoFrameDialogListener(Act_SelectPhotoFrame.this, dialog_permission));

                btnAllow.setOnClickListener(new PhotoFramePermissionListener(Act_SelectPhotoFrame.this, dialog_permission));
                dialog_permission.show();
            }
        }
    }

    /**
     * Returns true only when write permission is already held. Otherwise it starts an asynchronous
     * request with code 123 and returns false at once, without waiting for the answer. Read
     * permission is neither checked nor requested.
     */
    public static boolean checkStoragePermission(Act_SelectPhotoFrame activity) {
        boolean hasPermission;
        int internalStorage = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (internalStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 123);
            hasPermission = false;
        } else {
            hasPermission = true;
        }
        return hasPermission;
    }


    @Override
    public void onBackPressed() {
        // The default back handling is not run. Instead, the first screen starts with flags that
        // clear the existing task, and this one finishes.
        startActivity(new Intent(this, Act_Firstscreen.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, a cancelled pick included, is ignored.
        if (resultCode == RESULT_OK) {
            try {

                // The trailing data != null is required, and it already makes the first disjunct
                // true, so the whole test holds exactly when data is non-null. Codes 1010 and 1018
                // therefore pass it but match none of the branches below.
                if ((data != null || requestCode == 1010
                        || requestCode == 1018
                        || requestCode == typographyRequestCode
                        || requestCode == photoFrameRequestCode
                        || requestCode == crazyEffectRequestCode
                        || requestCode == photoLabRequestCode) && data != null) {

                    // Each branch follows the same steps: the imgUrl path becomes a file Uri, and
                    // ImageUtils turns that back into a path stored in the shared
                    // AutoCutApp.cachedValue. The path then goes to the editor as
                    // GalleryPhotoPath. A missing imgUrl makes new File throw, and the outer catch
                    // swallows it, so no editor opens.
                    if(requestCode == photoLabRequestCode){

                        Uri destination = Uri.fromFile(new File(data.getStringExtra("imgUrl")));

                        if (destination != null) {
                            AutoCutApp.cachedValue = ImageUtils.getFilePathFromUri(destination, this);
                            Intent intent = new Intent(Act_SelectPhotoFrame.this, ACT_PhotoLab_GRID.class);
                            intent.putExtra("GalleryPhotoPath", AutoCutApp.cachedValue);
                            startActivity(intent);
                        }
                    }

                    // Crazy-effect result, handled with the same steps as above.
                    if(requestCode == crazyEffectRequestCode){

                        Uri destination = Uri.fromFile(new File(data.getStringExtra("imgUrl")));

                        if (destination != null) {
                            AutoCutApp.cachedValue = ImageUtils.getFilePathFromUri(destination, this);
                            Intent intent = new Intent(Act_SelectPhotoFrame.this, ACT_CrazyEffect_GRID.class);
                            intent.putExtra("GalleryPhotoPath", AutoCutApp.cachedValue);
                            startActivity(intent);
                        }
                    }

                    // Typography result, handled with the same steps as above.
                    if(requestCode == typographyRequestCode){

                        Uri destination = Uri.fromFile(new File(data.getStringExtra("imgUrl")));

                        if (destination != null) {
                            AutoCutApp.cachedValue = ImageUtils.getFilePathFromUri(destination, this);
                            Intent intent = new Intent(Act_SelectPhotoFrame.this, ACT_TypoGraphy_GRID.class);
                            intent.putExtra("GalleryPhotoPath", AutoCutApp.cachedValue);
                            startActivity(intent);
                        }
                    }

                    // Photo frame result, handled with the same steps as above.
                    if(requestCode == photoFrameRequestCode){

                        Uri destination = Uri.fromFile(new File(data.getStringExtra("imgUrl")));

                        if (destination != null) {
                            AutoCutApp.cachedValue = ImageUtils.getFilePathFromUri(destination, this);
                            Intent intent = new Intent(Act_SelectPhotoFrame.this, ACT_PHOTO_FRAME_GRID.class);
                            intent.putExtra("GalleryPhotoPath", AutoCutApp.cachedValue);
                            startActivity(intent);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
