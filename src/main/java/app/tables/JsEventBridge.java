/*
 * Keeps lists of JS function listeners per event type for a script object backed by a KonyJSVM
 * persistent handle. Listeners arrive through addListener or by assigning a handler property
 * through setTable, which maps each recognised property key to an event type and swaps the
 * function previously assigned to that key for the new one. Callers read the live list with
 * getListeners, and dispose releases the persistent handle once.
 */
package app.tables;

import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.Function;
import com.solvavo.vmintf.KonyJSVM;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Keeps JS function listeners per event type; functions assigned as
 * properties through setTable are registered here as well.
 */
public class JsEventBridge extends KonyJSObject
{
    // Decoded once at class load; not read anywhere in this class.
    private static final String bridgeObjectName = StringDecoder.decodeTriple("",
            (char) (XorKeyTableC.firstKey() ^ 0x15966c3f),
            (char) (XorKeyTableD.secondKey() ^ 0xcfc29d0d),
            (char) (XorKeyTableC.firstKey() ^ 0x15966c67));
    /**
     * Keyed by event type; a list is created on the first accepted listener for a type and stays
     * in the map even after it becomes empty, so getListeners returns null only for types never
     * added.
     */
    private Hashtable<String,ArrayList<Function>> listeners = new Hashtable<String,ArrayList<Function>>();

    /**
     * The JS VM turns the given id into a persistent handle, held until dispose clears it.
     */
    public JsEventBridge(final long persistentId)
    {
        ИИ0418ИИИ0418И = KonyJSVM.createPersistent(persistentId);
    }

    public static JsEventBridge create()
    {
        // The VM builds the object from a decoded name with an empty argument array, and the
        // result is cast, so the VM must return an instance of this class.
        return (JsEventBridge) KonyJSVM.createJSObject(
                StringDecoder.decodeTriple("",
            (char) (XorKeyA.thirdKey() ^ 0x3d043ad2),
            (char) (XorKeyB.fourthKey() ^ 0xed8cee92),
            (char) (XorKeyTableD.secondKey() ^ 0xcfc29de6)), new Object[0]);
    }

    /**
     * Non-function listeners are dropped silently, and a null type throws on intern. Only seven
     * event types are accepted, checked in two groups of three and four that are handled the same
     * way; any other type is ignored. The same function added twice is stored twice.
     */
    public void addListener(String type, Object listener) {
        if (!(listener instanceof Function)) {
            return;
        }

        // Interning lets the type be compared by reference with each decoded constant below.
        type = type.intern();
        final Function listenerFunc = (Function) listener;
        if (type == StringDecoder.decodePair("", (char) (XorKeyTableC.firstKey() ^ 0x15966c71),
                (char) (XorKeyA.thirdKey() ^ 0x3d043ad9)) || type ==StringDecoder.decodeTriple("",
                (char) (XorKeyB.fourthKey() ^ 0xed8cee90),
                (char) (XorKeyTableD.secondKey() ^ 0xcfc29db4),
                (char) (XorKeyB.fourthKey() ^ 0xed8cee0e))
                || type == StringDecoder.decodePair("", (char) (XorKeyA.thirdKey() ^ 0x3d043a48),
                (char) (XorKeyB.fourthKey() ^ 0xed8cee08))) {
            ArrayList<Function> listenerList = this.listeners.get(type);
            if (listenerList == null) {
                this.listeners.put(type, listenerList = new ArrayList<>());
            }
            listenerList.add(listenerFunc);
        } else if (type == StringDecoder.decodePair("", (char) (XorKeyTableD.secondKey() ^ 0xcfc29d36),
                (char) (XorKeyA.thirdKey() ^ 0x3d043ad8)) || type == StringDecoder.decodeTriple("",
                (char) (XorKeyB.fourthKey() ^ 0xed8ceefe),
                (char) (XorKeyTableD.secondKey() ^ 0xcfc29dfb),
                (char) (XorKeyTableC.firstKey() ^ 0x15966c67))
                || type == StringDecoder.decodeTriple("",
                (char) (XorKeyA.thirdKey() ^ 0x3d043a6f),
                (char) (XorKeyA.thirdKey() ^ 0x3d043a6d),
                (char) (XorKeyB.fourthKey() ^ 0xed8cee0d))
                || type == StringDecoder.decodePair("", (char) (XorKeyB.fourthKey() ^ 0xed8ceefa),
                (char) (XorKeyTableD.secondKey() ^ 0xcfc29de3))){
            ArrayList<Function> listenerList = this.listeners.get(type);
            if (listenerList == null) {
                this.listeners.put(type, listenerList = new ArrayList<>());
            }
            listenerList.add(listenerFunc);

        }

    }

    /**
     * The list is looked up with equals, so the type need not be interned here. Only the first
     * equal entry is removed; an unknown type or a null listener leaves the map unchanged.
     */
    public void removeListener(String type, Object listener) {
        ArrayList<Function> listenerList = this.listeners.get(type);
        if (listenerList != null) {
            listenerList.remove(listener);
        }
    }

    /**
     * Returns the stored list itself, not a copy, so callers see later additions and removals.
     */
    public ArrayList<Function> getListeners(String type) {
        return this.listeners.get(type);
    }

