/*
 * Returns zero from its ten int accessors. It also offers decodePair and decodeTriple, which both
 * pass the text and characters unchanged to StringDecoder.decode.
 */
package app.tables;

// A key of the hidden strings: 0, so each character is its constant's low 16 bits (see README).
public final class XorKeyTableD {
    public static int getKey() {
        return 0;
    }

    public static int key() {
        return 0;
    }

    public static int keyD() {
        return 0;
    }

    public static int keyFour() {
        return 0;
    }

    public static int keyValue() {
        return 0;
    }

    public static int secondKey() {
        return 0;
    }

    public static int seed() {
        return 0;
    }

    public static int seedD() {
        return 0;
    }

    public static int value() {
        return 0;
    }

    public static int valueD() {
        return 0;
    }

    /**
     * The name does not limit how many characters are passed. Varargs accept any count, and both
     * decode methods give the same result for the same input.
     */
    public static String decodePair(String text, char... chars) {
        return StringDecoder.decode(text, chars);
    }

    public static String decodeTriple(String text, char... chars) {
        return StringDecoder.decode(text, chars);
    }
}
