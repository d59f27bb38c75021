// Stand-in for the ironSource mediation SDK (no registry serves it), under the obfuscated names that
// app.interstitial.consent.InterstitialHelper uses. It shows no ad: with no app key and no ad server,
// init fails, no ad is ever ready, and the interstitial listener hears that loading failed.
// This class: the interstitial manager; with no ad configuration none is ever made.
package b.f.d;

import b.f.d.t2.i_2;

public abstract class m0 {
    public i_2 r;
    public Smash n;

    public abstract void r(boolean consent);

    /** Shows the ad of placement r. */
    public abstract void s();

    public static class Smash {
        public i_2 f;
    }
}
