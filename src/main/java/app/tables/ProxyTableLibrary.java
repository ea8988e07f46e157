/*
 * Exposes five named operations that pass caller-supplied argument arrays to the NativeBridge
 * singleton. execute interns the requested method name and compares it against five decoded names
 * in turn. On a match it writes a log entry, then either hands the params array to one of four
 * checking methods or, for one name, calls NativeBridge reset directly. Each checking method
 * validates the array length and the runtime types of its leading elements, logs the argument
 * class names, calls the matching NativeBridge method, and logs again once that call returns.
 * Every string the class uses is produced by StringDecoder from key values XORed with constants.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

/**
 * Subclass of JSLibrary that overrides getNameSpace and execute. It holds no instance state, so
 * all shared state lives behind NativeBridge.getInstance().
 */
public class ProxyTableLibrary extends JSLibrary {
    /**
     * Decoded once, during class initialisation, from three characters; each character is a key
     * value XORed with a constant and narrowed to char.
     */
    public static final String nameSpaceLiteralOne = StringDecoder.decodeWithThreeKeys("",
            (char) (XorKeyTableC.key() ^ 0x15966cb7),
            (char) (XorKeyB.key() ^ 0xed8ceee0),
            (char) (XorKeyA.key() ^ 0x3d043add));

    /**
     * Built the same way as the field above, but from two characters through the two-key decoder.
     */
    public static final String nameSpaceLiteralTwo = StringDecoder.decodeWithTwoKeys("",
            (char) (XorKeyB.key() ^ 0xed8ceeee),
            (char) (XorKeyB.key() ^ 0xed8cee07));

    /**
     * This field and the three after it follow the same pattern, fixed when the class loads.
     * Changing a constant or a key class changes the resulting text.
     */
    public static final String logMessageOne = StringDecoder.decodeWithThreeKeys("",
            (char) (XorKeyA.key() ^ 0x3d043a80),
            (char) (XorKeyA.key() ^ 0x3d043a06),
            (char) (XorKeyA.key() ^ 0x3d043ad9));

    public static final String logMessageTwo = StringDecoder.decodeWithTwoKeys("",
            (char) (XorKeyTableD.key() ^ 0xcfc29df1),
            (char) (XorKeyTableC.key() ^ 0x15966c69));

    public static final String logMessageThree = StringDecoder.decodeWithTwoKeys("",
            (char) (XorKeyTableC.key() ^ 0x15966c01),
            (char) (XorKeyTableC.key() ^ 0x15966c67));

    public static final String logMessageFour = StringDecoder.decodeWithTwoKeys("",
            (char) (XorKeyB.key() ^ 0xed8cee91),
            (char) (XorKeyTableC.key() ^ 0x15966c67));

    /**
     * Decodes the namespace string afresh on every call rather than returning one of the static
     * fields, so each call runs the decoder and the two key lookups again.
     */
    @Override
    public String getNameSpace() {
        return StringDecoder.decodeWithTwoKeys("",
                (char) (XorKeyB.key() ^ 0xed8cee0a),
                (char) (XorKeyTableC.key() ^ 0x15966c65));
    }

