// Stand-in for the ironSource mediation SDK (no registry serves it), under the obfuscated names that
// app.interstitial.consent.InterstitialHelper uses. It shows no ad: with no app key and no ad server,
// init fails, no ad is ever ready, and the interstitial listener hears that loading failed.
// This class: an events manager; with no server to send to, events are only logged.
package b.f.d.o2;

import android.util.Log;

import b.f.c.b_2;

public class d_2 {
    private static final d_2 INSTANCE = new d_2();

    public static d_2 A() {
        return INSTANCE;
    }

    public void k(b_2 event) {
        Log.d("IronSourceEvents", event.id + " " + event.data);
    }
}
