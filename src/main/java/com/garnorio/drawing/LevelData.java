/*
 * Answers world and level queries for the selection screens. Only world 1 is valid, and it has 50
 * levels. Progress is the level index stored through GameSettings.setWorldLevel and read back with
 * getWorldLevel; a negative value means nothing is stored. loadLevelData reads a raw resource into
 * memory, passes it through RatingDialog.xorWithKey and scans it for the record of the requested
 * level.
 */
package com.garnorio.drawing;

import android.content.Context;
import android.content.res.Resources;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LevelData {
	
	/**
	 * levelResIds, levelKeys and levelSizes are parallel arrays indexed by world - 1.
	 */
	private static final int[] levelResIds = { R.raw._30 };
	private static final String[] levelKeys = { "_30" };

	private static final int[] levelSizes = { 50 };
	/**
	 * Indexed directly by level number, 0 to 49, which matches levelSizes; a "^" entry marks a
	 * separator row.
	 */
	private String[] levelNames = { "^", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "^", "13", "14", "15",
			
			"16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "^",
			
			"31", "32", "33", "34", "35", "^",
			
			"36", "37", "38", "39", "40", "41", "42", "43", "44", "45", "^" 

	};
	
	Context context;
	
	LevelData(Context context) {
		this.context = context;
	}

	public int getWorldCount() {
		return 5;
	}

	/**
	 * Returns 0 for every world except world 1.
	 */
	public int getLevelCount(int world) {
		if (world >= 1 && world <= 1)
			return levelSizes[world - 1];
		else
			return 0;
	}

	/**
	 * Returns an empty string for other worlds. For world 1, level must lie within 0 to 49.
	 */
	public String getLevelName(int world, int level) {
		String n = "";
		if (world >= 1 && world <= 1) {
			switch (world) {
			case 1:
				n = levelNames[level];
				break;
			}
		}
		return n;
	}
	
	public int getStarCount(int world) {
		return -1;
	}
	
	/**
	 * In world 1, level 0 or lower is always unlocked, and other levels unlock up to one past the
	 * stored progress. For example, a stored 4 unlocks levels up to 5. With no stored progress,
	 * only levels at or below 0 unlock.
	 */
	public boolean isLevelUnlocked(int world, int level) {

		boolean v = false;
		if (world >= 1 && world <= 1) {
			if (level <= 0) {
				v = true;
			} else {
				int t = GameSettings.getWorldLevel(world);
				if (t >= 0) {
					t++;
					v = level <= t;
				}
			}
		}

		// While GameSettings.active is set, every level reports unlocked.
		v = v || GameSettings.active;
		return v;
	}

	/**
	 * Returns the stored progress, or -1 if it has reached the level count of 50.
	 */
	int getBestScore(int world) {
		int s = GameSettings.getWorldLevel(world);
		if (s >= getLevelCount(world)) {
			s = -1;
		}
		return s;
	}

	/**
	 * Cleared means at or below the stored progress: a stored 4 clears levels 0 to 4.
	 */
	public boolean isLevelCleared(int world, int level) {
		boolean v = false;
		if (world >= 1 && world <= 1) {
			int t = GameSettings.getWorldLevel(world);
			if (t >= 0) {
				if (level <= t) {
					v = true;
				}
			}
		}
		return v;
	}
	
	/**
	 * Clamps to the last index, so level 60 in world 1 is stored as 49.
	 */
	void setLevelScore(int world, int level) {
		GameSettings.setWorldLevel(world, level >= getLevelCount(world) ? getLevelCount(world) - 1 : level);
	}
	
	public boolean isWorldValid(int world) {
		return world >= 1 && world <= 1;
	}

	public boolean isWorldUnlocked(int world) {

		boolean v = false;
		
		// a later world opens once the last level of the previous world is cleared
		if (world >= 1 && world <= 1 && levelSizes[world - 1] > 0) {
			if (world <= 1) {
				v = true;
			} else {
				int t = GameSettings.getWorldLevel(world - 1);
				if (t >= 0) {
					if (t == levelSizes[world - 2] - 1) {
						v = true;
					}
				}
			}
		}

		// While GameSettings.active is set, every world reports unlocked.
		v = v || GameSettings.active;
		return v;
	}
	
	
	boolean isSeparator(int world, int level) {
		boolean v = false;
		
		if (world >= 1 && world <= 1)
		switch(world) {
		case 1:
			v = levelNames[level].equals("^");
			break;
		}
		
		return v;
	}
	
	/**
	 * True for level 1 in any world.
	 */
	boolean isBonusLevel(int world, int level) {
		return level == 1;
	}
	
	/**
	 * Reads the whole resource in 1024-byte chunks and passes it through xorWithKey with world +
	 * 33 before parsing. Any exception during the process yields null.
	 */
	public byte[] loadLevelData(int world, int level) {
		
		byte[] data = null;
		
		try {
			
			// An out-of-range world returns null early only while GameSettings.active is
			// false.
			if (world < 1 || world > 1) {
				if (!GameSettings.active) {
					return null;
				}
			}
			
			Resources r = context.getResources();
			
			InputStream inputStream = r.openRawResource(levelResIds[world - 1]);
			
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length;
			while ((length = inputStream.read(buffer)) != -1) {
			    result.write(buffer, 0, length);
			}
			inputStream.close();
			
			result.flush();
			byte[] b = result.toByteArray();
			
			RatingDialog.xorWithKey(b, world + 33);

			result.close();
			
			ByteArrayInputStream bais = new ByteArrayInputStream(b);
			
			DataInputStream is = new DataInputStream(bais);
			
			// entries are stored as id, size, then size bytes of data
			while (is.available() > 0) {
				try {
					int id = is.readInt();
					int size = is.readInt();
					// The first record whose id matches is returned; if none matches, data stays
					// null.
					if (id == level) {
						data = new byte[size];
						is.read(data);
						break;
					} else {
						is.skipBytes(size);
					}
				} catch (IOException e) {
					continue;
				}
			}
			is.close();
		} catch (Exception e) {
			data = null;
		}
		return data;
	}
}