    /**
     * Dispatches on methodName and always returns null, because result is never reassigned. A name
     * that matches none of the five branches is silently ignored. A null methodName throws
     * NullPointerException at the intern call before any comparison runs.
     */
    @Override
    public final Object[] execute(String methodName, Object[] params) {
        // Kept null on every path, so callers receive null whether or not a branch ran.
        Object[] result = null;

        // Interned so that it can be compared by identity with the decoded method names.
        String name = methodName.intern();
        // The branches are tested in order and only the first match runs. Each comparison decodes
        // its name again at the time of the test, so a name near the end of the chain costs up to
        // five decodes.
        if (name == StringDecoder.decodeWithThreeKeys("",
                (char) (XorKeyA.key() ^ 0x3d043a0d),
                (char) (XorKeyTableC.key() ^ 0x15966c4d),
                (char) (XorKeyTableD.key() ^ 0xcfc29de7))) {
            // The log entry is written before the helper validates params, so a call with bad
            // arguments still leaves this entry before LuaError is thrown.
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
                    1,
                    StringDecoder.decodeWithTwoKeys("",
                            (char) (XorKeyB.key() ^ 0xed8ceeda),
                            (char) (XorKeyTableD.key() ^ 0xcfc29de3)),
                    StringDecoder.decodeWithTwoKeys("",
                            (char) (XorKeyTableD.key() ^ 0xcfc29d28),
                            (char) (XorKeyTableC.key() ^ 0x15966c62)));

            // Needs at least two Function arguments; the checks and the bridge call happen inside
            // the helper.
            bindFunctionPair(params);
        } else if (name == StringDecoder.decodeWithTwoKeys("",
                (char) (XorKeyB.key() ^ 0xed8cee48),
                (char) (XorKeyB.key() ^ 0xed8cee08))) {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
                    1,
                    StringDecoder.decodeWithThreeKeys("",
                            (char) (XorKeyTableC.key() ^ 0x15966c89),
                            (char) (XorKeyTableD.key() ^ 0xcfc29d44),
                            (char) (XorKeyTableD.key() ^ 0xcfc29de6)),
                    StringDecoder.decodeWithTwoKeys("",
                            (char) (XorKeyTableD.key() ^ 0xcfc29d10),
                            (char) (XorKeyTableC.key() ^ 0x15966c66)));

