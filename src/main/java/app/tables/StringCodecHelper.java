package app.tables;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvavo.android.KonyMain;

/**
 * The item store behind NativeBridgeLibrary2, kept in the app's private storage, with the status
 * codes of a keychain: 0 done, -25300 no such item (and -50 for a bad parameter, checked by the
 * library). Saving an item replaces the old one; the access level has no Android counterpart.
 */
public final class StringCodecHelper {
    static final int ITEM_NOT_FOUND = -25300;

    private StringCodecHelper() {
    }

    private static SharedPreferences items() {
        return KonyMain.getAppContext().getSharedPreferences("StringCodecHelper", Context.MODE_PRIVATE);
    }

    /** Saves the value as the item of the identifier. */
    public static int saveItem(String value, String identifier, int accessLevel) {
        items().edit().putString(identifier, value).commit();
        return 0;
    }

    /** The value of the identifier's item, or ITEM_NOT_FOUND. */
    public static Object readItem(String identifier) {
        String value = items().getString(identifier, null);
        return value != null ? value : (Object) ITEM_NOT_FOUND;
    }

    /** Removes the identifier's item. */
    public static int deleteItem(String identifier) {
        if (!items().contains(identifier)) {
            return ITEM_NOT_FOUND;
        }
        items().edit().remove(identifier).commit();
        return 0;
    }
}
