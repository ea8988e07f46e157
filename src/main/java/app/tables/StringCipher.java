/*
 * Both methods forward their arguments unchanged, so each returns the interned text-plus-chars
 * string that decode builds.
 */
package app.tables;

// Other names of StringDecoder.decode (see README).
public final class StringCipher {
    public static String decodeWithThreeKeys(String text, char... chars) {
        return StringDecoder.decode(text, chars);
    }

    public static String decodeWithTwoKeys(String text, char... chars) {
        return StringDecoder.decode(text, chars);
    }
}
