/*
 * Runs one level as its own thread. Each pass of a 33 ms loop steps the physics world, updates the
 * level's objects and advances a phase machine, while onTouch, called with events from the view,
 * drives the same machine. The phases run from init and load through an optional camera tour of
 * the level's segments, a summary panel and a countdown, then a placement (set) or rope (play2)
 * stage, play, and the result screens. setState is the one place that runs each phase's exit and
 * entry work. readLevel fills typed lists from a binary record and clearLevel finishes and empties
 * them. One lock orders phase changes, frame updates and pause/resume.
 */
package com.garnorio.drawing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Acts as the game-loop thread, as the touch receiver and as the GameHost that level objects call
 * back into for effects, projectiles and lookups by name.
 */
public class GameLevel extends Thread implements TouchListener, GameHost{
	private static final int COLOR_PURPLE = Color.rgb(182, 55, 255);
	/**
	 * Green tints the labels that lead on to a next level and red tints the replay labels in the
	 * playEnd and storyModeEnd panels.
	 */
	private static final int COLOR_GREEN = Color.rgb(20, 190, 20);
	private static final int COLOR_RED = Color.rgb(220, 20, 20);

	public Activity activity;
	StateListener listener=null;
	/**
	 * Design size that every layout coordinate in this class uses; the constructor compares the
	 * device's aspect ratio to 800 / 1280 = 0.625.
	 */
	private final double designWidth=800,designHeight=1280;
	private LevelData saveData;
	private SoundManager soundPlayer;
	public PinballCollider physicsWorld;
	int screenWidthPx,screenHeightPx;
	GradientRectShape backgroundLayer;
	/**
	 * screenWidth and screenHeight are the bitmap size the constructor picks for the layers, not
	 * the view size; readLevel divides them by the bitmap config scale.
	 */
	private int screenWidth = 800, screenHeight = 1280, worldIndex = -1, levelIndex = -1;

	/**
	 * replayFlag makes load start at once instead of after 1 s and, on levels that are not
	 * separators, skips the camera tour. loaded makes the load entry run the view's pattern layout
	 * only once per setupWorld.
	 */
	private boolean replayFlag = false, loaded;

	/**
	 * Four fixed slots each; readLevel fills every slot from the record and clearLevel drops their
	 * layers.
	 */
	private SlotState[] birds;
	private LevelSlot[] cannons;
	/**
	 * setSeconds comes from the level record and sets the length of the set and play2 stages and
	 * the durations given to connectors and ropes. frameCounter goes up once per loop pass and
	 * times the play phase.
	 */
	public int setSeconds = 5, frameCounter = 0;

	public GameView view;
	public boolean stopped = false;	//Thread の終了フラグ
	private boolean paused = false;	//Thread の一時停止フラグ
	/**
	 * physicsEnabled gates only the physics step. objectsEnabled gates the object updates and
	 * updateState, so while it is false (as in phase none) the phase machine does not move on by
	 * itself.
	 */
	private boolean physicsEnabled = true, objectsEnabled = true;
	
	private ArrayList<Bubble> effects = new ArrayList<Bubble>();
	/**
	 * Body that the set-phase drag is moving; null when none is held.
	 */
	Bird selectedBody = null;
	private ArrayList<Bird> bodies = new ArrayList<Bird>();
	private ArrayList<Element> objects = new ArrayList<Element>();
	private ArrayList<HitTarget2> pads = new ArrayList<HitTarget2>();
	private ArrayList<Element> triggers = new ArrayList<Element>();
	private ArrayList<GrowingSprite> connectors = new ArrayList<GrowingSprite>();	
	private ArrayList<Target> ropes = new ArrayList<Target>();		
	private ArrayList<WorldBounds> segments = new ArrayList<WorldBounds>();
	
	// 作戦盤オブジェクト
	RectItem upperPanel;
	/**
	 * Both panels always receive the same bounds: setRect on the fill and setPoints on the
	 * outline.
	 */
	StrokeRectItem lowerPanel;
	TextItem2 levelLabel, summaryLabel;
	private FrameSprite summaryButtonA, summaryButtonB;

	TextItem2 bonusLabel;
	BitmapItem summaryIcon;
	double summaryIconX, summaryIconY;						//effect用
	TextItem2 countdownBar, countdownLabel, statusLabel;
	FilledOval footerBar;
	StrokeOval aimIndicator, footerButton;
	BitmapItem resultIcon, primaryIcon, secondaryIcon, menuButton;
	TextItem2 detailLabel, secondaryLabel;
	TextItem resources;
	double primaryIconX, primaryIconY;

	double progressScale = 50;
	/**
	 * Scratch bounds for the camera tour. Their fields are copied from entries of segments, and
	 * they share, not copy, those entries' children and pending lists.
	 */
	WorldBounds currentSegment = new WorldBounds(this), nextSegment = new WorldBounds(this);
	int segmentIndex;
	private int soundId = -1;
	private float soundVolume = 0.0F;
	/**
	 * Shared empty list that stands in for children and pending when a scratch segment has no real
	 * segment behind it, so the enable loops simply do nothing.
	 */
	ArrayList<Element> emptyList = new ArrayList<Element>();
	//揺れ動き 都度計算しないように予め数値リスト作っておく
	private final double[] bobTableX = {-3.1865, -3.175, -3.15, -3.1, -3.0, -2.8, -2.4, -1.8, -1.0, 0, 1.0, 1.8, 2.4, 2.8, 3.0, 3.1, 3.15, 3.175, 3.1865};
	private final double[] bobTableY = {-3.1865, -3.15, -3.0, -2.4, -1.0, 0, 1.0, 2.4, 3.0, 3.15, 3.1865};
	/**
	 * Each index walks its table one step per frame and reverses at either end. bobTableX starts
	 * at index 9 (value 0) going down, reaches 0, turns and climbs to 18, so one cycle takes 36
	 * frames. The three index pairs start at different places so that the icons do not move in
	 * step.
	 */
	private int wobbleIndexX = 9, wobbleStepX = -1, wobbleIndexY = 5, wobbleStepY = 1;
	private double wobbleX, wobbleY;										//揺れ動きの相対位置
	private int zWobbleIndexX = 4, zWobbleStepX = -1, zWobbleIndexY = 10, zWobbleStepY = 1;
	private double zWobbleX, zWobbleY;										//揺れ動きの相対位置
	private int menuWobbleIndexX = 0, menuWobbleStepX = -1, menuWobbleIndexY = 6, menuWobbleStepY = 1;
	private double menuWobbleX, menuWobbleY;									//揺れ動きの相対位置

	/**
	 * storyStartTime marks the start of the current tour step. physicsMs and renderMs keep the
	 * last frame's split between the physics step and the rest of the work.
	 */
	long storyStartTime, physicsMs, renderMs;
	/**
	 * dragStart holds the held body's position before the latest move so that it can be put back;
	 * swipeStart is the anchor point that each move's delta and the swipe distance are measured
	 * from.
	 */
	double dragStartX, dragStartY, swipeStartX, swipeStartY, zSpriteX, zSpriteY;

	public final long frameMillis = 33L;									//1フレームの長さ(ms)
	/**
	 * skipRequested is set by taps and read and cleared by updateState and setState.
	 */
	boolean dragging = false, skipRequested;

	private Object lock = new Object();								//同期用のロック

	/**
	 * setState stamps phaseStartTime and phaseStartFrame on every real change; the timed phases
	 * measure from these two values.
	 */
	GameStep phase = GameStep.none;
	long phaseStartTime = 0;
	long phaseStartFrame = 0;
	
	/**
	 * Summary lasts 4000 ms. The countdown shows three steps of 700 ms and then a 1200 ms tail,
	 * 3300 ms in all.
	 */
	long summaryDuration = 4000;
	long countdownSeconds = 3, countdownStepMs = 700, countdownTailMs = 1200;
	
	/**
	 * playLimitMs is measured in frames times frameMillis, so 12000 ms is about 364 frames.
	 * resultSeconds keeps the result panel up for 10 s.
	 */
	int playLimitMs = 12000, resultSeconds = 10;
	
	/**
	 * Frame at which every body fell below the speed threshold during play; -1 while anything is
	 * still moving.
	 */
	long stillStartFrame = -1;

	/**
	 * won is worked out when playResult is entered. started records that Thread.start has already
	 * run, because a thread can be started only once.
	 */
	boolean won = false;
	boolean started = false;
	
	/**
	 * Under the lock: finishes and clears the current level and purges image caches, then adds a
	 * static body at (0, 0.2), rebuilds the borders and disables and resets the view. Clearing
	 * loaded makes the next load entry lay the patterns out again.
	 */
	private void setupWorld() {
		synchronized (lock){
		clearLevel(true);
		physicsWorld.addStaticBody(new FixedPoint(new Vector2(0, 0.2)) );
		view.createBorders();
		view.enabled = false;
		loaded = false;
		view.resetViewport();
	}
	}

	/**
	 * Creates every overlay item at design coordinates and adds it to the view; later phases show,
	 * move and relabel these items. It has to run after clearLevel and before any phase uses these
	 * fields, because clearLevel sets them all to null.
	 */
	private void buildScene() {
		// 背景
		final int COLOR_SLATE = Color.rgb(10, 10, 40);
		final int COLOR_PINK =  Color.rgb(0x00fe, 0x00d9, 0x00fe);
		 // The gradient starts at y = 1280 / 3 and runs to the bottom; readLevel replaces its
		 // colours and end points with values from the record.
		 backgroundLayer = new GradientRectShape(COLOR_SLATE,
				 COLOR_PINK,
				 0, 426.6666666666667, 800, 1280,
				 false, true,
				 0, 0,
				 800,
				 1280,
				 0,
				 0);
	view.addItem(backgroundLayer);

	upperPanel = new RectItem(GameSettings2.highlightFillColor, false, 0, 0, 800, 1280, 40, 10);
	view.addItem(upperPanel);

	lowerPanel = new StrokeRectItem(GameSettings2.highlightStrokeColor, false, 0, 0, 800, 1280, 40, 2.0, 10);
	view.addItem(lowerPanel);

	levelLabel = new TextItem2 ("", COLOR_PURPLE, Color.BLACK, 5, false, VerticalAlign.center, Paint.Align.CENTER, 400, 380, 150, 10);
	view.addItem(levelLabel);
	summaryLabel = new TextItem2 ("", Color.rgb(0xdc, 0x1e, 0x64), Color.BLACK, 5, false, VerticalAlign.center, Paint.Align.CENTER, 400, 560, 100, 10);
	view.addItem(summaryLabel);

	FrameAnimation summaryAnimationA = ImageResources.getFrameAnimation(12);
	summaryButtonA = new FrameSprite (summaryAnimationA, false, 400, 815, 100, 10);
	view.addItem(summaryButtonA);

	FrameAnimation summaryAnimationB = ImageResources.getFrameAnimation(10);
	summaryButtonB = new FrameSprite(summaryAnimationB, false, 400, 815, 100, 10);
	view.addItem(summaryButtonB);

	bonusLabel = new TextItem2 ("", Color.rgb(200, 200, 0), Color.rgb(105, 45, 0), 5, false, VerticalAlign.center, Paint.Align.CENTER, 400, 695, 70, 10);
	view.addItem(bonusLabel);

	summaryIcon = new BitmapItem(ImageResources.getStoryBitmap(), false, VerticalAlign.center, Paint.Align.CENTER, 120, 680, 120, 120, 10, ScaleMode.stratch);
	view.addItem(summaryIcon);

	// The fourth argument here is 400 / progressScale = 8, the same ratio that updateState keeps
	// between countdownBar.textSize and its shadowOffset.
	countdownBar = new TextItem2 ("", COLOR_PURPLE, Color.BLACK, 400D / progressScale, false, VerticalAlign.center, Paint.Align.CENTER, 400, 522, 400, 10);
	view.addItem(countdownBar);

	statusLabel = new TextItem2 ("", COLOR_PURPLE, Color.BLACK, 5, false, VerticalAlign.top, Paint.Align.RIGHT, 780, 20, 80, 10);
	view.addItem(statusLabel);
	//勝利アイコン
	resultIcon = new BitmapItem(null, false, VerticalAlign.center, Paint.Align.CENTER, 400, 460, 420, 420, 10, ScaleMode.keepRatioShowAll);
	view.addItem(resultIcon);

	countdownLabel = new TextItem2 ("", COLOR_PURPLE, Color.BLACK, 5, false, VerticalAlign.center, Paint.Align.CENTER, 400, 760, 150, 10);
	view.addItem(countdownLabel);

	// Base positions for the two result icons; the playEnd wobble adds small offsets to them each
	// frame, and the playEnd and storyModeEnd entries move them.
	primaryIconX = 400;
	primaryIconY = 320;
	primaryIcon = new BitmapItem(null, false, VerticalAlign.center, Paint.Align.CENTER, primaryIconX, primaryIconY, 160, 160, 10, ScaleMode.stratch);
	view.addItem(primaryIcon);

	detailLabel = new TextItem2 ("", COLOR_PURPLE, Color.BLACK, 5, false, VerticalAlign.center, Paint.Align.CENTER, 400, 450, 80, 10);
	view.addItem(detailLabel);

	zSpriteX = 400;
	zSpriteY = 720;
	secondaryIcon = new BitmapItem(null, false, VerticalAlign.center, Paint.Align.CENTER, zSpriteX, zSpriteY, 160, 160, 10, ScaleMode.stratch);
	view.addItem(secondaryIcon);

	secondaryLabel = new TextItem2 ("", COLOR_PURPLE, Color.BLACK, 5, false, VerticalAlign.center, Paint.Align.CENTER, 400, 850, 80, 10);
	view.addItem(secondaryLabel);

	// Ring drawn around the body held in the set phase; onTouch moves it with the drag.
	aimIndicator = new StrokeOval(Color.WHITE, false, 0, 0, 0, 2, 9, 180);
	view.addItem(aimIndicator);

	footerBar = new FilledOval(GameSettings2.fillColor, false, 0, 1280, 200, 9);
	view.addItem(footerBar);

	footerButton = new StrokeOval(GameSettings2.strokeColor, false, 0, 1280, 200, 2, 9);
	view.addItem(footerButton);

	// Menu button centred at (80, 1200); the same centre is used again when the playEnd wobble
	// lays it out.
	menuButton = new BitmapItem(ImageResources.getBackButtonBitmap(), false, VerticalAlign.center, Paint.Align.CENTER, 80, 1280 - 80, 100, 100, 9, ScaleMode.keepRatioShowAll);
	view.addItem(menuButton);
	}

