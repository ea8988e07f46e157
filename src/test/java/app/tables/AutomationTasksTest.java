/*
 * Robolectric tests that build widgets in a fresh AutomationRig activity, run automation tasks on
 * the main thread, and then check the view, its listeners or a result slot. Tasks built directly
 * are run through post. Static entry points are run through onJsThread, which returns their
 * result. Refusals are checked by LuaError code with assertLuaError. Other failures are checked by
 * the exception that the main-thread task hands back to the waiting caller. The touches list is
 * filled only by views wrapped with touchRecorder, so the map-pin and gesture tests read exactly
 * the events their own views got.
 */
package app.tables;

import static app.tables.AutomationRig.assertLuaError;
import static app.tables.AutomationRig.onJsThread;
import static app.tables.AutomationRig.post;
import static app.tables.AutomationRig.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.solvavo.api.ui.AppMenuItem;
import com.solvavo.api.ui.KonyMapV2;
import com.solvavo.api.ui.KonyMap$u3d0u3d0u3c5u3d0u3c5u3d0u3d0;
import com.solvavo.api.ui.KonySeekBar;
import com.solvavo.api.ui.LuaRecyclerWidget;
import com.solvavo.api.ui.LuaSeekBarWidget;
import com.solvavo.api.ui.LuaSegUiWidget;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.recyclerview.KonyRecyclerView;
import com.solvavo.api.ui.segui2.KonySegUIPageView;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The automation tasks, posted to the main thread as the performers post them. */
@RunWith(RobolectricTestRunner.class)
public class AutomationTasksTest {
    /**
     * Widget-type strings passed as the first LuaWidget constructor argument. The map tests show
     * that the type matters: the same map view under MAP_PIN is refused by the camera task with
     * code 208.
     */
    private static final String MAP_MOVE = StringCipher.decodeWithThreeKeys("", (char) (SecondaryKeySeed.value() ^ 0x3d043aca), (char) (TertiaryKeySeed.value() ^ 0xed8cee97), (char) (PrimaryKeySeed.value() ^ 0xcfc29de2));
    private static final String MAP_PIN = StringCipher.decodeWithTwoKeys("", (char) (PrimaryKeySeed.value() ^ 0xcfc29d8a), (char) (PrimaryKeySeed.value() ^ 0xcfc29de4));
    private static final String SLIDER = StringCipher.decodeWithTwoKeys("", (char) (TertiaryKeySeed.value() ^ 0xed8cee39), (char) (PrimaryKeySeed.value() ^ 0xcfc29de3));
    private static final String ROW_SEGMENT = StringCipher.decodeWithTwoKeys("", (char) (TertiaryKeySeed.value() ^ 0xed8ceea1), (char) (SecondaryKeySeed.value() ^ 0x3d043ade));
    private static final String SEGMENT = StringCipher.decodeWithThreeKeys("", (char) (QuaternaryKeySeed.value() ^ 0x15966cfc), (char) (TertiaryKeySeed.value() ^ 0xed8cee49), (char) (PrimaryKeySeed.value() ^ 0xcfc29de1));
    private AutomationRig rig;
    /**
     * JUnit makes a new test instance for each test method, so this list starts empty in every
     * test.
     */
    private final List<String> touches = new ArrayList<>();

    @Before
    public void setUp() {
        rig = new AutomationRig();
    }

    /**
     * Records each event as its action name plus coordinates cast to int (an x of 20.7 is stored
     * as 20). Returning true consumes the event, so the view keeps receiving the rest of the
     * gesture. The same view is returned so a constructor call can be wrapped inline.
     */
    private View touchRecorder(View view) {
        view.setOnTouchListener((v, event) -> {
            touches.add(MotionEvent.actionToString(event.getActionMasked()) + " " + (int) event.getX() + "," + (int) event.getY());
            return true;
        });
        return view;
    }

    @Test
    public void touchGestureGoesDownMovesThroughThePathAndUp() {
        // The widget is registered under "pad", which is what the path {"frm", "pad"} below
        // resolves to.
        rig.add("pad", "pad", touchRecorder(new View(rig.activity)));
        Vector<LuaTable> path = new Vector<>(List.of(table(20.0, 10.0)));
        onJsThread(() -> {
            // Start (0,0), one path point (20,10), end (40,40). The expected trace is DOWN at the
            // start, one MOVE per path point, a MOVE to the end, then UP at the end.
            TouchSimulator.sendTouchGesture(new String[] {"frm", "pad"}, new float[] {0, 0}, path, new float[] {40, 40});
            return null;
        });
        assertEquals(List.of("ACTION_DOWN 0,0", "ACTION_MOVE 20,10", "ACTION_MOVE 40,40", "ACTION_UP 40,40"), touches);
        // No widget at the path: the task fails on the main thread, yet wakes its caller.
        assertThrows(NullPointerException.class, () -> onJsThread(() -> {
            TouchSimulator.sendTouchGesture(new String[] {"frm", "none"}, null, null, null);
            return null;
        }));
    }

