/*
 * Exposes Android runtime-permission operations to Lua scripts. Each public static method takes
 * the Lua argument array, validates it, and then either returns a Lua table or array directly or
 * passes the request to PermissionHelper. The synchronous checks return their answer in an Object
 * array. The request methods wrap the Lua Function in a LuaCallback that PermissionHelper notifies
 * later. Those notifications, and early rejections of bad arguments, reach Lua only as Messages
 * posted to the KonyMain.getLuaHandler() handler, with the callback in obj and a result table in
 * the Bundle. A missing argument raises LuaError 100 and a wrongly typed callback or option table
 * raises LuaError 101.
 */
package app.tables;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;

public class LuaPermissionBridge {
	/**
	 * The five constants are final with no initializer, so the static block at the end of the
	 * class must assign each exactly once; four are public and textKey5 is private.
	 */
	public static final String textKey1;
	public static final String textKey2;
	public static final String textKey3;
	public static final String textKey4;
	private static final String textKey5;
	
	
	/**
	 * Returns a one-element array holding a result table. A valid request gets the resolved
	 * permission code plus a boolean true entry. An unusable first argument instead gets a table
	 * holding only status 50000.
	 */
	public static Object[] checkPermission(Object[] params) {
		// Calling with no arguments is a script error, so it throws rather than returning a status
		// table.
		if (params == null || params.length < 1) {
			throw new LuaError(100,
					StringDecoder.decodePair("", (char) (XorKeyD.mask() ^ 0xcfc29d45), (char) (XorKeyC.mask() ^ 0xed8cee07)),
					StringDecoder.decodePair("", (char) (XorKeyC.mask() ^ 0xed8ceeb1), (char) (XorKeyA.mask() ^ 0x15966c66)));
		}
		// This check runs before the options check below, so a bad first argument returns a status
		// table even when the second argument is also wrong.
		if (params[0] == null || params[0] == LuaNil.nil 
				|| !(params[0] instanceof Number || params[0] instanceof String)) {
			LuaTable result = new LuaTable();
			result.map.put(StringDecoder.decodePair("", (char) (XorKeyB.mask() ^ 0x3d043af8), (char) (XorKeyC.mask() ^ 0xed8cee0c)), 50000);
			KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
					StringDecoder.decodeTriple("", (char) (XorKeyB.mask() ^ 0x3d043ab3), (char) (XorKeyC.mask() ^ 0xed8cee14), (char) (XorKeyD.mask() ^ 0xcfc29de2)),
					StringDecoder.decodeTriple("", (char) (XorKeyC.mask() ^ 0xed8cee74), (char) (XorKeyD.mask() ^ 0xcfc29dfe), (char) (XorKeyD.mask() ^ 0xcfc29de2)));
			return new Object[]{result};
		}
		// The options argument is optional, but when it is present it must be a table; this check
		// is what makes the cast at the options lookup below succeed.
		if (params.length > 1 && !(params[1] instanceof LuaTable)) {
			throw new LuaError(101,
					StringDecoder.decodePair("", (char) (XorKeyC.mask() ^ 0xed8cee4d), (char) (XorKeyA.mask() ^ 0x15966c62)),
					StringDecoder.decodeTriple("", (char) (XorKeyD.mask() ^ 0xcfc29d06), (char) (XorKeyA.mask() ^ 0x15966c45), (char) (XorKeyD.mask() ^ 0xcfc29de1)));
		}
		int permissionCode = 0;
		// Numeric permissions are first checked against PermissionHelper's supported set, then
		// adjusted by options, then converted to a permission code. Names skip both steps and go
		// straight to permissionNameToCode.
		if (params[0] instanceof Number) {
			int permittedValue = ((Number)params[0]).intValue();
			// An unsupported number is reported with the same 50000 status table as a wrongly
			// typed argument, not with an exception.
			if(!PermissionHelper.isPermissionSupported(permittedValue)){
				LuaTable result = new LuaTable();
				result.map.put(StringDecoder.decodeTriple("", (char) (XorKeyD.mask() ^ 0xcfc29d54), (char) (XorKeyA.mask() ^ 0x15966c43), (char) (XorKeyA.mask() ^ 0x15966c61)), 50000);
				KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
						StringDecoder.decodeTriple("", (char) (XorKeyD.mask() ^ 0xcfc29de4), (char) (XorKeyB.mask() ^ 0x3d043ab6), (char) (XorKeyD.mask() ^ 0xcfc29de5)),
						StringDecoder.decodeTriple("", (char) (XorKeyC.mask() ^ 0xed8ceef6), (char) (XorKeyA.mask() ^ 0x15966c36), (char) (XorKeyA.mask() ^ 0x15966c65)));
				return new Object[]{result};
			}
			Hashtable optionsMap = params.length > 1 ? ((LuaTable)params[1]).map : null;
			// With no options table, optionsMap is null and mapPermissionFlags returns the number
			// unchanged.
			int perm_id = mapPermissionFlags(permittedValue, optionsMap);
			permissionCode = PermissionHelper.toPermissionCode(perm_id);
		}
		else if (params[0] instanceof String) {
			String permName = (String)params[0];
			permissionCode = PermissionHelper.permissionNameToCode(permName);
		}
		LuaTable result = new LuaTable();
		// The code is stored as a Double, which keeps numbers in the table in the same form as the
		// status values posted elsewhere.
		result.map.put(StringDecoder.decodePair("", (char) (XorKeyC.mask() ^ 0xed8cee21), (char) (XorKeyC.mask() ^ 0xed8cee0b)), new Double(permissionCode));
		result.map.put(StringDecoder.decodeTriple("", (char) (XorKeyC.mask() ^ 0xed8cee75), (char) (XorKeyC.mask() ^ 0xed8ceea3), (char) (XorKeyB.mask() ^ 0x3d043adc)), true);
		KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
				StringDecoder.decodeTriple("", (char) (XorKeyA.mask() ^ 0x15966c58), (char) (XorKeyC.mask() ^ 0xed8cee03), (char) (XorKeyB.mask() ^ 0x3d043ade)),
				StringDecoder.decodePair("", (char) (XorKeyC.mask() ^ 0xed8cee18), (char) (XorKeyC.mask() ^ 0xed8cee06)));
		return new Object[]{result};
	}

	/**
	 * Expects a table of permission names and a callback Function. The grant results are delivered
	 * asynchronously through the callback rather than returned.
	 */
	public static void requestPermissions(Object[] params) {
		final int PERM_ATTRS = 0, PERM_CALLBACK = 1;
		if (params != null && params.length >= 2
		) {
			// The callback is validated before the names so that every later failure can be
			// reported through it instead of by exception.
			if (!(params[PERM_CALLBACK] instanceof Function)) {
				throw new LuaError(101,
						StringDecoder.decodeTriple("", (char) (XorKeyB.mask() ^ 0x3d043a7b), (char) (XorKeyD.mask() ^ 0xcfc29d64), (char) (XorKeyB.mask() ^ 0x3d043adc)),
						StringDecoder.decodePair("", (char) (XorKeyB.mask() ^ 0x3d043a81), (char) (XorKeyB.mask() ^ 0x3d043add)));
			}
			Function callback = (Function) params[PERM_CALLBACK];
			if (!(params[0] instanceof LuaTable)) {
				sendCallbackMessage(callback, 50000);
				KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, 
						StringDecoder.decodeTriple("", (char) (XorKeyD.mask() ^ 0xcfc29dbe), (char) (XorKeyC.mask() ^ 0xed8cee2e), (char) (XorKeyA.mask() ^ 0x15966c67)),
						StringDecoder.decodePair("", (char) (XorKeyB.mask() ^ 0x3d043ac2), (char) (XorKeyA.mask() ^ 0x15966c65)));
				return;
			} 
			// Every value must be a non-empty String. The first bad one aborts the whole request,
			// so no permission is asked for when any entry is invalid.
			Object[] perm_names = ((LuaTable) params[PERM_ATTRS]).getArrayValues();
			ArrayList<String> permissions = new ArrayList<String>();
			for(Object perm_name : perm_names) {
				if (!(perm_name instanceof String) || TextUtils.isEmpty((String)perm_name)) {
					sendCallbackMessage(callback, 50000);
					KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, 
							StringDecoder.decodePair("", (char) (XorKeyD.mask() ^ 0xcfc29db0), (char) (XorKeyC.mask() ^ 0xed8cee08)),
							StringDecoder.decodeTriple("", (char) (XorKeyC.mask() ^ 0xed8ceec1), (char) (XorKeyB.mask() ^ 0x3d043aba), (char) (XorKeyC.mask() ^ 0xed8cee08)));	
					return;					
				}
				permissions.add((String)perm_name);
			}
			// This path always sets both useBackground and showRationale to true, matching the
			// defaults of ResultCallback.
			LuaCallback luaCallback = new LuaCallback();
			luaCallback.setLuaCallback(callback);
			luaCallback.setUseBackground(true);
			luaCallback.setShowRationale(true);
			PermissionHelper.requestRuntimePermissions(permissions.toArray(new String[0]), luaCallback);
			KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
					StringDecoder.decodeTriple("", (char) (XorKeyB.mask() ^ 0x3d043a99), (char) (XorKeyD.mask() ^ 0xcfc29dcf), (char) (XorKeyA.mask() ^ 0x15966c66)),
					StringDecoder.decodePair("", (char) (XorKeyC.mask() ^ 0xed8cee51), (char) (XorKeyB.mask() ^ 0x3d043ade)));
		} else {
			throw new LuaError(100,
					StringDecoder.decodePair("", (char) (XorKeyA.mask() ^ 0x15966cbe), (char) (XorKeyC.mask() ^ 0xed8cee0f)),
					StringDecoder.decodePair("", (char) (XorKeyA.mask() ^ 0x15966c7f), (char) (XorKeyB.mask() ^ 0x3d043ad9)));
		}
	}

	/**
	 * Takes one permission as a number or a name, a callback and an optional options table. Unlike
	 * requestPermissions it asks for a single permission and leaves showRationale at its false
	 * default.
	 */
	public static void requestPermissionsWithOptions(Object[] params) {
		final int PERM_ATTRS = 0, PERM_CALLBACK = 1, PERM_OPTS = 2;
		if (params != null && params.length >= 2
		) {
			// The callback must be a Function, and a third argument, if given, must be a table.
			// Failing either falls through to the LuaError 101 after this block.
			if (params[PERM_CALLBACK] instanceof Function && !(params.length > 2 && !(params[PERM_OPTS] instanceof LuaTable))) {
				Function callback = (Function) params[PERM_CALLBACK];
				if (params[0] == null || params[0] == LuaNil.nil || !(params[0] instanceof Number || params[0] instanceof String)) {
					sendCallbackMessage(callback, 50000);
					KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
							StringDecoder.decodePair("", (char) (XorKeyD.mask() ^ 0xcfc29dda), (char) (XorKeyD.mask() ^ 0xcfc29de2)),
							StringDecoder.decodePair("", (char) (XorKeyA.mask() ^ 0x15966c49), (char) (XorKeyD.mask() ^ 0xcfc29dea)));
					return;
				}
				// The cast is safe here because the condition above already required a third
				// argument to be a table.
				Hashtable optionsMap = params.length > 2 ? ((LuaTable)params[PERM_OPTS]).map : null;
				// Background access stays false unless the options table contains the matching
				// key.
				boolean bgAccess = false;
				if(optionsMap != null && optionsMap.containsKey(StringDecoder.decodePair("", (char) (XorKeyB.mask() ^ 0x3d043a12), (char) (XorKeyA.mask() ^ 0x15966c68)))) {
					bgAccess = (Boolean)CommonUtil.ЧЧ0427Ч0427ЧЧ0427(optionsMap.get(StringDecoder.decodePair("", (char) (XorKeyD.mask() ^ 0xcfc29dfa), (char) (XorKeyA.mask() ^ 0x15966c65))), 0, false);
				}
				LuaCallback luaCallback = new LuaCallback();
				luaCallback.setLuaCallback(callback);
				luaCallback.setUseBackground(bgAccess);
				// A number is passed to requestWithFlags as adjusted flags, not converted by
				// toPermissionCode as checkPermission does.
				if (params[0] instanceof Number) {
					int permittedValue = ((Number)params[0]).intValue();
					if(!PermissionHelper.isPermissionSupported(permittedValue)){
						sendCallbackMessage(callback, 50000);
						KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, 
								StringDecoder.decodePair("", (char) (XorKeyA.mask() ^ 0x15966ca8), (char) (XorKeyC.mask() ^ 0xed8cee0d)),
								StringDecoder.decodeTriple("", (char) (XorKeyC.mask() ^ 0xed8cee09), (char) (XorKeyB.mask() ^ 0x3d043a40), (char) (XorKeyD.mask() ^ 0xcfc29de1)));	
						return;					
					}
					int permissionOptions = mapPermissionFlags(permittedValue, optionsMap);
					PermissionHelper.requestWithFlags(permissionOptions, luaCallback);
				}
				else if (params[0] instanceof String) {
					String permission = (String)params[PERM_ATTRS];
					PermissionHelper.requestSinglePermission(permission, luaCallback);
				}
				KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
						StringDecoder.decodePair("", (char) (XorKeyC.mask() ^ 0xed8ceef5), (char) (XorKeyA.mask() ^ 0x15966c66)),
						StringDecoder.decodeTriple("", (char) (XorKeyD.mask() ^ 0xcfc29dd6), (char) (XorKeyC.mask() ^ 0xed8cee92), (char) (XorKeyB.mask() ^ 0x3d043adc)));
				return;
			} 
			throw new LuaError(101,
					StringDecoder.decodePair("", (char) (XorKeyB.mask() ^ 0x3d043a82), (char) (XorKeyB.mask() ^ 0x3d043add)),
					StringDecoder.decodeTriple("", (char) (XorKeyA.mask() ^ 0x15966ce4), (char) (XorKeyB.mask() ^ 0x3d043ada), (char) (XorKeyC.mask() ^ 0xed8cee0b)));
		} else {
			throw new LuaError(100,
					StringDecoder.decodePair("", (char) (XorKeyA.mask() ^ 0x15966c18), (char) (XorKeyB.mask() ^ 0x3d043ade)),
					StringDecoder.decodeTriple("", (char) (XorKeyD.mask() ^ 0xcfc29d1a), (char) (XorKeyD.mask() ^ 0xcfc29da7), (char) (XorKeyA.mask() ^ 0x15966c60)));
		}
	}

	/**
	 * Posts a one-entry table holding status to the Lua handler, with callback as the message
	 * object. A null callback makes this a silent no-op.
	 */
	private static void sendCallbackMessage(final Function callback, final int status) {
		if (callback == null) return;
		LuaTable luaResult = new LuaTable(0, 1);
		luaResult.map.put(StringDecoder.decodePair("", (char) (XorKeyB.mask() ^ 0x3d043ad3), (char) (XorKeyC.mask() ^ 0xed8cee0c)), new Double(status));
		// Message.obtain takes a message from Android's pool instead of allocating a new one. The
		// bundle is created with room for one entry, the result table.
		Message message = Message.obtain();
		message.what = 1;
		message.obj = callback;
		Bundle bundleData = new Bundle(1);
		bundleData.putSerializable(StringDecoder.decodePair("", (char) (XorKeyA.mask() ^ 0x15966c9a), (char) (XorKeyD.mask() ^ 0xcfc29deb)), luaResult);
		message.setData(bundleData);
		KonyMain.getActContext();
		KonyMain.getLuaHandler().sendMessage(message);
	}

	/**
	 * Builds one table entry per grant result, keyed by the permission name at the same index.
	 * permissions must therefore have at least as many entries as grantResults.
	 */
	private static void sendResultsMessage(final Function callback, int[] grantResults, String[] permissions) {
		if (callback == null) return;
		int length = grantResults.length;
		LuaTable luaResult = new LuaTable();
		for(int i=0;i<length;i++){
			// Each grant result is stored as a Double, the same form used for status values.
			luaResult.setTable(permissions[i], new Double(grantResults[i]));
		}
		Message message = Message.obtain();
		message.what = 1;
		message.obj = callback;
		Bundle bundleData = new Bundle(1);
		bundleData.putSerializable(StringDecoder.decodePair("", (char) (XorKeyB.mask() ^ 0x3d043ad9), (char) (XorKeyC.mask() ^ 0xed8cee0b)), luaResult);
		message.setData(bundleData);
		KonyMain.getActContext();
		KonyMain.getLuaHandler().sendMessage(message);
	}
	
	/**
	 * Opens the settings screen addressed by a URI built from a decoded prefix and this app's
	 * package name; params is ignored.
	 */
	public static void openAppSettings(Object[] params) {
		Uri uri = Uri.parse(StringDecoder.decodePair("", (char) (XorKeyD.mask() ^ 0xcfc29d48), (char) (XorKeyB.mask() ^ 0x3d043ad4))
				+ KonyMain.getAppContext().getPackageName());
		Intent intent = new Intent(StringDecoder.decodePair("", (char) (XorKeyA.mask() ^ 0x15966c0d), (char) (XorKeyB.mask() ^ 0x3d043adc)), uri);
		intent.addCategory(StringDecoder.decodePair("", (char) (XorKeyC.mask() ^ 0xed8cee05), (char) (XorKeyB.mask() ^ 0x3d043adb)));
		// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
		// context, which has no task of its own.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		KonyMain.getAppContext().startActivity(intent);
		KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
				StringDecoder.decodePair("", (char) (XorKeyC.mask() ^ 0xed8cee8f), (char) (XorKeyB.mask() ^ 0x3d043ade)),
				StringDecoder.decodeTriple("", (char) (XorKeyD.mask() ^ 0xcfc29d20), (char) (XorKeyC.mask() ^ 0xed8ceeb9), (char) (XorKeyD.mask() ^ 0xcfc29de1)));
	}
	
	/**
	 * params is ignored; the boolean from PermissionHelper is returned as the only element.
	 */
	public static Object[] checkBackgroundAccess(Object[] params) {
		boolean grantedBackgroundAccess = PermissionHelper.hasBackgroundPermission();
		return new Object[]{grantedBackgroundAccess};
	}
	
	/**
	 * Does nothing below Android 11 (API 30) or when there is no activity context. Starting from
	 * the activity context means no new-task flag is needed.
	 */
	public static void openBackgroundSettings() {
		if(KonyMain.getActivityContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			Intent intent = new Intent(StringDecoder.decodePair("", (char) (XorKeyB.mask() ^ 0x3d043a1e), (char) (XorKeyD.mask() ^ 0xcfc29de5)));
	        Uri uri = Uri.parse(StringDecoder.decodePair("", (char) (XorKeyB.mask() ^ 0x3d043a19), (char) (XorKeyC.mask() ^ 0xed8cee08))
	        		+ KonyMain.getAppContext().getPackageName());
	        intent.setData(uri);
	        KonyMain.getActivityContext().startActivity(intent);
		}
	}


	// Value 1003 with options is turned into flag 4 plus optional extra bits.
	private static int mapPermissionFlags(int inputPermissionFlag, Hashtable optionsMap) {
		// Any other value, a null options map or an empty one, is returned as given. Example: 1003
		// with both options true gives 4|0x100|0x400 = 0x504 (1284) below API 33, and 0x104 (260)
		// on API 33 and above.
		if(inputPermissionFlag == 1003 && optionsMap != null && !optionsMap.isEmpty()) {
			inputPermissionFlag = 4;
			Object o = CommonUtil.Ч0427ЧЧ0427ЧЧ0427(optionsMap.get(StringDecoder.decodePair("", (char) (XorKeyD.mask() ^ 0xcfc29d89), (char) (XorKeyA.mask() ^ 0x15966c68))), 0);
			// A missing option leaves o null and is treated as false; a non-null value must be a
			// Boolean, or the cast fails.
			boolean optionEnabled = o != null ? (Boolean)o : false;
			o = CommonUtil.Ч0427ЧЧ0427ЧЧ0427(optionsMap.get(StringDecoder.decodePair("", (char) (XorKeyB.mask() ^ 0x3d043a12), (char) (XorKeyC.mask() ^ 0xed8cee0d))), 0);
			boolean legacyOptionEnabled = o != null ? (Boolean)o : false;
			if(optionEnabled) {
				inputPermissionFlag = inputPermissionFlag | 0x100;
			}
			// The second option's bit is added only below Android 13 (TIRAMISU, API 33); on newer
			// devices it is ignored.
			if(legacyOptionEnabled && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
				inputPermissionFlag = inputPermissionFlag | 0x400;
			}
		}
		return inputPermissionFlag;
	}
	
	/**
	 * Below Android 11 it returns Java null instead of an array. Otherwise it returns the system's
	 * label for the background-permission option.
	 */
	public static Object[] getBackgroundPermissionLabel() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			Context context = KonyMain.getAppContext();
			Class pc = null;
			try {
				// The package manager is obtained by looking up a class and a no-argument method
				// by name and invoking it on the application context.
				pc = Class.forName(StringDecoder.decodeTriple("", (char) (XorKeyA.mask() ^ 0x15966c6e), (char) (XorKeyB.mask() ^ 0x3d043a44), (char) (XorKeyA.mask() ^ 0x15966c64)));
				Method method = pc.getMethod(StringDecoder.decodePair("", (char) (XorKeyD.mask() ^ 0xcfc29d97), (char) (XorKeyD.mask() ^ 0xcfc29de2)));
				PackageManager manager = (PackageManager) method.invoke(context, new Object[0]);
				return new Object[]{manager.getBackgroundPermissionOptionLabel()};
			} catch (InvocationTargetException errThrown) {
				throw rethrowUnchecked(errThrown.getCause());
			} catch (Throwable errThrown) {
				// Any other failure, such as a missing class or method, is rethrown unchanged.
				throw rethrowUnchecked(errThrown);
			}
		}
		return null;
	}

	// Rethrows any throwable, checked or not, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable propagates as it is.
		// Callers write throw before the call only so Java's flow analysis sees their catch block
		// end there.
		throw (T) thrown;
	}
	
	/**
	 * Base class for Java-side listeners. Subclasses must handle grant results themselves, while
	 * notifyStatus still posts to luaCallback. If luaCallback was never set, that status is
	 * dropped by the null check in sendCallbackMessage.
	 */
	public static abstract class ResultCallback extends LuaCallback {
		public ResultCallback() {
			this.useBackground = true;
			this.showRationale = true;
		}
		@Override
		public abstract void notifyResults(String[] permissions, int[] grantResults);
	}
	
	/**
	 * Adapts PermissionHelper's listener interface to a Lua Function. Both notifications are
	 * forwarded to the handler-posting methods of the outer class. The public fields can be set
	 * directly or through the setters.
	 */
	public static class LuaCallback  implements PermissionHelper.PermissionListener {
		public boolean useBackground = false;
		public Function luaCallback = null;
		public boolean showRationale = false;
		
		@Override
		public void notifyStatus(int permStatus) {
			LuaPermissionBridge.sendCallback(this.luaCallback, permStatus);
		}
		@Override
		public void notifyResults(String[] permissions, int[] grantResults) {	
			LuaPermissionBridge.sendResults(this.luaCallback, grantResults, permissions);
		}
		public void setLuaCallback(Function luaCallback) {
			this.luaCallback = luaCallback;
		}
		public void setUseBackground(boolean useBackground) {
			this.useBackground = useBackground;
		}
		public void setShowRationale(boolean showRationale) {
			this.showRationale = showRationale;
		}
	}
	
	/**
	 * Public entry point for posting a status; it only forwards to the private builder.
	 */
	public static void sendCallback(Function callback, int code) {
		sendCallbackMessage(callback, code);
	}
	
	/**
	 * Argument order is callback, grantResults, then permissions, which is the reverse of
	 * notifyResults' order.
	 */
	public static void sendResults(Function callback, int[] grantResults, String[] permissions) {
		sendResultsMessage(callback, grantResults, permissions);
	}
	
	static 
{
		// Runs once at class load and builds each constant with StringDecoder from
		// runtime-computed characters.
		textKey1 = StringDecoder.decodePair("", (char) (XorKeyB.mask() ^ 0x3d043ad7), (char) (XorKeyC.mask() ^ 0xed8cee0b));
		textKey2 = StringDecoder.decodeTriple("", (char) (XorKeyA.mask() ^ 0x15966cd7), (char) (XorKeyC.mask() ^ 0xed8ceec6), (char) (XorKeyA.mask() ^ 0x15966c64));
		textKey3 = StringDecoder.decodePair("", (char) (XorKeyB.mask() ^ 0x3d043aef), (char) (XorKeyC.mask() ^ 0xed8cee0f));
		textKey4 = StringDecoder.decodePair("", (char) (XorKeyA.mask() ^ 0x15966c5e), (char) (XorKeyA.mask() ^ 0x15966c67));
		textKey5 = StringDecoder.decodePair("", (char) (XorKeyB.mask() ^ 0x3d043a41), (char) (XorKeyB.mask() ^ 0x3d043ada));
	}
}
