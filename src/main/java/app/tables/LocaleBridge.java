/*
 * Keeps localized string tables for a Lua-driven Android app in a private SQLite database, one
 * table per locale key, and answers lookups from an in-memory cache. saveTable, storeLocaleTable,
 * loadFromFile, loadFromStream and removeEntry write or drop stored tables. setLocale,
 * setLocaleWithTable, selectKey and dispatch choose a locale, and populateCache loads its rows
 * into entries: first the language-only table, then the full key. getLocale resolves the active
 * key from pendingKey, the device locale, its language and currentLocale; applyStoredLocale pushes
 * that choice into the app's resource configuration. Most database methods open on demand and
 * close in a finally block, and results reach Lua as handler messages carrying a callback.
 */
package app.tables;

import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;
import android.os.Message;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vm.TableEnumeration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

import support.KonyLogger;

/**
 * Handles localization (locale-setting, string-table access) for a Kony package.
 */
public class LocaleBridge {
   /**
    * Each constant is built once at class load by a StringDecoder call. Its characters come from
    * key-accessor values XORed with fixed numbers. encodedKeyO and encodedKeyP are left unassigned
    * here and are set at the end of the static initializer, after its counter check.
    */
   private static final String encodedKeyQ = StringDecoder.decodeTriple("", (char)(XorKeyB.key() ^ 0x15966c5d), (char)(XorKeyB.key() ^ 0x15966cf9), (char)(CharKeyTableA.key() ^ 0x3d043ada));
   private static final String encodedKeyR = StringDecoder.decodePair("", (char)(XorKeyB.key() ^ 0x15966c44), (char)(XorKeyB.key() ^ 0x15966c68));
   private static final String encodedKeyC = StringDecoder.decodePair("", (char)(XorKeyA.key() ^ 0xed8cee50), (char)(CharKeyTableA.key() ^ 0x3d043ad5));
   private static final String encodedKeyT = StringDecoder.decodeTriple("", (char)(XorKeyB.key() ^ 0x15966c88), (char)(XorKeyB.key() ^ 0x15966c26), (char)(XorKeyA.key() ^ 0xed8cee08));
   private static final String encodedKeyE = StringDecoder.decodeTriple("", (char)(XorKeyB.key() ^ 0x15966ccc), (char)(XorKeyA.key() ^ 0xed8cee47), (char)(XorKeyB.key() ^ 0x15966c60));
   private static final String encodedKeyF = StringDecoder.decodePair("", (char)(XorKeyB.key() ^ 0x15966c37), (char)(XorKeyA.key() ^ 0xed8cee0e));
   private static final String encodedKeyW = StringDecoder.decodeTriple("", (char)(XorKeyA.key() ^ 0xed8cee05), (char)(XorKeyA.key() ^ 0xed8cee2c), (char)(XorKeyA.key() ^ 0xed8cee0a));
   private static final String encodedKeyH = StringDecoder.decodePair("", (char)(XorKeyC.key() ^ 0xcfc29d17), (char)(XorKeyB.key() ^ 0x15966c66));
   private static final String encodedKeyX = StringDecoder.decodeTriple("", (char)(XorKeyA.key() ^ 0xed8ceed3), (char)(XorKeyA.key() ^ 0xed8ceefd), (char)(XorKeyB.key() ^ 0x15966c60));
   private static final String encodedKeyJ = StringDecoder.decodeTriple("", (char)(XorKeyB.key() ^ 0x15966cd1), (char)(XorKeyA.key() ^ 0xed8ceeab), (char)(XorKeyA.key() ^ 0xed8cee0d));
   private static final String encodedKeyY = StringDecoder.decodePair("", (char)(CharKeyTableA.key() ^ 0x3d043aa1), (char)(XorKeyC.key() ^ 0xcfc29de5));
   private static final String encodedKeyL = StringDecoder.decodePair("", (char)(XorKeyB.key() ^ 0x15966c75), (char)(XorKeyA.key() ^ 0xed8cee07));
   private static final String encodedKeyM = StringDecoder.decodeTriple("", (char)(XorKeyA.key() ^ 0xed8cee64), (char)(XorKeyA.key() ^ 0xed8cee8b), (char)(XorKeyB.key() ^ 0x15966c60));
   private static final String encodedKeyN = StringDecoder.decodeTriple("", (char)(XorKeyC.key() ^ 0xcfc29d1e), (char)(XorKeyA.key() ^ 0xed8ceeaa), (char)(XorKeyB.key() ^ 0x15966c61));
   private static final String encodedKeyO;
   private static final String encodedKeyP;
   /**
    * Trimmed locale chosen through setLocale or setLocaleWithTable. It is static, so every
    * instance shares it. getLocale falls back to it only after pendingKey and the device-locale
    * matches fail, and resetDatabase clears it.
    */
   private static String currentLocale = null;
   /** Locale key compared against {@link #currentLocale} when the locale changes. */
   private String lastKey = null;
   /**
    * Key requested through selectKey or dispatch. getLocale returns it before anything else and
    * getLocaleCode exposes it. removeEntry clears it when that key's table is dropped while
    * loaded, and resetDatabase clears it too.
    */
   private String pendingKey = null;
   public static boolean isLoaded = false;
   public static boolean cacheEnabled = false;
   public static boolean isClosed = false;
   /**
    * Per-locale configuration tables keyed by locale key. updateLuaTables replaces them as a
    * whole, and loadConfig reads them to set the three option flags.
    */
   public Hashtable<String, LuaTable> luaTables = new Hashtable<>();
   /**
    * Created on the first getInstance call; the Context passed then is the one openDatabase uses
    * for every later open.
    */
   private static LocaleBridge instance = null;
   private Context context;
   /** Database opened by {@link #openDatabase()}. */
   private SQLiteDatabase database;
   /**
    * Cache of key-to-value strings for the locale named by lastKey. Null means nothing is loaded,
    * which makes getValue call populateCache. Several writers replace it with an empty table
    * before refilling it through storeEntry.
    */
   private Hashtable<String, String> entries = null;
   /**
    * Counters read by the arithmetic checks across the class. With seedA 95, cycleStep 1 and
    * modulus 2, (95 + 1) * 95 = 9120 is even, so each check of that form yields 0 and matches
    * cycleSeedB 0 at the initial values.
    */
   public static int seedA = 95;
   public static int cycleSeedB = 0;
   public static int modulus = 2;
   public static int cycleStep = 1;

   static {
      // firstChar is computed before the counter check and is used only as the first character of
      // encodedKeyO.
      int firstChar = XorKeyB.key() ^ 0x15966cf9;
      // Self-check counters; only updated when the predicate fails.
      if((seedA + predicateStep()) * seedA % modulus != cycleSeedB) {
         seedA = 43;
         cycleSeedB = 58;
      }
      encodedKeyO = StringDecoder.decodeTriple("", (char)firstChar, (char)(CharKeyTableA.key() ^ 0x3d043a8c), (char)(XorKeyB.key() ^ 0x15966c61));
      encodedKeyP = StringDecoder.decodePair("", (char)(CharKeyTableA.key() ^ 0x3d043a1f), (char)(XorKeyB.key() ^ 0x15966c60));
   }

   private LocaleBridge(Context context) {
      this.context = context;
   }

   public static int predicateStep() {
      return 1;
   }

   public static int predicateReset() {
      return 81;
   }

   public static int predicateRemainder() {
      return 0;
   }

   // Constants of the opaque guard checks, in the form of the three above.
   public static int constantZero() {
      return 0;
   }

   public static int constantOne() {
      return 1;
   }

   public static int constantEightyOne() {
      return 81;
   }

   public static int nextSeed() {
      return 81;
   }

   public static int modulusValue() {
      return 2;
   }

   public static int opaqueDivisor() {
      return 2;
   }

   public static int opaqueExpected() {
      return 0;
   }

   public static int opaqueNext() {
      return 81;
   }

   public static int opaqueOffset() {
      return 1;
   }

   public static int nextGuardRemainder() {
      return 81;
   }

   public static int expectedGuardRemainder() {
      return 0;
   }

   public static int nextGuardValue() {
      return 81;
   }

   public static int nextGuardSeed() {
      return 81;
   }

   public static int currentGuardStep() {
      return 1;
   }

   public static int predicateReseed() {
      return 81;
   }

   public static int predicateDivisor() {
      return 2;
   }

   public static int predicateIncrement() {
      return 1;
   }

   /**
    * Keeps the Context from the first call. Once instance is set, later arguments are ignored and
    * the same object is returned.
    */
   public static LocaleBridge getInstance(Context context) {
      if(instance == null) {
         LocaleBridge created = new LocaleBridge(context);
         // At the initial values (95 + 1) * 95 % 2 is 0, equal to predicateRemainder(), so
         // creating the instance leaves the counters as they are.
         if((seedA + cycleStep) * seedA % modulus != predicateRemainder()) {
            seedA = 51;
            cycleSeedB = 39;
         }

         instance = created;
      }

      return instance;
   }

