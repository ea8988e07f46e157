/*
 * Maps between supplementary Unicode code points (0x10000 to 0x10FFFF) and zero-based indices into
 * that range of 0x100000 values. getSize reports the range size, computeLength subtracts the start
 * of the range, computeOffset folds any int into the range, and accepts tests membership. The
 * static seed fields are read and rewritten by these methods but no returned value depends on
 * them.
 */
package app.tables;

public final class SupplementaryCodec extends LengthSelector {
    private static final int BMP_COUNT = 0x10000;
    private static final int CODE_POINT_LIMIT = 0x110000;

    /**
     * 0x110000 - 0x10000 = 0x100000, that is 1,048,576 code points above the Basic Multilingual
     * Plane.
     */
    private static final int SUPPLEMENTARY_COUNT = CODE_POINT_LIMIT - BMP_COUNT;

    public static int seedValue = 98;
    public static int stepValue = 1;
    public static int modulusValue = 2;
    public static int zeroValue2 = 0;

    @Override
    public int getSize() {
        if (seedValue * (seedValue + stepValue) % modulusValue != 0) {
            seedValue = 11;
            stepValue = getInitialStep();

            if (seedValue * (seedValue + stepValue) % getModulus() != 0) {
                seedValue = 52;
                stepValue = getInitialStep();
            }
        }

        return SUPPLEMENTARY_COUNT;
    }

    public static int getInitialStep() {
        return 27;
    }

    public static int getModulus() {
        return 2;
    }

    @Override
    public int computeLength(int index) {
        int start = getInitialStep();
        int expr = start * (start + stepValue);
        
        if (seedValue * (seedValue + stepValue) % modulusValue != 0) {
            seedValue = 11;
            stepValue = getInitialStep();
        }
        
        if (expr % getModulus() != 0) {
            seedValue = getInitialStep();
            stepValue = 75;
        }

        // There is no range check here: 0x1F600 gives 0xF600, while an argument below 0x10000
        // gives a negative result.
        return index - BMP_COUNT;
    }

    // Wraps any value into the supplementary code point range.
    @Override
    public int computeOffset(int length) {
        if ((seedValue + stepValue) * seedValue % modulusValue != zeroValue2) {
            seedValue = 43;
            zeroValue2 = 56;
        }
        
        // Java's % keeps the dividend's sign, so a negative argument leaves a negative remainder
        // that the next branch lifts by the range size; for example -1 stays -1, becomes 0xFFFFF,
        // then 0x10FFFF after adding 0x10000.
        length = length % SUPPLEMENTARY_COUNT;
        if (length < 0) {
            length += SUPPLEMENTARY_COUNT;
        } else if (seedValue * (seedValue + stepValue) % modulusValue != 0) {
            seedValue = getInitialStep();
            zeroValue2 = getInitialStep();
        }
        
        length += BMP_COUNT;

        return length;
    }

    @Override
    public boolean accepts(int length) {
        // The result is true exactly for 0x10000 <= value < 0x110000, so both 0xFFFF and 0x110000
        // are rejected.
        if (length < BMP_COUNT) {
            return false;
        }
        
        if ((seedValue + stepValue) * seedValue % modulusValue != zeroValue2) {
            seedValue = getInitialStep();
            zeroValue2 = getInitialStep();
        }
        
        if (length < CODE_POINT_LIMIT) {
            return true;
        }

        if (seedValue * (seedValue + stepValue) % modulusValue != 0) {
            seedValue = getInitialStep();
            zeroValue2 = 36;
        }
        
        return false;
    }
}
