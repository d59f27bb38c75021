// Stand-in for the ironSource mediation SDK (no registry serves it), under the obfuscated names that
// app.interstitial.consent.InterstitialHelper uses. It shows no ad: with no app key and no ad server,
// init fails, no ad is ever ready, and the interstitial listener hears that loading failed.
// This class: the SDK's main object; it holds the state that InterstitialHelper reads and writes.
package b.f.d;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import b.f.d.r2.c_2;
import b.f.d.r2.e_2;
import b.f.d.t2.i_2;
import b.f.d.u2.k;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

public class u0 {
    private static final u0 INSTANCE = new u0();

    public final e_2 f = e_2.c();
    public final Listeners g = new Listeners();
    /** True until the first init runs. */
    public final AtomicBoolean r = new AtomicBoolean(true);
    public final Set<q0> y = new CopyOnWriteArraySet<>();
    public final Set<q0> z = new CopyOnWriteArraySet<>();
    /** The offerwall adapter, the ad managers and the server's answer: none here. */
    public b_2 a;
    public m0 c;
    public Manager L;
    public Manager K;
    public Manager b_4;
    public ServerResponse k_3;
    public boolean J, w, O, N, E, F, D;
    public boolean A = true;
    public int B;
    public Activity v, x;
    public String l, m_2;

    public static u0 l() {
        return INSTANCE;
    }

    public void y(Activity activity) {
        x = activity;
    }

    /** Checks the app key. */
    public b.f.d.n2.b_2 G(String appKey) {
        if (appKey == null || appKey.isEmpty()) {
            return new b.f.d.n2.b_2(false, new c_2(505, "Init Fail - appKey is missing"));
        }
        return new b.f.d.n2.b_2(true, null);
    }

    /** Init was called again: the ad units are added. */
    public void c(boolean demandOnly, q0[] adUnits) {
        for (q0 adUnit : adUnits) {
            y.add(adUnit);
            z.add(adUnit);
        }
    }

    public void C(String placement) {
        g.d(new c_2(509, "No ads to show"));
    }

    /** The placement of that name: there is no ad configuration, so none. */
    public i_2 n(String placement) {
        return null;
    }

    public interface Manager {
        void x(boolean consent);

        void a(Activity activity, boolean consent);

        void w(Activity activity, boolean consent);
    }

    public static class ServerResponse {
        public Configurations c;
    }

    public static class Configurations {
        public Object b;
    }

    /** Calls the listener on the main thread, as the SDK does. */
    public static class Listeners {
        public k b_4;

        /** Rewarded-video availability: no rewarded-video listener is ever set here. */
        public void u(boolean available) {
        }

        /** Offerwall availability: no offerwall listener is ever set here. */
        public void l(boolean available, c_2 error) {
        }

        /** Loading failed. */
        public void a(c_2 error) {
            tell(error, true);
        }

        /** Showing failed. */
        public void d(c_2 error) {
            tell(error, false);
        }

        private void tell(final c_2 error, final boolean load) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (b_4 == null) {
                        return;
                    }
                    if (load) {
                        b_4.a(error);
                    } else {
                        b_4.d(error);
                    }
                }
            });
        }
    }
}