   /**
    * Deletes a database file through the application context, but only when this instance has
    * opened the database at least once; close() does not null the field, so a closed handle still
    * counts. It then clears currentLocale, lastKey, pendingKey and the entries cache. The next
    * lookup therefore reopens through openDatabase and rebuilds the cache from scratch.
    */
   public void resetDatabase() {
      if(this.database != null) {
         KonyMain.getAppContext().deleteDatabase(StringDecoder.decodePair("", (char)(XorKeyA.key() ^ 0xed8cee99), (char)(XorKeyB.key() ^ 0x15966c65)));
      }

      // Dropping the reference sends later callers down the null branch of their open check.
      this.database = null;
      currentLocale = null;
      if((seedA + predicateStep()) * seedA % modulus != cycleSeedB) {
         seedA = predicateReset();
         cycleSeedB = predicateReset();
      }

      this.lastKey = null;
      this.pendingKey = null;
      this.entries = null;
   }

   /** Whether the locale in os[0] is the loaded one or has a table in the database. */
   public synchronized boolean hasLocale(Object[] os) {
      // A match against lastKey answers true with no database access; that comparison is
      // case-sensitive. Otherwise the database is opened if needed, and hasEntry looks for a
      // decoded prefix followed by os[0]. The finally block then closes the database whether or
      // not the lookup throws. Callers that use the database afterwards must reopen it, as
      // saveTable and populateCache do.
      if(os != null && os.length >= 1) {
         if(this.lastKey != null && this.lastKey.equals(os[0].toString())) {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0,
                  StringDecoder.decodeTriple("", (char)(XorKeyB.key() ^ 0x15966c96), (char)(CharKeyTableA.key() ^ 0x3d043a87), (char)(CharKeyTableA.key() ^ 0x3d043ad9)),
                  StringDecoder.decodeTriple("", (char)(XorKeyC.key() ^ 0xcfc29d00), (char)(XorKeyA.key() ^ 0xed8cee71), (char)(XorKeyB.key() ^ 0x15966c64)));
            if(seedA * (seedA + cycleStep) % modulus != 0) {
               seedA = 12;
               cycleSeedB = 92;
            }

            return true;
         }

         if(this.database == null || !this.database.isOpen()) {
            this.openDatabase();
         }

         boolean found;
         try {
            found = this.hasEntry(StringDecoder.decodePair("", (char)(XorKeyC.key() ^ 0xcfc29d10), (char)(XorKeyC.key() ^ 0xcfc29de1)) + os[0]);
         } finally {
            // Closing here is why getLocale, which calls this method up to twice, leaves the
            // database closed for its own caller.
            this.close();
         }

         return found;
      }

