/*
 * Builds and checks device identifiers from a configuration read from a Lua table: a digest
 * algorithm, a template, a salt, an optional prefix, an enabled flag and optional name patterns.
 * configure validates that table and stores the result in the static instance, copyInstance hands
 * out copies of it, and clearInstance drops it. An instance draws a random ID from a UUID, joins
 * it with the template and salt (or with the template and another hash) into one string, hashes
 * that string with MessageDigest, and turns the bytes into hex through hexDigits. verifyHash and
 * getStatusForSalt compare a supplied hash with one recomputed the same way and record the outcome
 * in status. isNameAllowed filters names against the patterns, and readAllBytes and
 * readBytesSafely turn streams into byte arrays.
 */
package app.tables;

import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Each object carries its own copy of the configuration plus its own generated ID and last
 * verification result; only the static instance is shared.
 */
public class DeviceIdentity {

    /**
     * Set only by createId or createIdFrom to a random 8 to 16 character string; null before
     * either runs, including in every object made by copyInstance.
     */
    private String deviceId = null;
    /**
     * Trimmed template text from configure, cut to at most 1024 characters; an empty template is
     * accepted.
     */
    private String template = null;
    /**
     * Trimmed salt from configure, 1 to 64 characters; configure rejects an empty one.
     */
    private String salt = null;
    /**
     * Trimmed optional prefix of at most 64 characters; stays null when the key is absent, not a
     * string, or blank.
     */
    private String prefix = null;
    /**
     * Holds the matching entry from getAllowedAlgorithms, in that list's spelling rather than the
     * caller's casing.
     */
    private String digestAlgorithm = null;
    private boolean enabled = false;
    /**
     * Each entry is either an exact name or a suffix rule, as read by isNameAllowed; an empty list
     * lets every non-null name through.
     */
    private ArrayList<String> patterns = new ArrayList<>(10);
    /**
     * Public key names built from encoded characters when the class loads; configure decodes its
     * own keys for getTable and does not read these constants.
     */
    public static final String keyAlgorithmName = StringDecoder
            .decodePair(
                    "", (char) (
                    XorKeyB.key()
                            ^ 0xed8cee18), (char) (XorKeyA.key()
                    ^ 0x3d043ade));
    public static final String keyDigestName = StringDecoder
            .decodeTriple(
                    "", (char) (
                    XorKeyB.key()
                            ^ 0xed8cee08),
            (char) (XorKeyTableC.key()
                    ^ 0x15966c17),
            (char) (XorKeyB.key()
                    ^ 0xed8cee0a));
    public static final String keyTemplateName = StringDecoder
            .decodePair(
                    "", (char) (
                    XorKeyTableD.key()
                            ^ 0xcfc29d92), (char) (XorKeyA.key()
                    ^ 0x3d043ad5));
    public static final String keySaltName = StringDecoder
            .decodePair(
                    "", (char) (
                    XorKeyTableD.key()
                            ^ 0xcfc29d0b), (char) (XorKeyTableD.key()
                    ^ 0xcfc29de2));
    public static final String keyPrefixName = StringDecoder
            .decodeTriple(
                    "", (char) (
                    XorKeyB.key()
                            ^ 0xed8ceed6),
            (char) (XorKeyA.key()
                    ^ 0x3d043a0e),
            (char) (XorKeyTableC.key()
                    ^ 0x15966c63));
    public static final String keyEnabledName = StringDecoder
            .decodePair(
                    "", (char) (
                    XorKeyTableD.key()
                            ^ 0xcfc29d23), (char) (XorKeyA.key()
                    ^ 0x3d043adc));
    /**
     * Tag passed to the application logger for every error this class logs.
     */
    private static String logTag = StringDecoder
            .decodePair(
                    "", (char) (
                    XorKeyA.key()
                            ^ 0x3d043a65),
            (char) (XorKeyA.key()
                    ^ 0x3d043adc));

    /**
     * Replaced only at the very end of a fully successful configure, so a failing configure leaves
     * the previous configuration in place.
     */
    private static DeviceIdentity instance = null;
    /**
     * Value that verifyHash formats and hashes when no raw data is given; getFallbackId returns
     * it.
     */
    private static String fallbackIdStatic = StringDecoder
            .decodePair(
                    "", (char) (
                    XorKeyA.key()
                            ^ 0x3d043a59),
            (char) (XorKeyTableC.key()
                    ^ 0x15966c63));

    // Possible results of hash verification.
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_MATCH = 1;
    public static final int STATUS_MISMATCH = 2;
    /**
     * Result of the most recent verifyHash or getStatusForSalt call; starts as STATUS_UNKNOWN and
     * every path through those methods sets it.
     */
    private int status = STATUS_UNKNOWN;
    // Guard values checked and updated throughout the class.
    public static int switchStateA = 87;
    public static int switchStateB = 0;
    public static int switchStateC = 1;
    public static int switchStateD = 2;

