/*
 * Keeps game settings in a private SharedPreferences file through static methods, so init must run
 * first to store the Context that every read and write uses. World levels are stored with both the
 * world number in the key and the level value passed through IntXorUtil.xorWithKey with key 17,
 * while the sound and music flags default to true. It also picks a language code from a small
 * table, falling back to its first row, and hands out a BitmapConfigPair by quality level from an
 * array built by initConfigs.
 */
package com.garnorio.drawing;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.util.Locale;

/**
 * Class GameSettings 
 * 
 * Settings is a wrapper to get access to SharedPreferences, which is a key values store
 *
 */
public final class GameSettings {

	/**
	 * getBitmapConfig clamps this to 0..4, so values below 0 act like 0 and values above 4 act
	 * like 4.
	 */
	public static int qualityLevel;
	
	/**
	 * Set by init and read by every preference method, so those methods throw if called before
	 * init.
	 */
	private static Context context;

	static boolean active = false;
	
	
	/** Initializes the settings with the Context and selects the language.
	 * 
	 * @param ctx Context used to access the SharedPreferences
	 */
	public static final void init(Context ctx) {
		context = ctx;
	    // An empty string makes setLanguage use the device locale language.
	    setLanguage("");
	}

	public static final int getWorldLevel(int worldId) {
		// The -1 default is checked before the xor step, so a missing entry comes back as -1
		// unchanged.
		int lvl = context.getSharedPreferences("PleaseSaveTheBunnies", Context.MODE_PRIVATE).getInt("world" + Integer.toString(IntXorUtil.xorWithKey(worldId, 17)) + "LevelNumber", -1);
		return (lvl != -1) ? IntXorUtil.xorWithKey(lvl, 17) : lvl;
	}

	public static final void setWorldLevel(int worldId, int lvl) {
		SharedPreferences.Editor editor = context.getSharedPreferences("PleaseSaveTheBunnies", Context.MODE_PRIVATE).edit();
		editor.putInt("world" + Integer.toString(IntXorUtil.xorWithKey(worldId, 17)) + "LevelNumber", IntXorUtil.xorWithKey(lvl, 17));
		// commit writes synchronously, so the level is saved by the time this returns.
		editor.commit();
	}

	public static final void setSoundsEnabled(boolean enabled) {
		SharedPreferences.Editor editor = context.getSharedPreferences("PleaseSaveTheBunnies", Context.MODE_PRIVATE).edit();
		editor.putBoolean("SoundsSettingsState", enabled);
		editor.commit();
	}
	
	/**
	 * Sounds count as enabled until a value has been saved; isMusicEnabled has the same default.
	 */
	public static final boolean isSoundsEnabled() {
		return context.getSharedPreferences("PleaseSaveTheBunnies", Context.MODE_PRIVATE).getBoolean("SoundsSettingsState", true);
	}

	public static final void setMusicEnabled(boolean enabled) {
		SharedPreferences.Editor editor = context.getSharedPreferences("PleaseSaveTheBunnies", Context.MODE_PRIVATE).edit();
		editor.putBoolean("MusicSettingsState", enabled);
		editor.commit();
	}
	
	public static final boolean isMusicEnabled() {
		return context.getSharedPreferences("PleaseSaveTheBunnies", Context.MODE_PRIVATE).getBoolean("MusicSettingsState", true);
	}
	
    /**
     * Each row holds the code in column 0, followed by the locale names that map to it;
     * setLanguage compares only column 1 onward.
     */
    private static final String languageTable[][] = { { "en", "en" }, { "it", "it" } };
 
    public static final String languageCodes[] = { languageTable[0][0], languageTable[1][0] };
    /**
     * Stays null until setLanguage runs; after that it always holds a column-0 code.
     */
    private static String languageCode = null;
    private static int languageIndex = 0;


    public static final String getDefaultLanguage() {
        return languageTable[0][0];
    }

    public static final int getDefaultIndex() {
        return 0;
    }

    public static final void setLanguage(String newLanguage) {
    	if (newLanguage.equals("")) {
    		newLanguage = Locale.getDefault().getLanguage();
    	}
       // Example: a device locale of "it" matches row 1, giving code "it" and index 1; the break
       // leaves only the inner loop, which is enough because each name appears once.
       for (int i = 0; i < languageTable.length; i++) {
            for (int j = 1; j < languageTable[i].length; j++) {
                if (newLanguage.equals(languageTable[i][j])) {
                    languageCode = languageTable[i][0];
                    languageIndex = i;
                    break;
                }
            }
        }
        // The fallback to row 0 applies only while no code has been chosen yet; for example "fr"
        // on the first call gives "en" and index 0.
        if (languageCode == null) {
            languageCode = languageTable[0][0];
            languageIndex = 0;
        }
    }

    public static final String getLanguageCode() {
        return languageCode;
    }

    public static final int getLanguageIndex() {
        return languageIndex;
    }

	private static BitmapConfigPair configs[];

	/**
	 * initConfigs must run first, because configs is null until then.
	 */
	public static final BitmapConfigPair getBitmapConfig() { 
		if (qualityLevel <= 0) {
			return configs[0];
		} else {
			if (qualityLevel >= 4) {
				return configs[4];
			} else {
				return configs[qualityLevel];
			}
		}
	}

	/**
	 * Builds five entries indexed by quality level; higher indexes move toward ARGB_4444 and
	 * larger scale values.
	 */
	public static final void initConfigs() { 
		configs = new BitmapConfigPair[5];

		configs[0] = new BitmapConfigPair(1, Bitmap.Config.ARGB_8888, 1, Bitmap.Config.ARGB_8888);
		configs[1] = new BitmapConfigPair(1, Bitmap.Config.ARGB_8888, 1, Bitmap.Config.ARGB_4444 );
		configs[2] = new BitmapConfigPair(1, Bitmap.Config.ARGB_4444, 1, Bitmap.Config.ARGB_4444 );
		configs[3] = new BitmapConfigPair(1, Bitmap.Config.ARGB_4444, 2, Bitmap.Config.ARGB_4444 );
		configs[4] = new BitmapConfigPair(2, Bitmap.Config.ARGB_4444, 2, Bitmap.Config.ARGB_4444 );
		configs[4] = new BitmapConfigPair(2, Bitmap.Config.ARGB_4444, 3, Bitmap.Config.ARGB_4444 );
		configs[4] = new BitmapConfigPair(3, Bitmap.Config.ARGB_4444, 3, Bitmap.Config.ARGB_4444 );
	}
}
