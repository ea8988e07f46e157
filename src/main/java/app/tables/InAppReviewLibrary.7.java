package app.tables;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class InAppReviewLibrary extends JSLibrary {

	private static LuaTable globalTable;
	
	// Reads the settings table passed in as the first argument, mirrors each recognized entry
	// into globalTable and applies it to the matching runtime flag.
	private static void applySettings(Object[] params) {
		if (params == null || (params.length < 1) || params[0] == LuaNil.nil) {
			return;
		};
		KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
				0, 
				StringDecoder.decodePair("", (char) (XorKeyB.getKey() ^ 0xed8cee81), (char) (XorKeyA.getKey() ^ 0x3d043add)), 
				StringDecoder.decodeTriple("", (char) (XorKeyTableD.getKey() ^ 0xcfc29d7e), (char) (XorKeyTableD.getKey() ^ 0xcfc29d5a), (char) (XorKeyB.getKey() ^ 0xed8cee0d)) + params);
		LuaTable configSettings = (LuaTable) params[0];
		Object value;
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
			if(globalVar.equalsIgnoreCase(value.toString())){
				KonyApplication.getKonyLoggerInstance().ѝ045D045Dѝ045Dѝ045D045D(true);
			}
			else{
				KonyApplication.getKonyLoggerInstance().ѝ045D045Dѝ045Dѝ045D045D(false);
			}
		}
		if((value = configSettings.getTable(StringDecoder.decodeTriple("", (char) (XorKeyTableD.getKey() ^ 0xcfc29d22), (char) (XorKeyB.getKey() ^ 0xed8cee96), (char) (XorKeyTableD.getKey() ^ 0xcfc29de1)))) != LuaNil.nil || (value = configSettings.getTable(StringDecoder.decodeTriple("", (char) (XorKeyTableC.getKey() ^ 0x15966c8a), (char) (XorKeyTableC.getKey() ^ 0x15966cf8), (char) (XorKeyTableD.getKey() ^ 0xcfc29de2)))) != LuaNil.nil){
			globalTable.setTable(StringDecoder.decodeTriple("", (char) (XorKeyTableD.getKey() ^ 0xcfc29de0), (char) (XorKeyTableC.getKey() ^ 0x15966c64), (char) (XorKeyTableD.getKey() ^ 0xcfc29de7)), value);
			if(value.toString().equalsIgnoreCase(StringDecoder.decodeTriple("", (char) (XorKeyTableD.getKey() ^ 0xcfc29dd2), (char) (XorKeyTableC.getKey() ^ 0x15966c08), (char) (XorKeyTableC.getKey() ^ 0x15966c64)))){
				ActiveForm.colorSet = true; 
				ActiveForm.color = -7829368; 
			}
			else if(value.toString().equalsIgnoreCase(StringDecoder.decodePair("", (char) (XorKeyA.getKey() ^ 0x3d043a27), (char) (XorKeyA.getKey() ^ 0x3d043ada)))){
				ActiveForm.colorSet = true; 
				ActiveForm.color = -1; 
			}
			else {
				try {
					int keyD = XorKeyTableD.getKey();
					// opaque predicate: either outcome continues the same way
					if((opaqueBase() + opaqueStep()) * opaqueBase() % opaqueModulus() != opaqueTarget()){
						int filler = (108 + 7) * 18;
					}
					if(Pattern.compile(StringDecoder.decodeTriple("", (char) (keyD ^ 0xcfc29dc3), (char) (XorKeyA.getKey() ^ 0x3d043a4f), (char) (XorKeyB.getKey() ^ 0xed8cee0c))).matcher(value.toString()).matches()){
						ActiveForm.color = ValueConverter2.convert(value);
						ActiveForm.colorSet = true; 
					}
				} catch (PatternSyntaxException e) {
					KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(2, StringDecoder.decodePair("", (char) (XorKeyA.getKey() ^ 0x3d043a0b), (char) (XorKeyA.getKey() ^ 0x3d043adf)) , Log.getStackTraceString(e));
				}
			}
		}
		if((value = configSettings.getTable(StringDecoder.decodeTriple("", (char) (XorKeyTableC.getKey() ^ 0x15966ca0), (char) (XorKeyA.getKey() ^ 0x3d043a9b), (char) (XorKeyB.getKey() ^ 0xed8cee0b)))) != null && value != LuaNil.nil){
			if((value = CommonUtil.ЧЧЧЧЧ0427Ч0427(value)) != null)
			globalTable.setTable(StringDecoder.decodeTriple("", (char) (XorKeyTableD.getKey() ^ 0xcfc29df9), (char) (XorKeyB.getKey() ^ 0xed8cee6c), (char) (XorKeyTableC.getKey() ^ 0x15966c67)), value);
		}
		
		Object data;
		if((data = configSettings.getTable(StringDecoder.decodePair("", (char) (XorKeyTableC.getKey() ^ 0x15966c0e), (char) (XorKeyTableD.getKey() ^ 0xcfc29dea)))) != null && data != LuaNil.nil){
			globalTable.setTable(StringDecoder.decodeTriple("", (char) (XorKeyTableC.getKey() ^ 0x15966ce8), (char) (XorKeyTableD.getKey() ^ 0xcfc29d5d), (char) (XorKeyA.getKey() ^ 0x3d043adb)), data);
			if (data instanceof Boolean) {
				LuaWidget.Ҁ048004800480Ҁ0480ҀҀ(((Boolean) data) ? 1 : 0);
			}
		}

		if(((data = configSettings.getTable(StringDecoder.decodePair("", (char) (XorKeyTableD.getKey() ^ 0xcfc29d48), (char) (XorKeyTableD.getKey() ^ 0xcfc29de6)))) != LuaNil.nil) && (data instanceof Boolean)){
			globalTable.setTable(StringDecoder.decodePair("", (char) (XorKeyA.getKey() ^ 0x3d043ae6), (char) (XorKeyA.getKey() ^ 0x3d043ada)), data);
			GlobalFlags.enabledFlag = ((Boolean)data).booleanValue();
		}
		Object appType = null;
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
		if(((data = configSettings.getTable(StringDecoder.decodeTriple("", (char) (XorKeyB.getKey() ^ 0xed8cee04), (char) (XorKeyTableD.getKey() ^ 0xcfc29dfa), (char) (XorKeyTableC.getKey() ^ 0x15966c67)))) != LuaNil.nil) && (data instanceof Boolean)){
			globalTable.setTable(StringDecoder.decodePair("", (char) (XorKeyB.getKey() ^ 0xed8ceed5), (char) (XorKeyA.getKey() ^ 0x3d043ad9)), data);
		}
		if(((data = configSettings.getTable(StringDecoder.decodePair("", (char) (XorKeyB.getKey() ^ 0xed8ceeba), (char) (XorKeyB.getKey() ^ 0xed8cee07)))) != LuaNil.nil) && (data instanceof Boolean)){
			globalTable.setTable(StringDecoder.decodeTriple("", (char) (XorKeyTableC.getKey() ^ 0x15966c05), (char) (XorKeyA.getKey() ^ 0x3d043a0b), (char) (XorKeyA.getKey() ^ 0x3d043ada)), data);
		}
		
		value = configSettings.getTable(StringDecoder.decodeTriple("", (char) (XorKeyTableD.getKey() ^ 0xcfc29d79), (char) (XorKeyB.getKey() ^ 0xed8cee60), (char) (XorKeyB.getKey() ^ 0xed8cee0f)));
		if((appType = CommonUtil.ЧЧЧЧЧ0427Ч0427(value)) != null){
			globalTable.setTable(StringDecoder.decodePair("", (char) (XorKeyTableC.getKey() ^ 0x15966c12), (char) (XorKeyTableD.getKey() ^ 0xcfc29de4)), value);
			KonyMain.enableSystemGesture = ((Boolean)appType);
		}
		value = configSettings.getTable(StringDecoder.decodeTriple("", (char) (XorKeyTableD.getKey() ^ 0xcfc29d93), (char) (XorKeyTableC.getKey() ^ 0x15966c1b), (char) (XorKeyA.getKey() ^ 0x3d043ad8)));
		if((appType = CommonUtil.ЧЧЧЧЧ0427Ч0427(value)) != null){
			globalTable.setTable(StringDecoder.decodePair("", (char) (XorKeyA.getKey() ^ 0x3d043acf), (char) (XorKeyTableC.getKey() ^ 0x15966c68)), value);
			KonyMain.bCloseKeyBoardInUIthread = ((Boolean)appType);
		}
		// opaque predicate: every case continues the same way
		int base = opaqueBase();
		switch (base * (base + opaqueStep()) % opaqueModulus()) {
			case 0:
				break;
			default:
				{
					int filler = 1 + 2;
					break;
				}
		}
		value = configSettings.getTable(StringDecoder.decodePair("", (char) (XorKeyB.getKey() ^ 0xed8cee69), (char) (XorKeyA.getKey() ^ 0x3d043adb)));
		appType = CommonUtil.ЧЧЧЧЧ0427Ч0427(value);
		// opaque predicate: every case continues the same way
		int base2 = opaqueBase();
		switch (base2 * (base2 + opaqueStep()) % opaqueModulus()) {
			case 0:
				break;
			default:
				{
					int filler = (-62 + 49) * 75;
					break;
				}
		}
		if(appType != null){
			globalTable.setTable(StringDecoder.decodeTriple("", (char) (XorKeyB.getKey() ^ 0xed8ceea1), (char) (XorKeyTableD.getKey() ^ 0xcfc29d0e), (char) (XorKeyTableC.getKey() ^ 0x15966c60)), value);
			KonyMain.bSkipCloseKeyBoardIfWebViewInFocus = ((Boolean)appType);
		}
		value = configSettings.getTable(StringDecoder.decodeTriple("", (char) (XorKeyA.getKey() ^ 0x3d043aa8), (char) (XorKeyTableC.getKey() ^ 0x15966cf0), (char) (XorKeyTableD.getKey() ^ 0xcfc29de0)));
		if((appType = CommonUtil.ЧЧЧЧЧ0427Ч0427(value)) != null){
			globalTable.setTable(StringDecoder.decodeTriple("", (char) (XorKeyTableC.getKey() ^ 0x15966c7c), (char) (XorKeyB.getKey() ^ 0xed8ceea9), (char) (XorKeyB.getKey() ^ 0xed8cee08)), value);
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
		Object val = CommonUtil.ЧЧЧЧЧ0427Ч0427(configSettings.getTable(StringDecoder.decodePair("", (char) (XorKeyA.getKey() ^ 0x3d043afd), (char) (XorKeyA.getKey() ^ 0x3d043ada))));
        if (val != null) {
            InputSettings input = InputSettings.instance;
            input.setFlag((Boolean) val);
        }
	}
	
}
