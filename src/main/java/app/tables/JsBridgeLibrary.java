/*
 * Exposes listener registration through the JSLibrary contract. getMethods advertises two method
 * names, and createInstance makes a JsEventBridge tied to a namespace id. execute forwards calls
 * on such an instance to add or remove a listener, with the instance arriving as the first
 * argument of each call. getNameSpace returns null.
 */
package app.tables;

import com.solvavo.libintf.JSLibrary;

public class JsBridgeLibrary extends JSLibrary {

    private static final String prefixString = StringDecoder.decodeTwoKeys(
            "", (char) (XorKeyTableC.key() ^ 0x15966c95),
            (char) (XorKeyA.key() ^ 0x3d043ad8));
    private static final String suffixString = StringDecoder.decodeTwoKeys(
            "", (char) (XorKeyA.key() ^ 0x3d043a0d),
            (char) (XorKeyTableD.key() ^ 0xcfc29de5));
    public static final String[] methodNames = {
            StringDecoder.decodeThreeKeys("", (char) (XorKeyA.key() ^ 0x3d043a4d),
                    (char) (XorKeyTableD.key() ^ 0xcfc29d3a),
                    (char) (XorKeyA.key() ^ 0x3d043adc)),
            StringDecoder.decodeTwoKeys("", (char) (XorKeyB.key() ^ 0xed8cee40),
                    (char) (XorKeyTableC.key() ^ 0x15966c68))
    };

    @Override
    public String[] getMethods() {
        // Returns the shared static array itself, not a copy, so any change a caller makes shows
        // up in later calls.
        return methodNames;
    }

    // Constants of the obfuscation pass's opaque arithmetic.
    public static int opaqueFour() {
        return 4;
    }

    public static int opaqueZero() {
        return 0;
    }

    public static int opaqueOne() {
        return 1;
    }

    public static int opaqueTwo() {
        return 2;
    }

    @Override
    public String getNameSpace() {
        return null;
    }

    @Override
    public Object[] execute(String name, Object[] args) {
        Object[] ret = null;
        // The cast runs before the name is checked, so every call, even one with an unmatched
        // name, needs args[0] to be a JsEventBridge or null, or it throws ClassCastException.
        JsEventBridge eventObject = (JsEventBridge) args[0];
        // Names are compared by reference after interning. For either match, args must hold at
        // least three elements, with args[1] a String and args[2] passed through as the listener
        // object.
        if (name.intern() == StringDecoder.decodeThreeKeys("", (char) (XorKeyA.key() ^ 0x3d043afd),
                (char) (XorKeyTableD.key() ^ 0xcfc29d4b),
                (char) (XorKeyTableD.key() ^ 0xcfc29de3))) {
            eventObject.addListener((String) args[1], args[2]);
        } else if (name.intern() == StringDecoder.decodeThreeKeys("", (char) (XorKeyB.key() ^ 0xed8cee37),
                (char) (XorKeyB.key() ^ 0xed8cee75),
                (char) (XorKeyTableD.key() ^ 0xcfc29de0))) {
            eventObject.removeListener((String) args[1], args[2]);
        }
        // ret is never assigned, so execute returns null for every name, matched or not.
        return ret;
    }

    @Override
    public Object createInstance(Object[] args, long namespaceId) {
        // args is ignored; each call builds a fresh bridge for the given namespace id.
        return new JsEventBridge(namespaceId);
    }

}
