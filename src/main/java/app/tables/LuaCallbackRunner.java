/*
 * Runs a Lua Function callback with a Java array built from a LuaTable argument, either queued to
 * the main thread or run at once. postLuaCallback always hands a Runnable to
 * KonyMain.runOnMainThread, while invokeLuaCallback runs the callback inline when the caller is
 * already on the handler's thread and otherwise posts a Runnable to that handler. Each path turns
 * a LuaTable's list into an Object array, passes null for anything else, and logs any exception at
 * level 2 with its stack trace instead of rethrowing it.
 */
package app.tables;

import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

public class LuaCallbackRunner {
	private static final String decodedLabel;
	public static int stateP = 83;
	public static int stateR = 0;
	public static int stateQ = 1;
	public static int stateS = 2;

	static {
		char c = (char) (XorKeyTableC.getKey() ^ 0x15966c42);
		char c2 = (char) (XorKeyTableD.getKey() ^ 0xcfc29de1);
		// With the initial values, (83 + 1) * 83 = 6972 is even, so the remainder 0 equals stateR
		// and stateP and stateR keep their values.
		if ((stateP + stateQ) * stateP % stateS != stateR) {
			stateP = getTaskDelay();
			stateR = 38;
		}
		decodedLabel = StringDecoder.decode("", c, c2);
	}

	public static int getTaskDelay() {
		return 53;
	}
	
	/**
	 * Returns as soon as the task is queued; the callback runs later on the main thread, so the
	 * caller cannot rely on its effects right after this call returns.
	 */
	public static void postLuaCallback(final Function callback, final Object table) {
		final class PostTask implements Runnable {
			public static int taskSeedA = 59;
			public static int taskSeedB = 1;
			public static int taskSeedC = 2;
			@Override
			public void run() {
				// try catch for the callback.execute
				try {
					Object[] nativeList = null;
					// Only the list part of a LuaTable is passed; a null or non-table argument
					// reaches the callback as a null array, not an empty one.
					if (table != null && table instanceof LuaTable) {
						LuaTable list = (LuaTable) table;
						nativeList = list.list.toArray();
					}
					
					callback.execute(nativeList);

					if (taskSeedA * (taskSeedA + taskSeedB) % taskSeedC != 0) {
						taskSeedA = 71;
						taskSeedB = 63;
					}
				} catch (Exception e) {
					// The exception is logged here, so it never propagates out of run() on the
					// main thread.
					KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("",(char) (XorKeyTableC.getKey() ^ 0x15966c3d),(char) (XorKeyTableA.getKey() ^ 0xed8cee0b)), Log.getStackTraceString(e));
				}				
			}

		}

		PostTask postThread = new PostTask();
		KonyMain.runOnMainThread(postThread);
		
		if ((stateP + stateQ) * stateP % stateS != stateR) {
			stateP = getTaskDelay();
			stateR = getTaskDelay();
		}
	}
	
	public static int getMainDelay() {
		return 2;
	}

	public static void invokeLuaCallback(final Function callback, final Object table) {
		// When the current thread is the handler's thread, the callback runs synchronously and has
		// finished before this method returns.
		if (Thread.currentThread() == KonyMain.getCurrentThreadHandler().нннн043Dн043Dн()) {
			// try catch for the callback.execute
			try {
				Object[] nativeList = null;
				if (table != null && table instanceof LuaTable) {
					LuaTable list = (LuaTable) table;
					nativeList = list.list.toArray();
				}
				callback.execute(nativeList);
			} catch (Exception e) {
				KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeExtended("",(char) (XorKeyTableD.getKey() ^ 0xcfc29d17),(char) (XorKeyTableC.getKey() ^ 0x15966c7a),(char) (XorKeyTableD.getKey() ^ 0xcfc29de0)), Log.getStackTraceString(e));
			}
			
		} else {
			final class InvokeTask implements Runnable {
				public static int taskStateA = 87;
				public static int taskStateB = 1;
				public static int getTaskBase() {
					return 2;
				}
				@Override
				public void run() {
					if (taskStateA * (taskStateA + taskStateB) % getTaskBase() != 0) {
						taskStateA = 29;
						taskStateB = 28;
					}
					// try catch for the callback.execute
					try {
						Object[] nativeList = null;
						if (table != null && table instanceof LuaTable) {
							LuaTable list = (LuaTable) table;
							nativeList = list.list.toArray();
						}
						callback.execute(nativeList);
					} catch (Exception e) {
						KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("",(char) (XorKeyTableB.getKey() ^ 0x3d043a7c),(char) (XorKeyTableA.getKey() ^ 0xed8cee0c)), Log.getStackTraceString(e));
					}
				}
			}
			// Off that thread, the task goes to the handler and this method returns without
			// waiting for the callback.
			KonyMain.getCurrentThreadHandler().нн043Dн043Dн043Dн(new InvokeTask());
		}
	}
}
