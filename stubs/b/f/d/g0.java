// Stand-in for the ironSource mediation SDK (no registry serves it), under the obfuscated names that
// app.interstitial.consent.InterstitialHelper uses. It shows no ad: with no app key and no ad server,
// init fails, no ad is ever ready, and the interstitial listener hears that loading failed.
// This class: the demand-only interstitial manager.
package b.f.d;

import b.f.d.u2.k;

public class g0 {
    private static final g0 INSTANCE = new g0();

    public k a;

    public static g0 b() {
        return INSTANCE;
    }
}
