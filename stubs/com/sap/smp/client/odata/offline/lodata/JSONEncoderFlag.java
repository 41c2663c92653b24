// Stand-in for a peer class of the native offline engine (a vendor native library that is not available):
// the same shape as the engine's other peers in the tree, a native handle and native methods.
package com.sap.smp.client.odata.offline.lodata;

import java.util.EnumSet;

public enum JSONEncoderFlag {
    NO_WHITE_SPACE(1),
    USED_BY_XSCRIPT(2);

    private final int value;

    JSONEncoderFlag(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The bits of the given flags, or-ed together. */
    public static int flags(EnumSet<JSONEncoderFlag> flags) {
        int result = 0;
        for (JSONEncoderFlag flag : flags) {
            result |= flag.value;
        }
        return result;
    }
}
