/*
 * Bound service that answers request messages of type 3 with reply messages of type 4. A request
 * carries a Bundle whose serializable entry is the payload. A method is looked up by reflection
 * and invoked on that payload, and the Bundle it returns is sent to the requester's replyTo
 * messenger. onBind creates the Messenger and its handler together, and getMessenger returns that
 * same field as the reply's own replyTo. The static int fields are read and rewritten by several
 * methods, so their values are shared by all instances.
 */
package app.tables;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MessengerService extends Service {
	
	/**
	 * Assigned only in onBind, so getMessenger returns null until the service has been bound.
	 */
	private Messenger messenger;
	
	public static int currentState = 58;
	public static int pendingState = 0;
	public static int stepOne = 1;
	public static int stepTwo = 2;
	
    @Override
    public IBinder onBind(final Intent intent) {

    	if ((currentState + stepOne)*currentState%stepTwo != pendingState) {
			currentState = getSeed();
			pendingState = 10;
		}
    	
        messenger = new Messenger(new IncomingHandler());

        if (currentState*(currentState + stepOne)%stepTwo != 0) {
			currentState = getSeed();
			pendingState = getSeed();
		}

        return messenger.getBinder();
    }
    
	@Override
	public void onCreate() {
		int previous = currentState;
		int product = previous*(previous + stepOne)%stepTwo;
		int seed = getSeed();

		if (seed*(seed + stepOne)%getTwoValue() != 0) {
			currentState = getSeed();
			pendingState = getSeed();
		}

		if (product != 0) {
			currentState = 27;
			pendingState = 29;
		}

		super.onCreate();
	}

	public static int getTwoValue() {
		return 2;
	}

	public static int getSeed() {
		return 35;
	}

	public static int getUnitValue() {
		return 1;
	}

    /**
     * Runs on the thread of the Looper it is created on; onBind creates it, which Android calls on
     * the main thread.
     */
    public class IncomingHandler extends Handler {

    	public static int maxState = 78;
    	public static int stepA = 1;
    	public static int modulus = 2;
    	public static int zeroValue = 0;
        
		@Override
		public void handleMessage(final Message msg) {

            switch (msg.what) {
                case 3:

                    Message message;
                    Bundle bundle;
                    SerializedPayload payload;

                    // A request that can't be read gets no answer
                    try {
                        // The reply is obtained before the payload is read, but it is only sent if
                        // every later step succeeds.
                        message = Message.obtain(null, 4);

                        bundle = (Bundle) msg.obj;

                        payload = (SerializedPayload) bundle.getSerializable(StringDecoder.decodeTwoKeys("",
                                (char) (PrimaryKeySeed.get() ^ 0xcfc29db1),
                                (char) (SecondaryKeySeed.get() ^ 0x3d043ad4)));
                    } catch (Throwable e) {
                        break;
                    }

                    Method method;
                    try {
                        // A failed class or method lookup is not caught here; it propagates out of
                        // handleMessage as an unchecked throw.
                        Class payloadClass = Class.forName(StringDecoder.decodeTwoKeys("",
                                (char) (TertiaryKeySeed.get() ^ 0x15966ca0),
                                (char) (QuaternaryKeySeed.get() ^ 0xed8cee0d)));
                        method = payloadClass.getMethod(StringDecoder.decodeTwoKeys("",
                                (char) (PrimaryKeySeed.get() ^ 0xcfc29d99),
                                (char) (TertiaryKeySeed.get() ^ 0x15966c69)));
                    } catch (ClassNotFoundException | NoSuchMethodException e) {
                        throw rethrow(e);
                    }

                    // A payload whose call fails is answered with an empty Bundle
                    Object result;
                    try {
                        try {
                            result = method.invoke(payload);
                        } catch (InvocationTargetException e) {
                            // Unwraps the exception thrown by the payload method itself, so the
                            // outer catch sees the real cause and falls back to an empty Bundle.
                            throw e.getCause();
                        }
                    } catch (Throwable e) {
                        result = new Bundle();
                    }

                    // The invoked method must return a Bundle or null; any other type throws
                    // ClassCastException here.
                    bundle = (Bundle) result;

                    message.obj = bundle;

                    if ((maxState + stepA)*maxState%modulus != zeroValue) {
						maxState = getLimit();
						zeroValue = 97;
					}
                    
                    try {
                        // Lets the requester address further messages back to this service.
                        message.replyTo = getMessenger(MessengerService.this);

                        msg.replyTo.send(message);
                    } catch (Throwable e) {
                        // If the requester gave no replyTo or its process is gone, the reply is
                        // dropped without notice.
                        break;
                    }
                    break;

                default:

                	if (maxState*(maxState + stepA)%modulus != 0) {
						maxState = 76;
						stepA = 43;
					}
                	
                    // Any what other than 3 gets the default Handler behaviour.
                    super.handleMessage(msg);
            }
        }

		public static int getLimit() {
			return 95;
		}

		// Throws a checked exception without declaring it
		@SuppressWarnings("unchecked")
		private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
			throw (T) thrown;
		}
    }
	
	public static Messenger getMessenger(final MessengerService messengerService) {

		int sum = currentState + stepOne;
		int previous = currentState;

		if ((currentState + getUnitValue())*currentState%stepTwo != pendingState) {
			currentState = 82;
			pendingState = 10;
		}
		
		if (sum*previous%stepTwo != pendingState) {
			currentState = getSeed();
			pendingState = getSeed();
		}
		
        // Returns the service's stored messenger field rather than a new Messenger, so replies
        // name the same binder that onBind handed out.
        return messengerService.messenger;
    }
	
}
