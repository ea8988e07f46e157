/*
 * Robolectric tests of the list calls, made through the VM in namespace LISTS on a TableOperations
 * instance. After each call the test checks that instance's list field. of() builds the table
 * argument each call takes, and a, b and c are the elements moved around. assertCode runs a call,
 * expects a LuaError and compares its code.
 */
package app.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** TableListLibrary's eight operations on a list object (TableOperations). */
@RunWith(RobolectricTestRunner.class)
public class TableListLibraryTest {
    private static final String LISTS = StringDecoder.decodeWithTwoKeys("", (char)(XorKey3d04.key() ^ 0x3d043a5e), (char)(XorKeyEd8c.key() ^ 0xed8cee0f));
    private static final String ADD_FIRST = StringDecoder.decodeWithThreeKeys("", (char)(XorKeyCfc.key() ^ 0xcfc29dca), (char)(XorKeyCfc.key() ^ 0xcfc29df8), (char)(XorKeyEd8c.key() ^ 0xed8cee08));
    private static final String ADD_ALL = StringDecoder.decodeWithTwoKeys("", (char)(XorKey3d04.key() ^ 0x3d043aa0), (char)(XorKeyCfc.key() ^ 0xcfc29de4));
    private static final String CLEAR = StringDecoder.decodeWithTwoKeys("", (char)(XorKey1596.key() ^ 0x15966c39), (char)(XorKeyCfc.key() ^ 0xcfc29de2));
    private static final String REMOVE_FIRST = StringDecoder.decodeWithTwoKeys("", (char)(XorKeyCfc.key() ^ 0xcfc29d50), (char)(XorKeyCfc.key() ^ 0xcfc29de2));
    private static final String FOR_EACH = StringDecoder.decodeWithTwoKeys("", (char)(XorKeyEd8c.key() ^ 0xed8cee52), (char)(XorKeyEd8c.key() ^ 0xed8cee0f));
    private static final String POP = StringDecoder.decodeWithThreeKeys("", (char)(XorKey1596.key() ^ 0x15966cab), (char)(XorKey3d04.key() ^ 0x3d043a15), (char)(XorKeyEd8c.key() ^ 0xed8cee0f));
    private static final String REMOVE_LAST = StringDecoder.decodeWithThreeKeys("", (char)(XorKeyCfc.key() ^ 0xcfc29d0c), (char)(XorKey1596.key() ^ 0x15966c27), (char)(XorKeyCfc.key() ^ 0xcfc29de6));
    private static final String SET_ALL = StringDecoder.decodeWithTwoKeys("", (char)(XorKeyEd8c.key() ^ 0xed8cee39), (char)(XorKeyCfc.key() ^ 0xcfc29de6));

    private final TableOperations list = new TableOperations();
    private final LuaTable a = new LuaTable();
    private final LuaTable b = new LuaTable();
    private final LuaTable c = new LuaTable();

    /**
     * Appends each value, in order, to a new table's array part; of() with no values gives an
     * empty table.
     */
    private static LuaTable of(Object... values) {
        LuaTable table = new LuaTable();
        for (Object value : values) {
            table.add(value);
        }
        return table;
    }

    private static void assertCode(int code, ThrowingRunnable call) {
        assertEquals(code, assertThrows(LuaError.class, call).getCode());
    }

    @Test
    public void javaScriptCreatesTheListObjectThatTheCallsTake() {
        // The VM creates a LuaTable that the list calls accept directly.
        Object created = KonyJSVM.createJSObject(LISTS, new Object[0]);
        KonyJSVM.call(LISTS, ADD_FIRST, created, of(a));
        assertEquals(List.of(a), ((LuaTable) created).list);
    }

    @Test
    public void addFirstAddAllClearAndRemoveFirst() {
        assertNull(KonyJSVM.call(LISTS, ADD_ALL, list, of(b, c)));
        KonyJSVM.call(LISTS, ADD_FIRST, list, of(a));
        // ADD_ALL returns null and appends b and c, then ADD_FIRST puts a in front: [a, b, c].
        assertEquals(List.of(a, b, c), list.list);
        KonyJSVM.call(LISTS, REMOVE_FIRST, list);
        assertEquals(List.of(b, c), list.list);
        KonyJSVM.call(LISTS, CLEAR, list);
        assertEquals(List.of(), list.list);
    }

    @Test
    public void popRemoveLastSetAllAndForEach() {
        KonyJSVM.call(LISTS, ADD_ALL, list, of(a, b, a, c));
        // [a, b, a, c] becomes [a, b, a] after POP drops the last element.
        KonyJSVM.call(LISTS, POP, list);
        KonyJSVM.call(LISTS, REMOVE_LAST, list, of(a));
        // REMOVE_LAST with a removes the last a, leaving [a, b].
        assertEquals(List.of(a, b), list.list);
        KonyJSVM.call(LISTS, SET_ALL, list, of(c));
        // SET_ALL with c replaces every element, giving [c, c].
        assertEquals(List.of(c, c), list.list);
        List<Object> seen = new ArrayList<>();
        KonyJSVM.call(LISTS, FOR_EACH, list, of(1.0, 2.0), new Function(args -> {
            seen.add(args[0]);
            return null;
        }));
        // The function's first arguments are the passed table's values, 1.0 then 2.0, not the
        // list's elements.
        assertEquals(List.of(1.0, 2.0), seen);
    }

    @Test
    public void argumentErrors() {
        // A non-table, an empty table or a table holding only nil gives 100, and so does a missing
        // table for ADD_ALL.
        assertCode(100, () -> KonyJSVM.call(LISTS, ADD_FIRST, list, "a"));
        assertCode(100, () -> KonyJSVM.call(LISTS, ADD_FIRST, list, of()));
        assertCode(100, () -> KonyJSVM.call(LISTS, ADD_FIRST, list, of(LuaNil.nil)));
        assertCode(100, () -> KonyJSVM.call(LISTS, ADD_ALL, list));
        // Calls missing the list object itself give 101.
        assertCode(101, () -> KonyJSVM.call(LISTS, CLEAR));
        assertCode(101, () -> KonyJSVM.call(LISTS, REMOVE_FIRST));
        assertCode(100, () -> KonyJSVM.call(LISTS, FOR_EACH, list, of(), new Function(args -> null)));
        assertCode(100, () -> KonyJSVM.call(LISTS, FOR_EACH, list, of(1.0), "f"));
        assertCode(101, () -> KonyJSVM.call(LISTS, POP));
        assertCode(100, () -> KonyJSVM.call(LISTS, REMOVE_LAST, list, of(LuaNil.nil)));
        assertCode(100, () -> KonyJSVM.call(LISTS, SET_ALL, list, of()));
    }
}
