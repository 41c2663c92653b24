/*
 * Contract for grid row items: a type() that views can switch on, backed by the enum below, plus
 * an optional binding name.
 */
package com.sap.mdk.client.ui.data.sections

/**
 * @hide
 */
interface IGridRowItemData {
    /**
     * @hide
     */
    fun type(): GridRowItemType

    /**
     * @hide
     */
    fun bindTo(): String?

    /**
     * @hide
     */
    enum class GridRowItemType {
        IMAGE_ITEM,
        TEXT_ITEM,
        DATE_ITEM,
        TIME_ITEM,
        DURATION_ITEM,
        LIST_ITEM
    }
}
