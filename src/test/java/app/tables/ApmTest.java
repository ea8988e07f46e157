/*
 * Runs the APM object end to end against a local HTTP server. Each test creates a CMS object,
 * initializes it with the server's url and takes its APM object, then drives commands and events.
 * It reads back what the server received, which arrives as JSON arrays of records. The server
 * queues POST bodies in posted, and postedRecords waits on that queue, so each forward is matched
 * by one poll. The last test checks error codes 100 and 101 and stops the server to see creation
 * fail.
 */
package app.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solvavo.apm.ApmListenerBase;
import com.solvavo.apm.KonyAPM;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The CMS object made through its library, and its APM object's commands and events on the event thread. */
@RunWith(RobolectricTestRunner.class)
public class ApmTest {
    /**
     * Each name is built when the class loads from constants XOR'd with zero keys; changing a
     * constant changes which class or function is called.
     */
    private static final String CMS_CLASS = StringDecoder.decodeTwoKey("", (char) (KeyTable.key() ^ 0xcfc29d87), (char) (SaltTable.salt() ^ 0x15966c64));
    private static final String APM_CLASS = StringDecoder.decodeThreeKey("", (char) (MaskTable.mask() ^ 0x3d043a21), (char) (SaltTable.salt() ^ 0x15966c39), (char) (SaltTable.salt() ^ 0x15966c66));
    private static final String CMS_INIT = StringDecoder.decode3("", (char)(MaskKeyCfc2.value() ^ 0xcfc29d13), (char)(MaskKeyCfc2.value() ^ 0xcfc29da2), (char)(MaskKeyEd8c.value() ^ 0xed8cee0c));
    private static final String CMS_CREATE = StringDecoder.decode2("", (char)(MaskKeyCfc2.value() ^ 0xcfc29d41), (char)(MaskKeyEd8c.value() ^ 0xed8cee06));
    private static final String BEGIN = StringDecoder.decodePair("", (char) (XorKeyA.keyA()^0x3d043a8c) , (char) (XorKeyTableD.keyD()^0xcfc29de2));
    private static final String INIT = StringDecoder.decodeTriple("", (char) (XorKeyB.keyB()^0xed8cee08) , (char) (XorKeyB.keyB()^0xed8ceebc) , (char) (XorKeyTableC.keyC()^0x15966c67));
    private static final String PROCESS = StringDecoder.decodePair("", (char) (XorKeyTableD.keyD()^0xcfc29d41) , (char) (XorKeyA.keyA()^0x3d043adc));
    private static final String EXECUTE = StringDecoder.decodeTriple("", (char) (XorKeyTableC.keyC()^0x15966c1f) , (char) (XorKeyTableD.keyD()^0xcfc29d37) , (char) (XorKeyA.keyA()^0x3d043ad8));
    private static final String VALUE = StringDecoder.decodeTriple("", (char) (XorKeyA.keyA()^0x3d043aa8) , (char) (XorKeyTableD.keyD()^0xcfc29d74) , (char) (XorKeyA.keyA()^0x3d043adf));
    private static final String DELIVER = StringDecoder.decodeTriple("", (char) (XorKeyA.keyA()^0x3d043a1b) , (char) (XorKeyTableD.keyD()^0xcfc29db8) , (char) (XorKeyA.keyA()^0x3d043ada));
    private static final String TAG = StringDecoder.decodeTriple("", (char) (XorKeyA.keyA()^0x3d043ad1) , (char) (XorKeyB.keyB()^0xed8cee23) , (char) (XorKeyA.keyA()^0x3d043ad8));
    private static final String FORWARD = StringDecoder.decodePair("", (char) (XorKeyTableD.keyD()^0xcfc29d1a) , (char) (XorKeyA.keyA()^0x3d043adb));
    private static final String DISPATCH = StringDecoder.decodeTriple("", (char) (XorKeyTableD.keyD()^0xcfc29d62) , (char) (XorKeyA.keyA()^0x3d043abe) , (char) (XorKeyTableD.keyD()^0xcfc29de4));
    private static final String PAUSE = StringDecoder.decodePair("", (char) (XorKeyB.keyB()^0xed8cee1f) , (char) (XorKeyTableD.keyD()^0xcfc29de6));