            // Needs two Function arguments followed by a LuaTable.
            bindFunctionPairWithTable(params);
        } else if (name == StringDecoder.decodeWithTwoKeys("",
                (char) (XorKeyTableD.key() ^ 0xcfc29df9),
                (char) (XorKeyTableD.key() ^ 0xcfc29deb))) {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
                    1,
                    StringDecoder.decodeWithThreeKeys("",
                            (char) (XorKeyA.key() ^ 0x3d043a60),
                            (char) (XorKeyB.key() ^ 0xed8cee02),
                            (char) (XorKeyTableC.key() ^ 0x15966c62)),
                    StringDecoder.decodeWithThreeKeys("",
                            (char) (XorKeyB.key() ^ 0xed8cee9c),
                            (char) (XorKeyB.key() ^ 0xed8cee21),
                            (char) (XorKeyTableD.key() ^ 0xcfc29de5)));

            // The only branch that does not read params, so its arguments may be null or empty
            // without error.
            NativeBridge.getInstance().reset();
        } else if (name == StringDecoder.decodeWithThreeKeys("",
                (char) (XorKeyB.key() ^ 0xed8cee7a),
                (char) (XorKeyTableC.key() ^ 0x15966cae),
                (char) (XorKeyA.key() ^ 0x3d043ad8))) {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
                    1,
                    StringDecoder.decodeWithTwoKeys("",
                            (char) (XorKeyTableC.key() ^ 0x15966c6f),
                            (char) (XorKeyTableD.key() ^ 0xcfc29deb)),
                    StringDecoder.decodeWithThreeKeys("",
                            (char) (XorKeyTableD.key() ^ 0xcfc29d57),
                            (char) (XorKeyTableC.key() ^ 0x15966c12),
                            (char) (XorKeyB.key() ^ 0xed8cee0b)));

            // Needs a LuaTable as the first argument.
            releaseTable(params);
        } else if (name == StringDecoder.decodeWithThreeKeys("",
                (char) (XorKeyA.key() ^ 0x3d043ac8),
                (char) (XorKeyTableC.key() ^ 0x15966c04),
                (char) (XorKeyTableC.key() ^ 0x15966c62))) {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
                    1,
                    StringDecoder.decodeWithThreeKeys("",
                            (char) (XorKeyTableC.key() ^ 0x15966c11),
                            (char) (XorKeyTableC.key() ^ 0x15966cb0),
                            (char) (XorKeyTableD.key() ^ 0xcfc29de6)),
                    StringDecoder.decodeWithTwoKeys("",
                            (char) (XorKeyTableD.key() ^ 0xcfc29dda),
                            (char) (XorKeyB.key() ^ 0xed8cee0d)));

            // Needs a LuaTable as the first argument, the same precondition as releaseTable.
            unbindTable(params);
        }

        // Returned even when a helper ran successfully, because none of the helpers produces a
        // value.
        return result;
    }

    /**
     * Requires params[0] and params[1] to be Function instances; elements past index 1 are
     * ignored. Checks run in order and the first failure throws. For example, a one-element array
     * fails the length check with code 101 before either type is inspected.
     */
    public void bindFunctionPair(Object[] params) {
        // A null array is tested first, so params.length is never read on null.
        if ((params == null) || (params.length < 2)) {
            throw new LuaError(101,
                    StringDecoder.decodeWithTwoKeys("",
                            (char) (XorKeyB.key() ^ 0xed8ceecd),
                            (char) (XorKeyB.key() ^ 0xed8cee0c)),
                    StringDecoder.decodeWithTwoKeys("",
                            (char) (XorKeyTableD.key() ^ 0xcfc29d0e),
                            (char) (XorKeyB.key() ^ 0xed8cee09)));
        }

        // instanceof is false for null, so a null element is rejected here with code 100. That
        // also guarantees the getClass calls below never meet a null.
        if (!(params[0] instanceof Function)) {
            throw new LuaError(100,
                    StringDecoder.decodeWithTwoKeys("",
                            (char) (XorKeyTableC.key() ^ 0x15966ca5),
                            (char) (XorKeyTableD.key() ^ 0xcfc29de7)),
                    StringDecoder.decodeWithThreeKeys("",
                            (char) (XorKeyTableC.key() ^ 0x15966c39),
                            (char) (XorKeyTableC.key() ^ 0x15966cff),
                            (char) (XorKeyTableD.key() ^ 0xcfc29de4)));
        }

        // Checked only after params[0] passes, so when both elements are wrong the error always
        // names the first check's message.
        if (!(params[1] instanceof Function)) {
            throw new LuaError(100,
                    StringDecoder.decodeWithThreeKeys("",
                            (char) (XorKeyA.key() ^ 0x3d043a64),
                            (char) (XorKeyTableD.key() ^ 0xcfc29de7),
                            (char) (XorKeyA.key() ^ 0x3d043adc)),
                    StringDecoder.decodeWithTwoKeys("",
                            (char) (XorKeyTableC.key() ^ 0x15966ce0),
                            (char) (XorKeyTableC.key() ^ 0x15966c65)));
        }

        // Formats a decoded pattern with a decoded string and the simple names of the two
        // arguments' runtime classes. These may be Function subclasses rather than Function
        // itself.
        String message = String.format(StringDecoder.decodeWithThreeKeys("",
                (char) (XorKeyB.key() ^ 0xed8cee6e),
                (char) (XorKeyTableC.key() ^ 0x15966c57),
                (char) (XorKeyA.key() ^ 0x3d043adb)),
                StringDecoder.decodeWithTwoKeys("",
                        (char) (XorKeyTableD.key() ^ 0xcfc29d4a),
                        (char) (XorKeyA.key() ^ 0x3d043ad4)),
                params[0].getClass().getSimpleName(),
                params[1].getClass().getSimpleName());

        // Logged before the bridge call, so this entry appears even if bind throws.
        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
                1,
                StringDecoder.decodeWithThreeKeys("",
                        (char) (XorKeyTableC.key() ^ 0x15966c5d),
                        (char) (XorKeyB.key() ^ 0xed8ceea2),
                        (char) (XorKeyB.key() ^ 0xed8cee0b)),
                message);

        // Arguments are passed in the order received; swapping params[0] and params[1] changes
        // which function the bridge receives first.
        NativeBridge.getInstance().bind(params[0], params[1]);

        // Reached only if bind returns normally, so a missing second entry in the log marks a bind
        // that threw.
        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
                1,
                StringDecoder.decodeWithThreeKeys("",
                        (char) (XorKeyTableC.key() ^ 0x15966cd2),
                        (char) (XorKeyTableC.key() ^ 0x15966c80),
                        (char) (XorKeyTableD.key() ^ 0xcfc29de6)),
                StringDecoder.decodeWithThreeKeys("",
                        (char) (XorKeyTableD.key() ^ 0xcfc29d37),
                        (char) (XorKeyB.key() ^ 0xed8ceec2),
                        (char) (XorKeyA.key() ^ 0x3d043ada)));
    }

    /**
     * Same contract as bindFunctionPair plus a LuaTable at index 2. A two-element array is
     * rejected with code 101 even when both elements are valid Functions.
     */
    public void bindFunctionPairWithTable(Object[] params) {
        // Three elements are required; anything after index 2 is ignored.
        if ((params == null) || (params.length < 3)) {
            throw new LuaError(101,
                    StringDecoder.decodeWithTwoKeys("",
                            (char) (XorKeyTableD.key() ^ 0xcfc29d0e),
                            (char) (XorKeyTableC.key() ^ 0x15966c64)),
                    StringDecoder.decodeWithTwoKeys("",
                            (char) (XorKeyB.key() ^ 0xed8ceee5),
                            (char) (XorKeyB.key() ^ 0xed8cee0e)));
        }

        // A null first element fails here with code 100, not with a NullPointerException.
        if (!(params[0] instanceof Function)) {
            throw new LuaError(100,
                    StringDecoder.decodeWithThreeKeys("",
                            (char) (XorKeyTableC.key() ^ 0x15966c91),
                            (char) (XorKeyTableC.key() ^ 0x15966cdf),
                            (char) (XorKeyB.key() ^ 0xed8cee0c)),
                    StringDecoder.decodeWithTwoKeys("",
                            (char) (XorKeyA.key() ^ 0x3d043a21),
                            (char) (XorKeyTableD.key() ^ 0xcfc29de7)));
        }

        // Same rule for the second function argument, checked only after the first passes.
        if (!(params[1] instanceof Function)) {
            throw new LuaError(100,
                    StringDecoder.decodeWithThreeKeys("",
                            (char) (XorKeyTableC.key() ^ 0x15966cd0),
                            (char) (XorKeyB.key() ^ 0xed8cee8f),
                            (char) (XorKeyTableC.key() ^ 0x15966c63)),
                    StringDecoder.decodeWithTwoKeys("",
                            (char) (XorKeyB.key() ^ 0xed8ceefc),
                            (char) (XorKeyTableC.key() ^ 0x15966c65)));
        }

        // LuaTable is checked last, so an array with a wrong function and a wrong table reports
        // the function error.
        if (!(params[2] instanceof LuaTable)) {
            throw new LuaError(100,
                    StringDecoder.decodeWithTwoKeys("",
                            (char) (XorKeyA.key() ^ 0x3d043aaa),
                            (char) (XorKeyB.key() ^ 0xed8cee0a)),
                    StringDecoder.decodeWithThreeKeys("",
                            (char) (XorKeyTableD.key() ^ 0xcfc29d88),
                            (char) (XorKeyTableD.key() ^ 0xcfc29d35),
                            (char) (XorKeyB.key() ^ 0xed8cee0b)));
        }

        // Adds the third argument's simple class name to the message, so the pattern takes four
        // values instead of three.
        String message = String.format(StringDecoder.decodeWithTwoKeys("",
                (char) (XorKeyTableC.key() ^ 0x15966c74),
                (char) (XorKeyTableD.key() ^ 0xcfc29de0)),
                StringDecoder.decodeWithThreeKeys("",
                        (char) (XorKeyA.key() ^ 0x3d043aa5),
                        (char) (XorKeyA.key() ^ 0x3d043a74),
                        (char) (XorKeyTableD.key() ^ 0xcfc29de5)),
                params[0].getClass().getSimpleName(),
                params[1].getClass().getSimpleName(),
                params[2].getClass().getSimpleName());

        // Written before the bridge call, so it records attempts as well as successes.
        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
                1,
                StringDecoder.decodeWithTwoKeys("",
                        (char) (XorKeyTableD.key() ^ 0xcfc29d3b),
                        (char) (XorKeyTableD.key() ^ 0xcfc29de5)),
                message);

        // The bridge receives all three validated arguments in their original order.
        NativeBridge.getInstance().bindWithTable(params[0], params[1], params[2]);

        // Skipped if bindWithTable throws, in which case the exception propagates to the caller of
        // execute.
        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
                1,
                StringDecoder.decodeWithThreeKeys("",
                        (char) (XorKeyB.key() ^ 0xed8ceedf),
                        (char) (XorKeyA.key() ^ 0x3d043a25),
                        (char) (XorKeyA.key() ^ 0x3d043ad8)),
                StringDecoder.decodeWithTwoKeys("",
                        (char) (XorKeyB.key() ^ 0xed8cee4f),
                        (char) (XorKeyB.key() ^ 0xed8cee0d)));
    }

    /**
     * Accepts a single LuaTable at index 0; any further elements are ignored.
     */
    public void releaseTable(Object[] params) {
        // Code 101 covers both a null array and an empty one.
        if ((params == null) || (params.length < 1)) {
            throw new LuaError(101,
                    StringDecoder.decodeWithTwoKeys("",
                            (char) (XorKeyTableC.key() ^ 0x15966cfc),
                            (char) (XorKeyTableC.key() ^ 0x15966c67)),
                    StringDecoder.decodeWithThreeKeys("",
                            (char) (XorKeyTableD.key() ^ 0xcfc29d65),
                            (char) (XorKeyA.key() ^ 0x3d043a10),
                            (char) (XorKeyTableD.key() ^ 0xcfc29de5)));
        }

        // A null or non-table first element is rejected with code 100 before anything is logged.
        if (!(params[0] instanceof LuaTable)) {
            throw new LuaError(100,
                    StringDecoder.decodeWithTwoKeys("",
                            (char) (XorKeyA.key() ^ 0x3d043a29),
                            (char) (XorKeyA.key() ^ 0x3d043ade)),
                    StringDecoder.decodeWithTwoKeys("",
                            (char) (XorKeyA.key() ^ 0x3d043a44),
                            (char) (XorKeyA.key() ^ 0x3d043adf)));
        }


        // The message names only the first argument's runtime class, since nothing else is read.
        String message = String.format(StringDecoder.decodeWithThreeKeys("",
                (char) (XorKeyTableD.key() ^ 0xcfc29d60),
                (char) (XorKeyTableC.key() ^ 0x15966c20),
                (char) (XorKeyTableC.key() ^ 0x15966c65)),
                StringDecoder.decodeWithThreeKeys("",
                        (char) (XorKeyTableD.key() ^ 0xcfc29dab),
                        (char) (XorKeyTableC.key() ^ 0x15966ccf),
                        (char) (XorKeyB.key() ^ 0xed8cee0b)),
                params[0].getClass().getSimpleName());

        // Logged ahead of the bridge call, so a failing release still leaves this entry.
        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
                1,
                StringDecoder.decodeWithThreeKeys("",
                        (char) (XorKeyTableD.key() ^ 0xcfc29d6d),
                        (char) (XorKeyTableC.key() ^ 0x15966c21),
                        (char) (XorKeyTableD.key() ^ 0xcfc29de3)),
                message);

        // The argument is passed typed as Object, even though the check above has confirmed it is
        // a LuaTable.
        NativeBridge.getInstance().releaseTable(params[0]);

        // Only reached when releaseTable on the bridge returns normally.
        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
                1,
                StringDecoder.decodeWithThreeKeys("",
                        (char) (XorKeyTableD.key() ^ 0xcfc29d5f),
                        (char) (XorKeyA.key() ^ 0x3d043ae0),
                        (char) (XorKeyA.key() ^ 0x3d043ad8)),
                StringDecoder.decodeWithTwoKeys("",
                        (char) (XorKeyTableD.key() ^ 0xcfc29de1),
                        (char) (XorKeyTableD.key() ^ 0xcfc29de5)));
    }

    /**
     * Same validation as releaseTable, but it ends in a different bridge call. Sending a table to
     * the wrong one of these two methods passes every check here.
     */
    public void unbindTable(Object[] params) {
        // A null or empty array throws code 101 before the first element is read.
        if ((params == null) || (params.length < 1)) {
            throw new LuaError(101,
                    StringDecoder.decodeWithThreeKeys("",
                            (char) (XorKeyA.key() ^ 0x3d043a4a),
                            (char) (XorKeyTableC.key() ^ 0x15966ca2),
                            (char) (XorKeyB.key() ^ 0xed8cee08)),
                    StringDecoder.decodeWithTwoKeys("",
                            (char) (XorKeyTableD.key() ^ 0xcfc29d39),
                            (char) (XorKeyTableC.key() ^ 0x15966c66)));
        }

        // Only a LuaTable passes; null fails instanceof and throws code 100.
        if (!(params[0] instanceof LuaTable)) {
            throw new LuaError(100,
                    StringDecoder.decodeWithThreeKeys("",
                            (char) (XorKeyA.key() ^ 0x3d043a28),
                            (char) (XorKeyB.key() ^ 0xed8ceed1),
                            (char) (XorKeyB.key() ^ 0xed8cee0f)),
                    StringDecoder.decodeWithTwoKeys("",
                            (char) (XorKeyTableD.key() ^ 0xcfc29d58),
                            (char) (XorKeyTableC.key() ^ 0x15966c60)));
        }


        // Uses a two-character format pattern with one decoded value and the table's simple class
        // name.
        String message = String.format(StringDecoder.decodeWithTwoKeys("",
                (char) (XorKeyA.key() ^ 0x3d043a57),
                (char) (XorKeyA.key() ^ 0x3d043ad8)),
                StringDecoder.decodeWithTwoKeys("",
                        (char) (XorKeyTableD.key() ^ 0xcfc29db5),
                        (char) (XorKeyTableD.key() ^ 0xcfc29de4)),
                params[0].getClass().getSimpleName());

        // Written before unbinding, so it appears even if the bridge call fails.
        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
                1,
                StringDecoder.decodeWithThreeKeys("",
                        (char) (XorKeyA.key() ^ 0x3d043aa5),
                        (char) (XorKeyTableC.key() ^ 0x15966c44),
                        (char) (XorKeyA.key() ^ 0x3d043ad8)),
                message);

        // Called only after both checks pass, so the bridge never receives a null or a non-table
        // here.
        NativeBridge.getInstance().unbindTable(params[0]);

        // Marks completion of the unbind; absent if the bridge threw.
        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
                1,
                StringDecoder.decodeWithTwoKeys("",
                        (char) (XorKeyTableC.key() ^ 0x15966c49),
                        (char) (XorKeyA.key() ^ 0x3d043adc)),
                StringDecoder.decodeWithThreeKeys("",
                        (char) (XorKeyTableC.key() ^ 0x15966c44),
                        (char) (XorKeyB.key() ^ 0xed8ceecd),
                        (char) (XorKeyB.key() ^ 0xed8cee09)));
    }
}
