/*
 * Exposes three table-based operations to script code through execute. execute logs the call and
 * returns -4 on devices below API level 18. It returns -50 when no argument is given. Otherwise it
 * dispatches by comparing the interned method name with decoded constants. Each branch passes the
 * first argument to a private helper that checks the table fields and then calls StringCodecHelper
 * to save, read or delete an entry keyed by a string identifier. A name that matches no constant
 * produces a null result.
 */
package app.tables;

import android.os.Build;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaTable;

public class NativeBridgeLibrary2 extends JSLibrary {
    private static final String typeKey = StringDecoder.decodeTwo("", (char) (NameKey3d04.intValue() ^ 0x3d043a6c), (char) (NameKey1596.intValue() ^ 0x15966c66));
    private static final String nameKey = StringDecoder.decodeThree("", (char) (NameKey3d04.intValue() ^ 0x3d043a3b), (char) (NameKeyEd8c.intValue() ^ 0xed8ceee6), (char) (NameKeyEd8c.intValue() ^ 0xed8cee0d));
    private static final String valueKey = StringDecoder.decodeTwo("", (char) (NameKey3d04.intValue() ^ 0x3d043a34), (char) (NameKeyEd8c.intValue() ^ 0xed8cee06));
    private static final String lengthKey = StringDecoder.decodeTwo("", (char) (NameKeyEd8c.intValue() ^ 0xed8cee45), (char) (NameKeyCfc2.intValue() ^ 0xcfc29de1));

    @Override
    public Object[] execute(String methodName, Object[] arguments) {
        // [1] Log method invocation with name
        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
            StringDecoder.decodeTwo("", (char) (NameKeyCfc2.intValue() ^ 0xcfc29d45), (char) (NameKey3d04.intValue() ^ 0x3d043adb)),
            StringDecoder.decodeTwo("", (char) (NameKeyEd8c.intValue() ^ 0xed8ceed0), (char) (NameKey1596.intValue() ^ 0x15966c64)) + methodName);

