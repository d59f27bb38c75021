// Stand-in for the ironSource mediation SDK (no registry serves it), under the obfuscated names that
// app.interstitial.consent.InterstitialHelper uses. It shows no ad: with no app key and no ad server,
// init fails, no ad is ever ready, and the interstitial listener hears that loading failed.
// This class: the internal log, by category.
package b.f.d.r2;

import android.util.Log;

public enum b_2 {
    API, INTERNAL;

    public void d(String message) {
        Log.v("IronSource" + name(), message);
    }
}
