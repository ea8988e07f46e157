// Stand-in for the engine: one APM event, as the SDK's listeners fill it in.
package com.solvavo.apm;

public class KonyAPMEvent {
    public String eventType;
    public String subEventType;
    public String formId;
    public String widgetId;
    public String metaData;
    public Object target;

    public static KonyAPMEvent obtain() {
        return new KonyAPMEvent();
    }

    public static KonyAPMEvent obtain(String eventType, String subEventType) {
        KonyAPMEvent event = new KonyAPMEvent();
        event.eventType = eventType;
        event.subEventType = subEventType;
        return event;
    }

    public static KonyAPMEvent obtain(String formId, String eventType, String widgetId) {
        KonyAPMEvent event = obtain(eventType, null);
        event.formId = formId;
        event.widgetId = widgetId;
        return event;
    }
}
