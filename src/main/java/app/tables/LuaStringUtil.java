/*
 * Two static aliases, and both pass their arguments unchanged to StringDecoder.decode and return
 * its result.
 */
package app.tables;

// Other names of StringDecoder.decode (see README).
public final class LuaStringUtil {
    public static String decode(String text, char... chars) {
        return StringDecoder.decode(text, chars);
    }

    public static String decodeSecond(String text, char... chars) {
        return StringDecoder.decode(text, chars);
    }
}
