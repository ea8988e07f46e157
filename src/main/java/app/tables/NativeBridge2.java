package app.tables;

import com.solvavo.android.KonyApplication;

import java.util.Arrays;

/** The native end of KonyLoggerLibrary's calls: it writes each call, with its parameters, to the log. */
public final class NativeBridge2 {
    public static final NativeBridge2 instance = new NativeBridge2();

    private NativeBridge2() {
    }

    public void handleWithParams(Object[] params) {
        KonyApplication.getKonyLoggerInstance().log(1, getClass().getSimpleName(), Arrays.deepToString(params));
    }

    public void handle() {
        handleWithParams(new Object[0]);
    }
}
