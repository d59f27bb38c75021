/*
 * Holds the state of a Pixabay search. The constructor builds the request address from the static
 * API address, the primary key from AutoCutApp, the query and the static page number.
 */
package app.pixabay.load;

import android.content.Context;

import app.interstitial.consent.AutoCutApp;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PixabayPKG.PixabayMainActivity;

public class PixabaySearchRequest {
    public static  String accountName;
    /**
     * Shared by all instances and read only in the constructor, so a change affects only requests
     * built afterwards.
     */
    public static int page = 1;
    /**
     * The Pixabay API address; a setting, so that runs and tests can point it at another server.
     */
    public static String apiAddress = "https://pixabay.com/api/";
    public PixabayCallback listener;
    public String pendingQuery;
    /**
     * Words are joined with plus signs, which is already URL query form.
     */
    public String query = "yellow+flowers";
    public String searchUrl = query;
    public String requestUrl;

    public Context context;

    static {
        String archiveType = PixabayMainActivity.archiveType;
        accountName = "sampleuser";
    }

    public interface PixabayCallback {

    }
    public PixabaySearchRequest(Context mContext) {

            // Asks for 120 photos per page with safe search. With page 2, the address ends in
            // "&page=2&safesearch=true".
            searchUrl=apiAddress+"?key="+ AutoCutApp.apiKeyPrimary
                    +"&q="+query +"&orientation=all"
                    +"&image_type=photo&per_page="+120 +"&page="+page
                    +"&safesearch=true";

        context = mContext;

    }

}