    public static int constantTwo() {
        return 2;
    }

    public static int constantSeventyFour() {
        return 74;
    }

    public static int constantOne() {
        return 1;
    }

    /**
     * Returns null until configure has succeeded. Copies the configuration fields into a new
     * object but not deviceId or status, so the copy starts with no ID and STATUS_UNKNOWN.
     * digestAlgorithm, template and salt are dereferenced without a null check, which holds
     * because configure always sets all three before publishing instance.
     */
    public static DeviceIdentity copyInstance() {
        if (instance == null) {
            return null;
        }

        DeviceIdentity clone = new DeviceIdentity();
        clone.digestAlgorithm = new String(instance.digestAlgorithm);
        clone.template = new String(instance.template);
        clone.salt = new String(instance.salt);
        if ((constantSeventyFour() + switchStateC) * constantSeventyFour() % switchStateD != switchStateB) {
            switchStateA = 37;
            switchStateB = constantSeventyFour();
        }
        // prefix is optional and may be null, so it is the only string copied behind a check.
        clone.prefix = instance.prefix != null ? new String(instance.prefix) : null;
        clone.enabled = instance.enabled;
        // clone gives a new list, so adding patterns to the copy does not change the shared
        // instance's list.
        clone.patterns = (ArrayList<String>) instance.patterns.clone();
        return clone;
    }

