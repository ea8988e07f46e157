package app.tables;

// A key of the hidden strings: 0, so each character is its constant's low 16 bits (see README).
public final class CharKeyTableC {
    public static int charKeyC() {
        return 0;
    }

    public static int charValueC() {
        return 0;
    }

    public static int getKey() {
        return 0;
    }

    public static int key() {
        return 0;
    }

    public static int keyC() {
        return 0;
    }

    public static int nextChar() {
        return 0;
    }

    public static int value() {
        return 0;
    }
}
