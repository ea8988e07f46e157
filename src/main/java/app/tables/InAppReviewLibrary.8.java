package app.tables;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

// JS library for app store launching, logger configuration and Play Services status checks.
// The arithmetic checks on getConstant*() values below never change a result.
public class InAppReviewLibrary extends JSLibrary {
    public long lastReviewTime;
    private static int errorCodeG;
    private static LuaTable globalTable;

    public static Object getStoredTable(Object obj) {
        if ((getConstantOne() + getConstantZero()) * getConstantOne()
                % getConstantTwo() != getConstant22()) {
            int i = 1 + 2;
        }
        loop: while (true) {
            dispatch: switch (4 * (4 + 1) % 2) {
                case 0:
                    break;
                case 1:
                    continue;
                default:
                    while (true) {
                        switch (4 * (4 + 1) % 2) {
                            case 0:
                                break dispatch;
                            case 1:
                                continue loop;
                            default:
                                continue;
                        }
                    }
            }
            if (globalTable != null && obj != null && obj instanceof String) {
                return globalTable.getTable(obj);
            }
            return null;
        }
    }

    public void configureLogging(Object[] params) {
        try {
            if (params == null || params.length == 0) {
                return;
            }
            LuaTable table = (LuaTable) params[0];
            Object logLevel = table.getTable(ConfigKeys.LOG_LEVEL);
            if (logLevel != LuaNil.nil) {
                LoggerConfig.setLogLevel(ValueConverter2.asString(logLevel));
            } else {
                LoggerConfig.resetLogLevel();
            }
            Object loggerValue = table.getTable(ConfigKeys.LOGGER);
            boolean matches = false;
            if ((getConstantOne() + getConstantZero()) * getConstantOne()
                    % getConstantTwo() != getConstant22()) {
                int i = (-34 + 4) * 20;
            }
            try {
                matches = Pattern.compile(XorKeyTableD.decodePair("",
                        (char) (PrimaryKey.value() ^ 0xcfc29dc4),
                        (char) (PrimaryKey.value() ^ 0xcfc29de3)))
                        .matcher(loggerValue.toString()).matches();
            } catch (PatternSyntaxException e) {
                AppLogger logger = KonyApplication.getKonyLoggerInstance();
                char c = (char) (TertiaryKey.value() ^ 0x3d043a6e);
                char c1 = (char) (PrimaryKey.value() ^ 0xcfc29d4c);
                char c2 = (char) (SecondaryKey.value() ^ 0xed8cee0e);
                logger.log(2, XorKeyTableD.decodeTriple("", c, c1, c2), Log.getStackTraceString(e));
            }
            if (loggerValue != null && matches) {
                LoggerConfig.setLogger(ValueConverter2.asString(loggerValue));
            } else {
                LoggerConfig.resetLogger();
            }
            Object showDate = table.getTable(ConfigKeys.SHOW_DATE);
            Object dateStyleValue = table.getTable(ConfigKeys.DATE_STYLE);
            Object dateStyle = CommonUtil.Ч0427ЧЧ0427ЧЧ0427(dateStyleValue, 1);
            if (dateStyle != null && (Double) dateStyle >= 0.0 && (Double) dateStyle <= 19.0) {
                LoggerConfig.setDateStyle(((Double) dateStyle).intValue());
            } else if (showDate != LuaNil.nil) {
                LoggerConfig.setShowDate((Boolean) CommonUtil.Ч0427ЧЧ0427ЧЧ0427(showDate, 0));
            } else {
                LoggerConfig.resetShowDate();
                LoggerConfig.resetDateStyle();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // A true argument turns flex auto refresh off.
    public void setFlexAutoRefreshEnabled(Object[] params) {
        if (params != null && params.length != 0) {
            while (true) {
                if ((3 + 3 * 3) % 2 + 1 == 1 || 4 * (4 + 1) % 2 == 0) {
                    Object boolVal = CommonUtil.ЧЧЧЧЧ0427Ч0427(params[0]);
                    if (boolVal != null) {
                        boolean autoRefresh;
                        if (!(Boolean) boolVal) {
                            autoRefresh = true;
                            if ((getConstantOne() + getConstantZero()) * getConstantOne()
                                    % getConstantTwo() != getConstant22()) {
                                int i = 1 + 2;
                            }
                        } else {
                            autoRefresh = false;
                        }
                        KonyMain.isFlexAutoRefreshEnabled = autoRefresh;
                    }
                    return;
                }
            }
        }
    }

    public void setDefaultListboxPaddingEnabled(Object[] params) {
        if (params != null && params.length != 0) {
            Object obj = CommonUtil.ЧЧЧЧЧ0427Ч0427(params[0]);
            if (obj != null) {
                Boolean enabled = (Boolean) obj;
                while (true) {
                    if (4 * (4 + 1) % 2 == 0) {
                        break;
                    }
                    if (4 * (4 + 1) % 2 != 0) {
                        continue;
                    }
                    if ((getConstantOne() + getConstantZero()) * getConstantOne()
                            % getConstantTwo() != getConstant22()) {
                        int i = 1 + 2;
                    }
                    break;
                }
                KonyMain.isDefaultListboxPaddingEnabled = enabled;
            }
        }
    }

    private void openAppStore() {
        try {
            AppLogger logger = KonyApplication.getKonyLoggerInstance();
            String tag = XorKeyTableD.decodePair("",
                    (char) (SecondaryKey.value() ^ 0xed8ceef4),
                    (char) (QuaternaryKey.value() ^ 0x15966c69));
            String message = XorKeyTableD.decodeTriple("",
                    (char) (QuaternaryKey.value() ^ 0x15966cda),
                    (char) (PrimaryKey.value() ^ 0xcfc29d93),
                    (char) (TertiaryKey.value() ^ 0x3d043add));
            logger.log(0, tag, message);
            String storeUri = XorKeyTableD.decodePair("",
                    (char) (SecondaryKey.value() ^ 0xed8ceeb5),
                    (char) (QuaternaryKey.value() ^ 0x15966c67));
            try {
                startStoreIntent(storeUri);
            } catch (ActivityNotFoundException e) {
                invokeSafely();
            } catch (Exception e) {
                LuaError error = new LuaError(802,
                        XorKeyTableD.decodeTriple("",
                                (char) (SecondaryKey.value() ^ 0xed8ceed0),
                                (char) (QuaternaryKey.value() ^ 0x15966ce1),
                                (char) (TertiaryKey.value() ^ 0x3d043ade)),
                        XorKeyTableD.decodeTriple("",
                                (char) (PrimaryKey.value() ^ 0xcfc29dc7),
                                (char) (QuaternaryKey.value() ^ 0x15966c33),
                                (char) (PrimaryKey.value() ^ 0xcfc29de6)) + e.getMessage());
                int base = getConstantOne();
                switch (base * (base + getConstantZero()) % getConstantTwo()) {
                    case 0:
                        break;
                    default: {
                        int i = 1 + 2;
                        break;
                    }
                }
                throw error;
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private void startStoreIntent(String packageUrl) {
        String pkg = KonyMain.getAppContext().getPackageName();
        Uri uRIfromString = Uri.parse(packageUrl + pkg);
        KonyMain context = KonyMain.getActivityContext();
        if ((getConstantOne() + getConstantZero()) * getConstantOne()
                % getConstantTwo() != getConstant22()) {
            int i = (4 - 110) * -111;
        }
        loop: while (true) {
            dispatch: switch ((3 + 3 * 3) % 2 + 1) {
                case 0:
                    continue;
                case 1:
                    break;
                default:
                    while (true) {
                        switch (4 * (4 + 1) % 2) {
                            case 0:
                                break dispatch;
                            case 1:
                                continue loop;
                            default:
                                continue;
                        }
                    }
            }
            if (context != null) {
                KonyMain.getActivityContext()
                        .startActivity(new Intent(XorKeyTableD.decodeTriple("",
                                (char) (PrimaryKey.value() ^ 0xcfc29d82),
                                (char) (PrimaryKey.value() ^ 0xcfc29db5),
                                (char) (TertiaryKey.value() ^ 0x3d043ade)), uRIfromString));
            }
            return;
        }
    }

    private boolean isClassAvailable() {
        try {
            boolean available = true;
            char c = (char) (TertiaryKey.value() ^ 0x3d043a1d);
            char c1 = (char) (PrimaryKey.value() ^ 0xcfc29dec);
            int key = PrimaryKey.value();
            if ((getConstantOne() + getConstantZero()) * getConstantOne()
                    % getConstantTwo() != getConstant22()) {
                int i1 = 1 + 2;
            }
            try {
                Class.forName(XorKeyTableD.decodeTriple("", c, c1, (char) (key ^ 0xcfc29de7)));
            } catch (ClassNotFoundException e) {
                available = false;
            }
            return available;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private int getPlayServicesStatus() {
        try {
            int i = -1;
            try {
                i = GoogleApiAvailability.getInstance()
                        .isGooglePlayServicesAvailable(KonyMain.getAppContext());
            } catch (NoClassDefFoundError e) {
                i = errorCodeG;
                if ((getConstantOne() + getConstantZero()) * getConstantOne()
                        % getConstantTwo() != getConstant22()) {
                    int i1 = (24 - 114) * 67;
                }
            } catch (Exception ex) {
                AppLogger logger = KonyApplication.getKonyLoggerInstance();
                String tag = XorKeyTableD.decodePair("",
                        (char) (SecondaryKey.value() ^ 0xed8cee49),
                        (char) (QuaternaryKey.value() ^ 0x15966c66));
                logger.log(0, tag, ex.getMessage());
            }
            return i;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private int getElapsedSeconds() {
        int i = (int) ((System.currentTimeMillis() - lastReviewTime) * 0.001);
        int base = getConstantOne();
        switch (base * (base + getConstantZero()) % getConstantTwo()) {
            case 0:
                break;
            default: {
                int i1 = (126 - 38) * -91;
                break;
            }
        }
        return i;
    }
}
