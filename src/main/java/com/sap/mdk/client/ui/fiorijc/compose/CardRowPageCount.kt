/*
 * Gives a pager a fixed page count, set at construction.
 */
package com.sap.mdk.client.ui.fiorijc.compose

internal class CardRowPageCount(
    private val pageCount: Int
) : () -> Int {
    override fun invoke(): Int = pageCount
}
