/*
 * Exposes a set of script-callable methods under one namespace, each dispatching to a recording
 * method on a LogBridgeInstance passed as the first argument. The caller gets method names from
 * getMethods and the namespace from getNameSpace, creates per-object state through createInstance,
 * and routes calls through execute. execute matches the requested name against five decoded names.
 * It writes a level-1 log entry before and after the matched recording call and passes the
 * remaining parameters by position. Unknown names fall through with no call and no log.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;

public class LogBridgeLibrary extends JSLibrary {

    // Encoded strings that nothing in this class reads.
    private static final String UNUSED_TEXT_ALPHA = StringDecoder.decodeChars("", (char)(XorKeyB.keyValue() ^ 0xed8cee6f), (char)(XorKeyA.keyValue() ^ 0x3d043ad5));
    private static final String UNUSED_TEXT_BETA = StringDecoder.decodeString("", (char)(XorKeyA.keyValue() ^ 0x3d043aab), (char)(XorKeyTableC.keyValue() ^ 0x15966c31), (char)(XorKeyA.keyValue() ^ 0x3d043ada));
    private static final String UNUSED_TEXT_GAMMA = StringDecoder.decodeChars("", (char)(XorKeyA.keyValue() ^ 0x3d043a77), (char)(XorKeyA.keyValue() ^ 0x3d043adb));
    private static final String UNUSED_TEXT_DELTA = StringDecoder.decodeString("", (char)(XorKeyA.keyValue() ^ 0x3d043a1b), (char)(XorKeyTableD.keyValue() ^ 0xcfc29dfc), (char)(XorKeyTableD.keyValue() ^ 0xcfc29de7));
    private static final String UNUSED_TEXT_EPSILON = StringDecoder.decodeChars("", (char)(XorKeyB.keyValue() ^ 0xed8cee20), (char)(XorKeyA.keyValue() ^ 0x3d043adc));
    private static final String UNUSED_TEXT_ZETA = StringDecoder.decodeString("", (char)(XorKeyA.keyValue() ^ 0x3d043aa2), (char)(XorKeyA.keyValue() ^ 0x3d043a17), (char)(XorKeyTableC.keyValue() ^ 0x15966c63));

    /**
     * These are the five names advertised to the caller. execute decodes its own names in each
     * branch and does not index into this array.
     */
    private static final String[] METHOD_NAMES = new String[] {
        StringDecoder.decodeChars("", (char)(XorKeyA.keyValue() ^ 0x3d043a90), (char)(XorKeyB.keyValue() ^ 0xed8cee0c)),
        StringDecoder.decodeChars("", (char)(XorKeyTableC.keyValue() ^ 0x15966c7b), (char)(XorKeyA.keyValue() ^ 0x3d043adc)),
        StringDecoder.decodeChars("", (char)(XorKeyTableD.keyValue() ^ 0xcfc29deb), (char)(XorKeyA.keyValue() ^ 0x3d043ada)),
        StringDecoder.decodeString("", (char)(XorKeyB.keyValue() ^ 0xed8cee78), (char)(XorKeyA.keyValue() ^ 0x3d043a45), (char)(XorKeyTableD.keyValue() ^ 0xcfc29de3)),
        StringDecoder.decodeString("", (char)(XorKeyTableD.keyValue() ^ 0xcfc29dae), (char)(XorKeyA.keyValue() ^ 0x3d043a4d), (char)(XorKeyB.keyValue() ^ 0xed8cee0c))
    };

    @Override
    public String[] getMethods() {
        // Returns the shared static array itself, so a caller that writes into it changes what
        // later calls see.
        return METHOD_NAMES;
    }

    @Override
    public String getNameSpace() {
        // The namespace is decoded afresh on every call, not cached in a field.
        return StringDecoder.decodeString("", (char)(XorKeyTableC.keyValue() ^ 0x15966c80), (char)(XorKeyA.keyValue() ^ 0x3d043a6e), (char)(XorKeyTableC.keyValue() ^ 0x15966c66));
    }

    /**
     * The first element of params must be a LogBridgeInstance, such as one createInstance returns;
     * the rest are the arguments for the named method.
     */
    @Override
    public Object[] execute(String methodName, Object[] params) {
        // Only a non-null value here is wrapped and handed back at the end.
        Object result = null;

        LogBridgeInstance instance = null;
        // An empty array or a null first slot leaves instance null, so the call returns before any
        // name matching.
        if (params.length >= 1 && params[0] != null) {
            // A first parameter of any other type throws ClassCastException here.
            instance = (LogBridgeInstance) params[0];
        }
        
        if (instance == null) {
            // Returning here means no recording method runs and nothing is logged.
            return null;
        }
        
        // The method name is interned and then compared by identity.
        String name = methodName.intern();
        
        // Each branch logs at level 1, forwards to one recording method, then logs again. If the
        // recording method throws, the second entry is not written.
        if (name == StringDecoder.decodeString("", (char)(XorKeyB.keyValue() ^ 0xed8cee95), (char)(XorKeyTableC.keyValue() ^ 0x15966c70), (char)(XorKeyTableC.keyValue() ^ 0x15966c61))) {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeChars("", (char)(XorKeyB.keyValue() ^ 0xed8cee42), (char)(XorKeyB.keyValue() ^ 0xed8cee0c)), StringDecoder.decodeChars("", (char)(XorKeyB.keyValue() ^ 0xed8cee9c), (char)(XorKeyTableC.keyValue() ^ 0x15966c68)));
            // Parameters are read by position with no length check beyond the first, so a call
            // carrying only the instance throws ArrayIndexOutOfBoundsException here.
            instance.recordOne(params[1]);
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeChars("", (char)(XorKeyA.keyValue() ^ 0x3d043a15), (char)(XorKeyTableD.keyValue() ^ 0xcfc29de6)), StringDecoder.decodeString("", (char)(XorKeyTableD.keyValue() ^ 0xcfc29d37), (char)(XorKeyTableD.keyValue() ^ 0xcfc29d60), (char)(XorKeyA.keyValue() ^ 0x3d043ade)));
        } else if ( name == StringDecoder.decodeString("", (char)(XorKeyTableD.keyValue() ^ 0xcfc29da5), (char)(XorKeyTableC.keyValue() ^ 0x15966ce6), (char)(XorKeyTableD.keyValue() ^ 0xcfc29de1))) {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeChars("", (char)(XorKeyTableD.keyValue() ^ 0xcfc29db4), (char)(XorKeyA.keyValue() ^ 0x3d043adf)), StringDecoder.decodeChars("", (char)(XorKeyA.keyValue() ^ 0x3d043a24), (char)(XorKeyTableD.keyValue() ^ 0xcfc29deb)));
            // This branch needs at least three parameters: the instance plus two values passed in
            // order.
            instance.recordTwo(params[1], params[2]);
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeChars("", (char)(XorKeyTableD.keyValue() ^ 0xcfc29d9f), (char)(XorKeyB.keyValue() ^ 0xed8cee0f)), StringDecoder.decodeString("", (char)(XorKeyB.keyValue() ^ 0xed8ceef3), (char)(XorKeyTableD.keyValue() ^ 0xcfc29d29), (char)(XorKeyTableC.keyValue() ^ 0x15966c60)));
        } else if ( name == StringDecoder.decodeString("", (char)(XorKeyB.keyValue() ^ 0xed8cee0f), (char)(XorKeyTableD.keyValue() ^ 0xcfc29d1d), (char)(XorKeyTableC.keyValue() ^ 0x15966c61))) {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeString("", (char)(XorKeyTableC.keyValue() ^ 0x15966cb6), (char)(XorKeyA.keyValue() ^ 0x3d043a15), (char)(XorKeyB.keyValue() ^ 0xed8cee0d)), StringDecoder.decodeChars("", (char)(XorKeyTableD.keyValue() ^ 0xcfc29dcc), (char)(XorKeyA.keyValue() ^ 0x3d043ad5)));
            // Same shape as the previous branch, with the instance plus two values, but it
            // forwards to a different recording method.
            instance.recordThree(params[1], params[2]);
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeChars("", (char)(XorKeyTableD.keyValue() ^ 0xcfc29d44), (char)(XorKeyTableD.keyValue() ^ 0xcfc29deb)), StringDecoder.decodeString("", (char)(XorKeyB.keyValue() ^ 0xed8cee5e), (char)(XorKeyTableC.keyValue() ^ 0x15966c21), (char)(XorKeyB.keyValue() ^ 0xed8cee0f)));
        } else if ( name == StringDecoder.decodeString("", (char)(XorKeyTableC.keyValue() ^ 0x15966c53), (char)(XorKeyTableC.keyValue() ^ 0x15966c91), (char)(XorKeyA.keyValue() ^ 0x3d043ada))) {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeChars("", (char)(XorKeyA.keyValue() ^ 0x3d043ab3), (char)(XorKeyB.keyValue() ^ 0xed8cee0e)), StringDecoder.decodeString("", (char)(XorKeyTableC.keyValue() ^ 0x15966c74), (char)(XorKeyA.keyValue() ^ 0x3d043a50), (char)(XorKeyB.keyValue() ^ 0xed8cee0c)));
            // Like the first branch, this needs the instance plus one value.
            instance.recordFour(params[1]);
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeChars("", (char)(XorKeyTableC.keyValue() ^ 0x15966cb9), (char)(XorKeyA.keyValue() ^ 0x3d043add)), StringDecoder.decodeChars("", (char)(XorKeyA.keyValue() ^ 0x3d043ac5), (char)(XorKeyA.keyValue() ^ 0x3d043ad9)));
        } else if ( name == StringDecoder.decodeChars("", (char)(XorKeyTableC.keyValue() ^ 0x15966cb2), (char)(XorKeyA.keyValue() ^ 0x3d043ad5))) {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeString("", (char)(XorKeyA.keyValue() ^ 0x3d043af3), (char)(XorKeyA.keyValue() ^ 0x3d043ad9), (char)(XorKeyB.keyValue() ^ 0xed8cee0b)), StringDecoder.decodeChars("", (char)(XorKeyTableC.keyValue() ^ 0x15966c5c), (char)(XorKeyB.keyValue() ^ 0xed8cee0a)));
            // This is the widest call and needs five parameters in total, so params.length must be
            // at least 5.
            instance.recordFive(params[1], params[2], params[3], params[4]);
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeChars("", (char)(XorKeyTableD.keyValue() ^ 0xcfc29d92), (char)(XorKeyA.keyValue() ^ 0x3d043ad9)), StringDecoder.decodeString("", (char)(XorKeyTableD.keyValue() ^ 0xcfc29d72), (char)(XorKeyA.keyValue() ^ 0x3d043ade), (char)(XorKeyB.keyValue() ^ 0xed8cee0d)));
        }   
        
        // A non-null result becomes a one-element array; otherwise the caller receives null, not
        // an empty array.
        return result != null ? new Object[] {
            result
        }
                : null;
    }

    @Override
    public Object createInstance(Object[] objects, long l) {
        // The objects argument is ignored; only the long value reaches the new instance's
        // constructor.
        return new LogBridgeInstance(l);
    }
}
