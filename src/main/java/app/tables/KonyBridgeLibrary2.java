/*
 * Provides a library object whose execute method runs one of three operations on a store of values
 * reached through ValueConverter: save a LuaTable under a string key, load the value for a key, or
 * remove a key. Each call to execute first loads a class by a decoded name and invokes a static
 * no-argument method on it, then picks the operation by comparing the interned method name with
 * decoded strings. Every operation builds a fresh ValueConverter from the stored Context, so no
 * converter state carries over between calls. Bad argument counts or types are logged and then
 * reported as a LuaError carrying a numeric code (701, 702, 703, 705, 706), and an unknown name
 * gives 708. The static strings are decoded once, when the class is initialised.
 */
package app.tables;

import android.content.Context;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Overrides execute and getNameSpace of JSLibrary and keeps the Context it is built with for the
 * converters it creates.
 */
public class KonyBridgeLibrary2 extends JSLibrary {

    private static final String reservedName;

    static {
        // Each character is made by XOR-ing a key value with a constant and narrowing the result
        // to char; the characters are then passed to a decoder. Java requires each static final
        // field to be assigned exactly once, and this block is the only place that assigns them.
        char first = (char) (XorKeyA.key() ^ 0x3D043A4AL);
        reservedName = StringDecoder.decodeB("", first, ((char) (XorKeyTableD.key() ^ 0xCFC29D0CL)), ((char) (XorKeyB.key() ^ 0xED8CEE0BL)));
        entryMethodName = StringDecoder.decodeA("", ((char) (XorKeyTableD.key() ^ 0xCFC29D9DL)), ((char) (XorKeyTableC.key() ^ 0x15966C65L)));
        loggerTag = StringDecoder.decodeB("", ((char) (XorKeyTableD.key() ^ 0xCFC29DB5L)), ((char) (XorKeyTableD.key() ^ 0xCFC29DCBL)), ((char) (XorKeyTableC.key() ^ 0x15966C67L)));
        String result = StringDecoder.decodeB("", ((char) (XorKeyTableC.key() ^ 0x15966C8CL)), ((char) (XorKeyB.key() ^ 0xED8CEE3CL)), ((char) (XorKeyTableC.key() ^ 0x15966C62L)));
        if((constantTwelve() + constantOne()) * constantTwelve() % constantTwo() != constantZero()) {
            int i = 1 + 2;
        }

        // Assigned through a local, which still counts as the single definite assignment the
        // compiler requires for a static final.
        resultName = result;
    }

    /**
     * The context is not used here; it is passed to every ValueConverter that the three operations
     * create.
     */
    public KonyBridgeLibrary2(Context context) {
        super();
        this.context = context;
    }

