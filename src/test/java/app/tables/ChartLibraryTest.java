/*
 * Tests for ChartLibrary that register callbacks on a WidgetWithCache laid out at 200 by 100, call
 * the library by namespace with a widget path table and a parameter table, and check what arrives.
 * Callbacks receive a Bundle, and the event table is read from it under a test-chosen key into the
 * shared events list. Bounds and capture change the view directly, and their results are read back
 * from the view. Every event is expected to carry the same config table that was registered with
 * the callback.
 */
package app.tables;

import static app.tables.AutomationRig.assertLuaError;
import static app.tables.AutomationRig.js;
import static app.tables.AutomationRig.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.FrameLayout;

import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ChartLibrary as JavaScript calls it: widget geometry applied to a widget's view, or sent to the callbacks registered on it. */
@RunWith(RobolectricTestRunner.class)
public class ChartLibraryTest {
    private static final String NS = new ChartLibrary().getNameSpace();
    // The methods, and each parameter under the name that is checked and the name that is read.
    private static final String CAPTURE = StringDecoder.decode("", (char) (DomainLibrary.valueKey() ^ 0x15966c75), (char) (ImageFitListener.getSrcKey() ^ 0xed8cee0d));
    /**
     * Each two-name array holds the name that is checked and the name that is read; params writes
     * the value under both.
     */
    private static final String[] CAPTURE_RANGE = {StringDecoder.decodeWide("", (char) (DomainLibrary.valueKey() ^ 0x15966c8f), (char) (TouchListener.getLocationKey() ^ 0xcfc29db3), (char) (DomainLibrary.valueKey() ^ 0x15966c65)), StringDecoder.decode("", (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043a52), (char) (ImageFitListener.getSrcKey() ^ 0xed8cee0a))};
    private static final String[] CAPTURE_OFFSET = {StringDecoder.decodeWide("", (char) (ImageFitListener.getSrcKey() ^ 0xed8ceea9), (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043af8), (char) (DomainLibrary.valueKey() ^ 0x15966c66)), StringDecoder.decodeWide("", (char) (DomainLibrary.valueKey() ^ 0x15966c72), (char) (TouchListener.getLocationKey() ^ 0xcfc29d8c), (char) (DomainLibrary.valueKey() ^ 0x15966c67))};
    private static final String[] CAPTURE_MODE = {StringDecoder.decodeWide("", (char) (DomainLibrary.valueKey() ^ 0x15966c26), (char) (DomainLibrary.valueKey() ^ 0x15966c9a), (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043ad9)), StringDecoder.decode("", (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043a86), (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043adb))};
    private static final String BOUNDS = StringDecoder.decode("", (char) (TouchListener.getLocationKey() ^ 0xcfc29d3f), (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043ada));
    private static final String[] BOUNDS_SIZE = {StringDecoder.decodeWide("", (char) (ImageFitListener.getSrcKey() ^ 0xed8ceea5), (char) (DomainLibrary.valueKey() ^ 0x15966c6a), (char) (DomainLibrary.valueKey() ^ 0x15966c60)), StringDecoder.decode("", (char) (DomainLibrary.valueKey() ^ 0x15966c45), (char) (DomainLibrary.valueKey() ^ 0x15966c60))};
    private static final String[] BOUNDS_X = {StringDecoder.decodeWide("", (char) (DomainLibrary.valueKey() ^ 0x15966c76), (char) (DomainLibrary.valueKey() ^ 0x15966c93), (char) (TouchListener.getLocationKey() ^ 0xcfc29de0)), StringDecoder.decode("", (char) (ImageFitListener.getSrcKey() ^ 0xed8ceea1), (char) (ImageFitListener.getSrcKey() ^ 0xed8cee08))};
    private static final String[] BOUNDS_Y = {StringDecoder.decodeWide("", (char) (DomainLibrary.valueKey() ^ 0x15966c5a), (char) (ImageFitListener.getSrcKey() ^ 0xed8ceebe), (char) (ImageFitListener.getSrcKey() ^ 0xed8cee0a)), StringDecoder.decodeWide("", (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043a99), (char) (DomainLibrary.valueKey() ^ 0x15966c16), (char) (TouchListener.getLocationKey() ^ 0xcfc29de4))};
    private static final String SIZE = StringDecoder.decode("", (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043a9c), (char) (ImageFitListener.getSrcKey() ^ 0xed8cee0b));
    private static final String[] SIZE_SIZES = {StringDecoder.decodeWide("", (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043a3d), (char) (TouchListener.getLocationKey() ^ 0xcfc29d01), (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043adb)), StringDecoder.decode("", (char) (DomainLibrary.valueKey() ^ 0x15966cf5), (char) (ImageFitListener.getSrcKey() ^ 0xed8cee09))};
    private static final String[] SIZE_ID = {StringDecoder.decodeWide("", (char) (ImageFitListener.getSrcKey() ^ 0xed8ceef0), (char) (DomainLibrary.valueKey() ^ 0x15966c74), (char) (ImageFitListener.getSrcKey() ^ 0xed8cee09)), StringDecoder.decode("", (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043a98), (char) (DomainLibrary.valueKey() ^ 0x15966c60))};
    private static final String LAYOUT = StringDecoder.decode("", (char) (ImageFitListener.getSrcKey() ^ 0xed8cee55), (char) (ImageFitListener.getSrcKey() ^ 0xed8cee09));
    private static final String[] LAYOUT_ID = {StringDecoder.decodeWide("", (char) (ImageFitListener.getSrcKey() ^ 0xed8ceed1), (char) (TouchListener.getLocationKey() ^ 0xcfc29d94), (char) (ImageFitListener.getSrcKey() ^ 0xed8cee0f)), StringDecoder.decodeWide("", (char) (DomainLibrary.valueKey() ^ 0x15966c9d), (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043a91), (char) (ImageFitListener.getSrcKey() ^ 0xed8cee0c))};
    /**
     * Unlike the two-name arrays, these three entries are three separate table parameters, and the
     * layout test sets them one at a time.
     */
    private static final String[] LAYOUT_TABLES = {StringDecoder.decodeWide("", (char) (TouchListener.getLocationKey() ^ 0xcfc29d3c), (char) (TouchListener.getLocationKey() ^ 0xcfc29d94), (char) (TouchListener.getLocationKey() ^ 0xcfc29de1)), StringDecoder.decode("", (char) (DomainLibrary.valueKey() ^ 0x15966c53), (char) (DomainLibrary.valueKey() ^ 0x15966c68)), StringDecoder.decode("", (char) (ImageFitListener.getSrcKey() ^ 0xed8cee0b), (char) (TouchListener.getLocationKey() ^ 0xcfc29de0))};
    private static final String FRAME = StringDecoder.decode("", (char) (TouchListener.getLocationKey() ^ 0xcfc29d1b), (char) (TouchListener.getLocationKey() ^ 0xcfc29dea));
    private static final String[] FRAME_ID = {StringDecoder.decodeWide("", (char) (TouchListener.getLocationKey() ^ 0xcfc29de8), (char) (ImageFitListener.getSrcKey() ^ 0xed8cee8b), (char) (ImageFitListener.getSrcKey() ^ 0xed8cee0f)), StringDecoder.decode("", (char) (ImageFitListener.getSrcKey() ^ 0xed8ceebc), (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043ade))};
    /**
     * As with LAYOUT_TABLES, these are three separate parameters that the frame test fills one at
     * a time.
     */
    private static final String[] FRAME_TABLES = {StringDecoder.decodeWide("", (char) (DomainLibrary.valueKey() ^ 0x15966cab), (char) (TouchListener.getLocationKey() ^ 0xcfc29d43), (char) (ImageFitListener.getSrcKey() ^ 0xed8cee0d)), StringDecoder.decode("", (char) (TouchListener.getLocationKey() ^ 0xcfc29d8d), (char) (TouchListener.getLocationKey() ^ 0xcfc29de6)), StringDecoder.decodeWide("", (char) (TouchListener.getLocationKey() ^ 0xcfc29d49), (char) (ImageFitListener.getSrcKey() ^ 0xed8cee3a), (char) (DomainLibrary.valueKey() ^ 0x15966c65))};
    private AutomationRig rig;
    /**
     * Laid out at 200 by 100, which is the view size the size event and the capture clips report.
     */
    private WidgetWithCache chart;
    /**
     * The one config table registered for every event, so assertSame can prove each event carries
     * the registered config.
     */
    private final LuaTable config = new LuaTable();
    private final List<LuaTable> events = new ArrayList<>();

