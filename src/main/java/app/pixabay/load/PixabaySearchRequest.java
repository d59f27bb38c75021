package app.pixabay.load;

import android.content.Context;

import app.interstitial.consent.AutoCutApp;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PixabayPKG.PixabayMainActivity;

public class PixabaySearchRequest {
    public static  String accountName;
    public static int page = 1;
    public PixabayCallback listener;
    public String pendingQuery;
    /**
     * Spaces are already written as +, since this is concatenated into the URL unescaped.
     */
    public String query = "yellow+flowers";
    public String url = query;

    public Context context;

    static {
        String archiveType = PixabayMainActivity.archiveType;
        accountName = "sampleuser";
    }

    public interface PixabayCallback {

    }
    public PixabaySearchRequest(Context mContext) {

            // Built once from the default query and the static page. Later changes to either do
            // not alter this url.
            url="https://pixabay.com/api/?key="+ AutoCutApp.apiKeyPrimary
                    +"&q="+query +"&orientation=all"
                    +"&image_type=photo&per_page="+120 +"&page="+page
                    +"&safesearch=true";

        context = mContext;

    }

}
