/*
 * Connects the Lua script layer to native widget calls through the JSLibrary contract:
 * getNameSpace supplies a namespace string, and execute takes a function name plus Lua arguments.
 * execute needs a Lua table of widget ids in args[0]. It converts that table to a String array and
 * then picks one of five branches by comparing the interned name with strings built by
 * StringDecoder. Each branch checks that args[1] is a table, reads numeric and table fields from
 * it, and raises LuaError when a required field is nil. It then passes the results to one
 * WidgetBridge method. Every call that gets past validation then records a time with SessionTimer,
 * refreshes the Kony interaction time and returns null.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/**
 * Declares no instance fields of its own, only static string constants. Each execute call works
 * only with its own arguments, so nothing carries over between calls through this class.
 */
public class ChartLibrary extends JSLibrary {
   /**
    * This constant and the five below are built once, when the class is initialized. StringDecoder
    * receives characters XORed with values returned by static methods of other classes, so loading
    * this class calls those methods.
    */
   private static final String dataKey = StringDecoder.decodeWide("",
         (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043a7d),
         (char) (DomainLibrary.valueKey() ^ 0x15966c77),
         (char) (DomainLibrary.valueKey() ^ 0x15966c63));
   private static final String rangeKey = StringDecoder.decode("",
         (char) (TouchListener.getLocationKey() ^ 0xcfc29d0e),
         (char) (ImageFitListener.getSrcKey() ^ 0xed8cee0a));
   private static final String sizeKey = StringDecoder.decode("",
         (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043a59),
         (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043ad9));
   private static final String indexKey = StringDecoder.decode("",
         (char) (DomainLibrary.valueKey() ^ 0x15966c87),
         (char) (DomainLibrary.valueKey() ^ 0x15966c60));
   private static final String valueKey = StringDecoder.decode("",
         (char) (TouchListener.getLocationKey() ^ 0xcfc29d51),
         (char) (DomainLibrary.valueKey() ^ 0x15966c65));
   private static final String labelKey = StringDecoder.decode("",
         (char) (ImageFitListener.getSrcKey() ^ 0xed8cee8a),
         (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043ade));

   /**
    * Builds the namespace string again on every call instead of caching it, so each call re-runs
    * StringDecoder and the key methods it uses.
    */
   @Override
   public String getNameSpace() {
      return StringDecoder.decodeWide("",
            (char) (TouchListener.getLocationKey() ^ 0xcfc29d80),
            (char) (TouchListener.getLocationKey() ^ 0xcfc29db2),
            (char) (DomainLibrary.valueKey() ^ 0x15966c64));
   }

