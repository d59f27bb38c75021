/*
 * Shows a full-screen page of promoted apps in two views: a grid capped at six entries and an
 * uncapped list, both filled from remote JSON. onCreate checks the network and then starts two
 * AsyncTasks. Each task downloads a JSON file, drops the entry whose package matches this app, and
 * fills three parallel lists in Shared (icons, names, packages) that share the same index per app.
 * Each task's onPostExecute calls setupGridAds or setupListAds, which hide the progress overlay
 * and attach an adapter over those lists. Cells load icons with Glide, and a tap opens the store
 * page for that position, with a web fallback.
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

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import app.interstitial.consent.AutoCutApp;
import json.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Act_SponsoredApp extends Activity {
    /**
     * Grid for the capped entries; onCreate assigns it and setupGridAds assigns it again from the
     * same view id.
     */
    public ScrollableGridView gridView;
    /**
     * Second grid, holding the uncapped list; only setupListAds sets it, so it stays null until
     * the list download finishes.
     */
    public ScrollableGridView listGridView;
    public AdsGridAdapter gridAdapter;
    public AdsListAdapter listAdapter;
    /**
     * Background drawable ids, picked by item position. onCreate fills it before either loader
     * starts, so it is set by the time any adapter exists.
     */
    public int[] adBackgrounds;

    /**
     * Adapter for the capped grid. The row count comes from the list passed in, which is
     * Shared.sponsoredGridNames from setupGridAds. The icon and package for a row are read from
     * Shared.sponsoredGridIcons and Shared.sponsoredGridPackages at the same index, so the three
     * lists must keep the same length and order.
     */
    public class AdsGridAdapter extends BaseAdapter {
        public ArrayList<String> items;

        @Override
        @SuppressLint({"ViewHolder", "InflateParams"})
        public View getView(final int i, View view, ViewGroup parent) {
            try {
                // A fresh cell is inflated on every call and the recycled view argument is
                // overwritten, so no state carries over between positions.
                view = ((LayoutInflater) Act_SponsoredApp.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ads_grid_item, null);
                ImageView appinstall_app_icon = (ImageView) view.findViewById(R.id.appinstall_app_icon);
                final ProgressBar pb = (ProgressBar) view.findViewById(R.id.pb);
                RelativeLayout relbgads = (RelativeLayout) view.findViewById(R.id.relbgads);
                // Indexed without a modulo; the position stays within the 60 entries because
                // AdsGridLoader adds at most six items.
                relbgads.setBackgroundResource(adBackgrounds[i]);
                ((TextView) view.findViewById(R.id.appinstall_headline)).setText(Shared.sponsoredGridNames.get(i));
                RequestOptions mRequestOptions = new RequestOptions();
                // The spinner stays visible until Glide reports that the icon is ready.
                pb.setProgress(0);
                pb.setVisibility(View.VISIBLE);
                Log.e("Icon", "Icon >> " + Shared.sponsoredGridIcons.get(i));
                RequestManager requestManager = Glide.with(Act_SponsoredApp.this);
                // Glide.with returns the request manager tied to this activity, and its default
                // options are reset to a blank RequestOptions before each load.
                synchronized (requestManager) {
                    requestManager.setDefaultRequestOptions(mRequestOptions);
                }
                RequestBuilder<Drawable> mLoader = requestManager.load(Shared.sponsoredGridIcons.get(i));
                mLoader.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        pb.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        pb.setProgress(0);
                        pb.setVisibility(View.VISIBLE);
                        return false;
                    }
                });
                mLoader.into(appinstall_app_icon);
                Button appinstall_call_to_action = (Button) view.findViewById(R.id.appinstall_call_to_action);
                // The position is stored as an Integer tag so the handler can recover it.
                // Integer.hashCode() returns the wrapped value, so a tag of 3 yields index 3 in
                // the packages list.
                appinstall_call_to_action.setTag(Integer.valueOf(i));
                appinstall_call_to_action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The index goes into shared state before the lookup, so the catch
                            // branch reuses the same index to build the web URL.
                            Shared.sponsoredGridPosition = v.getTag().hashCode();
                            Shared.sponsoredGridLink = "market://details?id=" + Shared.sponsoredGridPackages.get(Shared.sponsoredGridPosition);
                            Act_SponsoredApp.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Shared.sponsoredGridLink)));
                        } catch (Exception e1) {
                            // No store app available: open the web store page instead
                            Act_SponsoredApp.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + Shared.sponsoredGridPackages.get(Shared.sponsoredGridPosition))));
                        }
                    }
                });
                // The whole cell carries the same tag and handler as the button, so a tap anywhere
                // on it takes the same store-or-web path.
                view.setTag(Integer.valueOf(i));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Shared.sponsoredGridPosition = v.getTag().hashCode();
                            Shared.sponsoredGridLink = "market://details?id=" + Shared.sponsoredGridPackages.get(Shared.sponsoredGridPosition);
                            Act_SponsoredApp.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Shared.sponsoredGridLink)));
                        } catch (Exception e) {
                            Act_SponsoredApp.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + Shared.sponsoredGridPackages.get(Shared.sponsoredGridPosition))));
                        }
                    }
                });
            } catch (Exception e3) {
            }
            return view;
        }

        public AdsGridAdapter(ArrayList<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // The count follows the names list. getItem and getItemId return null and 0 for every
            // position, because cells read their data from the Shared lists by position instead.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * Builds cells the same way as AdsGridAdapter, but uses the ads_list_item layout and the
     * Shared.sponsoredList* lists, which have no size cap.
     */
    public class AdsListAdapter extends BaseAdapter {
        public ArrayList<String> items;

        @Override
        @SuppressLint({"ViewHolder", "InflateParams"})
        public View getView(final int i, View view, ViewGroup parent) {
            try {
                view = ((LayoutInflater) Act_SponsoredApp.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ads_list_item, null);
                ImageView appinstall_app_icon = (ImageView) view.findViewById(R.id.appinstall_app_icon);
                final ProgressBar pb = (ProgressBar) view.findViewById(R.id.pb);
                RelativeLayout relbgads = (RelativeLayout) view.findViewById(R.id.relbgads);
                // The list has no cap, so the position wraps around the 60 backgrounds: position
                // 61 uses index 1, which is ads_bg2.
                relbgads.setBackgroundResource(adBackgrounds[i % adBackgrounds.length]);
                ((TextView) view.findViewById(R.id.appinstall_headline)).setText(Shared.sponsoredListNames.get(i));
                RequestOptions mRequestOptions = new RequestOptions();
                pb.setProgress(0);
                pb.setVisibility(View.VISIBLE);
                Log.e("Icon", "Icon >> " + Shared.sponsoredListIcons.get(i));
                RequestManager requestManager = Glide.with(Act_SponsoredApp.this);
                synchronized (requestManager) {
                    requestManager.setDefaultRequestOptions(mRequestOptions);
                }
                RequestBuilder<Drawable> mLoader = requestManager.load(Shared.sponsoredListIcons.get(i));
                mLoader.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        pb.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        pb.setProgress(0);
                        pb.setVisibility(View.VISIBLE);
                        return false;
                    }
                });
                mLoader.into(appinstall_app_icon);
                Button appinstall_call_to_action = (Button) view.findViewById(R.id.appinstall_call_to_action);
                appinstall_call_to_action.setTag(Integer.valueOf(i));
                appinstall_call_to_action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Same position and fallback handling as the grid, but it writes the
                            // list-specific shared fields, so a grid tap and a list tap keep
                            // separate positions and links.
                            Shared.sponsoredListPosition = v.getTag().hashCode();
                            Shared.sponsoredListLink = "market://details?id=" + Shared.sponsoredListPackages.get(Shared.sponsoredListPosition);
                            Act_SponsoredApp.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Shared.sponsoredListLink)));
                        } catch (Exception e1) {
                            // No store app available: open the web store page instead
                            Act_SponsoredApp.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + Shared.sponsoredListPackages.get(Shared.sponsoredListPosition))));
                        }
                    }
                });
                view.setTag(Integer.valueOf(i));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Shared.sponsoredListPosition = v.getTag().hashCode();
                            Shared.sponsoredListLink = "market://details?id=" + Shared.sponsoredListPackages.get(Shared.sponsoredListPosition);
                            Act_SponsoredApp.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Shared.sponsoredListLink)));
                        } catch (Exception e) {
                            Act_SponsoredApp.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + Shared.sponsoredListPackages.get(Shared.sponsoredListPosition))));
                        }
                    }
                });
            } catch (Exception e3) {
            }
            return view;
        }

        public AdsListAdapter(ArrayList<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * Downloads the grid JSON off the main thread and rebuilds the three Shared grid lists.
     * resultStatus starts as the failure marker and changes to "Done" once a response object
     * arrives.
     */
    public class AdsGridLoader extends AsyncTask<String, String, Object> {
        public JSONArray frameList = null;
        public String resultStatus = "Exception Caught";

        @Override
        public void onPreExecute() {

        }

        @Override
        public Object doInBackground(String... param) {
            try {
                JsonParser jParser = new JsonParser();
                JSONObject json = jParser.fetchJson(Activity_Creation.getBaseUrl(AutoCutApp.apiKeyTertiary)+"Sponserd.json");
                // The lists are replaced before the response is checked, so a null response leaves
                // the grid with zero entries rather than entries from an earlier fetch.
                Shared.sponsoredGridIcons = new ArrayList();
                Shared.sponsoredGridPackages = new ArrayList();
                Shared.sponsoredGridNames = new ArrayList();
                if (json != null) {
                    // The status is set before the array is read. A JSONException from a missing
                    // key or a bad entry therefore still reports "Done", and the grid shows
                    // whatever rows were added before the exception.
                    resultStatus = "Done";
                    frameList = json.getJSONArray("frame_img_list");
                    try {
                        // Any exception from AutoCutApp.shuffle is ignored, and the loop then
                        // reads frameList as it stands.
                        AutoCutApp.shuffle(frameList);
                    } catch (Exception e) {
                    }
                    for (int i = 0; i < frameList.length(); i++) {
                        JSONObject jsonOBJ = frameList.getJSONObject(i);
                        // Skip this app itself and keep at most six entries
                        if (!jsonOBJ.getString("Package").equalsIgnoreCase(Act_SponsoredApp.this.getPackageName()) && Shared.sponsoredGridIcons.size() <= 5) {
                            Shared.sponsoredGridIcons.add(jsonOBJ.getString("Icon"));
                            Shared.sponsoredGridNames.add(jsonOBJ.getString("Name"));
                            Shared.sponsoredGridPackages.add(jsonOBJ.getString("Package"));
                        }
                    }
                }
            } catch (JSONException jsEx) {
            }
            return resultStatus;
        }

        @Override
        public void onPostExecute(Object result) {
            // Runs on the main thread. Only the initial marker triggers the toast; a "Done" result
            // always goes on to build the grid, even when the lists are empty.
            if (((String) result).equalsIgnoreCase("Exception Caught")) {
                Toast.makeText(getApplicationContext(), "Please Cheack Your Internet Connection !!!", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // Called after doInBackground has returned, so the adapter is attached only when
                // the lists are complete.
                setupGridAds(Act_SponsoredApp.this);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Works like AdsGridLoader but fetches the list file and keeps every entry except this app's
     * own package.
     */
    public class AdsListLoader extends AsyncTask<String, String, Object> {
        public JSONArray frameList = null;
        public String resultStatus = "Exception Caught";

        @Override
        public void onPreExecute() {

        }

        @Override
        public Object doInBackground(String... arg0) {
            try {
                JsonParser jParser = new JsonParser();
                JSONObject json = jParser.fetchJson(Activity_Creation.getBaseUrl(AutoCutApp.apiKeyTertiary)+"Sponserd_list.json");
                Shared.sponsoredListIcons = new ArrayList();
                Shared.sponsoredListPackages = new ArrayList();
                Shared.sponsoredListNames = new ArrayList();
                if (json != null) {
                    resultStatus = "Done";
                    frameList = json.getJSONArray("frame_img_list");
                    try {
                        AutoCutApp.shuffle(frameList);
                    } catch (Exception e) {
                    }
                    for (int i = 0; i < frameList.length(); i++) {
                        JSONObject jsonOBJ = frameList.getJSONObject(i);
                        // Unlike the grid, there is no size cap here; only the entry for this
                        // app's own package is filtered out.
                        if (!jsonOBJ.getString("Package").equalsIgnoreCase(Act_SponsoredApp.this.getPackageName())) {
                            Shared.sponsoredListIcons.add(jsonOBJ.getString("Icon"));
                            Shared.sponsoredListNames.add(jsonOBJ.getString("Name"));
                            Shared.sponsoredListPackages.add(jsonOBJ.getString("Package"));
                        }
                    }
                }
            } catch (JSONException jsEx) {
            }
            return resultStatus;
        }

        @Override
        public void onPostExecute(Object result) {
            if (((String) result).equalsIgnoreCase("Exception Caught")) {
                Toast.makeText(getApplicationContext(), "Please Cheack Your Internet Connection !!!", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                setupListAds(Act_SponsoredApp.this);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Static, and takes the activity explicitly; ctx.new binds the inner adapter to that instance.
     * The adapter keeps the Shared names list it is given, and the progress overlay is hidden by
     * whichever of the two setup methods runs first.
     */
    public static void setupGridAds(Act_SponsoredApp ctx) {
        try {
            ctx.findViewById(R.id.rel_progress).setVisibility(View.GONE);
            ctx.gridView = (ScrollableGridView) ctx.findViewById(R.id.gridView_ads);
            ctx.gridAdapter = ctx.new AdsGridAdapter(Shared.sponsoredGridNames);
            ctx.gridView.setAdapter(ctx.gridAdapter);
        } catch (Exception e) {
        }
    }

    /**
     * Mirror of setupGridAds for the list view, called from AdsListLoader.onPostExecute.
     */
    public static void setupListAds(Act_SponsoredApp ctx) {
        try {
            ctx.findViewById(R.id.rel_progress).setVisibility(View.GONE);
            ctx.listGridView = (ScrollableGridView) ctx.findViewById(R.id.gridView_ads_list);
            ctx.listAdapter = ctx.new AdsListAdapter(Shared.sponsoredListNames);
            ctx.listGridView.setAdapter(ctx.listAdapter);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; called afterwards, the platform
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sponsored);
        // Ten backgrounds repeated six times, 60 entries in all. getView indexes this array by
        // position, so position 12 gets ads_bg3 and position 59 gets ads_bg10. The uncapped list
        // starts again at entry 0 after position 59.
        adBackgrounds=new int[]{R.drawable.ads_bg1,R.drawable.ads_bg2,R.drawable.ads_bg3,R.drawable.ads_bg4,R.drawable.ads_bg5,R.drawable.ads_bg6,
                R.drawable.ads_bg7,R.drawable.ads_bg8,R.drawable.ads_bg9,R.drawable.ads_bg10,R.drawable.ads_bg1,R.drawable.ads_bg2,R.drawable.ads_bg3,
                R.drawable.ads_bg4,R.drawable.ads_bg5,R.drawable.ads_bg6,R.drawable.ads_bg7,
                R.drawable.ads_bg8,R.drawable.ads_bg9,R.drawable.ads_bg10,R.drawable.ads_bg1,
                R.drawable.ads_bg2,R.drawable.ads_bg3,R.drawable.ads_bg4,R.drawable.ads_bg5,
                R.drawable.ads_bg6,R.drawable.ads_bg7,R.drawable.ads_bg8,R.drawable.ads_bg9,
                R.drawable.ads_bg10,R.drawable.ads_bg1,R.drawable.ads_bg2,R.drawable.ads_bg3,
                R.drawable.ads_bg4,R.drawable.ads_bg5,R.drawable.ads_bg6,R.drawable.ads_bg7,
                R.drawable.ads_bg8,R.drawable.ads_bg9,R.drawable.ads_bg10,R.drawable.ads_bg1,
                R.drawable.ads_bg2,R.drawable.ads_bg3,R.drawable.ads_bg4,R.drawable.ads_bg5,
                R.drawable.ads_bg6,R.drawable.ads_bg7,R.drawable.ads_bg8,R.drawable.ads_bg9,
                R.drawable.ads_bg10,R.drawable.ads_bg1,R.drawable.ads_bg2,R.drawable.ads_bg3,
                R.drawable.ads_bg4,R.drawable.ads_bg5,R.drawable.ads_bg6,R.drawable.ads_bg7,
                R.drawable.ads_bg8,R.drawable.ads_bg9,R.drawable.ads_bg10};
        // The overlay stays up until a loader's onPostExecute reaches a setup method. When the
        // device is offline or a fetch returns null, it is never hidden.
        findViewById(R.id.rel_progress).setVisibility(View.VISIBLE);
        // The close icon simply finishes the activity; running loaders are not cancelled.
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Act_SponsoredApp.this.finish();
            }
        });
        this.gridView = (ScrollableGridView) findViewById(R.id.gridView_ads);
        try {
            if (AutoCutApp.isNetworkAvailable(getApplicationContext())) {
                // Lifts StrictMode's checks on this thread, including disk and network access on
                // the main thread, before the loads start.
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                // With AsyncTask.execute's default serial executor, the list task's background
                // work starts only after the grid task's background work ends.
                new AdsGridLoader().execute();
                new AdsListLoader().execute();
                // Returning here skips the offline toast below.
                return;
            }
            // Offline path: no task runs, so neither view gets an adapter and the progress overlay
            // stays visible.
            Toast.makeText(getApplicationContext(), "Please Cheack Your Internet Connection !!!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }
}
