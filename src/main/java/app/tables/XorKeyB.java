/*
 * All thirteen accessors return the same zero, so any one can stand in for another. Changing a
 * single accessor would affect only the strings whose characters are built with it.
 */
package app.tables;

// A key of the hidden strings: 0, so each character is its constant's low 16 bits (see README).
public final class XorKeyB {
    public static int fourthKey() {
        return 0;
    }

    public static int getKey() {
        return 0;
    }

    public static int getOffsetA() {
        return 0;
    }

    public static int key() {
        return 0;
    }

    /**
     * The APM tests use keyB, and the logging-library tests use value.
     */
    public static int keyB() {
        return 0;
    }

    public static int keyValue() {
        return 0;
    }

    public static int mask() {
        return 0;
    }

    public static int seed() {
        return 0;
    }

    public static int seedB() {
        return 0;
    }

    public static int value() {
        return 0;
    }

    public static int valueB() {
        return 0;
    }

    public static int xorKeyB() {
        return 0;
    }

    public static int xorValueB() {
        return 0;
    }
}
