/*
 * Application subclass that doubles as a global store. Its public static fields hold shared lists,
 * bitmaps, flags and template data that screens read and write directly, plus a tree of File paths
 * under the AutoCut folder on external storage. Static fields initialize in declaration order, so
 * each path is built from the parent declared above it. Static helpers convert dp to pixels, take
 * file names from URLs or paths, check for a validated network, read asset or file text, and
 * shuffle a JSONArray in place. None of this code creates directories on disk; the File objects
 * only describe paths.
 */
package app.interstitial.consent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

import app.ui.theme.adapter.TemplateItem;

public class AutoCutApp extends Application {

    /**
     * These lists and the bitmaps below have no initializer, so they stay null until other code
     * assigns them.
     */
    public static List<Object> primaryObjects;
    public static List<Object> secondaryObjects;
    public static ArrayList<String> primaryNames;
    public static ArrayList<Integer> primaryIndexes;
    public static ArrayList<String> secondaryNames;
    public static ArrayList<Integer> secondaryIndexes;
    public static Bitmap cutBitmap;
    public static Bitmap pasteBitmap;

    /**
     * Computed once at class initialization from the external storage directory, and every path
     * below is derived from it.
     */
    public static File storageRoot = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
    public static String APP_FOLDER = "AutoCut";
    /**
     * Built from APP_FOLDER at initialization, so reassigning APP_FOLDER later does not move this
     * folder or any child path.
     */
    public static File externalAppDir = new File(storageRoot, APP_FOLDER);
    /**
     * Parent folder for the named subfolders below; by the usual Unix convention, the leading dot
     * hides it from ordinary directory listings.
     */
    public static final File tempZipDir = new File(externalAppDir, ".tempZIP");
    public static final File tempBackgroundDir = new File(tempZipDir, "Temp_Background");
    public static final File emojiBackgroundDir = new File(tempZipDir, "EmojiBackground");
    /**
     * Same path as the unstored Drip_Effect entry in the static block below.
     */
    public static File driptDir = new File(tempZipDir, "Drip_Effect");
    public static final File ecchoMirrorDir = new File(tempZipDir, "Eccho_Mirror");
    public static final File stickerDir = new File(tempZipDir, "Sticker");
    public static final File photoFrameDir = new File(tempZipDir, "PhotoFrame");
    public static final File typographyDir = new File(tempZipDir, "TYPOGRAPHY");
    public static final File crazyEffectDir = new File(tempZipDir, "CrazyEffect");
    public static final File photoLabDir = new File(tempZipDir, "PhotoLab");
    public static final File photoLabShowDir = new File(tempZipDir, "PhotoLab_Show");
    public static final File crazyEffectShowDir = new File(tempZipDir, "CrazyEffect_Show");
    public static final File typographyShowDir = new File(tempZipDir, "TYPOGRAPHY_Show");
    public static final File photoFrameShowDir = new File(tempZipDir, "PhotoFrameShow");
    public static final File offlineDir = new File(tempZipDir, "offline");
    public static final File dataDir = new File(tempZipDir, "Data");
    /**
     * Resolves to AutoCut/.tempZIP/Data/app.txt under the storage root.
     */
    public static final File appTxtFile = new File(dataDir, "app.txt");

    // These File objects are created but never stored.
    static {
        new File(tempZipDir, "Help");
        new File(tempZipDir, "BigCamera");
        new File(tempZipDir, "Invisible");
        new File(tempZipDir, "DuobleExposure");
        new File(tempZipDir, "Drip_Effect");
        new File(tempZipDir, "WaterColor");
        new File(tempZipDir, "Geometric");
        new File(tempZipDir, "Tropical");
        new File(tempZipDir, "Love");
        new File(tempZipDir, "Glitch");
        new File(tempZipDir, "City_View_Port");
        new File(tempZipDir, "Festival_Port");
        new File(tempZipDir, "Popular_Port");
        new File(tempZipDir, "WonderfullJounery_Port");
        new File(tempZipDir, "India_Port");
        new File(tempZipDir, "MagicWorld_Port");
        new File(tempZipDir, "Luxury_Port");
        new File(tempZipDir, "Miniature_Port");
        new File(tempZipDir, "Nature_Port");
        new File(tempZipDir, "Neon_Port");
        new File(tempZipDir, "Space_Port");
        new File(tempZipDir, "SummuerBeach_Port");
        new File(tempZipDir, "Temple_Port");
        new File(tempZipDir, "Wedding_Port");
        new File(tempZipDir, "WorldPlaces_Port");
        new File(tempZipDir, "City_View_Land");
        new File(tempZipDir, "Festival_Land");
        new File(tempZipDir, "Popular_Land");
        new File(tempZipDir, "WonderfullJounery_Land");
        new File(tempZipDir, "India_Land");
        new File(tempZipDir, "MagicWorld_Land");
        new File(tempZipDir, "Luxury_Land");
        new File(tempZipDir, "Miniature_Land");
        new File(tempZipDir, "Nature_Land");
        new File(tempZipDir, "Neon_Land");
        new File(tempZipDir, "Space_Land");
        new File(tempZipDir, "SummuerBeach_Land");
        new File(tempZipDir, "Temple_Land");
        new File(tempZipDir, "Wedding_Land");
        new File(tempZipDir, "WorldPlaces_Land");
        // offlineDir is declared above this block, so it is already set when these three paths are
        // built.
        new File(offlineDir, "squarbg");
        new File(offlineDir, "portbg");
        new File(offlineDir, "landbg");
        new File(tempZipDir, "City_View_Squre");
        new File(tempZipDir, "Festival_Squre");
        new File(tempZipDir, "Popular_Squre");
        new File(tempZipDir, "WonderfullJounery_Squre");
        new File(tempZipDir, "India_Squre");
        new File(tempZipDir, "MagicWorld_Squre");
        new File(tempZipDir, "Luxury_Squre");
        new File(tempZipDir, "Miniature_Squre");
        new File(tempZipDir, "Nature_Squre");
        new File(tempZipDir, "Neon_Squre");
        new File(tempZipDir, "Space_Squre");
        new File(tempZipDir, "SummuerBeach_Squre");
        new File(tempZipDir, "Temple_Squre");
        new File(tempZipDir, "Wedding_Squre");
        new File(tempZipDir, "WorldPlaces_Squre");
        new File(dataDir, "banner.txt");
    }

