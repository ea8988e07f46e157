package app.tables;
import android.content.Context;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class InAppReviewLibrary extends JSLibrary {

    private Object[] getInstallSources() {
        Object[] jsTable = new Object[1];
        try {
            Context context = KonyMain.getAppContext();
            // Resolved by reflection; the result is the PackageManager.
            Method packageNameMethod = Class.forName(StringDecoder.decodeFirst("",
                    (char) (StringKeys.stringKey() ^ 0xcfc29d9f),
                    (char) (CharKeys.charKey() ^ 0x15966c61)))
                    .getMethod(StringDecoder.decodeSecond("",
                            (char) (StringKeys.stringKey() ^ 0xcfc29d4c),
                            (char) (CharKeys.charKey() ^ 0x15966cbe),
                            (char) (CharKeys.charKey() ^ 0x15966c65)));
            String installingPackageName = "";
            String initiatingPackageName = "";
            String originatingPackageName = "";
            Object[] callMethodArgs = new Object[0];
            Object methodResult;

            try {
                methodResult = packageNameMethod.invoke(context, callMethodArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            PackageManager packageManager = (PackageManager) methodResult;
            LuaTable jsSourcesTable = new LuaTable();

            boolean sdkVersion = Build.VERSION.SDK_INT >= 30;
            if (sdkVersion) {
                try {
                    InstallSourceInfo installSourcesInfo = packageManager.getInstallSourceInfo(
                            KonyMain.getAppContext().getPackageName());
                    originatingPackageName = installSourcesInfo.getOriginatingPackageName();
                    if (originatingPackageName == null) {
                        originatingPackageName = "";
                    }
                    initiatingPackageName = installSourcesInfo.getInitiatingPackageName();
                    if (initiatingPackageName == null) {
                        initiatingPackageName = "";
                    }
                    installingPackageName = installSourcesInfo.getInstallingPackageName();
                    if (installingPackageName == null) {
                        installingPackageName = "";
                    }
                    // Obfuscation filler; its result is not used.
                    if ((predicateBase() + predicateOffset()) * predicateBase()
                            % predicateModulus() != predicateResult()) {
                        int filler = 1 + 2;
                    }
                } catch (Exception exception) {
                    KonyApplication.getKonyLoggerInstance().logMessage(
                            2,
                            StringDecoder.decodeSecond("",
                                    (char) (MaskKeys.maskKey() ^ 0x3d043a86),
                                    (char) (MaskKeys.maskKey() ^ 0x3d043a93),
                                    (char) (CharKeys.charKey() ^ 0x15966c66)),
                            exception.getMessage());
                }
                jsSourcesTable.setTable(
                        StringDecoder.decodeSecond("",
                                (char) (StringKeys.stringKey() ^ 0xcfc29d25),
                                (char) (SeedKeys.seedKey() ^ 0xed8ceec2),
                                (char) (SeedKeys.seedKey() ^ 0xed8cee0e)),
                        originatingPackageName);
                jsSourcesTable.setTable(
                        StringDecoder.decodeSecond("",
                                (char) (MaskKeys.maskKey() ^ 0x3d043a39),
                                (char) (StringKeys.stringKey() ^ 0xcfc29d12),
                                (char) (SeedKeys.seedKey() ^ 0xed8cee08)),
                        initiatingPackageName);
                jsSourcesTable.setTable(
                        StringDecoder.decodeFirst("",
                                (char) (MaskKeys.maskKey() ^ 0x3d043a5f),
                                (char) (CharKeys.charKey() ^ 0x15966c69)),
                        installingPackageName);
            } else {
                try {
                    installingPackageName = packageManager.getInstallerPackageName(
                            KonyMain.getAppContext().getPackageName());
                    if (installingPackageName == null) {
                        installingPackageName = "";
                    }
                } catch (Exception exception) {
                    KonyApplication.getKonyLoggerInstance().logMessage(
                            2,
                            StringDecoder.decodeFirst("",
                                    (char) (CharKeys.charKey() ^ 0x15966c58),
                                    (char) (StringKeys.stringKey() ^ 0xcfc29de0)),
                            exception.getMessage());
                }

                jsSourcesTable.setTable(
                        StringDecoder.decodeFirst("",
                                (char) (CharKeys.charKey() ^ 0x15966cf6),
                                (char) (CharKeys.charKey() ^ 0x15966c60)),
                        installingPackageName);
            }

            jsTable[0] = jsSourcesTable;
            return jsTable;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private Object[] createJsObject(Object[] arr) {
        if (arr != null && arr.length >= 1) {
            Object data = arr[0];
            if (data instanceof String) {
                String stringData = (String) data;
                try {
                    byte[] jsData = ByteCodec.toBytes(stringData);
                    return new Object[]{KonyJSVM.createJSObject(
                            StringDecoder.decodeSecond("",
                                    (char) (SeedKeys.seedKey() ^ 0xed8cee7a),
                                    (char) (CharKeys.charKey() ^ 0x15966c98),
                                    (char) (CharKeys.charKey() ^ 0x15966c61)),
                            new Object[]{jsData})};
                } catch (Exception e) {
                    AppLogger logger = KonyApplication.getKonyLoggerInstance();
                    String tag = StringDecoder.decodeSecond("",
                            (char) (MaskKeys.maskKey() ^ 0x3d043ab9),
                            (char) (StringKeys.stringKey() ^ 0xcfc29dea),
                            (char) (StringKeys.stringKey() ^ 0xcfc29de3));
                    StringBuilder message = new StringBuilder()
                            .append(StringDecoder.decodeFirst("",
                                    (char) (CharKeys.charKey() ^ 0x15966c04),
                                    (char) (StringKeys.stringKey() ^ 0xcfc29de7)));
                    // Obfuscation filler; its result is not used.
                    int base = predicateBase();
                    switch (base * (base + predicateOffset()) % predicateModulus()) {
                        case 0:
                            break;
                        default:
                            {
                                int filler = 1 + 2;
                                break;
                            }
                    }
                    logger.logMessage(2, tag, message.append(e).toString());
                }
                return new Object[]{LuaNil.nil};
            }
            throw new LuaError(100,
                    StringDecoder.decodeSecond("",
                            (char) (CharKeys.charKey() ^ 0x15966cb6),
                            (char) (CharKeys.charKey() ^ 0x15966ca2),
                            (char) (CharKeys.charKey() ^ 0x15966c67)),
                    StringDecoder.decodeSecond("",
                            (char) (SeedKeys.seedKey() ^ 0xed8ceeda),
                            (char) (SeedKeys.seedKey() ^ 0xed8ceef7),
                            (char) (CharKeys.charKey() ^ 0x15966c64)));
        }
        throw new LuaError(101,
                StringDecoder.decodeFirst("",
                        (char) (CharKeys.charKey() ^ 0x15966c68),
                        (char) (MaskKeys.maskKey() ^ 0x3d043add)),
                StringDecoder.decodeFirst("",
                        (char) (CharKeys.charKey() ^ 0x15966caf),
                        (char) (CharKeys.charKey() ^ 0x15966c67)));
    }

    private void setAppCallbacks(Object[] luaCallBack) {
        if (luaCallBack != null && luaCallBack.length >= 1 && luaCallBack[0] instanceof LuaTable) {
            LuaTable callbacks = (LuaTable) luaCallBack[0];
            Object objectVersionName =
                    callbacks.getTable(StringDecoder.decodeFirst("",
                            (char) (MaskKeys.maskKey() ^ 0x3d043a3d),
                            (char) (CharKeys.charKey() ^ 0x15966c62)));
            Function versionName = null;
            if (objectVersionName instanceof Function) {
                versionName = (Function) objectVersionName;
            }
            Object objectSoftwareType =
                    callbacks.getTable(StringDecoder.decodeSecond("",
                            (char) (MaskKeys.maskKey() ^ 0x3d043a3c),
                            (char) (StringKeys.stringKey() ^ 0xcfc29d0a),
                            (char) (SeedKeys.seedKey() ^ 0xed8cee0f)));
            Function softwareType = null;
            if (objectSoftwareType instanceof Function) {
                softwareType = (Function) objectSoftwareType;
            }
            Object objectVersionNumber =
                    callbacks.getTable(StringDecoder.decodeSecond("",
                            (char) (SeedKeys.seedKey() ^ 0xed8cee60),
                            (char) (SeedKeys.seedKey() ^ 0xed8ceecc),
                            (char) (SeedKeys.seedKey() ^ 0xed8cee0d)));
            Function versionNumber = null;
            if (objectVersionNumber instanceof Function) {
                versionNumber = (Function) objectVersionNumber;
            }
            Object objectOSVersion = callbacks.getTable(
                    StringDecoder.decodeSecond("",
                            (char) (MaskKeys.maskKey() ^ 0x3d043ab3),
                            (char) (MaskKeys.maskKey() ^ 0x3d043ae2),
                            (char) (StringKeys.stringKey() ^ 0xcfc29de1)));
            Function osVersion = null;
            if (objectOSVersion instanceof Function) {
                osVersion = (Function) objectOSVersion;
            }
            KonyMain.setApplicationCallbacks(
                    versionName,
                    softwareType,
                    versionNumber,
                    osVersion);
        }
    }

    private void clearTableMap(Object[] arr) {
        try {
            if (arr == null) {
                return;
            }
            // Obfuscation filler; its result is not used.
            int base = predicateBase();
            switch (base * (base + predicateOffset()) % predicateModulus()) {
                case 0:
                    break;
                default:
                    {
                        int filler = 1 + 2;
                        break;
                    }
            }
            boolean valid = arr.length > 0;
            if (valid && arr[0] != null) {
                LuaTable luaTable = (LuaTable) arr[0];
                MapUtil.clear(
                        luaTable.map);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }
}
