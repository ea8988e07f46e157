/*
 * Registers a native AppWidget subclass, Gauge, through WidgetLibrary.initFromTable. The tests
 * check the LuaError codes for bad registration tables, that a second registration is refused
 * until clearLoaded, and that script-created instances wrap a Gauge bound to the current activity.
 * Loaded registrations are static state, so the @Before hook clears them before each test.
 * registration() builds the three-key table, and assertCode expects initFromTable to fail with a
 * given code.
 */
package app.tables;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.AppWidget;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetLibraryTest {
    /** A native custom widget as an app brings it. */
    public static class Gauge extends AppWidget {
        /**
         * Records each updateProperty call as "name=value", in order, so a test can see which
         * properties an instance pushed to its widget.
         */
        public final List<Object> updates = new ArrayList<>();

        public Gauge(Context context) {
            super(context);
        }

        public void updateProperty(Object name, Object value, Object options) {
            updates.add(name + "=" + value);
        }
    }

    /**
     * Any of the three values may be null or of the wrong type, which lets the tests build bad
     * registrations.
     */
    private static LuaTable registration(Object namespace, Object instanceName, Object type) {
        LuaTable table = new LuaTable();
        table.setTable(WidgetView.KEY_NAMESPACE, namespace);
        table.setTable(WidgetView.KEY_INSTANCE_NAME, instanceName);
        table.setTable(WidgetView.KEY_WIDGET_TYPE, type);
        return table;
    }

    private static void assertCode(int code, Object param) {
        try {
            // A null param means an empty argument array, not one null argument.
            new WidgetLibrary().initFromTable(param == null ? new Object[0] : new Object[]{param});
            // This AssertionError is not a LuaError, so the catch below lets it through when no
            // error occurs.
            fail("no LuaError " + code);
        } catch (LuaError e) {
            assertEquals(code, e.getCode());
        }
    }

    @Before
    public void clear() {
        // Without clearing, a test registering after another would get code 103.
        WidgetLibrary.clearLoaded();
    }

    @Test
    public void registersAWidgetTypeOnceUntilTheLoadedOnesAreCleared() {
        new WidgetLibrary().initFromTable(new Object[]{registration("custom", "Gauge", Gauge.class.getName())});
        // One registration makes the library reachable under both the namespace and the instance
        // name, and its method list equals the static methodNames.
        assertTrue(KonyJSVM.getLibrary("custom") instanceof WidgetLibrary);
        assertArrayEquals(WidgetLibrary.methodNames, ((WidgetLibrary) KonyJSVM.getLibrary("Gauge")).getMethods());
        // A second registration before clearLoaded is refused with code 103, even under different
        // names.
        assertCode(103, registration("custom2", "Gauge2", Gauge.class.getName()));
        WidgetLibrary.clearLoaded();
        new WidgetLibrary().initFromTable(new Object[]{registration("custom2", "Gauge2", Gauge.class.getName())});
        assertTrue(KonyJSVM.getLibrary("Gauge2") instanceof WidgetLibrary);
    }

    @Test
    public void registrationChecksItsTable() {
        // Code 100 covers no argument, an argument that is not a table, and a table with only the
        // namespace.
        assertCode(100, null);
        assertCode(100, "no table");
        LuaTable small = new LuaTable();
        small.setTable(WidgetView.KEY_NAMESPACE, "custom");
        assertCode(100, small);
        LuaTable missing = registration("custom", "Gauge", Gauge.class.getName());
        // The widget type is set to null and an unrelated key is added; that table gets code 102.
        missing.setTable(WidgetView.KEY_WIDGET_TYPE, null);
        missing.setTable("other", "x");
        assertCode(102, missing);
        // An instance name that is a number or an empty string gets code 101.
        assertCode(101, registration("custom", 1.0, Gauge.class.getName()));
        assertCode(101, registration("custom", "", Gauge.class.getName()));
    }

    @Test
    public void createsInstancesWithTheirNativeWidget() {
        // Sets up the activity that KonyMain.getActContext returns, which becomes the widget's
        // context.
        Robolectric.setupActivity(KonyMain.class);
        new WidgetLibrary().initFromTable(new Object[]{registration("custom", "Gauge", Gauge.class.getName())});
        LuaTable props = new LuaTable();
        // The property key is built at run time by StringDecoder; its value "gauge1" ends up as
        // the widget's tag.
        props.setTable(StringDecoder.decode("", (char)(XorKeyA.key() ^ 0x3d043a10), (char)(XorKeyA.key() ^ 0x3d043ad8)), "gauge1");
        WidgetView instance = (WidgetView) KonyJSVM.createJSObject("Gauge", new Object[]{props});
        Gauge widget = (Gauge) instance.widget;
        assertEquals("gauge1", widget.getTag());
        assertSame(KonyMain.getActContext(), widget.getContext());
        // The single key in props is read back from the table's map, so the expected update is
        // that key followed by "=gauge1", and no other property is pushed.
        assertEquals(List.of(props.map.keySet().iterator().next() + "=gauge1"), widget.updates);
        // With an empty property table, createJSObject returns null instead of an instance.
        assertNull(KonyJSVM.createJSObject("Gauge", new Object[]{new LuaTable()}));
    }

    @Test
    public void instanceMethodsStopAtTheHiddenMethodNames() {
        Robolectric.setupActivity(KonyMain.class);
        new WidgetLibrary().initFromTable(new Object[]{registration("custom", "Gauge", Gauge.class.getName())});
        LuaTable props = new LuaTable();
        props.setTable(StringDecoder.decode("", (char)(XorKeyA.key() ^ 0x3d043a10), (char)(XorKeyA.key() ^ 0x3d043ad8)), "gauge1");
        Object instance = KonyJSVM.createJSObject("Gauge", new Object[]{props});
        try {
            // The first registered method name fails with a NullPointerException thrown from
            // WidgetLibrary itself, as the top stack frame shows.
            KonyJSVM.call("Gauge", WidgetLibrary.methodNames[0], instance, false);
            fail("the four names run on the calling thread are not among the hidden method names");
        } catch (NullPointerException e) {
            assertEquals(WidgetLibrary.class.getName(), e.getStackTrace()[0].getClassName());
        }
    }
}
