package app.tables;

import com.solvavo.vm.Function;

/** Checks and asks for a named Android permission for JavaScript. */
public final class StringCallOps {
    private StringCallOps() {
    }

    public static boolean checkValue(String permission) {
        return PermissionHelper.permissionNameToCode(permission) == PermissionHelper.STATUS_GRANTED;
    }

    /** Calls success when the permission is granted, failure otherwise, with the status; either may be null. */
    public static void requestWithCallbacks(String permission, Function success, Function failure) {
        PermissionHelper.requestSinglePermission(permission, new LuaPermissionBridge.LuaCallback() {
            @Override
            public void notifyStatus(int status) {
                LuaPermissionBridge.sendCallback(status == PermissionHelper.STATUS_GRANTED ? success : failure, status);
            }
        });
    }
}
