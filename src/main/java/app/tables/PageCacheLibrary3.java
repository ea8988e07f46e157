/*
 * Exposes theme management to the script VM through one dispatcher: execute compares the requested
 * function name with a set of decoded names and routes the call to a private handler, logging at
 * level 1 before and after each call. Handlers check the argument array, hand storage work to
 * CacheUtil, and report results later by posting a Message that carries a script Function to the
 * Lua handler. Success messages carry only the callback, while failure messages add a Bundle
 * holding a status code and a text. Applying or deleting the current theme refreshes or reloads
 * the active form on the main thread before success is queued. Names that match no branch return
 * null.
 */
package app.tables;

import android.os.Bundle;
import android.os.Message;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Vector;

/**
 * Keeps no per-call state in fields; each handler works only from the argument array it is given,
 * so calls do not share data through the instance.
 */
public class PageCacheLibrary3 extends JSLibrary{
	/**
	 * Decoded once when the class loads, from three key characters built from the seed methods, so
	 * those seeds must already be usable during static initialisation.
	 */
	private static final String TAG = StringDecoder
			.decodeWithThreeKeys(
					"",
					(char) (FirstKeySeed.seed() ^ 0x3d043a85),
					(char) (FirstKeySeed.seed() ^ 0x3d043ae9),
					(char) (SecondKeySeed.seed() ^ 0xed8cee0b));

	// Function names are interned, so they are compared by reference.
	@Override
	public Object[] execute(String functionName, Object[] arguments) {
		// Stays null for the branches that report only through callbacks and for names that match
		// no branch, so the VM receives no return values in those cases.
		Object[] ret = null;
		// The == tests below match only if each decoded name is the very same interned instance; a
		// name that is equal but not identical falls through every branch and returns null.
		String methodId = functionName.intern();
		// Shared by the isThemePresent and deleteTheme branches; the other branches leave it
		// unused.
		Boolean retBool = null;
		if (methodId== StringDecoder
				.decodeWithTwoKeys(
						"",
			(char) (FirstKeySeed.seed() ^ 0x3d043aeb),
			(char) (FirstKeySeed.seed() ^ 0x3d043ade))) {
			// Each branch follows the same pattern: a log call before the handler and one after
			// it. If the handler throws, such as a LuaError for a wrong argument count, the second
			// log call is skipped.
			KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
					1,
					StringDecoder
							.decodeWithThreeKeys(
									"",
									(char) (ThirdKeySeed.seed() ^ 0x15966c97),
									(char) (SecondKeySeed.seed() ^ 0xed8cee07),
									(char) (FourthKeySeed.seed() ^ 0xcfc29de5)),
					StringDecoder
							.decodeWithThreeKeys(
									"",
									(char) (SecondKeySeed.seed() ^ 0xed8ceec1),
									(char) (ThirdKeySeed.seed() ^ 0x15966cb1),
									(char) (SecondKeySeed.seed() ^ 0xed8cee0b)));

			// Its result arrives through the success or error callback, so ret stays null for this
			// branch.
			applyTheme(arguments);
			KonyApplication
					.getKonyLoggerInstance()
					.ѝ045D045D045D045Dѝ045D045D(
							1,
							StringDecoder
									.decodeWithTwoKeys(
											"",
											(char) (ThirdKeySeed.seed() ^ 0x15966cf2),
											(char) (FirstKeySeed.seed() ^ 0x3d043ad5)),
							StringDecoder.decodeWithTwoKeys(
									"",
									(char) (SecondKeySeed.seed() ^ 0xed8ceebe),
									(char) (ThirdKeySeed.seed() ^ 0x15966c67)));

		} else if (methodId== StringDecoder
				.decodeWithTwoKeys("",
						(char) (FourthKeySeed.seed() ^ 0xcfc29d03),
						(char) (SecondKeySeed.seed() ^ 0xed8cee0b))) {
			KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
					1,
					StringDecoder
							.decodeWithThreeKeys(
									"",
									(char) (SecondKeySeed.seed() ^ 0xed8ceea0),
									(char) (SecondKeySeed.seed() ^ 0xed8ceefe),
									(char) (FirstKeySeed.seed() ^ 0x3d043adb)),
					StringDecoder.decodeWithTwoKeys("",
							(char) (SecondKeySeed.seed() ^ 0xed8ceef3),
							(char) (FirstKeySeed.seed() ^ 0x3d043ade)));

