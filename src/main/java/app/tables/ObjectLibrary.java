/*
 * Exposes one script-callable method that parses XML through an XmlDocumentParser. createInstance
 * builds the parser for a script object. execute reads the optional text and system-id arguments
 * and passes them to parseXml, returning the resulting XmlNodeWrapper. getNameSpace returns null,
 * so the library declares no namespace.
 */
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
    public Object[] execute(String name, Object[] args) {
        Object[] result = null;
        // Method names are compared by reference after interning.
        if (name.intern() == StringDecoder.decodePair("", (char)(XorKeyTableD.key() ^ 0xcfc29de7), (char)(XorKeyB.key() ^ 0xed8cee0d))) {
            // Without a parser object, whether Java null or LuaNil, the call returns null before
            // any parsing.
            if (args[0] == null || args[0] == LuaNil.nil) {
                return result;
            }
            String xml = null;
            // Optional argument: if it is absent, null or LuaNil, xml stays null. For example,
            // args {parser} gives parseXml(null, null).
            if (args.length > 1 && args[1] != null) {
                if (args[1] != LuaNil.nil) {
                    xml = (String) args[1];
                }
            }
            String systemId = null;
            // Same rule for the optional third argument, so a call with only a parser and text
            // passes a null systemId.
            if (args.length > 2 && args[2] != null && args[2] != LuaNil.nil) {
                systemId = (String) args[2];
            }
            // args[0] must be an XmlDocumentParser, normally the object createInstance returned.
            XmlNodeWrapper node = ((XmlDocumentParser) args[0]).parseXml(xml, systemId);
            return new Object[]{node};
        }
        return result;
    }

    @Override
    public Object createInstance(Object[] args, long jsObject) {
        // Constructor arguments are ignored. The parser keeps only the native script object
        // handle.
        return new XmlDocumentParser(jsObject);
    }
}