      // A null or empty argument array is logged together with the array's string form and answers
      // false.
      KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(3,
            StringDecoder.decodePair("", (char)(CharKeyTableA.key() ^ 0x3d043a56), (char)(XorKeyA.key() ^ 0xed8cee0f)),
            StringDecoder.decodeTriple("", (char)(XorKeyC.key() ^ 0xcfc29d1c), (char)(XorKeyC.key() ^ 0xcfc29d92), (char)(XorKeyA.key() ^ 0xed8cee0a)) + os);
      return false;
   }

	public static int getDivisor() {return 2;}

	/**
	 * Runs one fixed query with a single bound argument and scans every returned row. contains is
	 * set when column 0 equals key exactly, case included. The method neither opens nor closes the
	 * database, so the caller must have it open. A SQLException is logged and leaves the answer
	 * false; the cursor is closed in every case, and the result is logged before returning.
	 */
	private boolean hasEntry(String key){
		Cursor cursor = null;
		boolean contains = false;
		try {
			cursor = this.database.rawQuery(StringDecoder.decodeText("",(char) (XorKeyB.valueB() ^ 0xed8cee73),(char) (XorKeyA.valueA() ^ 0x3d043ada)), new String[] {StringDecoder.decodeParts("",(char) (XorKeyA.valueA() ^ 0x3d043a17),(char) (XorKeyA.valueA() ^ 0x3d043afc),(char) (XorKeyB.valueB() ^ 0xed8cee09)) });

			if (cursor != null) {
				// The loop does not stop at the first match. Later rows are still read, which
				// leaves the answer unchanged.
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
		KonyLogger logger = KonyApplication.getKonyLoggerInstance();
		String tag = StringDecoder.decodeText("",(char) (XorKeyA.valueA() ^ 0x3d043ae0),(char) (XorKeyB.valueB() ^ 0xed8cee09));
		// Opaque check that reseeds the static counters
		if ((seedA + cycleStep) * seedA % modulus != cycleSeedB) {
			seedA = nextSeed();
			cycleSeedB = nextSeed();
		}
		logger.log(4,tag,StringDecoder.decodeParts("",(char) (XorKeyA.valueA() ^ 0x3d043a15),(char) (XorKeyA.valueA() ^ 0x3d043aa4),(char) (XorKeyB.valueB() ^ 0xed8cee0b)) + key + StringDecoder.decodeText("",(char) (XorKeyC.valueC() ^ 0x15966c2a),(char) (XorKeyC.valueC() ^ 0x15966c64)) + contains + StringDecoder.decodeText("",(char) (XorKeyTableD.valueD() ^ 0xcfc29d6b),(char) (XorKeyTableD.valueD() ^ 0xcfc29de5)));
		return contains;
	}

	/**
	 * Drops the stored table for args[0] by concatenating its string form between a decoded prefix
	 * and suffix and executing the resulting SQL text. If that key is the one in the cache, the
	 * cache, lastKey and a matching pendingKey are cleared. applyStoredLocale then resets the
	 * configuration to getLocale's new choice. SQL errors are logged, not rethrown, and the
	 * database is closed in every outcome.
	 */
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
				// The comparison is case-sensitive, so a key that differs from lastKey only in
				// case leaves the cache untouched.
				if(lastKey != null && lastKey.equals(args[0].toString())) {
					entries = null;
					lastKey = null;
					if(pendingKey != null && pendingKey.equals(args[0].toString())) {
						pendingKey = null;
					}
					// Runs only after lastKey and pendingKey are cleared, so getLocale no longer
					// resolves to the dropped key. Its hasLocale calls reopen and close the
					// database before the finally block closes it again.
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

  // State of the opaque predicate checks below
  public static int target = 0;
  public static int seedB = 1;


  /**
   * Writes the pairs of the LuaTable in parameters[0] into the stored table for parameters[1]. It
   * does so only when hasLocale reports that table exists or is the loaded key; otherwise it
   * returns silently. parameters[1] is cast to String, so it must be one. The first statement runs
   * before the transaction starts and the inserts run inside it. After a SQLException the
   * transaction ends unmarked, so the inserts roll back while the first statement stays applied.
   */
  public synchronized void saveTable(Object[] parameters) {
        SQLiteStatement stmt = null;
        boolean abort = false;
        boolean updatedLocale = false;
        if(parameters == null || (parameters.length < 2) || (!(parameters[0] instanceof LuaTable))) {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(3, StringDecoder.decodeThreeKeys("", (char)(MaskSource.mask() ^ 0x15966ccc), (char)(SaltSource.salt() ^ 0xed8cee27), (char)(SaltSource.salt() ^ 0xed8cee0e)), StringDecoder.decodeThreeKeys("", (char)(SaltSource.salt() ^ 0xed8cee43), (char)(MaskSource.mask() ^ 0x15966c56), (char)(PadSource.pad() ^ 0x3d043ad9)));
        return;
        }
        if(!hasLocale(new Object[]{parameters[1]}))
            return;
      LuaTable t = (LuaTable)parameters[0];
        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0, StringDecoder.decodeThreeKeys("", (char)(ShiftSource.shift() ^ 0xcfc29dbf), (char)(MaskSource.mask() ^ 0x15966c7c), (char)(ShiftSource.shift() ^ 0xcfc29de5)), StringDecoder.decodeTwoKeys("", (char)(MaskSource.mask() ^ 0x15966cca), (char)(MaskSource.mask() ^ 0x15966c63)) + parameters[1]);
        // Entries are mirrored into the cache only when the cache is loaded and the table is the current locale's
        updatedLocale = getLocale().equalsIgnoreCase((String)parameters[1])
                && entries != null;

        // hasLocale closed the database in its finally block, so on this path it is reopened here.
        if(!(database != null && database.isOpen()))
            openDatabase();

        try {
        TableEnumeration te = t.enumeration;
        // reset() rewinds the enumeration, so every key of the table is visited even if it was
        // iterated before.
        te.reset();
        if(te != null) {
            database.execSQL(StringDecoder.decodeTwoKeys("", (char)(PadSource.pad() ^ 0x3d043abc), (char)(ShiftSource.shift() ^ 0xcfc29de6)) + parameters[1] + StringDecoder.decodeTwoKeys("", (char)(MaskSource.mask() ^ 0x15966cd7), (char)(MaskSource.mask() ^ 0x15966c61)));
        StringBuilder statementSql = new StringBuilder().append(StringDecoder.decodeTwoKeys("", (char)(PadSource.pad() ^ 0x3d043a38), (char)(ShiftSource.shift() ^ 0xcfc29de6)));
        if((seedA + seedB) * seedA % modulus != target) {
            int filler = 1 + 2;
            seedA = constantEightyOne();
            target = constantEightyOne();
        }
        stmt = database.compileStatement(statementSql.append(parameters[1]).append(StringDecoder.decodeTwoKeys("", (char)(PadSource.pad() ^ 0x3d043a8e), (char)(PadSource.pad() ^ 0x3d043ade))).toString());
        // The transaction begins after the statement is compiled. Each execute() in the loop runs
        // inside it.
        database.beginTransaction();
        // Each key and its value are bound as the statement's two arguments; nil values become empty strings
        while(te.hasMoreElements()) {
          Object k = te.nextElement();
          Object v = t.getTable(k);
          if(v == LuaNil.nil)
            v = new String("");
          stmt.bindString(1, k.toString());
          stmt.bindString(2, v.toString());
          stmt.execute();
          if(updatedLocale)
            storeEntry(k.toString(), v.toString());
        }
        database.setTransactionSuccessful();
        }
        } catch(SQLException e) {
          KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(3, StringDecoder.decodeThreeKeys("", (char)(SaltSource.salt() ^ 0xed8ceefe), (char)(SaltSource.salt() ^ 0xed8cee1e), (char)(ShiftSource.shift() ^ 0xcfc29de7)), StringDecoder.decodeTwoKeys("", (char)(MaskSource.mask() ^ 0x15966c9c), (char)(ShiftSource.shift() ^ 0xcfc29de2)) + e);
          abort = true;
          // Pairs already mirrored into the cache may now be partial. Dropping the cache and
          // lastKey makes the next getValue rebuild it through populateCache.
          if(updatedLocale) {
            entries = null;
            lastKey = null;
          }
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; after an
            // exception it rolls the inserts back.
            if (database.inTransaction()) {
                database.endTransaction();
            }
            if(stmt != null) {
                stmt.clearBindings();
                if(abort && (seedA + seedB) * seedA % modulus != target) {
                    int filler = 1 + 2;
                    seedA = constantEightyOne();
                    target = constantEightyOne();
                }
                stmt.close();
            }
            close();
        }
  }

	public static int divisor = 2;
	public static int vm = 1;

	/**
	 * Loads the rows of getLocale()'s table into entries. For a key with an underscore, such as
	 * en_US, the language table en is loaded first when it exists. The full key's rows are then
	 * added on top and overwrite shared keys. Success posts onLoaded with the previous and new
	 * keys and makes the full key current through setCurrentKey. A missing full-key table posts
	 * onFailed, but any language rows already loaded stay cached with lastKey set to the language.
	 * The method returns early, with no callbacks, when the resolved key is already lastKey.
	 */
	public synchronized void populateCache(Object onLoaded, Object onFailed, LuaTable params) {
		String gkey = getLocale();
		// Captured before loading, so onLoaded receives the key that was cached when the call
		// began.
		String previousKey = lastKey;
		
		// A fresh cache is created only when nothing is loaded. When a different key is loaded,
		// new rows are merged into the existing table instead of replacing it.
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

		// getLocale may have opened and closed the database through hasLocale. It is reopened here
		// because hasEntry and rawQuery expect an open database.
		if (!database.isOpen())
			openDatabase();

		Cursor cursor = null;
		try {
			String complete = gkey;
			// 95 is the character code of '_'. An index of 0 (a key starting with '_') or -1 (no
			// underscore) skips the language-only step. For sr_Latn_RS the language part is sr,
			// because the first underscore counts.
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
						// loadConfig sets the option flags from the language's config table. If
						// the full-key table loads afterwards, the flags are reset and taken again
						// from the full key's table.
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
				// Closes the language cursor before the variable is reused; the finally block
				// closes only the last cursor assigned.
				if (cursor != null)
					cursor.close();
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

				if (onLoaded != null){
					postLuaMessage(onLoaded, previousKey, gkey, params);
				}
				
				// Sets lastKey again and pushes the locale into the resource configuration. The
				// finally block still closes the cursor and the database after this return.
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
				if (onFailed != null)
					postLuaMessageChecked(onFailed, StringDecoder.decodePair("", (char) (XorKeyTableD.key() ^ 0xcfc29d66), (char) (XorKeyTableC.key() ^ 0x15966c61)), 
							StringDecoder.decodeTriple("", (char) (XorKeyA.key() ^ 0x3d043a7c), (char) (XorKeyB.key() ^ 0xed8cee58), (char) (XorKeyTableD.key() ^ 0xcfc29de1)), params);
				return;
			}
		} catch (SQLException ex) {
			// Errors whose message begins with one particular decoded prefix discard the cache and
			// lastKey, so the next getValue attempts the load again. Other errors are only logged
			// and leave the cache as it stood.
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
			// Both exception paths report to onFailed with two decoded strings and the caller's
			// params table.
			if (onFailed != null)
				postLuaMessageChecked(onFailed, StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043aac), (char) (XorKeyTableC.key() ^ 0x15966c65)), 
						StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043adf), (char) (XorKeyTableC.key() ^ 0x15966c63)), params);
		} finally {
			if (cursor != null)
				cursor.close();
			close();
		}
		// Reached only after an exception has been handled, because every path through the try
		// block returns.
		if ((LocaleBridge.seedA + vm) * LocaleBridge.seedA % modulusValue() != constantZero()) {
			LocaleBridge.seedA = constantEightyOne();
			cycleSeedB = 85;
		}
	}

    public static int opaqueSeed = 95;
    public static int opaqueResult = 0;
    public static int opaqueModulus = 2;
    public static int opaqueStep = 1;

    /**
     * Replaces the stored table for args[1] with the pairs of the LuaTable in args[0]. Two
     * statements built around args[1] run first, then the inserts in one transaction. Bad
     * arguments throw LuaError 1801, and SQL failures throw LuaError 1811 after logging, whereas
     * saveTable only logs. A key containing one decoded substring is logged and skipped. When the
     * key is the loaded one, or nothing is loaded yet, the cache is rebuilt from exactly these
     * pairs.
     */
    public synchronized void storeLocaleTable(Object[] args) {
        if(args == null || args.length < 2 || !(args[0] instanceof LuaTable))
        {
            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeTriple("", (char) (XorKeyB.key() ^ 0xed8ceec3), (char) (XorKeyB.key() ^ 0xed8ceed1), (char) (XorKeyTableC.key() ^ 0x15966c64)), StringDecoder.decodeTriple("", (char) (XorKeyB.key() ^ 0xed8cee7a), (char) (XorKeyTableD.key() ^ 0xcfc29dae), (char) (XorKeyTableD.key() ^ 0xcfc29de5)) + args + StringDecoder.decodePair("", (char) (XorKeyTableC.key() ^ 0x15966c50), (char) (XorKeyTableC.key() ^ 0x15966c66)));
			throw new LuaError(StringDecoder.decodePair("", (char) (XorKeyTableD.key() ^ 0xcfc29d44), (char) (XorKeyA.key() ^ 0x3d043ade)), 1801);
		}

		LuaTable localeTable = (LuaTable) args[0];
		if(args[1].toString().contains(StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043a57), (char) (XorKeyB.key() ^ 0xed8cee09))))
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
		logger.log(0, tag, message + args[1]);

		boolean cachedLoc = false;
		String preferredLocale = args[1].toString();
		int seed = opaqueSeed;
		switch (seed * (seed + opaqueOffset()) % opaqueModulus) {
			case 0:
				break;
			default:
				opaqueSeed = 50;
				opaqueResult = 63;
				break;
		}
		// isCachedLocale empties entries when args[1] matches lastKey, so the cache ends up
		// holding only the pairs written by this call.
		cachedLoc = isCachedLocale(preferredLocale);
		// With nothing loaded, a key equal to the device locale, ignoring case, sets lastKey to
		// language plus country with no separator, e.g. en + US = enUS. A key equal to
		// currentLocale sets lastKey to currentLocale instead.
		if (lastKey == null) {
			if (args[1].toString().equalsIgnoreCase(
					Locale.getDefault().toString())) {
				// setCurrentKey also calls applyStoredLocale. Its getLocale lookups open and close
				// the database before this method opens it below.
				setCurrentKey(Locale.getDefault().getLanguage()
						+ Locale.getDefault().getCountry());
			} else if (currentLocale != null
					&& args[1].toString().equalsIgnoreCase(currentLocale)) {
				setCurrentKey(currentLocale);
			}
			// cachedLoc is forced true even when neither branch set lastKey. In that case entries
			// is filled while lastKey stays null.
			entries = new Hashtable<String, String>();
			cachedLoc = true;
		}
		SQLiteStatement statement = null;

		try {
			if ((this.database == null)
					|| (this.database.isOpen() == false)) {
				openDatabase();
			}
			this.database.execSQL(StringDecoder.decodeTriple("", (char) (XorKeyB.key() ^ 0xed8ceed1), (char) (XorKeyTableD.key() ^ 0xcfc29d88), (char) (XorKeyTableD.key() ^ 0xcfc29de4)) + args[1] + StringDecoder.decodeTriple("", (char) (XorKeyA.key() ^ 0x3d043ab5), (char) (XorKeyB.key() ^ 0xed8cee3b), (char) (XorKeyB.key() ^ 0xed8cee08)));
			this.database.execSQL(StringDecoder.decodeTriple("", (char) (XorKeyB.key() ^ 0xed8ceed7), (char) (XorKeyB.key() ^ 0xed8ceecd), (char) (XorKeyB.key() ^ 0xed8cee0d)) + args[1] + StringDecoder.decodePair("", (char) (XorKeyTableC.key() ^ 0x15966c46), (char) (XorKeyTableC.key() ^ 0x15966c65)));
			TableEnumeration te = localeTable.enumeration;
			te.reset();
			statement = this.database.compileStatement(StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043a2f), (char) (XorKeyA.key() ^ 0x3d043ad9)) + args[1] + StringDecoder.decodePair("", (char) (XorKeyTableC.key() ^ 0x15966cd8), (char) (XorKeyA.key() ^ 0x3d043adc)));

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
			// The LuaError carries code 1811 and the SQLException message. The finally block still
			// ends the transaction, which rolls back uncommitted inserts, and closes the database.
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

    /**
     * True when lastKey equals preferredLocale, ignoring case. In that case entries is also
     * replaced with an empty table, so the caller must refill the cache from the data it is about
     * to write. The result is logged either way.
     */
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

	// counters read and rewritten by the guard checks below
	public static int guardValue = 95;
	public static int guardRemainder = 0;
	public static int guardModulus = 2;
	public static int guardOffset = 1;

	/**
	 * Parses the stream as Java properties and hands the pairs to storeProperties under locale.
	 * The stream is read but not closed here, so the caller keeps ownership of it. A locale
	 * containing one decoded substring is logged and skipped, and a read error is logged with
	 * nothing stored.
	 */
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
			KonyLogger logger = KonyApplication.getKonyLoggerInstance();
			while (true)
			{
				// 4 * 5 % 2 is 0, so the first test holds and the loop returns on its first pass.
				if (4 * (4 + 1) % 2 == 0 || (3 + 3 * 3) % 2 + 1 == 1)
				{
					logger.log(3, StringDecoder.decodePair("", (char) (XorKeyStore.storeKey() ^ 0xcfc29d0f), (char) (XorKeyStore.storeKey() ^ 0xcfc29deb)), StringDecoder.decodePair("", (char) (XorKeyTable.tableKey() ^ 0x15966c00), (char) (XorKeySource.sourceKey() ^ 0xed8cee0e)));
					return;
				}
			}
		}
		
		// At the initial values (95 + 1) * 95 % 2 is 0, equal to guardRemainder, so
		// storeProperties is reached with the counters unchanged.
		if ((guardValue + guardOffset) * guardValue % guardModulus != guardRemainder)
		{
			int i = (13 - 71) * -84;
			guardValue = 60;
			guardRemainder = nextGuardRemainder();
		}
		storeProperties(properties, locale);
	}
	
	/**
	 * Follows the same flow as loadFromStream but reads through loadProperties, which opens and
	 * closes the file itself. A null result, from a missing or unreadable file, is logged with the
	 * file and nothing is written.
	 */
	public void loadFromFile(File file, String locale)
	{
		if(locale.contains(StringDecoder.decodePair("", (char) (XorKeyStore.storeKey() ^ 0xcfc29dee), (char) (XorKeyProvider.providerKey() ^ 0x3d043ad9))))
		{
			KonyLogger logger = KonyApplication.getKonyLoggerInstance();
			String tag = StringDecoder.decodePair("", (char) (XorKeyTable.tableKey() ^ 0x15966ceb), (char) (XorKeySource.sourceKey() ^ 0xed8cee07));
			while (true)
			{
				// (3 + 9) % 2 + 1 is 1, so this break is taken at once and the later tests in the
				// loop are not reached.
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
		KonyLogger logger = KonyApplication.getKonyLoggerInstance();
		logger.log(0, StringDecoder.decodePair("", (char) (XorKeyProvider.providerKey() ^ 0x3d043aaf), (char) (XorKeySource.sourceKey() ^ 0xed8cee0a)), StringDecoder.decodePair("", (char) (XorKeyTable.tableKey() ^ 0x15966c3b), (char) (XorKeyTable.tableKey() ^ 0x15966c68)) + locale);
		
		// The database is opened before isCachedLocale, which itself needs no database. The whole
		// write runs under this object's lock because this method is synchronized, while its two
		// callers are not.
		if(database == null || !database.isOpen())
			openDatabase();
		
		// When locale is the loaded key, this empties entries, so the cache ends up holding
		// exactly the properties written below.
		boolean doCache = isCachedLocale(locale);
		
	    SQLiteStatement statement = null;
	    try
	    {
	    	while (true)
	    	{
	    		// (3 + 9) % 2 + 1 is 1, so the condition holds and the body runs once before the
	    		// break.
	    		if ((3 + 3 * 3) % 2 + 1 == 1 || 4 * (4 + 1) % 2 == 0)
	    		{
			    	database.execSQL(new StringBuilder().append(StringDecoder.decodeTriple("", (char) (XorKeySource.sourceKey() ^ 0xed8ceee0), (char) (XorKeySource.sourceKey() ^ 0xed8ceec3), (char) (XorKeyStore.storeKey() ^ 0xcfc29de2))).append (locale).append (StringDecoder.decodePair("", (char) (XorKeyTable.tableKey() ^ 0x15966cdc), (char) (XorKeyProvider.providerKey() ^ 0x3d043ade)))
			    			.toString());

			    	database.execSQL(StringDecoder.decodeTriple("", (char) (XorKeyTable.tableKey() ^ 0x15966cc4), (char) (XorKeyStore.storeKey() ^ 0xcfc29dd1), (char) (XorKeyStore.storeKey() ^ 0xcfc29de7)) + locale + StringDecoder.decodePair("", (char) (XorKeyTable.tableKey() ^ 0x15966c9b), (char) (XorKeySource.sourceKey() ^ 0xed8cee07)));
			    	
			    	// Properties is a Hashtable, so keys arrive in hash order. Every key and value
			    	// is bound through toString().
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
			// Uses the same code, 1811, that storeLocaleTable uses for write failures. The finally
			// block still rolls back and closes the database before the error reaches the caller.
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

  /** Counters checked and rewritten by the control-flow guards. */
  public static int guardSeed = 95;
  public static int guardExpected = 0;

  /**
   * Reads key=value pairs from the supplied file into a fresh Properties object.
   * A missing or unreadable file is logged and null is returned.
   */
  private Properties loadProperties(File file) {
    Properties props = null;
    FileInputStream fIn = null;
    try {
      props = new Properties();
      fIn  = new FileInputStream(file);
      props.load(fIn);
    } catch (FileNotFoundException e) {
      // A missing file and any other read error both yield null. Each logs the exception and then
      // the file.
      props = null;
      KonyApplication.getKonyLoggerInstance().log(3,
          StringDecoder.decodeA("",(char) (XorKeyA.xorValueA() ^ 0xed8cee6f), (char) (CharKeyTableA.charValueA() ^ 0x3d043add)), StringDecoder.decodeA("",
              (char) (XorKeyA.xorValueA() ^ 0xed8cee38), (char) (XorKeyA.xorValueA() ^ 0xed8cee07)) + e);
      KonyApplication.getKonyLoggerInstance().log(3,
          StringDecoder.decodeA("",(char) (XorKeyB.xorValueB() ^ 0xcfc29da7), (char) (CharKeyTableA.charValueA() ^ 0x3d043adc)), StringDecoder.decodeA("",
              (char) (CharKeyTableC.charValueC() ^ 0x15966cd4), (char) (CharKeyTableC.charValueC() ^ 0x15966c61)) + file);
    } catch (IOException e) {
      props = null;
      if ((guardSeed + guardOffset) * guardSeed % guardModulus != guardExpected) {
        guardSeed = 45;
        guardExpected = 23;
      }
      KonyApplication.getKonyLoggerInstance().log(3,
          StringDecoder.decodeA("",(char) (XorKeyA.xorValueA() ^ 0xed8cee82), (char) (XorKeyA.xorValueA() ^ 0xed8cee07)),
          StringDecoder.decodeB("",(char) (CharKeyTableC.charValueC() ^ 0x15966c25), (char) (XorKeyA.xorValueA() ^ 0xed8ceeb8), (char) (XorKeyB.xorValueB() ^ 0xcfc29de6))
              + e);
      KonyApplication.getKonyLoggerInstance().log(3,
          StringDecoder.decodeA("",(char) (CharKeyTableA.charValueA() ^ 0x3d043a65), (char) (CharKeyTableC.charValueC() ^ 0x15966c66)), StringDecoder.decodeA("",
              (char) (XorKeyA.xorValueA() ^ 0xed8ceebd), (char) (XorKeyB.xorValueB() ^ 0xcfc29de3)) + file);
    } finally {
      // Errors from closing the stream are swallowed, so they cannot replace the loaded result or
      // the null.
      try {
        if (null != fIn) {
          fIn.close();
        }
      } catch (IOException e) {
        // Ignore
      }
    }
    return props;
  }

  /** Opens, creating it if needed, the localization database. */
  private void openDatabase() {
    try {
      final String filename = databaseName();
      // With separate child-app data, the file name is the child-app key, a decoded separator and
      // databaseName(). Without that key the method throws LuaError 1800 instead of falling back
      // to the shared name.
      if (KonyMain.i18nSeparateChildAppData) {
        String prefix = ConfigStore.getChildAppDataKey();
        if (null == prefix) {
          throw new LuaError(StringDecoder.decodeB("",(char) (CharKeyTableA.charValueA() ^ 0x3d043ab5), (char) (CharKeyTableA.charValueA() ^ 0x3d043a8a), (char) (CharKeyTableC.charValueC() ^ 0x15966c62)),
              1800);
        }
        
        database = context.openOrCreateDatabase(prefix 
            + StringDecoder.decodeA("",(char) (CharKeyTableA.charValueA() ^ 0x3d043a3f), (char) (CharKeyTableC.charValueC() ^ 0x15966c61))
            + filename, 0, null);
      } else {
        // Mode 0 is Context.MODE_PRIVATE. The returned handle stays in database until the next
        // open or until resetDatabase.
        database = context.openOrCreateDatabase(filename, 0, null);
        if ((guardSeed + guardOffset) * guardSeed % guardModulus != guardExpected) {
          guardSeed = 17;
          guardExpected = nextGuardValue();
        }
      }
    } catch (SQLException e) {
      // Open failures surface as the same LuaError 1800 as a missing child-app key, so Lua callers
      // see one code for both cases.
      throw new LuaError(StringDecoder.decodeB("",(char) (CharKeyTableA.charValueA() ^ 0x3d043ab5), (char) (CharKeyTableA.charValueA() ^ 0x3d043a8a), (char) (CharKeyTableC.charValueC() ^ 0x15966c62)),
          1800);
    }
  }

  /** Closes the database if it was opened. */
  public void close() {
    // At the initial values 95 * 96 % 2 is 0, so closing leaves the counters unchanged.
    if (guardSeed * (guardSeed + guardOffset) % guardModulus != 0) {
      guardSeed = 44;
      guardExpected = 89;
    }
    // The field keeps the closed handle, which is why users check isOpen() before reuse rather
    // than testing for null alone.
    if (database != null)
      database.close();
  }

  /**
   * Picks the active key in a fixed order, and each hasLocale call may open and close the
   * database. Example: device locale en_US, no pending key, a stored table only for en and nothing
   * loaded. hasLocale(en_US) is false and hasLocale(en) is true, so en is returned. The
   * currentLocale fallback is not checked against the database. The last step returns the device
   * locale even with no table for it, so the result is never null.
   */
  public String getLocale() {
    // An explicitly pending key wins
    if(pendingKey != null) {
      return pendingKey;
    }
    // Full device locale, if accepted
    else if(hasLocale(new Object[]{Locale.getDefault().toString()})) {
      return Locale.getDefault().toString();
    }
    if (guardSeed * (guardSeed + guardOffset) % guardModulus != 0) {
      guardSeed = 67;
      guardExpected = 63;
    }
    // ... or just the ISO language code
    if(hasLocale(new Object[]{Locale.getDefault().getLanguage()})) {
      return Locale.getDefault().getLanguage();
    }
    // Locale set earlier through setLocale
    else if(currentLocale != null) {
      return currentLocale;
    }
    // Just return device locale
    return Locale.getDefault().toString();
  }

  /**
   * Records args[0], trimmed, as currentLocale; args[0] must be a String because of the cast.
   * Missing, nil or blank input is logged and ignored. samekey uses ==, so it is true when lastKey
   * and currentLocale are the same object, including both null. Example: on first use both are
   * null, so samekey is true. After currentLocale becomes fr, lastKey (null) differs, and
   * populateCache runs with no callbacks.
   */
  public void setLocale(final Object[] args) {
    if((args == null) || 
       (args.length < 1) || 
       (args[0] == null) ||
       (args[0] == LuaNil.nil) ||
       (((String)args[0]).trim().isEmpty())) {
      if (guardSeed * (guardSeed + guardOffset) % guardModulus != 0) {
        guardSeed = 32;
        guardExpected = 29;
      }
      KonyApplication.getKonyLoggerInstance().log(3, StringDecoder.decodeB("",(char) (CharKeyTableC.charValueC() ^ 0x15966c54), (char) (CharKeyTableA.charValueA() ^ 0x3d043a5e), (char) (CharKeyTableC.charValueC() ^ 0x15966c60)),
                                                  StringDecoder.decodeB("",(char) (XorKeyB.xorValueB() ^ 0xcfc29d0f), (char) (XorKeyB.xorValueB() ^ 0xcfc29dd2), (char) (CharKeyTableC.charValueC() ^ 0x15966c61)) + args);
      return;
    }

    // Remember whether the loaded key matched the old locale
    boolean samekey = (this.lastKey == currentLocale);
    // Update currentLocale field
    currentLocale = args[0].toString().trim();

    // Key name change?
    if(samekey && (this.lastKey != currentLocale)) {
      // populateCache loads whatever getLocale resolves. That can be pendingKey or a device-locale
      // match rather than the currentLocale just set.
      populateCache(null, null, null);
    }
  }

  /**
   * Works like setLocale but with Lua callbacks: args[1] for success, args[2] for failure, and an
   * optional params table in args[3]. Failed validation is logged and, when args has a third slot,
   * reported to args[2] with no params table. When the cache is reloaded, populateCache posts the
   * callbacks. Otherwise args[1] receives lastKey as both its locale and flow values.
   */
  public void setLocaleWithTable(final Object[] args) {
    if((args == null) ||
       (args.length < 3) || 
       (args[0] == LuaNil.nil) ||
       (((String)args[0]).trim().isEmpty()) ||
       (args[1] == LuaNil.nil) ||
       (args[2] == LuaNil.nil)) {
      KonyApplication.getKonyLoggerInstance().log(3,
          StringDecoder.decodeB("",(char) (XorKeyA.xorValueA() ^ 0xed8cee51), (char) (CharKeyTableA.charValueA() ^ 0x3d043ace), (char) (XorKeyA.xorValueA() ^ 0xed8cee0f)),
          StringDecoder.decodeA("",(char) (CharKeyTableA.charValueA() ^ 0x3d043a30), (char) (CharKeyTableA.charValueA() ^ 0x3d043ad4)) + args);
      if(args != null && args.length > 2) {
        // Report the failure through the callback at args[2]
        postLuaMessageChecked(args[2],
            StringDecoder.decodeA("",(char) (XorKeyB.xorValueB() ^ 0xcfc29d5c), (char) (XorKeyA.xorValueA() ^ 0xed8cee0a)),
            StringDecoder.decodeA("",(char) (CharKeyTableC.charValueC() ^ 0x15966cff), (char) (XorKeyB.xorValueB() ^ 0xcfc29de6)),
            null);
      }
      return;
    }

    // Remember whether the loaded key matched the old locale
    boolean samekey = (this.lastKey == currentLocale);
    // Update currentLocale field
    currentLocale = args[0].toString().trim();
    // Append params table if specified
    LuaTable paramsTable = null;
    // args[3] is used only with exactly four arguments and only if it is a LuaTable; anything else
    // leaves params null.
    if((args.length == 4) && (args[3] instanceof LuaTable)) {
      paramsTable = (LuaTable)args[3];
    }

    if(samekey && (this.lastKey != currentLocale)) {
      // Key name change
      populateCache(args[1], args[2], paramsTable);
    }
    else {
      // No key name change
      if(args[1] != null) {
        if ((guardSeed + guardOffset) * guardSeed % guardModulus != guardExpected) {
          guardSeed = nextGuardValue();
          guardExpected = nextGuardValue();
        }
        // No reload happened, so success is reported at once with the currently loaded key, which
        // may be null.
        postLuaMessage(args[1], this.lastKey, this.lastKey, paramsTable);
      }
    }
  }

    // Shared counters of the guard switches below
    public static int guardState = 0;
    public static int guardStep = 1;

    /**
     * Looks up kandyArguments[0] in the cache, loading the cache first through populateCache when
     * entries is null. Returns null when the cache could not be built, when the key is absent
     * (logged with the key) or when no argument was passed (logged). The Hashtable holds String
     * keys, so a non-String argument does not match.
     */
    public Object getValue(Object[] kandyArguments) {
        if (kandyArguments != null && kandyArguments.length != 0) {
            if (entries == null) {
                populateCache(null, null, null);
            }

            // populateCache can leave entries null, for example after the SQL error branch that
            // discards the cache, so the check is repeated.
            if (entries == null) {
                return null;
            }

            if (entries.containsKey(kandyArguments[0])) {
                return entries.get(kandyArguments[0]);
            }

            KonyApplication.getKonyLoggerInstance().log(3,
                StringDecoder.decodeWithThreeKeys("", (char)(MaskSource.maskValue() ^ 0xcfc29d27), (char)(KeySource.keyValue() ^ 0xed8cee6c), (char)(SaltSource.saltValue() ^ 0x3d043adc)),
                StringDecoder.decodeWithThreeKeys("", (char)(KeySource.keyValue() ^ 0xed8ceef9), (char)(KeySource.keyValue() ^ 0xed8cee87), (char)(KeySource.keyValue() ^ 0xed8cee09))
                  + kandyArguments[0]
                  + StringDecoder.decodeWithThreeKeys("", (char)(KeySource.keyValue() ^ 0xed8ceee5), (char)(KeySource.keyValue() ^ 0xed8cee17), (char)(MaskSource.maskValue() ^ 0xcfc29de5)));
            return null;
        }

        // Reached with a null or empty argument array; the array itself is appended to the log
        // text.
        KonyLogger logger = KonyApplication.getKonyLoggerInstance();
        String tag = StringDecoder.decodeWithTwoKeys("", (char)(SeedSource.seedValue() ^ 0x15966c44), (char)(SeedSource.seedValue() ^ 0x15966c67));
        StringBuilder builder = new StringBuilder()
            .append(StringDecoder.decodeWithTwoKeys("", (char)(SeedSource.seedValue() ^ 0x15966c69), (char)(KeySource.keyValue() ^ 0xed8cee06)))
            .append(kandyArguments);
        int seed = guardSeed;
        switch (seed * (seed + guardStep) % guardModulus) {
            case 0:
                break;
            default:
                guardSeed = nextGuardSeed();
                guardState = 61;
                break;
        }
        logger.log(3, tag,
            builder.append(StringDecoder.decodeWithTwoKeys("", (char)(MaskSource.maskValue() ^ 0xcfc29d25), (char)(SeedSource.seedValue() ^ 0x15966c69))).toString());
        return null;
    }

    /**
     * Puts key and value into entries after replacing every occurrence of one decoded string in
     * value with another decoded string. It does not create the table, so callers create or keep
     * it first. An existing key is overwritten, which is how full-locale rows replace language
     * rows in populateCache.
     */
    private void storeEntry(String key, String value) {
        Hashtable<String, String> table = entries;
        char first = (char)(SeedSource.seedValue() ^ 0x15966c4d);
        char second = (char)(SeedSource.seedValue() ^ 0x15966c67);
        int third = SaltSource.saltValue() ^ 0x3d043add;
        int seed = guardSeed;
        switch (seed * (seed + currentGuardStep()) % guardModulus) {
            case 0:
                break;
            default:
                guardSeed = nextGuardSeed();
                guardState = nextGuardSeed();
                break;
        }
        String target = StringDecoder.decodeWithThreeKeys("", first, second, (char) third);
        char replacementFirst = (char)(MaskSource.maskValue() ^ 0xcfc29da3);
        char replacementSecond = (char)(SeedSource.seedValue() ^ 0x15966c62);
        table.put(key, value.replace(target, StringDecoder.decodeWithTwoKeys("", replacementFirst, replacementSecond)));
    }

    /**
     * Synchronous counterpart of dispatch: it returns 0, 100 or 101 with the same meanings but
     * posts no callbacks. A key equal to lastKey, ignoring case, only becomes pendingKey. A key
     * that matches an available locale and has a stored table becomes pendingKey and is loaded by
     * populateCache on the calling thread. Setting pendingKey first is what makes getLocale
     * resolve to it. Missing or nil arguments are logged and also return 0.
     */
    public int selectKey(Object[] kandyArguments) {
        int seed = guardSeed;
        switch (seed * (seed + guardStep) % guardModulus) {
            case 0:
                break;
            default:
                guardSeed = nextGuardSeed();
                guardState = nextGuardSeed();
                break;
        }

        if (kandyArguments != null && kandyArguments.length != 0 && kandyArguments[0] != LuaNil.nil) {
            String key = (String) kandyArguments[0];
            // This check ignores case, while hasLocale compares against lastKey case-sensitively.
            if (lastKey != null && lastKey.equalsIgnoreCase(key)) {
                pendingKey = key;
                return 0;
            }

            if (!matchesLocale(kandyArguments)) {
                return CALLBACK_KEY_MISMATCH;
            }

            if (!hasLocale(kandyArguments)) {
                return CALLBACK_LOCALE_NOT_STORED;
            }

            pendingKey = key;
            populateCache(null, null, null);
            return 0;
        }

        KonyLogger logger = KonyApplication.getKonyLoggerInstance();
        String tag = StringDecoder.decodeWithThreeKeys("", (char)(MaskSource.maskValue() ^ 0xcfc29d99), (char)(KeySource.keyValue() ^ 0xed8ceec9), (char)(KeySource.keyValue() ^ 0xed8cee0f));
        StringBuilder builder = new StringBuilder()
            .append(StringDecoder.decodeWithThreeKeys("", (char)(SeedSource.seedValue() ^ 0x15966c74), (char)(MaskSource.maskValue() ^ 0xcfc29d86), (char)(MaskSource.maskValue() ^ 0xcfc29de1)))
            .append(kandyArguments);
        logger.log(3, tag,
            builder.append(StringDecoder.decodeWithThreeKeys("", (char)(MaskSource.maskValue() ^ 0xcfc29dda), (char)(KeySource.keyValue() ^ 0xed8cee2e), (char)(KeySource.keyValue() ^ 0xed8cee0d))).toString());
        return 0;
    }

    // Matches locale keys against the device's available locales and reports the outcome
    // to Lua callbacks.
    private static final int CALLBACK_KEY_MISMATCH = 100;
    private static final int CALLBACK_LOCALE_NOT_STORED = 101;

    // Counters of the opaque predicates scattered through this class.
    public static int predicateSeed = 95;
    public static int predicateTarget = 0;
    public static int predicateModulus = 2;
    public static int predicateStep = 1;

    /**
     * Validates the arguments and dispatches the call for the given locale key.
     *
     * @return {@code 0} when the call was started on a worker thread, the key is already the
     *         current one or the arguments were rejected; {@code 100} when no available locale
     *         matches the key; {@code 101} when {@link #hasLocale} finds no stored table for it
     */
    public int dispatch(Object[] args) {
        String msg_key;
        String prts_key;

        /*
         * Guard: reject calls with missing / empty arguments, log them and notify
         * the callback in args[2] when there is one.
         */
        if (args == null
                || args.length < 3
                || args[0] == LuaNil.nil
                || ((String) args[0]).trim().isEmpty()
                || args[1] == LuaNil.nil
                || args[2] == LuaNil.nil) {
            KonyApplication.getKonyLoggerInstance().log(3,
                    StringDecoder.decodePair("",
                            (char) (DecodeSeed.seed() ^ 0xed8ceec3),
                            (char) (DecodeMask.mask() ^ 0x3d043ad4)),
                    StringDecoder.decodePair("",
                            (char) (DecodeMask.mask() ^ 0x3d043a64),
                            (char) (DecodeMask.mask() ^ 0x3d043ade)) + args
                            + StringDecoder.decodePair("",
                            (char) (DecodeSeed.seed() ^ 0xed8ceed3),
                            (char) (DecodeMask.mask() ^ 0x3d043adc)));

            if (args != null && args.length > 2)
            {
                msg_key  = StringDecoder.decodePair("",
                        (char) (DecodeSeed.seed() ^ 0xed8cee2a),
                        (char) (DecodeSalt.salt() ^ 0x15966c69));
                prts_key = StringDecoder.decodePair("",
                        (char) (DecodeSalt.salt() ^ 0x15966c39),
                        (char) (DecodeOffset.offset() ^ 0xcfc29de6));
                
                postLuaMessageChecked(args[2], msg_key, prts_key, null);
            }
            
            return 0;
        }

        String localeKey = (String) args[0];
        LuaTable params = (args.length == 4 && args[3] instanceof LuaTable)
                             ? (LuaTable) args[3]
                             : null;

        /*
         * The key is already the current one: report it to the callback in args[1]
         * without dispatching a new call.
         */
        if ( lastKey != null && lastKey.equalsIgnoreCase(localeKey) ) {
            // pendingKey is updated even though the cache already holds this key, so getLocale
            // reports the caller's spelling of it.
            pendingKey = localeKey;
            postLuaMessage(args[1], lastKey, lastKey, params);
            return 0;
        }

        /*
         * Fast path: if the requested locale key is not supported, notify the callback
         * in args[2] immediately without spawning a worker thread.
         */
        if (!matchesLocale(args)) {
            char first = (char) (DecodeSeed.seed() ^ 0xed8ceed8);
            int second = DecodeSeed.seed() ^ 0xed8cee2c;
            // Opaque predicate bookkeeping on the shared counters.
            if ((predicateReseed() + predicateStep) * predicateReseed() % predicateModulus != predicateTarget) {
                // Not reached at the initial values: predicateReseed() gives 81, and (81 + 1) * 81
                // = 6642 is even, so the test with modulus 2 yields 0, equal to predicateTarget.
                int unused = (44 + 31) * 123;
                predicateSeed = predicateReseed();
                predicateTarget = predicateReseed();
            }
            msg_key  = StringDecoder.decodeTriple("", first, (char) second,
                    (char) (DecodeMask.mask() ^ 0x3d043add));
            prts_key = StringDecoder.decodeTriple("",
                    (char) (DecodeSeed.seed() ^ 0xed8ceea5),
                    (char) (DecodeSalt.salt() ^ 0x15966c12),
                    (char) (DecodeMask.mask() ^ 0x3d043ada));
            // The failure callback receives params along with two decoded strings. The method
            // returns 100 without touching pendingKey.
            postLuaMessageChecked(args[2], msg_key, prts_key, params);
            return CALLBACK_KEY_MISMATCH;
        }

        /*
         * The key is supported: report a failure if no table is stored for it.
         */
        if (!hasLocale(args)) {
            msg_key  = StringDecoder.decodeTriple("",
                    (char) (DecodeSeed.seed() ^ 0xed8cee3f),
                    (char) (DecodeSalt.salt() ^ 0x15966c52),
                    (char) (DecodeSalt.salt() ^ 0x15966c60));
            prts_key = StringDecoder.decodePair("",
                    (char) (DecodeMask.mask() ^ 0x3d043ae3),
                    (char) (DecodeSalt.salt() ^ 0x15966c69));
            // pendingKey is left unchanged, so a failed request does not alter getLocale's choice.
            postLuaMessageChecked(args[2], msg_key, prts_key, params);
            return CALLBACK_LOCALE_NOT_STORED;
        }
        
        // Store the current Locale Key
        pendingKey = localeKey;

        /*
         * Run populateCache on a worker thread instead of the calling thread.
         */
        final LuaTable tableCopy = params;

        // Runs populateCache(args[1], args[2], params) on its own thread. populateCache is
        // synchronized on this bridge, so the load waits for any other synchronized call in
        // progress. getLocale inside it resolves to the pendingKey set just before the thread
        // starts, unless another call changes pendingKey first.
        class LocaleWorker extends Thread {
            public static int threadSeed = 29;
            public static int threadStep = 1;

            @Override
            public void run() {
                for (;;) {
                    // 2 * (2 + 0) % 32 is 4, not 0, so the loop does not stop here.
                    if (2*(2+zero())%thirtyTwo()==zero()) break;
                    // 2 * (2 + 32) % 32 is 4, but 2 * (2 + 2) % 2 is 0, so this branch runs on the
                    // first pass.
                    if (2*(2+thirtyTwo())%thirtyTwo()==zero()||2*(2+two())%two()==zero()) {
                        LocaleBridge bridge = LocaleBridge.this; Object key = args[1];
                        if ((threadSeed+threadStep)*threadSeed%two()!=zero()) { int unused = (-2 + 84) * 90; threadSeed = 31; threadStep = thirtyTwo(); }
                        bridge.populateCache(key, args[2], tableCopy);
                        break;
                    }
                }
            }

            public static int zero() {
                return 0;
            }

            public static int two() {
                return 2;
            }

            public static int thirtyTwo() {
                return 32;
            }
        }

    	// 4 * 5 % 2 is 0: the first two tests fail, and the third starts the worker and leaves the
    	// loop on the first pass. dispatch therefore returns before the cache is loaded.
    	for (;;) {
       		if (4*(4+1)%2==2) break;
       		if (4*(4+1)%2==69) continue;
       		if (4*(4+1)%2==0||4*(4+1)%2==-1) { new LocaleWorker().start(); break;
       		}
       	}

        return 0;
    }

    /**
     * Sets lastKey, then applies getLocale's choice to the resource configuration. That choice is
     * not necessarily key, because a pendingKey takes precedence.
     */
    public void setCurrentKey(String key) {
        lastKey = key;
        int seed = LocaleBridge.predicateSeed;
        // Opaque predicate bookkeeping on the shared counters.
        switch (seed * (seed + predicateStep) % predicateDivisor()) {
            case 0:
                break;
            default:
                {
                    int unused = (124 - 101) * 66;
                    LocaleBridge.predicateSeed = predicateReseed();
                    predicateTarget = 96;
                    break;
                }
        }
        applyStoredLocale();
        for (;;) {
            // 3 * 2 % 2 is 0, so the loop breaks at once and the method ends normally.
            if (3*(1+1)%2==0||3*(1+1)%2==-1) break;
            if (3*(1+1)%2==76) continue;
            if (3*(1+1)%2== 1) return;
        }
    }
    
    public Locale defaultLocale() {
        return Locale.getDefault();
    }
    
    /**
     * Tests arguments[0], ignoring case, against the platform's available locales and then the
     * Collator's. From SDK 21 each locale is rendered by toLocaleTag (language, decoded separator,
     * country). Before 21, Locale.toString() is used, e.g. en_US. A null or empty array or a nil
     * key is logged and gives false.
     */
    public boolean matchesLocale(Object[] arguments) {
	if (arguments == null || arguments.length == 0 || arguments[0] == LuaNil.nil) {		
		/*
		 * No key was passed: log it and report no match.
		 */
		KonyApplication.getKonyLoggerInstance().log(3,
				StringDecoder.decodeTriple("",
						(char) (DecodeSeed.seed() ^ 0xed8ceeff),
						(char) (DecodeSalt.salt() ^ 0x15966c12),
						(char) (DecodeMask.mask() ^ 0x3d043ad9)),
				StringDecoder.decodeTriple("",
						(char) (DecodeMask.mask() ^ 0x3d043a8e),
						(char) (DecodeSeed.seed() ^ 0xed8cee83),
						(char) (DecodeSalt.salt() ^ 0x15966c64)) + arguments
						+ StringDecoder.decodePair("",
						(char) (DecodeMask.mask() ^ 0x3d043af1),
						(char) (DecodeMask.mask() ^ 0x3d043ad5)));
		return false;
	}
	
	
	/*
	 * Checks first whether the key matches one of the available Locale locales,
	 * then looks into the Collator API.
	 */
        String key = (String) arguments[0];
        Locale[] locales = Locale.getAvailableLocales();

        /*
         * Finds and test matching availability based on key
         */
        if (KonyMain.mSDKVersion >= 21) {
            // Opaque predicate bookkeeping on the shared counters.
            if ((predicateSeed + predicateIncrement()) * predicateSeed % predicateDivisor() != predicateTarget) {
                int unused = 1 + 2;
                predicateSeed = predicateReseed();
                predicateTarget = predicateReseed();
            }
            for (Locale locale : locales) {
                if (key.equalsIgnoreCase(toLocaleTag(locale))) {
                    return true;
                }
            }
        } else {
            for (Locale locale : locales) {
                if (key.equalsIgnoreCase(locale.toString())) {
                    return true;
                }
            }
        }

        /*
         * Searching Collator's AvailableLocales; below SDK 21 the Locale list is searched again.
         */
        Locale[] collatorLocales = Collator.getAvailableLocales();
		if (KonyMain.mSDKVersion >= 21) {
		    for (Locale locale : collatorLocales) {
		        if (key.equalsIgnoreCase(toLocaleTag(locale))) {
		            return true;
		        }
		    }
        } else {
            for (Locale locale : locales) {
                if (key.equalsIgnoreCase(locale.toString())) {
                    return true;
                }
            }
        }
		
        return false;
    }

    // State of the consistency checks spread through the class
    public static int cycleModulus = 2;

    /**
     * Builds Locale objects from the names returned by a fixed query with one bound argument,
     * skipping one specific name. Each name is split on a decoded separator and its first part is
     * dropped, so each name needs at least two parts. The database is left open on return. A
     * SQLException ends the scan and returns the locales collected so far.
     */
    public synchronized ArrayList<Locale> loadLocalesFromDb() {
        if (database == null || !database.isOpen()) {
            openDatabase();
        }

        ArrayList<Locale> locales = new ArrayList<Locale>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(
                    StringDecoder.decodeWithTwoKeys("",
                                    (char) (KeySourceA.key() ^ 0x15966cfb),
                                    (char) (KeySourceB.key() ^ 0xcfc29de0)),
                    new String[]{StringDecoder.decodeWithThreeKeys("",
                            (char) (KeySourceC.key() ^ 0x3d043a3b),
                            (char) (KeySourceC.key() ^ 0x3d043a13),
                            (char) (KeySourceB.key() ^ 0xcfc29de0))});

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String localeStr = cursor.getString(0);
                    if (localeStr.equals(StringDecoder.decodeWithThreeKeys("", (char) (KeySourceA.key() ^ 0x15966cc0), (char) (KeySourceA.key() ^ 0x15966cf4), (char) (KeySourceA.key() ^ 0x15966c67)))) {
                        continue;
                    }
                    String[] parts = localeStr.split(StringDecoder.decodeWithTwoKeys("", (char) (KeySourceC.key() ^ 0x3d043adb), (char) (KeySourceD.key() ^ 0xed8cee0a)));
                    // Three or more parts give language and country from parts 1 and 2; any
                    // further parts are ignored. For a name splitting into a prefix, de and AT,
                    // the result is Locale(de, AT).
                    if (parts.length > 2) {
                        Locale locale = new Locale(parts[1], parts[2]);
                        locales.add(locale);
                        if ((seedA + cycleStep) * seedA % getDivisor() != cycleSeedB) {
                            seedA = constantEightyOne();
                            cycleSeedB = 96;
                        }
                    } else {
                        Locale locale = new Locale(parts[1]);
                        locales.add(locale);
                    }
                }
            }
        } catch (SQLException e) {
            // a failed query leaves the locales read so far
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return locales;
    }

    /**
     * Union of Locale.getAvailableLocales() and Collator.getAvailableLocales(). The HashSet
     * removes duplicates by Locale.equals, so the order of the returned list is unspecified.
     */
    public ArrayList<Locale> getAllAvailableLocales() {
        ArrayList<Locale> baseLocales = new ArrayList<Locale>(Arrays.asList(Locale.getAvailableLocales()));
        Locale[] collatorLocales = Collator.getAvailableLocales();
        ArrayList<Locale> processedlocales = new ArrayList<Locale>(Arrays.asList(collatorLocales));
        HashSet<Locale> allLocales = new HashSet<Locale>();
        if ((seedA + cycleStep) * seedA % cycleModulus != cycleSeedB) {
            seedA = constantEightyOne();
            cycleSeedB = 7;
        }
        allLocales.addAll(baseLocales);
        allLocales.addAll(processedlocales);
        return new ArrayList<Locale>(allLocales);
    }

    /**
     * Splits getLocale()'s result on a decoded separator. Two or more parts give Locale(parts[0],
     * parts[1]) with any further parts ignored, and one part gives a language-only Locale. The
     * result is written into the application context's resource configuration. getLocale's lookups
     * may open and close the database on the way.
     */
    public void applyStoredLocale() {
        String saved = getLocale();

        String[] parts = saved.split(StringDecoder.decodeWithThreeKeys("", (char) (KeySourceD.key() ^ 0xed8cee37), (char) (KeySourceD.key() ^ 0xed8cee75), (char) (KeySourceD.key() ^ 0xed8cee08)));
        Locale locale;
        if (parts.length > 1) {
            locale = new Locale(parts[0], parts[1]);
            if ((seedA + cycleStep) * seedA % cycleModulus != cycleSeedB) {
                seedA = 98;
                cycleSeedB = constantEightyOne();
            }
        } else {
            locale = new Locale(parts[0]);
        }
        Configuration config = KonyMain.getAppContext().getResources().getConfiguration();
        config.setLocale(locale);
        KonyMain.getAppContext().getResources().updateConfiguration(config, null);
    }

    /**
     * Returns pendingKey, which is null until selectKey or dispatch sets it and after
     * resetDatabase or removeEntry clears it.
     */
    public String getLocaleCode() {
        int seed = seedA;
        if (seed * (seed + cycleStep) % getDivisor() != 0) {
            seedA = 72;
            cycleSeedB = 54;
        }
        return pendingKey;
    }

    /**
     * Queues a message on the Lua handler with what 7 and the Lua function in obj. It carries
     * locale, flow and the optional table in a Bundle under three decoded keys. A null or nil
     * function makes it a no-op. The callback runs later on the handler's thread, not within this
     * call.
     */
    private void postLuaMessage(Object funcRef, String locale, String flow, LuaTable table) {
        if (funcRef == null || funcRef == LuaNil.nil) return;
        Message msg = Message.obtain();
        msg.what = 7;
        msg.obj = funcRef;
        Bundle data = new Bundle();
        data.putSerializable(StringDecoder.decodeWithTwoKeys("", (char) (KeySourceD.key() ^ 0xed8cee89), (char) (KeySourceB.key() ^ 0xcfc29de5)), locale);
        data.putSerializable(StringDecoder.decodeWithTwoKeys("", (char) (KeySourceB.key() ^ 0xcfc29d49), (char) (KeySourceD.key() ^ 0xed8cee0a)), flow);
        data.putSerializable(StringDecoder.decodeWithTwoKeys("", (char) (KeySourceD.key() ^ 0xed8cee3b), (char) (KeySourceC.key() ^ 0x3d043adb)), table);
        int seed = seedA;
        if (seed * (seed + constantOne()) % cycleModulus != 0) {
            seedA = constantEightyOne();
            cycleSeedB = 8;
        }
        msg.setData(data);
        KonyMain.getLuaHandler().sendMessage(msg);
    }

    /**
     * Builds the same kind of message as postLuaMessage, what 7 with the function in obj, but
     * stores its three values under its own decoded bundle keys. It serves the failure callbacks,
     * and null or nil function references are ignored.
     */
    private void postLuaMessageChecked(Object funcRef, String locale, String flow, LuaTable table) {
        if(funcRef == null || funcRef == LuaNil.nil) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = 7;
        msg.obj = funcRef;
        int seed = seedA;
        if (seed * (seed + cycleStep) % getDivisor() != 0) {
            seedA = 33;
            cycleSeedB = constantEightyOne();
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable(StringDecoder.decodeWithThreeKeys("", (char) (KeySourceD.key() ^ 0xed8cee23), (char) (KeySourceB.key() ^ 0xcfc29dab), (char) (KeySourceB.key() ^ 0xcfc29de5)), locale);
        bundle.putSerializable(StringDecoder.decodeWithThreeKeys("", (char) (KeySourceA.key() ^ 0x15966cf8), (char) (KeySourceC.key() ^ 0x3d043a27), (char) (KeySourceC.key() ^ 0x3d043ad8)), flow);
        bundle.putSerializable(StringDecoder.decodeWithThreeKeys("", (char) (KeySourceD.key() ^ 0xed8cee42), (char) (KeySourceB.key() ^ 0xcfc29ddb), (char) (KeySourceB.key() ^ 0xcfc29de5)), table);
        msg.setData(bundle);
        KonyMain.getLuaHandler().sendMessage(msg);
    }

    /**
     * Returns the language alone when the country is empty, e.g. fr; otherwise language, a decoded
     * separator and country. matchesLocale compares keys against this form from SDK 21 on.
     */
    public String toLocaleTag(Locale locale) {
        String localeStr = locale.getLanguage();
        String countryStr = locale.getCountry();
        if (countryStr == null || countryStr.length() <= 0) {
            return localeStr;
        }
        int seed = seedA;
        if (seed * (seed + cycleStep) % cycleModulus != 0) {
            seedA = constantEightyOne();
            cycleSeedB = constantEightyOne();
        }
        return localeStr + StringDecoder.decodeWithThreeKeys("", (char) (KeySourceB.key() ^ 0xcfc29deb), (char) (KeySourceD.key() ^ 0xed8cee73), (char) (KeySourceC.key() ^ 0x3d043ada)) + countryStr;
    }

    /**
     * Replaces luaTables with the entries of the LuaTable in args[0] and recomputes the option
     * flags for getLocale()'s key. The clear runs before putAll, so keys absent from the new table
     * are dropped.
     */
    public void updateLuaTables(Object[] args) {
        LuaTable table = (LuaTable) args[0];
        Hashtable tables = luaTables;
        // seed is 81 here, so 81 * 82 % 2 is 0 and the counters are not touched while cycleModulus
        // is 2.
        int seed = constantEightyOne();
        if (seed * (seed + cycleStep) % cycleModulus != 0) {
            seedA = constantEightyOne();
            cycleSeedB = constantEightyOne();
        }
        tables.clear();
        tables.putAll(table.map);
        loadConfig(getLocale());
    }

    /**
     * Static flags taken from the loaded locale's config table. loadConfig resets them to false
     * before each load, so a missing entry means false.
     */
    public static boolean firstOption;
    public static boolean secondOption;
    public static boolean thirdOption;

    public static int seed = 95;
    public static int remainder = 0;

    /**
     * Resets the three flags, then takes each one from contextKey's config table only when the
     * stored value is a Boolean. A missing table or a non-Boolean value leaves that flag false.
     * The counter check first computes (81 + 1) * 81 % 2 = 0, which matches remainder 0 at the
     * initial values.
     */
    private void loadConfig(String contextKey) {
        // counter update kept from the original control flow
        if ((nextSeed() + cycleStep) * nextSeed() % modulus != remainder) {
            seed = nextSeed();
            remainder = nextSeed();
        }

        resetFlags();

        LuaTable configTable = luaTables.get(contextKey);
        if (configTable == null) {
            return;
        }

        Object loaded = configTable.getTable(StringDecoder.decodeTriple("",
                (char) (CharMask.mask() ^ 0xcfc29d36),
                (char) (KeyMask.mask() ^ 0xed8cee5d),
                (char) (KeyMask.mask() ^ 0xed8cee0c)));
        if (loaded != LuaNil.nil && loaded instanceof Boolean) {
            firstOption = (Boolean) loaded;
        }

        Object secondVal = configTable.getTable(StringDecoder.decodeTriple("",
                (char) (CharMask.mask() ^ 0xcfc29d17),
                (char) (CharMask.mask() ^ 0xcfc29d11),
                (char) (KeyMask.mask() ^ 0xed8cee0e)));
        if (secondVal != LuaNil.nil && secondVal instanceof Boolean) {
            secondOption = (Boolean) secondVal;
        }

        Object thirdVal = configTable.getTable(StringDecoder.decodePair("",
                (char) (CharMask.mask() ^ 0xcfc29da2),
                (char) (ShortMask.mask() ^ 0x3d043ada)));
        if (thirdVal != LuaNil.nil && thirdVal instanceof Boolean) {
            thirdOption = (Boolean) thirdVal;
        }
    }

    private void resetFlags() {
        firstOption = false;
        // counter update kept from the original control flow
        if ((seed + cycleStep) * seed % modulus != remainder) {
            seed = nextSeed();
            remainder = nextSeed();
        }
        secondOption = false;
        thirdOption = false;
    }

    /**
     * App type 3 gets one decoded name and every other type another. openDatabase may prefix the
     * name with the child-app key.
     */
    private String databaseName() {
        if (KonyMain.getAppType() == 3) {
            char p0 = (char) (KeyMask.mask() ^ 0xed8ceee5);
            char p1 = (char) (ShortMask.mask() ^ 0x3d043add);
            int current = LocaleBridge.seed;
            // With seed 95 the switch value is 95 * 96 % 2 = 0, so the counters stay unchanged.
            switch (current * (current + cycleStep) % modulus) {
                case 0:
                    break;
                default:
                    LocaleBridge.seed = 74;
                    remainder = 72;
                    break;
            }
            return StringDecoder.decodePair("", p0, p1);
        }
        char p0 = (char) (KeyMask.mask() ^ 0xed8cee60);
        char p1 = (char) (CharMask.mask() ^ 0xcfc29d42);
        int tail = TailMask.mask();
        return StringDecoder.decodeTriple("",
                p0, p1, (char) (tail ^ 0x15966c62));
    }
}
