/*
 * Lets scripts register one script function as a shared callback and push result tables to the
 * React Native bridge. execute routes two call names to setCallback and sendResult and only logs
 * any other name. It returns null for every call, so results travel only through the bridge or the
 * stored callback. Both handlers validate their arguments and throw a LuaError with code 101
 * rather than act on bad input.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.reactNative.bridge.KonyReactNativeModule;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class ReactNativeCallbackLibrary extends JSLibrary {

    /**
     * Per-instance tag passed with every log entry this class writes.
     */
    private String logTag = StringDecoder.decodeWithThreeKeys(
            "",
            (char)(XorKeyTableD.seedD() ^ 0xcfc29d8a),
            (char)(XorKeyTableD.seedD() ^ 0xcfc29d60),
            (char)(XorKeyTableD.seedD() ^ 0xcfc29de6)
    );
    /**
     * Static, so one callback is shared by every instance and replaced by each successful
     * setCallback; it stays null until the first such call.
     */
    public static Function callback = null;
    private static final String constantName = StringDecoder.decodeWithTwoKeys(
            "",
            (char)(XorKeyB.seedB() ^ 0xed8ceef3),
            (char)(XorKeyB.seedB() ^ 0xed8cee09)
    );
    private static final String extraConstantName = StringDecoder.decodeWithTwoKeys(
            "",
            (char)(XorKeyB.seedB() ^ 0xed8cee7c),
            (char)(XorKeyA.seedA() ^ 0x3d043ada));
    private String[] defaultArgs = new String[]{
            StringDecoder.decodeWithTwoKeys(
                    "",
                    (char)(XorKeyTableD.seedD() ^ 0xcfc29dec),
                    (char)(XorKeyB.seedB() ^ 0xed8cee0d)
            ),
            StringDecoder.decodeWithTwoKeys(
                    "",
                    (char)(XorKeyB.seedB() ^ 0xed8cee09),
                    (char)(XorKeyTableD.seedD() ^ 0xcfc29de1)
            )
    };

    @Override
    public Object[] execute(String functionName, Object[] params) {
        // Interned because the branches below compare with ==, which matches only the same string
        // instance.
        String function = functionName.intern();
        if (function == StringDecoder.decodeWithThreeKeys(
                "",
                (char)(XorKeyTableD.seedD() ^ 0xcfc29d24),
                (char)(XorKeyA.seedA() ^ 0x3d043a24),
                (char)(XorKeyA.seedA() ^ 0x3d043ada)
        ))
        {
            setCallback(params);
        } else if (function == StringDecoder.decodeWithTwoKeys(
                "",
                (char)(XorKeyB.seedB() ^ 0xed8ceeff),
                (char)(XorKeyB.seedB() ^ 0xed8cee0b)
        ))
        {
            sendResult(params);
        } else {
            // An unrecognised name is only logged, not thrown, so the caller cannot tell it from a
            // handled call by the result.
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
                    0,
                    logTag,
                    StringDecoder.decodeWithTwoKeys(
                            "",
                            (char)(XorKeyTableD.seedD() ^ 0xcfc29de4),
                            (char)(XorKeyTableD.seedD() ^ 0xcfc29de0)
                    )
            );
        }
        // Always null, including after a successful setCallback or sendResult.
        return null;
    }

    /**
     * Stores params[0] as the shared callback, logging the attempt before validating it.
     */
    public void setCallback(Object[] params) {
        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
                0,
                logTag,
                StringDecoder.decodeWithTwoKeys(
                        "",
                        (char)(XorKeyA.seedA() ^ 0x3d043a3b),
                        (char)(XorKeyTableC.seedC() ^ 0x15966c63)
                )
        );
        // Accepts only a non-empty array whose first element is a Function; for example {fn}
        // stores fn, while null, {} or {nil} throw, and any extra elements are ignored.
        if (params != null && params.length >= 1 && params[0] != LuaNil.nil && params[0] != null && params[0] instanceof Function) {
            callback = (Function) params[0];
        } else {
            // Thrown with code 101 and two message strings; callback keeps whatever value it held
            // before.
            throw new LuaError(101, StringDecoder.decodeWithTwoKeys(
                    "",
                    (char)(XorKeyTableD.seedD() ^ 0xcfc29de0),
                    (char)(XorKeyTableD.seedD() ^ 0xcfc29de3)
            ), StringDecoder.decodeWithTwoKeys(
                    "",
                    (char)(XorKeyTableC.seedC() ^ 0x15966c11),
                    (char)(XorKeyTableD.seedD() ^ 0xcfc29de1)
            ));
        }
    }

    /**
     * Forwards a result table to React Native under a key derived from the first argument, logging
     * the attempt before any validation.
     */
    public void sendResult(Object[] params) {
        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
                0,
                logTag,
                StringDecoder.decodeWithThreeKeys(
                        "",
                        (char)(XorKeyTableC.seedC() ^ 0x15966c5c),
                        (char)(XorKeyTableD.seedD() ^ 0xcfc29dd9),
                        (char)(XorKeyTableD.seedD() ^ 0xcfc29de6)
                )
        );
        // Needs at least two arguments with a non-nil, non-null first one; otherwise control goes
        // to the outer else and throws.
        if (params != null && params.length >= 2 && params[0] != LuaNil.nil && params[0] != null) {
            // The converted value is cast to String, so a conversion yielding another type fails
            // here with a ClassCastException instead of a LuaError.
            String constantKey = (String) CommonUtil.Ч0427ЧЧ0427ЧЧ0427(params[0], 2);
            // For example {"k", table} is forwarded, while {"k", "text"} or {"k", nil} throws the
            // inner error.
            if (params[1] != LuaNil.nil && params[1] != null && params[1] instanceof LuaTable) {
                // Key and table are handed to the static bridge method together; nothing is
                // returned to the script.
                KonyReactNativeModule.sendResultToReactNative(constantKey, (LuaTable) params[1]);
            } else {
                throw new LuaError(101, StringDecoder.decodeWithThreeKeys(
                        "",
                        (char)(XorKeyB.seedB() ^ 0xed8cee87),
                        (char)(XorKeyB.seedB() ^ 0xed8cee5c),
                        (char)(XorKeyA.seedA() ^ 0x3d043ad9)
                ), StringDecoder.decodeWithTwoKeys(
                        "",
                        (char)(XorKeyTableD.seedD() ^ 0xcfc29d4e),
                        (char)(XorKeyB.seedB() ^ 0xed8cee07)
                ));
            }
        } else {
            // Thrown for null params, fewer than two elements, or a nil or null first element,
            // before any key conversion happens.
            throw new LuaError(101, StringDecoder.decodeWithThreeKeys(
                            "",
                            (char)(XorKeyB.seedB() ^ 0xed8cee44),
                            (char)(XorKeyB.seedB() ^ 0xed8cee4c),
                            (char)(XorKeyB.seedB() ^ 0xed8cee0e)
                    ),
                    StringDecoder.decodeWithTwoKeys("",
                            (char)(XorKeyA.seedA() ^ 0x3d043a39),
                            (char)(XorKeyTableC.seedC() ^ 0x15966c69)));
        }
    }

}
