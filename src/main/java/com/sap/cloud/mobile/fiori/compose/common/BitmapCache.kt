package com.sap.cloud.mobile.fiori.compose.common

import android.graphics.Bitmap

/**
 * This class is a simple cache for Bitmap.
 * We will use a list in conjunction with Hash Map
 * Entries are evicted in insertion order, ie., FIFO.
 */
open class BitmapCache<T>(capacity: Int) {
    /**
     * Coerced to at least 1: with zero, push would find an empty queue at capacity and removeFirst
     * would throw.
     */
    protected val capacity = capacity.coerceAtLeast(1)
    protected val bitmapQueue = mutableListOf<T>()
    protected val bitmapMap = mutableMapOf<T, Bitmap>()

    fun contains(key: T): Boolean {
        return bitmapMap.containsKey(key)
    }

    fun clear() {
        bitmapMap.clear()
        bitmapQueue.clear()
    }

    operator fun get(key: T): Bitmap? {
        return bitmapMap.get(key)
    }

    open fun push(key: T, bitmap: Bitmap) {
        // Re-pushing a stored key keeps the old bitmap and its eviction slot.
        if (bitmapMap.keys.contains(key)) {
            // Do nothing
            return
        }
        // Queue and map hold the same keys, so evicting the oldest keeps size at most capacity.
        if (bitmapQueue.size == capacity) {
            val removedKey = bitmapQueue.removeFirst()
            bitmapMap.remove(removedKey)
        }
        bitmapMap[key] = bitmap
        bitmapQueue.add(key)
    }
}
