/*
 * Volley success handler for a Pixabay search. It reads the hits array of the JSON response and
 * appends each hit's preview address and large image address to two shared lists, in matching
 * order. It then shows the results in the blender or the Pixabay grid. Nothing happens when the
 * request has no callback.
 */
package app.pixabay.load;

import android.util.Log;

import com.bramerel.editor.cut.paste.crop.image.tools.app.core.pixabay.ActivityCallbackHolder;

import b.d.a.a.d.p.Shared;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Blender.PhotoBlender;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PixabayPKG.PixabayMainActivity;

public class PixabayLoadListener implements Response.Listener {

    public final PixabaySearchRequest request;

    public PixabayLoadListener(PixabaySearchRequest request) {
        this.request = request;
    }



    @Override
    public void onResponse(Object o) {
        JSONObject json;
            // The response must be a JSONObject. Any other type throws ClassCastException before
            // the callback check.
            json=(JSONObject)o;
        PixabaySearchRequest.PixabayCallback listener = request.listener;
        if (listener != null) {
            ActivityCallbackHolder holder = (ActivityCallbackHolder) listener;
            try {
                // A response without hits throws JSONException here, so no entries are added but
                // the results are still shown.
                JSONArray hits = json.getJSONArray("hits");
                int i=0;
                while(i<hits.length())
                {
                    JSONObject hit=hits.getJSONObject(i);
                    String previewURL=hit.getString("previewURL");
                    // The lists are appended to and never cleared here, so results from several
                    // responses accumulate.
                    Shared.pixabayPreviews.add( previewURL);
                    // If a hit has previewURL but no largeImageURL, the preview is already added
                    // when the exception stops the loop. Three full hits followed by such a hit
                    // leave 4 previews and 3 images.
                    String largeImageURL=hit.getString("largeImageURL");
                    Shared.pixabayImages.add( largeImageURL);
                    i++;
                }
            } catch (JSONException je) {
                // Parse errors are only logged. Hits read before the failure stay in the lists.
                Log.i("MainActivity", "onDataLoaded:  " + je.getMessage());
                je.printStackTrace();
            } finally {
                // Runs after both a full parse and a parse error, so the grid (or the blender's
                // strip) is shown either way.
                if (holder.blender != null) {
                    PhotoBlender.showOnlineImages(holder.blender);
                } else {
                    PixabayMainActivity.showPixabayGrid(holder.activity);
                }
            }
        }
    }
}
