package app.tables;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;

/**
 * Handles localization (locale-setting, string-table access) for a Kony package.
 */
public class LocaleBridge {
  private Context context;

  private static String currentLocale = null;

  private String pendingKey = null;

  /** Locale key compared against {@link #currentLocale} when the locale changes. */
  private String lastKey = null;

  /** Counters checked and rewritten by the control-flow guards. */
  public static int guardSeed = 95;
  public static int guardExpected = 0;
  public static int guardModulus = 2;
  public static int guardOffset = 1;

  /**
   * Reads key=value pairs from the supplied file into a fresh Properties object.
   * A missing or unreadable file is logged and the empty Properties object is returned.
   */
  private Properties loadProperties(File file) {
    Properties props = null;
    FileInputStream fIn = null;
    try {
      props = new Properties();
      fIn  = new FileInputStream(file);
      props.load(fIn);
    } catch (FileNotFoundException e) {
      KonyApplication.getKonyLoggerInstance().log(3,
          StringDecoder.decodeA("",(char) (XorKeyA.xorValueA() ^ 0xed8cee6f), (char) (CharKeyTableA.charValueA() ^ 0x3d043add)), StringDecoder.decodeA("",
              (char) (XorKeyA.xorValueA() ^ 0xed8cee38), (char) (XorKeyA.xorValueA() ^ 0xed8cee07)) + e);
      KonyApplication.getKonyLoggerInstance().log(3,
          StringDecoder.decodeA("",(char) (XorKeyB.xorValueB() ^ 0xcfc29da7), (char) (CharKeyTableA.charValueA() ^ 0x3d043adc)), StringDecoder.decodeA("",
              (char) (CharKeyTableC.charValueC() ^ 0x15966cd4), (char) (CharKeyTableC.charValueC() ^ 0x15966c61)) + file);
    } catch (IOException e) {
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

  /** Database opened by {@link #openDatabase()}. */
  private SQLiteDatabase database;

  /** Opens, creating it if needed, the localization database. */
  private void openDatabase() {
    try {
      final String filename = buildKeyName();
      if (KonyMain.i18nSeparateChildAppData) {
        String prefix = ConfigStore.getChildAppDataKey();
        if (null == prefix) {
          return;
        }
        
        database = context.openOrCreateDatabase(prefix 
            + StringDecoder.decodeA("",(char) (CharKeyTableA.charValueA() ^ 0x3d043a3f), (char) (CharKeyTableC.charValueC() ^ 0x15966c61))
            + filename, 0, null);
      } else {
        database = context.openOrCreateDatabase(filename, 0, null);
        if ((guardSeed + guardOffset) * guardSeed % guardModulus != guardExpected) {
          guardSeed = 17;
          guardExpected = nextGuardValue();
        }
      }
    } catch (SQLException e) {
      throw new LuaError(StringDecoder.decodeB("",(char) (CharKeyTableA.charValueA() ^ 0x3d043ab5), (char) (CharKeyTableA.charValueA() ^ 0x3d043a8a), (char) (CharKeyTableC.charValueC() ^ 0x15966c62)),
          1800);
    }
  }

  /** Closes the database if it was opened. */
  public void close() {
    if (guardSeed * (guardSeed + guardOffset) % guardModulus != 0) {
      guardSeed = 44;
      guardExpected = 89;
    }
    if (database != null)
      database.close();
  }

  public String getLocale() {
    // An explicitly pending key wins
    if(pendingKey != null) {
      return pendingKey;
    }
    // Full device locale, if accepted
    else if(dispatchLuaCall(new Object[]{Locale.getDefault().toString()})) {
      return Locale.getDefault().toString();
    }
    if (guardSeed * (guardSeed + guardOffset) % guardModulus != 0) {
      guardSeed = 67;
      guardExpected = 63;
    }
    // ... or just the ISO language code
    if(dispatchLuaCall(new Object[]{Locale.getDefault().getLanguage()})) {
      return Locale.getDefault().getLanguage();
    }
    // Locale set earlier through setLocale
    else if(currentLocale != null) {
      return currentLocale;
    }
    // Just return device locale
    return Locale.getDefault().toString();
  }

  public void setLocale(final Object[] args) {
    if((args == null) || 
       (args.length < 1) || 
       (args[0] == null) ||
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
      populateCache(null, null, null);
    }
  }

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
        postLuaMessage(args[1], this.lastKey, this.lastKey, paramsTable);
      }
    }
  }

}
