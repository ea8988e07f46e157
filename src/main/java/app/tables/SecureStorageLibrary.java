/*
 * Exposes a fixed set of functions to the scripting runtime and forwards each call to
 * InteractionTracker. execute picks a branch by comparing the interned function name with a
 * decoded string. It then requires exactly one non-nil LuaTable argument, and on a bad argument it
 * logs and throws LuaError 202. Three branches split the converted path and pass a leading path
 * plus a table. The rest pass the whole path. After any call that does not throw, SessionTimer
 * records the time, and all branches but the first also update the last interaction time.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/**
 * Stateless apart from the static strings below. Each execute call works only on its own arguments
 * and leaves shared effects to InteractionTracker, SessionTimer and KonyMain.
 */
public class SecureStorageLibrary extends JSLibrary {

    /**
     * Built once when the class loads. Each character is the XOR of a key seed and a constant, and
     * the characters go to StringDecoder with an empty first argument. None of these eight fields
     * is read in the methods shown here.
     */
    private final static String valueOne = StringDecoder.decodeWithTwo("",
            (char) (XorKeyTableC.seed() ^ 0x15966c90),
            (char) (XorKeyTableC.seed() ^ 0x15966c63));

    private final static String valueTwo = StringDecoder.decodeWithThree("",
            (char) (XorKeyB.seed() ^ 0xed8cee5e),
            (char) (XorKeyTableD.seed() ^ 0xcfc29d2a),
            (char) (XorKeyB.seed() ^ 0xed8cee0a));

    private final static String valueThree = StringDecoder.decodeWithThree("",
            (char) (XorKeyB.seed() ^ 0xed8cee8f),
            (char) (XorKeyTableC.seed() ^ 0x15966c5f),
            (char) (XorKeyTableD.seed() ^ 0xcfc29de1));

    private final static String valueFour = StringDecoder.decodeWithTwo("",
            (char) (XorKeyA.seed() ^ 0x3d043a50),
            (char) (XorKeyTableD.seed() ^ 0xcfc29de5));

    private final static String valueFive = StringDecoder.decodeWithTwo("",
            (char) (XorKeyTableC.seed() ^ 0x15966c39),
            (char) (XorKeyB.seed() ^ 0xed8cee0d));

    private final static String valueSix = StringDecoder.decodeWithThree("",
            (char) (XorKeyA.seed() ^ 0x3d043a43),
            (char) (XorKeyA.seed() ^ 0x3d043abf),
            (char) (XorKeyB.seed() ^ 0xed8cee09));

    private final static String valueSeven = StringDecoder.decodeWithTwo("",
            (char) (XorKeyTableD.seed() ^ 0xcfc29d12),
            (char) (XorKeyB.seed() ^ 0xed8cee09));

    private final static String valueEight = StringDecoder.decodeWithThree("",
            (char) (XorKeyTableC.seed() ^ 0x15966c73),
            (char) (XorKeyB.seed() ^ 0xed8cee45),
            (char) (XorKeyA.seed() ^ 0x3d043add));


    /**
     * Builds the namespace string anew on every call, in the same XOR-and-decode way as the static
     * fields, rather than caching it.
     */
    @Override
    public String getNameSpace() {
        return StringDecoder.decodeWithTwo("",
                (char) (XorKeyB.seed() ^ 0xed8cee78),
                (char) (XorKeyB.seed() ^ 0xed8cee0a));

    }

