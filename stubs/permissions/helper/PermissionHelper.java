// Stand-in for a runtime-permission helper library that no registry serves. It checks the
// permissions; when all are granted it calls the callback at once, otherwise it opens
// PermissionRequestActivity, which asks for the missing ones and calls the callback once they are
// granted. On a denial the callback is not called.
package permissions.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class PermissionHelper {
    /** The callback of the request that PermissionRequestActivity is asking for. */
    static PermissionCallback pendingCallback;

    /**
     * The rationale text and the options are null at every caller: this helper shows no rationale
     * and no settings dialog.
     */
    public static void requestPermissions(Context context, String[] permissions, String rationale,
                                          Object options, PermissionCallback callback) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionsGranted();
            return;
        }
        pendingCallback = callback;
        context.startActivity(new Intent(context, PermissionRequestActivity.class)
                .putExtra(PermissionRequestActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0])));
    }
}