        // [2] Requires API level 18 or higher, else log and return [-4]
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
                StringDecoder.decodeTwo("", (char) (NameKey1596.intValue() ^ 0x15966c57), (char) (NameKey1596.intValue() ^ 0x15966c66)),
                StringDecoder.decodeTwo("", (char) (NameKey3d04.intValue() ^ 0x3d043a1c), (char) (NameKeyCfc2.intValue() ^ 0xcfc29dea)) + methodName +
                StringDecoder.decodeTwo("", (char) (NameKey3d04.intValue() ^ 0x3d043ae5), (char) (NameKeyEd8c.intValue() ^ 0xed8cee0d)));
            // Codes go back to the script as a one-element array, so the caller reads the status
            // as its first return value.
            return new Object[]{-4};
        }

        // [3] Check if at least 1 argument provided
        if (1 > arguments.length) {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
                StringDecoder.decodeTwo("", (char) (NameKeyEd8c.intValue() ^ 0xed8ceebb), (char) (NameKeyCfc2.intValue() ^ 0xcfc29dea)),
                StringDecoder.decodeThree("", (char) (NameKey1596.intValue() ^ 0x15966c92), (char) (NameKey1596.intValue() ^ 0x15966c87), (char) (NameKeyCfc2.intValue() ^ 0xcfc29de7)) +
                methodName + StringDecoder.decodeThree("", (char) (NameKey1596.intValue() ^ 0x15966c71), (char) (NameKey3d04.intValue() ^ 0x3d043a40), (char) (NameKeyCfc2.intValue() ^ 0xcfc29de3)));
            // The helpers also use -50 for a malformed table, so a caller cannot tell a missing
            // argument from a bad one by the code alone.
            return new Object[]{-50};
        }

        // Stays null when no branch matches, so an unknown method name returns null rather than an
        // error code.
        Object[] result = null;
        // Method names are interned, so they are compared by identity
        String intern = methodName.intern();
        if (intern == StringDecoder.decodeTwo("", (char) (NameKey1596.intValue() ^ 0x15966cd8), (char) (NameKey1596.intValue() ^ 0x15966c67))) {
            // Only arguments[0] is used; any further arguments are ignored.
            int res = saveItem(arguments[0]);
            result = new Object[]{res};
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
                StringDecoder.decodeThree("", (char) (NameKeyCfc2.intValue() ^ 0xcfc29dd2), (char) (NameKey1596.intValue() ^ 0x15966c85), (char) (NameKey1596.intValue() ^ 0x15966c62)),
                StringDecoder.decodeThree("", (char) (NameKeyEd8c.intValue() ^ 0xed8cee1f), (char) (NameKeyCfc2.intValue() ^ 0xcfc29d1b), (char) (NameKeyEd8c.intValue() ^ 0xed8cee0b)) + methodName);
        } else if (intern == StringDecoder.decodeThree("", (char) (NameKeyEd8c.intValue() ^ 0xed8cee46), (char) (NameKey1596.intValue() ^ 0x15966cf5), (char) (NameKey1596.intValue() ^ 0x15966c61))) {
            // Held as Object because readItem can return either the Integer -50 or whatever
            // StringCodecHelper.readItem yields, and the script receives it unchanged.
            Object stringVal = readItem(arguments[0]);
            result = new Object[]{stringVal};
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
                StringDecoder.decodeThree("", (char) (NameKey1596.intValue() ^ 0x15966c44), (char) (NameKey1596.intValue() ^ 0x15966c5c), (char) (NameKey1596.intValue() ^ 0x15966c60)),
                StringDecoder.decodeTwo("", (char) (NameKeyEd8c.intValue() ^ 0xed8cee42), (char) (NameKey3d04.intValue() ^ 0x3d043ade)) + methodName);
        } else if (intern == StringDecoder.decodeTwo("", (char) (NameKeyCfc2.intValue() ^ 0xcfc29de5), (char) (NameKey3d04.intValue() ^ 0x3d043ad9))) {
            // The delete status is wrapped the same way as the save status, as a single-element
            // array.
            int res2 = deleteItem(arguments[0]);
            result = new Object[]{res2};
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
                StringDecoder.decodeThree("", (char) (NameKeyEd8c.intValue() ^ 0xed8cee10), (char) (NameKey3d04.intValue() ^ 0x3d043a2a), (char) (NameKey3d04.intValue() ^ 0x3d043add)),
                StringDecoder.decodeThree("", (char) (NameKey1596.intValue() ^ 0x15966cf5), (char) (NameKeyEd8c.intValue() ^ 0xed8cee2a), (char) (NameKeyCfc2.intValue() ^ 0xcfc29de2)) +
                methodName);
        }
        return result;
    }

    @Override
    public String getNameSpace() {
        return StringDecoder.decodeTwo("", (char) (NameKeyEd8c.intValue() ^ 0xed8ceedd), (char) (NameKey3d04.intValue() ^ 0x3d043adb));
    }

    /**
     * Returns -50 if the argument is not a table, or if the identifier or value field is absent or
     * not a String. The numeric field is not checked in the same way before conversion.
     */
    private int saveItem(Object arg) {
        if (!(arg instanceof LuaTable)) {
            return -50;
        }
        LuaTable table = (LuaTable) arg;
        Object identifierObj = table.getTable(StringDecoder.decodeThree("", (char) (NameKeyEd8c.intValue() ^ 0xed8ceef4), (char) (NameKeyEd8c.intValue() ^ 0xed8ceead), (char) (NameKeyEd8c.intValue() ^ 0xed8cee0c)));
        if (!(identifierObj instanceof String)) {
            return -50;
        }
        Object valObj = table.getTable(StringDecoder.decodeTwo("", (char) (NameKeyEd8c.intValue() ^ 0xed8ceefc), (char) (NameKeyCfc2.intValue() ^ 0xcfc29deb)));
        if (!(valObj instanceof String)) {
            return -50;
        }
        Object numObj = table.getTable(StringDecoder.decodeTwo("", (char) (NameKey3d04.intValue() ^ 0x3d043ace), (char) (NameKey1596.intValue() ^ 0x15966c60)));
        // The field is converted through CommonUtil and cast to Double. The later int cast
        // truncates toward zero, so 2.9 becomes 2 and -1.5 becomes -1.
        double numVal = ((Double) CommonUtil.ЧЧ0427Ч0427ЧЧ0427(numObj, 1, 1)).doubleValue();
        // The value comes before the identifier in this call, the reverse of the order in which
        // the fields were read.
        return StringCodecHelper.saveItem((String) valObj, (String) identifierObj, (int) numVal);
    }

    /**
     * Returns Object because it mixes the Integer -50 for bad input with the helper's read result
     * for valid input.
     */
    private Object readItem(Object arg) {
        if (!(arg instanceof LuaTable)) {
            return -50;
        }
        Object identifierObj = ((LuaTable) arg).getTable(StringDecoder.decodeTwo("", (char) (NameKeyEd8c.intValue() ^ 0xed8cee0d), (char) (NameKeyEd8c.intValue() ^ 0xed8cee0f)));
        if (!(identifierObj instanceof String)) {
            return -50;
        }
        // The identifier is the only field read from the table; any other fields in it are ignored
        // here.
        return StringCodecHelper.readItem((String) identifierObj);
    }

    /**
     * Applies the same validation as readItem: the argument must be a table holding a String
     * identifier, otherwise the result is -50.
     */
    private int deleteItem(Object arg) {
        if (!(arg instanceof LuaTable)) {
            return -50;
        }
        Object identifierObj = ((LuaTable) arg).getTable(StringDecoder.decodeThree("", (char) (NameKeyCfc2.intValue() ^ 0xcfc29db7), (char) (NameKey1596.intValue() ^ 0x15966cb2), (char) (NameKeyCfc2.intValue() ^ 0xcfc29de0)));
        if (!(identifierObj instanceof String)) {
            return -50;
        }
        // StringCodecHelper's int result is returned unchanged, so its codes reach the script
        // through execute's result array.
        return StringCodecHelper.deleteItem((String) identifierObj);
    }
}
