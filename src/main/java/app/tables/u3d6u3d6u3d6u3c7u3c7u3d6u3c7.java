package app.tables;

// Other names of StringDecoder.decode (see README).
public final class u3d6u3d6u3d6u3c7u3c7u3d6u3c7 {
    public static String Л041B041BЛ041BЛЛЛ(String text, char... chars) {
        return StringDecoder.decode(text, chars);
    }

    public static String Л041BЛЛ041BЛЛЛ(String text, char... chars) {
        return StringDecoder.decode(text, chars);
    }
}
