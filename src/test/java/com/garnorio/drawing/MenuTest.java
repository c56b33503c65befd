package com.garnorio.drawing;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private ActivityController<CGameLevelSelectionActivity> controller;
	private CGameLevelSelectionActivity activity;
	private LevelSelectionThread menu;

	@Before
	public void startMenu() {
		Host.mediaInfo();
		controller = Robolectric.buildActivity(CGameLevelSelectionActivity.class).setup();
		activity = controller.get();
		menu = activity.menuController;
	}

	@After
	public void stopMenu() {
		menu.stopLoop();
	}

	@Test
	public void applicationStartsAndSplashLeavesForMain() {
		assertTrue(GameSettings2.loaded);
		assertTrue(CPSTB.ready);
		Host.waitFor("splash", () -> menu.state == GameScreen.splash);
		Host.waitFor("main after the splash time", () -> menu.state == GameScreen.main);
		assertEquals(SelectionStage.main, activity.screen);
	}
}
