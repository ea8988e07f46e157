package app.tables;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.solvavo.android.KonyApplication;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vm.TableEnumeration;
import java.util.Hashtable;

public class LocaleBridge {
  private SQLiteDatabase database;

  private Hashtable<String, String> entries = null;

  // State of the opaque predicate checks below
  public static int seedA = 95;
  public static int target = 0;
  public static int modulus = 2;
  public static int seedB = 1;


  public synchronized void saveTable(Object[] parameters) {
        SQLiteStatement stmt = null;
        boolean abort = false;
        boolean updatedLocale = false;
        if(parameters == null || (parameters.length < 2) || (!(parameters[0] instanceof LuaTable))) {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(3, StringDecoder.decodeThreeKeys("", (char)(MaskSource.mask() ^ 0x15966ccc), (char)(SaltSource.salt() ^ 0xed8cee27), (char)(SaltSource.salt() ^ 0xed8cee0e)), StringDecoder.decodeThreeKeys("", (char)(SaltSource.salt() ^ 0xed8cee43), (char)(MaskSource.mask() ^ 0x15966c56), (char)(PadSource.pad() ^ 0x3d043ad9)));
        return;
        }
        if(!dispatchLuaCall(new Object[]{parameters[1]}))
            return;
      LuaTable t = (LuaTable)parameters[0];
        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0, StringDecoder.decodeThreeKeys("", (char)(ShiftSource.shift() ^ 0xcfc29dbf), (char)(MaskSource.mask() ^ 0x15966c7c), (char)(ShiftSource.shift() ^ 0xcfc29de5)), StringDecoder.decodeTwoKeys("", (char)(MaskSource.mask() ^ 0x15966cca), (char)(MaskSource.mask() ^ 0x15966c63)) + parameters[1]);
        // Entries are mirrored into the cache only when the cache is loaded and the table is the current locale's
        updatedLocale = getLocale().equalsIgnoreCase((String)parameters[1])
                && entries != null;

        if(!(database != null && database.isOpen()))
            openDatabase();

        try {
        TableEnumeration te = t.enumeration;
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
        } finally {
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

}
