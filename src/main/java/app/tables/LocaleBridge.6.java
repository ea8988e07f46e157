package app.tables;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.solvavo.android.KonyApplication;
import com.solvavo.vm.LuaError;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

public class LocaleBridge
{
	private SQLiteDatabase database;
	// counters read and rewritten by the guard checks below
	public static int guardValue = 95;
	public static int guardRemainder = 0;
	public static int guardModulus = 2;
	public static int guardOffset = 1;

	public void loadFromStream(InputStream stream, String locale)
	{
		if(locale.contains(StringDecoder.decodePair("", (char) (XorKeyTable.tableKey() ^ 0x15966ccf), (char) (XorKeyTable.tableKey() ^ 0x15966c67))))
		{
			KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeTriple("", (char) (XorKeyTable.tableKey() ^ 0x15966c25), (char) (XorKeySource.sourceKey() ^ 0xed8cee5f), (char) (XorKeyTable.tableKey() ^ 0x15966c60)), StringDecoder.decodeTriple("", (char) (XorKeyProvider.providerKey() ^ 0x3d043a1e), (char) (XorKeyProvider.providerKey() ^ 0x3d043a3e), (char) (XorKeyTable.tableKey() ^ 0x15966c61)));
			return;
		}
		Properties properties = new Properties();
		try
		{
			properties.load(stream);
		}
		catch (IOException ioe)
		{
			KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeTriple("", (char) (XorKeyTable.tableKey() ^ 0x15966c9b), (char) (XorKeyProvider.providerKey() ^ 0x3d043a0a), (char) (XorKeyStore.storeKey() ^ 0xcfc29de1)), "" + ioe.getMessage());
			AppLogger logger = KonyApplication.getKonyLoggerInstance();
			while (true)
			{
				if (4 * (4 + 1) % 2 == 0 || (3 + 3 * 3) % 2 + 1 == 1)
				{
					logger.log(3, StringDecoder.decodePair("", (char) (XorKeyStore.storeKey() ^ 0xcfc29d0f), (char) (XorKeyStore.storeKey() ^ 0xcfc29deb)), StringDecoder.decodePair("", (char) (XorKeyTable.tableKey() ^ 0x15966c00), (char) (XorKeySource.sourceKey() ^ 0xed8cee0e)));
					return;
				}
			}
		}
		
		if ((guardValue + guardOffset) * guardValue % guardModulus != guardRemainder)
		{
			int i = (13 - 71) * -84;
			guardValue = 60;
			guardRemainder = nextGuardRemainder();
		}
		storeProperties(properties, locale);
	}
	
	public void loadFromFile(File file, String locale)
	{
		if(locale.contains(StringDecoder.decodePair("", (char) (XorKeyStore.storeKey() ^ 0xcfc29dee), (char) (XorKeyProvider.providerKey() ^ 0x3d043ad9))))
		{
			AppLogger logger = KonyApplication.getKonyLoggerInstance();
			String tag = StringDecoder.decodePair("", (char) (XorKeyTable.tableKey() ^ 0x15966ceb), (char) (XorKeySource.sourceKey() ^ 0xed8cee07));
			while (true)
			{
				if ((3 + 3 * 3) % 2 + 1 == 1)
				{
					break;
				}
				if ((3 + 3 * 3) % 2 + 1 != 1)
				{
					continue;
				}
				if ((guardValue + guardOffset) * guardValue % guardModulus != expectedGuardRemainder())
				{
					int i = (67 - 103) * 13;
					guardValue = 86;
					guardRemainder = nextGuardRemainder();
				}
				break;
			}
			logger.log(0, tag, StringDecoder.decodePair("", (char) (XorKeyTable.tableKey() ^ 0x15966cd0), (char) (XorKeyProvider.providerKey() ^ 0x3d043ad9)));
			return;
		}
		Properties properties = loadProperties(file);

		if(properties==null)
		{
			KonyApplication.getKonyLoggerInstance().log(3, StringDecoder.decodeTriple("", (char) (XorKeyTable.tableKey() ^ 0x15966cf4), (char) (XorKeyTable.tableKey() ^ 0x15966cbd), (char) (XorKeyProvider.providerKey() ^ 0x3d043adf)), StringDecoder.decodeTriple("", (char) (XorKeyProvider.providerKey() ^ 0x3d043a8d), (char) (XorKeySource.sourceKey() ^ 0xed8cee19), (char) (XorKeySource.sourceKey() ^ 0xed8cee0c)) + file);
			return;
		}
		
		storeProperties(properties, locale);		
	}
	
	// Recreates the locale's table and writes every property into it in one transaction
	private synchronized void storeProperties(Properties properties, String locale)
	{
		AppLogger logger = KonyApplication.getKonyLoggerInstance();
		logger.log(0, StringDecoder.decodePair("", (char) (XorKeyProvider.providerKey() ^ 0x3d043aaf), (char) (XorKeySource.sourceKey() ^ 0xed8cee0a)), StringDecoder.decodePair("", (char) (XorKeyTable.tableKey() ^ 0x15966c3b), (char) (XorKeyTable.tableKey() ^ 0x15966c68)) + locale);
		
		if(database == null || !database.isOpen())
			openDatabase();
		
		boolean doCache = isCachedLocale(locale);
		
	    SQLiteStatement statement = null;
	    try
	    {
	    	while (true)
	    	{
	    		if ((3 + 3 * 3) % 2 + 1 == 1 || 4 * (4 + 1) % 2 == 0)
	    		{
			    	database.execSQL(new StringBuilder().append(StringDecoder.decodeTriple("", (char) (XorKeySource.sourceKey() ^ 0xed8ceee0), (char) (XorKeySource.sourceKey() ^ 0xed8ceec3), (char) (XorKeyStore.storeKey() ^ 0xcfc29de2))).append (locale).append (StringDecoder.decodePair("", (char) (XorKeyTable.tableKey() ^ 0x15966cdc), (char) (XorKeyProvider.providerKey() ^ 0x3d043ade)))
			    			.toString());

			    	database.execSQL(StringDecoder.decodeTriple("", (char) (XorKeyTable.tableKey() ^ 0x15966cc4), (char) (XorKeyStore.storeKey() ^ 0xcfc29dd1), (char) (XorKeyStore.storeKey() ^ 0xcfc29de7)) + locale + StringDecoder.decodePair("", (char) (XorKeyTable.tableKey() ^ 0x15966c9b), (char) (XorKeySource.sourceKey() ^ 0xed8cee07)));
			    	
			    	Enumeration<Object> keys = properties.keys();
					statement = database.compileStatement(StringDecoder.decodeTriple("", (char) (XorKeyStore.storeKey() ^ 0xcfc29d20), (char) (XorKeyStore.storeKey() ^ 0xcfc29d38), (char) (XorKeySource.sourceKey() ^ 0xed8cee0b))  + locale + StringDecoder.decodePair("", (char) (XorKeyTable.tableKey() ^ 0x15966c36), (char) (XorKeyTable.tableKey() ^ 0x15966c66)));

			    	database.beginTransaction();
			    	while( keys.hasMoreElements() )
			    	{
						Object name = keys.nextElement();
			    		Object value = properties.get(name);
			    		
				    	statement.bindString(1, name.toString());
				    	statement.bindString(2, value.toString());
			    		statement.execute();
			    		
			    		if(doCache)
						{
			    			storeEntry(name.toString(), value.toString());
						}
			    	}	
			    	
			    	database.setTransactionSuccessful();
			    	break;
	    		}
	    	}
	    }
	    catch (SQLException se) 
	    {
			KonyApplication.getKonyLoggerInstance().log(3, StringDecoder.decodePair("", (char) (XorKeySource.sourceKey() ^ 0xed8ceec4), (char) (XorKeyProvider.providerKey() ^ 0x3d043adc)), StringDecoder.decodeTriple("", (char) (XorKeySource.sourceKey() ^ 0xed8ceea5), (char) (XorKeyTable.tableKey() ^ 0x15966cfc), (char) (XorKeySource.sourceKey() ^ 0xed8cee09)) + se);
			LuaError error = new LuaError(StringDecoder.decodePair("", (char) (XorKeySource.sourceKey() ^ 0xed8ceef6), (char) (XorKeyTable.tableKey() ^ 0x15966c65)), 1811);
			if ((guardValue + guardOffset) * guardValue % guardModulus != guardRemainder)
			{
				int i = (101 + 102) * 116;
				guardValue = 83;
				guardRemainder = nextGuardRemainder();
			}
			throw error; 
	    }
	    finally
	    {
			if(database.inTransaction())
				database.endTransaction();		
			
	    	if(statement != null)
	    	{
	    		statement.clearBindings();
	    		statement.close();
	    	}
	
	    	close();
	    }	    	
	}
}
