/*
 * Walks through the app screen by screen, starting from the launcher activity. show builds an
 * activity and idles the main looper. follow then hands any activity it started back to show, so
 * the chain runs until a screen starts nothing. Each tap looks up a view id by name on the screen
 * in front and clicks it, then follows again and renders that screen with shot.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a phone would (README: "Start the app"): the manifest's launcher intent with the
 * manifest's application, then taps the view ids given in -Dtaps=a,b,c one after another. After each
 * step it writes target/screens/NN-Activity.png and prints the activity in front. Not part of the
 * test run (its name matches no test pattern); `mvn test -Dtest=StartApp` runs it. The screen is a
 * common phone's, 360x740 dp, rather than Robolectric's default 320x470 dp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The user answers "Allow" to the storage request of the splash.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity front = show(launch);
        // With no taps property the loop sees a single empty name and skips it, so only the launch
        // screen is captured, as step 00.
        String taps = System.getProperty("taps", "");
        int step = 0;
        shot(front, step);
        for (String name : taps.split(",")) {
            // Empty names, as in "a,,b" or a trailing comma, are skipped without ending the walk.
            if (name.isEmpty()) continue;
            // getIdentifier returns 0 for an unknown name, which is treated like a view missing
            // from the screen. In both cases the walk stops, and the later taps are not tried.
            int id = front.getResources().getIdentifier(name.trim(), "id", front.getPackageName());
            View view = id == 0 ? null : front.findViewById(id);
            if (view == null) {
                System.out.println("StartApp: no view '" + name + "' on " + front.getClass().getSimpleName());
                break;
            }
            view.performClick();
            // Idling one simulated second lets delayed posts from the click run, including
            // activity starts that follow reads next.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            front = follow(front);
            shot(front, ++step);
        }
    }

    private Activity show(Intent intent) {
        try {
            // The intent's component names the class to build; a name not on the test classpath
            // ends the run with an IllegalStateException.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Idling five simulated seconds runs timed posts of the new screen, so a screen that
            // moves on after a delay is followed rather than photographed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return follow(activity);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("StartApp: " + e.getMessage() + " is still left out of the build (pom.xml excludes)", e);
        }
    }

    /** Follows the activities that the one in front starts, as the system would. */
    private Activity follow(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // An activity that started nothing, or started an intent without a component, stays in
        // front. Otherwise only the first queued start is followed, and through show again, so
        // chains of several screens are followed.
        if (next == null || next.getComponent() == null) return activity;
        return show(next);
    }

    private void shot(Activity activity, int step) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        // A root that has not been laid out reports 0 by 0, which createBitmap rejects, so 480x800
        // is used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 480, height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The step number is zero-padded to two digits, so step 3 on Activity_Share becomes
        // 03-Activity_Share.png and the files sort in tap order.
        File file = new File(dir, String.format("%02d-%s.png", step, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("StartApp: in front " + activity.getClass().getName() + " -> " + file);
    }
}
