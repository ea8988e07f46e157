/*
 * Exposes locale operations to the script runtime as a JSLibrary. The execute method picks a
 * branch by function name and either calls the shared LocaleBridge or builds a LuaTable locally,
 * then writes a level-1 log entry. Any non-null result is wrapped in a one-element array. Locale
 * tables carry a locale's language, country and display name. The bridge is fetched at the start
 * of every execute call, and the private table builders depend on that. The list of all locales is
 * kept in a static cache shared by every instance.
 */
package app.tables;

import android.content.Context;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Script-facing library whose operations are reached only through execute; getNameSpace supplies
 * the name the runtime groups them under.
 */
public class LocaleLibrary extends JSLibrary {
    public static final String LOOKUP_PREFIX = StringDecoder.decodePair("", (char) (XorKeyTableD.keyD() ^ 0xcfc29d1d), (char) (XorKeyB.keyB() ^ 0xed8cee0b));
    /**
     * Static, so one cached table serves every LocaleLibrary instance. Nothing in this class
     * resets it, so it keeps the locales seen on the first getAllLocales call for the life of the
     * class.
     */
    private static LuaTable localeCache;
    private Context context;
    /**
     * Stays null until execute runs. buildLocaleInfo and getAllLocales read it without a null
     * check, so they must only be reached from inside execute.
     */
    private LocaleBridge bridge = null;

    /**
     * Only stores the context. The bridge is not resolved here but on each execute call.
     */
    public LocaleLibrary(Context context) {
        this.context = context;
    }

