package com.garnorio.drawing;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Host set-up and user input for the tests: the game's loop threads run for real. */
final class Host {
	/** The host's media player learns that every data source plays for a second. */
	static void mediaInfo() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Idles the main looper until the condition holds, failing after five seconds. */
	static void waitFor(String what, BooleanSupplier condition) {
		waitFor(what, 5, condition);
	}

	static void waitFor(String what, int seconds, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			pause(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The host draws one frame of the view, as a device's display does. */
	static boolean drawFrame(android.view.View view) {
		view.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(800, 1280, android.graphics.Bitmap.Config.ARGB_8888)));
		return true;
	}

	static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** A field the game keeps to itself. */
	static Object field(Object owner, String name) {
		try {
			java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The music player of the menu or a level, or null while no music plays. */
	static android.media.MediaPlayer musicPlayer(Object owner) {
		return ((SoundManager) field(owner, owner instanceof GameLevel ? "soundPlayer" : "soundManager")).player;
	}

	/** Waits out the splash, taps it away and waits until main has drawn its items once. */
	static void toMain(LevelSelectionThread menu) {
		waitFor("splash", () -> menu.state == GameScreen.splash);
		tap(menu.canvas, 400, 640);
		waitFor("main", () -> menu.state == GameScreen.main && drawFrame(menu.canvas) && menu.menuToggleButton.drawn);
	}

	/** Opens a level as the grid does; the menu activity is created first, as in the program. */
	static org.robolectric.android.controller.ActivityController<CGameLevelActivity> openLevel(int world, int index) {
		org.robolectric.Robolectric.buildActivity(CGameLevelSelectionActivity.class).create();
		android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), CGameLevelActivity.class);
		intent.putExtra("WORLD", world).putExtra("LEVEL", index).putExtra("EDIT", false);
		return org.robolectric.Robolectric.buildActivity(CGameLevelActivity.class, intent).setup();
	}

	/** A finger goes down and up at a point given in design units. */
	static void tap(SceneView view, double x, double y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	static void touch(SceneView view, int action, double x, double y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, (float) ((x - view.offsetX) * view.scale),
				(float) ((y - view.offsetY) * view.scale), 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
