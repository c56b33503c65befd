package com.garnorio.drawing;

/**
 * This class contains a mapping from values in the BubbleState enum to arrays suitable for use with switch statements
 */
class BubbleStateSwitchMap {
  /**
Map from values in the BubbleState enum to arrays suitable for use with switch statements.
  When using an enum in a switch statement, the compiler needs to use Enum.ordinal()
  to map from values in the enum to index values for use in the switch statement.

  This class defines an array for each enum used in switch statements.  The elements
  in each array contain index values to be used by each switch statement.
   */
  static final int[] $SwitchMap = new int[BubbleState.values().length];
  static {
    // A constant missing at runtime leaves its entry 0, so it matches no case.
    try {
      $SwitchMap[BubbleState.none.ordinal()] = 1;
    } catch (NoSuchFieldError ex) {}
    try {
      $SwitchMap[BubbleState.permanent.ordinal()] = 2;
    } catch (NoSuchFieldError ex) {}
    try {
      $SwitchMap[BubbleState.fading.ordinal()] = 3;
    } catch (NoSuchFieldError ex) {}
    try {
      $SwitchMap[BubbleState.gone.ordinal()] = 4;
    } catch (NoSuchFieldError ex) {}
  }
}
