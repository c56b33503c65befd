package com.garnorio.drawing;

class GameStateSwitchMap {

	/**
	 * Maps each GameStep ordinal to a fixed case number from 1 to 12, so switches do not depend
	 * on enum order. The array is sized to the enum. A constant missing at runtime throws
	 * NoSuchFieldError, which is caught here, and any unlisted slot keeps 0.
	 */
	static final int[] $SwitchMap$com$garnorio$pstb$GameStep = new int[GameStep.values().length];

	static {
		try {
			$SwitchMap$com$garnorio$pstb$GameStep[GameStep.none.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$garnorio$pstb$GameStep[GameStep.init.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$garnorio$pstb$GameStep[GameStep.load.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$garnorio$pstb$GameStep[GameStep.storyMode.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$garnorio$pstb$GameStep[GameStep.summary.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$garnorio$pstb$GameStep[GameStep.countdown.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$garnorio$pstb$GameStep[GameStep.set.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$garnorio$pstb$GameStep[GameStep.play.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$garnorio$pstb$GameStep[GameStep.play2.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$garnorio$pstb$GameStep[GameStep.playResult.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$garnorio$pstb$GameStep[GameStep.playEnd.ordinal()] = 11;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$garnorio$pstb$GameStep[GameStep.storyModeEnd.ordinal()] = 12;
		} catch (NoSuchFieldError e) {}
	}

}
