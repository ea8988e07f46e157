/*
 * The decode method joins the text with a String built from the chars and interns the result, and
 * every other method passes its arguments straight to decode with no step of its own. No state is
 * kept between calls, so they may be called in any order. Equal inputs through any of these
 * methods give the same pooled String instance, and any change to decode reaches every alias at
 * once.
 */
package app.tables;

// The decoder of the hidden strings: the text it is given followed by the given characters,
// interned (libraries compare names with ==). It looks nothing up and transforms nothing (see README).
public final class StringDecoder {
    /**
     * With no chars the varargs array is empty, and the result is the text itself, interned. A
     * null text turns into the four letters null through concatenation, while a null chars array
     * makes new String throw a NullPointerException.
     */
    public static String decode(String text, char... chars) {
        // Example: decode("ab", 'c', 'd') builds "abcd", and intern() returns the pool's one
        // instance of it. A later decode("a", 'b', 'c', 'd') then yields the very same reference,
        // so == between the two results holds.
        return (text + new String(chars)).intern();
    }

    public static String buildShortString(String text, char... chars) {
        return decode(text, chars);
    }

    public static String buildString(String text, char... chars) {
        return decode(text, chars);
    }

    public static String decode2(String text, char... chars) {
        return decode(text, chars);
    }

    public static String decode3(String text, char... chars) {
        return decode(text, chars);
    }

    public static String decodeA(String text, char... chars) {
        return decode(text, chars);
    }

    public static String decodeAlt(String text, char... chars) {
        return decode(text, chars);
    }

    public static String decodeB(String text, char... chars) {
        return decode(text, chars);
    }

    public static String decodeCharList(String text, char... chars) {
        return decode(text, chars);
    }

    public static String decodeChars(String text, char... chars) {
        return decode(text, chars);
    }

    public static String decodeCharsPair(String text, char... chars) {
        return decode(text, chars);
    }

    public static String decodeExtended(String text, char... chars) {
        return decode(text, chars);
    }

    public static String decodeFirst(String text, char... chars) {
        return decode(text, chars);
    }

    public static String decodePair(String text, char... chars) {
        return decode(text, chars);
    }

    public static String decodeParts(String text, char... chars) {
        return decode(text, chars);
    }

    public static String decodeSecond(String text, char... chars) {
        return decode(text, chars);
    }

    public static String decodeShort(String text, char... chars) {
        return decode(text, chars);
    }

    public static String decodeStr(String text, char... chars) {
        return decode(text, chars);
    }

    public static String decodeString(String text, char... chars) {
        return decode(text, chars);
    }

    public static String decodeText(String text, char... chars) {
        return decode(text, chars);
    }

    public static String decodeThree(String text, char... chars) {
        return decode(text, chars);
    }

    public static String decodeThreeKey(String text, char... chars) {
        return decode(text, chars);
    }

    public static String decodeThreeKeys(String text, char... chars) {
        return decode(text, chars);
    }

    public static String decodeTriple(String text, char... chars) {
        return decode(text, chars);
    }

    public static String decodeTwo(String text, char... chars) {
        return decode(text, chars);
    }

    public static String decodeTwoKey(String text, char... chars) {
        return decode(text, chars);
    }

    public static String decodeTwoKeys(String text, char... chars) {
        return decode(text, chars);
    }

    public static String decodeWide(String text, char... chars) {
        return decode(text, chars);
    }

    public static String decodeWithThree(String text, char... chars) {
        return decode(text, chars);
    }

    public static String decodeWithThreeKeys(String text, char... chars) {
        return decode(text, chars);
    }

    public static String decodeWithTwo(String text, char... chars) {
        return decode(text, chars);
    }

    /**
     * This method and StringCipher.decodeWithTwoKeys have the same name and signature but are
     * separate static methods. Both end in decode, so for the same arguments they return the same
     * interned instance.
     */
    public static String decodeWithTwoKeys(String text, char... chars) {
        return decode(text, chars);
    }
}
