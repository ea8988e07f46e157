/*
 * Connects Lua-side calls to Android services: execute routes five names to the in-app review
 * request, the review launch, the install-source lookup, store opening and intent launching, while
 * the other methods handle type inspection, logging, settings, image compression and app
 * lifecycle. The review state (reviewManager, reviewInfo, lastReviewTime) is shared by
 * requestInAppReview, which fetches and caches a ReviewInfo, and requestReview, which launches the
 * flow with it and clears it on success, so requestInAppReview must succeed first. Results reach
 * scripts later: sendResultToLua posts a Message carrying the callback and a result table to
 * KonyMain's Lua handler. The static initializer sets the numeric result codes once, and
 * applySettings copies recognized settings into the static globalTable that getStoredTable reads.
 */
package app.tables;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.ui.Box2FlexConverter;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;
import com.wellato.library.KonyLibrary;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import support.KonyLogger;

// JS library for app store launching, logger configuration and Play Services status checks.
public class InAppReviewLibrary extends JSLibrary {
    /**
     * These label strings are built once by StringDecoder in the static initializer and are final,
     * so changing their text means changing those initializer lines.
     */
    public static final String FIRST_LABEL;
    public static final String SECOND_LABEL;
    public static final String THIRD_LABEL;
    public static final String FOURTH_LABEL;
    /**
     * Error code for the LuaError that openFallbackStore raises when no activity can open the
     * second store address, which means both store attempts failed.
     */
    private static final int ERROR_NO_STORE = 801;
    /**
     * Error code for any other failure while starting a store activity. Both openAppStore and
     * openFallbackStore use it and append the exception message to the error text.
     */
    private static final int ERROR_STORE_LAUNCH_FAILED = 802;
    private static final String FIFTH_LABEL;
    private static final String SIXTH_LABEL;

	/**
	 * requestInAppReview creates a new manager each time it asks for a ReviewInfo. requestReview
	 * calls launchReviewFlow on it, which depends on requestInAppReview having run first, because
	 * reviewInfo is only ever set right after this manager is created.
	 */
	public ReviewManager reviewManager;
    /**
     * Holds the result of a successful requestReviewFlow. While it is non-null, requestInAppReview
     * reports success without asking again (unless told to ignore the cache) and requestReview can
     * launch the flow. A successful launch sets it back to null.
     */
    public ReviewInfo reviewInfo;
    /**
     * Wall-clock milliseconds at which reviewInfo was last obtained, set only in the
     * requestReviewFlow completion listener. getElapsedSeconds measures from this value.
     */
    public long lastReviewTime;

    /**
     * Context passed to the constructor. It is read only through the static getContext accessor,
     * which the exitApp runnable uses to reach the ActivityManager.
     */
    private Context context;
    /**
     * Static, so every instance shares one callback and registerCallback replaces it. The local
     * variable named callback in startIntentWithCallback shadows this field and never changes it.
     */
    public static Function callback;

