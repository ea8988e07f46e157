/*
 * Exposes a JavaScript-callable library whose execute method picks an ArgumentHelper routine by
 * comparing the method name against names built at runtime by StringDecoder from key values XORed
 * with constants. Each call is logged at level 1 on entry, and again after whichever branch
 * matches. Matched results are wrapped in a one-element array. An unmatched name, or the
 * validation-only branch, returns null.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;

public class ApiLoggingLibrary extends JSLibrary {

    /**
     * Each tag is assembled from two or three chars, each one a key value XORed with a constant
     * and then cast to char.
     */
    public final static String KEY_TAG_ONE = StringDecoder.decodePair("", (char) (XorKeyB.value() ^ 0xed8ceebb), (char) (XorKeyTableD.value() ^ 0xcfc29de0));
    private final static String KEY_TAG_TWO = StringDecoder.decodePair("", (char) (XorKeyA.value() ^ 0x3d043a67), (char) (XorKeyTableC.value() ^ 0x15966c62));
    private final static String KEY_TAG_THREE = StringDecoder.decodePair("", (char) (XorKeyA.value() ^ 0x3d043aae), (char) (XorKeyTableC.value() ^ 0x15966c68));
    private final static String KEY_TAG_FOUR = StringDecoder.decodeChars("", (char) (XorKeyB.value() ^ 0xed8cee8c), (char) (XorKeyTableD.value() ^ 0xcfc29d59), (char) (XorKeyB.value() ^ 0xed8cee0b));
    private final static String KEY_TAG_FIVE = StringDecoder.decodePair("", (char) (XorKeyA.value() ^ 0x3d043ad6), (char) (XorKeyTableD.value() ^ 0xcfc29de2));
    /**
     * Public, mutable and static, so a single flag is shared by every instance and by any outside
     * code.
     */
    public static boolean initialized = false;

    public ApiLoggingLibrary() {

    }

    @Override
    public String getNameSpace() {
        // Rebuilt from the key values on every call rather than stored in a field.
        return StringDecoder.decodePair("", (char) (XorKeyA.value() ^ 0x3d043ab6), (char) (XorKeyTableC.value() ^ 0x15966c66));
    }

    @Override
    public final Object[] execute(String methodName, Object[] arguments) {
        // This entry log runs before dispatch, so a name that matches no branch is still logged.
        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodePair("", (char) (XorKeyB.value() ^ 0xed8cee62), (char) (XorKeyTableD.value() ^ 0xcfc29deb)),
                StringDecoder.decodeChars("", (char) (XorKeyTableD.value() ^ 0xcfc29d37), (char) (XorKeyA.value() ^ 0x3d043acc), (char) (XorKeyTableC.value() ^ 0x15966c65)) + methodName);
        Object[] result = null;
        // The interned name is compared by reference against the decoded method names.
        String internedName = methodName.intern();
        if (internedName == StringDecoder.decodePair("", (char) (XorKeyA.value() ^ 0x3d043aab), (char) (XorKeyTableC.value() ^ 0x15966c62))) {
            // This branch only validates and assigns no result, so the caller receives null.
            ArgumentHelper.validateArguments(arguments);
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodePair("", (char) (XorKeyTableC.value() ^ 0x15966cbf), (char) (XorKeyB.value() ^ 0xed8cee0a)),
                    StringDecoder.decodeChars("", (char) (XorKeyB.value() ^ 0xed8cee56), (char) (XorKeyTableD.value() ^ 0xcfc29d6a), (char) (XorKeyTableD.value() ^ 0xcfc29de5)) + methodName);
        } else if (internedName == StringDecoder.decodePair("", (char) (XorKeyA.value() ^ 0x3d043aeb), (char) (XorKeyTableD.value() ^ 0xcfc29deb))) {
            // This goes through the shared instance from getInstance, while processArgs below is
            // called statically.
            result = new Object[]{ArgumentHelper.getInstance().extractArgs(arguments)};
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodePair("", (char) (XorKeyA.value() ^ 0x3d043afe), (char) (XorKeyA.value() ^ 0x3d043add)),
                    StringDecoder.decodeChars("", (char) (XorKeyA.value() ^ 0x3d043a29), (char) (XorKeyTableC.value() ^ 0x15966ce1), (char) (XorKeyA.value() ^ 0x3d043add)) + methodName);
        } else if (internedName == StringDecoder.decodeChars("", (char) (XorKeyA.value() ^ 0x3d043ab7), (char) (XorKeyA.value() ^ 0x3d043ac8), (char) (XorKeyTableC.value() ^ 0x15966c61))) {
            result = new Object[]{ArgumentHelper.processArgs(arguments)};
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodePair("", (char) (XorKeyTableC.value() ^ 0x15966c62), (char) (XorKeyTableD.value() ^ 0xcfc29de4)),
                    StringDecoder.decodePair("", (char) (XorKeyTableC.value() ^ 0x15966c90), (char) (XorKeyTableC.value() ^ 0x15966c66)) + methodName);
        } else if (internedName == StringDecoder.decodePair("", (char) (XorKeyTableC.value() ^ 0x15966ca6), (char) (XorKeyB.value() ^ 0xed8cee0a))) {
            result = new Object[]{ArgumentHelper.getInstance().extractNamed(arguments)};
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeChars("", (char) (XorKeyTableC.value() ^ 0x15966c7d), (char) (XorKeyA.value() ^ 0x3d043a42), (char) (XorKeyB.value() ^ 0xed8cee0b)),
                    StringDecoder.decodePair("", (char) (XorKeyB.value() ^ 0xed8cee27), (char) (XorKeyTableC.value() ^ 0x15966c64)) + methodName);
        }
        // Null when no name matched or the validation branch ran; otherwise an array holding
        // exactly one element.
        return result;
    }

}
