package com.sap.cloud.mobile.foundation.user

import org.json.JSONObject

/**
 * A user known on this device: whether onboarded here, when the passcode was last set and whether
 * it is the current user.
 * [toString] gives the JSON that [createDeviceUserFromJsonString] reads back.
 */
data class DeviceUser(
    val id: String,
    val name: String,
    val email: String = "",
    val onBoarded: Boolean = false,
    val passCodeSetTime: Long = 0L,
    /** Whether this is the current user of the device; set when read from [DeviceUserManager]. */
    val current: Boolean = false
) {
    constructor(user: User) : this(user.id, user.name, user.email)

    override fun toString(): String = JSONObject()
        .put(KEY_ID, id)
        .put(KEY_NAME, name)
        .put(KEY_EMAIL, email)
        .put(KEY_ONBOARDED, onBoarded)
        .put(KEY_PASSCODE_SET_TIME, passCodeSetTime)
        .toString()

    companion object {
        private const val KEY_ID = "id"
        private const val KEY_NAME = "name"
        private const val KEY_EMAIL = "email"
        private const val KEY_ONBOARDED = "onBoarded"
        private const val KEY_PASSCODE_SET_TIME = "passCodeSetTime"

        @JvmStatic
        fun createDeviceUserFromJsonString(json: String): DeviceUser = JSONObject(json).let {
            DeviceUser(
                it.getString(KEY_ID),
                it.optString(KEY_NAME),
                it.optString(KEY_EMAIL),
                it.optBoolean(KEY_ONBOARDED),
                it.optLong(KEY_PASSCODE_SET_TIME)
            )
        }

        /** Hides the middle of the local part: "john.smith@x.com" becomes "j********h@x.com". */
        @JvmStatic
        fun obfuscateEmail(email: String): String {
            val at = email.indexOf('@')
            val local = if (at < 0) email else email.substring(0, at)
            if (local.length <= 2) return email
            return local.first() + "*".repeat(local.length - 2) + local.last() + (if (at < 0) "" else email.substring(at))
        }
    }
}
