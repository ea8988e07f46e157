package app.tables;
import android.content.Context;
import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;

public class InAppReviewLibrary extends JSLibrary {
    public static Function callback;
    private Context context;
    private static int errorCodeK;

    // Stores the JS callback passed as first argument; nil or null is ignored, any other non-function is rejected.
    private void registerCallback(final Object[] params) {
        KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeA("", (char)(0xed8ceea4 ^ XorKeyB.value()), (char)(0x15966cda ^ XorKeyTableC.value()), (char)(0x3d043add ^ XorKeyA.value())), StringDecoder.decodeA("", (char)(0x15966cdd ^ XorKeyTableC.value()), (char)(0xcfc29db1 ^ XorKeyTableD.value()), (char)(0xed8cee0c ^ XorKeyB.value())));
        if(params == null || params.length == 0) {
            KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeB("", (char)(0x3d043acb ^ XorKeyA.value()), (char)(0xed8cee0a ^ XorKeyB.value())), StringDecoder.decodeB("", (char)(0xcfc29d42 ^ XorKeyTableD.value()), (char)(0xed8cee08 ^ XorKeyB.value())));
            return;
        }
        if(params[0] == LuaNil.nil || params[0] == null) {
            return;
        }
        if(params[0] instanceof Function) {
            callback = (Function)params[0];
        } else {
            throw new LuaError(101, StringDecoder.decodeB("", (char)(0xed8cee82 ^ XorKeyB.value()), (char)(0x15966c61 ^ XorKeyTableC.value())), StringDecoder.decodeA("", (char)(0x3d043afe ^ XorKeyA.value()), (char)(0x15966c48 ^ XorKeyTableC.value()), (char)(0x3d043ad8 ^ XorKeyA.value())));

        }
    }


    public static Context getContext(InAppReviewLibrary library) {
        return library.context;
    }

    public static int getState(){
        return errorCodeK;
    }
}
