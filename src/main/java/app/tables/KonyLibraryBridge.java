/*
 * Exposes a JSLibrary whose namespace and function names are built at runtime by StringDecoder
 * from key values XORed with constants, and forwards calls to one Library shared by every
 * instance. The first construction creates that delegate through LibraryFactory and later ones
 * reuse it. execute matches the incoming name against two computed names and passes the arguments
 * to the delegate under another computed name.
 */
package app.tables;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

public class KonyLibraryBridge extends JSLibrary {

    public static final String LIBRARY_NAME = StringDecoder.decodeWithTwoKeys("",
            (char) (CharKeyTableC.getKey() ^ 0x15966c66),
            (char) (XorKeyB.getKey() ^ 0xcfc29de7));

    /**
     * Static, so all instances share it; it stays null until a constructor has run.
     */
    private static Library delegate;

    public KonyLibraryBridge() {

        if (delegate != null)
            return;

        delegate = LibraryFactory.create();
    }

    @Override
    public String getNameSpace() {
        // Computed again on every call rather than cached.
        return StringDecoder.decodeWithThreeKeys("",
                (char) (XorKeyB.getKey() ^ 0xcfc29dbe),
                (char) (CharKeyTableC.getKey() ^ 0x15966c0b),
                (char) (CharKeyTableC.getKey() ^ 0x15966c65));
    }

    // Maps each exposed function name to a call on the shared delegate library.
    @Override
    public final Object[] execute(String name, Object[] args) {

        // Stays null when the name matches neither branch.
        Object[] result = null;
        // Interning makes the reference comparisons below work on canonical strings; a null name
        // throws here.
        name = name.intern();

        if (name == StringDecoder.decodeWithTwoKeys("",
                (char) (CharKeyTableC.getKey() ^ 0x15966c3a),
                (char) (CharKeyTableC.getKey() ^ 0x15966c64))) {

            // Arguments pass through unchanged.
            result = delegate.execute(
                    StringDecoder.decodeWithTwoKeys("",
                            (char) (CharKeyTableA.getKey() ^ 0x3d043a4e),
                            (char) (XorKeyA.getKey() ^ 0xed8cee0c)),
                    args);
        } else if (name == StringDecoder.decodeWithThreeKeys("",
                (char) (CharKeyTableA.getKey() ^ 0x3d043a39),
                (char) (CharKeyTableA.getKey() ^ 0x3d043a42),
                (char) (XorKeyB.getKey() ^ 0xcfc29de7))) {

            result = delegate.execute(
                    StringDecoder.decodeWithThreeKeys("",
                            (char) (XorKeyB.getKey() ^ 0xcfc29d42),
                            (char) (CharKeyTableA.getKey() ^ 0x3d043a66),
                            (char) (XorKeyA.getKey() ^ 0xed8cee08)),
                    args);
        }

        return result;
    }
}