    @Test
    public void appMenuSelectsTheItemWithTheTitle() {
        List<String> selected = new ArrayList<>();
        // Two items are added, so the task has to match by title; only the item titled "two"
        // reaches the listener.
        rig.activity.appmenuitems.add(new AppMenuItem("one"));
        rig.activity.appmenuitems.add(new AppMenuItem("two"));
        rig.activity.appmenulistener = item -> selected.add(item.getTitle());
        post(new AppMenuInvokeTask("two"));
        assertEquals(List.of("two"), selected);
    }

    @Test
    public void seekBarMovesAndTellsItsListener() {
        List<Integer> stopped = new ArrayList<>();
        KonySeekBar seekBar = new KonySeekBar(rig.activity);
        // Only onStopTrackingTouch records anything, so the list shows whether, and with which
        // progress, the task ended a drag.
        LuaSeekBarWidget widget = new LuaSeekBarWidget(SLIDER, seekBar, new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) { }
            public void onStartTrackingTouch(SeekBar bar) { }
            public void onStopTrackingTouch(SeekBar bar) {
                stopped.add(bar.getProgress());
            }
        });
        // The recorded progress is 40, so the stop callback runs after the progress has been set.
        post(new SeekBarProgressTask(widget, 40));
        assertEquals(40, seekBar.getProgress());
        assertEquals(List.of(40), stopped);
        // A plain label widget is refused with code 208 instead of being treated as a seek bar.
        assertLuaError(208, () -> post(new SeekBarProgressTask(new LuaWidget("label", new TextView(rig.activity)), 40)));
    }

    @Test
    public void mapCameraMovesAndTheCallbackWakesTheCaller() {
        KonyMapV2 map = new KonyMapV2(rig.activity);
        // The map is laid out at 200 by 200, so its centre is at (100,100).
        LuaWidget widget = rig.add("map", new LuaWidget(MAP_MOVE, map), 200, 200);
        post(new MapCameraMoveTask(widget, 10.5f, 20.5f));
        // Projecting the target coordinates onto the screen gives the view's centre, which shows
        // the camera was centred on (10.5, 20.5).
        assertEquals(new Point(100, 100), map.getGoogleMap().getProjection().toScreenLocation(new LatLng(10.5, 20.5)));
        assertLuaError(208, () -> post(new MapCameraMoveTask(new LuaWidget(MAP_PIN, map), 1, 2)));
    }

    @Test
    public void mapPinIsCentredAndTapped() {
        // The cast is needed because touchRecorder returns a plain View.
        KonyMapV2 map = (KonyMapV2) touchRecorder(new KonyMapV2(rig.activity));
        LuaWidget widget = rig.add("map", new LuaWidget(MAP_PIN, map), 200, 200);
        // The registered pin matches the task's coordinates exactly; the second task below uses
        // coordinates with no pin.
        map.getPinLocations().add(new KonyMap$u3d0u3d0u3c5u3d0u3c5u3d0u3d0(1.5, 2.5));
        post(new MapPinFocusTask(widget, 1.5f, 2.5f));
        // A single tap at the view's centre, with no MOVE between DOWN and UP.
        assertEquals(List.of("ACTION_DOWN 100,100", "ACTION_UP 100,100"), touches);
        assertLuaError(208, () -> post(new MapPinFocusTask(widget, 3f, 4f)));
    }

    @Test
    public void segmentScrollsToItsTargetRowAndRefreshesIt() {
        KonyRecyclerView view = new KonyRecyclerView(rig.activity);
        // The asserts below show the task targets row 20 of this 300 by 300 list.
        LuaRecyclerWidget widget = rig.add("seg", new LuaRecyclerWidget(ROW_SEGMENT, view, new int[] {30}, 20), 300, 300);
        List<Integer> refreshed = new ArrayList<>();
        // Each changed range records only its start index, so a refresh of row 20 shows up as 20.
        widget.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                refreshed.add(start);
            }
        });
        post(new RecyclerScrollToRowTask(widget));
        // The holder for row 20 exists only once that row has been bound, which requires the
        // scroll to have brought it into view.
        assertNotNull(view.findViewHolderForAdapterPosition(20));
        assertEquals(List.of(20), refreshed);
        // This widget has the ROW_SEGMENT type but a TextView as its view, and it is still refused
        // with 208, so the view's kind is checked as well as the type string.
        assertLuaError(208, () -> post(new RecyclerScrollToRowTask(new LuaWidget(ROW_SEGMENT, new TextView(rig.activity)))));
    }

    @Test
    public void pagedSegmentTurnsToTheRowsPage() {
        KonySegUIPageView view = new KonySegUIPageView(rig.activity);
        // One section with three empty rows, so row 2 is the last valid index and row 5 is out of
        // range.
        LuaTable rows = table(new LuaTable(), new LuaTable(), new LuaTable());
        rig.add("pages", new LuaSegUiWidget(SEGMENT, view, table(table("header", rows))), 200, 200);
        // The indices arrive as doubles {section 0, row 2}. The call returns the row as an Integer
        // and also turns the pager to that page.
        Object index = onJsThread(() -> InteractionTracker.scrollToRow(new String[] {"frm", "pages"}, new Vector<>(List.of(0.0, 2.0))));
        assertEquals(2, index);
        assertEquals(2, view.seguiViewPager.getCurrentItem());
        // No such row, or no segment at all: the caller is woken without a result.
        assertNull(onJsThread(() -> InteractionTracker.scrollToRow(new String[] {"frm", "pages"}, new Vector<>(List.of(5.0)))));
        assertNull(onJsThread(() -> InteractionTracker.scrollToRow(new String[] {"frm", "none"}, new Vector<>(List.of(0.0)))));
        // No row at all: the task fails on the main thread, yet wakes its caller.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> onJsThread(() -> InteractionTracker.scrollToRow(new String[] {"frm", "pages"}, new Vector<>())));
    }

    @Test
    public void widgetBytesStopAtTheHiddenJavaScriptClassName() {
        LuaWidget widget = rig.add("lbl", "label", new TextView(rig.activity));
        Object[] result = new Object[1];
        // The task leaves the slot null. It logs, under the tag built below, a message that starts
        // with IllegalStateException's class name.
        post(new LuaCallTask(widget, result));
        assertNull(result[0]);
        String tag = StringDecoder.decodeThreeKeys("", (char) (PrimaryKeySeed.get() ^ 0xcfc29db2), (char) (PrimaryKeySeed.get() ^ 0xcfc29d94), (char) (QuaternaryKeySeed.get() ^ 0xed8cee0a));
        assertTrue(ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(IllegalStateException.class.getName())));
    }

    @Test
    public void propertiesOfTheWidgetsView() {
        TextView label = new TextView(rig.activity);
        label.setEnabled(false);
        label.setPadding(1, 2, 3, 4);
        LuaWidget widget = rig.add("lbl", "label", label);
        Object[] result = new Object[1];
        // The same result array is reused, so each post overwrites result[0]. The first property
        // reads the disabled state back as Boolean.FALSE.
        post(new WidgetPropertyReader(widget, StringDecoder.decodePair("", (char) (XorKeyA.getKey() ^ 0x3D043A12), (char) (XorKeyTableD.getKey() ^ 0xCFC29DE6)), result));
        assertEquals(Boolean.FALSE, result[0]);
        post(new WidgetPropertyReader(widget, StringDecoder.decodePair("", (char) (XorKeyB.getKey() ^ 0xED8CEEAE), (char) (XorKeyB.getKey() ^ 0xED8CEE0B)), result));
        // The padding comes back as a LuaTable list in setPadding order: left, top, right, bottom.
        assertEquals(List.of(1, 2, 3, 4), ((LuaTable) result[0]).list);
        post(new WidgetPropertyReader(widget, StringDecoder.decodeTriple("", (char) (XorKeyA.getKey() ^ 0x3D043AEC), (char) (XorKeyTableD.getKey() ^ 0xCFC29D80), (char) (XorKeyTableD.getKey() ^ 0xCFC29DE4)), result));
        // The third property is read back as the Integer 200.
        assertEquals(200, result[0]);
        // No widget: the task fails on the main thread, yet wakes its caller.
        try {
            // post rethrows the NullPointerException, so fail() is never reached.
            post(new WidgetPropertyReader(null, "", result));
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
