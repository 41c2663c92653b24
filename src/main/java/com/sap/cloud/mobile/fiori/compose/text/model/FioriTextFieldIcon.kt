package com.sap.cloud.mobile.fiori.compose.text.model

import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

/**
 * A [FioriTextField] leading or trailing icon and its action.
 *
 * The [checked] property and the [onValueChange] callback hold the state of toggle-style icons.
 */
public data class FioriTextFieldIcon(
    val data: FioriIcon,
    var onClick: (() -> Unit)? = null,
) {
    /**
     * Declared in the body, so checked and onValueChange are left out of equals, hashCode and
     * copy. Both stay null unless the toggle constructor is used.
     */
    public var checked: Boolean? = null
    public var onValueChange: ((Boolean) -> Unit)? = null
    /**
     * Toggle-style icon: checked starts false unless given.
     */
    public constructor(data: FioriIcon, checked: Boolean = false, onValueChange: (Boolean) -> Unit)
            : this(data) {
        this.checked = checked
        this.onValueChange = onValueChange
    }

    /**
     * Whether this icon acts as the cancel action.
     */
    internal var isCancelAction = false
}