    @Before
    public void setUp() {
        rig = new AutomationRig();
        chart = rig.add("chart", new WidgetWithCache("chart", new FrameLayout(rig.activity)), 200, 100);
    }

    /** The parameter table: each value under the names given before it. */
    private static LuaTable params(Object... namesAndValues) {
        LuaTable table = new LuaTable();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            for (String name : (String[]) namesAndValues[i]) {
                table.setTable(name, namesAndValues[i + 1]);
            }
        }
        return table;
    }

    /** Registers a callback for the event under the id (at a position that is not its key); it keeps the event tables. */
    private void register(SparseArray<SparseArray<CallbackRecord>> records, int id, String event, String eventTableKey) {
        CallbackRecord record = new CallbackRecord();
        record.entry.eventConfigs.put(event, config);
        record.entry.eventCallbacks.put(event, new Function(args -> {
            events.add((LuaTable) ((Bundle) args[0]).getSerializable(eventTableKey));
            return null;
        }));
        SparseArray<CallbackRecord> registered = new SparseArray<>();
        // The id is the key of the outer array; inside it the record sits at 5, so the library has
        // to walk the inner records rather than look one up by id.
        registered.put(5, record);
        records.put(id, registered);
    }

    @Test
    public void contentSizeGoesToTheSizeCallbacksWithTheViewsSize() {
        register(chart.getFrameRecords(), 7, CallbackEntry.sizeEventKey, StringDecoder.decodePair("", (char) (DecodeKey1596.value() ^ 0x15966c0f), (char) (DecodeKey3d04.value() ^ 0x3d043ad4)));
        // The timer is reset first, so the time checked below belongs to this call.
        SessionTimer.reset();
        // The id arrives as the double 7.0, yet it finds the callbacks registered under the int 7.
        js(NS, SIZE, table("frm", "chart"), params(SIZE_SIZES, table(300.0, 400.0), SIZE_ID, 7.0));

        assertEquals("the call's time is recorded", 60000.0, (Double) SessionTimer.getTimeout(60000), 1000);
        LuaTable event = events.get(0);
        assertSame(config, event.getTable(StringDecoder.decode("", (char) (DecodeKey1596.value() ^ 0x15966cab), (char) (DecodeKeyCfc2.value() ^ 0xcfc29d4d), (char) (DecodeKeyEd8c.value() ^ 0xed8cee0c))));
        // The event carries the two sizes given (300, 400) followed by the view's own width and
        // height from the rig (200, 100).
        assertEquals(List.of(300.0, 400.0, 200.0, 100.0), List.of(
                event.getTable(StringDecoder.decodePair("", (char) (DecodeKey3d04.value() ^ 0x3d043a19), (char) (DecodeKeyEd8c.value() ^ 0xed8cee0b))),
                event.getTable(StringDecoder.decode("", (char) (DecodeKeyCfc2.value() ^ 0xcfc29d80), (char) (DecodeKey1596.value() ^ 0x15966c0a), (char) (DecodeKeyEd8c.value() ^ 0xed8cee0d))),
                event.getTable(StringDecoder.decodePair("", (char) (DecodeKeyCfc2.value() ^ 0xcfc29de5), (char) (DecodeKeyEd8c.value() ^ 0xed8cee0a))),
                event.getTable(StringDecoder.decodePair("", (char) (DecodeKey1596.value() ^ 0x15966c3b), (char) (DecodeKeyEd8c.value() ^ 0xed8cee0d)))));
        // After the call, the widget's table holds a string that ends with the served id, 7.
        assertEquals(StringDecoder.decodePair("", (char) (DecodeKeyCfc2.value() ^ 0xcfc29dab), (char) (DecodeKeyCfc2.value() ^ 0xcfc29de1)) + 7,
                chart.getTable(StringDecoder.decodePair("", (char) (DecodeKeyCfc2.value() ^ 0xcfc29ddb), (char) (DecodeKeyCfc2.value() ^ 0xcfc29de3))));
    }

    @Test
    public void frameTablesGoToTheFrameCallbacksOncePerFramePackingAndViewport() {
        // Frame callbacks are registered under id 9, which the call below passes as 9.0.
        register(chart.getFrameRecords(), 9, CallbackEntry.frameEventKey, StringDecoder.decodePair("", (char) (DecodeKey3d04.value() ^ 0x3d043a51), (char) (DecodeKeyCfc2.value() ^ 0xcfc29de3)));
        String contentSize = StringDecoder.decodePair("", (char) (DecodeKey3d04.value() ^ 0x3d043ad3), (char) (DecodeKeyEd8c.value() ^ 0xed8cee07));
        String packing = StringDecoder.decodePair("", (char) (DecodeKeyEd8c.value() ^ 0xed8ceee1), (char) (DecodeKeyCfc2.value() ^ 0xcfc29dea));
        String viewport = StringDecoder.decode("", (char) (DecodeKeyEd8c.value() ^ 0xed8cee01), (char) (DecodeKeyEd8c.value() ^ 0xed8cee90), (char) (DecodeKey1596.value() ^ 0x15966c67));
        // The frame table has a content size and a viewport; the packing list has two entries with
        // widths 10 and 30.
        LuaTable frame = params(new String[] {contentSize}, table(1000.0, 2000.0), new String[] {viewport}, table(50.0, 60.0));
        LuaTable packings = table(params(new String[] {packing}, table(10.0, 20.0)), params(new String[] {packing}, table(30.0, 40.0)));
        js(NS, FRAME, table("frm", "chart"), params(FRAME_ID, 9.0, new String[] {FRAME_TABLES[0]}, frame,
                new String[] {FRAME_TABLES[1]}, packings, new String[] {FRAME_TABLES[2]}, new LuaTable()));

        String kind = StringDecoder.decode("", (char) (DecodeKeyCfc2.value() ^ 0xcfc29dc4), (char) (DecodeKeyEd8c.value() ^ 0xed8cee1a), (char) (DecodeKey1596.value() ^ 0x15966c63));
        String packingWidth = StringDecoder.decode("", (char) (DecodeKey1596.value() ^ 0x15966c34), (char) (DecodeKeyEd8c.value() ^ 0xed8cee52), (char) (DecodeKeyEd8c.value() ^ 0xed8cee0a));
        List<Object> kinds = new ArrayList<>();
        List<Object> packingWidths = new ArrayList<>();
        for (LuaTable event : events) {
            kinds.add(event.getTable(kind));
            packingWidths.add(event.getTable(packingWidth));
            assertSame(config, event.getTable(StringDecoder.decodePair("", (char) (DecodeKey1596.value() ^ 0x15966c28), (char) (DecodeKeyEd8c.value() ^ 0xed8cee0f))));
        }
        // One event of kind 1 for the frame, one of kind 2 per packing, and one of kind 3 for the
        // viewport, in that order. Only packing events carry a packing width; the others report
        // 0.0.
        assertEquals(List.of(1, 2, 2, 3), kinds);
        assertEquals(List.of(0.0, 10.0, 30.0, 0.0), packingWidths);
        // The frame event reports the first number of the content size (1000) and of the viewport
        // (50).
        assertEquals(1000.0, events.get(0).getTable(StringDecoder.decode("", (char) (DecodeKey3d04.value() ^ 0x3d043aa5), (char) (DecodeKey1596.value() ^ 0x15966cfb), (char) (DecodeKeyEd8c.value() ^ 0xed8cee0c))));
        assertEquals(50.0, events.get(0).getTable(StringDecoder.decodePair("", (char) (DecodeKeyCfc2.value() ^ 0xcfc29d29), (char) (DecodeKeyEd8c.value() ^ 0xed8cee08))));
        // A size of one number: the task fails on the main thread, yet wakes its caller.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> js(NS, FRAME, table("frm", "chart"), params(FRAME_ID, 9.0, new String[] {FRAME_TABLES[0]}, params(new String[] {contentSize}, table(1.0)))));
    }

    @Test
    public void layoutTablesGoToTheLayoutCallbacksTheViewportAsTheViewport() {
        // Layout callbacks sit in the widget's layout holders under id 4, separate from the frame
        // records used by the other tests.
        register(chart.getLayoutHolders(), 4, CallbackEntry.layoutEventKey, StringDecoder.decodePair("", (char) (DecodeKeyCfc2.value() ^ 0xcfc29d72), (char) (DecodeKey3d04.value() ^ 0x3d043ad9)));
        String frameSize = StringDecoder.decodePair("", (char) (DecodeKey3d04.value() ^ 0x3d043a2c), (char) (DecodeKeyEd8c.value() ^ 0xed8cee08));
        String bounds = StringDecoder.decodePair("", (char) (DecodeKeyEd8c.value() ^ 0xed8cee73), (char) (DecodeKey3d04.value() ^ 0x3d043adf));
        // One metrics table, frame size (5, 6) and bounds 7.0, is reused for all three parameters,
        // so any event can be checked against the same numbers.
        LuaTable metrics = params(new String[] {frameSize}, table(5.0, 6.0), new String[] {bounds}, 7.0);
        // Without the viewport enabled (the config leaves it unset) only the first packing table is sent.
        js(NS, LAYOUT, table("frm", "chart"), params(LAYOUT_ID, 4.0, new String[] {LAYOUT_TABLES[0]}, metrics,
                new String[] {LAYOUT_TABLES[1]}, table(metrics, metrics), new String[] {LAYOUT_TABLES[2]}, metrics));

        String kind = StringDecoder.decode("", (char) (DecodeKey3d04.value() ^ 0x3d043aad), (char) (DecodeKey1596.value() ^ 0x15966c00), (char) (DecodeKeyCfc2.value() ^ 0xcfc29de0));
        List<Object> kinds = new ArrayList<>();
        for (LuaTable event : events) {
            kinds.add(event.getTable(kind));
        }
        // Here the kinds are doubles, unlike the ints of the frame events. The three events are
        // the first table, only the first of the two packing tables, and the viewport.
        assertEquals(List.of(1.0, 2.0, 3.0), kinds);
        assertEquals(5.0, events.get(0).getTable(StringDecoder.decode("", (char) (DecodeKey3d04.value() ^ 0x3d043a25), (char) (DecodeKey3d04.value() ^ 0x3d043a6e), (char) (DecodeKey1596.value() ^ 0x15966c64))));
        assertEquals(7.0, events.get(0).getTable(StringDecoder.decodePair("", (char) (DecodeKeyCfc2.value() ^ 0xcfc29dc9), (char) (DecodeKey3d04.value() ^ 0x3d043adc))));
        // As in the size test, the widget records a string that ends with the served id, here 4.
        assertEquals(StringDecoder.decode("", (char) (DecodeKey3d04.value() ^ 0x3d043a1b), (char) (DecodeKeyCfc2.value() ^ 0xcfc29d99), (char) (DecodeKey1596.value() ^ 0x15966c63)) + 4,
                chart.getTable(StringDecoder.decodePair("", (char) (DecodeKey1596.value() ^ 0x15966c9d), (char) (DecodeKey3d04.value() ^ 0x3d043adc))));
    }

    @Test
    public void boundsMeasureAndPlaceTheView() {
        // A size of 120 by 80 placed at (10, 20) gives left 10, top 20, width 120 and height 80.
        js(NS, BOUNDS, table("frm", "chart"), params(BOUNDS_SIZE, table(120.0, 80.0), BOUNDS_X, 10.0, BOUNDS_Y, 20.0));
        android.view.View view = chart.getWidget();
        assertEquals(List.of(10, 20, 120, 80), List.of(view.getLeft(), view.getTop(), view.getWidth(), view.getHeight()));

        // No widget at the path: the task doesn't handle it.
        assertLuaError(200, () -> js(NS, BOUNDS, table("frm", "none"), params(BOUNDS_SIZE, table(1.0, 1.0), BOUNDS_X, 0.0, BOUNDS_Y, 0.0)));
    }

    @Test
    public void captureClipsTheViewAcrossOrDown() {
        // Mode 1 clips across: the range 20..80 shifted by the offset 10 gives left 30 and right
        // 90 over the full height 0..100. Mode 2 applies the same range downwards: top 30 and
        // bottom 90 over the full width 0..200.
        js(NS, CAPTURE, table("frm", "chart"), params(CAPTURE_RANGE, table(20.0, 80.0), CAPTURE_OFFSET, 10.0, CAPTURE_MODE, 1.0));
        assertEquals(new Rect(30, 0, 90, 100), chart.getWidget().getClipBounds());
        js(NS, CAPTURE, table("frm", "chart"), params(CAPTURE_RANGE, table(20.0, 80.0), CAPTURE_OFFSET, 10.0, CAPTURE_MODE, 2.0));
        assertEquals(new Rect(0, 30, 200, 90), chart.getWidget().getClipBounds());

        // Any other mode, here 3, is refused with 203; a missing widget gives 200, as in the
        // bounds test.
        assertLuaError(203, () -> js(NS, CAPTURE, table("frm", "chart"), params(CAPTURE_RANGE, table(20.0, 80.0), CAPTURE_OFFSET, 0.0, CAPTURE_MODE, 3.0)));
        assertLuaError(200, () -> js(NS, CAPTURE, table("frm", "none"), params(CAPTURE_RANGE, table(20.0, 80.0), CAPTURE_OFFSET, 0.0, CAPTURE_MODE, 1.0)));
    }

    @Test
    public void argumentErrors() {
        // A path that is not a table, a missing parameter table, a missing id, or layout tables
        // with no id each give 202.
        assertLuaError(202, () -> js(NS, SIZE, "chart", params(SIZE_SIZES, table(1.0, 1.0), SIZE_ID, 7.0)));
        assertLuaError(202, () -> js(NS, SIZE, table("frm", "chart")));
        assertLuaError(202, () -> js(NS, SIZE, table("frm", "chart"), params(SIZE_SIZES, table(1.0, 1.0))));
        assertLuaError(202, () -> js(NS, LAYOUT, table("frm", "chart"), params(LAYOUT_TABLES, new LuaTable())));
        // No callbacks under the id: the main thread's task wakes its caller and throws.
        assertLuaError(200, () -> js(NS, SIZE, table("frm", "chart"), params(SIZE_SIZES, table(1.0, 1.0), SIZE_ID, 8.0)));
        assertLuaError(200, () -> js(NS, LAYOUT, table("frm", "chart"), params(LAYOUT_ID, 8.0)));
    }
}
