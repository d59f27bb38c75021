// Stand-in for the ironSource mediation SDK (no registry serves it), under the obfuscated names that
// app.interstitial.consent.InterstitialHelper uses. It shows no ad: with no app key and no ad server,
// init fails, no ad is ever ready, and the interstitial listener hears that loading failed.
// This class: the session data (the device's user agent).
package b.f.d;

public class f_2 {
    public static final f_2 b_4 = new f_2();

    public String a;
}
