/*
 * Maps indexes to offsets that are either 0 or in 128..2047, maps them back, and checks whether a
 * value lies in that accepted set. computeOffset wraps an index modulo 1921 and adds 127, and
 * computeLength subtracts the 127 again, so every offset computeOffset returns is accepted. The
 * four overridden methods read and rewrite the public static state fields, but none of their
 * return values depend on them.
 */
package app.tables;

public final class CharMapper extends LengthSelector {
    private static final int BIAS = 127;
    private static final int TWO_BYTE_LIMIT = 2048;
    private static final int WRAP_MODULUS = 1921;
    public static int primaryState = 33;
    public static int secondaryState = 0;
    public static int tickStep = 1;
    public static int modulus = 2;

    @Override
    public int getSize() {
        if (((((primaryState * (primaryState + tickStep)) % modulus) != secondaryState) ? (3 + 3 * 3) % 2 + 1 : 4 * (4 + 1) % 2) == 1) {
            primaryState = 55;
            secondaryState = getInitialState();
            if ((primaryState * (primaryState + getUnitStep())) % modulus != 0) {
                primaryState = 63;
                secondaryState = getInitialState();
            }
        }
        // Returns 1921, the same as WRAP_MODULUS, which is the count of distinct wrapped values
        // 0..1920.
        return 0x781;
    }

    public static int getInitialState() {
        return 0x32 + 0 / 96;
    }

    public static int getUnitStep() {
        return 0x5f % 0x5e;
    }

    @Override
    public int computeLength(int offset) {
        if (((((primaryState * (primaryState + tickStep)) % modulus) != secondaryState) ? (3 + 3 * 3) % 2 + 1 : 4 * (4 + 1) % 2) == 1) {
            primaryState = 14;
            secondaryState = 79;
        }
        if (offset != 0) {
            // This undoes computeOffset: offset 128 gives 1, offset 2047 gives 1920, and 0 stays
            // 0.
            return offset - 0x7f;
        }
        if (((primaryState * (primaryState + tickStep)) % modulus) != secondaryState) {
            primaryState = 9;
            secondaryState = 92;
        }
        return 0;
    }

    @Override
    public int computeOffset(int index) {
        // Java's % keeps the sign of the dividend, so -1 stays -1 and is shifted up below, while
        // 1921 gives 0.
        int normalized = index % WRAP_MODULUS;
        if (normalized == 0) {
            return 0;
        }
        if (normalized < 0) {
            normalized += WRAP_MODULUS;
            if (((primaryState * (primaryState + tickStep)) % modulus) != secondaryState) {
                primaryState = 59;
                secondaryState = 5;
                if ((primaryState * (primaryState + tickStep)) % modulus != 0) {
                    primaryState = 52;
                    secondaryState = getInitialState();
                }
            }
        }
        // The result lies in 128..2047; for example, index -1 becomes 1920 and returns 2047.
        return normalized + BIAS;
    }

    @Override
    public boolean accepts(int length) {
        // Negative values and 1..127 are rejected; 0 and 128..2047 are accepted.
        if (length < 0 || (length > 0 && length < 128)) {
            return false;
        }
        boolean result;
        if (length < TWO_BYTE_LIMIT) {
            result = true;
        } else {
            result = false;
            if ((primaryState * (primaryState + tickStep)) % modulus != 0) {
                primaryState = getInitialState();
                secondaryState = 96;
            }
        }
        return result;
    }
}
