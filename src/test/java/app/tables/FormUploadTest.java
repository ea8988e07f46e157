/*
 * Tests the JavaScript form-data library StorageBridge and the multipart upload body built from
 * it. Each method is called by a name built by StringDecoder through JSLibrary.execute, with the
 * form instance as the first argument; the form maps keys to text values or RawBytes.
 * MultipartBody reads the form's parts through PartSource and builds an HttpEntity;
 * ProgressHttpEntity wraps it and reports bytes written and total length as the body is written.
 */
package app.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solvavo.api.io.RawBytes;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vmintf.KonyJSVM;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.hc.core5.http.HttpEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The JavaScript form-data object (StorageBridge) and the upload body made from it. */
@RunWith(RobolectricTestRunner.class)
public class FormUploadTest {
    private static final String WRITE = StringDecoder.decodeTriple("", (char) (AlphaSeed.value() ^ 0xed8ceed9), (char) (DeltaSeed.value() ^ 0x15966cd2), (char) (BetaSeed.value() ^ 0xcfc29de0));
    private static final String REMOVE = StringDecoder.decodePair("", (char) (GammaSeed.value() ^ 0x3d043afd), (char) (BetaSeed.value() ^ 0xcfc29de5));
    private static final String COUNT = StringDecoder.decodeTriple("", (char) (DeltaSeed.value() ^ 0x15966c90), (char) (GammaSeed.value() ^ 0x3d043a99), (char) (BetaSeed.value() ^ 0xcfc29de6));
    private static final String READ = StringDecoder.decodePair("", (char) (GammaSeed.value() ^ 0x3d043ad3), (char) (BetaSeed.value() ^ 0xcfc29de5));
    private static final String CONTAINS = StringDecoder.decodePair("", (char) (AlphaSeed.value() ^ 0xed8cee08), (char) (DeltaSeed.value() ^ 0x15966c66));
    private static final String HAS = StringDecoder.decodePair("", (char) (AlphaSeed.value() ^ 0xed8cee1f), (char) (DeltaSeed.value() ^ 0x15966c69));
    private static final String IS_EMPTY = StringDecoder.decodeTriple("", (char) (GammaSeed.value() ^ 0x3d043ad4), (char) (DeltaSeed.value() ^ 0x15966ce9), (char) (BetaSeed.value() ^ 0xcfc29de0));
    private static final String SET = StringDecoder.decodeTriple("", (char) (AlphaSeed.value() ^ 0xed8ceedb), (char) (BetaSeed.value() ^ 0xcfc29d73), (char) (AlphaSeed.value() ^ 0xed8cee0a));
    private static final String SIZE = StringDecoder.decodePair("", (char) (BetaSeed.value() ^ 0xcfc29d80), (char) (BetaSeed.value() ^ 0xcfc29de6));

    private static final byte[] PHOTO = "photo-bytes".getBytes(StandardCharsets.UTF_8);

    /** The form-data class as the start registered it. */
    private static JSLibrary formData() {
        // The library is looked up by StorageBridge's class name, under which startup registered
        // it.
        return (JSLibrary) KonyJSVM.getLibrary(StorageBridge.class.getName());
    }

    private static Object call(String method, Object... args) {
        Object[] result = formData().execute(method, args);
        // execute returns either null or an array; only its first element is used, and null passes
        // through unchanged.
        return result == null ? null : result[0];
    }

    private static void assertCode(int code, Runnable call) {
        try {
            call.run();
            fail("no LuaError");
        } catch (LuaError e) {
            assertEquals(code, e.getCode());
        }
    }

    @Test
    public void formKeepsTextAndBinaryPartsByKey() {
        Object form = formData().createInstance(new Object[0], 1L);
        assertEquals(true, call(IS_EMPTY, form));
        RawBytes photo = new RawBytes(PHOTO);
        // A binary part is stored as the RawBytes object itself.
        call(WRITE, form, "photo", photo);
        // A trailing nil argument after the value is accepted.
        call(WRITE, form, "title", "Holiday", LuaNil.nil);
        // The count is compared with the int 2, so the library has to return an Integer rather
        // than a Double.
        assertEquals(2, call(COUNT, form));
        assertEquals(2, call(SIZE, form));
        // READ returns the same RawBytes instance that was written, not a copy.
        assertSame(photo, call(READ, form, "photo"));
        assertEquals("Holiday", call(READ, form, "title"));
        // SET replaces the value of a key that already exists.
        call(SET, form, "title", "Beach");
        assertEquals("Beach", call(READ, form, "title"));
        call(REMOVE, form, "photo");
        assertEquals(false, call(HAS, form, "photo"));
        assertEquals(true, call(CONTAINS, form, "title"));
        assertEquals(false, call(IS_EMPTY, form));
    }

    @Test
    public void formArgumentErrors() {
        Object form = formData().createInstance(new Object[0], 1L);
        // A value missing for WRITE or SET, a key missing for READ, and an unknown method name all
        // raise code 108.
        assertCode(108, () -> formData().execute(WRITE, new Object[] {form, "title"}));
        assertCode(108, () -> formData().execute(SET, new Object[] {form, "title"}));
        assertCode(108, () -> formData().execute(READ, new Object[] {form}));
        assertCode(108, () -> formData().execute("other", new Object[] {form}));
        // On a nil instance, HAS answers false and COUNT returns null instead of raising an error.
        assertEquals(false, call(HAS, LuaNil.nil, "photo"));
        assertNull(formData().execute(COUNT, new Object[] {LuaNil.nil}));
    }

    @Test
    public void uploadBodyHasOneFieldPerKeyAndReportsProgress() throws Exception {
        // The form instance also implements PartSource, so it can be passed straight to loadParts.
        PartSource form = (PartSource) formData().createInstance(new Object[0], 1L);
        call(WRITE, form, "photo", new RawBytes(PHOTO));
        MultipartBody body = new MultipartBody();
        body.loadParts(form);
        List<long[]> progress = new ArrayList<>();
        HttpEntity entity = new ProgressHttpEntity(body.build(), (bytes, length) -> progress.add(new long[] {bytes, length}));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        entity.writeTo(out);
        // Closes the part streams that the body opened while it was being written.
        body.closeStreams();
        // ISO-8859-1 maps each byte to exactly one character, so the binary part text can be
        // searched in the string.
        String sent = out.toString(StandardCharsets.ISO_8859_1.name());
        assertTrue(sent, sent.contains("form-data; name=\"photo\"") && sent.contains("photo-bytes"));
        assertTrue(entity.getContentType(), entity.getContentType().startsWith("multipart/form-data"));
        long[] last = progress.get(progress.size() - 1);
        // The last progress call reports every byte written, and the length it reports matches the
        // entity's content length.
        assertEquals(out.size(), last[0]);
        assertEquals(entity.getContentLength(), last[1]);
    }

    @Test
    public void uploadBodyOfPlainBytes() throws Exception {
        MultipartBody body = new MultipartBody();
        // A body made with setBytes sends the given bytes without any form parts.
        body.setBytes(new RawBytes(PHOTO));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        body.build().writeTo(out);
        String sent = out.toString(StandardCharsets.ISO_8859_1.name());
        assertTrue(sent, sent.contains("photo-bytes"));
    }
}