    /**
     * Filled on the server's thread and read by the test thread. The blocking queue lets a test
     * wait for a post that arrives later.
     */
    private final BlockingQueue<String> posted = new LinkedBlockingQueue<>();
    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which the url then reads back. A backlog of 0
        // takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Only POST bodies are queued. Requests with any other method still get the same
            // reply.
            if (exchange.getRequestMethod().equals("POST")) {
                posted.add(body);
            }
            // Every path and method is answered with 200 and an empty JSON object, with the length
            // known up front.
            byte[] reply = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        // The context "/" catches every path, so the /doc path needs no handler of its own.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/doc";
    }

    @After
    public void stopServer() {
        // The last test stops the server itself and clears the field, so this stop is skipped
        // there.
        if (server != null) {
            server.stop(0);
        }
    }

    private ApmRequest createApm(String serviceDocUrl) {
        Object cms = KonyJSVM.createJSObject(CMS_CLASS, new Object[0]);
        // The CMS object is initialized with the service url, an app key and an empty options
        // table. Creating the APM object then returns it as the first result, or null, as the last
        // test shows.
        KonyJSVM.call(CMS_CLASS, CMS_INIT, cms, serviceDocUrl, "app-key", new LuaTable());
        return (ApmRequest) KonyJSVM.call(CMS_CLASS, CMS_CREATE, cms)[0];
    }

    private List<Object> postedRecords(String key) throws Exception {
        // Waits up to ten seconds and takes one body, so each forward must be matched by exactly
        // one call. opt gives null for a record without the key.
        String body = posted.poll(10, TimeUnit.SECONDS);
        assertTrue("nothing posted", body != null);
        JSONArray records = new JSONArray(body);
        List<Object> values = new ArrayList<>();
        for (int i = 0; i < records.length(); i++) {
            values.add(records.getJSONObject(i).opt(key));
        }
        return values;
    }

    @Test
    public void commandsRunInPostingOrderAndForwardSendsThemToTheCmsServer() throws Exception {
        ApmRequest apm = createApm(url);
        assertTrue(KonyAPM.њњњњ045Aњњњ());
        LuaTable rule = new LuaTable();
        KonyJSVM.call(APM_CLASS, BEGIN, apm);
        KonyJSVM.call(APM_CLASS, INIT, apm, "trace");
        KonyJSVM.call(APM_CLASS, PROCESS, apm, "trace");
        KonyJSVM.call(APM_CLASS, EXECUTE, apm, "user-7");
        // The rule table is later read back through TAG as the same object, not a copy.
        KonyJSVM.call(APM_CLASS, DELIVER, apm, rule);
        assertEquals("user-7", KonyJSVM.call(APM_CLASS, VALUE, apm)[0]);
        assertSame(rule, KonyJSVM.call(APM_CLASS, TAG, apm)[0]);
        KonyJSVM.call(APM_CLASS, FORWARD, apm);
        // The five calls made before FORWARD come back as five records in the same order. The read
        // calls VALUE and TAG add no record.
        assertEquals(List.of(0, 1, 3, 4, 9), postedRecords("command"));
    }

    @Test
    public void theRuleLetsTheExceptionEventThroughAndStopsTheServiceEvent() throws Exception {
        ApmRequest apm = createApm(url);
        LuaTable rule = new LuaTable();
        // The rule holds one event name. It is delivered before BEGIN, so it already applies to
        // the events tracked later.
        rule.add(StringDecoder.decodeTwoKeys("", (char) (KeySeedGamma.seed() ^ 0x3d043a9a), (char) (KeySeedDelta.seed() ^ 0x15966c68)));
        KonyJSVM.call(APM_CLASS, DELIVER, apm, rule);
        KonyJSVM.call(APM_CLASS, BEGIN, apm);
        KonyJSVM.call(APM_CLASS, FORWARD, apm);
        // Drains the first forward's body, so the next poll sees only the tracked events.
        postedRecords("command");
        // Every registered listener gets one URL event and one exception. Only the exception
        // passes the rule, as the single record whose subEventType is its message.
        for (ApmListenerBase sdk : KonyAPM.listeners) {
            sdk.trackUrlEvent(url, new Hashtable<>(), null);
            sdk.trackException(new IllegalStateException("boom"));
        }
        KonyJSVM.call(APM_CLASS, FORWARD, apm);
        assertEquals(List.of("boom"), postedRecords("subEventType"));
    }

    @Test
    public void argumentErrorsAndAnUnreachableServer() {
        ApmRequest apm = createApm(url);
        // Each case lists the function, the expected code and the arguments. Code 100 means too
        // few arguments; 101 means a wrong type or value, such as a number, an unknown word, blank
        // text or a number given as text.
        Object[][] calls = {
                {INIT, 100, new Object[]{apm}},
                {INIT, 101, new Object[]{apm, 1.0}},
                {DISPATCH, 101, new Object[]{apm, "neither"}},
                {PROCESS, 101, new Object[]{apm, " "}},
                {PAUSE, 101, new Object[]{apm, "1"}},
                {CMS_INIT, 100, new Object[]{apm, url, "key"}},
                {CMS_INIT, 101, new Object[]{apm, url, "key", "not a table"}},
        };
        for (Object[] call : calls) {
            try {
                // The == comparison holds because the array stores the same String constant, so
                // only CMS_INIT cases go to the CMS class.
                KonyJSVM.call(call[0] == CMS_INIT ? CMS_CLASS : APM_CLASS, (String) call[0], (Object[]) call[2]);
                fail(call[0] + " passed");
            } catch (LuaError e) {
                assertEquals(call[1], e.getCode());
            }
        }
        // With the server stopped, the service url cannot be reached, and createApm returns null
        // instead of throwing.
        server.stop(0);
        server = null;
        assertNull(createApm(url));
    }
}
