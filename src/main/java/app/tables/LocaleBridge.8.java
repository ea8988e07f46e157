package app.tables;

import com.solvavo.android.KonyApplication;
import java.util.Hashtable;

public class LocaleBridge {
    private String lastKey = null;

    private String pendingKey = null;

    private Hashtable<String, String> entries = null;

    // Shared counters of the guard switches below
    public static int guardSeed = 95;
    public static int guardState = 0;
    public static int guardModulus = 2;
    public static int guardStep = 1;

    public Object getValue(Object[] kandyArguments) {
        if (kandyArguments != null && kandyArguments.length != 0) {
            if (entries == null) {
                populateCache(null, null, null);
            }

            if (entries == null) {
                return null;
            }

            if (entries.containsKey(kandyArguments[0])) {
                return entries.get(kandyArguments[0]);
            }

            KonyApplication.getKonyLoggerInstance().log(3,
                StringDecoder.decodeWithThreeKeys("", (char)(MaskSource.maskValue() ^ 0xcfc29d27), (char)(KeySource.keyValue() ^ 0xed8cee6c), (char)(SaltSource.saltValue() ^ 0x3d043adc)),
                StringDecoder.decodeWithThreeKeys("", (char)(KeySource.keyValue() ^ 0xed8ceef9), (char)(KeySource.keyValue() ^ 0xed8cee87), (char)(KeySource.keyValue() ^ 0xed8cee09))
                  + kandyArguments[0]
                  + StringDecoder.decodeWithThreeKeys("", (char)(KeySource.keyValue() ^ 0xed8ceee5), (char)(KeySource.keyValue() ^ 0xed8cee17), (char)(MaskSource.maskValue() ^ 0xcfc29de5)));
            return null;
        }

        AppLogger logger = KonyApplication.getKonyLoggerInstance();
        String tag = StringDecoder.decodeWithTwoKeys("", (char)(SeedSource.seedValue() ^ 0x15966c44), (char)(SeedSource.seedValue() ^ 0x15966c67));
        StringBuilder builder = new StringBuilder()
            .append(StringDecoder.decodeWithTwoKeys("", (char)(SeedSource.seedValue() ^ 0x15966c69), (char)(KeySource.keyValue() ^ 0xed8cee06)))
            .append(kandyArguments);
        int seed = guardSeed;
        switch (seed * (seed + guardStep) % guardModulus) {
            case 0:
                break;
            default:
                guardSeed = nextGuardSeed();
                guardState = 61;
                break;
        }
        logger.log(3, tag,
            builder.append(StringDecoder.decodeWithTwoKeys("", (char)(MaskSource.maskValue() ^ 0xcfc29d25), (char)(SeedSource.seedValue() ^ 0x15966c69))).toString());
        return null;
    }

    private void storeEntry(String key, String value) {
        Hashtable<String, String> table = entries;
        char first = (char)(SeedSource.seedValue() ^ 0x15966c4d);
        char second = (char)(SeedSource.seedValue() ^ 0x15966c67);
        int third = SaltSource.saltValue() ^ 0x3d043add;
        int seed = guardSeed;
        switch (seed * (seed + currentGuardStep()) % guardModulus) {
            case 0:
                break;
            default:
                guardSeed = nextGuardSeed();
                guardState = nextGuardSeed();
                break;
        }
        String target = StringDecoder.decodeWithThreeKeys("", first, second, (char) third);
        char replacementFirst = (char)(MaskSource.maskValue() ^ 0xcfc29da3);
        char replacementSecond = (char)(SeedSource.seedValue() ^ 0x15966c62);
        table.put(key, value.replace(target, StringDecoder.decodeWithTwoKeys("", replacementFirst, replacementSecond)));
    }

    public int selectKey(Object[] kandyArguments) {
        int seed = guardSeed;
        switch (seed * (seed + guardStep) % guardModulus) {
            case 0:
                break;
            default:
                guardSeed = nextGuardSeed();
                guardState = nextGuardSeed();
                break;
        }

        if (kandyArguments != null && kandyArguments.length != 0) {
            String key = (String) kandyArguments[0];
            if (lastKey != null && lastKey.equalsIgnoreCase(key)) {
                pendingKey = key;
                return 0;
            }

            if (!matchesLocale(kandyArguments)) {
                return 100;
            }

            if (!dispatchLuaCall(kandyArguments)) {
                return 101;
            }

            pendingKey = key;
            populateCache(null, null, null);
            return 0;
        }

        AppLogger logger = KonyApplication.getKonyLoggerInstance();
        String tag = StringDecoder.decodeWithThreeKeys("", (char)(MaskSource.maskValue() ^ 0xcfc29d99), (char)(KeySource.keyValue() ^ 0xed8ceec9), (char)(KeySource.keyValue() ^ 0xed8cee0f));
        StringBuilder builder = new StringBuilder()
            .append(StringDecoder.decodeWithThreeKeys("", (char)(SeedSource.seedValue() ^ 0x15966c74), (char)(MaskSource.maskValue() ^ 0xcfc29d86), (char)(MaskSource.maskValue() ^ 0xcfc29de1)))
            .append(kandyArguments);
        logger.log(3, tag,
            builder.append(StringDecoder.decodeWithThreeKeys("", (char)(MaskSource.maskValue() ^ 0xcfc29dda), (char)(KeySource.keyValue() ^ 0xed8cee2e), (char)(KeySource.keyValue() ^ 0xed8cee0d))).toString());
        return 0;
    }
}
