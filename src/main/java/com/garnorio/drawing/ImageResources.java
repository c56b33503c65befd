/*
 * Loads, caches and hands out bitmaps, frame animations, sprites, localized strings and a
 * typeface, all read from packed raw resources. init must run first: it stores the Context,
 * decodes two index tables, fills the string table and allocates every cache array. Each getter
 * fills its slot lazily on first call. Most of them go through getCachedBitmap, which decodes an
 * id once via loadBitmap and keeps it in bitmapCache, so animations, sprites and fields naming the
 * same id share one Bitmap. getSprite sits on top of the other getters by index range. clearCaches
 * empties the cache-backed slots and recycles cached bitmaps, while recycleBitmaps frees the few
 * bitmaps decoded outside the cache.
 */
package com.garnorio.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.SparseArray;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * All members are static, so the caches below are shared by every caller in the process. They live
 * until clearCaches or recycleBitmaps empties them, or a new init call replaces them.
 */
public final class ImageResources {

	/**
	 * Sixty-four animations built lazily and indexed by getAnimation's key. init allocates the
	 * array, so calling getAnimation before init fails on a null array. Sprites 66 to 129 reuse
	 * the first frame bitmap of each.
	 */
	private static FrameAnimation[] primaryAnimations;
	
	/**
	 * Slots for getSmallIcon (4), getBadgeBitmap (10) and getInfoBitmap (2). The first two alias
	 * bitmapCache entries. roundedBitmaps holds new bitmaps made by roundCorners, which this class
	 * owns and recycleBitmaps frees.
	 */
	private static Bitmap[] smallIcons, badgeCache, roundedBitmaps;

	/**
	 * 164 ImageHolder slots filled by getSprite, whose index ranges map onto the other caches.
	 */
	private static ImageHolder[] spriteCache;

	/**
	 * Localized strings as [row][language], 33 rows by GameSettings.languageCodes.length columns,
	 * filled by init. A null cell means the entry was stored with a negative length, and
	 * getLocalizedString then falls back to the default language column.
	 */
	private static String[][] stringTable;

	/**
	 * Bitmaps for fixed screens and buttons, each set by its own getter on first call. Most alias
	 * bitmapCache entries. exitDialogBitmap and ratingDialogBitmap are decoded straight through
	 * loadBitmap, so recycling the cache does not touch them.
	 */
	private static Bitmap infoButtonBitmap, backButtonBitmap, storyBitmap, exitDialogBitmap, ratingDialogBitmap, giftizNakedBitmap,
			giftizBadgeBitmap, giftizWarningBitmap, splashBitmap, titleBitmap, menuToggleBitmap, soundOnBitmap, soundOffBitmap,
			musicOnBitmap, musicOffBitmap, socialToggleBitmap, facebookBitmap, ratingButtonBitmap, winBitmap, bubbleBitmap,
			bitmapW, loseBitmap, nextBitmap, replayBitmap;

	/**
	 * Decoded index tables from R.raw._00 and R.raw._10, which loadBitmap searches for a resource
	 * id. If init's read fails they stay null or are only partly filled.
	 */
	private static int[] assetIndexA, assetIndexB;

	/**
	 * Owns every bitmap loaded through getCachedBitmap, keyed by resource id. The arrays and
	 * bitmap fields hold references into it.
	 */
	private static SparseArray<Bitmap> bitmapCache;

	/**
	 * Set by init and used for every raw resource and asset access, so nothing here can load
	 * before init runs.
	 */
	private static Context context;

	/**
	 * Created once by getTypeface and kept. clearCaches leaves it alone, so the same instance is
	 * returned afterwards.
	 */
	private static Typeface typeface;

    /**
     * Shared generator that getRandomAnimation draws from. It is public, so draws made elsewhere
     * also advance the sequence that getRandomAnimation sees.
     */
    public static final Random random = new Random();

    /**
     * Replaces TextItem.DEFAULT_LAYER, written v here, with v * (v % 3) + 27, then calls
     * Logger.advanceCounter. For v = 5: 5 % 3 = 2, so 5 * 2 + 27 = 37. Any v divisible by 3 makes
     * the product 0 and gives 27. Java's % keeps the sign of v, so a negative v gives a
     * non-positive factor.
     */
    static void updateSeed() {
        TextItem.DEFAULT_LAYER = TextItem.DEFAULT_LAYER * (TextItem.DEFAULT_LAYER % 3) + 27;
        Logger.advanceCounter();
    }

