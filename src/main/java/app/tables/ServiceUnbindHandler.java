/*
 * Handles replies from a bound service. For message 4 it reads a string from the message's Bundle
 * and releases one binding reference, unbinding the service on the last release. It then calls one
 * of two static no-argument methods on a class named at construction, picked by whether that
 * string contains a decoded marker. The count and active binding change only while
 * ConnectionRegistry.lock is held.
 */
package app.tables;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ServiceUnbindHandler extends Handler {
   final private String targetClassName;
   final private String primaryMethodName;
   final private String fallbackMethodName;
   final private Context context;
   /**
    * This field is public and non-final, so whichever connection is set when the count reaches
    * zero is the one unbound.
    */
   public ServiceConnection connection;

   public ServiceUnbindHandler(ServiceConnection connection, String targetClassName, String primaryMethodName, String fallbackMethodName, Context context) {
      this.connection = connection;
      this.targetClassName = targetClassName;
      this.primaryMethodName = primaryMethodName;
      this.fallbackMethodName = fallbackMethodName;
      this.context = context;
   }

   @Override
   public void handleMessage(Message message) {
      try {
         synchronized (ConnectionRegistry.lock) {
            boolean matched = false;
            switch (message.what) {
               case 4: {
                  // message.obj must be a Bundle. If it is null, the handler fails here before the
                  // count is decremented, and the error escapes through the outer catch.
                  Bundle bundle = (Bundle) message.obj;
                  String key = StringDecoder.decodeWithTwoKeys("", (char) (XorKeyA.key() ^ 0xed8cee33), (char) (CharKeyTableC.key() ^ 0x15966c64));
                  String value = bundle.getString(key);
                  if (value != null) {
                     int seed = CharKeyTableC.key();
                     // matched stays false when the key is absent or the value lacks the marker,
                     // which selects the fallback method.
                     if (value.contains(StringDecoder.decodeWithThreeKeys("", (char) (seed ^ 0x15966cd5), (char) (XorKeyB.key() ^ 0x3d043a4b), (char) (XorKeyA.key() ^ 0xed8cee0d)))) {
                        matched = true;
                     }
                  }

                  // Each reply releases one reference, and only the release that reaches zero
                  // unbinds. An unbind failure is ignored, so activeBinding is still cleared.
                  --ConnectionRegistry.bindCount;
                  if (ConnectionRegistry.bindCount == 0) {
                     try {
                        this.context.unbindService(this.connection);
                     } catch (Throwable ignored) {
                     }

                     ConnectionRegistry.activeBinding = null;
                  }

                  try {
                     // The chosen method is invoked with a null receiver and no arguments, so it
                     // must be static and parameterless. Lookup or access failures fall into the
                     // Exception catch and are dropped.
                     Class.forName(this.targetClassName).getDeclaredMethod(matched ? this.primaryMethodName : this.fallbackMethodName).invoke(null);
                     break;
                  } catch (InvocationTargetException e) {
                     Throwable t = e.getTargetException();
                     Method method;
                     try {
                        // A one-parameter static reporting method is resolved by name. If its
                        // class, method or parameter type is missing, IllegalMonitorStateException
                        // replaces the original error.
                        method = Class.forName(StringDecoder.decodeWithThreeKeys("", (char) (XorKeyA.key() ^ 0xed8cee9e), (char) (CharKeyTableC.key() ^ 0x15966c4f), (char) (CharKeyTableC.key() ^ 0x15966c65)))
                              .getMethod(StringDecoder.decodeWithThreeKeys("", (char) (CharKeyTableC.key() ^ 0x15966cf1), (char) (XorKeyTableD.key() ^ 0xcfc29de5), (char) (XorKeyA.key() ^ 0xed8cee0f)),
                                    Class.forName(StringDecoder.decodeWithThreeKeys("", (char) (CharKeyTableC.key() ^ 0x15966c28), (char) (XorKeyB.key() ^ 0x3d043abb), (char) (CharKeyTableC.key() ^ 0x15966c62))));
                     } catch (Throwable lookupFailure) {
                        throw new IllegalMonitorStateException();
                     }

                     // Hand the target's exception to the reporting method found above
                     try {
                        method.invoke(null, new Object[]{t});
                        break;
                     } catch (InvocationTargetException reportFailure) {
                        // If reporting itself throws, that underlying cause propagates out of the
                        // handler.
                        throw reportFailure.getCause();
                     }
                  } catch (Exception ignored) {
                     break;
                  }
               }
               default:
                  // Every path in case 4 breaks or throws, so only other message codes reach the
                  // default Handler behaviour.
                  super.handleMessage(message);
                  break;
            }
         }
      } catch (Throwable thrown) {
         // Any throwable, including a checked one from the reporting step, leaves unchanged even
         // though handleMessage declares none.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable, checked or not, without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
