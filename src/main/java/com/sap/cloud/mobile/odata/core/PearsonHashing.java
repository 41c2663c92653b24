/*
 * Hashes strings with a 256-entry permutation table. The static block builds the table by
 * shuffling the identity permutation with SimpleRandom under a fixed seed, so hashString gives the
 * same result on every run. hashString makes four passes with different starting bytes and packs
 * each 8-bit result into the int, with the first pass in the top byte.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * Pearson hashing of strings into an int, four 8-bit lanes.
 */
public abstract class PearsonHashing {
    private static final int[] TABLE = new int[256];

    static {
        for (int i = 0; i < 256; i++) TABLE[i] = i;
        SimpleRandom r = new SimpleRandom();
        r.setSeed(0x5EED);
        for (int i = 255; i > 0; i--) {
            // Masking the sign bit keeps the remainder in 0..i.
            int j = (r.nextInt() & 0x7FFFFFFF) % (i + 1);
            int t = TABLE[i];
            TABLE[i] = TABLE[j];
            TABLE[j] = t;
        }
    }

    public static int hashString(String text) {
        int result = 0;
        for (int lane = 0; lane < 4; lane++) {
            int h = TABLE[(text.length() + lane) & 255];
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                // Both bytes of the 16-bit char are mixed in, low byte then high byte. h is always
                // a table entry in 0..255, so every index stays valid.
                h = TABLE[h ^ (c & 255)];
                h = TABLE[h ^ (c >> 8)];
            }
            result = (result << 8) | h;
        }
        return result;
    }
}
