/*
 * Provides a script library whose execute method dispatches on the interned method name, either to
 * store a script Function in KonyMain as the uncaught exception handler or to read it back. The
 * setter branch installs a Function argument, clears the handler when the first argument is null
 * or LuaNil, and otherwise leaves it unchanged, then returns null. The getter branch returns a
 * one-element array holding the stored handler, or null when none is set. Each call is logged on
 * entry and again in each branch, with the method name appended.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;

/**
 * JavaScript library to register and query an uncaught exception handler.
 */
public class UncaughtHandlerLibrary extends JSLibrary {
    private static final String RESERVED_STRING = StringDecoder.decodeTriple("", (char) (KeyEd8c.value() ^ 0xed8ceef0), (char) (Key1596.value() ^ 0x15966c83), (char) (KeyCfc2.value() ^ 0xcfc29de1));
    private static final String SPARE_STRING = StringDecoder.decodePair("", (char) (Key3d04.value() ^ 0x3d043af5), (char) (Key3d04.value() ^ 0x3d043ad9));
    private static final String EXTRA_STRING = StringDecoder.decodeTriple("", (char) (KeyCfc2.value() ^ 0xcfc29dd6), (char) (Key3d04.value() ^ 0x3d043a72), (char) (KeyCfc2.value() ^ 0xcfc29de5));

    @Override
    public String getNameSpace() {
        // The namespace is built from two key-masked characters each time this method is called.
        return StringDecoder.decodePair("", (char) (Key1596.value() ^ 0x15966c01), (char) (Key1596.value() ^ 0x15966c67));
    }

    @Override
    public Object[] execute(String methodName, Object[] arguments) {

        // Only the getter branch with a stored handler assigns this, so every other path,
        // including unknown names, returns null.
        Object[] result = null;
        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
                1, StringDecoder.decodePair("", (char) (Key3d04.value() ^ 0x3d043a13), (char) (KeyEd8c.value() ^ 0xed8cee09))
                , StringDecoder.decodeTriple("", (char) (Key1596.value() ^ 0x15966c2a), (char) (Key3d04.value() ^ 0x3d043a7d), (char) (Key3d04.value() ^ 0x3d043ad8)) + methodName);

        // The == checks below compare references, so the name is interned first so that it can
        // match by identity.
        final String name = methodName.intern();
        if (name == StringDecoder.decodePair("", (char) (KeyEd8c.value() ^ 0xed8ceeda), (char) (Key1596.value() ^ 0x15966c68))) {
            // With a null or empty argument array the current handler is left untouched, but the
            // call is still logged and returns null.
            if (arguments != null && arguments.length > 0) {
                if (arguments[0] != null && arguments[0] != LuaNil.nil) {
                    // Set the handler.
                    if (arguments[0] instanceof Function) {
                        // A non-null first argument that is not a Function is ignored without
                        // notice, and the previous handler stays installed.
                        KonyMain.setUncaughtExceptionHandler((Function) arguments[0]);
                    }
                } else {
                    // Passing null or LuaNil clears the stored handler, so the script can
                    // unregister it by passing nil.
                    KonyMain.setUncaughtExceptionHandler(null);
                }
            }
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
                    1, StringDecoder.decodeTriple("", (char) (Key3d04.value() ^ 0x3d043aae), (char) (KeyCfc2.value() ^ 0xcfc29d4a), (char) (KeyCfc2.value() ^ 0xcfc29de6))
                    , StringDecoder.decodePair("", (char) (KeyCfc2.value() ^ 0xcfc29d69), (char) (KeyEd8c.value() ^ 0xed8cee0d)) + methodName);
            // This early return keeps the getter comparison below from running for the setter
            // name.
            return result;
        }
        if (name == StringDecoder.decodePair("", (char) (KeyCfc2.value() ^ 0xcfc29d3d), (char) (KeyCfc2.value() ^ 0xcfc29de2))) {
            Function handler = KonyMain.getUncaughtExceptionHandler();
            if (handler != null) {
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
                        1, StringDecoder.decodeTriple("", (char) (KeyCfc2.value() ^ 0xcfc29dfa), (char) (Key1596.value() ^ 0x15966c8d), (char) (KeyCfc2.value() ^ 0xcfc29de5))
                        , StringDecoder.decodePair("", (char) (Key1596.value() ^ 0x15966ce1), (char) (Key1596.value() ^ 0x15966c64)) + methodName);
                // Wrapping the handler in a one-element array, for example {handler}, hands the
                // Function back as the single return value.
                result = new Object[]{handler};
            } else {
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
                        1, StringDecoder.decodePair("", (char) (Key1596.value() ^ 0x15966cbc), (char) (Key3d04.value() ^ 0x3d043ad9))
                        , StringDecoder.decodeTriple("", (char) (Key3d04.value() ^ 0x3d043a7d), (char) (Key1596.value() ^ 0x15966cfa), (char) (Key3d04.value() ^ 0x3d043adc)) + methodName);
            }
        }
        return result;
    }
}
