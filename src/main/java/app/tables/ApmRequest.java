package app.tables;

import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.apm.KonyAPM;
import com.solvavo.apm.KonyAPMEvent;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.LuaTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Java side of the JavaScript APM object (JSBridgeLibrary's class). Its operations run in
 * posting order on ApmEventThread: each command, and each SDK event that the rule accepts, becomes
 * a record; forward() hands the records to the CMS client of the CmsBridge that made the object.
 */
public class ApmRequest extends KonyJSObject {
    /** Set by command 4, read by command 5. */
    public Object value;
    /** Set by command 9, read by command 10: the rule, a table of the event names to accept (nil: all). */
    public Object tag;

    private final CmsBridge owner;
    private JSONArray records = new JSONArray();
    private ApmEventBridge listener;
    private int state;

    public ApmRequest(Object[] args) {
        owner = args != null && args.length > 0 && args[0] instanceof CmsBridge ? (CmsBridge) args[0] : null;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** A usable name: not blank. */
    public boolean isValidValue(String name) {
        return !name.trim().isEmpty();
    }

    public boolean accepts(String eventName) {
        return !(tag instanceof LuaTable) || ((LuaTable) tag).list.contains(eventName);
    }

    /** Starts taking the SDK's events. */
    public void begin(Object[] data) {
        if (listener == null) {
            listener = new ApmEventBridge(this);
            KonyAPM.addListener(listener);
        }
        record(ApmEventThread.MSG_BEGIN, data);
    }

    public void init(Object[] data) {
        record(ApmEventThread.MSG_INIT, data);
    }

    public void dispatch(Object[] data) {
        record(ApmEventThread.MSG_DISPATCH, data);
    }

    public void process(Object[] data) {
        record(ApmEventThread.MSG_PROCESS, data);
    }

    public void execute(Object[] data) {
        record(ApmEventThread.MSG_EXECUTE, data);
    }

    public void finish(Object[] data) {
        record(ApmEventThread.MSG_FINISH, data);
    }

    public void release(Object[] data) {
        record(ApmEventThread.MSG_RELEASE, data);
    }

    public void resume(Object[] data) {
        record(ApmEventThread.MSG_RESUME, data);
    }

    public void deliver(Object[] data) {
        record(ApmEventThread.MSG_DELIVER, data);
    }

    /** Sends the records to the CMS client; they stay queued until it takes them. */
    public synchronized void forward(Object[] data) {
        if (owner == null || owner.getCmsClient() == null || state != CmsBridge.STATE_READY || records.length() == 0) {
            return;
        }
        try {
            owner.getCmsClient().sendEvents(records);
            records = new JSONArray();
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().log(2, "ApmRequest", Log.getStackTraceString(e));
        }
    }

    public void reset(Object[] data) {
        record(ApmEventThread.MSG_RESET, data);
    }

    public void pause(Object[] data) {
        record(ApmEventThread.MSG_PAUSE, data);
    }

    /** An SDK event that the rule accepted. */
    public void fire(KonyAPMEvent event) {
        try {
            add(new JSONObject().put("eventType", event.eventType).put("subEventType", event.subEventType)
                    .put("formId", event.formId).put("widgetId", event.widgetId).put("metaData", event.metaData));
        } catch (JSONException e) {
            KonyApplication.getKonyLoggerInstance().log(2, "ApmRequest", Log.getStackTraceString(e));
        }
    }

    /** Stops taking the SDK's events. */
    public void stop() {
        if (listener != null) {
            KonyAPM.removeListener(listener);
            listener = null;
        }
    }

    /** The JavaScript object is gone: stop and drop what is queued. */
    public synchronized void release() {
        stop();
        records = new JSONArray();
    }

    /** A command with its JavaScript arguments (data[0] is this object). */
    private void record(int command, Object[] data) {
        try {
            JSONArray args = new JSONArray();
            for (int i = 1; i < data.length; i++) {
                args.put(JsonConverter.toJSON(data[i]));
            }
            add(new JSONObject().put("command", command).put("args", args));
        } catch (JSONException e) {
            KonyApplication.getKonyLoggerInstance().log(2, "ApmRequest", Log.getStackTraceString(e));
        }
    }

    private synchronized void add(JSONObject record) {
        records.put(record);
    }
}
