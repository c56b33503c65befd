/*
 * Moves the activity between SelectionStage screens and snaps its scroll views to page boundaries.
 * goBack steps from levels to worlds to main, and from main it pauses and shows the exit dialog.
 * The scroll methods act only while the matching stage is on screen.
 */
package com.garnorio.drawing;

class NavigationListener {
	
	final CGameLevelSelectionActivity activity;
	
	NavigationListener(CGameLevelSelectionActivity activity) {
		this.activity = activity;
	}
	
	public void goBack() {
		if(activity.screen == SelectionStage.levels) {
			activity.screen = SelectionStage.worlds;
			activity.menuController.openWorlds();
			activity.showScreen(false);
		} else if(activity.screen == SelectionStage.worlds) {
			activity.screen = SelectionStage.main;
			activity.menuController.openMain();
			activity.showScreen(false);
		} else {
			activity.menuController.pause();
			activity.showExitDialog();
		}
	}
	
	public void goToWorlds() {
		SoundManager.playSound(1, 0);
		activity.screen = SelectionStage.worlds;
		activity.menuController.openWorlds();
		activity.showScreen(true);
	}
	
	/**
	 * Pages are half the view width. With width 800 and scrollX 500, the target is 900 / 400 = 2,
	 * which gives 800.
	 */
	public void scrollWorldsLeft() {
		if(activity.screen == SelectionStage.worlds) {
			int w = activity.worldsScroll.getWidth();
			int h = w / 2;
			int x = activity.worldsScroll.getScrollX();
			int p = x + h;
			int n = p / h;
			int m = h * n;
			activity.worldsScroll.scrollTo(m, 0);
		}
	}
	
	/**
	 * With width 800 and scrollX 500, the target is 100 / 400 = 0, which gives 0. Integer division
	 * truncates toward zero, so a negative p also gives 0.
	 */
	public void scrollWorldsRight() {
		if(activity.screen == SelectionStage.worlds) {
			int w = activity.worldsScroll.getWidth();
			int h = w / 2;
			int x = activity.worldsScroll.getScrollX();
			int p = x - h;
			int n = p / h;
			int m = h * n;
			activity.worldsScroll.scrollTo(m, 0);
		}
	}
	
	/**
	 * Pages are a quarter of the view height. With height 1200 and scrollY 700, the target is 400
	 * / 300 = 1, which gives 300.
	 */
	public void scrollLevelsUp() {
		if(activity.screen == SelectionStage.levels) {
			int h = activity.levelsScroll.getHeight();
			h /= 4;
			int y = activity.levelsScroll.getScrollY();
			int p = y - h;
			int n = p / h;
			int m = h * n;
			activity.levelsScroll.scrollTo(0, m);
		}
	}
	
	/**
	 * With height 1200 and scrollY 700, the target is 1000 / 300 = 3, which gives 900.
	 */
	public void scrollLevelsDown() {
		if(activity.screen == SelectionStage.levels) {
			int h = activity.levelsScroll.getHeight();
			h /= 4;
			int y = activity.levelsScroll.getScrollY();
			int p = y + h;
			int n = p / h;
			int m = h * n;
			activity.levelsScroll.scrollTo(0, m);
		}
	}
	
}
