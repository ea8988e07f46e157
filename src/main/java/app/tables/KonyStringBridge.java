/*
 * Exposes two script-callable functions through a JSLibrary whose namespace and function names are
 * built at runtime. execute logs each call, interns the requested name and compares it by
 * reference against runtime-built names to choose a branch. The first function hands its string
 * argument to StringCallOps.checkValue and returns the boolean in a one-element array. The second
 * hands a string and up to two optional callbacks to StringCallOps.requestWithCallbacks and
 * returns null. Both branches log and throw LuaError code 11001 when the first argument is missing
 * or not a String.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;

public class KonyStringBridge extends JSLibrary {
    // Strings are built at runtime from masked characters.
    public static final String publicText = StringDecoder.decodeThree("", (char) (XorKeyTableC.getKey() ^ 0x15966ce4), (char) (XorKeyA.getKey() ^ 0x3d043a2c), (char) (XorKeyA.getKey() ^ 0x3d043adc));
    private static final String privateText = StringDecoder.decodeTwo("", (char) (XorKeyTableC.getKey() ^ 0x15966c05), (char) (XorKeyTableC.getKey() ^ 0x15966c65));
    private static final String secondPrivateText = StringDecoder.decodeTwo("", (char) (XorKeyTableC.getKey() ^ 0x15966c32), (char) (XorKeyA.getKey() ^ 0x3d043ad4));

    @Override // com.solvavo.libintf.JSLibrary
    public String getNameSpace() {
        // The namespace is decoded again on every call rather than cached, so each lookup pays the
        // decode cost.
        return StringDecoder.decodeThree("", (char) (XorKeyA.getKey() ^ 0x3d043aa1), (char) (XorKeyTableC.getKey() ^ 0x15966c49), (char) (XorKeyTableD.getKey() ^ 0xcfc29de4));
    }

    @Override // com.solvavo.libintf.JSLibrary
    public Object[] execute(String functionName, Object[] args) {
        // Only the first function's success path assigns this. The second function and any name
        // that matches neither branch return null.
        Object[] results = null;
        // Logs at level 1 before dispatch, so names that match neither branch are also logged.
        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeThree("", (char) (XorKeyTableB.getKey() ^ 0xed8cee6f), (char) (XorKeyTableC.getKey() ^ 0x15966c6f), (char) (XorKeyTableB.getKey() ^ 0xed8cee08)), StringDecoder.decodeThree("", (char) (XorKeyTableC.getKey() ^ 0x15966c0e), (char) (XorKeyA.getKey() ^ 0x3d043a28), (char) (XorKeyTableB.getKey() ^ 0xed8cee0c)) + functionName);
        // Dispatch by identity on the interned function name
        String internedName = functionName.intern();
        // The == compares references, so this branch is taken only when the decoded name is the
        // very instance that intern() returned.
        if (internedName == StringDecoder.decodeTwo("", (char) (XorKeyA.getKey() ^ 0x3d043ab9), (char) (XorKeyTableC.getKey() ^ 0x15966c69))) {
            // The length check has to come before args[0] is read, or an empty argument array
            // would raise an index error instead of a LuaError.
            if (args.length == 0) {
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeThree("", (char) (XorKeyTableC.getKey() ^ 0x15966c85), (char) (XorKeyA.getKey() ^ 0x3d043a76), (char) (XorKeyTableB.getKey() ^ 0xed8cee09)), StringDecoder.decodeTwo("", (char) (XorKeyTableB.getKey() ^ 0xed8ceedc), (char) (XorKeyTableD.getKey() ^ 0xcfc29de4)) + functionName + StringDecoder.decodeTwo("", (char) (XorKeyTableD.getKey() ^ 0xcfc29de1), (char) (XorKeyTableC.getKey() ^ 0x15966c68)));
                // The missing-argument case and the wrong-type case both use code 11001 and differ
                // only in their message.
                throw new LuaError(StringDecoder.decodeThree("", (char) (XorKeyTableB.getKey() ^ 0xed8cee78), (char) (XorKeyTableD.getKey() ^ 0xcfc29da5), (char) (XorKeyA.getKey() ^ 0x3d043add)), 11001);
            } else if (!(args[0] instanceof String)) {
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeTwo("", (char) (XorKeyTableD.getKey() ^ 0xcfc29d2d), (char) (XorKeyA.getKey() ^ 0x3d043add)), StringDecoder.decodeTwo("", (char) (XorKeyA.getKey() ^ 0x3d043a1b), (char) (XorKeyTableD.getKey() ^ 0xcfc29de7)) + functionName + StringDecoder.decodeTwo("", (char) (XorKeyTableB.getKey() ^ 0xed8cee42), (char) (XorKeyTableC.getKey() ^ 0x15966c64)));
                throw new LuaError(StringDecoder.decodeTwo("", (char) (XorKeyTableD.getKey() ^ 0xcfc29d39), (char) (XorKeyTableD.getKey() ^ 0xcfc29de4)), 11001);
            } else {
                // The cast is guarded by the instanceof test above. Only args[0] is read, and any
                // extra arguments are ignored.
                boolean checkResult = StringCallOps.checkValue((String) args[0]);
                results = new Object[1];
                results[0] = Boolean.valueOf(checkResult);
                // The success log comes after the result array is filled, so a failure inside
                // checkValue skips it.
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeTwo("", (char) (XorKeyTableD.getKey() ^ 0xcfc29d46), (char) (XorKeyA.getKey() ^ 0x3d043adf)), StringDecoder.decodeTwo("", (char) (XorKeyTableB.getKey() ^ 0xed8cee8f), (char) (XorKeyTableB.getKey() ^ 0xed8cee06)) + functionName);
            }
        } else if (internedName == StringDecoder.decodeThree("", (char) (XorKeyTableB.getKey() ^ 0xed8ceec6), (char) (XorKeyTableB.getKey() ^ 0xed8cee66), (char) (XorKeyTableB.getKey() ^ 0xed8cee0a))) {
            // Same argument guard as the first function: a missing first argument is logged and
            // rejected with code 11001.
            if (args.length == 0) {
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeThree("", (char) (XorKeyA.getKey() ^ 0x3d043afc), (char) (XorKeyTableD.getKey() ^ 0xcfc29d76), (char) (XorKeyA.getKey() ^ 0x3d043ad8)), StringDecoder.decodeThree("", (char) (XorKeyTableD.getKey() ^ 0xcfc29d02), (char) (XorKeyTableD.getKey() ^ 0xcfc29d1b), (char) (XorKeyTableB.getKey() ^ 0xed8cee0d)) + functionName + StringDecoder.decodeThree("", (char) (XorKeyTableB.getKey() ^ 0xed8cee9b), (char) (XorKeyTableC.getKey() ^ 0x15966cc7), (char) (XorKeyA.getKey() ^ 0x3d043ad9)));
                throw new LuaError(StringDecoder.decodeTwo("", (char) (XorKeyA.getKey() ^ 0x3d043a77), (char) (XorKeyTableB.getKey() ^ 0xed8cee09)), 11001);
            } else if (!(args[0] instanceof String)) {
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeThree("", (char) (XorKeyA.getKey() ^ 0x3d043a08), (char) (XorKeyTableD.getKey() ^ 0xcfc29d0b), (char) (XorKeyTableC.getKey() ^ 0x15966c63)), StringDecoder.decodeThree("", (char) (XorKeyA.getKey() ^ 0x3d043a26), (char) (XorKeyTableC.getKey() ^ 0x15966cdf), (char) (XorKeyTableC.getKey() ^ 0x15966c61)) + functionName + StringDecoder.decodeThree("", (char) (XorKeyTableD.getKey() ^ 0xcfc29df4), (char) (XorKeyTableB.getKey() ^ 0xed8cee61), (char) (XorKeyTableD.getKey() ^ 0xcfc29de2)));
                throw new LuaError(StringDecoder.decodeTwo("", (char) (XorKeyA.getKey() ^ 0x3d043af4), (char) (XorKeyTableD.getKey() ^ 0xcfc29de2)), 11001);
            } else {
                // Positions 1 and 2 are optional callbacks. An absent slot or LuaNil.nil becomes
                // null, and any other value is cast to Function. For example, {"x", LuaNil.nil, f}
                // calls requestWithCallbacks("x", null, f).
                StringCallOps.requestWithCallbacks((String) args[0], (args.length <= 1 || args[1] == LuaNil.nil) ? null : (Function) args[1], (args.length <= 2 || args[2] == LuaNil.nil) ? null : (Function) args[2]);
                // Logged once requestWithCallbacks has returned. Nothing is placed in results, so
                // the caller receives null.
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeThree("", (char) (XorKeyA.getKey() ^ 0x3d043a38), (char) (XorKeyTableC.getKey() ^ 0x15966c2a), (char) (XorKeyTableC.getKey() ^ 0x15966c63)), StringDecoder.decodeThree("", (char) (XorKeyTableD.getKey() ^ 0xcfc29d6d), (char) (XorKeyTableB.getKey() ^ 0xed8cee73), (char) (XorKeyTableB.getKey() ^ 0xed8cee0c)) + functionName);
            }
        }
        return results;
    }
}
