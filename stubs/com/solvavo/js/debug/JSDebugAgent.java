// Stand-in for the engine: the JavaScript debugger's agent, which a debugger reaches on its port.
package com.solvavo.js.debug;

public class JSDebugAgent {
    public final int port;
    public boolean stopped;

    public JSDebugAgent(int port) {
        this.port = port;
    }

    public void stop() {
        stopped = true;
    }
}
