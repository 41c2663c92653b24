/*
 * Holds up to capacity Mipmaps keyed by T and evicts them oldest-inserted first; push keeps the
 * table and its insertion-order queue in step.
 */
package com.sap.cloud.mobile.fiori.compose.common

import android.graphics.Bitmap

/**
 * A definition for caching bitmap images.
 */
open class MipmapCache<T>(capacity: Int) {
    protected val mipmapTable = mutableMapOf<T, Mipmap>()
    protected val bitmapQueue = mutableListOf<T>()
    protected val capacity = capacity.coerceAtLeast(1)
    public operator fun contains(key: T) = mipmapTable.containsKey(key)
    public fun clear() {
        mipmapTable.clear()
        bitmapQueue.clear()
    }
    public operator fun get(key: T) = mipmapTable[key]
    public open fun push(key: T, bitmap: Bitmap) {
        if (mipmapTable.keys.contains(key)) return
        // When full, the key at the queue's front is dropped from both collections; a key already
        // present returns early above, so pushing it again keeps its old bitmap and place.
        if (bitmapQueue.size == capacity) mipmapTable.remove(bitmapQueue.removeFirst())
        mipmapTable[key] = Mipmap(bitmap)
        bitmapQueue.add(key)
    }
}
