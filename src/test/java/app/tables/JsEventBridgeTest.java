/*
 * Checks that the event object made by JsEventBridge.create keeps a separate listener list per
 * event type. The list is changed by calling the add and remove functions under the CLASS
 * namespace with the event object, a type name and a listener.
 */
package app.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solvavo.vm.Function;
import com.solvavo.vmintf.KonyJSVM;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The JavaScript event object: listeners per event type, added and removed through its library. */
@RunWith(RobolectricTestRunner.class)
public class JsEventBridgeTest {
    private static final String CLASS = StringDecoder.decodeTriple("", (char) (XorKeyA.thirdKey() ^ 0x3d043ad2), (char) (XorKeyB.fourthKey() ^ 0xed8cee92), (char) (XorKeyTableD.secondKey() ^ 0xcfc29de6));
    private static final String ADD = StringDecoder.decodeThreeKeys("", (char) (XorKeyA.key() ^ 0x3d043afd), (char) (XorKeyTableD.key() ^ 0xcfc29d4b), (char) (XorKeyTableD.key() ^ 0xcfc29de3));
    private static final String REMOVE = StringDecoder.decodeThreeKeys("", (char) (XorKeyB.key() ^ 0xed8cee37), (char) (XorKeyB.key() ^ 0xed8cee75), (char) (XorKeyTableD.key() ^ 0xcfc29de0));
    private static final String TYPE = StringDecoder.decodePair("", (char) (XorKeyTableC.firstKey() ^ 0x15966c71), (char) (XorKeyA.thirdKey() ^ 0x3d043ad9));

    @Test
    public void listenersAreAddedAndRemovedPerType() {
        JsEventBridge events = JsEventBridge.create();
        Function first = new Function(args -> null);
        Function second = new Function(args -> null);
        // Four adds are tried: two Functions for TYPE, a non-Function value and an unknown type;
        // only the Functions for TYPE are kept, and removing first leaves second alone.
        KonyJSVM.call(CLASS, ADD, events, TYPE, first);
        KonyJSVM.call(CLASS, ADD, events, TYPE, second);
        KonyJSVM.call(CLASS, ADD, events, TYPE, "not a function");
        KonyJSVM.call(CLASS, ADD, events, "unknown type", first);
        KonyJSVM.call(CLASS, REMOVE, events, TYPE, first);
        assertEquals(List.of(second), events.getListeners(TYPE));
        // An unknown type has no list at all, so getListeners returns null rather than an empty
        // list.
        assertNull(events.getListeners("unknown type"));
    }
}