	//状態変化メソッド
	private void updateState() {
		// Called once per frame from run while the lock is held, and only while objectsEnabled is
		// true. Each case does that phase's per-frame timing or animation and hands any change to
		// setState.
		switch (phase) {
		case init :
			// Waits until the view has a size, then drops back to none and posts
			// PrimaryStepRunnable to the UI thread.
			if (view.viewWidth > 0 && view.viewHeight > 0) {
				setState(GameStep.none);
				activity.runOnUiThread(new PrimaryStepRunnable(this));
			}
			break;
			case load :
			// A first load waits 1000 ms and a replay waits 0 ms. Music then starts looping with
			// the level's sound id and volume.
			if (System.currentTimeMillis() - phaseStartTime >= (replayFlag ? 0L : 1000L)) {
					soundId = SoundManager.getPlayFlag(worldIndex, levelIndex);
					soundVolume = SoundManager.getSoundVolume(worldIndex, levelIndex);
				soundPlayer.playMusic(soundId, soundVolume, true);
				// On a replay of a level that is not a separator the tour is skipped; every other
				// case goes through storyMode.
				if (replayFlag && !this.saveData.isSeparator(worldIndex, levelIndex)) {
					setState(GameStep.summary);
				} else {
					setState(GameStep.storyMode);
				}
			}
			break;
		case storyMode :
			// Each tour step holds on currentSegment for rows seconds and then glides to
			// nextSegment over nextSegment.columns seconds. A tap sets skipRequested, which fails
			// both time checks and goes straight to the final branch, so each tap skips one step.
			long elapsedStoryMs = System.currentTimeMillis() - storyStartTime;
			if (elapsedStoryMs < currentSegment.rows * 1000 && !skipRequested) {
				view.setViewport(currentSegment.left, currentSegment.top, currentSegment.right, currentSegment.bottom, true);
				// While holding, the segment's children are kept disabled.
				for (int i = 0; i < currentSegment.children.size(); i++) {
					currentSegment.children.get(i).setEnabled(false);
				}
			} else if (elapsedStoryMs < (currentSegment.rows + nextSegment.columns) * 1000 && !skipRequested) {
				// 現在の区間から次の区間へ表示範囲を補間
				double progress = (double) (elapsedStoryMs - currentSegment.rows * 1000) / (nextSegment.columns * 1000);
				double left = currentSegment.left + (nextSegment.left - currentSegment.left) * progress;
				double top = currentSegment.top + (nextSegment.top - currentSegment.top) * progress;
				double right = currentSegment.right + (nextSegment.right - currentSegment.right) * progress;
				double bottom = currentSegment.bottom + progress * (nextSegment.bottom - currentSegment.bottom);
				view.setViewport(left, top, right, bottom, true);
				// While gliding away from a segment, its pending elements are enabled on every
				// frame.
				for (int i = 0; i < currentSegment.pending.size(); i++) {
					currentSegment.pending.get(i).setEnabled(true);
				}
			} else {
				// The step is over, by time or by a skip; its pending elements are enabled once
				// more in case the glide branch never ran.
				skipRequested = false;
				for (int i = 0; i < currentSegment.pending.size(); i++) {
					currentSegment.pending.get(i).setEnabled(true);
				}

				// segmentIndex equal to segments.size() means the last step is done. A separator
				// level ends on storyModeEnd instead of going on to the summary and play.
				if (segmentIndex >= segments.size()) {
					if (!this.saveData.isSeparator(worldIndex, levelIndex)) {
						setState(GameStep.summary);
					} else {
						setState(GameStep.storyModeEnd);
					}
				} else {
					// Moves on one step: current takes segment segmentIndex - 1 and next takes
					// segment segmentIndex. On the first pass, segmentIndex goes from 0 to 1 and
					// segment 0 becomes current.
					storyStartTime = System.currentTimeMillis();
					segmentIndex += 1;
					currentSegment.left = segments.get(segmentIndex - 1).left;
					currentSegment.top = segments.get(segmentIndex - 1).top;
					currentSegment.right = segments.get(segmentIndex - 1).right;
					currentSegment.bottom = segments.get(segmentIndex - 1).bottom;
					currentSegment.columns = segments.get(segmentIndex - 1).columns;
					currentSegment.rows = segments.get(segmentIndex - 1).rows;
					currentSegment.children = segments.get(segmentIndex - 1).children;
					currentSegment.pending = segments.get(segmentIndex - 1).pending;
					if (segments.size() > segmentIndex) {
						nextSegment.left = segments.get(segmentIndex).left;
						nextSegment.top = segments.get(segmentIndex).top;
						nextSegment.right = segments.get(segmentIndex).right;
						nextSegment.bottom = segments.get(segmentIndex).bottom;
						nextSegment.columns = segments.get(segmentIndex).columns;
						nextSegment.rows = segments.get(segmentIndex).rows;
						nextSegment.children = segments.get(segmentIndex).children;
						nextSegment.pending = segments.get(segmentIndex).pending;
					} else {
						nextSegment.left = 0;
						nextSegment.top = 0;
						nextSegment.right = 800;
						nextSegment.bottom = 1280;
						nextSegment.columns = 1;
						nextSegment.rows = 0;
						nextSegment.children = emptyList;
						nextSegment.pending = emptyList;
					}
				}
			}
			break;
		case summary :
			// Bobs the summary icon: X offsets scaled by 0.2 (at most about ±0.64) and Y offsets
			// scaled by 0.4 (at most about ±1.27); the size follows the Y offset too.
			wobbleX = bobTableX[wobbleIndexX] * 0.2;
			if (wobbleIndexX + wobbleStepX < 0 || wobbleIndexX + wobbleStepX >= bobTableX.length) {
				wobbleStepX *= -1;
			}
			wobbleIndexX += wobbleStepX;

			wobbleY = bobTableY[wobbleIndexY] * 0.4;
			if (wobbleIndexY + wobbleStepY < 0 || wobbleIndexY + wobbleStepY >= bobTableY.length) {
				wobbleStepY *= -1;
			}
			wobbleIndexY += wobbleStepY;

			summaryIcon.setLayout(VerticalAlign.center, Paint.Align.CENTER, summaryIconX + wobbleX, summaryIconY + wobbleY, 120 + wobbleY, 120 + wobbleY);

			// The summary leaves after summaryDuration or once a tap has asked to skip.
			if (System.currentTimeMillis() - phaseStartTime >= summaryDuration || skipRequested) {
				setState(GameStep.countdown);
			}
			break;
		case countdown :
			// Three zones of elapsed time: below 2100 ms the numbers, from 2100 to 3300 ms the
			// closing text, and then the stage change. Levels with ropes go to play2 and the
			// others go to set.
			long elapsedCountdownMs = System.currentTimeMillis() - phaseStartTime;
			if (elapsedCountdownMs >= countdownSeconds * countdownStepMs + countdownTailMs) {
			if (ropes.size() > 0) {
				setState(GameStep.play2);
			} else {
				setState(GameStep.set);
			}
			} else	if (elapsedCountdownMs >= countdownSeconds * countdownStepMs) {
				// Tail zone: the text grows from 0 to 400 over 1200 ms; at 2700 ms it is (600 ×
				// 400) / 1200 = 200. The closing text and its sound are applied once, only when
				// the label changes.
				countdownBar.textSize = (int) ((elapsedCountdownMs - countdownSeconds * countdownStepMs) * 400L / countdownTailMs);
				countdownBar.shadowOffset = countdownBar.textSize / progressScale;
				if (!countdownBar.text.equals(ImageResources.getLocalizedString(7))) {
					countdownBar.text = ImageResources.getLocalizedString(7);
					SoundManager.playSound(12, 0);
				}
			} else {
				// Number zone: the size restarts from 0 every 700 ms and the label shows 3, 2,
				// then 1. At 1050 ms, remaining = 3 - 1050 / 700 = 2 and the size is 350 × 400 /
				// 700 = 200. The tick sound plays only when the number changes.
				countdownBar.textSize = (int) ((elapsedCountdownMs % countdownStepMs) * 400L / countdownStepMs);
				countdownBar.shadowOffset = countdownBar.textSize / progressScale;
				int remaining = (int) (countdownSeconds - elapsedCountdownMs / countdownStepMs);
				if (!countdownBar.text.equals(Integer.toString(remaining))) {
					countdownBar.text = Integer.toString(remaining);
					SoundManager.playSound(1, 0);
				}
			}
			break;
		case set :
		{
			long elapsedSetMs = System.currentTimeMillis() - phaseStartTime;
			// The label counts setSeconds - 1 down to 0; with setSeconds = 5 it shows 4, 3, 2, 1,
			// 0 and then play starts at 5000 ms.
			if (elapsedSetMs >= setSeconds * 1000) {
				setState(GameStep.play);
			} else {
				int elapsedSeconds = (int) (elapsedSetMs / 1000L);
				statusLabel.text = Integer.toString(setSeconds - 1 - elapsedSeconds);

			}
			break;
		}
		case play :
		{
			// Play ends when every pad that is not done returns true from handleInput. The &&
			// short-circuits, so once one pad returns false, the later pads' handleInput is not
			// called that frame.
			boolean endPlay = true;
			for (int i = 0; i < pads.size(); i++) {
				if (!pads.get(i).isDone()) {
					endPlay = endPlay && pads.get(i).handleInput();
				}
			}
			if (endPlay) {
				setState(GameStep.playResult);
			} else	if ((frameCounter - phaseStartFrame) * frameMillis >= playLimitMs) {
				setState(GameStep.playResult);
			} else if (physicsWorld.maxVelocity() >= 0.4) {
				stillStartFrame = -1;
			} else if (stillStartFrame == -1) {
				stillStartFrame = frameCounter;
			} else if ((frameCounter - stillStartFrame) * frameMillis > 3000) {
				setState(GameStep.playResult);
			}
			break;
		}
		case play2 :
		{
			// Same pad test as play, but the time limit is setSeconds of wall-clock time with a
			// countdown on statusLabel.
			boolean endPlay2 = true;
			for (int i = 0; i < pads.size(); i++) {
				if (!pads.get(i).isDone()) {
					endPlay2 = endPlay2 && pads.get(i).handleInput();
				}
			}
			if (endPlay2) {
				setState(GameStep.playResult);
			} else {
				long elapsedPlayMs = System.currentTimeMillis() - phaseStartTime;
				if (elapsedPlayMs >= setSeconds * 1000) {
					setState(GameStep.playResult);
				} else {
					int elapsedSeconds2 = (int) (elapsedPlayMs / 1000L);
					statusLabel.text = Integer.toString(setSeconds - 1 - elapsedSeconds2);
				}
			}
			break;
		}
		case playResult :
			// The result panel stays for resultSeconds unless a tap moves on to playEnd first.
			if (System.currentTimeMillis() - phaseStartTime >= resultSeconds * 1000) {
				setState(GameStep.playEnd);
			}
			break;
		case playEnd :
			// Three independent ping-pong walkers over the same tables drive the primary icon, the
			// secondary icon and the menu button.
			wobbleX = bobTableX[wobbleIndexX] * 0.2;
			if (wobbleIndexX + wobbleStepX < 0 || wobbleIndexX + wobbleStepX >= bobTableX.length) {
				wobbleStepX *= -1;
			}
			wobbleIndexX += wobbleStepX;

			wobbleY = bobTableY[wobbleIndexY] * 0.4;
			if (wobbleIndexY + wobbleStepY < 0 || wobbleIndexY + wobbleStepY >= bobTableY.length) {
				wobbleStepY *= -1;
			}
			wobbleIndexY += wobbleStepY;

			zWobbleX = bobTableX[zWobbleIndexX] * 0.2;
			if (zWobbleIndexX + zWobbleStepX < 0 || zWobbleIndexX + zWobbleStepX >= bobTableX.length) {
				zWobbleStepX *= -1;
			}
			zWobbleIndexX += zWobbleStepX;

			zWobbleY = bobTableY[zWobbleIndexY] * 0.4;
			if (zWobbleIndexY + zWobbleStepY < 0 || zWobbleIndexY + zWobbleStepY >= bobTableY.length) {
				zWobbleStepY *= -1;
			}
			zWobbleIndexY += zWobbleStepY;

			menuWobbleX = bobTableX[menuWobbleIndexX] * 0.2;
			if (menuWobbleIndexX + menuWobbleStepX < 0 || menuWobbleIndexX + menuWobbleStepX >= bobTableX.length) {
				menuWobbleStepX *= -1;
			}
			menuWobbleIndexX += menuWobbleStepX;

			menuWobbleY = bobTableY[menuWobbleIndexY] * 0.4;
			if (menuWobbleIndexY + menuWobbleStepY < 0 || menuWobbleIndexY + menuWobbleStepY >= bobTableY.length) {
				menuWobbleStepY *= -1;
			}
			menuWobbleIndexY += menuWobbleStepY;

			// Width and height also add the Y offset, so each icon pulses slightly as it bobs.
			primaryIcon.setLayout(VerticalAlign.center, Paint.Align.CENTER, primaryIconX + wobbleX, primaryIconY + wobbleY, 160 + wobbleY, 160 + wobbleY);
			secondaryIcon.setLayout(VerticalAlign.center, Paint.Align.CENTER, zSpriteX + zWobbleX, zSpriteY + zWobbleY, 160 + zWobbleY, 160 + zWobbleY);
			menuButton.setLayout(VerticalAlign.center, Paint.Align.CENTER, 80 + menuWobbleX, 1280 - 80 + menuWobbleY, 100 + menuWobbleY, 100 + menuWobbleY);
			break;
		case storyModeEnd :
			// Same bobbing as playEnd, but only the two icons are laid out; the menu walkers
			// advance without being used.
			wobbleX = bobTableX[wobbleIndexX] * 0.2;
			if (wobbleIndexX + wobbleStepX < 0 || wobbleIndexX + wobbleStepX >= bobTableX.length) {
				wobbleStepX *= -1;
			}
			wobbleIndexX += wobbleStepX;

			wobbleY = bobTableY[wobbleIndexY] * 0.4;
			if (wobbleIndexY + wobbleStepY < 0 || wobbleIndexY + wobbleStepY >= bobTableY.length) {
				wobbleStepY *= -1;
			}
			wobbleIndexY += wobbleStepY;

			zWobbleX = bobTableX[zWobbleIndexX] * 0.2;
			if (zWobbleIndexX + zWobbleStepX < 0 || zWobbleIndexX + zWobbleStepX >= bobTableX.length) {
				zWobbleStepX *= -1;
			}
			zWobbleIndexX += zWobbleStepX;

			zWobbleY = bobTableY[zWobbleIndexY] * 0.4;
			if (zWobbleIndexY + zWobbleStepY < 0 || zWobbleIndexY + zWobbleStepY >= bobTableY.length) {
				zWobbleStepY *= -1;
			}
			zWobbleIndexY += zWobbleStepY;

			menuWobbleX = bobTableX[menuWobbleIndexX] * 0.2;
			if (menuWobbleIndexX + menuWobbleStepX < 0 || menuWobbleIndexX + menuWobbleStepX >= bobTableX.length) {
				menuWobbleStepX *= -1;
			}
			menuWobbleIndexX += menuWobbleStepX;

			menuWobbleY = bobTableY[menuWobbleIndexY] * 0.4;
			if (menuWobbleIndexY + menuWobbleStepY < 0 || menuWobbleIndexY + menuWobbleStepY >= bobTableY.length) {
				menuWobbleStepY *= -1;
			}
			menuWobbleIndexY += menuWobbleStepY;

			primaryIcon.setLayout(VerticalAlign.center, Paint.Align.CENTER, primaryIconX + wobbleX, primaryIconY + wobbleY, 160 + wobbleY, 160 + wobbleY);
			secondaryIcon.setLayout(VerticalAlign.center, Paint.Align.CENTER, zSpriteX + zWobbleX, zSpriteY + zWobbleY, 160 + zWobbleY, 160 + zWobbleY);
			break;
		default :
			break;
		}
	}

