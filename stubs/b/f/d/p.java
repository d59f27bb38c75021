// Stand-in for the ironSource mediation SDK (no registry serves it), under the obfuscated names that
// app.interstitial.consent.InterstitialHelper uses. It shows no ad: with no app key and no ad server,
// init fails, no ad is ever ready, and the interstitial listener hears that loading failed.
// This class: the holder of the interstitial listener.
package b.f.d;

import b.f.d.u2.k;

public class p {
    private static final p INSTANCE = new p();

    public k c;

    public static p a() {
        return INSTANCE;
    }
}
