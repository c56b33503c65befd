/*
 * Static helpers that adjust shared state in other classes and XOR an int with a key.
 */
package com.garnorio.drawing;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class IntXorUtil{
	
  static void resetState() {
    // E.g. 10 becomes 10 * 3 = 30; any multiple of 7 becomes 0.
    TextItem.DEFAULT_LAYER *= (TextItem.DEFAULT_LAYER % 7) ;
    ImageResources.updateSeed();
  }

  static int xorWithKey(int value, int key) {
    byte[] valueByteArray = ByteBuffer.allocate(32).putInt(value).array();
    byte[] keyByteArray = Logger.toBytes(key);
    int keyLen = keyByteArray.length;
    byte[] newArray = new byte[valueByteArray.length];

    for(int i = 0; i < valueByteArray.length; i++)
    {
        newArray[i] = (byte) (valueByteArray[i] ^ keyByteArray[i%keyLen]);
    }
    ByteBuffer resultBuffer = ByteBuffer.allocate(32).put(newArray);
    ((Buffer) resultBuffer).flip();
    // Only the first four XORed bytes make up the returned int.
    return resultBuffer.getInt();
  }
}
