/*
 * Describes a dialog by string resource ids plus format arguments for the message, and converts to
 * and from JSON with kotlinx.serialization. toString encodes with getJson() and fromJsonString
 * decodes with the same configuration, so a dialog can be passed around as a string and rebuilt.
 */
package com.sap.cloud.mobile.flows.compose.core

import android.content.Context
import com.sap.cloud.mobile.onboarding.compose.R
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

@Serializable
data class DialogInfo(
    val titleResId: Int = R.string.dialog_error_title,
    val msgResId: Int,
    val buttonResId: Int = android.R.string.ok,
    val args: Array<String> = emptyArray()
) {
    /**
     * Returns JSON instead of the usual data-class text; fromJsonString reverses it.
     */
    override fun toString(): String {
        return getJson().encodeToString(this)
    }

    /**
     * args fill the message's format placeholders in order, e.g. "%1$s failed" with args ["Sync"]
     * gives "Sync failed".
     */
    fun getMessage(context: Context): String {
        return context.getString(msgResId, *args)
    }

    /**
     * The generated data-class equals would compare args by reference; contentEquals compares the
     * elements, so a decoded copy equals the original.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DialogInfo

        if (titleResId != other.titleResId) return false
        if (msgResId != other.msgResId) return false
        if (!args.contentEquals(other.args)) return false
        return buttonResId == other.buttonResId
    }

    /**
     * Uses the same fields as equals, with contentHashCode for args, so objects that are equal
     * also have equal hashes.
     */
    override fun hashCode(): Int {
        var result = titleResId
        result = 31 * result + msgResId
        result = 31 * result + buttonResId
        result = 31 * result + args.contentHashCode()
        return result
    }

    companion object {
        @JvmStatic
        fun fromJsonString(str: String) : DialogInfo {
            return getJson().decodeFromString(str)
        }
    }
}
