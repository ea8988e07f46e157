/*
 * Tests the row lookup that BridgeLibrary3 exposes under its class name. load writes a JSON
 * configuration under ConfigStore.basePath and calls AppLoader.reloadApp, which fills the static
 * KonyJsonBridge.rootObject. The @After method clears that field so one test's configuration never
 * reaches the next. Queries are tables of rows built by row and rows, each naming an entry and a
 * column and optionally a section.
 */
package app.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Looking rows up in the app's JSON configuration through BridgeLibrary3 (a library without a namespace). */
@RunWith(RobolectricTestRunner.class)
public class JsonBridgeTest {
    static final String LOOK_UP = StringDecoder.decode("", (char) (0xcfc29dfd ^ XorKeyTableD.key()), (char) (0xcfc29de3 ^ XorKeyTableD.key()));
    static final String CONFIG_FILE = StringDecoder.decodeTriple("", (char) (BetaMask.seed() ^ 0xed8cee05), (char) (AlphaMask.seed() ^ 0x15966c8d), (char) (DeltaMask.seed() ^ 0x3d043ad9));
    static final String ENTRY = StringDecoder.decodePair("", (char) (GammaMask.seed() ^ 0xcfc29dc3), (char) (GammaMask.seed() ^ 0xcfc29de1));
    static final String COLUMN = StringDecoder.decodePair("", (char) (BetaMask.seed() ^ 0xed8ceeb0), (char) (GammaMask.seed() ^ 0xcfc29de5));
    static final String DEFAULT_SECTION = StringDecoder.decodeTriple("", (char) (AlphaMask.seed() ^ 0x15966cde), (char) (BetaMask.seed() ^ 0xed8ceebb), (char) (DeltaMask.seed() ^ 0x3d043adc));
    static final String HAS_SECTION = StringDecoder.decodeTriple("", (char) (GammaMask.seed() ^ 0xcfc29d53), (char) (DeltaMask.seed() ^ 0x3d043a30), (char) (DeltaMask.seed() ^ 0x3d043ade));
    static final String SECTION = StringDecoder.decodePair("", (char) (BetaMask.seed() ^ 0xed8cee16), (char) (BetaMask.seed() ^ 0xed8cee0b));

    @After
    public void forgetTheConfiguration() {
        // Static state shared across tests; clearing it makes the next lookup run as if no
        // configuration had been loaded.
        KonyJsonBridge.rootObject = null;
    }

    /**
     * Builds a row from alternating keys and values; an odd number of arguments throws
     * ArrayIndexOutOfBoundsException at the last key.
     */
    static LuaTable row(Object... keysAndValues) {
        LuaTable row = new LuaTable();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.setTable(keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    /**
     * Appends rows to the list part, so the first row is index 0 of the result's list.
     */
    static LuaTable rows(LuaTable... rows) {
        LuaTable table = new LuaTable();
        for (LuaTable row : rows) {
            table.add(row);
        }
        return table;
    }

    static Object[] lookUp(Object... args) {
        return KonyJSVM.call(BridgeLibrary3.class.getName(), LOOK_UP, args);
    }

    /**
     * Unlike AutomationRig's helper, this one runs lookUp itself with the given arguments and
     * checks the LuaError code.
     */
    static void assertLuaError(int code, Object... args) {
        try {
            lookUp(args);
            fail("LuaError " + code + " expected");
        } catch (LuaError e) {
            assertEquals(code, e.getCode());
        }
    }

    static void load(JSONObject configuration) throws Exception {
        File file = new File(ConfigStore.basePath + CONFIG_FILE);
        // Creates any missing parent directories so the write does not fail.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), configuration.toString().getBytes(StandardCharsets.UTF_8));
        AppLoader.reloadApp();
    }

    @Test
    public void looksUpEachRowInItsSectionOrTheDefaultOne() throws Exception {
        load(new JSONObject().put("users", new JSONObject()
            .put(DEFAULT_SECTION, new JSONObject().put("alice", new JSONObject().put("age", 30).put("tags", new JSONArray().put("admin"))))
            .put("beta", new JSONObject().put("bob", new JSONObject().put("age", 40)))));
        // Four rows: alice from the default section; bob from section beta when HAS_SECTION is
        // true; bob with no section, so he is looked for in the default section; and an entry
        // absent from the configuration.
        LuaTable found = (LuaTable) lookUp(rows(
            row(ENTRY, "users", COLUMN, "alice"),
            row(ENTRY, "users", COLUMN, "bob", HAS_SECTION, true, SECTION, "beta"),
            row(ENTRY, "users", COLUMN, "bob"),
            row(ENTRY, "groups", COLUMN, "alice")))[0];
        LuaTable alice = (LuaTable) found.list.get(0);
        // JSON numbers come back as Doubles and JSON arrays as LuaTables indexed from 1.
        assertEquals(30.0, alice.getTable("age"));
        assertEquals("admin", ((LuaTable) alice.getTable("tags")).getTable(1));
        assertEquals(40.0, ((LuaTable) found.list.get(1)).getTable("age"));
        // Rows that find nothing leave null at their position instead of failing the whole lookup.
        assertNull(found.list.get(2));
        assertNull(found.list.get(3));
    }

    @Test
    public void errorsAre203() throws Exception {
        // Before any load, a well-formed query fails with 203.
        assertLuaError(203, rows(row(ENTRY, "users", COLUMN, "alice")));
        load(new JSONObject().put("users", new JSONObject().put(DEFAULT_SECTION, new JSONObject().put("alice", "not an object"))));
        // After loading, each of these gives 203: no argument, a non-table argument, a non-string
        // entry or column, and a found value that is not a JSON object.
        assertLuaError(203);
        assertLuaError(203, "users");
        assertLuaError(203, rows(row(ENTRY, 1.0, COLUMN, "alice")));
        assertLuaError(203, rows(row(ENTRY, "users", COLUMN, 1.0)));
        assertLuaError(203, rows(row(ENTRY, "users", COLUMN, "alice")));
    }
}
