/*
 * Starts the first screen with NEW_TASK and CLEAR_TASK, which removes every activity in the task,
 * and then finishes the caller. The result is a single fresh first screen, whatever back stack led
 * here.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.BlurEmoji;

import android.app.Activity;
import android.content.Intent;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity.Act_Firstscreen;

/**
 * Back from an editor opened by the first screen: a fresh first screen in a cleared task, as
 * BlurBackgroundActivity.onBackPressed does.
 */
public class BackPressHandler {

    public static void handle(Activity activity) {
        Intent intent = new Intent(activity, Act_Firstscreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
