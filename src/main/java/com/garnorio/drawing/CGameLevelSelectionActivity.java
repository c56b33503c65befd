/*
 * Runs the world and level selection menus. The LevelSelectionThread's canvas is always the base
 * content view, and for the worlds and levels stages an inflated overlay sits on top of it. The
 * field screen records the current stage, and showScreen draws whatever screen holds, so callers
 * set screen and notify menuController before they call it. onClick and onBackPressed move between
 * main, worlds and levels. A click on an unlocked level starts CGameLevelActivity. Scroll
 * callbacks keep the wheel and arrow indicators in step with how far there is left to scroll.
 */
package com.garnorio.drawing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.purplebrain.giftiz.sdk.b_2;

public class CGameLevelSelectionActivity extends Activity implements View.OnClickListener, ScrollListener, ScrollListener2 {

	/**
	 * Its canvas, which is cast to SceneView throughout, is the base content view; it also
	 * receives stage requests and indicator visibility.
	 */
	LevelSelectionThread menuController;
	/**
	 * Current stage; read by showScreen, onStart, onBackPressed and updateScrollButtons.
	 */
	SelectionStage screen;
	
	/**
	 * Source of world and level counts, unlock state and level names.
	 */
	private LevelData worldProgress;
	
	/**
	 * Display size in pixels, set in onCreate; every world and level cell size is derived from
	 * these.
	 */
	int screenWidth, screenHeight;
	
	private int selectedLevel = -1; 
	/**
	 * -1 means no world has been picked yet, and while it holds the level grid is left empty.
	 */
	private int selectedWorld = -1; 
	
	/**
	 * Inflated on the first visit and then reused; it is re-attached over the canvas on every
	 * later visit.
	 */
	View worldsView;
	CExtendedHorizontalScrollView worldsScroll;
	LinearLayout worldsContainer;
	
	View levelsView;
	CExtendedScrollView levelsScroll;
	LinearLayout levelsContainer;
	
	/**
	 * Row of the last unlocked level found by the grid loop, because each later unlocked level
	 * overwrites it; onScrollStart scrolls there.
	 */
	int scrollRow = 0;
	
