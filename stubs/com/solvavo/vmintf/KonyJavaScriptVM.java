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

    /** Told when a script handed to the VM has been compiled: its file name, the error's line, the error or null. */
    public interface KonyJavaScriptVM$u3d6u3d6u3c7u3d6u3d6u3d6u3c7 {
        void onFileCompiled(String fileName, int line, com.solvavo.vm.KonyJSException error);
    }

    /** The scripts compiled into the VM, by file name. */
    public final Map<String, String> scripts = new ConcurrentHashMap<>();

    /** Compiles a script's source under a file name and tells the listener. */
    public void нн043Dнн043Dн043D(String fileName, String source, KonyJavaScriptVM$u3d6u3d6u3c7u3d6u3d6u3d6u3c7 listener) {
        scripts.put(fileName, source);
        listener.onFileCompiled(fileName, 0, null);
    }

    /** The debugger port and agent that the VM was last started with. */
    public int debugPort;
    public com.solvavo.js.debug.JSDebugAgent debugAgent;

    /** Starts the VM afresh, with the debugger on the port when an agent is given. */
    public void н043D043Dн043D043Dн043D(int port, com.solvavo.js.debug.JSDebugAgent agent) {
        debugPort = port;
        debugAgent = agent;
    }
}
