/*
 * Tests the file-list object FileSet and the file object FileHandle, both created through
 * KonyJSVM.createJSObject. Calling their methods by name through KonyJSVM.call ends in
 * ClassNotFoundException. The second test uses the Java objects directly and follows one file
 * through writing, reading in text and binary mode, moving the position, truncating and reopening.
 */
package app.tables;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.solvavo.vmintf.KonyJSVM;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** FileLibrary (a list of files, FileSet) and FileLibrary2 (a file, FileHandle). */
@RunWith(RobolectricTestRunner.class)
public class FileLibrariesTest {
    private static final String FILE_LIST = StringDecoder.decodeTriple("", (char) (XorKeyTableD.key() ^ 0xCFC29D24), (char) (XorKeyA.key() ^ 0x3D043AE4), (char) (XorKeyA.key() ^ 0x3D043ADA));
    private static final String ENTRY = StringDecoder.decodePair("", (char) (XorKeyTableC.key() ^ 0x15966CA5), (char) (XorKeyTableD.key() ^ 0xCFC29DE5));
    private static final String FILE = StringDecoder.decodeSecond("",(char) (TK.getKeyB() ^ 0xed8cee66),(char) (TK.getKeyB() ^ 0xed8cee09));
    private static final String OPEN = StringDecoder.decodeFirst("",(char) (MK.getKeyC() ^ 0x15966ced),(char) (MP.getKeyA() ^ 0x3d043aef),(char) (TK.getKeyB() ^ 0xed8cee0c));

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void bothLibrariesStopAtTheirReflectiveCheckOnHiddenNames() throws Exception {
        File file = folder.newFile();
        Object set = KonyJSVM.createJSObject(FILE_LIST, new Object[]{new File[]{file}});
        // Both calls are expected to fail with ClassNotFoundException before any file work is
        // done.
        assertThrows(ClassNotFoundException.class, () -> KonyJSVM.call(FILE_LIST, ENTRY, set, 0.0));
        Object handle = KonyJSVM.createJSObject(FILE, new Object[]{file.getPath()});
        assertThrows(ClassNotFoundException.class, () -> KonyJSVM.call(FILE, OPEN, handle, "rw", null));
    }

    @Test
    public void theFileObjectsBehindThemWorkOnRealFiles() throws Exception {
        File file = folder.newFile();
        FileSet set = (FileSet) KonyJSVM.createJSObject(FILE_LIST, new Object[]{new File[]{file}});
        // An index past the end of the list returns null instead of throwing.
        assertNull(set.getEntry(1));
        FileHandle handle = set.getEntry(0);
        handle.open(null, null);
        // writeAt returns the new position: 5 after "hello", then append brings it to 11, the
        // length of "hello world".
        assertEquals(5.0, handle.writeAt("hello", false));
        assertEquals(11.0, handle.append(" world", null));
        assertEquals(11.0, handle.size());
        assertEquals(0.0, handle.rewind());
        // In text mode readBytes returns a String; after setBinary(true) it returns the raw bytes.
        assertEquals("hello world", handle.readBytes());
        handle.rewind();
        handle.setBinary(true);
        assertArrayEquals("hello world".getBytes(StandardCharsets.UTF_8), (byte[]) handle.readBytes());
        // After the full read the position is at the end, 11.
        assertEquals(11.0, handle.seek());
        handle.writeAt("!".getBytes(StandardCharsets.UTF_8), true);
        handle.flush();
        handle.rewind();
        // Truncating at position 0 empties the file and returns the new size, 0.
        assertEquals(0.0, handle.truncate());
        handle.append("again", null);
        handle.close();
        // readText still works after close and returns the whole file content, "again".
        assertEquals("again", handle.readText(null));
    }
}
