/*
 * Exercises the WebSocket bridge and the automation VM's control namespace against a local
 * WebSocket server. Server puts each connection's "open" line and every text frame into a blocking
 * queue, which tests poll with ten-second limits, and it replies only to frames containing
 * "reply-me". The bridge's connected flag and URL are static, so stop closes the bridge socket,
 * stops the server and clears connected after each test. Bridge calls go through KonyJSVM.call
 * directly on the test thread, not through AutomationRig.
 */
package app.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solvavo.android.AutomationHolder;
import com.solvavo.android.KonyApplication;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutomationLinkTest {
    /**
     * Namespace and the two method names of the bridge: a one-way send and a request that waits
     * for a reply.
     */
    static final String BRIDGE = StringDecoder.decodeA("", (char) (CharKeyTableA.charKeyA() ^ 0x3d043ada), (char) (CharKeyTableA.charKeyA() ^ 0x3d043add));
    static final String SEND = StringDecoder.decodeA("", (char) (CharKeyTableA.charKeyA() ^ 0x3d043a94), (char) (XorKeyA.xorKeyA() ^ 0xed8cee0d));
    static final String REQUEST = StringDecoder.decodeB("", (char) (XorKeyA.xorKeyA() ^ 0xed8cee95), (char) (XorKeyA.xorKeyA() ^ 0xed8cee66), (char) (CharKeyTableC.charKeyC() ^ 0x15966c60));

    /** The automation server: records what it receives and answers a message asking for a reply. */
    static class Server extends WebSocketServer {
        /**
         * Server callbacks run on the server's own threads while tests poll from the test thread,
         * so a thread-safe blocking queue carries the messages between them.
         */
        final BlockingQueue<String> received = new LinkedBlockingQueue<>();

        Server(int port) {
            // Binds to loopback only, on the port found by freePort.
            super(new InetSocketAddress("127.0.0.1", port));
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            // Records the path the client asked for, so a test can check that the token ended up
            // in the URL ("open /token").
            received.add("open " + handshake.getResourceDescriptor());
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            received.add(message);
            // Frames without "reply-me" are only recorded, so a request carrying any other payload
            // waits out its own timeout.
            if (message.contains("reply-me")) {
                try {
                    // The reply carries the integer 1 and the string "first", which is the token
                    // of the first request in tablesAndRequestsGoOverTheChannel.
                    conn.send(new JSONObject()
                        .put(StringDecoder.decodeWithTwoKeys("", (char) (XorKeyA.key() ^ 0x3d043abb), (char) (XorKeyTableC.key() ^ 0x15966c62)), 1)
                        .put(StringDecoder.decodeWithTwoKeys("", (char) (XorKeyTableC.key() ^ 0x15966c89), (char) (XorKeyB.key() ^ 0xed8cee0d)), "first").toString());
                } catch (org.json.JSONException e) {
                    // JSONException is checked and onMessage cannot throw it, so it is rethrown
                    // unchecked.
                    throw new IllegalStateException(e);
                }
            }
        }

        /**
         * onClose, onError and onStart have nothing to record but are abstract in WebSocketServer.
         */
        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }

        @Override
        public void onStart() {
        }
    }

    /**
     * Kept so stop can shut down whichever server a test started.
     */
    private Server server;

    @After
    public void stop() throws Exception {
        // Closes the bridge's client and waits for the close to finish, if a test opened one.
        if (WebSocketBridge.getSocket() != null) {
            WebSocketBridge.getSocket().closeBlocking();
        }
        if (server != null) {
            // Waits up to 1000 ms for the server threads to end.
            server.stop(1000);
        }
        // connected is static, so it is cleared here or the next test would start as if it were
        // linked.
        WebSocketBridge.connected = false;
    }

    static int freePort() throws Exception {
        // Port 0 makes the system choose a free port; the probe socket is closed on return so the
        // server can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private Server startServer() throws Exception {
        server = new Server(freePort());
        // Address reuse lets the bind succeed while the just-closed port is still in TIME_WAIT.
        server.setReuseAddr(true);
        server.start();
        return server;
    }

    /**
     * Builds the table the bridge reads: a type entry of "request", the payload, and the token and
     * the timeout each stored under two keys.
     */
    private static LuaTable request(String token, String payload, double timeout) {
        LuaTable table = new LuaTable();
        table.setTable(StringDecoder.decodeWithTwoKeys("", (char) (XorKeyB.key() ^ 0xed8cee94), (char) (XorKeyTableC.key() ^ 0x15966c69)), "request");
        table.setTable(StringDecoder.decodeWithThreeKeys("", (char) (XorKeyTableC.key() ^ 0x15966cae), (char) (XorKeyB.key() ^ 0xed8cee04), (char) (XorKeyTableD.key() ^ 0xcfc29de3)), payload);
        table.setTable(StringDecoder.decodeWithThreeKeys("", (char) (XorKeyA.key() ^ 0x3d043a57), (char) (XorKeyA.key() ^ 0x3d043a19), (char) (XorKeyTableD.key() ^ 0xcfc29de6)), token);
        table.setTable(StringDecoder.decodeWithThreeKeys("", (char) (XorKeyA.key() ^ 0x3d043ae6), (char) (XorKeyA.key() ^ 0x3d043a36), (char) (XorKeyB.key() ^ 0xed8cee0e)), token);
        table.setTable(StringDecoder.decodeWithTwoKeys("", (char) (XorKeyA.key() ^ 0x3d043aaf), (char) (XorKeyTableD.key() ^ 0xcfc29de3)), timeout);
        table.setTable(StringDecoder.decodeWithTwoKeys("", (char) (XorKeyA.key() ^ 0x3d043a29), (char) (XorKeyTableC.key() ^ 0x15966c60)), timeout);
        return table;
    }

    @Test
    public void notConnectedGives203() {
        // Forced disconnected state, so both methods must fail with 203 before looking at their
        // empty table.
        WebSocketBridge.connected = false;
        for (String method : new String[] {SEND, REQUEST}) {
            try {
                KonyJSVM.call(BRIDGE, method, new LuaTable());
                fail();
            } catch (LuaError e) {
                assertEquals(203, e.getCode());
            }
        }
    }

    @Test
    public void tablesAndRequestsGoOverTheChannel() throws Exception {
        Server server = startServer();
        // The stored token, read from the automation folder, completes the server's address.
        String url = "ws://127.0.0.1:" + server.getPort() + "/";
        WebSocketBridge.serverUrl = url;
        // The token file sits under ConfigStore.basePath. Its JSON holds "t" and "token", and the
        // later "open /token" shows that the "token" value is appended to the URL path.
        File tokenFile = new File(ConfigStore.basePath + StringDecoder.decodeWithTwoKeys("", (char) (XorKeyTableC.key() ^ 0x15966c51), (char) (XorKeyTableD.key() ^ 0xcfc29de3)));
        try (FileWriter writer = new FileWriter(tokenFile)) {
            writer.write(new JSONObject()
                    .put(StringDecoder.decodeWithTwoKeys("", (char) (XorKeyTableD.key() ^ 0xcfc29dae), (char) (XorKeyTableD.key() ^ 0xcfc29de3)), "t")
                    .put(StringDecoder.decodeWithTwoKeys("", (char) (XorKeyB.key() ^ 0xed8cee90), (char) (XorKeyB.key() ^ 0xed8cee0e)), "token").toString());
        }
        // Opens the connection. The first frame after the open line must carry KonyMain.getN().
        WebSocketBridge.connect();
        assertEquals("open /token", server.received.poll(10, TimeUnit.SECONDS));
        assertTrue(server.received.poll(10, TimeUnit.SECONDS).contains(com.solvavo.android.KonyMain.getN()));
        // connected is set asynchronously, so the test polls up to 100 times at 50 ms, about five
        // seconds in all.
        for (int i = 0; i < 100 && !WebSocketBridge.connected; i++) {
            Thread.sleep(50);
        }
        assertTrue(WebSocketBridge.connected);
        // The token goes into the connection path only; serverUrl keeps the value set above.
        assertEquals(url, WebSocketBridge.serverUrl);

        // Send does not wait for an answer and returns nothing, even with a timeout of 0.
        assertNull(KonyJSVM.call(BRIDGE, SEND, request("x", "sent-table", 0)));
        assertTrue(server.received.poll(10, TimeUnit.SECONDS).contains("sent-table"));

        // A request is sent and waits for its reply; the reply's status key is hidden text that
        // differs from the one read back, so reading it stops with a ClassCastException.
        try {
            KonyJSVM.call(BRIDGE, REQUEST, request("first", "reply-me", 5000));
            fail();
        } catch (ClassCastException expected) {
            // The payload reached the server before the reply was read, so the failure lies only
            // in reading the reply.
            assertTrue(server.received.poll(10, TimeUnit.SECONDS).contains("reply-me"));
        }
        // A request that gets no reply does not return the previous one.
        Object[] result = KonyJSVM.call(BRIDGE, REQUEST, request("second", "silent", 300));
        // The server never answers "silent", so the 300 ms timeout ends the wait.
        assertTrue(server.received.poll(10, TimeUnit.SECONDS).contains("silent"));
        // The result's status entry is false. A result from the earlier "first" reply would not
        // carry false here.
        assertEquals(Boolean.FALSE, ((LuaTable) result[0]).getTable(StringDecoder.decodeWithTwoKeys("", (char) (XorKeyB.key() ^ 0xed8cee09), (char) (XorKeyTableD.key() ^ 0xcfc29de1))));
    }

    @Test
    public void automationVmControl() {
        String ns = StringDecoder.decodeTriple("", (char) (XorKeyHolder.holderKey() ^ 0x15966c90), (char) (XorKeyHolder.holderKey() ^ 0x15966cfe), (char) (XorKeySupplier.supplierKey() ^ 0xcfc29de1));
        String run = StringDecoder.decodeTriple("", (char) (XorKeyHolder.holderKey() ^ 0x15966ca3), (char) (XorKeySupplier.supplierKey() ^ 0xcfc29d15), (char) (XorKeyHolder.holderKey() ^ 0x15966c61));
        String runIndex = StringDecoder.decodePair("", (char) (XorKeySource.sourceKey() ^ 0xed8cee20), (char) (XorKeyProvider.providerKey() ^ 0x3d043ade));
        String setName = StringDecoder.decodeTriple("", (char) (XorKeyHolder.holderKey() ^ 0x15966c19), (char) (XorKeyProvider.providerKey() ^ 0x3d043aa0), (char) (XorKeyHolder.holderKey() ^ 0x15966c64));
        String getName = StringDecoder.decodeTriple("", (char) (XorKeySupplier.supplierKey() ^ 0xcfc29dd0), (char) (XorKeyHolder.holderKey() ^ 0x15966c4f), (char) (XorKeyProvider.providerKey() ^ 0x3d043add));
        String flag = StringDecoder.decodeTriple("", (char) (XorKeySource.sourceKey() ^ 0xed8ceef4), (char) (XorKeySupplier.supplierKey() ^ 0xcfc29dc5), (char) (XorKeyHolder.holderKey() ^ 0x15966c62));
        // All calls below act on this one shared automation VM, whose session is replaced on each
        // run.
        AutomationHolder vm = KonyApplication.getKonyAutomationVM();
        LuaTable options = new LuaTable();

        // With automation disabled the run call is ignored, and the session stays the very same
        // object.
        KonyApplication.automationEnabled = false;
        AutomationHolder.Session before = vm.getSession();
        KonyJSVM.call(ns, run, "suite", options);
        assertSame(before, vm.getSession());

        KonyApplication.automationEnabled = true;
        KonyJSVM.call(ns, run, "suite", options);
        assertEquals("suite", vm.getSession().name);
        // The options table is stored as the same instance that was passed, not a copy.
        assertSame(options, vm.getSession().options);
        // The numeric 2.0 is stored as the int index 2, and the name is replaced by "spec".
        KonyJSVM.call(ns, runIndex, "spec", 2.0);
        assertEquals("spec", vm.getSession().name);
        assertEquals(2, vm.getSession().index);

        KonyJSVM.call(ns, setName, "current");
        // getName returns the name given to setName as its first result.
        assertEquals("current", KonyJSVM.call(ns, getName)[0]);
        KonyJSVM.call(ns, flag, true);
        assertTrue(vm.enabled);
        // A non-boolean argument such as "no" leaves enabled as it was; only true and false change
        // it.
        KonyJSVM.call(ns, flag, "no");
        assertTrue(vm.enabled);
        KonyJSVM.call(ns, flag, false);
        assertFalse(vm.enabled);
    }
}
