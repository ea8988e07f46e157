/*
 * Exercises MessengerService and ServiceUnbindHandler under Robolectric. The first test binds the
 * service directly and sends it a request message with what 3 that carries a serialized payload.
 * The second test feeds ServiceUnbindHandler answers with what 4 and checks ConnectionRegistry's
 * static fields after each one. The handler is given this class's name and the names of its static
 * methods primary, fallback and failing. Those methods record their calls in the shared called
 * list or throw.
 */
package app.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessengerServiceTest {
    /**
     * Static, so entries stay until the class is reloaded; the second test expects exactly two
     * entries, in order.
     */
    static final List<String> called = new ArrayList<>();

    public static void primary() {
        called.add("primary");
    }

    public static void fallback() {
        called.add("fallback");
    }

    /**
     * Used as both targets to drive the handler into its failure path.
     */
    public static void failing() {
        throw new IllegalStateException("failing");
    }

    @Test
    public void aBoundServiceTakesTheRequestAndStopsAtThePayloadsHiddenClassName() throws Exception {
        // The service is created and onBind is called directly, so no ServiceConnection is
        // involved.
        IBinder binder = Robolectric.buildService(MessengerService.class).create().get().onBind(new Intent());
        // Request with what 3, a Bundle as obj and a replyTo Messenger on the main looper.
        Message request = Message.obtain(null, 3);
        Bundle bundle = new Bundle();
        bundle.putSerializable(StringDecoder.decodeTwoKeys("", (char) (PrimaryKeySeed.get() ^ 0xcfc29db1), (char) (SecondaryKeySeed.get() ^ 0x3d043ad4)), new SerializedPayload());
        request.obj = bundle;
        request.replyTo = new Messenger(new Handler(Looper.getMainLooper()));
        new Messenger(binder).send(request);
        // send only queues the message; the idle delivers it, and the ClassNotFoundException is
        // expected to surface from the idle.
        assertThrows(ClassNotFoundException.class, () -> shadowOf(Looper.getMainLooper()).idle());
    }

    @Test
    public void theAnswerUnbindsTheLastRequestAndCallsPrimaryOrFallback() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // Binding through the shadow application lets the later unbind be seen in
        // getUnboundServiceConnections.
        app.bindService(new Intent(app, MessengerService.class), connection, Context.BIND_AUTO_CREATE);
        // Seeds the registry with this connection and a count of 2, so two answers bring it to 0.
        ConnectionRegistry.activeBinding = connection;
        ConnectionRegistry.bindCount = 2;
        String key = StringDecoder.decodeWithTwoKeys("", (char) (XorKeyA.key() ^ 0xed8cee33), (char) (CharKeyTableC.key() ^ 0x15966c64));
        String match = StringDecoder.decodeWithThreeKeys("", (char) (CharKeyTableC.key() ^ 0x15966cd5), (char) (XorKeyB.key() ^ 0x3d043a4b), (char) (XorKeyA.key() ^ 0xed8cee0d));
        ServiceUnbindHandler handler = new ServiceUnbindHandler(connection, MessengerServiceTest.class.getName(), "primary", "fallback", app);

        // The match string in angle brackets takes the count from 2 to 1 and keeps the binding.
        // "other" then takes it to 0, clears the binding and unbinds. The called list expects
        // primary, then fallback.
        handler.handleMessage(answer(key, "<" + match + ">"));
        assertEquals(1, ConnectionRegistry.bindCount);
        assertEquals(connection, ConnectionRegistry.activeBinding);
        handler.handleMessage(answer(key, "other"));
        assertEquals(0, ConnectionRegistry.bindCount);
        assertNull(ConnectionRegistry.activeBinding);
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(connection));
        assertEquals(List.of("primary", "fallback"), called);

        // A failing target goes to a reporter found by hidden names: the lookup fails.
        ServiceUnbindHandler failing = new ServiceUnbindHandler(connection, MessengerServiceTest.class.getName(), "failing", "failing", app);
        // With failing as both targets, handleMessage is expected to throw
        // IllegalMonitorStateException.
        assertThrows(IllegalMonitorStateException.class, () -> failing.handleMessage(answer(key, "x")));
    }

    /**
     * Builds an answer message with what 4 whose obj is a Bundle holding one string under the
     * given key.
     */
    private static Message answer(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return Message.obtain(null, 4, bundle);
    }
}
