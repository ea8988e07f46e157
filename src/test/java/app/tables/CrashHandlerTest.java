/*
 * Tests CrashHandler, which the app's startup installs as the default uncaught-exception handler.
 * The first test reinstalls it on top of a recording handler, crashes a worker thread, and checks
 * that the throwable is passed on and that uninstall puts back the earlier handler. It then reads
 * the serialized CrashRecord from the files folder and checks the user data and the battery level
 * taken from the sticky broadcast. The other tests cover buildReport, which builds a record from
 * files left by a native signal handler, and setting and clearing a JavaScript crash callback
 * through KonyJSVM.
 */
package app.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vmintf.KonyJSVM;

import java.io.File;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The crash handler that the start installs, its crash record and native crash report; the JavaScript handler. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    @Test
    public void aCrashIsWrittenWithTheUserDataThenHandedOnAndUninstallRestoresTheHandler() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The system's sticky battery broadcast, under the name the handler asks for.
        context.sendStickyBroadcast(new Intent(StringDecoder.decodeTriple("", (char) (XorKeyB.getOffsetA() ^ 0xed8ceebe), (char) (XorKeyB.getOffsetA() ^ 0xed8cee79), (char) (XorKeyTableD.key() ^ 0xcfc29de5)))
                .putExtra(StringDecoder.decodeTriple("", (char) (XorKeyA.key() ^ 0x3d043a75), (char) (XorKeyA.key() ^ 0x3d043ab6), (char) (XorKeyTableD.key() ^ 0xcfc29de3)), 40)
                .putExtra(StringDecoder.decodeTriple("", (char) (XorKeyTableD.key() ^ 0xcfc29d07), (char) (XorKeyTableD.key() ^ 0xcfc29d4a), (char) (XorKeyTableC.key() ^ 0x15966c66)), 80));
        // The running app has already installed the handler by this point.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // Uninstalling first means the next install saves the recording handler as the one to pass
        // crashes on to.
        CrashHandler.uninstall();
        List<Throwable> handedOn = new ArrayList<>();
        Thread.UncaughtExceptionHandler system = (thread, e) -> handedOn.add(e);
        Thread.setDefaultUncaughtExceptionHandler(system);
        CrashHandler.install();
        // This text ends up in the record as userDataText.
        CrashHandler.setUserData("user-7");
        IllegalStateException crash = new IllegalStateException("boom");
        Thread thread = new Thread(() -> {
            throw crash;
        });
        thread.start();
        // The join waits until the default handler has run, so handedOn is filled before it is
        // checked.
        thread.join();
        // The crash is passed on exactly once, as the same throwable object.
        assertEquals(List.of(crash), handedOn);
        CrashHandler.uninstall();
        assertSame(system, Thread.getDefaultUncaughtExceptionHandler());
        // Clears the default handler so that later tests do not run under the recording lambda.
        Thread.setDefaultUncaughtExceptionHandler(null);

        // The record is read back with Java serialization from a file whose name is built by
        // StringDecoder.
        File file = new File(context.getFilesDir(), StringDecoder.decode("", (char) (XorKeyA.key() ^ 0x3d043ac4), (char) (XorKeyTableD.key() ^ 0xcfc29de6)));
        try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file.toPath()))) {
            CrashHandler.CrashRecord record = (CrashHandler.CrashRecord) in.readObject();
            assertTrue(record.exceptionType, record.exceptionType.startsWith("java.lang") && record.exceptionType.endsWith("IllegalStateException"));
            assertTrue(record.exceptionSummary.endsWith("boom"));
            assertEquals("user-7", record.userDataText);
            // 50.0 is 40 out of 80 as a percent, taken from the two broadcast extras.
            assertEquals(50.0, record.batteryLevel, 0.0);
        }
    }

    @Test
    public void theNativeCrashReportReadsWhatTheSignalHandlerWrote() throws Exception {
        // buildReport returns null until the signal handler's files exist.
        assertNull(CrashHandler.buildReport());
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        Files.writeString(new File(dir, StringDecoder.decode("", (char) (XorKeyTableD.key() ^ 0xcfc29d6c), (char) (XorKeyA.key() ^ 0x3d043adf))).toPath(), "SIGSEGV");
        // The report takes its summary from the first file and uses the second file's text,
        // unchanged, as the stack trace.
        Files.writeString(new File(dir, StringDecoder.decode("", (char) (XorKeyTableC.key() ^ 0x15966cf3), (char) (XorKeyTableC.key() ^ 0x15966c67))).toPath(), "#00 pc 0042");
        CrashHandler.CrashRecord record = CrashHandler.buildReport();
        assertTrue(record.exceptionSummary.endsWith("SIGSEGV"));
        assertEquals("#00 pc 0042", record.stackTrace);
    }

    @Test
    public void theJavaScriptHandlerIsSetReadAndCleared() {
        String ns = StringDecoder.decodePair("", (char) (Key1596.value() ^ 0x15966c01), (char) (Key1596.value() ^ 0x15966c67));
        String set = StringDecoder.decodePair("", (char) (KeyEd8c.value() ^ 0xed8ceeda), (char) (Key1596.value() ^ 0x15966c68));
        String get = StringDecoder.decodePair("", (char) (KeyCfc2.value() ^ 0xcfc29d3d), (char) (KeyCfc2.value() ^ 0xcfc29de2));
        Function handler = new Function(args -> null);
        KonyJSVM.call(ns, set, handler);
        // The getter returns an array whose first element is the very Function that was set.
        assertSame(handler, KonyJSVM.call(ns, get)[0]);
        // Setting LuaNil clears the handler, after which the getter returns null instead of an
        // array.
        KonyJSVM.call(ns, set, LuaNil.nil);
        assertNull(KonyJSVM.call(ns, get));
    }
}
