/*
 * Builds and shows a custom rate dialog. It fills the title, message and button texts, tints them
 * with the given colour, and wires each star and button to its own listener from this package
 * before showing the dialog.
 */
package app.rate;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

/**
 * The rate-the-app dialog, put together from the listeners of this package: the stars light up and
 * enable the rate button, which stores SP_RATE_LIBRARY and opens the store page when the rating
 * reaches the threshold; the later button only stores the ask time; the close button only closes.
 */
public class RateDialog {

    public static void show(Activity activity, String title, String message, String rateText,
                            String laterText, String thanksText, int color, int threshold) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate);
        // Cleared on every show, since the static value would otherwise keep the star count from
        // an earlier dialog.
        RatingState.rate = 0;

        TextView titleView = dialog.findViewById(R.id.rate_title);
        titleView.setText(title);
        titleView.setTextColor(color);
        ((TextView) dialog.findViewById(R.id.rate_message)).setText(message);

        // The five stars, first to fifth, share one StarRatingListener, which also gets the rate
        // button, its text and the feedback layout.
        ImageButton[] stars = {dialog.findViewById(R.id.rate_star1), dialog.findViewById(R.id.rate_star2),
                dialog.findViewById(R.id.rate_star3), dialog.findViewById(R.id.rate_star4), dialog.findViewById(R.id.rate_star5)};
        AppCompatButton rateButton = dialog.findViewById(R.id.rate_submit);
        rateButton.setText(rateText);
        rateButton.setTextColor(color);
        StarRatingListener starListener = new StarRatingListener(stars, rateButton, rateText,
                (LinearLayout) dialog.findViewById(R.id.rate_feedback));
        for (ImageButton star : stars) {
            star.setOnClickListener(starListener);
        }
        // The threshold goes only to the rate button's listener; the stars never see it.
        rateButton.setOnClickListener(new RateNowListener(activity, threshold, thanksText, dialog));

        Button laterButton = dialog.findViewById(R.id.rate_later);
        laterButton.setText(laterText);
        laterButton.setTextColor(color);
        laterButton.setOnClickListener(new LaterClickListener(activity, dialog));
        // The close control gets no text or colour, unlike the two buttons above.
        dialog.findViewById(R.id.rate_close).setOnClickListener(new DismissListener(dialog));
        dialog.show();
    }
}
