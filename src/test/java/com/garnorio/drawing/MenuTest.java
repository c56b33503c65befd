/*
 * Robolectric tests for the menu activity and its LevelSelectionThread. They move through splash,
 * main, worlds and levels by tapping canvas items in design units, and by clicking the world tiles
 * and level cells the activity builds as views. Each test starts a fresh activity, and the menu
 * loop is stopped afterwards. The helpers build on each other: toWorlds starts with toMain, and
 * toLevels starts with toWorlds.
 */
package com.garnorio.drawing;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.purplebrain.giftiz.sdk.f;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private ActivityController<CGameLevelSelectionActivity> controller;
	private CGameLevelSelectionActivity activity;
	private LevelSelectionThread menu;

	@Before
	public void startMenu() {
		// Music sources are reported as one second long, so the menu's music player can be
		// prepared in the host.
		Host.mediaInfo();
		open();
	}

	private void open() {
		controller = Robolectric.buildActivity(CGameLevelSelectionActivity.class).setup();
		activity = controller.get();
		menu = activity.menuController;
	}

	@After
	public void stopMenu() {
		// Stopping the loop keeps the thread from running into the next test.
		menu.stopLoop();
	}

	private void toMain() {
		Host.toMain(menu);
	}

	private void toWorlds() {
		toMain();
		// On main the ball ignores taps during its first second, as
		// ballOpensWorldsOnlyAfterTheFirstSecond shows.
		Host.pause(1100);
		tapBall();
		// Waiting for a right edge above 0 means the world tiles have been laid out and have
		// widths to scroll by.
		Host.waitFor("worlds", () -> menu.state == GameScreen.worlds && activity.worldsContainer != null
				&& activity.worldsContainer.getRight() > 0);
	}

	private void toLevels() {
		toWorlds();
		// The view tagged 1 inside the first tile opens world 1.
		activity.worldsContainer.getChildAt(0).findViewWithTag(1).performClick();
		Host.waitFor("levels", () -> menu.state == GameScreen.levels && activity.levelsContainer.getBottom() > 0);
	}

	private void tapBall() {
		// The ball is tapped at the horizontal centre and at 4/7 of the scaled height. Both are
		// measured from the canvas offsets, which Host.touch subtracts again before scaling.
		tapItem(menu.canvas.offsetX + menu.canvas.scaledWidth / 2, menu.canvas.offsetY + menu.canvas.scaledHeight / 7 * 4);
	}

	private void tapItem(double x, double y) {
		Host.tap(menu.canvas, x, y);
	}

	private void tap(com.garnorio.drawing.BitmapItem item) {
		tapItem(item.x, item.y);
	}

	private TextView cell(int level) {
		// Cells are laid out five to a row, so level 7 is row 1, column 2. The TextView is the
		// first child of each cell's RelativeLayout.
		LinearLayout row = (LinearLayout) activity.levelsContainer.getChildAt(level / 5);
		return (TextView) ((RelativeLayout) row.getChildAt(level % 5)).getChildAt(0);
	}

	@Test
	public void applicationStartsAndSplashLeavesForMain() {
		// Both startup flags are true once the activity has been set up.
		assertTrue(GameSettings2.loaded);
		assertTrue(CPSTB.ready);
		Host.waitFor("splash", () -> menu.state == GameScreen.splash);
		// With no tap at all, the splash still gives way to main.
		Host.waitFor("main after the splash time", () -> menu.state == GameScreen.main);
		assertEquals(SelectionStage.main, activity.screen);
	}

	@Test
	public void tapOnSplashOpensMainWithItsItems() {
		Host.waitFor("splash", () -> menu.state == GameScreen.splash);
		Host.tap(menu.canvas, 400, 640);
		assertEquals(GameScreen.main, menu.state);
		assertTrue(menu.titleImage.visible);
		assertTrue(menu.menuToggleButton.visible);
		assertTrue(menu.socialToggleButton.visible);
		assertTrue(menu.bottomLeftIcon.visible && menu.bottomLeftBadge.visible);
		assertTrue(menu.bottomRightIcon.visible && menu.bottomRightBadge.visible);
		// The sound toggle stays hidden until the bottom toggle is tapped.
		assertFalse(menu.soundToggleButton.visible);
	}

	@Test
	public void menuPhysicsMovesItsBodies() {
		toMain();
		// The burst is spawned at 400, 300 moving right at 4. The last dynamic body is taken as
		// one of the new ones, and it must travel more than 20 units right.
		menu.spawnBurst(400, 300, new Vector2(4, 0), 10, 3);
		ParticleBody body = (ParticleBody) menu.engine.dynamicBodies.get(menu.engine.dynamicBodies.size() - 1);
		double start = body.center.x;
		Host.waitFor("the body to move", () -> body.center.x > start + 20);
	}

	@Test
	public void ballOpensWorldsOnlyAfterTheFirstSecond() {
		toMain();
		tapBall();
		// A tap within main's first second leaves the state unchanged.
		assertEquals(GameScreen.main, menu.state);
		Host.pause(1100);
		tapBall();
		assertEquals(GameScreen.worlds, menu.state);
		assertEquals(SelectionStage.worlds, activity.screen);
		// There are five world tiles; only world 1 shows its number, and the others show empty
		// text.
		assertEquals(5, activity.worldsContainer.getChildCount());
		RelativeLayout first = (RelativeLayout) activity.worldsContainer.getChildAt(0);
		assertEquals("1", ((TextView) first.getChildAt(2)).getText().toString());
		for (int world = 2; world <= 5; world++) {
			RelativeLayout frame = (RelativeLayout) activity.worldsContainer.getChildAt(world - 1);
			assertEquals("", ((TextView) frame.getChildAt(2)).getText().toString());
		}
	}

	@Test
	public void bottomToggleOpensSoundMusicAndInfoThatFlipAndKeepTheSettings() {
		toMain();
		tap(menu.menuToggleButton);
		assertTrue(menu.soundToggleButton.visible && menu.musicToggleButton.visible && menu.infoButton.visible);
		tap(menu.soundToggleButton);
		assertFalse(GameSettings.isSoundsEnabled());
		// Turning sounds off also unloads the SoundManager. Turning music off drops the player,
		// and turning it on again makes a new one.
		assertFalse(SoundManager.loaded);
		tap(menu.musicToggleButton);
		assertFalse(GameSettings.isMusicEnabled());
		assertNull(Host.musicPlayer(menu));
		tap(menu.musicToggleButton);
		assertTrue(GameSettings.isMusicEnabled());
		assertNotNull(Host.musicPlayer(menu));
		tap(menu.menuToggleButton);
		assertFalse(menu.soundToggleButton.visible || menu.musicToggleButton.visible || menu.infoButton.visible);

		// Destroying and reopening the activity shows that the sound and music choices are kept.
		controller.pause().stop().destroy();
		open();
		toMain();
		assertFalse(GameSettings.isSoundsEnabled());
		assertFalse(SoundManager.loaded);
		assertTrue(GameSettings.isMusicEnabled());
	}

	@Test
	public void infoDialogClosesByItsButtonAndByBack() {
		toMain();
		tap(menu.menuToggleButton);
		tap(menu.infoButton);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The yes button closes the info dialog; the next tap on info opens a new dialog, which
		// back closes.
		dialog.findViewById(R.id.yes_button).performClick();
		assertFalse(dialog.isShowing());

		tap(menu.infoButton);
		Dialog second = ShadowDialog.getLatestDialog();
		assertTrue(second != dialog && second.isShowing());
		second.onBackPressed();
		assertFalse(second.isShowing());
	}

	@Test
	public void topToggleOpensFacebookRatingAndAnInvisibleGiftButton() {
		toMain();
		// The facebook button is shown on main. The first tap on the social toggle hides all three
		// buttons, and the second shows facebook and rating again.
		assertTrue(menu.facebookButton.visible);
		tap(menu.socialToggleButton);
		assertFalse(menu.facebookButton.visible || menu.ratingButton.visible || menu.giftizButton.visible);
		tap(menu.socialToggleButton);
		assertTrue(menu.facebookButton.visible && menu.ratingButton.visible);

		tap(menu.facebookButton);
		// The facebook button starts an ACTION_VIEW activity.
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());

		// While c.b(activity) returns f.ButtonInvisible, the gift button has no bitmap. Tapping it
		// opens no dialog and starts no activity.
		assertSame(f.ButtonInvisible, com.purplebrain.giftiz.sdk.c.b(activity));
		assertNull(menu.giftizButton.bitmap);
		Dialog before = ShadowDialog.getLatestDialog();
		tap(menu.giftizButton);
		assertSame(before, ShadowDialog.getLatestDialog());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void ratingDialogStoresTheChoiceAndRateOpensTheStorePage() {
		toMain();
		tap(menu.ratingButton);
		Dialog dialog = RatingDialog.ratingDialog;
		assertTrue(dialog.isShowing());
		CheckBox never = dialog.findViewById(R.id.no_more_check);
		assertFalse(never.isChecked());
		// Checking the box turns off automatic showing, and the no button closes the dialog
		// without starting anything.
		never.performClick();
		assertFalse(RatingDialog.isAutoShow());
		dialog.findViewById(R.id.no_button).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		tap(menu.ratingButton);
		Dialog again = RatingDialog.ratingDialog;
		// The box comes back checked when the dialog is reopened, so the choice is kept between
		// showings.
		assertTrue(((CheckBox) again.findViewById(R.id.no_more_check)).isChecked());
		((Button) again.findViewById(R.id.yes_button)).performClick();
		assertFalse(again.isShowing());
		assertNull(RatingDialog.ratingDialog);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store link is built from the package name, and the yes press is saved in
		// preferences.
		assertEquals("market://details?id=com.garnorio.drawing", store.getDataString());
		assertTrue(activity.getSharedPreferences("PleaseSaveTheBunnies", 0).getBoolean("RatingYesPressed", false));
	}

	@Test
	public void worldsMoveOneTileByArrowsAndOnlyWorldOneOpens() {
		toWorlds();
		// Each arrow scrolls exactly one tile width. The left arrow only appears once the view has
		// scrolled away from the first tile.
		int tile = activity.worldsContainer.getChildAt(0).getWidth();
		assertTrue(menu.rightPlayArrow.visible);
		assertFalse(menu.leftArrow.visible);
		tapItem(menu.wheelCenter.x, menu.wheelCenter.y);
		Host.waitFor("one tile right", () -> activity.worldsScroll.getScrollX() == tile);
		assertTrue(menu.leftArrow.visible);
		tapItem(menu.leftArrowCenter.x, menu.leftArrowCenter.y);
		Host.waitFor("back one tile", () -> activity.worldsScroll.getScrollX() == 0);

		// World 2's tile does not open the grid, while world 1's does.
		activity.worldsContainer.getChildAt(1).findViewWithTag(2).performClick();
		assertEquals(GameScreen.worlds, menu.state);
		activity.worldsContainer.getChildAt(0).findViewWithTag(1).performClick();
		assertEquals(GameScreen.levels, menu.state);
		assertEquals(SelectionStage.levels, activity.screen);

		// Each back button tap steps back one screen: levels to worlds, then worlds to main.
		tap(menu.backButton);
		assertEquals(GameScreen.worlds, menu.state);
		tap(menu.backButton);
		assertEquals(GameScreen.main, menu.state);
		assertEquals(SelectionStage.main, activity.screen);
	}

	@Test
	public void levelGridOpensCellsUpToOnePastProgressAndStartsTheLevel() {
		// With progress 3, cell 0 shows ^, cells 1..4 show their numbers, and every cell from 5 to
		// 49 shows ~. The ten rows hold the 50 cells.
		GameSettings.setWorldLevel(1, 3);
		toLevels();
		assertEquals("^", cell(0).getText().toString());
		assertEquals("1", cell(1).getText().toString());
		assertEquals("4", cell(4).getText().toString());
		assertEquals("~", cell(5).getText().toString());
		assertEquals("~", cell(49).getText().toString());
		assertEquals(10, activity.levelsContainer.getChildCount());
		assertEquals(View.VISIBLE, activity.levelsContainer.getChildAt(9).getVisibility());

		// A ~ cell starts no level.
		cell(5).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Cell 4, one past the stored progress, starts the level activity for world 1, level 4
		// with EDIT false, and the menu pauses.
		cell(4).performClick();
		Intent level = shadowOf(activity).getNextStartedActivity();
		assertEquals(CGameLevelActivity.class.getName(), level.getComponent().getClassName());
		assertEquals(1, level.getIntExtra("WORLD", 0));
		assertEquals(4, level.getIntExtra("LEVEL", 0));
		assertFalse(level.getBooleanExtra("EDIT", true));
		assertEquals(GameScreen.paused, menu.state);
	}

	@Test
	public void levelArrowsMoveTheGridOneRowTheWayTheyPoint() {
		toLevels();
		// Each arrow scrolls by a quarter of the scroll view's height, which is the height of one
		// row.
		int row = activity.levelsScroll.getHeight() / 4;
		assertTrue(menu.upArrow.visible);
		assertFalse(menu.downArrow.visible);
		tapItem(menu.upArrowCenter.x, menu.upArrowCenter.y);
		Host.waitFor("one row up", () -> activity.levelsScroll.getScrollY() == row);
		assertTrue(menu.downArrow.visible);
		tapItem(menu.downArrowCenter.x, menu.downArrowCenter.y);
		Host.waitFor("one row down", () -> activity.levelsScroll.getScrollY() == 0);
	}

	@Test
	public void backKeyStepsBackAndExitDialogDecides() {
		toLevels();
		// Back steps from levels to worlds to main; on main it opens the exit dialog.
		activity.onBackPressed();
		assertEquals(GameScreen.worlds, menu.state);
		activity.onBackPressed();
		assertEquals(GameScreen.main, menu.state);
		activity.onBackPressed();
		Dialog exit = activity.exitDialog;
		assertTrue(exit.isShowing());
		// Both no and cancel keep the activity open, and only yes finishes it.
		exit.findViewById(R.id.no_button).performClick();
		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		activity.exitDialog.cancel();
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		activity.exitDialog.findViewById(R.id.yes_button).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void returningFromALevelRestoresTheGridWithTheNewProgress() {
		GameSettings.setWorldLevel(1, 1);
		toLevels();
		cell(2).performClick();
		assertEquals(GameScreen.paused, menu.state);
		controller.pause().stop();
		// While the menu is stopped, the score for world 1 is set to 2, as a finished level would
		// do. On resume the grid is rebuilt, so cell 3 opens.
		new LevelData(activity).setLevelScore(1, 2);
		controller.restart().resume();
		Host.waitFor("levels again", () -> menu.state == GameScreen.levels);
		assertEquals("3", cell(3).getText().toString());
		assertTrue(cell(3).isClickable());
	}

	@Test
	public void menuCreatedBeforeTheSettingsLoadFinishesWithoutEndingTheProcess() {
		// With the settings marked as not loaded, a new menu activity finishes itself during
		// create and does not kill the process.
		GameSettings2.loaded = false;
		ActivityController<CGameLevelSelectionActivity> respawn = Robolectric.buildActivity(CGameLevelSelectionActivity.class).create();
		assertTrue(respawn.get().isFinishing());
		respawn.destroy();
		assertFalse(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