    @Override
    public Object[] execute(String methodName, Object[] args) {
        try {
            // A failure to find the class or the method is caught by the outer catch and rethrown
            // unchanged, so the caller sees the original checked exception.
            Class targetClass = Class.forName(StringDecoder.decodeA("", ((char) (XorKeyB.key() ^ 0xED8CEE4BL)), ((char) (XorKeyTableC.key() ^ 0x15966C67L))));
            Method initMethod = targetClass.getMethod(StringDecoder.decodeB("", ((char) (XorKeyTableC.key() ^ 0x15966C56L)), ((char) (XorKeyTableC
                    .key() ^ 0x15966C8AL)), ((char) (XorKeyTableC.key() ^ 0x15966C67L))));
            // Static no-argument method invoked reflectively before every call.
            try {
                // A null receiver works only because the target method is static; an empty array
                // matches its zero parameters.
                initMethod.invoke(null, new Object[0]);
            } catch(InvocationTargetException e) {
                // Unwrapping the reflection wrapper means the caller sees the exception that the
                // invoked method actually raised.
                throw e.getCause();
            }

            Object[] result = null;
            // Names are compared by identity after interning.
            String name = methodName.intern();
            // Identity comparison matches only if the decoder returns the canonical interned
            // instance of that text. A null methodName fails at intern() with a
            // NullPointerException, which is rethrown through sneakyThrow.
            if(name == StringDecoder.decodeB("", ((char) (XorKeyTableC.key() ^ 0x15966CD4L)), ((char) (XorKeyTableD
                    .key() ^ 0xCFC29DABL)), ((char) (XorKeyA.key() ^ 0x3D043AD8L)))) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeB("", ((char)
                        (XorKeyA.key() ^ 0x3D043ADAL)), ((char) (XorKeyB.key() ^ 0xED8CEE9DL)), ((char) (XorKeyB.key() ^ 0xED8CEE0BL))), StringDecoder.decodeB("", ((char) (XorKeyTableC.key() ^ 0x15966CD9L)), ((char) (XorKeyB.key() ^ 0xED8CEE23L)), ((char) (XorKeyTableC.key() ^ 0x15966C67L))));
                // The store operation expects args[0] to be a LuaTable and args[1] to be a String
                // key.
                result = this.storeValue(args);
            }
            else if(name == StringDecoder.decodeA("", ((char) (XorKeyTableC.key() ^ 0x15966CA9L)), ((char) (XorKeyA.key() ^ 0x3D043ADEL)))) {
                if((constantTwelve() + constantOne()) * constantTwelve() % constantTwo() != constantZero()) {
                    int i = (-10 + 74) * 49;
                }

                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeA("", ((char) (XorKeyB.key()
                        ^ 0xED8CEEDBL)), ((char) (XorKeyB.key() ^ 0xED8CEE0BL))), StringDecoder.decodeA("", ((char) (XorKeyB.key() ^ 0xED8CEE5FL)), ((char) (XorKeyB.key() ^ 0xED8CEE0FL))));
                // The load operation expects args[0] to be a String key.
                result = this.lookupValue(args);
            }
            else if(name == StringDecoder.decodeA("", ((char) (XorKeyA.key() ^ 0x3D043A56L)), ((char) (XorKeyTableC
                    .key() ^ 0x15966C69L)))) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeB("", ((char) (XorKeyB.key() ^ 0xED8CEE0FL)), ((char) (XorKeyTableC.key() ^ 0x15966CEEL)), ((char) (XorKeyB.key() ^ 0xED8CEE0FL))), StringDecoder.decodeA("", ((char) (XorKeyTableC.key() ^ 0x15966C19L)), ((char) (XorKeyTableD.key() ^ 0xCFC29DE3L))));
                // The remove operation expects args[0] to be a String key.
                result = this.removeValue(args);
            }
            else {
                // Any name that matches none of the three branches ends here with code 708, so the
                // method never returns without choosing an operation.
                throw new LuaError(StringDecoder.decodeA("", ((char) (XorKeyA.key() ^ 0x3D043A33L)), ((char) (XorKeyA
                        .key() ^ 0x3D043ADFL))), 708);
            }

            return result;
        } catch(Throwable thrown) {
            // A LuaError raised by a branch passes through this catch unchanged. sneakyThrow never
            // returns normally; the throw keyword is there only to satisfy the compiler's return
            // analysis.
            throw sneakyThrow(thrown);
        }
    }

    public static int constantTwelve() {
        return 12;
    }

    public static int constantZero() {
        return 0;
    }

    public static int constantOne() {
        return 1;
    }

    public static int constantTwo() {
        return 2;
    }

    /**
     * With no arguments it fails with code 705, and with a first argument that is not a String it
     * fails with 706. Otherwise it returns a one-element array holding the Boolean that
     * converter.remove reports for the key.
     */
    private Object[] removeValue(Object[] args) {
        try {
            Object[] result;
            if(args.length < 1) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeA("", ((char) (XorKeyTableD
                        .key() ^ 0xCFC29DCCL)), ((char) (XorKeyA.key() ^ 0x3D043ADFL))), StringDecoder.decodeA("", ((char) (XorKeyA
                        .key() ^ 0x3D043AA0L)), ((char) (XorKeyB.key() ^ 0xED8CEE0EL))));
                int i = constantTwelve();
                switch(i * (i + constantOne()) % constantTwo()) {
                    case 0:
                        break;
                    default: {
                        int j = 1 + 2;
                        break;
                    }
                }

                // Code 705 means too few arguments, the same code lookupValue uses.
                throw new LuaError(StringDecoder.decodeA("", ((char) (XorKeyTableD.key() ^ 0xCFC29D42L)), ((char) (XorKeyTableD
                        .key() ^ 0xCFC29DE1L))), 705);
            }
            else if((args[0] instanceof String)) {
                ValueConverter converter = new ValueConverter(this.context);
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeA("", ((char) (XorKeyTableC.key() ^ 0x15966C05L)), ((char) (XorKeyTableC.key() ^ 0x15966C67L))), StringDecoder.decodeB("", ((char)
                        (XorKeyTableD.key() ^ 0xCFC29D9DL)), ((char) (XorKeyB.key() ^ 0xED8CEED7L)), ((char) (XorKeyTableD
                                .key() ^ 0xCFC29DE0L))));
                result = new Object[1];
                // The result is whatever remove reports; a false result is returned to the caller,
                // not thrown.
                result[0] = new Boolean(converter.remove(args[0].toString()));
            }
            else {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeA("", ((char) (XorKeyA.key() ^ 0x3D043A8FL)
                ), ((char) (XorKeyA.key() ^ 0x3D043ADFL))), StringDecoder.decodeA("", ((char) (XorKeyTableC.key()
                        ^ 0x15966C16L)), ((char) (XorKeyTableC.key() ^ 0x15966C69L))));
                // Code 706 means a wrong argument type, for example a number passed where a key
                // string is expected.
                throw new LuaError(StringDecoder.decodeB("", ((char) (XorKeyA.key() ^ 0x3D043A71L)), ((char) (XorKeyTableD
                        .key() ^ 0xCFC29DF2L)), ((char) (XorKeyB.key() ^ 0xED8CEE0DL))), 706);
            }

            return result;
        } catch(Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Uses the same argument checks and codes as removeValue, then returns a one-element array
     * with the loaded value, or LuaNil.nil when nothing was loaded.
     */
    private Object[] lookupValue(Object[] args) {
        try {
            Object[] result;
            if(args.length < 1) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeA("", ((char) (XorKeyTableD.key() ^ 0xCFC29D50L
            )), ((char) (XorKeyTableC.key() ^ 0x15966C67L))), StringDecoder.decodeB("", ((char) (XorKeyTableC.key()
                    ^ 0x15966C06L)), ((char) (XorKeyA.key() ^ 0x3D043A8FL)), ((char) (XorKeyA.key() ^ 0x3D043ADEL))));
                throw new LuaError(StringDecoder.decodeA("", ((char) (XorKeyA.key() ^ 0x3D043A48L)), ((char) (XorKeyTableC
                        .key() ^ 0x15966C63L))), 705);
            }
            else if((args[0] instanceof String)) {
                ValueConverter converter = new ValueConverter(this.context);
                Object value = converter.load(args[0].toString());
                // A null value with errorDetail set is treated as a failure, and the method
                // returns a null array, not a one-element array. A null value with errorDetail
                // still null is a plain miss and falls through to return nil.
                if(value == null && converter.errorDetail != null) {
                    return null;
                }

                int i = constantTwelve();
                switch(i * (i + constantOne()) % constantTwo()) {
                    case 0:
                        break;
                    default: {
                        int j = (10 + 6) * 84;
                        break;
                    }
                }

                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeB("", ((char) (XorKeyB.key() ^ 0xED8CEED4L)), ((char) (XorKeyA.key() ^ 0x3D043A3FL)), ((char) (XorKeyTableC.key() ^ 0x15966C64L))), StringDecoder.decodeB("", ((char) (XorKeyTableC.key() ^ 0x15966C1AL)), ((char) (XorKeyTableD.key() ^ 0xCFC29D2AL)), ((char) (XorKeyTableC.key() ^ 0x15966C65L))));
                Object[] values = new Object[1];
                Object element;
                // The Lua side receives LuaNil.nil, not a Java null, for a missing key. For
                // example, an unknown key with no error gives the array [LuaNil.nil].
                if(value != null) {
                    element = value;
                }
                else {
                    element = LuaNil.nil;
                }

                values[0] = element;
                result = values;
            }
            else {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeB("", ((char) (XorKeyA.key() ^ 0x3D043AAAL)), ((char) (XorKeyB.key() ^ 0xED8CEEC0L)), ((char) (XorKeyTableD.key() ^ 0xCFC29DE3L))), StringDecoder.decodeA("", ((char) (XorKeyB.key() ^ 0xED8CEEEAL)), ((char) (XorKeyA.key() ^ 0x3D043AD9L))));
                throw new LuaError(StringDecoder.decodeA("", ((char) (XorKeyB.key() ^ 0xED8CEEEDL)), ((char) (XorKeyB.key() ^ 0xED8CEE0EL))), 706);
            }

            return result;
        } catch(Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Unlike the other two operations, it has no local try/catch, so exceptions from the converter
     * go straight to execute's catch.
     */
    private Object[] storeValue(Object[] args) {
        boolean success;
        KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeA("", ((char) (XorKeyTableC.key() ^ 0x15966CF0L)), ((char) (XorKeyTableC.key() ^ 0x15966C64L))), StringDecoder.decodeA("", ((char) (XorKeyA.key() ^ 0x3D043AECL)), ((char) (XorKeyTableD
                .key() ^ 0xCFC29DEAL))));
        // The count is checked first, so the later reads of args[0] and args[1] cannot go past the
        // end of the array. One argument fails here with code 701.
        if(args.length < 2) {
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeB("", ((char) (XorKeyA.key() ^ 0x3D043ADDL
        )), ((char) (XorKeyTableC.key() ^ 0x15966C7CL)), ((char) (XorKeyTableD.key() ^ 0xCFC29DE7L))), StringDecoder
                    .decodeA("", ((char) (XorKeyTableC.key() ^ 0x15966C74L)), ((char) (XorKeyA.key() ^ 0x3D043AD8L))));
            throw new LuaError(StringDecoder.decodeA("", ((char) (XorKeyB.key() ^ 0xED8CEE68L)), ((char) (XorKeyA.key() ^ 0x3D043AD5L))), 701);
        }
        else if(!(args[0] instanceof LuaTable)) {
            int i = constantTwelve();
            switch(i * (i + constantOne()) % constantTwo()) {
                case 0:
                    break;
                default: {
                    int j = 1 + 2;
                    break;
                }
            }

            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeA("", ((char) (XorKeyTableD.key() ^ 0xCFC29DEFL)), ((char) (XorKeyTableC.key() ^ 0x15966C63L))), StringDecoder.decodeB("", ((char) (XorKeyA.key() ^ 0x3D043A3FL)), ((char) (XorKeyTableC.key() ^ 0x15966C5CL)), ((char) (XorKeyB.key() ^ 0xED8CEE0AL))));
            throw new LuaError(StringDecoder.decodeB("", ((char) (XorKeyTableC.key() ^ 0x15966C30L)), ((char) (XorKeyTableC.key() ^ 0x15966C39L)), ((char) (XorKeyA.key() ^ 0x3D043AD9L))), 702);
        }
        else if(!(args[1] instanceof String)) {
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeA("", ((char) (XorKeyA.key() ^ 0x3D043A68L)), ((char) (XorKeyTableC.key() ^ 0x15966C60L))), StringDecoder.decodeB("", ((char) (XorKeyB.key() ^ 0xED8CEE8CL)), ((char) (XorKeyB.key()
                    ^ 0xED8CEE45L)), ((char) (XorKeyTableD.key() ^ 0xCFC29DE1L))));
            throw new LuaError(StringDecoder.decodeB("", ((char) (XorKeyA.key() ^ 0x3D043AF4L)), ((char) (XorKeyTableD
                    .key() ^ 0xCFC29DFDL)), ((char) (XorKeyTableD.key() ^ 0xCFC29DE7L))), 703);
        }
        else {
            ValueConverter converter = new ValueConverter(this.context);
            // save takes the key first and the table second, the reverse of the order in args.
            if(converter.save(args[1].toString(), args[0])) {
                success = true;
            }
            else {
                // A failed save is logged at level 3 with the converter's errorDetail appended,
                // and the result is false instead of a thrown error.
                KonyApplication.getKonyLoggerInstance().log(3, StringDecoder.decodeB("", ((char) (XorKeyTableD
                        .key() ^ 0xCFC29D20L)), ((char) (XorKeyB.key() ^ 0xED8CEE92L)), ((char) (XorKeyA.key() ^ 0x3D043ADEL))), StringDecoder.decodeB("", ((char) (XorKeyTableC.key() ^ 0x15966C54L)), ((char) (XorKeyB.key() ^ 0xED8CEE8FL)), ((char) (XorKeyTableC.key() ^ 0x15966C63L))) + converter.errorDetail);
                success = false;
            }
        }

        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeA("", ((char) (XorKeyTableC.key() ^ 0x15966C87L)), ((char) (XorKeyTableC.key() ^ 0x15966C65L))), StringDecoder.decodeB("", ((char) (XorKeyTableC.key() ^ 0x15966CC4L)), ((char) (XorKeyTableC.key() ^ 0x15966CBEL)), ((char) (XorKeyTableC.key() ^ 0x15966C67L))));
        // success is always assigned by this point, because every branch that does not assign it
        // throws.
        return new Object[]{new Boolean(success)};
    }

    /**
     * Each path returns the same decoded string built from the three characters below, so the
     * result does not depend on which branch runs.
     */
    @Override
    public String getNameSpace() {

        char first = (char) (XorKeyB.key() ^ 0xED8CEED4L);
        char second = (char) (XorKeyA.key() ^ 0x3D043A81L);
        char third = (char) (XorKeyTableC.key() ^ 0x15966C63L);

        switch ((3 + 3 * 3) % 2 + 1) {
            case 1: {


                if ((12 + 1) * 12 % 2 != 0) {
                    int i = 1 + 2;

                    return StringDecoder.decodeB("", first, second, third);

                }

                return StringDecoder.decodeB("", first, second, third);
            }
            default:
                return StringDecoder.decodeB("", first, second, third);

        }


    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast is not checked at runtime, so a checked exception escapes
        // without being declared. The RuntimeException return type exists only so callers can
        // write throw sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * The field is public and mutable; assigning it changes the Context given to converters
     * created after that.
     */
    public Context context;

    /**
     * Like the other static finals, it is decoded once in the static block above.
     */
    public static final String entryMethodName;
    public static final String loggerTag;
    public static final String resultName;
}
