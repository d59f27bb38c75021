/*
 * Base activity that closes its dialog field on stop if it is showing; subclasses assign that
 * field.
 */
package app.photo.sticker.adapters;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

public class DialogActivity extends Activity {
    public AlertDialog dialog;

    @Override
    public void onStop() {
        super.onStop();
        if (this.dialog != null && this.dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