    public static String apiKeyPrimary = "YOUR_API_KEY&q";
    public static String apiKeySecondary = "/3iXWzx012ntd4mwMyuh+tf3jOkmD3UtmXbeqzAMtmy+sv0mJGDD1m==";
    public static String apiKeyTertiary = "/3uETas802yaq2uvEepb+cy8bUyrK9CkTmchuegS8h5/jaZsjK3TGEfAArl0E6Yh";

    public static String marketSearchUrl = "market://search?q=pub:Example+Publisher";

    public static int appVersion = 1;



    public static HashMap<String, ArrayList<TemplateItem>> itemsByCategory;
    public static Boolean adsEnabledFlag = false;

    /**
     * Copies the value adsEnabledFlag holds at initialization, which is false; the two fields are
     * separate, so assigning one later leaves the other unchanged.
     */
    public static Boolean adsFlag = adsEnabledFlag;
    public static String cachedValue = null;
    public static boolean primaryFlag = false;
    public static boolean secondaryFlag = false;
    public static String currentText = "";
    /**
     * Starts as an empty list, unlike itemsByCategory above, which stays null until assigned.
     */
    public static List<TemplateItem> templateItems = new ArrayList<>();
    /** Folder of the template pack being fetched or shown, and its path. */
    public static String cacheDir;
    public static File templateDir;
    public static String templatePath;
    /** Set while a photo is being picked for a frame template. */
    public static boolean pickingPhoto = false;
    /** A cut-out (cutStickerPending) or a text bitmap in pasteBitmap (pasteStickerPending, framePasteStickerPending) waits to become a sticker. */
    public static boolean cutStickerPending = false;
    public static boolean pasteStickerPending = false;
    public static boolean framePasteStickerPending = false;

    /**
     * Multiplies dp by the system display density and truncates with the int cast; for example, 10
     * dp at density 2.75 gives 27.5, returned as 27.
     */
    public static int dpToPx(Context context, int dp) {
        context.getResources();
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Keeps what follows the last slash of the URL path, which excludes any query string: a path
     * of /packs/love.zip gives love.zip, and a path ending in a slash gives an empty string.
     */
    public static String fileNameFromUrl(URL url) {
        String path = url.getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Same rule on a plain string; with no slash, lastIndexOf returns -1, so the whole input comes
     * back unchanged.
     */
    public static String fileNameFromPath(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * True only when the active network has NET_CAPABILITY_VALIDATED, meaning the system confirmed
     * it reaches the internet; null capabilities, as with no active network, give false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());

        return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    /**
     * Sizes the buffer from available(), reads once and decodes as UTF-8; an IOException, such as
     * a missing asset, is printed and turned into null, so callers must handle null.
     */
    public static String readAssetText(Activity activity, String assetName) {
        try {
            InputStream stream = activity.getAssets().open(assetName);
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            stream.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Maps the whole file read-only and decodes it with the platform default charset. A missing
     * file throws IOException from the stream constructor before the try, while errors during
     * mapping or decoding are printed and return null; the stream is closed in finally on both of
     * those paths.
     */
    public static String readFileText(Activity activity, String path) throws IOException {
        File file = new File(path);
        FileInputStream fileInputStream = new FileInputStream(file);
        try {
            FileChannel channel = fileInputStream.getChannel();
            MappedByteBuffer mapped = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            return Charset.defaultCharset().decode(mapped).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            fileInputStream.close();
        }
    }

    /**
     * Fisher-Yates shuffle in place: i walks from the last index down to 0 and swaps slot i with a
     * random slot in 0..i, so each order is equally likely. For length 3, i=2 picks from 0..2, i=1
     * picks from 0..1, and i=0 swaps with itself. The same array is returned, and an empty array
     * is left as is.
     */
    public static JSONArray shuffle(JSONArray array) throws JSONException {
        Random random = new Random();
        for (int i = array.length() - 1; i >= 0; i--) {
            int nextInt = random.nextInt(i + 1);
            Object item = array.get(nextInt);
            array.put(nextInt, array.get(i));
            array.put(i, item);
        }
        return array;
    }
}
