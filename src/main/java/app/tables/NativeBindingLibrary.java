/*
 * Exposes one native function to the script layer through the JSLibrary contract. A call with a
 * table and a string flattens the table to a string array and passes both to
 * InteractionTracker.selectEntry. Every execute call, whatever its name, then records the current
 * time and refreshes the last interaction time.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class NativeBindingLibrary extends JSLibrary {
    @Override
    public String getNameSpace() {
        // The namespace is decoded again on every call from the key tables and fixed constants,
        // not cached.
        return StringDecoder.decodeWithTwoKeys("", (char) (XorKeyTableD.key() ^ 0xcfc29d9f), (char) (CharKeyTableC.key() ^ 0x15966c61));
    }

    private static final String twoKeyText = StringDecoder.decodeWithTwoKeys("", (char) (XorKeyB.key() ^ 0x3d043a8f), (char) (XorKeyB.key() ^ 0x3d043ade));
    private static final String threeKeyText = StringDecoder.decodeWithThreeKeys("", (char) (CharKeyTableC.key() ^ 0x15966cfa), (char) (XorKeyB.key() ^ 0x3d043a4c), (char) (XorKeyTableD.key() ^ 0xcfc29de5));

    @Override
    public Object[] execute(String methodName, Object[] args) {
        Object[] result = null;
        boolean shouldUpdate = true;
        // The name is compared by reference after interning. Any name that does not match skips
        // straight to the timing updates below.
        if (methodName.intern() == StringDecoder.decodeWithTwoKeys("", (char) (XorKeyTableD.key() ^ 0xcfc29d9a), (char) (XorKeyA.key() ^ 0xed8cee0d))) {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeWithThreeKeys("", (char) (XorKeyB.key() ^ 0x3d043af7), (char) (XorKeyA.key() ^ 0xed8cee09), (char) (XorKeyTableD.key() ^ 0xcfc29de2)), StringDecoder.decodeWithThreeKeys("", (char) (CharKeyTableC.key() ^ 0x15966caa), (char) (CharKeyTableC.key() ^ 0x15966c0c), (char) (CharKeyTableC.key() ^ 0x15966c67)));
            // Exactly two arguments are accepted: a non-nil LuaTable first and a non-nil String
            // second. One argument, three, or swapped types are logged and fail with LuaError code
            // 202.
            if (args.length != 2 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable) || args[1] == LuaNil.nil || !(args[1] instanceof String)) {
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeWithThreeKeys("", (char) (CharKeyTableC.key() ^ 0x15966c35), (char) (XorKeyTableD.key() ^ 0xcfc29d9e), (char) (XorKeyB.key() ^ 0x3d043ad8)), StringDecoder.decodeWithTwoKeys("", (char) (XorKeyA.key() ^ 0xed8ceefa), (char) (XorKeyTableD.key() ^ 0xcfc29de4)));
                throw new LuaError(202, StringDecoder.decodeWithTwoKeys("", (char) (XorKeyA.key() ^ 0xed8cee33), (char) (XorKeyTableD.key() ^ 0xcfc29de5)), StringDecoder.decodeWithThreeKeys("", (char) (CharKeyTableC.key() ^ 0x15966c93), (char) (XorKeyB.key() ^ 0x3d043a7e), (char) (XorKeyA.key() ^ 0xed8cee09)));
            }
            // The String cast cannot fail after the check above.
            InteractionTracker.selectEntry(TableConverter.toStringArray(args[0]), (String) args[1]);
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeWithThreeKeys("", (char) (CharKeyTableC.key() ^ 0x15966cdc), (char) (CharKeyTableC.key() ^ 0x15966cb0), (char) (XorKeyA.key() ^ 0xed8cee0c)), StringDecoder.decodeWithThreeKeys("", (char) (CharKeyTableC.key() ^ 0x15966c0f), (char) (XorKeyTableD.key() ^ 0xcfc29dfb), (char) (CharKeyTableC.key() ^ 0x15966c65)));
        }
        // This runs after a selection and for unmatched names alike; only a LuaError thrown above
        // skips it.
        SessionTimer.recordTime(TableConverter.currentTime());
        if (shouldUpdate) {
            KonyMain.updateLastInteractionTime();
        }
        // result is never assigned, so callers get null.
        return result;
    }
}
