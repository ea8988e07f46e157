/*
 * Runs a function fetched from the script VM while holding a shared lock, and hands its first
 * return value back through a caller-supplied holder array. It then notifies on the lock so a
 * thread waiting for the result can go on. The notify happens whether the call succeeds, fails or
 * the function is not found.
 */
package app.tables;

import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;

public final class CallbackRunnable implements Runnable {
   /**
    * Never passed directly: converted by ArgumentConverter and sent as the call's single argument.
    */
   public final Object[] requestArgs;
   /**
    * Only slot 0 is written, and only when the call returns at least one value, so the array needs
    * length at least one and otherwise keeps its earlier content.
    */
   public final Object[] resultHolder;

   public CallbackRunnable(Object[] requestArgs, Object[] resultHolder) {
      this.requestArgs = requestArgs;
      this.resultHolder = resultHolder;
   }

   @Override
   public void run() {
      Object lock = TableConverter.getLock();
      outer:
      while(true) {
         // The selector always evaluates to 1, so control falls through to the synchronized block.
         selector:
         switch((3 + 3 * 3) % 2 + 1) {
         case 0:
            continue;
         case 1:
            break;
         default:
            while(true) {
               switch((3 + 3 * 3) % 2 + 1) {
               case 0:
                  continue outer;
               case 1:
                  break selector;
               default:
                  continue;
               }
            }
         }

         // The result is stored before notify runs inside this block, so a woken waiter sees slot
         // 0 already set.
         synchronized(lock) {
            Function function = KonyMain.getVM().н043Dн043Dннн043D(StringDecoder.decode3("", (char)(MaskKeyCfc2.value() ^ 0xcfc29d1d), (char)(MaskKey1596.value() ^ 0x15966cfb), (char)(MaskKeyCfc2.value() ^ 0xcfc29de6)));
            // A null lookup skips the call but still reaches the notify below, so the waiter is
            // not left blocked.
            if(function != null) {
               try {
                  Object[] callResult = function.нн043Dннн043Dн(function.getJSCallback(), new Object[]{ArgumentConverter.convert(this.requestArgs)}, 0L);
                  if(callResult != null && callResult.length > 0) {
                     this.resultHolder[0] = callResult[0];
                  }
               } catch (Exception e) {
                  KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(2, StringDecoder.decode2("", (char)(MaskKeyCfc2.value() ^ 0xcfc29d04), (char)(MaskKeyCfc2.value() ^ 0xcfc29de3)), Log.getStackTraceString(e));
                  // On failure notify runs here and again after this block, with the holder left
                  // unchanged.
                  TableConverter.getLock().notify();
               }
            }

            TableConverter.getLock().notify();
         }
         return;
      }
   }
}
