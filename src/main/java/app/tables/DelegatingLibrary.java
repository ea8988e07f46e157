/*
 * Adapts a shared Library to the JSLibrary interface: the first construction creates it through
 * LibraryFactory, and every execute call passes the interned method name and arguments straight to
 * it.
 */
package app.tables;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

public class DelegatingLibrary extends JSLibrary {
	
	public static final String libraryId = LuaStringUtil.decode("", (char) (StringKeyCfc2.getKey() ^ 0xcfc29d1a), (char) (StringKeyCfc2.getKey() ^ 0xcfc29d53), (char) (StringKey1596.getKey() ^ 0x15966c63));
	
	/**
	 * Static, so all instances share one delegate; it stays null until some instance has been
	 * constructed, which execute relies on.
	 */
	private static Library delegate;
	
	public DelegatingLibrary() {
		if (delegate != null) {
			return;
		}
		
		delegate = LibraryFactory.create();
	}
	
	@Override
	public String getNameSpace() {
		return LuaStringUtil.decodeSecond("", (char) (StringKeyCfc2.getKey() ^ 0xcfc29d20), (char) (StringKeyCfc2.getKey() ^ 0xcfc29deb));
	}
	
	@Override
	public final Object[] execute(String method, Object[] args) {
        method = method.intern();
		return delegate.execute(method, args);
	}
}
