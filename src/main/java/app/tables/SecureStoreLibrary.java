/*
 * Exposes a script-callable namespace whose execute method dispatches on the function name to one
 * of three ValueStore operations, all applied to the strings converted from a Lua table argument.
 * Each branch checks the Lua arguments and raises LuaError 202 on a mismatch before it touches
 * ValueStore. Any call that does not throw, including one with an unrecognised name, ends by
 * recording the time in SessionTimer and refreshing the platform's last-interaction time, and null
 * is always returned.
 */
package app.tables;

import com.solvavo.libintf.JSLibrary;

public class SecureStoreLibrary extends JSLibrary {
	@Override
	public String getNameSpace() {
		return StringDecoder.decode("", (char) (QuaternarySeed.value() ^ 0xcfc29d30), (char) (SecondarySeed.value() ^ 0x15966c67));
	}

	private static final java.lang.String CONST_ONE = StringDecoder.decode("", (char) (PrimarySeed.value() ^ 0xed8ceeda), (char) (SecondarySeed.value() ^ 0x15966cbc), (char) (TertiarySeed.value() ^ 0x3d043ad9));

	private static final java.lang.String CONST_TWO = StringDecoder.decode("", (char) (QuaternarySeed.value() ^ 0xcfc29d02), (char) (SecondarySeed.value() ^ 0x15966c61));

	private static final java.lang.String CONST_THREE = StringDecoder.decode("", (char) (TertiarySeed.value() ^ 0x3d043a84), (char) (SecondarySeed.value() ^ 0x15966c65));

	private static final java.lang.String CONST_FOUR = StringDecoder.decode("", (char) (QuaternarySeed.value() ^ 0xcfc29da6), (char) (TertiarySeed.value() ^ 0x3d043adb));

	@Override
	public Object[] execute(String functionname, Object[] params) {
		Object[] retObj = null;
		// Converted before any validation, so an empty params array passes null to toStringArray
		// and a non-table first argument is still converted; each branch below rejects those cases
		// before args is used.
		String[] args = TableConverter.toStringArray(params.length > 0 ? params[0] : null);
		// Interning lets the branches compare names with == instead of equals. A name that matches
		// no branch falls through to the timer updates without error.
		String calledFunction = functionname.intern();
		// Never set to false here, so every call that does not throw updates the last-interaction
		// time.
		boolean doUpdateLastInteractionTime = true;
		if (calledFunction == StringDecoder.decode("", (char) (QuaternarySeed.value() ^ 0xcfc29dfe), (char) (SecondarySeed.value() ^ 0x15966c67))) {
			com.solvavo.android.KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decode("", (char) (PrimarySeed.value() ^ 0xed8cee9d), (char) (SecondarySeed.value() ^ 0x15966ce6), (char) (PrimarySeed.value() ^ 0xed8cee08)), StringDecoder.decode("", (char) (TertiarySeed.value() ^ 0x3d043ad1), (char) (TertiarySeed.value() ^ 0x3d043afd), (char) (QuaternarySeed.value() ^ 0xcfc29de6)));
			// Requires exactly two arguments: a non-nil LuaTable and then a non-nil String. A call
			// passing only the table fails here because params.length is 1.
			if (params.length != 2 || params[0] == com.solvavo.vm.LuaNil.nil || !(params[0] instanceof com.solvavo.vm.LuaTable) || params[1] == com.solvavo.vm.LuaNil.nil || !(params[1] instanceof java.lang.String)) {
				com.solvavo.android.KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decode("", (char) (QuaternarySeed.value() ^ 0xcfc29d69), (char) (QuaternarySeed.value() ^ 0xcfc29de4)), StringDecoder.decode("", (char) (SecondarySeed.value() ^ 0x15966c64), (char) (PrimarySeed.value() ^ 0xed8cee9e), (char) (PrimarySeed.value() ^ 0xed8cee0f)));
				// Throwing here skips the timer updates at the end of execute, so a rejected call
				// does not count as interaction.
				throw new com.solvavo.vm.LuaError(202, StringDecoder.decode("", (char) (SecondarySeed.value() ^ 0x15966c70), (char) (QuaternarySeed.value() ^ 0xcfc29d99), (char) (SecondarySeed.value() ^ 0x15966c66)), StringDecoder.decode("", (char) (QuaternarySeed.value() ^ 0xcfc29d01), (char) (QuaternarySeed.value() ^ 0xcfc29dea)));
			}
			// The cast relies on the String check above; the table contents reach ValueStore as
			// the array built before the branch.
			ValueStore.enterText(args, (java.lang.String)params[1]);
			com.solvavo.android.KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decode("", (char) (TertiarySeed.value() ^ 0x3d043ae3), (char) (QuaternarySeed.value() ^ 0xcfc29de0)), StringDecoder.decode("", (char) (SecondarySeed.value() ^ 0x15966c7d), (char) (QuaternarySeed.value() ^ 0xcfc29de1)));
		} else if (calledFunction == StringDecoder.decode("", (char) (PrimarySeed.value() ^ 0xed8cee26), (char) (QuaternarySeed.value() ^ 0xcfc29d44), (char) (PrimarySeed.value() ^ 0xed8cee0f))) {
			// This branch and the next accept exactly one non-nil LuaTable, so any extra argument
			// is rejected even though only the first would be used.
			if (params.length != 1 || params[0] == com.solvavo.vm.LuaNil.nil || !(params[0] instanceof com.solvavo.vm.LuaTable)) {
				throw new com.solvavo.vm.LuaError(202, StringDecoder.decode("", (char) (SecondarySeed.value() ^ 0x15966cd5), (char) (SecondarySeed.value() ^ 0x15966c64)), StringDecoder.decode("", (char) (TertiarySeed.value() ^ 0x3d043a96), (char) (TertiarySeed.value() ^ 0x3d043a9d), (char) (PrimarySeed.value() ^ 0xed8cee0f)));
			}
			// Operates on the array converted at the top of execute, which is built from
			// params[0].
			ValueStore.clearText(args);
		} else if (calledFunction == StringDecoder.decode("", (char) (QuaternarySeed.value() ^ 0xcfc29d85), (char) (PrimarySeed.value() ^ 0xed8cee0c), (char) (TertiarySeed.value() ^ 0x3d043ad8))) {
			if (params.length != 1 || params[0] == com.solvavo.vm.LuaNil.nil || !(params[0] instanceof com.solvavo.vm.LuaTable)) {
				throw new com.solvavo.vm.LuaError(202, StringDecoder.decode("", (char) (QuaternarySeed.value() ^ 0xcfc29d22), (char) (TertiarySeed.value() ^ 0x3d043ad9)), StringDecoder.decode("", (char) (PrimarySeed.value() ^ 0xed8ceeab), (char) (SecondarySeed.value() ^ 0x15966c67)));
			}
			ValueStore.uncheck(args);
		}
		// Reached only when no branch threw. It records the current time first and then tells the
		// platform about user interaction.
		SessionTimer.recordTime(TableConverter.currentTime());
		if (doUpdateLastInteractionTime) com.solvavo.android.KonyMain.updateLastInteractionTime();
		return retObj;
	}
}
