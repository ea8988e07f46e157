/*
 * Checks, under Robolectric, that several small libraries pass calls on to a base library and
 * return its answer. Each call goes through KonyJSVM.call with a namespace taken from a fresh
 * library instance and the shared ARGS. The expected result is answer(name): the name the base
 * library was reached under, followed by the arguments. Renaming bridges are checked by calling
 * one StringDecoder-built name and expecting another in the answer. The app-widget test also
 * drives a setter and inspects its numeric result codes and the static header and footer fields on
 * KonyMain.
 */
package app.tables;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.AppWidget;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForwardingLibrariesTest {
    /**
     * Fixed arguments for every forwarded call; answer appends them after the method name, so a
     * matching result proves both the name received and that the arguments arrived unchanged.
     */
    private static final Object[] ARGS = {"a", 2.0};

    /**
     * Expected result of a forwarded call: the name the base library saw, then "a" and 2.0. For
     * example answer("anyMethod") is {"anyMethod", "a", 2.0}.
     */
    private static Object[] answer(String name) {
        return new Object[]{name, "a", 2.0};
    }

    @Test
    public void plainForwardersHandEveryCallToTheBaseLibraryUnderItsOwnName() {
        // Each plain forwarder is reached by namespace alone, so any method name, here
        // "anyMethod", must come back as it was called.
        for (String namespace : new String[]{new DelegatingLibrary().getNameSpace(), new LibraryBridge().getNameSpace(),
                new LibraryDelegate().getNameSpace()}) {
            assertArrayEquals(answer("anyMethod"), KonyJSVM.call(namespace, "anyMethod", ARGS));
        }
    }

    @Test
    public void konyLibraryBridgeForwardsTwoNamesRenamed() {
        String ns = new KonyLibraryBridge().getNameSpace();
        // The called name and the expected name are built by separate StringDecoder calls, so the
        // assertion pins down the name the bridge forwards under for each name it accepts.
        assertArrayEquals(answer(StringDecoder.decodeWithTwoKeys("", (char) (CharKeyTableA.getKey() ^ 0x3d043a4e), (char) (XorKeyA.getKey() ^ 0xed8cee0c))),
                KonyJSVM.call(ns, StringDecoder.decodeWithTwoKeys("", (char) (CharKeyTableC.getKey() ^ 0x15966c3a), (char) (CharKeyTableC.getKey() ^ 0x15966c64)), ARGS));
        assertArrayEquals(answer(StringDecoder.decodeWithThreeKeys("", (char) (XorKeyB.getKey() ^ 0xcfc29d42), (char) (CharKeyTableA.getKey() ^ 0x3d043a66), (char) (XorKeyA.getKey() ^ 0xed8cee08))),
                KonyJSVM.call(ns, StringDecoder.decodeWithThreeKeys("", (char) (CharKeyTableA.getKey() ^ 0x3d043a39), (char) (CharKeyTableA.getKey() ^ 0x3d043a42), (char) (XorKeyB.getKey() ^ 0xcfc29de7)), ARGS));
        // A name outside the two renamed ones yields null rather than a forwarded answer, unlike
        // the plain forwarders, which pass on any name.
        assertNull(KonyJSVM.call(ns, "other", ARGS));
    }

    @Test
    public void widgetForwardLibraryForwardsTwoNamesRenamed() {
        String ns = new WidgetForwardLibrary().getNameSpace();
        // Same pattern as the Kony bridge: the answer must carry the forwarding name, which is
        // built apart from the called one.
        assertArrayEquals(answer(StringDecoder.decodeWide("", (char)(XorKeyA.getKey() ^ 0x3D043AB4), (char)(XorKeyTableC.getKey() ^ 0x15966C64))),
                KonyJSVM.call(ns, StringDecoder.decodeWide("", (char)(XorKeyA.getKey() ^ 0x3D043A04), (char)(XorKeyA.getKey() ^ 0x3D043ADC)), ARGS));
        assertArrayEquals(answer(StringDecoder.decodeWide("", (char)(XorKeyB.getKey() ^ 0xED8CEEF1), (char)(XorKeyTableD.getKey() ^ 0xCFC29DE6))),
                KonyJSVM.call(ns, StringDecoder.decodeWide("", (char)(XorKeyB.getKey() ^ 0xED8CEE67), (char)(XorKeyA.getKey() ^ 0x3D043ADC)), ARGS));
    }

    @Test
    public void luaBridgeLibraryForwardsConvertsTablesAndCreatesObjects() {
        // Called directly through execute instead of KonyJSVM.call, so no namespace lookup is
        // involved for these cases.
        LuaBridgeLibrary library = new LuaBridgeLibrary();
        assertArrayEquals(answer(StringDecoder.decodeShort("", (char) (XorKeyA.keyTwo() ^ 0x3d043a19), (char) (XorKeyA.keyTwo() ^ 0x3d043adf))),
                library.execute(StringDecoder.decodeShort("", (char) (XorKeyTableC.keyOne() ^ 0x15966c63), (char) (XorKeyTableC.keyOne() ^ 0x15966c68)), ARGS));
        assertArrayEquals(answer(StringDecoder.decodeShort("", (char) (XorKeyTableB.keyThree() ^ 0xed8cee2c), (char) (XorKeyA.keyTwo() ^ 0x3d043adc))),
                library.execute(StringDecoder.decode("", (char) (XorKeyTableD.keyFour() ^ 0xcfc29df2), (char) (XorKeyTableB.keyThree() ^ 0xed8cee01), (char) (XorKeyTableC.keyOne() ^ 0x15966c67)), ARGS));

        // Name of the table conversion function; it is called once through the global namespace
        // and once directly with no arguments.
        String convert = StringDecoder.decode("", (char) (XorKeyTableD.keyFour() ^ 0xcfc29de5), (char) (XorKeyTableC.keyOne() ^ 0x15966c44), (char) (XorKeyTableD.keyFour() ^ 0xcfc29de7));
        LuaTable inner = new LuaTable();
        inner.add("x");
        LuaTable table = new LuaTable();
        table.setTable("name", "n");
        table.setTable("items", inner);
        // Through the global namespace "", which ScriptLoaderLibrary shares.
        assertEquals(Map.of("name", "n", "items", List.of("x")), KonyJSVM.call("", convert, table)[0]);
        try {
            // With no table argument the conversion throws LuaError with code 900 instead of
            // returning.
            library.execute(convert, new Object[0]);
            fail();
        } catch (LuaError e) {
            assertEquals(900, e.getCode());
        }

        // Creating the JavaScript object stops at its hidden class name, which names no class.
        try {
            library.execute(StringDecoder.decodeShort("", (char) (XorKeyTableC.keyOne() ^ 0x15966c93), (char) (XorKeyTableB.keyThree() ^ 0xed8cee07)), new Object[0]);
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void appWidgetLibraryForwardsTwoNamesAndSetsHeaderAndFooter() {
        // Two names are checked as in the other renaming bridges; the same namespace also holds
        // the header and footer setter tested below.
        String ns = new AppWidgetLibrary().getNameSpace();
        assertArrayEquals(answer(StringDecoder.decode("", (char)(XorKeyTableC.getKey() ^ 0x15966C36), (char)(XorKeyTableD.getKey() ^ 0xCFC29D5B), (char)(XorKeyB.getKey() ^ 0xED8CEE08))),
                KonyJSVM.call(ns, StringDecoder.decode("", (char)(XorKeyTableC.getKey() ^ 0x15966C3D), (char)(XorKeyTableD.getKey() ^ 0xCFC29DC9), (char)(XorKeyTableD.getKey() ^ 0xCFC29DE4)), ARGS));
        assertArrayEquals(answer(StringDecoder.decode("", (char)(XorKeyTableD.getKey() ^ 0xCFC29DE9), (char)(XorKeyTableD.getKey() ^ 0xCFC29DF9), (char)(XorKeyB.getKey() ^ 0xED8CEE0E))),
                KonyJSVM.call(ns, StringDecoder.decode("", (char)(XorKeyB.getKey() ^ 0xED8CEE8C), (char)(XorKeyTableC.getKey() ^ 0x15966CFC), (char)(XorKeyB.getKey() ^ 0xED8CEE0F)), ARGS));

        String set = StringDecoder.decodeWide("", (char)(XorKeyB.getKey() ^ 0xED8CEE8E), (char)(XorKeyB.getKey() ^ 0xED8CEE09));
        String type = StringDecoder.decodeWide("", (char)(XorKeyTableD.getKey() ^ 0xCFC29DFF), (char)(XorKeyTableC.getKey() ^ 0x15966C69));
        String header = StringDecoder.decode("", (char)(XorKeyA.getKey() ^ 0x3D043AA3), (char)(XorKeyTableC.getKey() ^ 0x15966CBF), (char)(XorKeyA.getKey() ^ 0x3D043ADF));
        String footer = StringDecoder.decode("", (char)(XorKeyTableD.getKey() ^ 0xCFC29DC3), (char)(XorKeyB.getKey() ^ 0xED8CEE80), (char)(XorKeyA.getKey() ^ 0x3D043ADA));
        // Starting the widget as GONE lets the test see that setting it as header makes it
        // VISIBLE.
        AppWidget widget = new AppWidget(RuntimeEnvironment.getApplication());
        widget.setVisibility(View.GONE);

        LuaTable table = new LuaTable();
        table.setTable(type, 1.0);
        table.setTable(header, widget);
        // With a type and a header widget the setter returns 8000, stores the widget in
        // KonyMain.appLevelWidgetHeader and shows it.
        assertArrayEquals(new Object[]{8000}, KonyJSVM.call(ns, set, table));
        assertSame(widget, KonyMain.appLevelWidgetHeader);
        assertEquals(View.VISIBLE, widget.getVisibility());
        table.setTable(header, "no widget");
        // A header value that is not a widget gives result code 8003 rather than an error.
        assertArrayEquals(new Object[]{8003}, KonyJSVM.call(ns, set, table));

        // A fresh table with no type key still sets the footer and returns 8000.
        table = new LuaTable();
        table.setTable(footer, widget);
        assertArrayEquals(new Object[]{8000}, KonyJSVM.call(ns, set, table));
        assertSame(widget, KonyMain.appLevelWidgetFooter);
        table.setTable(footer, "no widget");
        // A non-widget footer, unlike a bad header, throws LuaError 101 instead of returning a
        // code.
        try {
            KonyJSVM.call(ns, set, table);
            fail();
        } catch (LuaError e) {
            assertEquals(101, e.getCode());
        }

        // No argument gives 8001 and a non-table argument 8002, so each kind of bad call has its
        // own code.
        assertArrayEquals(new Object[]{8001}, KonyJSVM.call(ns, set));
        assertArrayEquals(new Object[]{8002}, KonyJSVM.call(ns, set, "no table"));
    }
}
