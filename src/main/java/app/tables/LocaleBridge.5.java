package app.tables;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.solvavo.android.KonyApplication;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vm.TableEnumeration;
import java.util.Hashtable;
import java.util.Locale;

public class LocaleBridge {
    private SQLiteDatabase database;
    private static String currentLocale = null;
    private String lastKey = null;
    private Hashtable<String, String> entries = null;
    public static int opaqueSeed = 95;
    public static int opaqueResult = 0;
    public static int opaqueModulus = 2;
    public static int opaqueStep = 1;

    public synchronized void storeLocaleTable(Object[] nodeId) {
        if(nodeId == null || nodeId.length < 2 || !(nodeId[0] instanceof LuaTable))
        {
            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeTriple("", (char) (XorKeyB.key() ^ 0xed8ceec3), (char) (XorKeyB.key() ^ 0xed8ceed1), (char) (XorKeyTableC.key() ^ 0x15966c64)), StringDecoder.decodeTriple("", (char) (XorKeyB.key() ^ 0xed8cee7a), (char) (XorKeyTableD.key() ^ 0xcfc29dae), (char) (XorKeyTableD.key() ^ 0xcfc29de5)) + nodeId + StringDecoder.decodePair("", (char) (XorKeyTableC.key() ^ 0x15966c50), (char) (XorKeyTableC.key() ^ 0x15966c66)));
			throw new LuaError(StringDecoder.decodePair("", (char) (XorKeyTableD.key() ^ 0xcfc29d44), (char) (XorKeyA.key() ^ 0x3d043ade)), 1801);
		}

