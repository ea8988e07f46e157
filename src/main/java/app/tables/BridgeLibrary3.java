/*
 * Exposes one script-callable function: when execute gets the matching name and exactly one table
 * argument, it passes that table to KonyJsonBridge.convertTableRows and returns the array it
 * produces. This only works once KonyJsonBridge.rootObject has been set. Bad arguments or a
 * missing rootObject raise LuaError code 203, and any other name returns null.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

public class BridgeLibrary3 extends JSLibrary {
    // Decoded when the class loads; not referenced elsewhere in this class.
    private static final String STATIC_TEXT_PRIMARY = StringDecoder.decode("", (char) (0x3d043aa1 ^ XorKeyA.key()), (char) (0xcfc29de0 ^ XorKeyTableD.key()));
    private static final String STATIC_TEXT_SECONDARY = StringDecoder.decode("", (char) (0x3d043a61 ^ XorKeyA.key()), (char) (0x15966c69 ^ XorKeyTableC.key()));

    @Override
    public Object[] execute(String functionName, Object[] args) {
        // Stays null for any unrecognized function name, so such calls return null instead of
        // raising an error.
        Object[] result = null;
        // Dispatch on the requested function name by reference identity
        if (functionName.intern() == StringDecoder.decode("", (char) (0xcfc29dfd ^ XorKeyTableD.key()), (char) (0xcfc29de3 ^ XorKeyTableD.key()))) {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0, StringDecoder.decode("", (char) (0xed8ceef3 ^ XorKeyB.key()), (char) (0xcfc29da7 ^ XorKeyTableD.key()), (char) (0xcfc29de6 ^ XorKeyTableD.key())), StringDecoder.decode("", (char) (0xcfc29db2 ^ XorKeyTableD.key()), (char) (0x3d043add ^ XorKeyA.key())));
            // Null args, a count other than one, or a non-table first argument all fail here,
            // before rootObject is checked.
            if (args == null || args.length != 1 || !(args[0] instanceof LuaTable)) {
                throw new LuaError(203, StringDecoder.decode("", (char) (0xed8ceed1 ^ XorKeyB.key()), (char) (0x3d043add ^ XorKeyA.key())), StringDecoder.decode("", (char) (0x15966c15 ^ XorKeyTableC.key()), (char) (0xcfc29dea ^ XorKeyTableD.key())));
            } else if (KonyJsonBridge.rootObject == null) {
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(2, StringDecoder.decode("", (char) (0xcfc29d89 ^ XorKeyTableD.key()), (char) (0x15966c69 ^ XorKeyTableC.key())), StringDecoder.decode("", (char) (0xcfc29db7 ^ XorKeyTableD.key()), (char) (0xcfc29dea ^ XorKeyTableD.key())));
                throw new LuaError(203, StringDecoder.decode("", (char) (0x15966c1a ^ XorKeyTableC.key()), (char) (0x3d043adf ^ XorKeyA.key())), StringDecoder.decode("", (char) (0x3d043a63 ^ XorKeyA.key()), (char) (0xcfc29de2 ^ XorKeyTableD.key())));
            } else {
                // The cast cannot fail because the first check already rejected non-table
                // arguments.
                result = KonyJsonBridge.convertTableRows((LuaTable) args[0]);
                // Reached only if convertTableRows returns normally, so an exception from it skips
                // this log.
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0, StringDecoder.decode("", (char) (0xcfc29dd3 ^ XorKeyTableD.key()), (char) (0x15966c69 ^ XorKeyTableC.key())), StringDecoder.decode("", (char) (0xed8cee6d ^ XorKeyB.key()), (char) (0xed8cee06 ^ XorKeyB.key())));
            }
        }
        return result;
    }
}
