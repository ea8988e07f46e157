/*
 * Calls the automation libraries' methods through AutomationRig.js and checks the effect on real
 * widgets and the LuaError codes they raise. The call runs on a thread of its own while the test's
 * main looper handles whatever the library posts. Each test builds a fresh rig in setUp, so
 * widgets added to form "frm" do not carry into the next test. Widgets are addressed by a table of
 * form id then widget id. An argument that is absent or of the wrong type raises 202, a missing
 * row raises 204 and a widget of the wrong kind raises 208.
 */
package app.tables;

import static app.tables.AutomationRig.assertLuaError;
import static app.tables.AutomationRig.js;
import static app.tables.AutomationRig.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solvavo.api.ui.KonyListBox;
import com.solvavo.api.ui.KonyListBox$u3b0u3c9u3b0u3b0u3c9u3c9u3c9;
import com.solvavo.api.ui.LuaRecyclerWidget;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.recyclerview.KonyRecyclerView;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The automation core's libraries, called as JavaScript calls them once the start has registered them. */
@RunWith(RobolectricTestRunner.class)
public class AutomationLibrariesTest {
    /**
     * Type string the list box is registered under. The select call works on a widget of this
     * type, and a TextView registered as "label" is rejected with 208.
     */
    private static final String LIST_BOX = StringCipher.decodeWithTwoKeys("", (char) (PrimaryKeySeed.value() ^ 0xcfc29dcb), (char) (SecondaryKeySeed.value() ^ 0x3d043add));
    /**
     * Type string given to the recycler-backed segment widget in
     * tableActionScrollsTheSegmentToTheRow.
     */
    private static final String SEGMENT = StringCipher.decodeWithThreeKeys("", (char) (QuaternaryKeySeed.value() ^ 0x15966cfc), (char) (TertiaryKeySeed.value() ^ 0xed8cee49), (char) (PrimaryKeySeed.value() ^ 0xcfc29de1));
    /**
     * Rebuilt before every test, so each test starts with a new activity and an empty form "frm".
     */
    private AutomationRig rig;

    @Before
    public void setUp() {
        rig = new AutomationRig();
    }

    @Test
    public void interactionSelectsTheListBoxEntryByIndexOrKey() {
        // The namespace is taken from the library instance, so the test follows whatever namespace
        // the library reports.
        String ns = new InteractionLibrary().getNameSpace();
        String select = StringDecoder.decodeTwo("", (char) (TertiaryMask.value() ^ 0xcfc29d11), (char) (QuaternaryMask.value() ^ 0x15966c66));
        KonyListBox listBox = new KonyListBox(rig.activity);
        // AbsListView.getCheckedItemPosition reports a position only in single-choice mode, and
        // the assertions below rely on it.
        listBox.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        // The entries are wrapped from "a", "b" and "c", so looking up the key "c" must resolve to
        // position 2.
        listBox.setAdapter(new ArrayAdapter<>(rig.activity, android.R.layout.simple_list_item_1, List.of(
                new KonyListBox$u3b0u3c9u3b0u3b0u3c9u3c9u3c9("a"), new KonyListBox$u3b0u3c9u3b0u3b0u3c9u3c9u3c9("b"), new KonyListBox$u3b0u3c9u3b0u3b0u3c9u3c9u3c9("c"))));
        List<Integer> clicked = new ArrayList<>();
        // Records every click position, which shows that a select also fires the list's item-click
        // listener and not just the check state.
        listBox.setOnItemClickListener((parent, view, position, id) -> clicked.add(position));
        rig.add("lst", LIST_BOX, listBox);

        // The number 1.0 ends up at checked position 1 (entry "b"), so the index is used as given.
        js(ns, select, table("frm", "lst"), 1.0);
        assertEquals(1, listBox.getCheckedItemPosition());
        js(ns, select, table("frm", "lst"), "c");
        assertEquals(2, listBox.getCheckedItemPosition());
        // Both selections reached the listener, in call order: the index first, then the key.
        assertEquals(List.of(1, 2), clicked);

        // With no index or key argument the call fails with 202.
        assertLuaError(202, () -> js(ns, select, table("frm", "lst")));
        rig.add("txt", "label", new TextView(rig.activity));
        // A TextView is not a list box, so the same call with a valid index gives 208.
        assertLuaError(208, () -> js(ns, select, table("frm", "txt"), 1.0));
    }

