/*
 * Forwards two script-callable names to a shared base library made by a factory and returns that
 * library's result. Any other name yields null. The base library is created only by the first
 * constructor call, and every later instance reuses it.
 */
package app.tables;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

public class WidgetForwardLibrary extends JSLibrary {

    public final static String DEFAULT_NAME = StringDecoder.decodeWide("", (char)(XorKeyTableC.getKey() ^ 0x15966C7C), (char)(XorKeyB.getKey() ^ 0xED8CEE07));

    private static Library baseLibrary;

    public WidgetForwardLibrary() {
        // Because of this early return, every later instance keeps using the library the first
        // instance created.
        if(null != baseLibrary) { // create and assign the base library only if it isn't assigned yet
            return;
        }
        baseLibrary = LibraryFactory.createForwardBaseLibrary();
    }

    @Override
    public String getNameSpace() {
        return StringDecoder.decode("", (char)(XorKeyTableD.getKey() ^ 0xCFC29D67), (char)(XorKeyA.getKey() ^ 0x3D043A12), (char)(XorKeyA.getKey() ^ 0x3D043ADD));
    }

    @Override
    public final Object[] execute(String name, Object[] params) {
        Object[] ret = null;
        // Interned because the matching below compares by reference with ==, and a null name
        // throws here.
        name = name.intern();

        if(name == StringDecoder.decodeWide("", (char)(XorKeyA.getKey() ^ 0x3D043A04), (char)(XorKeyA.getKey() ^ 0x3D043ADC))) {
            // The params are passed on unchanged, so checking them is left to the base library.
            ret = baseLibrary.execute(StringDecoder.decodeWide("", (char)(XorKeyA.getKey() ^ 0x3D043AB4), (char)(XorKeyTableC.getKey() ^ 0x15966C64)), params);
        } else if(name == StringDecoder.decodeWide("", (char)(XorKeyB.getKey() ^ 0xED8CEE67), (char)(XorKeyA.getKey() ^ 0x3D043ADC))) {
            ret = baseLibrary.execute(StringDecoder.decodeWide("", (char)(XorKeyB.getKey() ^ 0xED8CEEF1), (char)(XorKeyTableD.getKey() ^ 0xCFC29DE6)), params);
        }
        // Null when the name matches neither branch.
        return ret;
    }
}
