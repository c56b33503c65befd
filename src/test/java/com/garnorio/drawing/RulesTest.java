/*
 * Checks the rules behind ads, rating prompts, level progress, text placement and ball collisions
 * on the Robolectric application. The ad and rating cases write counters straight into shared
 * preferences and then call the static deciders, so each verdict depends only on the values
 * written just before it.
 */
package com.garnorio.drawing;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The rules the level and menu jobs rest on, on the application CPSTB sets up. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	/**
	 * commit() writes synchronously, so each value is in place before a decider reads it.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PleaseSaveTheBunnies", 0);

	@Test
	public void adIsDueByPlayCountAndNeverTwiceForOneCount() {
		AdController.init(RuntimeEnvironment.getApplication(), null);
		// Each row holds the play count, the play count at the last ad, and 1 when an ad is due.
		// For example, 15 plays after an ad at 7 is due, while 14 after 7 is not.
		int[][] cases = { { 0, 0, 0 }, { 5, 0, 0 }, { 7, 0, 1 }, { 8, 0, 1 }, { 15, 0, 1 }, { 7, 7, 0 }, { 14, 7, 0 },
				{ 15, 7, 1 }, { 22, 15, 1 }, { 21, 15, 0 } };
		for (int[] c : cases) {
			prefs.edit().putInt("PlayCount", c[0]).putInt("LastAdvertisingShowCount", c[1]).commit();
			assertEquals("plays " + c[0] + " last " + c[1], c[2] == 1, AdController.shouldShowAd());
		}
		prefs.edit().putInt("PlayCount", 7).putInt("LastAdvertisingShowCount", 0).commit();
		AdController.recordAdShown();
		assertFalse(AdController.shouldShowAd());
	}

	private boolean rating(boolean yes, int plays, int showCount, long daysAgo) {
		// Whole days since the epoch are milliseconds divided by 86,400,000, so daysAgo moves the
		// last rating day back by that many days.
		long today = System.currentTimeMillis() / 24 / 3600 / 1000;
		prefs.edit().putBoolean("RatingYesPressed", yes).putInt("PlayCount", plays).putInt("lastRatingShowPlayCount", 0)
				.putInt("LastRatingShowCount", showCount).putLong("LastRatingShowDay", today - daysAgo).commit();
		return RatingDialog.shouldShowRating();
	}

	@Test
	public void ratingIsDueByPlaysDaysAndTheRateChoice() {
		assertTrue(rating(false, 51, 0, 0));
		assertFalse(rating(false, 50, 0, 0));
		// With the rate choice made and one earlier show, 451 plays need 16 days and 401 need 21,
		// while 400 stay off even after 30.
		assertTrue(rating(true, 451, 1, 16));
		assertFalse(rating(true, 451, 1, 15));
		assertTrue(rating(true, 401, 1, 21));
		assertFalse(rating(true, 401, 1, 20));
		assertFalse(rating(true, 400, 1, 30));
		// Without the rate choice, 161 plays need 9 days, 101 need 11 and 100 stay off. A first
		// show needs only more than 50 plays.
		assertTrue(rating(false, 161, 1, 9));
		assertFalse(rating(false, 161, 1, 8));
		assertTrue(rating(false, 101, 1, 11));
		assertFalse(rating(false, 101, 1, 10));
		assertFalse(rating(false, 100, 1, 30));
		// With auto-show off, even 1000 plays and 100 days give no prompt.
		RatingDialog.setAutoShow(false);
		assertFalse(rating(false, 1000, 0, 100));
	}

	@Test
	public void progressOpensLevelsUpToOnePastItAndClampsAtTheWorldEnd() {
		LevelData data = new LevelData(RuntimeEnvironment.getApplication());
		assertTrue(data.isLevelUnlocked(1, 0));
		assertFalse(data.isLevelUnlocked(1, 1));
		assertFalse(data.isLevelCleared(1, 0));
		// A best score of 4 opens world 1 up to level 5 and marks levels up to 4 cleared.
		data.setLevelScore(1, 4);
		assertTrue(data.isLevelUnlocked(1, 5));
		assertFalse(data.isLevelUnlocked(1, 6));
		assertTrue(data.isLevelCleared(1, 4));
		assertFalse(data.isLevelCleared(1, 5));
		assertFalse(data.isLevelUnlocked(2, 0));
		assertEquals(4, data.getBestScore(1));
		// A score of 60 is clamped to level 49 of world 1. With the world level at 50,
		// getBestScore gives -1.
		data.setLevelScore(1, 60);
		assertEquals(49, GameSettings.getWorldLevel(1));
		GameSettings.setWorldLevel(1, 50);
		assertEquals(-1, data.getBestScore(1));
		assertTrue(data.isWorldValid(1) && data.isWorldUnlocked(1));
		assertFalse(data.isWorldValid(2) || data.isWorldUnlocked(2));
		assertTrue(data.isSeparator(1, 0) && data.isSeparator(1, 13) && !data.isSeparator(1, 12));
	}

	@Test
	public void floatingTextIsShiftedInsideItsBoundsWhereverItIsPlaced() {
		FloatingText text = new FloatingText("", 0xffff0000, 0, 0xff000000, 4, true, VerticalAlign.center,
				android.graphics.Paint.Align.CENTER, -50, 100, 40, 80, 20, 40, 60, 9);
		text.setText("Level done");
		text.setBounds(0, 0, 800, 1280);
		// The first placement needs a positive shift. At x = 850, past the right edge at 800, the
		// shift turns negative, and at the centre, 400, none is needed.
		assertTrue((double) Host.field(text, "offsetX") > 0);
		text.setPosition(850, 100);
		assertTrue((double) Host.field(text, "offsetX") < 0);
		text.setPosition(400, 100);
		assertEquals(0, (double) Host.field(text, "offsetX"), 0);
	}

	/** A ball that already overlaps an obstacle is moved back along its path until it touches it. */
	@Test
	public void overlappingBallIsMovedBackToTheTouchPoint() {
		PinballCollider world = new PinballCollider();
		// A radius-10 ball sits at the origin moving 10 along x. Each obstacle below reaches to x
		// = 5, an overlap of 5.
		ParticleBody ball = new ParticleBody(0, 0, 10, 1);
		ball.velocity = new Vector2(10, 0);
		AnchorPoint pin = new AnchorPoint();
		pin.anchor = new Vector2(5, 0);
		PointContact[] contacts = { world.collideBallCircle(ball, new CircleBody(15, 0, 10, true)),
				world.collideBallPost(ball, new RoundBody(15, 0, 10, true)), world.collideBallPin(ball, pin),
				world.collideBallPolyline(ball, new PolygonBody(new Vector2[] { new Vector2(5, 0), new Vector2(5, 60) }, false, true)),
				world.collideBallBox(ball, new SegmentBody(5, 0, 5, 60, true)) };
		for (PointContact contact : contacts) {
			assertNotNull(contact);
			// The depth of -0.5 is minus the 5-unit overlap divided by the 10-unit velocity, and
			// the normal points back along -x.
			assertEquals(-5, contact.normal.x, 1e-9);
			assertEquals(-0.5, contact.depth, 1e-9);
		}
	}
}
