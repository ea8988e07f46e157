/*
 * Dispatches script calls by method name to one of four actions. Two actions forward the call,
 * under other names, to a shared Library delegate. One converts a single LuaTable argument through
 * LuaTableConverter, and one returns a newly created JS object. The delegate is a static
 * LibraryFactory built by the first constructor call and reused by every later instance. A name
 * that matches no branch yields a null result rather than an error.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

public class LuaBridgeLibrary extends JSLibrary {

    public static final String LIBRARY_NAME = StringDecoder.decode("", (char) (XorKeyTableC.keyOne() ^ 0x15966c05), (char) (XorKeyA.keyTwo() ^ 0x3d043a41), (char) (XorKeyA.keyTwo() ^ 0x3d043adb));
    /**
     * Shared by all instances. It stays null until a LuaBridgeLibrary is constructed, so the
     * delegate branches in execute depend on a constructor having run first.
     */
    private static Library delegate = null;

    /**
     * Builds the delegate only once; later instances keep the existing one.
     */
    public LuaBridgeLibrary() {
        if (delegate == null) {
            delegate = new LibraryFactory();
        }
    }

    @Override
    public String getNameSpace() {
        return "";
    }

    /**
     * Declared final, so subclasses cannot change the dispatch. Branches are tested in order and
     * only the first match runs.
     */
    @Override
    public final Object[] execute(String s, Object[] args) {
        Object[] rtnArgs = null;
        // Method names are matched by identity against interned decoded strings
        String name = s.intern();
        if (name == StringDecoder.decodeShort("", (char) (XorKeyTableC.keyOne() ^ 0x15966c63), (char) (XorKeyTableC.keyOne() ^ 0x15966c68))) {
            // The delegate receives the caller's argument array unchanged, under a name different
            // from the one matched here. Its return value goes straight back to the caller.
            rtnArgs = delegate.execute(StringDecoder.decodeShort("", (char) (XorKeyA.keyTwo() ^ 0x3d043a19), (char) (XorKeyA.keyTwo() ^ 0x3d043adf)), args);
        } else if (name == StringDecoder.decode("", (char) (XorKeyTableD.keyFour() ^ 0xcfc29de5), (char) (XorKeyTableC.keyOne() ^ 0x15966c44), (char) (XorKeyTableD.keyFour() ^ 0xcfc29de7))) {
            rtnArgs = convertTableArgs(args);
        } else if (name == StringDecoder.decodeShort("", (char) (XorKeyTableC.keyOne() ^ 0x15966c93), (char) (XorKeyTableB.keyThree() ^ 0xed8cee07))) {
            // A one-element result array carries the created object; createJSObject is given an
            // empty argument array.
            rtnArgs = new Object[1];
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decode("", (char) (XorKeyA.keyTwo() ^ 0x3d043aff), (char) (XorKeyTableD.keyFour() ^ 0xcfc29d26), (char) (XorKeyTableC.keyOne() ^ 0x15966c63)), StringDecoder.decode("", (char) (XorKeyA.keyTwo() ^ 0x3d043aaf), (char) (XorKeyTableC.keyOne() ^ 0x15966c2d), (char) (XorKeyA.keyTwo() ^ 0x3d043adf)));
            rtnArgs[0] = KonyJSVM.createJSObject(StringDecoder.decodeShort("", (char) (XorKeyA.keyTwo() ^ 0x3d043ae2), (char) (XorKeyA.keyTwo() ^ 0x3d043adb)), new Object[0]);
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeShort("", (char) (XorKeyTableB.keyThree() ^ 0xed8cee97), (char) (XorKeyTableC.keyOne() ^ 0x15966c65)), StringDecoder.decode("", (char) (XorKeyTableB.keyThree() ^ 0xed8cee31), (char) (XorKeyA.keyTwo() ^ 0x3d043a74), (char) (XorKeyTableB.keyThree() ^ 0xed8cee0d)));
        } else if (name == StringDecoder.decode("", (char) (XorKeyTableD.keyFour() ^ 0xcfc29df2), (char) (XorKeyTableB.keyThree() ^ 0xed8cee01), (char) (XorKeyTableC.keyOne() ^ 0x15966c67))) {
            // Same forwarding pattern as the first branch, with a different name passed to the
            // delegate.
            rtnArgs = delegate.execute(StringDecoder.decodeShort("", (char) (XorKeyTableB.keyThree() ^ 0xed8cee2c), (char) (XorKeyA.keyTwo() ^ 0x3d043adc)), args);
        }
        return rtnArgs;
    }

    /**
     * Accepts exactly one non-null argument; zero arguments, two or more, or a single null throw
     * LuaError with code 900. A single argument that is not a LuaTable fails the cast with
     * ClassCastException instead. For example, args holding one LuaTable return a one-element
     * array with the converted value.
     */
    private Object[] convertTableArgs(Object[] args) {
        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decode("", (char) (XorKeyTableC.keyOne() ^ 0x15966ce4), (char) (XorKeyA.keyTwo() ^ 0x3d043a91), (char) (XorKeyTableB.keyThree() ^ 0xed8cee0d)), StringDecoder.decodeShort("", (char) (XorKeyTableC.keyOne() ^ 0x15966c23), (char) (XorKeyTableB.keyThree() ^ 0xed8cee08)));
        Object[] convArgs = null;
        if (args.length == 1 && args[0] != null) {
            convArgs = new Object[1];
            convArgs[0] = LuaTableConverter.convert((LuaTable) args[0]);
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeShort("", (char) (XorKeyTableD.keyFour() ^ 0xcfc29ded), (char) (XorKeyTableB.keyThree() ^ 0xed8cee0b)), StringDecoder.decodeShort("", (char) (XorKeyTableD.keyFour() ^ 0xcfc29d68), (char) (XorKeyA.keyTwo() ^ 0x3d043ad9)));
        } else {
            throw new LuaError(StringDecoder.decode("", (char) (XorKeyTableC.keyOne() ^ 0x15966cc2), (char) (XorKeyA.keyTwo() ^ 0x3d043aed), (char) (XorKeyA.keyTwo() ^ 0x3d043adb)), 900);
        }
        return convArgs;
    }
}
