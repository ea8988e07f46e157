/*
 * Script library whose every call counts as user activity. Any call that does not throw records
 * the current time in SessionTimer and refreshes KonyMain's last interaction time. One named
 * method also checks that it got a single table, converts the table to a string array, and passes
 * it to KonyLoggerHelper.longPress with log lines before and after.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class SessionKeepAliveLibrary extends JSLibrary {
   private static final String libraryAliasKey = StringDecoder.decode2("", (char)(MaskKeyCfc2.value() ^ 0xcfc29d02), (char)(MaskKey3d04.value() ^ 0x3d043ad4));
   private static final String libraryNameKey = StringDecoder.decode3("", (char)(MaskKey1596.value() ^ 0x15966c2e), (char)(MaskKey3d04.value() ^ 0x3d043acc), (char)(MaskKeyCfc2.value() ^ 0xcfc29de4));

   @Override
   public Object[] execute(String methodName, Object[] args) {
      Object[] result = null;
      String name = methodName.intern();
      boolean updateInteraction = true;
      if(name == StringDecoder.decode3("", (char)(MaskKeyEd8c.value() ^ 0xed8ceef9), (char)(MaskKeyCfc2.value() ^ 0xcfc29d1a), (char)(MaskKeyEd8c.value() ^ 0xed8cee0f))) {
         // Rejects a call unless it has exactly one argument that is a non-nil LuaTable. It logs
         // at level 1, then throws error 202, which also skips the time update below.
         if(args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decode2("", (char)(MaskKeyEd8c.value() ^ 0xed8cee25), (char)(MaskKeyEd8c.value() ^ 0xed8cee08)), StringDecoder.decode2("", (char)(MaskKeyCfc2.value() ^ 0xcfc29d25), (char)(MaskKeyCfc2.value() ^ 0xcfc29de0)));
            throw new LuaError(202, StringDecoder.decode2("", (char)(MaskKeyCfc2.value() ^ 0xcfc29d65), (char)(MaskKey1596.value() ^ 0x15966c62)), StringDecoder.decode2("", (char)(MaskKeyEd8c.value() ^ 0xed8cee53), (char)(MaskKey3d04.value() ^ 0x3d043adc)));
         }
         KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decode2("", (char)(MaskKeyEd8c.value() ^ 0xed8ceec9), (char)(MaskKey3d04.value() ^ 0x3d043adb)), StringDecoder.decode2("", (char)(MaskKey3d04.value() ^ 0x3d043a30), (char)(MaskKey1596.value() ^ 0x15966c66)));
         // TableConverter turns the table into a String array before it reaches the helper.
         KonyLoggerHelper.longPress(TableConverter.toStringArray(args[0]));
         KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decode3("", (char)(MaskKeyCfc2.value() ^ 0xcfc29d3d), (char)(MaskKeyCfc2.value() ^ 0xcfc29d7b), (char)(MaskKeyCfc2.value() ^ 0xcfc29de7)), StringDecoder.decode2("", (char)(MaskKey1596.value() ^ 0x15966c66), (char)(MaskKey1596.value() ^ 0x15966c63)));
      }

      // Reached for every method name, matched or not, so the session timer is reset even by calls
      // that do nothing else.
      SessionTimer.recordTime(TableConverter.currentTime());
      if(updateInteraction) {
         KonyMain.updateLastInteractionTime();
      }

      // No branch sets a result, so this is always null.
      return result;
   }

   @Override
   public String getNameSpace() {
      // The namespace under which script code reaches this library.
      return StringDecoder.decode3("", (char)(MaskKeyCfc2.value() ^ 0xcfc29df9), (char)(MaskKey3d04.value() ^ 0x3d043a37), (char)(MaskKey3d04.value() ^ 0x3d043adb));
   }
}
