/*
 * Base dialog with two labelled buttons whose texts come from the constructor and are shown once
 * onCreate inflates the layout. The left button closes the activity's exit dialog if it is
 * showing, then finishes the activity with RESULT_CANCELED. The right button only closes that
 * dialog and leaves the activity running.
 */
package app.colorpick;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.RetouchErase.CutCutActivity;

/**
 * Two-button dialog base. Both handlers cast this to CutCutActivity.ExitDialog and act on its
 * outer activity.
 */
public abstract class CustomAlertDialog extends AlertDialog {

    /**
     * Log tag used by both button handlers.
     */
    public String tag =  "CustomDialog";
    public String leftText, rightText;
    public TextView leftTextView, rightTextView;
    public View leftButton, rightButton;

    /**
     * The labels are only stored here and reach the views in onCreate. Until the dialog is
     * created, the view fields stay null.
     */
    public CustomAlertDialog(Activity activity, String leftText, String rightText, boolean isConfirmed) {
        super(activity);
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_alert_with_ad);
        leftTextView = findViewById(R.id.tv_left_button);
        rightTextView = findViewById(R.id.tv_right_button);
        leftButton = findViewById(R.id.btn_left);
        rightButton = findViewById(R.id.btn_right);

        leftTextView.setText(leftText);
        rightTextView.setText(rightText);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(tag, " left button clicked");
                // For any subclass other than ExitDialog, this cast throws ClassCastException when
                // the button is clicked.
                CutCutActivity.ExitDialog dialog = (CutCutActivity.ExitDialog) CustomAlertDialog.this;
                // This dismisses the activity's exitDialog field, which may not be this instance.
                // The isShowing check keeps dismiss from being called on a dialog that is already
                // closed.
                if (dialog.activity.exitDialog.isShowing()) {
                    dialog.activity.exitDialog.dismiss();
                }
                // The result is set before finish so the calling activity receives
                // RESULT_CANCELED.
                dialog.activity.setResult(Activity.RESULT_CANCELED);
                dialog.activity.finish();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(tag, " right button clicked");
                // Same cast and dismissal as the left button, but without setting a result or
                // finishing the activity.
                CutCutActivity.ExitDialog dialog = (CutCutActivity.ExitDialog) CustomAlertDialog.this;
                if (dialog.activity.exitDialog.isShowing()) {
                    dialog.activity.exitDialog.dismiss();
                }
            }
        });
    }
}
