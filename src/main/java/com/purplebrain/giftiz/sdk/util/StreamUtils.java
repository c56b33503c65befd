/*
 * Reads a whole byte stream as UTF-8 text into a String, closing the stream whether reading
 * succeeds or throws.
 */
package com.purplebrain.giftiz.sdk.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

/** Class that contains a stream helper. */
public class StreamUtils {

    /** Reads a InputStream into a String. */
    public static String readStream(InputStream in) throws IOException {
        Writer out = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            // n is the number of chars actually filled, so only that part of the 1024-char buffer
            // is copied.
            for (int n = reader.read(buffer); n != -1; n = reader.read(buffer)) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Only the caller's stream is closed; the reader wrappers around it are not closed.
            in.close();
        }
        return out.toString();
    }

}
