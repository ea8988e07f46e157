/*
 * Calls LuaPermissionBridge's static entry points directly with Object arrays, the way a Lua call
 * passes its arguments. The tests check either the table a call returns or the table it later
 * posts to a callback. Permissions are granted on the shadow application, and results are compared
 * as numbers such as 50000 to 50002. The answer helper idles the main looper before reading the
 * latest posted table, so asynchronous replies are in place. Wrong argument counts or types must
 * throw a LuaError whose code assertLuaError checks against 100 or 101. Only the request test
 * builds a KonyMain activity, and tearDown destroys it.
 */
package app.tables;

import static app.tables.AutomationRig.assertLuaError;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LuaPermissionBridgeTest {
    /**
     * Keys into returned tables and the option key, each built once by StringDecoder at class
     * load.
     */
    static final String STATUS = StringDecoder.decodePair("", (char) (XorKeyC.mask() ^ 0xed8cee21), (char) (XorKeyC.mask() ^ 0xed8cee0b));
    static final String UNSUPPORTED = StringDecoder.decodeTriple("", (char) (XorKeyD.mask() ^ 0xcfc29d54), (char) (XorKeyA.mask() ^ 0x15966c43), (char) (XorKeyA.mask() ^ 0x15966c61));
    static final String CALLBACK_STATUS = StringDecoder.decodePair("", (char) (XorKeyB.mask() ^ 0x3d043ad3), (char) (XorKeyC.mask() ^ 0xed8cee0c));
    static final String OPTION = StringDecoder.decodePair("", (char) (XorKeyD.mask() ^ 0xcfc29d89), (char) (XorKeyA.mask() ^ 0x15966c68));

    private ActivityController<KonyMain> controller;
    // The answer comes as a message whose data holds the table under the status or the results key.
    private final List<LuaTable> answers = new ArrayList<>();
    /**
     * Reads the Bundle passed as the first argument, prefers the value under the first key and
     * falls back to the second. If both are absent it stores null, and a later answer() then
     * throws NullPointerException.
     */
    private final Function callback = new Function(args -> {
        Bundle data = (Bundle) args[0];
        Object status = data.getSerializable(StringDecoder.decodePair("", (char) (XorKeyA.mask() ^ 0x15966c9a), (char) (XorKeyD.mask() ^ 0xcfc29deb)));
        answers.add((LuaTable) (status != null ? status : data.getSerializable(StringDecoder.decodePair("", (char) (XorKeyB.mask() ^ 0x3d043ad9), (char) (XorKeyC.mask() ^ 0xed8cee0b)))));
        return null;
    });

    @After
    public void tearDown() {
        // Null in every test that never builds an activity.
        if (controller != null) {
            controller.destroy();
        }
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * Passes the arguments through unchanged and reads STATUS from the first returned table.
     */
    private static Object check(Object... args) {
        return ((LuaTable) LuaPermissionBridge.checkPermission(args)[0]).getTable(STATUS);
    }

    /**
     * Idles first so a posted reply is handled, then reads the newest table; with no reply at all,
     * get(-1) throws.
     */
    private Object answer(String key) {
        shadowOf(Looper.getMainLooper()).idle();
        return answers.get(answers.size() - 1).getTable(key);
    }


    @Test
    public void checkGivesTheStatusOfAResourceOrAPermission() {
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // With CAMERA and READ_EXTERNAL_STORAGE granted, resource 1001 gives 50002 and 1002 gives
        // 50001; the CAMERA name itself also gives 50002.
        assertEquals(50002.0, check(1001.0));
        assertEquals(50001.0, check(1002.0));
        assertEquals(50002.0, check(Manifest.permission.CAMERA));
        // Resource 1003 with an option also needs the option's permission.
        assertEquals(50002.0, check(1003.0, new LuaTable()));
        // An empty options table keeps 1003 at 50002; setting OPTION to true turns it into 50001.
        LuaTable options = new LuaTable();
        options.setTable(OPTION, true);
        assertEquals(50001.0, check(1003.0, options));
        // The unknown resource 5.0 and a nil argument answer with the Integer 50000 under other
        // keys, not a double, so assertEquals compares it against an int.
        assertEquals(50000, ((LuaTable) LuaPermissionBridge.checkPermission(new Object[] {5.0})[0]).getTable(UNSUPPORTED));
        String nilKey = StringDecoder.decodePair("", (char) (XorKeyB.mask() ^ 0x3d043af8), (char) (XorKeyC.mask() ^ 0xed8cee0c));
        assertEquals(50000, ((LuaTable) LuaPermissionBridge.checkPermission(new Object[] {LuaNil.nil})[0]).getTable(nilKey));
        // No arguments gives 100; a second argument that is a string instead of a table gives 101.
        assertLuaError(100, () -> LuaPermissionBridge.checkPermission(new Object[0]));
        assertLuaError(101, () -> LuaPermissionBridge.checkPermission(new Object[] {1001.0, "x"}));
    }

    @Test
    public void grantedPermissionsAreAnsweredAtOnce() {
        // CAMERA is already held, so no activity is started and the reply is posted straight to
        // the callback.
        grant(Manifest.permission.CAMERA);
        LuaPermissionBridge.requestPermissionsWithOptions(new Object[] {1001.0, callback});
        assertEquals(50002.0, answer(CALLBACK_STATUS));
        // Requests by name take a table of names, and the reply table is keyed by each permission
        // name.
        LuaTable names = new LuaTable();
        names.add(Manifest.permission.CAMERA);
        LuaPermissionBridge.requestPermissions(new Object[] {names, callback});
        assertEquals(50002.0, answer(Manifest.permission.CAMERA));
    }

    @Test
    public void requestAsksTheUserAndReportsTheAnswer() {
        // A set-up KonyMain is needed so the request can start the system permission activity for
        // a result.
        controller = Robolectric.buildActivity(KonyMain.class).setup();
        Activity activity = controller.get();
        LuaPermissionBridge.requestPermissionsWithOptions(new Object[] {Manifest.permission.RECORD_AUDIO, callback});
        // The intent that asked for permission is handed back unchanged in receiveResult below, so
        // the bridge can match the reply to its request.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // Granted before the result arrives, so a check made while handling the result agrees with
        // it.
        grant(Manifest.permission.RECORD_AUDIO);
        // Platform result extras for a permission request; 0 is PackageManager.PERMISSION_GRANTED.
        Intent result = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {Manifest.permission.RECORD_AUDIO})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {0});
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, result);
        assertEquals(50002.0, answer(CALLBACK_STATUS));
    }

    @Test
    public void badRequestsAreAnsweredWithUnsupportedOrRejected() {
        // Four bad requests each post a reply of 50000 instead of throwing: nil, the unknown
        // number 5.0, a names table holding an empty string, and a plain string in place of a
        // table.
        LuaPermissionBridge.requestPermissionsWithOptions(new Object[] {LuaNil.nil, callback});
        assertEquals(50000.0, answer(CALLBACK_STATUS));
        LuaPermissionBridge.requestPermissionsWithOptions(new Object[] {5.0, callback});
        assertEquals(50000.0, answer(CALLBACK_STATUS));
        LuaTable names = new LuaTable();
        names.add("");
        LuaPermissionBridge.requestPermissions(new Object[] {names, callback});
        assertEquals(50000.0, answer(CALLBACK_STATUS));
        LuaPermissionBridge.requestPermissions(new Object[] {"x", callback});
        assertEquals(50000.0, answer(CALLBACK_STATUS));
        // Exactly one reply per bad request, with no extra posts.
        assertEquals(4, answers.size());
        // Argument errors are thrown at once: a missing callback gives 100, a string callback 101,
        // and an extra third argument 101.
        assertLuaError(100, () -> LuaPermissionBridge.requestPermissions(new Object[] {names}));
        assertLuaError(101, () -> LuaPermissionBridge.requestPermissions(new Object[] {names, "x"}));
        assertLuaError(100, () -> LuaPermissionBridge.requestPermissionsWithOptions(new Object[] {1001.0}));
        assertLuaError(101, () -> LuaPermissionBridge.requestPermissionsWithOptions(new Object[] {1001.0, callback, "x"}));
    }

    @Test
    public void backgroundAccessAndSettings() {
        // Accepts a null argument array and answers with a one-element Boolean array that follows
        // the ACCESS_BACKGROUND_LOCATION grant.
        assertArrayEquals(new Object[] {false}, LuaPermissionBridge.checkBackgroundAccess(null));
        grant(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        assertArrayEquals(new Object[] {true}, LuaPermissionBridge.checkBackgroundAccess(null));

        // Started from the application context, so the intent must carry exactly
        // FLAG_ACTIVITY_NEW_TASK; its data Uri ends with the package name.
        LuaPermissionBridge.openAppSettings(null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(started.getData().toString().endsWith(RuntimeEnvironment.getApplication().getPackageName()));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());

        // fail() throws AssertionError, which is not an Exception, so it escapes the catch; only a
        // ClassNotFoundException passes.
        try {
            LuaPermissionBridge.getBackgroundPermissionLabel();
            fail("the hidden class name resolves to no class");
        } catch (Exception e) {
            assertTrue(String.valueOf(e), e instanceof ClassNotFoundException);
        }
    }
}
