package app.tables;

import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/** The arguments of a JavaScript API call: checked, as a table, by name, and as text for the API log. */
public final class ArgumentHelper {
    private static final ArgumentHelper instance = new ArgumentHelper();

    private ArgumentHelper() {
    }

    public static ArgumentHelper getInstance() {
        return instance;
    }

    /** No arguments: LuaError 100; a nil argument: LuaError 101. */
    public static void validateArguments(Object[] args) {
        if (args == null || args.length == 0) {
            throw new LuaError(100, "ArgumentError", "no arguments");
        }
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null || args[i] == LuaNil.nil) {
                throw new LuaError(101, "ArgumentError", "argument " + (i + 1) + " is nil");
            }
        }
    }

    /** The arguments as text, separated by ", ", tables as JSON. */
    public static Object processArgs(Object[] args) {
        StringBuilder text = new StringBuilder();
        for (Object arg : args) {
            if (text.length() > 0) {
                text.append(", ");
            }
            try {
                text.append(JsonConverter.toJSON(arg));
            } catch (Exception e) {
                text.append(arg);
            }
        }
        return text.toString();
    }

    /** The arguments as the array part of a table. */
    public Object extractArgs(Object[] args) {
        LuaTable table = new LuaTable(args.length, 0);
        for (Object arg : args) {
            table.add(arg == null ? LuaNil.nil : arg);
        }
        return table;
    }

    /** The named arguments: the map parts of the table arguments in one table, later ones winning. */
    public Object extractNamed(Object[] args) {
        LuaTable table = new LuaTable();
        for (Object arg : args) {
            if (arg instanceof LuaTable) {
                table.map.putAll(((LuaTable) arg).map);
            }
        }
        return table;
    }
}
