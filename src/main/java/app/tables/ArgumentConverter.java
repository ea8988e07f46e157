package app.tables;

import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/** Java arguments as one JavaScript value: a table of them, or nil for none. */
public final class ArgumentConverter {
    private ArgumentConverter() {
    }

    public static Object convert(Object[] args) {
        if (args == null) {
            return LuaNil.nil;
        }
        LuaTable table = new LuaTable(args.length, 0);
        for (Object arg : args) {
            table.add(arg);
        }
        return table;
    }
}