    /**
     * Reads the required keys (algorithm, template, salt, enabled) and the optional ones (prefix,
     * patterns) from the table in args[0]. A missing required key raises LuaError code 101 and a
     * present key of the wrong type or value raises code 100. All checks run against a fresh
     * object, which becomes instance only after every one passes.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static void configure(Object[] args) {
        // Handles null, empty and non-table input the same way, before any key is read.
        if (args == null || args.length <= 0 || !(args[0] instanceof LuaTable)) {
            throw new LuaError(101,
                    StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043ae2), (char) (XorKeyB.key() ^ 0xed8cee0a)),
                    StringDecoder.decodeTriple("", (char) (XorKeyA.key() ^ 0x3d043a94), (char) (XorKeyTableC.key() ^ 0x15966cfe), (char) (XorKeyTableD.key() ^ 0xcfc29de5)));
        }

        final LuaTable vals = (LuaTable) args[0];
        final Object algorithm = vals.getTable(StringDecoder.decodePair(
                "", (char) (XorKeyA.key() ^ 0x3d043a38), (char) (XorKeyB.key() ^ 0xed8cee09)));
        if (algorithm == LuaNil.nil) {
            throw new LuaError(101,
                    StringDecoder.decodeTriple("", (char) (XorKeyTableC.key() ^ 0x15966c66), (char) (XorKeyTableD.key() ^ 0xcfc29df0), (char) (XorKeyTableC.key() ^ 0x15966c62)),
                    StringDecoder.decodePair("", (char) (XorKeyTableC.key() ^ 0x15966cd8), (char) (XorKeyTableC.key() ^ 0x15966c69)));
        }
        final Object templateLua = vals.getTable(StringDecoder.decodePair(
                "", (char) (XorKeyA.key() ^ 0x3d043ad7), (char) (XorKeyB.key() ^ 0xed8cee0e)));
        if (templateLua == LuaNil.nil) {
            throw new LuaError(101,
                    StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043a4b), (char) (XorKeyTableC.key() ^ 0x15966c60)),
                    StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043a85), (char) (XorKeyB.key() ^ 0xed8cee08)));
        }
        final Object saltLua = vals.getTable(StringDecoder.decodePair("", (char) (XorKeyTableC.key() ^ 0x15966cc1), (char) (XorKeyTableC.key() ^ 0x15966c62)));
        if (saltLua == LuaNil.nil) {
            throw new LuaError(101,
                    StringDecoder.decodeTriple("", (char) (XorKeyTableD.key() ^ 0xcfc29d6f), (char) (XorKeyTableC.key() ^ 0x15966cff), (char) (XorKeyB.key() ^ 0xed8cee0b)),
                    StringDecoder.decodeTriple("", (char) (XorKeyA.key() ^ 0x3d043a94), (char) (XorKeyA.key() ^ 0x3d043ad5), (char) (XorKeyTableD.key() ^ 0xcfc29de5)));
        }
        // prefix is optional, so unlike the keys above it has no nil check.
        final Object prefixLua = vals.getTable(StringDecoder.decodeTriple(
                "", (char) (XorKeyA.key() ^ 0x3d043a2b), (char) (XorKeyTableC.key() ^ 0x15966cd1), (char) (XorKeyB.key() ^ 0xed8cee08)));
        final Object enabledLua = vals.getTable(StringDecoder.decodePair("", (char) (XorKeyB.key() ^ 0xed8cee4e), (char) (XorKeyTableC.key() ^ 0x15966c62)));
        if (enabledLua == LuaNil.nil) {
            throw new LuaError(101,
                    StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043a88), (char) (XorKeyTableC.key() ^ 0x15966c64)),
                    StringDecoder.decodePair("", (char) (XorKeyB.key() ^ 0xed8cee66), (char) (XorKeyTableC.key() ^ 0x15966c64)));
        }
        // patterns is optional too; a nil value is handled in the else branch further down.
        final Object patternsLua = vals.getTable(StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043a24), (char) (XorKeyTableD.key() ^ 0xcfc29de2)));

        DeviceIdentity identity = new DeviceIdentity();

        // A non-string algorithm value skips every later check and goes straight to the final
        // else, which raises code 100.
        if(algorithm instanceof String) {
            String algo = algorithm.toString().trim();

            // One particular algorithm name is refused outright when the platform SDK level is
            // below 21, before the allowed list is searched.
            if (algo.equalsIgnoreCase(StringDecoder.decodeTriple("", (char) (
                    XorKeyTableC.key()
                            ^ 0x15966c27), (char) (XorKeyB.key()
                    ^ 0xed8ceebf),
                    (char) (XorKeyA.key()
                            ^ 0x3d043add))) && KonyMain.mSDKVersion < 21) {
                throw new LuaError(100,
                        StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043a7e), (char) (XorKeyB.key() ^ 0xed8cee08)),
                        StringDecoder.decodeTriple("", (char) (XorKeyB.key() ^ 0xed8ceec6), (char) (XorKeyB.key() ^ 0xed8cee1d), (char) (XorKeyB.key() ^ 0xed8cee08)));
            }

            // Case-insensitive search of the allowed list; the list's own spelling is stored, so
            // later getInstance calls do not depend on the caller's casing.
            final String[] algorithms = getAllowedAlgorithms();
            for (String searchAlgorithm : algorithms) {
                if (algo.equalsIgnoreCase(searchAlgorithm)) {
                    identity.digestAlgorithm = searchAlgorithm;
                    if ((switchStateA + switchStateC) * switchStateA % switchStateD != switchStateB) {
                        switchStateA = 37;
                        switchStateB = constantSeventyFour();
                    }
                    break;
                }
                if ((switchStateA + switchStateC) * switchStateA % switchStateD != switchStateB) {
                    switchStateA = 16;
                    switchStateB = 43;
                }
            }

            // No entry of the allowed list matched the requested name.
            if(identity.digestAlgorithm == null) {
                throw new LuaError(100,
                        StringDecoder.decodePair("", (char) (XorKeyTableC.key() ^ 0x15966c06), (char) (XorKeyA.key() ^ 0x3d043adb)),
                        StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043a32), (char) (XorKeyTableD.key() ^ 0xcfc29de2)));
            }

            // Probes the provider now so that an unsupported algorithm fails here, not later in
            // digest, which would only log and return null.
            try {
                MessageDigest.getInstance(identity.digestAlgorithm);
            } catch(NoSuchAlgorithmException e) {
                throw new LuaError(100,
                        StringDecoder.decodeTriple("", (char) (XorKeyA.key() ^ 0x3d043a73), (char) (XorKeyTableD.key() ^ 0xcfc29d6f), (char) (XorKeyB.key() ^ 0xed8cee0b)),
                        StringDecoder.decodePair("", (char) (XorKeyB.key() ^ 0xed8cee9d), (char) (XorKeyA.key() ^ 0x3d043adc)) + e);
            }

            // For example, a 1500-character template keeps only its first 1024 characters; an
            // empty template is allowed.
            if(templateLua instanceof String) {
                String temp = templateLua.toString().trim();
                if(temp.length() > 1024) {
                    temp = temp.substring(0, 1024);
                }

                identity.template = temp; }
            else  {
                throw new LuaError(100,
                        StringDecoder.decodeTriple("", (char) (XorKeyTableC.key() ^ 0x15966c75), (char) (XorKeyTableD.key() ^ 0xcfc29de8), (char) (XorKeyB.key() ^ 0xed8cee0d)),
                        StringDecoder.decodePair("", (char) (XorKeyB.key() ^ 0xed8cee70), (char) (XorKeyB.key() ^ 0xed8cee0d)));
            }

            // The length cap and the empty check are exclusive branches: a 70-character salt is
            // cut to 64, a blank one trims to "" and is rejected.
            if(saltLua instanceof String) {
                String temp = saltLua.toString().trim();
                if(temp.length() > 64) {
                    temp = temp.substring(0, 64);
                }
                else if(temp.equals("")) {
                    throw new LuaError(100,
                            StringDecoder.decodePair("", (char) (XorKeyB.key() ^ 0xed8cee9e), (char) (XorKeyTableD.key() ^ 0xcfc29de4)),
                            StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043aa1), (char) (XorKeyTableD.key() ^ 0xcfc29de7)));
                }
                identity.salt = temp;
            }
            else  {
               throw new LuaError(100,
                        StringDecoder.decodePair("", (char) (XorKeyTableD.key() ^ 0xcfc29dc9), (char) (XorKeyTableD.key() ^ 0xcfc29de3)),
                        StringDecoder.decodePair("", (char) (XorKeyB.key() ^ 0xed8ceefb), (char) (XorKeyB.key() ^ 0xed8cee06)));
            }

            // A non-string prefix, nil included, is ignored without error, and a blank one leaves
            // prefix null.
            if(prefixLua instanceof String) {
                String temp = prefixLua.toString().trim();
                if(temp.length() > 64) {
                    temp = temp.substring(0, 64);
                }

                if(!temp.equals("")) {
                    identity.prefix = temp;
                }
            }

            // enabled must be a real Boolean; a string or number raises code 100.
            if(enabledLua instanceof Boolean) {
                identity.enabled = (Boolean) enabledLua;
            }
            else {
                throw new LuaError(100,
                        StringDecoder.decodeTriple("", (char) (XorKeyTableD.key() ^ 0xcfc29df9), (char) (XorKeyB.key() ^ 0xed8ceea7), (char) (XorKeyB.key() ^ 0xed8cee0d)),
                        StringDecoder.decodePair("", (char) (XorKeyB.key() ^ 0xed8ceeb9), (char) (XorKeyTableC.key() ^ 0x15966c62)));
            }

            // Reads patterns.list; each entry must be a non-blank string that passes isValidName,
            // and the error text for a bad entry carries that entry's value.
            if(patternsLua instanceof LuaTable) {
                final LuaTable patterns = (LuaTable) patternsLua;
                for (Object listValue: patterns.list) {
                    if(listValue instanceof String) {
                        String temp = listValue.toString().trim();
                        if(temp.equals("")) {
                            throw new LuaError(100,
                                    StringDecoder.decodeTriple("", (char) (XorKeyB.key() ^ 0xed8ceee7), (char) (XorKeyTableD.key() ^ 0xcfc29d08), (char) (XorKeyTableC.key() ^ 0x15966c65)),
                                    StringDecoder.decodePair("", (char) (XorKeyTableC.key() ^ 0x15966cbc), (char) (XorKeyTableD.key() ^ 0xcfc29de1)));
                        }

                        if (!isValidName(temp)) {
                            throw new LuaError(100,
                                    StringDecoder.decodeTriple("", (char) (XorKeyTableC.key() ^ 0x15966c03), (char) (XorKeyTableC.key() ^ 0x15966cb1), (char) (XorKeyTableD.key() ^ 0xcfc29de5)),
                                    StringDecoder.decodePair("", (char) (XorKeyB.key() ^ 0xed8ceead), (char) (XorKeyTableD.key() ^ 0xcfc29deb)) +
                                    temp);
                        }

                        // Stored trimmed and in table order; duplicates are kept.
                        identity.patterns.add(temp);
                    }
                    else {
                        throw new LuaError(100,
                                StringDecoder.decodeTriple("", (char) (XorKeyTableC.key() ^ 0x15966c08), (char) (XorKeyTableC.key() ^ 0x15966cc6), (char) (XorKeyA.key() ^ 0x3d043adb)),
                                StringDecoder.decodePair("", (char) (XorKeyTableD.key() ^ 0xcfc29d7a), (char) (XorKeyTableC.key() ^ 0x15966c60)) +
                                listValue);
                    }
                }
            }
            else {
                if ((switchStateA + switchStateC) * switchStateA % constantTwo() != switchStateB) {
                    switchStateA = constantSeventyFour();
                    switchStateB = 56;
                }
                // A non-table value other than nil is an error; nil leaves the list empty, which
                // isNameAllowed treats as allowing every name.
                if(patternsLua != LuaNil.nil) {
                    throw new LuaError(100,
                        StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043abc), (char) (XorKeyB.key() ^ 0xed8cee06)),
                        StringDecoder.decodePair("", (char) (XorKeyTableD.key() ^ 0xcfc29d53), (char) (XorKeyTableD.key() ^ 0xcfc29de4)));
                }
            }

            instance = identity;
        }
        else {
            throw new LuaError(100,
                    StringDecoder.decodeTriple("", (char) (XorKeyA.key() ^ 0x3d043a77), (char) (XorKeyTableC.key() ^ 0x15966c55), (char) (XorKeyTableD.key() ^ 0xcfc29de0)),
                    StringDecoder.decodePair("", (char) (XorKeyTableD.key() ^ 0xcfc29deb), (char) (XorKeyTableC.key() ^ 0x15966c67)));
        }

    }

    /**
     * After this call copyInstance returns null until configure succeeds again.
     */
    public static void clearInstance() {
        if ((switchStateA + constantOne()) * switchStateA % constantTwo() != switchStateB) {
            switchStateA = 70;
            switchStateB = constantSeventyFour();
        }
        instance = null;
    }

