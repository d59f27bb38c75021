/*
 * Shows an exit screen with two buttons, one that finishes the screen and one that returns to the
 * first screen, and fills a sponsored-app grid and list from remote JSON while a progress overlay
 * is visible. When the network is up, onCreate starts two AsyncTasks. Each task fetches its JSON
 * off the main thread, refills its own group of static lists in Shared, and then calls showGridAds
 * or showListAds on the main thread. Those methods hide the overlay and attach an adapter whose
 * rows read names, icons and packages from the same Shared lists by position. A tap on a row or on
 * its button stores that position and a store link in Shared, then opens the store page for the
 * app.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import b.d.a.a.d.p.Shared;

import app.interstitial.consent.AutoCutApp;
import json.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class Act_ExitApp extends Activity {

    /**
     * Row i uses backgrounds[i]. There are 60 entries, ads_bg1 to ads_bg10 repeated six times, so
     * row 0 and row 10 share ads_bg1 and row 12 gets ads_bg3. The uncapped list starts again at
     * entry 0 after row 59.
     */
    public int[] backgrounds;

    /**
     * Set by showGridAds once the grid task has finished, and replaced each time that method runs.
     */
    public GridAdAdapter gridAdapter;

    /**
     * Set by showListAds once the list task has finished.
     */
    public ListAdAdapter listAdapter;

    /**
     * Looked up in showGridAds rather than in onCreate, so within this class it is null until the
     * grid task has finished.
     */
    public ScrollableGridView adsGridView;

    /**
     * Looked up in showListAds. It is a ScrollableGridView even though it shows the list.
     */
    public ScrollableGridView adsListView;

    /**
     * Fetches Sponserd.json and fills the shared Shared grid lists, keeping up to six entries and
     * leaving out this app's own package.
     */
    public class GridAdLoadTask extends AsyncTask<String, String, Object> {

        /**
         * Holds the frame_img_list array after a non-null fetch. It stays null when the fetch
         * returns null.
         */
        public JSONArray adsArray = null;

        /**
         * Passed on to onPostExecute. It becomes "Done" as soon as the fetch returns a non-null
         * object, before any parsing, so a JSONException raised later still reports "Done" with
         * the lists only partly filled.
         */
        public String status = "Exception Caught";

        public GridAdLoadTask() {
        }

        @Override
        public Object doInBackground(String... strArr) {
            try {
                // The base address is the decrypted apiKeySecondary with every "AutoCut/" removed.
                // String.replace removes all occurrences, not only the first.
                JSONObject json = new JsonParser().fetchJson(Activity_Creation.decrypt(AutoCutApp.apiKeySecondary).replace("AutoCut/", "") + "/AD/Sponserd.json");
                // All three lists are replaced with empty ones before the null check, so a null
                // fetch leaves them empty rather than holding earlier results.
                Shared.sponsoredGridIcons = new ArrayList<>();
                Shared.sponsoredGridPackages = new ArrayList<>();
                Shared.sponsoredGridNames = new ArrayList<>();
                if (json != null) {
                    this.status = "Done";
                    this.adsArray = json.getJSONArray("frame_img_list");
                    try {
                        // The reordering happens before the cap, so the six entries kept depend on
                        // the order shuffle leaves. Any exception from shuffle is dropped and the
                        // loop still runs.
                        AutoCutApp.shuffle(this.adsArray);
                    } catch (Exception e) {
                    }
                    // The loop walks the whole array even after six entries are stored, because
                    // the size test only blocks further adds. Example: with nine entries, one of
                    // them this app, the first six other entries in shuffled order are kept.
                    for (int i = 0; i < this.adsArray.length(); i++) {
                        JSONObject item = this.adsArray.getJSONObject(i);
                        // Skip this app itself and keep at most six entries
                        if (!item.getString("Package").equalsIgnoreCase(Act_ExitApp.this.getPackageName()) && Shared.sponsoredGridIcons.size() <= 5) {
                            // A missing key makes getString throw JSONException, which ends the
                            // whole loop. Entries added before that point stay in the lists.
                            Shared.sponsoredGridIcons.add(item.getString("Icon"));
                            Shared.sponsoredGridNames.add(item.getString("Name"));
                            Shared.sponsoredGridPackages.add(item.getString("Package"));
                        }
                    }
                }
            } catch (JSONException e) {
            }
            return this.status;
        }

        @Override
        public void onPostExecute(Object obj) {
            // Only the initial status leads to the toast. Any other value, including "Done" after
            // a parse error, goes on to show the grid.
            if (((String) obj).equalsIgnoreCase("Exception Caught")) {
                Toast.makeText(Act_ExitApp.this.getApplicationContext(), "Please Cheack Your Internet Connection !!!", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // onPostExecute runs on the main thread, so showGridAds may touch views here. Any
                // exception it throws is dropped.
                Act_ExitApp.showGridAds(Act_ExitApp.this);
            } catch (Exception e) {
            }
        }

        @Override
        public void onPreExecute() {
        }
    }

    /**
     * Same as the grid task but reads Sponserd_list.json, fills the Shared list lists and has no
     * limit on the count.
     */
    public class ListAdLoadTask extends AsyncTask<String, String, Object> {

        public JSONArray adsArray = null;

        /**
         * Starts as the failure text and becomes "Done" once Sponserd_list.json returns a non-null
         * object.
         */
        public String status = "Exception Caught";

        public ListAdLoadTask() {
        }

        @Override
        public Object doInBackground(String... strArr) {
            try {
                // Uses the same base address as the grid task but a different file.
                JSONObject json = new JsonParser().fetchJson(Activity_Creation.decrypt(AutoCutApp.apiKeySecondary).replace("AutoCut/", "") + "/AD/Sponserd_list.json");
                // The lists are reset before the null check, so a null fetch leaves the list
                // view's data empty.
                Shared.sponsoredListIcons = new ArrayList<>();
                Shared.sponsoredListPackages = new ArrayList<>();
                Shared.sponsoredListNames = new ArrayList<>();
                if (json != null) {
                    this.status = "Done";
                    this.adsArray = json.getJSONArray("frame_img_list");
                    try {
                        AutoCutApp.shuffle(this.adsArray);
                    } catch (Exception e) {
                    }
                    for (int i = 0; i < this.adsArray.length(); i++) {
                        JSONObject item = this.adsArray.getJSONObject(i);
                        // Every entry except those naming this package is kept, so with 12 entries
                        // and one of them this app, the list gets 11 rows.
                        if (!item.getString("Package").equalsIgnoreCase(Act_ExitApp.this.getPackageName())) {
                            Shared.sponsoredListIcons.add(item.getString("Icon"));
                            Shared.sponsoredListNames.add(item.getString("Name"));
                            Shared.sponsoredListPackages.add(item.getString("Package"));
                        }
                    }
                }
            } catch (JSONException e) {
            }
            return this.status;
        }

        @Override
        public void onPostExecute(Object obj) {
            // As in the grid task, a parse error after a non-null fetch still reaches showListAds.
            if (((String) obj).equalsIgnoreCase("Exception Caught")) {
                Toast.makeText(Act_ExitApp.this.getApplicationContext(), "Please Cheack Your Internet Connection !!!", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                Act_ExitApp.showListAds(Act_ExitApp.this);
            } catch (Exception e) {
            }
        }

        @Override
        public void onPreExecute() {
        }
    }

    @SuppressLint({"ViewHolder"})
    public class ListAdAdapter extends BaseAdapter {

        public ArrayList<String> items;

        // items only sets the row count. Each row reads its name, icon and package from Shared by
        // position.
        public ListAdAdapter(ArrayList<String> arrayList) {
            this.items = arrayList;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        // getItem and getItemId return placeholders, because rows are identified by position
        // alone.
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        @SuppressLint({"InflateParams"})
        public View getView(final int i, View view, ViewGroup viewGroup) {
            try {
                // A new row is inflated on every call and the recycled view is ignored. If
                // inflation throws, the catch returns the view that was passed in, unchanged.
                view = ((LayoutInflater) Act_ExitApp.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ads_list_item, null);
                final ImageView imageView = (ImageView) view.findViewById(R.id.appinstall_app_icon);
                final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb);
                ((RelativeLayout) view.findViewById(R.id.relbgads)).setBackgroundResource(Act_ExitApp.this.backgrounds[i % Act_ExitApp.this.backgrounds.length]);
                ((TextView) view.findViewById(R.id.appinstall_headline)).setText(Shared.sponsoredListNames.get(i));
                RequestOptions requestOptions = new RequestOptions();
                // The bar stays visible from here until Glide reports that the icon is ready.
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
                Log.e("Icon", "Icon >> " + Shared.sponsoredListIcons.get(i));
                // Glide.with(activity) ties the load to this activity's lifecycle, so pending
                // loads stop when the activity is destroyed.
                RequestManager requestManager = Glide.with(Act_ExitApp.this);
                // Request options used by this manager's later loads
                synchronized (requestManager) {
                    requestManager.setDefaultRequestOptions(requestOptions);
                }
                RequestBuilder<Drawable> requestBuilder = requestManager.load(Shared.sponsoredListIcons.get(i));
                // Both callbacks return false, so Glide goes on with its normal handling and sets
                // the image or the error drawable on the target. On failure the bar stays visible,
                // so a row whose icon never loads keeps showing progress.
                requestBuilder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException glideException, Object obj, Target<Drawable> target, boolean z) {
                        progressBar.setProgress(0);
                        progressBar.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object obj, Target<Drawable> target, DataSource dataSource, boolean z) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                });
                requestBuilder.into(imageView);
                Button button = (Button) view.findViewById(R.id.appinstall_call_to_action);
                // The position is stored as an Integer tag. Integer.hashCode returns the value
                // itself, so getTag().hashCode() gives back i; for example, tag 3 yields 3.
                button.setTag(Integer.valueOf(i));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The position and the link go into static Shared fields, so the most
                            // recent tap overwrites them.
                            Shared.sponsoredListPosition = view.getTag().hashCode();
                            Shared.sponsoredListLink = "market://details?id=" + Shared.sponsoredListPackages.get(Shared.sponsoredListPosition);
                            // startActivity throws ActivityNotFoundException when no app handles
                            // market: URIs. The catch then opens the http store page for the same
                            // package.
                            Act_ExitApp.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Shared.sponsoredListLink)));
                        } catch (Exception unused) {
                            Act_ExitApp.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + Shared.sponsoredListPackages.get(Shared.sponsoredListPosition))));
                        }
                    }
                });
                // The row itself gets the same handler as its button, so a tap anywhere on the row
                // opens the same page.
                view.setTag(Integer.valueOf(i));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Shared.sponsoredListPosition = view.getTag().hashCode();
                            Shared.sponsoredListLink = "market://details?id=" + Shared.sponsoredListPackages.get(Shared.sponsoredListPosition);
                            Act_ExitApp.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Shared.sponsoredListLink)));
                        } catch (Exception unused) {
                            Act_ExitApp.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + Shared.sponsoredListPackages.get(Shared.sponsoredListPosition))));
                        }
                    }
                });
            } catch (Exception e) {
            }
            return view;
        }
    }

    @SuppressLint({"ViewHolder"})
    public class GridAdAdapter extends BaseAdapter {

        // When built by showGridAds this is Shared.sponsoredGridNames, and only its size is read.
        public ArrayList<String> items;

        public GridAdAdapter(ArrayList<String> arrayList) {
            this.items = arrayList;
        }

        @Override
        public int getCount() {
            // The row count follows the grid names list, which the grid task fills with at most
            // six entries.
            return this.items.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        @SuppressLint({"InflateParams"})
        public View getView(final int i, View view, ViewGroup viewGroup) {
            try {
                // Each call inflates a fresh row from ads_grid_item. The background index is i
                // itself with no wrap, and for the at most six rows the grid task stores it runs
                // from 0 to 5.
                view = ((LayoutInflater) Act_ExitApp.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ads_grid_item, null);
                final ImageView imageView = (ImageView) view.findViewById(R.id.appinstall_app_icon);
                final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb);
                ((RelativeLayout) view.findViewById(R.id.relbgads)).setBackgroundResource(Act_ExitApp.this.backgrounds[i]);
                ((TextView) view.findViewById(R.id.appinstall_headline)).setText(Shared.sponsoredGridNames.get(i));
                RequestOptions requestOptions = new RequestOptions();
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
                Log.e("Icon", "Icon >> " + Shared.sponsoredGridIcons.get(i));
                RequestManager requestManager = Glide.with(Act_ExitApp.this);
                // Request options used by this manager's later loads
                synchronized (requestManager) {
                    requestManager.setDefaultRequestOptions(requestOptions);
                }
                // Glide treats the icon string as a URL, URI or file path, and the listener below
                // toggles this row's bar.
                RequestBuilder<Drawable> requestBuilder = requestManager.load(Shared.sponsoredGridIcons.get(i));
                requestBuilder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException glideException, Object obj, Target<Drawable> target, boolean z) {
                        progressBar.setProgress(0);
                        progressBar.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object obj, Target<Drawable> target, DataSource dataSource, boolean z) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                });
                requestBuilder.into(imageView);
                Button button = (Button) view.findViewById(R.id.appinstall_call_to_action);
                button.setTag(Integer.valueOf(i));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Tag i comes back through Integer.hashCode, and the grid position and
                            // link are stored in static Shared fields.
                            Shared.sponsoredGridPosition = view.getTag().hashCode();
                            Shared.sponsoredGridLink = "market://details?id=" + Shared.sponsoredGridPackages.get(Shared.sponsoredGridPosition);
                            Act_ExitApp.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Shared.sponsoredGridLink)));
                        } catch (Exception unused) {
                            // This runs when the market: intent cannot be started, and opens the
                            // http page for the same stored position.
                            Act_ExitApp.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + Shared.sponsoredGridPackages.get(Shared.sponsoredGridPosition))));
                        }
                    }
                });
                // A tap on the row mirrors a tap on the button.
                view.setTag(Integer.valueOf(i));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Shared.sponsoredGridPosition = view.getTag().hashCode();
                            Shared.sponsoredGridLink = "market://details?id=" + Shared.sponsoredGridPackages.get(Shared.sponsoredGridPosition);
                            Act_ExitApp.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Shared.sponsoredGridLink)));
                        } catch (Exception unused) {
                            Act_ExitApp.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + Shared.sponsoredGridPackages.get(Shared.sponsoredGridPosition))));
                        }
                    }
                });
            } catch (Exception e) {
            }
            return view;
        }
    }

    /**
     * Must run on the main thread after ListAdLoadTask has filled Shared. A null activity raises
     * NullPointerException.
     */
    public static void showListAds(final Act_ExitApp activity) {
        if (activity != null) {
            try {
                // Each show method hides the same overlay, so whichever task finishes first
                // removes it even while the other is still loading.
                activity.findViewById(R.id.rel_progress).setVisibility(View.GONE);
                activity.adsListView = (ScrollableGridView) activity.findViewById(R.id.gridView_ads_list);
                // The adapter holds the Shared.sponsoredListNames list itself, so its count follows that
                // list.
                activity.listAdapter = activity.new ListAdAdapter(Shared.sponsoredListNames);
                activity.adsListView.setAdapter(activity.listAdapter);
            } catch (Exception unused) {
            }
        } else {
            throw null;
        }
    }

    /**
     * Grid counterpart of showListAds. Any exception while binding, such as from a view id that is
     * not found, is dropped and the grid stays empty.
     */
    public static void showGridAds(final Act_ExitApp activity) {
        if (activity != null) {
            try {
                activity.findViewById(R.id.rel_progress).setVisibility(View.GONE);
                activity.adsGridView = (ScrollableGridView) activity.findViewById(R.id.gridView_ads);
                // The Shared list itself is passed in, so getCount reflects whatever that list
                // holds at the moment the grid asks.
                activity.gridAdapter = activity.new GridAdAdapter(Shared.sponsoredGridNames);
                activity.adsGridView.setAdapter(activity.gridAdapter);
            } catch (Exception unused) {
            }
        } else {
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature must run before setContentView, because the platform rejects window
        // features requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exit);
        // The array is built before either task starts, so it exists by the time any row binds.
        this.backgrounds = new int[]{R.drawable.ads_bg1, R.drawable.ads_bg2, R.drawable.ads_bg3, R.drawable.ads_bg4, R.drawable.ads_bg5, R.drawable.ads_bg6, R.drawable.ads_bg7, R.drawable.ads_bg8, R.drawable.ads_bg9, R.drawable.ads_bg10, R.drawable.ads_bg1, R.drawable.ads_bg2, R.drawable.ads_bg3, R.drawable.ads_bg4, R.drawable.ads_bg5, R.drawable.ads_bg6, R.drawable.ads_bg7, R.drawable.ads_bg8, R.drawable.ads_bg9, R.drawable.ads_bg10, R.drawable.ads_bg1, R.drawable.ads_bg2, R.drawable.ads_bg3, R.drawable.ads_bg4, R.drawable.ads_bg5, R.drawable.ads_bg6, R.drawable.ads_bg7, R.drawable.ads_bg8, R.drawable.ads_bg9, R.drawable.ads_bg10, R.drawable.ads_bg1, R.drawable.ads_bg2, R.drawable.ads_bg3, R.drawable.ads_bg4, R.drawable.ads_bg5, R.drawable.ads_bg6, R.drawable.ads_bg7, R.drawable.ads_bg8, R.drawable.ads_bg9, R.drawable.ads_bg10, R.drawable.ads_bg1, R.drawable.ads_bg2, R.drawable.ads_bg3, R.drawable.ads_bg4, R.drawable.ads_bg5, R.drawable.ads_bg6, R.drawable.ads_bg7, R.drawable.ads_bg8, R.drawable.ads_bg9, R.drawable.ads_bg10, R.drawable.ads_bg1, R.drawable.ads_bg2, R.drawable.ads_bg3, R.drawable.ads_bg4, R.drawable.ads_bg5, R.drawable.ads_bg6, R.drawable.ads_bg7, R.drawable.ads_bg8, R.drawable.ads_bg9, R.drawable.ads_bg10};
        // The overlay stays until showGridAds or showListAds hides it. Offline, neither task runs
        // and it is never hidden here.
        findViewById(R.id.rel_progress).setVisibility(View.VISIBLE);
        findViewById(R.id.img_Exit_App).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Act_ExitApp.this.finish();
            }
        });
        findViewById(R.id.img_Retern_App).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setFlags replaces any existing flags with CLEAR_TASK and addFlags then adds
                // CLEAR_TOP. This activity finishes afterwards so that Back does not return to it.
                Intent intent = new Intent(Act_ExitApp.this.getApplicationContext(), Act_Firstscreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Act_ExitApp.this.startActivity(intent);
                Act_ExitApp.this.finish();
            }
        });
        try {
            if (AutoCutApp.isNetworkAvailable(getApplicationContext())) {
                // A thread policy belongs to its thread, so permitAll lifts StrictMode checks on
                // the main thread for the rest of the process, not only for this screen.
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                // execute() uses AsyncTask's serial executor, so the list task's fetch begins only
                // after the grid task's doInBackground has ended. The grid's onPostExecute is
                // therefore posted first.
                new GridAdLoadTask().execute();
                new ListAdLoadTask().execute();
                return;
            }
            // No task runs offline, so the Shared lists keep whatever they held before.
            Toast.makeText(getApplicationContext(), "Please Cheack Your Internet Connection !!!", Toast.LENGTH_SHORT).show();
        } catch (Exception unused) {
        }
    }
}
