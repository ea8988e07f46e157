/*
 * Exposes one script-callable method that returns the child elements of an XmlNodeWrapper matching
 * a tag name. The namespace, method list and method name all come from StringDecoder with XorKey
 * values. execute dispatches on the interned method name. createInstance builds the XmlNodeWrapper
 * that execute expects as its first argument.
 */
package app.tables;

import android.text.TextUtils;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaTable;

import support.KonyLogger;

public class LoggerLibrary extends JSLibrary {
    private static final String libraryName = StringDecoder.decode("", (char)(XorKeyB.key() ^ 0xed8ceed8), (char)(XorKeyTableC.key() ^ 0x15966cb4), (char)(XorKeyA.key() ^ 0x3d043adc));
    private static final String lookupKey;
    private static final String[] methodNames;

    static {
        char var0 = (char)(XorKeyTableD.key() ^ 0xcfc29d9a);
        int var1 = XorKeyTableC.key() ^ 0x15966c61;

        lookupKey = StringDecoder.decodePair("", var0, (char)var1);
        // The array has one entry, so getMethods advertises exactly one callable method.
        methodNames = new String[]{StringDecoder.decode("", (char)(XorKeyTableD.key() ^ 0xcfc29d0d), (char)(XorKeyB.key() ^ 0xed8ceedb), (char)(XorKeyB.key() ^ 0xed8cee09))};
    }

    @Override
    public String[] getMethods() {
        // Returns the shared static array itself, so any change a caller makes to it is seen by
        // every later call.
        return methodNames;
    }

    // Constant helpers; nothing calls them.
    public static int predicateBase() {
        return 41;
    }

    public static int predicateExpected() {
        return 0;
    }

    public static int predicateOffset() {
        return 1;
    }

    public static int predicateModulus() {
        return 2;
    }

    @Override
    public String getNameSpace() {
        int key = XorKeyB.key();
        return StringDecoder.decode("", (char)(key ^ 0xed8ceec9), (char)(XorKeyB.key() ^ 0xed8cee39), (char)(XorKeyTableD.key() ^ 0xcfc29de6));
    }

    @Override
    public Object[] execute(String name, Object[] args) {
        Object[] result = null;
        // The cast runs before the name check, so args[0] must be an XmlNodeWrapper for every
        // call, or a ClassCastException is thrown.
        XmlNodeWrapper node = (XmlNodeWrapper) args[0];
        String methodName = name.intern();
        char first = (char)(XorKeyB.key() ^ 0xed8ceece);
        int key = XorKeyB.key();
        // Method names are compared by reference after interning.
        if (methodName == StringDecoder.decode("", first, (char)(key ^ 0xed8cee86), (char)(XorKeyB.key() ^ 0xed8cee09))) {
            String tagName = (String) args[1];
            // TextUtils.isEmpty is true for both null and "", so a missing tag name takes the
            // logging branch.
            if (TextUtils.isEmpty(tagName)) {
                KonyLogger konyLoggerInstance = KonyApplication.getKonyLoggerInstance();
                String tag = StringDecoder.decode("", (char)(XorKeyTableC.key() ^ 0x15966cc7), (char)(XorKeyB.key() ^ 0xed8cee84), (char)(XorKeyA.key() ^ 0x3d043adb));
                // Logs at level 0 through the application logger and leaves result null, so the
                // script gets no value back.
                konyLoggerInstance.log(0, tag, StringDecoder.decode("", (char)(XorKeyTableC.key() ^ 0x15966c4b), (char)(XorKeyTableC.key() ^ 0x15966cc3), (char)(XorKeyB.key() ^ 0xed8cee0a)));
            } else {
                LuaTable table = node.getElementsByTagName(tagName);
                // Wraps the LuaTable of matches in a one-element array, the shape execute returns
                // to the script runtime.
                result = new Object[]{table};
            }
        }
        // Null for any unmatched method name and for an empty tag name.
        return result;
    }

    @Override
    public Object createInstance(Object[] args, long jsObject) {
        // Pairs the first constructor argument with the native script object handle.
        return new XmlNodeWrapper(args[0], jsObject);
    }
}
