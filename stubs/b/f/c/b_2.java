// Stand-in for the ironSource mediation SDK (no registry serves it), under the obfuscated names that
// app.interstitial.consent.InterstitialHelper uses. It shows no ad: with no app key and no ad server,
// init fails, no ad is ever ready, and the interstitial listener hears that loading failed.
// This class: an event (id and data) for the events managers.
package b.f.c;

import org.json.JSONObject;

public class b_2 {
    public final int id;
    public final JSONObject data;

    public b_2(int id, JSONObject data) {
        this.id = id;
        this.data = data;
    }
}
