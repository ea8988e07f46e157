/*
 * Exposes native calls to the script runtime under a namespace and library id built from
 * XOR-derived characters, and routes each named call to one of three places: a shared
 * InAppReviewLibrary delegate, LuaCallbackRunner for function callbacks, or the activity context
 * to leave the native splash screen. Every instance uses the single delegate made by the first
 * constructor call. execute matches the interned call name against names decoded as each condition
 * is reached, logs around most delegate calls, and returns either the delegate's result or null.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.Function;

public class NativeBridgeLibrary extends JSLibrary {
    /**
     * Built once, when the class is initialized. Each char is a key() value XORed with a constant,
     * and StringDecoder.decodeTriple joins the three chars, so editing any constant changes the
     * id.
     */
    public static final String libraryId =
        StringDecoder.decodeTriple("",
            ((char) (XorKeyA.key() ^ 0x3d043add)),
            ((char) (XorKeyB.key() ^ 0xed8ceeb3)),
            ((char) (XorKeyB.key() ^ 0xed8cee09)));

    /**
     * Static, so all instances route to one delegate. It stays null until the first constructor
     * runs, and after that the null check keeps it from being replaced.
     */
    private static Library delegateLibrary;

    public NativeBridgeLibrary() {
        // The delegate is shared by all instances and created only once.
        if (delegateLibrary != null) return;
        // Uses the application context that KonyMain returns at the moment of first construction;
        // later instances never read the context again.
        delegateLibrary = new InAppReviewLibrary(KonyMain.getAppContext());
    }

    @Override
    public String getNameSpace() {
        // Unlike libraryId, the namespace is decoded again from two XOR-derived chars on every
        // call instead of being stored in a field.
        return StringDecoder.decodePair("",
            ((char) (XorKeyA.key() ^ 0x3d043a95)),
            ((char) (XorKeyTableC.key() ^ 0x15966c65)));
    }

    @Override
    public Object[] execute(String name, Object[] arguments) {
        // Stays null unless a branch that calls the delegate assigns it.
        Object[] obv = null;
        // The name is interned so it can be matched by identity against the decoded method names.
        String internedName = name.intern();
        // Conditions are tried in order, and each one decodes its expected name only when it is
        // reached. A name matched near the end therefore pays for decoding every earlier name, and
        // a name matching no branch decodes them all.
        if (internedName == StringDecoder.decodeTriple("",
            ((char) (XorKeyTableC.key() ^ 0x15966c0d)),
            ((char) (XorKeyA.key() ^ 0x3d043a2a)),
            ((char) (XorKeyA.key() ^ 0x3d043ade)))) {
            // The logger is called with 1 and two decoded strings before the delegate runs. A
            // second call with different strings follows it.
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
                StringDecoder.decodePair("",
                    ((char) (XorKeyA.key() ^ 0x3d043abf)),
                    ((char) (XorKeyB.key() ^ 0xed8cee09))),
                StringDecoder.decodeTriple("",
                    ((char) (XorKeyTableC.key() ^ 0x15966c32)),
                    ((char) (XorKeyA.key() ^ 0x3d043a21)),
                    ((char) (XorKeyB.key() ^ 0xed8cee0d))));
            // The delegate receives its own decoded method name rather than the caller's name,
            // together with the caller's arguments array unchanged. Its return value becomes the
            // result of execute.
            obv = delegateLibrary.execute(StringDecoder.decodePair("",
                    ((char) (XorKeyA.key() ^ 0x3d043ad3)),
                    ((char) (XorKeyTableD.key() ^ 0xcfc29de5))),
                arguments);
            // Runs only if the delegate returns normally. An exception from the delegate leaves
            // execute before this second log.
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
                StringDecoder.decodeTriple("",
                    ((char) (XorKeyTableC.key() ^ 0x15966c9e)),
                    ((char) (XorKeyB.key() ^ 0xed8cee25)),
                    ((char) (XorKeyTableC.key() ^ 0x15966c67))),
                StringDecoder.decodeTriple("",
                    ((char) (XorKeyTableD.key() ^ 0xcfc29d53)),
                    ((char) (XorKeyTableD.key() ^ 0xcfc29db5)),
                    ((char) (XorKeyB.key() ^ 0xed8cee0f))));
        } else if (internedName == StringDecoder.decodePair("",
            ((char) (XorKeyB.key() ^ 0xed8cee61)),
            ((char) (XorKeyA.key() ^ 0x3d043adf)))) {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
                StringDecoder.decodePair("",
                    ((char) (XorKeyTableD.key() ^ 0xcfc29d6f)),
                    ((char) (XorKeyB.key() ^ 0xed8cee06))),
                StringDecoder.decodePair("",
                    ((char) (XorKeyTableD.key() ^ 0xcfc29d8e)),
                    ((char) (XorKeyTableC.key() ^ 0x15966c66))));
            // Same pattern as the first branch: log, forward under a separately decoded name, then
            // log again.
            obv = delegateLibrary.execute(StringDecoder.decodeTriple("",
                    ((char) (XorKeyTableD.key() ^ 0xcfc29dea)),
                    ((char) (XorKeyB.key() ^ 0xed8cee16)),
                    ((char) (XorKeyB.key() ^ 0xed8cee0c))),
                arguments);
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
                StringDecoder.decodePair("",
                    ((char) (XorKeyB.key() ^ 0xed8cee16)),
                    ((char) (XorKeyA.key() ^ 0x3d043add))),
                StringDecoder.decodeTriple("",
                    ((char) (XorKeyTableC.key() ^ 0x15966c99)),
                    ((char) (XorKeyTableC.key() ^ 0x15966ce7)),
                    ((char) (XorKeyTableD.key() ^ 0xcfc29de7))));
        } else if (internedName == StringDecoder.decodePair("",
            ((char) (XorKeyTableC.key() ^ 0x15966cbd)),
            ((char) (XorKeyB.key() ^ 0xed8cee0d)))) {
            // Unlike the other delegate branches, this one forwards with no logging before or
            // after.
            obv = delegateLibrary.execute(StringDecoder.decodePair("",
                    ((char) (XorKeyTableC.key() ^ 0x15966c09)),
                    ((char) (XorKeyTableC.key() ^ 0x15966c67))),
                arguments);
        } else if (internedName == StringDecoder.decodePair("",
            ((char) (XorKeyTableD.key() ^ 0xcfc29dfe)),
            ((char) (XorKeyTableC.key() ^ 0x15966c67)))) {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
                StringDecoder.decodeTriple("",
                    ((char) (XorKeyB.key() ^ 0xed8cee67)),
                    ((char) (XorKeyB.key() ^ 0xed8cee61)),
                    ((char) (XorKeyA.key() ^ 0x3d043ad8))),
                StringDecoder.decodeTriple("",
                    ((char) (XorKeyA.key() ^ 0x3d043a5d)),
                    ((char) (XorKeyTableD.key() ^ 0xcfc29dc4)),
                    ((char) (XorKeyB.key() ^ 0xed8cee0a))));
            // Forwards under its own decoded name. The result is still returned if the log that
            // follows completes.
            obv = delegateLibrary.execute(StringDecoder.decodePair("",
                    ((char) (XorKeyB.key() ^ 0xed8cee5e)),
                    ((char) (XorKeyTableC.key() ^ 0x15966c60))),
                arguments);
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
                StringDecoder.decodePair("",
                    ((char) (XorKeyA.key() ^ 0x3d043aab)),
                    ((char) (XorKeyB.key() ^ 0xed8cee06))),
                StringDecoder.decodePair("",
                    ((char) (XorKeyTableC.key() ^ 0x15966c1c)),
                    ((char) (XorKeyTableC.key() ^ 0x15966c66))));
        } else if (internedName == StringDecoder.decodeTriple("",
            ((char) (XorKeyTableC.key() ^ 0x15966cf3)),
            ((char) (XorKeyTableD.key() ^ 0xcfc29d14)),
            ((char) (XorKeyA.key() ^ 0x3d043ad9)))) {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
                StringDecoder.decodePair("",
                    ((char) (XorKeyB.key() ^ 0xed8cee67)),
                    ((char) (XorKeyTableC.key() ^ 0x15966c69))),
                StringDecoder.decodeTriple("",
                    ((char) (XorKeyB.key() ^ 0xed8cee22)),
                    ((char) (XorKeyA.key() ^ 0x3d043a65)),
                    ((char) (XorKeyB.key() ^ 0xed8cee09))));
            // The last delegate branch. The branches after it never call the delegate, so they all
            // return null.
            obv = delegateLibrary.execute(StringDecoder.decodeTriple("",
                    ((char) (XorKeyTableD.key() ^ 0xcfc29dd3)),
                    ((char) (XorKeyA.key() ^ 0x3d043aea)),
                    ((char) (XorKeyTableC.key() ^ 0x15966c60))),
                arguments);
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
                StringDecoder.decodeTriple("",
                    ((char) (XorKeyB.key() ^ 0xed8cee2e)),
                    ((char) (XorKeyTableC.key() ^ 0x15966c33)),
                    ((char) (XorKeyB.key() ^ 0xed8cee0e))),
                StringDecoder.decodeTriple("",
                    ((char) (XorKeyTableC.key() ^ 0x15966c39)),
                    ((char) (XorKeyTableC.key() ^ 0x15966cd8)),
                    ((char) (XorKeyB.key() ^ 0xed8cee0a))));
        } else if (internedName == StringDecoder.decodeTriple("",
            ((char) (XorKeyB.key() ^ 0xed8cee09)),
            ((char) (XorKeyTableD.key() ^ 0xcfc29df1)),
            ((char) (XorKeyTableC.key() ^ 0x15966c61)))) {
            // Reads arguments.length directly, so arguments must not be null here. If the array is
            // empty or its first element is not a Function, nothing is logged or posted and null
            // is returned.
            if (arguments.length > 0 && arguments[0] instanceof Function) {
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
                    StringDecoder.decodePair("",
                        ((char) (XorKeyB.key() ^ 0xed8ceeb9)),
                        ((char) (XorKeyTableD.key() ^ 0xcfc29de3))),
                    StringDecoder.decodeTriple("",
                        ((char) (XorKeyA.key() ^ 0x3d043a01)),
                        ((char) (XorKeyTableD.key() ^ 0xcfc29d37)),
                        ((char) (XorKeyB.key() ^ 0xed8cee0c))));
                // The second element, when present, goes along with the function. For example, an
                // array of length 1 passes null, and an array of length 3 ignores its third
                // element.
                LuaCallbackRunner.postLuaCallback((Function) arguments[0],arguments.length>1?arguments[1]:null);
            }
        } else if (internedName == StringDecoder.decodePair("",
            ((char) (XorKeyTableD.key() ^ 0xcfc29d3c)),
            ((char) (XorKeyTableD.key() ^ 0xcfc29dea)))) {
            // Same guard as the previous branch. The only difference is that the function goes to
            // LuaCallbackRunner.invokeLuaCallback instead of postLuaCallback.
            if (arguments.length > 0 && arguments[0] instanceof Function) {
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
                    StringDecoder.decodeTriple("",
                        ((char) (XorKeyA.key() ^ 0x3d043a1a)),
                        ((char) (XorKeyTableD.key() ^ 0xcfc29dac)),
                        ((char) (XorKeyB.key() ^ 0xed8cee09))),
                    StringDecoder.decodePair("",
                        ((char) (XorKeyA.key() ^ 0x3d043aa4)),
                        ((char) (XorKeyB.key() ^ 0xed8cee0c))));
                LuaCallbackRunner.invokeLuaCallback((Function) arguments[0],arguments.length>1?arguments[1]:null);
            }
        } else if (internedName == StringDecoder.decodeTriple("",
            ((char) (XorKeyB.key() ^ 0xed8ceea4)),
            ((char) (XorKeyA.key() ^ 0x3d043a69)),
            ((char) (XorKeyB.key() ^ 0xed8cee0f)))) {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1,
                StringDecoder.decodePair("",
                    ((char) (XorKeyTableD.key() ^ 0xcfc29daf)),
                    ((char) (XorKeyB.key() ^ 0xed8cee06))),
                StringDecoder.decodePair("",
                    ((char) (XorKeyA.key() ^ 0x3d043a9d)),
                    ((char) (XorKeyB.key() ^ 0xed8cee09))));
            // Reaches the current activity context through KonyMain and never touches the delegate
            // or the arguments, so this call always returns null.
            KonyMain.getActContext().exitNativeSplashScreen();
        }
        // For the delegate branches this is the delegate's array, possibly null itself. For every
        // other case it is the initial null.
        return obv;
    }
}
