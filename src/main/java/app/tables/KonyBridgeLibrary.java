/*
 * Exposes a script-callable library whose execute method routes two method names to
 * WebSocketBridge. Each name is compared against a string that StringDecoder rebuilds from
 * key-derived characters on every call. For either name, the method logs entry, checks the static
 * WebSocketBridge.connected flag, requires a LuaTable as the first parameter, and then forwards
 * it. The first name sends the table and returns null. The second returns whatever requestSession
 * produces. Any failed check is logged and then thrown as a LuaError with code 203, and unmatched
 * names return null with no logging.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

/**
 * Plugs into the JSLibrary contract by overriding getNameSpace and execute; it keeps no instance
 * state.
 */
public class KonyBridgeLibrary extends JSLibrary {
    // Each character is recovered at runtime by XOR-ing a key value with a constant.
    private static final String DECODED_TRIPLE = StringDecoder.decodeB("", (char) (XorKeyB.xorKeyB() ^ 0xcfc29d20), (char) (CharKeyTableA.charKeyA() ^ 0x3d043a37), (char) (CharKeyTableC.charKeyC() ^ 0x15966c61));
    /**
     * The two-character string is built with decodeA and the three-character ones with decodeB,
     * each call starting from an empty string.
     */
    private static final String DECODED_PAIR = StringDecoder.decodeA("", (char) (XorKeyA.xorKeyA() ^ 0xed8cee87), (char) (CharKeyTableC.charKeyC() ^ 0x15966c62));
    private static final String DECODED_SECOND_TRIPLE = StringDecoder.decodeB("", (char) (XorKeyB.xorKeyB() ^ 0xcfc29d28), (char) (CharKeyTableC.charKeyC() ^ 0x15966c92), (char) (XorKeyA.xorKeyA() ^ 0xed8cee09));

    /**
     * Does nothing because every value the class uses is static or rebuilt per call.
     */
    public KonyBridgeLibrary() {
    }

    @Override
    public String getNameSpace() {
        // The namespace is rebuilt from two key-derived characters on each call instead of being
        // cached in a field.
        return StringDecoder.decodeA("", (char) (CharKeyTableA.charKeyA() ^ 0x3d043ada), (char) (CharKeyTableA.charKeyA() ^ 0x3d043add));
    }