	// エフェクトを生成
	@Override
	public Bubble spawnParticle(double x, double y, double radius, int type, boolean polar, int form, boolean pad, int variant, int sourcePad, String tag) {
	// The effect stays in effects, updated every frame, until it reports isGone or until
	// reportScore is called with the same tag.
	Bubble bubble = new Bubble(physicsWorld, view, x, y, radius, type, polar, form, pad, variant, sourcePad);
	bubble.label = tag;
	effects.add(bubble);
	return bubble;
	}

	// エフェクトを生成
	@Override
	public Bubble spawnParticleLabeled(double x, double y, double radius, int type, boolean polar, int form, boolean pad, int variant, String tag) {
	// Same as spawnParticle but built without a source pad.
	Bubble bubble = new Bubble(physicsWorld, view, x, y, radius, type, polar, form, pad, variant);
	bubble.label = tag;
	effects.add(bubble);
	return bubble;
	}

	// 指定の形状に触れている投射物を返す
	@Override
	public ArrayList<Bird> filterBodies(ArrayList<Body> shapes) {
		// Adds a body once for each shape in the list that it owns, so a body owning two of the
		// shapes appears twice; an empty list gives an empty result.
		ArrayList<Bird> result = new ArrayList<Bird>();
		for (int i = 0; i < bodies.size(); i++) {
			for (int j = 0; j < shapes.size(); j++) {
				if (bodies.get(i).ownsBody(shapes.get(j))) {
					result.add(bodies.get(i));
				}
			}
		}
		return result;
	}

	// 投射物データ追加
	@Override
	public void spawnBurst(double x, double y, Vector2 velocity, int type, int sourcePad) {
	// Adds a new projectile in the normal state with the given velocity; run updates and removes
	// it like any other body.
	Bird body = new Bird(this, false, physicsWorld, view, x, y, type, sourcePad);
	body.setVelocity(velocity);
	body.setState(ObjectState2.normal);
	bodies.add(body);
	}

	@Override
	public boolean isSimulating() {
		// Reports physicsEnabled, the same flag that gates the physics step in run.
		return physicsEnabled;
	}
	
	// コンストラクタ -------------------------------------------------------------
	GameLevel(Activity activity, StateListener listener, int worldIndex, int levelIndex, boolean relay) {

		this.activity = activity;
		this.listener = listener;
		this.worldIndex = worldIndex;
		this.levelIndex = levelIndex;
		// Each level owns its own save-data reader, sound manager and physics world.
		saveData = new LevelData(this.activity);

		soundPlayer = new SoundManager();
		physicsWorld = new PinballCollider();
		
		//ディスプレイ情報取得（幅と高さ）
		DisplayMetrics metrics = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Reads the real display size in pixels to choose the bitmap size below.
		this.screenWidthPx = metrics.widthPixels;
		this.screenHeightPx = metrics.heightPixels;
		
		//端末のサイズとデザインサイズの比率を算出 800 : 1280
		double designAspect = designWidth / designHeight;											//デザイン比
		double screenAspect =  (double) screenWidthPx / (double)screenHeightPx;		//デバイス画面比
		// If the screen is narrower than 800:1280 it fits by width, otherwise by height, and it is
		// capped at the design size. A 720×1280 screen (ratio 0.5625) gives 720 × 1152; a
		// 1080×1920 screen gives 800 × 1280.
		if (designAspect >= screenAspect) {
			if(screenWidthPx < designWidth){
				screenWidth = screenWidthPx;
				screenHeight = screenWidthPx * 1280 / 800;
			}else {
				screenWidth = (int)designWidth;
				screenHeight = (int)designHeight;
			}
		} else {
			if(screenHeightPx < designHeight){
				screenWidth = screenHeightPx * 800 / 1280;
				screenHeight = screenHeightPx;
			}else {
				screenWidth = (int)designWidth;
				screenHeight = (int)designHeight;
			}
		}
		loaded = false;
		
		// The view works in design coordinates whatever the screen size; onTouch converts touch
		// points into them.
		view = new GameView(this.activity, this, 0, 0, 800, 1280);

		// The view receives the frame count; run refreshes it on every frame.
		view.layer = frameCounter;
		view.profiling = GameSettings.active;
		
		this.birds = new SlotState[4];
		birds[0] = new SlotState(this);
		birds[1] = new SlotState(this);
		birds[2] = new SlotState(this);
		birds[3] = new SlotState(this);
		this.cannons = new LevelSlot[4];
		cannons[0] = new LevelSlot(this);
		cannons[1] = new LevelSlot(this);
		cannons[2] = new LevelSlot(this);
		cannons[3] = new LevelSlot(this);

		// The background and the lists start empty until setupWorld and readLevel fill them.
		backgroundLayer = null;		
		
		connectors = new ArrayList<GrowingSprite>();		
		ropes = new ArrayList<Target>();		
		
		// phase already starts as none, so setState ignores this call and the none entry work does
		// not run here.
		setState(GameStep.none);
	}
	
