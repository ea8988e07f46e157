/*
 * Handles one scripting-runtime method that stores a value under a path. It first checks for
 * exactly two arguments: a non-nil table, then any non-nil value. It converts the table to a
 * string array and passes both to InteractionTracker.saveValue. Each call that does not throw then
 * records the time in SessionTimer and refreshes KonyMain's last-interaction time.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/**
 * Dispatch works as in FloatPairBridge: the runtime calls execute with a method name and the
 * script's arguments.
 */
public class SettingStore extends JSLibrary {
  private static final String logTag = StringDecoder.decodeTriple("",
      (char) (TextKey1596.value() ^ 0x15966c22),
      (char) (TextKeyEd8c.value() ^ 0xed8ceea6),
      (char) (TextKey3d04.value() ^ 0x3d043ad8));
  private static final String separatorKey = StringDecoder.decodePair("",
      (char) (TextKey3d04.value() ^ 0x3d043ae1),
      (char) (TextKey3d04.value() ^ 0x3d043adf));
  
  @Override
  public String getNameSpace() {
    return StringDecoder.decodePair("",
        (char) (TextKeyCfc2.value() ^ 0xcfc29d20),
        (char) (TextKeyCfc2.value() ^ 0xcfc29de3));
  }
  
  /**
   * Always returns null. Validation failures are logged and then thrown as LuaError code 202.
   */
  @Override
  public Object[] execute(String method, Object[] inputParams) {
    boolean handled = true;
    Object[] returnVal = null;
    // Interned so that == against the decoded name compares references.
    method = method.intern();
    if (method == StringDecoder.decodePair("",
        (char) (TextKeyCfc2.value() ^ 0xcfc29df4),
        (char) (TextKeyEd8c.value() ^ 0xed8cee08))) {
      KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
          1,
          StringDecoder.decodeTriple("",
              (char) (TextKeyCfc2.value() ^ 0xcfc29d0e),
              (char) (TextKey1596.value() ^ 0x15966c16),
              (char) (TextKeyEd8c.value() ^ 0xed8cee08)),
          StringDecoder.decodePair("",
              (char) (TextKeyCfc2.value() ^ 0xcfc29de1),
              (char) (TextKeyCfc2.value() ^ 0xcfc29de6)));
      // Exactly two arguments are required, and this check runs before either index is read.
      if (inputParams.length != 2) {
        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
            1,
            StringDecoder.decodePair("",
                (char) (TextKey3d04.value() ^ 0x3d043afa),
                (char) (TextKeyCfc2.value() ^ 0xcfc29dea)),
            StringDecoder.decodePair("",
                (char) (TextKey1596.value() ^ 0x15966c2c),
                (char) (TextKeyCfc2.value() ^ 0xcfc29de7)));
        throw new LuaError(202,
            StringDecoder.decodePair("",
                (char) (TextKey1596.value() ^ 0x15966cbb),
                (char) (TextKey3d04.value() ^ 0x3d043ad9)),
            StringDecoder.decodeTriple("",
                (char) (TextKeyEd8c.value() ^ 0xed8cee9b),
                (char) (TextKeyCfc2.value() ^ 0xcfc29d85),
                (char) (TextKey3d04.value() ^ 0x3d043ada)));
      }
      // Unlike the point argument in FloatPairBridge, the second value is not type-checked. A
      // number, string or table passes, and only nil is refused.
      if (inputParams[0] == LuaNil.nil || !(inputParams[0] instanceof LuaTable) || inputParams[1] == LuaNil.nil) {
        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
            1,
            StringDecoder.decodePair("",
                (char) (TextKey3d04.value() ^ 0x3d043afa),
                (char) (TextKeyCfc2.value() ^ 0xcfc29dea)),
            StringDecoder.decodePair("",
                (char) (TextKey1596.value() ^ 0x15966c2c),
                (char) (TextKeyCfc2.value() ^ 0xcfc29de7)));
        throw new LuaError(202,
            StringDecoder.decodePair("",
                (char) (TextKey1596.value() ^ 0x15966cbb),
                (char) (TextKey3d04.value() ^ 0x3d043ad9)),
            StringDecoder.decodeTriple("",
                (char) (TextKeyEd8c.value() ^ 0xed8cee9b),
                (char) (TextKeyCfc2.value() ^ 0xcfc29d85),
                (char) (TextKey3d04.value() ^ 0x3d043ada)));
      }
      // The second argument is forwarded unconverted, whether it is a LuaTable, a Double or a
      // String.
      InteractionTracker.saveValue(TableConverter.toStringArray(inputParams[0]), inputParams[1]);
      KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
          1,
          StringDecoder.decodeTriple("",
              (char) (TextKeyEd8c.value() ^ 0xed8cee1f),
              (char) (TextKeyEd8c.value() ^ 0xed8ceed8),
              (char) (TextKey3d04.value() ^ 0x3d043add)),
          StringDecoder.decodePair("",
              (char) (TextKeyCfc2.value() ^ 0xcfc29d36),
              (char) (TextKeyCfc2.value() ^ 0xcfc29de6)));
    }
    // Reached for unmatched method names as well, so every call that does not throw is timed.
    SessionTimer.recordTime(TableConverter.currentTime());
    // handled stays true on every path, so this refresh always follows a normal return.
    if (handled) {
      KonyMain.updateLastInteractionTime();
    }
    return returnVal;
  }
  
}