			// The primitive boolean is autoboxed, so this branch always returns a one-element
			// array, holding false when the name is nil.
			retBool = isThemePresent(arguments);
			ret = new Object[] {retBool };
			KonyApplication
					.getKonyLoggerInstance()
					.ѝ045D045D045D045Dѝ045D045D(
							1,
							StringDecoder
									.decodeWithThreeKeys(
											"",
											(char) (SecondKeySeed.seed() ^ 0xed8cee71),
											(char) (FourthKeySeed.seed() ^ 0xcfc29d89),
											(char) (FourthKeySeed.seed() ^ 0xcfc29de1)),
							StringDecoder
									.decodeWithTwoKeys(
											"",
											(char) (ThirdKeySeed.seed() ^ 0x15966c42),
											(char) (FirstKeySeed.seed() ^ 0x3d043adf)));

		} else if (methodId== StringDecoder
				.decodeWithTwoKeys("",
						(char) (ThirdKeySeed.seed() ^ 0x15966cbc),
						(char) (SecondKeySeed.seed() ^ 0xed8cee06))) {
			KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
					1,
					StringDecoder.decodeWithTwoKeys("",
							(char) (SecondKeySeed.seed() ^ 0xed8ceebc),
							(char) (FirstKeySeed.seed() ^ 0x3d043add)),
					StringDecoder
							.decodeWithThreeKeys(
									"",
									(char) (FourthKeySeed.seed() ^ 0xcfc29d72),
									(char) (FourthKeySeed.seed() ^ 0xcfc29d5b),
									(char) (SecondKeySeed.seed() ^ 0xed8cee08)));

			// When CacheUtil lists nothing (null), the VM gets no return value rather than an
			// array holding null.
			LuaTable themes = getAllThemes();
			ret = themes != null ? (new Object[] { themes })
					: null;
			KonyApplication
					.getKonyLoggerInstance()
					.ѝ045D045D045D045Dѝ045D045D(
							1,
							StringDecoder
									.decodeWithTwoKeys(
											"",
											(char) (FourthKeySeed.seed() ^ 0xcfc29d31),
											(char) (ThirdKeySeed.seed() ^ 0x15966c65)),
							StringDecoder.decodeWithTwoKeys(
									"",
									(char) (SecondKeySeed.seed() ^ 0xed8cee48),
									(char) (FirstKeySeed.seed() ^ 0x3d043add)));

		} else if (methodId== StringDecoder
				.decodeWithTwoKeys("",
						(char) (ThirdKeySeed.seed() ^ 0x15966ca6),
						(char) (SecondKeySeed.seed() ^ 0xed8cee09))) {
			KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
					1,
					StringDecoder.decodeWithThreeKeys("",
							(char) (FourthKeySeed.seed() ^ 0xcfc29d47),
							(char) (SecondKeySeed.seed() ^ 0xed8ceecd),
							(char) (ThirdKeySeed.seed() ^ 0x15966c60)),
					StringDecoder
							.decodeWithThreeKeys(
									"",
									(char) (FirstKeySeed.seed() ^ 0x3d043a1c),
									(char) (FirstKeySeed.seed() ^ 0x3d043aee),
									(char) (ThirdKeySeed.seed() ^ 0x15966c67)));

			// The current theme name comes straight from CacheUtil and is wrapped only when
			// non-null.
			String currentTheme = CacheUtil.getCurrentTheme();
			ret = currentTheme != null ? (new Object[] { currentTheme })
					: null;
			KonyApplication
					.getKonyLoggerInstance()
					.ѝ045D045D045D045Dѝ045D045D(
							1,
							StringDecoder
									.decodeWithThreeKeys(
											"",
											(char) (ThirdKeySeed.seed() ^ 0x15966c43),
											(char) (FourthKeySeed.seed() ^ 0xcfc29d72),
											(char) (FirstKeySeed.seed() ^ 0x3d043ad8)),
							StringDecoder.decodeWithTwoKeys(
									"",
									(char) (ThirdKeySeed.seed() ^ 0x15966cdd),
									(char) (ThirdKeySeed.seed() ^ 0x15966c68)));

		} else if (methodId== StringDecoder
				.decodeWithTwoKeys("",
						(char) (SecondKeySeed.seed() ^ 0xed8ceed8),
						(char) (SecondKeySeed.seed() ^ 0xed8cee07))) {
			KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
					1,
					StringDecoder.decodeWithTwoKeys("",
							(char) (SecondKeySeed.seed() ^ 0xed8ceede),
							(char) (FourthKeySeed.seed() ^ 0xcfc29de6)),
					StringDecoder
							.decodeWithThreeKeys(
									"",
									(char) (FirstKeySeed.seed() ^ 0x3d043a5e),
									(char) (ThirdKeySeed.seed() ^ 0x15966ca4),
									(char) (SecondKeySeed.seed() ^ 0xed8cee0f)));

			// Success or failure is delivered through the callbacks in the arguments, not through
			// ret.
			fetchTheme(arguments);
			KonyApplication
					.getKonyLoggerInstance()
					.ѝ045D045D045D045Dѝ045D045D(
							1,
							StringDecoder
									.decodeWithTwoKeys(
											"",
											(char) (FirstKeySeed.seed() ^ 0x3d043a78),
											(char) (ThirdKeySeed.seed() ^ 0x15966c61)),
							StringDecoder.decodeWithTwoKeys(
									"",
									(char) (FourthKeySeed.seed() ^ 0xcfc29d33),
									(char) (ThirdKeySeed.seed() ^ 0x15966c62)));

		} else if(methodId== StringDecoder
				.decodeWithThreeKeys("",
						(char) (ThirdKeySeed.seed() ^ 0x15966ccc),
						(char) (ThirdKeySeed.seed() ^ 0x15966c41),
						(char) (SecondKeySeed.seed() ^ 0xed8cee0f))) {
			KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
					1,
					StringDecoder
							.decodeWithThreeKeys(
									"",
									(char) (SecondKeySeed.seed() ^ 0xed8cee8a),
									(char) (FirstKeySeed.seed() ^ 0x3d043ae0),
									(char) (FourthKeySeed.seed() ^ 0xcfc29de2)),
					StringDecoder
							.decodeWithThreeKeys(
									"",
									(char) (ThirdKeySeed.seed() ^ 0x15966cf5),
									(char) (FirstKeySeed.seed() ^ 0x3d043a24),
									(char) (FourthKeySeed.seed() ^ 0xcfc29de3)));

			// Returns the current theme's data table as CacheUtil holds it, or no value when it is
			// null.
			LuaTable themeData = CacheUtil
					.getCurrentThemeData();
			ret = themeData != null ? (new Object[] { themeData })
					: null;
			KonyApplication
					.getKonyLoggerInstance()
					.ѝ045D045D045D045Dѝ045D045D(
							1,
							StringDecoder
									.decodeWithTwoKeys(
											"",
											(char) (FirstKeySeed.seed() ^ 0x3d043ad9),
											(char) (SecondKeySeed.seed() ^ 0xed8cee06)),
							StringDecoder.decodeWithTwoKeys(
									"",
									(char) (FourthKeySeed.seed() ^ 0xcfc29de1),
									(char) (SecondKeySeed.seed() ^ 0xed8cee07)));

		} else if (methodId== StringDecoder
				.decodeWithTwoKeys("",
						(char) (FourthKeySeed.seed() ^ 0xcfc29d2d),
						(char) (FourthKeySeed.seed() ^ 0xcfc29de4))) {
			KonyApplication
					.getKonyLoggerInstance()
					.ѝ045D045D045D045Dѝ045D045D(
							1,
							StringDecoder.decodeWithTwoKeys("",
									(char) (FourthKeySeed.seed() ^ 0xcfc29d5a),
									(char) (FourthKeySeed.seed() ^ 0xcfc29de0)),
							StringDecoder
									.decodeWithThreeKeys(
											"",
											(char) (SecondKeySeed.seed() ^ 0xed8cee0a),
											(char) (SecondKeySeed.seed() ^ 0xed8ceede),
											(char) (FirstKeySeed.seed() ^ 0x3d043ade)));

			// deleteTheme returns true only when CacheUtil actually deleted the theme; a nil name
			// or a failed delete gives false.
			retBool = deleteTheme(arguments);
			ret = (retBool != null) ? (new Object[] { retBool })
					: null;
			KonyApplication
					.getKonyLoggerInstance()
					.ѝ045D045D045D045Dѝ045D045D(
							1,
							StringDecoder
									.decodeWithTwoKeys(
											"",
											(char) (SecondKeySeed.seed() ^ 0xed8ceec8),
											(char) (FourthKeySeed.seed() ^ 0xcfc29de7)),
							StringDecoder.decodeWithTwoKeys(
									"",
									(char) (SecondKeySeed.seed() ^ 0xed8ceef3),
									(char) (ThirdKeySeed.seed() ^ 0x15966c69)));

		} else if (methodId== StringDecoder
				.decodeWithTwoKeys("",
						(char) (ThirdKeySeed.seed() ^ 0x15966c53),
						(char) (ThirdKeySeed.seed() ^ 0x15966c60))) {
			KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
					1,
					StringDecoder.decodeWithThreeKeys("",
							(char) (SecondKeySeed.seed() ^ 0xed8cee5c),
							(char) (FourthKeySeed.seed() ^ 0xcfc29d68),
							(char) (FourthKeySeed.seed() ^ 0xcfc29de7)),
					StringDecoder.decodeWithTwoKeys("",
							(char) (ThirdKeySeed.seed() ^ 0x15966c2b),
							(char) (SecondKeySeed.seed() ^ 0xed8cee07)));

			// Reports the result of the lookup only through the callbacks, so ret stays null.
			checkThemeEntry(arguments);
			KonyApplication
					.getKonyLoggerInstance()
					.ѝ045D045D045D045Dѝ045D045D(
							1,
							StringDecoder
									.decodeWithTwoKeys(
											"",
											(char) (FirstKeySeed.seed() ^ 0x3d043ab7),
											(char) (FirstKeySeed.seed() ^ 0x3d043ada)),
							StringDecoder.decodeWithTwoKeys(
									"",
									(char) (FirstKeySeed.seed() ^ 0x3d043a31),
									(char) (FirstKeySeed.seed() ^ 0x3d043add)));

		} else if (methodId== StringDecoder
				.decodeWithThreeKeys("",
						(char) (SecondKeySeed.seed() ^ 0xed8cee87),
						(char) (ThirdKeySeed.seed() ^ 0x15966cee),
						(char) (SecondKeySeed.seed() ^ 0xed8cee0d))) {
			KonyApplication
					.getKonyLoggerInstance()
					.ѝ045D045D045D045Dѝ045D045D(
							1,
							StringDecoder
									.decodeWithTwoKeys(
											"",
											(char) (ThirdKeySeed.seed() ^ 0x15966c05),
											(char) (FourthKeySeed.seed() ^ 0xcfc29de7)),
							StringDecoder.decodeWithTwoKeys(
									"",
									(char) (SecondKeySeed.seed() ^ 0xed8cee8d),
									(char) (ThirdKeySeed.seed() ^ 0x15966c63)));
			// The raw argument array goes to CacheUtil without any arity check here, and unlike
			// applyTheme no form refresh or callback is queued from this class.
			CacheUtil.applyQuietly(arguments);
			KonyApplication
					.getKonyLoggerInstance()
					.ѝ045D045D045D045Dѝ045D045D(
							1,
							StringDecoder
									.decodeWithThreeKeys(
											"",
											(char) (FirstKeySeed.seed() ^ 0x3d043ab7),
											(char) (ThirdKeySeed.seed() ^ 0x15966c11),
											(char) (SecondKeySeed.seed() ^ 0xed8cee0e)),
							StringDecoder
									.decodeWithThreeKeys(
											"",
											(char) (FourthKeySeed.seed() ^ 0xcfc29daf),
											(char) (FourthKeySeed.seed() ^ 0xcfc29d88),
											(char) (ThirdKeySeed.seed() ^ 0x15966c63)));

		}
		return ret;
	}

	@Override
	public String getNameSpace() {
		// Decoded each time it is called; the VM uses the returned text as the namespace for the
		// names that execute matches.
		return StringDecoder.decodeWithTwoKeys(
				"",
				(char) (ThirdKeySeed.seed() ^ 0x15966cd8),
				(char) (SecondKeySeed.seed() ^ 0xed8cee0e));
	}

	/**
	 * Expects exactly three arguments: the theme name, then the success and error callbacks. Any
	 * other count, or a null array, throws LuaError with code 11001, the same code every arity
	 * check in this class uses.
	 */
	private void applyTheme(Object[] args) {
		if (args != null && args.length == 3) {
			String strArg0 = (String) args[0];
			// LuaNil.nil from the script is mapped to null, meaning that no callback was given.
			final Function successCallbackFn = (args[1] == LuaNil.nil ? null
					: (com.solvavo.vm.Function) args[1]);
			final Function errorCallbackFn = (args[2] == LuaNil.nil ? null
					: (com.solvavo.vm.Function) args[2]);

			// A missing name is reported with status -1, and the method returns without touching
			// the cache.
			if (strArg0 == null) {
				if (errorCallbackFn != null) {
					postResult(
							errorCallbackFn,
							-1,
							StringDecoder
									.decodeWithThreeKeys(
											"",
											(char) (FourthKeySeed.seed() ^ 0xcfc29d09),
											(char) (ThirdKeySeed.seed() ^ 0x15966c26),
											(char) (ThirdKeySeed.seed() ^ 0x15966c66)));
				}
				return;
			} else if (strArg0.equals(CacheUtil.getCurrentTheme())
					&& CacheUtil
							.isThemeLoaded(strArg0)) {
				// When the requested theme is already current and loaded, success is queued at
				// once, with no reapply and no form refresh.
				if (successCallbackFn != null) {
					dispatchSuccess(successCallbackFn);
				}
				return;
			}
			// A true result means the theme was applied; the form refresh and the success callback
			// then run on the main thread.
			if (CacheUtil
					.applyTheme(strArg0)) {
				// Refresh the current form on the UI thread before reporting success.
				Runnable runnable = new Runnable() {
					public void run() {
						ActiveForm af = ActiveForm
								.getForm(KonyMain.currentformID);
						// There may be no form registered under the current id, so the refresh is
						// skipped and only the callback runs.
						if (af != null) {
							af.refresh();
						}
						if (successCallbackFn != null) {
							// Queues the same message as dispatchSuccess, called through the outer
							// instance from inside the anonymous Runnable.
							dispatchCallback(PageCacheLibrary3.this,
									successCallbackFn);
						}
					}
				};
				// Because the success message is sent from inside the runnable, the script hears
				// of success only after the form has been refreshed.
				KonyMain.runOnMainThread(runnable);
			} else {
				// When applying fails, the error callback gets status -1 and no refresh is done.
				if (errorCallbackFn != null) {
					postResult(
							errorCallbackFn,
							-1,
							StringDecoder
									.decodeWithTwoKeys(
											"",
											(char) (FirstKeySeed.seed() ^ 0x3d043a9b),
											(char) (FirstKeySeed.seed() ^ 0x3d043adc)));
				}
			}
		} else {
			throw new LuaError(
					StringDecoder.decodeWithTwoKeys(
							"",
							(char) (FirstKeySeed.seed() ^ 0x3d043af5),
							(char) (FirstKeySeed.seed() ^ 0x3d043add)),
					11001);
		}
	}

	/**
	 * Needs exactly one argument; a nil name returns false without asking CacheUtil, and any other
	 * count throws LuaError 11001.
	 */
	private boolean isThemePresent(Object[] args) {
		if (args != null && args.length == 1) {
			String strArg0 = (args[0] == LuaNil.nil ? null : (String) args[0]);

			if (strArg0 == null) {
				return false;
			}

			return CacheUtil.isThemePresent(strArg0);
		} else {
			throw new LuaError(
					StringDecoder.decodeWithTwoKeys(
							"",
							(char) (SecondKeySeed.seed() ^ 0xed8ceef8),
							(char) (SecondKeySeed.seed() ^ 0xed8cee06)),
					11001);
		}
	}

	/**
	 * Copies the theme list from CacheUtil into a new LuaTable sized to the vector's element
	 * count; for example, a vector of three names gives a three-element table. Returns null when
	 * the list itself is null.
	 */
	private LuaTable getAllThemes() {
		Vector contents = CacheUtil.listThemes();
		if (contents != null) {
			LuaTable retTable = new LuaTable(contents.size(), 0);
			retTable.addAll(contents);
			return retTable;
		} else {
			return null;
		}

	}

	/**
	 * Expects four arguments: the theme name, a second string passed on to CacheUtil.fetchTheme,
	 * then the success and error callbacks. Each may be LuaNil, which maps to null.
	 */
	private void fetchTheme(Object[] args) {
		if (args != null && args.length == 4) {
			String strArg0 = (args[0] == LuaNil.nil ? null : (String) args[0]);
			String strArg1 = (args[1] == LuaNil.nil ? null : (String) args[1]);
			final Function successCallbackFn = (args[2] == LuaNil.nil ? null
					: (com.solvavo.vm.Function) args[2]);
			final Function errorCallbackFn = (args[3] == LuaNil.nil ? null
					: (com.solvavo.vm.Function) args[3]);
			// A nil name, or a nil second string, is reported with status -1, and the method
			// returns before CacheUtil is called.
			if (strArg0 == null) {
				postResult(
						errorCallbackFn,
						-1,
						StringDecoder
								.decodeWithThreeKeys(
										"",
										(char) (FourthKeySeed.seed() ^ 0xcfc29d35),
										(char) (FirstKeySeed.seed() ^ 0x3d043afe),
										(char) (ThirdKeySeed.seed() ^ 0x15966c64)));
				return;
			}
			if (strArg1 == null) {
				postResult(
						errorCallbackFn,
						-1,
						StringDecoder
								.decodeWithTwoKeys(
										"",
										(char) (SecondKeySeed.seed() ^ 0xed8cee58),
										(char) (SecondKeySeed.seed() ^ 0xed8cee0f)));
				return;
			}

			// MalformedURLException is a subclass of IOException, so its catch must come first;
			// swapped, it would be unreachable and fail to compile.
			try {
				if (CacheUtil
						.fetchTheme(strArg0,
								strArg1)) {
					if (successCallbackFn != null) {
						dispatchSuccess(successCallbackFn);
					}
				} else {
					if (errorCallbackFn != null) {
						// A false result from CacheUtil gets status -1 and a text made of a
						// decoded prefix, the theme name and a decoded suffix.
						postResult(
								errorCallbackFn,
								-1,
								StringDecoder
										.decodeWithTwoKeys(
												"",
												(char) (FirstKeySeed.seed() ^ 0x3d043ab4),
												(char) (FirstKeySeed.seed() ^ 0x3d043adc))
										+ strArg0
										+ StringDecoder
												.decodeWithTwoKeys(
														"",
														(char) (SecondKeySeed.seed() ^ 0xed8cee80),
														(char) (SecondKeySeed.seed() ^ 0xed8cee08)));
					}
				}
			} catch (MalformedURLException e) {
				// Logged at level 0 together with the exception text, then reported to the script
				// with the theme name embedded in the message.
				KonyApplication
						.getKonyLoggerInstance()
						.ѝ045D045D045D045Dѝ045D045D(
								0,
								StringDecoder
										.decodeWithThreeKeys(
												"",
												(char) (SecondKeySeed.seed() ^ 0xed8ceef0),
												(char) (FirstKeySeed.seed() ^ 0x3d043a93),
												(char) (SecondKeySeed.seed() ^ 0xed8cee09)),
								"" + e);
				if (errorCallbackFn != null) {
					postResult(
							errorCallbackFn,
							-1,
							StringDecoder
									.decodeWithThreeKeys(
											"",
											(char) (FourthKeySeed.seed() ^ 0xcfc29d2e),
											(char) (ThirdKeySeed.seed() ^ 0x15966c7c),
											(char) (SecondKeySeed.seed() ^ 0xed8cee0d))
									+ strArg0
									+ StringDecoder
											.decodeWithThreeKeys(
													"",
													(char) (SecondKeySeed.seed() ^ 0xed8cee1b),
													(char) (SecondKeySeed.seed() ^ 0xed8ceec0),
													(char) (SecondKeySeed.seed() ^ 0xed8cee08)));
				}
			} catch (IOException e) {
				// Any other I/O failure is logged at level 0 in the same way, and the error text
				// is a decoded prefix followed by the theme name.
				KonyApplication
						.getKonyLoggerInstance()
						.ѝ045D045D045D045Dѝ045D045D(
								0,
								StringDecoder
										.decodeWithThreeKeys(
												"",
												(char) (ThirdKeySeed.seed() ^ 0x15966c70),
												(char) (FirstKeySeed.seed() ^ 0x3d043ad5),
												(char) (FourthKeySeed.seed() ^ 0xcfc29de5)),
								"" + e);
				if (errorCallbackFn != null) {
					postResult(
							errorCallbackFn,
							-1,
							StringDecoder
									.decodeWithTwoKeys(
											"",
											(char) (ThirdKeySeed.seed() ^ 0x15966cd2),
											(char) (FirstKeySeed.seed() ^ 0x3d043add))
									+ strArg0);
				}
			}
		} else {
			// A wrong argument count throws LuaError 11001 before any callback could be resolved.
			throw new LuaError(
					StringDecoder
							.decodeWithThreeKeys(
									"",
									(char) (ThirdKeySeed.seed() ^ 0x15966c3d),
									(char) (ThirdKeySeed.seed() ^ 0x15966c44),
									(char) (FirstKeySeed.seed() ^ 0x3d043ad8)),
					11001);
		}

	}

	/**
	 * Unlike the other handlers it accepts any argument count, but the array must not be null
	 * because args.length is read at once. Callbacks are taken only when the slot holds a
	 * Function, so a wrong type counts as no callback.
	 */
	private void checkThemeEntry(Object[] args) {

		final Function errorFn;
		final Function successFn;

		if (args.length > 2 && (args[2] instanceof Function)) {
			successFn = (Function) args[2];
		} else {
			successFn = null;
		}

		if (args.length > 3 && (args[3] != LuaNil.nil)
				&& (args[3] instanceof Function)) {
			errorFn = (Function) args[3];
		} else {
			errorFn = null;
		}

		String formId = null;
		// A missing or non-String form id is reported with status 100. When there is no error
		// callback, the method does not return but goes on with formId still null.
		if (args.length > 0 && args[0] instanceof String) {
			formId = (String) args[0];
		} else if (errorFn != null) {
			postResult(
					errorFn,
					100,
					StringDecoder
							.decodeWithTwoKeys(
									"",
									(char) (ThirdKeySeed.seed() ^ 0x15966c82),
									(char) (FirstKeySeed.seed() ^ 0x3d043ad8)));
			return;
		}

		String layout = null;
		// The layout gets the same treatment: status 100 when an error callback exists, otherwise
		// execution continues with layout null.
		if (args.length > 1 && args[1] instanceof String) {
			layout = (String) args[1];
		} else if (errorFn != null) {
			postResult(
					errorFn,
					100,
					StringDecoder
							.decodeWithThreeKeys(
									"",
									(char) (ThirdKeySeed.seed() ^ 0x15966c3f),
									(char) (FourthKeySeed.seed() ^ 0xcfc29d8a),
									(char) (SecondKeySeed.seed() ^ 0xed8cee0a)));
			return;
		}

		// Only this lookup decides the outcome: success gets the callback alone, while a missing
		// entry gets status 1900.
		boolean hasEntry = CacheUtil.hasEntry(
				formId, layout);

		if (hasEntry) {
			if (successFn != null) {
				dispatchSuccess(successFn);
			}
		} else {
			if (errorFn != null) {
				postResult(
						errorFn,
						1900,
						StringDecoder
								.decodeWithTwoKeys(
										"",
										(char) (FourthKeySeed.seed() ^ 0xcfc29d98),
										(char) (ThirdKeySeed.seed() ^ 0x15966c66)));
			}
		}
		return;
	}

	/**
	 * Expects exactly three arguments: the theme name, then the success and error callbacks. Its
	 * boolean return reports whether the delete happened, while the callbacks carry the same
	 * outcome to the script.
	 */
	private boolean deleteTheme(Object[] args) {
		if (args != null && args.length == 3) {
			String strArg0 = (args[0] == LuaNil.nil ? null : (String) args[0]);
			Function successCallback = (args[1] == LuaNil.nil ? null
					: (Function) args[1]);
			Function errorCallback = (args[2] == LuaNil.nil ? null
					: (Function) args[2]);
			boolean retValue = false;

			// A nil name is reported with status -1 and returns false without deleting anything.
			if (strArg0 == null) {
				if (errorCallback != null) {
					postResult(
							errorCallback,
							-1,
							StringDecoder
									.decodeWithThreeKeys(
											"",
											(char) (ThirdKeySeed.seed() ^ 0x15966c62),
											(char) (ThirdKeySeed.seed() ^ 0x15966cf5),
											(char) (FourthKeySeed.seed() ^ 0xcfc29de4)));
				}
				return retValue;
			}
			strArg0 = (String) args[0];

			// The current theme is read only after the delete succeeds. When it equals the deleted
			// name, a decoded default theme is applied and the form is reloaded before success is
			// reported.
			if (CacheUtil
					.deleteTheme((String) args[0])) {
				retValue = true;

				if (CacheUtil.getCurrentTheme().equals(
						strArg0)) {
					CacheUtil
							.applyTheme(StringDecoder
									.decodeWithThreeKeys(
											"",
											(char) (ThirdKeySeed.seed() ^ 0x15966c8c),
											(char) (ThirdKeySeed.seed() ^ 0x15966cd9),
											(char) (FirstKeySeed.seed() ^ 0x3d043ade)));

					// Rebuild the current form on the UI thread before reporting success.
					final Function callback = successCallback;
					Runnable runnable = new Runnable() {
						public void run() {
							ActiveForm af = ActiveForm
									.getForm(KonyMain.currentformID);
							if (af != null) {
								// Cleanup runs before reload so the old form's resources are
								// released first; System.gc only requests a collection between the
								// two steps.
								af.cleanup();
								System.gc();
								af.reload();
							}
							// The success message is sent after the reload, so the script sees the
							// form already rebuilt under the applied theme.
							if (callback != null) {
								dispatchCallback(PageCacheLibrary3.this,
										callback);
							}
						}
					};
					KonyMain.runOnMainThread(runnable);

				} else {
					// Deleting a theme that is not current needs no form rebuild, so success is
					// queued straight away.
					if (successCallback != null) {
						dispatchSuccess(successCallback);
					}
				}
			} else {
				// A failed delete reports status -1 with the name placed between a decoded prefix
				// and suffix, and retValue stays false.
				if (errorCallback != null) {
					postResult(
							errorCallback,
							-1,
							StringDecoder
									.decodeWithTwoKeys(
											"",
											(char) (FourthKeySeed.seed() ^ 0xcfc29db6),
											(char) (FirstKeySeed.seed() ^ 0x3d043ade))
									+ strArg0
									+ StringDecoder
											.decodeWithThreeKeys(
													"",
													(char) (FirstKeySeed.seed() ^ 0x3d043a82),
													(char) (FourthKeySeed.seed() ^ 0xcfc29d22),
													(char) (FourthKeySeed.seed() ^ 0xcfc29de2)));
				}
			}
			return retValue;
		} else {
			throw new LuaError(
					StringDecoder
							.decodeWithTwoKeys(
									"",
									(char) (FirstKeySeed.seed() ^ 0x3d043a4a),
									(char) (SecondKeySeed.seed() ^ 0xed8cee0c)),
					11001);
		}
	}

	/**
	 * Sends a message with what set to 1 and the callback as obj, but no data Bundle; postResult
	 * uses the same what, so the only difference is the missing status and text. Message.obtain
	 * takes a message from the Android pool.
	 */
	private void dispatchSuccess(Function callback) {
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = callback;
		KonyMain.getLuaHandler().sendMessage(msg);
	}

	/**
	 * Builds the failure message: the Bundle holds the status, boxed as an Integer, and the text
	 * under two decoded keys. This class passes the status codes -1, 100 and 1900.
	 */
	private void postResult(Function callback, int status, String message) {
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = callback;
		Bundle bundle = new Bundle(1);
		bundle.putSerializable(StringDecoder.decodeWithThreeKeys(
				"",
				(char) (SecondKeySeed.seed() ^ 0xed8ceeea),
				(char) (ThirdKeySeed.seed() ^ 0x15966c2a),
				(char) (SecondKeySeed.seed() ^ 0xed8cee0d)), status);
		bundle.putSerializable(
				StringDecoder.decodeWithThreeKeys(
						"",
						(char) (FirstKeySeed.seed() ^ 0x3d043a1a),
						(char) (SecondKeySeed.seed() ^ 0xed8cee1e),
						(char) (FourthKeySeed.seed() ^ 0xcfc29de5)), message);
		msg.setData(bundle);
		KonyMain.getLuaHandler().sendMessage(msg);
	}

	/**
	 * Static entry point that lets the anonymous Runnables queue a success message through an
	 * explicit instance; it only forwards to dispatchSuccess.
	 */
	public static void dispatchCallback(PageCacheLibrary3 library, Function callback) {
		library.dispatchSuccess(callback);
	}
}
