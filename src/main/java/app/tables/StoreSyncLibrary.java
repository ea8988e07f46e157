/*
 * Exposes a second script-callable namespace with a single function. That function validates one
 * Lua table argument, converts it to a string array and passes it to ValueStore.check, logging
 * before validation, on failure and after success. As in SecureStoreLibrary, any call that does
 * not throw, whatever its name, ends by recording the time in SessionTimer and updating the
 * platform's last-interaction time, and null is always returned.
 */
package app.tables;

import com.solvavo.libintf.JSLibrary;

public class StoreSyncLibrary extends JSLibrary {
	@Override
	public String getNameSpace() {
		return StringDecoder.decode("", (char) (SecondarySeed.value() ^ 0x15966c2d), (char) (QuaternarySeed.value() ^ 0xcfc29de3));
	}

	private static final java.lang.String CONST_TWO = StringDecoder.decode("", (char) (PrimarySeed.value() ^ 0xed8ceee5), (char) (TertiarySeed.value() ^ 0x3d043aeb), (char) (SecondarySeed.value() ^ 0x15966c65));

	private static final java.lang.String CONST_ONE = StringDecoder.decode("", (char) (PrimarySeed.value() ^ 0xed8cee80), (char) (TertiarySeed.value() ^ 0x3d043adf));

	@Override
	public Object[] execute(String functionname, Object[] params) {
		Object[] retObj = null;
		// Interning allows the == comparison below; any other name skips straight to the timer
		// updates.
		String calledFunction = functionname.intern();
		boolean doUpdateLastInteractionTime = true;
		if (calledFunction == StringDecoder.decode("", (char) (TertiarySeed.value() ^ 0x3d043aa4), (char) (QuaternarySeed.value() ^ 0xcfc29dfe), (char) (TertiarySeed.value() ^ 0x3d043add))) {
			com.solvavo.android.KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decode("", (char) (SecondarySeed.value() ^ 0x15966c55), (char) (PrimarySeed.value() ^ 0xed8cee0c)), StringDecoder.decode("", (char) (PrimarySeed.value() ^ 0xed8ceeb4), (char) (QuaternarySeed.value() ^ 0xcfc29daf), (char) (TertiarySeed.value() ^ 0x3d043ada)));
			// Exactly one non-nil LuaTable is accepted. Two arguments, or a nil first argument, is
			// logged and then raises LuaError 202.
			if (params.length != 1 || params[0] == com.solvavo.vm.LuaNil.nil || !(params[0] instanceof com.solvavo.vm.LuaTable)) {
				com.solvavo.android.KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decode("", (char) (PrimarySeed.value() ^ 0xed8ceeb8), (char) (SecondarySeed.value() ^ 0x15966c65)), StringDecoder.decode("", (char) (TertiarySeed.value() ^ 0x3d043a6e), (char) (SecondarySeed.value() ^ 0x15966c30), (char) (PrimarySeed.value() ^ 0xed8cee0f)));
				throw new com.solvavo.vm.LuaError(202, StringDecoder.decode("", (char) (SecondarySeed.value() ^ 0x15966cef), (char) (TertiarySeed.value() ^ 0x3d043ad5)), StringDecoder.decode("", (char) (SecondarySeed.value() ^ 0x15966c84), (char) (QuaternarySeed.value() ^ 0xcfc29d80), (char) (PrimarySeed.value() ^ 0xed8cee09)));
			}
			// Unlike SecureStoreLibrary, the conversion happens after validation, so toStringArray
			// here only receives a LuaTable.
			ValueStore.check(TableConverter.toStringArray(params[0]));
			com.solvavo.android.KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decode("", (char) (QuaternarySeed.value() ^ 0xcfc29d04), (char) (SecondarySeed.value() ^ 0x15966c66)), StringDecoder.decode("", (char) (TertiarySeed.value() ^ 0x3d043a7a), (char) (SecondarySeed.value() ^ 0x15966c62)));
		}
		// Skipped when validation throws, so only accepted or unrecognised calls refresh the
		// session and interaction times.
		SessionTimer.recordTime(TableConverter.currentTime());
		if (doUpdateLastInteractionTime) com.solvavo.android.KonyMain.updateLastInteractionTime();
		return retObj;
	}
}