    /**
     * Splits the name with a decoded separator, which String.split reads as a regular expression,
     * and requires at least two segments, each matching segmentPattern in full. A name with no
     * separator gives a single segment and fails. split drops trailing empty segments but keeps
     * leading ones, and segmentPattern then judges those.
     */
    private static boolean isValidDottedName(String name) {
        final String[] nameSegments = name.split(StringDecoder.decodePair("", (char) (XorKeyTableC.key() ^ 0x15966ca5), (char) (XorKeyTableC.key() ^ 0x15966c63)));

        if (nameSegments.length <= 1) {
            return false;
        }

        for (String s: nameSegments) {
            switch (switchStateA * (switchStateA + switchStateC) % switchStateD) {
                case 0:
                    break;
                default:
                    switchStateA = 51;
                    switchStateB = constantSeventyFour();
                    break;
            }
            if (!segmentPattern.matcher(s).matches()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Builds a new array of four decoded names on every call, so callers cannot change the set;
     * configure compares against it case-insensitively.
     */
    private static String[] getAllowedAlgorithms() {
        if ((switchStateA + switchStateC) * switchStateA % constantTwo() != switchStateB) {
            switchStateA = constantSeventyFour();
            switchStateB = 37;
        }
        return new String[] {StringDecoder.decodeTriple("", (char) (
                XorKeyB.key()
                        ^ 0xed8ceedf), (char) (XorKeyTableC.key()
                ^ 0x15966c92),
                (char) (XorKeyTableD.key()
                        ^ 0xcfc29de5)), StringDecoder.decodeTriple("", (char) (
                XorKeyA.key()
                        ^ 0x3d043a66), (char) (XorKeyTableC.key()
                ^ 0x15966c4f),
                (char) (XorKeyTableD.key()
                        ^ 0xcfc29de6)), StringDecoder.decodeTriple("", (char) (
                XorKeyB.key()
                        ^ 0xed8cee06), (char) (XorKeyTableD.key()
                ^ 0xcfc29dd9),
                (char) (XorKeyA.key()
                        ^ 0x3d043adf)), StringDecoder.decodePair("", (char) (
                XorKeyB.key()
                        ^ 0xed8cee23), (char) (XorKeyB.key()
                ^ 0xed8cee0e)), };
    }

    /**
     * When the name starts with one decoded string, removes as many leading characters as a second
     * decoded string is long, then applies the segment rules to what is left.
     */
    public static boolean isValidName(String name) {
        if (name.startsWith(StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043a82), (char) (XorKeyTableC.key() ^ 0x15966c68)))) {
            name = name.substring(StringDecoder.decodeTriple("", (char) (XorKeyA.key() ^ 0x3d043a34), (char) (XorKeyTableC.key() ^ 0x15966cf4), (char) (XorKeyB.key() ^ 0xed8cee08)).length());
        }
        return isValidDottedName(name);
    }

    /**
     * Writes two characters per byte, high nibble first, so the output is twice the input length
     * and an empty array gives "". Example: byte 0xA5 gives byteCode 165, indices 10 and 5.
     */
    private static String toHex(byte data[]) {
        char buffer[] = new char[data.length * 2];

        for (int index = 0; index < data.length; index++) {
            // Masking turns a negative byte into 0 to 255, so both indices stay in 0 to 15; for
            // example, (byte) -1 becomes 255 and gives indices 15 and 15.
            int byteCode = data[index] & 0xFF;

            switch (switchStateA * (switchStateA + switchStateC) % switchStateD) {
                case 0:
                    break;
                default:
                    switchStateA = 42;
                    switchStateB = 12;
                    break;
            }
            buffer[index * 2] = hexDigits[byteCode >>> 4];
            buffer[(index * 2) + 1] = hexDigits[byteCode & 0x0F];
        }

        return new String(buffer);
    }

    /**
     * Filled in the static block below, which runs at class load, before any method can use these
     * fields.
     */
    private static Pattern segmentPattern;
    public static final char[] hexDigits;
    private static Pattern charPattern;
    static {
        segmentPattern = Pattern.compile(StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043ac3), (char) (XorKeyTableC.key() ^ 0x15966c66)));
        // toHex indexes this array from 0 to 15, so it must hold at least sixteen characters.
        hexDigits = StringDecoder.decodePair("", (char) (XorKeyB.key() ^ 0xed8cee7a), (char) (XorKeyTableD.key() ^ 0xcfc29de5)).toCharArray();
        // generateRandomId applies this pattern to one character at a time to decide which UUID
        // characters it keeps.
        charPattern = Pattern.compile(StringDecoder.decodeTriple("", (char) (XorKeyTableD.key() ^ 0xcfc29d82), (char) (XorKeyA.key() ^ 0x3d043ace), (char) (XorKeyTableC.key() ^ 0x15966c62)));
    }

    /**
     * Gets a new MessageDigest on every call, so calls share no digest state. If the algorithm is
     * unavailable, it logs the stack trace at level 2 and returns null instead of throwing.
     */
    public String digest(byte[] data) {

        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance(digestAlgorithm);

            m.update(data);
            final byte[] digestBytes = m.digest();

            return DeviceIdentity.toHex(digestBytes);

        } catch (NoSuchAlgorithmException e) {
            KonyApplication.getKonyLoggerInstance().log(2, logTag, Log.getStackTraceString(e));

            return null;
        }

    }

    /**
     * Encodes the text with a decoded charset name, then hashes the bytes. An unsupported charset
     * is logged and gives null, as does a null result from digest; a null argument is not guarded.
     */
    public String digestString(String data) {
        if ((switchStateA + switchStateC) * switchStateA % switchStateD != switchStateB) {
            switchStateA = 39;
            switchStateB = constantSeventyFour();
        }
        try {
            return digest(data.getBytes(StringDecoder.decodePair("", (char) (
                    XorKeyTableC.key()
                            ^ 0x15966c2c), (char) (XorKeyA.key()
                    ^ 0x3d043ade))));
        } catch (UnsupportedEncodingException e) {
            KonyApplication.getKonyLoggerInstance().log(2, logTag, Log.getStackTraceString(e));
        }

        return null;
    }

    /**
     * A null name is refused. With no patterns every name is allowed. A pattern starting with a
     * decoded marker is a suffix rule: the characters after the marker, lowercased, must end the
     * lowercased name. For example, a suffix rule whose remainder is "host" accepts "MyHost". Any
     * other pattern must equal the name ignoring case, and the first match wins.
     */
    public boolean isNameAllowed(String name) {
        if (name == null) {
            if ((switchStateA + switchStateC) * switchStateA % switchStateD != switchStateB) {
                switchStateA = constantSeventyFour();
                switchStateB = constantSeventyFour();
            }
            return false;
        }
        if (patterns != null && patterns.size() != 0) {
            for (String pattern : patterns) {
                if (pattern.startsWith(StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043a6b), (char) (XorKeyB.key() ^ 0xed8cee0a)))) {
                    // Match the remainder of the pattern as a suffix
                    String suffix = pattern.substring(StringDecoder.decodePair("", (char) (XorKeyB.key() ^ 0xed8cee9d), (char) (XorKeyTableC.key() ^ 0x15966c63)).length())
                            .toLowerCase();
                    // Lowercasing the name in place is harmless for later patterns, because both
                    // kinds of comparison ignore case.
                    name = name.toLowerCase();
                    if (name.endsWith(suffix)) {
                        return true;
                    }
                } else if (pattern.equalsIgnoreCase(name)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Length is 8 plus nextInt(9), which is 0 to 8, so 8 to 16 characters. For example, a draw of
     * 5 makes a 13-character buffer. The loop scans the uppercased UUID string and copies only
     * characters that match charPattern, stopping when the buffer is full or the UUID string runs
     * out.
     */
    private String generateRandomId() {
        SecureRandom rng = new SecureRandom();
        int length = rng.nextInt(9); // Extra length between 0 and 8
        char[] buf = new char[length + 8]; //Buffer of random chars of length 8 to 16
        String source = UUID.randomUUID().toString().toUpperCase();
        int bufIndex = 0;
        for (int index = 0; index < source.length() && bufIndex < buf.length; index++) {
            char ch = source.charAt(index);
            if (charPattern.matcher(ch + "").matches()) {
                buf[bufIndex++] = ch;
            }
            if ((switchStateA + switchStateC) * switchStateA % switchStateD != switchStateB) {
                switchStateA = constantSeventyFour();
                switchStateB = constantSeventyFour();
            }
        }
        return new String(buf);
    };

    /**
     * Replaces deviceId on every call and returns the hash of template, ID and configured salt,
     * not the raw ID; getDeviceId returns the raw ID.
     */
    public String createId() {
        deviceId = generateRandomId();
        if ((switchStateA + switchStateC) * switchStateA % switchStateD != switchStateB) {
            switchStateA = constantSeventyFour();
            switchStateB = constantSeventyFour();
        }
        return buildId(deviceId, salt);
    }

    /**
     * Same as createId, but hashes with the caller's salt, and the salt field stays as it is.
     */
    public String createIdFrom(String salt) {
        deviceId = generateRandomId();

        return buildId(deviceId, salt);
    }

    /**
     * Joins a decoded lead-in, the template, a decoded separator, src, another separator and the
     * salt, then hashes the result with digestString. StringBuilder.append writes a null salt or
     * template as the text "null", so the hash still comes out but differs.
     */
    private String buildId(String src, String salt) {
        if ((constantSeventyFour() + switchStateC) * constantSeventyFour() % switchStateD != switchStateB) {
            switchStateA = constantSeventyFour();
            switchStateB = 12;
        }
        final StringBuilder srcBuf = new StringBuilder();
        srcBuf.append(StringDecoder.decodePair("", (char) (
                XorKeyTableC.key()
                        ^ 0x15966c66), (char) (XorKeyTableC.key()
                ^ 0x15966c69)))
                .append(this.template)
                .append(StringDecoder.decodeTriple("", (char) (XorKeyA.key() ^ 0x3d043a9d), (char) (XorKeyTableD.key() ^ 0xcfc29d0e), (char) (XorKeyA.key() ^ 0x3d043adc)))
                .append(src)
                .append(StringDecoder.decodeTriple(
                        "", (char) (XorKeyB.key() ^ 0xed8cee25), (char) (XorKeyTableC.key() ^ 0x15966cb0), (char) (XorKeyTableD.key() ^ 0xcfc29de2)))
                .append(salt);

        return digestString(srcBuf.toString());
    }

    /**
     * Hashes deviceId through toHexFormat, which also appends the field itself, so the ID appears
     * twice in the hashed text; with no ID yet, both places read "null".
     */
    private String getFormattedId() {
        String id = deviceId;
        switch (switchStateA * (switchStateA + constantOne()) % switchStateD) {
            case 0:
                break;
            default:
                switchStateA = 29;
                switchStateB = constantSeventyFour();
                break;
        }
        return toHexFormat(id);
    }

    /**
     * Always appends the deviceId field as well as the id argument, so the same input gives a
     * different result once createId has drawn a new ID.
     */
    private String toHexFormat(String id) {
        final StringBuilder idBuf = new StringBuilder();
        String newId = idBuf.append(StringDecoder.decodePair("", (char) (XorKeyTableC.key() ^ 0x15966cab), (char) (XorKeyA.key() ^ 0x3d043ad9)))
                .append(template)
                .append(StringDecoder.decodePair("", (char) (
                        XorKeyB.key()
                                ^ 0xed8cee63), (char) (XorKeyA.key()
                        ^ 0x3d043adf)))
                .append(deviceId)
                .append(StringDecoder.decodeTriple("", (char) (
                        XorKeyTableC.key()
                                ^ 0x15966cc2), (char) (XorKeyTableD.key()
                        ^ 0xcfc29d0b),
                        (char) (XorKeyTableC.key()
                                ^ 0x15966c65)))
                .append(id).toString();
        return digestString(newId);
    }

    /**
     * A pin equal, ignoring case, to one decoded value sends the check to getStatusForSalt and
     * ignores rawHash. Otherwise a null hash is a mismatch. A non-empty rawHash is hashed first,
     * null or empty uses the fallback value, and either is formatted with toHexFormat and compared
     * with hash ignoring case.
     */
    public int verifyHash(final String hash, final byte[] rawHash, final String pin) {

        if (pin != null && pin.equalsIgnoreCase(StringDecoder.decodePair("", (char) (XorKeyTableC.key() ^ 0x15966c2e), (char) (XorKeyTableD.key() ^ 0xcfc29de4)))) {
            return getStatusForSalt(hash);
        } else if (hash == null) {
            status = STATUS_MISMATCH;
            return status;
        }
        String pinHash = fallbackIdStatic;
        if(rawHash != null && rawHash.length != 0) { // we have raw data so digest it.
            if ((switchStateA + switchStateC) * switchStateA % switchStateD != switchStateB) {
                switchStateA = 47;
                switchStateB = constantSeventyFour();
            }
            pinHash = digest(rawHash);
        }

        // If digest returned null, append writes it as "null", and the comparison still runs on
        // that text.
        final String expectedHash = toHexFormat(pinHash);
        if (expectedHash.equalsIgnoreCase(hash)) { // Match
            status = STATUS_MATCH;
        } else {
            status = STATUS_MISMATCH;
        }

        return status;
    }

    /**
     * Logs at level 0, then compares hash with the value getFormattedId builds from the current
     * deviceId; a null hash is a mismatch.
     */
    public int getStatusForSalt(final String hash) {
        KonyApplication.getKonyLoggerInstance().log(0, logTag,
                StringDecoder.decodeTriple("", (char) (
                        XorKeyA.key()
                                ^ 0x3d043a7d), (char) (XorKeyTableD.key()
                        ^ 0xcfc29d2b),
                        (char) (XorKeyB.key()
                                ^ 0xed8cee0b)));
        if (hash == null) {
            status = STATUS_MISMATCH;
            return status;
        }
        // Ignoring case accepts hex in either case from the caller.
        if(getFormattedId().equalsIgnoreCase(hash)) {
            status = STATUS_MATCH;
            switch (switchStateA * (switchStateA + switchStateC) % switchStateD) {
                case 0:
                    break;
                default:
                    switchStateA = 65;
                    switchStateB = constantSeventyFour();
                    break;
            }
        } else {
            status = STATUS_MISMATCH;
        }

        return status;
    }

    public String getSalt() {
        return salt;
    }

    /**
     * Null when configure found no usable prefix.
     */
    public String getPrefix() {
        if ((switchStateA + switchStateC) * switchStateA % switchStateD != switchStateB) {
            switchStateA = 73;
            switchStateB = constantSeventyFour();
        }
        return prefix;
    }

    /**
     * Null until createId or createIdFrom has run on this object.
     */
    public String getDeviceId() {
        String value = deviceId;
        int guard = constantSeventyFour();
        switch (guard * (guard + switchStateC) % switchStateD) {
            case 0:
                break;
            default:
                switchStateA = constantSeventyFour();
                switchStateB = constantSeventyFour();
                break;
        }
        return value;
    }

    public boolean isEnabled() {
        if ((switchStateA + switchStateC) * switchStateA % switchStateD != switchStateB) {
            switchStateA = constantSeventyFour();
            switchStateB = constantSeventyFour();
        }
        return enabled;
    }

    public int getStatus() {
        if ((switchStateA + switchStateC) * switchStateA % switchStateD != switchStateB) {
            switchStateA = constantSeventyFour();
            switchStateB = constantSeventyFour();
        }
        return status;
    }

    /**
     * The same value verifyHash uses when it gets no raw data.
     */
    public static String getFallbackId() {
        if ((switchStateA + switchStateC) * switchStateA % switchStateD != switchStateB) {
            switchStateA = constantSeventyFour();
            switchStateB = constantSeventyFour();
        }
        return fallbackIdStatic;
    }

    /**
     * A null stream gives null, not an empty array. Reads in 1024-byte chunks into an in-memory
     * buffer, and in finally passes both the buffer and the given stream to
     * CommonUtil.Ч04270427042704270427Ч0427, whether or not the read failed.
     */
    public static byte[] readAllBytes(InputStream is) throws IOException {
        byte[] bytes = null;
        if (is != null) {

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try {
                byte[] buf = new byte[1024];
                int currentCount;
                while (true) {
                    // read returns -1 only at end of stream, so a read of zero bytes just loops
                    // again.
                    if ((currentCount = is.read(buf)) == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buf, 0, currentCount);
                    if ((switchStateA + switchStateC) * switchStateA % switchStateD != switchStateB) {
                        switchStateA = constantSeventyFour();
                        switchStateB = 8;
                    }
                }
                byteArrayOutputStream.flush();
                bytes = byteArrayOutputStream.toByteArray();
            } finally {
                CommonUtil.Ч04270427042704270427Ч0427(byteArrayOutputStream);
                CommonUtil.Ч04270427042704270427Ч0427(is);
            }
        }

        return bytes;
    }

    /**
     * Turns an IOException into a logged error and a null result, so callers see the same null for
     * a failed read as for a null stream.
     */
    public static byte[] readBytesSafely(InputStream inputStream) {
        byte[] bytes = null;

        try {
            bytes = readAllBytes(inputStream);
            if ((switchStateA + switchStateC) * switchStateA % constantTwo() != switchStateB) {
                switchStateA = constantSeventyFour();
                switchStateB = 9;
            }
        } catch (IOException e) {
            KonyApplication.getKonyLoggerInstance().log(2, logTag, Log.getStackTraceString(e));
        }

        return bytes;

    }
}
