/*
 * Exposes a scripting-engine library whose execute method routes a call by its name to one of four
 * BridgeActions operations, after logging the call name on the application logger. Only the third
 * operation reports a status, which execute turns into a LuaError. Only the fourth yields values
 * to return. Every other call, including an unknown name, returns null without error. Names are
 * compared by reference against decoded strings, so the caller's name is interned before any
 * comparison.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;

public class CoreBridgeLibrary extends JSLibrary {
    private static final String bridgeKey = StringDecoder.decodeWithTwoKeys(
            "",
            (char)(XorKeyTableC.seedC() ^ 0x15966cef),
            (char)(XorKeyA.seedA() ^ 0x3d043adb)
    );

    @Override
    public String getNameSpace() {
        // The namespace is decoded on every call from the same key expressions, so its value
        // depends only on what the seed methods return.
        return StringDecoder.decodeWithThreeKeys(
                "",
                (char)(XorKeyTableC.seedC() ^ 0x15966c19),
                (char)(XorKeyB.seedB() ^ 0xed8cee24),
                (char)(XorKeyTableD.seedD() ^ 0xcfc29de4)
        );
    }

    @Override
    public Object[] execute(String functionName, Object[] params) {
        // Interning yields the canonical instance that the reference comparisons below rely on; a
        // null name fails here with a NullPointerException before anything is logged.
        String function = functionName.intern();

        // Stays null unless the collect branch runs, so every other call returns null.
        Object[] retArr = null;

        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
                1,
                StringDecoder.decodeWithTwoKeys(
                        "",
                        (char)(XorKeyTableD.seedD() ^ 0xcfc29d7a),
                        (char)(XorKeyTableC.seedC() ^ 0x15966c64)
                ),
                StringDecoder.decodeWithThreeKeys(
                        "",
                        (char)(XorKeyTableD.seedD() ^ 0xcfc29d77),
                        (char)(XorKeyTableD.seedD() ^ 0xcfc29d51),
                        (char)(XorKeyTableC.seedC() ^ 0x15966c65)
                ) + function
        );

        // Zero means no error; only the check branch assigns it, so the error checks after the
        // branches can fire only for that action.
        int errCode = 0;
        // Each branch uses ==, so a name matches only when the decoded literal is the same
        // interned instance as function; a name matching no branch falls through with errCode 0
        // and retArr null.
        if (function == StringDecoder.decodeWithTwoKeys(
                "",
                (char)(XorKeyB.seedB() ^ 0xed8ceec7),
                (char)(XorKeyTableD.seedD() ^ 0xcfc29dea)
        ))
        {
            BridgeActions.applyArgs(params);
        } else if (function == StringDecoder.decodeWithTwoKeys(
                "",
                (char)(XorKeyA.seedA() ^ 0x3d043abc),
                (char)(XorKeyA.seedA() ^ 0x3d043adf)
        ))
        {
            BridgeActions.acceptArgs(params);
        } else if (function == StringDecoder.decodeWithThreeKeys(
                "",
                (char)(XorKeyA.seedA() ^ 0x3d043a34),
                (char)(XorKeyA.seedA() ^ 0x3d043a4e),
                (char)(XorKeyB.seedB() ^ 0xed8cee09)
        ))
        {
            // The returned status drives the error handling below, and the log entry that follows
            // is written before that check, so it appears even when the call then fails.
            errCode = BridgeActions.checkArgs(params);
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
                    1,
                    StringDecoder.decodeWithThreeKeys(
                            "",
                            (char)(XorKeyB.seedB() ^ 0xed8cee59),
                            (char)(XorKeyB.seedB() ^ 0xed8cee99),
                            (char)(XorKeyTableD.seedD() ^ 0xcfc29de3)
                    ),
                    StringDecoder.decodeWithTwoKeys(
                            "",
                            (char)(XorKeyA.seedA() ^ 0x3d043a4f),
                            (char)(XorKeyTableC.seedC() ^ 0x15966c63)
                    )
            );
        } else if (function == StringDecoder.decodeWithThreeKeys(
                "",
                (char)(XorKeyB.seedB() ^ 0xed8cee25),
                (char)(XorKeyTableD.seedD() ^ 0xcfc29d65),
                (char)(XorKeyTableD.seedD() ^ 0xcfc29de2)
        ))
        {
            // The collected array becomes the script-visible result unchanged.
            retArr = BridgeActions.collectAll();
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
                    1,
                    StringDecoder.decodeWithTwoKeys(
                            "",
                            (char)(XorKeyA.seedA() ^ 0x3d043a96),
                            (char)(XorKeyTableD.seedD() ^ 0xcfc29de4)),
                    StringDecoder.decodeWithTwoKeys(
                            "",
                            (char)(XorKeyB.seedB() ^ 0xed8cee4b),
                            (char)(XorKeyTableD.seedD() ^ 0xcfc29de3)
                    )
            );
        }
        // Status codes from the checked action are turned into Lua errors
        if (errCode == 1400) {
            // Status 1400 maps to script error code 101 and 1401 to 102; any other status, for
            // example 0 from the untouched default, lets execution reach the return.
            throw new LuaError(StringDecoder.decodeWithTwoKeys(
                    "",
                    (char)(XorKeyA.seedA() ^ 0x3d043a31),
                    (char)(XorKeyB.seedB() ^ 0xed8cee0c)), 101);
        } else if (errCode == 1401) {
            throw new LuaError(StringDecoder.decodeWithTwoKeys(
                    "",
                    (char)(XorKeyB.seedB() ^ 0xed8cee74),
                    (char)(XorKeyA.seedA() ^ 0x3d043add)
            ), 102);
        }

        // For example, a check call returning 1401 never gets here, while a collect call returns
        // whatever collectAll produced.
        return retArr;
    }
}