    @Override
    public Object[] execute(String methodName, Object[] params) {
        // Only a successful second-branch call replaces this null, so the first method and any
        // unknown name both return null.
        Object[] result = null;
        // A null methodName fails here with a NullPointerException before any branch runs; the
        // matching itself is done by equals, not by reference identity.
        String internedName = methodName.intern();
        if (internedName.equals(StringDecoder.decodeA("", (char) (CharKeyTableA.charKeyA() ^ 0x3d043a94), (char) (XorKeyA.xorKeyA() ^ 0xed8cee0d)))) {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeA("", (char) (CharKeyTableC.charKeyC() ^ 0x15966c46), (char) (CharKeyTableC.charKeyC() ^ 0x15966c62)), StringDecoder.decodeA("", (char) (CharKeyTableA.charKeyA() ^ 0x3d043abd), (char) (CharKeyTableC.charKeyC() ^ 0x15966c63)) + internedName);
            // The connection check comes before the parameter check, so a disconnected call fails
            // even when a valid table is supplied.
            if (!WebSocketBridge.connected) {
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(2, StringDecoder.decodeA("", (char) (CharKeyTableC.charKeyC() ^ 0x15966c09), (char) (CharKeyTableC.charKeyC() ^ 0x15966c65)), StringDecoder.decodeA("", (char) (XorKeyB.xorKeyB() ^ 0xcfc29d75), (char) (CharKeyTableC.charKeyC() ^ 0x15966c62)));
                // The call stops here, so nothing is sent and no success entry is logged.
                throw new LuaError(203, StringDecoder.decodeA("", (char) (XorKeyA.xorKeyA() ^ 0xed8cee2d), (char) (CharKeyTableA.charKeyA() ^ 0x3d043adc)), StringDecoder.decodeA("", (char) (CharKeyTableA.charKeyA() ^ 0x3d043a3a), (char) (CharKeyTableC.charKeyC() ^ 0x15966c63)));
            } else {
                // A null params array, an empty one, or a non-table first element all reach the
                // error branch; any parameters after the first are ignored.
                if (params != null && params.length > 0 && params[0] instanceof LuaTable) {
                    // The success entry below is written only after sendTable returns, so an
                    // exception from it leaves no success log.
                    WebSocketBridge.sendTable((LuaTable)params[0]);
                    KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeA("", (char) (XorKeyA.xorKeyA() ^ 0xed8ceea9), (char) (XorKeyB.xorKeyB() ^ 0xcfc29de0)), StringDecoder.decodeB("", (char) (XorKeyB.xorKeyB() ^ 0xcfc29d8f), (char) (CharKeyTableA.charKeyA() ^ 0x3d043a86), (char) (CharKeyTableA.charKeyA() ^ 0x3d043adf)) + internedName);
                } else {
                    KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(2, StringDecoder.decodeB("", (char) (CharKeyTableC.charKeyC() ^ 0x15966cd5), (char) (CharKeyTableA.charKeyA() ^ 0x3d043a3f), (char) (XorKeyB.xorKeyB() ^ 0xcfc29de3)), StringDecoder.decodeB("", (char) (XorKeyA.xorKeyA() ^ 0xed8ceeaa), (char) (CharKeyTableA.charKeyA() ^ 0x3d043ace), (char) (XorKeyB.xorKeyB() ^ 0xcfc29de4)));
                    throw new LuaError(203, StringDecoder.decodeA("", (char) (XorKeyB.xorKeyB() ^ 0xcfc29dfb), (char) (CharKeyTableA.charKeyA() ^ 0x3d043adb)), StringDecoder.decodeB("", (char) (CharKeyTableC.charKeyC() ^ 0x15966c4d), (char) (XorKeyA.xorKeyA() ^ 0xed8ceec0), (char) (CharKeyTableA.charKeyA() ^ 0x3d043ad8)));
                }
            }
        } else if (internedName.equals(StringDecoder.decodeB("", (char) (XorKeyA.xorKeyA() ^ 0xed8cee95), (char) (XorKeyA.xorKeyA() ^ 0xed8cee66), (char) (CharKeyTableC.charKeyC() ^ 0x15966c60)))) {
            // The second method follows the same order as the first: entry log, connection check,
            // parameter check, then the bridge call.
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeB("", (char) (XorKeyB.xorKeyB() ^ 0xcfc29da1), (char) (CharKeyTableC.charKeyC() ^ 0x15966cd0), (char) (XorKeyB.xorKeyB() ^ 0xcfc29de6)), StringDecoder.decodeA("", (char) (CharKeyTableA.charKeyA() ^ 0x3d043ae9), (char) (XorKeyB.xorKeyB() ^ 0xcfc29de6)) + internedName);
            if (!WebSocketBridge.connected) {
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(2, StringDecoder.decodeB("", (char) (XorKeyB.xorKeyB() ^ 0xcfc29dad), (char) (XorKeyA.xorKeyA() ^ 0xed8ceeeb), (char) (CharKeyTableA.charKeyA() ^ 0x3d043adb)), StringDecoder.decodeA("", (char) (XorKeyB.xorKeyB() ^ 0xcfc29dea), (char) (CharKeyTableA.charKeyA() ^ 0x3d043adb)));
                // Uses the same error code 203 as the first branch's failures, though with
                // differently built strings.
                throw new LuaError(203, StringDecoder.decodeA("", (char) (XorKeyB.xorKeyB() ^ 0xcfc29db5), (char) (XorKeyB.xorKeyB() ^ 0xcfc29de0)), StringDecoder.decodeA("", (char) (CharKeyTableC.charKeyC() ^ 0x15966cbe), (char) (CharKeyTableC.charKeyC() ^ 0x15966c67)));
            } else {
                if (params != null && params.length > 0 && params[0] instanceof LuaTable) {
                    // The array from requestSession is handed back to the caller unchanged as this
                    // method's result.
                    result = WebSocketBridge.requestSession((LuaTable)params[0]);
                    KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeA("", (char) (XorKeyA.xorKeyA() ^ 0xed8ceecf), (char) (XorKeyA.xorKeyA() ^ 0xed8cee0c)), StringDecoder.decodeB("", (char) (CharKeyTableA.charKeyA() ^ 0x3d043a64), (char) (CharKeyTableC.charKeyC() ^ 0x15966cc5), (char) (XorKeyA.xorKeyA() ^ 0xed8cee0e)) + internedName);
                } else {
                    KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(2, StringDecoder.decodeA("", (char) (XorKeyB.xorKeyB() ^ 0xcfc29d8c), (char) (CharKeyTableC.charKeyC() ^ 0x15966c65)), StringDecoder.decodeA("", (char) (XorKeyB.xorKeyB() ^ 0xcfc29d88), (char) (CharKeyTableA.charKeyA() ^ 0x3d043ad4)));
                    // Throwing here skips the return, so a failed call never yields a partial
                    // result.
                    throw new LuaError(203, StringDecoder.decodeB("", (char) (CharKeyTableC.charKeyC() ^ 0x15966c8b), (char) (XorKeyA.xorKeyA() ^ 0xed8cee48), (char) (XorKeyA.xorKeyA() ^ 0xed8cee09)), StringDecoder.decodeA("", (char) (CharKeyTableC.charKeyC() ^ 0x15966cd6), (char) (XorKeyB.xorKeyB() ^ 0xcfc29de4)));
                }
            }
        }

        // Reached only on success or when no name matched.
        return result;
    }
}
