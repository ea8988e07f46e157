/*
 * Tests DeviceIdentity. configure takes a LuaTable of settings and reports errors as LuaError
 * codes: 101 when there is no table or a required key is missing, and 100 when the digest value
 * cannot be used. Further tests check the result of createId and verifyHash and the status it
 * leaves behind, the host-name checks, and the helpers that read a stream to bytes. The table keys
 * and the allowed digest name are built by StringDecoder.
 */
package app.tables;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdentityTest {
    private static final String ALGORITHM = StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043a38), (char) (XorKeyB.key() ^ 0xed8cee09));
    private static final String TEMPLATE = StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043ad7), (char) (XorKeyB.key() ^ 0xed8cee0e));
    private static final String SALT = StringDecoder.decodePair("", (char) (XorKeyTableC.key() ^ 0x15966cc1), (char) (XorKeyTableC.key() ^ 0x15966c62));
    private static final String ENABLED = StringDecoder.decodePair("", (char) (XorKeyB.key() ^ 0xed8cee4e), (char) (XorKeyTableC.key() ^ 0x15966c62));
    /** The first of the allowed digest names. */
    private static final String ALLOWED = StringDecoder.decodeTriple("", (char) (XorKeyB.key() ^ 0xed8ceedf), (char) (XorKeyTableC.key() ^ 0x15966c92), (char) (XorKeyTableD.key() ^ 0xcfc29de5));

    /**
     * A missing error raises AssertionError from fail, which is not caught here; the return null
     * is only there so the method compiles.
     */
    private static LuaError configureError(Object... args) {
        try {
            DeviceIdentity.configure(args);
            fail("no LuaError");
            return null;
        } catch (LuaError e) {
            return e;
        }
    }

    /**
     * Every key except the algorithm gets a valid value, so each test changes only the field it
     * tests.
     */
    private static LuaTable config(Object algorithm) {
        LuaTable table = new LuaTable();
        table.setTable(ALGORITHM, algorithm);
        table.setTable(TEMPLATE, "app");
        table.setTable(SALT, "pepper");
        table.setTable(ENABLED, true);
        return table;
    }

    @Test
    public void configureChecksItsTable() {
        // No arguments, a plain string instead of a table, and a table whose salt is null all give
        // code 101.
        assertEquals(101, configureError().getCode());
        assertEquals(101, configureError("not a table").getCode());
        LuaTable noSalt = config(ALLOWED);
        noSalt.setTable(SALT, null);
        assertEquals(101, configureError(noSalt).getCode());
        // A digest name that is not allowed and a number in place of a name both give code 100.
        assertEquals(100, configureError(config("MD5")).getCode());
        assertEquals(100, configureError(config(5.0)).getCode());
    }

    /** An allowed name is a hidden string: the digest lookup refuses it, so nothing is configured. */
    @Test
    public void configureStopsAtTheHiddenDigestName() {
        LuaError e = configureError(config(ALLOWED));
        assertEquals(100, e.getCode());
        // The LuaError message includes the class name of NoSuchAlgorithmException thrown by the
        // digest lookup.
        assertTrue(e.getMessage(), e.getMessage().contains(NoSuchAlgorithmException.class.getName()));
        // A failed configure leaves no stored instance to copy.
        assertNull(DeviceIdentity.copyInstance());
    }

    /** The text encoding of the digest input is a hidden string: the id is not made. */
    @Test
    public void createIdStopsAtTheHiddenCharsetName() {
        DeviceIdentity identity = new DeviceIdentity();
        assertNull(identity.createId());
        // verifyHash returns STATUS_MISMATCH here, and getStatus keeps that last result.
        assertEquals(DeviceIdentity.STATUS_MISMATCH, identity.verifyHash(null, null, null));
        assertEquals(DeviceIdentity.STATUS_MISMATCH, identity.getStatus());
    }

    @Test
    public void withoutPatternsEveryHostIsAllowed() {
        DeviceIdentity identity = new DeviceIdentity();
        // With no patterns set, any non-null name is accepted and null is refused.
        assertTrue(identity.isNameAllowed("api.example.com"));
        assertFalse(identity.isNameAllowed(null));
    }

    /** The segment separator and pattern are hidden regexes: no real host name validates. */
    @Test
    public void hostNameCheckStopsAtItsHiddenRegex() {
        assertFalse(DeviceIdentity.isValidName("api.example.com"));
    }

    @Test
    public void readAllBytesReadsAndClosesTheStream() throws IOException {
        boolean[] closed = {false};
        // The close override records the call, so the test can check that readAllBytes closes the
        // stream.
        InputStream in = new ByteArrayInputStream(new byte[3000]) {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        assertArrayEquals(new byte[3000], DeviceIdentity.readAllBytes(in));
        assertTrue(closed[0]);
        // readBytesSafely returns null, instead of throwing, both for a null stream and for a
        // stream whose read throws IOException.
        assertNull(DeviceIdentity.readBytesSafely(null));
        assertNull(DeviceIdentity.readBytesSafely(new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("broken");
            }
        }));
    }
}
