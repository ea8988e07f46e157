/*
 * Checks logging calls made through KonyJSVM by reading back ShadowLog entries grouped by tag. The
 * record calls take an instance made by createJSObject as their first argument. Each of the five
 * record calls is matched to its own tag, and the three logger calls are counted under
 * NativeBridge2's tag and under LOGGER_TAG.
 */
package app.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solvavo.vmintf.KonyJSVM;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** LogBridgeLibrary (records on an instance) and KonyLoggerLibrary (calls handed to NativeBridge2). */
@RunWith(RobolectricTestRunner.class)
public class LogLibrariesTest {
    private static final String BRIDGE = StringDecoder.decodeString("", (char)(XorKeyTableC.keyValue() ^ 0x15966c80), (char)(XorKeyA.keyValue() ^ 0x3d043a6e), (char)(XorKeyTableC.keyValue() ^ 0x15966c66));
    /**
     * Five function names; the loop below pairs index i with the log tag LogBridgeInstance's
     * simple name followed by i + 1, so RECORDS[2] is read under the tag ending in 3.
     */
    private static final String[] RECORDS = {
        StringDecoder.decodeString("", (char)(XorKeyB.keyValue() ^ 0xed8cee95), (char)(XorKeyTableC.keyValue() ^ 0x15966c70), (char)(XorKeyTableC.keyValue() ^ 0x15966c61)),
        StringDecoder.decodeString("", (char)(XorKeyTableD.keyValue() ^ 0xcfc29da5), (char)(XorKeyTableC.keyValue() ^ 0x15966ce6), (char)(XorKeyTableD.keyValue() ^ 0xcfc29de1)),
        StringDecoder.decodeString("", (char)(XorKeyB.keyValue() ^ 0xed8cee0f), (char)(XorKeyTableD.keyValue() ^ 0xcfc29d1d), (char)(XorKeyTableC.keyValue() ^ 0x15966c61)),
        StringDecoder.decodeString("", (char)(XorKeyTableC.keyValue() ^ 0x15966c53), (char)(XorKeyTableC.keyValue() ^ 0x15966c91), (char)(XorKeyA.keyValue() ^ 0x3d043ada)),
        StringDecoder.decodeChars("", (char)(XorKeyTableC.keyValue() ^ 0x15966cb2), (char)(XorKeyA.keyValue() ^ 0x3d043ad5))
    };
    private static final String LOGGER = StringDecoder.decodeStr("", (char)(CharMaskSeed.mask() ^ 0x15966c24), (char)(CharMaskSeed.mask() ^ 0x15966c52), (char)(CharMaskBase.mask() ^ 0xcfc29de5));
    private static final String WITH_PARAMS = StringDecoder.decodeChars("", (char)(CharMaskSource.mask() ^ 0x3d043af9), (char)(CharMaskBase.mask() ^ 0xcfc29de4));
    private static final String NO_ARGS = StringDecoder.decodeStr("", (char)(CharMaskBase.mask() ^ 0xcfc29dd7), (char)(CharMaskSource.mask() ^ 0x3d043a0a), (char)(CharMaskSource.mask() ^ 0x3d043adb));
    private static final String LOG_ONLY = StringDecoder.decodeChars("", (char)(CharMaskSource.mask() ^ 0x3d043a99), (char)(CharMaskSeed.mask() ^ 0x15966c66));
    private static final String LOGGER_TAG = StringDecoder.decodeStr("", (char)(CharMaskSource.mask() ^ 0x3d043a6e), (char)(CharMaskSource.mask() ^ 0x3d043a20), (char)(CharMaskSeed.mask() ^ 0x15966c62));

    /**
     * Message text of every ShadowLog entry for the tag in logged order; an unused tag gives an
     * empty list, on which get(0) would throw.
     */
    private static List<String> messages(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void theFiveRecordCallsWriteTheirValues() {
        // Created with no constructor arguments and passed as the first argument to every record
        // call.
        Object instance = KonyJSVM.createJSObject(BRIDGE, new Object[0]);
        assertNull(KonyJSVM.call(BRIDGE, RECORDS[0], instance, "a"));
        KonyJSVM.call(BRIDGE, RECORDS[1], instance, "a", "b");
        KonyJSVM.call(BRIDGE, RECORDS[2], instance, "a", "b");
        KonyJSVM.call(BRIDGE, RECORDS[3], instance, "a");
        KonyJSVM.call(BRIDGE, RECORDS[4], instance, "a", "b", "c", "d");
        // Expected endings are the call's string arguments in square brackets separated by ", ",
        // so "a", "b" becomes "[a, b]".
        String[] values = {"[a]", "[a, b]", "[a, b]", "[a]", "[a, b, c, d]"};
        for (int i = 0; i < values.length; i++) {
            // Only the first message for each tag is checked, and only its ending, so any prefix
            // the library writes is accepted.
            assertTrue(messages(LogBridgeInstance.class.getSimpleName() + (i + 1)).get(0).endsWith(values[i]));
        }
        // A null instance must still give null rather than throw.
        assertNull(KonyJSVM.call(BRIDGE, RECORDS[0], null, "a"));
    }

    @Test
    public void loggerHandsItsCallsToKonyLoggerBridge() {
        // Each of the three logger calls returns a one-element array.
        assertEquals(1, KonyJSVM.call(LOGGER, WITH_PARAMS, "a", 1.0).length);
        assertEquals(1, KonyJSVM.call(LOGGER, NO_ARGS).length);
        assertEquals(1, KonyJSVM.call(LOGGER, LOG_ONLY, "b").length);
        // Only two entries may reach NativeBridge2's tag: "[a, 1.0]" from WITH_PARAMS and "[]"
        // from NO_ARGS; the LOG_ONLY call with "b" adds none there.
        assertEquals(List.of("[a, 1.0]", "[]"), messages(NativeBridge2.class.getSimpleName()));
        // The same three calls must leave exactly five entries under LOGGER_TAG.
        assertEquals(5, messages(LOGGER_TAG).size());
    }
}
