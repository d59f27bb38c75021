// Stand-in for the Pixabay image search API (https://pixabay.com/api/), an outside web service that no
// registry serves. A small HTTP server on 127.0.0.1: a search (/api/?q=...) answers with the image files
// of its own folder whose names hold every word of the query, as the JSON fields the app reads
// (hits[].previewURL and hits[].largeImageURL), and it serves those files under /images/. The key and
// the other search parameters are ignored. Point PixabaySearchRequest.apiAddress at apiAddress().
package pixabay;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

public class PixabayStandIn {
    public final File folder;
    public final HttpServer server;
    /** Searches answered so far. */
    public volatile int searches;

    public PixabayStandIn(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", this::search);
        server.createContext("/images/", this::image);
        server.start();
    }

    public String apiAddress() {
        return base() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void search(HttpExchange exchange) throws IOException {
        searches++;
        String[] words = queryOf(exchange.getRequestURI().getRawQuery()).toLowerCase(Locale.ROOT).split("[\\s+]+");
        JSONArray hits = new JSONArray();
        File[] files = folder.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName().toLowerCase(Locale.ROOT);
                boolean match = file.isFile();
                for (String word : words) {
                    match &= name.contains(word);
                }
                if (match) {
                    try {
                        String url = base() + "/images/" + file.getName();
                        hits.put(new JSONObject().put("previewURL", url).put("largeImageURL", url));
                    } catch (JSONException e) {
                        throw new IOException(e);
                    }
                }
            }
        }
        String body;
        try {
            // Both counts are the number of matching files, and every match is sent in one answer.
            // Pixabay caps totalHits and pages its hits, 20 per page unless per_page says
            // otherwise.
            body = new JSONObject().put("total", hits.length()).put("totalHits", hits.length()).put("hits", hits).toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(exchange, 200, "application/json", body.getBytes("UTF-8"));
    }

    private static String queryOf(String rawQuery) throws UnsupportedEncodingException {
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.startsWith("q=")) {
                    return URLDecoder.decode(pair.substring(2), "UTF-8").trim();
                }
            }
        }
        return "";
    }

    private void image(HttpExchange exchange) throws IOException {
        File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
        if (file.isFile()) {
            send(exchange, 200, "image/" + (file.getName().endsWith(".png") ? "png" : "jpeg"), Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
