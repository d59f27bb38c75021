// Stand-in for the ironSource mediation SDK (no registry serves it), under the obfuscated names that
// app.interstitial.consent.InterstitialHelper uses. It shows no ad: with no app key and no ad server,
// init fails, no ad is ever ready, and the interstitial listener hears that loading failed.
// This class: the ad unit.
package b.f.d;

public enum q0 {
    REWARDED_VIDEO("rewardedVideo"), INTERSTITIAL("interstitial"), OFFERWALL("offerwall"), BANNER("banner");

    public final String a;

    q0(String name) {
        a = name;
    }
}
