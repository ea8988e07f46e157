/*
 * Loads JSON text from application files and turns chosen parts of a shared root JSON object into
 * Lua tables for script callers. loadRootJson reads a fixed resource under ConfigStore.basePath,
 * and parseJsonObject reads a text file whose name is built from its argument. Both return null on
 * failure instead of throwing. convertTableRows walks a Lua list of row tables and looks each row
 * up in the static rootObject, which it only reads, so rootObject must be assigned before the
 * call. Every failure there is reported to Lua as LuaError code 203.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONObject;

import support.KonyLogger;

public class KonyJsonBridge {

    private static final String keyPrefix = StringDecoder.decodePair("", (char) (AlphaMask.seed() ^ 0x15966c8d), (char) (BetaMask.seed() ^ 0xed8cee0b));
    /**
     * Shared root document read by convertTableRows; it starts null, and a call made while it is
     * null fails at the first has() and is rethrown as LuaError 203.
     */
    public static JSONObject rootObject = null;

    /**
     * Returns the parsed resource, or null when the read gives null or throws, or when parsing
     * throws; callers must check for null.
     */
    public static JSONObject loadRootJson() {
        KonyLogger logger = KonyApplication.getKonyLoggerInstance();
        logger.log(0, StringDecoder.decodeTriple("", (char) (AlphaMask.seed() ^ 0x15966ce7), (char) (BetaMask.seed() ^ 0xed8ceee6), (char) (GammaMask.seed() ^ 0xcfc29de3)), StringDecoder.decodeTriple("", (char) (DeltaMask.seed() ^ 0x3d043a9e), (char) (GammaMask.seed() ^ 0xcfc29d47), (char) (AlphaMask.seed() ^ 0x15966c67)));
        JSONObject jsonObject = null;
        try {
            // The resource path is ConfigStore.basePath with a fixed name appended, so changing
            // basePath changes which file is read.
            String readResource = TableConverter.readResource(ConfigStore.basePath + StringDecoder.decodeTriple("", (char) (BetaMask.seed() ^ 0xed8cee05), (char) (AlphaMask.seed() ^ 0x15966c8d), (char) (DeltaMask.seed() ^ 0x3d043ad9)));
            // A null read leaves jsonObject null and logs no error, unlike a thrown exception,
            // which is logged below.
            if (readResource != null) {
                jsonObject = new JSONObject(readResource);
            }
        } catch (Exception e) {
            // Read and parse failures are caught here, logged at level 2 together with the
            // exception message, and turned into a null return.
            KonyLogger logger2 = KonyApplication.getKonyLoggerInstance();
            logger2.log(2, StringDecoder.decodePair("", (char) (AlphaMask.seed() ^ 0x15966cd1), (char) (DeltaMask.seed() ^ 0x3d043add)), StringDecoder.decodePair("", (char) (GammaMask.seed() ^ 0xcfc29d7c), (char) (DeltaMask.seed() ^ 0x3d043ad5)));
            KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodePair("", (char) (AlphaMask.seed() ^ 0x15966c84), (char) (DeltaMask.seed() ^ 0x3d043ad4)), e.getMessage());
        }
        KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeTriple("", (char) (BetaMask.seed() ^ 0xed8ceeaa), (char) (DeltaMask.seed() ^ 0x3d043a4f), (char) (AlphaMask.seed() ^ 0x15966c65)), StringDecoder.decodePair("", (char) (AlphaMask.seed() ^ 0x15966cc0), (char) (GammaMask.seed() ^ 0xcfc29de2)));
        return jsonObject;
    }

    /**
     * Reads a text file named after jsonString and parses it as one JSON object, returning null on
     * any failure.
     */
    public static JSONObject parseJsonObject(String jsonString) {
        KonyLogger logger = KonyApplication.getKonyLoggerInstance();
        logger.log(0, StringDecoder.decodePair("", (char) (GammaMask.seed() ^ 0xcfc29dd2), (char) (BetaMask.seed() ^ 0xed8cee07)), StringDecoder.decodeTriple("", (char) (BetaMask.seed() ^ 0xed8cee06), (char) (DeltaMask.seed() ^ 0x3d043a17), (char) (GammaMask.seed() ^ 0xcfc29de1)));
        // A null name is rejected before a path is built, so the string concatenation below never
        // produces a file name containing "null".
        if (jsonString == null) {
            KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodePair("", (char) (BetaMask.seed() ^ 0xed8cee45), (char) (DeltaMask.seed() ^ 0x3d043ade)), StringDecoder.decodeTriple("", (char) (GammaMask.seed() ^ 0xcfc29d48), (char) (DeltaMask.seed() ^ 0x3d043a27), (char) (GammaMask.seed() ^ 0xcfc29de0)));
            return null;
        }
        JSONObject jsonObject = null;
        // The file name is the caller's name, then TableConverter.getSuffix(), then a fixed tail,
        // joined in that order.
        String path = jsonString + TableConverter.getSuffix() + StringDecoder.decodePair("", (char) (DeltaMask.seed() ^ 0x3d043a0b), (char) (DeltaMask.seed() ^ 0x3d043ade));
        try {
            // Uses TableConverter.readText, not readResource as loadRootJson does, so the two
            // loaders may look in different places.
            String readText = TableConverter.readText(path);
            if (readText != null) {
                jsonObject = new JSONObject(readText);
            }
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeTriple("", (char) (DeltaMask.seed() ^ 0x3d043af0), (char) (DeltaMask.seed() ^ 0x3d043a4c), (char) (DeltaMask.seed() ^ 0x3d043ada)), StringDecoder.decodePair("", (char) (GammaMask.seed() ^ 0xcfc29d52), (char) (DeltaMask.seed() ^ 0x3d043ad8)));
            KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodePair("", (char) (GammaMask.seed() ^ 0xcfc29d73), (char) (GammaMask.seed() ^ 0xcfc29de2)), e.getMessage());
        }
        KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodePair("", (char) (AlphaMask.seed() ^ 0x15966cd8), (char) (DeltaMask.seed() ^ 0x3d043adb)), StringDecoder.decodePair("", (char) (GammaMask.seed() ^ 0xcfc29dfb), (char) (DeltaMask.seed() ^ 0x3d043ad5)));
        return jsonObject;
    }

    /**
     * Builds one Lua table from the list of row tables and returns it inside a one-element array,
     * so the caller receives a single value.
     */
    public static Object[] convertTableRows(LuaTable luaTable) {
        KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodePair("", (char) (DeltaMask.seed() ^ 0x3d043afd), (char) (BetaMask.seed() ^ 0xed8cee08)), StringDecoder.decodeTriple("", (char) (DeltaMask.seed() ^ 0x3d043a08), (char) (GammaMask.seed() ^ 0xcfc29d3f), (char) (DeltaMask.seed() ^ 0x3d043ad8)));
        // A null argument is logged and rejected with LuaError 203 before the try block, so it is
        // never rewrapped by the catch below.
        if (luaTable == null) {
            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodePair("", (char) (BetaMask.seed() ^ 0xed8cee6e), (char) (AlphaMask.seed() ^ 0x15966c66)), StringDecoder.decodePair("", (char) (GammaMask.seed() ^ 0xcfc29d3c), (char) (AlphaMask.seed() ^ 0x15966c64)));
            throw new LuaError(203, StringDecoder.decodeTriple("", (char) (BetaMask.seed() ^ 0xed8cee36), (char) (DeltaMask.seed() ^ 0x3d043a0c), (char) (BetaMask.seed() ^ 0xed8cee0e)), StringDecoder.decodeTriple("", (char) (BetaMask.seed() ^ 0xed8ceea7), (char) (BetaMask.seed() ^ 0xed8cee4f), (char) (DeltaMask.seed() ^ 0x3d043ad8)));
        }
        LuaTable result = new LuaTable();
        try {
            // Only the array part of the argument is walked; entries in its hash part are ignored.
            Iterator it = luaTable.list.iterator();
            // Each row names an entry of rootObject, an optional section in it and a column; a missing entry adds null.
            while (it.hasNext()) {
                // Every list element is cast to LuaTable; any other element throws
                // ClassCastException, which the catch below turns into LuaError 203.
                Hashtable fields = ((LuaTable) it.next()).map;
                Object outerKey = fields.get(StringDecoder.decodePair("", (char) (GammaMask.seed() ^ 0xcfc29dc3), (char) (GammaMask.seed() ^ 0xcfc29de1)));
                // The entry name must be a String; any other type, including a missing field, logs
                // and throws LuaError 203.
                if (outerKey instanceof String) {
                    Object innerKey = fields.get(StringDecoder.decodePair("", (char) (BetaMask.seed() ^ 0xed8ceeb0), (char) (GammaMask.seed() ^ 0xcfc29de5)));
                    // The column name must also be a String; otherwise the row is rejected the
                    // same way.
                    if (innerKey instanceof String) {
                        String entryName = (String) outerKey;
                        if (rootObject.has(entryName)) {
                            // getJSONObject throws if the entry exists but is not an object, and
                            // this also ends in LuaError 203.
                            JSONObject jsonObject = rootObject.getJSONObject(entryName);
                            // Rows look in a default section unless they set the field checked
                            // below, whose value then replaces the default.
                            String sectionKey = StringDecoder.decodeTriple("", (char) (AlphaMask.seed() ^ 0x15966cde), (char) (BetaMask.seed() ^ 0xed8ceebb), (char) (DeltaMask.seed() ^ 0x3d043adc));
                            if (fields.get(StringDecoder.decodeTriple("", (char) (GammaMask.seed() ^ 0xcfc29d53), (char) (DeltaMask.seed() ^ 0x3d043a30), (char) (DeltaMask.seed() ^ 0x3d043ade))) != null) {
                                // A non-String value here fails the cast and is caught like every
                                // other error in the loop.
                                sectionKey = (String) fields.get(StringDecoder.decodePair("", (char) (BetaMask.seed() ^ 0xed8cee16), (char) (BetaMask.seed() ^ 0xed8cee0b)));
                            }
                            if (jsonObject.has(sectionKey)) {
                                JSONObject section = jsonObject.getJSONObject(sectionKey);
                                String columnName = (String) innerKey;
                                if (section.has(columnName)) {
                                    // A found column is converted by
                                    // JsonTableConverter.convertObject with depth argument 1 and
                                    // appended, so results follow row order.
                                    result.add(JsonTableConverter.convertObject(section.getJSONObject(columnName), 1));
                                } else {
                                    // Each miss, whether column, section or entry, still makes
                                    // exactly one add call, so every row contributes one entry.
                                    result.add(null);
                                }
                            } else {
                                result.add(null);
                            }
                        } else {
                            result.add(null);
                        }
                    } else {
                        KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeTriple("", (char) (DeltaMask.seed() ^ 0x3d043aca), (char) (DeltaMask.seed() ^ 0x3d043a6d), (char) (BetaMask.seed() ^ 0xed8cee09)), StringDecoder.decodeTriple("", (char) (GammaMask.seed() ^ 0xcfc29de7), (char) (AlphaMask.seed() ^ 0x15966ce5), (char) (BetaMask.seed() ^ 0xed8cee0a)));
                        throw new LuaError(203, StringDecoder.decodePair("", (char) (DeltaMask.seed() ^ 0x3d043ab3), (char) (AlphaMask.seed() ^ 0x15966c65)), StringDecoder.decodeTriple("", (char) (AlphaMask.seed() ^ 0x15966c39), (char) (BetaMask.seed() ^ 0xed8cee68), (char) (DeltaMask.seed() ^ 0x3d043ad8)));
                    }
                } else {
                    KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodePair("", (char) (GammaMask.seed() ^ 0xcfc29d77), (char) (BetaMask.seed() ^ 0xed8cee0b)), StringDecoder.decodePair("", (char) (DeltaMask.seed() ^ 0x3d043a5a), (char) (BetaMask.seed() ^ 0xed8cee0b)));
                    throw new LuaError(203, StringDecoder.decodeTriple("", (char) (GammaMask.seed() ^ 0xcfc29da6), (char) (DeltaMask.seed() ^ 0x3d043a06), (char) (AlphaMask.seed() ^ 0x15966c66)), StringDecoder.decodeTriple("", (char) (GammaMask.seed() ^ 0xcfc29d82), (char) (BetaMask.seed() ^ 0xed8cee66), (char) (DeltaMask.seed() ^ 0x3d043adc)));
                }
            }
        } catch (Exception e) {
            // Any exception thrown in the loop is logged with its message and rethrown as LuaError
            // 203; rows added before it are discarded.
            KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodePair("", (char) (GammaMask.seed() ^ 0xcfc29dc3), (char) (BetaMask.seed() ^ 0xed8cee0d)), StringDecoder.decodePair("", (char) (AlphaMask.seed() ^ 0x15966c9a), (char) (GammaMask.seed() ^ 0xcfc29dea)) + e.getMessage());
            throw new LuaError(203, StringDecoder.decodeTriple("", (char) (GammaMask.seed() ^ 0xcfc29d4c), (char) (GammaMask.seed() ^ 0xcfc29d09), (char) (GammaMask.seed() ^ 0xcfc29de2)), e.getMessage());
        }
        KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodePair("", (char) (DeltaMask.seed() ^ 0x3d043a0d), (char) (BetaMask.seed() ^ 0xed8cee06)), StringDecoder.decodePair("", (char) (DeltaMask.seed() ^ 0x3d043ae9), (char) (GammaMask.seed() ^ 0xcfc29de7)));
        // Reached only when every row was processed without an exception.
        return new Object[]{result};
    }
}
