/*
 * Exposes a script-callable library whose one recognised method checks that it got a Lua table and
 * a non-nil value, then hands the table (converted to a string array) and the value to
 * KonyLoggerHelper.selectEntry. Bad arguments are logged and raised as a LuaError with code 202.
 * After any call that does not throw, whatever the method name, the current time goes to
 * SessionTimer and the last-interaction time in KonyMain is refreshed. execute always returns
 * null, because result is never assigned.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/**
 * InteractionLibrary records a table/value pair and updates the interaction time.
 */
public class InteractionLibrary extends JSLibrary {

    // Strings are decoded at runtime from masked characters.
    private static final String LOG_TAG = StringDecoder.decodeThree("", (char) (PrimaryMask.value() ^ 0xed8ceef9), (char) (SecondaryMask.value() ^ 0x3d043af1), (char) (TertiaryMask.value() ^ 0xcfc29de3));
    private static final String LOG_TAG_SHORT = StringDecoder.decodeTwo("", (char) (PrimaryMask.value() ^ 0xed8cee58), (char) (SecondaryMask.value() ^ 0x3d043adc));

    @Override
    public String getNameSpace() {
        // The namespace is rebuilt from the masks on every call rather than cached.
        return StringDecoder.decodeTwo("", (char) (SecondaryMask.value() ^ 0x3d043a25), (char) (PrimaryMask.value() ^ 0xed8cee07));
    }

    @Override
    public Object[] execute(String methodName, Object[] params) {
        Object[] result = null;
        // The name is interned so the branch test below can compare references with ==.
        String name = methodName.intern();
        boolean updateInteraction = true;

        // Since == compares references, this branch runs only when the decoded string is the same
        // interned instance as name.
        if (name == StringDecoder.decodeTwo("", (char) (TertiaryMask.value() ^ 0xcfc29d11), (char) (QuaternaryMask.value() ^ 0x15966c66))) {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeThree("", (char) (SecondaryMask.value() ^ 0x3d043a5d), (char) (QuaternaryMask.value() ^ 0x15966ccf), (char) (SecondaryMask.value() ^ 0x3d043adf)), StringDecoder.decodeTwo("", (char) (PrimaryMask.value() ^ 0xed8ceeb3), (char) (QuaternaryMask.value() ^ 0x15966c64)));
            // All four checks must pass: exactly two arguments, a non-nil LuaTable first, and a
            // non-nil second value. For example, a single table argument fails the length check
            // and throws.
            if (params.length != 2 || params[0] == LuaNil.nil || !(params[0] instanceof LuaTable) || params[1] == LuaNil.nil) {
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeTwo("", (char) (TertiaryMask.value() ^ 0xcfc29db9), (char) (PrimaryMask.value() ^ 0xed8cee0a)), StringDecoder.decodeThree("", (char) (QuaternaryMask.value() ^ 0x15966cdf), (char) (PrimaryMask.value() ^ 0xed8cee35), (char) (TertiaryMask.value() ^ 0xcfc29de3)));
                // Throwing here skips the timer and interaction updates below.
                throw new LuaError(202, StringDecoder.decodeTwo("", (char) (TertiaryMask.value() ^ 0xcfc29d5d), (char) (SecondaryMask.value() ^ 0x3d043ad9)), StringDecoder.decodeThree("", (char) (TertiaryMask.value() ^ 0xcfc29d5e), (char) (TertiaryMask.value() ^ 0xcfc29dd2), (char) (QuaternaryMask.value() ^ 0x15966c66)));
            } else {
                // The table's contents reach selectEntry only as the string array built by
                // TableConverter.
                KonyLoggerHelper.selectEntry(TableConverter.toStringArray(params[0]), params[1]);
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeTwo("", (char) (SecondaryMask.value() ^ 0x3d043aa3), (char) (SecondaryMask.value() ^ 0x3d043adf)), StringDecoder.decodeTwo("", (char) (SecondaryMask.value() ^ 0x3d043a27), (char) (TertiaryMask.value() ^ 0xcfc29de4)));
            }
        }

        // This runs for unmatched method names too, so every call that does not throw counts as
        // activity.
        SessionTimer.recordTime(TableConverter.currentTime());

        // updateInteraction is never set to false, so this refresh runs whenever execution reaches
        // here.
        if (updateInteraction) {
            KonyMain.updateLastInteractionTime();
        }

        return result;
    }

}
