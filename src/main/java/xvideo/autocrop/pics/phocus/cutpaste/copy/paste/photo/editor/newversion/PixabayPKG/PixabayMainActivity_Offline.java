/*
 * Collects every file in the three offline background folders and the temporary background folder
 * into Shared.pixabayPreviews. It then shows that list in a four-column grid through
 * OfflineAdapter. The adapter and the tap handler share that one list, so positions in the grid
 * match indexes in the list. Closing, by button or back key, goes through onBackPressed.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PixabayPKG;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.editor.cut.paste.crop.image.tools.app.core.pixabay.adapter.OfflineAdapter;

import java.io.File;
import java.util.ArrayList;

import app.interstitial.consent.AutoCutApp;
import b.d.a.a.d.p.Shared;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

/**
 * Background finder without a network: a grid of the backgrounds already on the device (the
 * offline folders and the earlier downloads). A tap opens the editor with the image, or returns it
 * when the editor asked for a background (OfflineItemClickListener).
 */
public class PixabayMainActivity_Offline extends Activity {
    public RecyclerView offlineRecycler;
    public OfflineAdapter offlineAdapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pixabay_activity_offline);
        // Sent through onBackPressed so that the close button also gets the result handling there.
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The click listener reads the tapped path from Shared.pixabayPreviews by position.
        Shared.pixabayPreviews = new ArrayList<>();
        // The grid lists these folders in this order. Within a folder, listFiles gives no set
        // order.
        File[] folders = {new File(AutoCutApp.offlineDir, "squarbg"), new File(AutoCutApp.offlineDir, "portbg"),
                new File(AutoCutApp.offlineDir, "landbg"), AutoCutApp.tempBackgroundDir};
        for (File folder : folders) {
            File[] files = folder.listFiles();
            // listFiles returns null for a missing folder or one that is not a directory, so that
            // folder adds nothing.
            if (files != null) {
                for (File file : files) {
                    // Subfolders are skipped; only plain files become grid items.
                    if (file.isFile()) {
                        Shared.pixabayPreviews.add(file.getAbsolutePath());
                    }
                }
            }
        }
        offlineRecycler = findViewById(R.id.recyclerViewpixabay);
        offlineRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        offlineAdapter = new OfflineAdapter(this, Shared.pixabayPreviews);
        offlineRecycler.setAdapter(offlineAdapter);
    }

    @Override
    public void onBackPressed() {
        // Asked for a background: the caller gets RESULT_CANCELED, as from the online finder.
        if (AutoCutApp.adsEnabledFlag) {
            AutoCutApp.adsEnabledFlag = false;
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }
}
