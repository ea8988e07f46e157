/*
 * Exposes one native operation to the scripting runtime. It checks that the call received exactly
 * two tables, reads a string path from the first and an x/y pair from the second, and hands both
 * to InteractionTracker.tapAt. Then, for any method name, it records the current time with
 * SessionTimer and refreshes KonyMain's last-interaction time, unless validation has already
 * thrown a LuaError.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

/**
 * The runtime calls execute with a method name and the script's argument array.
 */
public class FloatPairBridge extends JSLibrary {
  private static final String logTag = StringDecoder.decodePair("",
      (char) (TextKey1596.value() ^ 0x15966c21),
      (char) (TextKeyEd8c.value() ^ 0xed8cee0f));
  private static final String separatorKey = StringDecoder.decodeTriple("",
      (char) (TextKeyCfc2.value() ^ 0xcfc29df8),
      (char) (TextKey1596.value() ^ 0x15966cd5),
      (char) (TextKey3d04.value() ^ 0x3d043ad9));
  
  @Override
  public String getNameSpace() {
    return StringDecoder.decodeTriple("",
        (char) (TextKeyEd8c.value() ^ 0xed8ceeb7),
        (char) (TextKeyEd8c.value() ^ 0xed8cee45),
        (char) (TextKey3d04.value() ^ 0x3d043ad9));
  }
  
  /**
   * Returns null in every case. Bad arguments are logged and then surface as a LuaError with code
   * 202.
   */
  @Override
  public Object[] execute(String method, Object[] inputParams) {
    Object[] returnVal = null;
    boolean handled = true;
    // Interning lets the == test below compare the name by reference against the decoded method
    // name.
    method = method.intern();
    if (method == StringDecoder.decodeTriple("",
        (char) (TextKeyEd8c.value() ^ 0xed8ceef2),
        (char) (TextKeyEd8c.value() ^ 0xed8cee17),
        (char) (TextKey3d04.value() ^ 0x3d043ada))) {
      KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
          1,
          StringDecoder.decodeTriple("",
              (char) (TextKey1596.value() ^ 0x15966cd0),
              (char) (TextKeyEd8c.value() ^ 0xed8cee4e),
              (char) (TextKeyCfc2.value() ^ 0xcfc29de5)),
          StringDecoder.decodePair("",
              (char) (TextKeyEd8c.value() ^ 0xed8cee7a),
              (char) (TextKeyEd8c.value() ^ 0xed8cee08)));
      // A call with a wrong argument count is rejected before any index is read.
      if (inputParams.length != 2) {
        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
            1,
            StringDecoder.decodeTriple("",
                (char) (TextKeyEd8c.value() ^ 0xed8cee56),
                (char) (TextKey1596.value() ^ 0x15966cd2),
                (char) (TextKey1596.value() ^ 0x15966c63)),
            StringDecoder.decodePair("",
                (char) (TextKeyCfc2.value() ^ 0xcfc29dc2),
                (char) (TextKey1596.value() ^ 0x15966c67)));
        throw new LuaError(202,
            StringDecoder.decodeTriple("",
                (char) (TextKey3d04.value() ^ 0x3d043a0c),
                (char) (TextKey3d04.value() ^ 0x3d043ad1),
                (char) (TextKeyCfc2.value() ^ 0xcfc29de4)),
            StringDecoder.decodePair("",
                (char) (TextKeyEd8c.value() ^ 0xed8cee3b),
                (char) (TextKey3d04.value() ^ 0x3d043ad8)));
      }
      // Both arguments must be non-nil tables. A number or string in either slot gets the same
      // error as a wrong argument count.
      if (inputParams[0] == LuaNil.nil || !(inputParams[0] instanceof LuaTable)
          || inputParams[1] == LuaNil.nil || !(inputParams[1] instanceof LuaTable)) {
        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
            1,
            StringDecoder.decodeTriple("",
                (char) (TextKeyEd8c.value() ^ 0xed8cee56),
                (char) (TextKey1596.value() ^ 0x15966cd2),
                (char) (TextKey1596.value() ^ 0x15966c63)),
            StringDecoder.decodePair("",
                (char) (TextKeyCfc2.value() ^ 0xcfc29dc2),
                (char) (TextKey1596.value() ^ 0x15966c67)));
        throw new LuaError(202,
            StringDecoder.decodeTriple("",
                (char) (TextKey3d04.value() ^ 0x3d043a0c),
                (char) (TextKey3d04.value() ^ 0x3d043ad1),
                (char) (TextKeyCfc2.value() ^ 0xcfc29de4)),
            StringDecoder.decodePair("",
                (char) (TextKeyEd8c.value() ^ 0xed8cee3b),
                (char) (TextKey3d04.value() ^ 0x3d043ad8)));
      }
      String[] path = TableConverter.toStringArray(inputParams[0]);
      LuaTable point = (LuaTable) inputParams[1];
      // Only the array part of the second table is read, so keyed entries such as x = 3 are
      // ignored.
      Vector<Object> values = point.list;
      // Lua numbers arrive as Double and are narrowed to float, so {12.5, 40} yields x = 12.5f and
      // y = 40.0f. A list shorter than two entries, or one holding a non-Double, throws from get
      // or the cast rather than as a LuaError.
      float x = (float) ((Double) values.get(0)).doubleValue();
      float y = (float) ((Double) values.get(1)).doubleValue();
      InteractionTracker.tapAt(path, new float[] {x, y});
      KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
          1,
          StringDecoder.decodePair("",
              (char) (TextKeyCfc2.value() ^ 0xcfc29dc4),
              (char) (TextKey1596.value() ^ 0x15966c61)),
          StringDecoder.decodeTriple("",
              (char) (TextKey3d04.value() ^ 0x3d043af7),
              (char) (TextKey3d04.value() ^ 0x3d043abb),
              (char) (TextKey3d04.value() ^ 0x3d043ade)));
    }
    // This sits outside the name check, so it also runs for unrecognized method names.
    SessionTimer.recordTime(TableConverter.currentTime());
    // handled is never set false, so the refresh follows every call that returns normally.
    if (handled) {
      KonyMain.updateLastInteractionTime();
    }
    return returnVal;
  }
  
}
