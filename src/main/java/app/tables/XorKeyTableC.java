package app.tables;

// A key of the hidden strings: 0, so each character is its constant's low 16 bits (see README).
public final class XorKeyTableC {
    public static int firstKey() {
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

    public static int keyOne() {
        return 0;
    }

    public static int keyValue() {
        return 0;
    }

    public static int seed() {
        return 0;
    }

    public static int seedC() {
        return 0;
    }

    public static int value() {
        return 0;
    }
}
