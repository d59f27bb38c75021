// Stand-in for the ironSource mediation SDK (no registry serves it), under the obfuscated names that
// app.interstitial.consent.InterstitialHelper uses. It shows no ad: with no app key and no ad server,
// init fails, no ad is ever ready, and the interstitial listener hears that loading failed.
// This class: the SDK's helpers that R8 moved here: n0 is the app Kotlin, m0 is an interstitial ready, A0 load an interstitial, e the error for a call made too early.
package b.d.a.a.d.p;

import b.f.d.r2.c_2;
import b.f.d.u0;

public class AdsData {
    /** The app is written in Java. */
    public static boolean n0() {
        return false;
    }

    /** No ad is ever loaded, so none is ready. */
    public static boolean m0() {
        return false;
    }

    /** There is no ad to load: the interstitial listener hears that loading failed. */
    public static void A0() {
        u0.l().g.a(new c_2(509, "Interstitial - no ads to show"));
    }

    public static c_2 e(String message, String adUnit) {
        return new c_2(510, adUnit + " - " + message);
    }
}
