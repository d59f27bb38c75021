/*
 * Robolectric tests of the drip-art template screen, driven by a catalogue file written to
 * appTxtFile. Categories become rows of a parent RecyclerView, each with a child list of
 * templates. Pro templates carry a badge, and a tap opens Activity_Viewpager at the tapped
 * template. The tests also check that reopening does not duplicate categories and that two
 * categories sharing a name stay apart.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.interstitial.consent.AutoCutApp;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.SlideViewPage.ActivitySlide.Activity_Viewpager;

@RunWith(RobolectricTestRunner.class)
public class Act_DripartMainTest {

    /**
     * Two categories: Love (id "7") with three templates, the second one pro, and Neon (id "9")
     * with one. Ids are strings and type is a number.
     */
    static final String CATALOGUE = "{\"data\":["
            + "{\"cat_name\":\"Love\",\"cat_id\":\"7\",\"type\":2,\"product_details\":["
            + "{\"isPro\":false,\"Preview\":\"l1.png\",\"BG\":\"l1.zip\"},"
            + "{\"isPro\":true,\"Preview\":\"l2.png\",\"BG\":\"l2.zip\"},"
            + "{\"isPro\":false,\"Preview\":\"l3.png\",\"BG\":\"l3.zip\"}]},"
            + "{\"cat_name\":\"Neon\",\"cat_id\":\"9\",\"type\":2,\"product_details\":["
            + "{\"isPro\":false,\"Preview\":\"n1.png\",\"BG\":\"n1.zip\"}]}]}";

    /** Starts the screen on a catalogue written where the download leaves it, and lays out its rows. */
    static Act_DripartMain open(String catalogue) throws Exception {
        // Creates the parent folders before writing, so the write cannot fail on a missing folder.
        AutoCutApp.appTxtFile.getParentFile().mkdirs();
        Files.write(AutoCutApp.appTxtFile.toPath(), catalogue.getBytes(StandardCharsets.UTF_8));
        // AsyncTask work runs inline on the calling thread, so loading the catalogue finishes
        // during setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Act_DripartMain activity = Robolectric.buildActivity(Act_DripartMain.class,
                new Intent(RuntimeEnvironment.getApplication(), Act_DripartMain.class)).setup().get();
        // Idling drains posted work and lets the lists lay out their rows, which the getChildAt
        // calls below need.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void twoCategoriesGiveTwoRowsAndAThumbnailOpensThePagerAtItsPosition() throws Exception {
        Act_DripartMain activity = open(CATALOGUE);
        RecyclerView rows = activity.findViewById(R.id.parent_recyclerview);
        assertEquals(2, rows.getAdapter().getItemCount());

        RecyclerView love = rows.getChildAt(0).findViewById(R.id.child_recyclerview);
        RecyclerView neon = rows.getChildAt(1).findViewById(R.id.child_recyclerview);
        assertEquals(3, love.getAdapter().getItemCount());
        assertEquals(1, neon.getAdapter().getItemCount());
        // The pro badge shows on the second Love template only.
        assertEquals(View.GONE, love.getChildAt(0).findViewById(R.id.img_new).getVisibility());
        assertEquals(View.VISIBLE, love.getChildAt(1).findViewById(R.id.img_new).getVisibility());

        // The extras carry the position within the category, Cat_ID, cat_name and the template's
        // IsPro flag.
        love.getChildAt(1).findViewById(R.id.click).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_Viewpager.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("position", -1));
        assertEquals("7", next.getStringExtra("Cat_ID"));
        assertEquals("Love", next.getStringExtra("cat_name"));
        assertTrue(next.getBooleanExtra("IsPro", false));

        // findViewById returns the first PicView in the Neon row, so the pager opens at position 0
        // of category 9.
        rows.getChildAt(1).findViewById(R.id.PicView).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(0, next.getIntExtra("position", -1));
        assertEquals("9", next.getStringExtra("Cat_ID"));
    }

    @Test
    public void reopeningTheScreenDoesNotAddTheCataloguesCategoriesTwice() throws Exception {
        open(CATALOGUE);
        // State from the first opening outlives that activity. The second screen still has two
        // rows and countItems("7") is still three, so loading the same catalogue again does not
        // append.
        Act_DripartMain again = open(CATALOGUE);
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.parent_recyclerview)).getAdapter().getItemCount());
        assertEquals(3, Act_DripartMain.countItems("7"));
    }

    @Test
    public void twoCategoriesWithOneNameKeepEachRowsTitleAndTemplates() throws Exception {
        // Renaming Neon gives two categories named Love but with ids 7 and 9.
        Act_DripartMain activity = open(CATALOGUE.replace("\"Neon\"", "\"Love\""));
        RecyclerView rows = activity.findViewById(R.id.parent_recyclerview);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Love", ((TextView) rows.getChildAt(1).findViewById(R.id.parent_item_title)).getText().toString());
        // The second row keeps its single template instead of taking the first Love row's three.
        assertEquals(1, ((RecyclerView) rows.getChildAt(1).findViewById(R.id.child_recyclerview)).getAdapter().getItemCount());
    }
}