	// ワールドデータ読み込み -------------------------------------------------------------
	private void loadStateFromStorage(int worldIndex, int levelIndex, boolean noRender) {
		// A null record builds only the overlay items; otherwise readLevel parses the bytes and
		// calls buildScene partway through. An IOException is printed and the level is left as far
		// as it had been read.
		byte[] success = saveData.loadLevelData(worldIndex, levelIndex);
		if (success != null) {
			try {
				DataInputStream stream = new DataInputStream(new ByteArrayInputStream(success));
				readLevel(stream, noRender);
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else {
			// No record (the packs ship empty): the panels are still built.
			buildScene();
		}

		System.gc();
	}

	/**
	 * Rewrites TextItem.DEFAULT_LAYER from its own value and advances LevelSelectionThread's
	 * counter; from 10 it would become 10 × (10 % 3) - 333 = -323.
	 */
	static void resetStatics() {
		TextItem.DEFAULT_LAYER = TextItem.DEFAULT_LAYER * (TextItem.DEFAULT_LAYER % 3) - 333;
		LevelSelectionThread.advanceCounter();
	}

	@Override
	public void onTouch(MotionEvent event) {
		// Uses only the first pointer, converted to design space. When the event carries batched
		// history, the oldest sample (index 0) is used rather than the newest point.
		int history=event.getHistorySize();
		double x, y;
		if (history==0) {
			if (event.getPointerCount()>=2) {
				x = view.convertX(event.getX(0));
				y = view.convertY(event.getY(0));
				view.convertX(event.getX(1));
				view.convertY(event.getY(1));
			} else {
				x = view.convertX(event.getX(0));
				y = view.convertY(event.getY(0));
			}
		} else {
			if (event.getPointerCount()>=2) {
				x = view.convertX(event.getHistoricalX(0, 0));
				y = view.convertY(event.getHistoricalY(0, 0));
				view.convertX(event.getHistoricalX(1, 0));
				view.convertY(event.getHistoricalY(1, 0));
			} else {
				x = view.convertX(event.getHistoricalX(0, 0));
				y = view.convertY(event.getHistoricalY(0, 0));
			}
		}
		// Every phase except set returns from inside the switch, so the move and up handling below
		// runs only in the set phase. Exceptions are logged and counted rather than passed on to
		// the UI.
		try {
			switch (phase) {
			case storyMode :
				// Any press during the tour skips one step; updateState consumes the flag.
				if (event.getAction()==MotionEvent.ACTION_DOWN) {
					synchronized (lock) {
					skipRequested = true;
					}
				}
				return ;
			case summary :
				if (event.getAction()==MotionEvent.ACTION_DOWN) {
					// Pressing inside the summary icon's circle (diameter equal to its width)
					// replays the camera tour. Separately, a press more than 500 ms into the
					// summary asks to skip it, so an early press cannot end it at once.
					if (summaryIcon.visible && (new Vector2(x, y)).minus(new Vector2(summaryIcon.x, summaryIcon.y)).lengthSquared() < summaryIcon.width * summaryIcon.width / 4.0) {
						SoundManager.playSound(7, 0);
						setState(GameStep.storyMode);
					}
					synchronized (lock) {
					if (System.currentTimeMillis() - phaseStartTime > 500 && !skipRequested) {
						skipRequested = true;
					}
					}
				}
				return ;
			case countdown :
				if (event.getAction()==MotionEvent.ACTION_DOWN) {
					synchronized (lock) {
					// A press during the numbers moves phaseStartTime back so that elapsed becomes
					// exactly 2100 ms, jumping straight to the closing text.
					if (System.currentTimeMillis() - phaseStartTime < countdownSeconds * countdownStepMs && !skipRequested) {
						skipRequested = true;
						phaseStartTime = System.currentTimeMillis() - countdownSeconds * countdownStepMs;
					}
					}
				}
				return ;
			case set :
			{
				if (event.getAction()==MotionEvent.ACTION_DOWN) {
					// A press clears any earlier selection and then picks the body nearest to the
					// touch within 32 units. With none in range it starts a swipe instead.
					selectedBody = null;
					dragging = false;
					aimIndicator.visible = false;
					double bestDistance = 32;
					for (int i1 = 0; i1 < bodies.size(); i1++) {
						double distance = bodies.get(i1).distanceTo(x, y);
						if (distance < bestDistance) {
							selectedBody = bodies.get(i1);
							aimIndicator.visible = true;
							aimIndicator.setPosition(this.selectedBody.getPosition().x, this.selectedBody.getPosition().y, this.selectedBody.getRadius());
							bestDistance = distance;
						}
					}
					if (selectedBody != null) {
						synchronized (lock) {
						selectedBody.startMoving();
						}
					} else {
						dragging = true;
					}
					// The press point becomes the anchor for both the drag deltas and the swipe
					// distance.
					swipeStartX = x;
					swipeStartY = y;
				}
				break ;
			}
			case play :
				// During play a swipe longer than 500 units (squared distance above 250000) goes
				// straight to playEnd.
				if (event.getAction()==MotionEvent.ACTION_DOWN) {
					dragging = true;
					swipeStartX = x;
					swipeStartY = y;
				}
				if (event.getAction()==MotionEvent.ACTION_MOVE) {
					if (dragging) {
						if (GeometryUtil.squaredDistance(swipeStartX, swipeStartY, x, y) > 500 * 500) {
							setState(GameStep.playEnd);
						}
					}
				}
				return ;
			case play2 :
				// Rope stage: only press and move events count, and each rope is tested on its
				// own.
				if (event.getAction()!=MotionEvent.ACTION_DOWN && event.getAction()!=MotionEvent.ACTION_MOVE) {
					return ;
				}
				for (int i1 = 0; i1 < ropes.size(); i1++) {
					Vector2 vector = new Vector2(x, y).minus(ropes.get(i1).getCenter());
					// A touch within 0.75 of the rope radius counts as a centre touch; with radius
					// 100 that is a squared distance below 5625.
					if (vector.lengthSquared() < ropes.get(i1).getRadius() * 0.75 * (ropes.get(i1).getRadius() * 0.75)) {
						// 中心付近のタッチで投射物を発射し、次を補充
						if (event.getAction()==MotionEvent.ACTION_DOWN) {
							// On a press, every body waiting on this rope is thrown. If any was
							// thrown, a new body is made at the rope centre to wait for the next
							// throw.
							boolean add = false;
							for (int i2 = 0; i2 < bodies.size(); i2++) {
							Bird body = bodies.get(i2);
							if (body.isWaitingForThrow() &&
									ropes.get(i1).isTouchedBy(body)
							) {
								synchronized (lock) {
									body.startThrow();
									add = true;
								}
							}
							}
							if (add) {
								Bird body = new Bird(this, false, physicsWorld, view,ropes.get(i1).getCenter().x, ropes.get(i1).getCenter().y, 0, 6);
								synchronized (lock) {
								bodies.add(body);
									body.setVelocity(ropes.get(i1).getVelocity());
									body.startWaitingForThrow();
								}
							}
						}
					} else if (vector.lengthSquared() > ropes.get(i1).getRadius() * ropes.get(i1).getRadius() &&
					vector.lengthSquared() > ropes.get(i1).getRadius() * 0.8 * (ropes.get(i1).getRadius() * 0.8)
					) {
						// 外側のタッチで向きを変える
						ropes.get(i1).setAngle(vector.angle());

						// A touch outside the rope radius turns the rope to face the touch, and
						// every body on it takes the rope's new velocity.
						for (int i2 = 0; i2 < bodies.size(); i2++) {
						Bird body = bodies.get(i2);
						if (ropes.get(i1).isTouchedBy(body)) {
							synchronized (lock) {
								body.setVelocity(ropes.get(i1).getVelocity());
								body.syncBody();
							}
						}
						}
					}
				}
				return ;
			case playResult :
				if (event.getAction()==MotionEvent.ACTION_DOWN) {
					setState(GameStep.playEnd);
				}
				return ;
			case playEnd :
				if (event.getAction()==MotionEvent.ACTION_DOWN) {
					// While a next level exists and is unlocked, the primary icon advances
					// levelIndex and the secondary icon replays; when it is locked, the primary
					// icon replays. On the last level, once it is cleared, the primary icon closes
					// the activity. Both then reset to none and hand control to listener.onExit.
					if (levelIndex < this.saveData.getLevelCount(worldIndex) - 1) {
						if (this.saveData.isLevelUnlocked(worldIndex, levelIndex + 1)) {
							if (new Vector2(x, y).minus(new Vector2(primaryIcon.x, primaryIcon.y)).lengthSquared() < primaryIcon.width * primaryIcon.width / 4.0) {
								levelIndex++;
								replayFlag = false;
								SoundManager.playSound(7, 0);
								setState(GameStep.none);
								listener.onExit();
							}
							if (new Vector2(x, y).minus(new Vector2(secondaryIcon.x, secondaryIcon.y)).lengthSquared() < secondaryIcon.width * secondaryIcon.width / 4.0) {
								replayFlag = true;
								SoundManager.playSound(7, 0);
								setState(GameStep.none);
								listener.onExit();
							}
						} else if (new Vector2(x, y).minus(new Vector2(primaryIcon.x, primaryIcon.y)).lengthSquared() < primaryIcon.width * primaryIcon.width / 4.0) {
							replayFlag = true;
							SoundManager.playSound(7, 0);
							setState(GameStep.none);
							listener.onExit();
						}
					} else if (this.saveData.isLevelCleared(worldIndex, levelIndex)) {
						if (new Vector2(x, y).minus(new Vector2(primaryIcon.x, primaryIcon.y)).lengthSquared() < primaryIcon.width * primaryIcon.width / 4.0) {
							SoundManager.playSound(7, 0);
							this.activity.finish();
						}
						if (new Vector2(x, y).minus(new Vector2(secondaryIcon.x, secondaryIcon.y)).lengthSquared() < secondaryIcon.width * secondaryIcon.width / 4.0) {
							replayFlag = true;
							SoundManager.playSound(7, 0);
							setState(GameStep.none);
							listener.onExit();
						}
					} else if (new Vector2(x, y).minus(new Vector2(primaryIcon.x, primaryIcon.y)).lengthSquared() < primaryIcon.width * primaryIcon.width / 4.0) {
						replayFlag = true;
						SoundManager.playSound(7, 0);
						setState(GameStep.none);
						listener.onExit();
					}
					// Same circle hit test written out by hand: within half the menu button's
					// width of its centre. A hit calls listener.onUpdate.
					if ((x - menuButton.x) * (x - menuButton.x) + (y - menuButton.y) * (y - menuButton.y) < menuButton.width * menuButton.width / 4.0) {
						SoundManager.playSound(1, 0);
						listener.onUpdate();
						return ;
					}
				}
				return ;
			case storyModeEnd :
				if (event.getAction()==MotionEvent.ACTION_DOWN) {
					// Like playEnd, except that the secondary icon always offers a replay and a
					// locked next level shows nothing to tap on the primary icon.
					if (levelIndex < this.saveData.getLevelCount(worldIndex) - 1) {
						if (this.saveData.isLevelUnlocked(worldIndex, levelIndex + 1)
								&& new Vector2(x, y).minus(new Vector2(primaryIcon.x, primaryIcon.y)).lengthSquared() < primaryIcon.width * primaryIcon.width / 4.0) {
							levelIndex++;
							replayFlag = false;
							SoundManager.playSound(7, 0);
							setState(GameStep.none);
							listener.onExit();
						}
					} else if (new Vector2(x, y).minus(new Vector2(primaryIcon.x, primaryIcon.y)).lengthSquared() < primaryIcon.width * primaryIcon.width / 4.0) {
						SoundManager.playSound(7, 0);
						this.activity.finish();
					}
					if (new Vector2(x, y).minus(new Vector2(secondaryIcon.x, secondaryIcon.y)).lengthSquared() < secondaryIcon.width * secondaryIcon.width / 4.0) {
						replayFlag = true;
						SoundManager.playSound(7, 0);
						setState(GameStep.none);
						listener.onExit();
					}
					if ((x - menuButton.x) * (x - menuButton.x) + (y - menuButton.y) * (y - menuButton.y) < menuButton.width * menuButton.width / 4.0) {
						SoundManager.playSound(1, 0);
						listener.onUpdate();
						return ;
					}
				}
				return ;
			default :
				return ;
			}
			
			// set フェーズでのドラッグ処理
			if (event.getAction()==MotionEvent.ACTION_MOVE) {
				// Drag in the set phase: dragStart records where the body was, and the body is
				// then moved by the offset from the anchor.
				if (selectedBody != null) {

					this.dragStartX = selectedBody.getPosition().x;
				this.dragStartY = selectedBody.getPosition().y;
					this.selectedBody.move((new Vector2(x, y)).minus(swipeStartX, swipeStartY));
					aimIndicator.setPosition(this.selectedBody.getPosition().x, this.selectedBody.getPosition().y, this.selectedBody.getRadius());

					// The move is kept only when the body ends up inside a connector and touches
					// nothing there; in every other case it is put back.
					boolean inConnector = false;
					for (int i1 = 0; i1 < connectors.size(); i1++) {
						if (connectors.get(i1).containsTouch(this.selectedBody)) {
							inConnector = true;
							break;
						}
					}
	    		    if (inConnector) {
						for (int i1 = 0; i1 < bodies.size(); i1++) {
							// Inside a connector, all bodies are stopped, the neighbours of the
							// held body are refreshed, and each body inside a connector takes that
							// connector's copyPosition as its velocity.
							bodies.get(i1).body.velocity.set(0D, 0D);
						}
						//選択中
						((PhysicsWorld) physicsWorld).updateNeighbors(selectedBody.body, true);
						for (int i1 = 0; i1 < bodies.size(); i1++) {
							Bird body = bodies.get(i1);
							int connectorIndex = -1;
							for (int j = 0; j < connectors.size(); j++) {
								if (connectors.get(j).containsTouch(body)) {
									connectorIndex = j;
									break;
								}
							}
			    		    if (connectorIndex > -1) {
			    		    	body.setVelocity(connectors.get(connectorIndex).copyPosition());
			    		    }
						}
						// A contact puts the body back at dragStart. With no contact, the anchor
						// moves to the touch point so that the next move's delta is incremental.
						if (selectedBody.body.contacts.size() > 0) {
							selectedBody.moveBody(dragStartX, dragStartY, selectedBody.body.radius, selectedBody.body.mass2);
							aimIndicator.setPosition(x, y, selectedBody.getRadius());
						} else {
							swipeStartX = x;
							swipeStartY = y;
						}
	    		    } else {
						// Outside every connector the body is put back, so bodies can be dragged
						// only within connectors.
						selectedBody.moveBody(dragStartX, dragStartY, selectedBody.body.radius, selectedBody.body.mass2);
						aimIndicator.setPosition(x, y, selectedBody.getRadius());
	    		    }
				} else {
					// A move with nothing held can pick up a body that comes within 32 units,
					// which restarts the drag from that point.
					double bestDistance2 = 32;
					for (int i1 = 0; i1 < bodies.size(); i1++) {
						double distance = bodies.get(i1).distanceTo(x, y);
						if (distance < bestDistance2) {
							selectedBody = bodies.get(i1);
							aimIndicator.setPosition(selectedBody.getPosition().x, selectedBody.getPosition().y, selectedBody.getRadius());
							bestDistance2 = distance;
						}
					}
					if (selectedBody != null) {
						synchronized (lock) {
						selectedBody.startMoving();
						}
						dragging = false;
						swipeStartX = x;
						swipeStartY = y;
					} else {
						// With no body under the finger, a swipe longer than 500 units ends the
						// set stage early and starts play.
						if (dragging) {
							if (GeometryUtil.squaredDistance(swipeStartX, swipeStartY, x, y) > 500 * 500) {
								setState(GameStep.play);
							}
						}
					}
				}
			}
			if (event.getAction()==MotionEvent.ACTION_UP) {
				if (selectedBody != null) {
				// On release, a body left inside a connector takes that connector's velocity
				// before it is let go; the selection and the ring are then cleared.
				int connectorIndex = -1;
				for (int i1 = 0; i1 < connectors.size(); i1++) {
					if (connectors.get(i1).containsTouch(this.selectedBody)) {
						connectorIndex = i1;
						break;
					}
				}
	    		if (connectorIndex > -1) {
	    		    selectedBody.setVelocity(connectors.get(connectorIndex).copyPosition());
	    		}
				synchronized (lock) {
				selectedBody.stopMoved();
				}
				selectedBody = null;
				dragging = false;
				aimIndicator.visible = false;
				}
			}
		} catch (Exception e2) {
			// Touch failures are logged and counted; the event is otherwise dropped.
			Logger.writeLog("CGameLevel.onTouchEvent CATCH");
			Logger.logException(e2);
			Logger.counter++;
		}
	}
	
	/**
	 * Under the lock, which the game loop also holds around updateState; Java monitors are
	 * re-entrant, so calls from inside a frame do not block. Asking for the current phase does
	 * nothing. Otherwise the old phase's exit work runs, then the start time and frame are
	 * stamped, then the new phase's entry work runs.
	 */
	public void setState(GameStep state) {
		synchronized (lock) {
			if (state != phase) {
				switch (phase) {
				case init:
					// Leaving init clears and rebuilds the world and reapplies the sound settings.
					setupWorld();
					applySoundSettings();
					break;
				case storyMode:
					// Leaving the tour early snaps the view to the glide target rather than
					// leaving it partway.
					view.setViewport(nextSegment.left, nextSegment.top, nextSegment.right, nextSegment.bottom, true);
					break;
				case summary:
					upperPanel.visible = false;
					lowerPanel.visible = false;
					levelLabel.visible = false;
					summaryLabel.visible = false;
					summaryButtonA.visible = false;
					summaryButtonB.visible = false;
					bonusLabel.visible = false;
					summaryIcon.visible = false;
					break;
				case countdown:
					upperPanel.visible = false;
					lowerPanel.visible = false;
					countdownBar.visible = false;
					countdownBar.text = "";
					// Undoes the countdown entry's fade to 0.1 by fading back to the level volume
					// over 990 ms.
					soundPlayer.fadeVolume(soundVolume, 990);
					break;
				case set:
					statusLabel.visible = false;
					statusLabel.text = "";
					// Leaving set hides the connectors and drops the selection, then settles every
					// body.
					for (int i = 0; i < connectors.size(); i++) {
						connectors.get(i).hide();
					}
					selectedBody = null;
					dragging = false;
					aimIndicator.visible = false;
					for (int i = 0; i < bodies.size(); i++) {
						Bird body = bodies.get(i);
						int connectorIndex = -1;
						for (int j = 0; j < connectors.size(); j++) {
							if (connectors.get(j).containsTouch(body)) {
								connectorIndex = j;
								break;
							}
						}
						// A body that sits in a connector and is still moving is thrown with that
						// connector's velocity; every other body is stopped and destroyed.
						if (connectorIndex > -1 && body.isMoving()) {
							body.setVelocity(connectors.get(connectorIndex).copyPosition());
							body.startThrow();
						} else {
							body.setVelocity(new Vector2(0D, 0D));
							body.destroy(false, true);
						}
					}
					break;
				case play: {
					// 投射物Sprite破棄
					for (int i = 0; i < bodies.size(); i++) {
						// Ending play destroys every projectile and counts one more play.
						bodies.get(i).destroy(false, false);
					}
					GameSettings2.incrementPlayCount();
					break;
				}
				case play2:
					statusLabel.visible = false;
					statusLabel.text = "";
					// Ending the rope stage finishes each rope. Bodies in the normal state are
					// destroyed with different flags from the rest.
					for (int i = 0; i < ropes.size(); i++) {
						ropes.get(i).finish2();
					}
					for (int i = 0; i < bodies.size(); i++) {
						if (bodies.get(i).isNormal()) {
							bodies.get(i).destroy(false, false);
						} else {
							bodies.get(i).destroy(false, true);
						}
					}
					GameSettings2.incrementPlayCount();
					break;
				case playResult:
					upperPanel.visible = false;
					lowerPanel.visible = false;
					resultIcon.visible = false;
					countdownLabel.visible = false;
					countdownLabel.text = "";
					break;
				case playEnd:
					upperPanel.visible = false;
					lowerPanel.visible = false;
					detailLabel.visible = false;
					detailLabel.text = "";
					primaryIcon.visible = false;
					secondaryLabel.visible = false;
					secondaryLabel.text = "";
					secondaryIcon.visible = false;
					footerBar.visible = false;
					footerButton.visible = false;
					menuButton.visible = false;
					break;
				case storyModeEnd:
					upperPanel.visible = false;
					lowerPanel.visible = false;
					detailLabel.visible = false;
					detailLabel.text = "";
					primaryIcon.visible = false;
					footerBar.visible = false;
					footerButton.visible = false;
					menuButton.visible = false;
					break;
				default:
					break;
				}

				// The stamps are taken before the entry work, so timed checks in updateState
				// measure from the moment of the change.
				phase = state;
				phaseStartTime = System.currentTimeMillis();
				phaseStartFrame = frameCounter;

				switch (phase) {
				case none:
					// none stops both the physics and the object updates and clears the level
					// without purging caches; updateState then stays idle until something outside
					// calls setState.
					setPhysicsFlags(false, false);
					view.enabled = false;
					clearLevel(false);
					break;
				case init:
					// Starts the loop thread; resumeGame asks for init only while started is
					// false, because a second start would throw.
					start();
					setPhysicsFlags(false, true);
					started = true;
					break;
				case load:
					//ローディング準備
					if (!loaded) {
						// The pattern layout and layer update run once per setupWorld, guarded by
						// loaded.
						view.layoutPatterns();
						view.updateLayers();
						loaded = true;
					}
					setPhysicsFlags(false, true);
					break;
				case storyMode:
				{
					// The tour opens on a rectangle far larger than the design view with no hold,
					// so the first step is a glide from it down to segment 0, or to the full view
					// when the level has no segments.
					segmentIndex = 0;
					currentSegment.left = -2000;
					currentSegment.top = -3200;
					currentSegment.right = 4800;
					currentSegment.bottom = 7680;
					currentSegment.columns = 0;
					currentSegment.rows = 0;
					currentSegment.children = emptyList;
					currentSegment.pending = emptyList;

					if (segments.size() > 0) {
						nextSegment.left = segments.get(segmentIndex).left;
						nextSegment.top = segments.get(segmentIndex).top;
						nextSegment.right = segments.get(segmentIndex).right;
						nextSegment.bottom = segments.get(segmentIndex).bottom;
						nextSegment.columns = segments.get(segmentIndex).columns;
						nextSegment.rows = segments.get(segmentIndex).rows;
						nextSegment.children = segments.get(segmentIndex).children;
						nextSegment.pending = segments.get(segmentIndex).pending;
					} else {
						nextSegment.left = 0;
						nextSegment.top = 0;
						nextSegment.right = 800;
						nextSegment.bottom = 1280;
						nextSegment.columns = 1;
						nextSegment.rows = 0;
						nextSegment.children = emptyList;
						nextSegment.pending = emptyList;
					}
					skipRequested = false;
					storyStartTime = System.currentTimeMillis();
					// Connectors and ropes get the set-stage length and start inactive; bodies
					// sitting in one take its velocity and wait to be moved.
					for (int i = 0; i < connectors.size(); i++) {
						connectors.get(i).setDuration(setSeconds * 1000);
						connectors.get(i).deactivate();
					}
					for (int i = 0; i < bodies.size(); i++) {
						Bird body = bodies.get(i);
						int connectorIndex = -1;
						for (int j = 0; j < connectors.size(); j++) {
							if (connectors.get(j).containsTouch(body)) {
								connectorIndex = j;
								break;
							}
						}
						if (connectorIndex > -1) {
							body.setVelocity(connectors.get(connectorIndex).copyPosition());
							body.startWaitingForMove();
						}
					}
					for (int i = 0; i < ropes.size(); i++) {
						ropes.get(i).setDuration(setSeconds * 1000);
						ropes.get(i).deactivate();
					}
					for (int i = 0; i < bodies.size(); i++) {
						Bird body = bodies.get(i);
						int ropeIndex = -1;
						for (int j = 0; j < ropes.size(); j++) {
							if (ropes.get(j).isTouchedBy(body)) {
								ropeIndex = j;
								break;
							}
						}
						if (ropeIndex > -1) {
							body.setVelocity(ropes.get(ropeIndex).getVelocity());
							body.startWaitingForMove();
						}
					}
					for (int i = 0; i < pads.size(); i++) {
						pads.get(i).setIdle();
					}

					// Shows the borders, places the view on the opening rectangle and turns
					// drawing on.
					view.setHideBorders(false);
					view.setViewport(currentSegment.left, currentSegment.top, currentSegment.right, currentSegment.bottom, true);
					view.enabled = true;
					break;
				}
				case summary:
				{
					for (int i = 0; i < bodies.size(); i++) {
						// Makes as many random draws as there are bodies, with repeats allowed. A
						// drawn body becomes type 5 with probability getGroupId() / 1000; a group
						// id of 250 gives a 25% chance on each draw.
						Bird body = (Bird) bodies.get(ImageResources.random.nextInt(bodies.size()));
						if (ImageResources.random.nextInt(1000) < body.getGroupId()) {
							body.setType(5);
							body.syncBody();
						}
					}

					view.resetViewport();
					view.enabled = true;
					// The icon that replays the tour is shown only when the level has segments to
					// tour.
					boolean hasSegments = segments.size() > 0;
					upperPanel.visible = true;
					lowerPanel.visible = true;
					levelLabel.visible = true;
					summaryLabel.visible = true;
					levelLabel.text = ImageResources.getLocalizedString(8) + " " + this.saveData.getLevelName(worldIndex, levelIndex);
					summaryIcon.visible = hasSegments;
					// Counting type-5 bodies picks the layout: with any of them, the panel grows
					// down to 935 and the extra labels appear; otherwise it ends at 760.
					int bonusCount = 0;
					for (int i = 0; i < bodies.size(); i++) {
						if (bodies.get(i).getType() == 5) bonusCount++;
					}
					if (bonusCount > 0) {
						summaryButtonA.visible = true;
						summaryButtonB.visible = true;
						bonusLabel.visible = true;
						bonusLabel.text = bonusCount > 1 ? ImageResources.getLocalizedString(30) : ImageResources.getLocalizedString(29);
						upperPanel.setRect(40, 285, 800 - 40, 935);
						lowerPanel.setPoints(40, 285, 800 - 40, 935);
						summaryIcon.setLayout(VerticalAlign.center, Paint.Align.CENTER, 120, 855, 120, 120);
						summaryIconX = 120;
						summaryIconY = 855;
					} else {
						upperPanel.setRect(40, 285, 800 - 40, 760);
						lowerPanel.setPoints(40, 285, 800 - 40, 760);
						summaryIcon.setLayout(VerticalAlign.center, Paint.Align.CENTER, 120, 680, 120, 120);
						summaryIconX = 120;
						summaryIconY = 680;
					}
					String summaryText = null;
					// The duration text uses a different localized string when setSeconds is 1.
					if (setSeconds == 1) {
						summaryText = Integer.toString(setSeconds) + " " +
								ImageResources.getLocalizedString(9);
					} else {
						summaryText = Integer.toString(setSeconds) + " " +
								ImageResources.getLocalizedString(10);
					}

					summaryLabel.text = summaryText;
					for (int i = 0; i < pads.size(); i++) {
						pads.get(i).showMessage();
					}

					for (int i = 0; i < connectors.size(); i++) {
						connectors.get(i).setDuration(setSeconds * 1000);
						connectors.get(i).deactivate();
					}
					//投射物の配置
					for (int i = 0; i < bodies.size(); i++) {
						Bird body = bodies.get(i);
						int connectorIndex = -1;
						for (int j = 0; j < connectors.size(); j++) {
							if (connectors.get(j).containsTouch(body)) {
								connectorIndex = j;
								break;
							}
						}
						if (connectorIndex > -1) {
							body.setVelocity(connectors.get(connectorIndex).copyPosition());
							body.startWaitingForMove();
						}
					}
					for (int i = 0; i < ropes.size(); i++) {
						ropes.get(i).setDuration(setSeconds * 1000);
						ropes.get(i).deactivate();
					}
					for (int i = 0; i < bodies.size(); i++) {
						Bird body = bodies.get(i);
						int ropeIndex = -1;
						for (int j = 0; j < ropes.size(); j++) {
							if (ropes.get(j).isTouchedBy(body)) {
								ropeIndex = j;
								break;
							}
						}
						if (ropeIndex > -1) {
							body.setVelocity(ropes.get(ropeIndex).getVelocity());
							body.startWaitingForMove();
						}
					}
					skipRequested = false;
					break;
				}
				case countdown:
				{
					// Puts the pads in their waiting state and lowers the music to 0.1 over 990 ms
					// while the numbers run.
					for (int i = 0; i < pads.size(); i++) {
						pads.get(i).setWaitingForHit();
					}
					soundPlayer.fadeVolume(0.1F, 990);
					upperPanel.visible = true;
					upperPanel.setRect(40, 285, 800 - 40, 760);
					lowerPanel.visible = true;
					lowerPanel.setPoints(40, 285, 800 - 40, 760);
					countdownBar.visible = true;
					skipRequested = false;
					break;
				}
				case set:
				{
					// The countdown label appears and the connectors become active, so bodies can
					// be dragged within them.
					statusLabel.visible = true;
					for (int i = 0; i < connectors.size(); i++) {
						connectors.get(i).activate();
					}
					break;
				}
				case play:
					// Clears the stillness watch and the view's stats, then turns the physics on.
					stillStartFrame = -1;
					view.resetStats();
					setPhysicsFlags(true, true);
					break;
				case play2 :
					statusLabel.visible = true;
					// Each rope is activated at speed 15 and given a fresh body at its centre that
					// starts creating for its first throw.
					for (int i = 0; i < ropes.size(); i++) {
						ropes.get(i).activate();
						ropes.get(i).setSpeed(15);
						Bird body = new Bird(this, false, physicsWorld, view,ropes.get(i).getCenter().x, ropes.get(i).getCenter().y, 0, 6);
						bodies.add(body);
						body.setVelocity(ropes.get(i).getVelocity());
						body.startCreatingForThrow();
					}
					stillStartFrame = -1;
					view.resetStats();
					setPhysicsFlags(true, true);
					break;
				case playResult:
				{
					// The music drops to silence and then fades back to the level volume over 3000
					// ms.
					soundPlayer.setVolume(0.0F);
					soundPlayer.fadeVolume(soundVolume, 3000);
					// won uses the same short-circuit pad test as play, so it is true only when
					// every pad that is not done accepts.
					won = true;
					for (int i = 0; i < pads.size(); i++) {
						if (!pads.get(i).isDone())
							won = won && pads.get(i).handleInput();
					}

					// A win is saved only when levelIndex is above the world's best score; the
					// analytics event fires on the same condition. World 1, level 3 also posts
					// SdkResumeRunnable to the UI thread.
					if (won && levelIndex > this.saveData.getBestScore(worldIndex)) {
						if(worldIndex == 1 && levelIndex == 3){
							this.activity.runOnUiThread(
									new SdkResumeRunnable(this));
						}
						this.saveData.setLevelScore(worldIndex, levelIndex);
						AnalyticsTracker.trackScreenEvent("Level", "GP", "Win", Integer.toString(levelIndex));
					}

					if (won) {
						SoundManager.playSound(9, 0);
					} else {
						SoundManager.playSound(2, 0);
					}

					upperPanel.visible = true;
					upperPanel.setRect(40, 230, 800 - 40, 855);
					lowerPanel.visible = true;
					lowerPanel.setPoints(40, 230, 800 - 40, 855);
					resultIcon.visible = true;
					countdownLabel.visible = true;
					if (won) {
						countdownLabel.text = ImageResources.getLocalizedString(1);
						resultIcon.setBitmap(ImageResources.getWinBitmap());
					} else {
						countdownLabel.text = ImageResources.getLocalizedString(0);
						resultIcon.setBitmap(ImageResources.getLoseBitmap());
					}
					break;
				}
				case playEnd:
				{
					upperPanel.visible =  true;
					lowerPanel.visible = true;
					// Four layouts: next level unlocked (next plus replay), next level locked
					// (replay only), last level cleared (the finishing text plus replay), and last
					// level not cleared (replay only). The detail text for an unlocked next level
					// depends on whether that level is a separator or a bonus level.
					if (levelIndex < this.saveData.getLevelCount(worldIndex) - 1) {
						if (this.saveData.isLevelUnlocked(worldIndex, levelIndex + 1)) {
							upperPanel.setRect(40, 220, 800 - 40, 940);
							lowerPanel.setPoints(40, 220, 800 - 40, 940);
							primaryIconX = 400;
							primaryIconY = 360;
							primaryIcon.setLayout(VerticalAlign.center, Paint.Align.CENTER, primaryIconX, primaryIconY, 160, 160);
							detailLabel.setPosition(400, 480);
							zSpriteX = 400;
							zSpriteY = 720;
							secondaryIcon.setLayout(VerticalAlign.center, Paint.Align.CENTER, zSpriteX, zSpriteY, 160, 160);
							secondaryLabel.setPosition(400, 840);
							if (!this.saveData.isSeparator(worldIndex, levelIndex + 1)) {
								if (this.saveData.isBonusLevel(worldIndex, levelIndex + 1)) {
									detailLabel.visible = true;
									detailLabel.setColor(COLOR_GREEN);
									detailLabel.text = ImageResources.getLocalizedString(4);
									primaryIcon.visible = true;
									primaryIcon.setBitmap(ImageResources.getNextBitmap());
								} else {
									detailLabel.visible = true;
									detailLabel.setColor(COLOR_GREEN);
									detailLabel.text = ImageResources.getLocalizedString(3);
									primaryIcon.visible = true;
									primaryIcon.setBitmap(ImageResources.getNextBitmap());
								}
							} else {
								detailLabel.visible = true;
								detailLabel.setColor(COLOR_GREEN);
								detailLabel.text = ImageResources.getLocalizedString(6);
								primaryIcon.visible = true;
								primaryIcon.setBitmap(ImageResources.getNextBitmap());
							}
							secondaryLabel.visible = true;
							secondaryLabel.setColor(COLOR_RED);
							secondaryLabel.text = ImageResources.getLocalizedString(2);
							secondaryIcon.visible = true;
							secondaryIcon.setBitmap(ImageResources.getReplayBitmap());
						} else {
							upperPanel.setRect(40, 480, 800 - 40, 840);
							lowerPanel.setPoints(40, 480, 800 - 40, 840);
							primaryIconX = 400;
							primaryIconY = 620;
							primaryIcon.setLayout(VerticalAlign.center, Paint.Align.CENTER, primaryIconX, primaryIconY, 160, 160);
							detailLabel.setPosition(400, 740);
							detailLabel.visible = true;
							detailLabel.setColor(COLOR_RED);
							detailLabel.text = ImageResources.getLocalizedString(2);
							primaryIcon.visible = true;
							primaryIcon.setBitmap(ImageResources.getReplayBitmap());
							secondaryLabel.visible = false;
							secondaryIcon.visible = false;
						}
						} else {
						// Last level of the world: whether it is cleared decides between the
						// two-icon panel and the replay-only panel.
						if (saveData.isLevelCleared(worldIndex, levelIndex)) {
							upperPanel.setRect(40, 220, 800 - 40, 940);
							lowerPanel.setPoints(40, 220, 800 - 40, 940);
							primaryIconX = 400;
							primaryIconY = 360;
							primaryIcon.setLayout(VerticalAlign.center, Paint.Align.CENTER, primaryIconX, primaryIconY, 160, 160);
							detailLabel.setPosition(400, 480);
							zSpriteX = 400;
							zSpriteY = 720;
							secondaryIcon.setLayout(VerticalAlign.center, Paint.Align.CENTER, zSpriteX, zSpriteY, 160, 160);
							secondaryLabel.setPosition(400, 840);
							detailLabel.visible = true;
							detailLabel.setColor(COLOR_GREEN);
							detailLabel.text = ImageResources.getLocalizedString(5);
							primaryIcon.visible = true;
							primaryIcon.setBitmap(ImageResources.getNextBitmap());
							secondaryLabel.visible = true;
							secondaryLabel.setColor(COLOR_RED);
							secondaryLabel.text = ImageResources.getLocalizedString(2);
							secondaryIcon.visible = true;
							secondaryIcon.setBitmap(ImageResources.getReplayBitmap());
						} else {
							upperPanel.setRect(40, 480, 800 - 40, 840);
							lowerPanel.setPoints(40, 480, 800 - 40, 840);
							primaryIconX = 400;
							primaryIconY = 620;
							primaryIcon.setLayout(VerticalAlign.center, Paint.Align.CENTER, primaryIconX, primaryIconY, 160, 160);
							detailLabel.setPosition(400, 740);
							detailLabel.visible = true;
							detailLabel.setColor(COLOR_RED);
							detailLabel.text = ImageResources.getLocalizedString(2);
							primaryIcon.visible = true;
							primaryIcon.setBitmap(ImageResources.getReplayBitmap());
							secondaryLabel.visible = false;
							secondaryIcon.visible = false;
						}
					}
					footerBar.visible = true;
					footerButton.visible = true;
					menuButton.visible = true;
					// Posts PrimaryActionRunnable to the UI thread once the panel is set up.
					this.activity.runOnUiThread(new PrimaryActionRunnable(this));

					break;
				}
				case storyModeEnd:
				{
					// Reaching the end of a separator level's tour moves the world's stored level
					// forward when levelIndex is above the best score.
					if(levelIndex > this.saveData.getBestScore(worldIndex)) {
						GameSettings.setWorldLevel(worldIndex, levelIndex);
					}
					upperPanel.visible =  true;
					lowerPanel.visible = true;
					upperPanel.setRect(20, 220, 800 - 20, 940);
					lowerPanel.setPoints(20, 220, 800 - 20, 940);
					primaryIconX = 400;
					primaryIconY = 360;
					primaryIcon.setLayout(VerticalAlign.center, Paint.Align.CENTER, primaryIconX, primaryIconY, 160, 160);
					detailLabel.setPosition(400, 480);
					zSpriteX = 400;
					zSpriteY = 720;
					secondaryIcon.setLayout(VerticalAlign.center, Paint.Align.CENTER, zSpriteX, zSpriteY, 160, 160);
					secondaryLabel.setPosition(400, 840);
					// With a next level that is still locked, the detail label and primary icon
					// stay hidden; only the replay icon and the menu are offered.
					if (levelIndex < this.saveData.getLevelCount(worldIndex) - 1) {
						if (this.saveData.isLevelUnlocked(worldIndex, levelIndex + 1)) {
							if (!this.saveData.isSeparator(worldIndex, levelIndex + 1)) {
								if (this.saveData.isBonusLevel(worldIndex, levelIndex + 1)) {
									detailLabel.visible = true;
									detailLabel.setColor(COLOR_GREEN);
									detailLabel.text = ImageResources.getLocalizedString(4);
									primaryIcon.visible = true;
									primaryIcon.setBitmap(ImageResources.getNextBitmap());
								} else {
									detailLabel.visible = true;
									detailLabel.setColor(COLOR_GREEN);
									detailLabel.text = ImageResources.getLocalizedString(3);
									primaryIcon.visible = true;
									primaryIcon.setBitmap(ImageResources.getNextBitmap());
								}
							} else {
								detailLabel.visible = true;
								detailLabel.setColor(COLOR_GREEN);
								detailLabel.text = ImageResources.getLocalizedString(6);
								primaryIcon.visible = true;
								primaryIcon.setBitmap(ImageResources.getNextBitmap());
							}
						}
					} else {
						detailLabel.visible = true;
						detailLabel.setColor(COLOR_GREEN);
						detailLabel.text = ImageResources.getLocalizedString(5);
						primaryIcon.visible = true;
						primaryIcon.setBitmap(ImageResources.getNextBitmap());
					}
					// The secondary label here uses a different localized string from the playEnd
					// replay label.
					secondaryLabel.visible = true;
					secondaryLabel.setColor(COLOR_RED);
					secondaryLabel.text = ImageResources.getLocalizedString(20);
					secondaryIcon.visible = true;
					secondaryIcon.setBitmap(ImageResources.getReplayBitmap());
					footerBar.visible = true;
					footerButton.visible = true;
					menuButton.visible = true;
					break;
				}
				default:
					break;
				}
			}
		}

	}
	
	//ステージ読み込み
	public void readLevel(DataInputStream in, boolean noRender) {
			// Reads the record in a fixed order: three skipped ints, setSeconds, four slot
			// records, the background gradient, four badge records, then count-prefixed lists of
			// each object kind, and last the segments. A change in any reader's layout shifts
			// every later field. An IOException is printed and stops the read at that point.
			try {
				// The first three ints are read and dropped.
				in.readInt();
				in.readInt();
				in.readInt();
				setSeconds = in.readInt();

				BitmapConfigPair bitmapConfig = GameSettings.getBitmapConfig();
				// Each slot record is a boolean, a slot int and an index int.
				this.cannons[0].dirty = in.readBoolean();
				this.cannons[0].slot = in.readInt();
				this.cannons[0].index = in.readInt();
				this.cannons[1].dirty = in.readBoolean();
				this.cannons[1].slot = in.readInt();
				this.cannons[1].index = in.readInt();
				this.cannons[2].dirty = in.readBoolean();
				this.cannons[2].slot = in.readInt();
				this.cannons[2].index = in.readInt();
				this.cannons[3].dirty = in.readBoolean();
				this.cannons[3].slot = in.readInt();
				this.cannons[3].index = in.readInt();
				// Layers are built only for slots whose flag is true and only when rendering;
				// their size comes from the constructor's bitmap size divided by the config scale.
				if (!noRender) {
					if (this.cannons[0].dirty) {
						this.cannons[0].item = new BitmapLayer(true, screenWidth / bitmapConfig.scale, screenHeight / bitmapConfig.scale, 0, 0, 800, 1280, this.cannons[0].index);
						view.addLayer(this.cannons[0].item, this.cannons[0].slot, this.cannons[0].index);
					}
					if (this.cannons[1].dirty) {
						this.cannons[1].item = new BitmapLayer(true, screenWidth / bitmapConfig.scale, screenHeight / bitmapConfig.scale, 0, 0, 800, 1280, this.cannons[1].index);
						view.addLayer(this.cannons[1].item, this.cannons[1].slot, this.cannons[1].index);
					}
					if (this.cannons[2].dirty) {
						this.cannons[2].item = new BitmapLayer(true, screenWidth / bitmapConfig.scale, screenHeight / bitmapConfig.scale, 0, 0, 800, 1280, this.cannons[2].index);
						view.addLayer(this.cannons[2].item, this.cannons[2].slot, this.cannons[2].index);
					}
					if (this.cannons[3].dirty) {
						this.cannons[3].item = new BitmapLayer(true, screenWidth / bitmapConfig.scale, screenHeight / bitmapConfig.scale, 0, 0, 800, 1280, this.cannons[3].index);
						view.addLayer(this.cannons[3].item, this.cannons[3].slot, this.cannons[3].index);
					}
				}
				// The overlay items must exist before the gradient below is applied to
				// backgroundLayer.
				buildScene();

				//背景
				int color1 = in.readInt();
				int color2 = in.readInt();
				double x1 = in.readDouble();
				double y1 = in.readDouble();
				double x2 = in.readDouble();
				double y2 = in.readDouble();
				boolean vertical = in.readBoolean();
				// The gradient record is two colour ints, four doubles and a boolean, read in the
				// lines above.
				this.backgroundLayer.setGradient(color1, color2, x1, y1, x2, y2, vertical);
				this.backgroundLayer.priority = 0;
				
				// Each badge record is an index int, four doubles for place and size, a priority
				// int, two ints passed to the layer, and three floats for its colour matrix. The
				// priority is read before the last two ints and applied after them.
				this.birds[0].myIndex = in.readInt();
				Bitmap bitmap = ImageResources.getBadgeBitmap(this.birds[0].myIndex);
				double locX = in.readDouble();
				double locY = in.readDouble();
				double displayWidth = in.readDouble();
				double displayHeight = in.readDouble();
				int mask = in.readInt();
				this.birds[0].freshObject = new TintedBitmapLayer(bitmap, locX, locY, displayWidth, displayHeight, true, screenWidth / bitmapConfig.fallbackScale, screenHeight / bitmapConfig.fallbackScale, 0, 0, 800, 1280, in.readInt(), in.readInt());
				this.birds[0].freshObject.applyColorMatrix(in.readFloat(), in.readFloat(), in.readFloat());
				this.birds[0].freshObject.priority = mask;
				view.addPattern(this.birds[0].freshObject);
				
				this.birds[1].myIndex = in.readInt();
				Bitmap bitmap02 = ImageResources.getBadgeBitmap(this.birds[1].myIndex);
				locX = in.readDouble();
				locY = in.readDouble();
				displayWidth = in.readDouble();
				displayHeight = in.readDouble();
				mask = in.readInt();
				this.birds[1].freshObject = new TintedBitmapLayer(bitmap02, locX, locY, displayWidth, displayHeight, true, screenWidth / bitmapConfig.fallbackScale, screenHeight / bitmapConfig.fallbackScale, 0, 0, 800, 1280, in.readInt(), in.readInt());
				this.birds[1].freshObject.applyColorMatrix(in.readFloat(), in.readFloat(), in.readFloat());
				this.birds[1].freshObject.priority = mask;
				view.addPattern(this.birds[1].freshObject);
				
				this.birds[2].myIndex = in.readInt();
				Bitmap bitmap03 = ImageResources.getBadgeBitmap(this.birds[2].myIndex);
				locX = in.readDouble();
				locY = in.readDouble();
				displayWidth = in.readDouble();
				displayHeight = in.readDouble();
				mask = in.readInt();
				this.birds[2].freshObject = new TintedBitmapLayer(bitmap03, locX, locY, displayWidth, displayHeight, true, screenWidth / bitmapConfig.fallbackScale, screenHeight / bitmapConfig.fallbackScale, 0, 0, 800, 1280, in.readInt(), in.readInt());
				this.birds[2].freshObject.applyColorMatrix(in.readFloat(), in.readFloat(), in.readFloat());
				this.birds[2].freshObject.priority = mask;
				view.addPattern(this.birds[2].freshObject);
				
				this.birds[3].myIndex = in.readInt();
				Bitmap bitmap04 = ImageResources.getBadgeBitmap(this.birds[3].myIndex);
				locX = in.readDouble();
				locY = in.readDouble();
				displayWidth = in.readDouble();
				displayHeight = in.readDouble();
				mask = in.readInt();
				this.birds[3].freshObject = new TintedBitmapLayer(bitmap04, locX, locY, displayWidth, displayHeight, true, screenWidth / bitmapConfig.fallbackScale, screenHeight / bitmapConfig.fallbackScale, 0, 0, 800, 1280, in.readInt(), in.readInt());
				this.birds[3].freshObject.applyColorMatrix(in.readFloat(), in.readFloat(), in.readFloat());
				this.birds[3].freshObject.priority = mask;
				view.addPattern(this.birds[3].freshObject);
				
				// Without rendering, the patterns are still created but hidden.
				if (noRender) {
					view.setPatternsVisibility(false);
				}

				// Each kind is a count followed by that many records, each parsed by its own
				// constructor from the same stream. Plain shapes, obstacles and labels go into
				// objects, pads into pads, and the three hit kinds into triggers.
				int shapeCount = in.readInt();
				for (int i = 0; i < shapeCount; i++) {
					objects.add(new RectShape(noRender, physicsWorld, view, in));
				}

				int rollerCount = in.readInt();
				for (int i = 0; i < rollerCount; i++) {
					objects.add(new RollerObstacle(noRender, physicsWorld, view, in));
				}

				int shapeGroupCount = in.readInt();
				for (int i = 0; i < shapeGroupCount; i++) {
					objects.add(new ShapeGroupLayer(noRender, physicsWorld, view, in));
				}
				
				int obstacleCount = in.readInt();
				for (int i = 0; i < obstacleCount; i++) {
					objects.add(new StyledShapeLayer(noRender, physicsWorld, view, in));
				}
				
				int visualCount = in.readInt();
				for (int i = 0; i < visualCount; i++) {
					objects.add(new PendulumObstacle(noRender, physicsWorld, view, in));
				}
				
				int padCount = in.readInt();
				for (int i = 0; i < padCount; i++) {
					pads.add(new HitTarget2(this,noRender, physicsWorld, view, in));
				}

				int hitTargetCount = in.readInt();
				for (int i = 0; i < hitTargetCount; i++) {
					triggers.add(new HitTarget(this,noRender, physicsWorld, view, in));
				}

				int shapeTargetCount = in.readInt();
				for (int i = 0; i < shapeTargetCount; i++) {
					triggers.add(new ShapeTarget(this,noRender, physicsWorld, view, in));
				}
				
				int quadHitObjectCount = in.readInt();
				for (int i = 0; i < quadHitObjectCount; i++) {
					triggers.add(new QuadHitObject(this,noRender, physicsWorld, view, in));
				}

				// Projectiles, connectors and ropes follow in that order.
				int projectileCount = in.readInt();
				for (int i = 0; i < projectileCount; i++) {
					Bird body = new Bird(this, noRender, physicsWorld, view, in);
					bodies.add(body);
				}

				int connectorCount = in.readInt();
				for (int i = 0; i < connectorCount; i++) {
					connectors.add(new GrowingSprite(this,noRender, physicsWorld, view, in));
				}

				int ropeCount = in.readInt();
				for (int i = 0; i < ropeCount; i++) {
					ropes.add(new Target(this,noRender, physicsWorld, view, in));
				}

				int labelCount = in.readInt();
				for (int i = 0; i < labelCount; i++) {
					objects.add(new LabelShape(noRender, physicsWorld, view, in));
				}

				// Each segment is four doubles and then two ints, stored as columns and rows.
				int segmentCount = in.readInt();
				for (int i = 0; i < segmentCount; i++) {
					WorldBounds worldBounds = new WorldBounds(this);
					double left = in.readDouble();
					double top = in.readDouble();
					double right = in.readDouble();
					double bottom = in.readDouble();
					// When rendering, the rectangle is passed through the view's clamp, and the
					// result's left, top, width and height are stored as left, top, right and
					// bottom.
					if (!noRender) {
						FitRect fitRect = view.clampViewport(left, top, right, bottom, true);
						worldBounds.left = fitRect.left;
						worldBounds.top = fitRect.top;
						worldBounds.right = fitRect.width;
						worldBounds.bottom = fitRect.height;
					} else {
						worldBounds.left = left;
						worldBounds.top = top;
						worldBounds.right = right;
						worldBounds.bottom = bottom;
					}
					worldBounds.columns = in.readInt();
					worldBounds.rows = in.readInt();
					segments.add(worldBounds);
				}
				
				// Segment membership is worked out only when rendering, since it drives the tour.
				if (!noRender) {
					linkSegmentsToObjects();
				}
				
				// The view refreshes its patterns and layers and re-sorts its items once
				// everything has been added.
				view.refreshPatterns();
				view.refreshLayers();
				view.sortItems();
			} catch (IOException e) {
				e.printStackTrace();
			}
	}
	
	/**
	 * params is a list of 'key,value' entries separated by semicolons. For "s,1;h,2", index 1
	 * matches here and index 2 matches in matchesHoldStep. Entries whose value is not a number are
	 * skipped.
	 */
	boolean matchesSwitchStep(int index, Element Element) {
		if (Element.params != null) {
			String[] rows = Element.params.split(";");
			for (String row : rows) {
				String[] pairs = row.split(",");
				if (pairs.length > 0 && pairs[0].trim().equals("s") && pairs.length > 1) {
					try {
						if (Integer.parseInt(pairs[1].trim()) == index) {
							return true;
						}
					} catch (Exception e) {}
				}
			}
		}
		return false;
	}
	
	/**
	 * Same parse as matchesSwitchStep, keyed on "h".
	 */
	boolean matchesHoldStep(int index, Element Element) {
		if (Element.params != null) {
			String[] rows = Element.params.split(";");
			for (String row : rows) {
				String[] pairs = row.split(",");
				if (pairs.length > 0 && pairs[0].trim().equals("h") && pairs.length > 1) {
					try {
						if (Integer.parseInt(pairs[1].trim()) == index) {
							return true;
						}
					} catch (Exception e) {}
				}
			}
		}
		return false;
	}
	
	/**
	 * Puts each object into the children of its 's' segments and the pending list of its 'h'
	 * segments. Its first match decides its starting state: enabled if that match is an 's',
	 * disabled if an 'h'; for the same index the 's' check comes first. Objects with no match keep
	 * their current state.
	 */
	void linkSegmentsToObjects() {
		Element element;
		boolean first;
		for (int i = 0; i < objects.size(); i++) {
			element = objects.get(i);
			first = true;
			for (int j = 0; j < segments.size(); j++) {
				if (matchesSwitchStep(j, element)) {
					segments.get(j).children.add(element);
					if (first) {
						element.setEnabled(true);
						first = false;
					}
				}
				if (matchesHoldStep(j, element)) {
					segments.get(j).pending.add(element);
					if (first) {
						element.setEnabled(false);
						first = false;
					}
				}
			}
		}
	}
	
	/**
	 * Tries the full reload up to five times, with qualityLevel going from 0 to 4. Each
	 * OutOfMemoryError raises qualityLevel, runs the collector and waits 100 ms before the next
	 * try.
	 */
	public void loadWithRetry() {
		
		boolean success = false;
		GameSettings.qualityLevel = 0;
		do {
			try {
				setState(GameStep.none);
				setupWorld();
				loadStateFromStorage(worldIndex,levelIndex, false);
				setState(GameStep.load);
				success = true;
			} catch (OutOfMemoryError oom) {
				GameSettings.qualityLevel++;
				try {
					System.gc();
					Thread.sleep(100);
				} catch (Exception e) {
				}
			}
		} while (!success && GameSettings.qualityLevel < 5);
	}
	
	@Override
	public int getTicks() {
		// Frame count shared with level objects through GameHost.
		return frameCounter;
	}

	@Override
	public long getTimeScale() {
		return frameMillis;
	}

	@Override
	public void run() {
		// Reused lists, so that bodies and effects can be removed while these copies are walked.
		ArrayList<Bird> p = new ArrayList<Bird>();
		ArrayList<Bubble> batches = new ArrayList<Bubble>();

		String stage = "";
		while (!stopped) {
			if (!paused) {
				// Each frame does its work under the lock, so setState calls and touch actions
				// that also take the lock land between frames rather than during one.
				long startTime = System.currentTimeMillis();
				long physicsDoneTime;
				synchronized (lock){try{

			// physics
			if (physicsEnabled) {
					((PhysicsWorld) physicsWorld).step(3, 20);

					}
			} catch(Exception e){
				Logger.writeLog("CGameLevel.run CATCH Physics");
				Logger.logException(e);
				Logger.counter++;
			}
			// Physics time ends here; everything after it, including the redraw request, counts as
			// render time.
			physicsDoneTime = System.currentTimeMillis();
				try{
				// Object updates in a fixed order: connectors, ropes, bodies, pads, triggers,
				// effects, then the per-object refreshes and finally updateState. stage marks the
				// step for the failure log.
				if (objectsEnabled) {
					stage="1.1";

					for (int i = 0; i < connectors.size(); i++) {
						connectors.get(i).updateFade();
					}
					stage="1.2";
					for (int i = 0; i < ropes.size(); i++) {
						ropes.get(i).update();
					}
					stage="2";
					for (int i = 0; i < bodies.size(); i++) {
						bodies.get(i).updateState();
					}
					stage="3";
					for (int i = 0; i < bodies.size(); i++) {
						// Bodies that leave the area (x below -200 or above 1000, or y below 1480
						// on screen, that is y > 1480) are destroyed.
						if (bodies.get(i).getPosition().x < -200 || bodies.get(i).getPosition().x > 1000 || bodies.get(i).getPosition().y > 1480) {
							bodies.get(i).destroy(true, false);
						}
					}
					// Destroyed bodies are finished and removed while the copy is walked, so
					// removal does not shift the loop index.
					p.clear();
					p.addAll(bodies);
					for (int i = 0; i < p.size(); i++) {
						if (p.get(i).isDestroyed()) {
							p.get(i).finish();
							bodies.remove(p.get(i));
						}
					}
					stage="5";
					for (int i = 0; i < pads.size(); i++) {
						pads.get(i).update();
					}
					stage="6";
					for (int i = 0; i < triggers.size(); i++) {
						// The layer value picks which update runs and which subtype the trigger is
						// cast to.
						if (triggers.get(i).layer == 8) {
							((HitTarget) triggers.get(i)).updateHits();
						}
					}
					stage="7";
					for (int i = 0; i < triggers.size(); i++) {
						if (triggers.get(i).layer == 9) {
							((ShapeTarget) triggers.get(i)).animate();
						}
					}
					stage="8";
					for (int i = 0; i < triggers.size(); i++) {
						if (triggers.get(i).layer == 10) {
							((QuadHitObject) triggers.get(i)).updateHits();
						}
					}
					stage="9";
					for (int i = 0; i < effects.size(); i++) {
						effects.get(i).tickFade();
					}
					stage="10";
					// Effects that report isGone are started and dropped from the list, using the
					// copy.
					batches.clear();
					batches.addAll(effects);
					for (int i = 0; i < batches.size(); i++) {
						if (batches.get(i).isGone()) {
							batches.get(i).start();
							effects.remove(batches.get(i));
						}
					}
					stage="11";
					for (int i = 0; i < bodies.size(); i++) {
						bodies.get(i).refresh();
					}
					stage="12";
					for (int i = 0; i < pads.size(); i++) {
						pads.get(i).refresh();
					}
					stage="13";
					for (int i = 0; i < triggers.size(); i++) {
						triggers.get(i).refresh();
					}
					stage="14";
					for (int i = 0; i < effects.size(); i++) {
						effects.get(i).updateSprite();
					}
					stage="15";
				updateState();
				stage="16";
				}
				} catch(Exception e){
					Logger.writeLog("CGameLevel.run CATCH ObjectManagement (catch:" + stage + ")");
					Logger.logException(e);
					Logger.counter++;
				}
				try {
					//フレーム数のカウントを渡す
				view.layer = frameCounter;
					// Hands the frame count to the view and asks for a redraw on the UI thread.
					view.postInvalidate();
				} catch (Exception e) {
					Logger.writeLog("handler.handleMessage CATCH");
					Logger.logException(e);
					Logger.counter++;
				}
			}
			long renderDoneTime = System.currentTimeMillis();
			physicsMs = physicsDoneTime - startTime;
			renderMs = renderDoneTime - physicsDoneTime;

			// Sleeps out the rest of the 33 ms frame minus 1 ms; 10 ms of work gives 33 - 1 - 10 =
			// 22 ms of sleep, and work of 32 ms or more gives no sleep.
			final long delta = frameMillis - 1 - (renderDoneTime - startTime);
			if (delta > 0) {
				try {
					Thread.sleep(delta);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Counted only on frames that run, so the play time limit stops while the game is
			// paused.
			frameCounter++;
		} else {
			// While paused, the thread waits on lock until resumeGame or stopGame notifies it. The
			// flags are checked again under the lock, so a notify sent just before is not lost.
			synchronized (lock) {
				try {
					if (paused && !stopped) lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	}

	/**
	 * Reloads only from phase none, so resuming mid-level keeps the current state.
	 */
	public void onResume() {
		synchronized (lock) {
			if (phase == GameStep.none) {
				loadWithRetry();
			}
		}
	}

	/**
	 * In none with the thread already started, control falls through into the shared case, which
	 * only unpauses, wakes the loop and resets the pads. Music restarts in every case.
	 */
	public void resumeGame() {
			switch (phase) {
			case none :
				if (!started) {
					setState(GameStep.init);
					break;
				}
			case init:
			case load:
			case storyMode:
			case summary:
			case countdown:
			case set:
			case play:
			case play2:
			case playResult:
			case playEnd:
			case storyModeEnd:
				synchronized (lock) {
					paused = false;
					lock.notify();
					for (int i = 0; i < pads.size(); i++) {
						pads.get(i).reset();
					}
				}
				break;
			default:
				break;
			}
			soundPlayer.playMusic(soundId, soundVolume, false);
	}
	
	/**
	 * Under the lock so the loop sees the flag at its next check; pads render their paused state
	 * and the music pauses.
	 */
	public void pauseGame() {
		synchronized (lock) {
			paused = true;
			for (int i = 0; i < pads.size(); i++) {
				pads.get(i).render();
			}
			soundPlayer.pauseMusic();
		}
	}

	/**
	 * Goes to none first, which clears the level, then sets stopped and wakes a paused loop so it
	 * can exit.
	 */
	public void stopGame() {
		synchronized (lock) {
		setState(GameStep.none);
		stopped = true;
		// A paused loop waits on lock; waking it lets it see stopped and end.
		lock.notify();
		soundPlayer.stopMusic();
		}
	}

	//音設定
	void applySoundSettings() {
		// Copies the sound-effect and music settings into SoundManager and this level's player.
		SoundManager.loaded = GameSettings.isSoundsEnabled();
		boolean musicOn = GameSettings.isMusicEnabled();
		soundPlayer.setMusicOn(musicOn);
	}
	
	@Override
	public void reportScore(String tag) {
		ArrayList<Bubble> box = new ArrayList<Bubble>();
		box.addAll(effects);
		for (int i = 0; i < box.size(); i++) {
			if (box.get(i).label.equals(tag)) {
				box.get(i).start();
				effects.remove(box.get(i));
			}
		}
	}
	
	//移動
	@Override
	public void spawnLabel(String name, Vector2 position) {
		// Moves every object with that name, not only the first, to the given position.
		for (int i = 0; i < objects.size(); i++) {
			if (objects.get(i).name.equals(name)) {
				objects.get(i).move(position);
			}
		}
	}
	
	// 投射物データクリア
	public void clearLevel(boolean purgeResources) {

		// Finishes each element that is not already finished, empties every list, clears the
		// physics world, nulls the overlay items and slot layers, and releases the view.
		// buildScene has to run again before any phase uses the overlay fields.
		for (int i = 0; i < bodies.size(); i++) {
			if (!bodies.get(i).finished) {
				bodies.get(i).finish();
			}
		}
		bodies.clear();
		
		for (int i = 0; i < objects.size(); i++) {
			if (!objects.get(i).finished) {
				objects.get(i).finish();
			}
		}
		objects.clear();

		for (int i = 0; i < pads.size(); i++) {
			if (!pads.get(i).finished) {
				pads.get(i).finish();
			}
		}
		pads.clear();

		for (int i = 0; i < triggers.size(); i++) {
			if (!triggers.get(i).finished) {
				triggers.get(i).finish();
			}
		}
		triggers.clear();
		
		for (int i = 0; i < connectors.size(); i++) {
			if (!connectors.get(i).finished) {
				connectors.get(i).finish();
			}
		}
		connectors.clear();
		
		for (int i = 0; i < ropes.size(); i++) {
			if (!ropes.get(i).finished) {
				ropes.get(i).finish();
			}
		}
		ropes.clear();

		// Effects not yet started are started before the list is dropped.
		for (int i = 0; i < effects.size(); i++) {
			if (!effects.get(i).started) {
				effects.get(i).start();
			}
		}
		effects.clear();

		segments.clear();
		
		physicsWorld.clear();
		
		resources = null;
		backgroundLayer = null;

		upperPanel = null;
		lowerPanel = null;
		levelLabel = null;
		summaryLabel = null;
		summaryButtonA = null;
		summaryButtonB = null;
		bonusLabel = null;
		summaryIcon = null;
		countdownBar = null;
		statusLabel = null;
		resultIcon = null;
		countdownLabel = null;
		detailLabel = null;
		primaryIcon = null;
		secondaryLabel = null;
		secondaryIcon = null;
		footerBar = null;
		footerButton = null;
		menuButton = null;

		cannons[0].item = null;
		cannons[1].item = null;
		cannons[2].item = null;
		cannons[3].item = null;

		birds[0].freshObject = null;
		birds[1].freshObject = null;
		birds[2].freshObject = null;
		birds[3].freshObject = null;
		
		view.release();

		// Image caches are purged only when asked; setupWorld asks, the none entry does not.
		if (purgeResources) {
			ImageResources.clearCaches();
		}
		
		System.gc();
	}
	
	//フラグ操作
	public void setPhysicsFlags(boolean physicsEnabled, boolean objectsEnabled) {
		// Both flags change together under the lock, so a frame never sees one changed without the
		// other.
		synchronized (lock) {
			this.physicsEnabled = physicsEnabled;
			this.objectsEnabled = objectsEnabled;
		}
	}

	@Override
	public Element findActor(String name) {
		for (int i = 0; i < objects.size(); i++) {
			if (objects.get(i).name.equals(name)) {
				return objects.get(i);
			}
		}
		for (int i = 0; i < triggers.size(); i++) {
			if (triggers.get(i).name.equals(name)) {
				return triggers.get(i);
			}
		}
		for (int i = 0; i < pads.size(); i++) {
			if (pads.get(i).name.equals(name)) {
				return (Element) pads.get(i);
			}
		}
		return null;
	}
}
