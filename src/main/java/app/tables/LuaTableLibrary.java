/*
 * Exposes one Lua-callable action that scrolls a table to a row. execute compares the method name,
 * checks that exactly two Lua tables were passed, converts the first to a string array and hands
 * it with the second table's list to InteractionTracker. Whatever the method name, each call then
 * records the current time with SessionTimer and updates KonyMain's last interaction time.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class LuaTableLibrary extends JSLibrary{
	private static final String initialTag = LuaStringUtil.decode("", (char) (StringKey3d04.getKey() ^ 0x3d043a8c), (char) (StringKeyEd8c.getKey() ^ 0xed8ceefb), (char) (StringKey3d04.getKey() ^ 0x3d043add));
 private static final String secondaryTag = LuaStringUtil.decodeSecond("", (char) (StringKey3d04.getKey() ^ 0x3d043ad8), (char) (StringKey3d04.getKey() ^ 0x3d043adf));

@Override
    public String getNameSpace() {
        return LuaStringUtil.decodeSecond("", (char) (StringKeyCfc2.getKey() ^ 0xcfc29d8a), (char) (StringKeyEd8c.getKey() ^ 0xed8cee06));
    }
    
    /**
	 * Whenever lua needs to interact with some java api, it will come to this method.
	 * @param method A string which determines what action should be performed
	 * @param args For some actions we may need to pass some argument to java api, they will 
	 * be provided in the args array.
	 * @return A dummy return value
	 */
	@Override
    public Object[] execute(String method, Object[] args) {
        Object[] result = null;
        // Interning lets the name test below compare by reference with ==, which matches only when
        // the decoded name is the same interned instance.
        method = method.intern();

        boolean flag=true;
        if (method == LuaStringUtil.decodeSecond("", (char) (StringKeyEd8c.getKey() ^ 0xed8cee8c), (char) (StringKeyCfc2.getKey() ^ 0xcfc29de5))) {
        	KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
        			LuaStringUtil.decode("", (char) (StringKeyCfc2.getKey() ^ 0xcfc29d27), (char) (StringKey1596.getKey() ^ 0x15966c9b), (char) (StringKey1596.getKey() ^ 0x15966c64)) ,
        			LuaStringUtil.decode("", (char) (StringKeyCfc2.getKey() ^ 0xcfc29ddf), (char) (StringKey3d04.getKey() ^ 0x3d043aff), (char) (StringKey1596.getKey() ^ 0x15966c66)));

            // Any argument count other than two, or either argument nil or not a LuaTable, is
            // logged and throws LuaError 202; for example a table followed by LuaNil.nil fails the
            // fourth test and never reaches the scroll.
            if (args.length != 2 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable) || args[1] == LuaNil.nil || !(args[1] instanceof LuaTable)) {
            	KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
            		LuaStringUtil.decodeSecond("", (char) (StringKey3d04.getKey() ^ 0x3d043a58), (char) (StringKeyEd8c.getKey() ^ 0xed8cee0d)),
            		LuaStringUtil.decodeSecond("", (char) (StringKey3d04.getKey() ^ 0x3d043a4f), (char) (StringKey1596.getKey() ^ 0x15966c60)));
            	throw new LuaError(202,  LuaStringUtil.decodeSecond("", (char) (StringKeyEd8c.getKey() ^ 0xed8cee2a), (char) (StringKey1596.getKey() ^ 0x15966c65)), LuaStringUtil.decode("", (char) (StringKey1596.getKey() ^ 0x15966ca3), (char) (StringKey3d04.getKey() ^ 0x3d043add), (char) (StringKeyEd8c.getKey() ^ 0xed8cee0a)));
            }
			// The first table is flattened to strings by TableConverter, while the second table's
			// list part is passed as it is.
			InteractionTracker.scrollToRow(TableConverter.toStringArray(args[0]), ((LuaTable) args[1]).list);
			KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
        			LuaStringUtil.decode("", (char) (StringKey1596.getKey() ^ 0x15966cbf), (char) (StringKeyEd8c.getKey() ^ 0xed8cee55), (char) (StringKey1596.getKey() ^ 0x15966c63)) ,
        			LuaStringUtil.decode("", (char) (StringKey3d04.getKey() ^ 0x3d043ab6), (char) (StringKeyEd8c.getKey() ^ 0xed8ceef7), (char) (StringKey1596.getKey() ^ 0x15966c65)));
        }
    	// Reached for every method name, matched or not, so even an unrecognised call refreshes
    	// the session time and the last interaction time.
    	SessionTimer.recordTime(TableConverter.currentTime());
    	if (flag == true) {
			KonyMain.updateLastInteractionTime();
		}
    	// result is never assigned, so callers always receive null.
    	return result;
    }
}