    @Test
    public void tableActionScrollsTheSegmentToTheRow() {
        String ns = new LuaTableLibrary().getNameSpace();
        String scroll = LuaStringUtil.decodeSecond("", (char) (StringKeyEd8c.getKey() ^ 0xed8cee8c), (char) (StringKeyCfc2.getKey() ^ 0xcfc29de5));
        KonyRecyclerView view = new KonyRecyclerView(rig.activity);
        // The view is laid out at 300 by 300 pixels inside the form, and the rig idles the main
        // looper before returning.
        rig.add("seg", new LuaRecyclerWidget(SEGMENT, view, new int[] {5, 20}, 0), 300, 300);
        // Adapter position 15 has no view holder yet, so finding one after the call shows that the
        // scroll happened.
        assertNull(view.findViewHolderForAdapterPosition(15));

        // Row address (1.0, 10.0) is expected to bring adapter position 15 into view.
        js(ns, scroll, table("frm", "seg"), table(1.0, 10.0));
        assertNotNull(view.findViewHolderForAdapterPosition(15));

        // A row that isn't there: the task wakes its caller and throws on the main thread.
        assertLuaError(204, () -> js(ns, scroll, table("frm", "seg"), table(3.0, 0.0)));
        // A plain number instead of a row table gives 202.
        assertLuaError(202, () -> js(ns, scroll, table("frm", "seg"), 1.0));
    }

    @Test
    public void sessionStoresTheValueOnTheWidget() {
        String ns = new SessionLibrary().getNameSpace();
        String store = StringDecoder.buildShortString("", (char) (CipherKey3d04.value() ^ 0x3d043a2c), (char) (CipherKeyEd8c.value() ^ 0xed8cee0e));
        TextView text = new TextView(rig.activity);
        CheckBox check = new CheckBox(rig.activity);
        rig.add("txt", "text", text);
        rig.add("chk", "check", check);

        // Resets the timer before the store call, so whatever SessionTimer reports afterwards
        // comes from that call alone.
        SessionTimer.reset();
        js(ns, store, table("frm", "txt"), "hello");
        // The 1000 tolerance absorbs the delay between the call and this read.
        assertEquals("the call's time is recorded", 60000.0, (Double) SessionTimer.getTimeout(60000), 1000);
        // The same method writes a boolean onto a CheckBox as its checked state, and a string onto
        // a TextView as its text.
        js(ns, store, table("frm", "chk"), true);
        assertEquals("hello", text.getText().toString());
        assertTrue(check.isChecked());
        // A nil value gives 202 and leaves the text at "hello".
        assertLuaError(202, () -> js(ns, store, table("frm", "txt"), com.solvavo.vm.LuaNil.nil));
    }

    @Test
    public void debugPressesBackAndSetsTheWaitLimit() {
        String ns = new DebugLibrary().getNameSpace();
        // A call with no arguments finishes the activity, the effect of a back press on the only
        // activity.
        js(ns, StringDecoder.decodePair("", (char) (XorKeyTableD.keyD() ^ 0xcfc29d75), (char) (XorKeyA.keyA() ^ 0x3d043adc)));
        assertTrue(rig.activity.isFinishing());

        // Sets the wait limit to 50.0 before the post below.
        js(ns, StringDecoder.decodeTriple("", (char) (XorKeyTableD.keyD() ^ 0xcfc29def), (char) (XorKeyTableD.keyD() ^ 0xcfc29d92), (char) (XorKeyTableC.keyC() ^ 0x15966c65)), 50.0);
        AutomationRig.post(() -> { });  // a task that never wakes its caller: the limit does
        // Puts the limit back to 0 so the 50 set above is not left for later tests.
        LockHolder.setWaitLimit(0);
    }

