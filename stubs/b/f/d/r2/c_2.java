// Stand-in for the ironSource mediation SDK (no registry serves it), under the obfuscated names that
// app.interstitial.consent.InterstitialHelper uses. It shows no ad: with no app key and no ad server,
// init fails, no ad is ever ready, and the interstitial listener hears that loading failed.
// This class: an error: code and message.
package b.f.d.r2;

public class c_2 {
    public final String a;
    public final int b;

    public c_2(int code, String message) {
        b = code;
        a = message;
    }

    @Override
    public String toString() {
        return "errorCode:" + b + ", errorMessage:" + a;
    }
}
