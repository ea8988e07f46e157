package app.tables;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;

public class InAppReviewLibrary extends JSLibrary {

    public final Object[] printValues(Object[] values) {
        final Object[] result = {LuaNil.nil};
        if (values != null && values.length > 0) {
            for (int i = 0; i < values.length; i++) {
                if (values[i] == null || values[i] == LuaNil.nil) {
                    KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodePair("", (char) (XorKeyTableD.key() ^ 0xcfc29db7), (char) (XorKeyB.key() ^ 0xed8cee06)), StringDecoder.decodeTriple("", (char) (XorKeyTableC.key() ^ 0x15966c5b), (char) (XorKeyA.key() ^ 0x3d043a36), (char) (XorKeyA.key() ^ 0x3d043adc)));
                } else if (values[i] instanceof Double) {
                    double doubleValue = ((Double) values[i]).doubleValue();
                    long longValue = (long) doubleValue;
                    if (longValue == doubleValue) {
                        KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeTriple("", (char) (XorKeyTableD.key() ^ 0xcfc29d38), (char) (XorKeyB.key() ^ 0xed8cee81), (char) (XorKeyTableD.key() ^ 0xcfc29de1)), longValue + StringDecoder.decodePair("", (char) (XorKeyTableC.key() ^ 0x15966cfb), (char) (XorKeyTableD.key() ^ 0xcfc29de6)));
                    } else {
                        KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043aa7), (char) (XorKeyA.key() ^ 0x3d043ad9)), doubleValue + StringDecoder.decodePair("", (char) (XorKeyTableC.key() ^ 0x15966c0d), (char) (XorKeyB.key() ^ 0xed8cee08)));
                    }
                } else if (values[i] instanceof LuaWidget) {
                    ((LuaTable) values[i]).print(StringDecoder.decodeTriple("", (char) (XorKeyB.key() ^ 0xed8cee9e), (char) (XorKeyB.key() ^ 0xed8cee14), (char) (XorKeyTableD.key() ^ 0xcfc29de6)));
                } else if (values[i] instanceof LuaTable) {
                    ((LuaTable) values[i]).print(StringDecoder.decodeTriple("", (char) (XorKeyTableC.key() ^ 0x15966cda), (char) (XorKeyA.key() ^ 0x3d043a0e), (char) (XorKeyTableC.key() ^ 0x15966c67)));
                } else {
                    AppLogger logger = KonyApplication.getKonyLoggerInstance();
                    String tag = StringDecoder.decodeTriple("", (char) (XorKeyTableD.key() ^ 0xcfc29dee), (char) (XorKeyA.key() ^ 0x3d043ac3), (char) (XorKeyB.key() ^ 0xed8cee0f));
                    if ((opaqueBase() + opaqueOffset()) * opaqueBase() % opaqueModulus() != opaqueExpected()) {
                        int unused = 1 + 2;
                    }
                    StringBuilder sb = new StringBuilder();
                    int three = 1 + 2;
                    while ((three + three * three) % 2 + 1 != 0) {
                        if ((three + three * three) % 2 + 1 == 1) {
                            break;
                        }
                    }
                    logger.log(0, tag, sb.append(values[i].toString()).append(StringDecoder.decodeTriple("", (char) (XorKeyTableC.key() ^ 0x15966c59), (char) (XorKeyB.key() ^ 0xed8ceeee), (char) (XorKeyTableC.key() ^ 0x15966c62))).toString());
                }
            }
        } else {
            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeTriple("", (char) (XorKeyB.key() ^ 0xed8cee01), (char) (XorKeyTableD.key() ^ 0xcfc29d4b), (char) (XorKeyTableC.key() ^ 0x15966c62)), StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043a31), (char) (XorKeyB.key() ^ 0xed8cee09)));
        }
        return result;
    }

    public void exitApp() {
        if ((opaqueBase() + opaqueOffset()) * opaqueBase() % opaqueModulus() != opaqueExpected()) {
            int unused = 1 + 2;
        }
        AppLogger konyLoggerInstance = KonyApplication.getKonyLoggerInstance();
        char c = (char) (XorKeyB.key() ^ 0xed8ceed4);
        int i = XorKeyA.key();
        konyLoggerInstance.logEvent(0, StringDecoder.decodePair("", c, (char) (i ^ 0x3d043ad5)), StringDecoder.decodeTriple("", (char) (XorKeyA.key() ^ 0x3d043ae6), (char) (XorKeyTableD.key() ^ 0xcfc29da3), (char) (XorKeyB.key() ^ 0xed8cee09)));
        KonyMain.runOnMainThread(new Runnable() {
            // Exits Kony and, on API 21+, finishes all of the app's tasks
            @Override
            public void run() {
                try {
                    KonyMain.exit();
                    if (Build.VERSION.SDK_INT >= 21 && InAppReviewLibrary.getContext(InAppReviewLibrary.this) != null) {
                        Context context = InAppReviewLibrary.getContext(InAppReviewLibrary.this);
                        Method method = Class.forName(StringDecoder.decodeTriple("", (char) (XorKeyB.key() ^ 0xed8cee26), (char) (XorKeyTableD.key() ^ 0xcfc29d96), (char) (XorKeyB.key() ^ 0xed8cee0b)))
                                .getMethod(StringDecoder.decodeTriple("", (char) (XorKeyTableD.key() ^ 0xcfc29daf), (char) (XorKeyA.key() ^ 0x3d043a15), (char) (XorKeyB.key() ^ 0xed8cee0f)));
                        Object invoked;
                        try {
                            invoked = method.invoke(context, new Object[0]);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                        PackageManager packageManager = (PackageManager) invoked;
                        Context taskContext = InAppReviewLibrary.getContext(InAppReviewLibrary.this);
                        InAppReviewLibrary.getContext(InAppReviewLibrary.this);
                        Iterator it = ((ActivityManager) taskContext.getSystemService("")).getAppTasks().iterator();
                        while (it.hasNext()) {
                            ((ActivityManager.AppTask) it.next()).finishAndRemoveTask();
                        }
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }

    private void cancelIdleTimeout() {
        KonyMain.unregisterIdleTimeout();
        int base = opaqueBase();
        switch (base * (base + opaqueOffset()) % opaqueModulus()) {
            case 0:
                break;
            default: {
                int unused = 1 + 2;
                break;
            }
        }
    }

    private void registerIdleTimeout(Object[] args) {
        long minutes = ((Double) args[0]).intValue();
        if (!(minutes <= 0)) {
            long timeoutMillis = minutes * 60000;
            if ((opaqueBase() + opaqueOffset()) * opaqueBase() % opaqueModulus() != opaqueExpected()) {
                int unused = (-34 - 81) * -90;
            }
            Function function = (Function) args[1];
            while (true) {
                KonyMain.registerIdleTimeout(timeoutMillis, new Runnable() {
                    @Override
                    public void run() {
                        Message message = Message.obtain();
                        message.what = 7;
                        message.obj = function;
                        Bundle bundle = new Bundle(1);
                        bundle.putSerializable("", ActiveForm.findForm(KonyMain.currentformID));
                        message.setData(bundle);
                        KonyMain.getLuaHandler().sendMessage(message);
                    }
                });
                if ((3 + 3 * 3) % 2 + 1 != 1) {
                    int three = 1 + 2;
                    if ((three + three * three) % 2 + 1 == 1) {
                        return;
                    }
                } else {
                    return;
                }
            }
        }
    }
}
