/*
 * Appends timestamped text to PSTB/log.txt on external storage, but only while GameSettings.active
 * is set. logException writes the exception's cause and then one stack frame per line. Both
 * logging methods lock Logger.class, and because the lock is reentrant, writeLog can take it again
 * inside logException.
 */
package com.garnorio.drawing;

import android.os.Environment;
import android.text.format.Time;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;

public class Logger {
	
	static int counter = 0;
	
	private Logger() {}
	
	/**
	 * Updates TextItem.DEFAULT_LAYER, for example 10 becomes 50 - 10 = 40, then calls
	 * RatingDialog.refreshState.
	 */
	static void advanceCounter() {
		
		TextItem.DEFAULT_LAYER = TextItem.DEFAULT_LAYER * 5 - TextItem.DEFAULT_LAYER % 70;
		
		RatingDialog.refreshState();
	}
	
	public static void logException(Exception e) {
		
		// Logging only happens while GameSettings.active is set.
		if(!GameSettings.active) {
			return;
		}
		
		synchronized(Logger.class) {

			StringBuilder sb = new StringBuilder();
			sb.append(e.getCause()).append("\n");
			for (StackTraceElement el: e.getStackTrace()) {
				sb.append(el.toString()).append("\n");
			}
			
			writeLog(sb.toString());
		}
	}

	public static void writeLog(String text) {
		
		if(!GameSettings.active) {
			return;
		}
		
		synchronized(Logger.class) {
			String filename = Environment.getExternalStorageDirectory() + "/PSTB/log.txt";
			
			File file = new File(filename);

			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Opening the FileWriter in append mode keeps earlier entries, and try-with-resources
			// closes the writer.
			try (BufferedWriter bw = new BufferedWriter(new FileWriter(file, true))) {
				
				Time today = new Time(Time.getCurrentTimezone());
				today.setToNow();
				bw.append(today.format("%Y/%m/%d %k:%M:%S") + "   ");
				
				bw.append(text);
				bw.newLine();
				bw.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns a 64-byte array whose first eight bytes hold seedAt(i) in big-endian order; the
	 * remaining bytes are zero.
	 */
	static final byte[] toBytes(int i)
	{
		ByteBuffer bb = ByteBuffer.allocate(64);
		bb.putLong(AdController.seedAt(i));

		byte[] result = bb.array();
		
		return result;
	}
}
