/*
 * Robolectric tests of the NFC listener calls against a mock tag that offers NfcA and Ndef.
 * handler() builds the tag and wraps it as a VM object in the NFC namespace, and each test passes
 * that object with two callbacks. record() turns a list into a Function, so onActivate and onLost
 * leave one entry per call in activated and lost. The assertions then compare those lists with the
 * technology class names expected for each call.
 */
package app.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** NfcLibrary on a tag of Robolectric's NFC support (NfcA and Ndef with one record). */
@RunWith(RobolectricTestRunner.class)
public class NfcLibraryTest {
    private static final String NFC = StringDecoder.decodeTriple("", (char)(TextKeyCfc2.value() ^ 0xcfc29de5), (char)(TextKeyCfc2.value() ^ 0xcfc29d46), (char)(TextKey1596.value() ^ 0x15966c63));
    private static final String LISTENER = StringDecoder.decodeTriple("", (char)(TextKeyEd8c.value() ^ 0xed8ceeba), (char)(TextKeyEd8c.value() ^ 0xed8cee9b), (char)(TextKeyCfc2.value() ^ 0xcfc29de0));
    private static final String TABLE_LISTENER = StringDecoder.decodeTriple("", (char)(TextKey3d04.value() ^ 0x3d043afd), (char)(TextKeyCfc2.value() ^ 0xcfc29d78), (char)(TextKey3d04.value() ^ 0x3d043ad8));
    private static final String NAMED_LISTENER = StringDecoder.decodePair("", (char)(TextKeyEd8c.value() ^ 0xed8cee30), (char)(TextKey1596.value() ^ 0x15966c64));

    /**
     * The two callback logs, each starting empty for every test.
     */
    private final List<Object> activated = new ArrayList<>();
    private final List<Object> lost = new ArrayList<>();
    private final Function onActivate = record(activated);
    private final Function onLost = record(lost);

    private static Function record(List<Object> calls) {
        return new Function(args -> {
            // A single argument is stored as itself and several as a list, so entries are either a
            // name or a [name, table] pair.
            calls.add(args.length == 1 ? args[0] : Arrays.asList(args));
            return null;
        });
    }

    private static Object handler() {
        Bundle ndef = new Bundle();
        // The NDEF extras carry a one-record text/plain message holding "hello".
        ndef.putParcelable(Ndef.EXTRA_NDEF_MSG, new NdefMessage(NdefRecord.createMime("text/plain", "hello".getBytes(StandardCharsets.UTF_8))));
        // The extras array is matched to the technologies by index, so the empty Bundle goes with
        // NFC_A and the NDEF message with NDEF.
        Tag tag = Tag.createMockTag(new byte[]{1}, new int[]{TagTechnology.NFC_A, TagTechnology.NDEF}, new Bundle[]{new Bundle(), ndef}, 0);
        return KonyJSVM.createJSObject(NFC, new Object[]{tag});
    }

    @Test
    public void aListenerPairHearsEveryTechnologyOfTheTag() {
        KonyJSVM.call(NFC, LISTENER, handler(), onActivate, onLost);
        // LISTENER reports each technology of the tag, in tag order, to onActivate and reports
        // none as lost.
        assertEquals(List.of(NfcA.class.getName(), Ndef.class.getName()), activated);
        assertEquals(List.of(), lost);
    }

    @Test
    public void aTableOfTechnologiesWithTheNdefRecords() {
        LuaTable techs = new LuaTable();
        techs.add(NfcA.class.getName());
        techs.add(IsoDep.class.getName());
        // Passing true makes the activation call also carry a table of the NDEF record texts as a
        // second argument.
        KonyJSVM.call(NFC, TABLE_LISTENER, handler(), techs, true, onActivate, onLost);
        List<?> call = (List<?>) activated.get(0);
        assertEquals(NfcA.class.getName(), call.get(0));
        assertEquals(List.of("hello"), ((LuaTable) call.get(1)).list);
        // IsoDep is not on the tag, so it goes to onLost while NfcA is activated.
        assertEquals(List.of(IsoDep.class.getName()), lost);
    }

    @Test
    public void aNamedTechnology() {
        Object handler = handler();
        KonyJSVM.call(NFC, NAMED_LISTENER, handler, Ndef.class.getName(), onActivate, onLost);
        // Each named call reports only its own technology: Ndef is present and IsoDep is not.
        KonyJSVM.call(NFC, NAMED_LISTENER, handler, IsoDep.class.getName(), onActivate, onLost);
        assertEquals(List.of(Ndef.class.getName()), activated);
        assertEquals(List.of(IsoDep.class.getName()), lost);
    }

    @Test
    public void tooFewArgumentsIs101() {
        Object handler = handler();
        // One callback short raises 101 for all three listener forms.
        assertEquals(101, assertThrows(LuaError.class, () -> KonyJSVM.call(NFC, LISTENER, handler, onActivate)).getCode());
        assertEquals(101, assertThrows(LuaError.class, () -> KonyJSVM.call(NFC, TABLE_LISTENER, handler, new LuaTable(), true, onActivate)).getCode());
        assertEquals(101, assertThrows(LuaError.class, () -> KonyJSVM.call(NFC, NAMED_LISTENER, handler, "x", onActivate)).getCode());
        // With no arguments at all, LISTENER returns an empty array instead of raising.
        assertEquals(0, KonyJSVM.call(NFC, LISTENER).length);
    }
}
