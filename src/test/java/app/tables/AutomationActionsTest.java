/*
 * Tests of the automation libraries, each called as JavaScript would call it: by namespace and
 * function name through AutomationRig.js. A widget is addressed by a path table such as ("frm",
 * "pad") on the rig's form. setUp registers a TextView, a CheckBox and a pad View, and other tests
 * add list boxes, sliders, date pickers, recyclers and maps. Assertions look at the real Android
 * views and at the shared events log, which record() fills from touch and long-click listeners.
 * Most tests end by checking that a wrong argument type, or a plain string where a path table is
 * expected, raises a LuaError, mostly code 202.
 */
package app.tables;

import static app.tables.AutomationRig.assertLuaError;
import static app.tables.AutomationRig.js;
import static app.tables.AutomationRig.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.solvavo.android.KonyApplication;
import com.solvavo.api.ui.CallbackTarget;
import com.solvavo.api.ui.KonyListBox;
import com.solvavo.api.ui.KonyListBox$u3b0u3c9u3b0u3b0u3c9u3c9u3c9;
import com.solvavo.api.ui.KonyMapV2;
import com.solvavo.api.ui.KonyMap$u3d0u3d0u3c5u3d0u3c5u3d0u3d0;
import com.solvavo.api.ui.KonySeekBar;
import com.solvavo.api.ui.LuaRecyclerWidget;
import com.solvavo.api.ui.LuaSeekBarWidget;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.recyclerview.KonyRecyclerView;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The automation action libraries, called as JavaScript calls them on the widgets of a form. */
@RunWith(RobolectricTestRunner.class)
public class AutomationActionsTest {
    /**
     * Type names passed to LuaRecyclerWidget and LuaSeekBarWidget; TAP is the tap function name
     * used by two tests.
     */
    private static final String SEGMENT = StringCipher.decodeWithThreeKeys("", (char) (QuaternaryKeySeed.value() ^ 0x15966cfc), (char) (TertiaryKeySeed.value() ^ 0xed8cee49), (char) (PrimaryKeySeed.value() ^ 0xcfc29de1));
    private static final String SLIDER = StringCipher.decodeWithTwoKeys("", (char) (TertiaryKeySeed.value() ^ 0xed8cee39), (char) (PrimaryKeySeed.value() ^ 0xcfc29de3));
    private static final String TAP = StringDecoder.decodeTwoKeys("", (char) (XorKeyB.getKey() ^ 0xed8cee44), (char) (XorKeyTableD.getKey() ^ 0xcfc29de2));
    private AutomationRig rig;
    /**
     * Log shared by every recorded view; its order is asserted, so a test sees one ordered list
     * across all the views it records.
     */
    private final List<String> events = new ArrayList<>();
    private TextView text;
    private CheckBox check;
    private View pad;

    @Before
    public void setUp() {
        rig = new AutomationRig();
        text = new TextView(rig.activity);
        check = new CheckBox(rig.activity);
        // Each view is registered on the rig's form under an id, so the path ("frm", id) reaches
        // it.
        pad = record(new View(rig.activity));
        rig.add("txt", "text", text);
        rig.add("chk", "check", check);
        rig.add("pad", "pad", pad);
    }

    /** Records the touches and long presses the view gets. */
    private <V extends View> V record(V view) {
        // Logs the action name with integer view-relative coordinates, e.g. "ACTION_DOWN 100,50".
        // List.add returns true, so the listener consumes every touch and the view's own touch
        // handling never runs.
        view.setOnTouchListener((v, event) -> events.add(MotionEvent.actionToString(event.getActionMasked()) + " " + (int) event.getX() + "," + (int) event.getY()));
        // Returning true from events.add marks each long click as handled.
        view.setOnLongClickListener(v -> events.add("long"));
        return view;
    }

