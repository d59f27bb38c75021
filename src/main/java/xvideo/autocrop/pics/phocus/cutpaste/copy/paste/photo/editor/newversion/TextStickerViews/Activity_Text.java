/*
 * Collects a typed text with a chosen colour and shadow and turns it into a transparent bitmap for
 * the calling editor. Each colour button opens a picker seeded with the current colour and hands
 * this activity to a listener. Close just finishes. Done renders the text through textBitmap,
 * publishes it through the shared AutoCutApp fields and finishes.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.TextStickerViews;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.interstitial.consent.AutoCutApp;
import app.sticker.TextColorListener;
import app.sticker.TextShadowListener;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Text screen: the user types a text and picks its colour and shadow; done hands the text back to
 * the editor that opened this screen as a bitmap (AutoCutApp.pasteBitmap), which the editor adds
 * as a sticker when it resumes.
 */
public class Activity_Text extends Activity {
    /**
     * The input field. textBitmap measures and draws this same view, so what the user sees in it
     * is what ends up in the bitmap.
     */
    public EditText textView;
    // The colour picked last in either picker; both pickers open on it.
    public int selectedColor = Color.BLACK;
    /**
     * The shadow colour starts transparent, so no shadow shows until one is chosen. These fields
     * are public like selectedColor, and the picker listeners receive this activity.
     */
    public int shadowColor = Color.TRANSPARENT;
    public float shadowRadius = 5f;
    public float shadowDx = 2f;
    public float shadowDy = 2f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        textView = findViewById(R.id.text_input);
        // Starts the text in the same colour both pickers open on.
        textView.setTextColor(selectedColor);
        findViewById(R.id.text_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AmbilWarnaDialog(Activity_Text.this, selectedColor, new TextColorListener(Activity_Text.this)).show();
            }
        });
        findViewById(R.id.text_shadow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shadow picker also opens on selectedColor, not on shadowColor.
                new AmbilWarnaDialog(Activity_Text.this, selectedColor, new TextShadowListener(Activity_Text.this)).show();
            }
        });
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text makes no bitmap and leaves the pending flags as they were; the screen
                // still closes.
                if (textView.getText().length() > 0) {
                    // The bitmap is stored before either flag is raised, so a reader that sees a
                    // flag set finds the new bitmap.
                    AutoCutApp.pasteBitmap = textBitmap();
                    AutoCutApp.pasteStickerPending = true;
                    AutoCutApp.framePasteStickerPending = true;
                }
                finish();
            }
        });
    }

    /**
     * Draws the text, with its colour and shadow, at its natural size on a transparent bitmap.
     */
    public Bitmap textBitmap() {
        // Dropping focus and hiding the cursor keep the caret out of the drawn bitmap.
        textView.clearFocus();
        textView.setCursorVisible(false);
        // UNSPECIFIED lets the view take its natural size for the current text rather than its
        // on-screen width. The layout call then gives it exactly that size, so the draw below
        // fills the bitmap.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(unspecified, unspecified);
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        // ARGB_8888 keeps alpha, so the area around the glyphs stays transparent when the bitmap
        // is pasted.
        Bitmap bitmap = Bitmap.createBitmap(textView.getMeasuredWidth(), textView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        textView.draw(new Canvas(bitmap));
        return bitmap;
    }
}
