// Stand-in for the ironSource mediation SDK (no registry serves it), under the obfuscated names that
// app.interstitial.consent.InterstitialHelper uses. It shows no ad: with no app key and no ad server,
// init fails, no ad is ever ready, and the interstitial listener hears that loading failed.
// This class: the registry of adapters, with the consent flag and the meta data they get.
package b.f.d;

import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class d_2 {
    public static final d_2 g = new d_2();
    public static final Object h = new Object();

    public final Map<String, b_2> a = new HashMap<>();
    public final Map<String, List<String>> e = new HashMap<>();
    public Boolean d;

    /** Hands the stored consent to an adapter. */
    public void h(b_2 adapter) {
        if (d != null) {
            adapter.setConsent(d);
        }
    }

    public void g(String message) {
        Log.e("AdapterRepository", message);
    }
}
