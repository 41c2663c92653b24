package com.sap.cloud.mobile.foundation.remotenotification

/**
 * Remote notification request parameters for push device registration and device config.
 */
class RemoteNotificationParameters private constructor(
    deviceType: String?,

    /**
     * Push Group.
     */
    val pushGroup: String?,

    /**
     * user's locale.
     */
    val userLocale: String?,

    /**
     * user's time-zone.
     */
    val timeZone: String?,
    /**
     * Device's form factor.
     */
    val formFactor: String?,

    capabilities: Array<Capability>?
    ) {

    /**
     * All values are null, and deviceType falls back to "Android".
     */
    constructor() : this(null, null, null, null, null, null)

    companion object {
        // Applied both in build() and in the deviceType initializer, so every construction path
        // gets a device type.
        private const val DEFAULT_DEVICE_TYPE = "Android"
    }

    /**
     * The device type or platform identifier, defaulted to "Android".
     */
    val deviceType: String = deviceType ?: DEFAULT_DEVICE_TYPE

    /**
     * Other device capabilities associated with this registered device.
     */
    internal var capabilities: Array<Capability>? = capabilities?.clone()
    /**
     * The Capability class holds the capability's category, name and value to build a SNS device config message.
     */
    class Capability(val category: String, val name: String, val value: String)
    /**
     * Builder class for [RemoteNotificationParameters].
     */
    class Builder {
        // The setters take non-null values only, so a field set once cannot be reset to null on
        // the same builder.
        private var deviceType: String? = null
        private var pushGroup: String? = null
        private var userLocale: String? = null
        private var timeZone: String? = null
        private var formFactor: String? = null
        // Null means no capabilities were given, which is distinct from an empty array.
        private var capabilities: Array<Capability>? = null

        /**
         * The device type or platform identifier, defaulted to "Android".
         */
        fun deviceType(deviceType: String): Builder {
            this@Builder.deviceType = deviceType
            return this
        }

        /**
         * Push Group.
         */
        fun pushGroup(pushGroup: String): Builder {
            this@Builder.pushGroup = pushGroup
            return this
        }

        /**
         * user's locale.
         */
        fun userLocale(userLocale: String): Builder {
            this@Builder.userLocale = userLocale
            return this
        }

        /**
         * user's time-zone.
         */
        fun timeZone(timeZone: String): Builder {
            this@Builder.timeZone = timeZone
            return this
        }

        /**
         *  Device's form factor.
         */
        fun formFactor(formFactor: String): Builder {
            this@Builder.formFactor = formFactor
            return this
        }

        /**
         * Other device capabilities associated with this registered device.
         */
        fun capabilities(capabilities: Array<Capability>): Builder {
            // Copied, so later changes to the caller's array don't reach the builder. The
            // constructor and getCapabilities each copy again. Capability has only vals, so
            // sharing its instances between the copies is harmless.
            this@Builder.capabilities = capabilities.clone()
            return this
        }

        /**
         * Create a [RemoteNotificationParameters] from the builder.
         * deviceType is defaulted to "Android" if not defined.
         * @return device registration parameters with all defined parameters.
         */
        fun build(): RemoteNotificationParameters {
            // The builder can be reused. Each build gets its own copy of the capabilities array.
            return RemoteNotificationParameters(
                deviceType ?: DEFAULT_DEVICE_TYPE,
                pushGroup,
                userLocale,
                timeZone,
                formFactor,
                capabilities
            )
        }
    }

    /**
     * Returns a copy of the capabilities.
     */
    fun getCapabilities() = capabilities?.clone()
}
