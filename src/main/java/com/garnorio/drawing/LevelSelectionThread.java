/*
 * Runs the menu screens (splash, main menu, world picker and level picker) on its own thread,
 * which steps a physics engine, updates scene objects and asks the canvas to redraw about every 33
 * ms. Navigation goes through changeState, which holds the shared lock while it tears down the
 * screen being left and builds the next one. Building means clearing the scene, loading a stored
 * level record through readState (or only the menu items when there is none) and setting item
 * visibility. onTouch hit-tests taps in design units against the current screen's items and
 * forwards them to the NavigationListener or to the sound and music settings. requestState must
 * first be called while the state is none, which starts the thread; pause, requestState and
 * stopLoop then move it between paused, the screens and shutdown.
 */
package com.garnorio.drawing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint.Align;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class LevelSelectionThread extends Thread implements TouchListener, GameHost
{
	TextItem infoLabel;
	TextItem2 startEditButton;
	BitmapItem splashImage;
	BitmapItem titleImage;
	BitmapItem menuToggleButton;
	BitmapItem soundToggleButton;
	BitmapItem musicToggleButton;
	BitmapItem infoButton;
	BitmapItem socialToggleButton;
	BitmapItem facebookButton;
	BitmapItem ratingButton;
	BitmapItem giftizButton;
	WarpedBitmap worldsPanel;
	Vector2[] worldsPanelCorners;
	BitmapItem backButton;
	FilledOval bottomLeftIcon;
	StrokeOval bottomLeftBadge;
	FilledOval bottomRightIcon;
	StrokeOval bottomRightBadge;
	PolygonPath rightPlayArrow;
	PolylineItem rightPlayArrowOutline;
	PolygonPath leftArrow;
	PolylineItem leftArrowOutline;
	PolygonPath upArrow;
	PolylineItem upArrowOutline;
	PolygonPath downArrow;
	PolylineItem downArrowOutline;
	Vector2 wheelCenter;
	double wheelRadius;
	Vector2 leftArrowCenter;
	double leftArrowRadius;
	Vector2 upArrowCenter;
	double upArrowRadius;
	Vector2 downArrowCenter;
	double downArrowRadius;
	GradientRectShape progressBar;
	/**
	 * Milliseconds the last frame spent in the physics step and in the rest of its locked work;
	 * only the debug label shows them.
	 */
	long physicsTimeMs;
	long renderTimeMs;

	/**
	 * Design coordinate space: layout, hit tests and the out-of-bounds test in run all work in
	 * these units. run repeats 800 and 1280 as literals in that test, so changing these values
	 * means changing those too.
	 */
	private final double designWidth = 800.0;
	private final double designHeight = 1280.0;

	NavigationListener listener;
	public Activity activity;
	public PinballCollider engine;

	/**
	 * Filled from the first two ints of a stored record by readState.
	 */
	public int saveVersion;
    public int saveLevelCount;

	boolean debugEnabled = false;
	/**
	 * Time the splash screen stays before updateState moves to main, unless a tap skips it sooner.
	 */
	int splashDelaySeconds = 3;
	/**
	 * Open flags of the two corner menus; updateBottomButtons and updateTopButtons apply them, and
	 * onTouch accepts taps on a menu's buttons only while its flag is true.
	 */
	private boolean bottomMenuOpen = false;
	private boolean topMenuOpen = false;
	/**
	 * Offset tables walked back and forth by the index and step pairs below, giving a smooth
	 * oscillation. The X table has 19 entries and the Y table has 11, both symmetric between
	 * -3.1865 and 3.1865.
	 */
	private final double[] wobbleTableX = new double[] { -3.1865, -3.175, -3.15, -3.1, -3.0, -2.8, -2.4, -1.8, -1.0, 0.0, 1.0, 1.8, 2.4, 2.8, 3.0, 3.1, 3.15, 3.175, 3.1865 };
	private final double[] wobbleTableY = new double[] { -3.1865, -3.15, -3.0, -2.4, -1.0, 0.0, 1.0, 2.4, 3.0, 3.15, 3.1865 };
	/**
	 * Each index and step pair walks one table independently. The different starting indexes and
	 * directions put the title, the menu ball and the icons out of phase with each other.
	 */
	private int wobbleIndexX = 9;
	private int wobbleStepX = -1;
	private int wobbleIndexY = 5;
	private int wobbleStepY = 1;
	private double wobbleX;
	private double wobbleY;
	private int dotIndexX = 4;
	private int dotStepX = -1;
	private int dotIndexY = 10;
	private int dotStepY = 1;
	private double dotOffsetX;
	private double dotOffsetY;
	private int iconIndexX = 0;
	private int iconStepX = -1;
	private int iconIndexY = 6;
	private int iconStepY = 1;
	private int leftIconIndexX = 6;
	private int leftIconStepX = 1;
	private int leftIconIndexY = 0;
	private int leftIconStepY = -1;
	private double iconOffsetX;
	private double iconOffsetY;
	private double leftIconOffsetX;
	private double leftIconOffsetY;
	/**
	 * stopped ends the run loop. paused parks the loop in lock.wait() until changeState leaves the
	 * paused state.
	 */
	private boolean stopped = false;
	private boolean paused = false;
	private int frameCounter = 0;
	/**
	 * Written only through setUpdateFlags. drawEnabled gates the physics step and is what
	 * isSimulating reports; updatesEnabled gates the per-object updates and updateState.
	 */
	private boolean updatesEnabled = true;
	private boolean drawEnabled = true;
	/**
	 * Guards state transitions, both flags and each whole frame of run. It is also the monitor the
	 * paused loop waits on.
	 */
	private Object lock = new Object();
	/**
	 * Scratch copies refilled each frame so destroyed actors and finished bubbles can be removed
	 * from the real lists without shifting the indexes being iterated.
	 */
	ArrayList<Bird> pendingRemovalActors = new ArrayList<Bird>();
	ArrayList<Bubble> pendingRemovalTexts = new ArrayList<Bubble>();

	/**
	 * Current screen. It starts at none, and only changeState assigns it.
	 */
	GameScreen state = GameScreen.none;
	/**
	 * Set on every transition; the splash timeout and the one-second tap guard on the main menu
	 * both measure from it.
	 */
	long stateEnterTime = 0;
	long lastFrameTime = 0;
	private HitTarget2 menuBall;
	private int viewWidth;
	private int viewHeight;
	private LevelData storage;
	private SoundManager soundManager;
	/**
	 * Physical display size in pixels, read once in the constructor and used only to choose
	 * viewWidth and viewHeight.
	 */
	int screenWidthPx;
	int screenHeightPx;
	public GameView canvas;
	/**
	 * Four slots each; readState fills them from a stored record in slot order.
	 */
	private PanelSlot[] spriteSlots;
	private GameSlot[] bubbleSlots;
	/**
	 * Bubbles from spawnParticle and spawnParticleLabeled. An entry leaves the list when
	 * reportScore matches its label or when run finds it gone.
	 */
	private ArrayList<Bubble> floatingTexts;
	/**
	 * Birds from stored records and spawnBurst. run destroys them once they leave the design area.
	 */
	private ArrayList<Bird> actors;
	/**
	 * Static shapes from stored records. spawnLabel and findActor search this list by name.
	 */
	private ArrayList<Element> buttons;
	private ArrayList<StatefulObject> effects;
	/**
	 * HitTarget, ShapeTarget and QuadHitObject records. run tells them apart by their layer value
	 * (8, 9 or 10).
	 */
	private ArrayList<Element> dynamicObjects;
	private ArrayList<GrowingSprite> particles;

	/**
	 * Fits the 800x1280 design aspect into the display without upscaling: it never grows past
	 * 800x1280 and shrinks while keeping the ratio when the screen is smaller.
	 */
	LevelSelectionThread(Activity activity, boolean showDebug)
	{
		this.activity = activity;
		debugEnabled = showDebug;

		engine = new PinballCollider();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidthPx = dm.widthPixels;
		screenHeightPx = dm.heightPixels;

		// If the design is at least as tall relative to its width as the screen, width is the
		// limit. Example: a 720x1280 screen has ratio 0.5625, below 0.625, so this branch runs.
		if ((double)this.designWidth/this.designHeight >= (double)this.screenWidthPx / this.screenHeightPx)
		{
			// Continuing the example, 720 is below 800, so viewWidth is 720 and viewHeight is
			// 720*1280/800 = 1152. A 1080x1920 screen fails this test and gets the full 800x1280.
			if (1 * this.screenWidthPx < (int)this.designWidth)
			{
				this.viewWidth = 1 * this.screenWidthPx;
				this.viewHeight = 1 * this.screenWidthPx * (int)this.designHeight / (int)this.designWidth;
			}
			else
			{
				this.viewWidth = (int)this.designWidth;
				this.viewHeight = (int)this.designHeight;
			}
		}
		else
		{
			// Height-limited case. Example: a 900x1000 screen has ratio 0.9, and 1000 is below
			// 1280, so viewWidth is 1000*800/1280 = 625 and viewHeight is 1000. The integer
			// product is formed before the division, which keeps the result exact.
			if (1 * this.screenHeightPx < (int)this.designHeight)
			{
				this.viewWidth = 1 * this.screenHeightPx * (int)this.designWidth / (int)this.designHeight;
				this.viewHeight = 1 * this.screenHeightPx;
			}
			else
			{
				this.viewWidth = (int)this.designWidth;
				this.viewHeight = (int)this.designHeight;
			}
		}

		storage = new LevelData(this.activity);

		soundManager = new SoundManager();

		// The canvas works in the 800x1280 design space; its offset and scaled size later position
		// every menu item.
		canvas = new GameView(activity, this, 0.0, 0.0, designWidth, designHeight);

		// Mirrors frameCounter; run copies the counter here again before every redraw.
		canvas.layer = frameCounter;
		canvas.profiling = GameSettings.active;

		spriteSlots = new PanelSlot[] { new PanelSlot(this), new PanelSlot(this), new PanelSlot(this), new PanelSlot(this) };
		bubbleSlots = new GameSlot[] { new GameSlot(this), new GameSlot(this), new GameSlot(this), new GameSlot(this) };

		progressBar = null;
		floatingTexts = new ArrayList<Bubble>();
		actors = new ArrayList<Bird>();
		buttons = new ArrayList<Element>();
		effects = new ArrayList<StatefulObject>();
		dynamicObjects = new ArrayList<Element>();
		particles = new ArrayList<GrowingSprite>();
	}

	/**
	 * Chooses a stored record by world and level id. When the record exists, readState parses it
	 * and builds the menu items as part of that.
	 */
	private void loadStateFromStorage(int worldId, int levelId, boolean allowSpawned)
	{
		DataInputStream reader = null;
		byte[] bytes = storage.loadLevelData(worldId, levelId);
		if (bytes != null)
		{
			try
			{
				reader = new DataInputStream(new ByteArrayInputStream(bytes));
				readState(reader, allowSpawned);
				// readState catches its own IOExceptions, so this catch only sees errors from
				// opening or closing the stream.
				reader.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			// No record (the packs ship empty): the menu items are still built.
			buildLevelSelectUi();
		}
	}

	/**
	 * The first switch undoes the screen being left and the second builds the target, all under
	 * the lock, so a frame never sees a half-built screen. Calls from updateState already hold the
	 * lock and re-enter it. The exit cases dereference menu items, so a screen can only be left
	 * after its entry branch built them.
	 */
	private void changeState(GameScreen target)
	{
		synchronized (this.lock)
		{
			// Requests for the current state do nothing, so, for example, openMain while on main
			// does not rebuild the screen.
			if (target != this.state)
			{
				switch (this.state)
				{
				case splash:
					this.splashImage.visible = false;
					this.splashImage.bitmap = null;
					this.splashImage = null;

					// Runs after the splash references are dropped, so the bitmap from getSplashBitmap
					// is no longer held by the item.
					ImageResources.releaseSplashBitmap();
					break;
				case main:
					this.titleImage.visible = false;
					this.menuToggleButton.visible = false;
					this.soundToggleButton.visible = false;
					this.musicToggleButton.visible = false;
					this.infoButton.visible = false;
					this.socialToggleButton.visible = false;
					this.facebookButton.visible = false;
					this.ratingButton.visible = false;
					this.giftizButton.visible = false;
					this.bottomLeftIcon.visible = false;
					this.bottomLeftBadge.visible = false;
					this.bottomRightIcon.visible = false;
					this.bottomRightBadge.visible = false;
					this.menuBall.setEnabled(true);
					this.canvas.enabled = false;
					// Going to paused also runs this exit case, so pausing from a screen discards
					// its scene, and resuming rebuilds it through the target's entry branch.
					clearScene(false);
					// With physics off and updates on, the next frame runs updateState on the
					// now-empty lists until the entry branch sets the flags again.
					setUpdateFlags(false, true);
					break;
				case worlds:
					this.worldsPanel.visible = false;
					this.backButton.visible = false;
					this.bottomLeftIcon.visible = false;
					this.bottomLeftBadge.visible = false;
					this.rightPlayArrow.visible = false;
					this.rightPlayArrowOutline.visible = false;
					this.leftArrow.visible = false;
					this.leftArrowOutline.visible = false;
					this.canvas.enabled = false;
					clearScene(false);
					setUpdateFlags(false, true);
					break;
				case levels:
					this.backButton.visible = false;
					this.bottomLeftIcon.visible = false;
					this.bottomLeftBadge.visible = false;
					this.upArrow.visible = false;
					this.upArrowOutline.visible = false;
					this.downArrow.visible = false;
					this.downArrowOutline.visible = false;
					this.canvas.enabled = false;
					clearScene(false);
					setUpdateFlags(false, true);
					break;
				case paused:
					// Leaving paused wakes run's wait. notify must be called while holding the
					// lock, which this method does.
					this.paused = false;
					this.lock.notify();
					break;
				default:
					break;
				}

				this.state = target;
				this.stateEnterTime = System.currentTimeMillis();

				switch (this.state)
				{
				case init:
					// Launches run on this Thread. A Thread can be started only once, so init is
					// meant to be entered a single time.
					start();
					setUpdateFlags(false, true);
					break;
				case none:
					setUpdateFlags(false, false);
					break;
				case splash:
					// The splash builds the menu items without a stored record and shows only the
					// splash image; physics stays off until main.
					resetView();
					buildLevelSelectUi();
					setUpdateFlags(false, true);
					this.splashImage.visible = true;
					break;
				case main:
					resetView();
					// Loads world 1, using the star count stored for world 1 as the level id. This
					// has to come before the refresh calls below, which read the items it creates.
					loadStateFromStorage(0x1, this.storage.getStarCount(0x1), false);
					refreshSoundButtons();
					refreshGiftButton();
					this.canvas.layoutPatterns();
					this.canvas.updateLayers();
					this.canvas.enabled = true;
					setUpdateFlags(true, true);
					this.titleImage.visible = true;
					this.menuToggleButton.visible = true;
					// Main always opens with the bottom-right menu closed and the bottom-left menu
					// open; the two update calls below apply this to visibility and oval size.
					this.bottomMenuOpen = false;
					this.soundToggleButton.visible = false;
					this.musicToggleButton.visible = false;
					this.infoButton.visible = false;
					this.socialToggleButton.visible = true;
					this.topMenuOpen = true;
					this.facebookButton.visible = false;
					this.ratingButton.visible = false;
					this.giftizButton.visible = false;
					this.bottomLeftIcon.visible = true;
					this.bottomLeftBadge.visible = true;
					this.bottomRightIcon.visible = true;
					this.bottomRightBadge.visible = true;
					// The menu ball is disabled while main is showing and enabled again in main's
					// exit case.
					this.menuBall.setEnabled(false);
					updateBottomButtons();
					updateTopButtons();
					break;
				case worlds:
					resetView();
					loadStateFromStorage(0x1, this.storage.getStarCount(0x1), false);
					this.canvas.layoutPatterns();
					this.canvas.updateLayers();
					this.canvas.enabled = true;
					setUpdateFlags(true, true);
					this.worldsPanel.visible = true;
					this.backButton.visible = true;
					this.bottomLeftIcon.visible = true;
					this.bottomLeftBadge.visible = true;
					// Both world arrows start hidden; setWheelVisible and setLeftArrowVisible turn
					// them on later.
					this.rightPlayArrow.visible = false;
					this.rightPlayArrowOutline.visible = false;
					this.leftArrow.visible = false;
					this.leftArrowOutline.visible = false;
					break;
				case levels:
					resetView();
					loadStateFromStorage(0x1, this.storage.getStarCount(0x1), false);
					this.canvas.layoutPatterns();
					this.canvas.updateLayers();
					this.canvas.enabled = true;
					setUpdateFlags(true, true);
					this.backButton.visible = true;
					this.bottomLeftIcon.visible = true;
					this.bottomLeftBadge.visible = true;
					// Both level arrows start hidden until setUpArrowVisible or
					// setDownArrowVisible shows them.
					this.upArrow.visible = false;
					this.upArrowOutline.visible = false;
					this.downArrow.visible = false;
					this.downArrowOutline.visible = false;
					break;
				case paused:
					// run notices the flag at the top of its next iteration and waits on the lock.
					this.paused = true;
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Steps the shared static counter on TextItem: it adds one, then multiplies by 76 plus the old
	 * value modulo 5. Example: 3 gives 3 % 5 = 3, then 4 * 79 = 316. InfoDialog's counter is
	 * stepped as well.
	 */
	static void advanceCounter()
	{
		int tag;

		final int angle = (TextItem.DEFAULT_LAYER % 5);

		tag = (++TextItem.DEFAULT_LAYER) * (76 + angle);
		TextItem.DEFAULT_LAYER = tag;
		InfoDialog.advanceCounter();
	}

	/**
	 * Empties the scene and image caches, then resets the canvas borders and viewport to the full
	 * design area, leaving both flags off for the entry branch to set.
	 */
	private void resetView()
	{
		setUpdateFlags(false, false);
		clearScene(true);
		this.canvas.createBorders();
		this.canvas.setViewport(0.0, 0.0, this.designWidth, this.designHeight, false);
		this.canvas.setHideBorders(true);
	}

	/**
	 * Creates the items for every menu screen at once and adds them to the canvas; changeState and
	 * updateState decide which ones are visible. All positions are relative to the canvas offset
	 * and scaled size.
	 */
	private void buildLevelSelectUi()
	{
		this.infoLabel = new TextItem("", Color.BLACK, debugEnabled, 10.0, 50.0, 40.0);
		this.canvas.addItem(this.infoLabel);

		// The gradient spans the whole canvas rectangle; readState overwrites its gradient from
		// the stored record.
		this.progressBar = new GradientRectShape(Color.MAGENTA, Color.YELLOW, this.canvas.offsetX, this.canvas.offsetY, this.canvas.offsetX + this.canvas.scaledWidth, this.canvas.offsetY + this.canvas.scaledHeight, false, true, this.canvas.offsetX, this.canvas.offsetY, this.canvas.offsetX + this.canvas.scaledWidth, this.canvas.offsetY + this.canvas.scaledHeight, 0.0, 0);
		this.canvas.addItem(this.progressBar);

		this.startEditButton = new TextItem2("Start Edit", Color.rgb(182, 55, 255), Color.BLACK, 3.8461538461538463, debugEnabled, VerticalAlign.bottom, Align.CENTER, 400.0, 1200.0, 50.0, 10);
		this.canvas.addItem(this.startEditButton);

		// The splash bitmap fills the canvas around its centre; changeState releases it when the
		// splash is left.
		this.splashImage = new BitmapItem(ImageResources.getSplashBitmap(), false, VerticalAlign.center, Align.CENTER, this.canvas.offsetX + this.canvas.scaledWidth / 2.0, this.canvas.offsetY + this.canvas.scaledHeight / 2.0, this.canvas.scaledWidth, this.canvas.scaledHeight, 9, ScaleMode.keepRatioFill);
		this.canvas.addItem(this.splashImage);

		this.titleImage = new BitmapItem(ImageResources.getTitleBitmap(), false, VerticalAlign.top, Align.LEFT, this.canvas.offsetX + 30.0, this.canvas.offsetY + 90.0, this.canvas.scaledWidth - 60.0, this.canvas.scaledHeight - 60.0, 9, ScaleMode.keepRatioShowAll);
		this.canvas.addItem(this.titleImage);

		// The menu ball sits centred at 4/7 of the height, which is about 731 when scaledHeight is
		// 1280. Adding it to effects lets run update it and lets clearScene finish it.
		this.menuBall = new HitTarget2(this, false, this.engine, this.canvas, this.canvas.offsetX + this.canvas.scaledWidth / 2.0, this.canvas.offsetY + this.canvas.scaledHeight / 7.0 * 4.0, 20, 6);
		this.menuBall.setEnabled(true);
		this.effects.add(this.menuBall);

		// Ovals centred on the bottom-left and bottom-right corners, so only a quarter of each
		// shows. updateTopButtons and updateBottomButtons switch their radius between 200 and 300.
		this.bottomLeftIcon = new FilledOval(GameSettings2.fillColor, false, this.canvas.offsetX, this.canvas.offsetY + this.canvas.scaledHeight, 200.0, 9);
		this.canvas.addItem(this.bottomLeftIcon);
		this.bottomLeftBadge = new StrokeOval(GameSettings2.strokeColor, false, this.canvas.offsetX, this.canvas.offsetY + this.canvas.scaledHeight, 200.0, 2.0, 9);
		this.canvas.addItem(this.bottomLeftBadge);
		this.bottomRightIcon = new FilledOval(GameSettings2.fillColor, false, this.canvas.offsetX + this.canvas.scaledWidth, this.canvas.offsetY + this.canvas.scaledHeight, 200.0, 9);
		this.canvas.addItem(this.bottomRightIcon);
		this.bottomRightBadge = new StrokeOval(GameSettings2.strokeColor, false, this.canvas.offsetX + this.canvas.scaledWidth, this.canvas.offsetY + this.canvas.scaledHeight, 200.0, 2.0, 9);
		this.canvas.addItem(this.bottomRightBadge);

		// The corner toggles sit 80 units in from the bottom corners. Their pop-up buttons sit 130
		// units away: straight up at 210, sideways at 210, and diagonally at 171.92, since 91.92
		// times the square root of 2 is about 130.
		this.menuToggleButton = new BitmapItem(ImageResources.getMenuToggleBitmap(), false, VerticalAlign.center, Align.CENTER, this.canvas.offsetX + this.canvas.scaledWidth - 80.0, this.canvas.offsetY + this.canvas.scaledHeight - 80.0, 100.0, 100.0, 9, ScaleMode.keepRatioShowAll);
		this.canvas.addItem(this.menuToggleButton);

		// Created without a bitmap; refreshSoundButtons sets the on or off image, and
		// refreshGiftButton does the same for the gift button below.
		this.soundToggleButton = new BitmapItem(null, false, VerticalAlign.center, Align.CENTER, this.canvas.offsetX + this.canvas.scaledWidth - 80.0, this.canvas.offsetY + this.canvas.scaledHeight - 210.0, 80.0, 80.0, 9, ScaleMode.keepRatioShowAll);
		this.canvas.addItem(this.soundToggleButton);

		this.musicToggleButton = new BitmapItem(null, false, VerticalAlign.center, Align.CENTER, this.canvas.offsetX + this.canvas.scaledWidth - 171.92, this.canvas.offsetY + this.canvas.scaledHeight - 171.92, 80.0, 80.0, 9, ScaleMode.keepRatioShowAll);
		this.canvas.addItem(this.musicToggleButton);

		this.infoButton = new BitmapItem(ImageResources.getInfoButtonBitmap(), false, VerticalAlign.center, Align.CENTER, this.canvas.offsetX + this.canvas.scaledWidth - 210.0, this.canvas.offsetY + this.canvas.scaledHeight - 80.0, 80.0, 80.0, 9, ScaleMode.keepRatioShowAll);
		this.canvas.addItem(this.infoButton);

		this.socialToggleButton = new BitmapItem(ImageResources.getSocialToggleBitmap(), false, VerticalAlign.center, Align.CENTER, this.canvas.offsetX + 80.0, this.canvas.offsetY + this.canvas.scaledHeight - 80.0, 100.0, 100.0, 9, ScaleMode.keepRatioShowAll);
		this.canvas.addItem(this.socialToggleButton);

		this.facebookButton = new BitmapItem(ImageResources.getFacebookBitmap(), false, VerticalAlign.center, Align.CENTER, this.canvas.offsetX + 80.0, this.canvas.offsetY + this.canvas.scaledHeight - 210.0, 80.0, 80.0, 9, ScaleMode.keepRatioShowAll);
		this.canvas.addItem(this.facebookButton);

		this.ratingButton = new BitmapItem(ImageResources.getRatingButtonBitmap(), false, VerticalAlign.center, Align.CENTER, this.canvas.offsetX + 171.92, this.canvas.offsetY + this.canvas.scaledHeight - 171.92, 80.0, 80.0, 9, ScaleMode.keepRatioShowAll);
		this.canvas.addItem(this.ratingButton);

		this.giftizButton = new BitmapItem(null, false, VerticalAlign.center, Align.CENTER, this.canvas.offsetX + 210.0, this.canvas.offsetY + this.canvas.scaledHeight - 80.0, 80.0, 80.0, 9, ScaleMode.keepRatioShowAll);
		this.canvas.addItem(this.giftizButton);

		com.purplebrain.giftiz.sdk.c.a(new GiftizCallback(this));

		// The four corners are computed once and kept so that updateState can add the wobble
		// offset to them each frame.
		Vector2[] corners = GeometryUtil.transformPoints(new Vector2[] { new Vector2(this.canvas.offsetX + 10.0, this.canvas.offsetY + 60.0), new Vector2(this.canvas.offsetX + 390.0, this.canvas.offsetY + 60.0), new Vector2(this.canvas.offsetX + 390.0, this.canvas.offsetY + 230.0), new Vector2(this.canvas.offsetX + 10.0, this.canvas.offsetY + 230.0) }, -30.0);

		this.worldsPanelCorners = corners;
		this.worldsPanel = new WarpedBitmap(ImageResources.getTitleBitmap(), false, this.worldsPanelCorners[0].x, this.worldsPanelCorners[0].y, this.worldsPanelCorners[1].x, this.worldsPanelCorners[1].y, this.worldsPanelCorners[2].x, this.worldsPanelCorners[2].y, this.worldsPanelCorners[3].x, this.worldsPanelCorners[3].y, 9);
		this.canvas.addItem(this.worldsPanel);

		this.backButton = new BitmapItem(ImageResources.getBackButtonBitmap(), false, VerticalAlign.center, Align.CENTER, this.canvas.offsetX + 80.0, this.canvas.offsetY + this.canvas.scaledHeight - 80.0, 100.0, 100.0, 9, ScaleMode.keepRatioShowAll);
		this.canvas.addItem(this.backButton);

		// Example with scaledWidth 800 and scaledHeight 1280: the centre is at (740, 640). The
		// triangle spans 60 units across and 90 units tall, and taps within wheelRadius 45 of the
		// centre count.
		this.wheelCenter = new Vector2(this.canvas.offsetX + this.canvas.scaledWidth / 8.0 * 7.0 + 40.0, this.canvas.offsetY + this.canvas.scaledHeight / 2.0);
		this.wheelRadius = 45.0;
		this.rightPlayArrow = new PolygonPath(GameSettings2.fillColor, false, new Vector2[] { this.wheelCenter.plus(-30.0, 0.0), this.wheelCenter.plus(-30.0, 45.0), this.wheelCenter.plus(30.0, 0.0), this.wheelCenter.plus(-30.0, -45.0), this.wheelCenter.plus(-30.0, 0.0) }, 20.0, 9);
		this.canvas.addItem(this.rightPlayArrow);
		this.rightPlayArrowOutline = new PolylineItem(GameSettings2.strokeColor, false, new Vector2[] { this.wheelCenter.plus(-30.0, 0.0), this.wheelCenter.plus(-30.0, 45.0), this.wheelCenter.plus(30.0, 0.0), this.wheelCenter.plus(-30.0, -45.0), this.wheelCenter.plus(-30.0, 0.0) }, 2.0, 20.0, 9);
		this.canvas.addItem(this.rightPlayArrowOutline);

		// The same triangle mirrored; with scaledWidth 800 its centre x is 100 - 40 = 60.
		this.leftArrowCenter = new Vector2(this.canvas.offsetX + this.canvas.scaledWidth / 8.0 - 40.0, this.canvas.offsetY + this.canvas.scaledHeight / 2.0);
		this.leftArrowRadius = 45.0;
		this.leftArrow = new PolygonPath(GameSettings2.fillColor, false, new Vector2[] { this.leftArrowCenter.plus(30.0, 0.0), this.leftArrowCenter.plus(30.0, 45.0), this.leftArrowCenter.plus(-30.0, 0.0), this.leftArrowCenter.plus(30.0, -45.0), this.leftArrowCenter.plus(30.0, 0.0) }, 20.0, 9);
		this.canvas.addItem(this.leftArrow);
		this.leftArrowOutline = new PolylineItem(GameSettings2.strokeColor, false, new Vector2[] { this.leftArrowCenter.plus(30.0, 0.0), this.leftArrowCenter.plus(30.0, 45.0), this.leftArrowCenter.plus(-30.0, 0.0), this.leftArrowCenter.plus(30.0, -45.0), this.leftArrowCenter.plus(30.0, 0.0) }, 2.0, 20.0, 9);
		this.canvas.addItem(this.leftArrowOutline);

		// With scaledHeight 1280 the centre y is 128 - 40 = 88, near the top edge. The triangle
		// points up.
		this.upArrowCenter = new Vector2(this.canvas.offsetX + this.canvas.scaledWidth / 2.0, this.canvas.offsetY + this.canvas.scaledHeight * 3.0 / 30.0 - 40.0);
		this.upArrowRadius = 45.0;
		this.upArrow = new PolygonPath(GameSettings2.fillColor, false, new Vector2[] { this.upArrowCenter.plus(0.0, 30.0), this.upArrowCenter.plus(45.0, 30.0), this.upArrowCenter.plus(0.0, -30.0), this.upArrowCenter.plus(-45.0, 30.0), this.upArrowCenter.plus(0.0, 30.0) }, 20.0, 9);
		this.canvas.addItem(this.upArrow);
		this.upArrowOutline = new PolylineItem(GameSettings2.strokeColor, false, new Vector2[] { this.upArrowCenter.plus(0.0, 30.0), this.upArrowCenter.plus(45.0, 30.0), this.upArrowCenter.plus(0.0, -30.0), this.upArrowCenter.plus(-45.0, 30.0), this.upArrowCenter.plus(0.0, 30.0) }, 2.0, 20.0, 9);
		this.canvas.addItem(this.upArrowOutline);

		// With scaledHeight 1280 the centre y is about 981.3 + 40 = 1021.3. The triangle points
		// down.
		this.downArrowCenter = new Vector2(this.canvas.offsetX + this.canvas.scaledWidth / 2.0, this.canvas.offsetY + this.canvas.scaledHeight * 23.0 / 30.0 + 40.0);
		this.downArrowRadius = 45.0;
		this.downArrow = new PolygonPath(GameSettings2.fillColor, false, new Vector2[] { this.downArrowCenter.plus(0.0, -30.0), this.downArrowCenter.plus(45.0, -30.0), this.downArrowCenter.plus(0.0, 30.0), this.downArrowCenter.plus(-45.0, -30.0), this.downArrowCenter.plus(0.0, -30.0) }, 20.0, 9);
		this.canvas.addItem(this.downArrow);
		this.downArrowOutline = new PolylineItem(GameSettings2.strokeColor, false, new Vector2[] { this.downArrowCenter.plus(0.0, -30.0), this.downArrowCenter.plus(45.0, -30.0), this.downArrowCenter.plus(0.0, 30.0), this.downArrowCenter.plus(-45.0, -30.0), this.downArrowCenter.plus(0.0, -30.0) }, 2.0, 20.0, 9);
		this.canvas.addItem(this.downArrowOutline);
	}

	/**
	 * Called by run once per frame while updates are enabled, under the lock. It handles timed
	 * transitions and moves the wobbling items.
	 */
	private void updateState()
	{
		switch (this.state)
		{
		case init:
			// Stays in init until the canvas has been measured, so the splash layout never uses a
			// zero size.
			if (this.canvas.viewWidth > 0.0 && this.canvas.viewHeight > 0.0)
				changeState(GameScreen.splash);
			break;
		case splash:
			// Leaves the splash after splashDelaySeconds*1000 ms, which is 3000 ms by default.
			if (System.currentTimeMillis() - this.stateEnterTime >= this.splashDelaySeconds * 1000)
				changeState(GameScreen.main);
			break;
		case main:
			// Ping-pong walk: the value is read, then the step is flipped if the next index would
			// leave the table. Example for Y: index 10 is read, 10+1 reaches the length of 11, so
			// the step becomes -1 and the next index is 9. The X walk repeats every 36 frames and
			// the Y walk every 20.
			this.wobbleX = this.wobbleTableX[this.wobbleIndexX] * 1.2;
			if (this.wobbleIndexX + this.wobbleStepX < 0 || this.wobbleIndexX + this.wobbleStepX >= this.wobbleTableX.length)
				this.wobbleStepX *= -1;
			this.wobbleIndexX += this.wobbleStepX;
			this.wobbleY = this.wobbleTableY[this.wobbleIndexY] * 1.2;
			if (this.wobbleIndexY + this.wobbleStepY < 0 || this.wobbleIndexY + this.wobbleStepY >= this.wobbleTableY.length)
				this.wobbleStepY *= -1;
			this.wobbleIndexY += this.wobbleStepY;
			// The menu ball reuses the same tables with its own indexes and smaller scales, so it
			// drifts independently of the title.
			this.dotOffsetX = this.wobbleTableX[this.dotIndexX] * 0.2;
			if (this.dotIndexX + this.dotStepX < 0 || this.dotIndexX + this.dotStepX >= this.wobbleTableX.length)
				this.dotStepX *= -1;
			this.dotIndexX += this.dotStepX;
			this.dotOffsetY = this.wobbleTableY[this.dotIndexY] * 0.8;
			if (this.dotIndexY + this.dotStepY < 0 || this.dotIndexY + this.dotStepY >= this.wobbleTableY.length)
				this.dotStepY *= -1;
			this.dotIndexY += this.dotStepY;

			this.iconOffsetX = this.wobbleTableX[this.iconIndexX] * 0.2;
			if (this.iconIndexX + this.iconStepX < 0 || this.iconIndexX + this.iconStepX >= this.wobbleTableX.length)
				this.iconStepX *= -1;
			this.iconIndexX += this.iconStepX;
			this.iconOffsetY = this.wobbleTableY[this.iconIndexY] * 0.4;
			if (this.iconIndexY + this.iconStepY < 0 || this.iconIndexY + this.iconStepY >= this.wobbleTableY.length)
				this.iconStepY *= -1;
			this.iconIndexY += this.iconStepY;
			this.leftIconOffsetY = this.wobbleTableY[this.leftIconIndexY] * 0.4;
			if (this.leftIconIndexY + this.leftIconStepY < 0 || this.leftIconIndexY + this.leftIconStepY >= this.wobbleTableY.length)
				this.leftIconStepY *= -1;
			this.leftIconIndexY += this.leftIconStepY;

			// The title is laid out at its build position plus the wobble, at most about 3.8 units
			// off in each axis.
			this.titleImage.setLayout(VerticalAlign.top, Align.LEFT, this.canvas.offsetX + 30.0 + this.wobbleX, this.canvas.offsetY + 90.0 + this.wobbleY, this.canvas.scaledWidth - 60.0, this.canvas.scaledHeight - 60.0);

			// onTouch tests against the ball's current position, so taps follow the drift.
			this.menuBall.moveTo(this.canvas.offsetX + this.canvas.scaledWidth / 2.0 + this.dotOffsetX, this.canvas.offsetY + this.canvas.scaledHeight / 7.0 * 4.0 + this.dotOffsetY);
			// Adding iconOffsetY to the size as well as the position makes each button pulse by up
			// to about 1.3 units.
			this.menuToggleButton.setLayout(VerticalAlign.center, Align.CENTER, this.canvas.offsetX + this.canvas.scaledWidth - 80.0 + this.iconOffsetX, this.canvas.offsetY + this.canvas.scaledHeight - 80.0 + this.iconOffsetY, 100.0 + this.iconOffsetY, 100.0 + this.iconOffsetY);
			this.soundToggleButton.setLayout(VerticalAlign.center, Align.CENTER, this.canvas.offsetX + this.canvas.scaledWidth - 80.0 + this.iconOffsetX, this.canvas.offsetY + this.canvas.scaledHeight - 210.0 + this.iconOffsetY, 80.0 + this.iconOffsetY, 80.0 + this.iconOffsetY);
			this.musicToggleButton.setLayout(VerticalAlign.center, Align.CENTER, this.canvas.offsetX + this.canvas.scaledWidth - 171.92 + this.iconOffsetX, this.canvas.offsetY + this.canvas.scaledHeight - 171.92 + this.iconOffsetY, 80.0 + this.iconOffsetY, 80.0 + this.iconOffsetY);
			this.infoButton.setLayout(VerticalAlign.center, Align.CENTER, this.canvas.offsetX + this.canvas.scaledWidth - 210.0 + this.iconOffsetX, this.canvas.offsetY + this.canvas.scaledHeight - 80.0 + this.iconOffsetY, 80.0 + this.iconOffsetY, 80.0 + this.iconOffsetY);
			this.socialToggleButton.setLayout(VerticalAlign.center, Align.CENTER, this.canvas.offsetX + 80.0 + this.leftIconOffsetX, this.canvas.offsetY + this.canvas.scaledHeight - 80.0 + this.leftIconOffsetY, 100.0 + this.leftIconOffsetY, 100.0 + this.leftIconOffsetY);
			this.facebookButton.setLayout(VerticalAlign.center, Align.CENTER, this.canvas.offsetX + 80.0 + this.leftIconOffsetX, this.canvas.offsetY + this.canvas.scaledHeight - 210.0 + this.leftIconOffsetY, 80.0 + this.leftIconOffsetY, 80.0 + this.leftIconOffsetY);
			this.ratingButton.setLayout(VerticalAlign.center, Align.CENTER, this.canvas.offsetX + 171.92 + this.leftIconOffsetX, this.canvas.offsetY + this.canvas.scaledHeight - 171.92 + this.leftIconOffsetY, 80.0 + this.leftIconOffsetY, 80.0 + this.leftIconOffsetY);
			this.giftizButton.setLayout(VerticalAlign.center, Align.CENTER, this.canvas.offsetX + 210.0 + this.leftIconOffsetX, this.canvas.offsetY + this.canvas.scaledHeight - 80.0 + this.leftIconOffsetY, 80.0 + this.leftIconOffsetY, 80.0 + this.leftIconOffsetY);

			// Never true: spawning of background birds is switched off.
			if (this.actors.size() < 0)
			{
				Random x = ImageResources.random;
				double dx = x.nextInt(800);
				Random y = ImageResources.random;
				double dy = y.nextInt(1280);
				double angle = ImageResources.random.nextInt(360);
				double speed = ImageResources.random.nextInt(12) + 5;
				Vector2 speedVec = new Vector2();
				speedVec.setPolar(angle, speed);
				int size = ImageResources.random.nextInt(4) + 10;

				Bird bird = new Bird(this, false, this.engine, this.canvas, dx, dy, size, 3);
				bird.setCenter(speedVec);
				((PhysicsWorld)this.engine).updateNeighbors(bird.body, true);
				if (bird.body.contacts.size() == 0)
				{
					this.actors.add(bird);
					break;
				}
				bird.finish();
			}

			break;
		case worlds:
			// The worlds panel wobbles at scale 1.0 instead of 1.2; all four corners shift by the
			// same offset.
			this.wobbleX = this.wobbleTableX[this.wobbleIndexX] * 1.0;
			if (this.wobbleIndexX + this.wobbleStepX < 0 || this.wobbleIndexX + this.wobbleStepX >= this.wobbleTableX.length)
				this.wobbleStepX *= -1;
			this.wobbleIndexX += this.wobbleStepX;
			this.wobbleY = this.wobbleTableY[this.wobbleIndexY] * 1.0;
			if (this.wobbleIndexY + this.wobbleStepY < 0 || this.wobbleIndexY + this.wobbleStepY >= this.wobbleTableY.length)
				this.wobbleStepY *= -1;
			this.wobbleIndexY += this.wobbleStepY;

			this.iconOffsetX = this.wobbleTableX[this.iconIndexX] * 0.2;
			if (this.iconIndexX + this.iconStepX < 0 || this.iconIndexX + this.iconStepX >= this.wobbleTableX.length)
				this.iconStepX *= -1;
			this.iconIndexX += this.iconStepX;
			this.iconOffsetY = this.wobbleTableY[this.iconIndexY] * 0.4;
			if (this.iconIndexY + this.iconStepY < 0 || this.iconIndexY + this.iconStepY >= this.wobbleTableY.length)
				this.iconStepY *= -1;
			this.iconIndexY += this.iconStepY;

			this.worldsPanel.setCorners(true, this.worldsPanelCorners[0].x + this.wobbleX, this.worldsPanelCorners[0].y + this.wobbleY, this.worldsPanelCorners[1].x + this.wobbleX, this.worldsPanelCorners[1].y + this.wobbleY, this.worldsPanelCorners[2].x + this.wobbleX, this.worldsPanelCorners[2].y + this.wobbleY, this.worldsPanelCorners[3].x + this.wobbleX, this.worldsPanelCorners[3].y + this.wobbleY, 9);
			this.backButton.setLayout(VerticalAlign.center, Align.CENTER, this.canvas.offsetX + 80.0 + this.iconOffsetX, this.canvas.offsetY + this.canvas.scaledHeight - 80.0 + this.iconOffsetY, 100.0 + this.iconOffsetY, 100.0 + this.iconOffsetY);
			break;
		case levels:
			// Only the back button moves on the level screen.
			this.iconOffsetX = this.wobbleTableX[this.iconIndexX] * 0.2;
			if (this.iconIndexX + this.iconStepX < 0 || this.iconIndexX + this.iconStepX >= this.wobbleTableX.length)
				this.iconStepX *= -1;
			this.iconIndexX += this.iconStepX;
			this.iconOffsetY = this.wobbleTableY[this.iconIndexY] * 0.4;
			if (this.iconIndexY + this.iconStepY < 0 || this.iconIndexY + this.iconStepY >= this.wobbleTableY.length)
				this.iconStepY *= -1;
			this.iconIndexY += this.iconStepY;
			this.backButton.setLayout(VerticalAlign.center, Align.CENTER, this.canvas.offsetX + 80.0 + this.iconOffsetX, this.canvas.offsetY + this.canvas.scaledHeight - 80.0 + this.iconOffsetY, 100.0 + this.iconOffsetY, 100.0 + this.iconOffsetY);
			break;
		default:
			break;
		}
	}

	/**
	 * The bubble stays in floatingTexts until reportScore receives its label or run finds it gone.
	 */
	@Override
	public Bubble spawnParticle(double x, double y, double radiusStart, int radiusEnd, boolean variation, int baseStyle, boolean secondaryVariant, int layerNum, int secondaryStyle, String spriteType)
	{
		Bubble bubble = new Bubble(this.engine, this.canvas, x, y, radiusStart, radiusEnd, variation, baseStyle, secondaryVariant, layerNum, secondaryStyle);
		bubble.label = spriteType;
		this.floatingTexts.add(bubble);
		return bubble;
	}

	/**
	 * Same as spawnParticle, but the Bubble constructor takes no secondaryStyle.
	 */
	@Override
	public Bubble spawnParticleLabeled(double x, double y, double radiusStart, int radiusEnd, boolean variation, int baseStyle, boolean secondaryVariant, int layerNum, String spriteType)
	{
		Bubble bubble = new Bubble(this.engine, this.canvas, x, y, radiusStart, radiusEnd, variation, baseStyle, secondaryVariant, layerNum);
		bubble.label = spriteType;
		this.floatingTexts.add(bubble);
		return bubble;
	}

	/**
	 * An actor appears once for every body in src it owns, so an actor owning two listed bodies is
	 * returned twice. The order follows actors, not src.
	 */
	@Override
	public ArrayList<Bird> filterBodies(ArrayList<Body> src)
	{
		ArrayList<Bird> out = new ArrayList<Bird>();

		for (int i = 0; i < this.actors.size(); i++)
		{
			for (int j = 0; j < src.size(); j++)
			{
				if (this.actors.get(i).ownsBody(src.get(j)))
				{
					out.add(this.actors.get(i));
				}
			}
		}

		return out;
	}

	/**
	 * The state change comes first: on a screen it tears the scene down (see changeState), and
	 * music is paused after that.
	 */
	public void pause()
	{
		changeState(GameScreen.paused);
		this.soundManager.pauseMusic();
	}

	/**
	 * The bird starts with a copy of the given velocity in the normal state, so run updates it
	 * every frame and destroys it once it leaves the design area.
	 */
	@Override
	public void spawnBurst(double x, double y, Vector2 velocity, int count, int colors)
	{
		Bird bird = new Bird(this, false, this.engine, this.canvas, x, y, count, colors);
		bird.body.velocity.copyFrom(velocity);
		bird.setState(ObjectState2.normal);
		this.actors.add(bird);
	}

	/**
	 * Only the first pointer is used, converted to design units. Only a first finger going down
	 * (MotionEvent.ACTION_DOWN) triggers anything; moves and releases are ignored.
	 */
	@Override
	public void onTouch(MotionEvent event)
	{
		// Converts the first pointer from view pixels into design units, the same space the item
		// positions use.
		double x = this.canvas.convertX(event.getX(0));
		double y = this.canvas.convertY(event.getY(0));

		try
		{

			// Buttons are hit-tested as circles: the squared distance to the item centre must be
			// under (width/2)^2, so a 100-wide toggle accepts taps within 50 units. The else-if
			// chains stop at the first match, and buttons in a closed menu are skipped.
			switch (this.state)
			{
			case splash:
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					changeState(GameScreen.main);
				break;
			case main:
				// Taps are ignored until the toggle button has been drawn at least once, so
				// nothing reacts before the screen appears.
				if (event.getAction() != MotionEvent.ACTION_DOWN || !this.menuToggleButton.drawn)
					break;
				if ((x - this.menuBall.getPosition().x) * (x - this.menuBall.getPosition().x) + (y - this.menuBall.getPosition().y) * (y - this.menuBall.getPosition().y) < this.menuBall.getAngle())
				{
					synchronized (this.lock)
					{
						// Taps in the first second after entering main, or before a listener is
						// set, are ignored. The lock keeps stateEnterTime and the navigation from
						// racing a frame.
						if (System.currentTimeMillis() - this.stateEnterTime > 1000 && this.listener != null)
						{
							SoundManager.playSound(0, 0);
							this.listener.goToWorlds();
						}
					}
				}
				else if ((x - this.menuToggleButton.x) * (x - this.menuToggleButton.x) + (y - this.menuToggleButton.y) * (y - this.menuToggleButton.y) < this.menuToggleButton.width * this.menuToggleButton.width / 4.0)
				{
					// Toggling only changes visibility and oval size; the next tap checks the new
					// flag.
					this.bottomMenuOpen = !this.bottomMenuOpen;
					updateBottomButtons();
					SoundManager.playSound(1, 0);
				}
				else if (this.bottomMenuOpen
						&& (x - this.soundToggleButton.x) * (x - this.soundToggleButton.x) + (y - this.soundToggleButton.y) * (y - this.soundToggleButton.y) < this.soundToggleButton.width * this.soundToggleButton.width / 4.0)
				{
					// Writes the inverted setting; refreshSoundButtons then swaps the icon and
					// updates SoundManager.
					GameSettings.setSoundsEnabled(!GameSettings.isSoundsEnabled());
					refreshSoundButtons();
					SoundManager.playSound(1, 0);
				}
				else if (this.bottomMenuOpen
						&& (x - this.musicToggleButton.x) * (x - this.musicToggleButton.x) + (y - this.musicToggleButton.y) * (y - this.musicToggleButton.y) < this.musicToggleButton.width * this.musicToggleButton.width / 4.0)
				{
					GameSettings.setMusicEnabled(!GameSettings.isMusicEnabled());
					refreshSoundButtons();
					SoundManager.playSound(1, 0);
				}
				else if (this.bottomMenuOpen
						&& (x - this.infoButton.x) * (x - this.infoButton.x) + (y - this.infoButton.y) * (y - this.infoButton.y) < this.infoButton.width * this.infoButton.width / 4.0)
				{
					// The dialog size and text metrics are given in design units and converted to
					// view pixels, e.g. 92% of the canvas width.
					InfoDialog.showInfoDialog(this.activity, (int)this.canvas.scaleToView(this.canvas.scaledWidth * 0.92), (int)this.canvas.scaleToView(this.canvas.scaledHeight * 0.9), (float)this.canvas.scaleToView(42.0), (float)this.canvas.scaleToView(5.0), (float)this.canvas.scaleToView(40.0), (float)this.canvas.scaleToView(5.0), (int)this.canvas.scaleToView(2.0));
					SoundManager.playSound(1, 0);

					AnalyticsTracker.trackScreenEvent("Main menu", "UI", "Open", "InfoManager");
				}
				else if ((x - this.socialToggleButton.x) * (x - this.socialToggleButton.x) + (y - this.socialToggleButton.y) * (y - this.socialToggleButton.y) < this.socialToggleButton.width * this.socialToggleButton.width / 4.0)
				{
					// Toggles the bottom-left menu, which starts open on every entry to main.
					this.topMenuOpen = !this.topMenuOpen;
					updateTopButtons();
					SoundManager.playSound(1, 0);
				}
				else if (this.topMenuOpen
						&& (x - this.facebookButton.x) * (x - this.facebookButton.x) + (y - this.facebookButton.y) * (y - this.facebookButton.y) < this.facebookButton.width * this.facebookButton.width / 4.0)
				{
					SoundManager.playSound(1, 0);
					FacebookLink.open(this.activity);
					AnalyticsTracker.trackScreenEvent("Main menu", "UI", "Open", "FB");
				}
				else if (this.topMenuOpen
						&& (x - this.ratingButton.x) * (x - this.ratingButton.x) + (y - this.ratingButton.y) * (y - this.ratingButton.y) < this.ratingButton.width * this.ratingButton.width / 4.0)
				{
					RatingDialog.showRatingDialog(this.activity, (int)this.canvas.scaleToView(this.canvas.scaledWidth * 0.9), (int)this.canvas.scaleToView(this.canvas.scaledHeight * 0.9), (float)this.canvas.scaleToView(64.0), (float)this.canvas.scaleToView(5.0), (float)this.canvas.scaleToView(40.0), (float)this.canvas.scaleToView(5.0), (int)this.canvas.scaleToView(2.0));
					SoundManager.playSound(1, 0);
					AnalyticsTracker.trackScreenEvent("Main menu", "UI", "Open", "RatingManager");
				}
				else if (this.topMenuOpen && this.giftizButton.bitmap != null
						&& (x - this.giftizButton.x) * (x - this.giftizButton.x) + (y - this.giftizButton.y) * (y - this.giftizButton.y) < this.giftizButton.width * this.giftizButton.width / 4.0)
				{
					SoundManager.playSound(1, 0);
					com.purplebrain.giftiz.sdk.c.a(this.activity);
					AnalyticsTracker.trackScreenEvent("Main menu", "UI", "Open", "Gz");
				}
				break;
			case worlds:
				if (event.getAction() != MotionEvent.ACTION_DOWN)
					break;
				// Here the listener is used without a null check, so setListener must run before
				// the worlds or levels screen takes taps.
				if ((x - this.backButton.x) * (x - this.backButton.x) + (y - this.backButton.y) * (y - this.backButton.y) < this.backButton.width * this.backButton.width / 4.0)
				{
					SoundManager.playSound(1, 0);
					this.listener.goBack();
				}
				else if (this.leftArrow.visible && this.leftArrowCenter.minus(x, y).lengthSquared() < this.leftArrowRadius * this.leftArrowRadius)
				{
					SoundManager.playSound(1, 0);
					this.listener.scrollWorldsRight();
				}
				else if (this.rightPlayArrow.visible && this.wheelCenter.minus(x, y).lengthSquared() < this.wheelRadius * this.wheelRadius)
				{
					SoundManager.playSound(1, 0);
					this.listener.scrollWorldsLeft();
				}
				break;
			case levels:
				if (event.getAction() != MotionEvent.ACTION_DOWN)
					break;
				if ((x - this.backButton.x) * (x - this.backButton.x) + (y - this.backButton.y) * (y - this.backButton.y) < this.backButton.width * this.backButton.width / 4.0)
				{
					SoundManager.playSound(1, 0);
					this.listener.goBack();
				}
				else if (this.upArrow.visible && this.upArrowCenter.minus(x, y).lengthSquared() < this.upArrowRadius * this.upArrowRadius)
				{
					// The up arrow shows while more lies below, and moves the grid up to it.
					SoundManager.playSound(1, 0);
					this.listener.scrollLevelsDown();
				}
				else if (this.downArrow.visible && this.downArrowCenter.minus(x, y).lengthSquared() < this.downArrowRadius * this.downArrowRadius)
				{
					SoundManager.playSound(1, 0);
					this.listener.scrollLevelsUp();
				}
				break;
			default:
				break;
			}
		}
		catch (Exception e)
		{
			// Any exception while handling the tap is logged and counted, and the tap is dropped.
			// Logger.counter is the catch count shown in the debug label.
			Logger.writeLog("CGameLevelSelection.onTouchEvent CATCH");
			Logger.logException(e);
			Logger.counter++;
		}
	}

	/**
	 * Receives the navigation calls from onTouch; it is read without a null check on the worlds
	 * and levels screens.
	 */
	public void setListener(NavigationListener listener)
	{
		this.listener = listener;
	}

	/**
	 * From none, any request starts the thread through init and ignores target. From paused, it
	 * goes straight to target. Every other state ignores the request. Music starts on every call.
	 */
	public void requestState(GameScreen target)
	{
		switch (this.state)
		{
		case none:
			changeState(GameScreen.init);
			break;
		case paused:
			changeState(target);
			break;
		default:
			break;
		}

		this.soundManager.playMusic(0, 0.5f, false);
	}

	/**
	 * Parses one stored record in a fixed order: a header, slot records, a gradient, sprite
	 * records and counted object lists. Each constructor that takes reader consumes its own
	 * record, so the reads here must stay in step with how the record was written.
	 */
	public void readState(DataInputStream reader, boolean allowSpawned)
	{
		try
		{
			// The header is four ints; only the first two are kept.
			this.saveVersion = reader.readInt();
			this.saveLevelCount = reader.readInt();
			reader.readInt();
			reader.readInt();

			BitmapConfigPair bitmapConfig = GameSettings.getBitmapConfig();

			// Four slot records, each a boolean flag, a slot int and an index int, read in slot
			// order.
			this.bubbleSlots[0].dirty = reader.readBoolean();
			this.bubbleSlots[0].slot = reader.readInt();
			this.bubbleSlots[0].index = reader.readInt();
			this.bubbleSlots[1].dirty = reader.readBoolean();
			this.bubbleSlots[1].slot = reader.readInt();
			this.bubbleSlots[1].index = reader.readInt();
			this.bubbleSlots[2].dirty = reader.readBoolean();
			this.bubbleSlots[2].slot = reader.readInt();
			this.bubbleSlots[2].index = reader.readInt();
			this.bubbleSlots[3].dirty = reader.readBoolean();
			this.bubbleSlots[3].slot = reader.readInt();
			this.bubbleSlots[3].index = reader.readInt();

			// Layers are built only when allowSpawned is false. Each is sized to the view divided
			// by the config scale and covers the whole design area.
			if (!allowSpawned)
			{
				if (this.bubbleSlots[0].dirty)
				{
					this.bubbleSlots[0].item = new BitmapLayer(true, this.viewWidth / bitmapConfig.scale, this.viewHeight / bitmapConfig.scale, 0.0, 0.0, this.designWidth, this.designHeight, this.bubbleSlots[0].index);
					this.canvas.addLayer(this.bubbleSlots[0].item, this.bubbleSlots[0].slot, this.bubbleSlots[0].index);
				}
				if (this.bubbleSlots[1].dirty)
				{
					this.bubbleSlots[1].item = new BitmapLayer(true, this.viewWidth / bitmapConfig.scale, this.viewHeight / bitmapConfig.scale, 0.0, 0.0, this.designWidth, this.designHeight, this.bubbleSlots[1].index);
					this.canvas.addLayer(this.bubbleSlots[1].item, this.bubbleSlots[1].slot, this.bubbleSlots[1].index);
				}
				if (this.bubbleSlots[2].dirty)
				{
					this.bubbleSlots[2].item = new BitmapLayer(true, this.viewWidth / bitmapConfig.scale, this.viewHeight / bitmapConfig.scale, 0.0, 0.0, this.designWidth, this.designHeight, this.bubbleSlots[2].index);
					this.canvas.addLayer(this.bubbleSlots[2].item, this.bubbleSlots[2].slot, this.bubbleSlots[2].index);
				}
				if (this.bubbleSlots[3].dirty)
				{
					this.bubbleSlots[3].item = new BitmapLayer(true, this.viewWidth / bitmapConfig.scale, this.viewHeight / bitmapConfig.scale, 0.0, 0.0, this.designWidth, this.designHeight, this.bubbleSlots[3].index);
					this.canvas.addLayer(this.bubbleSlots[3].item, this.bubbleSlots[3].slot, this.bubbleSlots[3].index);
				}
			}

			// The menu items are built only after the slot records have been read, so a stream
			// that ends earlier leaves those item fields unset.
			buildLevelSelectUi();
			// The gradient record is two ints, four doubles and a boolean, applied to the progress
			// bar built just above.
			int sx1 = reader.readInt();
			int sy1 = reader.readInt();
			double sx2 = reader.readDouble();
			double sy2 = reader.readDouble();
			double ex1 = reader.readDouble();
			double ey1 = reader.readDouble();
			boolean b1 = reader.readBoolean();
			this.progressBar.setGradient(sx1, sy1, sx2, sy2, ex1, ey1, b1);
			this.progressBar.priority = 0;

			// Each sprite record is a bitmap index, four doubles, a priority int, two ints passed
			// to the layer, and three floats for the colour matrix.
			this.spriteSlots[0].index = reader.readInt();
			Bitmap bm0 = ImageResources.getBadgeBitmap(this.spriteSlots[0].index);
			double w0 = reader.readDouble();
			double h0 = reader.readDouble();
			double offsetX0 = reader.readDouble();
			double offsetY0 = reader.readDouble();
			int priority0 = reader.readInt();
			// Java evaluates arguments left to right, so the two trailing readInt calls consume
			// the stream in argument order, after priority0. Reordering the arguments would reorder
			// the reads. The same holds for the three readFloat calls in applyColorMatrix.
			this.spriteSlots[0].item = new TintedBitmapLayer(bm0, w0, h0, offsetX0, offsetY0, true, this.viewWidth / bitmapConfig.fallbackScale, this.viewHeight / bitmapConfig.fallbackScale, 0.0, 0.0, this.designWidth, this.designHeight, reader.readInt(), reader.readInt());
			this.spriteSlots[0].item.applyColorMatrix(reader.readFloat(), reader.readFloat(), reader.readFloat());
			// The priority is assigned after construction, from the value read before the two
			// layer ints.
			this.spriteSlots[0].item.priority = priority0;
			this.canvas.addPattern(this.spriteSlots[0].item);

			this.spriteSlots[1].index = reader.readInt();
			Bitmap bm1 = ImageResources.getBadgeBitmap(this.spriteSlots[1].index);
			double w1 = reader.readDouble();
			double h1 = reader.readDouble();
			double offsetX1 = reader.readDouble();
			double offsetY1 = reader.readDouble();
			int priority1 = reader.readInt();
			this.spriteSlots[1].item = new TintedBitmapLayer(bm1, w1, h1, offsetX1, offsetY1, true, this.viewWidth / bitmapConfig.fallbackScale, this.viewHeight / bitmapConfig.fallbackScale, 0.0, 0.0, this.designWidth, this.designHeight, reader.readInt(), reader.readInt());
			this.spriteSlots[1].item.applyColorMatrix(reader.readFloat(), reader.readFloat(), reader.readFloat());
			this.spriteSlots[1].item.priority = priority1;
			this.canvas.addPattern(this.spriteSlots[1].item);

			this.spriteSlots[2].index = reader.readInt();
			Bitmap bm2 = ImageResources.getBadgeBitmap(this.spriteSlots[2].index);
			double w2 = reader.readDouble();
			double h2 = reader.readDouble();
			double offsetX2 = reader.readDouble();
			double offsetY2 = reader.readDouble();
			int priority2 = reader.readInt();
			this.spriteSlots[2].item = new TintedBitmapLayer(bm2, w2, h2, offsetX2, offsetY2, true, this.viewWidth / bitmapConfig.fallbackScale, this.viewHeight / bitmapConfig.fallbackScale, 0.0, 0.0, this.designWidth, this.designHeight, reader.readInt(), reader.readInt());
			this.spriteSlots[2].item.applyColorMatrix(reader.readFloat(), reader.readFloat(), reader.readFloat());
			this.spriteSlots[2].item.priority = priority2;
			this.canvas.addPattern(this.spriteSlots[2].item);

			this.spriteSlots[3].index = reader.readInt();
			Bitmap bm3 = ImageResources.getBadgeBitmap(this.spriteSlots[3].index);
			double w3 = reader.readDouble();
			double h3 = reader.readDouble();
			double offsetX3 = reader.readDouble();
			double offsetY3 = reader.readDouble();
			int priority3 = reader.readInt();
			this.spriteSlots[3].item = new TintedBitmapLayer(bm3, w3, h3, offsetX3, offsetY3, true, this.viewWidth / bitmapConfig.fallbackScale, this.viewHeight / bitmapConfig.fallbackScale, 0.0, 0.0, this.designWidth, this.designHeight, reader.readInt(), reader.readInt());
			this.spriteSlots[3].item.applyColorMatrix(reader.readFloat(), reader.readFloat(), reader.readFloat());
			this.spriteSlots[3].item.priority = priority3;
			this.canvas.addPattern(this.spriteSlots[3].item);

			// With allowSpawned the patterns are loaded but hidden.
			if (allowSpawned)
				this.canvas.setPatternsVisibility(false);

			// Twelve counted lists follow, each an int count then that many records; a count of
			// zero reads nothing more for that list. Their order fixes the stream layout.
			int count = reader.readInt();
			for (int i = 0; i < count; i++)
				this.buttons.add(new RectShape(allowSpawned, this.engine, this.canvas, reader));

			count = reader.readInt();
			for (int i = 0; i < count; i++)
				this.buttons.add(new PendulumObstacle(allowSpawned, this.engine, this.canvas, reader));

			count = reader.readInt();
			for (int i = 0; i < count; i++)
				this.buttons.add(new RollerObstacle(allowSpawned, this.engine, this.canvas, reader));

			count = reader.readInt();
			for (int i = 0; i < count; i++)
				this.buttons.add(new ShapeGroupLayer(allowSpawned, this.engine, this.canvas, reader));

			count = reader.readInt();
			for (int i = 0; i < count; i++)
				this.buttons.add(new StyledShapeLayer(allowSpawned, this.engine, this.canvas, reader));

			// Stored HitTarget2 records go into effects next to the menu ball, so run updates them
			// the same way.
			count = reader.readInt();
			for (int i = 0; i < count; i++)
				this.effects.add(new HitTarget2(this, allowSpawned, this.engine, this.canvas, reader));

			// These three kinds share dynamicObjects. run dispatches them by layer value 8, 9 and
			// 10 and casts to these classes.
			count = reader.readInt();
			for (int i = 0; i < count; i++)
				this.dynamicObjects.add(new HitTarget(this, allowSpawned, this.engine, this.canvas, reader));

			count = reader.readInt();
			for (int i = 0; i < count; i++)
				this.dynamicObjects.add(new ShapeTarget(this, allowSpawned, this.engine, this.canvas, reader));

			count = reader.readInt();
			for (int i = 0; i < count; i++)
				this.dynamicObjects.add(new QuadHitObject(this, allowSpawned, this.engine, this.canvas, reader));

			count = reader.readInt();
			for (int i = 0; i < count; i++)
				this.actors.add(new Bird(this, allowSpawned, this.engine, this.canvas, reader));

			count = reader.readInt();
			for (int i = 0; i < count; i++)
				this.particles.add(new GrowingSprite(this, allowSpawned, this.engine, this.canvas, reader));

			count = reader.readInt();
			for (int i = 0; i < count; i++)
				this.buttons.add(new LabelShape(allowSpawned, this.engine, this.canvas, reader));

			// Sorting and refreshing only after everything is added gives the canvas one
			// consistent pass.
			this.canvas.sortItems();
			this.canvas.refreshPatterns();
			this.canvas.refreshLayers();
		}
		catch (IOException e)
		{
			// A read failure stops parsing at the failing record; everything added before it stays
			// in the scene.
			e.printStackTrace();
		}
	}

	/**
	 * Iterates over a copy so that removing matches does not skip the next entry. Every bubble
	 * with this label is started and dropped, not just the first.
	 */
	@Override
	public void reportScore(String spriteType)
	{
		ArrayList<Bubble> copy = new ArrayList<Bubble>();
		copy.addAll(this.floatingTexts);

		for (int i = 0; i < copy.size(); i++)
		{
			if (copy.get(i).label.equals(spriteType))
			{
				copy.get(i).start();
				this.floatingTexts.remove(copy.get(i));
			}
		}
	}

	/**
	 * Moves every button with this name to loc; findActor, by contrast, returns only the first
	 * match.
	 */
	@Override
	public void spawnLabel(String spriteType, Vector2 loc)
	{
		for (int i = 0; i < this.buttons.size(); i++)
		{
			if (this.buttons.get(i).name.equals(spriteType))
			{
				this.buttons.get(i).move(loc);
			}
		}
	}

	/**
	 * Drops the menu item references, finishes each unfinished object, clears every list, then
	 * empties the engine and releases the canvas. Image caches are cleared only when clearBitmaps
	 * is true.
	 */
	public void clearScene(boolean clearBitmaps)
	{
		this.infoLabel = null;
		this.splashImage = null;
		this.menuToggleButton = null;
		this.soundToggleButton = null;
		this.musicToggleButton = null;
		this.infoButton = null;
		this.socialToggleButton = null;
		this.facebookButton = null;
		this.ratingButton = null;
		this.giftizButton = null;
		this.worldsPanel = null;
		this.backButton = null;
		this.bottomLeftIcon = null;
		this.bottomLeftBadge = null;
		this.bottomRightIcon = null;
		this.bottomRightBadge = null;
		this.rightPlayArrow = null;
		this.rightPlayArrowOutline = null;
		this.leftArrow = null;
		this.leftArrowOutline = null;
		this.upArrow = null;
		this.upArrowOutline = null;
		this.downArrow = null;
		this.downArrowOutline = null;
		// finished is checked first so that an object is never finished twice.
		if (this.menuBall != null)
		{
			if (!this.menuBall.finished)
				this.menuBall.finish();
			this.menuBall = null;
		}
		for (int i = 0; i < this.actors.size(); i++)
		{
			if (!this.actors.get(i).finished)
				this.actors.get(i).finish();
		}

		this.actors.clear();
		for (int i = 0; i < this.buttons.size(); i++)
		{
			if (!this.buttons.get(i).finished)
				this.buttons.get(i).finish();
		}

		this.buttons.clear();
		for (int i = 0; i < this.effects.size(); i++)
		{
			if (!this.effects.get(i).finished)
				this.effects.get(i).finish();
		}

		this.effects.clear();
		for (int i = 0; i < this.dynamicObjects.size(); i++)
		{
			if (!this.dynamicObjects.get(i).finished)
				this.dynamicObjects.get(i).finish();
		}

		this.dynamicObjects.clear();
		for (int i = 0; i < this.particles.size(); i++)
		{
			if (!this.particles.get(i).finished)
				this.particles.get(i).finish();
		}

		this.particles.clear();
		// Bubbles are ended by calling start, the same call reportScore and run use when removing
		// them.
		for (int i = 0; i < this.floatingTexts.size(); i++)
		{
			if (!this.floatingTexts.get(i).started)
				this.floatingTexts.get(i).start();
		}

		this.floatingTexts.clear();
		// The engine and canvas are emptied only after every object has been finished.
		this.engine.clear();
		this.canvas.release();
		if (clearBitmaps)
			ImageResources.clearCaches();

		System.gc();
	}

	/**
	 * The first argument gates the physics step and isSimulating, the second gates object updates
	 * and updateState. Both are written under the lock so a frame sees them change together.
	 */
	public void setUpdateFlags(boolean drawEnabled, boolean updatesEnabled)
	{
		synchronized (this.lock)
		{
			this.drawEnabled = drawEnabled;
			this.updatesEnabled = updatesEnabled;
		}
	}

	/**
	 * Returns the first button whose name matches, or null when none does.
	 */
	@Override
	public Element findActor(String spriteType)
	{
		for (int i = 0; i < this.buttons.size(); i++)
		{
			if (this.buttons.get(i).name.equals(spriteType))
				return this.buttons.get(i);
		}

		return null;
	}

	/**
	 * Leaving paused inside changeState wakes the waiting loop, but it cannot take the lock back
	 * until this block ends. By then stopped is already true, so the loop exits instead of running
	 * another frame.
	 */
	public void stopLoop()
	{
		synchronized (this.lock)
		{
			changeState(GameScreen.none);
			this.stopped = true;
			this.soundManager.stopMusic();
		}
	}

	/**
	 * The item fields exist only after a screen has been built, so this and the other arrow
	 * setters must run after openWorlds or openLevels.
	 */
	public void setWheelVisible(boolean value)
	{
		this.rightPlayArrow.visible = value;
		this.rightPlayArrowOutline.visible = value;
	}

	/**
	 * openLevels, openWorlds and openMain go through changeState directly and bypass
	 * requestState's rules for none and paused.
	 */
	public void openLevels()
	{
		changeState(GameScreen.levels);
	}

	public void setLeftArrowVisible(boolean value)
	{
		this.leftArrow.visible = value;
		this.leftArrowOutline.visible = value;
	}

	@Override
	public int getTicks()
	{
		return this.frameCounter;
	}

	public void setDownArrowVisible(boolean value)
	{
		this.downArrow.visible = value;
		this.downArrowOutline.visible = value;
	}

	public void openWorlds()
	{
		changeState(GameScreen.worlds);
	}

	public void setUpArrowVisible(boolean value)
	{
		this.upArrow.visible = value;
		this.upArrowOutline.visible = value;
	}

	public void openMain()
	{
		changeState(GameScreen.main);
	}

	/**
	 * Open shows the three bottom-left buttons and grows the corner oval to radius 300 so it sits
	 * behind them; closed shrinks it back to 200.
	 */
	void updateTopButtons()
	{
		this.facebookButton.visible = this.topMenuOpen;
		this.ratingButton.visible = this.topMenuOpen;
		this.giftizButton.visible = this.topMenuOpen;
		this.bottomLeftIcon.setPosition(this.canvas.offsetX, this.canvas.offsetY + this.canvas.scaledHeight, this.topMenuOpen ? 300.0 : 200.0);
		this.bottomLeftBadge.setPosition(this.canvas.offsetX, this.canvas.offsetY + this.canvas.scaledHeight, this.topMenuOpen ? 300.0 : 200.0);
	}

	/**
	 * The same for the bottom-right menu: the sound, music and info buttons and the right corner
	 * oval.
	 */
	void updateBottomButtons()
	{
		this.soundToggleButton.visible = this.bottomMenuOpen;
		this.musicToggleButton.visible = this.bottomMenuOpen;
		this.infoButton.visible = this.bottomMenuOpen;
		this.bottomRightIcon.setPosition(this.canvas.offsetX + this.canvas.scaledWidth, this.canvas.offsetY + this.canvas.scaledHeight, this.bottomMenuOpen ? 300.0 : 200.0);
		this.bottomRightBadge.setPosition(this.canvas.offsetX + this.canvas.scaledWidth, this.canvas.offsetY + this.canvas.scaledHeight, this.bottomMenuOpen ? 300.0 : 200.0);
	}

	/**
	 * Reports the same flag that gates the physics step in run.
	 */
	@Override
	public boolean isSimulating()
	{
		return this.drawEnabled;
	}

	/**
	 * Matches the 33 ms frame budget used in run.
	 */
	@Override
	public long getTimeScale()
	{
		return 33L;
	}

	void refreshSoundButtons()
	{
		// The chained assignment stores the sounds setting in SoundManager.loaded and in the local
		// in one step. The null checks let this run before the items exist.
		boolean soundEnabled = SoundManager.loaded = GameSettings.isSoundsEnabled();
		if (this.soundToggleButton != null)
		{
			this.soundToggleButton.setBitmap(soundEnabled ? ImageResources.getSoundOnBitmap() : ImageResources.getSoundOffBitmap());
		}
		boolean musicEnabled = GameSettings.isMusicEnabled();
		this.soundManager.setMusicOn(musicEnabled);
		if (this.musicToggleButton != null)
		{
			this.musicToggleButton.setBitmap(musicEnabled ? ImageResources.getMusicOnBitmap() : ImageResources.getMusicOffBitmap());
		}
	}

	void refreshGiftButton()
	{
		if (this.giftizButton != null)
		{
			// Picks the gift button image from the returned badge value. The invisible case clears
			// the bitmap, which onTouch checks, so the hidden button also ignores taps; other
			// values keep the current image.
			com.purplebrain.giftiz.sdk.f badge = com.purplebrain.giftiz.sdk.c.b(this.activity);
			switch (badge)
			{
			case ButtonBadge:
				this.giftizButton.setBitmap(ImageResources.getGiftizBadgeBitmap());
				break;
			case ButtonWarning:
				this.giftizButton.setBitmap(ImageResources.getGiftizWarningBitmap());
				break;
			case ButtonInvisible:
				this.giftizButton.setBitmap(null);
				break;
			case ButtonNaked:
				this.giftizButton.setBitmap(ImageResources.getGiftizNakedBitmap());
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Frame loop. Each frame runs under the lock, so changeState never interleaves with a frame.
	 * While paused the thread waits on the lock. The flags are checked again under the lock, so a
	 * resume just before the wait is not missed, and after waking, so a spurious wakeup only leads
	 * to another wait.
	 */
	@Override
	public void run()
	{
		// Records the last update step reached, so a caught exception's log line names where the
		// frame failed.
		String phase = "";
		while (!this.stopped)
		{
			if (this.paused)
			{
				synchronized (this.lock)
				{
					try
					{
						if (this.paused && !this.stopped)
							this.lock.wait();
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
			}
			else
			{
				long startMs = System.currentTimeMillis();
				long physicsMs;

				synchronized (this.lock)
				{
					try
					{
						// Physics advances only while the first flag of setUpdateFlags is true; on
						// a screen being torn down the world is frozen but objects still update.
						boolean allowUpdates = this.drawEnabled;
						if (allowUpdates)
							((PhysicsWorld)this.engine).step(3, 20);
					}
					catch (Exception e1)
					{
						Logger.writeLog("CGameLevelSelection.run CATCH Physics");
						Logger.logException(e1);
						Logger.counter++;
					}

					physicsMs = System.currentTimeMillis();

					try
					{
						if (this.updatesEnabled)
						{
							phase = "1";

							// The fixed order is: particles, actors, actor bounds and removal,
							// effects, the three dynamic kinds, bubbles and bubble removal, then
							// the refresh passes and updateState.
							for (int i = 0; i < this.particles.size(); i++)
								this.particles.get(i).updateFade();

							phase = "2";

							for (int i = 0; i < this.actors.size(); i++)
								this.actors.get(i).updateState();

							phase = "3";

							for (int i = 0; i < this.actors.size(); i++)
							{
								// An actor is destroyed once it is entirely outside the design
								// area, with its radius as margin. Example: radius 12 at x = -13
								// is gone, while x = -11 still overlaps the edge.
								if (this.actors.get(i).getPosition().x < -this.actors.get(i).getRadius() || this.actors.get(i).getPosition().x > 800.0 + this.actors.get(i).getRadius() || this.actors.get(i).getPosition().y < -this.actors.get(i).getRadius() || this.actors.get(i).getPosition().y > 1280.0 + this.actors.get(i).getRadius())
									this.actors.get(i).destroy(true, false);
							}

							// Removal walks a copy, so taking an actor out of the real list does
							// not shift the indexes of the ones still to check.
							this.pendingRemovalActors.clear();
							this.pendingRemovalActors.addAll(this.actors);

							for (int i = 0; i < this.pendingRemovalActors.size(); i++)
							{
								if (this.pendingRemovalActors.get(i).isDestroyed())
								{
									this.pendingRemovalActors.get(i).finish();
									this.actors.remove(this.pendingRemovalActors.get(i));
								}
							}

							phase = "5";

							for (int i = 0; i < this.effects.size(); i++)
								this.effects.get(i).update();

							phase = "6";

							for (int i = 0; i < this.dynamicObjects.size(); i++)
							{
								// The layer value selects both which objects are updated here and
								// which class they are cast to.
								if (this.dynamicObjects.get(i).layer == 8)
									((HitTarget)this.dynamicObjects.get(i)).updateHits();
							}

							phase = "7";

							for (int i = 0; i < this.dynamicObjects.size(); i++)
							{
								if (this.dynamicObjects.get(i).layer == 9)
									((ShapeTarget)this.dynamicObjects.get(i)).animate();
							}

							phase = "8";

							for (int i = 0; i < this.dynamicObjects.size(); i++)
							{
								if (this.dynamicObjects.get(i).layer == 10)
									((QuadHitObject)this.dynamicObjects.get(i)).updateHits();
							}

							phase = "9";

							for (int i = 0; i < this.floatingTexts.size(); i++)
								this.floatingTexts.get(i).tickFade();

							phase = "10";
							this.pendingRemovalTexts.clear();
							this.pendingRemovalTexts.addAll(this.floatingTexts);
							for (int i = 0; i < this.pendingRemovalTexts.size(); i++)
							{
								if (this.pendingRemovalTexts.get(i).isGone())
								{
									// A bubble reported as gone is ended with start and then
									// dropped from the live list, following the same copy pattern
									// as the actors.
									this.pendingRemovalTexts.get(i).start();
									this.floatingTexts.remove(this.pendingRemovalTexts.get(i));
								}
							}

							phase = "11";

							for (int i = 0; i < this.actors.size(); i++)
								this.actors.get(i).refresh();

							phase = "12";

							for (int i = 0; i < this.effects.size(); i++)
								this.effects.get(i).refresh();

							phase = "13";

							for (int i = 0; i < this.dynamicObjects.size(); i++)
								this.dynamicObjects.get(i).refresh();

							phase = "14";

							for (int i = 0; i < this.floatingTexts.size(); i++)
								this.floatingTexts.get(i).updateSprite();

							phase = "15";

							// updateState runs last because a transition it starts clears and
							// refills the lists that the loops above iterate.
							updateState();
						}
					}
					catch (Exception e1)
					{
						Logger.writeLog("CGameLevelSelection.run CATCH ObjectManagement (catch:" + phase + ")");
						Logger.logException(e1);
						Logger.counter++;
					}

					try
					{
						// In debug mode the label shows the state letter, both timings and the
						// number of caught exceptions.
						if (this.debugEnabled && this.infoLabel != null)
						{
							String name = "";
							switch (this.state)
							{
							case none:
								name = "n";
								break;
							case init:
								name = "i";
								break;
							case splash:
								name = "s";
								break;
							case main:
								name = "m";
								break;
							case worlds:
								name = "w";
								break;
							case levels:
								name = "l";
								break;
							case paused:
								name = "p";
								break;
							default:
								break;
							}

							String msg = name + " - " + "phy:" + Long.toString(this.physicsTimeMs) + " " + "cm:" + Long.toString(this.renderTimeMs) + " " + "catch: " + Integer.toString(Logger.counter);
							this.infoLabel.text = msg;
						}

						// Passes the frame count to the canvas, then requests a redraw;
						// postInvalidate can be called off the UI thread.
						this.canvas.layer = this.frameCounter;
						this.canvas.postInvalidate();
					}
					catch (Exception e1)
					{
						Logger.writeLog("CGameLevelSelection.run CATCH Postinvalidate");
						Logger.logException(e1);
						Logger.counter++;
					}
				}

				long end = System.currentTimeMillis();
				this.physicsTimeMs = physicsMs - startMs;
				this.renderTimeMs = end - physicsMs;
				// Frame budget of 33 ms minus a 1 ms margin. Example: a frame that took 12 ms
				// sleeps 20 ms, while one that took 40 ms gives a negative value and does not
				// sleep.
				long sleepMs = 33L - (long)1 - (end - startMs);
				// No sleep when the frame was paused during its locked work; the next iteration
				// goes straight to the wait.
				if (sleepMs > 0L && !this.paused)
				{
					try
					{
						Thread.sleep(sleepMs);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
				// Counts only frames that ran, since paused iterations skip this branch; getTicks
				// returns the count.
				this.frameCounter++;
			}
		}
	}
}
