/*
 * Script-callable library with two text functions that act on a target identified by a LuaTable
 * path. One checks for a path table plus a String and hands both to KonyLoggerHelper.enterText.
 * The other checks for a lone path table and calls KonyLoggerHelper.clearText. The path is
 * converted to a string array once, before the function name is examined, and both branches share
 * it. As in IndexedCacheLibrary, every call that returns records the current time with
 * SessionTimer and updates the last interaction time, while argument errors raise LuaError 202 and
 * skip those updates.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class PageCacheLibrary2 extends JSLibrary {
    private static final String encodedNameA = StringDecoder.decodeA(
            "",
            (char) ((char) (CharKeyTableC.value() ^ 0x15966cc3)),
            (char) ((char) (XorKeyB.value() ^ 0xcfc29d29)),
            (char) ((char) (CharKeyTableA.value() ^ 0x3d043adc)));
    private static final String encodedNameB = StringDecoder.decodeA(
            "",
            (char) ((char) (CharKeyTableA.value() ^ 0x3d043a92)),
            (char) ((char) (CharKeyTableC.value() ^ 0x15966c6e)),
            (char) ((char) (CharKeyTableA.value() ^ 0x3d043ada)));
    private static final String encodedNameC = StringDecoder.decodeA(
            "",
            (char) ((char) (CharKeyTableA.value() ^ 0x3d043a73)),
            (char) ((char) (CharKeyTableC.value() ^ 0x15966c9d)),
            (char) ((char) (XorKeyA.value() ^ 0xed8cee0a)));

    @Override
    public String getNameSpace() {
        // The namespace name is built at runtime by StringDecoder.decodeA from three key-derived
        // characters.
        return StringDecoder.decodeA(
                "",
                (char) ((char) (XorKeyB.value() ^ 0xcfc29db5)),
                (char) ((char) (XorKeyA.value() ^ 0xed8cee15)),
                (char) ((char) (XorKeyB.value() ^ 0xcfc29de6)));
    }

    @Override
    public Object[] execute(String pszFunc, Object[] inputParams) {
        Object[] outputParams = null;
        // Converted up front for every call, even for unrecognized names. With no arguments, null
        // is passed to the converter. The result is used only after the matching branch has
        // checked that inputParams[0] is a LuaTable.
        String[] path = TableConverter.toStringArray(inputParams.length > 0 ? inputParams[0] : null);
        // Interned so it can be matched by reference against each decoded function name.
        String funcName = pszFunc.intern();
        // Always set, so the interaction time is updated on every call
        boolean updateTime = true;
        if (funcName == StringDecoder.decodeB(
                "",
                (char) ((char) (CharKeyTableC.value() ^ 0x15966c4a)),
                (char) ((char) (XorKeyB.value() ^ 0xcfc29dea)))) {
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeB(
                    "",
                    (char) ((char) (XorKeyB.value() ^ 0xcfc29d70)),
                    (char) ((char) (CharKeyTableC.value() ^ 0x15966c60))),
                    StringDecoder.decodeA(
                            "",
                            (char) ((char) (CharKeyTableA.value() ^ 0x3d043a98)),
                            (char) ((char) (XorKeyB.value() ^ 0xcfc29dbd)),
                            (char) ((char) (CharKeyTableA.value() ^ 0x3d043ad8))));
            // Text entry needs exactly two arguments: the path LuaTable and a String of text. For
            // example, a call with the table alone (length 1) fails here and is logged before the
            // error is raised.
            if (inputParams.length != 2 || inputParams[0] == LuaNil.nil || !(inputParams[0] instanceof LuaTable) || inputParams[1] == LuaNil.nil || !(inputParams[1] instanceof String)) {
                KonyApplication.getKonyLoggerInstance().log(
                        1,
                        StringDecoder.decodeB(
                                "",
                                (char) ((char) (CharKeyTableC.value() ^ 0x15966c35)),
                                (char) ((char) (XorKeyB.value() ^ 0xcfc29dea))),
                        StringDecoder.decodeA(
                                "",
                                (char) ((char) (XorKeyB.value() ^ 0xcfc29d66)),
                                (char) ((char) (XorKeyB.value() ^ 0xcfc29d2f)),
                                (char) ((char) (XorKeyA.value() ^ 0xed8cee0b))));
                // Raising the error leaves before the time updates at the end, so a rejected call
                // is not recorded as interaction.
                throw new LuaError(
                        202,
                        StringDecoder.decodeA(
                                "",
                                (char) ((char) (CharKeyTableC.value() ^ 0x15966c52)),
                                (char) ((char) (CharKeyTableA.value() ^ 0x3d043a41)),
                                (char) ((char) (CharKeyTableA.value() ^ 0x3d043ada))),
                        StringDecoder.decodeB(
                                "",
                                (char) ((char) (CharKeyTableA.value() ^ 0x3d043ad2)),
                                (char) ((char) (XorKeyB.value() ^ 0xcfc29dea))));
            }
            // The second argument is passed unchanged as the text, and an empty string is accepted
            // because only its type is checked.
            KonyLoggerHelper.enterText(path, (String) inputParams[1]);
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeA(
                    "",
                    (char) ((char) (CharKeyTableA.value() ^ 0x3d043a9f)),
                    (char) ((char) (XorKeyB.value() ^ 0xcfc29d65)),
                    (char) ((char) (XorKeyA.value() ^ 0xed8cee0e))),
                    StringDecoder.decodeA(
                            "",
                            (char) ((char) (CharKeyTableC.value() ^ 0x15966c45)),
                            (char) ((char) (XorKeyA.value() ^ 0xed8cee3d)),
                            (char) ((char) (XorKeyB.value() ^ 0xcfc29de7))));
        } else if (funcName == StringDecoder.decodeB(
                "",
                (char) ((char) (CharKeyTableC.value() ^ 0x15966cdf)),
                (char) ((char) (XorKeyA.value() ^ 0xed8cee08)))) {
            // Clearing takes only the path table. Passing text as a second argument (length 2) is
            // rejected here, unlike in the entry branch.
            if (inputParams.length != 1 || inputParams[0] == LuaNil.nil || !(inputParams[0] instanceof LuaTable)) {
                throw new LuaError(
                        202,
                        StringDecoder.decodeB(
                                "",
                                (char) ((char) (XorKeyA.value() ^ 0xed8cee3f)),
                                (char) ((char) (XorKeyB.value() ^ 0xcfc29de5))),
                        StringDecoder.decodeA(
                                "",
                                (char) ((char) (XorKeyA.value() ^ 0xed8ceecd)),
                                (char) ((char) (CharKeyTableA.value() ^ 0x3d043af2)),
                                (char) ((char) (CharKeyTableC.value() ^ 0x15966c61))));
            }
            // Unlike text entry, this branch has no logging around the call.
            KonyLoggerHelper.clearText(path);
        }
        // Runs after either branch and for unmatched function names too.
        SessionTimer.recordTime(TableConverter.currentTime());
        if (updateTime) {
            KonyMain.updateLastInteractionTime();
        }
        // outputParams is never assigned, so every call returns null.
        return outputParams;
    }
}
