// Stand-in for the handler of a runtime-permission helper library that no registry serves
// (see PermissionHelper): told when every permission asked for is granted.
package permissions.helper;

public interface PermissionCallback {
    void onPermissionsGranted();
}
