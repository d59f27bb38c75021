// Stand-in for the ironSource mediation SDK (no registry serves it), under the obfuscated names that
// app.interstitial.consent.InterstitialHelper uses. It shows no ad: with no app key and no ad server,
// init fails, no ad is ever ready, and the interstitial listener hears that loading failed.
// This class: the interstitial listener (a load failed, d show failed, b ready, c opened, f show succeeded, g closed, h clicked).
package b.f.d.u2;

import b.f.d.r2.c_2;

public interface k {
    void a(c_2 error);

    void d(c_2 error);

    void b();

    void c();

    void f();

    void g();

    void h();
}
