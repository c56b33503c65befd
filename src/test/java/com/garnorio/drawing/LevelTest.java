/*
 * Robolectric tests that open the level activity, often load a LevelRecord while the level waits
 * in load, and then drive its phases with taps through Host. They assert the win flag, the saved
 * world progress and side effects such as preferences, dialogs and finishing. The level's loop
 * thread runs for real, so each step polls level.phase and then passes through the level's lock
 * before it acts on the new phase. The record helpers always place the thrown body at 400, 1000,
 * which is where the drag and tap helpers touch.
 */
package com.garnorio.drawing;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {
	private ActivityController<CGameLevelActivity> controller;
	private CGameLevelActivity activity;
	private GameLevel level;
	/**
	 * The preferences the ad and rating tests seed with PlayCount before a level opens, and later
	 * read back.
	 */
	private final android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PleaseSaveTheBunnies", 0);

	@Before
	public void hostMedia() {
		// Each music source is reported as one second long, so the level's players can be prepared
		// in the host.
		Host.mediaInfo();
	}

	@After
	public void stopLevel() {
		// The stopping test ends the loop itself and clears level, so this second stop is skipped
		// for it.
		if (level != null) {
			level.stopGame();
		}
	}

	private void open(int world, int index) {
		controller = Host.openLevel(world, index);
		activity = controller.get();
		level = activity.levelScreen;
	}

	private void waitPhase(GameStep step) {
		Host.waitFor(step.name(), () -> level.phase == step);
		phaseEntered();
	}

	/** setState sets phase before the new phase's entry code runs, both under the level's lock. */
	private void phaseEntered() {
		// The empty block waits until the loop thread leaves the lock, which is after the entry
		// code of the phase that was just seen.
		synchronized (Host.field(level, "lock")) {
		}
	}

	private void tapScreen() {
		// In design units this point is low on the 800 by 1280 screen, away from the centre
		// buttons used elsewhere.
		Host.tap(level.view, 400, 1100);
	}

	/** Loads a record in place of the absent one while the level waits in load. */
	private void loadRecord(java.io.DataInputStream record) {
		waitPhase(GameStep.load);
		// The level is paused while readLevel replaces its contents, so the loop thread does not
		// step a half-read level.
		level.pauseGame();
		level.readLevel(record, false);
		level.resumeGame();
	}

	/** Skips story, summary and the countdown digits with taps, as a player does. */
	private void skipToSet() {
		waitPhase(GameStep.storyMode);
		tapScreen();
		summaryToSet();
	}

	private void summaryToSet() {
		summaryTo(GameStep.set);
	}

	/** After the countdown a level goes to set, or to play2 when it has rope targets. */
	private void summaryTo(GameStep next) {
		waitPhase(GameStep.summary);
		Host.pause(600);
		tapScreen();
		waitPhase(GameStep.countdown);
		tapScreen();
		waitPhase(next);
	}

	/** From set, a level without a record (no pads, so it is won) plays to its result. */
	private void setToResult() {
		// A set phase of one second runs out almost at once instead of waiting out the level's own
		// time.
		level.setSeconds = 1;
		waitPhase(GameStep.playResult);
	}

	private void playToEnd() {
		skipToSet();
		setToResult();
		tapScreen();
		waitPhase(GameStep.playEnd);
	}

	private void tapAt(double x, double y) {
		Host.tap(level.view, x, y);
	}

	@Test
	public void bodyDraggedInItsConnectorIsThrownAndHitsThePad() throws Exception {
		open(1, 4);
		// The body (group 1) sits in a connector spanning 300..500 by 900..1100, and the thrown
		// body starts with velocity (0, -22). That sends it straight up toward the type 0 pad 700
		// units above.
		loadRecord(new LevelRecord(1).pad(0, 400, 300).body(0, 400, 1000).connector(400, 1000, "v,0,-22").stream());
		skipToSet();
		// The drag moves only 10 units and stays inside the connector box, and the release then
		// throws the body.
		Host.touch(level.view, android.view.MotionEvent.ACTION_DOWN, 400, 1000);
		Host.touch(level.view, android.view.MotionEvent.ACTION_MOVE, 410, 1000);
		Host.touch(level.view, android.view.MotionEvent.ACTION_UP, 410, 1000);
		waitPhase(GameStep.play);
		waitPhase(GameStep.playResult);
		assertTrue(level.won);
		// Progress for world 1 becomes 4, the index of the level opened.
		assertEquals(4, GameSettings.getWorldLevel(1));
	}

	/** Throws the one body of a record from its connector and waits for the result. */
	private void throwAndWait(java.io.DataInputStream record) {
		open(1, 4);
		loadRecord(record);
		skipToSet();
		Host.touch(level.view, android.view.MotionEvent.ACTION_DOWN, 400, 1000);
		Host.touch(level.view, android.view.MotionEvent.ACTION_UP, 400, 1000);
		waitPhase(GameStep.play);
		// The flight can take longer than the default five seconds, so up to 15 are allowed.
		Host.waitFor("result", 15, () -> level.phase == GameStep.playResult);
	}

	@Test
	public void bodyOfAnotherGroupPassesThePadAndTheLevelIsLost() throws Exception {
		// Type 1 is group 2, and a type 0 pad waits for group 1, so the body passes and the level
		// is lost.
		throwAndWait(new LevelRecord(1).pad(0, 400, 300).body(1, 400, 1000).connector(400, 1000, "v,0,-22").stream());
		assertTrue(!level.won);
		// A loss leaves world 1 at -1, the value expected when no progress is stored.
		assertEquals(-1, GameSettings.getWorldLevel(1));
	}

	@Test
	public void quadHitObjectTurnsTheBodyIntoThePadsGroup() throws Exception {
		// The box 350..450 by 650..750 lies across the path x = 400 between the body at 1000 and
		// the pad at 300. Type 2 therefore turns the group 2 body into type 0 before it reaches
		// the pad, and the level is won.
		throwAndWait(new LevelRecord(1).quad(2, 350, 650, 450, 750).pad(0, 400, 300).body(1, 400, 1000).connector(400, 1000, "v,0,-22").stream());
		assertTrue(level.won);
	}

	@Test
	public void hitTargetHoleTakesTheBodyBeforeThePad() throws Exception {
		// The type 5 target at y = 650 lies on the path below the pad and takes the body in first.
		throwAndWait(new LevelRecord(1).hitTarget(5, 400, 650, "").pad(0, 400, 300).body(0, 400, 1000).connector(400, 1000, "v,0,-22").stream());
		assertTrue(!level.won);
	}

	@Test
	public void touchedHitTargetMovesTheElementItNamesOncePerCount() throws Exception {
		// The wall is named door, and the type 3 target on the path moves door once by (0, -100)
		// when touched.
		throwAndWait(new LevelRecord(1).named("door").wall(600, 100, 700, 100).hitTarget(3, 400, 650, "o,door,1,0,-100")
				.pad(0, 400, 300).body(0, 400, 1000).connector(400, 1000, "v,0,-22").stream());
		// Walls are written first, so index 0 of objects is the door wall.
		Object door = ((java.util.List<?>) Host.field(level, "objects")).get(0);
		// One move of -100 brings the wall's start from y = 100 to y = 0.
		assertEquals(0, ((SegmentBody) Host.field(door, "rect")).start.y, 0.001);
	}

	@Test
	public void wallBetweenBodyAndPadStopsTheThrow() throws Exception {
		// The wall spans x 200..600 at y = 650, right across the upward path.
		throwAndWait(new LevelRecord(1).wall(200, 650, 600, 650).pad(0, 400, 300).body(0, 400, 1000).connector(400, 1000, "v,0,-22").stream());
		assertTrue(!level.won);
	}

	@Test
	public void ropeTargetThrowsItsBodyOnATapAtItsCentreInPlay2() throws Exception {
		open(1, 4);
		// A level with a rope target goes from the countdown to play2 instead of set. An angle of
		// -90 degrees points the throw up toward the pad 450 units above, and eight set seconds
		// leave time for the tap.
		loadRecord(new LevelRecord(8).pad(0, 400, 550).rope(400, 1000, "a,-90,0").stream());
		waitPhase(GameStep.storyMode);
		tapScreen();
		summaryTo(GameStep.play2);
		Host.pause(2300);
		tapAt(400, 1000);
		Host.waitFor("result", () -> level.phase == GameStep.playResult);
		assertTrue(level.won);
	}

	@Test
	public void bodyLeftUntouchedIsDroppedAndTheLevelIsLost() throws Exception {
		open(1, 4);
		loadRecord(new LevelRecord(1).pad(0, 400, 300).body(0, 400, 1000).connector(400, 1000, "v,0,-22").stream());
		skipToSet();
		waitPhase(GameStep.play);
		// No touch is made, so the body is dropped; the 15-second limit covers the wait before the
		// result.
		Host.waitFor("still end", 15, () -> level.phase == GameStep.playResult);
		assertTrue(!level.won);
		assertEquals(-1, GameSettings.getWorldLevel(1));
	}

	@Test
	public void connectorTooThinForItsMarginStillFillsWithParticles() throws Exception {
		open(1, 4);
		// The connector is only 10 units wide (395..405) and 300 tall, and there is no pad.
		loadRecord(new LevelRecord(1).body(0, 400, 1000).connector(395, 850, 405, 1150, "").stream());
		skipToSet();
		Object connector = ((java.util.List<?>) Host.field(level, "connectors")).get(0);
		// Even this narrow box holds exactly one particle.
		assertEquals(1, ((java.util.List<?>) Host.field(connector, "particles")).size());
	}

	@Test
	public void levelWithoutARecordRunsToItsEnd() {
		// World 1, level 2 has no record loaded here, so it plays with no pads.
		open(1, 2);
		waitPhase(GameStep.load);
		skipToSet();
		setToResult();
		assertTrue(level.won);
		// The bonus label's shadow is drawn in rgb(105, 45, 0) after a win.
		assertEquals(android.graphics.Color.rgb(105, 45, 0), level.bonusLabel.shadowPaint.getColor());
		tapScreen();
		waitPhase(GameStep.playEnd);
		assertEquals(2, GameSettings.getWorldLevel(1));
	}

	@Test
	public void firstWinOfWorldOneLevelThreeCompletesTheGiftMissionAndAReplaySavesNothing() {
		// A stored best of 2 makes level 3 one past it, so winning it is the first win of that
		// level.
		GameSettings.setWorldLevel(1, 2);
		// The counter is read before the level opens, so only the change made by this level is
		// measured.
		int missions = com.purplebrain.giftiz.sdk.b_2.missionsCompleted;
		open(1, 3);
		playToEnd();
		assertEquals(3, GameSettings.getWorldLevel(1));
		assertEquals(missions + 1, com.purplebrain.giftiz.sdk.b_2.missionsCompleted);

		// Tapping 400, 720 on playEnd replays the level from its summary.
		tapAt(400, 720);
		summaryToSet();
		setToResult();
		assertTrue(level.won);
		// A replayed win leaves both the stored progress and the mission counter as they were
		// after the first win.
		assertEquals(3, GameSettings.getWorldLevel(1));
		assertEquals(missions + 1, com.purplebrain.giftiz.sdk.b_2.missionsCompleted);
	}

	@Test
	public void winBelowTheStoredBestSavesNothing() {
		// A stored best of 9 is above level 3, so this win must not lower it.
		GameSettings.setWorldLevel(1, 9);
		open(1, 3);
		playToEnd();
		assertTrue(level.won);
		assertEquals(9, GameSettings.getWorldLevel(1));
	}

	@Test
	public void playEndButtonsLoadTheNextLevelReplayAndLeave() {
		open(1, 2);
		playToEnd();
		// A tap at 700, 1000 on playEnd changes nothing, and the phase stays playEnd.
		tapAt(700, 1000);
		Host.pause(200);
		assertEquals(GameStep.playEnd, level.phase);

		// Tapping 400, 360 loads the next level, and its label then ends in 3.
		tapAt(400, 360);
		playToEnd();
		assertTrue(level.levelLabel.text.endsWith(" 3"));

		// Every phase seen while polling is collected, so a storyMode passed through on the way to
		// summary would show up. Very short phases between two polls can still go unseen.
		java.util.Set<GameStep> seen = java.util.EnumSet.noneOf(GameStep.class);
		tapAt(400, 720);
		Host.waitFor("summary of the replay", () -> seen.add(level.phase) && level.phase == GameStep.summary);
		phaseEntered();
		assertTrue(!seen.contains(GameStep.storyMode));
		assertTrue(level.levelLabel.text.endsWith(" 3"));
		summaryToSet();
		setToResult();
		tapScreen();
		waitPhase(GameStep.playEnd);

		// The menu button finishes the activity and stops the level's loop.
		tapAt(level.menuButton.x, level.menuButton.y);
		assertTrue(activity.isFinishing());
		assertTrue(level.stopped);
	}

	@Test
	public void lastLevelOfTheWorldClosesTheActivity() {
		// Level 49 is the last of world 1: its story ends in storyModeEnd, and its progress is
		// already saved without any play.
		open(1, 49);
		waitPhase(GameStep.storyMode);
		tapScreen();
		waitPhase(GameStep.storyModeEnd);
		assertEquals(49, GameSettings.getWorldLevel(1));
		// The tap that loads the next level elsewhere closes the activity here, while 700, 1000
		// still does nothing.
		tapAt(700, 1000);
		assertTrue(!activity.isFinishing());
		tapAt(400, 360);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backKeyStopsTheLevelAndLeaves() {
		open(1, 2);
		waitPhase(GameStep.storyMode);
		// The back key both finishes the activity and stops the level.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertTrue(level.stopped);
	}

	@Test
	public void stoppingPausesEveryPhaseAndStartingResumesIt() {
		open(1, 2);
		waitPhase(GameStep.load);
		// While stopped, the phase must stay in load for 1.3 s, and later in summary for 4.2 s.
		// After restart and resume it carries on from where it stood.
		controller.pause().stop();
		Host.pause(1300);
		assertEquals(GameStep.load, level.phase);
		controller.restart().resume();
		waitPhase(GameStep.storyMode);
		tapScreen();
		waitPhase(GameStep.summary);
		controller.pause().stop();
		Host.pause(4200);
		assertEquals(GameStep.summary, level.phase);
		controller.restart().resume();
		waitPhase(GameStep.countdown);

		// Destroying the activity ends the loop thread, and level is cleared so the @After method
		// does not stop it a second time.
		controller.pause().stop().destroy();
		Host.waitFor("the loop to end", () -> !level.isAlive());
		level = null;
	}

	@Test
	public void dueAndReadyAdShowsFirstThenTheLevelLoads() {
		// A play count of 7 makes an ad due here, and the test hook reports an ad as ready.
		prefs.edit().putInt("PlayCount", 7).commit();
		com.purplebrain.adbuddiz.sdk.AdBuddiz.setAdReadyForTest(true);
		open(1, 2);
		waitPhase(GameStep.storyMode);
		// The show is recorded at play count 7, and afterwards no ad is ready.
		assertEquals(7, prefs.getInt("LastAdvertisingShowCount", 0));
		assertTrue(!AdController.isAdReady());
	}

	@Test
	public void dueAdThatIsNotReadyLetsTheLevelLoadAtOnce() {
		prefs.edit().putInt("PlayCount", 7).commit();
		open(1, 2);
		waitPhase(GameStep.storyMode);
		// When no ad is ready, nothing is recorded and the level goes on to its story.
		assertEquals(0, prefs.getInt("LastAdvertisingShowCount", 0));
	}

	@Test
	public void ratingPromptOpensAtPlayEndWhenDueAndIsRecorded() {
		// Starting from 60, finishing a play makes the rating prompt due. The prompt then stores
		// one show and the play count 61.
		prefs.edit().putInt("PlayCount", 60).commit();
		open(1, 2);
		playToEnd();
		Host.waitFor("the rating dialog", () -> RatingDialog.ratingDialog != null && RatingDialog.ratingDialog.isShowing());
		assertEquals(1, prefs.getInt("LastRatingShowCount", 0));
		assertEquals(61, prefs.getInt("lastRatingShowPlayCount", 0));
	}
}
