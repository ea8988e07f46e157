/*
 * Runs a JS-side call for a widget under the shared lock and stores the converted result in the
 * first slot of a caller-supplied array. A wait on that lock is released whether the call succeeds
 * or fails.
 */
package app.tables;

import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vmintf.KonyJSVM;

public final class LuaCallTask implements Runnable {
    public final LuaWidget widget;
    public final Object[] args;

    /**
     * The args array is kept by reference rather than copied, so the result written into args[0]
     * is visible to whoever holds the same array; it must have at least one slot.
     */
    public LuaCallTask(final LuaWidget widget, final Object[] args) {
        this.widget = widget;
        this.args = args;
    }

    @Override
    public void run() {
        synchronized (LockHolder.getLock()) {

            try {

                RawBytes rawBytes;

                // The widget is the only constructor argument passed to the created JS object.
                KonyJSObject jsObject = (KonyJSObject)KonyJSVM.createJSObject(StringDecoder.decodeThreeKeys("",
                        (char) (PrimaryKeySeed.get() ^ 0xcfc29de7),
                        (char) (TertiaryKeySeed.get() ^ 0x15966c17),
                        (char) (PrimaryKeySeed.get() ^ 0xcfc29de2)),
                        new Object[] { widget });

                rawBytes = jsObject.invoke(1);

                Object[] input = new Object[1];
                input[0] = rawBytes;

                // Only the first element returned by readFile is kept; any others are dropped.
                args[0] = InAppReviewLibrary.readFile(input)[0];

            } catch (Throwable e) {

                // Any failure is logged at level 2 with its stack trace, and args[0] keeps its
                // earlier value.
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(2,
                        StringDecoder.decodeThreeKeys("",
                        (char) (PrimaryKeySeed.get() ^ 0xcfc29db2),
                        (char) (PrimaryKeySeed.get() ^ 0xcfc29d94),
                        (char) (QuaternaryKeySeed.get() ^ 0xed8cee0a)),
                        Log.getStackTraceString(e));

            }
            // Sits outside the try, so a waiting thread is woken even after a logged failure.
            LockHolder.getLock().notify();
        }
    }
}
