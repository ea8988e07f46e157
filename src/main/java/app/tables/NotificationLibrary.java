/*
 * Exposes a script-callable library whose execute method routes named calls to handlers for
 * current position, position watches, watch clearing, listener registration and region monitoring.
 * Handlers that need access go through requestPermission, which derives request and check flags
 * from the SDK levels and the background and precise options. It then either calls the Callback at
 * once or asks PermissionHelper and maps the results to onGranted or onFailed. Background grants
 * on newer SDKs take a second step through invokeCallback and runPermissionCheck. Work done after
 * a grant is handed to the NotificationService or NotificationDispatcher singletons.
 */
package app.tables;

import android.os.Build;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class NotificationLibrary extends JSLibrary {
    private static final String TAG = StringDecoder.decodeTriple("", (char) (MaskKeyHolder.maskKey() ^ 0xcfc29dcf), (char) (SeedKeyHolder.seedKey() ^ 0xed8cee50), (char) (SaltKeyHolder.saltKey() ^ 0x3d043adb));

    /**
     * Static bridge that FlagsResultListener calls to start the second permission step on the
     * given instance.
     */
    public static void invokeCallback(NotificationLibrary notificationLibrary, Callback callback) {
        notificationLibrary.runPermissionCheck(callback);
    }

    @Override
    public Object[] execute(String str, Object[] objArr) {
        // Stays null for every branch except watchPosition, so only that call returns values to
        // the script side.
        Object[] objArr2 = null;
        String intern = str.intern();
        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodePair("", (char) (SeedKeyHolder.seedKey() ^ 0xed8cee24), (char) (BaseKeyHolder.baseKey() ^ 0x15966c60)), StringDecoder.decodeTriple("", (char) (SeedKeyHolder.seedKey() ^ 0xed8cee85), (char) (MaskKeyHolder.maskKey() ^ 0xcfc29d9f), (char) (SeedKeyHolder.seedKey() ^ 0xed8cee0a)) + intern);
        // The method name is interned, so it is compared by identity
        if (intern == StringDecoder.decodeTriple("", (char) (SaltKeyHolder.saltKey() ^ 0x3d043ad6), (char) (SeedKeyHolder.seedKey() ^ 0xed8ceebf), (char) (BaseKeyHolder.baseKey() ^ 0x15966c64))) {
            getCurrentPosition(objArr);
        } else if (intern == StringDecoder.decodePair("", (char) (MaskKeyHolder.maskKey() ^ 0xcfc29ddd), (char) (SaltKeyHolder.saltKey() ^ 0x3d043adc))) {
            objArr2 = watchPosition(objArr);
        } else if (intern == StringDecoder.decodeTriple("", (char) (BaseKeyHolder.baseKey() ^ 0x15966cd8), (char) (SeedKeyHolder.seedKey() ^ 0xed8cee07), (char) (BaseKeyHolder.baseKey() ^ 0x15966c61))) {
            clearWatch(objArr);
        } else if (intern == StringDecoder.decodePair("", (char) (SeedKeyHolder.seedKey() ^ 0xed8cee39), (char) (MaskKeyHolder.maskKey() ^ 0xcfc29dea))) {
            startMonitoringRegion(objArr);
        } else if (intern == StringDecoder.decodePair("", (char) (SaltKeyHolder.saltKey() ^ 0x3d043a45), (char) (SaltKeyHolder.saltKey() ^ 0x3d043add))) {
            stopMonitoringRegions();
        } else if (intern == StringDecoder.decodeTriple("", (char) (SeedKeyHolder.seedKey() ^ 0xed8ceee0), (char) (SeedKeyHolder.seedKey() ^ 0xed8cee47), (char) (SeedKeyHolder.seedKey() ^ 0xed8cee09))) {
            setRegionCallback(objArr);
        } else if (intern == StringDecoder.decodePair("", (char) (MaskKeyHolder.maskKey() ^ 0xcfc29d39), (char) (SaltKeyHolder.saltKey() ^ 0x3d043ade))) {
            registerListeners(objArr);
        }
        // A name that matches no branch is logged and returns null with no other effect.
        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeTriple("", (char) (SeedKeyHolder.seedKey() ^ 0xed8ceec9), (char) (BaseKeyHolder.baseKey() ^ 0x15966cf5), (char) (SeedKeyHolder.seedKey() ^ 0xed8cee0e)), StringDecoder.decodePair("", (char) (SeedKeyHolder.seedKey() ^ 0xed8cee79), (char) (SeedKeyHolder.seedKey() ^ 0xed8cee0d)) + intern);
        return objArr2;
    }

    @Override
    public String getNameSpace() {
        return StringDecoder.decodePair("", (char) (SeedKeyHolder.seedKey() ^ 0xed8cee36), (char) (MaskKeyHolder.maskKey() ^ 0xcfc29de1));
    }

    /**
     * Argument 0 is required; when it is missing, null or LuaNil the call does nothing, and no
     * error callback is invoked. Argument 1 is the optional error callback and argument 2 an
     * optional options table. A non-table value in slot 2 fails the LuaTable cast.
     */
    public void getCurrentPosition(Object[] objArr) {
        if (objArr != null && objArr.length > 0 && objArr[0] != null && objArr[0] != LuaNil.nil) {
            final Object success = objArr[0];
            Object errorCallback = null;
            LuaTable table = null;
            boolean background = false;
            boolean precise = false;
            if (objArr.length > 1 && objArr[1] != null && objArr[1] != LuaNil.nil) {
                errorCallback = objArr[1];
            }
            if (objArr.length > 2 && objArr[2] != null && objArr[2] != LuaNil.nil) {
                table = (LuaTable) objArr[2];
            }
            // Both options stay false when no table is given; each is read from its own table key
            // and converted to Boolean.
            if (table != null) {
                background = ((Boolean) CommonUtil.ЧЧ0427Ч0427ЧЧ0427(table.getTable(StringDecoder.decodePair("", (char) (BaseKeyHolder.baseKey() ^ 0x15966c49), (char) (MaskKeyHolder.maskKey() ^ 0xcfc29de2))), 0, Boolean.valueOf(false))).booleanValue();
                precise = ((Boolean) CommonUtil.ЧЧ0427Ч0427ЧЧ0427(table.getTable(StringDecoder.decodeTriple("", (char) (SeedKeyHolder.seedKey() ^ 0xed8ceec7), (char) (MaskKeyHolder.maskKey() ^ 0xcfc29d5e), (char) (SeedKeyHolder.seedKey() ^ 0xed8cee09))), 0, Boolean.valueOf(false))).booleanValue();
            }
            // Copied into final locals so the local callback class can capture them.
            final Object error = errorCallback;
            final LuaTable luaTable = table;
            class DialogCallback implements Callback {
                DialogCallback() {
                }

                @Override
                public void onGranted() {
                    NotificationService.getInstance().getCurrentPosition(success, error, luaTable);
                }

                @Override
                public void onFailed(int i, String str) {
                    NotificationService.getInstance().notifyFailure(error, i, str);
                }
            }

            // The callback may run synchronously when access is already granted, or later from the
            // permission result listener.
            requestPermission(background, precise, new DialogCallback());
        }
    }

    public Object[] watchPosition(Object[] objArr) {
        if (objArr != null && objArr.length > 0 && objArr[0] != null && objArr[0] != LuaNil.nil) {
            final Object success = objArr[0];
            Object errorCallback = null;
            LuaTable table = null;
            boolean background = false;
            boolean precise = false;
            if (objArr.length > 1 && objArr[1] != null && objArr[1] != LuaNil.nil) {
                errorCallback = objArr[1];
            }
            if (objArr.length > 2 && objArr[2] != null && objArr[2] != LuaNil.nil) {
                table = (LuaTable) objArr[2];
            }
            if (table != null) {
                background = ((Boolean) CommonUtil.ЧЧ0427Ч0427ЧЧ0427(table.getTable(StringDecoder.decodeTriple("", (char) (SaltKeyHolder.saltKey() ^ 0x3d043ac1), (char) (MaskKeyHolder.maskKey() ^ 0xcfc29de4), (char) (BaseKeyHolder.baseKey() ^ 0x15966c65))), 0, Boolean.valueOf(false))).booleanValue();
                precise = ((Boolean) CommonUtil.ЧЧ0427Ч0427ЧЧ0427(table.getTable(StringDecoder.decodePair("", (char) (SaltKeyHolder.saltKey() ^ 0x3d043a78), (char) (BaseKeyHolder.baseKey() ^ 0x15966c68))), 0, Boolean.valueOf(false))).booleanValue();
            }
            // The id is taken before the permission request so it can be returned now, while the
            // watch itself starts only inside onGranted. A denial still returns the id, but no
            // watch is created for it.
            final long watchId = NotificationService.nextWatchId();
            final Object error = errorCallback;
            final LuaTable luaTable = table;
            class TimerCallback implements Callback {
                TimerCallback() {
                }

                @Override
                public void onGranted() {
                    NotificationService.getInstance().watchPosition(success, error, luaTable, watchId);
                }

                @Override
                public void onFailed(int i, String str) {
                    NotificationService.getInstance().notifyFailure(error, i, str);
                }
            }

            requestPermission(background, precise, new TimerCallback());
            // A non-positive id yields null. Ids go back as Double because clearWatch reads
            // argument 0 as a Double; for example, id 3 returns 3.0 and clearWatch turns it back
            // into 3.
            if (watchId > 0) {
                return new Object[]{Double.valueOf(watchId)};
            }
        }
        return null;
    }

    public void clearWatch(Object[] objArr) {
        if (objArr != null && objArr.length > 0 && objArr[0] != null && objArr[0] != LuaNil.nil) {
            // Any other boxed number type here fails the Double cast.
            long longValue = ((Double) objArr[0]).longValue();
            // Unknown ids are ignored. Usage is recorded with code 192 only when a watch exists,
            // and before it is cleared.
            if (NotificationService.getInstance().hasWatch(longValue)) {
                PermissionHelper.recordUsage(192, StringDecoder.decodePair("", (char) (MaskKeyHolder.maskKey() ^ 0xcfc29d2a), (char) (BaseKeyHolder.baseKey() ^ 0x15966c69)));
                NotificationService.getInstance().clearWatch(longValue);
            }
        }
    }

    /**
     * Argument 0 must be a table holding two Function entries. Either entry being absent, LuaNil
     * or not a Function throws LuaError 101, and nothing is registered. A missing argument is
     * silently ignored.
     */
    public void registerListeners(Object[] objArr) {
        if (objArr != null && objArr.length > 0 && objArr[0] != null && objArr[0] != LuaNil.nil) {
            LuaTable luaTable = (LuaTable) objArr[0];
            Object table = luaTable.getTable(StringDecoder.decodePair("", (char) (BaseKeyHolder.baseKey() ^ 0x15966c93), (char) (SaltKeyHolder.saltKey() ^ 0x3d043ade)));
            if (table == null || table == LuaNil.nil || !(table instanceof Function)) {
                throw new LuaError(101, StringDecoder.decodeTriple("", (char) (BaseKeyHolder.baseKey() ^ 0x15966cc9), (char) (BaseKeyHolder.baseKey() ^ 0x15966c2c), (char) (SaltKeyHolder.saltKey() ^ 0x3d043ada)), StringDecoder.decodeTriple("", (char) (SaltKeyHolder.saltKey() ^ 0x3d043a42), (char) (MaskKeyHolder.maskKey() ^ 0xcfc29d83), (char) (SeedKeyHolder.seedKey() ^ 0xed8cee0e)));
            }
            Object table2 = luaTable.getTable(StringDecoder.decodeTriple("", (char) (SaltKeyHolder.saltKey() ^ 0x3d043a3f), (char) (MaskKeyHolder.maskKey() ^ 0xcfc29d83), (char) (SeedKeyHolder.seedKey() ^ 0xed8cee0e)));
            if (table2 == null || table2 == LuaNil.nil || !(table2 instanceof Function)) {
                throw new LuaError(101, StringDecoder.decodeTriple("", (char) (SaltKeyHolder.saltKey() ^ 0x3d043a8a), (char) (SeedKeyHolder.seedKey() ^ 0xed8cee0c), (char) (SeedKeyHolder.seedKey() ^ 0xed8cee0d)), StringDecoder.decodePair("", (char) (SeedKeyHolder.seedKey() ^ 0xed8cee81), (char) (SeedKeyHolder.seedKey() ^ 0xed8cee08)));
            }
            NotificationService.getInstance().registerListeners(table, table2, luaTable);
        }
    }

    /**
     * Always asks for background access without the precise option. The arguments pass unchanged
     * to the dispatcher.
     */
    public void startMonitoringRegion(final Object[] objArr) {
        class MessageCallback implements Callback {
            MessageCallback() {
            }

            @Override
            public void onGranted() {
                // Posted to the Lua handler, so monitoring starts later on that handler's thread
                // rather than inside the permission result.
                KonyMain.getLuaHandler().post(() -> NotificationDispatcher.getInstance().startMonitoring(objArr));
            }

            @Override
            public void onFailed(int i, String str) {
                // An undeclared background permission surfaces to the script as LuaError 2300.
                // Every other failure goes through reportResult with null, zero coordinates, and
                // the code and message converted to strings.
                if (i == NotificationService.CODE_UNDECLARED) {
                    throw new LuaError(2300, "", "");
                }
                NotificationDispatcher.getInstance().reportResult(null, 0.0d, 0.0d, "", i + "", str + "");
            }
        }

        requestPermission(true, false, new MessageCallback());
    }

    public void stopMonitoringRegions() {
        // Passes null to stopMonitoring, and no permission check is made first.
        NotificationDispatcher.getInstance().stopMonitoring(null);
    }

    public void setRegionCallback(Object[] objArr) {
        NotificationDispatcher.getInstance().setCallback(objArr);
    }

    /**
     * Builds two flag sets. Precise starts from 128, otherwise 64. On S or later a non-precise
     * request also adds 128 and marks fine access as optional. Example: device and target 31,
     * background, not precise gives request flags 64|128 = 192 with fineOptional true. The check
     * flags become 192|0x1000 = 4288. The request stays 192 because neither level equals Q.
     */
    private void requestPermission(boolean background, boolean precise, Callback callback) {
        int requestFlags = precise ? 128 : 64;
        boolean fineOptional = false;
        if (!precise && KonyMain.mSDKVersion >= Build.VERSION_CODES.S) {
            requestFlags |= 128;
            fineOptional = true;
        }
        // Flags that are checked; the requested flags may differ from these
        int checkFlags = requestFlags;
        // On a target of Q or later, background access needs a declared permission. Otherwise the
        // caller gets CODE_UNDECLARED immediately and no request is made.
        if (KonyMain.mSDKVersion >= Build.VERSION_CODES.Q && background) {
            if (KonyMain.targetSDKVersion >= Build.VERSION_CODES.Q && !PermissionHelper.getDeclaredPermissions().contains(StringDecoder.decodeTriple("", (char) (SeedKeyHolder.seedKey() ^ 0xed8ceea8), (char) (SaltKeyHolder.saltKey() ^ 0x3d043a3b), (char) (SeedKeyHolder.seedKey() ^ 0xed8cee0b)))) {
                callback.onFailed(NotificationService.CODE_UNDECLARED, NotificationService.MESSAGE_UNDECLARED);
                return;
            }
            // 0x1000 is added to the request only when the target or device level is exactly Q. On
            // later levels it is requested separately by runPermissionCheck.
            if (KonyMain.targetSDKVersion == Build.VERSION_CODES.Q || KonyMain.mSDKVersion == Build.VERSION_CODES.Q) {
                requestFlags |= 0x1000;
            }
            checkFlags |= 0x1000;
        }
        // If every checked flag is already granted, the callback runs synchronously and no dialog
        // path is taken.
        if (PermissionHelper.toPermissionCode(checkFlags) == PermissionHelper.STATUS_GRANTED) {
            callback.onGranted();
        } else {
            requestWithFlags(Boolean.valueOf(background), fineOptional, callback, requestFlags);
        }
    }

    private void requestWithFlags(Boolean background, boolean fineOptional, Callback callback, int flags) {
        class FlagsResultListener extends LuaPermissionBridge.ResultCallback {
            FlagsResultListener() {
            }

            @Override
            public void notifyResults(String[] strArr, int[] iArr) {
                // Starts as granted and scans the results in order. The first non-granted entry
                // sets DENIED and stops the loop, unless fineOptional is set and the entry's name
                // passes the literal comparison, in which case it is skipped. A blocked entry
                // overrides the code with CODE_BLOCKED and puts the permission name into the
                // message.
                int status = PermissionHelper.STATUS_GRANTED;
                int length = iArr.length;
                String obj = NotificationService.MESSAGE_FAILED;
                byte b = NotificationService.CODE_FAILED;
                // An empty result array calls neither onGranted nor onFailed, so the request ends
                // with no answer.
                if (length > 0) {
                    for (int i2 = 0; i2 < length; i2++) {
                        if (iArr[i2] != PermissionHelper.STATUS_GRANTED) {
                            String str = strArr[i2];
                            if (!str.equals("") || !fineOptional) {
                                status = PermissionHelper.STATUS_DENIED;
                                if (str.equals("")) {
                                    b = NotificationService.CODE_DENIED;
                                }
                                if (iArr[i2] == PermissionHelper.STATUS_BLOCKED) {
                                    b = NotificationService.CODE_BLOCKED;
                                    obj = "" + str + "";
                                }
                                break;
                            }
                        }
                    }
                    if (status == PermissionHelper.STATUS_GRANTED) {
                        // A background grant with both device and target at R or later is not
                        // final yet. The second step requests the background flag on its own
                        // before onGranted runs.
                        if (background.booleanValue() && KonyMain.mSDKVersion >= Build.VERSION_CODES.R && KonyMain.targetSDKVersion >= Build.VERSION_CODES.R) {
                            NotificationLibrary.invokeCallback(NotificationLibrary.this, callback);
                            return;
                        }
                        callback.onGranted();
                        return;
                    }
                    callback.onFailed(b, obj);
                }
            }
        }
        PermissionHelper.requestPermissions(flags, new FlagsResultListener());
    }

    /**
     * Requests flag 4096 alone and turns the single status into a callback: granted calls
     * onGranted, blocked gives CODE_BLOCKED, and any other status gives CODE_DENIED with
     * MESSAGE_DENIED.
     */
    private void runPermissionCheck(Callback callback) {
        class CheckStatusListener extends LuaPermissionBridge.LuaCallback {
            CheckStatusListener() {
            }

            @Override
            public void notifyResults(String[] strArr, int[] iArr) {
                // Hands per-permission results to the superclass unchanged; this listener acts
                // only in notifyStatus.
                super.notifyResults(strArr, iArr);
            }

            @Override
            public void notifyStatus(int i) {
                if (i == PermissionHelper.STATUS_GRANTED) {
                    callback.onGranted();
                } else if (i == PermissionHelper.STATUS_BLOCKED) {
                    callback.onFailed(NotificationService.CODE_BLOCKED, "");
                } else {
                    callback.onFailed(NotificationService.CODE_DENIED, NotificationService.MESSAGE_DENIED);
                }
            }
        }

        PermissionHelper.requestPermissions(4096, new CheckStatusListener());
    }

    /**
     * Permission outcome sink. On the paths shown, at most one of the two methods is called per
     * request, and an empty result array calls neither.
     */
    public interface Callback {
        void onGranted();

        void onFailed(int code, String message);
    }
}
