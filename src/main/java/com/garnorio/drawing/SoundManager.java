/*
 * Plays short effects through a shared SoundPool and one looping music track through a
 * MediaPlayer, both cut from the same asset archive. init reads a raw table of longs into
 * soundTable as (id, offset, length) triples. findSoundEntry then locates each clip in the archive
 * by resource id, and init loads it into one of twenty SoundSlot entries. The effect side is
 * static and shared. Music state lives in each instance and is guarded by synchronizing on it,
 * which VolumeFadeTask also does when it steps the volume from its timer thread.
 */
package com.garnorio.drawing;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Timer;

public class SoundManager {
	/**
	 * Equals the number of slots init fills, 0 to 19, and bounds the index that playSound accepts.
	 */
	static int maxSounds = 20;
	
	private static Context context;
	/**
	 * Flat list of (resource id, byte offset, byte length) triples, read by init and searched by
	 * findSoundEntry.
	 */
	private static int soundTable[];
	static SoundSlot sounds[];
	/**
	 * playSound does nothing while this is false, and init leaves it false.
	 */
	static boolean loaded;
	
	private static SoundPool soundPool;
	
	public static final int playSound(int dataIndex, int repeat) {
		if (loaded) {
			if ((dataIndex >= 0) && (dataIndex < maxSounds)) {
				// The repeat argument goes to SoundPool's priority parameter, while looping comes
				// from the slot, where -1 loops forever and 0 plays once; the rate is fixed at 1.
				// Returns the stream id, or 0 when not loaded or when the index is out of range.
				return soundPool.play(sounds[dataIndex].soundId, sounds[dataIndex].volume, sounds[dataIndex].volume, repeat, sounds[dataIndex].loop, 1);
			} 
		}
		return 0;
	}
	
	/**
	 * These take the stream id returned by playSound, not a slot index.
	 */
	public static final void stopSound(int playId) {
		soundPool.stop(playId);
	}
	
	public static final void pauseSound(int playId) {
		soundPool.pause(playId);
	}
	
	public static final void resumeSound(int playId) {
		soundPool.resume(playId);
	}
	
