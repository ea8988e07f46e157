/*
 * Script-callable library with one recognized function: it checks that the arguments are a
 * LuaTable and a number, then passes the table as a string array and the number truncated to int
 * to KonyLoggerHelper.setSliderProgress, logging before and after. Every call that returns,
 * whatever the function name, then records the current time with SessionTimer and updates the last
 * interaction time. Bad arguments instead raise LuaError 202 and skip both updates.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class IndexedCacheLibrary extends JSLibrary {
    private static final String encodedNameD = StringDecoder.decodeA(
            "",
            (char) ((char) (XorKeyB.value() ^ 0xcfc29da5)),
            (char) ((char) (XorKeyB.value() ^ 0xcfc29ddd)),
            (char) ((char) (CharKeyTableC.value() ^ 0x15966c66)));
    private static final String encodedNameE = StringDecoder.decodeB(
            "",
            (char) ((char) (CharKeyTableA.value() ^ 0x3d043a55)),
            (char) ((char) (CharKeyTableA.value() ^ 0x3d043adb)));

    @Override
    public String getNameSpace() {
        // The namespace name is assembled at runtime by StringDecoder.decodeB from two characters,
        // each the XOR of a key table value with a constant.
        return StringDecoder.decodeB(
                "",
                (char) ((char) (CharKeyTableA.value() ^ 0x3d043ab1)),
                (char) ((char) (CharKeyTableC.value() ^ 0x15966c66)));
    }

    @Override
    public Object[] execute(String pszFunc, Object[] inputParams) {
        Object[] rets = null;
        // Interned so the name can be compared by reference against each decoded function name
        // below.
        String funcName = pszFunc.intern();
        // Always set, so the interaction time is updated on every call
        boolean needTouch = true;
        if (funcName == StringDecoder.decodeA(
                "",
                (char) ((char) (XorKeyA.value() ^ 0xed8cee88)),
                (char) ((char) (XorKeyB.value() ^ 0xcfc29dc7)),
                (char) ((char) (XorKeyA.value() ^ 0xed8cee09)))) {
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeB(
                    "",
                    (char) ((char) (XorKeyB.value() ^ 0xcfc29d61)),
                    (char) ((char) (XorKeyB.value() ^ 0xcfc29de3))),
                    StringDecoder.decodeB(
                            "",
                            (char) ((char) (XorKeyB.value() ^ 0xcfc29dd3)),
                            (char) ((char) (XorKeyB.value() ^ 0xcfc29dea))));
            // Exactly two arguments are required: a LuaTable first and a Double second, the type
            // script numbers arrive as. Any other count, a nil, or a wrong type is logged and
            // rejected.
            if (inputParams.length != 2 || inputParams[0] == LuaNil.nil || !(inputParams[0] instanceof LuaTable) || inputParams[1] == LuaNil.nil || !(inputParams[1] instanceof Double)) {
                KonyApplication.getKonyLoggerInstance().log(
                        1,
                        StringDecoder.decodeA(
                                "",
                                (char) ((char) (CharKeyTableC.value() ^ 0x15966cb7)),
                                (char) ((char) (CharKeyTableA.value() ^ 0x3d043af8)),
                                (char) ((char) (XorKeyA.value() ^ 0xed8cee08))),
                        StringDecoder.decodeB(
                                "",
                                (char) ((char) (CharKeyTableC.value() ^ 0x15966c63)),
                                (char) ((char) (CharKeyTableA.value() ^ 0x3d043adb))));
                // Throwing here leaves execute before the session time and interaction time
                // updates at the end, so a rejected call is not counted as activity.
                throw new LuaError(
                        202,
                        StringDecoder.decodeA(
                                "",
                                (char) ((char) (CharKeyTableC.value() ^ 0x15966c73)),
                                (char) ((char) (CharKeyTableC.value() ^ 0x15966ce9)),
                                (char) ((char) (CharKeyTableA.value() ^ 0x3d043adb))),
                        StringDecoder.decodeB(
                                "",
                                (char) ((char) (CharKeyTableA.value() ^ 0x3d043a9b)),
                                (char) ((char) (CharKeyTableC.value() ^ 0x15966c62))));
            }
            // The int cast truncates the Double toward zero, so 3.7 becomes 3 and -2.5 becomes -2.
            // Values beyond int range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE, and NaN
            // becomes 0.
            KonyLoggerHelper.setSliderProgress(TableConverter.toStringArray(inputParams[0]), (int) ((Double) inputParams[1]).doubleValue());
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeA(
                    "",
                    (char) ((char) (CharKeyTableC.value() ^ 0x15966c94)),
                    (char) ((char) (XorKeyA.value() ^ 0xed8cee21)),
                    (char) ((char) (XorKeyA.value() ^ 0xed8cee0f))),
                    StringDecoder.decodeA(
                            "",
                            (char) ((char) (XorKeyB.value() ^ 0xcfc29d4d)),
                            (char) ((char) (CharKeyTableC.value() ^ 0x15966cb3)),
                            (char) ((char) (XorKeyB.value() ^ 0xcfc29de6))));
        }
        // Reached for matched and unmatched function names alike, so any call that does not throw
        // refreshes the session timestamp.
        SessionTimer.recordTime(TableConverter.currentTime());
        if (needTouch) {
            KonyMain.updateLastInteractionTime();
        }
        // rets is never assigned, so callers always get null back.
        return rets;
    }
}
