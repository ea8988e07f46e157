/*
 * Routes named calls from the scripting layer to a CallbackTarget. execute interns the incoming
 * name, compares it by reference against names produced by StringDecoder, and takes the first
 * branch that matches. Five branches post a callback method to the main thread through
 * KonyMain.runOnMainThread and return null at once. One branch returns the target's result
 * directly, and one forwards the call to a shared LibraryDelegate. Any other name raises a
 * LuaError, and getNameSpace supplies the library's namespace string.
 */
package app.tables;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.CallbackTarget;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaError;

public class BridgeLibrary extends JSLibrary {

    /**
     * Each name constant is built once at class initialisation from two or three chars, each char
     * a key class value XORed with a constant; only ACTION_NAME_0 is public.
     */
    public static final String ACTION_NAME_0 = StringDecoder.decodePair("",
            (char) (XorKeyA.key() ^ 0xed8ceede),
            (char) (CharKeyTableA.key() ^ 0x3d043ad9));
    private static final String ACTION_NAME_2 = StringDecoder.decodePair("",
            (char) (XorKeyA.key() ^ 0xed8cee1c),
            (char) (XorKeyB.key() ^ 0xcfc29dea));
    private static final String ACTION_NAME_3 = StringDecoder.decodePair("",
            (char) (CharKeyTableC.key() ^ 0x15966c96),
            (char) (CharKeyTableA.key() ^ 0x3d043ad5));
    private static final String ACTION_NAME_4 = StringDecoder.decodePair("",
            (char) (CharKeyTableA.key() ^ 0x3d043ae7),
            (char) (CharKeyTableA.key() ^ 0x3d043adc));
    private static final String ACTION_NAME_5 = StringDecoder.decodePair("",
            (char) (XorKeyB.key() ^ 0xcfc29d4c),
            (char) (XorKeyA.key() ^ 0xed8cee0b));
    private static final String ACTION_NAME_6 = StringDecoder.decodeTriple("",
            (char) (CharKeyTableC.key() ^ 0x15966c48),
            (char) (XorKeyA.key() ^ 0xed8ceef9),
            (char) (XorKeyB.key() ^ 0xcfc29de3));
    private static final String ACTION_NAME_7 = StringDecoder.decodeTriple("",
            (char) (CharKeyTableC.key() ^ 0x15966cd4),
            (char) (XorKeyA.key() ^ 0xed8ceea3),
            (char) (CharKeyTableC.key() ^ 0x15966c64));
    private static final String ACTION_NAME_8 = StringDecoder.decodePair("",
            (char) (CharKeyTableA.key() ^ 0x3d043ad9),
            (char) (CharKeyTableA.key() ^ 0x3d043add));
    /**
     * Static, so a single delegate is shared by every BridgeLibrary instance once it has been
     * created.
     */
    private static Library delegate;

    // Dispatches a call by name; UI work is posted to the main thread.
    @Override
    public Object[] execute(String s, final Object[] args) {
        // The reference comparisons below depend on s being interned; each test rebuilds its name
        // through StringDecoder on every call.
        s = s.intern();
        if (s == StringDecoder.decodeTriple("",
                (char) (CharKeyTableA.key() ^ 0x3d043a61),
                (char) (CharKeyTableC.key() ^ 0x15966c17),
                (char) (CharKeyTableC.key() ^ 0x15966c66))) {
            // Posts only when args is non-null and its first element is a CallbackTarget;
            // otherwise execute falls through and returns null. args is final so the Runnable can
            // capture it.
            if (args != null &&
                    args[0] instanceof CallbackTarget) {
                // The action runs later on the main thread, so execute has already returned null
                // by the time runFirstAction executes.
                KonyMain.runOnMainThread(new Runnable() {
                    public void run() {
                        ((CallbackTarget)args[0]).runFirstAction();
                    }
                });
            }
        } else if (s == StringDecoder.decodeTriple("",
                (char) (XorKeyB.key() ^ 0xcfc29d49),
                (char) (CharKeyTableC.key() ^ 0x15966c61),
                (char) (XorKeyB.key() ^ 0xcfc29de5))) {
            if (args != null &&
                    args[0] instanceof CallbackTarget) {
                KonyMain.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ((CallbackTarget)args[0]).runSecondAction();
                    }
                });
            }
        } else if (s == StringDecoder.decodePair("",
                (char) (XorKeyA.key() ^ 0xed8cee61),
                (char) (CharKeyTableC.key() ^ 0x15966c65))) {
            // send stays null unless there are at least two args, the first a CallbackTarget and
            // the second non-null; for example {target, value} becomes {value}, while {target,
            // null} sends null.
            Object[] send = null;
            if (args != null &&
                    args.length > 1) {
                if (args[0] instanceof CallbackTarget &&
                        args[1] != null) {
					send = new Object[1];
					send[0] = args[1];
				}
            }
            // The delegate is created on first use and receives the same interned name s that
            // selected this branch.
            if (delegate == null) {
                delegate = new LibraryDelegate();
            }
            // Whatever delegate.execute returns is dropped, so this branch still returns null.
            delegate.execute(s, send);
        } else if (s == StringDecoder.decodePair("",
                (char) (XorKeyB.key() ^ 0xcfc29d65),
                (char) (XorKeyB.key() ^ 0xcfc29de0))) {
            if (args != null &&
                    args[0] instanceof CallbackTarget) {
                KonyMain.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ((CallbackTarget)args[0]).runThirdAction();
                    }
                });
            }
        } else if (s == StringDecoder.decodeTriple("",
                (char) (XorKeyA.key() ^ 0xed8cee98),
                (char) (CharKeyTableC.key() ^ 0x15966c59),
                (char) (XorKeyB.key() ^ 0xcfc29de2))) {
            if (args != null &&
                    args[0] instanceof CallbackTarget) {
                // This is the only branch that returns a value; getResult runs synchronously on
                // the caller's thread, and its result is wrapped in a one-element array.
                return new Object[]{((CallbackTarget)args[0]).getResult()};
            }
        } else if (s == StringDecoder.decodePair("",
                (char) (XorKeyA.key() ^ 0xed8ceea6),
                (char) (XorKeyA.key() ^ 0xed8cee0a))) {
            // Only a null check on args guards this branch; args[0] is cast when the Runnable runs
            // on the main thread.
            if (args != null) {
                KonyMain.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ((CallbackTarget)args[0]).runFourthAction();
                    }
                });
            }
        } else if (s == StringDecoder.decodePair("",
                (char) (CharKeyTableA.key() ^ 0x3d043a59),
                (char) (XorKeyA.key() ^ 0xed8cee0d))) {
            // Same pattern as the branch above, posting runFifthAction instead.
            if (args != null) {
                KonyMain.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ((CallbackTarget)args[0]).runFifthAction();
                    }
                });
            }
        } else {
            // Any unrecognised name ends here with a LuaError carrying a decoded message and the
            // code 108.
            throw new LuaError(StringDecoder.decodePair("",
                    (char) (CharKeyTableA.key() ^ 0x3d043a08),
                    (char) (XorKeyA.key() ^ 0xed8cee09)),
                    108);
        }
        // Reached by every path except a matched getResult call and the error throw.
        return null;
    }

    /**
     * Rebuilds the namespace from three chars on each call instead of caching it.
     */
    @Override
    public String getNameSpace() {
        return StringDecoder.decodeTriple("",
                (char) (XorKeyB.key() ^ 0xcfc29d7e),
                (char) (XorKeyA.key() ^ 0xed8ceee1),
                (char) (XorKeyA.key() ^ 0xed8cee0e));
    }
}
