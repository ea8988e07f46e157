/*
 * Tests the JavaScript unzip call, KonyJSVM.call(NS, UNZIP, archivePath, folderPath), and the
 * AppLoader.unzipArchive method it relies on. The helpers write real zip files under
 * files/archives and create target folders under the app's files folder. The tests check where
 * entries land, that an entry climbing out with ../ does not reach the files folder, the LuaError
 * codes for bad arguments, and the boolean result for cut-off or missing archives.
 */
package app.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaError;
import com.solvavo.vmintf.KonyJSVM;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Unzipping an archive into a folder, as JavaScript calls it, and AppLoader's unzip behind it. */
@RunWith(RobolectricTestRunner.class)
public class FileCopyLibraryTest {
    static final String NS = StringDecoder.decodeShort("", (char) (XorKeyTableC.keyOne() ^ 0x15966c98), (char) (XorKeyTableD.keyFour() ^ 0xcfc29de5));
    static final String UNZIP = StringDecoder.decodeShort("", (char) (XorKeyA.keyTwo() ^ 0x3d043a22), (char) (XorKeyTableD.keyFour() ^ 0xcfc29de2));
    // What AppLoader.unzipArchive puts between the folder and an entry's name
    static final String SEPARATOR = StringDecoder.decodeTriple("", (char) (XorKeyTableD.key() ^ 0xcfc29dec), (char) (XorKeyA.key() ^ 0x3d043a6b), (char) (XorKeyTableD.key() ^ 0xcfc29de5));

    /**
     * Creates the folder up front, because unzipping into a folder that does not exist is rejected
     * with code 100.
     */
    static File dir(String name) {
        File dir = new File(KonyMain.getAppContext().getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }

    /** A zip of the entries: name, text, name, text... (a name ending in / is a folder). */
    static File zip(String name, String... entries) throws Exception {
        File file = new File(dir("archives"), name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            // The entries come in name/text pairs; an odd count would overrun the array at i + 1.
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry(entries[i]));
                out.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return file;
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    static void assertLuaError(int code, Object... args) {
        try {
            KonyJSVM.call(NS, UNZIP, args);
            fail("LuaError " + code + " expected");
        } catch (LuaError e) {
            assertEquals(code, e.getCode());
        }
    }

    @Test
    public void unzipsEveryEntryIntoTheFolderButNoneOutsideIt() throws Exception {
        // "/x/" has a leading slash and "/x/../../../escaped.txt" climbs three levels with ../,
        // which tests the handling of such entry names.
        File archive = zip("app.zip", "main.js", "var a;", "images/", "", "images/logo.txt", "logo", "a/b/c.txt", "c", "/x/", "", "/x/../../../escaped.txt", "no");
        // The trailing slash matters because extracted files are found at the target plus
        // SEPARATOR plus the entry name.
        String target = dir("unzipped").getPath() + "/";
        KonyJSVM.call(NS, UNZIP, archive.getPath(), target);
        assertEquals("var a;", read(new File(target + SEPARATOR + "main.js")));
        assertTrue(new File(target + SEPARATOR + "images").isDirectory());
        assertEquals("logo", read(new File(target + SEPARATOR + "images/logo.txt")));
        assertEquals("c", read(new File(target + SEPARATOR + "a/b/c.txt")));
        // An entry with a leading slash still ends up inside the target folder.
        assertTrue(new File(target + SEPARATOR + "/x").isDirectory());
        assertFalse(new File(KonyMain.getAppContext().getFilesDir(), "escaped.txt").exists());
    }

    @Test
    public void argumentErrors() throws Exception {
        File archive = zip("one.zip", "a.txt", "a");
        // Missing folder argument gives 100, a folder given as a number gives 101, and a missing
        // archive or a missing folder gives 100.
        assertLuaError(100, archive.getPath());
        assertLuaError(101, archive.getPath(), 1.0);
        assertLuaError(100, archive.getPath() + ".missing", dir("out").getPath());
        assertLuaError(100, archive.getPath(), dir("out").getPath() + "/missing");
    }

    @Test
    public void aBrokenOrMissingArchiveIsReportedAsFailed() throws Exception {
        // 4000 copies of "xyz" make a file far larger than the 60 bytes kept below, so the copy is
        // cut in the middle of the entry.
        File archive = zip("broken.zip", "big.txt", String.join("", java.util.Collections.nCopies(4000, "xyz")));
        File broken = new File(archive.getParentFile(), "cut.zip");
        Files.write(broken.toPath(), Arrays.copyOf(Files.readAllBytes(archive.toPath()), 60));
        // A cut-off archive and an archive that does not exist both return false, and only the
        // complete archive returns true.
        assertFalse(AppLoader.unzipArchive(broken, dir("cut").getPath() + "/"));
        assertFalse(AppLoader.unzipArchive(new File(archive.getParentFile(), "none.zip"), dir("none").getPath() + "/"));
        assertTrue(AppLoader.unzipArchive(archive, dir("whole").getPath() + "/"));
    }
}