	public static final void setupVolumeControl(Activity activity) {
		// Hardware volume keys now adjust the music stream; the system stream is muted, and any
		// failure is only printed.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		try {
			AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
			audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	public final static int getPlayFlag(int stateId, int option) {
		switch (stateId) {
		case 1:
			// Returns 1 only for state 1 with one of the listed options, and 0 otherwise.
			if ((option == 0) || (option == 13) || (option == 32) || (option == 38)) {
				return 1;
			}
			break;
		}
	
		return 0;
	}
	
	
	public final static float getSoundVolume(int stateId, int option) {
		float volume = 0;
		
		switch (stateId) {
		case 1:
			// State 1 gives 0.75 for the listed options and 0.2 for any other option; every other
			// state gives 0.
			if ((option == 0) || (option == 13) || (option == 32) || (option == 38) || (option == 49)) {
				volume = 0.75f;
			} else {
				volume = 0.2f;
			}
			break;
		}
	
		return volume;
	}

	public static final void init(Context ctx) {
		context = ctx;
		try {
			// Reads the whole raw resource into memory in 1024-byte chunks until read returns -1,
			// then parses it.
			InputStream soundMap = context.getResources().openRawResource(R.raw._20);

		    ByteArrayOutputStream out = new ByteArrayOutputStream();
		    byte buffer[] = new byte[1024];
		    for (;;) {
		    	int read = soundMap.read(buffer);
		    	if (read == -1) {
		    		break;
		    	}
		    	out.write(buffer, 0, read);
		    }
		    soundMap.close();
		    out.flush();
		    byte[] soundBuffer = out.toByteArray();
		    out.close();

		    // Each entry is an 8-byte long, so a 96-byte resource yields 12 ints, which is four
		    // triples.
		    soundTable = new int[soundBuffer.length / 8];
	
			ByteArrayInputStream binStream = new ByteArrayInputStream(soundBuffer);
			DataInputStream dis = new DataInputStream(binStream);
			int i = 0;
			while (dis.available() > 0) {
				// The cast keeps only the low 32 bits of each long.
				soundTable[i] = (int) dis.readLong();
				i++;
			}
			dis.close();
		} catch (Exception ex) {
		}
		
		SoundEntry entry;
		
		sounds = new SoundSlot[maxSounds];
	    // SoundPool.Builder and AudioAttributes need API 21 (Lollipop), so older versions use the
	    // deprecated constructor.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	    	createSoundPoolModern();
	    } else {
	    	createSoundPoolLegacy();
	    }
	    
	    try {
			// All clips live in one asset file. Each load adds the clip offset from the table to
			// the file's start offset. openFd works only on uncompressed assets.
			AssetFileDescriptor afdArchive = context.getAssets().openFd("_21.bin");
		    
		    entry = findSoundEntry(R.raw.easy);
		    // The slot number is the index playSound takes; the float is the slot volume, and the
		    // last argument is the loop value.
		    sounds[0] = new SoundSlot(soundPool.load(afdArchive.getFileDescriptor(), afdArchive.getStartOffset() + entry.offset, entry.length, 1), 1.0f, 0);
		    entry = findSoundEntry(R.raw.great);
		    sounds[1] = new SoundSlot(soundPool.load(afdArchive.getFileDescriptor(), afdArchive.getStartOffset() + entry.offset, entry.length, 1), 1.0f, 0);
		    entry = findSoundEntry(R.raw.bwack);
		    sounds[2] = new SoundSlot(soundPool.load(afdArchive.getFileDescriptor(), afdArchive.getStartOffset() + entry.offset, entry.length, 1), 1.0f, 0);
		    entry = findSoundEntry(R.raw.thumbsdown);
		    sounds[3] = new SoundSlot(soundPool.load(afdArchive.getFileDescriptor(), afdArchive.getStartOffset() + entry.offset, entry.length, 1), 0.5f, 0);
		    entry = findSoundEntry(R.raw.enforcer);
		    sounds[4] = new SoundSlot(soundPool.load(afdArchive.getFileDescriptor(), afdArchive.getStartOffset() + entry.offset, entry.length, 1), 1.0f, 0);
		    entry = findSoundEntry(R.raw.dabune);
		    sounds[5] = new SoundSlot(soundPool.load(afdArchive.getFileDescriptor(), afdArchive.getStartOffset() + entry.offset, entry.length, 1), 0.4f, 0);
		    entry = findSoundEntry(R.raw.frozen);
		    sounds[6] = new SoundSlot(soundPool.load(afdArchive.getFileDescriptor(), afdArchive.getStartOffset() + entry.offset, entry.length, 1), 0.8f, 0);
		    entry = findSoundEntry(R.raw.evillaugh);
		    sounds[7] = new SoundSlot(soundPool.load(afdArchive.getFileDescriptor(), afdArchive.getStartOffset() + entry.offset, entry.length, 1), 1.0f, 0);
		    entry = findSoundEntry(R.raw.darksound);
		    sounds[8] = new SoundSlot(soundPool.load(afdArchive.getFileDescriptor(), afdArchive.getStartOffset() + entry.offset, entry.length, 1), 0.15f, 0);
		    entry = findSoundEntry(R.raw.hammerhit);
		    sounds[9] = new SoundSlot(soundPool.load(afdArchive.getFileDescriptor(), afdArchive.getStartOffset() + entry.offset, entry.length, 1), 0.2f, 0);
		    entry = findSoundEntry(R.raw.doorclose);
		    sounds[10] = new SoundSlot(soundPool.load(afdArchive.getFileDescriptor(), afdArchive.getStartOffset() + entry.offset, entry.length, 1), 0.12f, 0);
		    entry = findSoundEntry(R.raw.dooropen);
		    sounds[11] = new SoundSlot(soundPool.load(afdArchive.getFileDescriptor(), afdArchive.getStartOffset() + entry.offset, entry.length, 1), 0.08f, 0);
		    entry = findSoundEntry(R.raw.pigsqueel);
		    sounds[12] = new SoundSlot(soundPool.load(afdArchive.getFileDescriptor(), afdArchive.getStartOffset() + entry.offset, entry.length, 1), 0.5f, 0);
		    entry = findSoundEntry(R.raw.sheepsqueel);
		    sounds[13] = new SoundSlot(soundPool.load(afdArchive.getFileDescriptor(), afdArchive.getStartOffset() + entry.offset, entry.length, 1), 0.5f, 0);
		    entry = findSoundEntry(R.raw.maindrumloop);
		    // Slots 14, 15 and 19 use -1 and loop until stopSound is called with their stream id.
		    sounds[14] = new SoundSlot(soundPool.load(afdArchive.getFileDescriptor(), afdArchive.getStartOffset() + entry.offset, entry.length, 1), 0.30f, -1);
		    entry = findSoundEntry(R.raw.electricloop);
		    sounds[15] = new SoundSlot(soundPool.load(afdArchive.getFileDescriptor(), afdArchive.getStartOffset() + entry.offset, entry.length, 1), 0.10f, -1);
		    entry = findSoundEntry(R.raw.gotitem1);
		    sounds[16] = new SoundSlot(soundPool.load(afdArchive.getFileDescriptor(), afdArchive.getStartOffset() + entry.offset, entry.length, 1), 0.6f, 0);
		    entry = findSoundEntry(R.raw.gotitem2);
		    sounds[17] = new SoundSlot(soundPool.load(afdArchive.getFileDescriptor(), afdArchive.getStartOffset() + entry.offset, entry.length, 1), 0.6f, 0);
		    entry = findSoundEntry(R.raw.gong);
		    sounds[18] = new SoundSlot(soundPool.load(afdArchive.getFileDescriptor(), afdArchive.getStartOffset() + entry.offset, entry.length, 1), 0.8f, 0);
		    entry = findSoundEntry(R.raw.alarm);
		    sounds[19] = new SoundSlot(soundPool.load(afdArchive.getFileDescriptor(), afdArchive.getStartOffset() + entry.offset, entry.length, 1), 0.5f, -1);
		    afdArchive.close();
	    } catch (Exception ex) {
	    	// A missing table entry makes findSoundEntry return null, so reading its offset throws
	    	// and every later slot stays null.
	    	ex.printStackTrace();
	    }
	    
	    loaded =  false;
	}
	
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static final void createSoundPoolModern() {
        // Game usage with sonification content, and at most ten simultaneous streams, the same
        // limit as the legacy pool.
        AudioAttributes attributes = new AudioAttributes.Builder()
        		.setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
        
        soundPool = new SoundPool.Builder()
        .setAudioAttributes(attributes)
        .setMaxStreams(10)
        .build();
    }

