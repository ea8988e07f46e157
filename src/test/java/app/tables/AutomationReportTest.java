/*
 * Checks the report namespace of the automation VM. Jasmine reports sent over the VM's own
 * WebSocket client are checked against the Server from AutomationLinkTest. With no client
 * connected, a stage is passed to a global user reporter function. The other tests cover the app
 * callback being run on the "JSVM" thread, the session, tap, dispatch, form and property calls,
 * and 202 for arguments of the wrong type. After each test the VM's client is closed and any
 * server is stopped, since the VM is shared across tests.
 */
package app.tables;

import static app.tables.AutomationRig.js;
import static app.tables.AutomationRig.table;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;

import com.solvavo.android.AutomationHolder;
import com.solvavo.android.KonyApplication;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.net.URI;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutomationReportTest {
    /**
     * Namespace and method names shared by the tests, each passed to AutomationRig.js.
     */
    static final String NS = StringDecoder.decodeThree("", (char) (XorKeyTableC.key() ^ 0x15966cda), (char) (XorKeyA.key() ^ 0x3d043ac2), (char) (XorKeyA.key() ^ 0x3d043add));
    static final String SET_INTERVAL = StringDecoder.decodeTwo("", (char) (XorKeyTableD.key() ^ 0xcfc29dea), (char) (XorKeyA.key() ^ 0x3d043ad8));
    static final String SET_ARGS = StringDecoder.decodeTwo("", (char) (XorKeyTableC.key() ^ 0x15966cf0), (char) (XorKeyTableD.key() ^ 0xcfc29de3));
    static final String REPORT = StringDecoder.decodeThree("", (char) (XorKeyTableD.key() ^ 0xcfc29dac), (char) (XorKeyB.key() ^ 0xed8cee95), (char) (XorKeyB.key() ^ 0xed8cee0f));
    static final String STOP = StringDecoder.decodeTwo("", (char) (XorKeyTableD.key() ^ 0xcfc29dfd), (char) (XorKeyTableC.key() ^ 0x15966c66));
    static final String TAP = StringDecoder.decodeThree("", (char) (XorKeyA.key() ^ 0x3d043a4f), (char) (XorKeyTableC.key() ^ 0x15966ca8), (char) (XorKeyA.key() ^ 0x3d043ad8));
    static final String DISPATCH = StringDecoder.decodeTwo("", (char) (XorKeyA.key() ^ 0x3d043a37), (char) (XorKeyB.key() ^ 0xed8cee06));
    static final String RESULT = StringDecoder.decodeThree("", (char) (XorKeyA.key() ^ 0x3d043a27), (char) (XorKeyTableC.key() ^ 0x15966c40), (char) (XorKeyTableC.key() ^ 0x15966c67));
    static final String FORM = StringDecoder.decodeThree("", (char) (XorKeyB.key() ^ 0xed8cee4f), (char) (XorKeyTableD.key() ^ 0xcfc29d30), (char) (XorKeyTableD.key() ^ 0xcfc29de6));
    static final String PROPERTY = StringDecoder.decodeThree("", (char) (XorKeyB.key() ^ 0xed8cee35), (char) (XorKeyB.key() ^ 0xed8cee14), (char) (XorKeyA.key() ^ 0x3d043ad9));

    private AutomationLinkTest.Server server;

    @After
    public void stop() throws Exception {
        AutomationHolder vm = KonyApplication.getKonyAutomationVM();
        // The VM is global, so a client left open here would still be connected in the next test.
        if (vm.getClient() != null) {
            vm.getClient().closeBlocking();
        }
        if (server != null) {
            server.stop(1000);
        }
    }

    @Test
    public void reportsReachTheAutomationServer() throws Exception {
        server = new AutomationLinkTest.Server(AutomationLinkTest.freePort());
        server.start();
        // Links the VM's client to the local server. The first queued message must be the open
        // line.
        KonyApplication.getKonyAutomationVM().connect(new URI("ws://127.0.0.1:" + server.getPort() + "/"));
        assertTrue(server.received.poll(10, TimeUnit.SECONDS).startsWith("open"));

        // A "jasmineStatusReport" call for "suiteDone" sends one frame typed
        // jasmineDashboardResult, with the HTML under messageData.metadata.html.
        js(NS, REPORT, "jasmineStatusReport", "suiteDone", "<p>ok</p>", table("spec"));
        JSONObject dashboard = new JSONObject(server.received.poll(10, TimeUnit.SECONDS));
        assertEquals("jasmineDashboardResult", dashboard.getString("messageType"));
        assertEquals("<p>ok</p>", dashboard.getJSONObject("messageData").getJSONObject("metadata").getString("html"));

        // A "specDone" report sends two frames in order. The first is a jasmineResult whose result
        // "passed" comes from the JSON status; the second is a jasmineEvent naming the stage.
        js(NS, REPORT, "specDone", LuaNil.nil, "{\"status\":\"passed\"}");
        JSONObject result = new JSONObject(server.received.poll(10, TimeUnit.SECONDS));
        assertEquals("jasmineResult", result.getString("messageType"));
        assertEquals("passed", result.getJSONObject("messageData").getString("result"));
        JSONObject event = new JSONObject(server.received.poll(10, TimeUnit.SECONDS));
        assertEquals("jasmineEvent", event.getString("messageType"));
        assertEquals("specDone", event.getJSONObject("messageData").getString("jasmineStage"));
    }

    @Test
    public void withoutTheServerOtherEventsGoToTheUserReporter() throws Exception {
        // Capacity 1, so a second reporter call before the poll would make add throw.
        BlockingQueue<Object[]> calls = new ArrayBlockingQueue<>(1);
        // Registers the global "userReporter.suiteDone". With no client connected, the "suiteDone"
        // report is expected to call it.
        KonyJavaScriptVM.getInstance().globals.put("userReporter.suiteDone", new Function(args -> {
            calls.add(args);
            return null;
        }));
        js(NS, REPORT, "suiteDone", "suite", "{}");
        // The reporter receives only the arguments after the stage name, here "suite" and "{}".
        assertArrayEquals(new Object[] {"suite", "{}"}, calls.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void theAppCallbackGetsThePathOnTheVmThread() {
        String callback = StringDecoder.decode3("", (char) (MaskKeyCfc2.value() ^ 0xcfc29d1d), (char) (MaskKey1596.value() ^ 0x15966cfb), (char) (MaskKeyCfc2.value() ^ 0xcfc29de6));
        KonyJavaScriptVM.getInstance().globals.put(callback, new Function(args -> {
            // The assertion runs inside the callback, so a call on any thread other than "JSVM"
            // fails through the js call.
            assertEquals("JSVM", Thread.currentThread().getName());
            // Answers "nil" when no path was set, otherwise the string form of the path table's
            // list.
            return new Object[] {args[0] == LuaNil.nil ? "nil" : ((LuaTable) args[0]).list.toString()};
        }));
        // The path set here is passed to the callback when RESULT runs, giving "[frm, btn]".
        js(NS, SET_ARGS, table("frm", "btn"));
        assertArrayEquals(new Object[] {"[frm, btn]"}, js(NS, RESULT));
        // Calling SET_ARGS with no argument clears the path, so the callback then sees nil.
        js(NS, SET_ARGS);
        assertArrayEquals(new Object[] {"nil"}, js(NS, RESULT));
    }

    @Test
    public void vmSessionFormAndWidgetBranches() {
        AutomationRig rig = new AutomationRig();
        View button = new View(rig.activity);
        // A one-element array, so the click lambda can change the count.
        int[] taps = new int[1];
        button.setOnClickListener(v -> taps[0]++);
        rig.add("btn", "button", button);
        AutomationHolder vm = KonyApplication.getKonyAutomationVM();

        // Called with "suite" and null before STOP, whose effect is then read from
        // vm.getSession().
        vm.ц0446ц04460446цц0446("suite", null);
        js(NS, STOP);
        assertTrue(vm.getSession().stopped);

        // Tapping the button's path runs its click listener exactly once.
        js(NS, TAP, table("frm", "btn"));
        assertEquals(1, taps[0]);

        // Dispatch adds the name to vm.items and the full arguments to vm.dispatched; the last
        // entry of each is checked.
        js(NS, DISPATCH, "spec", 1.0);
        assertEquals("spec", vm.items.get(vm.items.size() - 1));
        assertArrayEquals(new Object[] {"spec", 1.0}, vm.dispatched.get(vm.dispatched.size() - 1));

        // FORM returns the id of the form the rig shows.
        assertArrayEquals(new Object[] {"frm"}, js(NS, FORM));
        String shown = StringDecoder.decodeTriple("", (char) (XorKeyA.getKey() ^ 0x3D043AE6), (char) (XorKeyTableD.getKey() ^ 0xCFC29D67), (char) (XorKeyA.getKey() ^ 0x3D043ADF));
        // For the shown, attached button, the property named by shown reads as true.
        assertArrayEquals(new Object[] {true}, js(NS, PROPERTY, table("frm", "btn"), shown));
    }

    @Test
    public void wrongArgumentsGive202() {
        // Each of the three methods gets the string "x" where it expects another type, and each
        // must fail with 202.
        for (Object[] call : new Object[][] {{SET_INTERVAL, "x"}, {SET_ARGS, "x"}, {PROPERTY, "x"}}) {
            try {
                js(NS, (String) call[0], call[1]);
                fail();
            } catch (LuaError e) {
                assertEquals(202, e.getCode());
            }
        }
    }
}
