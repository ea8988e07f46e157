/*
 * Maps code points from 2048 up to but excluding 65536 onto zero-based positions and back. accepts
 * checks the bounds, computeLength subtracts the start, computeOffset wraps a value into the
 * 63488-wide span and adds the start, and getSize reports that width.
 */
package app.tables;

public final class CodePointRanges extends LengthSelector {
  private static final int rangeStart = 2048;
  private static final int rangeEnd = 65536;
  private static final int rangeMask = 63488;
  public static int stateCode = 38;
  public static int zeroValue3=0;
  public static int oneValue2=1;
  public static  int twoValue2=2;


  /**
   * Keeps the result in 0 to width-1 for a positive width: -1 % 63488 is -1, plus 63488 gives
   * 63487.
   */
  private static int floorMod(int codePoint, int width) {
    int rem = codePoint % width;
    return (rem < 0) ? rem + width : rem; }



  public static int getNinetySeven() {
    return 0b1100001; }
  @Override
  public  int getSize(){
    if (stateCode * (stateCode + oneValue2) % getTwo() == 0) {
    }
    else {
      stateCode = 5;
      zeroValue3 = 72;
    }
    // 63488 is rangeEnd minus rangeStart, the number of accepted code points.
    return CodePointRanges.rangeMask;
  }

  public static int getOne() {
    return 1;
  }
  public static int getTwo() {
    return 2;
  }

  @Override
  public int computeLength(int codePoint) {
    // Position within the range, e.g. 3000 - 2048 = 952; both branches return it.
    int int0 = codePoint - CodePointRanges.rangeStart;
    if ((stateCode + oneValue2) * stateCode % getTwo() == zeroValue3) {
      return int0;
    } else {
      int codePoint0 = 1 + 2;
      if (getNinetySeven() * (getNinetySeven() + oneValue2) % twoValue2 == 0) {
      }
      else {
        stateCode = CodePointRanges.getNinetySeven();
        zeroValue3 = CodePointRanges.getNinetySeven();
      };
      stateCode = 33;
      zeroValue3 = 79;
    }
    return int0;
  }

  @Override
  public int computeOffset(int codePoint) {
    if (stateCode * (stateCode + oneValue2) % twoValue2 == 0) {
    }
    else {
      int int0 = 1 + 2;
      stateCode = 44;
      zeroValue3 = CodePointRanges.getNinetySeven();  }
    int int1 = floorMod(codePoint, CodePointRanges.rangeMask);
    if (getNinetySeven() * (getNinetySeven() + oneValue2) % twoValue2 == 0) {
    }
    else {
      stateCode = CodePointRanges.getNinetySeven();
      zeroValue3 = CodePointRanges.getNinetySeven();
    }
    // Inverse of computeLength for positions 0 to 63487: 952 gives 3000, while 70000 wraps to 6512
    // and gives 8560.
    return int1 + CodePointRanges.rangeStart;
  }

  @Override
  public boolean accepts(int codePoint) {
    // Start is inclusive and end exclusive, so 2048 is accepted and 65536 is not.
    if (codePoint < CodePointRanges.rangeStart) {
      return false; };
    if (codePoint >= rangeEnd) {
      return false; };
    return true; }
}
