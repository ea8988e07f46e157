/*
 * Provides a Lua-facing library whose execute call, for one recognised method name, takes a table
 * of strings and a table of three numbers and passes them to KonyLoggerHelper.setDate as a path
 * plus month, day and year. The namespace, method name, log messages and error text are built at
 * run time by StringDecoder from constants XORed with values from the key classes. Both arguments
 * are checked before any conversion, and a failed check raises LuaError. Any execute call that
 * does not throw then records the time with SessionTimer and updates the last interaction time,
 * and it returns null.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;

public class PageCacheLibrary extends JSLibrary {

    /**
     * Computed once at class initialization: each constant is XORed with a key getter's value and
     * cast to char, and the two chars go to StringDecoder.decodePair with an empty first argument.
     */
    private static final java.lang.String nameSpaceKey =
            StringDecoder.decodePair("",
                                     (char) (0x3d043a84 ^ CharKeyTableA.getKey()),
                                     (char) (0xed8cee0d ^ XorKeyA.getKey()));
    private static final java.lang.String libraryKey =
            StringDecoder.decodePair("",
                                     (char) (0x15966c14 ^ CharKeyTableC.getKey()),
                                     (char) (0x3d043adb ^ CharKeyTableA.getKey()));

    @Override
    public java.lang.String getNameSpace() {
        // The namespace is decoded again on each call in the same way, not read from a field.
        return StringDecoder.decodePair("",
                                        (char) (0x15966ce9 ^ CharKeyTableC.getKey()),
                                        (char) (0xed8cee0e ^ XorKeyA.getKey()));
    }

    @Override
    public java.lang.Object[] execute(java.lang.String method, java.lang.Object[] args) {
        // This is never reassigned, so execute returns null for every method name.
        java.lang.Object[] result = null;
        // Interning yields the canonical instance that the reference comparison below relies on; a
        // name that does not match skips straight to the timing step.
        java.lang.String methodIntern = method.intern();
        // This is never set to false here, so every call that reaches the end updates the last
        // interaction time.
        boolean triggerTracking = true;

        if (methodIntern == StringDecoder.decodePair("",
                                                     (char) (0x15966c31 ^ CharKeyTableC.getKey()),
                                                     (char) (0x15966c61 ^ CharKeyTableC.getKey()))) {
            // Logs two decoded strings, with a first argument of 1, before the arguments are
            // checked.
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
                                                                                StringDecoder.decodeTriple("",
                                                                                                           (char) (0x3d043a92 ^ CharKeyTableA.getKey()),
                                                                                                           (char) (0x3d043aa8 ^ CharKeyTableA.getKey()),
                                                                                                           (char) (0x15966c60 ^ CharKeyTableC.getKey())),
                                                                                StringDecoder.decodeTriple("",
                                                                                                           (char) (0xed8cee5c ^ XorKeyA.getKey()),
                                                                                                           (char) (0xed8cee3a ^ XorKeyA.getKey()),
                                                                                                           (char) (0xed8cee09 ^ XorKeyA.getKey())));
            // Requires exactly two arguments, neither LuaNil.nil and both LuaTable instances; on
            // failure a message is logged and LuaError with code 202 is thrown.
            if (args.length != 2 || args[0] == com.solvavo.vm.LuaNil.nil || !(args[0] instanceof com.solvavo.vm.LuaTable) || args[1] == com.solvavo.vm.LuaNil.nil || !(args[1] instanceof com.solvavo.vm.LuaTable)) {
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
                                                                                    StringDecoder.decodeTriple("",
                                                                                                               (char) (0xed8cee69 ^ XorKeyA.getKey()),
                                                                                                               (char) (0x3d043aea ^ CharKeyTableA.getKey()),
                                                                                                               (char) (0xcfc29de6 ^ XorKeyB.getKey())),
                                                                                    StringDecoder.decodeTriple("",
                                                                                                               (char) (0x15966cc8 ^ CharKeyTableC.getKey()),
                                                                                                               (char) (0xed8ceef0 ^ XorKeyA.getKey()),
                                                                                                               (char) (0xcfc29de7 ^ XorKeyB.getKey())));
                throw new com.solvavo.vm.LuaError(202,
                                                   StringDecoder.decodeTriple("",
                                                                              (char) (0x15966c94 ^ CharKeyTableC.getKey()),
                                                                              (char) (0x15966c33 ^ CharKeyTableC.getKey()),
                                                                              (char) (0x3d043ada ^ CharKeyTableA.getKey())),
                                                   StringDecoder.decodePair("",
                                                                            (char) (0xcfc29dd6 ^ XorKeyB.getKey()),
                                                                            (char) (0x3d043ad8 ^ CharKeyTableA.getKey())));
            }
            // normalize is called on the same array that is later passed to setDate, so any change
            // it makes to the elements reaches setDate.
            java.lang.String[] path = TableConverter.toStringArray(args[0]);
            TableConverter.normalize(path);
            // The second table's list is read directly; its elements must be Double, or the casts
            // below throw ClassCastException.
            java.util.Vector date = ((com.solvavo.vm.LuaTable) args[1]).list;
            int year = -1, day = -1, month = -1;
            // Only a list of exactly three values is read, in day, month, year order: {1.0, 2.0,
            // 3.0} gives day 1, month 2 and year 3, and intValue truncates 2.9 to 2. Any other
            // size leaves all three at -1.
            if (date.size() == 3) {
                day = ((java.lang.Double) date.get(0)).intValue();
                month = ((java.lang.Double) date.get(1)).intValue();
                year = ((java.lang.Double) date.get(2)).intValue();
            }
            // The arguments go in month, day, year order, unlike the day-first list, so {1.0, 2.0,
            // 3.0} arrives as (2, 1, 3).
            app.tables.KonyLoggerHelper.setDate(path,
                                                         month,
                                                         day,
                                                         year);
            // Logs a further decoded message after setDate returns.
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
                                                                                StringDecoder.decodeTriple("",
                                                                                                           (char) (0xcfc29d30 ^ XorKeyB.getKey()),
                                                                                                           (char) (0x15966ca8 ^ CharKeyTableC.getKey()),
                                                                                                           (char) (0x3d043adf ^ CharKeyTableA.getKey())),
                                                                                StringDecoder.decodePair("",
                                                                                                         (char) (0x15966c67 ^ CharKeyTableC.getKey()),
                                                                                                         (char) (0xed8cee0d ^ XorKeyA.getKey())));
        }
        // Runs for every method name, whether matched or not; a LuaError thrown above skips it and
        // the interaction update.
        SessionTimer.recordTime(TableConverter.currentTime());

        if (triggerTracking) {
            KonyMain.updateLastInteractionTime();
        }
        return result;
    }
}