    // Function names are compared by identity against interned strings.
    @Override
    public Object[] execute(String functionName, Object[] params) {
        // Re-resolved on every call rather than in the constructor, so each branch, including the
        // private helpers, uses the instance LocaleBridge.getInstance returns for this context.
        this.bridge = LocaleBridge.getInstance(this.context);
        Object[] arrayRet = null;
        Object result = null;
        // A name that matches no branch falls through to the final else and raises a LuaError. No
        // bridge method is called in that case, although the bridge has already been fetched.
        String _functionName0 = functionName.intern();
        if (_functionName0 == StringDecoder.decodePair("", (char) (XorKeyA.keyA() ^ 0x3d043a70), (char) (XorKeyB.keyB() ^ 0xed8cee0c))) {
            // The bridge value is passed through unchanged. If it is null, execute returns null
            // instead of an array.
            result = this.bridge.getValue(params);
            // Each branch logs only after its call returns. A bridge call that throws skips the
            // log and leaves execute through the exception.
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeTriple("", (char) (XorKeyTableD.keyD() ^ 0xcfc29d91), (char) (XorKeyB.keyB() ^ 0xed8cee2f), (char) (XorKeyA.keyA() ^ 0x3d043adb)), StringDecoder.decodePair("", (char) (XorKeyA.keyA() ^ 0x3d043a8a), (char) (XorKeyA.keyA() ^ 0x3d043adf)));
        } else if (_functionName0 == StringDecoder.decodePair("", (char) (XorKeyB.keyB() ^ 0xed8cee4f), (char) (XorKeyTableC.keyC() ^ 0x15966c69))) {
            result = this.bridge.getLocale();
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeTriple("", (char) (XorKeyB.keyB() ^ 0xed8cee56), (char) (XorKeyTableC.keyC() ^ 0x15966c5c), (char) (XorKeyB.keyB() ^ 0xed8cee0f)), StringDecoder.decodeTriple("", (char) (XorKeyTableC.keyC() ^ 0x15966c0e), (char) (XorKeyA.keyA() ^ 0x3d043a66), (char) (XorKeyB.keyB() ^ 0xed8cee0f)));
        } else if (_functionName0 == StringDecoder.decodePair("", (char) (XorKeyA.keyA() ^ 0x3d043aea), (char) (XorKeyTableC.keyC() ^ 0x15966c68))) {
            result = buildLocaleInfo();
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodePair("", (char) (XorKeyA.keyA() ^ 0x3d043a37), (char) (XorKeyTableC.keyC() ^ 0x15966c64)), StringDecoder.decodePair("", (char) (XorKeyTableD.keyD() ^ 0xcfc29db7), (char) (XorKeyA.keyA() ^ 0x3d043ad4)));
        } else if (_functionName0 == StringDecoder.decodePair("", (char) (XorKeyTableD.keyD() ^ 0xcfc29dd9), (char) (XorKeyTableC.keyC() ^ 0x15966c63))) {
            result = getAllLocales();
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodePair("", (char) (XorKeyB.keyB() ^ 0xed8ceed5), (char) (XorKeyTableC.keyC() ^ 0x15966c67)), StringDecoder.decodePair("", (char) (XorKeyA.keyA() ^ 0x3d043afc), (char) (XorKeyA.keyA() ^ 0x3d043adf)));
        } else if (_functionName0 == StringDecoder.decodePair("", (char) (XorKeyTableC.keyC() ^ 0x15966cd9), (char) (XorKeyTableD.keyD() ^ 0xcfc29de6))) {
            // Boxing the primitive means result is never null here, so this branch always returns
            // a one-element array, for example {Boolean.FALSE} when no match is found.
            result = new Boolean(this.bridge.matchesLocale(params));
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodePair("", (char) (XorKeyA.keyA() ^ 0x3d043a97), (char) (XorKeyB.keyB() ^ 0xed8cee0d)), StringDecoder.decodePair("", (char) (XorKeyB.keyB() ^ 0xed8ceec7), (char) (XorKeyTableD.keyD() ^ 0xcfc29de5)));
        } else if (_functionName0 == StringDecoder.decodeTriple("", (char) (XorKeyB.keyB() ^ 0xed8cee53), (char) (XorKeyB.keyB() ^ 0xed8cee03), (char) (XorKeyA.keyA() ^ 0x3d043adb))) {
            // The selectKey result is boxed as a Double, so the script receives a number even when
            // the bridge returns an integral value.
            result = new Double(this.bridge.selectKey(params));
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodePair("", (char) (XorKeyTableD.keyD() ^ 0xcfc29d4c), (char) (XorKeyB.keyB() ^ 0xed8cee0e)), StringDecoder.decodePair("", (char) (XorKeyTableC.keyC() ^ 0x15966c18), (char) (XorKeyB.keyB() ^ 0xed8cee08)));
        } else if (_functionName0 == StringDecoder.decodePair("", (char) (XorKeyTableC.keyC() ^ 0x15966cbf), (char) (XorKeyB.keyB() ^ 0xed8cee09))) {
            // This branch and the other void-style branches below leave result null, so execute
            // returns null rather than an empty array.
            this.bridge.setLocale(params);
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeTriple("", (char) (XorKeyTableC.keyC() ^ 0x15966c3c), (char) (XorKeyTableC.keyC() ^ 0x15966cb6), (char) (XorKeyB.keyB() ^ 0xed8cee0f)), StringDecoder.decodePair("", (char) (XorKeyTableD.keyD() ^ 0xcfc29daf), (char) (XorKeyB.keyB() ^ 0xed8cee0d)));
        } else if (_functionName0 == StringDecoder.decodePair("", (char) (XorKeyTableC.keyC() ^ 0x15966c26), (char) (XorKeyTableC.keyC() ^ 0x15966c67))) {
            this.bridge.saveTable(params);
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeTriple("", (char) (XorKeyA.keyA() ^ 0x3d043a8c), (char) (XorKeyTableC.keyC() ^ 0x15966c4e), (char) (XorKeyA.keyA() ^ 0x3d043add)), StringDecoder.decodeTriple("", (char) (XorKeyTableC.keyC() ^ 0x15966c26), (char) (XorKeyTableC.keyC() ^ 0x15966c18), (char) (XorKeyA.keyA() ^ 0x3d043ad8)));
        } else if (_functionName0 == StringDecoder.decodeTriple("", (char) (XorKeyA.keyA() ^ 0x3d043a35), (char) (XorKeyTableC.keyC() ^ 0x15966c5f), (char) (XorKeyB.keyB() ^ 0xed8cee0d))) {
            this.bridge.storeLocaleTable(params);
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeTriple("", (char) (XorKeyTableD.keyD() ^ 0xcfc29d1c), (char) (XorKeyTableD.keyD() ^ 0xcfc29de9), (char) (XorKeyA.keyA() ^ 0x3d043adb)), StringDecoder.decodePair("", (char) (XorKeyTableC.keyC() ^ 0x15966cf2), (char) (XorKeyB.keyB() ^ 0xed8cee0b)));
        } else if (_functionName0 == StringDecoder.decodeTriple("", (char) (XorKeyTableD.keyD() ^ 0xcfc29dfb), (char) (XorKeyA.keyA() ^ 0x3d043ac0), (char) (XorKeyB.keyB() ^ 0xed8cee09))) {
            this.bridge.dispatch(params);
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeTriple("", (char) (XorKeyA.keyA() ^ 0x3d043a6e), (char) (XorKeyTableD.keyD() ^ 0xcfc29d4c), (char) (XorKeyB.keyB() ^ 0xed8cee0d)), StringDecoder.decodeTriple("", (char) (XorKeyB.keyB() ^ 0xed8ceee8), (char) (XorKeyTableC.keyC() ^ 0x15966c0f), (char) (XorKeyA.keyA() ^ 0x3d043ad9)));
        } else if (_functionName0 == StringDecoder.decodePair("", (char) (XorKeyB.keyB() ^ 0xed8cee68), (char) (XorKeyTableC.keyC() ^ 0x15966c69))) {
            this.bridge.setLocaleWithTable(params);
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodePair("", (char) (XorKeyB.keyB() ^ 0xed8ceec5), (char) (XorKeyA.keyA() ^ 0x3d043ada)), StringDecoder.decodeTriple("", (char) (XorKeyTableD.keyD() ^ 0xcfc29d32), (char) (XorKeyTableC.keyC() ^ 0x15966c80), (char) (XorKeyTableD.keyD() ^ 0xcfc29de5)));
        } else if (_functionName0 == StringDecoder.decodePair("", (char) (XorKeyTableD.keyD() ^ 0xcfc29d57), (char) (XorKeyB.keyB() ^ 0xed8cee0a))) {
            this.bridge.updateLuaTables(params);
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodePair("", (char) (XorKeyTableC.keyC() ^ 0x15966cf9), (char) (XorKeyTableC.keyC() ^ 0x15966c60)), StringDecoder.decodePair("", (char) (XorKeyA.keyA() ^ 0x3d043ad5), (char) (XorKeyTableD.keyD() ^ 0xcfc29de0)));
        } else if (_functionName0 == StringDecoder.decodePair("", (char) (XorKeyTableC.keyC() ^ 0x15966c79), (char) (XorKeyTableD.keyD() ^ 0xcfc29dea))) {
            // Like the matchesLocale branch, this always yields a one-element Boolean array, never
            // null.
            result = new Boolean(this.bridge.hasLocale(params));
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeTriple("", (char) (XorKeyB.keyB() ^ 0xed8cee7e), (char) (XorKeyTableD.keyD() ^ 0xcfc29d5a), (char) (XorKeyTableD.keyD() ^ 0xcfc29de5)), StringDecoder.decodePair("", (char) (XorKeyA.keyA() ^ 0x3d043abc), (char) (XorKeyTableC.keyC() ^ 0x15966c62)));
        } else if (_functionName0 == StringDecoder.decodeTriple("", (char) (XorKeyA.keyA() ^ 0x3d043a9d), (char) (XorKeyTableC.keyC() ^ 0x15966cb6), (char) (XorKeyA.keyA() ^ 0x3d043adf))) {
            this.bridge.removeEntry(params);
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodePair("", (char) (XorKeyTableD.keyD() ^ 0xcfc29d68), (char) (XorKeyB.keyB() ^ 0xed8cee0f)), StringDecoder.decodePair("", (char) (XorKeyTableD.keyD() ^ 0xcfc29de4), (char) (XorKeyA.keyA() ^ 0x3d043adb)));
        } else {
            // Code 308 is the error the script sees for an unrecognised function name.
            throw new LuaError(StringDecoder.decodeTriple("", (char) (XorKeyA.keyA() ^ 0x3d043a89), (char) (XorKeyA.keyA() ^ 0x3d043a83), (char) (XorKeyB.keyB() ^ 0xed8cee08)), 308);
        }
        // Only a non-null result is wrapped. For example, getLocale returning a value gives
        // {value}, while setLocale gives null.
        if (result != null) {
            arrayRet = new Object[]{result};
        }
        return arrayRet;
    }

    @Override
    public String getNameSpace() {
        // The name under which the runtime exposes these functions. It is rebuilt through
        // StringDecoder on each call, not stored in a field.
        return StringDecoder.decodePair("", (char) (XorKeyA.keyA() ^ 0x3d043ab3), (char) (XorKeyTableC.keyC() ^ 0x15966c61));
    }

    /**
     * Built fresh on every call from the bridge's default locale, unlike getAllLocales. The table
     * is sized with no array slots and three hash slots, one for each key set below.
     */
    private LuaTable buildLocaleInfo() {
        Locale localeInfo = this.bridge.defaultLocale();
        LuaTable retinfo = new LuaTable(0, 3);
        // Keys are produced by StringDecoder at each call. The values come straight from
        // java.util.Locale's getLanguage, getCountry and getDisplayName.
        retinfo.setTable(StringDecoder.decodePair("", (char) (XorKeyTableD.keyD() ^ 0xcfc29d23), (char) (XorKeyB.keyB() ^ 0xed8cee0d)), localeInfo.getLanguage());
        retinfo.setTable(StringDecoder.decodeTriple("", (char) (XorKeyTableC.keyC() ^ 0x15966c85), (char) (XorKeyTableD.keyD() ^ 0xcfc29df0), (char) (XorKeyB.keyB() ^ 0xed8cee0c)), localeInfo.getCountry());
        retinfo.setTable(StringDecoder.decodePair("", (char) (XorKeyTableD.keyD() ^ 0xcfc29d89), (char) (XorKeyTableC.keyC() ^ 0x15966c67)), localeInfo.getDisplayName());
        return retinfo;
    }

    // The table is built once and reused for later calls.
    private LuaTable getAllLocales() {
        // On a cache hit the same LuaTable object is returned, so any change a caller makes to it
        // is visible to every later caller.
        if (localeCache != null) {
            return localeCache;
        }
        // The list is a raw ArrayList, and each element is cast to Locale inside the loop. An
        // element of another type would throw ClassCastException partway through filling the
        // cache.
        ArrayList availableLocales = this.bridge.getAllAvailableLocales();
        // The cache field is assigned before it is filled. An exception in the loop leaves a
        // partly filled table that later calls return through the check above.
        localeCache = new LuaTable(1, 0);
        Iterator it = availableLocales.iterator();
        // Entries are appended with add in the list's iteration order, so the script sees locales
        // in the order the bridge supplied them.
        while (it.hasNext()) {
            Locale localeInfo = (Locale) it.next();
            // Same three-key layout as buildLocaleInfo, built once per locale, so each list entry
            // is its own table.
            LuaTable retinfo = new LuaTable(0, 3);
            retinfo.setTable(StringDecoder.decodePair("", (char) (XorKeyTableC.keyC() ^ 0x15966c00), (char) (XorKeyA.keyA() ^ 0x3d043add)), localeInfo.getLanguage());
            retinfo.setTable(StringDecoder.decodeTriple("", (char) (XorKeyTableC.keyC() ^ 0x15966cfc), (char) (XorKeyA.keyA() ^ 0x3d043a3f), (char) (XorKeyTableD.keyD() ^ 0xcfc29de0)), localeInfo.getCountry());
            retinfo.setTable(StringDecoder.decodePair("", (char) (XorKeyTableD.keyD() ^ 0xcfc29d93), (char) (XorKeyA.keyA() ^ 0x3d043ad4)), localeInfo.getDisplayName());
            localeCache.add(retinfo);
        }
        // Returns the newly filled cache, the same object that later calls will return.
        return localeCache;
    }
}
