/*
 * Forwards script calls to one Library built by LibraryFactory. The first constructor call creates
 * it, and every later instance reuses it through the static field. execute passes the interned
 * method name and the arguments straight through.
 */
package app.tables;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

public class LibraryDelegate extends JSLibrary {

    public static final String libraryName = StringDecoder.decodeTwo("", (char) (NameKeyEd8c.intValue() ^ 0xed8cee35), (char) (NameKey1596.intValue() ^ 0x15966c62));
    /**
     * Static and shared by all instances. It stays null until the first constructor runs, so
     * calling execute before any construction has no delegate to use.
     */
    private static Library delegate;

    public LibraryDelegate() {
      if(delegate != null){
        return;
      }
      delegate = LibraryFactory.create();
    }

    @Override
    public String getNameSpace() {
      return StringDecoder.decodeThree("", (char) (NameKeyCfc2.intValue() ^ 0xcfc29d2b), (char) (NameKey1596.intValue() ^ 0x15966c7b), (char) (NameKeyCfc2.intValue() ^ 0xcfc29de7));
    }

    @Override
    public Object[] execute(final String method, final Object[] args) {
      // Interning hands the delegate the canonical instance of the name rather than the caller's
      // copy.
      String key = method.intern();
      return delegate.execute(key, args);
    }
}
