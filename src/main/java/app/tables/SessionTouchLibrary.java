/*
 * Handles calls from scripts under its namespace and treats every call, whatever its name, as user
 * activity. For one named function it logs the entry, checks that the single argument is a table,
 * turns that table into a String array and passes it to KonyLoggerHelper.tap, then logs again.
 * After any call that completes without throwing, the current time goes to SessionTimer and
 * KonyMain's last-interaction time is refreshed.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class SessionTouchLibrary extends JSLibrary {
    private static final String emptyKey = StringDecoder.decodeThreeKeys("", (char) (XorKeyA.getKey() ^ 0x3d043a4b), (char) (CharKeyTableC.getKey() ^ 0x15966c11), (char) (XorKeyA.getKey() ^ 0x3d043adb));
    private static final String nameKey = StringDecoder.decodeTwoKeys("", (char) (XorKeyB.getKey() ^ 0xed8cee48), (char) (XorKeyA.getKey() ^ 0x3d043add));

    public SessionTouchLibrary() {
    }

    @Override
    public String getNameSpace() {
        return StringDecoder.decodeTwoKeys("", (char) (XorKeyA.getKey() ^ 0x3d043a22), (char) (CharKeyTableC.getKey() ^ 0x15966c61));
    }

    @Override
    public Object[] execute(String functionName, Object[] args) {
        // Never assigned below, so every call returns null.
        Object[] result = null;
        // Interned so that the decoded names can be compared by identity
        String name = functionName.intern();
        // Nothing below sets this to false, so the interaction update at the end runs on every
        // call that does not throw.
        boolean updateInteraction = true;
        if (name == StringDecoder.decodeTwoKeys("", (char) (XorKeyB.getKey() ^ 0xed8cee44), (char) (XorKeyTableD.getKey() ^ 0xcfc29de2))) {
            // This entry log runs before validation, so a rejected call still leaves it plus a
            // second log line before the error.
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeTwoKeys("", (char) (XorKeyTableD.getKey() ^ 0xcfc29da8), (char) (XorKeyTableD.getKey() ^ 0xcfc29de4)), StringDecoder.decodeTwoKeys("", (char) (XorKeyA.getKey() ^ 0x3d043a89), (char) (XorKeyTableD.getKey() ^ 0xcfc29de0)));
            // Needs exactly one argument, and it must be a table that is not nil. Otherwise a
            // LuaError with code 202 is thrown. That also skips the time recording and interaction
            // update below.
            if (args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeTwoKeys("", (char) (XorKeyB.getKey() ^ 0xed8ceee2), (char) (XorKeyA.getKey() ^ 0x3d043ade)), StringDecoder.decodeTwoKeys("", (char) (XorKeyB.getKey() ^ 0xed8ceec8), (char) (CharKeyTableC.getKey() ^ 0x15966c62)));
                throw new LuaError(202, StringDecoder.decodeThreeKeys("", (char) (XorKeyB.getKey() ^ 0xed8ceec8), (char) (CharKeyTableC.getKey() ^ 0x15966c17), (char) (CharKeyTableC.getKey() ^ 0x15966c66)), StringDecoder.decodeTwoKeys("", (char) (XorKeyA.getKey() ^ 0x3d043a82), (char) (XorKeyTableD.getKey() ^ 0xcfc29de6)));
            }

            // The completion log is written only after tap returns.
            KonyLoggerHelper.tap(TableConverter.toStringArray(args[0]));
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeTwoKeys("", (char) (CharKeyTableC.getKey() ^ 0x15966c6c), (char) (XorKeyA.getKey() ^ 0x3d043ade)), StringDecoder.decodeThreeKeys("", (char) (XorKeyA.getKey() ^ 0x3d043aae), (char) (XorKeyA.getKey() ^ 0x3d043a98), (char) (XorKeyA.getKey() ^ 0x3d043adf)));
        }

        // Sits outside the name check, so unrecognised names also record the time and mark
        // interaction. The timer is updated before the interaction time.
        SessionTimer.recordTime(TableConverter.currentTime());
        if (updateInteraction) {
            KonyMain.updateLastInteractionTime();
        }

        return result;
    }
}
