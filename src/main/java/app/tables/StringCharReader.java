/*
 * Reads a string one UTF-16 code unit at a time, and hasNext must be checked before each nextChar.
 * hasNext updates the static state fields, but they do not change what it returns.
 */
package app.tables;

public final class StringCharReader {
    public static final int HIGH_SURROGATE_START = 0xd800;
    public static final int LOW_SURROGATE_START = 0xdc00;
    public static final int TRAIL_SURROGATE_BASE = 0xdc00;
    /**
     * This is the first code unit after the surrogate range 0xd800..0xdfff.
     */
    public static final int PRIVATE_USE_START = 0xe000;
    private final String source;
    private final int length;
    private int position;
    public static int stateA = 0b1;
    public static int stateB = getZero();
    public static int stateC = getUnit();
    public static int stateD = getModulus();

    public StringCharReader(String source) {
        this.source = source;
        length = source.length();
    }

    public int nextChar() {
        // charAt throws StringIndexOutOfBoundsException past the end, so callers must check
        // hasNext first; the result is the unsigned code unit 0..65535.
        char value = source.charAt(position);
        position++;
        return (int) value & 0xffff;
    }

    public static int getModulus() {
        return 2;
    }

    public static int getStateSeed() {
        return 0b001001100;
    }

    public static int getUnit() {
        return 0b0 + 1;
    }

    public boolean hasNext() {
        boolean hasMore;
        int currentState;
        if (position < length) {
            hasMore = true;
            currentState = stateA;
            // With the initial values, 1*(1+1)%2 is 0, so this branch does not run unless the
            // state is changed elsewhere.
            if ((currentState * (currentState + stateC)) % stateD != 0) {
                stateA = 47;
                stateB = getStateSeed();
            }
        } else {
            hasMore = false;
        }
        return hasMore;
    }

    public static int getZero() {
        return 0x0b0 % 0x0b0;
    }
}
