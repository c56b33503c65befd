/*
 * Encodes and decodes standard Base64 (A–Z, a–z, 0–9, '+', '/', with '=' padding) and inserts no
 * line breaks. A static block fills the 64-character alphabet and a 128-entry reverse table once.
 * encode maps each 3 input bytes to 4 characters, and decode reverses this after stripping
 * padding. The String helpers convert text with the platform default charset.
 */
package com.purplebrain.adbuddiz.sdk.util;

import com.purplebrain.adbuddiz.sdk.exception.DecodeException;

public final class Base64 {
  private static final char[] alphabet = new char[64];

  /**
   * The table is indexed by ASCII code, and -1 marks any character outside the alphabet, so decode
   * can reject such a character with one lookup.
   */
  private static final byte[] decodeTable;

  private static final String lineSeparator;


  static {
    int letter = 65;
    int i = 0;
    int ch;

    while (letter <= 90) {
      alphabet[i++] = (char) letter;
      letter = (char) letter + 1;
    }
    letter = 97;
    while (letter <= 122) {
      alphabet[i++] = (char) letter;
      letter = (char) letter + 1;
    }
    ch = 48;
    while (ch <= 57) {
      alphabet[i++] = (char) ch;
      ch = (char) ch + 1;
    }
    alphabet[i++] = '+';
    alphabet[i] = '/';

    decodeTable = new byte[128];

    for (int j = 0; j < decodeTable.length; ++j) {
      decodeTable[j] = (byte) -1;
    }

    for (int j = 0; j < 64; ++j) {
      decodeTable[alphabet[j]] = (byte) j;
    }

    lineSeparator = System.getProperty("line.separator");
  }

  public static String decodeToString (String in) throws DecodeException {
    return new String(decode(in));
  }

  public static byte[] decode (String in) throws DecodeException {
    return decode(in.toCharArray());
  }

  public static byte[] decode (char in[]) throws DecodeException {

    int iLen = in.length;
    // Input must be whole 4-character groups, so "TWE" is rejected and "TWE=" is accepted.
    if (iLen % 4 != 0) {
      throw new DecodeException();
    }
    int off = 0;

    while ((iLen > 0) && (in[off + iLen - 1] == '=')) {
      iLen--;
    }

    // Three bytes come from each four data characters, truncated: "TWE=" leaves iLen at 3, so oLen
    // is 9/4 = 2.
    int oLen = (iLen * 3) / 4;
    byte ret[] = new byte[oLen];

    int ip = off;
    int iEnd = off + iLen;
    int op = 0;
    while (ip < iEnd) {
      // Missing trailing characters decode as 'A' (value 0), and the oLen checks below drop the
      // bytes those characters would produce. A lone leftover character, as in "A===", reads '='
      // as i1 and fails the table check.
      int                i0 = in[ip++];
      int                i1 = in[ip++];
      int                i2 = (ip < iEnd) ? in[ip++] : 'A';
      int                i3 = (ip < iEnd) ? in[ip++] : 'A';

      if ((i0 > 127) || (i1 > 127) || (i2 > 127) || (i3 > 127)) {
          throw new IllegalArgumentException("");
      }

      int        b0 = decodeTable[i0];
      int        b1 = decodeTable[i1];
      int        b2 = decodeTable[i2];
      int        b3 = decodeTable[i3];

      if ((b0 < 0) || (b1 < 0) || (b2 < 0) || (b3 < 0)) {
          throw new IllegalArgumentException("");
      }

      int                    o0 = (b0 << 2) | (b1 >>> 4);
      int                    o1 = ((b1 & 15) << 4) | (b2 >>> 2);
      int                    o2 = ((b2 & 3) << 6) | b3;
      ret[op++] = (byte) o0;
      if (op < oLen) {
          ret[op++] = (byte) o1;
      }
      if (op < oLen) {
          ret[op++] = (byte) o2;
      }
    }

    return ret;
  }

  public static String encodeToString (String text) {
    return new String(encode(text.getBytes()));
  }

  public static char[] encode (byte in[]) {

    int iLen = in.length;
    // This counts the non-padding characters, which is ceil(4n/3), and oLen rounds up to whole
    // groups. For 2 bytes, oDataLen is 3 and oLen is 4, so one '=' is written; for 1 byte, they
    // are 2 and 4, giving two '=' characters.
    int oDataLen = (iLen * 4 + 2) / 3;
    int oLen = ((iLen + 2) / 3) * 4;
    char out[] = new char[oLen];
    int off = 0;

    int ip = off;
    int iEnd = off + iLen;
    int op = 0;
    while (ip < iEnd) {
      // Masking with 0xff turns each signed byte into 0..255, so the shifts below carry no sign
      // bits; missing bytes count as 0.
      int                    i0 = in[ip++] & 0xff;
      int                    i1 = ip < iEnd ? in[ip++] & 0xff : 0;
      int                    i2 = ip < iEnd ? in[ip++] & 0xff : 0;
      int                    o0 = i0 >>> 2;
      int                    o1 = ((i0 & 3) << 4) | (i1 >>> 4);
      int                    o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
      int                    o3 = i2 & 0x3F;
      out[op++] = alphabet[o0];
      out[op++] = alphabet[o1];
      out[op] = op < oDataLen ? alphabet[o2] : '=';
      op++;
      out[op] = op < oDataLen ? alphabet[o3] : '=';
      op++;
    }

    return out;
  }
}
