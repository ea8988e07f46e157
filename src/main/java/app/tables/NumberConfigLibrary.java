/*
 * Exposes one script-callable function that sets a pause value on InteractionTracker from a
 * numeric argument. execute matches the requested name and checks the arguments. Every call that
 * does not throw then records the current time with SessionTimer and updates KonyMain's
 * last-interaction time. Names it does not recognise reach only that bookkeeping. Invalid argument
 * shapes end in a LuaError with code 202 before the bookkeeping runs.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;

public class NumberConfigLibrary extends JSLibrary {
    private static final String encodedNumberKeyPrimary = StringDecoder.decodeWithThreeKeys("", (char) (XorKeyTableC.getKey() ^ 0x15966cee), (char) (XorKeyTableD.getKey() ^ 0xcfc29d3e), (char) (XorKeyTableC.getKey() ^ 0x15966c62));
    private static final String encodedNumberKeySecondary = StringDecoder.decodeWithThreeKeys("", (char) (XorKeyTableC.getKey() ^ 0x15966c53), (char) (XorKeyB.getKey() ^ 0xed8cee52), (char) (XorKeyA.getKey() ^ 0x3d043ada));

    @Override
    public String getNameSpace() {
        return StringDecoder.decodeWithTwoKeys("", (char) (XorKeyTableD.getKey() ^ 0xcfc29d46), (char) (XorKeyA.getKey() ^ 0x3d043adf));
    }

    @Override
    public Object[] execute(String functionName, Object[] params) {
        boolean isUserInteraction = true;
        Object[] returnValues = null;
        // The requested name is interned and compared by reference with the decoded function name.
        // Any other name falls through to the timing steps at the end, with no other effect and a
        // null result.
        if (functionName.intern() == StringDecoder.decodeWithTwoKeys("", (char) (XorKeyTableC.getKey() ^ 0x15966c46), (char) (XorKeyB.getKey() ^ 0xed8cee0d))) {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeWithThreeKeys("", (char) (XorKeyTableD.getKey() ^ 0xcfc29d6d), (char) (XorKeyB.getKey() ^ 0xed8ceea4), (char) (XorKeyTableD.getKey() ^ 0xcfc29de5)), StringDecoder.decodeWithTwoKeys("", (char) (XorKeyA.getKey() ^ 0x3d043af4), (char) (XorKeyTableD.getKey() ^ 0xcfc29de3)));
            // Accepts exactly one argument, and it must be a non-nil Double. intValue truncates
            // toward zero, so 2.9 sets 2 and -1.5 sets -1.
            if (params.length == 1 && params[0] != LuaNil.nil && (params[0] instanceof Double)) {
                InteractionTracker.setPause(((Double) params[0]).intValue());
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeWithThreeKeys("", (char) (XorKeyTableD.getKey() ^ 0xcfc29df1), (char) (XorKeyA.getKey() ^ 0x3d043afd), (char) (XorKeyTableD.getKey() ^ 0xcfc29de7)), StringDecoder.decodeWithThreeKeys("", (char) (XorKeyB.getKey() ^ 0xed8ceed0), (char) (XorKeyA.getKey() ^ 0x3d043a6e), (char) (XorKeyB.getKey() ^ 0xed8cee09)));
            } else if (params.length == 0) {
                // No argument given: fall back to 0
                InteractionTracker.setPause(0);
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeWithThreeKeys("", (char) (XorKeyTableD.getKey() ^ 0xcfc29d96), (char) (XorKeyA.getKey() ^ 0x3d043af0), (char) (XorKeyA.getKey() ^ 0x3d043ad9)), StringDecoder.decodeWithTwoKeys("", (char) (XorKeyTableC.getKey() ^ 0x15966cc7), (char) (XorKeyA.getKey() ^ 0x3d043adb)));
            } else {
                // Reached for two or more arguments, or for one that is nil or not a Double. The
                // error is thrown after logging, so the timing and interaction updates below are
                // skipped.
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeWithTwoKeys("", (char) (XorKeyA.getKey() ^ 0x3d043a90), (char) (XorKeyB.getKey() ^ 0xed8cee09)), StringDecoder.decodeWithTwoKeys("", (char) (XorKeyA.getKey() ^ 0x3d043a04), (char) (XorKeyB.getKey() ^ 0xed8cee0e)));
                throw new LuaError(202, StringDecoder.decodeWithTwoKeys("", (char) (XorKeyTableD.getKey() ^ 0xcfc29db3), (char) (XorKeyTableC.getKey() ^ 0x15966c69)), StringDecoder.decodeWithTwoKeys("", (char) (XorKeyTableC.getKey() ^ 0x15966cbc), (char) (XorKeyTableD.getKey() ^ 0xcfc29de5)));
            }
        }
        // Runs for every call that does not throw, whether or not the name matched.
        SessionTimer.recordTime(TableConverter.currentTime());
        if (isUserInteraction) {
            KonyMain.updateLastInteractionTime();
        }
        // Null on every path that returns, since nothing assigns returnValues.
        return returnValues;
    }
}
