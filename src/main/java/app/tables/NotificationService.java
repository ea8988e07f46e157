/*
 * Gives JavaScript callbacks the device position from the LocationManager. getCurrentPosition is a
 * one-shot request that unregisters itself after the first fix, and watchPosition keeps a watch by
 * id until clearWatch removes it. Both go through request, which picks the provider, and through
 * PositionListener, which packs each Location into a table. Results and failures reach JavaScript
 * through call.
 */
package app.tables;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/** The device's position for JavaScript: one position, or watches by id, from the LocationManager. */
public class NotificationService {
    // Error codes: 1 is the W3C PERMISSION_DENIED; an undeclared permission is the LuaError code 2300.
    public static final byte CODE_DENIED = 1;
    public static final byte CODE_BLOCKED = 4;
    public static final byte CODE_FAILED = 5;
    public static final int CODE_UNDECLARED = 2300;
    public static final String MESSAGE_DENIED = "Location permission denied";
    public static final String MESSAGE_FAILED = "Location permission not granted";
    public static final String MESSAGE_UNDECLARED = "Background location permission not declared";
    /**
     * incrementAndGet makes ids start at 1 and stay distinct across threads without a lock.
     */
    private static final AtomicLong lastWatchId = new AtomicLong();
    private static NotificationService instance;
    /**
     * Active watches by id, so clearWatch can find the listener it must unregister. If
     * watchPosition is called with an id already present, the stored listener is replaced, and
     * clearWatch then unregisters only the newer one.
     */
    private final Map<Long, LocationListener> watches = new ConcurrentHashMap<>();

    /**
     * Creation is lazy and synchronized, so concurrent first calls still share one instance.
     */
    public static synchronized NotificationService getInstance() {
        if (instance == null) {
            instance = new NotificationService();
        }
        return instance;
    }

    public static long nextWatchId() {
        return lastWatchId.incrementAndGet();
    }

    /** Hands the next position to success. */
    public void getCurrentPosition(Object success, Object error, LuaTable options) {
        request(new PositionListener(success) {
            @Override
            public void onLocationChanged(Location location) {
                // Unregistering before the callback makes this a one-shot request: the listener
                // stops receiving updates once the first position is handed on.
                manager().removeUpdates(this);
                super.onLocationChanged(location);
            }
        });
    }

    /** Hands every position to success until the watch id is cancelled. */
    public void watchPosition(Object success, Object error, LuaTable options, long id) {
        PositionListener listener = new PositionListener(success);
        // The listener is stored before request starts updates, so the id can be cleared as soon
        // as the watch is running.
        watches.put(id, listener);
        request(listener);
    }

    public boolean hasWatch(long id) {
        return watches.containsKey(id);
    }

    public void clearWatch(long id) {
        // For an unknown or already-cleared id, remove returns null and nothing is unregistered.
        LocationListener listener = watches.remove(id);
        if (listener != null) {
            manager().removeUpdates(listener);
        }
    }

    /** Calls enabled or disabled when the device's location is turned on or off. */
    public void registerListeners(Object enabled, Object disabled, LuaTable options) {
        // Every call registers one more receiver, each with its own enabled and disabled pair.
        KonyMain.getAppContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LocationManager manager = manager();
                // The broadcast carries no on/off state, so the manager is queried; location
                // counts as on when either provider is enabled.
                boolean on = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                call(on ? enabled : disabled, new LuaTable());
            }
        }, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    /** Hands {code, message} to the error callback. */
    public void notifyFailure(Object error, int code, String message) {
        LuaTable table = new LuaTable();
        // The code is stored as a double, like the other numbers these tables carry.
        table.setTable("code", (double) code);
        table.setTable("message", message);
        call(error, table);
    }

    static LocationManager manager() {
        return (LocationManager) KonyMain.getAppContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Calls a JavaScript callback with the table on the JavaScript thread; a missing callback is skipped. */
    static void call(Object callback, LuaTable table) {
        // instanceof is false for null, so a null or non-Function callback is skipped.
        if (callback instanceof Function) {
            // Posting makes the callback run later on the Lua handler's thread rather than on the
            // thread that delivered the location or broadcast.
            KonyMain.getLuaHandler().post(() -> CommonUtil.ЧЧ0427Ч04270427Ч0427(table, (Function) callback));
        }
    }

    private static void request(LocationListener listener) {
        LocationManager manager = manager();
        // GPS is used when it is enabled; otherwise the network provider is used, without checking
        // whether it is enabled.
        String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        // Zero minimum time and zero distance ask for every update, and the main looper delivers
        // the updates on the main thread.
        manager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
    }

    /** Hands each position to the callback as {coords = {latitude, longitude, altitude, accuracy}, timestamp}. */
    static class PositionListener implements LocationListener {
        private final Object callback;

        PositionListener(Object callback) {
            this.callback = callback;
        }

        @Override
        public void onLocationChanged(Location location) {
            LuaTable coords = new LuaTable();
            coords.setTable("latitude", location.getLatitude());
            coords.setTable("longitude", location.getLongitude());
            coords.setTable("altitude", location.getAltitude());
            // Accuracy is a float and the timestamp below is a long; both are widened to double
            // for the table.
            coords.setTable("accuracy", (double) location.getAccuracy());
            LuaTable position = new LuaTable();
            position.setTable("coords", coords);
            position.setTable("timestamp", (double) location.getTime());
            call(callback, position);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
