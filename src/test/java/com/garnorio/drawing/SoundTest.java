/*
 * Checks sound effects and music against a packed audio archive. The raw resource _20 indexes the
 * clips as (resource id, offset, length) longs, and the asset _21.bin holds them. The ClipPool
 * shadow records the archive offsets loaded and played, and the descriptor transform names each
 * opened source "_21.bin@offset". So every expected clip or track is the archive's start offset
 * plus its index entry.
 */
package com.garnorio.drawing;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ClipPool.class)
public class SoundTest {
	/**
	 * The first 20 names fill the effect slots in this order. track2 and mood are used below as
	 * music sources.
	 */
	private static final String[] NAMES = { "easy", "great", "bwack", "thumbsdown", "enforcer", "dabune", "frozen",
			"evillaugh", "darksound", "hammerhit", "doorclose", "dooropen", "pigsqueel", "sheepsqueel", "maindrumloop",
			"electricloop", "gotitem1", "gotitem2", "gong", "alarm", "track2", "mood" };
	private final Map<Integer, long[]> index = new HashMap<>();
	private AssetFileDescriptor archive;
	private ActivityController<CGameLevelSelectionActivity> menuController;
	private LevelSelectionThread menu;
	private GameLevel level;

	@Before
	public void readIndex() throws Exception {
		Host.mediaInfo();
		// Turns each descriptor into a comparable key, so getDataSource can be matched against a
		// clip's offset.
		DataSource.setFileDescriptorTransform((fd, offset) -> "_21.bin@" + offset);
		try (DataInputStream in = new DataInputStream(RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw._20))) {
			// Each entry is three longs, and the id is narrowed to int to match the R.raw fields.
			while (in.available() > 0) {
				index.put((int) in.readLong(), new long[] { in.readLong(), in.readLong() });
			}
		}
		archive = RuntimeEnvironment.getApplication().getAssets().openFd("_21.bin");
	}

	@After
	public void stop() {
		if (menu != null) {
			// Stops the menu loop and the level game so neither keeps running into the next test.
			menu.stopLoop();
		}
		if (level != null) {
			level.stopGame();
		}
	}

	private long clip(String name) throws Exception {
		// Gives the absolute offset of a clip: the archive's start offset in its containing file
		// plus the clip's indexed offset. A name with no R.raw field throws.
		return archive.getStartOffset() + index.get(R.raw.class.getField(name).getInt(null))[0];
	}

	private void toMain() {
		menuController = Robolectric.buildActivity(CGameLevelSelectionActivity.class).setup();
		menu = menuController.get().menuController;
		Host.toMain(menu);
	}

	private void openLevel(int index) {
		level = Host.openLevel(1, index).get().levelScreen;
	}

	@Test
	public void everySoundNameHasAClipInsideTheArchiveAndEverySlotIsLoaded() throws Exception {
		for (String name : NAMES) {
			long[] entry = index.get(R.raw.class.getField(name).getInt(null));
			assertNotNull(name, entry);
			// Each clip must lie wholly inside the archive, with a non-negative offset, a positive
			// length and an end no later than the archive length.
			assertTrue(name, entry[0] >= 0 && entry[1] > 0 && entry[0] + entry[1] <= archive.getLength());
		}
		// The last 20 loads are the 20 effect slots, checked in slot order.
		int first = ClipPool.loadedOffsets.size() - 20;
		for (int slot = 0; slot < 20; slot++) {
			assertNotNull(SoundManager.sounds[slot]);
			assertEquals(NAMES[slot], clip(NAMES[slot]), (long) ClipPool.loadedOffsets.get(first + slot));
		}
	}

	@Test
	public void menuTapsPlayTheirClipOnlyWhileSoundIsOn() throws Exception {
		toMain();
		ClipPool.playedOffsets.clear();
		Host.tap(menu.canvas, menu.menuToggleButton.x, menu.menuToggleButton.y);
		// Opening the menu plays the great clip. After the sound toggle, the same tap plays
		// nothing.
		assertEquals(clip("great"), (long) ClipPool.playedOffsets.get(0));
		Host.tap(menu.canvas, menu.soundToggleButton.x, menu.soundToggleButton.y);
		// The toggle's own tap may play a clip, so the record is cleared after it.
		ClipPool.playedOffsets.clear();
		Host.tap(menu.canvas, menu.menuToggleButton.x, menu.menuToggleButton.y);
		assertTrue(ClipPool.playedOffsets.isEmpty());
	}

	@Test
	public void levelAppliesTheSoundSettingToItsCountdownAndResult() throws Exception {
		GameSettings.setSoundsEnabled(false);
		SoundManager.loaded = true;
		ClipPool.playedOffsets.clear();
		openLevel(2);
		Host.waitFor("countdown", 10, () -> level.phase == GameStep.countdown);
		Host.pause(800);
		// While sounds are off, nothing plays in the first 800 ms of the countdown.
		assertTrue(ClipPool.playedOffsets.isEmpty());
		level.stopGame();

		GameSettings.setSoundsEnabled(true);
		openLevel(2);
		Host.waitFor("countdown", 10, () -> level.phase == GameStep.countdown);
		long digit = clip("great");
		long win = clip("hammerhit");
		Host.waitFor("a digit", () -> ClipPool.playedOffsets.contains(digit));
		// A one-second level lets the result phase arrive within the wait.
		level.setSeconds = 1;
		Host.waitFor("result", 15, () -> level.phase == GameStep.playResult);
		Host.waitFor("the win clip", () -> ClipPool.playedOffsets.contains(win));
	}

	@Test
	public void menuMusicFollowsTheSettingAndStopsWhileStopped() throws Exception {
		toMain();
		MediaPlayer music = Host.musicPlayer(menu);
		// The menu plays track2 as soon as it is up.
		assertEquals(DataSource.toDataSource("_21.bin@" + clip("track2")), shadowOf(music).getDataSource());
		assertTrue(music.isPlaying());
		// Pausing and stopping releases the player. After a restart the music returns once a frame
		// with the menu button is drawn, and turning music off in the menu releases it again.
		menuController.pause().stop();
		assertNull(Host.musicPlayer(menu));
		menuController.restart().resume();
		Host.waitFor("music again", () -> Host.musicPlayer(menu) != null
				&& Host.drawFrame(menu.canvas) && menu.menuToggleButton.drawn);

		Host.tap(menu.canvas, menu.menuToggleButton.x, menu.menuToggleButton.y);
		Host.tap(menu.canvas, menu.musicToggleButton.x, menu.musicToggleButton.y);
		assertNull(Host.musicPlayer(menu));
	}

	@Test
	public void levelPlaysItsTrackAtItsVolumeFadesAtTheCountdownAndStopsWhileStopped() throws Exception {
		ActivityController<CGameLevelActivity> controller = Host.openLevel(1, 13);
		level = controller.get().levelScreen;
		Host.waitFor("story", () -> level.phase == GameStep.storyMode);
		MediaPlayer music = Host.musicPlayer(level);
		// Level 13 of world 1 opens in story mode with mood at volume 0.75.
		assertEquals(DataSource.toDataSource("_21.bin@" + clip("mood")), shadowOf(music).getDataSource());
		assertEquals(0.75f, shadowOf(music).getLeftVolume(), 0.001f);

		controller.pause().stop();
		assertNull(Host.musicPlayer(level));
		controller.restart().resume();
		assertNotNull(Host.musicPlayer(level));
		level.stopGame();

		openLevel(2);
		Host.waitFor("countdown", 10, () -> level.phase == GameStep.countdown);
		MediaPlayer track = Host.musicPlayer(level);
		assertEquals(DataSource.toDataSource("_21.bin@" + clip("track2")), shadowOf(track).getDataSource());
		// Level 2 plays track2 and lowers it to 0.1 once the countdown starts.
		Host.waitFor("the fade", () -> Math.abs(shadowOf(track).getLeftVolume() - 0.1f) < 0.001f);
	}

	@Test
	public void levelPlaysNoMusicWhileMusicIsOff() {
		GameSettings.setMusicEnabled(false);
		openLevel(2);
		Host.waitFor("story", () -> level.phase == GameStep.storyMode);
		// With music off, the level creates no player at all.
		assertNull(Host.musicPlayer(level));
	}

	@Test
	public void stoppedMusicPlaysAgainAndATrackTheHostCannotReadStaysSilent() throws Exception {
		SoundManager music = new SoundManager();
		music.setMusicOn(true);
		// Music must play again after stopMusic. Track 0 uses the track2 clip, so the exception
		// set below reaches it.
		music.playMusic(0, 0.5f, false);
		music.stopMusic();
		music.playMusic(1, 0.5f, false);
		assertTrue(music.player.isPlaying());
		// addException makes the shadow player throw this IOException for that source, and the
		// player must then be left not playing.
		ShadowMediaPlayer.addException(DataSource.toDataSource("_21.bin@" + clip("track2")), new java.io.IOException("unreadable"));
		music.playMusic(0, 0.5f, false);
		assertFalse(music.player.isPlaying());
	}
}
