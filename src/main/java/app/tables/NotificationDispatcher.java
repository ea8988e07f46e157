package app.tables;

import android.location.Location;
import android.os.Looper;

import com.solvavo.vm.LuaTable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Regions watched in the background: reports each entry into or exit from a region to the callback
 * that setCallback sets.
 */
public class NotificationDispatcher extends NotificationService.PositionListener {
    public static final String ENTERED = "entered";
    public static final String EXITED = "exited";
    private static NotificationDispatcher instance;
    // id -> {latitude, longitude, radius in metres, 1 while the device is inside}
    private final Map<String, double[]> regions = new ConcurrentHashMap<>();
    private Object callback;

    private NotificationDispatcher() {
        super(null);
    }

    public static synchronized NotificationDispatcher getInstance() {
        if (instance == null) {
            instance = new NotificationDispatcher();
        }
        return instance;
    }

    /** args[0]: the callback for entries, exits and failures. */
    public void setCallback(Object[] args) {
        callback = args != null && args.length > 0 ? args[0] : null;
    }

    /** args: id, latitude, longitude, radius in metres. */
    public void startMonitoring(Object[] args) {
        regions.put(String.valueOf(args[0]), new double[] {(Double) args[1], (Double) args[2], (Double) args[3], 0});
        NotificationService.manager().requestLocationUpdates(android.location.LocationManager.GPS_PROVIDER, 0, 0, this, Looper.getMainLooper());
    }

    /** Stops watching the region id, or all regions for null. */
    public void stopMonitoring(Object id) {
        if (id == null) {
            regions.clear();
        } else {
            regions.remove(String.valueOf(id));
        }
        if (regions.isEmpty()) {
            NotificationService.manager().removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        float[] distance = new float[1];
        for (Map.Entry<String, double[]> region : regions.entrySet()) {
            double[] r = region.getValue();
            Location.distanceBetween(location.getLatitude(), location.getLongitude(), r[0], r[1], distance);
            double inside = distance[0] <= r[2] ? 1 : 0;
            if (inside != r[3]) {
                r[3] = inside;
                reportResult(null, location.getLatitude(), location.getLongitude(), region.getKey(), inside == 1 ? ENTERED : EXITED, "");
            }
        }
    }

    /** Hands {latitude, longitude, id, code, message} to the callback, or to setCallback's for null. */
    public void reportResult(Object target, double latitude, double longitude, String id, String code, String message) {
        LuaTable table = new LuaTable();
        table.setTable("latitude", latitude);
        table.setTable("longitude", longitude);
        table.setTable("id", id);
        table.setTable("code", code);
        table.setTable("message", message);
        NotificationService.call(target != null ? target : callback, table);
    }
}
