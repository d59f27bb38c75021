/*
 * Checks JsonParser.fetchJson against a local server. A good body parses, and a non-JSON body or
 * an unusable address returns the object from the last good fetch.
 */
package json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.TestNetwork;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        // Paths ending in good.json get a JSON body; every other path gets HTML.
        server = TestNetwork.serve(path -> (path.endsWith("good.json")
                ? "{\"Applications\":[{\"AD_ON_OFF\":true}]}" : "<html>not json</html>").getBytes(StandardCharsets.UTF_8));
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void parsesAGoodBodyAndKeepsTheLastObjectWhenABodyOrTheAddressIsBad() throws Exception {
        JSONObject good = new JsonParser().fetchJson(base + "good.json");
        assertEquals(true, good.getJSONArray("Applications").getJSONObject(0).getBoolean("AD_ON_OFF"));

        // Each call uses a new parser yet gets the same instance back, so the kept object outlives
        // a single parser. This line depends on the good fetch running first.
        assertSame(good, new JsonParser().fetchJson(base + "bad.json"));
        assertSame(good, new JsonParser().fetchJson("not an address"));
    }
}
