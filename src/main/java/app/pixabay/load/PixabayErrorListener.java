/*
 * Volley error handler for a Pixabay search. When the request still has a callback, it hides the
 * activity's progress and shows a long toast saying the image fetch failed.
 */
package app.pixabay.load;

import android.widget.Toast;

import com.bramerel.editor.cut.paste.crop.image.tools.app.core.pixabay.ActivityCallbackHolder;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PixabayPKG.PixabayMainActivity;

public class PixabayErrorListener implements Response.ErrorListener {
    public final PixabaySearchRequest request;

    public PixabayErrorListener(PixabaySearchRequest request) {
        this.request = request;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // With no callback nothing is shown. Otherwise the callback must be an
        // ActivityCallbackHolder, or the cast throws.
        PixabaySearchRequest.PixabayCallback listener = request.listener;
        if (listener != null) {
            ActivityCallbackHolder holder = (ActivityCallbackHolder) listener;
            // The blender shows no progress indicator.
            if (holder.blender == null) {
                PixabayMainActivity.hideProgressOf(holder.activity);
            }
            // The toast uses the blender as its context when one is set, and the activity
            // otherwise.
            Toast.makeText(holder.blender != null ? holder.blender : holder.activity, "Something went wrong while getting images", Toast.LENGTH_LONG).show();
        }
    }
}
