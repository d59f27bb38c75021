/*
 * Shows a full-screen picker of background photos with two sources: a Pixabay keyword search grid
 * and a "Stoke" grid filled from a JSON list fetched from a decrypted base address. onCreate
 * builds the top tabs and the Pixabay category tabs, then starts a "Sunset" search. The shape and
 * stock category tabs are built only when the second top tab is first selected; LoadJsonTask then
 * fills the CategoryNames lists, and showStokeGrid binds them to a grid. downloadImage, given an
 * image URL, runs DownloadImageTask, which writes the file into AutoCutApp.tempBackgroundDir, has
 * it media-scanned, and either returns its path as the activity result or opens Activity_Square,
 * depending on AutoCutApp.adsEnabledFlag. progressLayout is shared by every load and download and
 * is hidden when a grid is shown or a download ends.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PixabayPKG;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import com.google.android.material.tabs.TabLayout;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Act_Firstscreen;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Activity_Square;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import app.interstitial.consent.AutoCutApp;
import app.interstitial.consent.InterstitialHelper;
import json.JsonParser;
import permissions.helper.PermissionCallback;
import permissions.helper.PermissionHelper;
import com.bramerel.editor.cut.paste.crop.image.tools.app.core.pixabay.ActivityCallbackHolder;
import com.bramerel.editor.cut.paste.crop.image.tools.app.core.pixabay.CategoryTabListener;
import com.bramerel.editor.cut.paste.crop.image.tools.app.core.pixabay.PositionTabListener;
import com.bramerel.editor.cut.paste.crop.image.tools.app.core.pixabay.SearchExpandListener;
import com.bramerel.editor.cut.paste.crop.image.tools.app.core.pixabay.SearchQueryListener;
import com.bramerel.editor.cut.paste.crop.image.tools.app.core.pixabay.SearchSubmitClickListener;
import com.bramerel.editor.cut.paste.crop.image.tools.app.core.pixabay.SourceTabListener;
import com.bramerel.editor.cut.paste.crop.image.tools.app.core.pixabay.adapter.PixabayAdapter;
import com.bramerel.editor.cut.paste.crop.image.tools.app.core.pixabay.adapter.ResultAdapter;
import app.pixabay.load.CategoryNames;
import app.pixabay.load.PixabayErrorListener;
import app.pixabay.load.PixabayLoadListener;
import app.pixabay.load.PixabaySearchRequest;

public class PixabayMainActivity extends AppCompatActivity {
    /**
     * Indexed by top tab position, so it needs an entry for each title in topTabTitles.
     */
    public static final int[] tabIconsTop = {
            R.drawable.pixabay_photo_btn,
            R.drawable.pixabay_stock_photo_btn
    };
    /**
     * Indexed by shape tab position while those tabs are built, so it needs at least as many
     * entries as shapeNames (three) or the build loop throws.
     */
    public static final int[] tabIconsBottom = {
            R.drawable.pixabay_square_bg_btn,
            R.drawable.pixabay_portrait_bg_btn,
            R.drawable.pixabay_landscap_bg_btn
    };
    /**
     * Each name becomes a Pixabay tab whose tag is the name itself, which serves as the search
     * query; "Sunset" is both the first search and the fallback for a null name in
     * loadPixabayImages.
     */
    public String[] pixabayCategories = {"Sunset", "World Tour", "Magic World", "Sky", "New York", "Dubai", "London", "Boat", "Forest", "Hotel", "Road", "Himachal", "Beach", "Waterfall", "Hills", "Outdoor", "Mountain", "Monument", "Village", "Architecture", "Cars", "Cities", "Landscapes", "Nature", "Texture", "Wallpaper", "Fantasy"};
    public String[] topTabTitles = {"Pixabay", "Stoke Photo"};
    public int selectedTab = 0;
    public TabLayout topTabs, shapeTabs, pixabayTabs, stokeTabs;
    public RecyclerView pixabayRecycler, stokeRecycler;
    public PixabayAdapter pixabayAdapter;
    public ResultAdapter stokeAdapter;
    /**
     * Relative path that LoadJsonTask appends to the decrypted base address; its initial value
     * equals squareJsonPaths[0].
     */
    public String defaultJsonPath = "Square/Popular/Popular.json";
    public String[] shapeNames = {"Square", "Portrait", "Landscap"};
    /**
     * Fifteen labels whose tab tags are 0 to 14, matching the fifteen entries of each per-shape
     * path array below by index.
     */
    public String[] stokeCategories = {"Popular", "Wonderful Journey", "City View", "India", "Luxury", "Magic Word", "Miniature", "Nature", "Neon", "Space", "Summer Beach", "Temple", "Wedding", "World Places", "Sky View"};
    public String[] portJsonPaths = {"Port/Popular/Popular.json", "Port/Wonderful_Journey/Wonderful_Journey.json", "Port/City_View/City_view.json", "Port/India/India.json", "Port/Luxury/Luxury.json", "Port/Magic_World/Magic_World.json", "Port/Miniature/Miniature.json", "Port/Nature/Nature.json", "Port/Neon/Neon.json", "Port/Space/Space.json", "Port/Summer_Beach/Summer_Beach.json", "Port/Temple/Temple.json", "Port/Wedding/Wedding.json", "Port/World_Places/World_Places.json", "Port/Festival/Festival.json"};
    public String[] squareJsonPaths = {"Square/Popular/Popular.json", "Square/Wonderful_Journey/Wonderful_Journey.json", "Square/City_View/City_view.json", "Square/India/India.json", "Square/Luxury/Luxury.json", "Square/Magic_World/Magic_World.json", "Square/Miniature/Miniature.json", "Square/Nature/Nature.json", "Square/Neon/Neon.json", "Square/Space/Space.json", "Square/Summer_Beach/Summer_Beach.json", "Square/Temple/Temple.json", "Square/Wedding/Wedding.json", "Square/World_Places/World_Places.json", "Square/Festival/Festival.json"};
    public String[] landJsonPaths = {"Land/Popular/Popular.json", "Land/Wonderful_Journey/Wonderful_Journey.json", "Land/City_View/City_view.json", "Land/India/India.json", "Land/Luxury/Luxury.json", "Land/Magic_World/Magic_World.json", "Land/Miniature/Miniature.json", "Land/Nature/Nature.json", "Land/Neon/Neon.json", "Land/Space/Space.json", "Land/Summer_Beach/Summer_Beach.json", "Land/Temple/Temple.json", "Land/Wedding/Wedding.json", "Land/World_Places/World_Places.json", "Land/Festival/Festival.json"};
    /**
     * Points at one of the three per-shape path arrays; it is set to squareJsonPaths when the
     * stock tabs are built, matching the Square shape tab that starts selected.
     */
    public String[] activeCategories;
    public RelativeLayout progressLayout;
    public SearchView searchView;
    public PixabaySearchRequest pixabayRequest;
    /**
     * Stays true until the second top tab is selected for the first time, so the stock tabs and
     * the first JSON load happen once.
     */
    public boolean stockTabsPending = true;
    /**
     * Requested at startup; the granted callback is empty, so the screen works the same whatever
     * the user answers.
     */
    public static String[] storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    public static String archiveType = "aar";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature must run before setContentView or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The fullscreen flag hides the status bar in addition to the title.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.pixabay_activity_main);
        InterstitialHelper.initWithConsent(this);
        // The result is not awaited, so onCreate continues straight on to build the UI.
        PermissionHelper.requestPermissions(this, storagePermissions, null, null, new PermissionCallback() {
            @Override
            public void onPermissionsGranted() {
            }
        });
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        progressLayout = findViewById(R.id.rel_progress);
        // The overlay is hidden and then shown at once, so it stays visible until the first grid
        // or a download finishes and hides it.
        progressLayout.setVisibility(View.GONE);
        showProgress();
        topTabs = findViewById(R.id.tabLayout_SP_TOP);
        for (int i = 0; i < topTabTitles.length; i++) {
            TabLayout.Tab topTab = topTabs.newTab();
            topTab.setText(topTabTitles[i]);
            // The tab tag holds the position read by the selection listener
            topTab.setTag(i);
            // Passing true only while the layout is empty selects just the first tab; no listener
            // is attached yet, so this selection fires no callback.
            topTabs.addTab(topTab, topTabs.getTabCount() == 0);
            View inflate = getLayoutInflater().inflate(R.layout.pixabay_custom_tab_top, (ViewGroup) null);
            TabLayout.Tab newTab = topTabs.getTabAt(i);
            // The TabLayout's first child holds the tab views, so child i is the view of tab i
            // whose margins are changed.
            final View childAt = ((ViewGroup) topTabs.getChildAt(0)).getChildAt(i);
            final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) childAt.getLayoutParams();
            int dimension = (int) getResources().getDimension(R.dimen._35sdp);
            // The left tab gets a right margin and the right tab a left margin of the same size,
            // opening a gap of twice that size between the two tabs.
            if (i == 0) {
                marginLayoutParams.setMargins(0, 0, dimension, 0);
            } else {
                marginLayoutParams.setMargins(dimension, 0, 0, 0);
            }
            // Needed for the changed margins to take effect.
            childAt.requestLayout();
            inflate.findViewById(R.id.icon).setBackgroundResource(tabIconsTop[i]);
            ((TextView) inflate.findViewById(R.id.tab)).setText(topTabTitles[i]);
            if (newTab != null) {
                newTab.setCustomView(inflate);
            }
        }
        // Attached after the tabs exist, so the initial selection above did not trigger it; the
        // starting panel visibility is set explicitly further down.
        topTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tabVar) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tabVar) {
                // Reads the Integer tag stored when the top tabs were built; 0 is Pixabay and 1 is
                // the stock source.
                int i = (Integer) tabVar.getTag();
                if (i == 0) {
                    findViewById(R.id.rel_Stoke).setVisibility(View.GONE);
                    findViewById(R.id.rel_pixabay).setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    // The stock photo tabs are built only on the first selection
                    if (stockTabsPending) {
                        stockTabsPending = false;
                        shapeTabs = (TabLayout) findViewById(R.id.tabLayout_SPL);
                        for (int i2 = 0; i2 < shapeNames.length; i2++) {
                            TabLayout tabLayout = shapeTabs;
                            TabLayout.Tab shapeTab = tabLayout.newTab();
                            shapeTab.setText(shapeNames[i2].toString());
                            shapeTab.setTag(i2);
                            // As with the top tabs, only the first shape tab (Square) starts
                            // selected, and its listener is attached only after the loop.
                            tabLayout.addTab(shapeTab, tabLayout.getTabCount() == 0);
                            View inflate = getLayoutInflater().inflate(R.layout.pixabay_custom_tab, (ViewGroup) null);
                            TabLayout.Tab addedTab = shapeTabs.getTabAt(i2);
                            inflate.findViewById(R.id.icon).setBackgroundResource(tabIconsBottom[i2]);
                            ((TextView) inflate.findViewById(R.id.tab)).setText(shapeNames[i2].toString());
                            if (addedTab != null) {
                                addedTab.setCustomView(inflate);
                            }
                        }
                        shapeTabs.setOnTabSelectedListener(new SourceTabListener(PixabayMainActivity.this));
                        stokeTabs = findViewById(R.id.tabLayout_Stoke);
                        // Square paths are the default because the Square shape tab starts
                        // selected.
                        activeCategories = squareJsonPaths;
                        for (int i3 = 0; i3 < stokeCategories.length; i3++) {
                            TabLayout.Tab stokeTab = stokeTabs.newTab();
                            stokeTab.setText(stokeCategories[i3].toString());
                            stokeTab.setTag(i3);
                            stokeTabs.addTab(stokeTab, stokeTabs.getTabCount() == 0);
                            View inflate2 = getLayoutInflater().inflate(R.layout.pixabay_custom_tab_category, (ViewGroup) null);
                            TabLayout.Tab addedTab = stokeTabs.getTabAt(i3);
                            ((TextView) inflate2.findViewById(R.id.tab)).setText(stokeCategories[i3].toString());
                            if (addedTab != null) {
                                addedTab.setCustomView(inflate2);
                            }
                        }
                        stokeTabs.setOnTabSelectedListener(new PositionTabListener(PixabayMainActivity.this));
                        // onPreExecute shows the overlay again; the first fetch uses
                        // defaultJsonPath, not the array chosen here.
                        showProgress();
                        new LoadJsonTask().execute(new String[0]);
                    }
                    // Runs on every selection of the second tab, while the tab building above runs
                    // only the first time.
                    findViewById(R.id.rel_Stoke).setVisibility(View.VISIBLE);
                    findViewById(R.id.rel_pixabay).setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tabVar) {
            }
        });
        // Starting state: the Pixabay panel is visible and the stock panel hidden, matching the
        // first top tab being selected.
        findViewById(R.id.rel_Stoke).setVisibility(View.GONE);
        findViewById(R.id.rel_pixabay).setVisibility(View.VISIBLE);
        pixabayTabs = findViewById(R.id.tabLayout_pixabay);
        for (int i2 = 0; i2 < pixabayCategories.length; i2++) {
            TabLayout.Tab categoryTab = pixabayTabs.newTab();
            categoryTab.setText(pixabayCategories[i2]);
            // The tag here is the category name string, unlike the Integer tags on the other tab
            // rows.
            categoryTab.setTag(pixabayCategories[i2]);
            pixabayTabs.addTab(categoryTab, pixabayTabs.getTabCount() == 0);
            View inflate3 = getLayoutInflater().inflate(R.layout.pixabay_custom_tab_category, (ViewGroup) null);
            TabLayout.Tab addedTab = pixabayTabs.getTabAt(i2);
            ((TextView) inflate3.findViewById(R.id.tab)).setText(pixabayCategories[i2].toString());
            if (addedTab != null) {
                addedTab.setCustomView(inflate3);
            }
        }
        pixabayTabs.setOnTabSelectedListener(new CategoryTabListener(this));
        // Fills the Pixabay grid before any tab is tapped.
        loadPixabayImages("Sunset");
        searchView = findViewById(R.id.etSearch);
        // All three search listeners get this activity, so they can call back into it.
        searchView.setOnClickListener(new SearchExpandListener(this));
        findViewById(R.id.search_action_full).setOnClickListener(new SearchSubmitClickListener(this));
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
    }

    /**
     * Resets the page to 1, builds the search URL, queues a Volley JSON request and replaces the
     * shared result lists. For "Beach" the query part is
     * "&q=Beach&orientation=all&image_type=photo&per_page=120&page=1&safesearch=true" after the
     * API address and key. A null name searches for "Sunset".
     */
    public final void loadPixabayImages(String categoryName) {
        showProgress();
        pixabayRequest = new PixabaySearchRequest(getApplicationContext());
        // Both branches reset the page to 1; only the null branch also substitutes the default
        // name.
        if (categoryName == null) {
            PixabaySearchRequest.page = 1;
            categoryName = "Sunset";
        } else {
            PixabaySearchRequest.page = 1;
        }
        pixabayRequest.query = categoryName;
        // requestUrl briefly holds the previous searchUrl; it is overwritten with the new one once
        // the URL is built.
        pixabayRequest.requestUrl = pixabayRequest.searchUrl;
        StringBuilder builder = new StringBuilder(PixabaySearchRequest.apiAddress + "?key=").append(AutoCutApp.apiKeyPrimary)
                .append("&q=").append(pixabayRequest.query).append("&orientation=all")
                .append("&image_type=photo&per_page=").append(120).append("&page=")
                .append(PixabaySearchRequest.page).append("&safesearch=true");
        pixabayRequest.searchUrl = builder.toString();
        pixabayRequest.requestUrl = pixabayRequest.searchUrl;
        // The request URL carries the API key, so only the query is logged
        Log.i("PixabayImg", "init: " + pixabayRequest.query);
        String requestUrl = pixabayRequest.requestUrl;
        Log.i("PixabayImg", "JsonObjectRequest:  " + pixabayRequest.query);
        // A new request queue is created on each call; the response and error listeners both get
        // pixabayRequest.
        Volley.newRequestQueue(pixabayRequest.context).add(new JsonObjectRequest(requestUrl, null,
                new PixabayLoadListener(pixabayRequest), new PixabayErrorListener(pixabayRequest)));
        // Volley delivers responses on the main thread, so these fresh lists are in place before
        // the response listener can run.
        b.d.a.a.d.p.Shared.pixabayPreviews = new ArrayList<>();
        b.d.a.a.d.p.Shared.pixabayImages = new ArrayList<>();
        // Offline, only a toast is shown; nothing in this method hides the overlay shown at its
        // start.
        if (AutoCutApp.isNetworkAvailable(getApplicationContext())) {
            pixabayRequest.listener = new ActivityCallbackHolder(this);
        } else {
            Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection!",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches the JSON at the decrypted base address plus defaultJsonPath and collects each
     * "Applications" entry's "Preview" and "BG" strings into CategoryNames, then shows the stock
     * grid.
     */
    public class LoadJsonTask extends AsyncTask<String, Void, String> {
        public JSONArray applications = null;

        @Override
        public void onPreExecute() {
            showProgress();
        }

        @Override
        public String doInBackground(String... strArr) {
            try {
                JSONObject fetchJson = new JsonParser().fetchJson(PixabayMainActivity.decryptString(AutoCutApp.apiKeySecondary) + defaultJsonPath);
                // The lists are replaced even when the fetch returns null, so the grid then shows
                // empty.
                CategoryNames.previewUrls = new ArrayList<>();
                CategoryNames.backgroundUrls = new ArrayList<>();
                if (fetchJson != null) {
                    this.applications = fetchJson.getJSONArray("Applications");
                    for (int i = 0; i < this.applications.length(); i++) {
                        JSONObject jSONObject = this.applications.getJSONObject(i);
                        CategoryNames.previewUrls.add(jSONObject.getString("Preview"));
                        // Both values are added per entry, so preview i and background i stay
                        // paired; an entry without either key throws, leaving the lists filled up
                        // to the entry before it.
                        CategoryNames.backgroundUrls.add(jSONObject.getString("BG"));
                    }
                }
                // The result is always null; onPostExecute ignores it.
                return null;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(String str) {
            try {
                // Exceptions are swallowed, so a failure here leaves the overlay visible.
                showStokeGrid(PixabayMainActivity.this);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Hides the overlay and binds a new ResultAdapter over CategoryNames.previewUrls in a
     * four-column grid; each call replaces the previous adapter.
     */
    public static void showStokeGrid(PixabayMainActivity pixabayMainActivity){
        pixabayMainActivity.hideProgress();
        pixabayMainActivity.stokeRecycler = pixabayMainActivity.findViewById(R.id.recyclerViewStoke);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(pixabayMainActivity, 4);
        pixabayMainActivity.stokeRecycler.setLayoutManager(gridLayoutManager);
        pixabayMainActivity.stokeRecycler.setHasFixedSize(true);
        pixabayMainActivity.stokeAdapter = new ResultAdapter(pixabayMainActivity, CategoryNames.previewUrls);
        pixabayMainActivity.stokeRecycler.setAdapter(pixabayMainActivity.stokeAdapter);
        pixabayMainActivity.stokeRecycler.invalidate();
        pixabayMainActivity.stokeAdapter.notifyDataSetChanged();
    }

    /**
     * Same as showStokeGrid, but for the Pixabay grid, with a PixabayAdapter over
     * Shared.pixabayPreviews.
     */
    public static void showPixabayGrid(PixabayMainActivity pixabayMainActivity){
        pixabayMainActivity.hideProgress();
        pixabayMainActivity.pixabayRecycler = pixabayMainActivity.findViewById(R.id.recyclerViewpixabay);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(pixabayMainActivity, 4);
        pixabayMainActivity.pixabayRecycler.setLayoutManager(gridLayoutManager);
        pixabayMainActivity.pixabayRecycler.setHasFixedSize(true);
        pixabayMainActivity.pixabayAdapter = new PixabayAdapter(pixabayMainActivity, b.d.a.a.d.p.Shared.pixabayPreviews);
        pixabayMainActivity.pixabayRecycler.setAdapter(pixabayMainActivity.pixabayAdapter);
        pixabayMainActivity.pixabayRecycler.invalidate();
        pixabayMainActivity.pixabayAdapter.notifyDataSetChanged();
    }

    /**
     * Static forms of hideProgress, showProgress and loadPixabayImages that take the activity as
     * an argument, for callers holding a reference to it.
     */
    public static void hideProgressOf(PixabayMainActivity pixabayMainActivity) { pixabayMainActivity.hideProgress(); }

    public static void showProgressOf(PixabayMainActivity pixabayMainActivity) { pixabayMainActivity.showProgress(); }

    public static void loadCategory(PixabayMainActivity pixabayMainActivity, String str) {
        pixabayMainActivity.loadPixabayImages(str);
    }

    // Decrypts a Base64 DES string; returns the input unchanged when decryption fails
    public static String decryptString(String str){
        try {
            // The key comes from the UTF-8 bytes of PixabaySearchRequest.accountName; DESKeySpec
            // uses the first eight bytes and throws InvalidKeyException if there are fewer.
            DESKeySpec dESKeySpec = new DESKeySpec(PixabaySearchRequest.accountName.getBytes("UTF8"));
            SecretKey generateSecret = SecretKeyFactory.getInstance("DES").generateSecret(dESKeySpec);
            // Flag 0 is Base64.DEFAULT.
            byte[] decode = Base64.decode(str, 0);
            Cipher instance = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            instance.init(2, generateSecret);
            // Bytes are turned into text with the platform default charset, which is UTF-8 on
            // Android.
            return new String(instance.doFinal(decode));
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            return str;
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
            return str;
        } catch (InvalidKeySpecException e3) {
            e3.printStackTrace();
            return str;
        } catch (NoSuchAlgorithmException e4) {
            e4.printStackTrace();
            return str;
        } catch (BadPaddingException e5) {
            e5.printStackTrace();
            return str;
        } catch (NoSuchPaddingException e6) {
            e6.printStackTrace();
            return str;
        } catch (IllegalBlockSizeException e7) {
            e7.printStackTrace();
            return str;
        }
    }

    /**
     * Offline, only a toast is shown and no task starts; online, the overlay stays up until
     * DownloadImageTask finishes.
     */
    public void downloadImage(String filePath) {
        try {
            if (AutoCutApp.isNetworkAvailable(getApplicationContext())) {
                showProgress();
                new DownloadImageTask().execute(new String[]{filePath});
            } else {
                Toast.makeText(this, getResources().getString(R.string.internet_warning1), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each instance scans one file: construction connects to the media scanner, the connected
     * callback starts the scan, and completion disconnects.
     */
    public static final class FileScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public String filePath;
        public MediaScannerConnection scanner;

        @Override
        public void onScanCompleted(String str, Uri uri) {
            this.scanner.disconnect();
        }

        public FileScanner(Context context, File file) {
            this.filePath = file.getAbsolutePath();
            this.scanner = new MediaScannerConnection(context, this);
            this.scanner.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            this.scanner.scanFile(this.filePath, null);
        }
    }

    /**
     * With adsEnabledFlag set, the flag is cleared and RESULT_CANCELED is returned to the caller;
     * otherwise the first screen is opened. The activity finishes in both cases, and any exception
     * is swallowed.
     */
    @Override
    public void onBackPressed() {
        try {
            if (AutoCutApp.adsEnabledFlag) {
                AutoCutApp.adsEnabledFlag = false;
                Intent intent = new Intent();
                setResult(Activity.RESULT_CANCELED, intent);
            } else {
                Intent i = new Intent(this, Act_Firstscreen.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, so Act_Firstscreen
                // becomes its only one.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
            finish();
        }catch (Exception e){

        }
    }

    /**
     * doInBackground streams the URL into a file in AutoCutApp.tempBackgroundDir named by
     * AutoCutApp.fileNameFromUrl; onPostExecute scans it, hides the overlay and passes the path
     * on.
     */
    public class DownloadImageTask extends AsyncTask<String, Void, String> {
        public URL url;
        // Empty until the download starts writing, so a failed download ends in the "try again" toast.
        public StringBuilder pathBuilder = new StringBuilder();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                url = new URL(strings[0]);
                // openStream below opens its own connection for the actual read.
                url.openConnection().connect();
                InputStream openStream = url.openStream();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(openStream, 8192);
                // mkdirs also creates any missing parent folders.
                File file = new File(AutoCutApp.tempBackgroundDir.getAbsolutePath());
                if(!file.exists()){
                    file.mkdirs();
                }
                pathBuilder = new StringBuilder();
                pathBuilder.append(AutoCutApp.tempBackgroundDir.getAbsolutePath());
                pathBuilder.append(File.separator);
                pathBuilder.append(AutoCutApp.fileNameFromUrl(url));
                File file2 = new File(pathBuilder.toString());
                // A file already saved under the same name is deleted and rescanned, so the media
                // store drops it before the new copy is written.
                if (file2.isFile()) {
                    file2.delete();
                    new FileScanner(getApplicationContext(), file2);
                }
                FileOutputStream fileOutputStream = new FileOutputStream(file2);
                // Copies in 1 KB chunks until read returns -1, then flushes and closes both
                // streams.
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = bufferedInputStream.read(bArr);
                    if (read != -1) {
                        fileOutputStream.write(bArr, 0, read);
                    } else {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        bufferedInputStream.close();
                        return null;
                    }
                }
            } catch (Exception e) {
                // getMessage can be null; String.valueOf turns that into the text "null".
                Log.e("Error: ", String.valueOf(e.getMessage()));
                // A download cut short leaves no partial file, so onPostExecute reports it.
                new File(pathBuilder.toString()).delete();
                return null;
            }
        }

        @Override
        public void onPostExecute(String str) {
            try {
                File scannedFile = new File(pathBuilder.toString());
                // The scan runs even when no file was written.
                new FileScanner(getApplicationContext(), scannedFile);
                hideProgressOf(PixabayMainActivity.this);
                boolean isFile = new File(pathBuilder.toString()).isFile();
                if (isFile) {
                    // With the flag set, the path goes back to the caller as RESULT_OK and this
                    // screen finishes; otherwise Activity_Square opens with the path while this
                    // screen stays in the back stack.
                    if (AutoCutApp.adsEnabledFlag) {
                        Intent intent = new Intent();
                        intent.putExtra("path", pathBuilder.toString());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {

                        Intent intent2 = new Intent(PixabayMainActivity.this, Activity_Square.class);
                        intent2.putExtra("path", pathBuilder.toString());
                        intent2.setData(Uri.parse("not"));
                        startActivity(intent2);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please try again...", Toast.LENGTH_LONG).show();
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Called from tab handlers and from onPreExecute and onPostExecute, which all run on the main
     * thread as view changes require.
     */
    public final void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    public final void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }
}
