/*
 * Builds and shows a one-button information dialog from the gameinfo layout: a title image,
 * localised text and a yes button, all styled with the game typeface, text shadows and rounded
 * backgrounds in GameSettings2 colours. The dialog is kept in a static field so YesClickListener
 * can dismiss it and clear the field, and cancelling it plays a sound through
 * CancelClickListener2. The class also holds two static helpers: one XORs a long with key bytes,
 * and one steps TextItem.DEFAULT_LAYER.
 */
package com.garnorio.drawing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class InfoDialog {
	static Dialog dialog = null;

	final static long xorWithKey(long data, int k) {
		// Long.SIZE is the bit count, 64, so this buffer is 64 bytes long, with the long in its
		// first 8 and zeros after them.
		byte[] bytes = ByteBuffer.allocate(Long.SIZE).putLong(data).array();
		byte[] dataBytes = Logger.toBytes(k);
		int dataBytesLen = dataBytes.length;
		// With a key of n bytes, byte i is XORed with key byte i mod n; getLong after flip reads
		// back only the first 8 bytes.
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] ^= dataBytes[i % dataBytesLen];
		}
		ByteBuffer buffer = ByteBuffer.allocate(Long.SIZE).put(
				bytes);
		((Buffer) buffer).flip();
		return buffer.getLong();
	}

	static private Context context = null;

	public final static void setContext(Context context) {
		InfoDialog.context = context;
	}

	static void advanceCounter() {
		// Changes the shared value in place: the value minus one, times the value mod 3, then mod
		// 3333. Starting from 10 it goes to 9, then to 0, and 0 stays 0.
		TextItem.DEFAULT_LAYER = (TextItem.DEFAULT_LAYER - 1) * (TextItem.DEFAULT_LAYER % 3) % 3333;
		AdController.advanceScramble();
	}

	public final static void showInfoDialog(Activity rootActivity, int width,
			int height, float textWidth, float textShadowWidth,
			float buttonTextWidth, float buttonTextShadowWidth,
			int borderWidth) {
		// Each call replaces the static dialog, so only the newest one can be dismissed by the yes
		// button.
		dialog = new Dialog(rootActivity);

		// Android requires the no-title feature to be requested before setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.gameinfo);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setLayout(width, height);

		// A transparent window background lets the rounded container drawable show its own
		// corners.
		dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		LinearLayout mainContainer = (LinearLayout) dialog
				.findViewById(R.id.mainContainer);

		ImageView image = (ImageView) dialog.findViewById(R.id.image);
		image.setImageBitmap(ImageResources.getTitleBitmap());

		TextView text = (TextView) dialog.findViewById(R.id.text);
		text.setTypeface(ImageResources.getTypeface());
		final int black = Color.BLACK;

		text.setTextColor(Color.rgb(255, 255, 255));
		// The shadow's horizontal offset equals its radius, and its vertical offset is zero.
		text.setShadowLayer(textShadowWidth, textShadowWidth, 0, black);

		// Text sizes are taken as raw pixels, not scaled units.
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textWidth);
		text.setText(ImageResources.getLocalizedString(14));

		Button yesButton = (Button) dialog.findViewById(R.id.yes_button);

		yesButton.setTypeface(ImageResources.getTypeface());

		yesButton.setTextColor(Color.rgb(0, 200, 0));
		yesButton.setShadowLayer(buttonTextShadowWidth,
				buttonTextShadowWidth, 0, black);

		yesButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextWidth);
		yesButton.setText(ImageResources
				.getLocalizedString(15));

		yesButton.setOnClickListener(new YesClickListener());

		// The container and the button each get their own drawable, filled with the shared colour
		// and stroked borderWidth pixels wide.
		GradientDrawable mainDrawable = (GradientDrawable) rootActivity
				.getResources().getDrawable(R.drawable.rounded_background);
		mainDrawable.setColor(GameSettings2.fillColor);
		mainDrawable.setStroke(borderWidth, GameSettings2.strokeColor);

		GradientDrawable buttonDrawable = (GradientDrawable) rootActivity
				.getResources().getDrawable(R.drawable.rounded_background);
		buttonDrawable.setColor(GameSettings2.fillColor);
		buttonDrawable.setStroke(borderWidth, GameSettings2.strokeColor);
		// setBackground is available only from Jelly Bean on, so older versions use
		// setBackgroundDrawable instead.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			mainContainer.setBackgroundDrawable(mainDrawable);
			yesButton.setBackgroundDrawable(buttonDrawable);
		} else {
			mainContainer.setBackground(mainDrawable);
			yesButton.setBackground(buttonDrawable);
		}

		// Cancelling only plays a sound; the static dialog field stays set.
		dialog.setOnCancelListener(new CancelClickListener2());

		dialog.show();
	}
	
}
