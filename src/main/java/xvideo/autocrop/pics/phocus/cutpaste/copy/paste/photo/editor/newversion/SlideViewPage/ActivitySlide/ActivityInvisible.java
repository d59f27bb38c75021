/*
 * Shows a downloaded template pack over a user's photo and saves the result as a JPEG. onCreate
 * builds a category list and a tab strip from AutoCutApp's shared lists, finds the views, and
 * calls showPack, which layers bg.webp, top.webp, an optional blend mask and the cutout from
 * folderPath. A picked photo is segmented into a foreground cutout, while the retouch and
 * background screens return a new cutout or a new folderPath through onActivityResult. Views,
 * folderPath, the blend bitmaps and the download dialog are static so that showPack and
 * DownloadZipTask can reach them, so onCreate must run before either. Saving captures main_frame,
 * trims its transparent border on a worker thread, writes the file to DCIM, starts a media scan
 * and opens the share screen.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.SlideViewPage.ActivitySlide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import b.d.a.a.d.p.Shared;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.tabs.TabLayout;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import app.ui.theme.adapter.CategoryGroup;
import app.ui.theme.adapter.TemplateItem;
import app.ui.theme.model.CategoryModel;
import app.ui.theme.model.ItemAdapter;
import app.ui.theme.model.ItemModel;
import app.ui.theme.model.SelectionState;
import app.ui.theme.model.TabPageBinder;
import app.ui.theme.model.TabSelectionListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.touch.ImageTouchListener;
import app.interstitial.consent.AutoCutApp;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Share;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.GlobalAppData;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.PhotoSelectionActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.RetouchErase.CutCutActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.SlideViewPage.ViewSlide.MaskableFrameLayout;

public class ActivityInvisible extends Activity {
    public String selectedPath;
    /**
     * Index of the category to open with. It indexes indexOffsets, AutoCutApp.secondaryNames and
     * AutoCutApp.primaryNames, so it must be in range for all three.
     */
    public static int positionCategory;
    /**
     * Full path of the zip that DownloadZipTask writes. It is null after a failed download, which
     * onPostExecute reads as the failure signal.
     */
    public static StringBuilder zipPath;
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    /**
     * Request codes that onActivityResult uses to tell the results apart: 2020 for a photo pick,
     * 1000 for a background pack and 202020 for a retouch.
     */
    public int REQUEST_PICK = 2020;
    public Bitmap saveBitmap;
    public static String pathLink;
    public LinearLayout pulsator;
    public AppCompatTextView saveButton;
    /**
     * Application context stored in onCreate so that the static DownloadZipTask.onPostExecute can
     * show a Toast and call showPack without an activity reference.
     */
    public static Context appContext;
    public AppCompatImageView backgroundButton;
    public AppCompatImageView bgColorButton;
    /**
     * Directory of an unzipped pack. showPack loads blend.webp, bg.webp, top.webp and cut.webp
     * from it, and the background result replaces it.
     */
    public static String folderPath;
    public FrameLayout mainFrame;
    public FrameLayout pipFrameLayout;
    public static MaskableFrameLayout pipFrame;
    public int REQUEST_BACKGROUND = 1000;
    /**
     * When true, showPack leaves mainImage and mainImageCopy unchanged.
     */
    public static Boolean cutHidden = false;
    public int REQUEST_RETOUCH = 202020;
    /**
     * Running totals of item counts per category. Entry k is the adapter position of the first
     * item of category k, and the last entry is the total number of items.
     */
    public ArrayList<Integer> indexOffsets;
    /**
     * Paint alpha (0 to 255) that applyAlpha applies to the blend mask. It is static, so the
     * slider position carries over to the next instance in the same process.
     */
    public static int sketchValue = 200;
    public static AppCompatImageView bgImage;
    public static AppCompatImageView topImage;
    public static AppCompatImageView mainImage;
    public static AppCompatImageView mainImageCopy;
    public static SeekBar sketchSeekBar;
    public AppCompatImageView previewImage;
    /**
     * blendSource is the decoded blend.webp, kept so that the slider can rebuild blendMask without
     * decoding the file again. blendMask is the faded copy set as pipFrame's mask.
     */
    public static Bitmap blendSource, blendMask;
    /**
     * Static so that DownloadZipTask.onPostExecute can dismiss it.
     */
    public static ProgressDialog downloadProgress;
    public ProgressDialog savingDialog;
    public AlertDialog.Builder saveDialogBuilder;
    public Dialog loadingDialog;
    public static Uri cutcutUri;
    public Bitmap foregroundBitmap;
    public Bitmap cutBitmap;
    public String savedPath;
    /**
     * Measured size of main_frame, set in the post() callback once layout has run.
     */
    public int frameWidth, frameHeight;
    /**
     * Size of previewImage's parent, measured on the first photo pick and reused for later picks.
     * onSaveInstanceState writes both values when they are set.
     */
    public Integer maxWidth;
    public Integer maxHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_invisible);
        Intent intent = getIntent();
        pathLink = intent.getStringExtra("pathlink");
        selectedPath = intent.getStringExtra("Selected_Path");
        positionCategory = intent.getIntExtra("Position_Category", 0);
        // With cacheDir "/c" and a file name of "pack.zip", folderPath becomes "/c/pack", which is
        // the folder DownloadZipTask extracts that same zip into.
        folderPath = (AutoCutApp.cacheDir +File.separator + AutoCutApp.fileNameFromPath(pathLink)).replace(".zip", "");
        // Created before any download can finish, because DownloadZipTask.onPostExecute calls
        // isShowing on it.
        downloadProgress = new ProgressDialog(this);


        /*Load Category Data*/
        List<Object> tabItems;
        List<Object> previewList;
        List<CategoryModel> categoryModelList = new ArrayList<>();
        List<TemplateItem> itemList;
        tabItems = new ArrayList<>();
        previewList = new ArrayList<>();
        // secondaryObjects and primaryNames are read as parallel lists, so entry i of each
        // describes the same category. primaryNames must be at least as long as secondaryObjects.
        for (int index = 0; index < AutoCutApp.secondaryObjects.size(); index++) {
            tabItems.add(((CategoryGroup) AutoCutApp.secondaryObjects.get(index)).title);
            previewList.add(AutoCutApp.primaryNames.get(index));
        }


        // tabIndex is both the category id and the index into secondaryObjects. This works because
        // tabItems was filled in that same order.
        int tabIndex = 0;
        for (Object categoryTitleObj : tabItems) {
            List<ItemModel> items = new ArrayList<>();
            itemList = ((CategoryGroup) AutoCutApp.secondaryObjects.get(tabIndex)).items;
            int itemCount = itemList.size();
            Log.e("itemCount", "" + itemCount);
            for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
                TemplateItem item = itemList.get(itemIndex);
                // The ItemModel id is the item's position within its own category. Its position in
                // the flat adapter list is indexOffsets[category] + itemIndex.
                items.add(new ItemModel(itemIndex,
                        item.preview,
                        item.background,
                        item.name,
                        item.isPro));
            }
            CategoryModel categoryModel = new CategoryModel(tabIndex, categoryTitleObj.toString(), items);
            categoryModelList.add(categoryModel);
            tabIndex++;
        }
        appContext = getApplicationContext();
        ItemAdapter itemAdapter = new ItemAdapter();
        List<ItemModel> list = new ArrayList<>();
        // The adapter shows all categories flattened in tab order. indexOffsets is computed over
        // the same order, so a tab index maps to a scroll position.
        for(CategoryModel categoryModel : categoryModelList)
        {
            list.addAll(categoryModel.items);
        }
        itemAdapter.items.clear();
        itemAdapter.items.addAll(list);
        itemAdapter.notifyDataSetChanged();

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(itemAdapter);

        TabLayout tabLayout = findViewById(R.id.tabLayout);

        for (CategoryModel categoryModel : categoryModelList) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(categoryModel.name);
            // setSelected is true only while the tab count is 0, so only the first category's tab
            // starts selected.
            tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
        }
        // Example: categories holding 3, 5 and 2 items give [0, 3, 8, 10]. Category 1 starts at
        // position 3, and 10 is the total.
        indexOffsets = new ArrayList<>();
        indexOffsets.add(0);
        for(CategoryModel categoryModel : categoryModelList)
        {
            List<Integer> list1 = indexOffsets;
            if (list1.isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }
            Integer last = list1.get(list1.size() - 1);
            list1.add(last + categoryModel.items.size());
        }
        List<Integer> indexOffsets1 = indexOffsets;
        // Logs each offset and has no other effect.
        for(int i = 0; i < indexOffsets1.size(); i++)
        {
            Log.e("indexOffsets",""+indexOffsets1.get(i));
        }
        final TabLayout tabs = findViewById(R.id.tabLayout);
        final RecyclerView recycler = findViewById(R.id.recyclerView);
        // The binder gets the tabs, the list and the offsets it needs to map tabs to scroll
        // positions. The callback passed here only returns Unit.INSTANCE.
        final TabPageBinder binder = new TabPageBinder(tabs, recycler, indexOffsets,
                new Function1<TabPageBinder.StateHolder, Unit>() {
                    @Override
                    public Unit invoke(TabPageBinder.StateHolder holder) {
                        return Unit.INSTANCE;
                    }
                });
        // Attach the binder's scroll and tab listeners only once
        if (!binder.attached) {
            binder.recyclerView.addOnScrollListener(binder.scrollListener);
            TabLayout binderTabs = binder.tabLayout;
            TabSelectionListener tabListener = binder.tabSelectedListener;
            // addOnTabSelectedListener checks the TabLayout's listener list, so the same listener
            // is never registered twice.
            binderTabs.addOnTabSelectedListener(tabListener);
            binder.attached = true;
        }
        // Opens CutCutActivity on the current selectedPath. Its OK result is read from
        // GlobalAppData.cachedBitmap under REQUEST_RETOUCH.
        findViewById(R.id.btnRetouch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalAppData.adEnabledFlag =true;
                Intent intent= new Intent(ActivityInvisible.this, CutCutActivity.class);
                intent.putExtra("path",selectedPath);
                startActivityForResult(intent,REQUEST_RETOUCH);

            }
        });
        // positionCategory is an int boxed into an Integer, so category is never null here and a
        // TabSelectedState is built. The next line then replaces it with Settled, which is the
        // state left in place for the first scroll.
        TabPageBinder.StateHolder stateHolder = binder.stateHolder;
        Integer category = positionCategory;
        stateHolder.state = category == null ? SelectionState.Cleared.INSTANCE
                : new SelectionState.TabSelectedState(category);
        binder.stateHolder.state = SelectionState.Settled.INSTANCE;

        tabs.setSmoothScrollingEnabled(true);

        // Jumps to the first item of the starting category. With offsets [0, 3, 8, 10] and
        // positionCategory 2, the list scrolls to position 8.
        recycler.scrollToPosition(indexOffsets.get(positionCategory));
        // On every scroll-state change, the binder's state is reset to the tab it currently
        // tracks, or to Cleared when currentTab is null.
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                TabPageBinder.StateHolder holder = binder.stateHolder;
                Integer current = binder.currentTab;
                holder.state = current == null ? SelectionState.Cleared.INSTANCE
                        : new SelectionState.TabSelectedState(current);
            }
        });

        previewImage = findViewById(R.id.previewPane);
        try {
            pulsator = findViewById(R.id.pulsator);
        } catch (Exception e) {

        }

        // The pick screen opens only with a network connection. Its result comes back under
        // REQUEST_PICK with the photo's file path in the "imgUrl" extra.
        pulsator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AutoCutApp.isNetworkAvailable(getApplicationContext())) {
                    Intent intent = new Intent(ActivityInvisible.this, PhotoSelectionActivity.class);
                    startActivityForResult(intent, REQUEST_PICK);
                }else {
                    Toast.makeText(getApplicationContext(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();

                }
            }
        });
        saveButton = findViewById(R.id.btnSave);
        AppCompatImageView eraseImageButton = findViewById(R.id.img_editor_erase_images);
        backgroundButton = findViewById(R.id.img_editor_background);
        bgColorButton = findViewById(R.id.img_bg_Color);
        bgImage = findViewById(R.id.img_bg);
        topImage = findViewById(R.id.img_neon);
        mainImage = findViewById(R.id.img_main);
        mainImageCopy = findViewById(R.id.img_main1);
        sketchSeekBar = findViewById(R.id.sketchValue);
        bgColorButton.setBackgroundColor(Color.WHITE);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Yes button stores the captured main_frame in saveBitmap, which
                // saveCroppedPhoto reads on the worker thread. No does nothing.
                saveDialogBuilder = new AlertDialog.Builder(ActivityInvisible.this,R.style.AlertDialogDanger);
                saveDialogBuilder.setMessage("Are you sure want to save?");
                saveDialogBuilder.setCancelable(true);
                saveDialogBuilder.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            @SuppressLint("InlinedApi")
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    // Bitmap.createBitmap throws when main_frame has zero width or
                                    // height (before layout, for example), and the surrounding
                                    // catch absorbs that.
                                    Bitmap bit = captureMainFrame(ActivityInvisible.this);
                                    if (bit != null) {
                                        saveBitmap = captureMainFrame(ActivityInvisible.this);
                                        // SavePhotoTask writes the file off the UI thread and
                                        // opens the share screen when done.
                                        new SavePhotoTask().execute();

                                    } else {
                                        Toast.makeText(getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                catch (Exception e)
                                {

                                }
                            }
                        });

                saveDialogBuilder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                saveDialogBuilder.create().show();
            }
        });
        // Opens the background pager for the current category. Its OK result carries a "path"
        // extra that becomes the new folderPath.
        backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adsEnabledFlag is set to TRUE on every tap. It is set back to FALSE only when a
                // background result returns OK.
                AutoCutApp.adsEnabledFlag = Boolean.TRUE;


                if(AutoCutApp.isNetworkAvailable(getApplicationContext())) {
                    Intent intent = new Intent(ActivityInvisible.this,
                            Activity_Viewpager.class);
                    // The pager pages through the current pack's category.
                    intent.putExtra("Cat_ID", AutoCutApp.secondaryNames.get(positionCategory));
                    intent.putExtra("cat_name", AutoCutApp.primaryNames.get(positionCategory));
                    startActivityForResult(intent, REQUEST_BACKGROUND);
                }else{
                    Toast.makeText(getApplicationContext(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        pipFrameLayout =findViewById(R.id.pip_frame_layout);
        mainFrame = findViewById(R.id.main_frame);
        pipFrame = findViewById(R.id.pip_frame);
        // blend, bg and main
        showPack(ActivityInvisible.this);
        FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        rlp.setMargins(25, 25, 25, 25);
        // Each of the two cutout views gets its own ImageTouchListener bound to that view.
        pipFrameLayout.setOnTouchListener(null);
        mainImage.setOnTouchListener(null);
        mainImageCopy.setOnTouchListener(null);
        mainImage.setOnTouchListener(new ImageTouchListener(new GestureDetector.SimpleOnGestureListener(), mainImage));
        mainImageCopy.setOnTouchListener(new ImageTouchListener(new GestureDetector.SimpleOnGestureListener(), mainImageCopy));
        // post() runs after the first layout pass, so getWidth returns the real width. The height
        // is width × 1440 / 1080 in int arithmetic: 1080 gives 1440, and 721 gives 961 because the
        // remainder is dropped.
        mainFrame.post(new Runnable() {
            @Override
            public void run() {
                frameWidth = mainFrame.getWidth();
                frameHeight = (int) (frameWidth * (1440) / 1080);
                ViewGroup.LayoutParams params = mainFrame.getLayoutParams();
                params.height = frameHeight;
                mainFrame.setLayoutParams(params);
            }
        });
        // Starts the slider at the stored static value rather than the layout default.
        sketchSeekBar.setProgress(sketchValue);
        sketchSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                 // sketchValue follows every change, but the mask is rebuilt only when the drag
                 // ends, so a drag does not allocate a bitmap per step.
                 sketchValue = progress;
                if(fromUser)
                {
                    sketchValue = sketchSeekBar.getProgress();
                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Rebuilds the mask from blendSource, which is set only when the pack has
                // blend.webp. showPack shows the slider only in that case.
                blendMask = applyAlpha(blendSource, sketchValue);
                Drawable drawable = new BitmapDrawable(getResources(), blendMask);
                pipFrame.setMask(drawable);
                pipFrame.invalidate();
            }
        });

    }
    /**
     * Draws main_frame and its children into a new ARGB_8888 bitmap of the same size. The new
     * bitmap starts fully transparent, so uncovered areas stay at 0, and saveCroppedPhoto uses
     * that to find the content bounds.
     */
    public static Bitmap captureMainFrame(ActivityInvisible activity) {
        FrameLayout view_user = (FrameLayout) activity.findViewById(R.id.main_frame);
        Bitmap bitmap = Bitmap.createBitmap(view_user.getWidth(), view_user.getHeight(), Bitmap.Config.ARGB_8888);
        view_user.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Shows the pack in folderPath. onCreate, a background pick and a finished download each run
     * it; the download task, being static, passes the application context.
     */
    static void showPack(Context context) {
        try {
            // blend.webp sits directly inside folderPath, beside bg.webp, top.webp and cut.webp.
            File blendFile = new File(folderPath + "/blend.webp");
            // blend.webp decides the layout. When it exists, the masked pip frame and the SeekBar
            // are shown and mainImage is hidden. When it is absent, the reverse applies.
            if (blendFile.exists()) {
                pipFrame.setVisibility(View.VISIBLE);
                sketchSeekBar.setVisibility(View.VISIBLE);
                mainImage.setVisibility(View.GONE);
                // The decoded bitmap is kept in the static blendSource so that the slider listener
                // can fade it again later.
                blendSource = Shared.decodeFile((blendFile).getAbsolutePath());
                blendMask = applyAlpha(blendSource, sketchValue);
                Drawable drawable = new BitmapDrawable(context.getResources(), blendMask);
                pipFrame.setMask(drawable);
            } else {
                pipFrame.setVisibility(View.GONE);
                sketchSeekBar.setVisibility(View.GONE);
                mainImage.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }

        // bg
        Glide.with(context).load(folderPath + "/bg.webp")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(bgImage);
        // bg.webp and top.webp load whether or not blend.webp exists, because an exception in the
        // blend block above is caught and ignored. Both loads skip Glide's memory cache and use
        // its disk cache.
        Glide.with(context).load(folderPath + "/top.webp")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(topImage);
        // main
        if (!cutHidden) {
            // A cutout held in Activity_Viewpager.foregroundImage, which the retouch result and a
            // changed photo also write, wins over cut.webp from the folder. When cutHidden is true,
            // neither is loaded.
            if(Activity_Viewpager.foregroundImage !=null)
            {
                // Both cutout views receive the same bitmap instance.
                mainImage.setImageBitmap(Activity_Viewpager.foregroundImage);
                mainImageCopy.setImageBitmap(Activity_Viewpager.foregroundImage);
            }else {
                // cut.webp is loaded once for each cutout view.
                Glide.with(context).load(folderPath + "/cut.webp")
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .into(mainImage);
                Glide.with(context).load(folderPath + "/cut.webp")
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .into(mainImageCopy);
            }
        }
    }

    /**
     * Draws the bitmap onto a new transparent bitmap of the same size, with the paint's alpha
     * scaling every pixel's alpha. With alpha 200, an opaque pixel ends near 200 and a pixel at
     * 128 ends near 100 (128 × 200 / 255). The source is left unchanged, and a null bitmap throws
     * at getWidth.
     */
    public static Bitmap applyAlpha(Bitmap bitmap, int alpha) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);
        canvas.drawARGB(0, 0, 0, 0);

        Paint paint = new Paint();
        paint.setAlpha(alpha);

        canvas.drawBitmap(bitmap, 0, 0, paint);

        return output;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The retouched bitmap is also stored in Activity_Viewpager.foregroundImage, so a later
        // showPack keeps it instead of reloading cut.webp. Nothing changes if cachedBitmap is
        // null.
        if (requestCode == REQUEST_RETOUCH && resultCode == RESULT_OK && data != null)
        {
            if(GlobalAppData.cachedBitmap !=null)
            {
                Activity_Viewpager.foregroundImage = GlobalAppData.cachedBitmap;
                mainImage.setImageBitmap(GlobalAppData.cachedBitmap);
                mainImageCopy.setImageBitmap(Activity_Viewpager.foregroundImage);
            }
        }
        // This branch returns early, so a background result never falls
        // through to the pick handling below.
        if (requestCode == REQUEST_BACKGROUND && resultCode == RESULT_OK && data != null) {
            AutoCutApp.adsEnabledFlag = Boolean.FALSE;
            // The new pack folder comes from the "path" extra, and showPack redraws every layer
            // from it.
            folderPath = data.getExtras().getString("path");
            showPack(ActivityInvisible.this);
            return;
        }
        // Photo pick. A non-cancelable loading dialog covers the decode and segmentation. Each
        // outcome dismisses it: success, a null result, a failure, or no decoded bitmap.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null ) {
            loadingDialog = new Dialog(this , R.style.AlertDialogDanger);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setContentView(R.layout.cutcut_progressview); // layout for dialog
            loadingDialog.show();
            // The "imgUrl" extra is used as a local file path, both for decoding and, on success,
            // as the new selectedPath.
            String temp = data.getStringExtra("imgUrl");
            cutcutUri = Uri.fromFile(new File(temp));
            if (cutcutUri != null) {
                // The container is measured only on the first pick. Later picks reuse the stored
                // sizes even if the layout has changed.
                if (maxWidth == null) {
                    maxWidth = ((View) previewImage.getParent()).getWidth();
                }
                Integer targetWidth = maxWidth;

                if (maxHeight == null) {
                    maxHeight = ((View) previewImage.getParent()).getHeight();
                }
                Integer targetHeight = maxHeight;

                Log.i("CaptureImage", "height " + targetHeight + ", width " + targetWidth);
                Pair<Integer, Integer> minSize = new Pair<>(targetWidth, targetHeight);

                // Requests twice the container size. A 540 × 720 container passes 1080 × 1440 to
                // Shared.decodeSampled.
                int width = minSize.first * 2;
                int height = minSize.second * 2;

                cutBitmap = Shared.decodeSampled(this, cutcutUri, width, height);
                if (cutBitmap != null)
                    Log.i("CaptureImage", "width " + cutBitmap.getWidth() + ", height " + cutBitmap.getHeight());
                previewImage.setImageBitmap(cutBitmap);
            }

            // A new segmentation analyzer is created on every pick, with setExact(true).
            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                    .setAnalyzerType(0)
                    .setExact(true)
                    .create();
            segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
            boolean isSegmentation = this.cutBitmap != null;
            if(isSegmentation) {
                MLFrame frame = new MLFrame.Creator()
                        .setBitmap(cutBitmap)
                        .create();
                // Segmentation runs asynchronously. The result arrives in exactly one of the two
                // listeners below.
                Task<MLImageSegmentation> task = segmentationAnalyzer.asyncAnalyseFrame(frame);
                task.addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                    @Override
                    public void onSuccess(MLImageSegmentation mlImageSegmentation) {
                        if (mlImageSegmentation != null) {
                            // The segmented foreground becomes the cutout in both views and in
                            // Activity_Viewpager.foregroundImage. selectedPath switches to the
                            // picked file only here, so a later retouch opens this photo.
                            foregroundBitmap = mlImageSegmentation.getForeground();
                            Activity_Viewpager.foregroundImage = foregroundBitmap;
                            selectedPath = temp;
                            mainImage.setImageBitmap(foregroundBitmap);
                            mainImageCopy.setImageBitmap(foregroundBitmap);
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        } else {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            Toast.makeText(getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {

                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
                    }
                });
            }else{
                // Reached when decoding produced no bitmap, so segmentation is never started.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), R.string.please_select_picture, Toast.LENGTH_SHORT).show();
            }

            }
        }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the picked image's Uri and the measured container size. The two sizes are written
        // only when a pick has already measured them.
        super.onSaveInstanceState(outState);
        outState.putParcelable("KEY_CUTCUT_URI", ActivityInvisible.cutcutUri);
        if (maxWidth != null) {
            outState.putInt("KEY_CUTCUT_MAX_WIDTH", maxWidth);
        }
        if (maxHeight != null) {
            outState.putInt("KEY_CUTCUT_MAX_HEIGHT", maxHeight);
        }
    }

    /**
     * onPreExecute shows a progress dialog, doInBackground writes the file, and onPostExecute
     * dismisses the dialog and opens the share screen. An empty savedPath signals a failed write.
     */
    public class SavePhotoTask extends AsyncTask<Void, String, Void> {

        @Override
        public Void doInBackground(Void... params) {
            savedPath = saveCroppedPhoto(ActivityInvisible.this);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            if (savingDialog != null) {
                if (savingDialog.isShowing())
                    savingDialog.dismiss();
            }
            if (savedPath.equals("")) {
                Toast.makeText(ActivityInvisible.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            } else {

                // MediaScanListener starts its scan from its constructor, so creating it is enough
                // to register the new file with the media store.
                new MediaScanListener(getApplicationContext(), new File(savedPath));
                Intent intent = new Intent().setClass(ActivityInvisible.this, Activity_Share.class);
                // Uri.parse on a plain file path produces a Uri with no scheme whose path is the
                // file path.
                intent.setData(Uri.parse(savedPath));
                startActivity(intent);
            }
            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            savingDialog = new ProgressDialog(ActivityInvisible.this);
            savingDialog.setMessage("Please wait,\nPhoto is Saving..");
            savingDialog.setCanceledOnTouchOutside(false);
            savingDialog.show();
            super.onPreExecute();
        }

    }
    /**
     * Writes a JPEG at quality 100 to DCIM on external storage. The file name is the address_file
     * string, followed by the current time in milliseconds and ".jpg". mkdirs creates DCIM if it
     * is missing. A write that fails returns "", which SavePhotoTask reports.
     */
    public static String saveCroppedPhoto(ActivityInvisible activityInvisible) {
        String path = Environment.getExternalStorageDirectory().toString();
        OutputStream stream = null;
        String backgroundname = activityInvisible.getString(R.string.address_file) + System.currentTimeMillis() + ".jpg";
        String file = path + "/DCIM/" + backgroundname;
        File backgroundFile = new File(file);
        backgroundFile.getParentFile().mkdirs();
        try {
            stream = new FileOutputStream(file);
            Bitmap croppedBitmap = activityInvisible.saveBitmap;
            // min starts at the full size and max at 0, and each non-transparent pixel widens the
            // box. Color.TRANSPARENT is 0, so a pixel is skipped only when its ARGB int is exactly
            // 0. The scan calls getPixel once per pixel, width × height times.
            int minX = croppedBitmap.getWidth();
            int minY = croppedBitmap.getHeight();
            int maxX  = 0;
            int maxY = 0;
            for (int i = 0; i < croppedBitmap.getWidth(); i++) {
                for (int j = 0; j < croppedBitmap.getHeight(); j++) {
                    if (croppedBitmap.getPixel(i,j) != Color.TRANSPARENT) {
                        if (minY > j) {
                            minY = j;
                        }
                        if (maxY < j) {
                            maxY = j;
                        }
                        if (minX > i) {
                            minX = i;
                        }
                        if (maxX < i) {
                            maxX = i;
                        }
                    }
                }
            }

            // The +1 is needed because both bounds are inclusive: columns 10..109 span 100 pixels.
            int deltaX = maxX - minX + 1;
            int deltaY = maxY - minY + 1;
            // The crop keeps the extreme pixels. Opaque columns 10..109 and rows 20..219 give
            // origin (10, 20) and size 100 x 200. If nothing is opaque, the delta is not positive
            // and the whole capture is written uncropped.
            if (deltaX > 0 && deltaY > 0) {
                croppedBitmap = Bitmap.createBitmap(croppedBitmap, minX, minY, deltaX, deltaY);
            }
            // A disk that fills up makes compress return false: the cut-off file is not kept.
            if (!croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)) {
                stream.close();
                new File(file).delete();
                return "";
            }
            // Flushed and closed only after a successful compress.
            stream.flush();
            stream.close();


        } catch (FileNotFoundException e) {
            // FileNotFoundException comes from FileOutputStream when the path can't be opened for
            // writing. Like any other IOException, it turns into the "" failure value.
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

        // The returned path goes to the media scan and to the share screen.
        return file;
    }
    /**
     * Each instance scans one file. The constructor connects, the connect callback starts the
     * scan, and completion disconnects.
     */
    public static final class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
        public MediaScannerConnection connection;
        public String filePath = null;

        public MediaScanListener(Context context, File file) {
            this.filePath = file.getAbsolutePath();
            this.connection = new MediaScannerConnection(context, this);
            connection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // A null MIME type lets the scanner infer the type from the file extension.
            connection.scanFile(this.filePath, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            this.connection.disconnect();
        }
    }
    /**
     * Downloads a zip from the URL in data[0] into cacheDir, then extracts it and redraws the
     * pack. It uses only static state, so onCreate must already have set appContext,
     * downloadProgress, folderPath and the views.
     */
    public static class DownloadZipTask extends AsyncTask<String, String, String> {
        public URL url;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... data) {
            try {
                // The connection is opened and connected, and the data itself is read through
                // url.openStream.
                url = new URL(data[0]);
                URLConnection conection = url.openConnection();
                conection.connect();

                // Input stream to read file - with 8k buffer
                InputStream buffer = new BufferedInputStream(url.openStream(), 8192);

                // Creates cacheDir and any missing parents before the zip is written into it.
                File file = new File(AutoCutApp.cacheDir);
                if (!file.exists()) {
                    file.mkdirs();
                }

                // zipPath is set here on the worker thread and read in onPostExecute on the UI
                // thread. A failure sets it back to null.
                zipPath = new StringBuilder();
                zipPath.append(AutoCutApp.cacheDir);
                zipPath.append(File.separator);
                zipPath.append(AutoCutApp.fileNameFromUrl(url));

                File newFile = new File(zipPath.toString());
                // A leftover file with the same name is removed, so the new download starts from
                // an empty file.
                if (newFile.isFile()) {
                    newFile.delete();
                }
                OutputStream output = new FileOutputStream(newFile);

                // Copies in 1 KB chunks until read returns -1. A read can return fewer bytes than
                // the buffer holds, so only count bytes are written each time.
                byte data2[] = new byte[1024];

                int count;

                while ((count = buffer.read(data2)) != -1) {

                    // writing data to file
                    output.write(data2, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                buffer.close();


            } catch (Exception e) {
                // On any exception, the partly written zip is deleted and zipPath is set to null.
                Log.e("Error: ", String.valueOf(e.getMessage()));
                if (zipPath != null) {
                    new File(zipPath.toString()).delete();
                }
                zipPath = null;
            }
            // The result is always null, and onPostExecute reads zipPath instead.
            return null;
        }

        @Override

        public void onPostExecute(String s) {
            // Dismissed first so that no outcome below leaves the dialog on screen.
            if (downloadProgress.isShowing()) {
                downloadProgress.dismiss();
            }
            // A failed download shows the internet warning and skips extraction and showPack.
            if (zipPath == null) {
                Toast.makeText(appContext, appContext.getResources().getString(R.string.internet_warning), Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // The archive is extracted into a folder named after the zip without ".zip", then
                // the zip is deleted. String.replace removes every ".zip" in the path, not only
                // the suffix. The files loaded below come from folderPath, which
                // ItemDownloadClickListener has pointed at this same folder.
                Shared.unzip(zipPath.toString(), zipPath.toString().replace(".zip", "") + "/");
                new File(zipPath.toString()).delete();
            } catch (Exception e) {
            } finally {
                // The finally block runs showPack whether extraction succeeded or threw, so the
                // layers redraw from whatever folderPath now holds.
                showPack(appContext);
            }
        }


    }

}
