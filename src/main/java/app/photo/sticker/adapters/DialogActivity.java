package app.photo.sticker.adapters;

import android.app.Activity;

import a.b.k.g_2;

public class DialogActivity extends Activity {
    public g_2 dialog;

    @Override
    public void onStop() {
        super.onStop();
        // Dismissed on stop so the dialog does not outlive the visible activity.
        if (this.dialog != null && this.dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