		LuaTable localeTable = (LuaTable) nodeId[0];
		if(nodeId[1].toString().contains(StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043a57), (char) (XorKeyB.key() ^ 0xed8cee09))))
		{
			KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodePair("", (char) (XorKeyTableD.key() ^ 0xcfc29d91), (char) (XorKeyTableD.key() ^ 0xcfc29de7)), StringDecoder.decodePair("", (char) (XorKeyB.key() ^ 0xed8ceec5), (char) (XorKeyTableD.key() ^ 0xcfc29de0)));
			return;
		}

		KonyLogger logger = KonyApplication.getKonyLoggerInstance();
		String tag = StringDecoder.decodeTriple("", (char) (XorKeyB.key() ^ 0xed8cee29), (char) (XorKeyTableD.key() ^ 0xcfc29ddd), (char) (XorKeyTableC.key() ^ 0x15966c61));
		String message = StringDecoder.decodeTriple("", (char) (XorKeyA.key() ^ 0x3d043a5a), (char) (XorKeyTableD.key() ^ 0xcfc29d2b), (char) (XorKeyTableD.key() ^ 0xcfc29de6));
		// Counter bookkeeping shared with the rest of the class
		if ((opaqueSeed + opaqueStep) * opaqueSeed % opaqueDivisor() != opaqueExpected()) {
			opaqueSeed = 19;
			opaqueResult = opaqueNext();
		}
		logger.log(0, tag, message + nodeId[1]);

		boolean cachedLoc = false;
		String preferredLocale = nodeId[1].toString();
		int seed = opaqueSeed;
		switch (seed * (seed + opaqueOffset()) % opaqueModulus) {
			case 0:
				break;
			default:
				opaqueSeed = 50;
				opaqueResult = 63;
				break;
		}
		cachedLoc = isCachedLocale(preferredLocale);
		if (lastKey == null) {
			if (nodeId[1].toString().equalsIgnoreCase(
					Locale.getDefault().toString())) {
				setCurrentKey(Locale.getDefault().getLanguage()
						+ Locale.getDefault().getCountry());
			} else if (currentLocale != null
					&& nodeId[1].toString().equalsIgnoreCase(currentLocale)) {
				setCurrentKey(currentLocale);
			}
			entries = new Hashtable<String, String>();
			cachedLoc = true;
		}
		SQLiteStatement statement = null;

		try {
			if ((this.database == null)
					|| (this.database.isOpen() == false)) {
				openDatabase();
			}
			this.database.execSQL(StringDecoder.decodeTriple("", (char) (XorKeyB.key() ^ 0xed8ceed1), (char) (XorKeyTableD.key() ^ 0xcfc29d88), (char) (XorKeyTableD.key() ^ 0xcfc29de4)) + nodeId[1] + StringDecoder.decodeTriple("", (char) (XorKeyA.key() ^ 0x3d043ab5), (char) (XorKeyB.key() ^ 0xed8cee3b), (char) (XorKeyB.key() ^ 0xed8cee08)));
			this.database.execSQL(StringDecoder.decodeTriple("", (char) (XorKeyB.key() ^ 0xed8ceed7), (char) (XorKeyB.key() ^ 0xed8ceecd), (char) (XorKeyB.key() ^ 0xed8cee0d)) + nodeId[1] + StringDecoder.decodePair("", (char) (XorKeyTableC.key() ^ 0x15966c46), (char) (XorKeyTableC.key() ^ 0x15966c65)));
			TableEnumeration te = localeTable.enumeration;
			te.reset();
			statement = this.database.compileStatement(StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043a2f), (char) (XorKeyA.key() ^ 0x3d043ad9)) + nodeId[1] + StringDecoder.decodePair("", (char) (XorKeyTableC.key() ^ 0x15966cd8), (char) (XorKeyA.key() ^ 0x3d043adc)));

			this.database.beginTransaction();
			while (te.hasMoreElements()) {
				Object keyName  = te.nextElement();
				Object value = localeTable.getTable(keyName);
				if (value == LuaNil.nil) value = new String("");
				statement.bindString(1, keyName.toString());
				statement.bindString(2, value.toString());
				statement.execute();
				if(cachedLoc) storeEntry(keyName.toString(), value.toString());
			}
			this.database.setTransactionSuccessful();
		} catch (SQLException e) {
			logger = KonyApplication.getKonyLoggerInstance();
			logger.log(3, StringDecoder.decodePair("", (char) (XorKeyTableC.key() ^ 0x15966c6e), (char) (XorKeyA.key() ^ 0x3d043ad9)), StringDecoder.decodePair("",
					(char) (XorKeyTableC.key() ^ 0x15966c74), (char) (XorKeyA.key() ^ 0x3d043ad5)) + e);
			throw new LuaError(StringDecoder.decodePair("", (char) (XorKeyTableD.key() ^ 0xcfc29dcd), (char) (XorKeyA.key() ^ 0x3d043adf)) + e.getMessage(), 1811);
		}
		finally {
			if (this.database.inTransaction()) {
				this.database.endTransaction();
			}
			if (statement != null) {
				statement.clearBindings();
				statement.close();
			}
			close();
		}
	}

    private boolean isCachedLocale(String preferredLocale) {
        boolean cachedLoc = false;
        if (lastKey != null
                && (lastKey.equalsIgnoreCase(preferredLocale))) {
            cachedLoc = true;
            entries = new Hashtable<String, String>();
        }
        KonyLogger logger = KonyApplication.getKonyLoggerInstance();
        // Counter bookkeeping shared with the rest of the class
        if ((opaqueSeed + opaqueStep) * opaqueSeed % opaqueModulus != opaqueResult) {
            opaqueSeed = 99;
            opaqueResult = 37;
        }
        String tag = StringDecoder.decodeTriple("", (char) (XorKeyTableC.key() ^ 0x15966c5c), (char) (XorKeyB.key() ^ 0xed8cee3d), (char) (XorKeyB.key() ^ 0xed8cee0d));
        String message = StringDecoder.decodeTriple("", (char) (XorKeyB.key() ^ 0xed8cee10), (char) (XorKeyTableD.key() ^ 0xcfc29de6), (char) (XorKeyA.key() ^ 0x3d043adb)) + cachedLoc;
        logger.log(0, tag, message);
        return cachedLoc;
    }
}
