package com.sap.cloud.mobile.fiori.compose.profileheader.model

import android.text.TextUtils
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

/**
 * A class for the specification of a contact action.
 */
class FioriProfileContactAction(icon: FioriIcon) {
    /**
     * The primary constructor sets only the icon. The description stays empty and no resource id
     * is set, so the description getter returns an empty string.
     */
    internal var icon: FioriIcon = icon
    private var descId: Int? = null
    /**
     * An empty string means no description has been set. The description getter then falls back to
     * descId.
     */
    private var desc: String = ""
    internal var action:  () -> Unit = {}
    internal var enabled: Boolean = true

    /**
     * Creates a contact action with an icon and a description string specified.
     */
    constructor(icon: FioriIcon, description: String) : this(icon) {
        this.desc = description
    }

    /**
     * Creates a contact action with an icon and a description string specified by resource id.
     */
    constructor(imageResourceId: Int, description: Int? = null) : this(FioriIcon(imageResourceId)) {
        descId = description
    }

    /**
     * Customizes the contact action with a new icon.
     */
    fun customizeIcon(icon: FioriIcon): FioriProfileContactAction {
        // Each setter changes this instance and returns it so calls can be chained, e.g.
        // FioriProfileContactAction(icon).onClick { }.enable(false).
        this.icon = icon
        return this
    }

    /**
     * Customizes the contact action with a new description.
     */
    fun customizeDescription(description: String): FioriProfileContactAction {
        this.desc = description
        return this
    }

    /**
     * Adds a callback for when the contact action is clicked.
     */
    fun onClick(action: () -> Unit): FioriProfileContactAction {
        this.action = action
        return this
    }

    /**
     * Sets whether the contact action is enabled.
     */
    fun enable(enabled: Boolean): FioriProfileContactAction {
        this.enabled = enabled
        return this
    }

    /**
     * Provides access to the icon associated with the contact action.
     */

    /**
     * Provides access to the description associated with the contact action.
     * Falls back to the description resource when no description string is set.
     */
    val description: String
        @Composable
        get() {
            // An empty string counts as unset. stringResource works only during composition, so
            // this getter must be @Composable. The resolved text is stored in desc, and later
            // reads return it without using descId again.
            if (TextUtils.isEmpty(desc)) {
                descId?.let {
                    desc = stringResource(id = it)
                }
            }
            return desc
        }

    /**
     * Each constant is one shared instance. The setters change it in place, so customizing CALL
     * affects every place that uses CALL.
     */
    companion object {
        /**
         * A call contact action with call icon and description.
         */
        val CALL: FioriProfileContactAction = FioriProfileContactAction(R.drawable.ic_phone_black_24dp, R.string.call_contact_action_description)

        /**
         * A message contact action with message icon and description.
         */
        val MESSAGE: FioriProfileContactAction = FioriProfileContactAction(R.drawable.ic_message_black_24dp , R.string.message_contact_action_description)

        /**
         * A video call contact action with video call icon and description.
         */
        val VIDEO_CALL: FioriProfileContactAction = FioriProfileContactAction(R.drawable.ic_video_call_black_24dp, R.string.video_call_contact_action_description)

        /**
         * An email contact action with email icon and description.
         */
        val EMAIL: FioriProfileContactAction = FioriProfileContactAction(R.drawable.ic_email_black_24dp, R.string.email_contact_action_description)

        /**
         * A detail contact action with detail icon and description.
         */
        val DETAIL: FioriProfileContactAction = FioriProfileContactAction(R.drawable.ic_info_outline_24px, R.string.detail_contact_action_description)
    }
}
