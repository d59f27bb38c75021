// Stand-in for the ironSource mediation SDK (no registry serves it), under the obfuscated names that
// app.interstitial.consent.InterstitialHelper uses. It shows no ad: with no app key and no ad server,
// init fails, no ad is ever ready, and the interstitial listener hears that loading failed.
// This class: the type of a meta data value.
package b.f.d.s2;

public enum a_2 {META_DATA_VALUE_BOOLEAN, META_DATA_VALUE_STRING}
