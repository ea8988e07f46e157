/*
 * Robolectric tests that drive the native bridge library through the VM's static call, using
 * namespace NS and one method-name constant per operation. Every callback is the same Function,
 * which appends its raw argument array to calls. result() runs the main looper and then reads a
 * key from the latest recorded call. Tests that need an activity build one with startActivity,
 * which keeps the controller so that tearDown can destroy it. Store-page launches are checked by
 * taking the next started intent from the activity's shadow.
 */
package app.tables;

import static app.tables.AutomationRig.assertLuaError;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NativeBridgeLibraryTest {
    /**
     * Namespace passed first to every call in this class; the constants below it name the
     * library's methods.
     */
    static final String NS = StringDecoder.decodePair("", ((char) (XorKeyA.key() ^ 0x3d043a95)), ((char) (XorKeyTableC.key() ^ 0x15966c65)));
    static final String REQUEST_REVIEW_INFO = StringDecoder.decodeTriple("", ((char) (XorKeyTableC.key() ^ 0x15966c0d)), ((char) (XorKeyA.key() ^ 0x3d043a2a)), ((char) (XorKeyA.key() ^ 0x3d043ade)));
    static final String LAUNCH_REVIEW = StringDecoder.decodePair("", ((char) (XorKeyB.key() ^ 0xed8cee61)), ((char) (XorKeyA.key() ^ 0x3d043adf)));
    static final String INSTALL_SOURCES = StringDecoder.decodePair("", ((char) (XorKeyTableC.key() ^ 0x15966cbd)), ((char) (XorKeyB.key() ^ 0xed8cee0d)));
    static final String OPEN_STORE = StringDecoder.decodePair("", ((char) (XorKeyTableD.key() ^ 0xcfc29dfe)), ((char) (XorKeyTableC.key() ^ 0x15966c67)));
    static final String OPEN_SETTINGS = StringDecoder.decodeTriple("", ((char) (XorKeyTableC.key() ^ 0x15966cf3)), ((char) (XorKeyTableD.key() ^ 0xcfc29d14)), ((char) (XorKeyA.key() ^ 0x3d043ad9)));
    static final String POST_CALLBACK = StringDecoder.decodeTriple("", ((char) (XorKeyB.key() ^ 0xed8cee09)), ((char) (XorKeyTableD.key() ^ 0xcfc29df1)), ((char) (XorKeyTableC.key() ^ 0x15966c61)));
    static final String INVOKE_CALLBACK = StringDecoder.decodePair("", ((char) (XorKeyTableD.key() ^ 0xcfc29d3c)), ((char) (XorKeyTableD.key() ^ 0xcfc29dea)));

    /**
     * Set only by startActivity, so it stays null in tests that run without an activity and
     * tearDown then skips destroy.
     */
    private ActivityController<KonyMain> controller;
    /**
     * Holds one entry per callback invocation, in arrival order; result() reads the last one and
     * the settings test counts them.
     */
    private final List<Object[]> calls = new ArrayList<>();
    /**
     * Returns null, so the VM gets no value back from the callback.
     */
    private final Function callback = new Function(args -> {
        calls.add(args);
        return null;
    });

    private KonyMain startActivity() {
        controller = Robolectric.buildActivity(KonyMain.class).setup();
        return controller.get();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    /**
     * Reads the arguments as key, value pairs, so table(k1, v1, k2, v2) sets two entries; an odd
     * count fails on the i + 1 index.
     */
    private static LuaTable table(Object... keysAndValues) {
        LuaTable table = new LuaTable();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            table.setTable(keysAndValues[i], keysAndValues[i + 1]);
        }
        return table;
    }

    // The review results come as a message whose data holds the table; the others as the table.
    private Object result(String key) {
        // Callbacks posted to the main looper only run here; without it they would not be in calls
        // yet and calls.get(-1) would throw.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first argument of the latest callback is looked at.
        Object arg = calls.get(calls.size() - 1)[0];
        String dataKey = StringDecoder.decodeB("", (char) (CipherMask.mask() ^ 0xcfc29df0), (char) (CipherSeed.seed() ^ 0xed8cee8c), (char) (CipherSeed.seed() ^ 0xed8cee09));
        // A Bundle is unwrapped through getSerializable under dataKey, and either form must be a
        // LuaTable or the cast throws.
        return ((LuaTable) (arg instanceof Bundle ? ((Bundle) arg).getSerializable(dataKey) : arg)).getTable(key);
    }


    @Test
    public void reviewInfoRequestStopsAtTheHiddenTaskClassName() {
        String callbackKey = StringDecoder.decodePair("", (char) (CharKeyTableA.key() ^ 0x3d043a16), (char) (CharKeyTableC.key() ^ 0x15966c60));
        // The callback travels inside the argument table under callbackKey, not as a separate
        // argument.
        KonyJSVM.call(NS, REQUEST_REVIEW_INFO, table(callbackKey, callback));
        // The callback's table must hold 904 under the checked key.
        assertEquals(904, result(StringDecoder.decodePair("", (char) (XorKeyB.key() ^ 0xcfc29d8a), (char) (XorKeyA.key() ^ 0xed8cee0d))));
    }

    @Test
    public void reviewInfoRequestNeedsATableWithAFunction() {
        // Both a non-table argument and a table without the callback raise code 101.
        assertLuaError(101, () -> KonyJSVM.call(NS, REQUEST_REVIEW_INFO, "x"));
        assertLuaError(101, () -> KonyJSVM.call(NS, REQUEST_REVIEW_INFO, new LuaTable()));
    }

    @Test
    public void reviewLaunchReportsTheMissingClassAndFallsBackToTheStorePage() {
        KonyMain activity = startActivity();
        String flagKey = StringDecoder.decodeB("", (char) (CipherSeed.seed() ^ 0xed8cee25), (char) (CipherMask.mask() ^ 0xcfc29dc7), (char) (CipherSeed.seed() ^ 0xed8cee0b));
        String callbackKey = StringDecoder.decodeB("", (char) (CipherOffset.offset() ^ 0x3d043a2d), (char) (CipherMask.mask() ^ 0xcfc29df4), (char) (CipherMask.mask() ^ 0xcfc29de2));
        // With the flag set to true and a callback given, the callback gets a result and the store
        // page is still started.
        KonyJSVM.call(NS, LAUNCH_REVIEW, table(flagKey, true, callbackKey, callback));
        assertEquals(904, result(StringDecoder.decodeA("", (char) (CipherOffset.offset() ^ 0x3d043a0c), (char) (CipherOffset.offset() ^ 0x3d043ad9))));
        assertStorePageStarted(activity);
        // Without the flag it goes to the store page at once; with it, a callback is required.
        KonyJSVM.call(NS, LAUNCH_REVIEW, new LuaTable());
        assertStorePageStarted(activity);
        // Flag set but no callback gives code 101.
        assertLuaError(101, () -> KonyJSVM.call(NS, LAUNCH_REVIEW, table(flagKey, true)));
    }

    private static void assertStorePageStarted(Activity activity) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call checks a
        // fresh launch; with no launch it returns null and the next line throws.
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Only the end of the data URI is checked against the package name.
        assertTrue(started.getData().toString().endsWith(activity.getPackageName()));
    }

    @Test
    public void storePageOpensOnTheActivity() {
        KonyMain activity = startActivity();
        // The store call returns null to its caller.
        assertNull(KonyJSVM.call(NS, OPEN_STORE));
        assertStorePageStarted(activity);
    }

    @Test
    public void installSourcesStopAtTheHiddenClassName() {
        try {
            KonyJSVM.call(NS, INSTALL_SOURCES);
            // Reached only if the call returns normally.
            fail("the hidden class name resolves to no class");
        } catch (Exception e) {
            // Any exception other than ClassNotFoundException fails here, and the message shows
            // which one was thrown.
            assertTrue(String.valueOf(e), e instanceof ClassNotFoundException);
        }
    }

    @Test
    public void settingsPageReportsAndCallsBackAgainOnReturn() {
        String actionKey = StringDecoder.decodeTriple("", (char) (MaskSource.current() ^ 0x15966c99), (char) (SaltSource.current() ^ 0x3d043a07), (char) (SeedSource.current() ^ 0xcfc29de4));
        String callbackKey = StringDecoder.decodePair("", (char) (SaltSource.current() ^ 0x3d043abf), (char) (SaltSource.current() ^ 0x3d043adf));
        String action = StringDecoder.decodeTriple("", (char) (MaskSource.current() ^ 0x15966c2e), (char) (ShiftSource.current() ^ 0xed8ceec8), (char) (SaltSource.current() ^ 0x3d043ad9));
        String statusKey = StringDecoder.decodeTriple("", (char) (SeedSource.current() ^ 0xcfc29d7a), (char) (ShiftSource.current() ^ 0xed8cee41), (char) (SaltSource.current() ^ 0x3d043adc));
        String noActivityKey = StringDecoder.decodeTriple("", (char) (ShiftSource.current() ^ 0xed8ceef8), (char) (SaltSource.current() ^ 0x3d043ab0), (char) (MaskSource.current() ^ 0x15966c66));

        KonyJSVM.call(NS, OPEN_SETTINGS, table(actionKey, action, callbackKey, callback));
        // With no activity, the callback reports 793 under noActivityKey.
        assertEquals(793, result(noActivityKey));

        KonyMain activity = startActivity();
        KonyJSVM.call(NS, OPEN_SETTINGS, table(actionKey, action, callbackKey, callback));
        // With an activity, the first report is 791 under statusKey.
        assertEquals(791, result(statusKey));
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Feeding RESULT_OK back for the started intent fires the callback once more, giving three
        // calls: one without an activity, one at launch and one on return.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        assertEquals(3, calls.size());

        // A table without the callback, or a non-table argument, raises 101.
        assertLuaError(101, () -> KonyJSVM.call(NS, OPEN_SETTINGS, table(actionKey, action)));
        assertLuaError(101, () -> KonyJSVM.call(NS, OPEN_SETTINGS, "x"));
    }

    @Test
    public void callbacksRunWithTheTablesArrayPart() {
        // Keys 1.0 and 2.0 put "a" and "b" in the array part, which becomes the callback's
        // arguments.
        LuaTable args = table(1.0, "a", 2.0, "b");
        KonyJSVM.call(NS, POST_CALLBACK, callback, args);
        // POST_CALLBACK only posts to the main looper, so nothing is recorded until the idle
        // below.
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("a", "b"), List.of(calls.get(0)));
        // On the JavaScript thread it runs at once.
        KonyJSVM.call(NS, INVOKE_CALLBACK, callback, args);
        assertEquals(2, calls.size());
        KonyJSVM.call(NS, INVOKE_CALLBACK, callback);
        // With no argument table, the recorded argument array is null.
        assertNull(calls.get(2));
    }
}
