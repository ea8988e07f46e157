/*
 * Exposes one script-callable function that forwards its whole argument array to the application's
 * automation VM when one exists; every call returns null.
 */
package app.tables;

import com.solvavo.android.AutomationHolder;
import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;

public class AutomationBridge extends JSLibrary {
    @Override
    public String getNameSpace() {
        // The namespace name is built at runtime by StringDecoder.decodeB from two characters,
        // each the XOR of a key table value with a constant.
        return StringDecoder.decodeB(
                "",
                (char) ((char) (CharKeyTableC.value() ^ 0x15966cde)),
                (char) ((char) (CharKeyTableA.value() ^ 0x3d043ad9)));
    }

    @Override
    public Object[] execute(String pszFunc, Object[] inputParams) {
        Object[] outputParams = null;
        if (pszFunc.intern() == StringDecoder.decodeA(
                "",
                (char) ((char) (CharKeyTableA.value() ^ 0x3d043a93)),
                (char) ((char) (CharKeyTableC.value() ^ 0x15966c8b)),
                (char) ((char) (CharKeyTableC.value() ^ 0x15966c62)))) {
            AutomationHolder konyAutomationVM = KonyApplication.getKonyAutomationVM();
            // With no automation VM the call does nothing, and an unrecognized function name also
            // falls through to return null.
            if (konyAutomationVM != null) {
                konyAutomationVM.dispatch(inputParams);
            }
        }
        return outputParams;
    }
}
