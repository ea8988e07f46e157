/*
 * Adapts a shared library object to the JSLibrary interface and forwards each execute call to it
 * under the interned method name.
 */
package app.tables;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

public class LibraryBridge extends JSLibrary {
    public static final String namespacePrefix = StringDecoder.decodeWithTwoKeys("", (char)(XorKeyA.getKey() ^ 0xed8cee8e), (char)(XorKeyA.getKey() ^ 0xed8cee0a));
    private static Library library;

    public LibraryBridge() {
        // The library is static and only the first constructed instance creates it, so later
        // instances reuse the same object.
        if (library != null) {
            return;
        }
        library = LibraryFactory.createLibrary();
    }

    @Override
    public String getNameSpace() {
        // The name is decoded again on every call, because nothing here caches it.
        return StringDecoder.decodeWithThreeKeys("", 
          (char)(XorKeyA.getKey() ^ 0xed8ceebf), 
          (char)(XorKeyB.getKey() ^ 0xcfc29dc1),
          (char)(CharKeyTableA.getKey() ^ 0x3d043ad8));
    }

    @Override
    public final Object[] execute(String methodName, Object[] args) {
        String resolvedName = methodName.intern();
        return library.execute(resolvedName, args);
    }
}
