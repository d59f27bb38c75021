/*
 * Robolectric tests of RateDialog's paths. A high rating goes to the store page, a low one only
 * thanks the user, and later only records the ask time. Each test reads the SP_RATE_LIBRARY
 * preferences afterwards to see what was written.
 */
package app.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    private Dialog open(Activity activity) {
        // Arguments are title, message, submit and later labels, thanks toast text, accent colour,
        // then 4. With 4 here, four stars go to the store and two stars do not.
        RateDialog.show(activity, "Rate Us", "Tell others what you think about this app", "Submit", "Maybe next time", "Thanks for the feedback", 0xFFFF4081, 4);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void fourStarsSubmitStoresThePrefsAndOpensTheStorePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = open(activity);
        // Submit stays disabled until a star is picked.
        assertFalse(dialog.findViewById(R.id.rate_submit).isEnabled());

        dialog.findViewById(R.id.rate_star4).performClick();
        assertTrue(dialog.findViewById(R.id.rate_submit).isEnabled());
        // Four stars keep the feedback field hidden; two stars show it.
        assertEquals(View.GONE, dialog.findViewById(R.id.rate_feedback).getVisibility());
        dialog.findViewById(R.id.rate_submit).performClick();

        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
        SharedPreferences prefs = activity.getSharedPreferences("SP_RATE_LIBRARY", 0);
        // The read defaults, true and 0, differ from the expected values, so each assertion passes
        // only if the value was really written.
        assertFalse(prefs.getBoolean("SP_KEY_RATE_APP", true));
        assertEquals(-1L, prefs.getLong("SP_KEY_LAST_ASK_TIME", 0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void lowRatingThanksWithoutTheStoreAndLaterOnlyStoresTheAskTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = open(activity);
        dialog.findViewById(R.id.rate_star2).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rate_feedback).getVisibility());
        dialog.findViewById(R.id.rate_submit).performClick();
        // A low rating opens nothing and shows the thanks text as a toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Thanks for the feedback", ShadowToast.getTextOfLatestToast());

        // Clearing the preferences makes the next checks see only what later writes.
        activity.getSharedPreferences("SP_RATE_LIBRARY", 0).edit().clear().commit();
        Dialog again = open(activity);
        again.findViewById(R.id.rate_later).performClick();
        SharedPreferences prefs = activity.getSharedPreferences("SP_RATE_LIBRARY", 0);
        assertEquals(-1L, prefs.getLong("SP_KEY_LAST_ASK_TIME", 0));
        // Later records the ask time but leaves the rate flag unwritten.
        assertFalse(prefs.contains("SP_KEY_RATE_APP"));
        assertFalse(again.isShowing());
    }
}
