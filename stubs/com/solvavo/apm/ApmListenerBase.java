// Stand-in for the engine: the listener that the SDK hands its form, service, custom and
// exception events to.
package com.solvavo.apm;

import java.util.Hashtable;

import org.json.JSONObject;

public class ApmListenerBase {
    public void trackFormEvent(String formId, String eventType, String objId, JSONObject metaData) {
    }

    public void trackUrlEvent(String url, Hashtable params, String messageId) {
    }

    public void trackCustomEvent(String category, String action, JSONObject data) {
    }

    public void trackException(Throwable ex) {
    }
}
