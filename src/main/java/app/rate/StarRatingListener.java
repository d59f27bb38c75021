/*
 * Shared click handler for a row of star buttons. It finds the tapped star by view id, lights that
 * star and all stars before it, and dims the rest. It then enables the rating button with its text
 * and stores the count in RatingState.rate, which RateNowListener reads.
 */
package app.rate;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class StarRatingListener implements View.OnClickListener {

    public final ImageButton[] starButtons;
    public final AppCompatButton ratingButton;
    public final String ratingText;
    public final LinearLayout feedbackLayout;

    public StarRatingListener(ImageButton[] starButtons, AppCompatButton button, String ratingText, LinearLayout layout) {
        this.starButtons = starButtons;
        this.ratingButton = button;
        this.ratingText = ratingText;
        feedbackLayout = layout;
    }

    @Override
    public void onClick(View v) {
        // Stays -1 when the clicked view is not one of the stars.
        int ratingPosition = -1;
        for (int i = 0; i < starButtons.length; i++)
            if (starButtons[i].getId() == v.getId()) {
                ratingPosition = i;
                break;
            }

        // Tapping the third star (index 2) makes stars 0 to 2 active and the rest inactive.
        if (ratingPosition != -1) {
            for (int i = 0; i <= ratingPosition; i++){
                starButtons[i].setImageResource(R.drawable.ic_star_active);
            }
            for (int i = ratingPosition+1; i < starButtons.length; i++){
                starButtons[i].setImageResource(R.drawable.ic_star_deactive);
            }
        }

        ratingButton.setEnabled(true);
        ratingButton.setText(ratingText);
        // A view that is not a star gives a rate of 0. The stars stay as they were and the
        // feedback layout is hidden.
        RatingState.rate = ratingPosition+1;
        // show the layout only for a 1 to 3 star rating
        if(RatingState.rate == 1 || RatingState.rate == 2 || RatingState.rate == 3){
            feedbackLayout.setVisibility(View.VISIBLE);
        }
        else{
            feedbackLayout.setVisibility(View.GONE);
        }
    }
}
