package com.sap.cloud.mobile.fiori.compose.customization

import android.util.Log
import androidx.compose.ui.graphics.Color
import com.sap.cloud.mobile.fiori.compose.theme.BaseAttributes

/**
 * Applies the designer's [customColors] to the light and dark attribute sets. Each entry names an
 * attribute of [BaseAttributes] (e.g. "sapFioriColorS2"); a name ending in "_dark" or "Dark" goes
 * to [dark] only, any other name to both sets. When S2 changes, S5 is recomputed from it. Names
 * that match no attribute and values that can't be parsed are logged and skipped.
 */
internal fun updateColors(light: BaseAttributes, dark: BaseAttributes, customColors: CustomColors) {
    customColors.colorList.forEach { customColor ->
        val color = parseCustomColor(customColor)
        if (color == Color.Unspecified) return@forEach
        val darkOnly = customColor.color.endsWith("_dark") || customColor.color.endsWith("Dark")
        val name = customColor.color.removeSuffix("_dark").removeSuffix("Dark")
        val targets = if (darkOnly) listOf(dark) else listOf(light, dark)
        if (targets.map { setColor(it, name, color) }.none { it }) {
            Log.w("CustomColors", "Unknown color ${customColor.color}")
            return@forEach
        }
        if (name == "sapFioriColorS2") {
            if (!darkOnly) light.sapFioriColorS5 = recomputeS5WithS2(color)
            dark.sapFioriColorS5 = recomputeS5DarkWithS2(color)
        }
    }
}

/** Sets the Color attribute [name] of [attributes]; false when there is none of that name. */
private fun setColor(attributes: BaseAttributes, name: String, color: Color): Boolean {
    // Color is an inline class, so its setters are name-mangled and take the packed long value.
    val setter = "set" + name.replaceFirstChar { it.uppercaseChar() }
    val method = BaseAttributes::class.java.methods.firstOrNull {
        (it.name == setter || it.name.startsWith("$setter-")) &&
            it.parameterTypes.singleOrNull() == java.lang.Long.TYPE
    } ?: return false
    method.invoke(attributes, color.value.toLong())
    return true
}
