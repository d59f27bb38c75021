// Part of the stand-in for a runtime-permission helper library that no registry serves (see
// PermissionHelper): an invisible screen that asks for the missing permissions and, when all are
// granted, calls the waiting callback; then it closes.
package permissions.helper;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

public class PermissionRequestActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        PermissionCallback callback = PermissionHelper.pendingCallback;
        PermissionHelper.pendingCallback = null;
        if (granted && callback != null) {
            callback.onPermissionsGranted();
        }
        finish();
    }
}
