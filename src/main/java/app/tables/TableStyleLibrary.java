/*
 * Bridges script calls to native UI actions. getNameSpace gives the namespace, and execute routes
 * each call by function name to one of five InteractionTracker actions: map camera move, slider
 * progress, map pin tap, tap and scroll. The first argument, a script table, names the target and
 * is turned into a String array once for all branches; the second is either a coordinate table or
 * a number. Bad argument shapes raise LuaError 202 and missing coordinate fields raise 206. Only a
 * call that throws nothing records the time with SessionTimer and refreshes KonyMain's
 * last-interaction time.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class TableStyleLibrary extends JSLibrary {
   private static final String encodedKeyOne = StringDecoder.decodePair("", (char)(XorKeyTableC.key() ^ 0x15966cd0), (char)(XorKeyA.key() ^ 0x3d043adb));
   private static final String encodedKeyTwo = StringDecoder.decodeTriple("", (char)(XorKeyB.key() ^ 0xed8cee0d), (char)(XorKeyB.key() ^ 0xed8cee55), (char)(XorKeyA.key() ^ 0x3d043adb));
   private static final String encodedKeyThree = StringDecoder.decodeTriple("", (char)(XorKeyTableC.key() ^ 0x15966cee), (char)(XorKeyB.key() ^ 0xed8cee00), (char)(XorKeyTableC.key() ^ 0x15966c65));
   private static final String encodedKeyFour = StringDecoder.decodePair("", (char)(XorKeyTableD.key() ^ 0xcfc29dc2), (char)(XorKeyTableD.key() ^ 0xcfc29dea));
   private static final String encodedKeyFive = StringDecoder.decodePair("", (char)(XorKeyTableD.key() ^ 0xcfc29da9), (char)(XorKeyTableD.key() ^ 0xcfc29dea));
   private static final String encodedKeySix = StringDecoder.decodeTriple("", (char)(XorKeyTableD.key() ^ 0xcfc29de0), (char)(XorKeyTableC.key() ^ 0x15966cf3), (char)(XorKeyA.key() ^ 0x3d043ad9));
   
   @Override
   public String getNameSpace() {
      // The namespace name is rebuilt by StringDecoder on every call rather than cached in a
      // field.
      return StringDecoder.decodePair("", (char)(XorKeyTableC.key() ^ 0x15966cce), (char)(XorKeyTableC.key() ^ 0x15966c65));
   }
   
   @Override
   public Object[] execute(String functionName, Object[] args) {
      // No branch assigns this, so a successful call always returns null to the script.
      Object[] result = null;
      // This only checks the first argument. Each branch then checks the full argument shape
      // itself, because the branches need different second-argument types.
      if(args.length >= 1 && args[0] instanceof LuaTable) {
         // Converted once here so every branch passes the same String array to InteractionTracker.
         String[] names = TableConverter.toStringArray(args[0]);
         // Interned so the function name can be compared by identity
         String name = functionName.intern();
         // This stays true on every path, so each call that returns normally refreshes the
         // last-interaction time below.
         boolean updateInteraction = true;
         if(name == StringDecoder.decodeTriple("", (char)(XorKeyTableC.key() ^ 0x15966cde), (char)(XorKeyA.key() ^ 0x3d043ac8), (char)(XorKeyTableD.key() ^ 0xcfc29de4))) {
            // The entry log is written before validation, so it appears even for calls that then
            // fail.
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodePair("", (char)(XorKeyA.key() ^ 0x3d043a77), (char)(XorKeyB.key() ^ 0xed8cee0f)), StringDecoder.decodePair("", (char)(XorKeyTableD.key() ^ 0xcfc29dc4), (char)(XorKeyA.key() ^ 0x3d043adf)));
            // Exactly two arguments are required even though the outer guard accepts one or more.
            // A call with one or three arguments is logged and rejected here with code 202.
            if(args.length != 2 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable) || args[1] == LuaNil.nil || !(args[1] instanceof LuaTable)) {
               KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodePair("", (char)(XorKeyTableD.key() ^ 0xcfc29dbc), (char)(XorKeyB.key() ^ 0xed8cee09)), StringDecoder.decodePair("", (char)(XorKeyTableD.key() ^ 0xcfc29d2f), (char)(XorKeyTableC.key() ^ 0x15966c60)));
               throw new LuaError(202, StringDecoder.decodeTriple("", (char)(XorKeyA.key() ^ 0x3d043a12), (char)(XorKeyA.key() ^ 0x3d043a05), (char)(XorKeyTableD.key() ^ 0xcfc29de5)), StringDecoder.decodeTriple("", (char)(XorKeyA.key() ^ 0x3d043a9a), (char)(XorKeyB.key() ^ 0xed8ceee0), (char)(XorKeyTableC.key() ^ 0x15966c66)));
            } else {
               // Both fields of the second table must be present. A missing field gives code 206
               // before anything is parsed, so moveMapCamera is never called with partial input.
               if(((LuaTable)args[1]).getTable(StringDecoder.decodePair("", (char)(XorKeyTableC.key() ^ 0x15966c7b), (char)(XorKeyTableD.key() ^ 0xcfc29de0))) == LuaNil.nil || (((LuaTable)args[1]).getTable(StringDecoder.decodePair("", (char)(XorKeyTableC.key() ^ 0x15966cf5), (char)(XorKeyTableC.key() ^ 0x15966c61))) == LuaNil.nil)) {
                  throw new LuaError(206, StringDecoder.decodeTriple("", (char)(XorKeyTableC.key() ^ 0x15966ce3), (char)(XorKeyA.key() ^ 0x3d043a8a), (char)(XorKeyTableD.key() ^ 0xcfc29de7)), StringDecoder.decodeTriple("", (char)(XorKeyTableC.key() ^ 0x15966c30), (char)(XorKeyTableC.key() ^ 0x15966c06), (char)(XorKeyTableD.key() ^ 0xcfc29de7)));
               } else {
                  // Each field goes through toString, Double.parseDouble and then a cast to float.
                  // For example, 12.5 becomes "12.5", then 12.5d, then 12.5f. A non-numeric value
                  // throws NumberFormatException, which this method does not catch.
                  InteractionTracker.moveMapCamera(names, (float)Double.parseDouble(((LuaTable)args[1]).getTable(StringDecoder.decodePair("", (char)(XorKeyTableC.key() ^ 0x15966c12), (char)(XorKeyA.key() ^ 0x3d043ada))).toString()), (float)Double.parseDouble(((LuaTable)args[1]).getTable(StringDecoder.decodePair("", (char)(XorKeyA.key() ^ 0x3d043af9), (char)(XorKeyB.key() ^ 0xed8cee09))).toString()));
                  // The completion log is written only after moveMapCamera returns, so it marks
                  // success rather than entry.
                  KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodePair("", (char)(XorKeyTableC.key() ^ 0x15966c41), (char)(XorKeyB.key() ^ 0xed8cee0b)), StringDecoder.decodePair("", (char)(XorKeyA.key() ^ 0x3d043a20), (char)(XorKeyTableC.key() ^ 0x15966c60)));
               }
            }
         } else if(name == StringDecoder.decodePair("", (char)(XorKeyB.key() ^ 0xed8cee8f), (char)(XorKeyA.key() ^ 0x3d043add))) {
            // This branch alone takes a plain number as its second argument. It must arrive as a
            // Double, so a table or string fails with code 202.
            if(args.length != 2 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable) || args[1] == LuaNil.nil || !(args[1] instanceof Double)) {
               throw new LuaError(202, StringDecoder.decodePair("", (char)(XorKeyTableD.key() ^ 0xcfc29d8b), (char)(XorKeyTableD.key() ^ 0xcfc29de4)), StringDecoder.decodePair("", (char)(XorKeyA.key() ^ 0x3d043a36), (char)(XorKeyA.key() ^ 0x3d043adf)));
            }

            // intValue truncates toward zero. For example, 42.9 becomes 42 and -1.7 becomes -1, so
            // fractional progress is dropped.
            InteractionTracker.setSliderProgress(names, ((Double)args[1]).intValue());
         } else if(name == StringDecoder.decodeTriple("", (char)(XorKeyA.key() ^ 0x3d043ad3), (char)(XorKeyB.key() ^ 0xed8ceec0), (char)(XorKeyTableC.key() ^ 0x15966c67))) {
            if(args.length != 2 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable) || args[1] == LuaNil.nil || !(args[1] instanceof LuaTable)) {
               // A bad argument shape is logged before the 202 error is thrown, the same way as in
               // the camera branch.
               KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeTriple("", (char)(XorKeyTableD.key() ^ 0xcfc29df2), (char)(XorKeyB.key() ^ 0xed8cee44), (char)(XorKeyTableC.key() ^ 0x15966c61)), StringDecoder.decodeTriple("", (char)(XorKeyB.key() ^ 0xed8cee00), (char)(XorKeyTableD.key() ^ 0xcfc29dd9), (char)(XorKeyTableD.key() ^ 0xcfc29de5)));
               throw new LuaError(202, StringDecoder.decodeTriple("", (char)(XorKeyA.key() ^ 0x3d043a35), (char)(XorKeyA.key() ^ 0x3d043a58), (char)(XorKeyTableC.key() ^ 0x15966c60)), StringDecoder.decodeTriple("", (char)(XorKeyTableD.key() ^ 0xcfc29d08), (char)(XorKeyA.key() ^ 0x3d043a07), (char)(XorKeyTableC.key() ^ 0x15966c64)));
            } else {
               // Two coordinate fields are required. If either is nil, the call fails with code
               // 206 and tapMapPin is not reached.
               if(((LuaTable)args[1]).getTable(StringDecoder.decodeTriple("", (char)(XorKeyB.key() ^ 0xed8cee63), (char)(XorKeyB.key() ^ 0xed8ceec3), (char)(XorKeyA.key() ^ 0x3d043adb))) == LuaNil.nil || (((LuaTable)args[1]).getTable(StringDecoder.decodePair("", (char)(XorKeyB.key() ^ 0xed8cee5c), (char)(XorKeyA.key() ^ 0x3d043ade))) == LuaNil.nil)) {
                  throw new LuaError(206, StringDecoder.decodeTriple("", (char)(XorKeyB.key() ^ 0xed8ceea7), (char)(XorKeyB.key() ^ 0xed8ceeb0), (char)(XorKeyTableD.key() ^ 0xcfc29de2)), StringDecoder.decodeTriple("", (char)(XorKeyB.key() ^ 0xed8ceeda), (char)(XorKeyB.key() ^ 0xed8cee30), (char)(XorKeyTableC.key() ^ 0x15966c61)));
               } else {
                  // The fields are parsed and narrowed to float the same way as in the camera
                  // branch, and unparseable text throws here too.
                  InteractionTracker.tapMapPin(names, (float)Double.parseDouble(((LuaTable)args[1]).getTable(StringDecoder.decodePair("", (char)(XorKeyB.key() ^ 0xed8ceefc), (char)(XorKeyB.key() ^ 0xed8cee0c))).toString()), (float)Double.parseDouble(((LuaTable)args[1]).getTable(StringDecoder.decodePair("", (char)(XorKeyTableD.key() ^ 0xcfc29dd5), (char)(XorKeyTableD.key() ^ 0xcfc29deb))).toString()));
               }
            }
         } else if(name == StringDecoder.decodeTriple("", (char)(XorKeyA.key() ^ 0x3d043aa3), (char)(XorKeyTableD.key() ^ 0xcfc29dd5), (char)(XorKeyTableC.key() ^ 0x15966c66))) {
            // This has the same two-argument shape rule as the pin branch: the target table plus a
            // coordinate table.
            if(args.length != 2 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable) || args[1] == LuaNil.nil || !(args[1] instanceof LuaTable)) {
               KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodePair("", (char)(XorKeyTableC.key() ^ 0x15966cf8), (char)(XorKeyTableC.key() ^ 0x15966c60)), StringDecoder.decodePair("", (char)(XorKeyA.key() ^ 0x3d043ab9), (char)(XorKeyTableD.key() ^ 0xcfc29de5)));
               throw new LuaError(202, StringDecoder.decodePair("", (char)(XorKeyA.key() ^ 0x3d043ae8), (char)(XorKeyTableC.key() ^ 0x15966c63)), StringDecoder.decodeTriple("", (char)(XorKeyB.key() ^ 0xed8ceebe), (char)(XorKeyB.key() ^ 0xed8cee11), (char)(XorKeyTableD.key() ^ 0xcfc29de0)));
            } else {
               // The tap needs both fields of the second table. A missing one gives code 206.
               if(((LuaTable)args[1]).getTable(StringDecoder.decodeTriple("", (char)(XorKeyA.key() ^ 0x3d043a6d), (char)(XorKeyTableD.key() ^ 0xcfc29d94), (char)(XorKeyA.key() ^ 0x3d043adf))) == LuaNil.nil || (((LuaTable)args[1]).getTable(StringDecoder.decodeTriple("", (char)(XorKeyTableD.key() ^ 0xcfc29da5), (char)(XorKeyTableC.key() ^ 0x15966ceb), (char)(XorKeyB.key() ^ 0xed8cee0b))) == LuaNil.nil)) {
                  throw new LuaError(206, StringDecoder.decodeTriple("", (char)(XorKeyTableC.key() ^ 0x15966c94), (char)(XorKeyTableC.key() ^ 0x15966c13), (char)(XorKeyB.key() ^ 0xed8cee08)), StringDecoder.decodePair("", (char)(XorKeyTableC.key() ^ 0x15966cb0), (char)(XorKeyA.key() ^ 0x3d043ade)));
               } else {
                  // The parsed float pair is passed to tapAt. The conversion is the same as in the
                  // other coordinate branches.
                  InteractionTracker.tapAt(names, (float)Double.parseDouble(((LuaTable)args[1]).getTable(StringDecoder.decodePair("", (char)(XorKeyB.key() ^ 0xed8cee0f), (char)(XorKeyTableD.key() ^ 0xcfc29deb))).toString()), (float)Double.parseDouble(((LuaTable)args[1]).getTable(StringDecoder.decodePair("", (char)(XorKeyB.key() ^ 0xed8cee05), (char)(XorKeyTableC.key() ^ 0x15966c66))).toString()));
               }
            }
         } else if(name == StringDecoder.decodeTriple("", (char)(XorKeyTableC.key() ^ 0x15966ceb), (char)(XorKeyB.key() ^ 0xed8ceeac), (char)(XorKeyTableC.key() ^ 0x15966c66))) {
            // This branch throws instead of using if/else and writes no log, so a rejected scroll
            // call leaves no log entry.
            if(args.length != 2 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable) || args[1] == LuaNil.nil || !(args[1] instanceof LuaTable)) {
               throw new LuaError(202, StringDecoder.decodeTriple("", (char)(XorKeyTableC.key() ^ 0x15966cdc), (char)(XorKeyB.key() ^ 0xed8cee91), (char)(XorKeyTableC.key() ^ 0x15966c63)), StringDecoder.decodePair("", (char)(XorKeyTableD.key() ^ 0xcfc29d11), (char)(XorKeyB.key() ^ 0xed8cee08)));
            }

            // Both scroll fields must be present. The throw above guarantees args[1] is a
            // LuaTable, so the casts here cannot fail.
            if(((LuaTable)args[1]).getTable(StringDecoder.decodePair("", (char)(XorKeyTableD.key() ^ 0xcfc29de7), (char)(XorKeyA.key() ^ 0x3d043adf))) == LuaNil.nil || (((LuaTable)args[1]).getTable(StringDecoder.decodePair("", (char)(XorKeyTableC.key() ^ 0x15966c15), (char)(XorKeyB.key() ^ 0xed8cee0b))) == LuaNil.nil)) {
               throw new LuaError(206, StringDecoder.decodePair("", (char)(XorKeyTableC.key() ^ 0x15966c48), (char)(XorKeyA.key() ^ 0x3d043add)), StringDecoder.decodeTriple("", (char)(XorKeyTableC.key() ^ 0x15966c65), (char)(XorKeyTableC.key() ^ 0x15966c31), (char)(XorKeyTableC.key() ^ 0x15966c62)));
            }

            // Both values are parsed from their string form and narrowed to float before scrollTo
            // receives them.
            InteractionTracker.scrollTo(names, (float)Double.parseDouble(((LuaTable)args[1]).getTable(StringDecoder.decodeTriple("", (char)(XorKeyTableC.key() ^ 0x15966ca3), (char)(XorKeyTableC.key() ^ 0x15966cdc), (char)(XorKeyB.key() ^ 0xed8cee0c))).toString()), (float)Double.parseDouble(((LuaTable)args[1]).getTable(StringDecoder.decodeTriple("", (char)(XorKeyB.key() ^ 0xed8cee8e), (char)(XorKeyTableC.key() ^ 0x15966c4e), (char)(XorKeyA.key() ^ 0x3d043add))).toString()));
         }

         // This runs after any branch, including a function name that matches none. In that case
         // nothing is dispatched but the time is still recorded. It is skipped whenever a branch
         // throws.
         SessionTimer.recordTime(TableConverter.currentTime());
         if(updateInteraction) {
            // Because updateInteraction is never cleared, this refresh happens on every normal
            // return.
            KonyMain.updateLastInteractionTime();
         }

         return result;
      } else {
         // This is reached when args is empty or its first element is not a LuaTable, so no branch
         // or timing update runs.
         throw new LuaError(202, StringDecoder.decodePair("", (char)(XorKeyA.key() ^ 0x3d043aad), (char)(XorKeyTableD.key() ^ 0xcfc29de3)), StringDecoder.decodeTriple("", (char)(XorKeyB.key() ^ 0xed8ceeda), (char)(XorKeyA.key() ^ 0x3d043ae9), (char)(XorKeyB.key() ^ 0xed8cee08)));
      }
   }
}
