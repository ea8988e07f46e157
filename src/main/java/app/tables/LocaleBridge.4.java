package app.tables;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.solvavo.android.KonyApplication;
import com.solvavo.vm.LuaTable;
import java.util.Hashtable;

public class LocaleBridge {

	private SQLiteDatabase database;
	private Hashtable<String, String> entries = null;
	private String lastKey = null;
	
	public static int seedA = 95;
	public static int cycleSeedB = 0;
	public static int divisor = 2;
	public static int vm = 1;

	public synchronized void populateCache(Object container, Object target, LuaTable locale) {
		String gkey = getLocale();
		String previousKey = lastKey;
		
		if (lastKey == null) {
			entries = new Hashtable<String, String>();
		} else if (gkey != null && gkey.equals(lastKey)){
			return;
		}

		if (gkey == null) {
			KonyApplication.getKonyLoggerInstance().log(3, 
					StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043a58), (char) (XorKeyTableD.key() ^ 0xcfc29de6)), 
					StringDecoder.decodePair("", (char) (XorKeyTableD.key() ^ 0xcfc29d0d), (char) (XorKeyTableD.key() ^ 0xcfc29de0)));
			return;
		}

		if (!database.isOpen())
			openDatabase();

		Cursor cursor = null;
		try {
			String complete = gkey;
			int idx = gkey.indexOf(95);
			if (idx > 0){
				String baseLocale = gkey.substring(0, idx);// language part of a locale like EN_US
				if (hasEntry(StringDecoder.decodeTriple("", (char) (XorKeyTableD.key() ^ 0xcfc29d62), (char) (XorKeyB.key() ^ 0xed8cee83), (char) (XorKeyTableD.key() ^ 0xcfc29de1)) + baseLocale)) {
					cursor = database.rawQuery(
							StringDecoder.decodePair("", (char) (XorKeyTableD.key() ^ 0xcfc29dc1), (char) (XorKeyB.key() ^ 0xed8cee07)) + baseLocale, new String[0]);
					KonyApplication.getKonyLoggerInstance().log(0, 
							StringDecoder.decodePair("", (char) (XorKeyB.key() ^ 0xed8cee70), (char) (XorKeyB.key() ^ 0xed8cee0a)), 
							StringDecoder.decodeTriple("", (char) (XorKeyTableD.key() ^ 0xcfc29d56), (char) (XorKeyTableD.key() ^ 0xcfc29de5), (char) (XorKeyA.key() ^ 0x3d043ada)) + cursor.getCount() + StringDecoder.decodeTriple("", (char) (XorKeyA.key() ^ 0x3d043ade), (char) (XorKeyTableC.key() ^ 0x15966c15), (char) (XorKeyTableD.key() ^ 0xcfc29de7)) + baseLocale + StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043a8a), (char) (XorKeyTableC.key() ^ 0x15966c64)));
					if (cursor != null){
						while (cursor.moveToNext())
							storeEntry(cursor.getString(0), cursor.getString(1));
						lastKey = baseLocale;
						loadConfig(baseLocale);
					}else{
						KonyApplication.getKonyLoggerInstance().log(3, 
								StringDecoder.decodeTriple("", (char) (XorKeyA.key() ^ 0x3d043a26), (char) (XorKeyTableC.key() ^ 0x15966c4a), (char) (XorKeyB.key() ^ 0xed8cee0f)), 
								StringDecoder.decodePair("", (char) (XorKeyB.key() ^ 0xed8cee43), (char) (XorKeyTableD.key() ^ 0xcfc29de6)) + baseLocale + 
								StringDecoder.decodePair("", (char) (XorKeyTableD.key() ^ 0xcfc29d9b), (char) (XorKeyTableD.key() ^ 0xcfc29de2))); 
					}
				}
			}

			String locale1 = StringDecoder.decodeTriple("", (char) (XorKeyA.key() ^ 0x3d043a41), (char) (XorKeyTableC.key() ^ 0x15966caa), (char) (XorKeyTableD.key() ^ 0xcfc29de3)) + gkey;
			
			// counter update; the product of two consecutive ints is even, so the default branch does not run
			switch(seedA * (seedA + vm) % divisor)
			{
			case 0 : 
				break;
			default : 
				seedA = constantEightyOne();
				cycleSeedB = constantEightyOne();
				break;
			}

			if (hasEntry(locale1)) {
				cursor = database.rawQuery(
						StringDecoder.decodePair("", (char) (XorKeyTableD.key() ^ 0xcfc29dc8), (char) (XorKeyTableC.key() ^ 0x15966c67)) + gkey, new String[0]);
				KonyApplication.getKonyLoggerInstance().log(0, 
						StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043a27), (char) (XorKeyA.key() ^ 0x3d043ad9)), 
						StringDecoder.decodePair("", (char) (XorKeyB.key() ^ 0xed8cee51), (char) (XorKeyA.key() ^ 0x3d043ad9)) + cursor.getCount() + StringDecoder.decodePair("", (char) (XorKeyTableC.key() ^ 0x15966c97), (char) (XorKeyB.key() ^ 0xed8cee06)) + gkey + StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043ab8), (char) (XorKeyB.key() ^ 0xed8cee0d)));
				if (cursor != null){
					while (cursor.moveToNext())
						storeEntry(cursor.getString(0), cursor.getString(1));
					lastKey = gkey;
					loadConfig(lastKey);
				}else{
					KonyApplication.getKonyLoggerInstance().log(3, 
							StringDecoder.decodeTriple("", (char) (XorKeyTableD.key() ^ 0xcfc29dfe), (char) (XorKeyTableC.key() ^ 0x15966caa), (char) (XorKeyB.key() ^ 0xed8cee09)), 
							StringDecoder.decodeTriple("", (char) (XorKeyB.key() ^ 0xed8cee9b), (char) (XorKeyA.key() ^ 0x3d043aba), (char) (XorKeyTableD.key() ^ 0xcfc29de0)) + 
							gkey + StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043a11), (char) (XorKeyA.key() ^ 0x3d043ad9)));					
				}

				if (container != null){
					postLuaMessage(container, previousKey, gkey, locale);
				}
				
				setCurrentKey(gkey);
				return;
			}else{
				switch(seedA * (seedA + vm) % divisor)
				{
				case 0 : 
					break;
				default : 
					seedA = constantEightyOne();
					cycleSeedB = constantEightyOne();
					break;
				}
				KonyApplication.getKonyLoggerInstance().log(3, StringDecoder.decodePair("", (char) (XorKeyB.key() ^ 0xed8ceed5), (char) (XorKeyTableC.key() ^ 0x15966c61)), 
						StringDecoder.decodeTriple("", (char) (XorKeyTableC.key() ^ 0x15966c26), (char) (XorKeyTableC.key() ^ 0x15966ceb), (char) (XorKeyTableD.key() ^ 0xcfc29de2)) + gkey + StringDecoder.decodePair("", (char) (XorKeyB.key() ^ 0xed8cee48), (char) (XorKeyA.key() ^ 0x3d043adb)));
				if (target != null)
					postLuaMessageChecked(target, StringDecoder.decodePair("", (char) (XorKeyTableD.key() ^ 0xcfc29d66), (char) (XorKeyTableC.key() ^ 0x15966c61)), 
							StringDecoder.decodeTriple("", (char) (XorKeyA.key() ^ 0x3d043a7c), (char) (XorKeyB.key() ^ 0xed8cee58), (char) (XorKeyTableD.key() ^ 0xcfc29de1)), locale);
				return;
			}
		} catch (SQLException ex) {
			if (ex.getMessage().startsWith(StringDecoder.decodePair("", (char) (XorKeyTableD.key() ^ 0xcfc29d9b), (char) (XorKeyTableD.key() ^ 0xcfc29de7)))) {
				entries = null;
				lastKey = null;
				KonyApplication.getKonyLoggerInstance().log(4, 
						StringDecoder.decodePair("", (char) (XorKeyTableD.key() ^ 0xcfc29d6d), (char) (XorKeyTableC.key() ^ 0x15966c65)), 
						StringDecoder.decodeTriple("", (char) (XorKeyA.key() ^ 0x3d043aaf), (char) (XorKeyTableD.key() ^ 0xcfc29dce), (char) (XorKeyTableC.key() ^ 0x15966c61)) + gkey + 
						StringDecoder.decodeTriple("", (char) (XorKeyTableD.key() ^ 0xcfc29d11), (char) (XorKeyTableD.key() ^ 0xcfc29d53), (char) (XorKeyA.key() ^ 0x3d043add)));
			} else{
				KonyApplication.getKonyLoggerInstance().log(3, 
						StringDecoder.decodeTriple("", (char) (XorKeyB.key() ^ 0xed8cee98), (char) (XorKeyA.key() ^ 0x3d043ab0), (char) (XorKeyA.key() ^ 0x3d043ad8)), 
						StringDecoder.decodeTriple("", (char) (XorKeyA.key() ^ 0x3d043a9d), (char) (XorKeyTableD.key() ^ 0xcfc29d6c), (char) (XorKeyB.key() ^ 0xed8cee0f)) + ex);
			}
			if (target != null)
				postLuaMessageChecked(target, StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043aac), (char) (XorKeyTableC.key() ^ 0x15966c65)), 
						StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043adf), (char) (XorKeyTableC.key() ^ 0x15966c63)), locale);
		} finally {
			if (cursor != null)
				cursor.close();
			close();
		}
		if ((LocaleBridge.seedA + vm) * LocaleBridge.seedA % modulusValue() != constantZero()) {
			LocaleBridge.seedA = constantEightyOne();
			cycleSeedB = 85;
		}
	}

}
