package com.garnorio.drawing;

/**
 * This class contains a mapping from values in the SelectionStage enum to arrays suitable for use with switch statements
 */
class SelectionStageSwitchMap {
  /**
Map from values in the SelectionStage enum to arrays suitable for use with switch statements.
  When using an enum in a switch statement, the compiler needs to use Enum.ordinal()
  to map from values in the enum to index values for use in the switch statement.

  This class defines an array for each enum used in switch statements.  The elements
  in each array contain index values to be used by each switch statement.
   */
  static final int[] $SwitchMap = new int[SelectionStage.values().length];
  static {
    // A constant missing at runtime leaves its entry 0, so it matches no case; the others still
    // get 1 to 3.
    try {
      $SwitchMap[SelectionStage.main.ordinal()] = 1;
    } catch (NoSuchFieldError ex) {}
    try {
      $SwitchMap[SelectionStage.worlds.ordinal()] = 2;
    } catch (NoSuchFieldError ex) {}
    try {
      $SwitchMap[SelectionStage.levels.ordinal()] = 3;
    } catch (NoSuchFieldError ex) {}
  }
}
