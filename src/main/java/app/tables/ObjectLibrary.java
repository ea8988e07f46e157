package app.tables;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaNil;

public class ObjectLibrary extends JSLibrary {
    private static final String fileKey;
    private static final String secondKey;
    public static final String[] methodNames;

    static {
        fileKey = StringDecoder.decodePair("", (char)(XorKeyA.key() ^ 0x3d043a1c), (char)(XorKeyB.key() ^ 0xed8cee08));
        secondKey = StringDecoder.decodePair("", (char)(XorKeyTableD.key() ^ 0xcfc29d5a), (char)(XorKeyTableC.key() ^ 0x15966c63));
        methodNames = new String[]{StringDecoder.decode("", (char)(XorKeyTableC.key() ^ 0x15966c0c), (char)(XorKeyA.key() ^ 0x3d043a14), (char)(XorKeyTableC.key() ^ 0x15966c62))};
    }

    @Override
    public String[] getMethods() {
        return methodNames;
    }

    @Override
    public String getNameSpace() {
        return null;
    }

    // Operands of the opaque predicates; public in the shipped class.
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
    public Object[] execute(String param1, Object[] param2) {
        Object[] result = null;
        // Method names are compared by reference after interning.
        if (param1.intern() == StringDecoder.decodePair("", (char)(XorKeyTableD.key() ^ 0xcfc29de7), (char)(XorKeyB.key() ^ 0xed8cee0d))) {
            Object parser = param2[0];
            if (parser == null || param2[0] == LuaNil.nil) {
                return result;
            }
            String first = null;
            if (param2.length > 1 && param2[1] != null) {
                Object second = param2[1];
                if (second != LuaNil.nil) {
                    first = (String) param2[1];
                }
            }
            String other = null;
            if (param2.length > 2 && param2[2] != null && param2[2] != LuaNil.nil) {
                other = (String) param2[2];
            }
            XmlNodeWrapper node = ((XmlDocumentParser) param2[0]).parseXml(first, other);
            return new Object[]{node};
        }
        return result;
    }

    @Override
    public Object createInstance(Object[] var1, long var2) {
        return new XmlDocumentParser(var2);
    }
}
