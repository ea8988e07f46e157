/*
 * Calls the namespace's DELETE function through KonyJSVM with a Uri wrapped in RawBytes. The tests
 * then check the effect on files in the app's files and cache folders and on MediaStore image and
 * video rows. create and insert set up the targets before each call, and count queries the rows
 * afterwards. Each test builds its own files and rows.
 */
package app.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.ui.CallbackTarget;
import com.solvavo.vmintf.KonyJSVM;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Deleting a media file by its Uri, as JavaScript calls it. */
@RunWith(RobolectricTestRunner.class)
public class MediaCacheLibraryTest {
    static final String NS = StringDecoder.decodePair("", (char) (KeyProvider.key() ^ 0xed8ceec4), (char) (MaskProvider.mask() ^ 0x3d043adf));
    static final String DELETE = StringDecoder.decodePair("", (char) (KeyProvider.key() ^ 0xed8cee55), (char) (OffsetProvider.offset() ^ 0xcfc29de2));
    static final String FILE_SCHEME = StringDecoder.decodeTriple("", (char) (KeyProvider.key() ^ 0xed8cee6b), (char) (SeedProvider.seed() ^ 0x15966c98), (char) (OffsetProvider.offset() ^ 0xcfc29de6));
    static final String OWN_FOLDER = StringDecoder.decodePair("", (char) (KeyProvider.key() ^ 0xed8cee4b), (char) (OffsetProvider.offset() ^ 0xcfc29deb));
    static final String SEPARATOR = StringDecoder.decodeTriple("", (char) (OffsetProvider.offset() ^ 0xcfc29d05), (char) (OffsetProvider.offset() ^ 0xcfc29d7c), (char) (OffsetProvider.offset() ^ 0xcfc29de2));
    static final String COMPANION = StringDecoder.decodeTriple("", (char) (MaskProvider.mask() ^ 0x3d043a42), (char) (KeyProvider.key() ^ 0xed8cee59), (char) (MaskProvider.mask() ^ 0x3d043ada));
    static final String CONTENT_SCHEME = StringDecoder.decodeTriple("", (char) (SeedProvider.seed() ^ 0x15966c00), (char) (KeyProvider.key() ^ 0xed8ceebe), (char) (OffsetProvider.offset() ^ 0xcfc29de0));
    static final String VIDEO = StringDecoder.decodeTriple("", (char) (SeedProvider.seed() ^ 0x15966cff), (char) (KeyProvider.key() ^ 0xed8cee88), (char) (SeedProvider.seed() ^ 0x15966c65));

    /**
     * No-op target with a null result, passed before the Uri in the first test to show that a
     * leading extra argument is accepted.
     */
    static final CallbackTarget INSTANCE = new CallbackTarget() {
        public void runFirstAction() { }
        public void runSecondAction() { }
        public void runThirdAction() { }
        public void runFourthAction() { }
        public void runFifthAction() { }
        public Object getResult() { return null; }
    };

    /**
     * Wraps the parsed Uri in RawBytes, with 1003 as the first constructor argument.
     */
    static RawBytes uri(String uri) {
        return new RawBytes(1003, Uri.parse(uri));
    }

    /**
     * The mkdirs result is ignored, so an existing folder is fine; createNewFile must return true,
     * so a leftover file of the same name fails the test.
     */
    static File create(File folder, String name) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        assertTrue(file.createNewFile());
        return file;
    }

    @Test
    public void deletesAFileOfTheAppsOwnFolderAndSkipsALeadingInstance() throws Exception {
        // The Uri is the scheme, a colon and the absolute path of a file under OWN_FOLDER in
        // getFilesDir.
        File file = create(new File(KonyMain.getAppContext().getFilesDir(), OWN_FOLDER), "clip.mp4");
        KonyJSVM.call(NS, DELETE, INSTANCE, uri(FILE_SCHEME + ":" + file.getAbsolutePath()));
        assertFalse(file.exists());
    }

    @Test
    public void deletesACachedFileWithItsCompanionIfItsNameHasOne() throws Exception {
        File cache = KonyMain.getAppContext().getCacheDir();
        // Names are built from SEPARATOR and COMPANION: a photo file, its companion with COMPANION
        // before the separator, an unrelated file with the same ending, and a file with no
        // separator.
        File photo = create(cache, "photo" + SEPARATOR + "jpg");
        File companion = create(cache, "photo" + COMPANION + SEPARATOR + "jpg");
        File other = create(cache, "other" + SEPARATOR + "jpg");
        File plain = create(cache, "plain");
        // The Uri path is /shared/ plus the name, not the cache path, yet the cached file of that
        // name is expected to go.
        KonyJSVM.call(NS, DELETE, uri(FILE_SCHEME + ":/shared/" + photo.getName()));
        KonyJSVM.call(NS, DELETE, uri(FILE_SCHEME + ":/shared/plain"));
        assertFalse(photo.exists());
        assertFalse(companion.exists());
        // "other" shares only the ending and must survive; "plain" has no separator and is deleted
        // on its own.
        assertTrue(other.exists());
        assertFalse(plain.exists());
    }

    /**
     * Row count for the Uri, or 0 for a null cursor; try-with-resources closes the cursor, and a
     * null resource is skipped on close.
     */
    static long count(Uri table) {
        try (Cursor rows = KonyMain.getAppContext().getContentResolver().query(table, null, null, null, null)) {
            return rows == null ? 0 : rows.getCount();
        }
    }

    /**
     * Inserts a row with only DISPLAY_NAME and returns the id parsed from the Uri that insert
     * returns.
     */
    static long insert(Uri table, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        return ContentUris.parseId(KonyMain.getAppContext().getContentResolver().insert(table, values));
    }

    @Test
    public void deletesAMediaStoreImageOrVideoRowByItsId() {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        long image = insert(images, "a.jpg");
        long video = insert(videos, "b.mp4");
        long kept = insert(images, "kept.jpg");
        // The image Uri is spelled out in full, while the video one uses the VIDEO segment; the
        // kept row shows that only the named id is removed.
        KonyJSVM.call(NS, DELETE, uri(CONTENT_SCHEME + "://media/external/images/media/" + image));
        KonyJSVM.call(NS, DELETE, uri(CONTENT_SCHEME + "://media/external/" + VIDEO + "/" + video));
        assertEquals(0, count(ContentUris.withAppendedId(images, image)));
        assertEquals(0, count(ContentUris.withAppendedId(videos, video)));
        assertEquals(1, count(ContentUris.withAppendedId(images, kept)));
    }
}
