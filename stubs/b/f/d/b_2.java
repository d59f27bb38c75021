// Stand-in for the ironSource mediation SDK (no registry serves it), under the obfuscated names that
// app.interstitial.consent.InterstitialHelper uses. It shows no ad: with no app key and no ad server,
// init fails, no ad is ever ready, and the interstitial listener hears that loading failed.
// This class: a mediation adapter (none is ever registered here).
package b.f.d;

import java.util.List;

public interface b_2 {
    void setConsent(boolean consent);

    void setMetaData(String key, List<String> values);

    String getProviderName();
}
