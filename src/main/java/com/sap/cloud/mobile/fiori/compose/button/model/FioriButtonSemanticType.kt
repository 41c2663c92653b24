package com.sap.cloud.mobile.fiori.compose.button.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * This enum class defines the different semantic types that a button can have,
 * allowing for a more descriptive representation of the button's meaning.
 *
 * @property None The default semantic type, indicating no specific meaning.
 * @property Neutral A semantic type indicating that the button's action is neutral or not emphasized.
 * @property Negative A semantic type indicating that the button represents a negative or destructive action.
 * @property Tint A semantic type to define tint color
 */
@Parcelize
enum class FioriButtonSemanticType : Parcelable {
    /**
     * Declaration order sets each constant's ordinal and its compareTo order, so reordering these
     * changes both.
     */
    None,
    Neutral,
    Negative,
    Tint,
    Accent,
    Positive,
    Emphasized
}
