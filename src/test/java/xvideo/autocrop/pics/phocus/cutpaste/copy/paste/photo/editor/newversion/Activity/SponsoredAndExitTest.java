package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import b.d.a.a.d.p.Shared;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

@RunWith(RobolectricTestRunner.class)
public class SponsoredAndExitTest {

    @Test
    public void sponsoredAppsShowTheFetchedRowsAndATapOpensTheStorePage() {
        Act_SponsoredApp activity = Robolectric.buildActivity(Act_SponsoredApp.class).setup().get();
        // No network here: its toast, and nothing is fetched.
        assertEquals("Please Cheack Your Internet Connection !!!", ShadowToast.getTextOfLatestToast());

        // The grid lists as AdsGridLoader fills them, then its result.
        Shared.sponsoredGridIcons = new ArrayList<>(Arrays.asList("/none/a.png", "/none/b.png"));
        Shared.sponsoredGridNames = new ArrayList<>(Arrays.asList("App A", "App B"));
        Shared.sponsoredGridPackages = new ArrayList<>(Arrays.asList("com.example.a", "com.example.b"));
        // Calling onPostExecute directly builds the grid at once on the main thread, without
        // running any background fetch.
        activity.new AdsGridLoader().onPostExecute("Done");

        GridView grid = activity.findViewById(R.id.gridView_ads);
        assertEquals(2, grid.getAdapter().getCount());
        // Builds row 1 straight from the adapter, so the second entry's name and package are the
        // ones under test.
        android.view.View row = grid.getAdapter().getView(1, null, grid);
        assertEquals("App B", ((TextView) row.findViewById(R.id.appinstall_headline)).getText().toString());
        row.findViewById(R.id.appinstall_call_to_action).performClick();
        // The started intent's Uri carries the package at the same index, com.example.b for row 1.
        assertEquals("market://details?id=com.example.b", shadowOf(activity).getNextStartedActivity().getData().toString());

        // The "Exception Caught" result is expected to show the same toast as the offline start.
        activity.new AdsListLoader().onPostExecute("Exception Caught");
        assertEquals("Please Cheack Your Internet Connection !!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theExitPageReturnsToTheMenuOrCloses() {
        Act_ExitApp activity = Robolectric.buildActivity(Act_ExitApp.class).setup().get();
        activity.findViewById(R.id.img_Retern_App).performClick();
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(Act_Firstscreen.class.getName(), menu.getComponent().getClassName());
        // Besides opening the menu, the exit screen must finish itself.
        assertTrue(activity.isFinishing());
    }
}
