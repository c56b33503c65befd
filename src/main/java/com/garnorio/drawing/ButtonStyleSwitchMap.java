package com.garnorio.drawing;

/**
 * This class contains a mapping from values in the Giftiz button enum and the GameScreen enum to arrays suitable for use with switch statements
 */
class ButtonStyleSwitchMap {
  /**
Map from values in the Giftiz button enum and the GameScreen enum to arrays suitable for use with switch statements.
  When using an enum in a switch statement, the compiler needs to use Enum.ordinal()
  to map from values in the enum to index values for use in the switch statement.

  This class defines an array for each enum used in switch statements.  The elements
  in each array contain index values to be used by each switch statement.
   */
  static final int[] $SwitchMap$com$purplebrain$giftiz$sdk$f = new int[com.purplebrain.giftiz.sdk.f.values().length];
  /**
   * Assigned in the static block, after the Giftiz array is filled.
   */
  static final int[] $SwitchMap$com$garnorio$pstb$GameScreen;
  static {
    // Each lookup is wrapped separately, so a constant missing at runtime throws NoSuchFieldError,
    // which is swallowed. Its entry stays 0, which matches no case, and the other entries are
    // still filled.
    try {
      // Giftiz button constants get case numbers 1 to 4 in this order.
      $SwitchMap$com$purplebrain$giftiz$sdk$f[com.purplebrain.giftiz.sdk.f.ButtonInvisible.ordinal()] = 1;
    } catch (NoSuchFieldError ex) {}
    try {
      $SwitchMap$com$purplebrain$giftiz$sdk$f[com.purplebrain.giftiz.sdk.f.ButtonNaked.ordinal()] = 2;
    } catch (NoSuchFieldError ex) {}
    try {
      $SwitchMap$com$purplebrain$giftiz$sdk$f[com.purplebrain.giftiz.sdk.f.ButtonBadge.ordinal()] = 3;
    } catch (NoSuchFieldError ex) {}
    try {
      $SwitchMap$com$purplebrain$giftiz$sdk$f[com.purplebrain.giftiz.sdk.f.ButtonWarning.ordinal()] = 4;
    } catch (NoSuchFieldError ex) {}
    // GameScreen constants get case numbers 1 to 7, following declaration order from none to
    // paused.
    $SwitchMap$com$garnorio$pstb$GameScreen = new int[GameScreen.values().length];
    try {
      $SwitchMap$com$garnorio$pstb$GameScreen[GameScreen.none.ordinal()] = 1;
    } catch (NoSuchFieldError ex) {}
    try {
      $SwitchMap$com$garnorio$pstb$GameScreen[GameScreen.init.ordinal()] = 2;
    } catch (NoSuchFieldError ex) {}
    try {
      $SwitchMap$com$garnorio$pstb$GameScreen[GameScreen.splash.ordinal()] = 3;
    } catch (NoSuchFieldError ex) {}
    try {
      $SwitchMap$com$garnorio$pstb$GameScreen[GameScreen.main.ordinal()] = 4;
    } catch (NoSuchFieldError ex) {}
    try {
      $SwitchMap$com$garnorio$pstb$GameScreen[GameScreen.worlds.ordinal()] = 5;
    } catch (NoSuchFieldError ex) {}
    try {
      $SwitchMap$com$garnorio$pstb$GameScreen[GameScreen.levels.ordinal()] = 6;
    } catch (NoSuchFieldError ex) {}
    try {
      $SwitchMap$com$garnorio$pstb$GameScreen[GameScreen.paused.ordinal()] = 7;
    } catch (NoSuchFieldError ex) {}
  }
}
