/*
 * Drives the location and permission libraries through KonyJSVM.call under Robolectric, addressing
 * them by the namespace and function names held in the StringDecoder-built constants. A fix is
 * faked by granting fine and coarse location on the shadow application and simulating a GPS
 * location on the shadow LocationManager. The main looper is then idled so queued callbacks run
 * before the assertions. The success and error Functions append every table they receive to
 * per-instance lists, which each test counts and inspects afterwards. Errors thrown by a call are
 * read through TimerLibraryTest.code, which turns them into numeric codes.
 */
package app.tables;

import static app.tables.TimerLibraryTest.code;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationAndPermissionsTest {
    /**
     * Namespace and function names used as the first two arguments of KonyJSVM.call; they are
     * built once, at class load, from the StringDecoder calls.
     */
    private static final String NS = StringDecoder.decodePair("", (char) (SeedKeyHolder.seedKey() ^ 0xed8cee36), (char) (MaskKeyHolder.maskKey() ^ 0xcfc29de1));
    private static final String POSITION = StringDecoder.decodeTriple("", (char) (SaltKeyHolder.saltKey() ^ 0x3d043ad6), (char) (SeedKeyHolder.seedKey() ^ 0xed8ceebf), (char) (BaseKeyHolder.baseKey() ^ 0x15966c64));
    private static final String WATCH = StringDecoder.decodePair("", (char) (MaskKeyHolder.maskKey() ^ 0xcfc29ddd), (char) (SaltKeyHolder.saltKey() ^ 0x3d043adc));
    private static final String CLEAR_WATCH = StringDecoder.decodeTriple("", (char) (BaseKeyHolder.baseKey() ^ 0x15966cd8), (char) (SeedKeyHolder.seedKey() ^ 0xed8cee07), (char) (BaseKeyHolder.baseKey() ^ 0x15966c61));
    private static final String REGIONS = StringDecoder.decodePair("", (char) (SeedKeyHolder.seedKey() ^ 0xed8cee39), (char) (MaskKeyHolder.maskKey() ^ 0xcfc29dea));
    private static final String LISTENERS = StringDecoder.decodePair("", (char) (MaskKeyHolder.maskKey() ^ 0xcfc29d39), (char) (SaltKeyHolder.saltKey() ^ 0x3d043ade));
    private static final String STRING_NS = StringDecoder.decodeThree("", (char) (XorKeyA.getKey() ^ 0x3d043aa1), (char) (XorKeyTableC.getKey() ^ 0x15966c49), (char) (XorKeyTableD.getKey() ^ 0xcfc29de4));
    private static final String CHECK = StringDecoder.decodeTwo("", (char) (XorKeyA.getKey() ^ 0x3d043ab9), (char) (XorKeyTableC.getKey() ^ 0x15966c69));
    private static final String REQUEST = StringDecoder.decodeThree("", (char) (XorKeyTableB.getKey() ^ 0xed8ceec6), (char) (XorKeyTableB.getKey() ^ 0xed8cee66), (char) (XorKeyTableB.getKey() ^ 0xed8cee0a));

    /**
     * Filled only by the two callbacks below; JUnit gives each test a new instance, so every test
     * starts with both lists empty.
     */
    private final List<LuaTable> successes = new ArrayList<>();
    private final List<LuaTable> errors = new ArrayList<>();
    /**
     * Both branches of the ternary give null, so the callback records args[0] and always returns
     * null; a first argument that is not a LuaTable fails the cast inside the callback.
     */
    private final Function success = new Function(args -> successes.add((LuaTable) args[0]) ? null : null);
    private final Function error = new Function(args -> errors.add((LuaTable) args[0]) ? null : null);

    /**
     * Grants both location permissions on the shadow application, so later permission checks in
     * the same test see them as held.
     */
    private static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Feeds one GPS-provider location with the given coordinates to the shadow LocationManager,
     * then idles the main looper. Without the idle, deliveries posted to the main thread would not
     * reach the lists before the assertions run.
     */
    private static void moveTo(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads position.coords.latitude; a coords entry that is not a table makes the cast throw
     * ClassCastException.
     */
    private static Object latitude(LuaTable position) {
        return ((LuaTable) position.getTable("coords")).getTable("latitude");
    }

    @Test
    public void oneShotPositionIsDeliveredOnce() {
        grantLocation();
        // The request is made before any fix exists, so the first simulated fix is the one that
        // can answer it.
        KonyJSVM.call(NS, POSITION, success, error);
        moveTo(48.5, 2.25);
        moveTo(40.0, 3.0);
        // The second fix at (40.0, 3.0) must not produce another callback: exactly one table,
        // carrying 48.5 from the first fix.
        assertEquals(1, successes.size());
        assertEquals(48.5, latitude(successes.get(0)));
        assertEquals(0, errors.size());
    }

    @Test
    public void watchDeliversEachPositionUntilCleared() {
        grantLocation();
        // The first element of the returned array is passed back to CLEAR_WATCH to stop this
        // watch.
        Object[] id = KonyJSVM.call(NS, WATCH, success, error);
        moveTo(1.0, 2.0);
        moveTo(3.0, 4.0);
        KonyJSVM.call(NS, CLEAR_WATCH, id[0]);
        moveTo(5.0, 6.0);
        // Fixes (1, 2) and (3, 4) come before clearing and (5, 6) after it, so two tables are
        // expected, the second with latitude 3.0.
        assertEquals(2, successes.size());
        assertEquals(3.0, latitude(successes.get(1)));
    }

    @Test
    public void deniedPermissionGoesToTheErrorCallback() {
        // No grantLocation here, so the request runs without location permission; the idle lets
        // the error callback run.
        KonyJSVM.call(NS, POSITION, success, error);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, successes.size());
        // Numbers in the table are doubles, so CODE_FAILED is widened to double before the
        // comparison.
        assertEquals((double) NotificationService.CODE_FAILED, errors.get(0).getTable("code"));

        // Background access needs a permission whose name is hidden: it counts as undeclared.
        LuaTable background = new LuaTable();
        // Key built by StringDecoder, set to true and passed as a fourth argument; even with both
        // location permissions granted, the second error table must carry CODE_UNDECLARED.
        background.setTable(StringDecoder.decodePair("", (char) (BaseKeyHolder.baseKey() ^ 0x15966c49), (char) (MaskKeyHolder.maskKey() ^ 0xcfc29de2)), true);
        grantLocation();
        KonyJSVM.call(NS, POSITION, success, error, background);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals((double) NotificationService.CODE_UNDECLARED, errors.get(1).getTable("code"));
        // A REGIONS call with a string and three numbers is expected to fail with code 2300.
        assertEquals(2300, code(() -> KonyJSVM.call(NS, REGIONS, "home", 1.0, 2.0, 100.0)));
    }

    @Test
    public void listenersNeedBothFunctions() {
        // An empty table and a table holding only one Function under a single key both fail with
        // 101.
        LuaTable listeners = new LuaTable();
        assertEquals(101, code(() -> KonyJSVM.call(NS, LISTENERS, listeners)));
        listeners.setTable(StringDecoder.decodePair("", (char) (BaseKeyHolder.baseKey() ^ 0x15966c93), (char) (SaltKeyHolder.saltKey() ^ 0x3d043ade)), success);
        assertEquals(101, code(() -> KonyJSVM.call(NS, LISTENERS, listeners)));
    }

    @Test
    public void namedPermissionIsCheckedAndRequested() {
        String camera = Manifest.permission.CAMERA;
        // CHECK answers with a one-element array holding a Boolean; CAMERA is not granted yet, so
        // it is false.
        assertArrayEquals(new Object[] {false}, KonyJSVM.call(STRING_NS, CHECK, camera));
        List<String> answers = new ArrayList<>();
        Function granted = new Function(args -> answers.add("granted") ? null : null);
        Function refused = new Function(args -> answers.add("refused") ? null : null);
        // REQUEST returns null at once and answers later on the main looper, which is why the idle
        // must come before answers is read; exactly one "refused" entry is expected.
        assertNull(KonyJSVM.call(STRING_NS, REQUEST, camera, granted, refused));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("refused"), answers);
        // Granting on the shadow application is enough for CHECK to return true without any new
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera);
        assertArrayEquals(new Object[] {true}, KonyJSVM.call(STRING_NS, CHECK, camera));
        // 11001 is expected both when the permission name is missing and when a double stands in
        // its place.
        assertEquals(11001, code(() -> KonyJSVM.call(STRING_NS, CHECK)));
        assertEquals(11001, code(() -> KonyJSVM.call(STRING_NS, REQUEST, 1.0)));
    }
}