   /**
    * Returns null on every path that does not throw, because rs is never assigned. The values read
    * here go to WidgetBridge, not back to Lua. Missing arguments and missing fields raise
    * LuaError. A field of the wrong type, or a short range list, raises a plain Java exception at
    * the cast or list read instead.
    */
   @Override
   public Object[] execute(String name, Object[] args) {
      // Logs each incoming function name at level 1 before any validation, so calls that are later
      // rejected still appear in the log.
      KonyApplication.getKonyLoggerInstance().log(1,
            StringDecoder.decodeWide("",
                  (char) (TouchListener.getLocationKey() ^ 0xcfc29de8),
                  (char) (DomainLibrary.valueKey() ^ 0x15966cf3),
                  (char) (DomainLibrary.valueKey() ^ 0x15966c64)),
            StringDecoder.decode("",
                  (char) (DomainLibrary.valueKey() ^ 0x15966c54),
                  (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043ad5)) + name);
      Object[] rs = null;
      // args[0] is read before any length check, so an empty args array throws
      // ArrayIndexOutOfBoundsException instead of reaching the LuaError in the else branch. A Lua
      // nil, a number or a string as the first argument all go to that else branch.
      if (args[0] != LuaNil.nil && args[0] instanceof LuaTable) {
         // The widget ids are converted to a String array once here. All five branches then use
         // that same array unchanged.
         String[] _widgetIds = TableConverter.toStringArray(args[0]);
         int callStatus = 1;
         // Interning lets the branches below compare with ==, which tests reference identity. A
         // branch is taken only when StringDecoder returns the very same String instance as the
         // interned name; an equal string held in a separate object falls through every branch.
         String method = name.intern();
         int format = 1;
         // When no branch matches, nothing is dispatched and no error is raised. Control still
         // reaches the timing update after the chain and returns null.
         if (method == StringDecoder.decode("",
               (char) (DomainLibrary.valueKey() ^ 0x15966c75),
               (char) (ImageFitListener.getSrcKey() ^ 0xed8cee0d))) {
            // The same guard opens all five branches. There must be exactly two arguments, and the
            // second must be a non-nil table. One argument, three arguments, or a number in
            // args[1] all log the name and raise LuaError 202.
            if (args.length != 2 || args[1] == LuaNil.nil || !(args[1] instanceof LuaTable)) {
               KonyApplication.getKonyLoggerInstance().log(1,
                     StringDecoder.decode("",
                           (char) (TouchListener.getLocationKey() ^ 0xcfc29da8),
                           (char) (ImageFitListener.getSrcKey() ^ 0xed8cee06)),
                     StringDecoder.decode("",
                           (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043af3),
                           (char) (TouchListener.getLocationKey() ^ 0xcfc29de5)) + name
                     + StringDecoder.decode("",
                           (char) (DomainLibrary.valueKey() ^ 0x15966cbe),
                           (char) (ImageFitListener.getSrcKey() ^ 0xed8cee0e)));
               throw new LuaError(202,
                     StringDecoder.decode("",
                           (char) (TouchListener.getLocationKey() ^ 0xcfc29d7d),
                           (char) (TouchListener.getLocationKey() ^ 0xcfc29de1)),
                     StringDecoder.decodeWide("",
                           (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043acb),
                           (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043af1),
                           (char) (DomainLibrary.valueKey() ^ 0x15966c65)));
            } else {
               // _viewRestriction is only read, never changed. Each nil test below raises LuaError
               // 202 before the next field is read, so a call fails at its first missing field.
               LuaTable _viewRestriction = (LuaTable)args[1];
               // Exactly two slots, filled from the first two list entries of the range table read
               // below.
               Double[] _bounds = new Double[2];
               if (_viewRestriction.getTable(StringDecoder.decodeWide("",
                     (char) (DomainLibrary.valueKey() ^ 0x15966c8f),
                     (char) (TouchListener.getLocationKey() ^ 0xcfc29db3),
                     (char) (DomainLibrary.valueKey() ^ 0x15966c65))) == LuaNil.nil) {
                  // Raised before anything is stored in _bounds, so no partial bounds ever reach
                  // WidgetBridge.
                  throw new LuaError(202,
                        StringDecoder.decode("",
                              (char) (ImageFitListener.getSrcKey() ^ 0xed8cee8c),
                              (char) (TouchListener.getLocationKey() ^ 0xcfc29de1)),
                        StringDecoder.decode("",
                              (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043afb),
                              (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043adc)));
               }

               // If this field holds something other than a table, the cast throws
               // ClassCastException rather than a LuaError.
               LuaTable rangeTable = (LuaTable)_viewRestriction.getTable(StringDecoder.decode("",
                     (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043a52),
                     (char) (ImageFitListener.getSrcKey() ^ 0xed8cee0a)));
               // Reads positions 0 and 1 of the table's list, where Lua numbers are expected as
               // Double. A range with fewer than two entries throws IndexOutOfBoundsException, and
               // a non-number entry throws ClassCastException. Extra entries are ignored, so {10,
               // 20, 30} gives bounds 10.0 and 20.0.
               _bounds[0] = (Double)rangeTable.list.get(0);
               _bounds[1] = (Double)rangeTable.list.get(1);
               if (_viewRestriction.getTable(StringDecoder.decodeWide("",
                     (char) (ImageFitListener.getSrcKey() ^ 0xed8ceea9),
                     (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043af8),
                     (char) (DomainLibrary.valueKey() ^ 0x15966c66))) == LuaNil.nil) {
                  throw new LuaError(202,
                        StringDecoder.decode("",
                              (char) (ImageFitListener.getSrcKey() ^ 0xed8cee49),
                              (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043ad9)),
                        StringDecoder.decodeWide("",
                              (char) (DomainLibrary.valueKey() ^ 0x15966c06),
                              (char) (TouchListener.getLocationKey() ^ 0xcfc29dce),
                              (char) (ImageFitListener.getSrcKey() ^ 0xed8cee0b)));
               }

               // Double.intValue truncates toward zero, so an offset of 2.9 becomes 2 and -1.5
               // becomes -1. No range check follows, so negative offsets are passed on as they
               // are.
               int offset = ((Double)_viewRestriction.getTable(StringDecoder.decodeWide("",
                     (char) (DomainLibrary.valueKey() ^ 0x15966c72),
                     (char) (TouchListener.getLocationKey() ^ 0xcfc29d8c),
                     (char) (DomainLibrary.valueKey() ^ 0x15966c67)))).intValue();
               if (_viewRestriction.getTable(StringDecoder.decodeWide("",
                     (char) (DomainLibrary.valueKey() ^ 0x15966c26),
                     (char) (DomainLibrary.valueKey() ^ 0x15966c9a),
                     (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043ad9))) == LuaNil.nil) {
                  throw new LuaError(202,
                        StringDecoder.decodeWide("",
                              (char) (ImageFitListener.getSrcKey() ^ 0xed8cee75),
                              (char) (ImageFitListener.getSrcKey() ^ 0xed8ceeb4),
                              (char) (TouchListener.getLocationKey() ^ 0xcfc29de4)),
                        StringDecoder.decode("",
                              (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043a46),
                              (char) (DomainLibrary.valueKey() ^ 0x15966c60)));
               }

               // The mode is truncated in the same way before the check below. So 1.7 passes as 1,
               // while 0.5 becomes 0 and is rejected.
               int _viewMode = ((Double)_viewRestriction.getTable(StringDecoder.decode("",
                     (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043a86),
                     (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043adb)))).intValue();
               // Only modes 1 and 2 are accepted. Any other value, such as 3 or 0, raises LuaError
               // 203, a code that differs from the 202 used for missing fields.
               if (_viewMode != 1 && _viewMode != 2) {
                  throw new LuaError(203,
                        StringDecoder.decode("",
                              (char) (TouchListener.getLocationKey() ^ 0xcfc29d33),
                              (char) (DomainLibrary.valueKey() ^ 0x15966c61)),
                        StringDecoder.decode("",
                              (char) (TouchListener.getLocationKey() ^ 0xcfc29d3d),
                              (char) (DomainLibrary.valueKey() ^ 0x15966c63)));
               }

               // Reached only after all required fields have passed, with the ids, the two-entry
               // bounds, the truncated offset and a mode of 1 or 2.
               WidgetBridge.captureWidgetBounds(_widgetIds, _bounds, offset, _viewMode);
            }
         } else if (method == StringDecoder.decode("",
               (char) (TouchListener.getLocationKey() ^ 0xcfc29d3f),
               (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043ada))) {
            // Second branch: the same two-argument guard and the same log-then-throw pattern, with
            // its own strings.
            if (args.length != 2 || args[1] == LuaNil.nil || !(args[1] instanceof LuaTable)) {
               KonyApplication.getKonyLoggerInstance().log(1,
                     StringDecoder.decodeWide("",
                           (char) (TouchListener.getLocationKey() ^ 0xcfc29d4e),
                           (char) (ImageFitListener.getSrcKey() ^ 0xed8cee81),
                           (char) (DomainLibrary.valueKey() ^ 0x15966c63)),
                     StringDecoder.decodeWide("",
                           (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043a04),
                           (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043aaa),
                           (char) (TouchListener.getLocationKey() ^ 0xcfc29de6)) + name
                     + StringDecoder.decode("",
                           (char) (DomainLibrary.valueKey() ^ 0x15966c36),
                           (char) (TouchListener.getLocationKey() ^ 0xcfc29deb)));
               throw new LuaError(202,
                     StringDecoder.decode("",
                           (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043a02),
                           (char) (DomainLibrary.valueKey() ^ 0x15966c66)),
                     StringDecoder.decode("",
                           (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043a72),
                           (char) (TouchListener.getLocationKey() ^ 0xcfc29deb)));
            } else {
               // Follows the first branch's order: test a field, read the two-entry range, test,
               // read the offset, test, then read the mode.
               LuaTable _sizeRestriction = (LuaTable)args[1];
               Double[] _bounds = new Double[2];
               if (_sizeRestriction.getTable(StringDecoder.decodeWide("",
                     (char) (ImageFitListener.getSrcKey() ^ 0xed8ceea5),
                     (char) (DomainLibrary.valueKey() ^ 0x15966c6a),
                     (char) (DomainLibrary.valueKey() ^ 0x15966c60))) == LuaNil.nil) {
                  throw new LuaError(202,
                        StringDecoder.decodeWide("",
                              (char) (ImageFitListener.getSrcKey() ^ 0xed8cee42),
                              (char) (ImageFitListener.getSrcKey() ^ 0xed8cee90),
                              (char) (TouchListener.getLocationKey() ^ 0xcfc29de1)),
                        StringDecoder.decodeWide("",
                              (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043a80),
                              (char) (TouchListener.getLocationKey() ^ 0xcfc29d12),
                              (char) (TouchListener.getLocationKey() ^ 0xcfc29de7)));
               }

               LuaTable rangeTable = (LuaTable)_sizeRestriction.getTable(StringDecoder.decode("",
                     (char) (DomainLibrary.valueKey() ^ 0x15966c45),
                     (char) (DomainLibrary.valueKey() ^ 0x15966c60)));
               // Same list rules as the first branch: at least two number entries are required,
               // and only the first two are used.
               _bounds[0] = (Double)rangeTable.list.get(0);
               _bounds[1] = (Double)rangeTable.list.get(1);
               if (_sizeRestriction.getTable(StringDecoder.decodeWide("",
                     (char) (DomainLibrary.valueKey() ^ 0x15966c76),
                     (char) (DomainLibrary.valueKey() ^ 0x15966c93),
                     (char) (TouchListener.getLocationKey() ^ 0xcfc29de0))) == LuaNil.nil) {
                  throw new LuaError(202,
                        StringDecoder.decodeWide("",
                              (char) (ImageFitListener.getSrcKey() ^ 0xed8cee28),
                              (char) (ImageFitListener.getSrcKey() ^ 0xed8cee07),
                              (char) (DomainLibrary.valueKey() ^ 0x15966c66)),
                        StringDecoder.decodeWide("",
                              (char) (ImageFitListener.getSrcKey() ^ 0xed8cee0f),
                              (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043a7b),
                              (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043adf)));
               }

               // Truncated toward zero like the first branch's offset, so 4.6 becomes 4.
               int offset = ((Double)_sizeRestriction.getTable(StringDecoder.decode("",
                     (char) (ImageFitListener.getSrcKey() ^ 0xed8ceea1),
                     (char) (ImageFitListener.getSrcKey() ^ 0xed8cee08)))).intValue();
               int widgetId = 0;
               if (_sizeRestriction.getTable(StringDecoder.decodeWide("",
                     (char) (DomainLibrary.valueKey() ^ 0x15966c5a),
                     (char) (ImageFitListener.getSrcKey() ^ 0xed8ceebe),
                     (char) (ImageFitListener.getSrcKey() ^ 0xed8cee0a))) == LuaNil.nil) {
                  throw new LuaError(202,
                        StringDecoder.decodeWide("",
                              (char) (TouchListener.getLocationKey() ^ 0xcfc29d92),
                              (char) (DomainLibrary.valueKey() ^ 0x15966c9d),
                              (char) (DomainLibrary.valueKey() ^ 0x15966c61)),
                        StringDecoder.decode("",
                              (char) (DomainLibrary.valueKey() ^ 0x15966cf2),
                              (char) (TouchListener.getLocationKey() ^ 0xcfc29de1)));
               }

               // Unlike the first branch, this mode is not limited to 1 or 2. Any number reaches
               // measureWidget after truncation, so 5.9 is passed as 5. A value that is not a
               // number throws ClassCastException at this cast.
               Double _viewMode = (Double)_sizeRestriction.getTable(StringDecoder.decodeWide("",
                     (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043a99),
                     (char) (DomainLibrary.valueKey() ^ 0x15966c16),
                     (char) (TouchListener.getLocationKey() ^ 0xcfc29de4)));
               WidgetBridge.measureWidget(_widgetIds, _bounds, offset, _viewMode.intValue());
            }
         } else if (method == StringDecoder.decode("",
               (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043a9c),
               (char) (ImageFitListener.getSrcKey() ^ 0xed8cee0b))) {
            // Third branch: same guard. Failure logs the name and raises LuaError 202.
            if (args.length != 2 || args[1] == LuaNil.nil || !(args[1] instanceof LuaTable)) {
               KonyApplication.getKonyLoggerInstance().log(1,
                     StringDecoder.decodeWide("",
                           (char) (ImageFitListener.getSrcKey() ^ 0xed8ceead),
                           (char) (DomainLibrary.valueKey() ^ 0x15966c40),
                           (char) (DomainLibrary.valueKey() ^ 0x15966c64)),
                     StringDecoder.decodeWide("",
                           (char) (DomainLibrary.valueKey() ^ 0x15966c41),
                           (char) (ImageFitListener.getSrcKey() ^ 0xed8cee9a),
                           (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043ade)) + name
                     + StringDecoder.decode("",
                           (char) (DomainLibrary.valueKey() ^ 0x15966c05),
                           (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043adb)));
               throw new LuaError(202,
                     StringDecoder.decode("",
                           (char) (DomainLibrary.valueKey() ^ 0x15966c51),
                           (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043ad9)),
                     StringDecoder.decode("",
                           (char) (ImageFitListener.getSrcKey() ^ 0xed8cee93),
                           (char) (ImageFitListener.getSrcKey() ^ 0xed8cee06)));
            } else {
               // This branch reads only two fields from _sizeMap: a range table whose first two
               // entries fill _bounds, and a size number. Any other keys in the table are ignored.
               LuaTable _sizeMap = (LuaTable)args[1];
               Double[] _bounds = new Double[2];
               if (_sizeMap.getTable(StringDecoder.decodeWide("",
                     (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043a3d),
                     (char) (TouchListener.getLocationKey() ^ 0xcfc29d01),
                     (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043adb))) == LuaNil.nil) {
                  throw new LuaError(202,
                        StringDecoder.decodeWide("",
                              (char) (ImageFitListener.getSrcKey() ^ 0xed8ceea0),
                              (char) (TouchListener.getLocationKey() ^ 0xcfc29d4b),
                              (char) (TouchListener.getLocationKey() ^ 0xcfc29de5)),
                        StringDecoder.decode("",
                              (char) (ImageFitListener.getSrcKey() ^ 0xed8cee11),
                              (char) (DomainLibrary.valueKey() ^ 0x15966c63)));
               }

               LuaTable rangeTable = (LuaTable)_sizeMap.getTable(StringDecoder.decode("",
                     (char) (DomainLibrary.valueKey() ^ 0x15966cf5),
                     (char) (ImageFitListener.getSrcKey() ^ 0xed8cee09)));
               // A range of {0, 480} gives bounds 0.0 and 480.0. A one-entry range throws
               // IndexOutOfBoundsException at the second read.
               _bounds[0] = (Double)rangeTable.list.get(0);
               _bounds[1] = (Double)rangeTable.list.get(1);
               if (_sizeMap.getTable(StringDecoder.decodeWide("",
                     (char) (ImageFitListener.getSrcKey() ^ 0xed8ceef0),
                     (char) (DomainLibrary.valueKey() ^ 0x15966c74),
                     (char) (ImageFitListener.getSrcKey() ^ 0xed8cee09))) == LuaNil.nil) {
                  throw new LuaError(202,
                        StringDecoder.decode("",
                              (char) (ImageFitListener.getSrcKey() ^ 0xed8ceeb9),
                              (char) (TouchListener.getLocationKey() ^ 0xcfc29de4)),
                        StringDecoder.decodeWide("",
                              (char) (DomainLibrary.valueKey() ^ 0x15966cf2),
                              (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043aba),
                              (char) (TouchListener.getLocationKey() ^ 0xcfc29de5)));
               }

               // Truncated with intValue at the call below, so a size of 120.8 is passed as 120.
               Double sizeValue = (Double)_sizeMap.getTable(StringDecoder.decode("",
                     (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043a98),
                     (char) (DomainLibrary.valueKey() ^ 0x15966c60)));
               // Unlike the first two branches, no offset or mode is passed, only the ids, the
               // bounds and the size.
               WidgetBridge.dispatchContentSize(_widgetIds, _bounds, sizeValue.intValue());
            }
         } else if (method == StringDecoder.decode("",
               (char) (ImageFitListener.getSrcKey() ^ 0xed8cee55),
               (char) (ImageFitListener.getSrcKey() ^ 0xed8cee09))) {
            // Fourth branch: same guard as the others.
            if (args.length != 2 || args[1] == LuaNil.nil || !(args[1] instanceof LuaTable)) {
               KonyApplication.getKonyLoggerInstance().log(1,
                     StringDecoder.decodeWide("",
                           (char) (TouchListener.getLocationKey() ^ 0xcfc29d1c),
                           (char) (TouchListener.getLocationKey() ^ 0xcfc29d39),
                           (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043adf)),
                     StringDecoder.decodeWide("",
                           (char) (TouchListener.getLocationKey() ^ 0xcfc29de9),
                           (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043ab2),
                           (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043add)) + name
                     + StringDecoder.decodeWide("",
                           (char) (DomainLibrary.valueKey() ^ 0x15966c8f),
                           (char) (ImageFitListener.getSrcKey() ^ 0xed8cee08),
                           (char) (ImageFitListener.getSrcKey() ^ 0xed8cee0f)));
               throw new LuaError(202,
                     StringDecoder.decode("",
                           (char) (TouchListener.getLocationKey() ^ 0xcfc29d00),
                           (char) (ImageFitListener.getSrcKey() ^ 0xed8cee0a)),
                     StringDecoder.decode("",
                           (char) (TouchListener.getLocationKey() ^ 0xcfc29da9),
                           (char) (ImageFitListener.getSrcKey() ^ 0xed8cee0e)));
            } else {
               // Only the count field is required here. The three table fields read after it are
               // optional and stay null when absent, so applyWidgetCallbacks can receive null for
               // any of them.
               LuaTable _callbackTable = (LuaTable)args[1];
               if (_callbackTable.getTable(StringDecoder.decodeWide("",
                     (char) (ImageFitListener.getSrcKey() ^ 0xed8ceed1),
                     (char) (TouchListener.getLocationKey() ^ 0xcfc29d94),
                     (char) (ImageFitListener.getSrcKey() ^ 0xed8cee0f))) == LuaNil.nil) {
                  // A missing count is the only field error this branch raises; absent optional
                  // tables never cause an error.
                  throw new LuaError(202,
                        StringDecoder.decode("",
                              (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043a2e),
                              (char) (DomainLibrary.valueKey() ^ 0x15966c60)),
                        StringDecoder.decodeWide("",
                              (char) (ImageFitListener.getSrcKey() ^ 0xed8cee61),
                              (char) (DomainLibrary.valueKey() ^ 0x15966c58),
                              (char) (ImageFitListener.getSrcKey() ^ 0xed8cee0c)));
               }

               Double countValue = (Double)_callbackTable.getTable(StringDecoder.decodeWide("",
                     (char) (DomainLibrary.valueKey() ^ 0x15966c9d),
                     (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043a91),
                     (char) (ImageFitListener.getSrcKey() ^ 0xed8cee0c)));
               // A count of 3.0 becomes 3, and 2.5 becomes 2. The count is not compared with the
               // number of widget ids, so the two can differ.
               int widgetCount = countValue.intValue();
               // null marks an absent table. Each one is replaced only when its field is not
               // LuaNil.nil.
               LuaTable valueMap = null;
               LuaTable labelMap = null;
               LuaTable rangeMap = null;
               Object _tempObj;
               // The assignment inside the condition reads each field only once. A present value
               // that is not a table throws ClassCastException at the cast below instead of being
               // treated as absent.
               if ((_tempObj = _callbackTable.getTable(StringDecoder.decodeWide("",
                     (char) (TouchListener.getLocationKey() ^ 0xcfc29d3c),
                     (char) (TouchListener.getLocationKey() ^ 0xcfc29d94),
                     (char) (TouchListener.getLocationKey() ^ 0xcfc29de1)))) != LuaNil.nil) {
                  valueMap = (LuaTable)_tempObj;
               }

               if ((_tempObj = _callbackTable.getTable(StringDecoder.decode("",
                     (char) (DomainLibrary.valueKey() ^ 0x15966c53),
                     (char) (DomainLibrary.valueKey() ^ 0x15966c68)))) != LuaNil.nil) {
                  labelMap = (LuaTable)_tempObj;
               }

               if ((_tempObj = _callbackTable.getTable(StringDecoder.decode("",
                     (char) (ImageFitListener.getSrcKey() ^ 0xed8cee0b),
                     (char) (TouchListener.getLocationKey() ^ 0xcfc29de0)))) != LuaNil.nil) {
                  rangeMap = (LuaTable)_tempObj;
               }

               // Receives the ids, the three tables or nulls, and the truncated count, in that
               // order.
               WidgetBridge.applyWidgetCallbacks(_widgetIds, valueMap, labelMap, rangeMap, widgetCount);
            }
         } else if (method == StringDecoder.decode("",
               (char) (TouchListener.getLocationKey() ^ 0xcfc29d1b),
               (char) (TouchListener.getLocationKey() ^ 0xcfc29dea))) {
            // Fifth branch: same guard and the same layout as the fourth, with its own keys and
            // messages.
            if (args.length != 2 || args[1] == LuaNil.nil || !(args[1] instanceof LuaTable)) {
               KonyApplication.getKonyLoggerInstance().log(1,
                     StringDecoder.decode("",
                           (char) (TouchListener.getLocationKey() ^ 0xcfc29da5),
                           (char) (TouchListener.getLocationKey() ^ 0xcfc29deb)),
                     StringDecoder.decodeWide("",
                           (char) (ImageFitListener.getSrcKey() ^ 0xed8cee77),
                           (char) (TouchListener.getLocationKey() ^ 0xcfc29d51),
                           (char) (DomainLibrary.valueKey() ^ 0x15966c62)) + name
                     + StringDecoder.decode("",
                           (char) (ImageFitListener.getSrcKey() ^ 0xed8cee76),
                           (char) (DomainLibrary.valueKey() ^ 0x15966c63)));
               throw new LuaError(202,
                     StringDecoder.decodeWide("",
                           (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043ac5),
                           (char) (DomainLibrary.valueKey() ^ 0x15966c9a),
                           (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043add)),
                     StringDecoder.decode("",
                           (char) (DomainLibrary.valueKey() ^ 0x15966c48),
                           (char) (TouchListener.getLocationKey() ^ 0xcfc29de0)));
            } else {
               LuaTable _dataMap = (LuaTable)args[1];
               if (_dataMap.getTable(StringDecoder.decodeWide("",
                     (char) (TouchListener.getLocationKey() ^ 0xcfc29de8),
                     (char) (ImageFitListener.getSrcKey() ^ 0xed8cee8b),
                     (char) (ImageFitListener.getSrcKey() ^ 0xed8cee0f))) == LuaNil.nil) {
                  throw new LuaError(202,
                        StringDecoder.decodeWide("",
                              (char) (DomainLibrary.valueKey() ^ 0x15966cb9),
                              (char) (TouchListener.getLocationKey() ^ 0xcfc29d7c),
                              (char) (TouchListener.getLocationKey() ^ 0xcfc29de3)),
                        StringDecoder.decodeWide("",
                              (char) (TouchListener.getLocationKey() ^ 0xcfc29d86),
                              (char) (TouchListener.getLocationKey() ^ 0xcfc29d7a),
                              (char) (TouchListener.getLocationKey() ^ 0xcfc29de1)));
               }

               // The count is truncated as in the fourth branch, so 5.0 becomes 5 and 5.8 also
               // becomes 5.
               Double countValue = (Double)_dataMap.getTable(StringDecoder.decode("",
                     (char) (ImageFitListener.getSrcKey() ^ 0xed8ceebc),
                     (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043ade)));
               int widgetCount = countValue.intValue();
               LuaTable valueMap = null;
               LuaTable labelMap = null;
               LuaTable rangeMap = null;
               Object _tempObj;
               // As in the fourth branch, an absent field leaves its map null, and a non-table
               // value fails at the cast.
               if ((_tempObj = _dataMap.getTable(StringDecoder.decodeWide("",
                     (char) (DomainLibrary.valueKey() ^ 0x15966cab),
                     (char) (TouchListener.getLocationKey() ^ 0xcfc29d43),
                     (char) (ImageFitListener.getSrcKey() ^ 0xed8cee0d)))) != LuaNil.nil) {
                  valueMap = (LuaTable)_tempObj;
               }

               if ((_tempObj = _dataMap.getTable(StringDecoder.decode("",
                     (char) (TouchListener.getLocationKey() ^ 0xcfc29d8d),
                     (char) (TouchListener.getLocationKey() ^ 0xcfc29de6)))) != LuaNil.nil) {
                  labelMap = (LuaTable)_tempObj;
               }

               if ((_tempObj = _dataMap.getTable(StringDecoder.decodeWide("",
                     (char) (TouchListener.getLocationKey() ^ 0xcfc29d49),
                     (char) (ImageFitListener.getSrcKey() ^ 0xed8cee3a),
                     (char) (DomainLibrary.valueKey() ^ 0x15966c65)))) != LuaNil.nil) {
                  rangeMap = (LuaTable)_tempObj;
               }

               // Called with the same kinds of arguments as applyWidgetCallbacks in the fourth
               // branch, but with this branch's own fields.
               WidgetBridge.dispatchWidgetTables(_widgetIds, valueMap, labelMap, rangeMap, widgetCount);
            }
         }

         // Runs after whichever branch was taken, or after none, but never after a LuaError,
         // because every throw above leaves the method first.
         SessionTimer.recordTime(TableConverter.currentTime());
         // format is set to 1 and never reassigned in this method, so this test passes on every
         // path that gets this far, and the interaction time is refreshed after each accepted
         // call.
         if (format != 0) {
            KonyMain.updateLastInteractionTime();
         }

         return rs;
      } else {
         // A nil or non-table first argument lands here. The name is logged and LuaError 202 is
         // raised, so neither the session time nor the interaction time is updated.
         KonyApplication.getKonyLoggerInstance().log(1,
               StringDecoder.decodeWide("",
                     (char) (ImageFitListener.getSrcKey() ^ 0xed8cee20),
                     (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043a5b),
                     (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043adb)),
               StringDecoder.decodeWide("",
                     (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043a08),
                     (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043ab2),
                     (char) (TouchListener.getLocationKey() ^ 0xcfc29de4)) + name
               + StringDecoder.decode("",
                     (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043a96),
                     (char) (ImageFitListener.getSrcKey() ^ 0xed8cee0a)));
         // Uses the same error code, 202, as the argument errors inside the branches, so callers
         // cannot tell from the code alone which check failed.
         throw new LuaError(202,
               StringDecoder.decode("",
                     (char) (ImageFitListener.getSrcKey() ^ 0xed8cee82),
                     (char) (DomainLibrary.valueKey() ^ 0x15966c63)),
               StringDecoder.decode("",
                     (char) (LuaValueCodeGen.getNumberKey() ^ 0x3d043a4e),
                     (char) (DomainLibrary.valueKey() ^ 0x15966c61)));
      }
   }
}
