/*
 * Lets the user pick a crop rectangle on an image and returns it to the caller as fractions of the
 * image size. onCreate loads the image named by the "imagePath" extra at about screen size. It
 * scales small images up to fill the screen width or the height left below, then hands the bitmap
 * to CropImageView. The ratio buttons switch that view between free and fixed aspect modes. On
 * submit the crop rectangle is divided by the same bitmap's dimensions, appended to the incoming
 * path string and sent back with RESULT_OK. The bitmap field is shared by loading, submit and
 * onDestroy, which detaches it from the view and recycles it.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.image.ImageUtils;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.AdmodoArtDev.CropImageView;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class Activity_Crop extends Activity {
    public Button btnSubmit;
    /**
     * The bitmap actually shown in cropImgView; the submit handler divides by its size, so it has
     * to stay the same bitmap the view displays, including after any upscaling.
     */
    public Bitmap bitmap = null;
    public CropImageView cropImgView;
    public Button cropbtnCustom;
    /**
     * Holds the incoming path or URI string; on submit it is overwritten with that string followed
     * by four colon-separated fractions, e.g. "<path>:0.1:0.2:0.5:0.4".
     */
    public String imagePath = "";
    public Button sixteenNineButton;
    public Button twoThreeButton;
    public Button threeTwoButton;
    public Button threeFourButton;
    public Button threeFiveButton;
    public Button fourThreeButton;
    public Button fourFiveButton;
    public Button fourSevenButton;
    public Button fiveThreeButton;
    public Button fiveFourButton;
    public Button fiveSixButton;
    public Button fiveSevenButton;
    public Button nineSixteenButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cut_crop);
        RelativeLayout relTop = (RelativeLayout) findViewById(R.id.relTop);
        RelativeLayout cropRelViews = (RelativeLayout) findViewById(R.id.cropRelViews);
        RelativeLayout cropRelBtn = (RelativeLayout) findViewById(R.id.cropRelBtn);
        this.cropImgView = (CropImageView) findViewById(R.id.cropImgViews);
        this.btnSubmit = (Button) findViewById(R.id.buttonSubmit);
        this.cropbtnCustom = (Button) findViewById(R.id.cropBtnCustom);
        this.squareButton = (Button) findViewById(R.id.cropBtnSquare);
        this.oneTwoButton = (Button) findViewById(R.id.cropBtn12);
        this.twoOneButton = (Button) findViewById(R.id.cropBtn21);
        this.twoThreeButton = (Button) findViewById(R.id.cropBtn23);
        this.threeTwoButton = (Button) findViewById(R.id.cropBtn32);
        this.threeFourButton = (Button) findViewById(R.id.cropBtn34);
        this.threeFiveButton = (Button) findViewById(R.id.cropBtn35);
        this.fourThreeButton = (Button) findViewById(R.id.cropBtn43);
        this.fourFiveButton = (Button) findViewById(R.id.cropBtn45);
        this.fourSevenButton = (Button) findViewById(R.id.cropBtn47);
        this.fiveThreeButton = (Button) findViewById(R.id.cropBtn53);
        this.fiveFourButton = (Button) findViewById(R.id.cropBtn54);
        this.fiveSixButton = (Button) findViewById(R.id.cropBtn56);
        this.fiveSevenButton = (Button) findViewById(R.id.cropBtn57);
        this.nineSixteenButton = (Button) findViewById(R.id.cropBtn916);
        this.sixteenNineButton = (Button) findViewById(R.id.cropBtn169);
        TextView txtGuide = (TextView) findViewById(R.id.txtGuide);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                // Usable height is the screen height minus the sum of the sp_50 and sp_55
                // dimensions; it bounds both the decode size and the upscaling below.
                int maxHeight = metrics.heightPixels - ((int) (getResources().getDimension(R.dimen.sp_50) + getResources().getDimension(R.dimen.sp_55)));
                this.imagePath = extras.getString("imagePath");
                // Starts in free-form mode; the custom button returns to this mode and each preset
                // button turns fixed mode on.
                this.cropImgView.setFixedAspectRatio(false);
                Uri contentUri = Uri.parse(this.imagePath);
                // Decode size is the larger of screen width and usable height, e.g. 1080 against
                // 1800 gives 1800.
                int size = screenWidth;
                if (screenWidth <= maxHeight) {
                    size = maxHeight;
                }
                Bitmap bitmap2 = null;
                // A failed path lookup or decode is only logged and leaves bitmap2 null; the
                // getWidth call below then throws, and the outer catch finishes the activity.
                try {
                    String filePathFromUri = ImageUtils.getFilePathFromUri(contentUri, this);
                    bitmap2 = ImageUtils.decodeScaledBitmap(filePathFromUri, size);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.bitmap = bitmap2;
                // Images smaller than the available area are scaled up to fit it
                if (this.bitmap.getWidth() < screenWidth && this.bitmap.getHeight() < maxHeight) {
                    if (this.bitmap != null) {
                        try {
                            int w = this.bitmap.getWidth();
                            int h = this.bitmap.getHeight();
                            // Ratio is width over height, e.g. a 400x300 bitmap gives 1.333.
                            float ratio = ((float) this.bitmap.getWidth()) / ((float) this.bitmap.getHeight());
                            boolean fitsWidth = true;
                            // fitsWidth ends false when stretching the bitmap to the full screen
                            // width would make its height exceed maxHeight.
                            if (((float) screenWidth) > ((float) screenWidth) || ((float) screenWidth) / ratio > ((float) maxHeight)) {
                                fitsWidth = false;
                            }
                            // Example with screenWidth 1080 and maxHeight 1800: a 400x300 bitmap
                            // needs 1080 / 1.333 = 810 rows, which fits, so it becomes 1080x810.
                            if (fitsWidth) {
                                w = screenWidth;
                                h = (int) (((float) screenWidth) / ratio);
                            } else {
                                // A 300x600 bitmap (ratio 0.5) would need 2160 rows, so the height
                                // is pinned to 1800 and the width becomes 1800 * 0.5 = 900; if
                                // that product exceeded screenWidth, w would keep the original
                                // width.
                                if (((float) maxHeight) * ratio <= ((float) screenWidth)) {
                                    w = (int) (((float) maxHeight) * ratio);
                                }
                                h = maxHeight;
                            }
                            // The last argument turns filtering off, so the upscale uses
                            // nearest-neighbour sampling.
                            bitmap2 = Bitmap.createScaledBitmap(this.bitmap, w, h, false);
                            this.bitmap = bitmap2;
                        } catch (Error e2) {
                            e2.printStackTrace();
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                }
                this.cropImgView.setImageBitmap(this.bitmap);
            } catch (Error | Exception e5) {
                finish();
                return;
            }
        }
        this.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each edge is divided by the bitmap's width or height, e.g. left 108 and width
                // 540 against a 1080-wide bitmap give 0.1 and 0.5.
                RectF crop = Activity_Crop.this.cropImgView.getActualCropRect();
                float left = crop.left / ((float) Activity_Crop.this.bitmap.getWidth());
                float top = crop.top / ((float) Activity_Crop.this.bitmap.getHeight());
                float width = crop.width() / ((float) Activity_Crop.this.bitmap.getWidth());
                float height = crop.height() / ((float) Activity_Crop.this.bitmap.getHeight());
                // The values are appended in the order left:top:width:height using float-to-string
                // formatting; a reader has to take the last four colon fields, since the incoming
                // string may itself contain colons.
                Activity_Crop.this.imagePath = Activity_Crop.this.imagePath + ":" + left + ":" + top + ":" + width + ":" + height;
                Intent resultIntent = new Intent();
                resultIntent.putExtra("imagePath", Activity_Crop.this.imagePath);
                Activity_Crop.this.setResult(RESULT_OK, resultIntent);
                Activity_Crop.this.finish();
            }
        });
        // Custom only turns fixed mode off so the rectangle can be dragged freely.
        this.cropbtnCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Crop.this.cropImgView.setFixedAspectRatio(false);
            }
        });
        // Each preset button switches fixed mode on before passing its integer pair to
        // setAspectRatio, in the same order as the digits in its id (1,1 here, then 1,2 and 2,1
        // below).
        this.squareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Crop.this.cropImgView.setFixedAspectRatio(true);
                Activity_Crop.this.cropImgView.setAspectRatio(1, 1);
            }
        });
        this.oneTwoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Crop.this.cropImgView.setFixedAspectRatio(true);
                Activity_Crop.this.cropImgView.setAspectRatio(1, 2);
            }
        });
        this.twoOneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Crop.this.cropImgView.setFixedAspectRatio(true);
                Activity_Crop.this.cropImgView.setAspectRatio(2, 1);
            }
        });
        this.twoThreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Crop.this.cropImgView.setFixedAspectRatio(true);
                Activity_Crop.this.cropImgView.setAspectRatio(2, 3);
            }
        });
        this.threeTwoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Crop.this.cropImgView.setFixedAspectRatio(true);
                Activity_Crop.this.cropImgView.setAspectRatio(3, 2);
            }
        });
        this.threeFourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Crop.this.cropImgView.setFixedAspectRatio(true);
                Activity_Crop.this.cropImgView.setAspectRatio(3, 4);
            }
        });
        this.threeFiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Crop.this.cropImgView.setFixedAspectRatio(true);
                Activity_Crop.this.cropImgView.setAspectRatio(3, 5);
            }
        });
        this.fourThreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Crop.this.cropImgView.setFixedAspectRatio(true);
                Activity_Crop.this.cropImgView.setAspectRatio(4, 3);
            }
        });
        this.fourFiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Crop.this.cropImgView.setFixedAspectRatio(true);
                Activity_Crop.this.cropImgView.setAspectRatio(4, 5);
            }
        });
        this.fourSevenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Crop.this.cropImgView.setFixedAspectRatio(true);
                Activity_Crop.this.cropImgView.setAspectRatio(4, 7);
            }
        });
        this.fiveThreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Crop.this.cropImgView.setFixedAspectRatio(true);
                Activity_Crop.this.cropImgView.setAspectRatio(5, 3);
            }
        });
        this.fiveFourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Crop.this.cropImgView.setFixedAspectRatio(true);
                Activity_Crop.this.cropImgView.setAspectRatio(5, 4);
            }
        });
        this.fiveSixButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Crop.this.cropImgView.setFixedAspectRatio(true);
                Activity_Crop.this.cropImgView.setAspectRatio(5, 6);
            }
        });
        this.fiveSevenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Crop.this.cropImgView.setFixedAspectRatio(true);
                Activity_Crop.this.cropImgView.setAspectRatio(5, 7);
            }
        });
        this.nineSixteenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Crop.this.cropImgView.setFixedAspectRatio(true);
                Activity_Crop.this.cropImgView.setAspectRatio(9, 16);
            }
        });
        this.sixteenNineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Crop.this.cropImgView.setFixedAspectRatio(true);
                Activity_Crop.this.cropImgView.setAspectRatio(16, 9);
            }
        });
    }
    /**
     * These three buttons are declared after onCreate but are assigned there like the other ratio
     * buttons.
     */
    public Button squareButton;
    public Button oneTwoButton;
    public Button twoOneButton;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view's bitmap is cleared before recycling so the view does not keep drawing a
        // recycled bitmap.
        if (this.cropImgView != null) {
            this.cropImgView.setImageBitmap(null);
            this.cropImgView = null;
        }
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        // Finalization and two garbage-collection requests follow; all of them are only hints to
        // the runtime.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
}
