/*
 * Exposes three script-callable functions under one namespace. Two of them pass their arguments
 * unchanged to a base library made by a factory, and the third installs a header or footer widget
 * taken from a table argument. The widget path writes into app-wide static header and footer slots
 * and reports the outcome as a numeric status code. The base library is held in a static field, so
 * a constructor must have run before the forwarding functions can work.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.AppWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

public class AppWidgetLibrary extends JSLibrary {

	/**
	 * Every instance shares this field because it is static, and each constructor call replaces
	 * it, so forwarding goes to whichever library was created last.
	 */
	private static Library baseLibrary;

	public AppWidgetLibrary() {
		baseLibrary = LibraryFactory.createBaseLibrary();
	}

	@Override
	public String getNameSpace() {
		return StringDecoder.decode("", (char)(XorKeyA.getKey() ^ 0x3D043A55), (char)(XorKeyTableC.getKey() ^ 0x15966C1C), (char)(XorKeyA.getKey() ^ 0x3D043ADC));
	}

	@Override
	public Object[] execute(String funcName, Object[] args) {

		Object[] retValue = null;

		// Interned because the branches below match names by reference (==) rather than with
		// equals; a null name throws here.
		funcName = funcName.intern();

		if (funcName == StringDecoder.decode("", (char)(XorKeyTableC.getKey() ^ 0x15966C3D), (char)(XorKeyTableD.getKey() ^ 0xCFC29DC9), (char)(XorKeyTableD.getKey() ^ 0xCFC29DE4))) {

			// The first two names are handed to the base library under its own function names,
			// with args unchanged and its result returned as is.
			retValue = baseLibrary.execute(StringDecoder.decode("", (char)(XorKeyTableC.getKey() ^ 0x15966C36), (char)(XorKeyTableD.getKey() ^ 0xCFC29D5B), (char)(XorKeyB.getKey() ^ 0xED8CEE08)), args);

		} else if (funcName == StringDecoder.decode("", (char)(XorKeyB.getKey() ^ 0xED8CEE8C), (char)(XorKeyTableC.getKey() ^ 0x15966CFC), (char)(XorKeyB.getKey() ^ 0xED8CEE0F))) {

			retValue = baseLibrary.execute(StringDecoder.decode("", (char)(XorKeyTableD.getKey() ^ 0xCFC29DE9), (char)(XorKeyTableD.getKey() ^ 0xCFC29DF9), (char)(XorKeyB.getKey() ^ 0xED8CEE0E)), args);

		} else if (funcName == StringDecoder.decodeWide("", (char)(XorKeyB.getKey() ^ 0xED8CEE8E), (char)(XorKeyB.getKey() ^ 0xED8CEE09))) {

            // The widget call is wrapped in level-1 log entries written before and after
            // applyWidgets.
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decode("", (char)(XorKeyB.getKey() ^ 0xED8CEE64), (char)(XorKeyB.getKey() ^ 0xED8CEE1C), (char)(XorKeyTableD.getKey() ^ 0xCFC29DE3)), StringDecoder.decodeWide("", (char)(XorKeyB.getKey() ^ 0xED8CEEF5), (char)(XorKeyA.getKey() ^ 0x3D043ADE)));
            retValue = applyWidgets(args);
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeWide("", (char)(XorKeyTableD.getKey() ^ 0xCFC29D41), (char)(XorKeyTableC.getKey() ^ 0x15966C64)), StringDecoder.decodeWide("", (char)(XorKeyA.getKey() ^ 0x3D043AC6), (char)(XorKeyTableD.getKey() ^ 0xCFC29DE1)));

		}

		// Null when the name matches none of the three branches.
		return retValue;
	}

	/**
	 * Returns 8000 on success, 8001 for an empty args array, 8002 when the first argument is not a
	 * table and 8003 when the header value is not a widget.
	 */
	private Object[] applyWidgets(Object[] args) {

		// A null args array throws a NullPointerException here rather than returning a status
		// code.
		if (args.length < 1) {
			KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(2, StringDecoder.decodeWide("", (char)(XorKeyB.getKey() ^ 0xED8CEEFC), (char)(XorKeyTableC.getKey() ^ 0x15966C61)), StringDecoder.decode("", (char)(XorKeyA.getKey() ^ 0x3D043AFB), (char)(XorKeyB.getKey() ^ 0xED8CEE97), (char)(XorKeyA.getKey() ^ 0x3D043ADE)));
			// invalid number of args
			return new Object[] { 8001 };
		}

		Object firstArg = args[0];

		if (firstArg instanceof LuaTable) {
			LuaTable table = (LuaTable) firstArg;

			// The helper's result is cast to Double and truncated with intValue, so a non-Double
			// result throws ClassCastException and a value of 1.9 becomes 1.
			int widgetType = ((Double) CommonUtil.ЧЧ0427Ч0427ЧЧ0427(table.getTable(StringDecoder.decodeWide("", (char)(XorKeyTableD.getKey() ^ 0xCFC29DFF), (char)(XorKeyTableC.getKey() ^ 0x15966C69))), 1, Double.valueOf(2))).intValue();

			// Only 1 selects the header; 0, 2 or any other value falls through to the footer
			// branch.
			if (widgetType == 1) {
				// header
				Object toHandle = table.getTable(StringDecoder.decode("", (char)(XorKeyA.getKey() ^ 0x3D043AA3), (char)(XorKeyTableC.getKey() ^ 0x15966CBF), (char)(XorKeyA.getKey() ^ 0x3D043ADF)));

				if (toHandle instanceof AppWidget) {
					// Replaces any header installed earlier and marks it active; the footer slot
					// is left as it was.
					KonyMain.appLevelWidgetHeader = (AppWidget) toHandle;
					KonyMain.appLevelWidgetHeader.setActive(true);
					return new Object[] { 8000 };
				} else {
					// incompatible datatypes
					KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(2, StringDecoder.decode("", (char)(XorKeyA.getKey() ^ 0x3D043ADA), (char)(XorKeyTableC.getKey() ^ 0x15966CE6), (char)(XorKeyB.getKey() ^ 0xED8CEE0B)), StringDecoder.decodeWide("", (char)(XorKeyTableC.getKey() ^ 0x15966CC5), (char)(XorKeyTableC.getKey() ^ 0x15966C60)));
					return new Object[] { 8003 };
				}
			} else {
				// footer
				Object toHandle = table.getTable(StringDecoder.decode("", (char)(XorKeyTableD.getKey() ^ 0xCFC29DC3), (char)(XorKeyB.getKey() ^ 0xED8CEE80), (char)(XorKeyA.getKey() ^ 0x3D043ADA)));

				if (toHandle instanceof AppWidget) {
					// Same handling as the header, but the footer slot is written and any
					// previously set footer is replaced.
					KonyMain.appLevelWidgetFooter = (AppWidget) toHandle;
					KonyMain.appLevelWidgetFooter.setActive(true);
					return new Object[] { 8000 };
				} else {
					// incompatible datatypes
					KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(2, StringDecoder.decodeWide("", (char)(XorKeyTableC.getKey() ^ 0x15966C8B), (char)(XorKeyTableC.getKey() ^ 0x15966C64)), StringDecoder.decodeWide("", (char)(XorKeyTableC.getKey() ^ 0x15966C7F), (char)(XorKeyB.getKey() ^ 0xED8CEE08)));
					// Unlike the header branch, a footer value that is not a widget raises a
					// script error with code 101 after logging, instead of returning a status
					// array.
					throw new LuaError(101, StringDecoder.decodeWide("", (char)(XorKeyTableC.getKey() ^ 0x15966CFA), (char)(XorKeyTableD.getKey() ^ 0xCFC29DEA)), StringDecoder.decodeWide("", (char)(XorKeyB.getKey() ^ 0xED8CEE2F), (char)(XorKeyTableC.getKey() ^ 0x15966C63)));
				}
			}
		} else {
			// incompatible datatypes
			KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(2, StringDecoder.decode("", (char)(XorKeyA.getKey() ^ 0x3D043AB5), (char)(XorKeyB.getKey() ^ 0xED8CEED1), (char)(XorKeyTableC.getKey() ^ 0x15966C61)), StringDecoder.decode("", (char)(XorKeyA.getKey() ^ 0x3D043AF0), (char)(XorKeyA.getKey() ^ 0x3D043ACF), (char)(XorKeyTableC.getKey() ^ 0x15966C63)));
			// Any non-table first argument, null included, ends here without reading the table
			// keys.
			return new Object[] { 8002 };
		}
	}
}
