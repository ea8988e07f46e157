/*
 * All thirteen accessors return the same zero, so they are interchangeable. A caller may pick any
 * of them, and changing one would alter only the strings built with that accessor.
 */
package app.tables;

// A key of the hidden strings: 0, so each character is its constant's low 16 bits (see README).
public final class XorKeyA {
    public static int getKey() {
        return 0;
    }

    public static int key() {
        return 0;
    }

    public static int keyA() {
        return 0;
    }

    public static int keyTwo() {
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

    public static int seedA() {
        return 0;
    }

    public static int thirdKey() {
        return 0;
    }

    /**
     * The logging-library tests XOR their constants with value, and the APM tests use keyA.
     */
    public static int value() {
        return 0;
    }

    public static int valueA() {
        return 0;
    }

    public static int xorKeyA() {
        return 0;
    }

    public static int xorValueA() {
        return 0;
    }
}
