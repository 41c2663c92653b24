package com.sap.mdk.client.ui.fiorijc.compose

internal class MasonryCardItemContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    // Items have no content type; the lookup only checks the index.
    override fun invoke(index: Int): Any? {
        // Read only so an out-of-range index still throws.
        items[index]
        return null
    }
}
