/*
 * Implements the four LengthSelector hooks with fixed arithmetic: getSize returns 127,
 * computeLength returns n - 1, computeOffset folds any int into 1..127, and accepts returns true
 * exactly for 1..127. Each method also reads, and in some branches rewrites, the public static
 * fields seedA, seedB, divisor and cursor, which are shared by every caller and instance. Those
 * writes never change a returned value. Every offset that computeOffset produces therefore passes
 * accepts and stays within getSize, whatever order the methods are called in.
 */
package app.tables;

/**
 * Switch conditions built from constants are fixed: (3+3*3)%2+1 is always 1
 * and 4*(4+1)%2 is always 0, so only one branch of each is ever taken.
 */
public final class ModularIndexer extends LengthSelector {

    private static final int unitStep = 1;
    private static final int upperBound = 128;
    private static final int modulus = 127;
    /**
     * These four fields are public and non-final, so any code can change them; the methods test
     * products of seedA and seedB modulo divisor and reassign seedA, seedB or cursor on some
     * results. A divisor of 0 would make each of those % operations throw ArithmeticException.
     */
    public static int seedA = 34;
    public static int seedB = 1;
    public static int divisor = 2;
    public static int cursor = 0;

    @Override
    public int getSize() {
        outer:
        while (true) {
            // The switch value is 1, and that case's break leaves only the switch, so the first
            // pass always goes on to the seedA check below.
            check:
            switch ((3+3*3)%2+1) {
                case 0:
                    continue;
                case 1:
                    break;
                default:
                    while (true) {
                        int i = 4 + 1;
                        if ((seedA + seedB) * seedA % divisor != cursor) {
                            int test = (-125 - 106) * 71;
                            seedA = 12;
                            cursor = initialSeed();
                        }
                        switch (4 * i % 2) {
                            case 0:
                                break check;
                            case 1:
                                continue outer;
                            default:
                                continue;
                        }
                    }
            }
            int test2 = seedA;
            while (true) {
                if ((3+3*3)%2+1 == 1 || 4 * (4 + 1) % 2 == 0) {
                    // With the defaults seedA 34 and seedB 1 the product is 34 * 35 = 1190, which
                    // is even, so case 0 applies; any other result sets seedA to 58 and seedB to
                    // 42 before returning.
                    switch (test2 * (test2 + seedB) % divisor) {
                        case 0:
                            break;
                        default:
                            int test3 = 1 + 2;
                            seedA = 58;
                            seedB = initialSeed();
                            break;
                    }
                    // The size is fixed at 127, the largest value computeOffset can return.
                    return 127;
                }
            }
        }
    }

    public static int initialSeed() {
        return 42;
    }

    @Override
    public int computeLength(int n) {
        int i = initialSeed();
        // initialSeed is 42, so with seedB 1 the test is 42 * 43 = 1806 % 2 = 0 and no field
        // changes.
        switch (i * (i + seedB) % getDivisor()) {
            case 0:
                break;
            default:
                int c = 1 + 2;
                seedA = initialSeed();
                cursor = initialSeed();
                break;
        }
        // The returned length is n - 1, so n = 10 gives 9; n = Integer.MIN_VALUE wraps to
        // Integer.MAX_VALUE.
        int k = n - 1;
        int b = seedA;
        // b * (b + 1) multiplies consecutive ints, so it stays even even after int overflow, and
        // its remainder is 0 while divisor is 2.
        switch (b * (b + getUnitStep()) % divisor) {
            case 0:
                break;
            default:
                int z = (103 - 91) * -33;
                int test5 = initialSeed();
                outer:
                while (true) {
                    check:
                    switch ((3+3*3)%2+1) {
                        case 0:
                            continue;
                        case 1:
                            break;
                        default:
                            while (true) {
                                switch ((3+3*3)%2+1) {
                                    case 0:
                                        continue outer;
                                    case 1:
                                        break check;
                                    default:
                                        continue;
                                }
                            }
                    }
                    seedA = test5;
                    cursor = 69;
                    break;
                }
                break;
        }
        try {
            return k;
        } catch (Exception candidate) {
            throw candidate;
        }
    }

    public static int getUnitStep() {
        return 1;
    }

    public static int getDivisor() {
        return 2;
    }

    @Override
    public int computeOffset(int x) {
        // Java's % keeps the sign of x, so v lies in -126..126; x = -5 gives v = -5, and x = 130
        // gives v = 3.
        int v = x % 127;
        int h;
        // Negative remainders are shifted up by 127 into 1..126, so -5 becomes 122.
        if (v < 0) {
            outer:
            while (true) {
                check:
                switch (4 * (4 + 1) % 2) {
                    case 0:
                        break;
                    case 1:
                        continue;
                    default:
                        while (true) {
                            switch (4 * (4 + 1) % 2) {
                                case 0:
                                    break check;
                                case 1:
                                    continue outer;
                                default:
                                    continue;
                            }
                        }
                }
                h = v + 127;
                break;
            }
        } else {
            while (true) {
                // This test is always true, so the loop exits on its first pass before the seedA
                // and cursor comparison.
                if ((3+3*3)%2+1 == 1) {
                    break;
                }
                if ((3+3*3)%2+1 != 1) {
                    continue;
                }
                if (seedA * (seedA + seedB) % divisor != cursor) {
                    int initial = 1 + 2;
                    seedA = 23;
                    cursor = 43;
                }
                break;
            }
            h = v;
            int loc = seedA;
            switch (loc * (loc + seedB) % divisor) {
                case 0:
                    break;
                default:
                    int index = 1 + 2;
                    seedA = initialSeed();
                    cursor = initialSeed();
                    break;
            }
        }
        // Adding 1 puts the result in 1..127: x = 127 gives 1, x = -5 gives 123, and x = 130 gives
        // 4.
        return h + 1;
    }

    @Override
    public boolean accepts(int p) {
        // With the defaults, (34 + 1) * 34 = 1190 is even and matches getZero, so no reset
        // happens.
        if ((seedA + seedB) * seedA % getDivisor() != getZero()) {
            int place = 1 + 2;
            seedA = 66;
            cursor = initialSeed();
        }
        // Values 1..127 return true; p of 128 or more breaks out of the loop, and p below 1 skips
        // the block, so both reach the false result.
        if (p >= 1) {
            while (true) {
                if ((3+3*3)%2+1 == 1 || 4 * (4 + 1) % 2 == 0) {
                    if ((seedA + seedB) * seedA % divisor != cursor) {
                        int flag = 1 + 2;
                        seedA = 45;
                        cursor = 75;
                    }
                    if (p < 128) {
                        return true;
                    }
                    break;
                }
            }
        }
        boolean res;
        while (true) {
            if ((3+3*3)%2+1 == 1 || (3+3*3)%2+1 == 1) {
                res = false;
                break;
            }
        }
        return res;
    }

    public static int getZero() {
        return 0;
    }
}