	/**
	 * Returns a new ARGB_8888 copy of bitmap whose corners are cut to a radius of pixels, or null
	 * when bitmap is null. The source is left untouched, so the caller still owns it and must
	 * release it, as getInfoBitmap does.
	 */
	public static final Bitmap roundCorners(Bitmap bitmap, int pixels) {
		Bitmap roundedBitmap = null;
		if (bitmap != null) {
			// ARGB_8888 keeps an alpha channel, which the transparent corners need.
			roundedBitmap = Bitmap.createBitmap(bitmap.getWidth(),
					bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(roundedBitmap);

			Paint paint = new Paint();
			Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			RectF rectF = new RectF(rect);
			float roundPx = pixels;

			paint.setAntiAlias(true);
			// Clears the new canvas to fully transparent, so everything outside the rounded shape
			// stays see-through.
			canvas.drawARGB(0, 0, 0, 0);

			// The mask colour only supplies opaque alpha for SRC_IN below. Under SRC_IN the
			// destination colour is dropped, so this grey never reaches the result.
			paint.setColor(0xff424242);
			// Antialiasing gives the curved mask edge partial alpha. After SRC_IN the source then
			// fades at the corners instead of showing hard pixel steps.
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

			// SRC_IN keeps each source pixel scaled by the alpha already on the canvas: full
			// inside the rounded rectangle and zero in the cut corners. That is why the mask must
			// be drawn before the bitmap.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			// rect is both the source and the destination, so the copy is 1:1 with no scaling.
			canvas.drawBitmap(bitmap, rect, rect, paint);

		}
		return roundedBitmap;
	}

	/**
	 * Returns the animation for keys 0..63, built on the first call; later calls return the same
	 * object. Any other key passes every branch and yields null. Frame bitmaps come from
	 * getCachedBitmap, so animations naming the same id share one Bitmap. An id that cannot be
	 * loaded is added as a null-bitmap frame.
	 */
	public static final FrameAnimation getAnimation(int key) {
		FrameAnimation animation = null;
		if (key == 0) {
			// The null check means construction runs once per key until clearCaches empties the
			// slot. The next call then rebuilds the animation and reloads any ids that were
			// recycled.
			if (primaryAnimations[0] == null) {
				primaryAnimations[0] = new FrameAnimation(AnimType.animT_circular);
				primaryAnimations[0].addFrame(getCachedBitmap(2130837622), -0.5,
						-0.5, 1.0, 1.0, 2);
			}
			animation = primaryAnimations[0];
		} else if (key == 1) {
			if (primaryAnimations[1] == null) {
				// Keys 1, 12 and 18 share one shape: four entries whose final ints are 40, 2, 2,
				// 3. Keys 0, 11 and 17 are one-entry circular animations at the same size.
				primaryAnimations[1] = new FrameAnimation(AnimType.animT_bouncing);
				primaryAnimations[1].addFrame(getCachedBitmap(2130837623),
						-0.5, -0.5, 1.0, 1.0, 40);
				primaryAnimations[1].addFrame(getCachedBitmap(2130837624),
						-0.5, -0.5, 1.0, 1.0, 2);
				primaryAnimations[1].addFrame(getCachedBitmap(2130837625),
						-0.5, -0.5, 1.0, 1.0, 2);
				primaryAnimations[1].addFrame(getCachedBitmap(2130837626),
						-0.5, -0.5, 1.0, 1.0, 3);
			}
			animation = primaryAnimations[1];
		} else if (key == 2) {
			if (primaryAnimations[2] == null) {
				primaryAnimations[2] = new FrameAnimation(AnimType.animT_bouncing);
				// Keys 2-3, 13-14 and 19-20 repeat one pattern: a one-entry bouncing animation,
				// then a four-entry one with final ints 20, 2, 2, 2. Keys 13 and 14 use -0.63 and
				// 1.26 where the others use -0.7 and 1.4.
				primaryAnimations[2].addFrame(getCachedBitmap(2130837617),
						-0.7, -0.722, 1.4, 1.222, 2);
			}
			animation = primaryAnimations[2];
		} else if (key == 3) {
			if (primaryAnimations[3] == null) {
				primaryAnimations[3] = new FrameAnimation(AnimType.animT_bouncing);
				primaryAnimations[3].addFrame(getCachedBitmap(2130837618),
						-0.7, -0.722, 1.4, 1.222, 20);
				primaryAnimations[3].addFrame(getCachedBitmap(2130837619),
						-0.7, -0.722, 1.4, 1.222, 2);
				primaryAnimations[3].addFrame(getCachedBitmap(2130837620),
						-0.7, -0.722, 1.4, 1.222, 2);
				primaryAnimations[3].addFrame(getCachedBitmap(2130837621),
						-0.7, -0.722, 1.4, 1.222, 2);
			}
			animation = primaryAnimations[3];
		} else if (key == 4) {
			if (primaryAnimations[4] == null) {
				primaryAnimations[4] = new FrameAnimation(AnimType.animT_circular);
				primaryAnimations[4].addFrame(getCachedBitmap(2130837583),
						-0.7, -1.355, 1.4, 1.855, 2);
			}
			animation = primaryAnimations[4];
		} else if (key == 5) {
			if (primaryAnimations[5] == null) {
				primaryAnimations[5] = new FrameAnimation(AnimType.animT_bouncing);
				// Nine consecutive ids, 2130837592 to 2130837600, each with final int 2.
				// getRandomAnimation picks this key one time in three.
				primaryAnimations[5].addFrame(getCachedBitmap(2130837592),
						-0.7, -1.355, 1.4, 1.855, 2);
				primaryAnimations[5].addFrame(getCachedBitmap(2130837593),
						-0.7, -1.355, 1.4, 1.855, 2);
				primaryAnimations[5].addFrame(getCachedBitmap(2130837594),
						-0.7, -1.355, 1.4, 1.855, 2);
				primaryAnimations[5].addFrame(getCachedBitmap(2130837595),
						-0.7, -1.355, 1.4, 1.855, 2);
				primaryAnimations[5].addFrame(getCachedBitmap(2130837596),
						-0.7, -1.355, 1.4, 1.855, 2);
				primaryAnimations[5].addFrame(getCachedBitmap(2130837597),
						-0.7, -1.355, 1.4, 1.855, 2);
				primaryAnimations[5].addFrame(getCachedBitmap(2130837598),
						-0.7, -1.355, 1.4, 1.855, 2);
				primaryAnimations[5].addFrame(getCachedBitmap(2130837599),
						-0.7, -1.355, 1.4, 1.855, 2);
				primaryAnimations[5].addFrame(getCachedBitmap(2130837600),
						-0.7, -1.355, 1.4, 1.855, 2);
			}
			animation = primaryAnimations[5];
		} else if (key == 6) {
			if (primaryAnimations[6] == null) {
				primaryAnimations[6] = new FrameAnimation(AnimType.animT_bouncing);
				// Same shape as key 16: four entries with final ints 10, 2, 2, 3 at the same
				// offsets and sizes.
				primaryAnimations[6].addFrame(getCachedBitmap(2130837588),
						-0.7, -1.355, 1.4, 1.855, 10);
				primaryAnimations[6].addFrame(getCachedBitmap(2130837589),
						-0.7, -1.355, 1.4, 1.855, 2);
				primaryAnimations[6].addFrame(getCachedBitmap(2130837590),
						-0.7, -1.355, 1.4, 1.855, 2);
				primaryAnimations[6].addFrame(getCachedBitmap(2130837591),
						-0.7, -1.355, 1.4, 1.855, 3);
			}
			animation = primaryAnimations[6];
		} else if (key == 7) {
			if (primaryAnimations[7] == null) {
				// Single-frame animations like this pass the bitmap and its arguments straight to
				// the constructor instead of calling addFrame afterwards.
				primaryAnimations[7] = new FrameAnimation(AnimType.animT_circular,
						getCachedBitmap(2130837585), -0.7, -1.355, 1.4, 1.855, 1);
			}
			animation = primaryAnimations[7];
		} else if (key == 8) {
			if (primaryAnimations[8] == null) {
				primaryAnimations[8] = new FrameAnimation(AnimType.animT_circular);
				primaryAnimations[8].addFrame(getCachedBitmap(2130837609),
						-0.7, -1.355, 1.4, 1.855, 2);
				primaryAnimations[8].addFrame(getCachedBitmap(2130837610),
						-0.7, -1.355, 1.4, 1.855, 2);
				primaryAnimations[8].addFrame(getCachedBitmap(2130837611),
						-0.7, -1.355, 1.4, 1.855, 2);
				primaryAnimations[8].addFrame(getCachedBitmap(2130837612),
						-0.7, -1.355, 1.4, 1.855, 2);
			}
			animation = primaryAnimations[8];
		} else if (key == 9) {
			if (primaryAnimations[9] == null) {
				primaryAnimations[9] = new FrameAnimation(AnimType.animT_circular,
						getCachedBitmap(2130837613), -0.7, -1.355, 1.4, 1.855, 1);
			}
			animation = primaryAnimations[9];
		} else if (key == 10) {
			if (primaryAnimations[10] == null) {
				primaryAnimations[10] = new FrameAnimation(AnimType.animT_circular);
				// Three entries, each with final int 1. Key 27 has the same shape with the larger
				// -1.0, -2.15, 2.0, 2.65 arguments.
				primaryAnimations[10].addFrame(getCachedBitmap(2130837614),
						-0.7, -1.355, 1.4, 1.855, 1);
				primaryAnimations[10].addFrame(getCachedBitmap(2130837615),
						-0.7, -1.355, 1.4, 1.855, 1);
				primaryAnimations[10].addFrame(getCachedBitmap(2130837616),
						-0.7, -1.355, 1.4, 1.855, 1);
			}
			animation = primaryAnimations[10];
		} else if (key == 11) {
			if (primaryAnimations[11] == null) {
				primaryAnimations[11] = new FrameAnimation(AnimType.animT_circular);
				primaryAnimations[11].addFrame(getCachedBitmap(2130837578),
						-0.5, -0.5, 1.0, 1.0, 2);
			}
			animation = primaryAnimations[11];
		} else if (key == 12) {
			if (primaryAnimations[12] == null) {
				primaryAnimations[12] = new FrameAnimation(AnimType.animT_bouncing);
				primaryAnimations[12].addFrame(getCachedBitmap(2130837579),
						-0.5, -0.5, 1.0, 1.0, 40);
				primaryAnimations[12].addFrame(getCachedBitmap(2130837580),
						-0.5, -0.5, 1.0, 1.0, 2);
				primaryAnimations[12].addFrame(getCachedBitmap(2130837581),
						-0.5, -0.5, 1.0, 1.0, 2);
				primaryAnimations[12].addFrame(getCachedBitmap(2130837582),
						-0.5, -0.5, 1.0, 1.0, 3);
			}
			animation = primaryAnimations[12];
		} else if (key == 13) {
			if (primaryAnimations[13] == null) {
				primaryAnimations[13] = new FrameAnimation(AnimType.animT_bouncing);
				primaryAnimations[13].addFrame(getCachedBitmap(2130837573),
						-0.63, -0.722, 1.26, 1.222, 2);
			}
			animation = primaryAnimations[13];
		} else if (key == 14) {
			if (primaryAnimations[14] == null) {
				primaryAnimations[14] = new FrameAnimation(AnimType.animT_bouncing);
				primaryAnimations[14].addFrame(getCachedBitmap(2130837574),
						-0.63, -0.722, 1.26, 1.222, 20);
				primaryAnimations[14].addFrame(getCachedBitmap(2130837575),
						-0.63, -0.722, 1.26, 1.222, 2);
				primaryAnimations[14].addFrame(getCachedBitmap(2130837576),
						-0.63, -0.722, 1.26, 1.222, 2);
				primaryAnimations[14].addFrame(getCachedBitmap(2130837577),
						-0.63, -0.722, 1.26, 1.222, 2);
			}
			animation = primaryAnimations[14];
		} else if (key == 15) {
			if (primaryAnimations[15] == null) {
				primaryAnimations[15] = new FrameAnimation(AnimType.animT_circular);
				primaryAnimations[15].addFrame(getCachedBitmap(2130837568),
						-0.7, -1.355, 1.4, 1.855, 2);
			}
			animation = primaryAnimations[15];
		} else if (key == 16) {
			if (primaryAnimations[16] == null) {
				primaryAnimations[16] = new FrameAnimation(AnimType.animT_bouncing);
				primaryAnimations[16].addFrame(getCachedBitmap(2130837569),
						-0.7, -1.355, 1.4, 1.855, 10);
				primaryAnimations[16].addFrame(getCachedBitmap(2130837570),
						-0.7, -1.355, 1.4, 1.855, 2);
				primaryAnimations[16].addFrame(getCachedBitmap(2130837571),
						-0.7, -1.355, 1.4, 1.855, 2);
				primaryAnimations[16].addFrame(getCachedBitmap(2130837572),
						-0.7, -1.355, 1.4, 1.855, 3);
			}
			animation = primaryAnimations[16];
		} else if (key == 17) {
			if (primaryAnimations[17] == null) {
				primaryAnimations[17] = new FrameAnimation(AnimType.animT_circular);
				primaryAnimations[17].addFrame(getCachedBitmap(2130837563),
						-0.5, -0.5, 1.0, 1.0, 2);
			}
			animation = primaryAnimations[17];
		} else if (key == 18) {
			if (primaryAnimations[18] == null) {
				primaryAnimations[18] = new FrameAnimation(AnimType.animT_bouncing);
				primaryAnimations[18].addFrame(getCachedBitmap(2130837564),
						-0.5, -0.5, 1.0, 1.0, 40);
				primaryAnimations[18].addFrame(getCachedBitmap(2130837565),
						-0.5, -0.5, 1.0, 1.0, 2);
				primaryAnimations[18].addFrame(getCachedBitmap(2130837566),
						-0.5, -0.5, 1.0, 1.0, 2);
				primaryAnimations[18].addFrame(getCachedBitmap(2130837567),
						-0.5, -0.5, 1.0, 1.0, 3);
			}
			animation = primaryAnimations[18];
		} else if (key == 19) {
			if (primaryAnimations[19] == null) {
				primaryAnimations[19] = new FrameAnimation(AnimType.animT_bouncing);
				primaryAnimations[19].addFrame(getCachedBitmap(2130837558),
						-0.7, -0.722, 1.4, 1.222, 2);
			}
			animation = primaryAnimations[19];
		} else if (key == 20) {
			if (primaryAnimations[20] == null) {
				primaryAnimations[20] = new FrameAnimation(AnimType.animT_bouncing);
				primaryAnimations[20].addFrame(getCachedBitmap(2130837559),
						-0.7, -0.722, 1.4, 1.222, 20);
				primaryAnimations[20].addFrame(getCachedBitmap(2130837560),
						-0.7, -0.722, 1.4, 1.222, 2);
				primaryAnimations[20].addFrame(getCachedBitmap(2130837561),
						-0.7, -0.722, 1.4, 1.222, 2);
				primaryAnimations[20].addFrame(getCachedBitmap(2130837562),
						-0.7, -0.722, 1.4, 1.222, 2);
			}
			animation = primaryAnimations[20];
		} else if (key == 21) {
			if (primaryAnimations[21] == null) {
				primaryAnimations[21] = new FrameAnimation(AnimType.animT_circular);
				// R.drawable constants and plain int ids are handled alike. loadBitmap only
				// compares the int with the ids stored in the index tables, and nothing is read
				// from the drawable itself.
				primaryAnimations[21].addFrame(getCachedBitmap(R.drawable.ic_plusone_medium_off_client), -1.0,
						-2.15, 2.0, 2.65, 2);
			}
			animation = primaryAnimations[21];
		} else if (key == 22) {
			if (primaryAnimations[22] == null) {
				primaryAnimations[22] = new FrameAnimation(AnimType.animT_bouncing);
				primaryAnimations[22].addFrame(getCachedBitmap(R.drawable.ic_plusone_tall_off_client), -1.0,
						-2.15, 2.0, 2.65, 10);
				primaryAnimations[22].addFrame(getCachedBitmap(R.drawable.rounded_background), -1.0,
						-2.15, 2.0, 2.65, 2);
				primaryAnimations[22].addFrame(getCachedBitmap(2130837548),
						-1.0, -2.15, 2.0, 2.65, 2);
				primaryAnimations[22].addFrame(getCachedBitmap(2130837549),
						-1.0, -2.15, 2.0, 2.65, 3);
			}
			animation = primaryAnimations[22];
		} else if (key == 23) {
			if (primaryAnimations[23] == null) {
				primaryAnimations[23] = new FrameAnimation(AnimType.animT_circular,
						getCachedBitmap(R.drawable.ic_plusone_standard_off_client), -1.0, -2.15, 2.0, 2.65, 1);
			}
			animation = primaryAnimations[23];
		} else if (key == 24) {
			if (primaryAnimations[24] == null) {
				primaryAnimations[24] = new FrameAnimation(AnimType.animT_circular,
						getCachedBitmap(R.drawable.ic_plusone_small_off_client), -1.0, -2.15, 2.0, 2.65, 1);
			}
			animation = primaryAnimations[24];
		} else if (key == 25) {
			if (primaryAnimations[25] == null) {
				primaryAnimations[25] = new FrameAnimation(AnimType.animT_circular);
				primaryAnimations[25].addFrame(getCachedBitmap(2130837550),
						-1.0, -2.15, 2.0, 2.65, 2);
				primaryAnimations[25].addFrame(getCachedBitmap(2130837551),
						-1.0, -2.15, 2.0, 2.65, 2);
				primaryAnimations[25].addFrame(getCachedBitmap(2130837552),
						-1.0, -2.15, 2.0, 2.65, 2);
				primaryAnimations[25].addFrame(getCachedBitmap(2130837553),
						-1.0, -2.15, 2.0, 2.65, 2);
			}
			animation = primaryAnimations[25];
		} else if (key == 26) {
			if (primaryAnimations[26] == null) {
				primaryAnimations[26] = new FrameAnimation(AnimType.animT_circular,
						getCachedBitmap(2130837554), -1.0, -2.15, 2.0, 2.65, 1);
			}
			animation = primaryAnimations[26];
		} else if (key == 27) {
			if (primaryAnimations[27] == null) {
				primaryAnimations[27] = new FrameAnimation(AnimType.animT_circular);
				primaryAnimations[27].addFrame(getCachedBitmap(2130837555),
						-1.0, -2.15, 2.0, 2.65, 1);
				primaryAnimations[27].addFrame(getCachedBitmap(2130837556),
						-1.0, -2.15, 2.0, 2.65, 1);
				primaryAnimations[27].addFrame(getCachedBitmap(2130837557),
						-1.0, -2.15, 2.0, 2.65, 1);
			}
			animation = primaryAnimations[27];
		} else if (key == 28) {
			if (primaryAnimations[28] == null) {
				primaryAnimations[28] = new FrameAnimation(AnimType.animT_circular);
				primaryAnimations[28].addFrame(getCachedBitmap(R.drawable.common_signin_btn_text_disabled_focus_light), -0.5, -0.5, 1.25, 1.0, 40);
			}
			animation = primaryAnimations[28];
		} else if (key == 29) {
			if (primaryAnimations[29] == null) {
				primaryAnimations[29] = new FrameAnimation(AnimType.animT_bouncing);
				// Thirteen entries. The first and last carry 60 as their final int and the eleven
				// between carry 2.
				primaryAnimations[29].addFrame(getCachedBitmap(R.drawable.common_signin_btn_text_light), -0.5, -0.5, 1.25, 1.0, 60);
				primaryAnimations[29].addFrame(getCachedBitmap(R.drawable.gdk_toast_shape), -0.5, -0.5, 1.25, 1.0, 2);
				primaryAnimations[29].addFrame(getCachedBitmap(R.drawable.giftiz_background_land), -0.5, -0.5, 1.25, 1.0, 2);
				primaryAnimations[29].addFrame(getCachedBitmap(R.drawable.giftiz_background_port), -0.5, -0.5, 1.25, 1.0, 2);
				primaryAnimations[29].addFrame(getCachedBitmap(R.drawable.giftiz_btn_discover), -0.5, -0.5, 1.25, 1.0, 2);
				primaryAnimations[29].addFrame(getCachedBitmap(R.drawable.giftiz_discover), -0.5, -0.5, 1.25, 1.0, 2);
				primaryAnimations[29].addFrame(getCachedBitmap(R.drawable.giftiz_discover_top_land), -0.5, -0.5, 1.25, 1.0, 2);
				primaryAnimations[29].addFrame(getCachedBitmap(R.drawable.giftiz_discover_top_port), -0.5, -0.5, 1.25, 1.0, 2);
				primaryAnimations[29].addFrame(getCachedBitmap(R.drawable.giftiz_gifts), -0.5, -0.5, 1.25, 1.0, 2);
				primaryAnimations[29].addFrame(getCachedBitmap(R.drawable.common_signin_btn_text_normal_dark), -0.5, -0.5, 1.25, 1.0, 2);
				primaryAnimations[29].addFrame(getCachedBitmap(R.drawable.common_signin_btn_text_normal_light), -0.5, -0.5, 1.25, 1.0, 2);
				primaryAnimations[29].addFrame(getCachedBitmap(R.drawable.common_signin_btn_text_pressed_dark), -0.5, -0.5, 1.25, 1.0, 2);
				primaryAnimations[29].addFrame(getCachedBitmap(R.drawable.common_signin_btn_text_pressed_light), -0.5, -0.5, 1.25, 1.0, 60);
			}
			animation = primaryAnimations[29];
		} else if (key == 30) {
			if (primaryAnimations[30] == null) {
				primaryAnimations[30] = new FrameAnimation(AnimType.animT_bouncing);
				primaryAnimations[30].addFrame(getCachedBitmap(R.drawable.common_signin_btn_text_disabled_light), -0.5, -0.5, 1.25, 1.0, 40);
				primaryAnimations[30].addFrame(getCachedBitmap(R.drawable.common_signin_btn_text_focus_dark), -0.5, -0.5, 1.25, 1.0, 2);
				primaryAnimations[30].addFrame(getCachedBitmap(R.drawable.common_signin_btn_text_focus_light), -0.5, -0.5, 1.25, 1.0, 3);
			}
			animation = primaryAnimations[30];
		} else if (key == 31) {
			if (primaryAnimations[31] == null) {
				primaryAnimations[31] = new FrameAnimation(AnimType.animT_circular);
				primaryAnimations[31].addFrame(getCachedBitmap(R.drawable.giftiz_logo), -0.5, -0.5, 1.25, 1.0, 20);
			}
			animation = primaryAnimations[31];
		} else if (key == 32) {
			if (primaryAnimations[32] == null) {
				primaryAnimations[32] = new FrameAnimation(AnimType.animT_circular);
				primaryAnimations[32].addFrame(getCachedBitmap(2130837824), -0.9, -1.434, 1.8, 1.934, 20);
			}
			animation = primaryAnimations[32];
		} else if (key == 33) {
			if (primaryAnimations[33] == null) {
				primaryAnimations[33] = new FrameAnimation(AnimType.animT_bouncing);
				// Eight consecutive ids, 2130837825 to 2130837832, each with final int 3. Key 32
				// shows 2130837824 alone at the same size.
				primaryAnimations[33].addFrame(getCachedBitmap(2130837825), -0.9, -1.434, 1.8, 1.934, 3);
				primaryAnimations[33].addFrame(getCachedBitmap(2130837826), -0.9, -1.434, 1.8, 1.934, 3);
				primaryAnimations[33].addFrame(getCachedBitmap(2130837827), -0.9, -1.434, 1.8, 1.934, 3);
				primaryAnimations[33].addFrame(getCachedBitmap(2130837828), -0.9, -1.434, 1.8, 1.934, 3);
				primaryAnimations[33].addFrame(getCachedBitmap(2130837829), -0.9, -1.434, 1.8, 1.934, 3);
				primaryAnimations[33].addFrame(getCachedBitmap(2130837830), -0.9, -1.434, 1.8, 1.934, 3);
				primaryAnimations[33].addFrame(getCachedBitmap(2130837831), -0.9, -1.434, 1.8, 1.934, 3);
				primaryAnimations[33].addFrame(getCachedBitmap(2130837832), -0.9, -1.434, 1.8, 1.934, 3);
			}
			animation = primaryAnimations[33];
		} else if (key == 34) {
			if (primaryAnimations[34] == null) {
				primaryAnimations[34] = new FrameAnimation(AnimType.animT_circular);
				primaryAnimations[34].addFrame(getCachedBitmap(2130837944), -0.7, -0.8125, 1.4, 1.625, 20);
			}
			animation = primaryAnimations[34];
		} else if (key == 35) {
			if (primaryAnimations[35] == null) {
				primaryAnimations[35] = new FrameAnimation(AnimType.animT_bouncing);
				// Opens on 2130837951, the id key 37 shows alone, so keys 35 and 37 hold the same
				// Bitmap instance.
				primaryAnimations[35].addFrame(getCachedBitmap(2130837951), -0.7, -0.8125, 1.4, 1.625, 60);
				primaryAnimations[35].addFrame(getCachedBitmap(2130837952), -0.7, -0.8125, 1.4, 1.625, 3);
				primaryAnimations[35].addFrame(getCachedBitmap(2130837953), -0.7, -0.8125, 1.4, 1.625, 3);
				primaryAnimations[35].addFrame(getCachedBitmap(2130837954), -0.7, -0.8125, 1.4, 1.625, 3);
				primaryAnimations[35].addFrame(getCachedBitmap(2130837955), -0.7, -0.8125, 1.4, 1.625, 60);
			}
			animation = primaryAnimations[35];
		} else if (key == 36) {
			if (primaryAnimations[36] == null) {
				primaryAnimations[36] = new FrameAnimation(AnimType.animT_bouncing);
				// The ids run 2130837945, 946, 947, 946, 945, and later 2130837948, 949, 950, 949,
				// 948, so each half steps out and back. The repeated ids cost no extra decode
				// because getCachedBitmap returns the cached instance.
				primaryAnimations[36].addFrame(getCachedBitmap(2130837945), -0.7, -0.8125, 1.4, 1.625, 6);
				primaryAnimations[36].addFrame(getCachedBitmap(2130837946), -0.7, -0.8125, 1.4, 1.625, 2);
				primaryAnimations[36].addFrame(getCachedBitmap(2130837947), -0.7, -0.8125, 1.4, 1.625, 4);
				primaryAnimations[36].addFrame(getCachedBitmap(2130837946), -0.7, -0.8125, 1.4, 1.625, 2);
				primaryAnimations[36].addFrame(getCachedBitmap(2130837945), -0.7, -0.8125, 1.4, 1.625, 46);
				// This entry between the two halves has a null bitmap, as do the first entries of
				// keys 46, 52 and 57 and the last entry of key 50.
				primaryAnimations[36].addFrame(null, 0, 0, 1, 1, 9);
				primaryAnimations[36].addFrame(getCachedBitmap(2130837948), -0.7, -0.8125, 1.4, 1.625, 46);
				primaryAnimations[36].addFrame(getCachedBitmap(2130837949), -0.7, -0.8125, 1.4, 1.625, 2);
				primaryAnimations[36].addFrame(getCachedBitmap(2130837950), -0.7, -0.8125, 1.4, 1.625, 4);
				primaryAnimations[36].addFrame(getCachedBitmap(2130837949), -0.7, -0.8125, 1.4, 1.625, 2);
				primaryAnimations[36].addFrame(getCachedBitmap(2130837948), -0.7, -0.8125, 1.4, 1.625, 6);
			}
			animation = primaryAnimations[36];
		} else if (key == 37) {
			if (primaryAnimations[37] == null) {
				primaryAnimations[37] = new FrameAnimation(AnimType.animT_circular);
				primaryAnimations[37].addFrame(getCachedBitmap(2130837951), -0.7, -0.8125, 1.4, 1.625, 20);
			}
			animation = primaryAnimations[37];
		} else if (key == 38) {
			if (primaryAnimations[38] == null) {
				primaryAnimations[38] = new FrameAnimation(AnimType.animT_circular);
				primaryAnimations[38].addFrame(getCachedBitmap(2130837956), -0.7, -0.8125, 1.4, 1.625, 20);
			}
			animation = primaryAnimations[38];
		} else if (key == 39) {
			if (primaryAnimations[39] == null) {
				primaryAnimations[39] = new FrameAnimation(AnimType.animT_circular);
				primaryAnimations[39].addFrame(getCachedBitmap(2130837690), -0.557, -0.5, 1.114, 1.0, 20);
			}
			animation = primaryAnimations[39];
		} else if (key == 40) {
			if (primaryAnimations[40] == null) {
				primaryAnimations[40] = new FrameAnimation(AnimType.animT_bouncing);
				// Keys 40 and 43 start with the same five ids, 2130837680 and 2130837682 to
				// 2130837685, so both hold those Bitmap instances. Key 40 adds 2130837686 to
				// 2130837689 and ends on 2130837681.
				primaryAnimations[40].addFrame(getCachedBitmap(2130837680), -0.557, -0.5, 1.114, 1.0, 20);
				primaryAnimations[40].addFrame(getCachedBitmap(2130837682), -0.557, -0.5, 1.114, 1.0, 3);
				primaryAnimations[40].addFrame(getCachedBitmap(2130837683), -0.557, -0.5, 1.114, 1.0, 3);
				primaryAnimations[40].addFrame(getCachedBitmap(2130837684), -0.557, -0.5, 1.114, 1.0, 3);
				primaryAnimations[40].addFrame(getCachedBitmap(2130837685), -0.557, -0.5, 1.114, 1.0, 3);
				primaryAnimations[40].addFrame(getCachedBitmap(2130837686), -0.557, -0.5, 1.114, 1.0, 3);
				primaryAnimations[40].addFrame(getCachedBitmap(2130837687), -0.557, -0.5, 1.114, 1.0, 3);
				primaryAnimations[40].addFrame(getCachedBitmap(2130837688), -0.557, -0.5, 1.114, 1.0, 3);
				primaryAnimations[40].addFrame(getCachedBitmap(2130837689), -0.557, -0.5, 1.114, 1.0, 3);
				primaryAnimations[40].addFrame(getCachedBitmap(2130837681), -0.557, -0.5, 1.114, 1.0, 20);
			}
			animation = primaryAnimations[40];
		} else if (key == 41) {
			if (primaryAnimations[41] == null) {
				primaryAnimations[41] = new FrameAnimation(AnimType.animT_bouncing);
				// Repeating the three cached bitmaps in an A B C B pattern adds frames without loading
				// more images.
				Bitmap frameA = getCachedBitmap(2130837695);
				Bitmap frameB = getCachedBitmap(2130837696);
				Bitmap frameC = getCachedBitmap(2130837697);
				// 2130837694 opens with final int 49. The fifteen entries after it run three full
				// A B C B cycles and then A B C, ending on frameC.
				primaryAnimations[41].addFrame(getCachedBitmap(2130837694), -0.557, -0.5, 1.114, 1.0, 49);
				primaryAnimations[41].addFrame(frameA, -0.557, -0.5, 1.114, 1.0, 1);
				primaryAnimations[41].addFrame(frameB, -0.557, -0.5, 1.114, 1.0, 1);
				primaryAnimations[41].addFrame(frameC, -0.557, -0.5, 1.114, 1.0, 1);
				primaryAnimations[41].addFrame(frameB, -0.557, -0.5, 1.114, 1.0, 1);
				primaryAnimations[41].addFrame(frameA, -0.557, -0.5, 1.114, 1.0, 1);
				primaryAnimations[41].addFrame(frameB, -0.557, -0.5, 1.114, 1.0, 1);
				primaryAnimations[41].addFrame(frameC, -0.557, -0.5, 1.114, 1.0, 1);
				primaryAnimations[41].addFrame(frameB, -0.557, -0.5, 1.114, 1.0, 1);
				primaryAnimations[41].addFrame(frameA, -0.557, -0.5, 1.114, 1.0, 1);
				primaryAnimations[41].addFrame(frameB, -0.557, -0.5, 1.114, 1.0, 1);
				primaryAnimations[41].addFrame(frameC, -0.557, -0.5, 1.114, 1.0, 1);
				primaryAnimations[41].addFrame(frameB, -0.557, -0.5, 1.114, 1.0, 1);
				primaryAnimations[41].addFrame(frameA, -0.557, -0.5, 1.114, 1.0, 1);
				primaryAnimations[41].addFrame(frameB, -0.557, -0.5, 1.114, 1.0, 1);
				primaryAnimations[41].addFrame(frameC, -0.557, -0.5, 1.114, 1.0, 1);
			}
			animation = primaryAnimations[41];
		} else if (key == 42) {
			if (primaryAnimations[42] == null) {
				primaryAnimations[42] = new FrameAnimation(AnimType.animT_bouncing);
				// Three ids in descending order, 2130837693 to 2130837691; the last has final int
				// 61.
				primaryAnimations[42].addFrame(getCachedBitmap(2130837693), -0.557, -0.5, 1.114, 1.0, 2);
				primaryAnimations[42].addFrame(getCachedBitmap(2130837692), -0.557, -0.5, 1.114, 1.0, 1);
				primaryAnimations[42].addFrame(getCachedBitmap(2130837691), -0.557, -0.5, 1.114, 1.0, 61);
			}
			animation = primaryAnimations[42];
		} else if (key == 43) {
			if (primaryAnimations[43] == null) {
				primaryAnimations[43] = new FrameAnimation(AnimType.animT_bouncing);
				primaryAnimations[43].addFrame(getCachedBitmap(2130837680), -0.557, -0.5, 1.114, 1.0, 20);
				primaryAnimations[43].addFrame(getCachedBitmap(2130837682), -0.557, -0.5, 1.114, 1.0, 3);
				primaryAnimations[43].addFrame(getCachedBitmap(2130837683), -0.557, -0.5, 1.114, 1.0, 3);
				primaryAnimations[43].addFrame(getCachedBitmap(2130837684), -0.557, -0.5, 1.114, 1.0, 3);
				primaryAnimations[43].addFrame(getCachedBitmap(2130837685), -0.557, -0.5, 1.114, 1.0, 3);
			}
			animation = primaryAnimations[43];
		} else if (key == 44) {
			if (primaryAnimations[44] == null) {
				primaryAnimations[44] = new FrameAnimation(AnimType.animT_circular);
				primaryAnimations[44].addFrame(getCachedBitmap(2130837698), -0.557, -0.5, 1.114, 1.0, 20);
			}
			animation = primaryAnimations[44];
		} else if (key == 45) {
			if (primaryAnimations[45] == null) {
				primaryAnimations[45] = new FrameAnimation(AnimType.animT_bouncing);
				// Keys 45 and 51 use the same four ids. Key 51's numbers are exactly half of
				// these: -0.437 against -0.874, 0.874 against 1.748, -0.3 against -0.6 and 0.6
				// against 1.2. Sprite 44 builds its own animation from the same ids.
				primaryAnimations[45].addFrame(getCachedBitmap(2130837817), -0.874, -0.6, 1.748, 1.2, 1);
				primaryAnimations[45].addFrame(getCachedBitmap(2130837818), -0.874, -0.6, 1.748, 1.2, 1);
				primaryAnimations[45].addFrame(getCachedBitmap(2130837819), -0.874, -0.6, 1.748, 1.2, 1);
				primaryAnimations[45].addFrame(getCachedBitmap(2130837820), -0.874, -0.6, 1.748, 1.2, 1);
			}
			animation = primaryAnimations[45];
		} else if (key == 46) {
			if (primaryAnimations[46] == null) {
				primaryAnimations[46] = new FrameAnimation(AnimType.animT_bouncing);
				// Keys 46 and 52 open with a null-bitmap entry that has final int 40, then share
				// the same three ids. Key 52's offsets and sizes are about one third of these.
				primaryAnimations[46].addFrame(null, -0.874, -0.6, 1.748, 1.2, 40);
				primaryAnimations[46].addFrame(getCachedBitmap(R.drawable.common_signin_btn_icon_pressed_light), -0.874, -0.6, 1.748, 1.2, 2);
				primaryAnimations[46].addFrame(getCachedBitmap(R.drawable.common_signin_btn_text_dark), -0.874, -0.6, 1.748, 1.2, 2);
				primaryAnimations[46].addFrame(getCachedBitmap(R.drawable.common_signin_btn_text_disabled_dark), -0.874, -0.6, 1.748, 1.2, 3);
			}
			animation = primaryAnimations[46];
		} else if (key == 47) {
			if (primaryAnimations[47] == null) {
				primaryAnimations[47] = new FrameAnimation(AnimType.animT_circular);
				// Id 2130837740 is also sprite 18's bitmap, so this animation and that sprite
				// share one cached instance.
				primaryAnimations[47].addFrame(getCachedBitmap(2130837740), -0.5, -0.59345, 1.0, 1.1869, 2);
			}
			animation = primaryAnimations[47];
		} else if (key == 48) {
			if (primaryAnimations[48] == null) {
				primaryAnimations[48] = new FrameAnimation(AnimType.animT_circular);
				primaryAnimations[48].addFrame(getCachedBitmap(2130837741), -0.5, -0.59345, 1.0, 1.1869, 2);
			}
			animation = primaryAnimations[48];
		} else if (key == 49) {
			if (primaryAnimations[49] == null) {
				primaryAnimations[49] = new FrameAnimation(AnimType.animT_circular);
				primaryAnimations[49].addFrame(getCachedBitmap(2130837699), -0.557, -0.5, 1.114, 1.0, 20);
			}
			animation = primaryAnimations[49];
		} else if (key == 50) {
			if (primaryAnimations[50] == null) {
				// Key 50 is the only animT_single animation here. It shows 2130837699, the same
				// bitmap as key 49, followed by a null-bitmap entry of the same size.
				primaryAnimations[50] = new FrameAnimation(AnimType.animT_single);
				primaryAnimations[50].addFrame(getCachedBitmap(2130837699), -0.557, -0.5, 1.114, 1.0, 20);
				primaryAnimations[50].addFrame(null, -0.557, -0.5, 1.114, 1.0, 20);
			}
			animation = primaryAnimations[50];
		} else if (key == 51) {
			if (primaryAnimations[51] == null) {
				primaryAnimations[51] = new FrameAnimation(AnimType.animT_bouncing);
				primaryAnimations[51].addFrame(getCachedBitmap(2130837817), -0.437, -0.3, 0.874, 0.6, 1);
				primaryAnimations[51].addFrame(getCachedBitmap(2130837818), -0.437, -0.3, 0.874, 0.6, 1);
				primaryAnimations[51].addFrame(getCachedBitmap(2130837819), -0.437, -0.3, 0.874, 0.6, 1);
				primaryAnimations[51].addFrame(getCachedBitmap(2130837820), -0.437, -0.3, 0.874, 0.6, 1);
			}
			animation = primaryAnimations[51];
		} else if (key == 52) {
			if (primaryAnimations[52] == null) {
				primaryAnimations[52] = new FrameAnimation(AnimType.animT_bouncing);
				primaryAnimations[52].addFrame(null, -0.291, -0.2, 0.582, 0.4, 40);
				primaryAnimations[52].addFrame(getCachedBitmap(R.drawable.common_signin_btn_icon_pressed_light), -0.291, -0.2, 0.582, 0.4, 2);
				primaryAnimations[52].addFrame(getCachedBitmap(R.drawable.common_signin_btn_text_dark), -0.291, -0.2, 0.582, 0.4, 2);
				primaryAnimations[52].addFrame(getCachedBitmap(R.drawable.common_signin_btn_text_disabled_dark), -0.291, -0.2, 0.582, 0.4, 3);
			}
			animation = primaryAnimations[52];
		} else if (key == 53) {
			if (primaryAnimations[53] == null) {
				primaryAnimations[53] = new FrameAnimation(AnimType.animT_circular);
				// Same id as sprite 19, 2130837627, so both wrap one cached Bitmap.
				primaryAnimations[53].addFrame(getCachedBitmap(2130837627), -0.5, -0.5, 1.0, 1.0, 1);
			}
			animation = primaryAnimations[53];
		} else if (key == 54) {
			if (primaryAnimations[54] == null) {
				primaryAnimations[54] = new FrameAnimation(AnimType.animT_circular);
				// Keys 54 and 55 each take five consecutive ids: 2130837630 to 2130837634 and
				// 2130837635 to 2130837639. Sprite 45 builds a separate animation from key 54's
				// ids with zero offsets.
				primaryAnimations[54].addFrame(getCachedBitmap(2130837630), -0.5, -0.5, 1.0, 1.0, 1);
				primaryAnimations[54].addFrame(getCachedBitmap(2130837631), -0.5, -0.5, 1.0, 1.0, 2);
				primaryAnimations[54].addFrame(getCachedBitmap(2130837632), -0.5, -0.5, 1.0, 1.0, 2);
				primaryAnimations[54].addFrame(getCachedBitmap(2130837633), -0.5, -0.5, 1.0, 1.0, 2);
				primaryAnimations[54].addFrame(getCachedBitmap(2130837634), -0.5, -0.5, 1.0, 1.0, 1);
			}
			animation = primaryAnimations[54];
		} else if (key == 55) {
			if (primaryAnimations[55] == null) {
				primaryAnimations[55] = new FrameAnimation(AnimType.animT_circular);
				primaryAnimations[55].addFrame(getCachedBitmap(2130837635), -0.5, -0.5, 1.0, 1.0, 1);
				primaryAnimations[55].addFrame(getCachedBitmap(2130837636), -0.5, -0.5, 1.0, 1.0, 2);
				primaryAnimations[55].addFrame(getCachedBitmap(2130837637), -0.5, -0.5, 1.0, 1.0, 2);
				primaryAnimations[55].addFrame(getCachedBitmap(2130837638), -0.5, -0.5, 1.0, 1.0, 2);
				primaryAnimations[55].addFrame(getCachedBitmap(2130837639), -0.5, -0.5, 1.0, 1.0, 1);
			}
			animation = primaryAnimations[55];
		} else if (key == 56) {
			if (primaryAnimations[56] == null) {
				primaryAnimations[56] = new FrameAnimation(AnimType.animT_circular);
				primaryAnimations[56].addFrame(getCachedBitmap(2130837862), -1.0, -0.5, 2.0, 1.0, 1);
			}
			animation = primaryAnimations[56];
		} else if (key == 57) {
			if (primaryAnimations[57] == null) {
				// The local and the slot are the same object, so the addFrame calls below fill
				// primaryAnimations[57] directly.
				FrameAnimation anim57 = new FrameAnimation(AnimType.animT_bouncing);
				primaryAnimations[57] = anim57;
				anim57.addFrame(null, -1.0, -0.5, 2.0, 1.0, 30);
				anim57.addFrame(getCachedBitmap(2130837864), -1.0, -0.5, 2.0, 1.0, 2);
				anim57.addFrame(getCachedBitmap(2130837865), -1.0, -0.5, 2.0, 1.0, 2);
				anim57.addFrame(getCachedBitmap(2130837866), -1.0, -0.5, 2.0, 1.0, 3);
			}
			animation = primaryAnimations[57];
		} else if (key == 58) {
			if (primaryAnimations[58] == null) {
				primaryAnimations[58] = new FrameAnimation(AnimType.animT_circular);
				primaryAnimations[58].addFrame(getCachedBitmap(2130837863), -1.0, -0.5, 2.0, 1.0, 1);
			}
			animation = primaryAnimations[58];
		} else if (key == 59) {
			if (primaryAnimations[59] == null) {
				primaryAnimations[59] = new FrameAnimation(AnimType.animT_bouncing);
				primaryAnimations[59].addFrame(getCachedBitmap(2130837821), -0.5, -0.5, 1.0, 1.0, 45);
			}
			animation = primaryAnimations[59];
		} else if (key == 60) {
			if (primaryAnimations[60] == null) {
				primaryAnimations[60] = new FrameAnimation(AnimType.animT_bouncing);
				// The frames go 2130837601 up to 2130837604 and back through 603 and 602, reusing
				// cached bitmaps. Key 61 repeats the pattern with 2130837605 to 2130837608;
				// getRandomAnimation picks either key one time in three.
				primaryAnimations[60].addFrame(getCachedBitmap(2130837601), -0.7, -1.355, 1.4, 1.855, 8);
				primaryAnimations[60].addFrame(getCachedBitmap(2130837602), -0.7, -1.355, 1.4, 1.855, 4);
				primaryAnimations[60].addFrame(getCachedBitmap(2130837603), -0.7, -1.355, 1.4, 1.855, 4);
				primaryAnimations[60].addFrame(getCachedBitmap(2130837604), -0.7, -1.355, 1.4, 1.855, 72);
				primaryAnimations[60].addFrame(getCachedBitmap(2130837603), -0.7, -1.355, 1.4, 1.855, 4);
				primaryAnimations[60].addFrame(getCachedBitmap(2130837602), -0.7, -1.355, 1.4, 1.855, 2);
			}
			animation = primaryAnimations[60];
		} else if (key == 61) {
			if (primaryAnimations[61] == null) {
				primaryAnimations[61] = new FrameAnimation(AnimType.animT_bouncing);
				primaryAnimations[61].addFrame(getCachedBitmap(2130837605), -0.7, -1.355, 1.4, 1.855, 12);
				primaryAnimations[61].addFrame(getCachedBitmap(2130837606), -0.7, -1.355, 1.4, 1.855, 4);
				primaryAnimations[61].addFrame(getCachedBitmap(2130837607), -0.7, -1.355, 1.4, 1.855, 4);
				primaryAnimations[61].addFrame(getCachedBitmap(2130837608), -0.7, -1.355, 1.4, 1.855, 72);
				primaryAnimations[61].addFrame(getCachedBitmap(2130837607), -0.7, -1.355, 1.4, 1.855, 4);
				primaryAnimations[61].addFrame(getCachedBitmap(2130837606), -0.7, -1.355, 1.4, 1.855, 2);
			}
			animation = primaryAnimations[61];
		} else if (key == 62) {
			if (primaryAnimations[62] == null) {
				primaryAnimations[62] = new FrameAnimation(AnimType.animT_circular);
				primaryAnimations[62].addFrame(getCachedBitmap(R.drawable.common_signin_btn_text_disabled_focus_dark), -0.874, -0.6, 1.748, 1.2, 1);
			}
			animation = primaryAnimations[62];
		} else if (key == 63) {
			if (primaryAnimations[63] == null) {
				primaryAnimations[63] = new FrameAnimation(AnimType.animT_circular, getCachedBitmap(2130837587), -0.7, -1.355,
						1.4, 1.855, 1);
			}
			animation = primaryAnimations[63];
		}
		// Null only when key is outside 0..63. Inside that range the slot is filled just above.
		return animation;
	}

	/**
	 * Drops every cached reference and recycles every bitmap in bitmapCache. The arrays stay
	 * allocated, so the getters rebuild lazily afterwards without another init. exitDialogBitmap,
	 * bitmapW and roundedBitmaps were loaded outside the cache, and recycleBitmaps recycles them
	 * instead.
	 */
	public static final void clearCaches() {
		// The null checks let this run before init without a NullPointerException. Anything a
		// caller kept from an earlier call, such as a FrameAnimation or ImageHolder, still points
		// at the bitmaps recycled below.
		if (primaryAnimations != null) {
			for (int x = 0; x < primaryAnimations.length; x++) {
				primaryAnimations[x] = null;
			}
		}
		if (frameAnimations != null) {
			for (int x = 0; x < frameAnimations.length; x++) {
				frameAnimations[x] = null;
			}
		}
		if (spriteCache != null) {
			for (int x = 0; x < spriteCache.length; x++) {
				spriteCache[x] = null;
			}
		}
		if (smallIcons != null) {
			for (int x = 0; x < smallIcons.length; x++) {
				smallIcons[x] = null;
			}
		}
		if (tileAnimations != null) {
			for (int x = 0; x < tileAnimations.length; x++) {
				tileAnimations[x] = null;
			}
		}
		if (badgeCache != null) {
			for (int x = 0; x < badgeCache.length; x++) {
				badgeCache[x] = null;
			}
		}
		// The bitmap fields alias bitmapCache entries. They are cleared before the recycle below
		// so that no getter hands out a recycled bitmap.
		loseBitmap = null;
		nextBitmap = null;
		replayBitmap = null;
		infoButtonBitmap = null;
		backButtonBitmap = null;
		storyBitmap = null;
		bubbleBitmap = null;
		splashBitmap = null;
		titleBitmap = null;
		menuToggleBitmap = null;
		soundOnBitmap = null;
		soundOffBitmap = null;
		musicOnBitmap = null;
		musicOffBitmap = null;
		socialToggleBitmap = null;
		facebookBitmap = null;
		ratingButtonBitmap = null;
		winBitmap = null;
		giftizNakedBitmap = null;
		giftizBadgeBitmap = null;
		giftizWarningBitmap = null;

		// Every value is non-null because getCachedBitmap stores only successful loads, so valueAt
		// needs no check. The loop does not change the map, so the size read once stays valid
		// until clear() empties it.
		if (bitmapCache != null) {
			final int size = bitmapCache.size();
			for (int x = 0; x < size; x++) {
				bitmapCache.valueAt(x).recycle();
			}
			bitmapCache.clear();
		}
	}

	/**
	 * Must run before the getters and loaders. It stores context, decodes both index tables,
	 * allocates every cache array and fills stringTable. Each of the three reads has its own try,
	 * so a failed resource only prints a stack trace and the later steps still run.
	 */
	public static final void init(Context context) {
		// Stored first because every resource read below goes through it.
		ImageResources.context = context;

		try {
			final InputStream input = ImageResources.context.getResources()
					.openRawResource(R.raw._00);
			// The whole raw resource is first copied into memory. Reading back from a
			// ByteArrayInputStream makes dis.available() report exactly the bytes left, which the
			// decode loop relies on to stop.
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

			byte[] buffer = new byte[1024];
			int len;

			// read returns -1 only at the end of the stream. Each chunk is appended with its real
			// length, so the byte array holds the resource in full whatever the chunk size.
			while ((len = input.read(buffer)) != -1) {
				byteStream.write(buffer, 0, len);
			}
			input.close();
			byteStream.flush();
			byte[] data = byteStream.toByteArray();
			byteStream.close();
			// One int per eight-byte long: a 96-byte resource gives 12 entries, four triples.
			// Trailing bytes short of eight still count as available, so readLong throws and the
			// catch below ends the step once all whole entries are stored.
			assetIndexA = new int[data.length / 8];
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);
			int i = 0;
			while (dis.available() > 0) {
				// i / 3 is the triple number, so entries 0, 1, 2 use key 0, entries 3, 4, 5 use
				// key 1, and so on. loadBitmap passes the same triple number when decoding a
				// matched payload. The (int) cast keeps the low 32 bits of the long.
				assetIndexA[i] = (int) InfoDialog.xorWithKey(dis.readLong(), i / 3);
				i++;
			}
			dis.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			// Same procedure for the second table, read from R.raw._10 into assetIndexB.
			final InputStream input = ImageResources.context.getResources()
					.openRawResource(R.raw._10);

			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

			byte[] buffer = new byte[1024];
			int len;

			while ((len = input.read(buffer)) != -1) {
				byteStream.write(buffer, 0, len);
			}

			input.close();
			byteStream.flush();
			byte[] data = byteStream.toByteArray();

			byteStream.close();

			assetIndexB = new int[data.length / 8];
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);
			int i = 0;
			while (dis.available() > 0) {
				assetIndexB[i] = (int) InfoDialog.xorWithKey(dis.readLong(), i / 3);
				i++;
			}
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Every call to init replaces each cache with a new, empty one. 200 is only SparseArray's
		// starting capacity, and it grows past that.
		bitmapCache = new SparseArray<Bitmap>(200);
		// These lengths bound the valid keys: sprites 0..163, badges 0..9, frame animations 0..12,
		// tiles 0..16, small icons 0..3, animations 0..63 and rounded bitmaps 0..1.
		spriteCache = new ImageHolder[164];
		badgeCache = new Bitmap[10];
		frameAnimations = new FrameAnimation[13];
		tileAnimations = new FrameAnimation[17];
		smallIcons = new Bitmap[4];
		primaryAnimations = new FrameAnimation[64];
		roundedBitmaps = new Bitmap[2];
		// The resource must hold one entry per cell in row-major order, because the loops below
		// read x in the outer loop and y in the inner one. Adding a language code changes the
		// column count and so how many entries each row consumes.
		stringTable = new String[33][GameSettings.languageCodes.length];
		try {
			// Read straight from the raw stream with no in-memory copy, since the loops already
			// know how many cells to read.
			final InputStream input = ImageResources.context.getResources().openRawResource(R.raw._50);
			final DataInputStream dis = new DataInputStream(input);

			for (int x = 0; x < 33; x++) {
				for (int y = 0; y < GameSettings.languageCodes.length; y++) {
					byte[] data;
					int lenRead;
					try {
						// Each cell starts with an int length, passed through
						// IntXorUtil.xorWithKey with the row number x. If positive, that many
						// bytes follow, are passed through RatingDialog.xorWithKey with the same
						// row key, and are decoded as UTF-8. Zero gives an empty string with no
						// bytes. A negative value gives null, which getLocalizedString treats as
						// missing.
						lenRead = IntXorUtil.xorWithKey(dis.readInt(), x);
						if (lenRead > 0) {
							data = new byte[lenRead];
							dis.read(data);
							stringTable[x][y] = new String(RatingDialog.xorWithKey(data,x), "UTF-8");
						} else if (lenRead == 0) {
							stringTable[x][y] = "";
						} else {
							stringTable[x][y] = null;
						}
					} catch (IOException e) {
						// An IOException is caught per cell, so the loops go on to the next cell
						// and leave this one null. If the stream ends early, every remaining cell
						// fails the same way.
						e.printStackTrace();
					}
				}
			}
			dis.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * For index 0, nextInt(3) picks animation key 5, 60 or 61 with equal odds, so the result is
	 * never null. Any other index returns null. The result is the shared instance from
	 * getAnimation, not a copy.
	 */
	public static final FrameAnimation getRandomAnimation(int index) {
		FrameAnimation fw = null;
		if (index == 0) {
			int x = random.nextInt(3);
			if (x == 0) {
				fw = ImageResources.getAnimation(5);
			} else if (x == 1) {
				fw = ImageResources.getAnimation(60);
			} else if (x == 2) {
				fw = ImageResources.getAnimation(61);
			}
		}
		return fw;
	}
	
	/**
	 * Thirteen slots for getFrameAnimation ids 0..12, allocated by init.
	 */
	private static FrameAnimation[] frameAnimations;
	/**
	 * The same lazy pattern as getAnimation, but over a switch. Ids outside 0..12 match no case
	 * and return null without touching the array. Ids 0 to 3 use the same bitmaps as getSmallIcon
	 * 0 to 3, so both hand out the same instances.
	 */
	public static final FrameAnimation getFrameAnimation(int id) {
		FrameAnimation animation = null;
		switch (id) {
		case 0:
			if (frameAnimations[id] == null) {
				frameAnimations[id] = new FrameAnimation(AnimType.animT_circular, getCachedBitmap(2130837798), -0.5, -0.5, 1, 1, 1);
			}
			animation = frameAnimations[id];
			break;
		case 1:
			if (frameAnimations[id] == null) {
				frameAnimations[id] = new FrameAnimation(AnimType.animT_circular, getCachedBitmap(2130837800), -0.5, -0.5, 1, 1, 1);
			}
			animation = frameAnimations[id];
			break;
		case 2:
			if (frameAnimations[id] == null) {
				frameAnimations[id]  = new FrameAnimation(AnimType.animT_circular,   getCachedBitmap(2130837799), -0.5, -0.5, 1, 1, 1);
			}
			animation = frameAnimations[id];
			break;
		case 3:
			if (frameAnimations[id] == null) {
				frameAnimations[id] = new FrameAnimation(AnimType.animT_circular,  getCachedBitmap(2130837801), -0.5, -0.5, 1, 1, 1);
			}
			animation = frameAnimations[id];
			break;
		case 4:
			if (frameAnimations[id] == null) {
				frameAnimations[id] = new FrameAnimation(AnimType.animT_bouncing);
				frameAnimations[id].addFrame(getCachedBitmap(2130837742), -0.5, -0.5, 1, 1, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837743), -0.5, -0.5, 1, 1, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837744), -0.5, -0.5, 1, 1, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837745), -0.5, -0.5, 1, 1, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837746), -0.5, -0.5, 1, 1, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837747), -0.5, -0.5, 1, 1, 1);
			}
			animation = frameAnimations[id];
			break;
		case 5:
			if (frameAnimations[id] == null) {
				frameAnimations[id] = new FrameAnimation(AnimType.animT_bouncing);
				// Cases 5 to 8 and 11 each take nine ids: the five lower ones in descending order,
				// then the four higher ones ascending. Here that is 2130837761 down to 2130837757,
				// then 2130837762 up to 2130837765.
				frameAnimations[id].addFrame(getCachedBitmap(2130837761), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837760), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837759), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837758), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837757), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837762), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837763), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837764), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837765), -0.45, -0.45, 0.9, 0.9, 1);
			}
			animation = frameAnimations[id];
			break;
		case 6:
			if (frameAnimations[id] == null) {
				frameAnimations[id]  = new FrameAnimation(AnimType.animT_bouncing);
				frameAnimations[id].addFrame(getCachedBitmap(2130837779), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837778), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837777), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837776), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837775), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837780), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837781), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837782), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837783), -0.45, -0.45, 0.9, 0.9, 1);
			}
			animation = frameAnimations[id];
			break;
		case 7:
			if (frameAnimations[id] == null) {
				frameAnimations[id] = new FrameAnimation(AnimType.animT_bouncing);
				frameAnimations[id].addFrame(getCachedBitmap(2130837770), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837769), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837768), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837767), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837766), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837771), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837772), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837773), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837774), -0.45, -0.45, 0.9, 0.9, 1);
			}
			animation = frameAnimations[id];
			break;
		case 8:
			if (frameAnimations[id] == null) {
				frameAnimations[id] = new FrameAnimation(AnimType.animT_bouncing);
				frameAnimations[id].addFrame(getCachedBitmap(2130837788), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837787), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837786), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837785), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837784), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837789), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837790), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837791), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837792), -0.45, -0.45, 0.9, 0.9, 1);
			}
			animation = frameAnimations[id];
			break;
		case 9:
			if (frameAnimations[id] == null) {
				frameAnimations[id] = new FrameAnimation(AnimType.animT_circular, getCachedBitmap(2130837797), -0.5, -0.5, 1, 1, 1);
			}
			animation = frameAnimations[id];
			break;
		case 10:
			if (frameAnimations[id] == null) {
				frameAnimations[id] = new FrameAnimation(AnimType.animT_circular, getCachedBitmap(2130837722), -0.5, -0.5, 1, 1, 1);
			}
			animation = frameAnimations[id];
			break;
		case 11:
			if (frameAnimations[id] == null) {
				frameAnimations[id] = new FrameAnimation(AnimType.animT_bouncing);
				frameAnimations[id].addFrame(getCachedBitmap(2130837752), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837751), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837750), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837749), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837748), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837753), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837754), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837755), -0.45, -0.45, 0.9, 0.9, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837756), -0.45, -0.45, 0.9, 0.9, 1);
			}
		case 12:
			if (frameAnimations[id] == null) {
				frameAnimations[id] = new FrameAnimation(AnimType.animT_bouncing);
				// One bitmap in four entries with growing sizes 2, 2.2, 2.4 and 2.6. Each offset
				// is minus half its size, for example -1 for 2 and -1.3 for 2.6.
				frameAnimations[id].addFrame(getCachedBitmap(2130837723), -1, -1, 2, 2, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837723), -1.1, -1.1, 2.2, 2.2, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837723), -1.2, -1.2, 2.4, 2.4, 1);
				frameAnimations[id].addFrame(getCachedBitmap(2130837723), -1.3, -1.3, 2.6, 2.6, 1);
			}
			animation = frameAnimations[id];
		}
		return animation;
	}

	/**
	 * Each of these getters keeps a bitmapCache entry in a field. The field is only an alias, so
	 * clearCaches controls the bitmap's lifetime.
	 */
	public static final Bitmap getInfoButtonBitmap() {
		if (infoButtonBitmap == null) {
			infoButtonBitmap = getCachedBitmap(2130837802);
		}
		return infoButtonBitmap;
	}

	/**
	 * Style 1 gives Color.rgb(240, 95, 20), packed as 0xFFF05F14. Every other value, including 0
	 * and negatives, gives rgb(220, 75, 0), 0xFFDC4B00.
	 */
	public static int getAccentColor(int iconStyle) {
		int c = 0;
		switch (iconStyle) {
		case 1:
			c = Color.rgb(240, 95, 20);
			break;
		default:
			c = Color.rgb(220, 75, 0);
		}
		return c;
	}

	public static final Bitmap getBackButtonBitmap() {
		if (backButtonBitmap == null) {
			backButtonBitmap = getCachedBitmap(2130837721);
		}
		return backButtonBitmap;
	}

	/**
	 * Same mapping as getAccentColor: 1 gives 0xFFF05F14 and anything else 0xFFDC4B00.
	 */
	public static int getBaseColor(int iconStyle) {
		int c = 0;
		switch (iconStyle) {
		case 1:
			c = Color.rgb(240, 95, 20);
			break;
		default:
			c = Color.rgb(220, 75, 0);
		}
		return c;
	}

	public static final Bitmap getStoryBitmap() {
		if (storyBitmap == null) {
			storyBitmap = getCachedBitmap(2130837794);
		}
		return storyBitmap;
	}

	public static final Bitmap getExitDialogBitmap() {
		// A failed load leaves the field null, so the next call tries the archive again. After
		// recycleBitmaps clears the field the same happens.
		if (exitDialogBitmap == null) {
			exitDialogBitmap = loadBitmap(2130837840);
		}
		return exitDialogBitmap;
	}

	/**
	 * Looks up row fileAddress in the current language column. If that cell is null it tries the
	 * default language column, and it returns "" if both are null. Example: a row stored with a
	 * negative length for the current language but text for the default returns the default text.
	 * A zero length returns "" without fallback, because "" is not null.
	 */
	public static final String getLocalizedString(int fileAddress) {
		String s = null;
		if (fileAddress >= 0 && fileAddress < 33) {
			s = stringTable[fileAddress][GameSettings.getLanguageIndex()];
		}
		if (s == null) {
			s = stringTable[fileAddress][GameSettings.getDefaultIndex()];
		}
		if (s == null) {
			s = "";
		}
		return s;
	}

	/**
	 * Decoded through loadBitmap, outside bitmapCache. Neither clearCaches nor recycleBitmaps
	 * resets this field, so once loaded the same bitmap is returned on every later call.
	 */
	public static final Bitmap getRatingDialogBitmap() {
		if (ratingDialogBitmap == null) {
			ratingDialogBitmap = loadBitmap(2130837836);
		}
		return ratingDialogBitmap;
	}

	// Index tables hold (resource id, offset, length) triples; the first
	// table points into R.raw._01, the second into R.raw._11.
	private static final Bitmap loadBitmap(int fileAddress) {
		// Returns a newly decoded bitmap that the caller owns, or null when no entry matches, the
		// read comes up short, or decoding fails. Each match reopens the raw resource and skips to
		// its offset, so every call pays for a resource open.
		Bitmap bitmap = null;
		boolean done = false;
		// Stepping by 3 visits only the id slot of each triple. Example: a match at x = 6 is
		// triple 2, so the bytes are decoded with key 6 / 3 = 2, the same key init used for that
		// triple's entries.
		for (int x = 0; x < assetIndexA.length; x += 3) {
			if (fileAddress == assetIndexA[x]) {
				// Any exception in the read or the decode is swallowed by the empty catch. bitmap
				// stays null and the scan continues with later triples.
				try {
					final InputStream input = ImageResources.context.getResources()
							.openRawResource(R.raw._01);
					byte[] data = new byte[assetIndexA[x + 2]];
					input.skip(assetIndexA[x + 1]);
					// One read call may return fewer bytes than asked. The length check below then
					// skips decoding, and the scan moves on to later triples.
					int lenRead = input.read(data);
					RatingDialog.xorWithKey(data,x / 3);
					input.close();
					if (lenRead == data.length) {
						// decodeByteArray returns null for bytes it cannot decode. done is still
						// set and the loop breaks, so the second table is not searched in that
						// case.
						bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
						done = true;
						break;
					}
				} catch (Exception e) {
					
				}

			}
		}
		// The second table, over R.raw._11, is searched only when no entry in assetIndexA gave a
		// full read.
		if (!done) {
			for (int x = 0; x < assetIndexB.length; x++) {
				if (fileAddress == assetIndexB[x]) {
					try {
						final InputStream input = ImageResources.context.getResources()
								.openRawResource(R.raw._11);
						byte[] data = new byte[assetIndexB[x + 2]];
						input.skip(assetIndexB[x + 1]);
						int hb = input.read(data);
						RatingDialog.xorWithKey(data,x / 3);
						input.close();
						if (hb == data.length) {
							bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
							break;
						}
					} catch (Exception e) {
						
					}
				}
			}
		}
		return bitmap;
	}

	public static final Bitmap getSplashBitmap() {
		// Paired with releaseSplashBitmap, which evicts this id from bitmapCache. A later call
		// here then loads and caches it again.
		if (splashBitmap == null) {
			splashBitmap = getCachedBitmap(2130837867);
		}
		return splashBitmap;
	}

	/**
	 * Every bitmap shared by animations, sprites and the bitmap fields comes from here, so one
	 * id maps to one Bitmap instance. Recycling it through any holder affects all the other
	 * holders.
	 */
	private static final Bitmap getCachedBitmap(int fileAddress) {
		// A failed load is not cached, so each later call for that id goes back to the archive and
		// retries.
		Bitmap b = bitmapCache.get(fileAddress);
		if (b == null) {
			b = loadBitmap(fileAddress);
			if (b != null) {
				bitmapCache.put(fileAddress, b);
			}
		}
		return b;
	}

	/**
	 * Drops splashBitmap and evicts its id from the cache, recycling the bitmap. The return value is
	 * always null, because splashBitmap is null on both paths.
	 */
	public static final Bitmap releaseSplashBitmap() {
		if (splashBitmap != null) {
			splashBitmap = null;
			// 2130837867 is used only by getSplashBitmap in this class, so no animation or sprite
			// here still points at the bitmap recycled by this call.
			removeCachedBitmap(2130837867);
		}
		return splashBitmap;
	}

	private static final void removeCachedBitmap(int fileAddress) {
		// Removes the entry before recycling it, so no later getCachedBitmap call can return the
		// recycled bitmap. An id that is not cached does nothing.
		Bitmap b = bitmapCache.get(fileAddress);
		if (b != null) {
			bitmapCache.remove(fileAddress);
			b.recycle();
		}
	}

	public static final Bitmap getTitleBitmap() {
		if (titleBitmap == null) {
			titleBitmap = getCachedBitmap(2130837738);
		}
		return titleBitmap;
	}

	public static final Bitmap getMenuToggleBitmap() {
		if (menuToggleBitmap == null) {
			menuToggleBitmap = getCachedBitmap(2130837846);
		}
		return menuToggleBitmap;
	}

	public static final Bitmap getSoundOnBitmap() {
		if (soundOnBitmap == null) {
			soundOnBitmap = getCachedBitmap(R.drawable.common_signin_btn_icon_normal_light);
		}
		return soundOnBitmap;
	}
	
	public static final Bitmap getSoundOffBitmap() {
		if (soundOffBitmap == null) {
			soundOffBitmap = getCachedBitmap(2130837803);
		}
		return soundOffBitmap;
	}
	
	public static final Bitmap getMusicOnBitmap() {
		if (musicOnBitmap == null) {
			musicOnBitmap = getCachedBitmap(2130837795);
		}
		return musicOnBitmap;
	}
	
	public static final Bitmap getMusicOffBitmap() {
		if (musicOffBitmap == null) {
			musicOffBitmap = getCachedBitmap(2130837804);
		}
		return musicOffBitmap;
	}

	public static final Bitmap getGiftizNakedBitmap() {
		if (giftizNakedBitmap == null) {
			giftizNakedBitmap = getCachedBitmap(2130837706);
		}
		return giftizNakedBitmap;
	}
	
	public static final Bitmap getGiftizBadgeBitmap() {
		if (giftizBadgeBitmap == null) {
			giftizBadgeBitmap = getCachedBitmap(2130837707);
		}
		return giftizBadgeBitmap;
	}
	
	public static final Bitmap getGiftizWarningBitmap() {
		if (giftizWarningBitmap == null) {
			giftizWarningBitmap = getCachedBitmap(2130837720);
		}
		return giftizWarningBitmap;
	}

	public static final Bitmap getSocialToggleBitmap() {
		if (socialToggleBitmap == null) {
			socialToggleBitmap = getCachedBitmap(2130837701);
		}
		return socialToggleBitmap;
	}
	
	public static final Bitmap getFacebookBitmap() {
		if (facebookBitmap == null) {
			facebookBitmap = getCachedBitmap(2130837702);
		}
		return facebookBitmap;
	}
	
	public static final Bitmap getRatingButtonBitmap() {
		if (ratingButtonBitmap == null) {
			ratingButtonBitmap = getCachedBitmap(2130837868);
		}
		return ratingButtonBitmap;
	}
	
	public static final Bitmap getWinBitmap() {
		if (winBitmap == null) {
			winBitmap = getCachedBitmap(2130837730);
		}
		return winBitmap;
	}

	public static final Bitmap getBubbleBitmap() {
		if (bubbleBitmap == null) {
			bubbleBitmap = getCachedBitmap(R.drawable.common_signin_btn_icon_light);
		}
		return bubbleBitmap;
	}
	
	public static final Bitmap getLoseBitmap() {
		if (loseBitmap == null) {
			loseBitmap = getCachedBitmap(2130837961);
		}
		return loseBitmap;
	}
	
	public static final Bitmap getNextBitmap() {
		if (nextBitmap == null) {
			nextBitmap = getCachedBitmap(2130837725);
		}
		return nextBitmap;
	}

	public static final Bitmap getReplayBitmap() {
		if (replayBitmap == null) {
			replayBitmap = getCachedBitmap(2130837837);
		}
		return replayBitmap;
	}

	/**
	 * Ids 0..9 map to badge slots filled on first use. Other ids match no case and return null
	 * without touching badgeCache. Ids 8 and 9 name the same resource, so their slots hold the
	 * same Bitmap.
	 */
	public static final Bitmap getBadgeBitmap(int id) {
		Bitmap b = null;
		switch (id) {
		case 0:
			if (badgeCache[id] == null) {
				badgeCache[id] = getCachedBitmap(2130837811);
			}
			b = badgeCache[id];
			break;
		case 1:
			if (badgeCache[id] == null) {
				badgeCache[id] = getCachedBitmap(R.drawable.common_signin_btn_icon_focus_light);
			}
			b = badgeCache[id];
			break;
		case 2:
			if (badgeCache[id] == null) {
				badgeCache[id] = getCachedBitmap(2130837943);
			}
		case 3:
			if (badgeCache[id] == null) {
				badgeCache[id] = getCachedBitmap(2130837929);
			}
			b = badgeCache[id];
			break;
		case 4:
			if (badgeCache[id] == null) {
				badgeCache[id] = getCachedBitmap(2130837838);
			}
			b = badgeCache[id];
			break;
		case 5:
			if (badgeCache[id] == null) {
				badgeCache[id] =  getCachedBitmap(2130837942);
			}
			b = badgeCache[id];
			break;
		case 6:
			if (badgeCache[id] == null) {
				badgeCache[id] = getCachedBitmap(2130837958);
			}
			b = badgeCache[id];
			break;
		case 7:
			if (badgeCache[id] == null) {
				badgeCache[id] =  getCachedBitmap(2130837810);
			}
		case 8:
			if (badgeCache[id] == null) {
				badgeCache[id] =  getCachedBitmap(R.drawable.common_signin_btn_icon_focus_dark);
			}
		case 9:
			if (badgeCache[id] == null) {
				badgeCache[id] =  getCachedBitmap(R.drawable.common_signin_btn_icon_focus_dark);
			}
			b = badgeCache[id];
			break;
		}
		return b;
	}
	
	/**
	 * Style 1 uses 2130837960 and every other style uses 2130837651. The decoded source is rounded
	 * with a 30-pixel radius into a new bitmap and then recycled, so only the rounded copy
	 * remains.
	 */
	public static final Bitmap getInfoBitmap(int infoStyle) {
		Bitmap bm = null;
		switch (infoStyle) {
		case 1:
			if (roundedBitmaps[1] == null) {
				Bitmap b = loadBitmap(2130837960);
				// If loadBitmap returns null, roundCorners returns null too. The slot stays empty
				// and the next call retries the load.
				roundedBitmaps[1] = roundCorners(b, 30);
				if (b != null) b.recycle();
			}
			bm = roundedBitmaps[1];
			break;
		default:
			if (roundedBitmaps[0] == null) {
				Bitmap b = loadBitmap(2130837651);
				roundedBitmaps[0] = roundCorners(b, 30);
				if (b != null) b.recycle();
			}
			bm = roundedBitmaps[0];
		}
		return bm;
	}

	/**
	 * index must be 0..163; anything else throws ArrayIndexOutOfBoundsException at the first
	 * spriteCache read. Indexes 0..65 pick a fixed bitmap or a small animation, and the higher
	 * ranges wrap other getters by offset.
	 */
	public static final ImageHolder getSprite(int index) {
		if (spriteCache[index] == null) {
			if (index < 66) {
				switch (index) {
				case 0:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837647));
					break;
				case 1:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837833));;
					break;
				case 2:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837628));
					break;
				case 3:
					spriteCache[index] = new ImageHolder(getCachedBitmap(R.drawable.common_full_open_on_phone));
					break;
				case 4:
					spriteCache[index] = new ImageHolder(getCachedBitmap(R.drawable.common_signin_btn_icon_dark));
					break;
				case 5: 
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837643));
					break;
				case 6:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837644));
					break;
				case 7:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837645));
					break;
				case 8:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837646));
					break;
				case 9:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837841));
					break;
				case 10:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837842));
					break;
				case 11:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837843));
					break;
				case 12:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837844));
					break;
				case 13:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837845));
					break;
				case 14:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837793));
					break;
				case 15:
					spriteCache[index] = new ImageHolder(getCachedBitmap(R.drawable.common_ic_googleplayservices));
					break;
				case 16:
					spriteCache[index] = new ImageHolder(getCachedBitmap(R.drawable.common_signin_btn_icon_disabled_dark));
					break;
				case 17:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837806));
					break;
				case 18:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837740));
					break;
				case 19:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837627));
					break;
				case 20:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837704));
					break;
				case 21:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837640));
					break;
				case 22:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837641));
					break;
				case 23:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837642));
					break;
				case 24:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837834));
					break;
				case 25:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837648));
					break;
				case 26:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837649));
					break;
				case 27:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837650));
					break;
				case 28:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837629));
					break;
				case 29:
					spriteCache[index] = new ImageHolder(getCachedBitmap(R.drawable.common_signin_btn_icon_normal_dark));
					break;
				case 30:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837823));
					break;
				case 31:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837805));
					break;
				case 32:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837739));
					break;
				case 33:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837816));
					break;
				case 34:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837678));
					break;
				case 35:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837679));
					break;
				case 36:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837735));
					break;
				case 37:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837736));
					break;
				case 38:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837812));
					break;
				case 39:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837813));
					break;
				case 40:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837814));
					break;
				case 41:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837931));
					break;
				case 42:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837932));
					break;
				case 43:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837815));
					break;
				case 44:
					// Sprites 44 to 46 wrap a new FrameAnimation kept only inside the ImageHolder,
					// not in primaryAnimations, though its bitmaps still come from bitmapCache.
					// These four ids are the ones animation keys 45 and 51 use, here with final
					// ints 1, 2, 2, 1.
					FrameAnimation bludAnim = new FrameAnimation(AnimType.animT_bouncing);
					bludAnim.addFrame(getCachedBitmap(2130837817), -0.874,
							-0.6, 1.748, 1.2, 1);
					bludAnim.addFrame(getCachedBitmap(2130837818), -0.874,
							-0.6, 1.748, 1.2, 2);
					bludAnim.addFrame(getCachedBitmap(2130837819), -0.874,
							-0.6, 1.748, 1.2, 2);
					bludAnim.addFrame(getCachedBitmap(2130837820), -0.874,
							-0.6, 1.748, 1.2, 1);
					spriteCache[index] = new ImageHolder(bludAnim);
					break;
				case 45:
					FrameAnimation cres = new FrameAnimation(AnimType.animT_circular);
					// Zero offsets and size 1 here, unlike key 54's -0.5 offsets for the same five
					// ids.
					cres.addFrame(getCachedBitmap(2130837630), 0, 0, 1, 1, 1);
					cres.addFrame(getCachedBitmap(2130837631), 0, 0, 1, 1, 2);
					cres.addFrame(getCachedBitmap(2130837632), 0, 0, 1, 1, 2);
					cres.addFrame(getCachedBitmap(2130837633), 0, 0, 1, 1, 2);
					cres.addFrame(getCachedBitmap(2130837634), 0, 0, 1, 1, 1);
					spriteCache[index] = new ImageHolder(cres);
					break;
				case 46:
					FrameAnimation juRes = new FrameAnimation(AnimType.animT_circular);
					// Nine consecutive ids, 2130837933 to 2130837941, which no other method in
					// this class uses.
					juRes.addFrame(getCachedBitmap(2130837933), 0, 0, 1, 1, 1);
					juRes.addFrame(getCachedBitmap(2130837934), 0, 0, 1, 1, 2);
					juRes.addFrame(getCachedBitmap(2130837935), 0, 0, 1, 1, 2);
					juRes.addFrame(getCachedBitmap(2130837936), 0, 0, 1, 1, 2);
					juRes.addFrame(getCachedBitmap(2130837937), 0, 0, 1, 1, 1);
					juRes.addFrame(getCachedBitmap(2130837938), 0, 0, 1, 1, 2);
					juRes.addFrame(getCachedBitmap(2130837939), 0, 0, 1, 1, 2);
					juRes.addFrame(getCachedBitmap(2130837940), 0, 0, 1, 1, 2);
					juRes.addFrame(getCachedBitmap(2130837941), 0, 0, 1, 1, 1);
					spriteCache[index] = new ImageHolder(juRes);
					break;
				case 47:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837703));
					break;
				case 48:
					spriteCache[index] = new ImageHolder(getCachedBitmap(R.drawable.giftiz_logo_badge));
					break;
				case 49:
					spriteCache[index] = new ImageHolder(getCachedBitmap(R.drawable.giftiz_missions));
					break;
				case 50:
					spriteCache[index] = new ImageHolder(getCachedBitmap(R.drawable.giftiz_logo_warning));
					break;
				case 51:
					spriteCache[index] = new ImageHolder(getCachedBitmap(R.drawable.giftiz_toast_logo));
					break;
				case 52:
					spriteCache[index] = new ImageHolder(getCachedBitmap(R.drawable.common_signin_btn_icon_disabled_focus_dark));
					break;
				case 53:
					spriteCache[index] = new ImageHolder(getCachedBitmap(R.drawable.common_signin_btn_icon_disabled_focus_light));
					break;
				case 54:
					spriteCache[index] = new ImageHolder(getCachedBitmap(R.drawable.common_signin_btn_icon_disabled_light));
					break;
				case 55:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837733));
					break;
				case 56:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837731));
					break;
				case 57:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837732));
					break;
				case 58:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837734));
					break;
				case 59:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837700));
					break;
				case 60:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837724));
					break;
				case 61:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837808));
					break;
				case 62:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837809));
					break;
				case 63:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837930));
					break;
				case 64:
					spriteCache[index] = new ImageHolder(getCachedBitmap(R.drawable.common_signin_btn_icon_pressed_dark));
					break;
				case 65:
					spriteCache[index] = new ImageHolder(getCachedBitmap(2130837807));
					break;
				}
			} else if (index < 130) {
				// Indexes 66..129 map to animation keys 0..63, so index 100 gives key 34. Only
				// frame 0's bitmap is wrapped, not the animation. Keys 46, 52 and 57 start with a
				// null entry, so sprites 112, 118 and 123 wrap a null bitmap.
				spriteCache[index] = new ImageHolder(getAnimation(index - 66).getFrame(0).bitmap);
			} else if (index < 134) {
				// Indexes 130..133 give small icons 0..3 directly.
				spriteCache[index] = new ImageHolder(getSmallIcon(index - 130));
			} else if (index < 147) {
				// Indexes 134..146 map to frame animation ids 0..12. Index 140 is id 6, whose
				// first bitmap is 2130837779.
				spriteCache[index] = new ImageHolder(getFrameAnimation(index - 134).getFrame(0).bitmap);
			} else if (index < 164) {
				// Indexes 147..163 map to tiles 0..16. Index 159 is tile 12, whose first bitmap is
				// 2130837847.
				spriteCache[index] = new ImageHolder(getTileAnimation(index - 147).getFrame(0).bitmap);
			}
		}
		// After clearCaches empties the slot, the next call wraps a freshly loaded bitmap in a new
		// ImageHolder.
		return spriteCache[index];
	}

	/**
	 * Seventeen slots for getTileAnimation, allocated by init.
	 */
	private static FrameAnimation[] tileAnimations;
	/**
	 * Tiles 0..11 have five entries each and tiles 12..16 have three, all circular with the same
	 * arguments. Indexes outside 0..16 match no case and return null.
	 */
	public static final FrameAnimation getTileAnimation(int index) {
		FrameAnimation animation = null;
		switch (index) {
		case 0:
			if (tileAnimations[index] == null) {
				tileAnimations[index] = new FrameAnimation(AnimType.animT_circular);
				tileAnimations[index].addFrame(getCachedBitmap(2130837869), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837870), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837871), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837872), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837873), -0.5, -0.5, 1, 1, 6);
			}
			animation = tileAnimations[index];
			break;
		case 1:
			if (tileAnimations[index] == null) {
				tileAnimations[index] = new FrameAnimation(AnimType.animT_circular);
				tileAnimations[index].addFrame(getCachedBitmap(2130837874), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837875), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837876), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837877), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837878), -0.5, -0.5, 1, 1, 6);
			}
			animation = tileAnimations[index];
			break;
		case 2:
			if (tileAnimations[index] == null) {
				tileAnimations[index] = new FrameAnimation(AnimType.animT_circular);
				// Ids do not follow index order: tile 2 starts at 2130837889, while tiles 10 and
				// 11 cover 2130837879 to 2130837888.
				tileAnimations[index].addFrame(getCachedBitmap(2130837889), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837890), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837891), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837892), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837893), -0.5, -0.5, 1, 1, 6);
			}
			animation = tileAnimations[index];
			break;
		case 3:
			if (tileAnimations[index] == null) {
				tileAnimations[index] = new FrameAnimation(AnimType.animT_circular);
				tileAnimations[index].addFrame(getCachedBitmap(2130837894), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837895), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837896), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837897), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837898), -0.5, -0.5, 1, 1, 6);
			}
			animation = tileAnimations[index];
			break;
		case 4:
			if (tileAnimations[index] == null) {
				tileAnimations[index] = new FrameAnimation(AnimType.animT_circular);
				tileAnimations[index].addFrame(getCachedBitmap(2130837909), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837910), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837911), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837912), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837913), -0.5, -0.5, 1, 1, 6);
			}
			animation = tileAnimations[index];
			break;
		case 5:
			if (tileAnimations[index] == null) {
				tileAnimations[index] = new FrameAnimation(AnimType.animT_circular);
				tileAnimations[index].addFrame(getCachedBitmap(2130837914), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837915), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837916), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837917), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837918), -0.5, -0.5, 1, 1, 6);
			}
			animation = tileAnimations[index];
			break;
		case 6:
			if (tileAnimations[index] == null) {
				tileAnimations[index] = new FrameAnimation(AnimType.animT_circular);
				tileAnimations[index].addFrame(getCachedBitmap(2130837899), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837900), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837901), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837902), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837903), -0.5, -0.5, 1, 1, 6);
			}
			animation = tileAnimations[index];
			break;
		case 7:
			if (tileAnimations[index] == null) {
				tileAnimations[index] = new FrameAnimation(AnimType.animT_circular);
				tileAnimations[index].addFrame(getCachedBitmap(2130837904), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837905), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837906), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837907), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837908), -0.5, -0.5, 1, 1, 6);
			}
			animation = tileAnimations[index];
			break;
		case 8:
			if (tileAnimations[index] == null) {
				tileAnimations[index] = new FrameAnimation(AnimType.animT_circular);
				tileAnimations[index].addFrame(getCachedBitmap(2130837919), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837920), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837921), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837922), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837923), -0.5, -0.5, 1, 1, 6);
			}
			animation = tileAnimations[index];
			break;
		case 9:
			if (tileAnimations[index] == null) {
				tileAnimations[index] = new FrameAnimation(AnimType.animT_circular);
				tileAnimations[index].addFrame(getCachedBitmap(2130837924), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837925), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837926), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837927), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837928), -0.5, -0.5, 1, 1, 6);
			}
			animation = tileAnimations[index];
			break;
		case 10:
			if (tileAnimations[index] == null) {
				tileAnimations[index] = new FrameAnimation(AnimType.animT_circular);
				tileAnimations[index].addFrame(getCachedBitmap(2130837879), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837880), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837881), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837882), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837883), -0.5, -0.5, 1, 1, 6);
			}
			animation = tileAnimations[index];
			break;
		case 11:
			if (tileAnimations[index] == null) {
				tileAnimations[index] = new FrameAnimation(AnimType.animT_circular);
				tileAnimations[index].addFrame(getCachedBitmap(2130837884), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837885), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837886), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837887), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837888), -0.5, -0.5, 1, 1, 6);
			}
			animation = tileAnimations[index];
			break;
		case 12:
			if (tileAnimations[index] == null) {
				tileAnimations[index] = new FrameAnimation(AnimType.animT_circular);
				tileAnimations[index].addFrame(getCachedBitmap(2130837847), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837848), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837849), -0.5, -0.5, 1, 1, 6);
			}
			animation = tileAnimations[index];
			break;
		case 13:
			if (tileAnimations[index] == null) {
				tileAnimations[index] = new FrameAnimation(AnimType.animT_circular);
				tileAnimations[index].addFrame(getCachedBitmap(2130837850), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837851), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837852), -0.5, -0.5, 1, 1, 6);
			}
			animation = tileAnimations[index];
			break;
		case 14:
			if (tileAnimations[index] == null) {
				tileAnimations[index] = new FrameAnimation(AnimType.animT_circular);
				tileAnimations[index].addFrame(getCachedBitmap(2130837856), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837857), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837858), -0.5, -0.5, 1, 1, 6);
			}
			animation = tileAnimations[index];
			break;
		case 15:
			if (tileAnimations[index] == null) {
				tileAnimations[index] = new FrameAnimation(AnimType.animT_circular);
				tileAnimations[index].addFrame(getCachedBitmap(2130837853), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837854), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837855), -0.5, -0.5, 1, 1, 6);
			}
			animation = tileAnimations[index];
			break;
		case 16:
			if (tileAnimations[index] == null) {
				tileAnimations[index] = new FrameAnimation(AnimType.animT_circular);
				tileAnimations[index].addFrame(getCachedBitmap(2130837859), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837860), -0.5, -0.5, 1, 1, 6);
				tileAnimations[index].addFrame(getCachedBitmap(2130837861), -0.5, -0.5, 1, 1, 6);
			}
			animation = tileAnimations[index];
			break;
		}
		return animation;
	}

	/**
	 * key must be 0..3, because smallIcons[key] is read before the switch; any other key throws
	 * ArrayIndexOutOfBoundsException. The four ids match getFrameAnimation 0..3, so both return
	 * the same Bitmap objects.
	 */
	public static final Bitmap getSmallIcon(int key) {
		if (smallIcons[key] == null) {
			switch (key) {
			case 0:
				smallIcons[key] = getCachedBitmap(2130837798);
				break;
			case 1:
				smallIcons[key] = getCachedBitmap(2130837800);
				break;
			case 2:
				smallIcons[key] = getCachedBitmap(2130837799);
				break;
			case 3:
				smallIcons[key] = getCachedBitmap(2130837801);
				break;
			}
		}
		return smallIcons[key];
	}

	public static final Typeface getTypeface() {
		// Needs init's context to reach the assets. Built on the first call and returned unchanged
		// afterwards.
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), "_40.bin");
		}
		return typeface;
	}

	/**
	 * Recycles the bitmaps owned outside bitmapCache and clears their slots, so
	 * getExitDialogBitmap and getInfoBitmap load new copies on their next call.
	 */
	public static final void recycleBitmaps() {
		if (bitmapW != null) {
			bitmapW.recycle();
			bitmapW = null;
		}
		if (exitDialogBitmap != null) {
			exitDialogBitmap.recycle();
			exitDialogBitmap = null;
		}
		// roundedBitmaps is read without a null check, so this must follow init.
		for (int x = 0; x < roundedBitmaps.length; x++) {
			if (roundedBitmaps[x] != null) {
				roundedBitmaps[x].recycle();
				roundedBitmaps[x] = null;
			}
		}
	}

}
