// Stand-in for the ironSource mediation SDK (no registry serves it), under the obfuscated names that
// app.interstitial.consent.InterstitialHelper uses. It shows no ad: with no app key and no ad server,
// init fails, no ad is ever ready, and the interstitial listener hears that loading failed.
// This class: the SDK's utilities (event data, logging).
package b.f.d.x2;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class h_2 {
    /** The data every event carries. */
    public static JSONObject w(boolean demandOnly) {
        JSONObject data = new JSONObject();
        try {
            data.put("isDemandOnly", demandOnly);
        } catch (JSONException ignored) {
        }
        return data;
    }

    /** The data of a meta-data event. */
    public static JSONObject t(String key, List<String> values, List<String> formattedValues) {
        JSONObject data = new JSONObject();
        try {
            data.put("key", key);
            data.put("values", new JSONArray(values));
            data.put("formattedValues", new JSONArray(formattedValues));
        } catch (JSONException ignored) {
        }
        return data;
    }

    public static void Y(String message) {
        Log.i("IronSource", message);
    }

    /** Would keep the user agent for ad requests; there are none. */
    public static void O(Context context, String userAgent) {
    }

    /** The androidx version the SDK reports: unknown here. */
    public static String I() {
        return "";
    }
}
