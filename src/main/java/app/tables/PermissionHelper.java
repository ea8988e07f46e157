package app.tables;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

import com.solvavo.android.KonyMain;

import java.util.ArrayList;
import java.util.List;

/**
 * Android runtime permissions for JavaScript. A resource id (1001 and up) stands for the flag
 * 1 << (id - 1001); a smaller value is already a set of flags (LuaPermissionBridge.mapPermissionFlags
 * adds option flags). Answers are status codes: granted, denied, or denied for good (blocked).
 */
public final class PermissionHelper {
    public static final int STATUS_DENIED = 50001;
    public static final int STATUS_GRANTED = 50002;
    public static final int STATUS_BLOCKED = 50004;
    private static final int FIRST_RESOURCE = 1001;
    private static final int REQUEST_CODE = 50;
    // The Android permissions of each flag bit (index = bit).
    private static final String[][] FLAG_PERMISSIONS = {
            {Manifest.permission.CAMERA},
            {Manifest.permission.RECORD_AUDIO},
            {Manifest.permission.READ_EXTERNAL_STORAGE},
            {Manifest.permission.READ_CONTACTS},
            {Manifest.permission.READ_CALENDAR},
            {Manifest.permission.READ_PHONE_STATE},
            {Manifest.permission.ACCESS_COARSE_LOCATION},
            {Manifest.permission.ACCESS_FINE_LOCATION},
            {Manifest.permission.ACCESS_MEDIA_LOCATION},
            {},
            {Manifest.permission.WRITE_EXTERNAL_STORAGE},
            {},
            {Manifest.permission.ACCESS_BACKGROUND_LOCATION},
    };

    private PermissionHelper() {
    }

    /** Receives the answer to a request: one status, or a status per permission. */
    public interface PermissionListener {
        void notifyStatus(int status);

        void notifyResults(String[] permissions, int[] results);
    }

    public static boolean isPermissionSupported(int resource) {
        return resource >= FIRST_RESOURCE && resource < FIRST_RESOURCE + 8;
    }

    /** The status of a resource id or a set of flags. */
    public static int toPermissionCode(int value) {
        return combined(statuses(permissionsOf(value), null));
    }

    /** The status of an Android permission. */
    public static int permissionNameToCode(String permission) {
        return combined(statuses(new String[] {permission}, null));
    }

    public static boolean hasBackgroundPermission() {
        return Build.VERSION.SDK_INT >= 29
                ? granted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                : granted(Manifest.permission.ACCESS_FINE_LOCATION) || granted(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Asks for the named permissions; the listener gets a status per permission. */
    public static void requestRuntimePermissions(String[] permissions, PermissionListener listener) {
        request(permissions, listener, true);
    }

    /** Asks for a resource id or a set of flags; the listener gets one status. */
    public static void requestWithFlags(int value, PermissionListener listener) {
        request(permissionsOf(value), listener, false);
    }

    public static void requestSinglePermission(String permission, PermissionListener listener) {
        request(new String[] {permission}, listener, false);
    }

    private static String[] permissionsOf(int value) {
        int flags = isPermissionSupported(value) ? 1 << (value - FIRST_RESOURCE) : value;
        List<String> permissions = new ArrayList<>();
        for (int bit = 0; bit < FLAG_PERMISSIONS.length; bit++) {
            if ((flags & (1 << bit)) != 0) {
                for (String permission : FLAG_PERMISSIONS[bit]) {
                    permissions.add(permission);
                }
            }
        }
        return permissions.toArray(new String[0]);
    }

    private static boolean granted(String permission) {
        return KonyMain.getAppContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The status of each permission; with the activity's answer, a refusal without a rationale is blocked. */
    private static int[] statuses(String[] permissions, Activity activity) {
        int[] statuses = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            statuses[i] = granted(permissions[i]) ? STATUS_GRANTED
                    : activity != null && !activity.shouldShowRequestPermissionRationale(permissions[i]) ? STATUS_BLOCKED
                    : STATUS_DENIED;
        }
        return statuses;
    }

    private static int combined(int[] statuses) {
        int status = STATUS_GRANTED;
        for (int s : statuses) {
            if (s == STATUS_BLOCKED || status == STATUS_GRANTED) {
                status = s;
            }
        }
        return status;
    }

    private static void answer(String[] permissions, int[] statuses, PermissionListener listener, boolean perPermission) {
        if (perPermission) {
            listener.notifyResults(permissions, statuses);
        } else {
            listener.notifyStatus(combined(statuses));
        }
    }

    /** Answers at once when all are granted or there is no activity to ask on; else asks the user. */
    private static void request(String[] permissions, PermissionListener listener, boolean perPermission) {
        int[] statuses = statuses(permissions, null);
        Activity activity = KonyMain.getActivityContext();
        if (combined(statuses) == STATUS_GRANTED || activity == null) {
            answer(permissions, statuses, listener, perPermission);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.listener = listener;
        fragment.perPermission = perPermission;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitNow();
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    /** Asks the user on the activity and hands the answer to the listener. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionListener listener;
        boolean perPermission;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commit();
            if (listener != null) {
                answer(permissions, statuses(permissions, activity), listener, perPermission);
            }
        }
    }

    /** The permissions that the app's manifest asks for. */
    public static List<String> getDeclaredPermissions() {
        List<String> declared = new ArrayList<>();
        try {
            String[] requested = KonyMain.getAppContext().getPackageManager().getPackageInfo(
                    KonyMain.getAppContext().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (requested != null) {
                declared.addAll(java.util.Arrays.asList(requested));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no package information: nothing declared
        }
        return declared;
    }

    /** Asks for a set of flags; a ResultCallback gets a status per permission, another listener one status. */
    public static void requestPermissions(int flags, PermissionListener listener) {
        request(permissionsOf(flags), listener, listener instanceof LuaPermissionBridge.ResultCallback);
    }

    /** Logs a use of what the flags' permissions protect. */
    public static void recordUsage(int flags, String usage) {
        com.solvavo.android.KonyApplication.getKonyLoggerInstance().log(1, usage, java.util.Arrays.toString(permissionsOf(flags)));
    }
}
