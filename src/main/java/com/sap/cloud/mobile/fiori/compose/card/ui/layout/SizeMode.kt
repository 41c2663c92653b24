package com.sap.cloud.mobile.fiori.compose.card.ui.layout

/**
 * An enum that represents the size mode of a component.
 *
 * In [SizeMode.Wrap], the size of the component is dynamic and it's determined by the content of the component.
 * In [SizeMode.Expand], the size of the component is fixed and it fills up the maximum size provided by the parent layout.
 */
public enum class SizeMode {
    /**
     * Sized by content, while Expand fills the parent's maximum.
     */
    Wrap,
    Expand
}
