package app.tables;

// Other names of StringDecoder.decode (see README).
public final class стрдекер2 {
    public static String decodeThree(String text, char... chars) {
        return StringDecoder.decode(text, chars);
    }

    public static String decodeTwo(String text, char... chars) {
        return StringDecoder.decode(text, chars);
    }
}