    @Test
    public void tapLongPressAndPoints() {
        String point = StringDecoder.decodeTriple("", (char) (TextKeyEd8c.value() ^ 0xed8ceef2), (char) (TextKeyEd8c.value() ^ 0xed8cee17), (char) (TextKey3d04.value() ^ 0x3d043ada));
        // A tap with no point lands at 100,50; the two calls after it log one "long" each, then
        // the point tap logs 30,20.
        js(new SessionTouchLibrary().getNameSpace(), TAP, table("frm", "pad"));
        js(new TableConfigLibrary().getNameSpace(), StringDecoder.decodeWithThreeKeys("", (char) (XorKeyTableC.getKey() ^ 0x15966cc8), (char) (XorKeyB.getKey() ^ 0xed8cee8b), (char) (XorKeyTableC.getKey() ^ 0x15966c60)), table("frm", "pad"));
        js(new SessionKeepAliveLibrary().getNameSpace(), StringDecoder.decode3("", (char) (MaskKeyEd8c.value() ^ 0xed8ceef9), (char) (MaskKeyCfc2.value() ^ 0xcfc29d1a), (char) (MaskKeyEd8c.value() ^ 0xed8cee0f)), table("frm", "pad"));
        js(new FloatPairBridge().getNameSpace(), point, table("frm", "pad"), table(30.0, 20.0));
        // Arguments are the start point, a table of intermediate points and the end point: DOWN at
        // the start, one MOVE per intermediate point, then MOVE and UP at the end.
        js(new GestureLibrary().getNameSpace(), StringDecoder.decodeTriple("", (char) (XorKeyTableD.keyD() ^ 0xcfc29db6), (char) (XorKeyB.keyB() ^ 0xed8cee62), (char) (XorKeyTableC.keyC() ^ 0x15966c62)), table("frm", "pad"), table(0.0, 0.0), table(table(20.0, 10.0)), table(40.0, 40.0));
        assertEquals(List.of("ACTION_DOWN 100,50", "ACTION_UP 100,50", "long", "long", "ACTION_DOWN 30,20", "ACTION_UP 30,20",
                "ACTION_DOWN 0,0", "ACTION_MOVE 20,10", "ACTION_MOVE 40,40", "ACTION_UP 40,40"), events);
        // A plain string instead of a path table, or a missing point, raises 202.
        assertLuaError(202, () -> js(new SessionTouchLibrary().getNameSpace(), TAP, "pad"));
        assertLuaError(202, () -> js(new FloatPairBridge().getNameSpace(), point, table("frm", "pad")));
    }

