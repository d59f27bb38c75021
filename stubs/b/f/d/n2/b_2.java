// Stand-in for the ironSource mediation SDK (no registry serves it), under the obfuscated names that
// app.interstitial.consent.InterstitialHelper uses. It shows no ad: with no app key and no ad server,
// init fails, no ad is ever ready, and the interstitial listener hears that loading failed.
// This class: the result of checking the init arguments.
package b.f.d.n2;

import b.f.d.r2.c_2;

public class b_2 {
    public final boolean a;
    public final c_2 b_4;

    public b_2(boolean valid, c_2 error) {
        a = valid;
        b_4 = error;
    }
}