    @Override
    public void setTable(Object k, Object v) {
        // The old value must be read before super.setTable overwrites it, or setListener could not
        // remove the replaced function.
        Object previous = getTable(k);
        super.setTable(k, v);
        // The key is cast only after it has been stored, so a non-String key is still set on the
        // object before the cast throws.
        String type = ((String) k).intern();

        // Eight handler property keys are recognised, each mapped to one event type; any other key
        // is only stored. For example, assigning a function f2 to a key that already held f1
        // removes f1 and adds f2 under that key's event type.
        if (type == StringDecoder.decodeTriple("",
                (char) (XorKeyTableC.firstKey() ^ 0x15966c2f),
                (char) (XorKeyB.fourthKey() ^ 0xed8cee4e),
                (char) (XorKeyA.thirdKey() ^ 0x3d043add))) {
            setListener(StringDecoder.decodePair("", (char) (XorKeyA.thirdKey() ^ 0x3d043ae8),
                    (char) (XorKeyA.thirdKey() ^ 0x3d043ad8)), previous, v);
        } else if (type == StringDecoder.decodeTriple("",
                (char) (XorKeyA.thirdKey() ^ 0x3d043a1e),
                (char) (XorKeyTableD.secondKey() ^ 0xcfc29d3f),
                (char) (XorKeyTableC.firstKey() ^ 0x15966c61))) {
            setListener(StringDecoder.decodePair("", (char) (XorKeyTableC.firstKey() ^ 0x15966cad),
                    (char) (XorKeyA.thirdKey() ^ 0x3d043adc)), previous, v);
        } else if (type == StringDecoder.decodeTriple("",
                (char) (XorKeyB.fourthKey() ^ 0xed8ceee4),
                (char) (XorKeyTableD.secondKey() ^ 0xcfc29d5f),
                (char) (XorKeyTableD.secondKey() ^ 0xcfc29de6))) {
            setListener(StringDecoder.decodeTriple("",
                    (char) (XorKeyA.thirdKey() ^ 0x3d043a74),
                    (char) (XorKeyTableD.secondKey() ^ 0xcfc29d92),
                    (char) (XorKeyB.fourthKey() ^ 0xed8cee0a)), previous, v);
        } else if (type == StringDecoder.decodePair("", (char) (XorKeyA.thirdKey() ^ 0x3d043a39),
                (char) (XorKeyTableC.firstKey() ^ 0x15966c60))) {
            setListener(StringDecoder.decodePair("",
                    (char) (XorKeyA.thirdKey() ^ 0x3d043a6c),
                    (char) (XorKeyA.thirdKey() ^ 0x3d043adc)), previous, v);
        } else if (type == StringDecoder.decodePair("",
                (char) (XorKeyA.thirdKey() ^ 0x3d043ab6),
                (char) (XorKeyTableD.secondKey() ^ 0xcfc29de4))) {
            setListener(StringDecoder.decodePair("", (char) (XorKeyA.thirdKey() ^ 0x3d043a4d),
                    (char) (XorKeyTableC.firstKey() ^ 0x15966c67)), previous, v);
        } else if (type == StringDecoder.decodePair("",
                (char) (XorKeyTableD.secondKey() ^ 0xcfc29d5f),
                (char) (XorKeyTableC.firstKey() ^ 0x15966c69))) {
            setListener(StringDecoder.decodeTriple("",
                    (char) (XorKeyTableC.firstKey() ^ 0x15966cad),
                    (char) (XorKeyTableD.secondKey() ^ 0xcfc29dd4),
                    (char) (XorKeyTableD.secondKey() ^ 0xcfc29de7)), previous, v);
        } else if (type == StringDecoder.decodePair("",
                (char) (XorKeyTableC.firstKey() ^ 0x15966c8b),
                (char) (XorKeyA.thirdKey() ^ 0x3d043adc))) {
            setListener(StringDecoder.decodeTriple("",
            (char) (XorKeyTableD.secondKey() ^ 0xcfc29dc1),
            (char) (XorKeyTableC.firstKey() ^ 0x15966c0a),
            (char) (XorKeyB.fourthKey() ^ 0xed8cee0e)), previous, v);
        } else if (type == StringDecoder.decodeTriple("",
                (char) (XorKeyTableD.secondKey() ^ 0xcfc29dcd),
                (char) (XorKeyB.fourthKey() ^ 0xed8cee7b),
                (char) (XorKeyB.fourthKey() ^ 0xed8cee0e))) {
            setListener(StringDecoder.decodeTriple("",
            (char) (XorKeyB.fourthKey() ^ 0xed8cee06),
            (char) (XorKeyTableD.secondKey() ^ 0xcfc29d5a),
            (char) (XorKeyB.fourthKey() ^ 0xed8cee0d)), previous, v);
        }

    }

    /** The function assigned to a handler property takes the place of the one assigned before. */
    private void setListener(String type, Object previous, Object listener) {
        // Removal runs first, so reassigning the same function leaves one copy; assigning a
        // non-function only removes the old listener, because addListener ignores it.
        removeListener(type, previous);
        addListener(type, listener);
    }

    public void dispose() {
        // Zero marks a released handle, so a second dispose call does nothing.
        if (ИИ0418ИИИ0418И != 0L) {
            // destroy the persistent
            KonyJSVM.disposePersistent(ИИ0418ИИИ0418И);
            ИИ0418ИИИ0418И = 0L;
        }
    }

}
