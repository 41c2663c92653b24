/*
 * Pairs a filter id with its values and offers typed views of those values.
 */
package com.sap.cloud.mobile.fiori.compose.sort.model

/** Represents the data structure of a single filter condition. */
data class FioriFilterCondition<out T>(
    val id: String,
    val values: List<T>,
    val idValues: List<*> = emptyList<Any>()
) {
    /**
     * This cast is unchecked, so a wrong element type fails only when an element is read.
     */
    val stringValues: List<String>
        get() = values as List<String>

    val floatValues: List<Float>
        get() = values as List<Float>

    val booleanValues: List<Boolean>
        get() = values as List<Boolean>

    val intValues: List<Int>
        get() = values as List<Int>
}
