/*
 * Parses the 36-character hyphenated UUID text into 16 bytes in text order, returning null on any
 * malformed input. uuidConvert checks the layout, uuidFormat decodes each hex group and getNibble
 * maps single characters.
 */
package com.sap.odata.offline.util;

import java.util.Arrays;

public class UUIDUtil {

  public static byte[] uuidConvert(String uuidOrigin) {
    byte[] uuid = new byte[16];
    Arrays.fill(uuid, (byte) 0);
    // The length test runs first so the later charAt calls stay in range. The groups starting at
    // text offsets 0, 9, 14, 19 and 24 fill bytes 0-3, 4-5, 6-7, 8-9 and 10-15.
    if (uuidOrigin.length() != 36 ||
        uuidOrigin.charAt(8) != '-' ||
        uuidOrigin.charAt(13) != '-' ||
        uuidOrigin.charAt(18) != '-' ||
        uuidOrigin.charAt(23) != '-' ||
        !uuidFormat(uuid, uuidOrigin, 0, 0, 4) ||
        !uuidFormat(uuid, uuidOrigin, 9, 4, 2) ||
        !uuidFormat(uuid, uuidOrigin, 14, 6, 2) ||
        !uuidFormat(uuid, uuidOrigin, 19, 8, 2) ||
        !uuidFormat(uuid, uuidOrigin, 24, 10, 6)) {
      return null;
    }
    return uuid;
  }

  private static int getNibble(char c) {
    if (c >= '0' && c <= '9') {
      return c - '0';
    } else if (c >= 'a' && c <= 'f') {
      return c - 'a' + 10;
    } else if (c >= 'A' && c <= 'F') {
      return c - 'A' + 10;
    } else {
      return -1;
    }
  }

  private static boolean uuidFormat(byte[] dest, String text, int index, int offset, int size) {
    for (int i = offset, len = offset + size; i < len; i++) {
      int nibble1 = getNibble(text.charAt(index++));
      if (nibble1 == -1) {
        return false;
      }
      int nibble2 = getNibble(text.charAt(index++));
      if (nibble2 == -1) {
        return false;
      }
      // Example: "a7" gives (10<<4)+7 = 167, stored as byte -89.
      dest[i] = (byte) ((nibble1 << 4) + nibble2);
    }
    return true;
  }

  private UUIDUtil() {

  }
}
