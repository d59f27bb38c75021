/*
 * Grants user consent and a do_not_sell flag, starts the interstitial unit with an app key read
 * from resources, attaches a logging listener, and shows a placement named Home_Screen.
 * initWithConsent runs in a fixed order: consent goes to every registered adapter, the do_not_sell
 * metadata is validated and applied (or only reported once state is INITIATED), the activity is
 * handed to whichever objects the O and N flags select, the init block runs, and finally one
 * InterstitialLogger is installed in three places. load only forwards to initWithConsent, so each
 * load repeats every step, but the init block runs only while the r flag is still true and clears
 * it on entry. showHomeScreenInterstitial shows only once k_3.c.b exists and otherwise reports an
 * error through g.d.
 */
package app.interstitial.consent;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import b.d.a.a.d.p.AdsData;
import b.f.d.d1;
import b.f.d.d_2;
import b.f.d.g0;
import b.f.d.m0;
import b.f.d.p;
import b.f.d.q0;
import b.f.d.u0;
import b.f.d.r2.c_2;
import b.f.d.r2.d_2.a_2;
import b.f.d.u2.k;
import b.f.d.x2.h_2;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class InterstitialHelper {

    /**
     * One tag shared by every InterstitialLogger callback, so all ad events can be filtered
     * together in logcat.
     */
    private static final String TAG_LOG = "IronSourceMd_log";

    /**
     * Listener whose callbacks only log; the text in each message names the event that callback
     * receives, and the two failure callbacks also log the error's a field.
     */
    public static class InterstitialLogger implements k {

        @Override
        public void a(c_2 ironSourceError) {
            Log.i(TAG_LOG, "onInterstitialAdLoadFailed: "+ironSourceError.a);

        }

        @Override
        public void d(c_2 ironSourceError) {
            Log.i(TAG_LOG, "onInterstitialAdShowFailed: "+ironSourceError.a);

        }

        @Override
        public void b() {
            Log.i(TAG_LOG, "onInterstitialAdReady: ");

        }

        @Override
        public void c() {
            Log.i(TAG_LOG, "onInterstitialAdOpened: ");

        }

        @Override
        public void f() {
            Log.i(TAG_LOG, "onInterstitialAdShowSucceeded: ");

        }

        @Override
        public void g() {
            Log.i(TAG_LOG, "onInterstitialAdClosed: ");

        }

        @Override
        public void h() {
            Log.i(TAG_LOG, "onInterstitialAdClicked: ");

        }
    }

    public static void initWithConsent(Activity mActivity){
        q0 INTERSTITIAL = q0.INTERSTITIAL;
        a_2 api = a_2.API;

        u0 sInstance = u0.l();

        // J is set before consent is pushed to the adapters and the event is sent.
        sInstance.J = true;

        b.f.d.r2.e_2.c().a(api, "setConsent : true", 1);

        d_2 registry = d_2.g;
        synchronized (d_2.h) {
            registry.d = Boolean.valueOf(true);
            for (b.f.d.b_2 adapter : registry.a.values()) {
                registry.h(adapter);
            }
        }
        // The offerwall consent call and its log entry happen only when a is non-null.
        if (sInstance.a != null) {
            sInstance.f.a(a_2.ADAPTER_API,"Offerwall | setConsent(consent:" + true + ")", 1);
            sInstance.a.setConsent(true);
        }

        JSONObject consentData = h_2.w(false);
        // Event 40 carries the consent data built by h_2.w(false).
        b.f.d.o2.g_2.A().k(new b.f.c.b_2(40, consentData));

        // Meta data "do_not_sell" = "true"
        ArrayList<String> values = new ArrayList<>();
        values.add("true");
        b.f.d.r2.b_2 apiLogger = b.f.d.r2.b_2.API;
        // Once state is INITIATED, the metadata is not applied to adapters; only event 51 is sent,
        // with an empty formatted list.
        if (d1.c().a() == d1.b_2.INITIATED) {
            b.f.d.r2.e_2.c().a(api, "setMetaData must be called prior to Init. Calling it after init will be ignored", 1);
            JSONObject metaData = h_2.t("do_not_sell", values, new ArrayList<>());
            b.f.d.o2.g_2.A().k(new b.f.c.b_2(51, metaData));
        } else {
            apiLogger.d("key = " + "do_not_sell" + ", values = " + values.toString());
            String keyError;
            // The key is a literal that matches the pattern, so keyError is always empty here.
            if (!"do_not_sell".matches("[A-Za-z0-9_\\-.]+")) {
                keyError = "The MetaData key you entered is invalid. Please enter a key of maximum 64 characters that consists of only letters, digits and the following characters: . - _";
            } else {
                keyError = "";
            }
            String valuesError = "";
            if (values.size() == 0) {
                valuesError = "The MetaData list should include at least one element.";
            } else {
                // The first value that is null, longer than 64 characters or outside the pattern
                // sets the error and stops the loop; with the single value "true" (4 characters)
                // no error is set.
                for (String value : values) {
                    if (value == null || value.length() > 64 || !value.matches("[A-Za-z0-9_\\-.]+")) {
                        valuesError = "The MetaData value(s) you entered is invalid. Please enter a value of maximum 64 characters that consists of only letters, digits and the following characters: . - _";
                        break;
                    }
                }
            }
            if (keyError.length() > 0) {
                apiLogger.d(keyError);
            } else if (valuesError.length() > 0) {
                apiLogger.d(valuesError);
            } else {
                b.f.d.s2.a_2 booleanType = b.f.d.s2.a_2.META_DATA_VALUE_BOOLEAN;
                String key = "do_not_sell".toLowerCase();
                ArrayList valueTypes = new ArrayList<>();
                ArrayList formattedValues = new ArrayList<>();
                for (String value : values) {
                    b.f.d.s2.a_2 valueType;
                    // The key is always do_not_sell, so every value takes the boolean type.
                    if (key.equalsIgnoreCase("do_not_sell")) {
                        valueType = booleanType;
                    } else {
                        valueType = b.f.d.s2.a_2.META_DATA_VALUE_STRING;
                    }
                    // Boolean values are normalized: "yes" becomes "true", "no" becomes "false"
                    // and any other word becomes an empty string; "true" stays "true".
                    if (valueType == booleanType) {
                        if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("yes")) {
                            value = "true";
                        } else if (value.equalsIgnoreCase("false") || value.equalsIgnoreCase("no")) {
                            value = "false";
                        } else {
                            value = "";
                        }
                    }
                    valueTypes.add(valueType);
                    formattedValues.add(value);
                }
                d_2 metaRegistry = d_2.g;
                synchronized (d_2.h) {
                    // The list is stored in e before any adapter is called, so it is kept even
                    // when no adapters are registered yet.
                    metaRegistry.e.put(key, formattedValues);
                    if (!metaRegistry.a.isEmpty()) {
                        h_2.Y("setMetaData key = " + key + ", values = " + formattedValues);
                        for (b.f.d.b_2 adapter : metaRegistry.a.values()) {
                            // Each adapter is wrapped on its own, so one failing adapter is logged
                            // through g and the rest still receive the metadata.
                            try {
                                adapter.setMetaData(key, formattedValues);
                            } catch (Throwable e) {
                                metaRegistry.g("error while setting metadata of " + adapter.getProviderName() + ": "
                                        + e.getLocalizedMessage());
                                e.printStackTrace();
                            }
                        }
                    }
                }
                JSONObject metaData = h_2.t("do_not_sell", values, formattedValues);
                // Event 50 carries both the raw values and their formatted form.
                b.f.d.o2.g_2.A().k(new b.f.c.b_2(50, metaData));
            }
        }

        u0 _sInstance = u0.l();

        _sInstance.v = mActivity;
        _sInstance.w = true;
        // O chooses whether L or c receives the flag; N below chooses between K and b_4 in the
        // same way, and both receive the activity.
        if (_sInstance.O) {
            if (_sInstance.L != null) {
                _sInstance.L.x(true);
            }
        } else if (_sInstance.c != null){
            _sInstance.c.r(true);
        }

        if (_sInstance.N) {
            if (_sInstance.K != null) {
                _sInstance.K.a(mActivity, true);
            }
        } else if (_sInstance.b_4 != null)  {
            _sInstance.b_4.w(mActivity, true);
        }

        // The app key comes from the appKeyId string resource and is used for every init call and
        // log below.
        String appKey = mActivity.getResources().getString(R.string.appKeyId);
        q0[] adUnits = {INTERSTITIAL};
        sInstance = u0.l();
        q0 REWARDED_VIDEO = q0.REWARDED_VIDEO;
        synchronized (sInstance) {
            b.f.d.r2.b_2.INTERNAL.d("");
            // compareAndSet lets only the first caller that finds r true enter the init block and
            // clears r in the same step; later calls go to c(false, adUnits) instead.
            if (sInstance.r != null && sInstance.r.compareAndSet(true, false)) {
                for (q0 adUnit : adUnits) {
                    sInstance.y.add(adUnit);
                    sInstance.z.add(adUnit);
                    if (adUnit.equals(INTERSTITIAL)) {
                        sInstance.E = true;
                    }
                    if (adUnit.equals(q0.BANNER)) {
                        sInstance.F = true;
                    }
                    if (adUnit.equals(REWARDED_VIDEO)) {
                    }
                }
                sInstance.f.a(api, "init(appKey:" + appKey + ")", 1);
                b.f.d.x2.c_2 contextProvider = b.f.d.x2.c_2.b();
                // The activity is stored and then read back, so currentActivity is null only when
                // mActivity is null.
                contextProvider.a = mActivity;
                b.f.d.f_2 sessionInfo = b.f.d.f_2.b_4;
                Activity currentActivity = b.f.d.x2.c_2.b().a;
                if (currentActivity != null) {
                    try {
                        // The assignment inside the argument stores the user agent in
                        // sessionInfo.a and passes it to h_2.O in the same call; any failure is
                        // swallowed.
                        h_2.O(currentActivity, sessionInfo.a = WebSettings.getDefaultUserAgent(currentActivity));
                    } catch (Exception ignored) {
                        // the user agent is optional
                    }
                }

                sInstance.x = mActivity;

                sInstance.y(mActivity);

                b.f.d.n2.b_2 initResult = sInstance.G(appKey);
                // On success the app key is kept and the managers are queued in d1's list before
                // d1.c().d starts with it.
                if (initResult.a) {
                    sInstance.l = appKey;

                    // A is cleared after the event is sent, so event 14 goes out only once while A
                    // stays false.
                    if (sInstance.A) {
                        JSONObject sessionData = h_2.w(false);
                        try {
                            String androidxVersion = ",androidx=" + h_2.I();
                            // Gives ext1 a value such as "appLanguage=Java,androidx=" followed by
                            // the h_2.I() result, or the Kotlin form when AdsData.n0() is true.
                            sessionData.put("ext1", (AdsData.n0() ? "appLanguage=Kotlin,kiag" : "appLanguage=Java") + androidxVersion);
                            for  (q0 adunit : adUnits) {
                                sessionData.put(adunit.a, true);
                            }
                            // The counter B is incremented before it is stored, so the event
                            // carries the new value.
                            sessionData.put("sessionDepth", ++sInstance.B);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        b.f.c.b_2 sessionEvent = new b.f.c.b_2(14, sessionData);
                        b.f.d.o2.g_2.A().k(sessionEvent);
                        sInstance.A = false;
                    }
                    if (sInstance.y.contains(INTERSTITIAL)) {
                        d1 initManager = d1.c();
                        m0 interstitialManager = sInstance.c;
                        if (interstitialManager != null) {
                            initManager.o.add(interstitialManager);
                        }
                    }
                    d1.c().o.add(sInstance);
                    d1.c().d(mActivity, appKey, sInstance.m_2);
                } else {
                    // adUnits holds only INTERSTITIAL, so these two branches run only if y already
                    // held those units.
                    d1.c().f(d1.b_2.INIT_FAILED);
                    if (sInstance.y.contains(REWARDED_VIDEO)) {
                        sInstance.g.u(false);
                    }
                    if (sInstance.y.contains(q0.OFFERWALL)) {
                        sInstance.g.l(false, initResult.b_4);
                    }

                    b.f.d.r2.e_2.c().a(api, initResult.b_4.toString(), 1);
                }
            } else {
                sInstance.c(false, adUnits);
            }
        }

        AdsData.A0();

        // Set InterstitialListener
        k interstitialListener = new InterstitialLogger();
        u0 lsInstance = u0.l();
        lsInstance.f.a(api, "setInterstitialListener(ISListener)", 1);
        lsInstance.g.b_4 = interstitialListener;

        final g0 mDemandOnlyIsManager = g0.b();

        synchronized (mDemandOnlyIsManager) {
            mDemandOnlyIsManager.a = interstitialListener;
        }

        p.a().c = interstitialListener;
    }


    public static void load(Activity activity) {
        // load adds nothing of its own, so calling it repeats consent, metadata and listener setup
        // each time.
        initWithConsent(activity);
    }

    public static void showHomeScreenInterstitial(){
        // When AdsData.m0() returns false, nothing is shown and AdsData.A0() is called instead.
        if (AdsData.m0()) {
            String placement = "Home_Screen";
            u0 sInstance = u0.l();
            a_2 api = a_2.API;
            sInstance.f.a(api, "showInterstitial(" + placement + ")", 1);
            try {
                // In D mode this call is refused with error 510 and the same message is logged at
                // level 3.
                if (sInstance.D) {
                    sInstance.f.a(api, "Interstitial was initialized in demand only mode. Use showISDemandOnlyInterstitial instead", 3);
                    sInstance.g.d(new c_2(510, "Interstitial was initialized in demand only mode. Use showISDemandOnlyInterstitial instead"));
                } else if ((sInstance.k_3 == null ? false : sInstance.k_3.c != null) && sInstance.k_3.c.b != null) {
                    if (sInstance.O) {
                        sInstance.C(placement);
                    } else {
                        b.f.d.t2.i_2 iSNAdView = sInstance.n(placement);
                        JSONObject w = h_2.w(false);
                        try {
                            if (iSNAdView != null) {
                                // A resolved placement object replaces the name "Home_Screen" with
                                // its own b_4 value before event 2100 records it.
                                placement = iSNAdView.b_4;
                                w.put("placement", placement);
                            } else if (!TextUtils.isEmpty(placement)) {
                                w.put("placement", placement);
                            }
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }

                        b.f.d.o2.d_2.A().k(new b.f.c.b_2(2100, w));
                        // The show call s() is made only when n(placement) returned an object,
                        // which is first stored in both c.r and c.n.f.
                        if (iSNAdView != null) {
                            sInstance.c.r = iSNAdView;
                            sInstance.c.n.f = iSNAdView;
                            sInstance.c.s();
                        }
                    }
                } else {
                    sInstance.g.d(AdsData.e("showInterstitial can't be called before the Interstitial ad unit initialization completed successfully", "Interstitial"));
                }
            } catch (Exception e3) {
                sInstance.f.b(api, "showInterstitial(Home_Screen)", e3);
                sInstance.g.d(new c_2(510, e3.getMessage()));
            }
        } else if (!AdsData.m0()) {
            AdsData.A0();
        }



    }
}
