/*
 * Builds and shows a styled rating prompt, and decides from stored counters when the prompt should
 * appear again. The static context set by setContext backs every preference read and write. The
 * static ratingDialog holds the dialog that NoButtonListener later dismisses. shouldShowRating
 * compares the current play count and day with the values saved by recordRatingShown. The dialog's
 * checkbox feeds back through CheckBoxListener into setAutoShow.
 */
package com.garnorio.drawing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RatingDialog {
	
	private static Context context;
	/**
	 * Holds the dialog most recently built by showRatingDialog; NoButtonListener dismisses it and
	 * sets it back to null.
	 */
	static Dialog ratingDialog = null;

	public static final void showRatingDialog(Activity activity, int width, int height,
			float titleFontSize, float titleShadowSize, float buttonFontSize, float buttonShadowSize, int roundRadius) {
		// custom dialog
		ratingDialog = new Dialog(activity);
		// The title feature has to be requested before setContentView, because window features
		// cannot be requested after content is set.
		ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ratingDialog.setContentView(R.layout.gamerating);

		Window window = ratingDialog.getWindow();
		// Sizes the window in pixels; the transparent window background lets the rounded container
		// drawable show its own shape.
		window.setLayout(width, height);

		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		// These lookups run after setContentView, so the ids resolve inside the gamerating layout.
		LinearLayout container = (LinearLayout) ratingDialog.findViewById(R.id.mainContainer);

		ImageView image = (ImageView) ratingDialog.findViewById(R.id.image);
		image.setImageBitmap(ImageResources.getRatingDialogBitmap());

		TextView text = (TextView) ratingDialog.findViewById(R.id.text);
		text.setTypeface(ImageResources.getTypeface());
		text.setTextColor(Color.rgb(0xFF, 0xFF, 0x00));
		// The shadow size serves as both the shadow radius and the x offset, with no y offset.
		text.setShadowLayer(titleShadowSize, titleShadowSize, 0, Color.BLACK);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleFontSize);
		text.setText(ImageResources.getLocalizedString(16));
		
		CheckBox checkBox = (CheckBox) ratingDialog.findViewById(R.id.no_more_check);
		checkBox.setTypeface(ImageResources.getTypeface());
		checkBox.setTextColor(Color.rgb(0x00, 0xC8, 0x00));
		checkBox.setShadowLayer(buttonShadowSize, buttonShadowSize, 0, Color.BLACK);
		checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonFontSize);
		checkBox.setText(ImageResources.getLocalizedString(17));
		// The box shows the inverse of the auto-show flag, which matches CheckBoxListener storing
		// the inverse of the ticked state.
		checkBox.setChecked(!isAutoShow());
		checkBox.setOnClickListener(new CheckBoxListener());

		Button yesButton = (Button) ratingDialog.findViewById(R.id.yes_button);
		yesButton.setTypeface(ImageResources.getTypeface());
		yesButton.setTextColor(Color.rgb(0x00, 0xC8, 0x00));
		yesButton.setShadowLayer(buttonShadowSize, buttonShadowSize, 0, Color.BLACK);
		yesButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonFontSize);
		yesButton.setText(ImageResources.getLocalizedString(18));
		yesButton.setOnClickListener(new YesButtonListener(activity));

		Button noButton = (Button) ratingDialog.findViewById(R.id.no_button);
		noButton.setTypeface(ImageResources.getTypeface());
		noButton.setTextColor(Color.rgb(0xC8, 0x00, 0x00));
		noButton.setShadowLayer(buttonShadowSize, buttonShadowSize, 0, Color.BLACK);
		noButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonFontSize);
		noButton.setText(ImageResources.getLocalizedString(19));
		noButton.setOnClickListener(new NoButtonListener());
		
		GradientDrawable dialogDrawable = (GradientDrawable) activity.getResources()
				.getDrawable(R.drawable.rounded_background);
		dialogDrawable.setColor(GameSettings2.fillColor);
		// roundRadius is passed as the stroke width, and the fill and stroke colors come from
		// GameSettings2.
		dialogDrawable.setStroke(roundRadius, GameSettings2.strokeColor);

		GradientDrawable buttonDrawable = (GradientDrawable) activity.getResources()
				.getDrawable(R.drawable.rounded_background);
		buttonDrawable.setColor(GameSettings2.fillColor);
		buttonDrawable.setStroke(roundRadius, GameSettings2.strokeColor);

		// View.setBackground exists only from API 16 (Jelly Bean), so older devices use the
		// deprecated setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			container.setBackgroundDrawable(dialogDrawable);
			// Both buttons receive the same drawable instance.
			yesButton.setBackgroundDrawable(buttonDrawable);
			noButton.setBackgroundDrawable(buttonDrawable);
		} else {
			container.setBackground(dialogDrawable);
			yesButton.setBackground(buttonDrawable);
			noButton.setBackground(buttonDrawable);
		}
		ratingDialog.setOnCancelListener(new CancelListener());		
        ratingDialog.show();
	}

	/**
	 * Must be called before any preference method in this class, since each of them reads through
	 * this context.
	 */
	public static final void setContext(Context activity) {
		context = activity;
	}

	public static void setAutoShow(boolean state) {
		SharedPreferences.Editor editor = context.getSharedPreferences("PleaseSaveTheBunnies", Context.MODE_PRIVATE).edit();
		editor.putBoolean("RatingAutoShow", state);
		editor.commit();
	}
	
	/**
	 * Example first prompt: with no stored show count, playCount 60 and lastRatingShowPlayCount 0
	 * give 60 > 50, so it returns true whatever the day difference.
	 */
	public static boolean shouldShowRating() {
		boolean autoShow = context.getSharedPreferences("PleaseSaveTheBunnies", Context.MODE_PRIVATE).getBoolean("RatingAutoShow", true);
		if (autoShow) {
			boolean pressedYes = context.getSharedPreferences("PleaseSaveTheBunnies", Context.MODE_PRIVATE).getBoolean("RatingYesPressed", false);
			int playCount = GameSettings2.getPlayCount();
			// Whole days since the epoch; for example 86,400,000 ms gives day 1.
			long currentDay = System.currentTimeMillis() / 24 / 3600 / 1000;
			int lastShowPlayCount = context.getSharedPreferences("PleaseSaveTheBunnies", Context.MODE_PRIVATE).getInt("lastRatingShowPlayCount", 0);
			long lastShowDay = context.getSharedPreferences("PleaseSaveTheBunnies", Context.MODE_PRIVATE).getLong("LastRatingShowDay", 0);
			int showCount = context.getSharedPreferences("PleaseSaveTheBunnies", Context.MODE_PRIVATE).getInt("LastRatingShowCount", 0);
			if (showCount == 0) {
				return (playCount - lastShowPlayCount > 50);
			}
			// After a yes the thresholds are wider: 451 or more plays need more than 15 days, and
			// 401 to 450 plays need more than 20. Without a yes, 161 or more plays need more than
			// 8 days, and 101 to 160 plays need more than 10.
			if (pressedYes) {
				if (playCount - lastShowPlayCount > 450) {
					return (currentDay - lastShowDay > 15);
				} else {
					return (playCount - lastShowPlayCount > 400) && (currentDay - lastShowDay > 20);
				}
			} else {
				if (playCount - lastShowPlayCount > 160) {
					return (currentDay - lastShowDay > 8);
				} else {
					return (playCount - lastShowPlayCount > 100) && (currentDay - lastShowDay > 10);
				}
			}
		}
		// With auto-show turned off, the prompt is never suggested.
		return false;
	}

	/**
	 * XORs the buffer in place with the bytes from Logger.toBytes(key), repeated cyclically, and
	 * returns the same array; applying it twice with the same key restores the input.
	 */
	static final byte[] xorWithKey(byte[] buffer, int key) {
		byte[] pad = Logger.toBytes(key);
		int padLen = pad.length;
		for (int i = 0; i < buffer.length; i++) {
			buffer[i] ^= pad[i % padLen];
		}
		return buffer;
	}
	
	public static boolean isAutoShow() {
		return context.getSharedPreferences("PleaseSaveTheBunnies", Context.MODE_PRIVATE).getBoolean("RatingAutoShow", true);
	}

	public static void setYesPressed() {
		SharedPreferences.Editor editor = context.getSharedPreferences("PleaseSaveTheBunnies", Context.MODE_PRIVATE).edit();
		editor.putBoolean("RatingYesPressed", true);
		editor.commit();		
	}

	/**
	 * Saves the current play count, the current day and an incremented show count in one commit;
	 * these are the values shouldShowRating measures against. The count is read from the
	 * preferences because an Editor cannot read.
	 */
	public static void recordRatingShown() {
		SharedPreferences.Editor editor = context.getSharedPreferences("PleaseSaveTheBunnies", Context.MODE_PRIVATE).edit();
		editor.putInt("lastRatingShowPlayCount", GameSettings2.getPlayCount());
		editor.putLong("LastRatingShowDay", System.currentTimeMillis() / 24 / 3600 / 1000);
		int showCount = context.getSharedPreferences("PleaseSaveTheBunnies", Context.MODE_PRIVATE).getInt("LastRatingShowCount", 0);
		editor.putInt("LastRatingShowCount", showCount + 1);
		editor.commit();
	}

	static void refreshState() {
		// scrambles the shared layer value and ticks the tracker
		TextItem.DEFAULT_LAYER = (TextItem.DEFAULT_LAYER + 17) * (TextItem.DEFAULT_LAYER % 7);
		AnalyticsTracker.tickScramble();
	}
}
