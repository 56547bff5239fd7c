// Stand-in for the SimplifyPermissions library (Permission): requestPermissions hands the builder's
// permissions to ActivityCompat.requestPermissions (or reports them granted at once when held), and
// onRequestPermissionsResult, called from the activity's own, reports the answer to the builder's
// callback. The stand-in shows no rationale or settings dialog.
package me.anshulagarwal.simplifypermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

public final class Permission {
    public interface PermissionCallback {
        void onPermissionGranted(int requestCode);

        void onPermissionDenied(int requestCode);

        void onPermissionAccessRemoved(int requestCode);
    }

    public static class PermissionBuilder {
        private final String[] permissions;
        private final int requestCode;
        private final PermissionCallback callback;

        public PermissionBuilder(String[] permissions, int requestCode, PermissionCallback callback) {
            this.permissions = permissions;
            this.requestCode = requestCode;
            this.callback = callback;
        }

        public PermissionBuilder enableDefaultRationalDialog(String title, String message) {
            return this;
        }

        public PermissionBuilder enableDefaultSettingDialog(String title, String message) {
            return this;
        }
    }

    private static final Map<Integer, PermissionBuilder> pending = new HashMap<>();

    private Permission() {
    }

    public static void requestPermissions(Activity activity, PermissionBuilder builder) {
        boolean held = true;
        for (String permission : builder.permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) held = false;
        }
        if (held) {
            builder.callback.onPermissionGranted(builder.requestCode);
            return;
        }
        pending.put(builder.requestCode, builder);
        ActivityCompat.requestPermissions(activity, builder.permissions, builder.requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionBuilder builder = pending.remove(requestCode);
        if (builder == null) return;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) granted = false;
        }
        if (granted) builder.callback.onPermissionGranted(requestCode);
        else builder.callback.onPermissionDenied(requestCode);
    }
}
