/*
 * A static screen that shows the tutorial layout. The close button calls finish, which removes
 * this screen from the back stack just as the system back key does, so both lead back to the
 * screen that started it.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

/**
 * Opened by the menu's tutorial button: a page that tells how to use each feature; close (or back)
 * returns to the menu.
 */
public class Act_Tutorials extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorials);
        findViewById(R.id.btn_tutorial_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
