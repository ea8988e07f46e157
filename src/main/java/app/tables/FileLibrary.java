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
        return StringDecoder.decodeTriple("",
                (char) (XorKeyTableD.key() ^ 0xCFC29D24), 
                (char) (XorKeyA.key() ^ 0x3D043AE4),
                (char) (XorKeyA.key() ^ 0x3D043ADA));
    }

    @Override
    public Object createInstance(Object[] objArray, long l) {
        File[] fileArray = (File[]) objArray[0];
        FileSet fileSet = new FileSet(fileArray, l);
        return fileSet;
    }

    @Override
    public Object[] execute(String string, Object[] objArray) {
        try {
            String string2 = StringDecoder.decodeTriple("",
                    (char) (XorKeyB.key() ^ 0xED8CEE3B), 
                    (char) (XorKeyB.key() ^ 0xED8CEE09), 
                    (char) (XorKeyTableD.key() ^ 0xCFC29DE1));
            Class<?> clazz = Class.forName(string2);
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
                throw invocationTargetException.getCause();
            }
            KonyLogger konyLogger = KonyApplication.getKonyLoggerInstance();
            char ch = (char) (XorKeyTableD.key() ^ 0xCFC29DD0);
            String string3 = StringDecoder.decodePair("",
                    ch, 
                    (char) (XorKeyTableD.key() ^ 0xCFC29DE0));
            String string4 = StringDecoder.decodePair("",
                    (char) (XorKeyTableD.key() ^ 0xCFC29DC4),
                    (char) (XorKeyTableD.key() ^ 0xCFC29DE4));
            konyLogger.log(1, string3, string4 + string);
            int n = objArray.length;
            FileSet fileSet = (FileSet) (n >= 1 ? objArray[0] : null);
            if (fileSet == null) {
                KonyLogger konyLogger2 = KonyApplication.getKonyLoggerInstance();
                char ch2 = (char) (XorKeyTableD.key() ^ 0xCFC29D1E);
                String string6 = StringDecoder.decodeTriple("",
                        ch2, 
                        (char) (XorKeyTableC.key() ^ 0x15966C81),
                        (char) (XorKeyA.key() ^ 0x3D043ADD));
                String string7 = StringDecoder.decodePair("",
                        (char) (XorKeyTableC.key() ^ 0x15966CE9),
                        (char) (XorKeyB.key() ^ 0xED8CEE08));
                String string8 = StringDecoder.decodePair("",
                        (char) (XorKeyA.key() ^ 0x3D043A5A),
                        (char) (XorKeyB.key() ^ 0xED8CEE0B));
                konyLogger2.log(1, string6, string7 + string + string8);
                throw new LuaError(StringDecoder.decodePair("", 
                        (char) (XorKeyA.key() ^ 0x3D043A7D),
                        (char) (XorKeyA.key() ^ 0x3D043ADA)), 100);
            }
            if (string.intern() == StringDecoder.decodePair("",
                    (char) (XorKeyTableC.key() ^ 0x15966CA5),
                    (char) (XorKeyTableD.key() ^ 0xCFC29DE5))) {
                int n10 = n >= 2 ? ((Double) objArray[1]).intValue() : -1;
                fileEntry = fileSet.getEntry(n10);
                KonyLogger konyLogger4 = KonyApplication.getKonyLoggerInstance();
                String string15 = StringDecoder.decodePair("",
                        (char) (XorKeyB.key() ^ 0xED8CEED5), 
                        (char) (XorKeyTableC.key() ^ 0x15966C67));
                StringBuilder stringBuilder9 = new StringBuilder();
                String string16 = StringDecoder.decodePair("",
                        (char) (XorKeyTableD.key() ^ 0xCFC29DA1), 
                        (char) (XorKeyB.key() ^ 0xED8CEE07));
                StringBuilder stringBuilder10 = stringBuilder9.append(string16).append(string);
                konyLogger4.log(1, string15, stringBuilder10.toString());
            }
            Object[] object2 = null;
            if (fileEntry != null) {
                Object[] objectArray5 = new Object[1];
                objectArray5[0] = fileEntry;
                object2 = objectArray5;
            }
            return object2;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable unchecked, since execute() declares no checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