    private static final SoundEntry findSoundEntry(int id) {
    	SoundEntry sound = null;
    	// Steps through the triples; a later match overwrites an earlier one, and null is returned
    	// when the id is absent. Example: table {5, 0, 100, 7, 100, 50} with id 7 gives offset 100
    	// and length 50.
    	for (int i = 0; i < soundTable.length; i += 3) {
    		if (id == soundTable[i]) {
    			sound = new SoundEntry();
    			sound.offset = soundTable[i + 1];
    			sound.length = soundTable[i + 2];
    		}
    	}
    	return sound;
    }

    
    @SuppressWarnings("deprecation")
	private static final void createSoundPoolLegacy() {
		// Ten streams on the music stream; 0 is the default quality argument.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    }
    
    
	/**
	 * Per-instance music state; every method that touches these fields, and VolumeFadeTask,
	 * synchronizes on this instance.
	 */
	MediaPlayer player;
	/**
	 * -1 means no track; otherwise an index into trackIds.
	 */
	private int currentTrack = -1;
	float volume = 0;
	/**
	 * Starts false, so playMusic loads nothing until setMusicOn(true) is called.
	 */
	private boolean musicEnabled = false;
	/**
	 * Maps track indexes to resource ids, which serve only as lookup keys in the sound table.
	 */
	private int[] trackIds = {R.raw.track2, R.raw.mood};
	Timer fadeTimer;

	/**
	 * Only a change replays, with update false, so the current track restarts when music is
	 * enabled or is released when disabled. Turning music off keeps currentTrack, so turning it on
	 * again restarts that same track at the stored volume.
	 */
	public final void setMusicOn(boolean on) {
		synchronized (this) {
			if (musicEnabled != on) {
				musicEnabled = on;
				playMusic(currentTrack, volume, false);
			}
		}
	}

	/**
	 * Releases the player and resets currentTrack to -1; a later playMusic with update true still
	 * restarts, because player is null.
	 */
	public final void stopMusic() {
		synchronized (this) {
			if (player != null) {
				player.stop();
				player.release();
				player = null;
				currentTrack = -1;
				if (fadeTimer != null) {
					fadeTimer.cancel();
					fadeTimer.purge();
				    fadeTimer = null;
				}
			}
		}
	}
	  
	public void playMusic(int trackIndex, float vol, boolean update) {
		synchronized (this) {
	    	// Restarts when the track changes, when update is false or when no player exists;
	    	// otherwise only the volume may change. Example: with track 0 playing at 0.3,
	    	// playMusic(0, 0.5f, true) only sets the volume to 0.5.
	    	if ((trackIndex != currentTrack) || !update || (player == null)) {
	        	if (player != null) {
	        		player.stop();
	        		player.release();
	        		player = null;
	        		currentTrack = -1;
	        		if (fadeTimer != null) {
	        			fadeTimer.cancel();
	        			fadeTimer.purge();
	        			fadeTimer = null;
	        		}
	        	}
	        	currentTrack = trackIndex;
	        	volume = vol;
				// An index outside trackIds, or music being off, leaves playback stopped but still
				// records the index and the volume.
				if ((currentTrack >= 0) && (currentTrack < trackIds.length) && musicEnabled) {
                	AssetFileDescriptor afdArchive;
	        		if (player == null) {
		        		player = new MediaPlayer();
	        		}
	        		player.setVolume(vol, vol);
	        		SoundEntry entry = findSoundEntry(trackIds[currentTrack]);
	                try {
                		afdArchive = context.getAssets().openFd("_21.bin");
						// The track comes from the same archive as the effects, at its table
						// offset; prepare blocks until the player is ready, and failures are only
						// printed.
						player.setDataSource(afdArchive.getFileDescriptor(), afdArchive.getStartOffset() + entry.offset, entry.length);
						afdArchive.close();
						player.setLooping(true);
						player.prepare();
						player.start();
					} catch (Exception e) {
						e.printStackTrace();
					}
	        	}
            } else {
	           	if (volume != vol) {
	        		volume = vol;
    				player.setVolume(volume, volume);
    			}
			}
		}
	}

	/**
	 * Replaces any running fade. A fade longer than 33 ms steps every 33 ms on a new Timer thread,
	 * starting from the current volume; 33 ms or less sets the volume at once. Example: 330 ms
	 * gives ten steps.
	 */
	public void fadeVolume(float newVolume, int fadeTime) {
		synchronized (this) {
			if (player != null) {
				if (fadeTimer != null) {
					fadeTimer.cancel();
					fadeTimer.purge();
					fadeTimer = null;
				}
				if (fadeTime > 33) {
					fadeTimer = new Timer();
					fadeTimer.scheduleAtFixedRate(new VolumeFadeTask(this).configure(volume, newVolume, fadeTime), 0, 33);
				} else {
					volume = newVolume;
					player.setVolume(newVolume, newVolume);
				}
			}
		}
	}

	/**
	 * Cancels any running fade so that the timer cannot overwrite the new value.
	 */
	public void setVolume(float newVolume) {
		synchronized (this) {
			if (player != null) {
				if (fadeTimer != null) {
					fadeTimer.cancel();
					fadeTimer.purge();
					fadeTimer = null;
				}
				volume = newVolume;
				player.setVolume(newVolume, newVolume);
			}
		}
	}
	  
	/**
	 * Behaves like stopMusic: the player is released, so the position is lost and the next
	 * playMusic starts the track over.
	 */
	public void pauseMusic() {
		synchronized (this) {
			if (player != null) {
				player.stop();
				player.release();
				player = null;
				currentTrack = -1;
				if (fadeTimer != null) {
					fadeTimer.cancel();
					fadeTimer.purge();
					fadeTimer = null;
				}
			}
		}
	}

}
