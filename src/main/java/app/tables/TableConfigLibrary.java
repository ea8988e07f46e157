/*
 * Exposes one script-callable function that converts a table argument to a String array and hands
 * it to InteractionTracker.longPress. execute checks the requested name. It rejects anything but a
 * single non-nil LuaTable argument with LuaError 202, and otherwise forwards the converted array
 * and logs. Every call that does not throw, including unmatched names, then records the current
 * time via SessionTimer and updates KonyMain's last-interaction time.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class TableConfigLibrary extends JSLibrary {
    private static final String encodedKeyPrimary = StringDecoder.decodeWithTwoKeys("", (char) (XorKeyB.getKey() ^ 0xed8cee37), (char) (XorKeyTableC.getKey() ^ 0x15966c64));
    private static final String encodedKeySecondary = StringDecoder.decodeWithThreeKeys("", (char) (XorKeyTableD.getKey() ^ 0xcfc29d79), (char) (XorKeyTableD.getKey() ^ 0xcfc29d72), (char) (XorKeyTableD.getKey() ^ 0xcfc29de4));

    @Override
    public String getNameSpace() {
        return StringDecoder.decodeWithThreeKeys("", (char) (XorKeyTableD.getKey() ^ 0xcfc29d9a), (char) (XorKeyTableC.getKey() ^ 0x15966c28), (char) (XorKeyA.getKey() ^ 0x3d043add));
    }

    @Override
    public Object[] execute(String functionName, Object[] params) {
        boolean isUserInteraction = true;
        Object[] returnValues = null;
        // The interned name is compared by reference with the decoded function name. Unmatched
        // names skip straight to the timing steps below.
        if (functionName.intern() == StringDecoder.decodeWithThreeKeys("", (char) (XorKeyTableC.getKey() ^ 0x15966cc8), (char) (XorKeyB.getKey() ^ 0xed8cee8b), (char) (XorKeyTableC.getKey() ^ 0x15966c60))) {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeWithTwoKeys("", (char) (XorKeyTableC.getKey() ^ 0x15966cb0), (char) (XorKeyTableD.getKey() ^ 0xcfc29de2)), StringDecoder.decodeWithTwoKeys("", (char) (XorKeyTableC.getKey() ^ 0x15966c3d), (char) (XorKeyTableD.getKey() ^ 0xcfc29de7)));
            // Zero or several arguments, a nil, or a non-table value all fail here. The throw also
            // skips the timing updates at the end.
            if (params.length != 1 || params[0] == LuaNil.nil || !(params[0] instanceof LuaTable)) {
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeWithThreeKeys("", (char) (XorKeyA.getKey() ^ 0x3d043ade), (char) (XorKeyTableD.getKey() ^ 0xcfc29dca), (char) (XorKeyTableD.getKey() ^ 0xcfc29de1)), StringDecoder.decodeWithTwoKeys("", (char) (XorKeyTableC.getKey() ^ 0x15966c02), (char) (XorKeyTableD.getKey() ^ 0xcfc29de7)));
                throw new LuaError(202, StringDecoder.decodeWithThreeKeys("", (char) (XorKeyB.getKey() ^ 0xed8ceeb5), (char) (XorKeyB.getKey() ^ 0xed8cee51), (char) (XorKeyA.getKey() ^ 0x3d043add)), StringDecoder.decodeWithTwoKeys("", (char) (XorKeyTableC.getKey() ^ 0x15966c7b), (char) (XorKeyTableC.getKey() ^ 0x15966c66)));
            }
            // Conversion is left to TableConverter.toStringArray. The check above guarantees it
            // receives a LuaTable.
            InteractionTracker.longPress(TableConverter.toStringArray(params[0]));
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeWithThreeKeys("", (char) (XorKeyA.getKey() ^ 0x3d043a9f), (char) (XorKeyTableD.getKey() ^ 0xcfc29d09), (char) (XorKeyA.getKey() ^ 0x3d043ad8)), StringDecoder.decodeWithTwoKeys("", (char) (XorKeyB.getKey() ^ 0xed8ceefe), (char) (XorKeyTableC.getKey() ^ 0x15966c60)));
        }
        SessionTimer.recordTime(TableConverter.currentTime());
        if (isUserInteraction) {
            KonyMain.updateLastInteractionTime();
        }
        // Null on every path that returns, since nothing assigns returnValues.
        return returnValues;
    }
}
