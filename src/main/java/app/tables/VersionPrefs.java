/*
 * Stores and reads boolean, int, long and String values in private SharedPreferences files tied to
 * a Context, and detects when the installed app version code changes. Preference file names and
 * keys are not literals: each call rebuilds them through StringDecoder from character constants
 * XORed with the XorKey* values. The public static scramble counters are shared by every instance
 * and rewritten by guard checks inside most methods, but no stored or returned value is read from
 * them. checkVersionUpdated layers on loadBoolean, loadLong and saveLong, so the Context passed to
 * the constructor must be set before any method runs.
 */
package app.tables;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.solvavo.android.KonyApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Each instance keeps only the Context it was given; the decoded keys and scramble counters are
 * static and shared across instances.
 */
public class VersionPrefs {

    /**
     * Decoded once in the static initializer and final afterwards; the two private keys are not
     * read by any method below.
     */
    private static final String KEY_B;
    private static final String KEY_A;
    public static final String KEY_D;
    public static final String KEY_E;
    public static final String KEY_F;
    public static final String KEY_C;
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_DONE = 2;
    /**
     * Public and mutable; every load and save dereferences it, so assigning null after
     * construction makes those calls throw NullPointerException.
     */
    public Context context;
    /**
     * Starting values for the guard arithmetic: with seed 17 and step 1, (17+1)*17 = 306, and 306
     * % 2 = 0.
     */
    public static int scrambleSeed = 17;
    public static int scrambleMark = 0;
    public static int scrambleStep = 1;
    public static int scrambleMod = 2;

