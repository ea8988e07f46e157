// Stand-in for the engine: its automation VM, which runs the app's tests and talks to the
// automation server through a WebSocket client.
package com.solvavo.android;

import com.solvavo.vm.LuaTable;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class AutomationHolder {
    public enum State { DISCONNECTED, CONNECTED }

    /** A test run that the VM started. */
    public static class Session {
        public final String name;
        public final int index;
        public final LuaTable options;
        public boolean stopped;

        Session(String name, int index, LuaTable options) {
            this.name = name;
            this.index = index;
            this.options = options;
        }

        public void stop() {
            stopped = true;
        }
    }

    private static volatile State state = State.DISCONNECTED;
    private WebSocketClient client;
    private Session session;
    private String result;
    private LuaTable config;
    public final List<String> items = new ArrayList<>();
    public String ф0444ффф0444ф0444;
    public boolean enabled;

    /** Connects to the automation server, as the engine does when automation starts. */
    public void connect(URI server) throws InterruptedException {
        client = new WebSocketClient(server) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                state = State.CONNECTED;
            }

            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                state = State.DISCONNECTED;
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        client.connectBlocking();
    }

    public static State getState() {
        return state;
    }

    public WebSocketClient getClient() {
        return client;
    }

    public Session getSession() {
        return session;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public LuaTable getConfig() {
        return config;
    }

    public void ц0446ц04460446цц0446(String testName, LuaTable options) {
        session = new Session(testName, -1, options);
    }

    public void ццц04460446цц0446(String testName, int index, LuaTable options) {
        session = new Session(testName, index, options);
    }

    public void цц0446ц0446цц0446(boolean enabled) {
        this.enabled = enabled;
    }

    /** What the app dispatched to the VM, in order. */
    public final List<Object[]> dispatched = new ArrayList<>();

    public void dispatch(Object[] args) {
        dispatched.add(args);
    }
}
