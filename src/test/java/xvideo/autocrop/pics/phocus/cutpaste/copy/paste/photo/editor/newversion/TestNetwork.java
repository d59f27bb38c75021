/*
 * Test helpers for network conditions: setOnline sets the shadowed capabilities of the active
 * network, and serve and serveCut start JDK HttpServer instances on the loopback address for the
 * app to download from. Both servers take a free port, which callers read from getAddress, and
 * callers must stop them.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** Online as AutoCutApp.isNetworkAvailable sees it: the active network has a validated capability; offline, none. */
public final class TestNetwork {
    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A new instance starts with no capabilities, so offline means none at all, not just no
        // VALIDATED.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (online) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Applies to whichever network is active at the time of the call.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** What a loopback server answers for the path of a request. */
    public interface Body {
        byte[] at(String path) throws IOException;
    }

    /** A started server on 127.0.0.1 (any free port) that answers every request 200 with body.at(path). */
    public static HttpServer serve(Body body) throws IOException {
        // Port 0 picks a free port, and a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.at(exchange.getRequestURI().getPath());
            // A length of 0 here means chunked, so an empty body is sent as an empty chunked
            // response.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    /**
     * A started server on 127.0.0.1 that answers 404 for a path ending in missing.png, and otherwise sends the first
     * half of body chunked and then drops the connection, as a network lost mid-download.
     */
    public static HttpServer serveCut(byte[] body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("missing.png")) {
                // A length of -1 means the 404 has no body.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            // Chunked with no declared length, so the client cannot tell from the headers how much
            // data is missing.
            exchange.sendResponseHeaders(200, 0);
            // For example, a 1000-byte body sends 500 bytes, and a 7-byte body sends 3, because
            // the division rounds down.
            exchange.getResponseBody().write(body, 0, body.length / 2);
            exchange.getResponseBody().flush();
            // The exception ends the exchange without the final chunk, so the client sees the
            // stream break partway through.
            throw new IOException("connection lost");
        });
        server.start();
        return server;
    }
}