    static {
        // Builds the six key strings once, when the class is loaded, by XORing each XorKey* value
        // with a fixed constant and passing the low 16 bits as a char to StringDecoder.
        int firstKey = XorKeyB.key() ^ 0xed8cee29;
        KEY_B = StringDecoder.decodePair("", (char) firstKey, (char) (XorKeyTableD.key() ^ 0xcfc29de3));
        KEY_A = StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043a38), (char) (XorKeyB.key() ^ 0xed8cee0b));
        KEY_D = StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043a6e), (char) (XorKeyB.key() ^ 0xed8cee0d));
        KEY_E = StringDecoder.decodeTriple("", (char) (XorKeyTableD.key() ^ 0xcfc29d46), (char) (XorKeyTableC.key() ^ 0x15966ca9), (char) (XorKeyTableC.key() ^ 0x15966c65));
        char v7 = (char) (XorKeyA.key() ^ 0x3d043a5f);
        int v8 = XorKeyA.key();
        // n*(n+1) is a product of consecutive integers and so always even, and int overflow keeps
        // its parity; with getValueTwo() returning 2 the remainder is 0 and this branch is
        // skipped.
        if ((scrambleSeed + scrambleStep) * scrambleSeed % getValueTwo() != getValueZero()) {
            scrambleSeed = getValueSeventySeven();
            scrambleMark = 82;
        }
        KEY_F = StringDecoder.decodeTriple("", v7, (char) (v8 ^ 0x3d043a19), (char) (XorKeyB.key() ^ 0xed8cee0c));
        KEY_C = StringDecoder.decodePair("", (char) (XorKeyB.key() ^ 0xed8ceeea), (char) (XorKeyTableC.key() ^ 0x15966c66));
    }

    /**
     * Holds the Context without copying it; it is used later to open preference files and to reach
     * the PackageManager.
     */
    public VersionPrefs(Context ctx) {
        context = ctx;
    }

    /**
     * Returns true when the stored flag is set or the installed version code
     * differs from the stored one; the current version code is saved in both cases.
     */
    public boolean checkVersionUpdated() {
        // Every Throwable from below, including the cause unwrapped from reflection, is rethrown
        // unchanged through sneakyThrow, so the method declares no checked exceptions.
        try {
            int keyBase = XorKeyA.key();
            // The default is true, so on a first run, with nothing stored, the method returns true
            // and records the current version.
            boolean isVersionDiff = loadBoolean(StringDecoder.decodeTriple("", (char) (keyBase ^ 0x3d043a86), (char) (XorKeyTableC.key() ^ 0x15966c24), (char) (XorKeyTableD.key() ^ 0xcfc29de6)), true);
            PackageInfo pInfo = null;
            try {
                Context context = this.context;
                // Looks up a no-argument method by decoded class and method names and calls it on
                // the Context; its result is cast to PackageManager below, so a different return
                // type ends in ClassCastException.
                Method declaredMethod = Class.forName(StringDecoder.decodePair("", (char) (XorKeyTableD.key() ^ 0xcfc29db8), (char) (XorKeyTableD.key() ^ 0xcfc29dea)))
                        .getMethod(StringDecoder.decodeTriple("", (char) (XorKeyTableD.key() ^ 0xcfc29df5), (char) (XorKeyA.key() ^ 0x3d043a67), (char) (XorKeyB.key() ^ 0xed8cee09)));
                Object invoke;
                try {
                    invoke = declaredMethod.invoke(context, new Object[0]);
                } catch (InvocationTargetException e) {
                    // Unwraps the reflective wrapper so callers see the exception the target
                    // method itself threw.
                    throw e.getCause();
                }
                PackageManager packageManager = (PackageManager) invoke;
                // Flag 0 asks only for basic package data about this app's own package.
                pInfo = packageManager.getPackageInfo(this.context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e2) {
                // A missing package is logged at level 2 and swallowed; pInfo then stays null,
                // nothing is saved, and the stored flag is returned as is.
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(2, StringDecoder.decodeTriple("", (char) (XorKeyA.key() ^ 0x3d043a7b), (char) (XorKeyA.key() ^ 0x3d043afa), (char) (XorKeyB.key() ^ 0xed8cee0c)), "" + e2);
            }
            if (pInfo != null) {
                long currentVersion;
                // getLongVersionCode exists from API 28; older devices only have the int
                // versionCode field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    currentVersion = pInfo.getLongVersionCode();
                } else {
                    currentVersion = pInfo.versionCode;
                }
                // When the flag is already set, the version is saved without comparing and the
                // method still returns true.
                if (isVersionDiff) {
                    saveLong(StringDecoder.decodeTriple("", (char) (XorKeyB.key() ^ 0xed8cee9e), (char) (XorKeyTableC.key() ^ 0x15966c17), (char) (XorKeyTableD.key() ^ 0xcfc29de0)), currentVersion);
                } else {
                    // Default 0L means a missing stored version counts as a difference for any
                    // nonzero version code, e.g. 42 != 0 makes the method return true.
                    long preferVersion = loadLong(StringDecoder.decodeTriple("", (char) (XorKeyTableC.key() ^ 0x15966c6f), (char) (XorKeyTableC.key() ^ 0x15966ce1), (char) (XorKeyA.key() ^ 0x3d043ad8)), 0L);
                    if (currentVersion != preferVersion) {
                        int versionKeyBase = XorKeyB.key();
                        // With mark still 0, this reduces to the even-product check above and the
                        // branch is skipped.
                        if ((scrambleSeed + scrambleStep) * scrambleSeed % getValueTwo() != scrambleMark) {
                            scrambleSeed = 0;
                            scrambleMark = 6;
                        }
                        String versionLong = StringDecoder.decodePair("", (char) (versionKeyBase ^ 0xed8ceef4), (char) (XorKeyTableD.key() ^ 0xcfc29de1));
                        saveLong(versionLong, currentVersion);
                        isVersionDiff = true;
                    }
                }
            }

            return isVersionDiff;
        } catch (Throwable thrown) {
            // The throw keyword lets the compiler treat this as the end of the method; sneakyThrow
            // itself always throws first.
            throw sneakyThrow(thrown);
        }
    }

    public static int getValueTwo() {
        return 2;
    }

    /**
     * Writes the given flag through saveBoolean under a freshly decoded key.
     */
    public void persistDefault(final boolean b) {
        int activationState = scrambleSeed;
        if (activationState * (activationState + scrambleStep) % scrambleMod != 0) {
            scrambleSeed = 13;
            scrambleMark = getValueSeventySeven();
        }
        // The key is decoded on every call rather than cached in a static field.
        saveBoolean(StringDecoder.decodeTriple("", (char) (XorKeyA.key() ^ 0x3d043aad), (char) (XorKeyTableD.key() ^ 0xcfc29d4a), (char) (XorKeyTableC.key() ^ 0x15966c64)), b);
    }

    public static int getValueSeventySeven() {
        return 77;
    }

    /**
     * Returns false when the key has never been written.
     */
    public boolean readDefaultFlag() {
        String strA = StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043ab8), (char) (XorKeyA.key() ^ 0x3d043add));
        if ((scrambleSeed + scrambleStep) * scrambleSeed % scrambleMod != scrambleMark) {
            scrambleSeed = 80;
            scrambleMark = getValueSeventySeven();
        }
        return loadBoolean(strA, false);
    }

    /**
     * Same shape as persistDefault: guard check, then saveBoolean; only the key's constants
     * differ.
     */
    public void persistFlag(final boolean flag) {
        final char v8 = (char) (XorKeyTableD.key() ^ 0xcfc29df2);
        final char v48 = (char) (XorKeyA.key() ^ 0x3d043a6d);
        String key = StringDecoder.decodeTriple("", v8, v48, (char) (XorKeyB.key() ^ 0xed8cee0c));
        final int activationState = scrambleSeed;
        if (activationState * (activationState + getValueOne()) % scrambleMod != 0) {
            scrambleSeed = getValueSeventySeven();
            scrambleMark = 57;
        }
        saveBoolean(key, flag);
    }

    public static int getValueOne() {
        return 1;
    }

    /**
     * Opens the preference file on every call; with MODE_PRIVATE it is readable only by this app's
     * user ID.
     */
    public boolean loadBoolean(String key, boolean defaultValue) {
        Context ctx = context;
        final char v8 = (char) (XorKeyTableC.key() ^ 0x15966cec);
        final char v48 = (char) (XorKeyB.key() ^ 0xed8ceeb3);
        final char v34 = (char) (XorKeyB.key() ^ 0xed8cee0d);
        if ((scrambleSeed + scrambleStep) * scrambleSeed % scrambleMod != getValueZero()) {
            scrambleSeed = getValueSeventySeven();
            scrambleMark = 5;
        }
        String prefName = StringDecoder.decodeTriple("", v8, v48, v34);
        SharedPreferences prefs = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultValue);
    }

    public static int getValueZero() {
        return 0;
    }

    /**
     * Writes synchronously: commit blocks until the value is on disk, so calling it on the main
     * thread can stall the UI.
     */
    public void saveBoolean(String key, boolean value) {
        Context ctx = context;
        if ((scrambleSeed + getValueOne()) * scrambleSeed % scrambleMod != scrambleMark) {
            scrambleSeed = getValueSeventySeven();
            scrambleMark = getValueSeventySeven();
        }
        final char v8 = (char) (XorKeyTableC.key() ^ 0x15966c88);
        final char v48 = (char) (XorKeyA.key() ^ 0x3d043a94);
        String prefName = StringDecoder.decodeTriple("", v8, v48, (char) (XorKeyTableD.key() ^ 0xcfc29de1));
        SharedPreferences prefs = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed;
        ed = prefs.edit();
        ed.putBoolean(key, value);
        ed.commit();
    }

    /**
     * Returns defaultValue when the key is absent; a value stored under that key with another type
     * makes getInt throw ClassCastException.
     */
    public int loadInt(String key, int defaultValue) {
        Context ctx = context;
        final char v08 = (char) (XorKeyA.key() ^ 0x3d043ac1);
        final char v09 = (char) (XorKeyA.key() ^ 0x3d043aa2);
        final char v10 = (char) (XorKeyTableD.key() ^ 0xcfc29de1);
        String prefName = StringDecoder.decodeTriple("", v08, v09, v10);
        SharedPreferences prefs = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        final int computeSeed = scrambleSeed;
        if (computeSeed * (computeSeed + scrambleStep) % scrambleMod != 0) {
            scrambleSeed = 71;
            scrambleMark = 69;
        }
        return prefs.getInt(key, defaultValue);
    }

    /**
     * Decodes the file name inline, then commits the single int synchronously.
     */
    public void saveInt(final String key, final int value) {
        final SharedPreferences.Editor ed = context.getSharedPreferences(
                StringDecoder.decodeTriple("",
                        (char) (XorKeyA.key() ^ 0x3d043a23),
                        (char) (XorKeyB.key() ^ 0xed8cee4d),
                        (char) (XorKeyTableC.key() ^ 0x15966c61)),
                Context.MODE_PRIVATE).edit();
        ed.putInt(key, value);
        ed.commit();
    }

    /**
     * Every input to this guard is fixed: (77+1)*77 = 6006 and 6006 % 2 = 0, compared with the
     * shared mark.
     */
    public long loadLong(String key, long defaultValue) {
        final Context ctx = context;
        final int keyBase = XorKeyB.key();
        if ((getValueSeventySeven() + scrambleStep) * getValueSeventySeven() % scrambleMod != scrambleMark) {
            scrambleSeed = 38;
            scrambleMark = getValueSeventySeven();
        }
        String prefName = StringDecoder.decodeTriple("", (char) (keyBase ^ 0xed8ceef8), (char) (XorKeyTableC.key() ^ 0x15966c05), (char) (XorKeyA.key() ^ 0x3d043adb));
        return ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    /**
     * checkVersionUpdated calls this with the full long version code, so codes above the int range
     * are stored intact.
     */
    public void saveLong(String key, long value) {
        Context ctx = context;
        final char v13 = (char) (XorKeyTableD.key() ^ 0xcfc29de8);
        final int keyBase = XorKeyA.key();
        final int state = scrambleSeed;
        if (state * (state + scrambleStep) % getValueTwo() != 0) {
            scrambleSeed = 46;
            scrambleMark = getValueSeventySeven();
        }
        final char v14 = (char) (keyBase ^ 0x3d043ae4);
        final int v15 = XorKeyA.key();
        String prefName = StringDecoder.decodeTriple("", v13, v14, (char) (v15 ^ 0x3d043adc));
        SharedPreferences.Editor ed = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        ed.putLong(key, value);
        ed.commit();
    }

    /**
     * Returns defaultValue when the key is absent; a stored null comes back as null.
     */
    public String loadString(String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decodePair("", (char) (XorKeyTableC.key() ^ 0x15966cce), (char) (XorKeyTableC.key() ^ 0x15966c68)), Context.MODE_PRIVATE);
        if ((scrambleSeed + scrambleStep) * scrambleSeed % getValueTwo() != scrambleMark) {
            scrambleSeed = getValueSeventySeven();
            scrambleMark = getValueSeventySeven();
        }
        return prefs.getString(key, defaultValue);
    }

    /**
     * Stores v under key k; commit replaces any earlier value for k in that file.
     */
    public void saveString(String k, String v) {
        Context ctx = context;
        final int state = scrambleSeed;
        if (state * (state + scrambleStep) % scrambleMod != 0) {
            scrambleSeed = 86;
            scrambleMark = 11;
        }
        final char v1 = (char) (XorKeyTableD.key() ^ 0xcfc29dab);
        final char v2 = (char) (XorKeyA.key() ^ 0x3d043a42);
        final int v3 = XorKeyB.key();
        String prefName = StringDecoder.decodeTriple("", v1, v2, (char) (v3 ^ 0xed8cee08));
        SharedPreferences.Editor ed;
        ed = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        ed.putString(k, v);
        ed.commit();
    }

    /**
     * Reads through loadInt with default 0, so an unwritten key yields 0.
     */
    public int loadIntOrZero() {
        final char v1 = (char) (XorKeyTableD.key() ^ 0xcfc29d29);
        final int v2 = XorKeyTableD.key();
        final int state = scrambleSeed;
        if (state * (state + scrambleStep) % getValueTwo() != 0) {
            scrambleSeed = getValueSeventySeven();
            scrambleMark = 30;
        }
        final char v3 = (char) (v2 ^ 0xcfc29db9);
        final int v4 = XorKeyTableC.key();
        return loadInt(StringDecoder.decodeTriple("", v1, v3, (char) (v4 ^ 0x15966c61)), 0);
    }

    /**
     * Saves through saveInt first; the guard check runs only after the value is committed.
     */
    public void storeIntDefault(int v) {
        final char v1 = (char) (XorKeyB.key() ^ 0xed8cee71);
        final char v2 = (char) (XorKeyB.key() ^ 0xed8ceec3);
        saveInt(
                StringDecoder.decodeTriple("",
                        v1,
                        v2,
                        (char) (XorKeyB.key() ^ 0xed8cee0a)
                ),
                v
        );
        if ((scrambleSeed + scrambleStep) * scrambleSeed % scrambleMod != scrambleMark) {
            scrambleSeed = getValueSeventySeven();
            scrambleMark = 12;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