    /**
     * Returns null for every function except the first branch, which may return the rows found by
     * InteractionTracker.findRow. Argument errors surface as a LuaError thrown to the script
     * caller rather than as a return value.
     */
    @Override
    public Object[] execute(String funcName, Object[] args) {
        String method = null;
        Object[] parts = null;
        Object[] res = null;
        String[] path = null;
        // Acts as a boolean: 1 means update the last interaction time after dispatch. Only the
        // first branch clears it.
        int trackInteraction = 1;

        // Converted before any branch is chosen, so it runs even for names that match no branch.
        // With no arguments path stays null, and the length check in each branch throws before
        // that null could reach findSplitIndex or InteractionTracker.
        path = args.length > 0 ? TableConverter.toStringArray(args[0]) : null;
        // function names are interned, so they are compared by reference
        method = funcName.intern();
        // The only branch that produces a result. It also sets trackInteraction to 0, so a lookup
        // does not count as user interaction, although SessionTimer still records the time.
        if(method == StringDecoder.decodeWithTwo("",
                (char) (XorKeyA.seed() ^ 0x3d043ab6),
                (char) (XorKeyA.seed() ^ 0x3d043ade))) {
            trackInteraction = 0;
            // Rejects zero or several arguments, an explicit nil, and any non-table value. A table
            // is required because path is taken from args[0].
            if(args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
                // Logs at level 1 before throwing, so the failure is written to the log even if
                // the script catches the error.
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
                        StringDecoder.decodeWithTwo("",
                                (char) (XorKeyTableC.seed() ^ 0x15966c37),
                                (char) (XorKeyTableC.seed() ^ 0x15966c65)),
                        StringDecoder.decodeWithThree("",
                                (char) (XorKeyTableD.seed() ^ 0xcfc29dd5),
                                (char) (XorKeyA.seed() ^ 0x3d043ac1),
                                (char) (XorKeyB.seed() ^ 0xed8cee08)));
                // The code 202 is the same in every branch. Only the two decoded message strings
                // differ between functions.
                throw new LuaError(202,
                        StringDecoder.decodeWithTwo("",
                                (char) (XorKeyTableC.seed() ^ 0x15966c50),
                                (char) (XorKeyTableC.seed() ^ 0x15966c66)),
                        StringDecoder.decodeWithTwo("",
                                (char) (XorKeyTableC.seed() ^ 0x15966c7a),
                                (char) (XorKeyTableC.seed() ^ 0x15966c68)));
            }
            // The call acts only when findSplitIndex points at the last element. For example, a
            // three-element path goes ahead only if the index is 2. Any other index falls through
            // silently and leaves res null.
            int splitIndex = TableConverter.findSplitIndex(path);
            if(splitIndex == path.length - 1) {
                // parts[0] is run through toStringArray again, because splitAt returns plain
                // Objects. parts[1] may be a table or something else.
                parts = TableConverter.splitAt(path, splitIndex);
                String[] segmentPath = null;

                segmentPath = TableConverter.toStringArray(parts[0]);

                // If the trailing part is not a LuaTable, findRow is skipped and the call returns
                // null without an error.
                if(parts[1] instanceof LuaTable) {
                    res = InteractionTracker.findRow(segmentPath, (LuaTable) parts[1]);
                }
            }

        } else if(method == StringDecoder.decodeWithThree("",
                (char) (XorKeyTableD.seed() ^ 0xcfc29d72),
                (char) (XorKeyTableC.seed() ^ 0x15966c44),
                (char) (XorKeyTableC.seed() ^ 0x15966c66))) {
            // Same argument check as the lookup branch, but this branch keeps trackInteraction at
            // 1, so a successful tap also updates the last interaction time.
            if(args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
                        StringDecoder.decodeWithThree("",
                                (char) (XorKeyTableC.seed() ^ 0x15966cfa),
                                (char) (XorKeyTableC.seed() ^ 0x15966ced),
                                (char) (XorKeyB.seed() ^ 0xed8cee0d)),
                        StringDecoder.decodeWithTwo("",
                                (char) (XorKeyTableC.seed() ^ 0x15966ccb),
                                (char) (XorKeyB.seed() ^ 0xed8cee09)));
                throw new LuaError(202,
                        StringDecoder.decodeWithThree("",
                                (char) (XorKeyTableC.seed() ^ 0x15966ccd),
                                (char) (XorKeyTableD.seed() ^ 0xcfc29df5),
                                (char) (XorKeyA.seed() ^ 0x3d043ada)),
                        StringDecoder.decodeWithThree("",
                                (char) (XorKeyTableC.seed() ^ 0x15966c98),
                                (char) (XorKeyTableC.seed() ^ 0x15966ca1),
                                (char) (XorKeyTableD.seed() ^ 0xcfc29de2)));
            }

