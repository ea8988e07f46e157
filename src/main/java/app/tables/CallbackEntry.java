package app.tables;

import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

import java.util.HashMap;
import java.util.Map;

/**
 * The JavaScript callbacks registered on a widget and the config table given with each, by event:
 * its content size, its frame (with packing and viewport) and its layout.
 */
public class CallbackEntry {
    public static final String sizeEventKey = "contentSize";
    public static final String frameEventKey = "frame";
    public static final String layoutEventKey = "layout";

    public final Map<String, LuaTable> eventConfigs = new HashMap<>();
    public final Map<String, Function> eventCallbacks = new HashMap<>();
}
