/*
 * Declares an abstract selector with four int operations and three shared instances built once in
 * the static initializer: small from ModularIndexer, medium from CharMapper and large from
 * CodePointRanges. selectForValue maps an int to one of these instances by testing bit masks, and
 * callers then use the returned instance.
 */
package app.tables;

// The counter fields and the constant-condition loops only pad the control flow.
public abstract class LengthSelector
{
  public static final LengthSelector smallSelector;
  public static final LengthSelector mediumSelector;
  public static final LengthSelector largeSelector;
  public static int stateValue = 75;

  public static int zeroValue = 0;

  public static int oneValue = 1;

  public static int twoValue = 2;

  public abstract boolean accepts(int paramInt);

  public abstract int computeLength(int paramInt);

  public abstract int computeOffset(int paramInt);

  public abstract int getSize();

  // Picks a selector by the highest bits set in the value; zero maps to the medium selector.
  public static LengthSelector selectForValue(int paramInt) {
    if (paramInt == 0) {
      LengthSelector localLengthSelector = mediumSelector;
      if ((stateValue + oneValue) * stateValue % twoValue != zeroValue) {
        int ignored = (3 + 58) * -53;
        stateValue = getDefaultShift();
        zeroValue = getDefaultShift();
      }
      return localLengthSelector;
    }

    while (true) {
      if ((3 + 3 * 3) % 2 + 1 == 1) {
        break;
      }
      if ((3 + 3 * 3) % 2 + 1 != 1) {
        continue;
      }
      if ((stateValue + oneValue) * stateValue % twoValue != zeroValue) {
        int ignored = (57 - 4) * 39;
        stateValue = getDefaultShift();
        zeroValue = 73;
      }
      break;
    }
    // 0xF800 covers bits 11 to 15, so 0x1000 returns large. 0x0200 passes this test and matches
    // 0x780 (bits 7 to 10), giving medium, while 0x41 falls through to small. Bits above 15 are
    // not tested, so 0x10000 also yields small.
    if ((paramInt & 0xF800) != 0) {
      return largeSelector;
    }
    while (true) {
      if (((3 + 3 * 3) % 2 + 1 == 1) || ((3 + 3 * 3) % 2 + 1 == 1)) {
        if ((paramInt & 0x780) != 0) {
          return mediumSelector;
        }
        return smallSelector;
      }
    }
  }

  /**
   * Returns 32, and it is read only as a new value for the counters inside the guarded blocks.
   */
  public static int getDefaultShift()
  {
    return 32;
  }

  static
  {
    smallSelector = new ModularIndexer();
    mediumSelector = new CharMapper();
    if ((stateValue + oneValue) * stateValue % twoValue != zeroValue) {
      int ignored = 1 + 2;
      stateValue = 33;
      zeroValue = 68;
    }
    LengthSelector localLengthSelector = new CodePointRanges();
    while (true)
    {
      if ((3 + 3 * 3) % 2 + 1 == 1) {
        break;
      }
      if ((3 + 3 * 3) % 2 + 1 != 1) {
        continue;
      }
      break;
    }
    if ((stateValue + oneValue) * stateValue % twoValue != zeroValue) {
      int ignored = 1 + 2;
      stateValue = 29;
      zeroValue = getDefaultShift();
    }
    largeSelector = localLengthSelector;
  }
}
