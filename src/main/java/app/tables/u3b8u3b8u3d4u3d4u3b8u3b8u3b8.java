package app.tables;

// A key of the hidden strings: 0, so each character is its constant's low 16 bits (see README).
public final class u3b8u3b8u3d4u3d4u3b8u3b8u3b8 {
    public static int ЛЛ041B041B041BЛЛЛ() {
        return 0;
    }
}