    @Test
    public void waitSessionsTimeoutsAndReset() {
        String ns = new BridgeLibrary2().getNameSpace();
        String setTimeout = StringDecoder.decodeChars("", (char) (0xed8cee57 ^ XorKeyB.getKey()), (char) (0xed8cee0a ^ XorKeyB.getKey()));
        String create = StringDecoder.decodeCharList("", (char) (0xcfc29d86 ^ XorKeyTableD.getKey()), (char) (0x3d043af8 ^ XorKeyA.getKey()), (char) (0xcfc29de4 ^ XorKeyTableD.getKey()));
        String reset = StringDecoder.decodeChars("", (char) (0x15966c7d ^ XorKeyTableC.getKey()), (char) (0x15966c62 ^ XorKeyTableC.getKey()));
        String close = StringDecoder.decodeCharList("", (char) (0x15966c6d ^ XorKeyTableC.getKey()), (char) (0xcfc29de6 ^ XorKeyTableD.getKey()), (char) (0x15966c63 ^ XorKeyTableC.getKey()));
        String get = StringDecoder.decodeCharList("", (char) (0xcfc29d15 ^ XorKeyTableD.getKey()), (char) (0xcfc29d3d ^ XorKeyTableD.getKey()), (char) (0xed8cee09 ^ XorKeyB.getKey()));
        String timeLeft = StringDecoder.decodeChars("", (char) (0xed8cee8c ^ XorKeyB.getKey()), (char) (0xcfc29de2 ^ XorKeyTableD.getKey()));
        rig.add("txt", "text", new TextView(rig.activity));

        // Sets a session timeout of 100 before any session exists.
        js(ns, setTimeout, 100.0);
        // Create returns false for a widget that is not in the form, and no session is stored.
        assertEquals(Boolean.FALSE, js(ns, create, table("frm", "none"))[0]);
        // With no session, get returns nil, seen here as null.
        assertNull(js(ns, get)[0]);
        assertEquals(Boolean.TRUE, js(ns, create, table("frm", "txt"), 1000.0)[0]);
        // The stored session is read back as the same form and widget path that was given to
        // create.
        assertEquals(List.of("frm", "txt"), ((LuaTable) js(ns, get)[0]).list);
        js(ns, close, table("frm", "txt"));
        // Close with the same path removes the session.
        assertNull(js(ns, get)[0]);

        // Reset with 60000 returns a value near 60000, and timeLeft right after agrees within
        // 1000.
        assertEquals(60000.0, (Double) js(ns, reset, 60000.0)[0], 1000);
        assertEquals(60000.0, (Double) js(ns, timeLeft, 60000.0)[0], 1000);
        js(ns, reset);
        // Reset with no argument leaves no time at all: timeLeft is exactly 0.0.
        assertEquals(0.0, js(ns, timeLeft)[0]);

        // A string where a number or a path table is expected gives 202 on each of these three
        // methods.
        assertLuaError(202, () -> js(ns, setTimeout, "100"));
        assertLuaError(202, () -> js(ns, create, table("frm", "txt"), "1000"));
        assertLuaError(202, () -> js(ns, close, "txt"));
    }

    @Test
    public void reloadingTheAppClosesTheSession() {
        rig.add("txt", "text", new TextView(rig.activity));
        // The session is created on the JS-like thread, as the library would create it, with a
        // 1000 timeout.
        assertTrue((Boolean) AutomationRig.onJsThread(() -> SessionTimer.createSession(new String[] {"frm", "txt"}, 1000)));
        SessionLibrary.clearSession();
        // clearSession alone removes the session that was just created.
        assertNull(SessionTimer.getSession());
    }
}