            int splitIndex = TableConverter.findSplitIndex(path);
            // Same split rule as the lookup branch: nothing happens unless the split index equals
            // path.length - 1.
            if(splitIndex == path.length - 1) {
                parts = TableConverter.splitAt(path, splitIndex);
                String[] segmentPath = null;

                segmentPath = TableConverter.toStringArray(parts[0]);

                if(parts[1] instanceof LuaTable) {
                    // Any return value of tapRow is discarded, so this function always returns
                    // null to the script.
                    InteractionTracker.tapRow(segmentPath, (LuaTable) parts[1]);
                }
            }

        } else if(method == StringDecoder.decodeWithTwo("",
                (char) (XorKeyB.seed() ^ 0xed8ceeec),
                (char) (XorKeyB.seed() ^ 0xed8cee0c))) {
            // Same argument rules and error code as the other branches, with its own decoded
            // messages.
            if(args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
                        StringDecoder.decodeWithThree("",
                                (char) (XorKeyB.seed() ^ 0xed8cee53),
                                (char) (XorKeyB.seed() ^ 0xed8cee54),
                                (char) (XorKeyB.seed() ^ 0xed8cee08)),
                        StringDecoder.decodeWithThree("",
                                (char) (XorKeyTableC.seed() ^ 0x15966ce1),
                                (char) (XorKeyA.seed() ^ 0x3d043a59),
                                (char) (XorKeyTableC.seed() ^ 0x15966c66)));
                throw new LuaError(202,
                        StringDecoder.decodeWithTwo("",
                                (char) (XorKeyB.seed() ^ 0xed8cee31),
                                (char) (XorKeyA.seed() ^ 0x3d043adc)),
                        StringDecoder.decodeWithTwo("",
                                (char) (XorKeyA.seed() ^ 0x3d043ab8),
                                (char) (XorKeyA.seed() ^ 0x3d043ada)));
            }

            // The same last-element split test guards the long press. Otherwise the call is a
            // silent no-op that still updates both timestamps.
            int splitIndex = TableConverter.findSplitIndex(path);
            if(splitIndex == path.length - 1) {
                parts = TableConverter.splitAt(path, splitIndex);
                String[] segmentPath = null;

                segmentPath = TableConverter.toStringArray(parts[0]);

                if(parts[1] instanceof LuaTable) {
                    // The leading path and the trailing table go to longPressRow, and any result
                    // from it is dropped.
                    InteractionTracker.longPressRow(segmentPath, (LuaTable) parts[1]);
                }
            }

        } else if(method == StringDecoder.decodeWithTwo("",
                (char) (XorKeyA.seed() ^ 0x3d043a70),
                (char) (XorKeyA.seed() ^ 0x3d043adc))) {

            // Scroll branch. The argument check is the same, but no split is made afterwards.
            if(args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
                        StringDecoder.decodeWithThree("",
                                (char) (XorKeyB.seed() ^ 0xed8cee8a),
                                (char) (XorKeyTableC.seed() ^ 0x15966c19),
                                (char) (XorKeyTableD.seed() ^ 0xcfc29de3)),
                        StringDecoder.decodeWithTwo("",
                                (char) (XorKeyTableD.seed() ^ 0xcfc29de0),
                                (char) (XorKeyB.seed() ^ 0xed8cee0b)));
                throw new LuaError(202,
                        StringDecoder.decodeWithTwo("",
                                (char) (XorKeyTableC.seed() ^ 0x15966cb7),
                                (char) (XorKeyTableD.seed() ^ 0xcfc29de4)),
                        StringDecoder.decodeWithThree("",
                                (char) (XorKeyTableD.seed() ^ 0xcfc29d50),
                                (char) (XorKeyA.seed() ^ 0x3d043afe),
                                (char) (XorKeyTableD.seed() ^ 0xcfc29de5)));
            }

            // Gets the whole converted path with no split or index check. Any handling of a
            // malformed path is left to InteractionTracker.
            InteractionTracker.scrollToFirst(path);

        } else if(method == StringDecoder.decodeWithThree("",
                (char) (XorKeyTableD.seed() ^ 0xcfc29d76),
                (char) (XorKeyB.seed() ^ 0xed8cee75),
                (char) (XorKeyTableD.seed() ^ 0xcfc29de3))) {

            // Mirrors the scroll-to-first check, so a bad argument fails the same way for both
            // scroll directions.
            if(args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
                        StringDecoder.decodeWithThree("",
                                (char) (XorKeyTableD.seed() ^ 0xcfc29d21),
                                (char) (XorKeyB.seed() ^ 0xed8cee65),
                                (char) (XorKeyTableD.seed() ^ 0xcfc29de4)),
                        StringDecoder.decodeWithThree("",
                                (char) (XorKeyTableC.seed() ^ 0x15966ca9),
                                (char) (XorKeyTableD.seed() ^ 0xcfc29dc5),
                                (char) (XorKeyB.seed() ^ 0xed8cee0a)));
                throw new LuaError(202,
                        StringDecoder.decodeWithTwo("",
                                (char) (XorKeyA.seed() ^ 0x3d043a54),
                                (char) (XorKeyTableD.seed() ^ 0xcfc29de0)),
                        StringDecoder.decodeWithThree("",
                                (char) (XorKeyB.seed() ^ 0xed8cee49),
                                (char) (XorKeyA.seed() ^ 0x3d043af3),
                                (char) (XorKeyTableD.seed() ^ 0xcfc29de3)));
            }

            // Like scrollToFirst, this takes the unsplit path and returns nothing to the script.
            InteractionTracker.scrollToLast(path);

        } else if(method == StringDecoder.decodeWithTwo("",
                (char) (XorKeyA.seed() ^ 0x3d043ae7),
                (char) (XorKeyB.seed() ^ 0xed8cee0c))) {
            // Clear-text branch, with the same one-table argument rule.
            if(args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
                        StringDecoder.decodeWithTwo("",
                                (char) (XorKeyTableC.seed() ^ 0x15966c1d),
                                (char) (XorKeyTableD.seed() ^ 0xcfc29dea)),
                        StringDecoder.decodeWithThree("",
                                (char) (XorKeyB.seed() ^ 0xed8cee95),
                                (char) (XorKeyA.seed() ^ 0x3d043af5),
                                (char) (XorKeyTableD.seed() ^ 0xcfc29de5)));
                throw new LuaError(202,
                        StringDecoder.decodeWithTwo("",
                                (char) (XorKeyTableD.seed() ^ 0xcfc29d2d),
                                (char) (XorKeyA.seed() ^ 0x3d043adf)),
                        StringDecoder.decodeWithTwo("",
                                (char) (XorKeyTableD.seed() ^ 0xcfc29d3a),
                                (char) (XorKeyA.seed() ^ 0x3d043ad4)));
            }

            // The path is passed whole. Any clearing happens inside InteractionTracker, and this
            // method only records timing afterwards.
            InteractionTracker.clearText(path);

        } else if(method == StringDecoder.decodeWithTwo("",
                (char) (XorKeyTableD.seed() ^ 0xcfc29d4a),
                (char) (XorKeyTableC.seed() ^ 0x15966c60))) {
            // Last branch. Its check matches the others, so every named function rejects a missing
            // or non-table argument the same way.
            if(args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
                        StringDecoder.decodeWithTwo("",
                                (char) (XorKeyB.seed() ^ 0xed8ceee6),
                                (char) (XorKeyTableD.seed() ^ 0xcfc29de4)),
                        StringDecoder.decodeWithTwo("",
                                (char) (XorKeyA.seed() ^ 0x3d043a00),
                                (char) (XorKeyTableC.seed() ^ 0x15966c62)));
                throw new LuaError(202,
                        StringDecoder.decodeWithTwo("",
                                (char) (XorKeyTableD.seed() ^ 0xcfc29df1),
                                (char) (XorKeyTableD.seed() ^ 0xcfc29de6)),
                        StringDecoder.decodeWithTwo("",
                                (char) (XorKeyA.seed() ^ 0x3d043aa7),
                                (char) (XorKeyB.seed() ^ 0xed8cee0b)));
            }

            // Gets the full path, like the scroll and clear branches, without the last-element
            // split test used by the row functions.
            InteractionTracker.refreshTargetRow(path);

        }
        // Runs for any function name, even one that matches no branch, but not after a LuaError
        // has been thrown.
        SessionTimer.recordTime(TableConverter.currentTime());
        // Skipped only when the first branch ran. Every other branch, and an unmatched name,
        // updates the last interaction time.
        if(trackInteraction != 0) {
            KonyMain.updateLastInteractionTime();
        }

        // Non-null only when the first branch passed the split test, found a LuaTable at the end
        // and findRow returned a value. Every other path returns null.
        return res;
    }
}
