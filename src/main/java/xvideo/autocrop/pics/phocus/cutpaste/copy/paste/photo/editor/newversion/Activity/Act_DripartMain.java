/*
 * Shows template categories as a nested list. A background task parses a local JSON text file into
 * static lists and a map held on AutoCutApp. Its post-execute step, on the main thread, turns them
 * into CategoryGroup rows for ParentCategoryAdapter. onCreate must reset those shared collections
 * before starting the task, because parsing only appends to them, and it sets baseUrl, which
 * prefixes every preview and background path. The same onCreate checks storage permission:
 * GlobalAppData loads images only when the permission is already granted, and a denied request
 * shows a dialog.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.interstitial.consent.AutoCutApp;
import app.interstitial.consent.DismissDialogListener;
import app.interstitial.consent.SettingsPermissionListener;
import app.ui.theme.adapter.CategoryGroup;
import app.ui.theme.adapter.ParentCategoryAdapter;
import app.ui.theme.adapter.TemplateItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.GlobalAppData;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class Act_DripartMain extends AppCompatActivity {

    /**
     * Decrypted once in onCreate and read by the task for every template item; if decryption
     * fails, decrypt returns its input unchanged, so the prefix is then the raw value.
     */
    public String baseUrl;
    public ParentCategoryAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_dripart);

        // Prefix for the template preview and background paths
        baseUrl = Activity_Creation.decrypt(AutoCutApp.apiKeySecondary);

        try {
            // Lifts all StrictMode checks for the main thread, and the policy stays in force for
            // later main-thread work in the process, not only this screen.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            // The task only appends to these and skips duplicates with contains checks, so fresh
            // collections here keep a re-created screen from carrying over an earlier parse; they
            // must exist before execute() because the worker thread fills them.
            AutoCutApp.secondaryNames = new ArrayList<>();
            AutoCutApp.primaryIndexes = new ArrayList<>();
            AutoCutApp.primaryNames = new ArrayList<>();
            AutoCutApp.secondaryIndexes = new ArrayList<>();
            AutoCutApp.itemsByCategory = new HashMap<>();

            // Runs asynchronously: the rest of onCreate may finish before parsing does, and the
            // list is built only in onPostExecute.
            new LoadCategoriesTask().execute();
        } catch (Exception e) {
        }

        try{
            boolean hasPermission;
            int internalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            List<String> listPermissionsNeeded = new ArrayList<>();
            // Only the write permission is checked, but when it is missing, write and read are
            // requested together.
            if (internalStorage != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (!listPermissionsNeeded.isEmpty()) {
                // Code 123 is the one onRequestPermissionsResult matches. The answer arrives
                // later, so hasPermission is false for this call even if the user then grants it.
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 123);
                hasPermission = false;
            } else {
                hasPermission = true;
            }

            // Images load only when permission was held at start; a grant from the prompt never
            // reaches this call, because the result handler acts only on denial.
            if(hasPermission){
                GlobalAppData.instance.loadImages();
            }

        }catch(Exception e){}
    }

    /**
     * Parses on a worker thread and builds the list on the main thread; it takes no arguments and
     * returns null, so onPostExecute works only from the shared AutoCutApp collections.
     */
    public class LoadCategoriesTask extends AsyncTask<String, String, String> {

        public JSONArray dataArray = null;
        public JSONArray productArray = null;

        @Override
        public String doInBackground(String... args) {
            try{
                // The text must be a JSON object whose data array has entries with cat_name,
                // cat_id, type and product_details; a missing key throws JSONException, which
                // stops parsing and keeps whatever was gathered so far.
                String jsonStr = AutoCutApp.readFileText(Act_DripartMain.this,
                        AutoCutApp.appTxtFile.getAbsolutePath());

                JSONObject jObj = new JSONObject(jsonStr);

                ArrayList<String> productName = new ArrayList<>();
                ArrayList<String> productCost = new ArrayList<>();
                ArrayList<String> productLink = new ArrayList<>();
                dataArray = jObj.getJSONArray("data");

                for (int i = 0; i < dataArray.length(); i++) {

                    JSONObject o = dataArray.getJSONObject(i);
                    String name = o.getString("cat_name");
                    String cat_id = o.getString("cat_id");
                    int type = o.getInt("type");

                    // Each list keeps first-seen order and skips values it already holds, so a
                    // repeated cat_id adds no new category entry. A name is added with each new
                    // cat_id, so names and ids stay paired by index even when two ids share a name.
                    if(!AutoCutApp.secondaryNames.contains(cat_id)) AutoCutApp.secondaryNames.add(cat_id);
                    // i grows by one on each pass, so the check never rejects it and the list ends
                    // as 0 to n-1 for n data entries.
                    if(!AutoCutApp.primaryIndexes.contains(i)) AutoCutApp.primaryIndexes.add(i);
                    if(AutoCutApp.primaryNames.size() < AutoCutApp.secondaryNames.size()) AutoCutApp.primaryNames.add(name);
                    // Holds each distinct type once, in first-seen order, regardless of which
                    // category it came from.
                    if(!AutoCutApp.secondaryIndexes.contains(type)) AutoCutApp.secondaryIndexes.add(type);

                    //--- getting product details from a category ---
                    productArray = o.getJSONArray("product_details");

                    for (int k = 0; k < productArray.length(); k++) {
                        JSONObject p = productArray.getJSONObject(k);

                        // Entries that repeat a cat_id append to the same list, so their products
                        // merge. Example: entries 0 and 1 both have cat_id 7, with 2 and 1
                        // products. They give one list of 3 items, and the third keeps sortOrder 1
                        // and entry 1's name, while the row title comes from entry 0.
                        ArrayList<TemplateItem> items = AutoCutApp.itemsByCategory.get(cat_id);
                        if (items == null) { items = new ArrayList<>(); }

                        TemplateItem item = new TemplateItem();
                        item.categoryId = cat_id;
                        item.type = type;
                        // sortOrder is the entry's position in the data array, not the product's
                        // position within its category.
                        item.sortOrder = i;
                        item.name = name;

                        item.isPro = p.getBoolean("isPro");
                        item.preview = baseUrl + p.getString("Preview");
                        item.background = baseUrl + p.getString("BG");

                        items.add(item);
                        // Storing the same list again is what records it the first time. An entry
                        // with an empty product_details adds no key, so countItems gives 0 for it.
                        AutoCutApp.itemsByCategory.put(cat_id, items);
                    }
                }

            }catch(JSONException | IOException e){
                // Only JSON and IO failures are caught here; the collections keep what was added
                // before the failure, and onPostExecute still builds from them.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onCancelled(String result) {
            super.onCancelled(result);
        }

        /** When results are posted */
        @Override
        public void onPostExecute(String result){

            try{
                // Rebuilt on each run. Both lists receive the same CategoryGroup objects, one for
                // each distinct cat_id, in first-seen order.
                AutoCutApp.primaryObjects = new ArrayList<>();
                AutoCutApp.secondaryObjects = new ArrayList<>();

                for (int i = 0; i < AutoCutApp.secondaryNames.size(); i++) {
                    // A fresh list for each category, so each group owns its items; after the loop
                    // this shared field points at the last category's list.
                    AutoCutApp.templateItems = new ArrayList<>();

                    // primaryNames and secondaryNames are paired by index, so the group takes the
                    // name of the first entry that brought in this cat_id.
                    CategoryGroup movie = new CategoryGroup(
                            AutoCutApp.primaryNames.get(i),
                            AutoCutApp.templateItems);

                    // Adding each child ListItem to Parent ListItem
                    AutoCutApp.primaryObjects.add(movie);
                    AutoCutApp.secondaryObjects.add(movie);
                    String cat_id = AutoCutApp.secondaryNames.get(i);

                    // countItems returns 0 for an id with no products, so get(k) runs only for
                    // indexes that exist, and the null guard below never applies within that
                    // range.
                    for (int k = 0; k < countItems(cat_id); k++) {

                        ArrayList<TemplateItem> items = AutoCutApp.itemsByCategory.get(cat_id);
                        if (items == null) { items = new ArrayList<>(); }

                        TemplateItem item = items.get(k);
                        AutoCutApp.templateItems.add(item);
                    }
                }

                // The view is looked up only after parsing, so the screen stays empty until the
                // task ends; any exception in this block is swallowed and leaves no adapter set.
                recyclerView = findViewById(R.id.parent_recyclerview);

                // Initialize a new instance of LinearLayoutManager
                LinearLayoutManager layoutManager = new LinearLayoutManager(Act_DripartMain.this);
                adapter = new ParentCategoryAdapter(Act_DripartMain.this, AutoCutApp.primaryObjects);
                recyclerView.setAdapter(adapter);// set adapter on recyclerview
                recyclerView.setLayoutManager(layoutManager);// Set the layout manager to recyclerview
            }catch(Exception e){}


        }

        @Override
        public void onPreExecute() {

        }
    }

    /**
     * Number of templates stored for a category id, or 0 for an id with no list, including one
     * never seen.
     */
    public static int countItems(String cat_id) {
        // find templates under this category
        ArrayList<TemplateItem> items = AutoCutApp.itemsByCategory.get(cat_id);
        if (items == null) { return 0; }
        return items.size();
    }

    @Override
    public void onBackPressed(){

        // The default back handling runs first. Then the first screen is started with flags that
        // clear the existing task.
        super.onBackPressed();
        startActivity(new Intent(Act_DripartMain.this,Act_Firstscreen.class).setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();

    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode,
            String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Storage permission request
        if (requestCode == 123) {
            // An empty result array, which Android gives when a request is interrupted, counts as
            // denial. Only the first entry is checked, and that is the write permission in the
            // order onCreate requests them.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {	//permission denied

                final Dialog dialog_permission = new Dialog(Act_DripartMain.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                dialog_permission.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_permission.setContentView(R.layout.dialog_permission);
                dialog_permission.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog_permission.setCanceledOnTouchOutside(false);

                final Button btnlater = (Button)dialog_permission.findViewById(R.id.btnLATER);
                final Button btnAllow = (Button)dialog_permission.findViewById(R.id.btnDOES);

                // Both listeners are handed this activity and the dialog.
                btnlater.setOnClickListener(new DismissDialogListener(Act_DripartMain.this, dialog_permission));

                btnAllow.setOnClickListener(new SettingsPermissionListener(Act_DripartMain.this, dialog_permission));
                dialog_permission.show();
            }
        }
    }
}
