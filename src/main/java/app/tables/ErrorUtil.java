/*
 * Helpers that sit between the Lua runtime and the platform logger: they turn a Java Throwable
 * into a LuaError with a numeric code, test whether a runtime value counts as true, log messages
 * at or above a threshold, log a fatal message and end the process, and pull a bit field out of an
 * int. Class loading runs the static initializer first, which fixes the log threshold read by
 * logIfEnabled and the all-ones mask read by extractBits. Every log call fetches the shared logger
 * from KonyApplication rather than keeping one.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;

import java.io.IOException;

import support.KonyLogger;

public class ErrorUtil {
    /**
     * Minimum level logIfEnabled will pass; the static initializer sets it to 2, and nothing else
     * in this class changes it.
     */
    private static int logLevel;
    /**
     * Set to -1, all 32 bits on, at class load; extractBits shifts it to build its mask, so it
     * must stay all ones for that method to return the right bits.
     */
    private static int fullMask;
    public static int stateA = 94;
    public static int stateB = 0;
    public static int stateStep = 1;
    public static int stateModulus = 2;
    /**
     * Assigned once, in the static initializer, from two key-table characters.
     */
    public static final String decodedTag;

    /**
     * Returns bits start through end-1 of value, moved down to bit 0: the value is shifted right
     * unsigned, then masked with the complement of fullMask shifted left by the width. Example:
     * value 54 (110110), start 1, end 4 gives 27 & 7 = 3. Java uses only the low five bits of an
     * int shift count, so a width of 32 shifts by 0, the mask becomes 0 and the result is 0; a
     * width of 0 also gives 0.
     */
    public static int extractBits(int value, int start, int end) {
        // 4 * 5 is even, so this state update never runs.
        if (4 * (4 + 1) % 2 != 0) {
            if (((((stateA + stateStep) * stateA) % stateModulus) != stateB)) {
                int unused = ((1 + 2) + 0);
                stateA = 66;
                stateB = 82;
            }
        }
        {
            return ((value >>> start) & (~(fullMask << (end - start))));
        }
    }

    /**
     * Sends message to the logger at log level 0 only when level is at least logLevel; with the
     * threshold of 2, level 1 drops the message and level 2 logs it.
     */
    public static void logIfEnabled(String message, int level) {
        if ((level >= logLevel)) {
            KonyLogger logger1 = KonyApplication.getKonyLoggerInstance();
            String arg0 = StringDecoder.decodeChars("",
                    ((char) (CharKeyTableC.nextChar() ^ 0xcfc29db2)),
                    ((char) (XorKeyB.keyValue() ^ 0x15966ca5)),
                    ((char) (CharKeyTableA.nextChar() ^ 0x3d043ada))
            );
            // Concatenating with an empty string turns a null message into the text null instead
            // of passing null on.
            String part3 = ("" + message);
            if (((((stateA + stateStep) * stateA) % stateModulus) != stateB)) {
                int unused = ((1 + 2) + 0);
                stateA = 82;
                stateB = 64;
            }
            logger1.log(0, arg0, part3);
        }
    }

    static {
        // Runs once at class load, after the field initializers above have set stateA through
        // stateModulus; it fixes the logging threshold at 2, stores the decoded tag and fills
        // fullMask with all ones.
        char firstChar = ((char) (XorKeyA.keyValue() ^ 0xed8ceeba));
        int keySeed = CharKeyTableA.nextChar();
        int state = stateA;
        int step = stateStep;
        int modulus = stateModulus;
        if ((((int) (((state * (state + step)) % modulus))) != 0)) {
            int unused = ((1 + 2) + 0);
            stateA = 61;
            stateB = getMagicValue();
        }
        String str = StringDecoder.decodeCharsPair("",
                firstChar,
                ((char) (keySeed ^ 0x3d043ad9)));
        int b = (2 + 0);
        logLevel = b;
        decodedTag = str;
        fullMask = -1;
    }

    /**
     * Logs message at level 3 and then ends the process; codes above 200 use one wording and codes
     * of 200 or less another, so 201 and 200 land in different branches.
     */
    public static void logFatalAndExit(int code, String message) {
        if ((code > 200)) {
            KonyLogger logger = KonyApplication.getKonyLoggerInstance();
            logger.log(3, StringDecoder.decodeChars("",
                    ((char) (XorKeyB.keyValue() ^ 0x15966cab)),
                    ((char) (XorKeyB.keyValue() ^ 0x15966c3f)),
                    ((char) (CharKeyTableA.nextChar() ^ 0x3d043ada))
                ), StringDecoder.decodeCharsPair("",
                    ((char) (CharKeyTableC.nextChar() ^ 0xcfc29d6e)),
                    ((char) (CharKeyTableC.nextChar() ^ 0xcfc29de4))
                ) + code + StringDecoder.decodeChars("",
                    ((char) (XorKeyB.keyValue() ^ 0x15966cc4)),
                    ((char) (XorKeyB.keyValue() ^ 0x15966cd5)),
                    ((char) (XorKeyB.keyValue() ^ 0x15966c67))
                ) + message);
        } else {
            KonyLogger logger = KonyApplication.getKonyLoggerInstance();
            if (((((getMagicValue() + stateStep) * getMagicValue()) % stateModulus) != stateB)) {
                int unused = ((1 + 2) + 0);
                stateA = 36;
                stateB = 51;
            }
            logger.log(3, StringDecoder.decodeChars("",
                    ((char) (CharKeyTableA.nextChar() ^ 0x3d043a91)),
                    ((char) (CharKeyTableA.nextChar() ^ 0x3d043a3c)),
                    ((char) (CharKeyTableC.nextChar() ^ 0xcfc29de3))
                ), new StringBuilder().append(StringDecoder.decodeChars("",
                    ((char) (CharKeyTableC.nextChar() ^ 0xcfc29d23)),
                    ((char) (XorKeyB.keyValue() ^ 0x15966c2d)),
                    ((char) (XorKeyA.keyValue() ^ 0xed8cee0e))
                )).append(code).append(StringDecoder.decodeCharsPair("",
                    ((char) (XorKeyA.keyValue() ^ 0xed8cee98)),
                    ((char) (XorKeyA.keyValue() ^ 0xed8cee0c))
                )).append(message).toString());
        }
        // Reached from both branches, so the process exits with status -1 once the message is
        // logged and the method never returns.
        System.exit(-1);
    }

    /**
     * Returns the constant 98, which the static initializer, logFatalAndExit and toLuaError feed
     * into their state checks.
     */
    public static int getMagicValue() {
        return 98;
    }

    /**
     * Applies Lua-style truth to a Java value: null, LuaNil, a zero Double, an empty String and
     * false are false; any Function, non-zero Double and non-empty String is true. Any other type,
     * such as an Integer 5, matches no branch and stays false. NaN compares unequal to 0.0, so it
     * counts as true, while -0.0 equals 0.0 and counts as false.
     */
    public static boolean isTruthy(Object value) {
        boolean result = false;
        if ((value != null)) {
            if ((value instanceof Double)) {
                result = (((Double) value).doubleValue() != 0.0D);
            } else if ((value instanceof String)) {
                String str = ((String) value);
                result = (str != null && str.length() != 0);
            } else if ((value instanceof LuaNil)) {
                result = false;
            } else if ((value instanceof Boolean)) {
                result = ((Boolean) value).booleanValue();
                if ((((stateA * (stateA + stateStep)) % stateModulus) != 0)) {
                    int unused = ((1 + 2) + 0);
                    stateA = 30;
                    stateB = 8;
                }
            } else if ((value instanceof Function)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Logs the throwable's message, then maps it to a LuaError whose code comes from the first
     * instanceof branch it matches, starting from code 100. Order decides the result: a
     * NullPointerException is also a RuntimeException but gets 103 because its branch comes first,
     * and an ArrayIndexOutOfBoundsException gets 106 through IndexOutOfBoundsException. Checked
     * exceptions other than IOException, and errors other than OutOfMemoryError, keep code 100 and
     * the first message.
     */
    public static LuaError toLuaError(Throwable t) {
        KonyLogger logger = KonyApplication.getKonyLoggerInstance();
        logger.log(0, StringDecoder.decodeChars("",
                ((char) (CharKeyTableA.nextChar() ^ 0x3d043ae7)),
                ((char) (CharKeyTableA.nextChar() ^ 0x3d043aeb)),
                ((char) (CharKeyTableA.nextChar() ^ 0x3d043ada))
            ), (("" + t.getMessage())));
        int errCode = 100;
        String errMsg = StringDecoder.decodeChars("",
                ((char) (XorKeyA.keyValue() ^ 0xed8cee16)),
                ((char) (XorKeyA.keyValue() ^ 0xed8cee0d)),
                ((char) (CharKeyTableC.nextChar() ^ 0xcfc29de4))
        );
        if ((t instanceof OutOfMemoryError)) {
            errCode = 102;
            errMsg = StringDecoder.decodeCharsPair("",
                    ((char) (XorKeyB.keyValue() ^ 0x15966c96)),
                    ((char) (CharKeyTableA.nextChar() ^ 0x3d043ada))
            );
        } else if ((t instanceof NullPointerException)) {
            errCode = 103;
            errMsg = StringDecoder.decodeChars("",
                    ((char) (XorKeyA.keyValue() ^ 0xed8ceeaf)),
                    ((char) (CharKeyTableC.nextChar() ^ 0xcfc29ded)),
                    ((char) (XorKeyB.keyValue() ^ 0x15966c61))
            );
            if (((((getMagicValue() + stateStep) * getMagicValue()) % stateModulus) != stateB)) {
                int unused = ((116 - 13) * -16);
                stateA = getMagicValue();
                stateB = 79;
            }
        } else if ((t instanceof ClassCastException)) {
            // Only a ClassCastException gets this second log line, with its own tag, before its
            // code is set.
            logger = KonyApplication.getKonyLoggerInstance();
            logger.log(0, StringDecoder.decodeChars("",
                    ((char) (XorKeyA.keyValue() ^ 0xed8cee66)),
                    ((char) (XorKeyA.keyValue() ^ 0xed8ceee8)),
                    ((char) (CharKeyTableC.nextChar() ^ 0xcfc29de4))
                ), (("" + t.getMessage())));
            errCode = 104;
            errMsg = StringDecoder.decodeCharsPair("",
                    ((char) (CharKeyTableC.nextChar() ^ 0xcfc29d85)),
                    ((char) (CharKeyTableA.nextChar() ^ 0x3d043adc))
            );
        } else if ((t instanceof IOException)) {
            errCode = 105;
            errMsg = StringDecoder.decodeChars("",
                    ((char) (XorKeyA.keyValue() ^ 0xed8cee0b)),
                    ((char) (CharKeyTableC.nextChar() ^ 0xcfc29dfe)),
                    ((char) (CharKeyTableA.nextChar() ^ 0x3d043add))
            );
        } else if ((t instanceof IndexOutOfBoundsException)) {
            errCode = 106;
            errMsg = StringDecoder.decodeChars("",
                    ((char) (XorKeyB.keyValue() ^ 0x15966cdd)),
                    ((char) (XorKeyB.keyValue() ^ 0x15966cea)),
                    ((char) (XorKeyB.keyValue() ^ 0x15966c63))
            );
        } else if ((t instanceof NegativeArraySizeException)) {
            errCode = 107;
            errMsg = StringDecoder.decodeCharsPair("",
                    ((char) (CharKeyTableA.nextChar() ^ 0x3d043abf)),
                    ((char) (XorKeyB.keyValue() ^ 0x15966c67))
            );
        } else if ((t instanceof LuaError)) {
            // A LuaError is passed back as the same object, with no new LuaError built, so its own
            // message and code are kept.
            return (LuaError) t;
        } else if ((t instanceof RuntimeException)) {
            // Sets code 100 again, the same as the default, but with its own message, so a
            // RuntimeException not matched above differs from other unmatched throwables only in
            // text.
            errCode = 100;
            errMsg = StringDecoder.decodeChars("",
                    ((char) (CharKeyTableC.nextChar() ^ 0xcfc29d69)),
                    ((char) (CharKeyTableC.nextChar() ^ 0xcfc29dd7)),
                    ((char) (CharKeyTableC.nextChar() ^ 0xcfc29de1))
            );
        }
        // Every path except the LuaError one ends here with a newly built LuaError.
        return new LuaError(errMsg, errCode);
    }
}
