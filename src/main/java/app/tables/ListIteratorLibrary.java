/*
 * Exposes script-callable functions under a namespace and dispatches each call by name in execute.
 * One walks a table's list part with a callback, one returns a value from TableListHelper, and one
 * registers a callback with TableListHelper. The class keeps no state of its own beyond a
 * constant, so anything shared between these calls lives in TableListHelper's static methods.
 */
package app.tables;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

public class ListIteratorLibrary extends JSLibrary {
    /**
     * Built once when the class loads. getNameSpace does not read this field; it decodes its own
     * characters on each call.
     */
    public static final String namespaceKey = StringDecoder.decodeThreeKeys("", (char) (XorKeyB.getKey() ^ 0xed8ceeb4), (char) (CharKeyTableC.getKey() ^ 0x15966ca9), (char) (CharKeyTableC.getKey() ^ 0x15966c61));

    public ListIteratorLibrary() {
    }

    @Override
    public String getNameSpace() {
        return StringDecoder.decodeThreeKeys("", (char) (XorKeyB.getKey() ^ 0xed8cee41), (char) (CharKeyTableC.getKey() ^ 0x15966cb4), (char) (XorKeyB.getKey() ^ 0xed8cee0c));
    }

    @Override
    public final Object[] execute(String functionName, Object[] args) {
        // Only the value-returning branch assigns this. The other two branches and any
        // unrecognised name return null to the VM.
        Object[] result = null;
        // Interned so that the decoded names can be compared by identity
        String name = functionName.intern();
        if (name == StringDecoder.decodeThreeKeys("", (char) (XorKeyA.getKey() ^ 0x3d043a40), (char) (CharKeyTableC.getKey() ^ 0x15966cf7), (char) (CharKeyTableC.getKey() ^ 0x15966c66))) {
            // Requires exactly two arguments, a table and then a function. A null array or any
            // other shape raises LuaError code 11001.
            if (args == null || args.length != 2 || !(args[0] instanceof LuaTable) || !(args[1] instanceof Function)) {
                throw new LuaError(StringDecoder.decodeTwoKeys("", (char) (CharKeyTableC.getKey() ^ 0x15966ce6), (char) (XorKeyA.getKey() ^ 0x3d043ada)), 11001);
            }

            LuaTable table = (LuaTable) args[0];
            // With an empty list part the helper is skipped, so the function is never called. Only
            // the list part is passed, never the table's keyed entries.
            if (table.list.size() > 0) {
                Function function = (Function) args[1];
                TableListHelper.forEach(table.list, function);
            }
        } else if (name == StringDecoder.decodeThreeKeys("", (char) (CharKeyTableC.getKey() ^ 0x15966c7a), (char) (XorKeyB.getKey() ^ 0xed8ceeb0), (char) (XorKeyTableD.getKey() ^ 0xcfc29de6))) {
            String value = TableListHelper.getValue();
            result = new Object[]{value};
        } else if (name == StringDecoder.decodeThreeKeys("", (char) (XorKeyTableD.getKey() ^ 0xcfc29d39), (char) (XorKeyTableD.getKey() ^ 0xcfc29d82), (char) (CharKeyTableC.getKey() ^ 0x15966c66))) {
            // Unlike the first branch, extra arguments are accepted here; only the first must be a
            // function.
            if (args == null || args.length <= 0 || !(args[0] instanceof Function)) {
                throw new LuaError(StringDecoder.decodeThreeKeys("", (char) (XorKeyTableD.getKey() ^ 0xcfc29dda), (char) (XorKeyTableD.getKey() ^ 0xcfc29df4), (char) (XorKeyA.getKey() ^ 0x3d043ada)), 11001);
            }

            TableListHelper.setCallback((Function) args[0]);
        }

        return result;
    }
}
