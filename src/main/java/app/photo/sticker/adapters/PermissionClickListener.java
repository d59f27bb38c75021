/*
 * Dialog button handler that asks the system for one permission. It uses the activity, permission
 * and request code fixed at construction, and the answer returns to that activity's
 * onRequestPermissionsResult with the same request code.
 */
package app.photo.sticker.adapters;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

public class PermissionClickListener implements DialogInterface.OnClickListener {
    public final int requestCode;
    public final String permission;
    public final DialogActivity context;

    public PermissionClickListener(DialogActivity context, String permission, int requestCode) {
        this.context = context;
        this.permission = permission;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ActivityCompat.requestPermissions(this.context, new String[]{this.permission}, this.requestCode);
    }
}
