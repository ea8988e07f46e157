package app.tables;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.solvavo.android.KonyApplication;
import java.util.Hashtable;

public class LocaleBridge {

	private Hashtable<String, String> entries = null;
	private String lastKey = null;
	private String pendingKey = null;
	private SQLiteDatabase database;
	public static int seedA = 95;
	public static int cycleStep = 1;
	public static int cycleSeedB = 0;
	public static int modulus = 2;
	public static int getDivisor() {return 2;}

	private boolean hasEntry(String key){
		Cursor cursor = null;
		boolean contains = false;
		try {
			cursor = this.database.rawQuery(StringDecoder.decodeText("",(char) (XorKeyB.valueB() ^ 0xed8cee73),(char) (XorKeyA.valueA() ^ 0x3d043ada)), new String[] {StringDecoder.decodeParts("",(char) (XorKeyA.valueA() ^ 0x3d043a17),(char) (XorKeyA.valueA() ^ 0x3d043afc),(char) (XorKeyB.valueB() ^ 0xed8cee09)) });

			if (cursor != null) {
				while(cursor.moveToNext()){
					if(cursor.getString(0).equals(key)) contains =  true;
				}
			}

		}
		catch (SQLException e) {
			KonyApplication.getKonyLoggerInstance().log(4,StringDecoder.decodeText("",(char) (XorKeyB.valueB() ^ 0xed8ceea4),(char) (XorKeyTableD.valueD() ^ 0xcfc29de5)),StringDecoder.decodeParts("",(char) (XorKeyTableD.valueD() ^ 0xcfc29d19),(char) (XorKeyTableD.valueD() ^ 0xcfc29dd5),(char) (XorKeyTableD.valueD() ^ 0xcfc29de5)) + key);
			KonyApplication.getKonyLoggerInstance().log(3,StringDecoder.decodeParts("",(char) (XorKeyB.valueB() ^ 0xed8ceeb5),(char) (XorKeyA.valueA() ^ 0x3d043a32),(char) (XorKeyTableD.valueD() ^ 0xcfc29de7)),StringDecoder.decodeParts("",(char) (XorKeyA.valueA() ^ 0x3d043a65),(char) (XorKeyB.valueB() ^ 0xed8ceed7),(char) (XorKeyA.valueA() ^ 0x3d043ad9)) + e);
		}
		finally{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		Logger logger = KonyApplication.getKonyLoggerInstance();
		String tag = StringDecoder.decodeText("",(char) (XorKeyA.valueA() ^ 0x3d043ae0),(char) (XorKeyB.valueB() ^ 0xed8cee09));
		// Opaque check that reseeds the static counters
		if ((seedA + cycleStep) * seedA % modulus != cycleSeedB) {
			seedA = nextSeed();
			cycleSeedB = nextSeed();
		}
		logger.log(4,tag,StringDecoder.decodeParts("",(char) (XorKeyA.valueA() ^ 0x3d043a15),(char) (XorKeyA.valueA() ^ 0x3d043aa4),(char) (XorKeyB.valueB() ^ 0xed8cee0b)) + key + StringDecoder.decodeText("",(char) (XorKeyC.valueC() ^ 0x15966c2a),(char) (XorKeyC.valueC() ^ 0x15966c64)) + contains + StringDecoder.decodeText("",(char) (XorKeyTableD.valueD() ^ 0xcfc29d6b),(char) (XorKeyTableD.valueD() ^ 0xcfc29de5)));
		return contains;
	}

	public synchronized void removeEntry(Object[] args){
		if(args == null || args.length < 1){


			KonyApplication.getKonyLoggerInstance().log(3,StringDecoder.decodeText("",(char) (XorKeyA.valueA() ^ 0x3d043acc),(char) (XorKeyC.valueC() ^ 0x15966c65)),StringDecoder.decodeText("",(char) (XorKeyC.valueC() ^ 0x15966c6d),(char) (XorKeyC.valueC() ^ 0x15966c64)) + args);
		}
		else{
			if (database == null || !database.isOpen()) {
				this.openDatabase();
			}
			try{


				KonyApplication.getKonyLoggerInstance().log(0,StringDecoder.decodeText("",(char) (XorKeyTableD.valueD() ^ 0xcfc29da0),(char) (XorKeyB.valueB() ^ 0xed8cee0f)),StringDecoder.decodeText("",(char) (XorKeyC.valueC() ^ 0x15966ca0),(char) (XorKeyB.valueB() ^ 0xed8cee08)) + args[0]);
				StringBuilder builder = new StringBuilder().append(StringDecoder.decodeText("",(char) (XorKeyTableD.valueD() ^ 0xcfc29dbd),(char) (XorKeyB.valueB() ^ 0xed8cee0d)));
				// Opaque check that reseeds the static counters
				if ((seedA + cycleStep) * seedA % getDivisor() != cycleSeedB) {
					seedA = nextSeed();
					cycleSeedB = 33;
				}
				database.execSQL(builder.append(args[0]).append(StringDecoder.decodeParts("",(char) (XorKeyTableD.valueD() ^ 0xcfc29d11),(char) (XorKeyB.valueB() ^ 0xed8cee32),(char) (XorKeyTableD.valueD() ^ 0xcfc29de6))).toString());
				if(lastKey != null && lastKey.equals(args[0].toString())) {
					entries = null;
					lastKey = null;
					if(pendingKey != null && pendingKey.equals(args[0].toString())) {
						pendingKey = null;
					}
					applyStoredLocale();
				}
			}
			catch(SQLException e){
				KonyApplication.getKonyLoggerInstance().log(4,StringDecoder.decodeText("",(char) (XorKeyC.valueC() ^ 0x15966cf6),(char) (XorKeyA.valueA() ^ 0x3d043ad8)),StringDecoder.decodeText("",(char) (XorKeyB.valueB() ^ 0xed8cee44),(char) (XorKeyB.valueB() ^ 0xed8cee0e)) + args[0]);
				KonyApplication.getKonyLoggerInstance().log(3,StringDecoder.decodeParts("",(char) (XorKeyB.valueB() ^ 0xed8cee97),(char) (XorKeyTableD.valueD() ^ 0xcfc29d67),(char) (XorKeyTableD.valueD() ^ 0xcfc29de2)),StringDecoder.decodeParts("",(char) (XorKeyTableD.valueD() ^ 0xcfc29d5d),(char) (XorKeyA.valueA() ^ 0x3d043a16),(char) (XorKeyA.valueA() ^ 0x3d043ad8)) + e);
			}
			finally{	
				close();
			}
		}
	}
}
