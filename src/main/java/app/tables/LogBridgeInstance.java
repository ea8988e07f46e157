package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.js.api.KonyJSObject;

import java.util.Arrays;

/** A JavaScript object whose five record calls each write one line, with the object's id and the values, to the log. */
public class LogBridgeInstance extends KonyJSObject {
    public LogBridgeInstance(long jsId) {
        ИИ0418ИИИ0418И = jsId;
    }

    private void record(int call, Object... values) {
        KonyApplication.getKonyLoggerInstance().log(1, getClass().getSimpleName() + call, ИИ0418ИИИ0418И + Arrays.deepToString(values));
    }

    public void recordOne(Object value) {
        record(1, value);
    }

    public void recordTwo(Object first, Object second) {
        record(2, first, second);
    }

    public void recordThree(Object first, Object second) {
        record(3, first, second);
    }

    public void recordFour(Object value) {
        record(4, value);
    }

    public void recordFive(Object first, Object second, Object third, Object fourth) {
        record(5, first, second, third, fourth);
    }
}
