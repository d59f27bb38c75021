/*
 * Downloads a URL's body on the calling thread, joins its lines without line breaks and parses the
 * result. The raw text and the parsed object are kept in static fields that every instance shares.
 * Android does not allow network calls on the main thread, so callers run this on a background
 * thread.
 */
package json;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the body of a URL and parses it as a JSONObject.
 * If parsing fails, the last successfully parsed object is returned.
 */

public class JsonParser {
    public static JSONObject json = null;
    public static String rawJson = "";
    public JsonParser() {
    }
    public JSONObject fetchJson(final String url) {

        // Lines are joined without separators; JSON still parses because newlines outside strings
        // are only whitespace.
        StringBuilder stringBuilder = new StringBuilder();
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(url)
                    .openConnection();
            BufferedInputStream in = new BufferedInputStream(
                    urlConnection.getInputStream());
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (Exception e) {
            // A failed connection or read leaves whatever was read so far, possibly nothing, to be
            // parsed below.
            e.printStackTrace();
        } finally {
            if (urlConnection != null) urlConnection.disconnect();
        }

        // rawJson is overwritten even when the fetch failed, so it can be empty or partial while
        // json still holds an earlier object.
        rawJson = stringBuilder.toString();
        try {
            json = new JSONObject(rawJson);
        } catch (JSONException e) {
            Log.e("JsonParser.java", "Error parsing data " + e.toString());
        }

        // Null until the first successful parse.
        return json;
    }
}
