// Stand-in for the ironSource mediation SDK (no registry serves it), under the obfuscated names that
// app.interstitial.consent.InterstitialHelper uses. It shows no ad: with no app key and no ad server,
// init fails, no ad is ever ready, and the interstitial listener hears that loading failed.
// This class: the mediation initializer and its state.
package b.f.d;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class d1 {
    public enum b_2 {NOT_INIT, INIT_IN_PROGRESS, INITIATED, INIT_FAILED}

    private static final d1 INSTANCE = new d1();

    /** Told of the end of init. */
    public final List<Object> o = new ArrayList<>();
    private b_2 state = b_2.NOT_INIT;

    public static d1 c() {
        return INSTANCE;
    }

    public synchronized b_2 a() {
        return state;
    }

    public synchronized void f(b_2 state) {
        this.state = state;
    }

    /** Init would fetch the ad configuration from the ad server; there is none, so init fails. */
    public void d(Activity activity, String appKey, String userId) {
        f(b_2.INIT_FAILED);
    }
}
