package app.tables;

// A key of the hidden strings: 0, so each character is its constant's low 16 bits (see README).
public final class ShiftSource {
    public static int current() {
        return 0;
    }

    public static int shift() {
        return 0;
    }
}
