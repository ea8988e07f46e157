/*
 * Tests for ReactNativeCallbackLibrary and for a keyed store, all called through KonyJSVM.call.
 * setCallback must keep the function in a static field, and sendResult must put the table into
 * KonyReactNativeModule.results. Every argument error must be code 101, read through
 * TimerLibraryTest.code.
 */
package app.tables;

import static app.tables.TimerLibraryTest.code;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.solvavo.reactNative.bridge.KonyReactNativeModule;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallbackBridgeLibrariesTest {
    // ReactNativeCallbackLibrary has no namespace: the VM keeps it under its class name.
    private static final String RN = ReactNativeCallbackLibrary.class.getName();
    /**
     * Method names, shared by both React Native tests.
     */
    private static final String SET_CALLBACK = StringDecoder.decodeWithThreeKeys("", (char) (XorKeyTableD.seedD() ^ 0xcfc29d24), (char) (XorKeyA.seedA() ^ 0x3d043a24), (char) (XorKeyA.seedA() ^ 0x3d043ada));
    private static final String SEND_RESULT = StringDecoder.decodeWithTwoKeys("", (char) (XorKeyB.seedB() ^ 0xed8ceeff), (char) (XorKeyB.seedB() ^ 0xed8cee0b));

    @Test
    public void reactNativeGetsTheResultAndKeepsTheCallback() {
        Function callback = new Function(args -> null);
        assertNull(KonyJSVM.call(RN, SET_CALLBACK, callback));
        assertSame(callback, ReactNativeCallbackLibrary.callback);
        LuaTable result = new LuaTable();
        // The numeric key 7.0 is stored under the string "7.0", which is Double's string form of
        // the number.
        KonyJSVM.call(RN, SEND_RESULT, 7.0, result);
        assertSame(result, KonyReactNativeModule.results.get("7.0"));
    }

    @Test
    public void reactNativeArgumentErrors() {
        // A non-function callback, a missing callback, a missing result table and a non-table
        // result all give the same code, 101.
        assertEquals(101, code(() -> KonyJSVM.call(RN, SET_CALLBACK, "f")));
        assertEquals(101, code(() -> KonyJSVM.call(RN, SET_CALLBACK)));
        assertEquals(101, code(() -> KonyJSVM.call(RN, SEND_RESULT, "key")));
        assertEquals(101, code(() -> KonyJSVM.call(RN, SEND_RESULT, "key", "not a table")));
    }

    @Test
    public void keyedStoreStopsAtItsHiddenCheckClassName() {
        // The namespace and method of the keyed store, built locally; the call fails with a
        // ClassNotFoundException that propagates out of KonyJSVM.call.
        String ns = StringDecoder.decodeB("", (char) (XorKeyB.key() ^ 0xED8CEED4L), (char) (XorKeyA.key() ^ 0x3D043A81L), (char) (XorKeyTableC.key() ^ 0x15966C63L));
        String store = StringDecoder.decodeB("", (char) (XorKeyTableC.key() ^ 0x15966CD4L), (char) (XorKeyTableD.key() ^ 0xCFC29DABL), (char) (XorKeyA.key() ^ 0x3D043AD8L));
        assertThrows(ClassNotFoundException.class, () -> KonyJSVM.call(ns, store, new LuaTable(), "key"));
    }
}
