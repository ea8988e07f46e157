/*
 * Exposes a scripting library whose execute method dispatches on a function name. For one name, it
 * checks that the call passes a table and a value, hands the table's strings and that value to
 * InteractionTracker, and logs before and after. Every execute call that does not throw, matched
 * or not, then records the current time in SessionTimer and refreshes the last interaction time in
 * KonyMain. clearSession resets SessionTimer, so timing starts again from the next execute call.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class SessionLibrary extends JSLibrary {

    // Strings are decoded at runtime from XOR-masked characters.
    private static final String lookupKeyA = StringDecoder.buildString(
        "",
        (char) (CipherKeyCfc2.value() ^ 0xcfc29d7a),
        (char) (CipherKeyEd8c.value() ^ 0xed8cee3f),
        (char) (CipherKeyCfc2.value() ^ 0xcfc29de5)
    );
    private static final String lookupKeyB = StringDecoder.buildString(
        "",
        (char) (CipherKeyEd8c.value() ^ 0xed8cee07),
        (char) (CipherKey3d04.value() ^ 0x3d043ac5),
        (char) (CipherKeyCfc2.value() ^ 0xcfc29de4)
    );

    @Override
    public String getNameSpace() {
        // The namespace is put together from two masked characters on every call rather than kept
        // in a field.
        return StringDecoder.buildShortString(
            "",
            (char) (CipherKeyCfc2.value() ^ 0xcfc29d06),
            (char) (CipherKeyEd8c.value() ^ 0xed8cee08)
        );
    }

    /**
     * Returns null on every path because result is never assigned. Callers get no values back, and
     * an invalid call to the matched function ends in a LuaError instead.
     */
    @Override
    public Object[] execute(String name, Object[] args) {
        Object[] result = null;
        // Interning lets the next test compare by reference with ==. The branch is taken only when
        // the decoded name is that same canonical instance.
        String fnName = name.intern();
        boolean updateTime = true;
        if (fnName == StringDecoder.buildShortString(
            "",
            (char) (CipherKey3d04.value() ^ 0x3d043a2c),
            (char) (CipherKeyEd8c.value() ^ 0xed8cee0e)
        )) {
            KonyApplication.getKonyLoggerInstance()
                .ѝ045D045D045D045Dѝ045D045D(
                    1,
                    StringDecoder.buildString(
                        "",
                        (char) (CipherKeyEd8c.value() ^ 0xed8cee7a),
                        (char) (CipherKey1596.value() ^ 0x15966cb1),
                        (char) (CipherKeyCfc2.value() ^ 0xcfc29de5)
                    ),
                    StringDecoder.buildString(
                        "",
                        (char) (CipherKey1596.value() ^ 0x15966cf2),
                        (char) (CipherKey3d04.value() ^ 0x3d043a3f),
                        (char) (CipherKey1596.value() ^ 0x15966c66)
                    )
                );
            // The call must pass exactly two arguments: a non-nil LuaTable first and a non-nil
            // value second. For example, three arguments or a string in the first slot fail here.
            // The length check runs first, so args[0] and args[1] are read only when both exist.
            if (
                args.length != 2 ||
                args[0] == LuaNil.nil ||
                !(args[0] instanceof LuaTable) ||
                args[1] == LuaNil.nil
            ) {
                KonyApplication.getKonyLoggerInstance()
                    .ѝ045D045D045D045Dѝ045D045D(
                        1,
                        StringDecoder.buildString(
                            "",
                            (char) (CipherKey3d04.value() ^ 0x3d043adf),
                            (char) (CipherKey3d04.value() ^ 0x3d043ab0),
                            (char) (CipherKeyEd8c.value() ^ 0xed8cee08)
                        ),
                        StringDecoder.buildString(
                            "",
                            (char) (CipherKeyEd8c.value() ^ 0xed8ceee2),
                            (char) (CipherKey3d04.value() ^ 0x3d043afc),
                            (char) (CipherKeyEd8c.value() ^ 0xed8cee0f)
                        )
                    );
                // The rejection is logged before the throw. It raises LuaError with code 202 and
                // two decoded strings, so the store below never runs for bad input.
                throw new LuaError(
                    202,
                    StringDecoder.buildShortString(
                        "",
                        (char) (CipherKey3d04.value() ^ 0x3d043a5e),
                        (char) (CipherKey1596.value() ^ 0x15966c62)
                    ),
                    StringDecoder.buildShortString(
                        "",
                        (char) (CipherKeyEd8c.value() ^ 0xed8ceed0),
                        (char) (CipherKeyEd8c.value() ^ 0xed8cee0d)
                    )
                );
            }
            // TableConverter flattens the table into a string array, which is stored together with
            // args[1]; the second argument is passed on unconverted.
            InteractionTracker.storeValue(
                TableConverter.toStringArray(args[0]),
                args[1]
            );
            KonyApplication.getKonyLoggerInstance()
                .ѝ045D045D045D045Dѝ045D045D(
                    1,
                    StringDecoder.buildShortString(
                        "",
                        (char) (CipherKeyEd8c.value() ^ 0xed8cee77),
                        (char) (CipherKeyEd8c.value() ^ 0xed8cee0a)
                    ),
                    StringDecoder.buildShortString(
                        "",
                        (char) (CipherKey3d04.value() ^ 0x3d043a3a),
                        (char) (CipherKeyCfc2.value() ^ 0xcfc29de6)
                    )
                );
        }
        // Runs for every function name, including names that do not match above, so any library
        // call that gets this far counts as activity.
        SessionTimer.recordTime(TableConverter.currentTime());
        // updateTime stays true here, so every call that reaches this point refreshes the last
        // interaction time; calls that throw at the argument check never do.
        if (updateTime) {
            KonyMain.updateLastInteractionTime();
        }
        return result;
    }

    /** Ends the automation session when the app is reloaded. */
    public static void clearSession() {
        // Only SessionTimer is reset; values stored through InteractionTracker are left as they
        // are.
        SessionTimer.reset();
    }

}
