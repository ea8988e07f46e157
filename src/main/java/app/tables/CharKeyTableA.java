package app.tables;

// A key of the hidden strings: 0, so each character is its constant's low 16 bits (see README).
public final class CharKeyTableA {
    public static int charKeyA() {
        return 0;
    }

    public static int charValueA() {
        return 0;
    }

    public static int getKey() {
        return 0;
    }

    public static int key() {
        return 0;
    }

    public static int nextChar() {
        return 0;
    }

    public static int tableKeyA() {
        return 0;
    }

    public static int value() {
        return 0;
    }
}