    @Test
    public void textAndCheckedValues() {
        String pageCache2 = new PageCacheLibrary2().getNameSpace();
        String secureStore = new SecureStoreLibrary().getNameSpace();
        String save = StringDecoder.decodePair("", (char) (TextKeyCfc2.value() ^ 0xcfc29df4), (char) (TextKeyEd8c.value() ^ 0xed8cee08));
        String uncheck = StringDecoder.decode("", (char) (QuaternarySeed.value() ^ 0xcfc29d85), (char) (PrimarySeed.value() ^ 0xed8cee0c), (char) (TertiarySeed.value() ^ 0x3d043ad8));
        String enter = StringDecoder.decodeB("", (char) ((char) (CharKeyTableC.value() ^ 0x15966c4a)), (char) ((char) (XorKeyB.value() ^ 0xcfc29dea)));
        // Sets the TextView text; the next call on the same namespace empties it again.
        js(pageCache2, enter, table("frm", "txt"), "typed");
        assertEquals("typed", text.getText().toString());
        js(pageCache2, StringDecoder.decodeB("", (char) ((char) (CharKeyTableC.value() ^ 0x15966cdf)), (char) ((char) (XorKeyA.value() ^ 0xed8cee08))), table("frm", "txt"));
        assertEquals("", text.getText().toString());
        // A second library that sets and clears the same text.
        js(secureStore, StringDecoder.decode("", (char) (QuaternarySeed.value() ^ 0xcfc29dfe), (char) (SecondarySeed.value() ^ 0x15966c67)), table("frm", "txt"), "secret");
        assertEquals("secret", text.getText().toString());
        js(secureStore, StringDecoder.decode("", (char) (PrimarySeed.value() ^ 0xed8cee26), (char) (QuaternarySeed.value() ^ 0xcfc29d44), (char) (PrimarySeed.value() ^ 0xed8cee0f)), table("frm", "txt"));
        assertEquals("", text.getText().toString());
        // A number is written as text, 7.5 becoming "7.5"; nil is rejected below with 202.
        js(new SettingStore().getNameSpace(), save, table("frm", "txt"), 7.5);
        assertEquals("7.5", text.getText().toString());

        // One library checks the box and another unchecks it, so each direction is asserted on its
        // own.
        js(new StoreSyncLibrary().getNameSpace(), StringDecoder.decode("", (char) (TertiarySeed.value() ^ 0x3d043aa4), (char) (QuaternarySeed.value() ^ 0xcfc29dfe), (char) (TertiarySeed.value() ^ 0x3d043add)), table("frm", "chk"));
        assertTrue(check.isChecked());
        js(secureStore, uncheck, table("frm", "chk"));
        assertFalse(check.isChecked());

        // The argument checks, also where the path is converted before them.
        assertLuaError(202, () -> js(pageCache2, enter, table("frm", "txt"), 1.0));
        // The string path is rejected even though the id exists.
        assertLuaError(202, () -> js(secureStore, uncheck, "chk"));
        assertLuaError(202, () -> js(new SettingStore().getNameSpace(), save, table("frm", "txt"), LuaNil.nil));
    }

    @Test
    public void listBoxSliderAndDate() {
        String date = StringDecoder.decodePair("", (char) (0x15966c31 ^ CharKeyTableC.getKey()), (char) (0x15966c61 ^ CharKeyTableC.getKey()));
        String slide = StringDecoder.decodeA("", (char) ((char) (XorKeyA.value() ^ 0xed8cee88)), (char) ((char) (XorKeyB.value() ^ 0xcfc29dc7)), (char) ((char) (XorKeyA.value() ^ 0xed8cee09)));
        String select = StringDecoder.decodeWithTwoKeys("", (char) (XorKeyTableD.key() ^ 0xcfc29d9a), (char) (XorKeyA.key() ^ 0xed8cee0d));
        KonyListBox listBox = new KonyListBox(rig.activity);
        // Two items, "a" and "b"; selecting by text "b" fires the item click listener with
        // position 1.
        listBox.setAdapter(new ArrayAdapter<>(rig.activity, android.R.layout.simple_list_item_1, List.of(new KonyListBox$u3b0u3c9u3b0u3b0u3c9u3c9u3c9("a"), new KonyListBox$u3b0u3c9u3b0u3b0u3c9u3c9u3c9("b"))));
        List<Integer> clicked = new ArrayList<>();
        listBox.setOnItemClickListener((parent, view, position, id) -> clicked.add(position));
        rig.add("lst", StringCipher.decodeWithTwoKeys("", (char) (PrimaryKeySeed.value() ^ 0xcfc29dcb), (char) (SecondaryKeySeed.value() ^ 0x3d043add)), listBox);
        js(new NativeBindingLibrary().getNameSpace(), select, table("frm", "lst"), "b");
        assertEquals(List.of(1), clicked);

        KonySeekBar seekBar = new KonySeekBar(rig.activity);
        // A seek bar sized 200x50; sliding to 30.0 sets progress 30, and the string "30" is
        // rejected.
        rig.add("sld", new LuaSeekBarWidget(SLIDER, seekBar, null), 200, 50);
        js(new IndexedCacheLibrary().getNameSpace(), slide, table("frm", "sld"), 30.0);
        assertEquals(30, seekBar.getProgress());

        DatePicker calendar = new DatePicker(rig.activity);
        rig.add("cal", "calendar", calendar);
        // The table is day, month, year; DatePicker months start at zero, so December (12) reads
        // back as 11.
        js(new PageCacheLibrary().getNameSpace(), date, table("frm", "cal"), table(24.0, 12.0, 2021.0));
        assertEquals(List.of(24, 11, 2021), List.of(calendar.getDayOfMonth(), calendar.getMonth(), calendar.getYear()));

        assertLuaError(202, () -> js(new NativeBindingLibrary().getNameSpace(), select, table("frm", "lst"), 1.0));
        assertLuaError(202, () -> js(new IndexedCacheLibrary().getNameSpace(), slide, table("frm", "sld"), "30"));
        assertLuaError(202, () -> js(new PageCacheLibrary().getNameSpace(), date, table("frm", "cal"), "24.12.2021"));
    }

