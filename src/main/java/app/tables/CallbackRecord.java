package app.tables;

/** One registration of callbacks on a widget (WidgetWithCache keeps them by callback id). */
public class CallbackRecord {
    public final CallbackEntry entry = new CallbackEntry();
}
