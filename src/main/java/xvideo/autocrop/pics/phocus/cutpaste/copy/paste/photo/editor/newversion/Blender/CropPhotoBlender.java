/*
 * Lets the user crop a photo with a free aspect ratio, optionally after mirroring it. onCreate
 * decodes the file path passed as the "uri" extra, scales the bitmap to fit the screen and hands
 * it to a CropImageView. The two flip listeners replace the shared bitmap field and redisplay it.
 * DoneListener puts the crop into the static result field and closes the screen with RESULT_OK and
 * an empty intent.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Blender;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.AdmodoArtDev.CropImageView;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class CropPhotoBlender  extends Activity {

    public CropImageView cropImageView;
    /**
     * The cropped image goes back to the caller only through this static field, because the
     * returned intent carries no data; it keeps its value until the next Done overwrites it.
     */
    public static Bitmap result;
    public Button doneButton;
    public LinearLayout verticalFlipLayout,horizontalFlipLayout;
    /**
     * The bitmap currently shown; each flip builds a new one from it, so flips add up (two
     * vertical flips restore the original).
     */
    public Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop1);


        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropPhotoBlender.this.onBackPressed();
            }
        });
        String uri = getIntent().getStringExtra("uri");

        // The "uri" extra is passed to decodeFile, so it must be a file system path. A failed
        // decode leaves bitmap null, and the screen closes without a result, as a cancel does.
        bitmap= BitmapFactory.decodeFile(uri);
        if (bitmap == null) {
            finish();
            return;
        }

        // get screen size
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenWidth = displaymetrics.widthPixels;
        int screenHeight = displaymetrics.heightPixels;
        float imageWidth = bitmap.getWidth(), imageHeight = bitmap.getHeight();
        float whRatio = imageWidth / imageHeight;
        float hwRatio = imageHeight / imageWidth;

        /* to scale the width or
        height(maintaining width ratio)
        according to the screen width or height respectively */

        if (imageWidth > screenWidth || !(imageHeight > screenHeight) && (whRatio > 0.75F || !(hwRatio > 1.5F))) {
            imageWidth = screenWidth;
            imageHeight = imageWidth * hwRatio;
        } else {
            imageHeight = screenHeight;
            imageWidth = imageHeight * whRatio;
        }
        // The float sizes are truncated to int, and filter false means no smoothing, so images
        // smaller than the screen are enlarged in blocky steps.
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) imageWidth, (int) imageHeight, false);


        //Initializations
        cropImageView=findViewById(R.id.cropimage);
        cropImageView.setFixedAspectRatio(false);
        cropImageView.setImageBitmap(bitmap);

        verticalFlipLayout=findViewById(R.id.verticalflip);
        horizontalFlipLayout=findViewById(R.id.horizontalflip);
        doneButton=findViewById(R.id.done);
        verticalFlipLayout.setOnClickListener(new VerticalFlipListener());
        horizontalFlipLayout.setOnClickListener(new HorizontalFlipListener());
        doneButton.setOnClickListener(new DoneListener());
    }

    public class VerticalFlipListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            Matrix matrix = new Matrix();
            // A y scale of -1 mirrors the image top to bottom; createBitmap applies the matrix to
            // the whole bitmap and keeps its size.
            matrix.preScale(1.0f, -1.0f);
            bitmap= Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
            cropImageView.setImageBitmap(bitmap);
        }
    }

    public class HorizontalFlipListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            Matrix matrix = new Matrix();
            // An x scale of -1 mirrors the image left to right.
            matrix.preScale(-1.0f, 1.0f);
            bitmap= Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
            cropImageView.setImageBitmap(bitmap);
        }
    }

    public class DoneListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            result=cropImageView.getCroppedImage();
            Intent returnIntent = new Intent();
            // getParent is non-null only when this activity is embedded in another one; in that
            // case the result is set on the parent, otherwise on this activity.
            Activity parent=CropPhotoBlender.this.getParent();
            if(parent==null){
                parent=CropPhotoBlender.this;
            }
            parent.setResult(Activity.RESULT_OK,returnIntent);

            finish();
        }
    }




}