	// Decoded text constants and the initial code values.
	static {
		// Runs in the static initializer, so the result codes and globalTable exist before any
		// instance method runs. The int fields assigned here are declared further down but are
		// plain static fields, and no other code in this class assigns them. Any throwable goes
		// through rethrow unchanged rather than being wrapped.
		try {
			FIRST_LABEL = StringDecoder.decode("", ((char) (KeySeed.value() ^ 0xcfc29da0)), ((char) (KeyMask.value() ^ 0x15966c66)));
			SECOND_LABEL = StringDecoder.decode("", ((char) (KeySalt.value() ^ 0x3d043ad0)), ((char) (KeyMask.value() ^ 0x15966c62)));
			THIRD_LABEL = StringDecoder.decode("", ((char) (KeySeed.value() ^ 0xcfc29db3)), ((char) (KeySeed.value() ^ 0xcfc29de6)));
			FOURTH_LABEL = StringDecoder.decode("", ((char) (KeySalt.value() ^ 0x3d043a34)), ((char) (KeyPad.value() ^ 0xed8cee0b)));
			FIFTH_LABEL = StringDecoder.decode("", ((char) (KeySalt.value() ^ 0x3d043a10)), ((char) (KeyPad.value() ^ 0xed8cee0a)));
			SIXTH_LABEL = StringDecoder.decode("", ((char) (KeySeed.value() ^ 0xcfc29d37)), ((char) (KeySeed.value() ^ 0xcfc29de6)));
			// Codes 901 to 906 go into result tables sent to Lua callbacks. The code 905 is
			// compared with the getPlayServicesStatus value before the general nonzero check, so a
			// status equal to it is reported as it is instead of as 906.
			ERROR_NONE = 901;
			ERROR_REVIEW_FLOW_FAILED = 902;
			ERROR_UNKNOWN = 903;
			ERROR_CLASS_NOT_FOUND = 904;
			PLAY_SERVICES_STATUS_PASSTHROUGH = 905;
			ERROR_PLAY_SERVICES_UNAVAILABLE = 906;
			// getPlayServicesStatus returns this when the Play Services classes cannot be loaded
			// (NoClassDefFoundError). It is nonzero and not 905, so callers report 906 with 1007
			// as the raw status.
			ERROR_PLAY_SERVICES_MISSING = 1007;
			errorCodeK = 1008;
			// Status values written by startIntentWithCallback and requestInAppReview: 791 for a
			// started request or available review info, 792 when launching threw, 793 when there
			// is no activity.
			statusSuccess = 791;
			statusFailure = 792;
			statusNoActivity = 793;
			// One static table that applySettings fills and getStoredTable reads, so settings
			// persist across instances and calls.
			globalTable = new LuaTable();
			callback = null;
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Only stores the context. The review state stays empty until requestInAppReview runs.
	 */
	public InAppReviewLibrary(Context context) {
		super();
		
		this.context = context;
	}
	
	@Override
	public String getNameSpace() {
		return null;
	}

	// The five calls that NativeBridgeLibrary hands on, by the names it passes.
	@Override
	public Object[] execute(String name, Object[] args) {
		// Interning the incoming name lets each branch compare with ==, so a branch matches only
		// when StringDecoder returns the same interned String instance. Of the five routed names
		// only getInstallSources returns a value; every other call, and any unmatched name,
		// returns null.
		String method = name.intern();
		if (method == StringDecoder.decodePair("", ((char) (XorKeyA.key() ^ 0x3d043ad3)), ((char) (XorKeyTableD.key() ^ 0xcfc29de5)))) {
			requestInAppReview(args);
		} else if (method == StringDecoder.decodeTriple("", ((char) (XorKeyTableD.key() ^ 0xcfc29dea)), ((char) (XorKeyB.key() ^ 0xed8cee16)), ((char) (XorKeyB.key() ^ 0xed8cee0c)))) {
			requestReview(args);
		} else if (method == StringDecoder.decodePair("", ((char) (XorKeyTableC.key() ^ 0x15966c09)), ((char) (XorKeyTableC.key() ^ 0x15966c67)))) {
			return getInstallSources();
		} else if (method == StringDecoder.decodePair("", ((char) (XorKeyB.key() ^ 0xed8cee5e)), ((char) (XorKeyTableC.key() ^ 0x15966c60)))) {
			openAppStore();
		} else if (method == StringDecoder.decodeTriple("", ((char) (XorKeyTableD.key() ^ 0xcfc29dd3)), ((char) (XorKeyA.key() ^ 0x3d043aea)), ((char) (XorKeyTableC.key() ^ 0x15966c60)))) {
			startIntentWithCallback(args);
		}
		return null;
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Casts to the generic type T, which is erased at runtime, so a checked exception escapes
		// without a throws clause. The RuntimeException return type lets callers write throw
		// rethrow(t) so the compiler sees the branch end; the method itself never returns.
		throw (T) thrown;
	}

	// Classifies the single argument by its runtime type.
	public Object[] typeOf(Object[] arg) {
		// The result is always a one-element array holding a type string. The first matching
		// instanceof test picks it, so the order of the checks decides the answer for a value that
		// matches several types.
		String out = null;
		Object[] outarr = new Object[1];
		try {
			// Exactly one argument is required. Any other count raises LuaError 301.
			if (arg.length != 1) {
				throw new LuaError(StringDecoder.decode("", ((char) (KeyMask.value() ^ 0x15966c0c)), ((char) (KeyMask.value() ^ 0x15966c65))), 301);
			}
			
			if (arg[0] instanceof Double) {
				out = StringDecoder.decode("", ((char) (KeyPad.value() ^ 0xed8ceeb8)), ((char) (KeySalt.value() ^ 0x3d043ad9)));
				outarr[0] = out;
				return outarr;
			}
			
			if (arg[0] instanceof String) {
				out = StringDecoder.decode("", ((char) (KeySeed.value() ^ 0xcfc29d03)), ((char) (KeyMask.value() ^ 0x15966c64)));
				outarr[0] = out;
				return outarr;
			}
			
			if (arg[0] instanceof LuaWidget) {
				// The widget's type string is interned and compared by reference with one
				// StringDecoder string. A match returns the type alone; any other widget type gets
				// a fixed prefix in front of it.
				if (((LuaWidget)arg[0]).getType().intern() == StringDecoder.decode("", ((char) (KeyMask.value() ^ 0x15966c11)), ((char) (KeyPad.value() ^ 0xed8cee0f)))) {
					out = ((LuaWidget)arg[0]).getType();
					outarr[0] = out;
					return outarr;
				} else {
					out = StringDecoder.decodeExtended("", ((char) (KeySalt.value() ^ 0x3d043aed)), ((char) (KeyPad.value() ^ 0xed8cee82)), ((char) (KeySalt.value() ^ 0x3d043ad8))) + ((LuaWidget)arg[0]).getType();
					outarr[0] = out;
					return outarr;
				}
			}
			
			if (arg[0] instanceof LuaTable) {
				// These two checks run only for values that are also LuaTable instances. They come
				// before the generic table result, so a RawBytes or KonyJSObject table gets its
				// own string.
				if (arg[0] instanceof RawBytes) {
					out = StringDecoder.decode("", ((char) (KeySalt.value() ^ 0x3d043abc)), ((char) (KeySalt.value() ^ 0x3d043adf)));
					outarr[0] = out;
					return outarr;
				}
				
				if (arg[0] instanceof KonyJSObject) {
					out = StringDecoder.decodeExtended("", ((char) (KeySalt.value() ^ 0x3d043a11)), ((char) (KeyMask.value() ^ 0x15966c1f)), ((char) (KeySeed.value() ^ 0xcfc29de7)));
					outarr[0] = out;
					return outarr;
				}
				
				out = StringDecoder.decode("", ((char) (KeyPad.value() ^ 0xed8cee93)), ((char) (KeySeed.value() ^ 0xcfc29de3)));
				outarr[0] = out;
				return outarr;
			}
			
			if (arg[0] instanceof Function) {
				out = StringDecoder.decodeExtended("", ((char) (KeyPad.value() ^ 0xed8ceefc)), ((char) (KeySalt.value() ^ 0x3d043a2c)), ((char) (KeyPad.value() ^ 0xed8cee0d)));
				outarr[0] = out;
				return outarr;
			}
			
			if (arg[0] instanceof LuaNil) {
				out = StringDecoder.decodeExtended("", ((char) (KeyPad.value() ^ 0xed8cee63)), ((char) (KeyMask.value() ^ 0x15966c6b)), ((char) (KeyPad.value() ^ 0xed8cee0e)));
				outarr[0] = out;
				return outarr;
			}
			
			if (arg[0] instanceof Boolean) {
				out = StringDecoder.decode("", ((char) (KeySalt.value() ^ 0x3d043a76)), ((char) (KeySeed.value() ^ 0xcfc29de4)));
				outarr[0] = out;
				return outarr;
			}

			// Fallback string for any value that none of the checks above matched.
			out = StringDecoder.decodeExtended("", ((char) (KeySeed.value() ^ 0xcfc29d6d)), ((char) (KeySalt.value() ^ 0x3d043a19)), ((char) (KeyMask.value() ^ 0x15966c66)));
			outarr[0] = out;
			return outarr;
			
		} catch (LuaError error) {
			// Rethrows a LuaError unchanged, so the general Exception handler below cannot replace
			// its code 301 with 309.
			throw error;
		} catch (ClassCastException cce){
			// A ClassCastException is logged at level 3 and turned into LuaError 302, with its
			// message appended.
			KonyApplication.getKonyLoggerInstance().log(3, StringDecoder.decode("", ((char) (KeyPad.value() ^ 0xed8ceed2)), ((char) (KeySeed.value() ^ 0xcfc29de0))), StringDecoder.decodeExtended("", ((char) (KeyMask.value() ^ 0x15966c7a)), ((char) (KeyMask.value() ^ 0x15966c63)), ((char) (KeySeed.value() ^ 0xcfc29de0))) + cce);
			throw new LuaError(StringDecoder.decodeExtended("", ((char) (KeySeed.value() ^ 0xcfc29d28)), ((char) (KeySalt.value() ^ 0x3d043a1e)), ((char) (KeySeed.value() ^ 0xcfc29de7))) + cce.getMessage(), 302);
		} catch (Exception e) {
			// Any other exception is logged at level 0 and becomes LuaError 309.
			KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", ((char) (KeySalt.value() ^ 0x3d043a7d)), ((char) (KeyPad.value() ^ 0xed8cee0e))), StringDecoder.decode("", ((char) (KeyPad.value() ^ 0xed8ceeeb)), ((char) (KeyMask.value() ^ 0x15966c64))) + e);
			throw new LuaError(StringDecoder.decode("", ((char) (KeyPad.value() ^ 0xed8cee72)), ((char) (KeySalt.value() ^ 0x3d043ad9))) + e.getMessage(), 309);
		} 
	}

    /**
     * Logs each argument through the Kony logger. Whatever was printed, it returns a one-element
     * array holding LuaNil.nil.
     */
    public final Object[] printValues(Object[] values) {
        final Object[] result = {LuaNil.nil};
        if (values != null && values.length > 0) {
            for (int i = 0; i < values.length; i++) {
                // Java null and LuaNil.nil are treated alike and logged with a fixed text.
                if (values[i] == null || values[i] == LuaNil.nil) {
                    KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodePair("", (char) (XorKeyTableD.key() ^ 0xcfc29db7), (char) (XorKeyB.key() ^ 0xed8cee06)), StringDecoder.decodeTriple("", (char) (XorKeyTableC.key() ^ 0x15966c5b), (char) (XorKeyA.key() ^ 0x3d043a36), (char) (XorKeyA.key() ^ 0x3d043adc)));
                } else if (values[i] instanceof Double) {
                    double doubleValue = ((Double) values[i]).doubleValue();
                    // A double that survives the round trip through long unchanged is logged
                    // without a fractional part. For example, 3.0 casts to 3, compares equal and
                    // prints as 3, while 3.5 casts to 3, fails the comparison and prints as 3.5.
                    long longValue = (long) doubleValue;
                    if (longValue == doubleValue) {
                        KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeTriple("", (char) (XorKeyTableD.key() ^ 0xcfc29d38), (char) (XorKeyB.key() ^ 0xed8cee81), (char) (XorKeyTableD.key() ^ 0xcfc29de1)), longValue + StringDecoder.decodePair("", (char) (XorKeyTableC.key() ^ 0x15966cfb), (char) (XorKeyTableD.key() ^ 0xcfc29de6)));
                    } else {
                        KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043aa7), (char) (XorKeyA.key() ^ 0x3d043ad9)), doubleValue + StringDecoder.decodePair("", (char) (XorKeyTableC.key() ^ 0x15966c0d), (char) (XorKeyB.key() ^ 0xed8cee08)));
                    }
                } else if (values[i] instanceof LuaWidget) {
                    ((LuaTable) values[i]).print(StringDecoder.decodeTriple("", (char) (XorKeyB.key() ^ 0xed8cee9e), (char) (XorKeyB.key() ^ 0xed8cee14), (char) (XorKeyTableD.key() ^ 0xcfc29de6)));
                } else if (values[i] instanceof LuaTable) {
                    ((LuaTable) values[i]).print(StringDecoder.decodeTriple("", (char) (XorKeyTableC.key() ^ 0x15966cda), (char) (XorKeyA.key() ^ 0x3d043a0e), (char) (XorKeyTableC.key() ^ 0x15966c67)));
                } else {
                    // Any other value is logged by its toString followed by a fixed suffix.
                    KonyLogger logger = KonyApplication.getKonyLoggerInstance();
                    String tag = StringDecoder.decodeTriple("", (char) (XorKeyTableD.key() ^ 0xcfc29dee), (char) (XorKeyA.key() ^ 0x3d043ac3), (char) (XorKeyB.key() ^ 0xed8cee0f));
                    StringBuilder sb = new StringBuilder();
                    logger.log(0, tag, sb.append(values[i].toString()).append(StringDecoder.decodeTriple("", (char) (XorKeyTableC.key() ^ 0x15966c59), (char) (XorKeyB.key() ^ 0xed8ceeee), (char) (XorKeyTableC.key() ^ 0x15966c62))).toString());
                }
            }
        } else {
            // A null or empty argument array logs one fixed message instead.
            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeTriple("", (char) (XorKeyB.key() ^ 0xed8cee01), (char) (XorKeyTableD.key() ^ 0xcfc29d4b), (char) (XorKeyTableC.key() ^ 0x15966c62)), StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043a31), (char) (XorKeyB.key() ^ 0xed8cee09)));
        }
        return result;
    }

    /**
     * Logs the request, then hands the exit work to KonyMain.runOnMainThread, so the exit steps
     * run on the main thread rather than in the caller.
     */
    public void exitApp() {
        KonyLogger konyLoggerInstance = KonyApplication.getKonyLoggerInstance();
        char c = (char) (XorKeyB.key() ^ 0xed8ceed4);
        int i = XorKeyA.key();
        konyLoggerInstance.logEvent(0, StringDecoder.decodePair("", c, (char) (i ^ 0x3d043ad5)), StringDecoder.decodeTriple("", (char) (XorKeyA.key() ^ 0x3d043ae6), (char) (XorKeyTableD.key() ^ 0xcfc29da3), (char) (XorKeyB.key() ^ 0xed8cee09)));
        KonyMain.runOnMainThread(new Runnable() {
            // Exits Kony and, on API 21+, finishes all of the app's tasks
            @Override
            public void run() {
                try {
                    // KonyMain.exit runs first. The task cleanup below runs only on API 21
                    // (LOLLIPOP) and later, where ActivityManager.getAppTasks exists, and only
                    // while the library still holds a context.
                    KonyMain.exit();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && InAppReviewLibrary.getContext(InAppReviewLibrary.this) != null) {
                        Context context = InAppReviewLibrary.getContext(InAppReviewLibrary.this);
                        Method method = Class.forName(StringDecoder.decodeTriple("", (char) (XorKeyB.key() ^ 0xed8cee26), (char) (XorKeyTableD.key() ^ 0xcfc29d96), (char) (XorKeyB.key() ^ 0xed8cee0b)))
                                .getMethod(StringDecoder.decodeTriple("", (char) (XorKeyTableD.key() ^ 0xcfc29daf), (char) (XorKeyA.key() ^ 0x3d043a15), (char) (XorKeyB.key() ^ 0xed8cee0f)));
                        Object invoked;
                        try {
                            // Reflection wraps exceptions thrown by the target method in
                            // InvocationTargetException. Unwrapping rethrows the real cause so the
                            // outer catch sees it.
                            invoked = method.invoke(context, new Object[0]);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                        PackageManager packageManager = (PackageManager) invoked;
                        Context taskContext = InAppReviewLibrary.getContext(InAppReviewLibrary.this);
                        InAppReviewLibrary.getContext(InAppReviewLibrary.this);
                        Iterator it = ((ActivityManager) taskContext.getSystemService("")).getAppTasks().iterator();
                        // Finishes each of the app's tasks and removes it from the recent-tasks
                        // list.
                        while (it.hasNext()) {
                            ((ActivityManager.AppTask) it.next()).finishAndRemoveTask();
                        }
                    }
                } catch (Throwable thrown) {
                    // Runnable.run cannot declare checked exceptions, so the local sneakyThrow
                    // passes any throwable out of run unchanged.
                    throw sneakyThrow(thrown);
                }
            }

            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }

    /**
     * Removes the idle timeout registered with KonyMain.
     */
    private void cancelIdleTimeout() {
        KonyMain.unregisterIdleTimeout();
    }

    /**
     * Expects args[0] to be a Double count of minutes and args[1] to be a Function. The minutes
     * are truncated to an int, so 2.7 becomes 2 and gives a 120000 ms timeout. A zero or negative
     * count registers nothing.
     */
    private void registerIdleTimeout(Object[] args) {
        long minutes = ((Double) args[0]).intValue();
        if (!(minutes <= 0)) {
            long timeoutMillis = minutes * 60000;
            Function function = (Function) args[1];
            KonyMain.registerIdleTimeout(timeoutMillis, new Runnable() {
                @Override
                public void run() {
                    // When the timeout fires, the Function is posted to KonyMain's Lua handler as
                    // a message with what 7, the same code sendResultToLua uses. The Bundle
                    // carries the form found for KonyMain.currentformID.
                    Message message = Message.obtain();
                    message.what = 7;
                    message.obj = function;
                    Bundle bundle = new Bundle(1);
                    bundle.putSerializable("", ActiveForm.findForm(KonyMain.currentformID));
                    message.setData(bundle);
                    KonyMain.getLuaHandler().sendMessage(message);
                }
            });
        }
    }

	    /*
	     * Turns the first argument, a byte[] or a RawBytes, into a string.
	     */
	    public static final Object[] readFile(Object[] args) {
	        // Returns a one-element array holding ByteCodec.bytesToString of the data. A RawBytes
	        // whose stream is null, or whose reading fails with an I/O error, makes the method
	        // return null instead of an array.
	        int bytes_read;
	        Object[] ret;
	        // A missing or empty argument array raises LuaError 101. An argument that is neither
	        // byte[] nor RawBytes raises LuaError 100 at the end of the method.
	        if (args == null || args.length < 1) {
	            throw new LuaError(101, StringDecoder.decodeWithTwoKeys("", (char) (CharKeyTableC.keyC() ^ 0x15966c70), (char) (XorKeyB.keyB() ^ 0xcfc29deb)), StringDecoder.decodeWithThreeKeys("", (char) (CharKeyTableC.keyC() ^ 0x15966c6f), (char) (XorKeyB.keyB() ^ 0xcfc29d3f), (char) (XorKeyB.keyB() ^ 0xcfc29de1)));
	        }
	        if (args[0] instanceof byte[]) {
	            byte[] data = (byte[]) args[0];
	            ret = new Object[1];
	            ret[0] = ByteCodec.bytesToString(data);
	            return ret;
	        } else if (args[0] instanceof RawBytes) {
	            RawBytes raw = (RawBytes) args[0];
	            // For content type 1005 the RawBytes accessor result is cast to byte[] and
	            // converted directly. A null or empty array gives {null} rather than an empty
	            // string.
	            if (raw.getContentType() == 1005) {
	                byte[] data2 = (byte[]) raw.ѧ0467ѧ04670467ѧ04670467();
	                String val = null;
	                if (data2 != null && data2.length > 0) {
	                    val = ByteCodec.bytesToString(data2);
	                }
	                return new Object[]{val};
	            }
	            InputStream is = null;
	            BufferedInputStream dis = null;
	            try {
	                is = raw.ѧѧ046704670467ѧ04670467();
	                if (is != null) {
	                    dis = new BufferedInputStream(is);
	                    // Reads 1 KB chunks into a growing buffer. When a chunk would overflow it,
	                    // the buffer is replaced by one sized to the need plus 5120 bytes. For
	                    // example, with 1000 bytes held and 1024 just read, 2024 exceeds 1024, so
	                    // a 7144-byte buffer is allocated and the old bytes are copied over.
	                    byte[] buf = new byte[1024];
	                    byte[] tmpBuf = new byte[1024];
	                    int totalBytes = 0;
	                    while (true) {
	                        bytes_read = dis.read(tmpBuf);
	                        if (bytes_read == -1) {
	                            break;
	                        }
	                        if (buf.length < totalBytes + bytes_read) {
	                            byte[] modBuf = new byte[totalBytes + bytes_read + 5120];
	                            System.arraycopy(buf, 0, modBuf, 0, totalBytes);
	                            buf = modBuf;
	                        }
	                        System.arraycopy(tmpBuf, 0, buf, totalBytes, bytes_read);
	                        totalBytes += bytes_read;
	                    }
	                    // The buffer usually has spare room, so only the first totalBytes bytes
	                    // are copied out before conversion.
	                    byte[] returnBuf = new byte[totalBytes];
	                    System.arraycopy(buf, 0, returnBuf, 0, totalBytes);
	                    String retStr = ByteCodec.bytesToString(returnBuf);
	                    Object[] returnVal = new Object[1];
	                    returnVal[0] = retStr;
	                    // The streams are closed before returning. Close failures are ignored
	                    // because the result is already built.
	                    try {
	                        if (dis != null) {
	                            dis.close();
	                        }
	                        if (is != null) {
	                            is.close();
	                        }
	                    } catch (IOException e) {
	                    }
	                    return returnVal;
	                }
	                // A null stream from the RawBytes gives a null return, not an array.
	                Object[] returnVal2 = null;
	                try {
	                    if (dis != null) {
	                        dis.close();
	                    }
	                    if (is != null) {
	                        is.close();
	                    }
	                } catch (IOException e2) {
	                }
	                return returnVal2;
	            } catch (FileNotFoundException e3) {
	                try {
	                    KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0, StringDecoder.decodeWithThreeKeys("", (char) (XorKeyB.keyB() ^ 0xcfc29d00), (char) (CharKeyTableC.keyC() ^ 0x15966c96), (char) (CharKeyTableC.keyC() ^ 0x15966c63)), "" + e3.getMessage());
	                } finally {
	                    try {
	                        if (dis != null) {
	                            dis.close();
	                        }
	                        if (is != null) {
	                            is.close();
	                        }
	                    } catch (IOException e4) {
	                    }
	                }
	                return null;
	            } catch (IOException ie) {
	                try {
	                    KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0, StringDecoder.decodeWithThreeKeys("", (char) (XorKeyB.keyB() ^ 0xcfc29dc2), (char) (CharKeyTableC.keyC() ^ 0x15966cc5), (char) (XorKeyB.keyB() ^ 0xcfc29de7)), "" + ie.getMessage());
	                } finally {
	                    try {
	                        if (dis != null) {
	                            dis.close();
	                        }
	                        if (is != null) {
	                            is.close();
	                        }
	                    } catch (IOException e6) {
	                    }
	                }
	                return null;
	            } catch (Throwable th) {
	                try {
	                    if (dis != null) {
	                        dis.close();
	                    }
	                    if (is != null) {
	                        is.close();
	                    }
	                } catch (IOException e7) {
	                }
	                throw th;
	            }
	        } else {
	            throw new LuaError(100, StringDecoder.decodeWithTwoKeys("", (char) (XorKeyA.keyA() ^ 0xed8cee7f), (char) (CharKeyTableA.tableKeyA() ^ 0x3d043adb)), StringDecoder.decodeWithTwoKeys("", (char) (XorKeyA.keyA() ^ 0xed8cee51), (char) (CharKeyTableA.tableKeyA() ^ 0x3d043add)));
	        }
	    }

    /**
     * Not final, but nothing in this class reassigns them after the static initializer.
     */
    private static int statusSuccess;
    private static int statusFailure;
    private static int statusNoActivity;

    /**
     * The same code is used both to register the listener and to start the activity, which pairs
     * the two.
     */
    private static final int ACTIVITY_RESULT_CODE = 8111;
    private static final int FALLBACK_RESULT_CODE = 8112;

    /**
     * Expects a table holding an action string and a callback function. A missing or wrongly typed
     * entry raises LuaError 101, and so does a call without a table. Once an activity has been
     * started, the callback is invoked right away with statusSuccess, not when a result comes
     * back. The ResultListener is given the same resultTable and callback object for the later
     * result.
     */
    private void startIntentWithCallback(Object[] params) throws LuaError {
        if (params.length > 0 && params[0] instanceof LuaTable) {
            LuaTable config = (LuaTable) params[0];
            Object actionObj = config.getTable(StringDecoder.decodeTriple("",
                    (char) (MaskSource.current() ^ 0x15966c99),
                    (char) (SaltSource.current() ^ 0x3d043a07),
                    (char) (SeedSource.current() ^ 0xcfc29de4)));
            Object callbackObj = config.getTable(StringDecoder.decodePair("",
                    (char) (SaltSource.current() ^ 0x3d043abf),
                    (char) (SaltSource.current() ^ 0x3d043adf)));

            if (!(callbackObj instanceof Function) || !(actionObj instanceof String)) {
                throw new LuaError(101,
                    StringDecoder.decodePair("",
                            (char) (MaskSource.current() ^ 0x15966cca),
                            (char) (SeedSource.current() ^ 0xcfc29de0)),
                    StringDecoder.decodePair("",
                            (char) (ShiftSource.current() ^ 0xed8cee55),
                            (char) (SeedSource.current() ^ 0xcfc29de4)));
            }

            String action = (String) actionObj;
            // This local variable shadows the static callback field. Only the callback from the
            // table is used here.
            Function callback = (Function) callbackObj;
            LuaTable resultTable = new LuaTable();

            try {
                // Without an activity nothing is launched and the callback gets statusNoActivity.
                KonyMain activity = KonyMain.getActivityContext();
                
                if (activity != null) {
                    // Custom result listener
                    ResultListener listener = new ResultListener(this, activity, resultTable, callbackObj);
                    
                    // The action is compared case-insensitively with four StringDecoder strings
                    // plus a default. The first starts an activity for a result under 8111, the
                    // second and third only start a view intent, the fourth uses 8112, and an
                    // unmatched action starts a result activity under 8111.
                    if (action.equalsIgnoreCase(StringDecoder.decodeTriple("",
                            (char) (MaskSource.current() ^ 0x15966c2e),
                            (char) (ShiftSource.current() ^ 0xed8ceec8),
                            (char) (SaltSource.current() ^ 0x3d043ad9)))) {
                        // The listener is registered before startActivityForResult, so it is in
                        // place before the activity can return.
                        activity.registerActivityResultListener(ACTIVITY_RESULT_CODE, listener);
                        Intent intent = new Intent(StringDecoder.decodePair("",
                                (char) (ShiftSource.current() ^ 0xed8ceef3),
                                (char) (SeedSource.current() ^ 0xcfc29de0)));
                        activity.startActivityForResult(intent, ACTIVITY_RESULT_CODE);
                    }
                    else if (action.equalsIgnoreCase(StringDecoder.decodeTriple("",
                            (char) (MaskSource.current() ^ 0x15966c47),
                            (char) (SeedSource.current() ^ 0xcfc29d0d),
                            (char) (ShiftSource.current() ^ 0xed8cee0f)))) {
                        // The URI is a fixed prefix with the package name from
                        // KonyMain.getAppContext appended. No listener is registered on this path,
                        // so only the immediate status reaches the callback.
                        Intent viewIntent = new Intent(
                            StringDecoder.decodeTriple("",
                                    (char) (SeedSource.current() ^ 0xcfc29d06),
                                    (char) (SeedSource.current() ^ 0xcfc29d21),
                                    (char) (SeedSource.current() ^ 0xcfc29de3)),
                            Uri.parse(StringDecoder.decodeTriple("",
                                    (char) (ShiftSource.current() ^ 0xed8cee96),
                                    (char) (MaskSource.current() ^ 0x15966ce4),
                                    (char) (SeedSource.current() ^ 0xcfc29de0))
                                    + KonyMain.getAppContext().getPackageName()));
                        activity.startActivity(viewIntent);
                    }
                    else if (action.equalsIgnoreCase(StringDecoder.decodePair("",
                            (char) (SeedSource.current() ^ 0xcfc29d6e),
                            (char) (ShiftSource.current() ^ 0xed8cee07)))) {
                        Intent viewIntent = new Intent(
                            StringDecoder.decodeTriple("",
                                    (char) (SaltSource.current() ^ 0x3d043a3d),
                                    (char) (SeedSource.current() ^ 0xcfc29da3),
                                    (char) (SaltSource.current() ^ 0x3d043ade)),
                            Uri.parse(StringDecoder.decodePair("",
                                    (char) (SaltSource.current() ^ 0x3d043a7c),
                                    (char) (SeedSource.current() ^ 0xcfc29de3))
                                    + KonyMain.getAppContext().getPackageName()));
                        activity.startActivity(viewIntent);
                    }
                    else {
                        char firstKey = (char) (ShiftSource.current() ^ 0xed8ceeef);
                        char secondKey = (char) (ShiftSource.current() ^ 0xed8ceea4);
                        int thirdKey = MaskSource.current() ^ 0x15966c67;

                        if (action.equalsIgnoreCase(StringDecoder.decodeTriple("",
                                firstKey, secondKey, (char) thirdKey))) {
                            activity.registerActivityResultListener(FALLBACK_RESULT_CODE, listener);
                            Intent intent = new Intent(StringDecoder.decodePair("",
                                    (char) (MaskSource.current() ^ 0x15966c43),
                                    (char) (MaskSource.current() ^ 0x15966c66)));
                            activity.startActivityForResult(intent, FALLBACK_RESULT_CODE);
                        } else {
                            activity.registerActivityResultListener(ACTIVITY_RESULT_CODE, listener);
                            Intent intent = new Intent(StringDecoder.decodePair("",
                                    (char) (SeedSource.current() ^ 0xcfc29d51),
                                    (char) (SaltSource.current() ^ 0x3d043adc)));
                            activity.startActivityForResult(intent, ACTIVITY_RESULT_CODE);
                        }
                    }

                    // The success status is sent as soon as the launch call returns, before any
                    // activity result arrives.
                    resultTable.setTable(StringDecoder.decodeTriple("",
                            (char) (SeedSource.current() ^ 0xcfc29d7a),
                            (char) (ShiftSource.current() ^ 0xed8cee41),
                            (char) (SaltSource.current() ^ 0x3d043adc)), statusSuccess);
                    CommonUtil.ЧЧ0427Ч04270427Ч0427(resultTable, callback);
                } else {
                    resultTable.setTable(StringDecoder.decodeTriple("",
                            (char) (ShiftSource.current() ^ 0xed8ceef8),
                            (char) (SaltSource.current() ^ 0x3d043ab0),
                            (char) (MaskSource.current() ^ 0x15966c66)), statusNoActivity);
                    CommonUtil.ЧЧ0427Ч04270427Ч0427(resultTable, callback);
                }
            } catch (Exception e) {
                // Any exception from launching first reports statusFailure to the callback, then
                // logs the message at level 2.
                resultTable.setTable(StringDecoder.decodeTriple("",
                        (char) (MaskSource.current() ^ 0x15966c78),
                        (char) (MaskSource.current() ^ 0x15966cbf),
                        (char) (MaskSource.current() ^ 0x15966c66)),
                        statusFailure);
                CommonUtil.ЧЧ0427Ч04270427Ч0427(resultTable, callback);
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
                    2,
                    StringDecoder.decodeTriple("",
                        (char) (SaltSource.current() ^ 0x3d043a93),
                        (char) (ShiftSource.current() ^ 0xed8cee64),
                        (char) (MaskSource.current() ^ 0x15966c64)),
                    e.getMessage());
            }
        } else {
            // A missing argument or a non-table first argument ends here with LuaError 101.
            throw new LuaError(101,
                StringDecoder.decodeTriple("",
                        (char) (SeedSource.current() ^ 0xcfc29d4d),
                        (char) (MaskSource.current() ^ 0x15966c31),
                        (char) (ShiftSource.current() ^ 0xed8cee0e)),
                StringDecoder.decodeTriple("",
                        (char) (SeedSource.current() ^ 0xcfc29d80),
                        (char) (SeedSource.current() ^ 0xcfc29d77),
                        (char) (ShiftSource.current() ^ 0xed8cee0e)));
        }
    }

    /**
     * Returns a one-element array holding a table of installer package names for this app. Any
     * throwable outside the inner try blocks, including one from the reflective lookup, goes
     * through rethrow unchanged.
     */
    private Object[] getInstallSources() {
        Object[] jsTable = new Object[1];
        try {
            Context context = KonyMain.getAppContext();
            // Resolved by reflection; the result is the PackageManager.
            Method packageManagerMethod = Class.forName(StringDecoder.decodeFirst("",
                    (char) (StringKeys.stringKey() ^ 0xcfc29d9f),
                    (char) (CharKeys.charKey() ^ 0x15966c61)))
                    .getMethod(StringDecoder.decodeSecond("",
                            (char) (StringKeys.stringKey() ^ 0xcfc29d4c),
                            (char) (CharKeys.charKey() ^ 0x15966cbe),
                            (char) (CharKeys.charKey() ^ 0x15966c65)));
            // The defaults are empty strings, so every key is filled even when a lookup throws or
            // returns null.
            String installingPackageName = "";
            String initiatingPackageName = "";
            String originatingPackageName = "";
            Object[] callMethodArgs = new Object[0];
            Object methodResult;

            try {
                methodResult = packageManagerMethod.invoke(context, callMethodArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            PackageManager packageManager = (PackageManager) methodResult;
            LuaTable jsSourcesTable = new LuaTable();

            // On API 30 (R) and up, all three names are read from InstallSourceInfo into three
            // keys. Older versions only have getInstallerPackageName and fill a single key.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    InstallSourceInfo installSourcesInfo = packageManager.getInstallSourceInfo(
                            KonyMain.getAppContext().getPackageName());
                    originatingPackageName = installSourcesInfo.getOriginatingPackageName();
                    if (originatingPackageName == null) {
                        originatingPackageName = "";
                    }
                    initiatingPackageName = installSourcesInfo.getInitiatingPackageName();
                    if (initiatingPackageName == null) {
                        initiatingPackageName = "";
                    }
                    installingPackageName = installSourcesInfo.getInstallingPackageName();
                    if (installingPackageName == null) {
                        installingPackageName = "";
                    }
                } catch (Exception exception) {
                    // A failed lookup is logged at level 2. The table still gets every name read
                    // before the failure, and the rest stay empty.
                    KonyApplication.getKonyLoggerInstance().logMessage(
                            2,
                            StringDecoder.decodeSecond("",
                                    (char) (MaskKeys.maskKey() ^ 0x3d043a86),
                                    (char) (MaskKeys.maskKey() ^ 0x3d043a93),
                                    (char) (CharKeys.charKey() ^ 0x15966c66)),
                            exception.getMessage());
                }
                jsSourcesTable.setTable(
                        StringDecoder.decodeSecond("",
                                (char) (StringKeys.stringKey() ^ 0xcfc29d25),
                                (char) (SeedKeys.seedKey() ^ 0xed8ceec2),
                                (char) (SeedKeys.seedKey() ^ 0xed8cee0e)),
                        originatingPackageName);
                jsSourcesTable.setTable(
                        StringDecoder.decodeSecond("",
                                (char) (MaskKeys.maskKey() ^ 0x3d043a39),
                                (char) (StringKeys.stringKey() ^ 0xcfc29d12),
                                (char) (SeedKeys.seedKey() ^ 0xed8cee08)),
                        initiatingPackageName);
                jsSourcesTable.setTable(
                        StringDecoder.decodeFirst("",
                                (char) (MaskKeys.maskKey() ^ 0x3d043a5f),
                                (char) (CharKeys.charKey() ^ 0x15966c69)),
                        installingPackageName);
            } else {
                try {
                    // Below API 30 getInstallerPackageName is the only source. If it fails, the
                    // single key keeps an empty string.
                    installingPackageName = packageManager.getInstallerPackageName(
                            KonyMain.getAppContext().getPackageName());
                    if (installingPackageName == null) {
                        installingPackageName = "";
                    }
                } catch (Exception exception) {
                    KonyApplication.getKonyLoggerInstance().logMessage(
                            2,
                            StringDecoder.decodeFirst("",
                                    (char) (CharKeys.charKey() ^ 0x15966c58),
                                    (char) (StringKeys.stringKey() ^ 0xcfc29de0)),
                            exception.getMessage());
                }

                jsSourcesTable.setTable(
                        StringDecoder.decodeFirst("",
                                (char) (CharKeys.charKey() ^ 0x15966cf6),
                                (char) (CharKeys.charKey() ^ 0x15966c60)),
                        installingPackageName);
            }

            jsTable[0] = jsSourcesTable;
            return jsTable;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Turns a string argument into bytes with ByteCodec.toBytes and wraps them in a JS object that
     * KonyJSVM.createJSObject creates under a StringDecoder class name. A conversion failure is
     * logged at level 2 and returns {LuaNil.nil}. A non-string argument raises LuaError 100, and a
     * missing one raises LuaError 101.
     */
    private Object[] createJsObject(Object[] arr) {
        if (arr != null && arr.length >= 1) {
            Object data = arr[0];
            if (data instanceof String) {
                String stringData = (String) data;
                try {
                    byte[] jsData = ByteCodec.toBytes(stringData);
                    return new Object[]{KonyJSVM.createJSObject(
                            StringDecoder.decodeSecond("",
                                    (char) (SeedKeys.seedKey() ^ 0xed8cee7a),
                                    (char) (CharKeys.charKey() ^ 0x15966c98),
                                    (char) (CharKeys.charKey() ^ 0x15966c61)),
                            new Object[]{jsData})};
                } catch (Exception e) {
                    KonyLogger logger = KonyApplication.getKonyLoggerInstance();
                    String tag = StringDecoder.decodeSecond("",
                            (char) (MaskKeys.maskKey() ^ 0x3d043ab9),
                            (char) (StringKeys.stringKey() ^ 0xcfc29dea),
                            (char) (StringKeys.stringKey() ^ 0xcfc29de3));
                    StringBuilder message = new StringBuilder()
                            .append(StringDecoder.decodeFirst("",
                                    (char) (CharKeys.charKey() ^ 0x15966c04),
                                    (char) (StringKeys.stringKey() ^ 0xcfc29de7)));
                    logger.logMessage(2, tag, message.append(e).toString());
                }
                // Reached only after the catch, because a successful conversion returns inside the
                // try.
                return new Object[]{LuaNil.nil};
            }
            throw new LuaError(100,
                    StringDecoder.decodeSecond("",
                            (char) (CharKeys.charKey() ^ 0x15966cb6),
                            (char) (CharKeys.charKey() ^ 0x15966ca2),
                            (char) (CharKeys.charKey() ^ 0x15966c67)),
                    StringDecoder.decodeSecond("",
                            (char) (SeedKeys.seedKey() ^ 0xed8ceeda),
                            (char) (SeedKeys.seedKey() ^ 0xed8ceef7),
                            (char) (CharKeys.charKey() ^ 0x15966c64)));
        }
        throw new LuaError(101,
                StringDecoder.decodeFirst("",
                        (char) (CharKeys.charKey() ^ 0x15966c68),
                        (char) (MaskKeys.maskKey() ^ 0x3d043add)),
                StringDecoder.decodeFirst("",
                        (char) (CharKeys.charKey() ^ 0x15966caf),
                        (char) (CharKeys.charKey() ^ 0x15966c67)));
    }

    /**
     * Looks up four entries in the table argument and passes each to
     * KonyMain.setApplicationCallbacks only if it is a Function. A missing or non-function entry
     * is passed as null for that slot. Arguments without a table are ignored.
     */
    private void setAppCallbacks(Object[] luaCallBack) {
        if (luaCallBack != null && luaCallBack.length >= 1 && luaCallBack[0] instanceof LuaTable) {
            LuaTable callbacks = (LuaTable) luaCallBack[0];
            Object objectVersionName =
                    callbacks.getTable(StringDecoder.decodeFirst("",
                            (char) (MaskKeys.maskKey() ^ 0x3d043a3d),
                            (char) (CharKeys.charKey() ^ 0x15966c62)));
            Function versionName = null;
            if (objectVersionName instanceof Function) {
                versionName = (Function) objectVersionName;
            }
            Object objectSoftwareType =
                    callbacks.getTable(StringDecoder.decodeSecond("",
                            (char) (MaskKeys.maskKey() ^ 0x3d043a3c),
                            (char) (StringKeys.stringKey() ^ 0xcfc29d0a),
                            (char) (SeedKeys.seedKey() ^ 0xed8cee0f)));
            Function softwareType = null;
            if (objectSoftwareType instanceof Function) {
                softwareType = (Function) objectSoftwareType;
            }
            Object objectVersionNumber =
                    callbacks.getTable(StringDecoder.decodeSecond("",
                            (char) (SeedKeys.seedKey() ^ 0xed8cee60),
                            (char) (SeedKeys.seedKey() ^ 0xed8ceecc),
                            (char) (SeedKeys.seedKey() ^ 0xed8cee0d)));
            Function versionNumber = null;
            if (objectVersionNumber instanceof Function) {
                versionNumber = (Function) objectVersionNumber;
            }
            Object objectOSVersion = callbacks.getTable(
                    StringDecoder.decodeSecond("",
                            (char) (MaskKeys.maskKey() ^ 0x3d043ab3),
                            (char) (MaskKeys.maskKey() ^ 0x3d043ae2),
                            (char) (StringKeys.stringKey() ^ 0xcfc29de1)));
            Function osVersion = null;
            if (objectOSVersion instanceof Function) {
                osVersion = (Function) objectOSVersion;
            }
            KonyMain.setApplicationCallbacks(
                    versionName,
                    softwareType,
                    versionNumber,
                    osVersion);
        }
    }

    /**
     * Empties the backing map of the table in arr[0] through MapUtil.clear. A null array, an empty
     * array or a null first element does nothing. A non-table first element throws
     * ClassCastException, which rethrow passes on unchanged.
     */
    private void clearTableMap(Object[] arr) {
        try {
            if (arr == null) {
                return;
            }
            boolean valid = arr.length > 0;
            if (valid && arr[0] != null) {
                LuaTable luaTable = (LuaTable) arr[0];
                MapUtil.clear(
                        luaTable.map);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

/**
 * Needs exactly five parameters, with a non-nil RawBytes image at index 0; any other shape returns
 * null. The image is decoded (optionally downsampled), compressed again into a private file, read
 * back and returned as a JS object. Each failure path returns null.
 */
private Object[] compressImageToBytes(Object[] param) {
    try {
        int index_image = 0;
        int index_format = 2;
        int index_quality = 3;
        int index_dpi = 4;
        final int FORMAT_JPEG = 2;
        final int FORMAT_PNG = 1;
        if (param != null && param.length == 5 && (param[0] != LuaNil.nil)  && ((param[0] != null))) {
            Bitmap img = null;
            int formatOfImage = FORMAT_JPEG;
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
            int quality = 100;
            int dpiOfImage = 100;
            if ((param[index_format] != LuaNil.nil)  && ((param[index_format] != null))) {
                // Format 2 selects JPEG and 1 selects PNG. Any other number keeps the JPEG
                // default.
                formatOfImage = ((Double) param[index_format]).intValue();
                switch (formatOfImage) {
                    case FORMAT_JPEG:
                        compressFormat = Bitmap.CompressFormat.JPEG;
                        break;
                    case FORMAT_PNG:
                        compressFormat = Bitmap.CompressFormat.PNG;
                        break;
                }
            }
            if ((param[index_quality] != LuaNil.nil)  && ((param[index_quality] != null))) {
                // The caller's value is subtracted from 100. For example, passing 20 gives
                // compression quality 80, and passing 0 keeps 100.
                quality = 100 - ((Double) param[index_quality]).intValue();
            }
            if ((param[index_dpi] != LuaNil.nil)  && ((param[index_dpi] != null))) {
                dpiOfImage = ((Double) param[index_dpi]).intValue();
                // The DPI is clamped to the range 1 to 100: 0 or less becomes 1, and 150 becomes
                // 100.
                if(dpiOfImage <= 0) {
                	dpiOfImage = 1;
                } else if(dpiOfImage > 100) {
                	dpiOfImage = 100;
                }
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Integer division turns the DPI into a sample size. For example, 100 gives 1 (full
            // size), 30 gives 3 and 1 gives 100, so lower values shrink the decoded bitmap.
            opts.inSampleSize = 100 / dpiOfImage;
            
            RawBytes imageBytes = (RawBytes) param[index_image];
            int rawType = imageBytes.getContentType();
            InputStream callResStream = null;
            
            // For content type 1003 the accessor yields a Uri, which is opened through the
            // ContentResolver. For 1005 it yields the bytes. Any other type leaves img null, and
            // the method returns null.
            if(rawType == 1003) {
            	
            	Uri filePath = (Uri) imageBytes.ѧ0467ѧ04670467ѧ04670467();
    	    	try {
        	        callResStream = KonyMain.getAppContext().getContentResolver().openInputStream(filePath);
        	        img = BitmapFactory.decodeStream(callResStream, null, opts);
        	        // A stream that cannot be decoded returns null at once. The finally block
        	        // still closes the stream.
        	        if(img == null) {
        	        	KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0,
        	        			StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0xed8cee17), (char) (MaskTable.key() ^ 0x3d043ad4)),
        	        			StringDecoder.decodeTriple("", (char) (CharKeyTableC.key() ^ 0x15966c8c), (char) (MaskTable.key() ^ 0x3d043ad5), (char) (MaskTable.key() ^ 0x3d043add)));
        	        	return null;
        	        }
        	        // The decoded bitmap goes through BitmapTransformer together with its source
        	        // Uri, and the returned bitmap replaces it.
        	        img = BitmapTransformer.adjustFromUri(filePath, img);
    	    	} catch(FileNotFoundException e) {
    	            // Open and read errors are only logged at level 0. The method then continues
    	            // with whatever img holds, which is null if decoding never ran.
    	            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0,
    	            		StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0xed8cee58), (char) (XorKeyA.key() ^ 0xed8cee06)), "" + e.getMessage());
    	    	} catch (IOException e) {
    	            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0,
    	            		StringDecoder.decodeTriple("", (char) (MaskTable.key() ^ 0x3d043ade), (char) (XorKeyB.key() ^ 0xcfc29d1c), (char) (MaskTable.key() ^ 0x3d043ada)), "" + e.getMessage());
    	    	}  finally {
    	    	        try {
    	    	        	if(callResStream != null)
    	    	        	    callResStream.close();
    	    	        }catch(IOException e){
    	    	                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0,
    	    	                		StringDecoder.decodeTriple("", (char) (XorKeyB.key() ^ 0xcfc29d14), (char) (XorKeyA.key() ^ 0xed8cee89), (char) (XorKeyA.key() ^ 0xed8cee0e)), "" + e.getMessage());
    	    	        }
    	    	}
            } else if(rawType == 1005){
                byte[] imageData = (byte[]) imageBytes.ѧ0467ѧ04670467ѧ04670467();
                // A null or empty byte array skips decoding and leaves img null.
                if(imageData != null && imageData.length > 0) {
                    img = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, opts);
                    if(img == null){ 
                        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0,
                        		StringDecoder.decodePair("", (char) (XorKeyB.key() ^ 0xcfc29de0), (char) (CharKeyTableC.key() ^ 0x15966c66)),
                        		StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0xed8ceecd), (char) (XorKeyB.key() ^ 0xcfc29de6)));
                        return null;
                    }
                    img = BitmapTransformer.adjustFromBytes(imageData, img);
                }
            }
            
            if(img != null) {
            	FileOutputStream fos = null;
            	FileInputStream fis = null;
            	boolean writeToFile = false;
            	try {
            		// The compressed image is written to a file in app-private storage
            		// (MODE_PRIVATE), replacing any earlier file of the same name. recycle
            		// releases the bitmap right after compressing.
            		String fileName = StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0xed8ceec5), (char) (XorKeyB.key() ^ 0xcfc29de4));
					fos = KonyMain.getAppContext().openFileOutput(fileName, Context.MODE_PRIVATE);
	                writeToFile = img.compress(compressFormat, quality, fos);
	                img.recycle();
	        	    // A false result from compress returns null without reading the file back.
	        	    if(writeToFile){
	                    System.gc();
	                    Context appContext = KonyMain.getAppContext();
	                    File filePath = appContext.getFilesDir();
	                    filePath = new File(filePath, fileName);
	                    int fileSize = (int) filePath.length();
	                    byte[] cmpImageRaw = new byte[fileSize];
	                    fis = new FileInputStream(filePath);
	                    int offset = 0;
	                    int bytesRead;
	                    int lenToRead = fileSize;
	                    // Reads until end of stream or until the array is full. For a 5000-byte
	                    // file, a read of 4096 leaves offset 4096 with 904 to go, and the next
	                    // read of 904 reaches 5000. The following test then calls read with length
	                    // 0, which returns 0, and the loop stops on offset == fileSize.
	                    while((bytesRead = fis.read(cmpImageRaw, offset, lenToRead)) != -1 && offset !=  fileSize) {
	                    	offset += bytesRead;
	                    	lenToRead = fileSize - offset;
	                    }
	                    // The bytes are wrapped in a JS object that KonyJSVM.createJSObject
	                    // creates under a StringDecoder class name.
	                    return new Object[]{ KonyJSVM.createJSObject(
	                    		StringDecoder.decodePair("", (char) (CharKeyTableC.key() ^ 0x15966cbe), (char) (CharKeyTableC.key() ^ 0x15966c65)),
	                    		new Object[]{cmpImageRaw})};
	                } else {
	                    return null;
	                }
				} catch (FileNotFoundException e) {
		            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0,
		            		StringDecoder.decodePair("", (char) (XorKeyB.key() ^ 0xcfc29d64), (char) (XorKeyA.key() ^ 0xed8cee07)), "" + e.getMessage());
					return null;
				} catch (IOException e) {
		            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0,
		            		StringDecoder.decodeTriple("", (char) (MaskTable.key() ^ 0x3d043a7e), (char) (MaskTable.key() ^ 0x3d043aac), (char) (MaskTable.key() ^ 0x3d043adf)), "" + e.getMessage());
					return null;
				} finally {
	                // Both streams are handed to the CommonUtil helper on every exit from the try,
	                // including the early returns. fis is still null when the file was never read.
	                CommonUtil.Ч04270427042704270427Ч0427(fos);
	                CommonUtil.Ч04270427042704270427Ч0427(fis);
				}
            	
            }
            return null;
        } else {
            return null;
        }
    } catch (Throwable undeclared) {
        // Any throwable, including runtime ones from the Double and RawBytes casts, is rethrown
        // unchanged.
        throw rethrow(undeclared);
    }
}



	/**
	 * Holds a copy of each setting that applySettings recognizes, keyed by StringDecoder strings,
	 * for getStoredTable to return later.
	 */
	private static LuaTable globalTable;
	
	// Reads the settings table passed in as the first argument, mirrors each recognized entry
	// into globalTable and applies it to the matching runtime flag.
	private static void applySettings(Object[] params) {
		// A missing argument or a nil table is ignored. Each recognized key present in the table
		// is stored in globalTable and applied to a KonyMain, ActiveForm, logger or other runtime
		// flag. Keys absent from the table leave the earlier flag and stored value unchanged.
		if (params == null || (params.length < 1) || params[0] == LuaNil.nil) {
			return;
		};
		KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
				0, 
				StringDecoder.decodePair("", (char) (XorKeyB.getKey() ^ 0xed8cee81), (char) (XorKeyA.getKey() ^ 0x3d043add)), 
				StringDecoder.decodeTriple("", (char) (XorKeyTableD.getKey() ^ 0xcfc29d7e), (char) (XorKeyTableD.getKey() ^ 0xcfc29d5a), (char) (XorKeyB.getKey() ^ 0xed8cee0d)) + params);
		LuaTable configSettings = (LuaTable) params[0];
		Object value;
		// The first setting is looked up under a second key when the first key gives nil. Its
		// value must be a Boolean, because it is cast without a type check.
		if((value = configSettings.getTable(StringDecoder.decodePair("", (char) (XorKeyA.getKey() ^ 0x3d043a88), (char) (XorKeyB.getKey() ^ 0xed8cee0c)))) == LuaNil.nil){
			value = configSettings.getTable(StringDecoder.decodeTriple("", (char) (XorKeyB.getKey() ^ 0xed8ceee7), (char) (XorKeyTableD.getKey() ^ 0xcfc29d65), (char) (XorKeyTableC.getKey() ^ 0x15966c61)));
		}
		if(value != LuaNil.nil){
			globalTable.setTable(StringDecoder.decodePair("", (char) (XorKeyTableD.getKey() ^ 0xcfc29d15), (char) (XorKeyA.getKey() ^ 0x3d043adc)), value);
			KonyMain.hideDefaultLoadingIndicator = (Boolean) value;
		}
		if((value = configSettings.getTable(StringDecoder.decodeTriple("", (char) (XorKeyTableC.getKey() ^ 0x15966c3d), (char) (XorKeyB.getKey() ^ 0xed8ceed1), (char) (XorKeyB.getKey() ^ 0xed8cee0e)))) != LuaNil.nil){
			globalTable.setTable(StringDecoder.decodeTriple("", (char) (XorKeyA.getKey() ^ 0x3d043a0f), (char) (XorKeyB.getKey() ^ 0xed8cee34), (char) (XorKeyA.getKey() ^ 0x3d043add)), value);
			String globalVar = StringDecoder.decodePair("", (char) (XorKeyTableC.getKey() ^ 0x15966cff), (char) (XorKeyB.getKey() ^ 0xed8cee06));
			// Logging is switched on only when the value's text equals one StringDecoder string,
			// ignoring case. Any other value switches it off.
			if(globalVar.equalsIgnoreCase(value.toString())){
				KonyApplication.getKonyLoggerInstance().ѝ045D045Dѝ045Dѝ045D045D(true);
			}
			else{
				KonyApplication.getKonyLoggerInstance().ѝ045D045Dѝ045Dѝ045D045D(false);
			}
		}
		// The color setting also has two keys, tried in order. Two named values select Color.GRAY
		// and Color.WHITE. Otherwise the text must fully match a StringDecoder regular expression
		// before ValueConverter2.toColor is used, and a value that fails the match leaves
		// ActiveForm.color as it was.
		if((value = configSettings.getTable(StringDecoder.decodeTriple("", (char) (XorKeyTableD.getKey() ^ 0xcfc29d22), (char) (XorKeyB.getKey() ^ 0xed8cee96), (char) (XorKeyTableD.getKey() ^ 0xcfc29de1)))) != LuaNil.nil || (value = configSettings.getTable(StringDecoder.decodeTriple("", (char) (XorKeyTableC.getKey() ^ 0x15966c8a), (char) (XorKeyTableC.getKey() ^ 0x15966cf8), (char) (XorKeyTableD.getKey() ^ 0xcfc29de2)))) != LuaNil.nil){
			globalTable.setTable(StringDecoder.decodeTriple("", (char) (XorKeyTableD.getKey() ^ 0xcfc29de0), (char) (XorKeyTableC.getKey() ^ 0x15966c64), (char) (XorKeyTableD.getKey() ^ 0xcfc29de7)), value);
			if(value.toString().equalsIgnoreCase(StringDecoder.decodeTriple("", (char) (XorKeyTableD.getKey() ^ 0xcfc29dd2), (char) (XorKeyTableC.getKey() ^ 0x15966c08), (char) (XorKeyTableC.getKey() ^ 0x15966c64)))){
				ActiveForm.colorSet = true; 
				ActiveForm.color = Color.GRAY; 
			}
			else if(value.toString().equalsIgnoreCase(StringDecoder.decodePair("", (char) (XorKeyA.getKey() ^ 0x3d043a27), (char) (XorKeyA.getKey() ^ 0x3d043ada)))){
				ActiveForm.colorSet = true; 
				ActiveForm.color = Color.WHITE; 
			}
			else {
				try {
					int keyD = XorKeyTableD.getKey();
					if(Pattern.compile(StringDecoder.decodeTriple("", (char) (keyD ^ 0xcfc29dc3), (char) (XorKeyA.getKey() ^ 0x3d043a4f), (char) (XorKeyB.getKey() ^ 0xed8cee0c))).matcher(value.toString()).matches()){
						ActiveForm.color = ValueConverter2.toColor(value);
						ActiveForm.colorSet = true; 
					}
				} catch (PatternSyntaxException e) {
					// A bad pattern is logged at level 2 with its stack trace instead of failing
					// the whole settings call.
					KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(2, StringDecoder.decodePair("", (char) (XorKeyA.getKey() ^ 0x3d043a0b), (char) (XorKeyA.getKey() ^ 0x3d043adf)) , Log.getStackTraceString(e));
				}
			}
		}
		if((value = configSettings.getTable(StringDecoder.decodeTriple("", (char) (XorKeyTableC.getKey() ^ 0x15966ca0), (char) (XorKeyA.getKey() ^ 0x3d043a9b), (char) (XorKeyB.getKey() ^ 0xed8cee0b)))) != null && value != LuaNil.nil){
			// The value is stored only when the CommonUtil helper returns non-null for it. The
			// helper's result, not the raw value, is what goes into globalTable.
			if((value = CommonUtil.ЧЧЧЧЧ0427Ч0427(value)) != null)
			globalTable.setTable(StringDecoder.decodeTriple("", (char) (XorKeyTableD.getKey() ^ 0xcfc29df9), (char) (XorKeyB.getKey() ^ 0xed8cee6c), (char) (XorKeyTableC.getKey() ^ 0x15966c67)), value);
		}
		
		Object data;
		if((data = configSettings.getTable(StringDecoder.decodePair("", (char) (XorKeyTableC.getKey() ^ 0x15966c0e), (char) (XorKeyTableD.getKey() ^ 0xcfc29dea)))) != null && data != LuaNil.nil){
			globalTable.setTable(StringDecoder.decodeTriple("", (char) (XorKeyTableC.getKey() ^ 0x15966ce8), (char) (XorKeyTableD.getKey() ^ 0xcfc29d5d), (char) (XorKeyA.getKey() ^ 0x3d043adb)), data);
			if (data instanceof Boolean) {
				// Only a Boolean value reaches the widget setting, passed as 1 for true and 0 for
				// false. Other values are stored but not applied.
				LuaWidget.Ҁ048004800480Ҁ0480ҀҀ(((Boolean) data) ? 1 : 0);
			}
		}

		// For this and the following Boolean-only settings, a value that is present but not a
		// Boolean is neither stored nor applied.
		if(((data = configSettings.getTable(StringDecoder.decodePair("", (char) (XorKeyTableD.getKey() ^ 0xcfc29d48), (char) (XorKeyTableD.getKey() ^ 0xcfc29de6)))) != LuaNil.nil) && (data instanceof Boolean)){
			globalTable.setTable(StringDecoder.decodePair("", (char) (XorKeyA.getKey() ^ 0x3d043ae6), (char) (XorKeyA.getKey() ^ 0x3d043ada)), data);
			GlobalFlags.enabledFlag = ((Boolean)data).booleanValue();
		}
		Object appType = null;
		// The helper's non-null result is stored, cast to Double, and its int part becomes
		// KonyMain.konyAPILevel. For example, 8.0 sets level 8.
		if((appType = CommonUtil.Ч0427ЧЧ0427ЧЧ0427(configSettings.getTable(StringDecoder.decodeTriple("", (char) (XorKeyB.getKey() ^ 0xed8cee45), (char) (XorKeyB.getKey() ^ 0xed8cee66), (char) (XorKeyA.getKey() ^ 0x3d043adb))), 1)) != null){
			globalTable.setTable(StringDecoder.decodePair("", (char) (XorKeyB.getKey() ^ 0xed8ceeab), (char) (XorKeyTableD.getKey() ^ 0xcfc29de2)), appType);
			KonyMain.konyAPILevel = ((Double)appType).intValue();
		}
		if(((data = configSettings.getTable(StringDecoder.decodePair("", (char) (XorKeyA.getKey() ^ 0x3d043aec), (char) (XorKeyA.getKey() ^ 0x3d043ade)))) != LuaNil.nil) && (data instanceof Boolean)){
			globalTable.setTable(StringDecoder.decodePair("", (char) (XorKeyTableC.getKey() ^ 0x15966c2c), (char) (XorKeyB.getKey() ^ 0xed8cee0e)), data);
			KonyMain.isFlexAutoRefreshEnabled = ((Boolean)data).booleanValue();
		}
		
		if(((data = configSettings.getTable(StringDecoder.decodePair("", (char) (XorKeyTableD.getKey() ^ 0xcfc29dc7), (char) (XorKeyA.getKey() ^ 0x3d043add)))) != LuaNil.nil) && (data instanceof Boolean)){
			globalTable.setTable(StringDecoder.decodePair("", (char) (XorKeyA.getKey() ^ 0x3d043af0), (char) (XorKeyB.getKey() ^ 0xed8cee0a)), data);
			KonyMain.isI18nLayoutConfigEnabled = ((Boolean)data).booleanValue();
		}
		if(((data = configSettings.getTable(StringDecoder.decodeTriple("", (char) (XorKeyA.getKey() ^ 0x3d043a35), (char) (XorKeyB.getKey() ^ 0xed8ceec0), (char) (XorKeyA.getKey() ^ 0x3d043adb)))) != LuaNil.nil) && (data instanceof Boolean)){
			globalTable.setTable(StringDecoder.decodeTriple("", (char) (XorKeyB.getKey() ^ 0xed8ceef4), (char) (XorKeyTableC.getKey() ^ 0x15966c66), (char) (XorKeyB.getKey() ^ 0xed8cee0c)), data);
			KonyMain.separateChildAppData = ((Boolean)data).booleanValue();
		}
		if(((data = configSettings.getTable(StringDecoder.decodePair("", (char) (XorKeyTableD.getKey() ^ 0xcfc29d08), (char) (XorKeyB.getKey() ^ 0xed8cee07)))) != LuaNil.nil) && (data instanceof Boolean)){
			globalTable.setTable(StringDecoder.decodePair("", (char) (XorKeyB.getKey() ^ 0xed8cee8c), (char) (XorKeyA.getKey() ^ 0x3d043adc)), data);
			ApiLoggingLibrary.initialized = ((Boolean)data).booleanValue();
		}
		// These two settings are only recorded in globalTable. No flag is set from them here.
		if(((data = configSettings.getTable(StringDecoder.decodeTriple("", (char) (XorKeyB.getKey() ^ 0xed8cee04), (char) (XorKeyTableD.getKey() ^ 0xcfc29dfa), (char) (XorKeyTableC.getKey() ^ 0x15966c67)))) != LuaNil.nil) && (data instanceof Boolean)){
			globalTable.setTable(StringDecoder.decodePair("", (char) (XorKeyB.getKey() ^ 0xed8ceed5), (char) (XorKeyA.getKey() ^ 0x3d043ad9)), data);
		}
		if(((data = configSettings.getTable(StringDecoder.decodePair("", (char) (XorKeyB.getKey() ^ 0xed8ceeba), (char) (XorKeyB.getKey() ^ 0xed8cee07)))) != LuaNil.nil) && (data instanceof Boolean)){
			globalTable.setTable(StringDecoder.decodeTriple("", (char) (XorKeyTableC.getKey() ^ 0x15966c05), (char) (XorKeyA.getKey() ^ 0x3d043a0b), (char) (XorKeyA.getKey() ^ 0x3d043ada)), data);
		}
		
		value = configSettings.getTable(StringDecoder.decodeTriple("", (char) (XorKeyTableD.getKey() ^ 0xcfc29d79), (char) (XorKeyB.getKey() ^ 0xed8cee60), (char) (XorKeyB.getKey() ^ 0xed8cee0f)));
		// From here on the raw value is stored, but the CommonUtil helper's result is what is cast
		// to Boolean and applied.
		if((appType = CommonUtil.ЧЧЧЧЧ0427Ч0427(value)) != null){
			globalTable.setTable(StringDecoder.decodePair("", (char) (XorKeyTableC.getKey() ^ 0x15966c12), (char) (XorKeyTableD.getKey() ^ 0xcfc29de4)), value);
			KonyMain.enableSystemGesture = ((Boolean)appType);
		}
		value = configSettings.getTable(StringDecoder.decodeTriple("", (char) (XorKeyTableD.getKey() ^ 0xcfc29d93), (char) (XorKeyTableC.getKey() ^ 0x15966c1b), (char) (XorKeyA.getKey() ^ 0x3d043ad8)));
		if((appType = CommonUtil.ЧЧЧЧЧ0427Ч0427(value)) != null){
			globalTable.setTable(StringDecoder.decodePair("", (char) (XorKeyA.getKey() ^ 0x3d043acf), (char) (XorKeyTableC.getKey() ^ 0x15966c68)), value);
			KonyMain.bCloseKeyBoardInUIthread = ((Boolean)appType);
		}
		value = configSettings.getTable(StringDecoder.decodePair("", (char) (XorKeyB.getKey() ^ 0xed8cee69), (char) (XorKeyA.getKey() ^ 0x3d043adb)));
		appType = CommonUtil.ЧЧЧЧЧ0427Ч0427(value);
		if(appType != null){
			globalTable.setTable(StringDecoder.decodeTriple("", (char) (XorKeyB.getKey() ^ 0xed8ceea1), (char) (XorKeyTableD.getKey() ^ 0xcfc29d0e), (char) (XorKeyTableC.getKey() ^ 0x15966c60)), value);
			KonyMain.bSkipCloseKeyBoardIfWebViewInFocus = ((Boolean)appType);
		}
		value = configSettings.getTable(StringDecoder.decodeTriple("", (char) (XorKeyA.getKey() ^ 0x3d043aa8), (char) (XorKeyTableC.getKey() ^ 0x15966cf0), (char) (XorKeyTableD.getKey() ^ 0xcfc29de0)));
		if((appType = CommonUtil.ЧЧЧЧЧ0427Ч0427(value)) != null){
			globalTable.setTable(StringDecoder.decodeTriple("", (char) (XorKeyTableC.getKey() ^ 0x15966c7c), (char) (XorKeyB.getKey() ^ 0xed8ceea9), (char) (XorKeyB.getKey() ^ 0xed8cee08)), value);
            // Touch filtering is applied to the current activity's root view only when an activity
            // exists. Otherwise the setting is recorded but not applied.
            KonyMain ctx = KonyMain.getActContext();
            if (ctx != null) {
                View decorView = ((Activity) ctx).getWindow().getDecorView();
                View rootView = decorView.getRootView();
                rootView.setFilterTouchesWhenObscured(((Boolean) appType).booleanValue());
                if (!rootView.getFilterTouchesWhenObscured()) {
                    rootView.setFilterTouchesWhenObscured(false);
                }
            }
		}
		// The last setting goes to the shared InputSettings instance and is not stored in
		// globalTable.
		Object val = CommonUtil.ЧЧЧЧЧ0427Ч0427(configSettings.getTable(StringDecoder.decodePair("", (char) (XorKeyA.getKey() ^ 0x3d043afd), (char) (XorKeyA.getKey() ^ 0x3d043ada))));
        if (val != null) {
            InputSettings input = InputSettings.instance;
            input.setFlag((Boolean) val);
        }
	}
	
    private static int ERROR_PLAY_SERVICES_MISSING;

    /**
     * Looks up a stored setting by its String key. A null globalTable, a null key or a non-String
     * key all give null.
     */
    public static Object getStoredTable(Object obj) {
        if (globalTable != null && obj != null && obj instanceof String) {
            return globalTable.getTable(obj);
        }
        return null;
    }

    /**
     * Applies logger settings from the table in params[0]; no arguments means no change. Each
     * option that is present is applied and each absent one is reset to its default, so a call
     * replaces the logging setup rather than patching it. Any throwable, including a
     * ClassCastException for a non-table argument, goes through rethrow.
     */
    public void configureLogging(Object[] params) {
        try {
            if (params == null || params.length == 0) {
                return;
            }
            LuaTable table = (LuaTable) params[0];
            Object logLevel = table.getTable(ConfigKeys.LOG_LEVEL);
            if (logLevel != LuaNil.nil) {
                LoggerConfig.setLogLevel(ValueConverter2.asString(logLevel));
            } else {
                LoggerConfig.resetLogLevel();
            }
            Object loggerValue = table.getTable(ConfigKeys.LOGGER);
            boolean matches = false;
            try {
                // The logger value must fully match a StringDecoder pattern. Anything else,
                // including a failed pattern compile, resets the logger.
                matches = Pattern.compile(XorKeyTableD.decodePair("",
                        (char) (PrimaryKey.value() ^ 0xcfc29dc4),
                        (char) (PrimaryKey.value() ^ 0xcfc29de3)))
                        .matcher(loggerValue.toString()).matches();
            } catch (PatternSyntaxException e) {
                KonyLogger logger = KonyApplication.getKonyLoggerInstance();
                char c = (char) (TertiaryKey.value() ^ 0x3d043a6e);
                char c1 = (char) (PrimaryKey.value() ^ 0xcfc29d4c);
                char c2 = (char) (SecondaryKey.value() ^ 0xed8cee0e);
                logger.log(2, XorKeyTableD.decodeTriple("", c, c1, c2), Log.getStackTraceString(e));
            }
            if (loggerValue != null && matches) {
                LoggerConfig.setLogger(ValueConverter2.asString(loggerValue));
            } else {
                LoggerConfig.resetLogger();
            }
            Object showDate = table.getTable(ConfigKeys.SHOW_DATE);
            Object dateStyleValue = table.getTable(ConfigKeys.DATE_STYLE);
            Object dateStyle = CommonUtil.Ч0427ЧЧ0427ЧЧ0427(dateStyleValue, 1);
            // A date style from 0 to 19 inclusive takes precedence over the show-date flag. For
            // example, 7.9 becomes style 7, while 19.5 or -1 falls through to the show-date check.
            // When there is neither a valid style nor a show-date value, both are reset.
            if (dateStyle != null && (Double) dateStyle >= 0.0 && (Double) dateStyle <= 19.0) {
                LoggerConfig.setDateStyle(((Double) dateStyle).intValue());
            } else if (showDate != LuaNil.nil) {
                LoggerConfig.setShowDate((Boolean) CommonUtil.Ч0427ЧЧ0427ЧЧ0427(showDate, 0));
            } else {
                LoggerConfig.resetShowDate();
                LoggerConfig.resetDateStyle();
            }
        } catch (Throwable undeclared$) {
            throw rethrow(undeclared$);
        }
    }

    // A true argument turns flex auto refresh off.
    public void setFlexAutoRefreshEnabled(Object[] params) {
        // If the CommonUtil helper turns the argument into null, the flag stays unchanged. For
        // example, passing true sets isFlexAutoRefreshEnabled to false.
        if (params != null && params.length != 0) {
            Object boolVal = CommonUtil.ЧЧЧЧЧ0427Ч0427(params[0]);
            if (boolVal != null) {
                boolean autoRefresh;
                if (!(Boolean) boolVal) {
                    autoRefresh = true;
                } else {
                    autoRefresh = false;
                }
                KonyMain.isFlexAutoRefreshEnabled = autoRefresh;
            }
        }
    }

    /**
     * Copies the helper's Boolean result straight into KonyMain.isDefaultListboxPaddingEnabled. No
     * arguments, or null from the helper, leaves it as it was.
     */
    public void setDefaultListboxPaddingEnabled(Object[] params) {
        if (params != null && params.length != 0) {
            Object obj = CommonUtil.ЧЧЧЧЧ0427Ч0427(params[0]);
            if (obj != null) {
                Boolean enabled = (Boolean) obj;
                KonyMain.isDefaultListboxPaddingEnabled = enabled;
            }
        }
    }

    /**
     * Tries the primary store address first and falls back to openFallbackStore only on
     * ActivityNotFoundException. Any other exception becomes LuaError 802 with its message
     * appended. That LuaError, and any error from the fallback, leave through rethrow unchanged.
     */
    private void openAppStore() {
        try {
            KonyLogger logger = KonyApplication.getKonyLoggerInstance();
            String tag = XorKeyTableD.decodePair("",
                    (char) (SecondaryKey.value() ^ 0xed8ceef4),
                    (char) (QuaternaryKey.value() ^ 0x15966c69));
            String message = XorKeyTableD.decodeTriple("",
                    (char) (QuaternaryKey.value() ^ 0x15966cda),
                    (char) (PrimaryKey.value() ^ 0xcfc29d93),
                    (char) (TertiaryKey.value() ^ 0x3d043add));
            logger.log(0, tag, message);
            String storeUri = XorKeyTableD.decodePair("",
                    (char) (SecondaryKey.value() ^ 0xed8ceeb5),
                    (char) (QuaternaryKey.value() ^ 0x15966c67));
            try {
                startStoreIntent(storeUri);
            } catch (ActivityNotFoundException e) {
                openFallbackStore();
            } catch (Exception e) {
                LuaError error = new LuaError(ERROR_STORE_LAUNCH_FAILED,
                        XorKeyTableD.decodeTriple("",
                                (char) (SecondaryKey.value() ^ 0xed8ceed0),
                                (char) (QuaternaryKey.value() ^ 0x15966ce1),
                                (char) (TertiaryKey.value() ^ 0x3d043ade)),
                        XorKeyTableD.decodeTriple("",
                                (char) (PrimaryKey.value() ^ 0xcfc29dc7),
                                (char) (QuaternaryKey.value() ^ 0x15966c33),
                                (char) (PrimaryKey.value() ^ 0xcfc29de6)) + e.getMessage());
                throw error;
            }
        } catch (Throwable undeclared$) {
            throw rethrow(undeclared$);
        }
    }

    /**
     * Appends the package name to the given prefix to form the view URI. With no current activity
     * it returns without doing anything, so callers see no exception and no store opens.
     */
    private void startStoreIntent(String packageUrl) {
        String pkg = KonyMain.getAppContext().getPackageName();
        Uri uRIfromString = Uri.parse(packageUrl + pkg);
        KonyMain context = KonyMain.getActivityContext();
        if (context != null) {
            KonyMain.getActivityContext()
                    .startActivity(new Intent(XorKeyTableD.decodeTriple("",
                            (char) (PrimaryKey.value() ^ 0xcfc29d82),
                            (char) (PrimaryKey.value() ^ 0xcfc29db5),
                            (char) (TertiaryKey.value() ^ 0x3d043ade)), uRIfromString));
        }
    }

    /**
     * Reports whether a class named by a StringDecoder string can be loaded. Only
     * ClassNotFoundException yields false; other throwables propagate through rethrow.
     */
    private boolean isClassAvailable() {
        try {
            boolean available = true;
            char c = (char) (TertiaryKey.value() ^ 0x3d043a1d);
            char c1 = (char) (PrimaryKey.value() ^ 0xcfc29dec);
            int key = PrimaryKey.value();
            try {
                Class.forName(XorKeyTableD.decodeTriple("", c, c1, (char) (key ^ 0xcfc29de7)));
            } catch (ClassNotFoundException e) {
                available = false;
            }
            return available;
        } catch (Throwable undeclared$) {
            throw rethrow(undeclared$);
        }
    }

    /**
     * Returns GoogleApiAvailability's result code. 0 means available, and callers treat any
     * nonzero code as unavailable. A NoClassDefFoundError gives 1007, and any other exception is
     * logged and leaves -1.
     */
    private int getPlayServicesStatus() {
        try {
            int i = -1;
            try {
                i = GoogleApiAvailability.getInstance()
                        .isGooglePlayServicesAvailable(KonyMain.getAppContext());
            } catch (NoClassDefFoundError e) {
                i = ERROR_PLAY_SERVICES_MISSING;
            } catch (Exception ex) {
                KonyLogger logger = KonyApplication.getKonyLoggerInstance();
                String tag = XorKeyTableD.decodePair("",
                        (char) (SecondaryKey.value() ^ 0xed8cee49),
                        (char) (QuaternaryKey.value() ^ 0x15966c66));
                logger.log(0, tag, ex.getMessage());
            }
            return i;
        } catch (Throwable undeclared$) {
            throw rethrow(undeclared$);
        }
    }

    /**
     * Multiplies the milliseconds since lastReviewTime by 0.001, and the int cast truncates toward
     * zero. For example, 2500 ms gives 2 and 999 ms gives 0.
     */
    private int getElapsedSeconds() {
        int i = (int) ((System.currentTimeMillis() - lastReviewTime) * 0.001);
        return i;
    }

    /**
     * Spustí in-app review flow
     *
     * @param arg 0: LuaTable s voľbou ignorovania uloženého ReviewInfo (Boolean, default: false)
     *            a callback funkciou, ktorej sa odovzdá tabuľka s výsledkom
     */
    private void requestInAppReview(Object[] arg) {
        // Checks in order that the argument is a table with a callback function, that the required
        // class loads, and that Play Services report status 0. Each failed check sends its own
        // code to the callback and stops. A cached reviewInfo is reported as success unless the
        // table's flag asks to ignore it; otherwise a new ReviewManager requests a new ReviewInfo
        // asynchronously.
        if (arg == null || arg.length <= 0 || !(arg[0] instanceof LuaTable)) {
            LuaError error = new LuaError(101,
                    StringDecoder.decodePair("",
                    (char) (XorKeyA.key() ^ 0xed8cee3c),
                    (char) (CharKeyTableA.key() ^ 0x3d043adc)),
                    StringDecoder.decodeTriple("",
                    (char) (CharKeyTableC.key() ^ 0x15966ce5),
                    (char) (XorKeyB.key() ^ 0xcfc29db2),
                    (char) (XorKeyA.key() ^ 0xed8cee0c)));
            throw error;
        }

        LuaTable inputTable = (LuaTable) arg[0];
        Boolean ignoreCooldown = (Boolean) (CommonUtil.ЧЧЧЧЧ0427Ч0427(inputTable.getTable(StringDecoder.decodePair("", (char) (CharKeyTableC.key() ^ 0x15966cd9), (char) (CharKeyTableA.key() ^ 0x3d043ada)))));
        // A null from the CommonUtil helper counts as false, so the cached info is used by
        // default.
        ignoreCooldown = ignoreCooldown == null ? false : ignoreCooldown;

        Object callback = inputTable.getTable(StringDecoder.decodePair("", (char) (CharKeyTableA.key() ^ 0x3d043a16), (char) (CharKeyTableC.key() ^ 0x15966c60)));
        // A missing or non-function callback raises LuaError 101 before any check sends a result.
        if (!(callback instanceof Function)) {
            throw new LuaError(101, StringDecoder.decodeTriple("", (char) (XorKeyB.key() ^ 0xcfc29d6b), (char) (XorKeyB.key() ^ 0xcfc29da0), (char) (CharKeyTableA.key() ^ 0x3d043ade)), StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0xed8cee5b), (char) (CharKeyTableC.key() ^ 0x15966c62)));
        }

        LuaTable resultTable = new LuaTable();
        Object finalCallback = callback;

        // Kontrola či je dostupná Task API trieda
        if (!isClassAvailable()) {
            // A missing class reports 904 and stops before Play Services or the review manager are
            // touched.
            resultTable.setTable(StringDecoder.decodePair("", (char) (XorKeyB.key() ^ 0xcfc29d8a), (char) (XorKeyA.key() ^ 0xed8cee0d)), ERROR_CLASS_NOT_FOUND);
            sendResultToLua(finalCallback, resultTable);
            return;
        }

        // Kontrola stavu Google Play Services
        int playServicesStatus = getPlayServicesStatus();

        // Status 905 is sent as it is under a status key, before the general nonzero check would
        // turn it into 906.
        if (playServicesStatus == PLAY_SERVICES_STATUS_PASSTHROUGH) {
            // Vrátiť stav bez ďalšieho spracovania
            resultTable.setTable(StringDecoder.decodeTriple("", (char) (CharKeyTableA.key() ^ 0x3d043a07), (char) (CharKeyTableC.key() ^ 0x15966c4b), (char) (CharKeyTableC.key() ^ 0x15966c60)), playServicesStatus);
            sendResultToLua(finalCallback, resultTable);
            return;
        }

        // Any other nonzero status is reported as 906 together with the raw status. For example,
        // the raw status is 1007 when the Play Services classes are missing.
        if (playServicesStatus != 0) {
            // Vrátiť konkrétny kód chyby
            resultTable.setTable(StringDecoder.decodeTriple("", (char) (XorKeyB.key() ^ 0xcfc29de0), (char) (XorKeyB.key() ^ 0xcfc29d5f), (char) (XorKeyB.key() ^ 0xcfc29de3)), ERROR_PLAY_SERVICES_UNAVAILABLE);
            resultTable.setTable(StringDecoder.decodeTriple("", (char) (XorKeyA.key() ^ 0xed8ceeb1), (char) (CharKeyTableA.key() ^ 0x3d043aeb), (char) (XorKeyA.key() ^ 0xed8cee09)), playServicesStatus);
            sendResultToLua(finalCallback, resultTable);
            return;
        }

        // reviewInfo už existuje, vrátiť úspech a uplynulý čas
        if (!ignoreCooldown && reviewInfo != null) {
            // The elapsed seconds tell the caller how old the cached ReviewInfo is.
            resultTable.setTable(StringDecoder.decodeTriple("", (char) (XorKeyA.key() ^ 0xed8ceef1), (char) (XorKeyA.key() ^ 0xed8ceea0), (char) (CharKeyTableA.key() ^ 0x3d043ade)), statusSuccess);
            resultTable.setTable(StringDecoder.decodeTriple("", (char) (XorKeyB.key() ^ 0xcfc29dba), (char) (XorKeyB.key() ^ 0xcfc29d5a), (char) (CharKeyTableA.key() ^ 0x3d043ad8)), getElapsedSeconds());
            sendResultToLua(finalCallback, resultTable);
            return;
        }

        // Vytvoriť reviewManager a vyžiadať ReviewInfo
        reviewManager = ReviewManagerFactory.create(KonyMain.getAppContext());

        // The callback fires from the task's completion listener, after this method has returned.
        // A failed request reports 902 and leaves reviewInfo and lastReviewTime unchanged.
        reviewManager.requestReviewFlow()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        resultTable.setTable(StringDecoder.decodeTriple("", (char) (CharKeyTableC.key() ^ 0x15966c5b), (char) (XorKeyB.key() ^ 0xcfc29d3b), (char) (XorKeyA.key() ^ 0xed8cee0d)), ERROR_REVIEW_FLOW_FAILED);
                        sendResultToLua(finalCallback, resultTable);
                        return;
                    }
                    // Stores the result for requestReview and restarts the age clock, so the
                    // elapsed value reported right after is normally 0.
                    reviewInfo = task.getResult();

                    // Uložiť čas získania ReviewInfo
                    lastReviewTime = System.currentTimeMillis();

                    resultTable.setTable(StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0xed8ceef8), (char) (CharKeyTableA.key() ^ 0x3d043ad8)), statusSuccess);
                    resultTable.setTable(StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0xed8cee5e), (char) (CharKeyTableA.key() ^ 0x3d043adb)), getElapsedSeconds());
                    sendResultToLua(finalCallback, resultTable);
                });
    }



    // Result codes reported back to Lua
    private static int ERROR_NONE;
    private static int ERROR_REVIEW_FLOW_FAILED;
    private static int ERROR_UNKNOWN;
    private static int ERROR_CLASS_NOT_FOUND;
    private static int PLAY_SERVICES_STATUS_PASSTHROUGH;
    private static int ERROR_PLAY_SERVICES_UNAVAILABLE;

    /**
     * The what value for messages sent to KonyMain's Lua handler. registerIdleTimeout also uses
     * the literal 7.
     */
    private static final int RESULT_IN_APP_REVIEW = 7;

    /**
     * Without a table argument, or when the table's flag is false or missing, it only opens the
     * app store. With the flag set it needs a callback function (LuaError 101 otherwise) and runs
     * the same class and Play Services checks as requestInAppReview, opening the store after
     * reporting either failure. It then launches the review flow with the ReviewInfo cached by
     * requestInAppReview. With nothing cached it reports 903 and does not open the store.
     */
    private void requestReview(Object[] param) {
        boolean shouldRequest = false;
        if (param != null && param.length > 0 && param[0] instanceof LuaTable) {
            LuaTable requestParams = (LuaTable) param[0];

            String flagKey = StringDecoder.decodeB("",
                    (char) (CipherSeed.seed() ^ 0xed8cee25),
                    (char) (CipherMask.mask() ^ 0xcfc29dc7),
                    (char) (CipherSeed.seed() ^ 0xed8cee0b));

            Object flagValue = requestParams.getTable(flagKey);

            Object flag = CommonUtil.ЧЧЧЧЧ0427Ч0427(flagValue);
            if (flag != null) {
                shouldRequest = (Boolean) flag;
            }

            if (shouldRequest) {
                String callbackKey = StringDecoder.decodeB("",
                        (char) (CipherOffset.offset() ^ 0x3d043a2d),
                        (char) (CipherMask.mask() ^ 0xcfc29df4),
                        (char) (CipherMask.mask() ^ 0xcfc29de2));
                Object callBack = requestParams.getTable(callbackKey);
                if (!(callBack instanceof Function)) {
                    throw new LuaError(101,
                            StringDecoder.decodeB("",
                                    (char) (CipherShift.shift() ^ 0x15966c18),
                                    (char) (CipherMask.mask() ^ 0xcfc29d90),
                                    (char) (CipherShift.shift() ^ 0x15966c65)),
                            StringDecoder.decodeB("",
                                    (char) (CipherOffset.offset() ^ 0x3d043ac4),
                                    (char) (CipherOffset.offset() ^ 0x3d043af1),
                                    (char) (CipherSeed.seed() ^ 0xed8cee09)));
                }

                LuaTable data = new LuaTable();

                if (!isClassAvailable()) {
                    data.setTable(StringDecoder.decodeA("",
                            (char) (CipherOffset.offset() ^ 0x3d043a0c),
                            (char) (CipherOffset.offset() ^ 0x3d043ad9)), ERROR_CLASS_NOT_FOUND);
                    sendResultToLua(callBack, data);
                    openAppStore();
                    return;
                }

                int playServicesStatus = getPlayServicesStatus();

                if (playServicesStatus == PLAY_SERVICES_STATUS_PASSTHROUGH) {
                    data.setTable(StringDecoder.decodeB("",
                            (char) (CipherShift.shift() ^ 0x15966cc1),
                            (char) (CipherMask.mask() ^ 0xcfc29d57),
                            (char) (CipherOffset.offset() ^ 0x3d043adb)), playServicesStatus);
                    sendResultToLua(callBack, data);
                    openAppStore();
                    return;
                }

                if (playServicesStatus != 0) {
                    data.setTable(StringDecoder.decodeA("",
                            (char) (CipherShift.shift() ^ 0x15966c36),
                            (char) (CipherOffset.offset() ^ 0x3d043ade)), ERROR_PLAY_SERVICES_UNAVAILABLE);
                    data.setTable(StringDecoder.decodeA("",
                            (char) (CipherMask.mask() ^ 0xcfc29d8f),
                            (char) (CipherMask.mask() ^ 0xcfc29de7)), playServicesStatus);
                    sendResultToLua(callBack, data);
                    openAppStore();
                    return;
                }

                // reviewManager is always set when reviewInfo is, because requestInAppReview
                // creates the manager before it requests the info.
                if (reviewInfo != null) {
                    // With no current activity it reports 902 with the cached info's age and keeps
                    // the info for a later attempt.
                    if (KonyMain.getActivityContext() != null) {
                        reviewManager.launchReviewFlow(KonyMain.getActivityContext(), reviewInfo)
                                .addOnCompleteListener(task -> {
                                    // A successful launch reports 901 and drops the cached info,
                                    // so the next call needs a new requestInAppReview first. A
                                    // failed launch reports 902 with the info's age and keeps the
                                    // info.
                                    if (task.isSuccessful()) {
                                        data.setTable(StringDecoder.decodeA("",
                                                (char) (CipherOffset.offset() ^ 0x3d043a14),
                                                (char) (CipherOffset.offset() ^ 0x3d043ad4)), ERROR_NONE);

                                        sendResultToLua(callBack, data);
                                        reviewInfo = null;
                                    } else {
                                        data.setTable(StringDecoder.decodeA("",
                                                (char) (CipherMask.mask() ^ 0xcfc29d57),
                                                (char) (CipherSeed.seed() ^ 0xed8cee08)), ERROR_REVIEW_FLOW_FAILED);
                                        data.setTable(StringDecoder.decodeB("",
                                                (char) (CipherSeed.seed() ^ 0xed8ceee2),
                                                (char) (CipherShift.shift() ^ 0x15966cdf),
                                                (char) (CipherSeed.seed() ^ 0xed8cee08)), getElapsedSeconds());

                                        sendResultToLua(callBack, data);
                                    }
                                });
                    } else {
                        data.setTable(StringDecoder.decodeA("",
                                (char) (CipherSeed.seed() ^ 0xed8cee77),
                                (char) (CipherMask.mask() ^ 0xcfc29de7)), ERROR_REVIEW_FLOW_FAILED);
                        data.setTable(StringDecoder.decodeB("",
                                (char) (CipherMask.mask() ^ 0xcfc29d09),
                                (char) (CipherOffset.offset() ^ 0x3d043ae3),
                                (char) (CipherSeed.seed() ^ 0xed8cee08)), getElapsedSeconds());

                        sendResultToLua(callBack, data);
                    }
                } else {
                    data.setTable(StringDecoder.decodeA("",
                            (char) (CipherMask.mask() ^ 0xcfc29d5a),
                            (char) (CipherSeed.seed() ^ 0xed8cee0c)), ERROR_UNKNOWN);
                    sendResultToLua(callBack, data);
                }
            } else {
                openAppStore();
            }
        } else {
            openAppStore();
        }
    }

    /**
     * Does nothing when the callback is null. Otherwise it posts a Message to KonyMain's Lua
     * handler with what 7, the callback as obj and the result table in a Bundle, so the callback
     * is not invoked inline. putSerializable requires the table to be Serializable.
     */
    public void sendResultToLua(Object callBackFun, LuaTable data) {
        if (callBackFun != null) {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0,
                    StringDecoder.decodeB("",
                            (char) (CipherOffset.offset() ^ 0x3d043a8a),
                            (char) (CipherShift.shift() ^ 0x15966c28),
                            (char) (CipherShift.shift() ^ 0x15966c64)),
                    StringDecoder.decodeA("",
                            (char) (CipherOffset.offset() ^ 0x3d043a6f),
                            (char) (CipherMask.mask() ^ 0xcfc29de2)));

            Message msg = Message.obtain();
            msg.what = RESULT_IN_APP_REVIEW;
            msg.obj = callBackFun;
            Bundle table = new Bundle();
            table.putSerializable(StringDecoder.decodeB("",
                    (char) (CipherMask.mask() ^ 0xcfc29df0),
                    (char) (CipherSeed.seed() ^ 0xed8cee8c),
                    (char) (CipherSeed.seed() ^ 0xed8cee09)), data);
            msg.setData(table);

            KonyMain.getLuaHandler().sendMessage(msg);
        }
    }

    // Opens the other store address, for when no app handles the store link (openAppStore).
    private void openFallbackStore() {
        // Runs when openAppStore finds no handler for the primary address. If this address has
        // none either, the result is LuaError 801; any other failure is LuaError 802. Both carry
        // the exception message, and the outer catch rethrows unchanged.
        try {

            try {
                String argument = StringDecoder.decodeB("",
                        (char) (CipherSeed.seed() ^ 0xed8ceeff),
                        (char) (CipherShift.shift() ^ 0x15966c03),
                        (char) (CipherShift.shift() ^ 0x15966c63));
                startStoreIntent(argument);
            } catch (ActivityNotFoundException e) {
                throw new LuaError(ERROR_NO_STORE,
                        StringDecoder.decodeB("",
                                (char) (CipherShift.shift() ^ 0x15966c90),
                                (char) (CipherShift.shift() ^ 0x15966c58),
                                (char) (CipherOffset.offset() ^ 0x3d043ad9)),
                        StringDecoder.decodeB("",
                                (char) (CipherMask.mask() ^ 0xcfc29d14),
                                (char) (CipherOffset.offset() ^ 0x3d043a18),
                                (char) (CipherSeed.seed() ^ 0xed8cee0c)) + e.getMessage());
            } catch (Exception e) {
                throw new LuaError(ERROR_STORE_LAUNCH_FAILED,
                        StringDecoder.decodeA("",
                                (char) (CipherSeed.seed() ^ 0xed8ceefd),
                                (char) (CipherOffset.offset() ^ 0x3d043ad9)),
                        StringDecoder.decodeA("",
                                (char) (CipherMask.mask() ^ 0xcfc29d45),
                                (char) (CipherSeed.seed() ^ 0xed8cee0d)) + e.getMessage());
            }
        } catch (Exception e) {
            throw e;
        }
    }

	/**
	 * Reports false when there is no current activity. The level 1 log line is written in both
	 * cases.
	 */
	private Object[] reportMultiWindowState() {
        boolean isInMultiWindowMode = false;
        KonyMain main = KonyMain.getActivityContext();
        
        if (main != null) {
            isInMultiWindowMode = KonyMain.getActivityContext().isInMultiWindowMode();
        }
        
        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeFirst("", (char) (CharSalt.value() ^ 0x15966c4b), (char) (CharMask.value() ^ 0x3d043aee), (char) (CharSeed.value() ^ 0xcfc29de7)),
                StringDecoder.decodeFirst("", (char) (CharSalt.value() ^ 0x15966ce9), (char) (CharPad.value() ^ 0xed8cee70), (char) (CharSalt.value() ^ 0x15966c62)));
        return new Object[] { isInMultiWindowMode };
    }

	/**
	 * Runs the Box2Flex conversion only when both KonyMain.DEBUG and enableBox2FlexConversion are
	 * set, and always returns an empty array.
	 */
	private Object[] convertBox2FlexLayout(Object[] data) {
		if (KonyMain.DEBUG && KonyMain.enableBox2FlexConversion) {
			Box2FlexConverter box2FlexConverter = new Box2FlexConverter();
			box2FlexConverter.convert(data);
		}
		return new Object[0];
	}

	/**
	 * Passes the arguments straight to KonyMain.registerOnSettingsChangeCallback.
	 */
	private void registerSettingsCallback(Object[] args) {
		KonyMain.registerOnSettingsChangeCallback(args);
	}

	/**
	 * Wraps the result of KonyMain.getSettingValue in a one-element array.
	 */
	private Object[] getSettingValue(Object[] args) {
		return new Object[] {KonyMain.getSettingValue(args)};
	}
	
	
	 /**
	  * Acts only when BuildFlags.clearAndExit is set and data is non-empty; otherwise it logs the
	  * flag and data at level 3. A nil or null first element returns quietly, and a non-table
	  * raises LuaError 101. A table that the CommonUtil helper returns null for also raises 101;
	  * otherwise the Hashtable goes to KonyLibrary.sendLibraryResultToNativeApp.
	  */
	 private void sendResultToNativeApp(Object[] data){

		 KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeFirst("", (char) (CharSeed.value() ^ 0xcfc29d7c), (char) (CharSeed.value() ^ 0xcfc29de5), (char) (CharMask.value() ^ 0x3d043ade)), StringDecoder.decodeSecond("", (char) (CharPad.value() ^ 0xed8ceeab), (char) (CharMask.value() ^ 0x3d043ad4)));
	     if (BuildFlags.clearAndExit && data != null && data.length != 0) {
	            if (data[0] == LuaNil.nil || data[0] == null) {
	                return;
	            }
	            if (!(data[0] instanceof LuaTable)) {
	                throw new LuaError(101, StringDecoder.decodeSecond("", (char) (CharSeed.value() ^ 0xcfc29dd3), (char) (CharSalt.value() ^ 0x15966c62)), 
	                		StringDecoder.decodeSecond("", (char) (CharMask.value() ^ 0x3d043aa3), (char) (CharSeed.value() ^ 0xcfc29de2)));
	            }
	            Hashtable table = CommonUtil.ЧЧ04270427042704270427Ч((LuaTable)data[0]);
	            if (table == null) {
	                throw new LuaError(101, StringDecoder.decodeFirst("", (char) (CharMask.value() ^ 0x3d043a2f), (char) (CharSalt.value() ^ 0x15966c29), (char) (CharMask.value() ^ 0x3d043add)), 
	                		StringDecoder.decodeSecond("", (char) (CharSalt.value() ^ 0x15966cf7), (char) (CharSalt.value() ^ 0x15966c64)));
	            }
	            KonyLibrary.sendLibraryResultToNativeApp(table);
	     }	
	     else{
	            KonyApplication.getKonyLoggerInstance().log(3, StringDecoder.decodeFirst("", (char) (CharSalt.value() ^ 0x15966c9d), (char) (CharSeed.value() ^ 0xcfc29dd2), (char) (CharMask.value() ^ 0x3d043adc)),
	                    StringDecoder.decodeSecond("", (char) (CharSeed.value() ^ 0xcfc29d61), (char) (CharSeed.value() ^ 0xcfc29de7)) + BuildFlags.clearAndExit + StringDecoder.decodeSecond("", (char) (CharSalt.value() ^ 0x15966c2c), (char) (CharMask.value() ^ 0x3d043adf)) + data);
        }
    }
	
	
	/**
	 * The form stack is cleared before the library exits, and neither step runs unless
	 * BuildFlags.clearAndExit is set. The flag is logged in both cases.
	 */
	private void exitApplication() {
        KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeFirst("", (char) (CharSeed.value() ^ 0xcfc29d6f), (char) (CharSalt.value() ^ 0x15966cb1), (char) (CharMask.value() ^ 0x3d043adf)),
                StringDecoder.decodeFirst("", (char) (CharSalt.value() ^ 0x15966c3a), (char) (CharPad.value() ^ 0xed8ceed1), (char) (CharSalt.value() ^ 0x15966c63)) + BuildFlags.clearAndExit);
        if(BuildFlags.clearAndExit){	
        	KonyMain.clearFormsStack();
        	KonyLibrary.exitLibrary();
        }
    }
	
	/**
	 * Null or empty arguments are ignored. A non-table first argument raises LuaError 302.
	 */
	private void addApplicationCallbacks(Object[] args){
		if(args !=null && args.length >=1)
		{
			if(args[0] instanceof LuaTable)
			{
				KonyMain.addApplicationCallbacks((LuaTable)args[0]);
			}
			else
			{
				throw new LuaError(StringDecoder.decodeSecond("", (char) (CharSeed.value() ^ 0xcfc29d61), (char) (CharSalt.value() ^ 0x15966c68)), 302);
			}
		}
		
	}
	
	/**
	 * Same checks as addApplicationCallbacks: no arguments are ignored, and a non-table raises
	 * LuaError 302.
	 */
	private void removeApplicationCallbacks(Object[] args){
		if(args !=null && args.length >=1)
		{
			if(args[0] instanceof LuaTable)
			{
				KonyMain.removeApplicationCallbacks((LuaTable)args[0]);
			}
			else
			{
				throw new LuaError(StringDecoder.decodeFirst("", (char) (CharSeed.value() ^ 0xcfc29df0), (char) (CharSeed.value() ^ 0xcfc29d56), (char) (CharSalt.value() ^ 0x15966c63)), 302);
			}
		}
	}
	
    /**
     * Set to 1008 by the static initializer; in this class only getState reads it.
     */
    private static int errorCodeK;

    // Stores the JS callback passed as first argument; nil or null is ignored, any other non-function is rejected.
    private void registerCallback(final Object[] params) {
        // With no arguments it logs a warning at level 2 and returns. A nil or null argument keeps
        // the callback registered earlier.
        KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeA("", (char)(0xed8ceea4 ^ XorKeyB.value()), (char)(0x15966cda ^ XorKeyTableC.value()), (char)(0x3d043add ^ XorKeyA.value())), StringDecoder.decodeA("", (char)(0x15966cdd ^ XorKeyTableC.value()), (char)(0xcfc29db1 ^ XorKeyTableD.value()), (char)(0xed8cee0c ^ XorKeyB.value())));
        if(params == null || params.length == 0) {
            KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeB("", (char)(0x3d043acb ^ XorKeyA.value()), (char)(0xed8cee0a ^ XorKeyB.value())), StringDecoder.decodeB("", (char)(0xcfc29d42 ^ XorKeyTableD.value()), (char)(0xed8cee08 ^ XorKeyB.value())));
            return;
        }
        if(params[0] == LuaNil.nil || params[0] == null) {
            return;
        }
        if(params[0] instanceof Function) {
            // Writes the static field, so the latest registration applies to every instance.
            callback = (Function)params[0];
        } else {
            throw new LuaError(101, StringDecoder.decodeB("", (char)(0xed8cee82 ^ XorKeyB.value()), (char)(0x15966c61 ^ XorKeyTableC.value())), StringDecoder.decodeA("", (char)(0x3d043afe ^ XorKeyA.value()), (char)(0x15966c48 ^ XorKeyTableC.value()), (char)(0x3d043ad8 ^ XorKeyA.value())));

        }
    }


    /**
     * Static accessor for the private context, used by the exitApp runnable.
     */
    public static Context getContext(InAppReviewLibrary library) {
        return library.context;
    }

    /**
     * Returns errorCodeK, which only the static initializer assigns in this class.
     */
    public static int getState(){
        return errorCodeK;
    }
}
