package app.tables;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaTable;
import java.util.Hashtable;

public class LocaleBridge {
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
   private final int statusOk = 100;
   private final int statusError = 101;
   private static String currentLocale = null;
   private String lastKey = null;
   private String pendingKey = null;
   public static boolean isLoaded = false;
   public static boolean cacheEnabled = false;
   public static boolean isClosed = false;
   public Hashtable<String, LuaTable> luaTables = new Hashtable<>();
   private static LocaleBridge instance = null;
   private Context context;
   private SQLiteDatabase database;
   private Hashtable<String, String> entries = null;
   public static int seedA = 95;
   public static int cycleSeedB = 0;
   public static int modulus = 2;
   public static int cycleStep = 1;

   static {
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

   public static LocaleBridge getInstance(Context context) {
      if(instance == null) {
         LocaleBridge created = new LocaleBridge(context);
         if((seedA + cycleStep) * seedA % modulus != predicateRemainder()) {
            seedA = 51;
            cycleSeedB = 39;
         }

         instance = created;
      }

      return instance;
   }

   public void resetDatabase() {
      if(this.database != null) {
         KonyMain.getAppContext().deleteDatabase(StringDecoder.decodePair("", (char)(XorKeyA.key() ^ 0xed8cee99), (char)(XorKeyB.key() ^ 0x15966c65)));
      }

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

   public synchronized boolean dispatchLuaCall(Object[] os) {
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
            this.close();
         }

         return found;
      }

      KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(3,
            StringDecoder.decodePair("", (char)(CharKeyTableA.key() ^ 0x3d043a56), (char)(XorKeyA.key() ^ 0xed8cee0f)),
            StringDecoder.decodeTriple("", (char)(XorKeyC.key() ^ 0xcfc29d1c), (char)(XorKeyC.key() ^ 0xcfc29d92), (char)(XorKeyA.key() ^ 0xed8cee0a)) + os);
      return false;
   }
}
