// Stand-in for the engine: the JavaScript VM's global scope, from which native code looks up
// JavaScript functions by name.
package com.solvavo.vmintf;

import com.solvavo.vm.Function;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KonyJavaScriptVM extends KonyJSVM {
    private static final KonyJavaScriptVM instance = new KonyJavaScriptVM();
    public final Map<String, Function> globals = new ConcurrentHashMap<>();

    public static KonyJavaScriptVM getInstance() {
        return instance;
    }

    /** The global JavaScript function of that name, or null. */
    public Function н043Dн043Dннн043D(String name) {
        return globals.get(name);
    }
}
