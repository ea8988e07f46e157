/*
 * Routes script calls to an automation VM taken from KonyApplication, choosing a branch by
 * comparing the method name with decoded strings. Two branches forward arguments to VM methods,
 * but only in debug mode with automation on and a VM present. One branch stores a string in a VM
 * field, another returns that field, and the last passes a Boolean on. The store and read branches
 * share that field, so a read sees the string last stored. Calls whose name or arguments match no
 * branch do nothing and return null.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class AutomationLibrary extends JSLibrary {
    // Encoded names, decoded at class load; not referenced below.
    private static final String unusedName = StringDecoder.decodeTriple("",
            (char) (XorKeySource.sourceKey() ^ 0xed8cee71),
            (char) (XorKeyProvider.providerKey() ^ 0x3d043ae0),
            (char) (XorKeyHolder.holderKey() ^ 0x15966c60));
    private static final String spareName = StringDecoder.decodePair("",
            (char) (XorKeyProvider.providerKey() ^ 0x3d043a8e),
            (char) (XorKeySource.sourceKey() ^ 0xed8cee0c));
    private static final String extraName = StringDecoder.decodePair("",
            (char) (XorKeySupplier.supplierKey() ^ 0xcfc29d8b),
            (char) (XorKeyHolder.holderKey() ^ 0x15966c68));
    private static final String reserveName = StringDecoder.decodePair("",
            (char) (XorKeyHolder.holderKey() ^ 0x15966cdc),
            (char) (XorKeyProvider.providerKey() ^ 0x3d043adb));
    private static final String otherName = StringDecoder.decodeTriple("",
            (char) (XorKeyProvider.providerKey() ^ 0x3d043a90),
            (char) (XorKeyHolder.holderKey() ^ 0x15966cbe),
            (char) (XorKeySupplier.supplierKey() ^ 0xcfc29de7));

    @Override
    public String getNameSpace() {
        // Decoded afresh on each call; the namespace string is not kept in a field.
        return StringDecoder.decodeTriple("",
                (char) (XorKeyHolder.holderKey() ^ 0x15966c90),
                (char) (XorKeyHolder.holderKey() ^ 0x15966cfe),
                (char) (XorKeySupplier.supplierKey() ^ 0xcfc29de1));
    }

    @Override
    public Object[] execute(String method, Object[] params) {
        // Stays null in every branch except the read of the stored string, so most calls return
        // null to the script.
        Object[] result = null;
        // Decoded names are compared by reference against the interned method name.
        String methodName = method.intern();
        if (methodName == StringDecoder.decodeTriple("",
                (char) (XorKeyHolder.holderKey() ^ 0x15966ca3),
                (char) (XorKeySupplier.supplierKey() ^ 0xcfc29d15),
                (char) (XorKeyHolder.holderKey() ^ 0x15966c61))) {
            // Runs only in debug builds with automation switched on and a VM present; otherwise
            // the call is skipped without notice.
            if (KonyMain.DEBUG && KonyApplication.automationEnabled && KonyApplication.getKonyAutomationVM() != null) {
                KonyApplication.getKonyAutomationVM().ц0446ц04460446цц0446((String) params[0], (LuaTable) params[1]);
            }
        } else if (methodName == StringDecoder.decodePair("",
                (char) (XorKeySource.sourceKey() ^ 0xed8cee20),
                (char) (XorKeyProvider.providerKey() ^ 0x3d043ade))) {
            // Needs at least a String and then a Double. intValue truncates toward zero, so 3.7
            // becomes 3 and -2.9 becomes -2. A third argument, if present, is cast to LuaTable;
            // with only two arguments, null is passed.
            if (params.length >= 2 && params[0] != LuaNil.nil && (params[0] instanceof String) && params[1] != LuaNil.nil && (params[1] instanceof Double) && KonyMain.DEBUG && KonyApplication.automationEnabled && KonyApplication.getKonyAutomationVM() != null) {
                KonyApplication.getKonyAutomationVM().ццц04460446цц0446((String) params[0], ((Double) params[1]).intValue(), params.length > 2 ? (LuaTable) params[2] : null);
            }
        } else if (methodName == StringDecoder.decodeTriple("",
                (char) (XorKeyHolder.holderKey() ^ 0x15966c19),
                (char) (XorKeyProvider.providerKey() ^ 0x3d043aa0),
                (char) (XorKeyHolder.holderKey() ^ 0x15966c64))) {
            // Only a single String argument is stored; any other count or type leaves the field
            // unchanged.
            if (params.length == 1 && (params[0] instanceof String)) {
                KonyApplication.getKonyAutomationVM().ф0444ффф0444ф0444 = (String) params[0];
            }
        } else if (methodName == StringDecoder.decodeTriple("",
                (char) (XorKeySupplier.supplierKey() ^ 0xcfc29dd0),
                (char) (XorKeyHolder.holderKey() ^ 0x15966c4f),
                (char) (XorKeyProvider.providerKey() ^ 0x3d043add))) {
            // Returns the value set by the branch above, wrapped in a one-element array.
            result = new Object[]{KonyApplication.getKonyAutomationVM().ф0444ффф0444ф0444};
        } else if (methodName == StringDecoder.decodeTriple("",
                (char) (XorKeySource.sourceKey() ^ 0xed8ceef4),
                (char) (XorKeySupplier.supplierKey() ^ 0xcfc29dc5),
                (char) (XorKeyHolder.holderKey() ^ 0x15966c62)) && params.length == 1 && (params[0] instanceof Boolean)) {
            KonyApplication.getKonyAutomationVM().цц0446ц0446цц0446(((Boolean) params[0]).booleanValue());
        }
        return result;
    }
}
