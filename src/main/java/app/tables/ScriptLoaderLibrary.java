/*
 * Gives scripts two entry points. The first builds a parameter table from an optional argument (a
 * widget's own value, its toString, or an empty string) and forwards it, with a nil second
 * argument, to a shared delegate Library, returning the delegate's result. The second takes a
 * script string, keeps only the piece after a separator when one is present, and gives it to the
 * JavaScript VM for compilation. A local callback logs the outcome and passes any exception on to
 * BuildFlags. The delegate is static, so it is created by the first instance and then shared by
 * all later ones.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.KonyJSException;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

/**
 * ScriptLoaderLibrary wraps an internal library and compiles script sources
 * through the JavaScript VM.
 */
public class ScriptLoaderLibrary extends JSLibrary {

    // Strings are decoded at runtime from masked characters.
    public static final String SCRIPT_NAME_PREFIX = StringDecoder.decodeTwo("", (char) (PrimaryMask.value() ^ 0xed8cee89), (char) (SecondaryMask.value() ^ 0x3d043ade));
    public static final String LIBRARY_TAG = StringDecoder.decodeTwo("", (char) (TertiaryMask.value() ^ 0xcfc29d11), (char) (TertiaryMask.value() ^ 0xcfc29dea));
    public static final String DEFAULT_ACTION = StringDecoder.decodeThree("", (char) (QuaternaryMask.value() ^ 0x15966c5d), (char) (PrimaryMask.value() ^ 0xed8ceed4), (char) (SecondaryMask.value() ^ 0x3d043ada));

    /**
     * Shared by every instance and set by the first constructor call; execute needs it to be
     * non-null.
     */
    private static Library delegate = null;

    public ScriptLoaderLibrary() {
        if (delegate != null) {
            // Later instances keep the existing delegate instead of replacing it.
            return;
        }

        delegate = new LibraryFactory();
    }

    @Override
    public String getNameSpace() {
        return "";
    }

    @Override
    public final Object[] execute(String methodName, Object[] args) {
        Object[] res = null;
        String name = methodName.intern();

        if (name == StringDecoder.decodeThree("", (char) (SecondaryMask.value() ^ 0x3d043af0), (char) (SecondaryMask.value() ^ 0x3d043ada), (char) (QuaternaryMask.value() ^ 0x15966c67))) {
            String archive = "";
            // A missing or null first argument leaves the archive value as an empty string.
            if (args.length > 0 && args[0] != null) {
                if (args[0] instanceof LuaWidget){
                    archive = ((LuaWidget)args[0]).ѳѳ0473ѳ0473ѳѳ0473();
                } else {
                    archive = args[0].toString();
                }
            }

            LuaTable params = new LuaTable();
            params.setTable(StringDecoder.decodeThree("", (char) (SecondaryMask.value() ^ 0x3d043ad5), (char) (SecondaryMask.value() ^ 0x3d043a90), (char) (PrimaryMask.value() ^ 0xed8cee0b)), archive);

            // The result entry is filled in as 0.0 before the call, so the delegate always gets
            // it.
            params.setTable(ResultKeys.RESULT_KEY, new Double(0));
            Object[] argsCopy = new Object[]{params, LuaNil.nil};
            res = delegate.execute(StringDecoder.decodeThree("", (char) (SecondaryMask.value() ^ 0x3d043a2f), (char) (PrimaryMask.value() ^ 0xed8cee68), (char) (PrimaryMask.value() ^ 0xed8cee0b)), argsCopy);
        } else if (name == StringDecoder.decodeThree("", (char) (SecondaryMask.value() ^ 0x3d043a8b), (char) (QuaternaryMask.value() ^ 0x15966c31), (char) (QuaternaryMask.value() ^ 0x15966c65))) {
            // This branch produces nothing, so execute returns null; unmatched names return null
            // too.
            compileScript(args);
        }

        return res;
    }

    private void compileScript(Object[] args) {
        // Anything other than a String first argument is ignored without a log entry.
        if (args.length <= 0 || !(args[0] instanceof String)) {
            return;
        }

        String scriptSource = (String) args[0];
        // String.split treats its argument as a regular expression. For an input "a<sep>b<sep>c",
        // the pieces are a, b and c, and only b is kept.
        String[] splitScript = scriptSource.split(StringDecoder.decodeThree("", (char) (QuaternaryMask.value() ^ 0x15966c59), (char) (QuaternaryMask.value() ^ 0x15966c22), (char) (QuaternaryMask.value() ^ 0x15966c66)));
        if (splitScript.length > 1) {
            scriptSource = splitScript[1];
        }

        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0, StringDecoder.decodeTwo("", (char) (QuaternaryMask.value() ^ 0x15966c46), (char) (QuaternaryMask.value() ^ 0x15966c63)), StringDecoder.decodeTwo("", (char) (PrimaryMask.value() ^ 0xed8cee68), (char) (QuaternaryMask.value() ^ 0x15966c67)) + scriptSource);

        // The callback logs every compile result, and calls onCompileError only when an exception
        // is present, passing the index before the name.
        class CompileCallback implements KonyJavaScriptVM.KonyJavaScriptVM$u3d6u3d6u3c7u3d6u3d6u3d6u3c7 {
            @Override
            public void onFileCompiled(String s, int i, KonyJSException e) {
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0, "", "" + s + "" + i + "" + e + "");
                if (e != null) {
                    BuildFlags.instance().onCompileError(i, s, e);
                }
            }
        }

        CompileCallback callback = new CompileCallback();
        ((KonyJavaScriptVM) KonyMain.getVM()).нн043Dнн043Dн043D(StringDecoder.decodeThree("", (char) (QuaternaryMask.value() ^ 0x15966cba), (char) (QuaternaryMask.value() ^ 0x15966cb7), (char) (SecondaryMask.value() ^ 0x3d043add)), scriptSource, callback);
    }
}
