/*
 * Maps each public tag preset to the internal ITagColorName supplying its colors; FioriTagData
 * parcels presets by constant name, so renames affect unparcelling.
 */
package com.sap.cloud.mobile.fiori.compose.tag.model

public enum class TagColor (internal val tagColorName: ITagColorName) {
    MANGO (TagColorAccent1),
    RED (TagColorAccent2),
    RASPBERRY (TagColorAccent3),
    PINK(TagColorAccent4),
    INDIGO(TagColorAccent5),
    BLUE(TagColorAccent6),
    TEAL(TagColorAccent7),
    GREEN(TagColorAccent8),
    GRAY(TagColorAccent9),
    OUTLINE(TagColorOutline)
}
