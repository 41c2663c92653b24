/*
 * Lowercases only the first character using the default locale, so "ListPicker" becomes
 * "listPicker"; null or empty input comes back unchanged.
 */
package com.sap.mdk.client.ui.fiori.common

import java.util.Locale

object TextUtil {
    fun toLowerCamelCase(type: String?): String? {
        var text = type
        if (text == null || text.isEmpty()) return text
        try {
            text = text.substring(0, 1).lowercase(Locale.getDefault()) + text.substring(1)
        } catch (ex: StringIndexOutOfBoundsException) {
        }
        return text
    }
}
