// Stand-in for the ironSource mediation SDK (no registry serves it), under the obfuscated names that
// app.interstitial.consent.InterstitialHelper uses. It shows no ad: with no app key and no ad server,
// init fails, no ad is ever ready, and the interstitial listener hears that loading failed.
// This class: the logger manager: writes to the Android log (level 3 is an error).
package b.f.d.r2;

import android.util.Log;

public class e_2 {
    private static final e_2 INSTANCE = new e_2();

    public static e_2 c() {
        return INSTANCE;
    }

    public void a(d_2.a_2 tag, String message, int level) {
        Log.println(level >= 3 ? Log.ERROR : Log.INFO, "IronSource" + tag, message);
    }

    public void b(d_2.a_2 tag, String message, Throwable error) {
        Log.e("IronSource" + tag, message, error);
    }
}