    @Test
    public void segmentRowsAndEnds() {
        String first = StringDecoder.decodeWithTwo("", (char) (XorKeyA.seed() ^ 0x3d043a70), (char) (XorKeyA.seed() ^ 0x3d043adc));
        String ns = new SecureStorageLibrary().getNameSpace();
        KonyRecyclerView view = new KonyRecyclerView(rig.activity);
        // Records each row view as it attaches, so taps on rows reach the events log.
        view.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            public void onChildViewAttachedToWindow(View child) {
                record(child);
            }

            public void onChildViewDetachedFromWindow(View child) {
            }
        });
        // The int array gives the row counts of two sections, 20 rows in all, so flat positions
        // run from 0 to 19.
        rig.add("seg", new LuaRecyclerWidget(SEGMENT, view, new int[] {10, 10}, 0), 300, 300);

        // Row 5 of section 1 is flat position 15 (the 10 rows of section 0 plus 5), and the call
        // returns that row's item view.
        Object[] row = js(ns, StringDecoder.decodeWithTwo("", (char) (XorKeyA.seed() ^ 0x3d043ab6), (char) (XorKeyA.seed() ^ 0x3d043ade)), table("frm", "seg", table(1.0, 5.0)));
        assertSame(view.findViewHolderForAdapterPosition(15).itemView, row[0]);
        js(ns, StringDecoder.decodeWithThree("", (char) (XorKeyTableD.seed() ^ 0xcfc29d72), (char) (XorKeyTableC.seed() ^ 0x15966c44), (char) (XorKeyTableC.seed() ^ 0x15966c66)), table("frm", "seg", table(1.0, 5.0)));
        js(ns, StringDecoder.decodeWithTwo("", (char) (XorKeyB.seed() ^ 0xed8ceeec), (char) (XorKeyB.seed() ^ 0xed8cee0c)), table("frm", "seg", table(1.0, 5.0)));
        // Going by the log order, the first of the two calls above taps the row and the second
        // long-presses it.
        assertEquals(List.of("ACTION_DOWN 150,50", "ACTION_UP 150,50", "long"), events);

        // The first call must bring position 0 into view, the second the last position, 19.
        js(ns, first, table("frm", "seg"));
        assertNotNull(view.findViewHolderForAdapterPosition(0));
        js(ns, StringDecoder.decodeWithThree("", (char) (XorKeyTableD.seed() ^ 0xcfc29d76), (char) (XorKeyB.seed() ^ 0xed8cee75), (char) (XorKeyTableD.seed() ^ 0xcfc29de3)), table("frm", "seg"));
        assertNotNull(view.findViewHolderForAdapterPosition(19));

        KonyRecyclerView rows = new KonyRecyclerView(rig.activity);
        // A single section of 30 rows; after the call below, position 25 must have a view holder.
        rig.add("rows", new LuaRecyclerWidget(StringCipher.decodeWithTwoKeys("", (char) (TertiaryKeySeed.value() ^ 0xed8ceea1), (char) (SecondaryKeySeed.value() ^ 0x3d043ade)), rows, new int[] {30}, 25), 300, 300);
        js(ns, StringDecoder.decodeWithTwo("", (char) (XorKeyTableD.seed() ^ 0xcfc29d4a), (char) (XorKeyTableC.seed() ^ 0x15966c60)), table("frm", "rows"));
        assertNotNull(rows.findViewHolderForAdapterPosition(25));

        // This namespace can also clear a text widget.
        text.setText("x");
        js(ns, StringDecoder.decodeWithTwo("", (char) (XorKeyA.seed() ^ 0x3d043ae7), (char) (XorKeyB.seed() ^ 0xed8cee0c)), table("frm", "txt"));
        assertEquals("", text.getText().toString());
        assertLuaError(202, () -> js(ns, first, "seg"));
    }

    @Test
    public void mapsSliderAndScrolling() {
        String scrollTo = StringDecoder.decodeTriple("", (char) (XorKeyTableC.getKey() ^ 0x15966CA0), (char) (XorKeyTableD.getKey() ^ 0xCFC29D88), (char) (XorKeyB.getKey() ^ 0xED8CEE08));
        String ns = new TableStyleLibrary().getNameSpace();
        KonyMapV2 map = new KonyMapV2(rig.activity);
        // A map widget sized 200x200.
        rig.add("map", new LuaWidget(StringCipher.decodeWithThreeKeys("", (char) (SecondaryKeySeed.value() ^ 0x3d043aca), (char) (TertiaryKeySeed.value() ^ 0xed8cee97), (char) (PrimaryKeySeed.value() ^ 0xcfc29de2)), map), 200, 200);
        LuaTable where = new LuaTable();
        where.setTable(StringDecoder.decodePair("", (char) (XorKeyTableC.key() ^ 0x15966c7b), (char) (XorKeyTableD.key() ^ 0xcfc29de0)), 10.5);
        where.setTable(StringDecoder.decodePair("", (char) (XorKeyTableC.key() ^ 0x15966cf5), (char) (XorKeyTableC.key() ^ 0x15966c61)), 20.5);
        where.setTable(StringDecoder.decodePair("", (char) (XorKeyTableC.key() ^ 0x15966c12), (char) (XorKeyA.key() ^ 0x3d043ada)), 10.5);
        where.setTable(StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043af9), (char) (XorKeyB.key() ^ 0xed8cee09)), 20.5);
        String moveCamera = StringDecoder.decodeTriple("", (char) (XorKeyTableC.key() ^ 0x15966cde), (char) (XorKeyA.key() ^ 0x3d043ac8), (char) (XorKeyTableD.key() ^ 0xcfc29de4));
        js(ns, moveCamera, table("frm", "map"), where);
        assertEquals(new Point(100, 100), map.getGoogleMap().getProjection().toScreenLocation(new LatLng(10.5, 20.5)));

        // A recorded map with two pins; the table below matches the second pin, and tapping it
        // logs DOWN and UP at 100,100.
        KonyMapV2 pins = record(new KonyMapV2(rig.activity));
        pins.getPinLocations().add(new KonyMap$u3d0u3d0u3c5u3d0u3c5u3d0u3d0(1.5, 2.5));
        pins.getPinLocations().add(new KonyMap$u3d0u3d0u3c5u3d0u3c5u3d0u3d0(48.8566, 2.3522));
        rig.add("pins", new LuaWidget(StringCipher.decodeWithTwoKeys("", (char) (PrimaryKeySeed.value() ^ 0xcfc29d8a), (char) (PrimaryKeySeed.value() ^ 0xcfc29de4)), pins), 200, 200);
        LuaTable pin = new LuaTable();
        pin.setTable(StringDecoder.decodeTriple("", (char) (XorKeyB.key() ^ 0xed8cee63), (char) (XorKeyB.key() ^ 0xed8ceec3), (char) (XorKeyA.key() ^ 0x3d043adb)), 48.8566);
        pin.setTable(StringDecoder.decodePair("", (char) (XorKeyB.key() ^ 0xed8cee5c), (char) (XorKeyA.key() ^ 0x3d043ade)), 2.3522);
        pin.setTable(StringDecoder.decodePair("", (char) (XorKeyB.key() ^ 0xed8ceefc), (char) (XorKeyB.key() ^ 0xed8cee0c)), 48.8566);
        pin.setTable(StringDecoder.decodePair("", (char) (XorKeyTableD.key() ^ 0xcfc29dd5), (char) (XorKeyTableD.key() ^ 0xcfc29deb)), 2.3522);
        js(ns, StringDecoder.decodeTriple("", (char) (XorKeyA.key() ^ 0x3d043ad3), (char) (XorKeyB.key() ^ 0xed8ceec0), (char) (XorKeyTableC.key() ^ 0x15966c67)), table("frm", "pins"), pin);
        assertEquals(List.of("ACTION_DOWN 100,100", "ACTION_UP 100,100"), events);

        KonySeekBar seekBar = new KonySeekBar(rig.activity);
        rig.add("sld", new LuaSeekBarWidget(SLIDER, seekBar, null), 200, 50);
        // The same slider type can be moved from this namespace too: 60.0 gives progress 60.
        js(ns, StringDecoder.decodePair("", (char) (XorKeyB.key() ^ 0xed8cee8f), (char) (XorKeyA.key() ^ 0x3d043add)), table("frm", "sld"), 60.0);
        assertEquals(60, seekBar.getProgress());

        LuaTable offset = new LuaTable();
        offset.setTable(StringDecoder.decodePair("", (char) (XorKeyTableD.getKey() ^ 0xCFC29D4D), (char) (XorKeyTableC.getKey() ^ 0x15966C61)), 0.0);
        // x 0 and y 300, so the pad ends up scrolled 300 pixels down.
        offset.setTable(StringDecoder.decodePair("", (char) (XorKeyTableD.getKey() ^ 0xCFC29D1E), (char) (XorKeyA.getKey() ^ 0x3D043AD5)), 300.0);
        js(new ViewBridgeLibrary().getNameSpace(), scrollTo, table("frm", "pad"), offset);
        assertEquals(300, pad.getScrollY());

        where.setTable(StringDecoder.decodePair("", (char) (XorKeyTableC.key() ^ 0x15966cf5), (char) (XorKeyTableC.key() ^ 0x15966c61)), LuaNil.nil);
        assertLuaError(206, () -> js(ns, moveCamera, table("frm", "map"), where));
        assertLuaError(202, () -> js(ns, moveCamera, table("frm", "map"), 1.0));
        assertLuaError(202, () -> js(ns, moveCamera, "map"));
        assertLuaError(202, () -> js(new ViewBridgeLibrary().getNameSpace(), scrollTo, table("frm", "pad")));
    }

    @Test
    public void pauseAfterEachAction() {
        String ns = new NumberConfigLibrary().getNameSpace();
        String pause = StringDecoder.decodeWithTwoKeys("", (char) (XorKeyTableC.getKey() ^ 0x15966c46), (char) (XorKeyB.getKey() ^ 0xed8cee0d));
        // 200 ms is then waited after each action, so the next tap takes at least 200,000,000 ns.
        js(ns, pause, 200.0);
        long start = System.nanoTime();
        js(new SessionTouchLibrary().getNameSpace(), TAP, table("frm", "pad"));
        assertTrue(System.nanoTime() - start >= 200_000_000L);
        // Called with no value, the pause is reset to 0; a string "200" is rejected with 202.
        js(ns, pause);
        assertEquals(0, LockHolder.pause);
        assertLuaError(202, () -> js(ns, pause, "200"));
    }

    @Test
    public void textOfAWidgetAndTheEngineLibrary() {
        String ns = new WidgetTextBridge().getNameSpace();
        text.setText("shown");
        // Given the widget object it returns the text; given only the id string it returns null.
        assertEquals("shown", js(ns, StringDecoder.decodePair("", (char) (Key3d04.value() ^ 0x3d043aae), (char) (Key1596.value() ^ 0x15966c68)), rig.form.getWidget("txt"))[0]);
        assertNull(js(ns, StringDecoder.decodePair("", (char) (Key3d04.value() ^ 0x3d043aae), (char) (Key1596.value() ^ 0x15966c68)), "txt"));
        // This other function returns null for the same widget.
        assertNull(js(ns, StringDecoder.decodePair("", (char) (KeyCfc2.value() ^ 0xcfc29da4), (char) (Key1596.value() ^ 0x15966c64)), rig.form.getWidget("txt")));
        // A name the namespace does not define comes back as the first result.
        assertEquals("other", js(ns, "other", 1.0)[0]);
    }

    @Test
    public void actionsOnAJavaScriptInstanceAndTheAutomationVm() {
        List<String> ran = new ArrayList<>();
        CallbackTarget target = new CallbackTarget() {
            public void runFirstAction() { ran.add("1"); }
            public void runSecondAction() { ran.add("2"); }
            public void runThirdAction() { ran.add("3"); }
            public void runFourthAction() { ran.add("4"); }
            public void runFifthAction() { ran.add("5"); }
            public Object getResult() { return "result"; }
        };
        String ns = new BridgeLibrary().getNameSpace();
        // The five action calls post their methods to the main looper, so nothing runs until the
        // looper is idled; then they run in call order.
        KonyJSVM.call(ns, StringDecoder.decodeTriple("", (char) (CharKeyTableA.key() ^ 0x3d043a61), (char) (CharKeyTableC.key() ^ 0x15966c17), (char) (CharKeyTableC.key() ^ 0x15966c66)), target);
        KonyJSVM.call(ns, StringDecoder.decodeTriple("", (char) (XorKeyB.key() ^ 0xcfc29d49), (char) (CharKeyTableC.key() ^ 0x15966c61), (char) (XorKeyB.key() ^ 0xcfc29de5)), target);
        KonyJSVM.call(ns, StringDecoder.decodePair("", (char) (XorKeyB.key() ^ 0xcfc29d65), (char) (XorKeyB.key() ^ 0xcfc29de0)), target);
        KonyJSVM.call(ns, StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0xed8ceea6), (char) (XorKeyA.key() ^ 0xed8cee0a)), target);
        KonyJSVM.call(ns, StringDecoder.decodePair("", (char) (CharKeyTableA.key() ^ 0x3d043a59), (char) (XorKeyA.key() ^ 0xed8cee0d)), target);
        assertTrue("on the main thread", ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("1", "2", "3", "4", "5"), ran);
        // This name returns getResult() at once, without posting; an unknown name gives 108.
        assertEquals("result", KonyJSVM.call(ns, StringDecoder.decodeTriple("", (char) (XorKeyA.key() ^ 0xed8cee98), (char) (CharKeyTableC.key() ^ 0x15966c59), (char) (XorKeyB.key() ^ 0xcfc29de2)), target)[0]);
        assertLuaError(108, () -> KonyJSVM.call(ns, "unknown", target));

        Object[] args = {"event", 1.0};
        // The same args array, not a copy, must end up last in the automation VM's dispatched
        // list.
        KonyJSVM.call(new AutomationBridge().getNameSpace(), StringDecoder.decodeA("", (char) ((char) (CharKeyTableA.value() ^ 0x3d043a93)), (char) ((char) (CharKeyTableC.value() ^ 0x15966c8b)), (char) ((char) (CharKeyTableC.value() ^ 0x15966c62))), args);
        List<Object[]> dispatched = KonyApplication.getKonyAutomationVM().dispatched;
        assertSame(args, dispatched.get(dispatched.size() - 1));
    }
}
