/*
 * Exposes native objects backed by CmsBridge to script code through three methods. createInstance
 * wraps the constructor arguments in a new CmsBridge bound to the script object handle. execute
 * picks a branch by method name and passes the work to the CmsBridge instance, which callers place
 * in args[0]. Only one branch returns a value to the script.
 */
package app.tables;

import com.solvavo.js.api.KonyJSObject;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

public class NativeObjectLibrary extends JSLibrary {
   private static final String handleKey = StringDecoder.decode2("", (char)(MaskKey3d04.value() ^ 0x3d043aad), (char)(MaskKeyEd8c.value() ^ 0xed8cee0c));
   private static final String objectTypeKey = StringDecoder.decode3("", (char)(MaskKey1596.value() ^ 0x15966c07), (char)(MaskKeyEd8c.value() ^ 0xed8cee13), (char)(MaskKey3d04.value() ^ 0x3d043adb));
   private static final String propertyKey = StringDecoder.decode2("", (char)(MaskKeyCfc2.value() ^ 0xcfc29dfa), (char)(MaskKeyEd8c.value() ^ 0xed8cee0d));
   /**
    * Returned as-is by getMethods; execute matches names against its own literals, not against
    * this array.
    */
   public static final String[] methodNames = new String[]{StringDecoder.decode2("", (char)(MaskKey1596.value() ^ 0x15966c69), (char)(MaskKeyCfc2.value() ^ 0xcfc29de2)), StringDecoder.decode3("", (char)(MaskKeyEd8c.value() ^ 0xed8ceedf), (char)(MaskKey3d04.value() ^ 0x3d043a43), (char)(MaskKey1596.value() ^ 0x15966c62)), StringDecoder.decode3("", (char)(MaskKey3d04.value() ^ 0x3d043a57), (char)(MaskKeyEd8c.value() ^ 0xed8cee97), (char)(MaskKey3d04.value() ^ 0x3d043adb))};

   @Override
   public Object createInstance(Object[] args, long jsObject) {
      // The raw constructor arguments go to CmsBridge unchanged; the handle is attached afterwards
      // so the bridge is tied to its script-side object.
      KonyJSObject object = new CmsBridge(args);
      object.setJSObject(jsObject);
      return object;
   }

   @Override
   public Object[] execute(String methodName, Object[] args) {
      Object[] result = null;
      // Interning lets each branch compare names by reference with ==.
      String name = methodName.intern();
      // Needs at least four arguments with args[3] a LuaTable: three or fewer throws error 100, a
      // non-table fourth argument throws 101. The whole args array is then handed to initialize.
      if(name == StringDecoder.decode3("", (char)(MaskKeyCfc2.value() ^ 0xcfc29d13), (char)(MaskKeyCfc2.value() ^ 0xcfc29da2), (char)(MaskKeyEd8c.value() ^ 0xed8cee0c))) {
         if(args.length <= 3) {
            throw new LuaError(100, StringDecoder.decode2("", (char)(MaskKeyCfc2.value() ^ 0xcfc29d2f), (char)(MaskKey3d04.value() ^ 0x3d043ad9)), StringDecoder.decode2("", (char)(MaskKeyEd8c.value() ^ 0xed8cee77), (char)(MaskKeyEd8c.value() ^ 0xed8cee06)));
         }
         if(!(args[3] instanceof LuaTable)) {
            throw new LuaError(101, StringDecoder.decode2("", (char)(MaskKeyEd8c.value() ^ 0xed8cee7a), (char)(MaskKey3d04.value() ^ 0x3d043ad5)), StringDecoder.decode2("", (char)(MaskKey1596.value() ^ 0x15966cfc), (char)(MaskKey1596.value() ^ 0x15966c67)));
         }
         ((CmsBridge)args[0]).initialize(args);
      } else if(name == StringDecoder.decode2("", (char)(MaskKeyCfc2.value() ^ 0xcfc29d41), (char)(MaskKeyEd8c.value() ^ 0xed8cee06))) {
         // With no arguments this branch returns null; otherwise the created object comes back
         // wrapped in a one-element array.
         if(args.length > 0) {
            KonyJSObject object = ((CmsBridge)args[0]).createJsObject(args);
            result = new Object[]{object};
         }
      } else if(name == StringDecoder.decode3("", (char)(MaskKey1596.value() ^ 0x15966c80), (char)(MaskKey1596.value() ^ 0x15966cbb), (char)(MaskKey1596.value() ^ 0x15966c65)) && args.length > 1 && args[1] instanceof LuaTable) {
         ((CmsBridge)args[0]).applyClientParams(((LuaTable)args[1]).map);
      }

      // Only the second branch sets a result. The third runs only when args[1] is a LuaTable and
      // passes that table's map to applyClientParams; when that check fails, or no name matches,
      // nothing happens and null is returned.
      return result;
   }

   @Override
   public String[] getMethods() {
      // Hands out the shared static array itself, so callers see one instance.
      return methodNames;
   }

   @Override
   public String getNameSpace() {
      // A null namespace is returned here, unlike the keep-alive library.
      return null;
   }
}
