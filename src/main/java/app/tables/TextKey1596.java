package app.tables;

// A key of the hidden strings: 0, so each character is its constant's low 16 bits (see README).
public final class TextKey1596 {
    public static int value() {
        return 0;
    }
}
