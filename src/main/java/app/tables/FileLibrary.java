/*
 * Exposes one script-callable method and a namespace to a script runtime by overriding JSLibrary,
 * with every name and log text built by StringDecoder from characters XORed against key values.
 * createInstance wraps a File array in a FileSet tied to a script object handle, and execute later
 * receives that FileSet back as its first argument. Each execute call first invokes a no-argument
 * static method found by reflection, then logs, checks for the FileSet, and for one matching
 * method name looks up an entry by index. Every throwable raised inside execute is rethrown
 * unchecked through sneakyThrow.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import support.KonyLogger;

public class FileLibrary extends JSLibrary {
    private static final String stringConstOne = StringDecoder.decodePair("",
            (char) (XorKeyB.key() ^ 0xED8CEEB5), 
            (char) (XorKeyB.key() ^ 0xED8CEE09));
    private static final String stringConstTwo = StringDecoder.decodeTriple("",
            (char) (XorKeyTableD.key() ^ 0xCFC29DC8),
            (char) (XorKeyA.key() ^ 0x3D043AC2),
            (char) (XorKeyTableC.key() ^ 0x15966C65));
    /**
     * Filled once in the static block with a single decoded name, which is the list getMethods
     * reports to the runtime.
     */
    private static final String[] methods;

    static {
        String[] array = new String[1];
        char ch = (char) (XorKeyTableC.key() ^ 0x15966CCF);
        array[0] = StringDecoder.decodeTriple("",
                ch, 
                (char) (XorKeyA.key() ^ 0x3D043A9D),
                (char) (XorKeyB.key() ^ 0xED8CEE0F));
        methods = array;
    }

    @Override
    public String[] getMethods() {
        // Hands out the shared array itself, so a caller writing into it changes what every later
        // call sees.
        return methods;
    }

    public static int opaqueSeed() {
        return 46;
    }

    public static int opaqueZero() {
        return 0;
    }

    public static int opaqueOne() {
        return 1;
    }

    public static int opaqueTwo() {
        return 2;
    }

    @Override
    public String getNameSpace() {
        // Decodes the namespace again on every call instead of caching it.
        return StringDecoder.decodeTriple("",
                (char) (XorKeyTableD.key() ^ 0xCFC29D24), 
                (char) (XorKeyA.key() ^ 0x3D043AE4),
                (char) (XorKeyA.key() ^ 0x3D043ADA));
    }

    @Override
    public Object createInstance(Object[] args, long jsObject) {
        // args[0] must be a File array: an empty args gives ArrayIndexOutOfBoundsException and
        // another type gives ClassCastException, and neither is caught here.
        return new FileSet((File[]) args[0], jsObject);
    }

    @Override
    public Object[] execute(String methodName, Object[] args) {
        try {
            String className = StringDecoder.decodeTriple("",
                    (char) (XorKeyB.key() ^ 0xED8CEE3B), 
                    (char) (XorKeyB.key() ^ 0xED8CEE09), 
                    (char) (XorKeyTableD.key() ^ 0xCFC29DE1));
            // Resolved on every call; a ClassNotFoundException or NoSuchMethodException lands in
            // the outer catch and leaves unchecked.
            Class<?> clazz = Class.forName(className);
            Class<?>[] classArray = new Class[]{};
            Method method = clazz.getMethod(StringDecoder.decodePair(""
                    , (char) (XorKeyTableD.key() ^ 0xCFC29DA8), 
                    (char) (XorKeyTableD.key() ^ 0xCFC29DE7)), classArray);
            Object[] objectArray = new Object[]{};
            FileHandle fileEntry;
            // Runs a no-argument static method looked up by reflection before dispatching the call
            try {
                method.invoke(null, objectArray);
                fileEntry = null;
            } catch (InvocationTargetException invocationTargetException) {
                // Unwrapping means the caller sees the target method's own exception rather than
                // the reflection wrapper.
                throw invocationTargetException.getCause();
            }
            KonyLogger konyLogger = KonyApplication.getKonyLoggerInstance();
            char ch = (char) (XorKeyTableD.key() ^ 0xCFC29DD0);
            String tag = StringDecoder.decodePair("",
                    ch, 
                    (char) (XorKeyTableD.key() ^ 0xCFC29DE0));
            String callText = StringDecoder.decodePair("",
                    (char) (XorKeyTableD.key() ^ 0xCFC29DC4),
                    (char) (XorKeyTableD.key() ^ 0xCFC29DE4));
            konyLogger.log(1, tag, callText + methodName);
            int argCount = args.length;
            // With no arguments the value is null and takes the error path below; a first argument
            // that is not a FileSet throws ClassCastException instead.
            FileSet fileSet = (FileSet) (argCount >= 1 ? args[0] : null);
            if (fileSet == null) {
                char ch2 = (char) (XorKeyTableD.key() ^ 0xCFC29D1E);
                String missingTag = StringDecoder.decodeTriple("",
                        ch2, 
                        (char) (XorKeyTableC.key() ^ 0x15966C81),
                        (char) (XorKeyA.key() ^ 0x3D043ADD));
                String missingText = StringDecoder.decodePair("",
                        (char) (XorKeyTableC.key() ^ 0x15966CE9),
                        (char) (XorKeyB.key() ^ 0xED8CEE08));
                String missingSuffix = StringDecoder.decodePair("",
                        (char) (XorKeyA.key() ^ 0x3D043A5A),
                        (char) (XorKeyB.key() ^ 0xED8CEE0B));
                KonyApplication.getKonyLoggerInstance().log(1, missingTag, missingText + methodName + missingSuffix);
                // Logs the method name first, then fails the script call with a LuaError carrying
                // code 100.
                throw new LuaError(StringDecoder.decodePair("", 
                        (char) (XorKeyA.key() ^ 0x3D043A7D),
                        (char) (XorKeyA.key() ^ 0x3D043ADA)), 100);
            }
            // The match is by reference: methodName is interned and compared with == against the
            // decoded name.
            if (methodName.intern() == StringDecoder.decodePair("",
                    (char) (XorKeyTableC.key() ^ 0x15966CA5),
                    (char) (XorKeyTableD.key() ^ 0xCFC29DE5))) {
                // args[1] must be a Double and is truncated toward zero, so 2.7 becomes 2; without
                // a second argument, -1 is passed to getEntry.
                int index = argCount >= 2 ? ((Double) args[1]).intValue() : -1;
                fileEntry = fileSet.getEntry(index);
                String entryTag = StringDecoder.decodePair("",
                        (char) (XorKeyB.key() ^ 0xED8CEED5), 
                        (char) (XorKeyTableC.key() ^ 0x15966C67));
                String entryText = StringDecoder.decodePair("",
                        (char) (XorKeyTableD.key() ^ 0xCFC29DA1), 
                        (char) (XorKeyB.key() ^ 0xED8CEE07));
                KonyApplication.getKonyLoggerInstance().log(1, entryTag, entryText + methodName);
            }
            // Stays null for any other method name or when getEntry returns null; otherwise the
            // entry comes back as a one-element array.
            Object[] result = null;
            if (fileEntry != null) {
                result = new Object[]{fileEntry};
            }
            return result;
        } catch (Throwable throwable) {
            // sneakyThrow never returns, and writing it as a throw lets the compiler accept that
            // the method ends here.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable unchecked, since execute() declares no checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable, checked or not, propagates
        // unchanged.
        throw (T) thrown;
    }
}
