/*
 * Shows a spinner with the given message that the back key cannot cancel, so it stays up until
 * code calls dismiss.
 */
package app.colorpick;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Spinner dialog with a fixed message that the user cannot cancel; the screen dismisses it when
 * its work is done.
 */
public class ModalProgressDialog extends ProgressDialog {

    public ModalProgressDialog(Context context, String message) {
        super(context);
        setMessage(message);
        setCancelable(false);
    }
}
