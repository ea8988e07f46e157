package app.tables;

import android.content.ServiceConnection;

/** The client's binding to MessengerService: its lock, the requests still awaiting an answer, the connection. */
public class ConnectionRegistry {
    public static final Object lock = new Object();
    public static int bindCount;
    public static ServiceConnection activeBinding;
}