	/**
	 * Stays null until showExitDialog first runs; each call replaces it with a new dialog.
	 */
	Dialog exitDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		// This must run before any content is set, and content is only set later in showScreen.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		
		// GameSettings2.loaded is set at the end of CPSTB.onCreate. Without it the shared
		// resources are not ready, so the activity finishes and menuController stays null.
		if(GameSettings2.loaded) {
			CPSTB.ready = true;
			
			SoundManager.setupVolumeControl(this);
			
			DisplayMetrics metrics = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(metrics);
	        
	        screenWidth = metrics.widthPixels;
	        screenHeight = metrics.heightPixels;
	        
			Logger.writeLog("CGameLevelSelectionActivity.onCreate");
			
			worldProgress = new LevelData(this);
			
			screen = SelectionStage.main;
			
			menuController = new LevelSelectionThread(this, false);
			
			menuController.setListener(new NavigationListener(this));
		}
		else {
			Logger.writeLog("CGameLevelSelectionActivity.onCreate Respawn");
			// Finishing inside onCreate sends Android straight to onDestroy, skipping onStart, so
			// showScreen never runs with a null menuController.
			finish();
		}
	}

	@Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }
	
	/**
	 * Builds a new exit dialog on each call. Its sizes are given in canvas units and converted
	 * through SceneView.scaleToView, so menuController.canvas must be a SceneView. Yes goes to
	 * RetryClickListener, no to CancelClickListener, and cancelling to DismissCancelListener.
	 */
	@SuppressLint("NewApi")
	void showExitDialog() {
	
        exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.gameexit);

        Window window = exitDialog.getWindow();
        // The dialog covers 70% of the canvas's scaled width and height, converted to view pixels.
        window.setLayout((int)(((SceneView) menuController.canvas).scaleToView(menuController.canvas.scaledWidth * 0.7)), (int)(((SceneView) menuController.canvas).scaleToView(menuController.canvas.scaledHeight * 0.7)));
        
		// A transparent window lets the rounded background of mainContainer show as the dialog's
		// shape.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		LinearLayout mainContainer = (LinearLayout) exitDialog.findViewById(R.id.mainContainer);
		
		ImageView image = (ImageView) exitDialog.findViewById(R.id.image);
		image.setImageBitmap(ImageResources.getExitDialogBitmap());
		
		TextView text = (TextView) exitDialog.findViewById(R.id.text);
		text.setTypeface(ImageResources.getTypeface());
		text.setTextColor(Color.rgb(182, 55, 255));
		// The shadow offset of 5 and the text size of 80 are in canvas units, so they scale with
		// the display.
		text.setShadowLayer((float) ((SceneView) menuController.canvas).scaleToView(5), (float) ((SceneView) menuController.canvas).scaleToView(5), 0, Color.BLACK);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((SceneView) menuController.canvas).scaleToView(80));
        text.setText(ImageResources.getLocalizedString(11));
		
        Button yesButton = (Button) exitDialog.findViewById(R.id.yes_button);
        yesButton.setTypeface(ImageResources.getTypeface());
    	yesButton.setTextColor(Color.rgb(0, 200, 0));
    	yesButton.setShadowLayer((float) ((SceneView) menuController.canvas).scaleToView(5), (float) ((SceneView) menuController.canvas).scaleToView(5), 0, Color.BLACK);
    	yesButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((SceneView) menuController.canvas).scaleToView(48));
    	yesButton.setText(ImageResources.getLocalizedString(12));
        yesButton.setOnClickListener(new RetryClickListener(this));
        
        Button noButton = (Button) exitDialog.findViewById(R.id.no_button);
        noButton.setTypeface(ImageResources.getTypeface());
    	noButton.setTextColor(Color.rgb(200, 0, 0));
    	noButton.setShadowLayer((float) ((SceneView) menuController.canvas).scaleToView(5), (float) ((SceneView) menuController.canvas).scaleToView(5), 0, Color.BLACK);
    	noButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((SceneView) menuController.canvas).scaleToView(48));
    	noButton.setText(ImageResources.getLocalizedString(13));
        noButton.setOnClickListener(new CancelClickListener(this));
        
        GradientDrawable layoutBG = (GradientDrawable) getResources().getDrawable(R.drawable.rounded_background);
    	layoutBG.setColor(GameSettings2.fillColor);
    	layoutBG.setStroke((int) ((SceneView) menuController.canvas).scaleToView(2), GameSettings2.strokeColor);
    	
    	// One drawable instance serves as the background of both buttons.
    	GradientDrawable buttonBG2 = (GradientDrawable) getResources().getDrawable(R.drawable.rounded_background);
        buttonBG2.setColor(GameSettings2.fillColor);
        buttonBG2.setStroke((int) ((SceneView) menuController.canvas).scaleToView(2), GameSettings2.strokeColor);
        
		// View.setBackground only exists from Jelly Bean onward, so older releases take the
		// deprecated setBackgroundDrawable.
		if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)  {
			mainContainer.setBackgroundDrawable(layoutBG);
			yesButton.setBackgroundDrawable(buttonBG2);
			noButton.setBackgroundDrawable(buttonBG2);
		}
		else {
			mainContainer.setBackground(layoutBG);
			yesButton.setBackground(buttonBG2);
			noButton.setBackground(buttonBG2);
		}
        
        exitDialog.setOnCancelListener(new DismissCancelListener(this));
        
        exitDialog.show();
	}
	
	@SuppressLint("NewApi")
	void showScreen(boolean rearmScroll) {
		switch (screen) {
			case main:
				
				// setContentView replaces all content, which also removes any overlay added
				// earlier.
				setContentView(menuController.canvas);
				
				break;
				
			case worlds:
				
				if(worldsView == null) {
					try {
						worldsView = getLayoutInflater().inflate(R.layout.activity_cgame_worlds, null);
						
						// The canvas goes in first so that addContentView stacks the overlay above
						// it.
						setContentView(menuController.canvas);
						
						RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
						
						addContentView(worldsView, overlayParams);
						
						worldsScroll = (CExtendedHorizontalScrollView) worldsView.findViewById(R.id.hsvWorlds);
						worldsScroll.setHorizontalScrollBarEnabled(false);
						worldsScroll.setVerticalScrollBarEnabled(false);
						
						worldsScroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
						
						worldsScroll.setExtendedHorizontalScrollViewListener(this);
						
						int columnWidth, rowHeight;
						// For example, a 720x1280 screen gives columnWidth 540 and rowHeight 640,
						// so corner, the real width of each world frame, is 270.
						columnWidth = this.screenWidth * 6/8;										// Adjusto el ancho de las columnas segun el ancho de la pantalla
						rowHeight = this.screenHeight * 2/4;											// Adjusto el alto de las filas segun el alto de la pantalla
						
						int corner = (columnWidth/2);
						
						worldsContainer = (LinearLayout) worldsView.findViewById(R.id.llWorlds);
						
						// Worlds are numbered from 1, so world n's frame is child n-1 of
						// worldsContainer; the refresh branch relies on this.
						for (int world = 1; world <= worldProgress.getWorldCount(); world++) {
							
							RelativeLayout worldFrame = new RelativeLayout(this);
							worldFrame.setLayoutParams(new LinearLayout.LayoutParams(corner, rowHeight));
							
							worldsContainer.addView(worldFrame);
							
							// Frame
							int width = corner*12/14;
							// The frame is 12/14 of corner wide and 1.605 times that tall. With
							// corner 270 and rowHeight 640: width 231, margin 19, height 370, and
							// marginV (640-370.755)/2, truncated to 134.
							int margin = corner*1/14;
							int marginV = (int) ((rowHeight - (width * 1.605f)) /2f);
							
							ImageView worldMap = new ImageView(this);
							// The world number is stored as a tag, and onClick reads it back as an
							// Integer.
							worldMap.setTag(world);
							
							GradientDrawable worldMapBG = (GradientDrawable) getResources().getDrawable(R.drawable.rounded_background);
							worldMapBG.setColor(GameSettings2.fillColor);
							worldMapBG.setStroke((int) ((SceneView) menuController.canvas).scaleToView(2), GameSettings2.strokeColor);
							
							if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
								worldMap.setBackgroundDrawable(worldMapBG);
							else
								worldMap.setBackground(worldMapBG);
								
							
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int)(width * 1.605f));
							params.addRule(RelativeLayout.CENTER_IN_PARENT);
							params.setMargins(margin, marginV, margin, marginV);
							
							worldMap.setLayoutParams(params);
							// Only these frame ImageViews get the listener, so onClick treats any
							// ImageView click as a world pick.
							worldMap.setOnClickListener(this);
							
							worldFrame.addView(worldMap);
							
							// Image
							width = corner*10/14;
							margin = corner*2/14;
							marginV = (int) ((rowHeight - (width * 1.605f)) /2f);
							
							ImageView worldIMG = new ImageView(this);
							worldIMG.setImageBitmap(ImageResources.getInfoBitmap(world));
							worldIMG.setTag(world);
							
                            worldIMG.setBackgroundColor(Color.TRANSPARENT);
                            worldIMG.setScaleType(ImageView.ScaleType.FIT_CENTER);

							params = new RelativeLayout.LayoutParams(width, (int)(width * 1.605f));
							params.addRule(RelativeLayout.CENTER_IN_PARENT);
							params.setMargins(margin, marginV, margin, marginV);
							
							worldIMG.setLayoutParams(params);
							
							worldFrame.addView(worldIMG);
							
							// Text
							width = corner * 4/14;
							margin = corner * 5/14;
							marginV = (int) ((rowHeight - width)/2);
							
							TextView worldText = new TextView(this);
							worldText.setTypeface(ImageResources.getTypeface());
							worldText.setTag(world);
	                        worldText.setTextColor(ImageResources.getAccentColor(world));
	                        worldText.setShadowLayer((float) ((SceneView) menuController.canvas).scaleToView(5), (float) ((SceneView) menuController.canvas).scaleToView(5), 0, Color.BLACK);
							worldText.setGravity(Gravity.CENTER);
							worldText.setBackgroundColor(Color.TRANSPARENT);
							
							params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
							params.addRule(RelativeLayout.CENTER_IN_PARENT);
							
							worldText.setLayoutParams(params);
							
							// Added third, after the frame and the picture, so it is child index
							// 2. The refresh branch casts getChildAt(2) to TextView, so this
							// addView order must stay.
							worldFrame.addView(worldText);
							
							// Invalid worlds get no text. Unlocked worlds show their number at
							// 3/18 of rowHeight, and locked ones show "~" at 5/18. With rowHeight
							// 640 that is 106 px against 177 px.
							if(worldProgress.isWorldValid(world))
								if(worldProgress.isWorldUnlocked(world)) {
									worldText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rowHeight * 3/18);
									worldText.setText(Integer.toString(world));
								}
								else {
									worldText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rowHeight * 5/18);
									worldText.setText("~");
								}
						}
						
						// The container is not laid out yet, so getRight() is 0 and
						// updateScrollButtons would do nothing. The initial indicators are set
						// directly instead: the wheel is shown, and the left arrow is hidden
						// because scrolling starts at 0.
						menuController.setWheelVisible(true);
						menuController.setLeftArrowVisible(false);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
				else {
					if(rearmScroll) {
						worldsScroll.setScrollX(0);
						worldsScroll.rearmDrawCallback();
					}
					
					// Replacing the content detaches worldsView from its old parent, and only then
					// can addContentView add it again.
					setContentView(menuController.canvas);
					
					RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					
					addContentView(worldsView, overlayParams);
					
					int columnWidth, rowHeight;
					columnWidth = this.screenWidth * 6/8;										// Adjusto el ancho de las columnas segun el ancho de la pantalla
					// This must match the build branch's formula so that the refreshed text sizes
					// agree.
					rowHeight = this.screenHeight * 2/4;											// Adjusto el alto de las filas segun el alto de la pantalla
					
					int corner = (columnWidth/2);
					
					for (int world = 1; world <= worldProgress.getWorldCount(); world++) {
						
						// Relies on the build branch having added one frame per world, in order.
						RelativeLayout worldFrame = (RelativeLayout) worldsContainer.getChildAt(world - 1);
						
						TextView worldText = (TextView) worldFrame.getChildAt(2);
						
						if(worldProgress.isWorldValid(world))
							if(worldProgress.isWorldUnlocked(world)) {
								worldText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rowHeight * 3/18);
								worldText.setText(Integer.toString(world));
							}
							else {
								worldText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rowHeight * 5/18);
								worldText.setText("~");
							}
					}
					
					updateScrollButtons();
				}
				
				break;
				
			case levels:
				
				// Null on the first visit, and also after onClick picks a world different from the
				// one the grid was built for.
				if(levelsView == null) {
					try {
						levelsView = getLayoutInflater().inflate(R.layout.activity_cgame_levels, null);
						
						setContentView(menuController.canvas);
						
						RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
						
						addContentView(levelsView, overlayParams);
						
						levelsScroll = (CExtendedScrollView) levelsView.findViewById(R.id.scrollView);
						levelsScroll.setVerticalScrollBarEnabled(false);
						levelsScroll.setHorizontalScrollBarEnabled(false);
						
						levelsScroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
						
						levelsScroll.setExtendedScrollViewListener(this);
						
						int columnWidth, rowHeight;
						// The grid is 5 cells wide and 4 cells tall within 2/3 of the screen
						// height. On 720x1280 that is cellWidth 144, rowHeight 853 and cellHeight
						// 213.
						columnWidth = this.screenWidth;												// Adjusto el ancho de las columnas segun el ancho de la pantalla
						rowHeight = this.screenHeight * 20/30;										// Adjusto el alto de las filas segun el alto de la pantalla
						
						int cellWidth = columnWidth/5;
						int cellHeight = rowHeight/4;
						
						levelsContainer = (LinearLayout) levelsView.findViewById(R.id.llLevels);
						
						if(selectedWorld > -1) {
							// Levels are 0-based, with row level/5 and column level%5; level 7
							// lands in row 1, column 2. The layout must provide at least
							// ceil(levelCount/5) row children in llLevels.
							for (int level = 0; level < worldProgress.getLevelCount(selectedWorld); level++) {
								
								int row = level/5;
								
								// Each row is made visible and set to cellHeight when its first
								// cell is built.
								if(level%5 == 0) {
									levelsContainer.getChildAt(row).setVisibility(View.VISIBLE);
									LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (rowHeight/4));
									levelsContainer.getChildAt(row).setLayoutParams(rowParams);
								}
								
								RelativeLayout levelFrame = new RelativeLayout(this);
								levelFrame.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, cellHeight));
								
								((LinearLayout) levelsContainer.getChildAt(row)).addView(levelFrame);
								
								// Each cell is inset 1/14 of the cell size on every side; 144x213
								// gives margins of 10 and 15.
								int margin = cellWidth*1/14;
								int marginV = cellHeight*1/14;
								
								TextView levelText = new TextView(this);
								levelText.setTypeface(ImageResources.getTypeface());
								// The level index is stored as a tag, and onClick reads it back
								// together with selectedWorld.
								levelText.setTag(level);
								levelText.setTextColor(ImageResources.getBaseColor(selectedWorld));
								levelText.setShadowLayer((float) ((SceneView) menuController.canvas).scaleToView(5), (float) ((SceneView) menuController.canvas).scaleToView(5), 0, Color.BLACK);
								levelText.setGravity(Gravity.CENTER);
								
								GradientDrawable levelTextBG = (GradientDrawable) getResources().getDrawable(R.drawable.rounded_background);
								levelTextBG.setColor(GameSettings2.fillColor);
								levelTextBG.setStroke((int) ((SceneView) menuController.canvas).scaleToView(2), GameSettings2.strokeColor);
								
								if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
									levelText.setBackgroundDrawable(levelTextBG);
								else
									levelText.setBackground(levelTextBG);
								
								RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
								params.addRule(RelativeLayout.CENTER_IN_PARENT);
								params.setMargins(margin, marginV, margin, marginV);
								
								levelText.setLayoutParams(params);
								
								levelFrame.addView(levelText);
								
								int width = cellWidth * 10/14;
								margin = cellWidth * 2/14;
								marginV = (cellHeight - width)/2;
								
								// Unlocked levels show their name at 5/14 of cellHeight and accept
								// clicks. Locked ones show "~" at 7/14 and are not clickable, so
								// onClick does not fire for them.
								if(worldProgress.isLevelUnlocked(selectedWorld, level)) {
									levelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellHeight * 5/14);
									levelText.setText(worldProgress.getLevelName(selectedWorld, level));
									levelText.setClickable(true);
									levelText.setOnClickListener(this);
									
									scrollRow = row;
								}
								else {
									levelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellHeight * 7/14);
									levelText.setText("~");
									levelText.setClickable(false);
								}
							}
						}
						
						// As with worlds, layout has not happened yet, so the initial arrows are
						// set directly.
						menuController.setDownArrowVisible(false);
						menuController.setUpArrowVisible(true);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
				else {
					// Unlike worlds, the vertical scroll position is not reset here.
					if(rearmScroll)
						levelsScroll.rearmDrawCallback();
					
					setContentView(menuController.canvas);
					
					RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					
					addContentView(levelsView, overlayParams);
					
					int columnWidth, rowHeight;
					columnWidth = this.screenWidth;												// Adjusto el ancho de las columnas segun el ancho de la pantalla
					rowHeight = this.screenHeight * 20/30;										// Adjusto el alto de las filas segun el alto de la pantalla
					
					int cellWidth = columnWidth/5;
					int cellHeight = rowHeight/4;
					
					if(selectedWorld > -1) {
						for (int level = 0; level < worldProgress.getLevelCount(selectedWorld); level++) {
							
							int row = level/5;
							// Row heights keep the values set at build time; only visibility is
							// applied again.
							levelsContainer.getChildAt(row).setVisibility(View.VISIBLE);
							
							// The cell is found by row and by level%5, matching the order in which
							// the build branch added cells.
							RelativeLayout levelFrame = (RelativeLayout) ((LinearLayout) levelsContainer.getChildAt(row)).getChildAt(level%5);
							
							TextView levelText = (TextView) levelFrame.getChildAt(0);
							
							if(worldProgress.isLevelUnlocked(selectedWorld, level)) {
								levelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellHeight * 5/14);
								levelText.setText(worldProgress.getLevelName(selectedWorld, level));
								levelText.setClickable(true);
								// The listener is attached again so that levels unlocked since the
								// build become clickable.
								levelText.setOnClickListener(this);
								
								scrollRow = row;
							}
							else {
								levelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellHeight * 7/14);
								levelText.setText("~");
								levelText.setClickable(false);
							}
						}
					}
					
					updateScrollButtons();
				}
				
				break;
		}
	}
	
	/**
	 * Hides or shows the indicators from the scroll position. Both guards skip the work until the
	 * container has been laid out. For worlds the threshold is (int)(screenWidth/3*1.605)/2; on
	 * width 720 that is 240*1.605=385.2, giving 385, halved to 192. For levels it is
	 * screenHeight*10/60/2; on height 1280 that is 213, halved to 106.
	 */
	private void updateScrollButtons() {
		if(screen == SelectionStage.worlds && worldsView != null && worldsContainer.getRight() > 0) {
			// The wheel is hidden once no more than the threshold of content remains to the right
			// of the visible area.
			if(worldsContainer.getRight() - (worldsScroll.getWidth() + worldsScroll.getScrollX()) - (int) (screenWidth/3*1.605)/2 <= 0)
				menuController.setWheelVisible(false);
			else
				menuController.setWheelVisible(true);
			
			if(worldsScroll.getScrollX() < (int) (screenWidth/3*1.605)/2)
				menuController.setLeftArrowVisible(false);
			else
				menuController.setLeftArrowVisible(true);
		}
		
		if(screen == SelectionStage.levels && levelsView != null && levelsContainer.getBottom() > 0) {
			// The up arrow is hidden once no more than the threshold of content remains below the
			// visible area.
			if(levelsContainer.getBottom() - (levelsScroll.getHeight() + levelsScroll.getScrollY()) - screenHeight*10/60/2 <= 0)
				menuController.setUpArrowVisible(false);
			else
				menuController.setUpArrowVisible(true);
			
			// The down arrow appears only after scrolling past the threshold from the top.
			if(levelsScroll.getScrollY() < screenHeight*10/60/2)
				menuController.setDownArrowVisible(false);
			else
				menuController.setDownArrowVisible(true);
		}
	}
	
	@Override
	public void onScrollBegin(CExtendedHorizontalScrollView view) {
		
	}

	@Override
	public void onScrolled(CExtendedHorizontalScrollView view, int x, int y, int oldX, int oldY) {
		updateScrollButtons();
	}
	
	/**
     * Scrolls to the row of the last unlocked level
     */
	@Override
    public void onScrollStart(CExtendedScrollView view) {
    	// This assumes four rows fill the visible height. A scroll view 800 tall gives rows of
    	// 200, and scrollRow 3 scrolls to y 600.
    	int rowHeight = levelsScroll.getHeight()/4;
    	levelsScroll.scrollTo(0, rowHeight * scrollRow);
    	
    	// The arrows are recomputed because the scroll position just jumped.
    	updateScrollButtons();
    }

	/**
     * This method is called when the scroll happen
     */
	@Override
	public void onScrolled(CExtendedScrollView view, int x, int y, int oldX, int oldY) {
		
		updateScrollButtons();
	}

	/**
	 * When the Back button is pressed go back one screen, or show the dialog to quit from the main screen
	 */
	@Override
	public void onBackPressed() {
		
		// The click sound plays on every back press, including the one that opens the exit dialog.
		SoundManager.playSound(1, 0);
		
		// menuController is told about the stage change before showScreen, and false keeps the
		// world scroll position.
		if(screen == SelectionStage.levels) {
			screen = SelectionStage.worlds;
			
			menuController.openWorlds();
			
			showScreen(false);
		}
		else
		if(screen == SelectionStage.worlds) {
			screen = SelectionStage.main;
			
			menuController.openMain();

			showScreen(false);
		}
		else {
			showExitDialog();
		}
	}

	/**
	 * When a view is clicked do the matching action in order to start the appropriate activity
	 */
	@Override
	public void onClick(View v) {
		
		// ImageViews with this listener are only world frames, and TextViews only level cells, so
		// the view type alone tells the two apart.
		if(v instanceof ImageView) {
			// A world must be both valid and unlocked to open.
			if(worldProgress.isWorldValid((Integer) v.getTag()) && worldProgress.isWorldUnlocked((Integer) v.getTag())) {
				
				SoundManager.playSound(1, 0);
				
				// The grid's cells were built for one world; another world builds its own.
				if(selectedWorld != (Integer) v.getTag())
					levelsView = null;
				
				selectedWorld = (Integer) v.getTag();
				
				screen = SelectionStage.levels;
				
				menuController.openLevels();
				
				// true resets the world scroll position and rearms the level grid's scroll
				// callback on entry.
				showScreen(true);
			}
		}
		else if (v instanceof TextView) {
			
			// Locked cells are already non-clickable, and this check guards again with the current
			// world.
			if(worldProgress.isLevelUnlocked(selectedWorld, (Integer) v.getTag())) {
				
				SoundManager.playSound(1, 0);
				
				selectedLevel  = (Integer) v.getTag();
				
				Intent intent = new Intent(this, CGameLevelActivity.class);

				Bundle b = new Bundle();
				// The extras pass the chosen world and level, with EDIT set to false.
				b.putInt("WORLD", selectedWorld);
				b.putInt("LEVEL", selectedLevel);
				b.putBoolean("EDIT", false);
				
				intent.putExtras(b);
				
				// The menu loop is paused before the level activity takes over.
				menuController.pause();
				
    			startActivity(intent);
			}
		}
	}
	
	@Override
	public void onStart() {	
		super.onStart();
		
		// Runs on the first start and on every return, for example from a level. It puts
		// menuController in the matching state and then refreshes the screen, so unlock changes
		// show up.
		switch (screen) {
		case main:
			menuController.requestState(GameScreen.main);
			break;
			
		case worlds:
			menuController.requestState(GameScreen.worlds);
			break;
			
		case levels:
			menuController.requestState(GameScreen.levels);
			break;
			
		default:
			break;
		}
		
		showScreen(false);
	}

	@Override
	public void onStop() {
		try {
			// Any exception here is ignored so that super.onStop still runs.
			menuController.pause();
			
			if(exitDialog != null) {
			}
		}
		catch (Exception e) {
		}
		super.onStop();
	}
		
	@Override
	protected void onPause() {
		// b_2.b runs on pause and b_2.a on resume, each before the super call.
		b_2.b(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
        b_2.a(this);
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		try {

            // Dropping the children and the reference makes the next instance build fresh views.
            if(worldsView != null) {
                ((ViewGroup) worldsView).removeAllViews();
                worldsView = null;
            }
			
			if(levelsView != null) {
                ((ViewGroup) levelsView).removeAllViews();
                levelsView = null;
            }
			
			// Dismissing the dialog before the activity goes away keeps its window from outliving
			// the activity.
			if(exitDialog != null)
				exitDialog.dismiss();
			
			// menuController is null when onCreate finished early.
			if(menuController != null)
				menuController.stopLoop();

            // The static ImageResources caches and bitmaps are released whenever this activity is
            // destroyed.
            ImageResources.clearCaches();
            ImageResources.recycleBitmaps();

			super.onDestroy();
		}
		catch (Exception e){
			// Any exception during cleanup kills the process, and super.onDestroy is then not
			// reached.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
