package app.tables;
import com.wellato.library.KonyLibrary;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import java.util.Hashtable;

public class InAppReviewLibrary extends JSLibrary{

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

	private Object[] convertBox2FlexLayout(Object[] data) {
		if (KonyMain.DEBUG && KonyMain.enableBox2FlexConversion) {
			Box2FlexConverter box2FlexConverter = new Box2FlexConverter();
			box2FlexConverter.convert(data);
		}
		return new Object[0];
	}

	private void registerSettingsCallback(Object[] args) {
		KonyMain.registerOnSettingsChangeCallback(args);
	}

	private Object[] getSettingValue(Object[] args) {
		return new Object[] {KonyMain.getSettingValue(args)};
	}
	
	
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
	
	
	private void exitApplication() {
        KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeFirst("", (char) (CharSeed.value() ^ 0xcfc29d6f), (char) (CharSalt.value() ^ 0x15966cb1), (char) (CharMask.value() ^ 0x3d043adf)),
                StringDecoder.decodeFirst("", (char) (CharSalt.value() ^ 0x15966c3a), (char) (CharPad.value() ^ 0xed8ceed1), (char) (CharSalt.value() ^ 0x15966c63)) + BuildFlags.clearAndExit);
        if(BuildFlags.clearAndExit){	
        	KonyMain.clearFormsStack();
        	KonyLibrary.exitLibrary();
        }
    }
	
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
	
}
