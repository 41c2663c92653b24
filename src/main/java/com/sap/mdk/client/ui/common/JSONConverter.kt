/*
 * Converts nullable org.json arrays to Kotlin arrays; a null array gives an empty one, and
 * elements are read with optString or optInt.
 */
package com.sap.mdk.client.ui.common

import org.json.JSONArray

object JSONConverter {
    fun JSONArrayToStringArray(fromArray: JSONArray?): Array<String> =
        if (fromArray != null) {
            val size = fromArray.length()
            Array(size) { "" }
                .apply {
                    repeat(size) { index -> this[index] = fromArray.optString(index) }
                }
        } else Array(0) { "" }

    /**
     * optInt gives 0 for elements that are not numeric, e.g. [1,"x"] becomes [1,0].
     */
    fun JSONArrayToIntArray(fromArray: JSONArray?): IntArray =
        if (fromArray == null) {
            intArrayOf()
        } else IntArray(fromArray.length()).also {
            for (i in 0 until fromArray.length()) {
                it[i] = fromArray.optInt(i)
            }
        }
}
