/*
 * Click handler that closes the dialog passed to its constructor, whichever view it is attached
 * to.
 */
package app.rate;

import android.app.Dialog;
import android.view.View;

public class DismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public DismissListener(Dialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
