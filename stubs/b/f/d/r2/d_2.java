// Stand-in for the ironSource mediation SDK (no registry serves it), under the obfuscated names that
// app.interstitial.consent.InterstitialHelper uses. It shows no ad: with no app key and no ad server,
// init fails, no ad is ever ready, and the interstitial listener hears that loading failed.
// This class: the logger's tags.
package b.f.d.r2;

public class d_2 {
    public enum a_2 {API, ADAPTER_API}
}
