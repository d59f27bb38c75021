// Stand-in for the ironSource mediation SDK (no registry serves it), under the obfuscated names that
// app.interstitial.consent.InterstitialHelper uses. It shows no ad: with no app key and no ad server,
// init fails, no ad is ever ready, and the interstitial listener hears that loading failed.
// This class: the holder of the current activity.
package b.f.d.x2;

import android.app.Activity;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    public Activity a;

    public static c_2 b() {
        return INSTANCE;
    }
}
