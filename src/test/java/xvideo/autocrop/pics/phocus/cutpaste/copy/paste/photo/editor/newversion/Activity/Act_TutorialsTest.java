/*
 * A Robolectric check that the close button on the tutorial screen finishes the activity, which
 * hands control back to the screen that started it.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

@RunWith(RobolectricTestRunner.class)
public class Act_TutorialsTest {

    @Test
    public void closeReturnsToTheMenu() {
        Intent fromMenu = new Intent(RuntimeEnvironment.getApplication(), Act_Tutorials.class);
        Activity tutorials = Robolectric.buildActivity(Act_Tutorials.class, fromMenu).setup().get();
        // isFinishing() turns true once finish() has been called, even though Robolectric keeps
        // the instance alive.
        tutorials.findViewById(R.id.btn_tutorial_close).performClick();
        assertTrue(tutorials.isFinishing());
    }
}
