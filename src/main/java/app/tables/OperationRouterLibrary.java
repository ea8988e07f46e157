/*
 * Routes JavaScript calls to static LibraryOperations methods chosen by method name, where the
 * namespace and names are built at runtime by StringDecoder. Every call is logged once on entry.
 * Only the get and getAll branches return data; every other branch returns null.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;

public class OperationRouterLibrary extends JSLibrary {

    private final static String ROUTE_TAG = StringDecoder.decodePair("", (char) (XorKeyB.value() ^ 0xed8ceefa), (char) (XorKeyTableC.value() ^ 0x15966c67));

    public OperationRouterLibrary() {
    }

    @Override
    public String getNameSpace() {
        return StringDecoder.decodePair("", (char) (XorKeyTableC.value() ^ 0x15966c7d), (char) (XorKeyTableC.value() ^ 0x15966c60));
    }

    @Override
    public Object[] execute(String methodName, Object[] arguments) {
        // The name is interned before logging, so the entry log and the reference comparisons
        // below use the same string.
        String internedName = methodName.intern();
        Object[] result = null;
        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodePair("", (char) (XorKeyA.value() ^ 0x3d043afa), (char) (XorKeyB.value() ^ 0xed8cee0f)),
                StringDecoder.decodeChars("", (char) (XorKeyTableD.value() ^ 0xcfc29de7), (char) (XorKeyTableC.value() ^ 0x15966c67), (char) (XorKeyTableD.value() ^ 0xcfc29de7)) + internedName);
        // The interned name is compared by reference against the decoded method names.
        if (internedName == StringDecoder.decodeChars("", (char) (XorKeyTableD.value() ^ 0xcfc29df8), (char) (XorKeyB.value() ^ 0xed8ceea2), (char) (XorKeyB.value() ^ 0xed8cee0d))) {
            // The array from LibraryOperations is returned as-is, without the one-element wrapping
            // that ApiLoggingLibrary applies.
            result = LibraryOperations.get(arguments);
        } else if (internedName == StringDecoder.decodePair("", (char) (XorKeyTableC.value() ^ 0x15966c2a), (char) (XorKeyB.value() ^ 0xed8cee0c))) {
            result = LibraryOperations.getAll(arguments);
        } else if (internedName == StringDecoder.decodePair("", (char) (XorKeyA.value() ^ 0x3d043a3f), (char) (XorKeyTableD.value() ^ 0xcfc29de5))) {
            // put, remove, clear and putAll return nothing here, so result stays null for these
            // names.
            LibraryOperations.put(arguments);
        } else if (internedName == StringDecoder.decodeChars("", (char) (XorKeyA.value() ^ 0x3d043a10), (char) (XorKeyTableC.value() ^ 0x15966cd1), (char) (XorKeyB.value() ^ 0xed8cee0c))) {
            LibraryOperations.remove(arguments);
        } else if (internedName == StringDecoder.decodePair("", (char) (XorKeyA.value() ^ 0x3d043a13), (char) (XorKeyTableD.value() ^ 0xcfc29de1))) {
            LibraryOperations.clear(arguments);
        } else if (internedName == StringDecoder.decodePair("", (char) (XorKeyB.value() ^ 0xed8ceebf), (char) (XorKeyA.value() ^ 0x3d043ad9))) {
            LibraryOperations.putAll(arguments);
        }
        // A name that matches no branch also yields null, with no error raised.
        return result;
    }

}
