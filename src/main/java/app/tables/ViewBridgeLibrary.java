/*
 * Exposes a script-callable library whose execute method dispatches on the function name it
 * receives. For the one recognized name it requires exactly two table arguments, converts the
 * first with TableConverter.toWidget, reads two numeric fields from the second, and passes all
 * three to InteractionTracker.scrollTo, with log calls before and after. Whatever the name, a call
 * that does not throw then records the current time with SessionTimer and refreshes KonyMain's
 * last interaction time.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class ViewBridgeLibrary extends JSLibrary {
  
  private static final String tagOne = StringDecoder.decodePair("", (char) (XorKeyB.getKey() ^ 0xED8CEEF3), (char) (XorKeyTableC.getKey() ^ 0x15966C65));
  private static final String tagTwo = StringDecoder.decodePair("", (char) (XorKeyTableD.getKey() ^ 0xCFC29D4A), (char) (XorKeyB.getKey() ^ 0xED8CEE0F));

  @Override
  public String getNameSpace() { return StringDecoder.decodeTriple("", (char) (XorKeyTableC.getKey() ^ 0x15966CB6), (char) (XorKeyA.getKey() ^ 0x3D043A41), (char) (XorKeyA.getKey() ^ 0x3D043AD9)); }

  @Override
  public Object[] execute(String functionName, Object[] args) {
    // result is never reassigned, so execute returns null for every function name, including the
    // recognized one.
    Object[] result = null;
    // Interned names are compared by identity.
    if (functionName.intern() == StringDecoder.decodeTriple("", (char) (XorKeyTableC.getKey() ^ 0x15966CA0), (char) (XorKeyTableD.getKey() ^ 0xCFC29D88), (char) (XorKeyB.getKey() ^ 0xED8CEE08))) {
      KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodePair("", (char) (XorKeyB.getKey() ^ 0xED8CEEE8), (char) (XorKeyTableD.getKey() ^ 0xCFC29DE7)), StringDecoder.decodePair("", (char) (XorKeyTableC.getKey() ^ 0x15966CF0), (char) (XorKeyB.getKey() ^ 0xED8CEE09)));
      // Any wrong count, nil or non-table argument is logged and then raised as LuaError code 202,
      // so scrollTo only ever receives two tables.
      if (args.length != 2 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable) || args[1] == LuaNil.nil || !(args[1] instanceof LuaTable)) {
        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeTriple("", (char) (XorKeyB.getKey() ^ 0xED8CEE00), (char) (XorKeyTableC.getKey() ^ 0x15966C7C), (char) (XorKeyTableC.getKey() ^ 0x15966C62)), StringDecoder.decodePair("", (char) (XorKeyA.getKey() ^ 0x3D043A82), (char) (XorKeyTableC.getKey() ^ 0x15966C65)));
        throw new LuaError(202, StringDecoder.decodePair("", (char) (XorKeyTableC.getKey() ^ 0x15966C7B), (char) (XorKeyA.getKey() ^ 0x3D043AD8)), StringDecoder.decodePair("", (char) (XorKeyB.getKey() ^ 0xED8CEEBF), (char) (XorKeyTableD.getKey() ^ 0xCFC29DEB)));
      }
      // Both fields are cast to Double and truncated by intValue, so 12.9 becomes 12 and -0.5
      // becomes 0, while a value of any other type throws ClassCastException.
      InteractionTracker.scrollTo(TableConverter.toWidget(args[0]), ((Double) ((LuaTable) args[1]).getTable(StringDecoder.decodePair("", (char) (XorKeyTableD.getKey() ^ 0xCFC29D4D), (char) (XorKeyTableC.getKey() ^ 0x15966C61)))).intValue(), ((Double) ((LuaTable) args[1]).getTable(StringDecoder.decodePair("", (char) (XorKeyTableD.getKey() ^ 0xCFC29D1E), (char) (XorKeyA.getKey() ^ 0x3D043AD5)))).intValue());
      KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodePair("", (char) (XorKeyTableC.getKey() ^ 0x15966CC0), (char) (XorKeyTableC.getKey() ^ 0x15966C68)), StringDecoder.decodeTriple("", (char) (XorKeyB.getKey() ^ 0xED8CEE9F), (char) (XorKeyTableC.getKey() ^ 0x15966C79), (char) (XorKeyTableC.getKey() ^ 0x15966C62)));
    }
    
    // Runs for unrecognized names too, but is skipped when the argument check throws.
    SessionTimer.recordTime(TableConverter.currentTime());
    boolean increment = true;
    // increment is always true here, so the interaction time is updated on every call that reaches
    // this point.
    if (increment) {
      KonyMain.updateLastInteractionTime();
    }
    
    return result;
  }
}
