package com.sap.cloud.mobile.odata.core;

/**
 * A small seeded pseudo-random generator (xorshift), giving the same sequence for the same seed.
 */
public class SimpleRandom {
    private int state = 0x12345678;

    public final void setSeed(int seed) {
        state = seed == 0 ? 0x12345678 : seed;
    }

    public final int nextInt() {
        int x = state;
        x ^= x << 13;
        x ^= x >>> 17;
        x ^= x << 5;
        state = x;
        return x;
    }
}
