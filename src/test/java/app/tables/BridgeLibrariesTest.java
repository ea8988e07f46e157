/*
 * Robolectric tests that drive bridge libraries only through KonyJSVM.call, with each library's
 * getNameSpace as the namespace and the method names held in local strings. Each test runs its
 * operations in an order that builds state inside the library, or in the NativeBridge singleton,
 * and then reads that state back. Argument errors are checked by LuaError code through assertCode,
 * or by a negative integer result for the second native bridge.
 */
package app.tables;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridgeLibrariesTest {
    /**
     * fail throws an AssertionError, not a LuaError, so the catch below does not swallow it. Any
     * other exception escapes and fails the test.
     */
    private static void assertCode(int code, Runnable call) {
        try {
            call.run();
            fail("no LuaError " + code);
        } catch (LuaError e) {
            assertEquals(code, e.getCode());
        }
    }

    @Test
    public void coreBridgeAppliesAcceptsChecksAndCollects() {
        String ns = new CoreBridgeLibrary().getNameSpace();
        String apply = StringDecoder.decodeWithTwoKeys("", (char)(XorKeyB.seedB() ^ 0xed8ceec7), (char)(XorKeyTableD.seedD() ^ 0xcfc29dea));
        String accept = StringDecoder.decodeWithTwoKeys("", (char)(XorKeyA.seedA() ^ 0x3d043abc), (char)(XorKeyA.seedA() ^ 0x3d043adf));
        String check = StringDecoder.decodeWithThreeKeys("", (char)(XorKeyA.seedA() ^ 0x3d043a34), (char)(XorKeyA.seedA() ^ 0x3d043a4e), (char)(XorKeyB.seedB() ^ 0xed8cee09));
        String collect = StringDecoder.decodeWithThreeKeys("", (char)(XorKeyB.seedB() ^ 0xed8cee25), (char)(XorKeyTableD.seedD() ^ 0xcfc29d65), (char)(XorKeyTableD.seedD() ^ 0xcfc29de2));
        // Both accept and apply return null. collect then returns every argument given so far,
        // flattened in call order: {"a", "b", 1.0}.
        assertNull(KonyJSVM.call(ns, accept, "a"));
        assertNull(KonyJSVM.call(ns, apply, "b", 1.0));
        assertArrayEquals(new Object[]{"a", "b", 1.0}, KonyJSVM.call(ns, collect));
        // Arguments that match the collected ones pass. No arguments gives code 101, and an
        // unknown value "z" gives code 102.
        assertNull(KonyJSVM.call(ns, check, "a", 1.0));
        assertCode(101, () -> KonyJSVM.call(ns, check));
        assertCode(102, () -> KonyJSVM.call(ns, check, "z"));
    }

    @Test
    public void operationRouterRunsItsSixOperations() {
        String ns = new OperationRouterLibrary().getNameSpace();
        String first = StringDecoder.decodeChars("", (char) (XorKeyTableD.value() ^ 0xcfc29df8), (char) (XorKeyB.value() ^ 0xed8ceea2), (char) (XorKeyB.value() ^ 0xed8cee0d));
        String second = StringDecoder.decodePair("", (char) (XorKeyTableC.value() ^ 0x15966c2a), (char) (XorKeyB.value() ^ 0xed8cee0c));
        String third = StringDecoder.decodePair("", (char) (XorKeyA.value() ^ 0x3d043a3f), (char) (XorKeyTableD.value() ^ 0xcfc29de5));
        String fourth = StringDecoder.decodeChars("", (char) (XorKeyA.value() ^ 0x3d043a10), (char) (XorKeyTableC.value() ^ 0x15966cd1), (char) (XorKeyB.value() ^ 0xed8cee0c));
        String fifth = StringDecoder.decodePair("", (char) (XorKeyA.value() ^ 0x3d043a13), (char) (XorKeyTableD.value() ^ 0xcfc29de1));
        String sixth = StringDecoder.decodePair("", (char) (XorKeyB.value() ^ 0xed8ceebf), (char) (XorKeyA.value() ^ 0x3d043ad9));
        // The operation named fifth empties the store (the hashSize check at the end shows this),
        // so the test starts from an empty store whatever earlier tests left behind.
        KonyJSVM.call(ns, fifth);
        // third stores "k" -> "v", which first then reads back as a one-element array.
        assertNull(KonyJSVM.call(ns, third, "k", "v"));
        assertArrayEquals(new Object[]{"v"}, KonyJSVM.call(ns, first, "k"));
        LuaTable more = new LuaTable();
        more.setTable("m", 2.0);
        // sixth merges the entries of the given table, here "m" -> 2.0, into the store.
        KonyJSVM.call(ns, sixth, more);
        // fourth removes "k". After that, first returns LuaNil.nil rather than an empty array.
        KonyJSVM.call(ns, fourth, "k");
        assertArrayEquals(new Object[]{LuaNil.nil}, KonyJSVM.call(ns, first, "k"));
        // second returns the whole store as a table; only "m" is left, so its hash part has one
        // entry.
        LuaTable all = (LuaTable) KonyJSVM.call(ns, second)[0];
        assertEquals(1, all.hashSize());
        assertEquals(2.0, all.getTable("m"));
        KonyJSVM.call(ns, fifth);
        assertEquals(0, ((LuaTable) KonyJSVM.call(ns, second)[0]).hashSize());
    }

    @Test
    public void listIteratorCallsTheFunctionForEachElementThenTheCallback() {
        String ns = new ListIteratorLibrary().getNameSpace();
        String forEach = StringDecoder.decodeThreeKeys("", (char) (XorKeyA.getKey() ^ 0x3d043a40), (char) (CharKeyTableC.getKey() ^ 0x15966cf7), (char) (CharKeyTableC.getKey() ^ 0x15966c66));
        String value = StringDecoder.decodeThreeKeys("", (char) (CharKeyTableC.getKey() ^ 0x15966c7a), (char) (XorKeyB.getKey() ^ 0xed8ceeb0), (char) (XorKeyTableD.getKey() ^ 0xcfc29de6));
        String setCallback = StringDecoder.decodeThreeKeys("", (char) (XorKeyTableD.getKey() ^ 0xcfc29d39), (char) (XorKeyTableD.getKey() ^ 0xcfc29d82), (char) (CharKeyTableC.getKey() ^ 0x15966c66));
        List<Object> seen = new ArrayList<>();
        // The callback is registered before the iteration; the later forEach call runs it once.
        KonyJSVM.call(ns, setCallback, new Function(args -> {
            seen.add("done " + args[0]);
            return null;
        }));
        LuaTable list = new LuaTable();
        list.add("x");
        list.add(2.0);
        // For each element the function receives the element as args[0]. During the call, value
        // returns the current element in string form: "x", then "2.0".
        KonyJSVM.call(ns, forEach, list, new Function(args -> {
            seen.add(args[0]);
            seen.add(KonyJSVM.call(ns, value)[0]);
            return null;
        }));
        // The final "done 2.0" shows that the callback ran once, after every element, with an
        // argument whose string form is that of the last element.
        assertEquals(List.of("x", "x", 2.0, "2.0", "done 2.0"), seen);
        // A missing function, or a non-function given as the callback, gives code 11001.
        assertCode(11001, () -> KonyJSVM.call(ns, forEach, list));
        assertCode(11001, () -> KonyJSVM.call(ns, setCallback, "no function"));
    }

    @Test
    public void proxyTableBindsPairsAndTablesUntilResetOrReleased() {
        String ns = new ProxyTableLibrary().getNameSpace();
        String bind = StringDecoder.decodeWithThreeKeys("", (char) (XorKeyA.key() ^ 0x3d043a0d), (char) (XorKeyTableC.key() ^ 0x15966c4d), (char) (XorKeyTableD.key() ^ 0xcfc29de7));
        String bindWithTable = StringDecoder.decodeWithTwoKeys("", (char) (XorKeyB.key() ^ 0xed8cee48), (char) (XorKeyB.key() ^ 0xed8cee08));
        String reset = StringDecoder.decodeWithTwoKeys("", (char) (XorKeyTableD.key() ^ 0xcfc29df9), (char) (XorKeyTableD.key() ^ 0xcfc29deb));
        String release = StringDecoder.decodeWithThreeKeys("", (char) (XorKeyB.key() ^ 0xed8cee7a), (char) (XorKeyTableC.key() ^ 0x15966cae), (char) (XorKeyA.key() ^ 0x3d043ad8));
        String unbind = StringDecoder.decodeWithThreeKeys("", (char) (XorKeyA.key() ^ 0x3d043ac8), (char) (XorKeyTableC.key() ^ 0x15966c04), (char) (XorKeyTableC.key() ^ 0x15966c62));
        // The library's state lives in the NativeBridge singleton, so its pair and tablePairs
        // fields are read directly here.
        NativeBridge bridge = NativeBridge.getInstance();
        Function f1 = new Function(args -> null);
        Function f2 = new Function(args -> null);
        LuaTable t1 = new LuaTable();
        LuaTable t2 = new LuaTable();
        // bind keeps the two functions in the order they were given.
        KonyJSVM.call(ns, bind, f1, f2);
        assertArrayEquals(new Object[]{f1, f2}, bridge.pair);
        // bindWithTable keys each pair by its table. t2 is bound with the functions swapped, and
        // the assert shows that order is kept.
        KonyJSVM.call(ns, bindWithTable, f1, f2, t1);
        KonyJSVM.call(ns, bindWithTable, f2, f1, t2);
        assertArrayEquals(new Object[]{f2, f1}, bridge.tablePairs.get(t2));
        // release and unbind each drop the entry for their table, which leaves the map empty.
        KonyJSVM.call(ns, release, t1);
        KonyJSVM.call(ns, unbind, t2);
        assertEquals(0, bridge.tablePairs.size());
        KonyJSVM.call(ns, bindWithTable, f1, f2, t1);
        // reset clears both the single pair and every table-keyed pair.
        KonyJSVM.call(ns, reset);
        assertNull(bridge.pair);
        assertEquals(0, bridge.tablePairs.size());

        // Too few arguments gives 101; an argument of the wrong kind (a table where a function is
        // expected, or a function where a table is expected) gives 100.
        assertCode(101, () -> KonyJSVM.call(ns, bind, f1));
        assertCode(100, () -> KonyJSVM.call(ns, bind, f1, t1));
        assertCode(101, () -> KonyJSVM.call(ns, bindWithTable, f1, f2));
        assertCode(100, () -> KonyJSVM.call(ns, bindWithTable, f1, f2, f1));
        assertCode(101, () -> KonyJSVM.call(ns, release));
        assertCode(100, () -> KonyJSVM.call(ns, unbind, f1));
    }

    @Test
    public void nativeBridge2SavesReadsAndRemovesItems() {
        String ns = new NativeBridgeLibrary2().getNameSpace();
        String save = StringDecoder.decodeTwo("", (char) (NameKey1596.intValue() ^ 0x15966cd8), (char) (NameKey1596.intValue() ^ 0x15966c67));
        String read = StringDecoder.decodeThree("", (char) (NameKeyEd8c.intValue() ^ 0xed8cee46), (char) (NameKey1596.intValue() ^ 0x15966cf5), (char) (NameKey1596.intValue() ^ 0x15966c61));
        String remove = StringDecoder.decodeTwo("", (char) (NameKeyCfc2.intValue() ^ 0xcfc29de5), (char) (NameKey3d04.intValue() ^ 0x3d043ad9));
        // The item table carries two fields; readKey and removeKey each carry a single field with
        // the value "token".
        LuaTable item = new LuaTable();
        item.setTable(StringDecoder.decodeThree("", (char) (NameKeyEd8c.intValue() ^ 0xed8ceef4), (char) (NameKeyEd8c.intValue() ^ 0xed8ceead), (char) (NameKeyEd8c.intValue() ^ 0xed8cee0c)), "token");
        item.setTable(StringDecoder.decodeTwo("", (char) (NameKeyEd8c.intValue() ^ 0xed8ceefc), (char) (NameKeyCfc2.intValue() ^ 0xcfc29deb)), "secret");
        LuaTable readKey = new LuaTable();
        readKey.setTable(StringDecoder.decodeTwo("", (char) (NameKeyEd8c.intValue() ^ 0xed8cee0d), (char) (NameKeyEd8c.intValue() ^ 0xed8cee0f)), "token");
        LuaTable removeKey = new LuaTable();
        removeKey.setTable(StringDecoder.decodeThree("", (char) (NameKeyCfc2.intValue() ^ 0xcfc29db7), (char) (NameKey1596.intValue() ^ 0x15966cb2), (char) (NameKeyCfc2.intValue() ^ 0xcfc29de0)), "token");

        // Save and remove report 0 on success, and read returns the stored value "secret".
        assertArrayEquals(new Object[]{0}, KonyJSVM.call(ns, save, item));
        assertArrayEquals(new Object[]{"secret"}, KonyJSVM.call(ns, read, readKey));
        assertArrayEquals(new Object[]{0}, KonyJSVM.call(ns, remove, removeKey));
        // Once the entry is removed, both read and remove return -25300.
        assertArrayEquals(new Object[]{-25300}, KonyJSVM.call(ns, read, readKey));
        assertArrayEquals(new Object[]{-25300}, KonyJSVM.call(ns, remove, removeKey));

        // A missing argument, a non-table argument, or a table without the fields save needs each
        // returns -50 instead of throwing.
        assertArrayEquals(new Object[]{-50}, KonyJSVM.call(ns, read));
        assertArrayEquals(new Object[]{-50}, KonyJSVM.call(ns, save, "no table"));
        assertArrayEquals(new Object[]{-50}, KonyJSVM.call(ns, save, readKey));
    }
}
