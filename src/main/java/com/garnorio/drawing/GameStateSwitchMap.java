package com.garnorio.drawing;

class GameStateSwitchMap {

	/**
	 * Maps each GameState ordinal to a fixed case number from 1 to 12, so switches do not depend
	 * on enum order. The array is sized to the enum. A constant missing at runtime throws
	 * NoSuchFieldError, which is caught here, and any unlisted slot keeps 0.
	 */
	static final int[] $SwitchMap$com$garnorio$pstb$GameState = new int[GameState.values().length];

	static {
		try {
			$SwitchMap$com$garnorio$pstb$GameState[GameState.none.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$garnorio$pstb$GameState[GameState.init.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$garnorio$pstb$GameState[GameState.load.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$garnorio$pstb$GameState[GameState.storyMode.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$garnorio$pstb$GameState[GameState.summary.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$garnorio$pstb$GameState[GameState.countdown.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$garnorio$pstb$GameState[GameState.set.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$garnorio$pstb$GameState[GameState.play.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$garnorio$pstb$GameState[GameState.play2.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$garnorio$pstb$GameState[GameState.playResult.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$garnorio$pstb$GameState[GameState.playEnd.ordinal()] = 11;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$garnorio$pstb$GameState[GameState.storyModeEnd.ordinal()] = 12;
		} catch (NoSuchFieldError e) {}
	}

}
