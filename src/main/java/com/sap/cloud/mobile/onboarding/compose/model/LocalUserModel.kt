package com.sap.cloud.mobile.onboarding.compose.model

import androidx.compose.runtime.Stable

/**
 * Abstract class to represent:
 * 1. An individual user account
 * 2. User group which is homogeneous stored on a device and have same AppID
 *
 * @property userType LocalUserType  its default value is [LocalUserType.NORMAL]. Stable
 */
@Stable
abstract class LocalUserModel<T> {
    /**
     * User's full human name. Stable
     *
     * @return String
     */
    @get:Stable
    abstract val name: String

    /**
     * User's mail address. It's unused for LocalUserType.USER_GROUP. Stable
     *
     * @return String
     */
    @get:Stable
    abstract val email: String

    /**
     * Indicate this account is current account of APP. Stable
     *
     * @return booolean
     */
    @get:Stable
    abstract val isCurrent: Boolean

    /**
     * Data for T. This parameter is useful if you don't want to search data in local dataset by ID query.
     *
     * @return data A local data type T. Unstable
     */
    abstract val  data: T


    /**
     * The id defaults to the name, so two users with the same name share an id unless a subclass
     * overrides it.
     */
    @get:Stable
    open val id: String
        get() {
            return name
        }

    /**
     * The default is NORMAL. A model that stands for a user group overrides this to return
     * USER_GROUP.
     */
    @Stable
    open val userType: LocalUserType
        get() {
            return LocalUserType.NORMAL
        }

    /**
     * User's avatar text. It's a capital of the first character of its name. Stable
     *
     * @return String
     */
    @get:Stable
    open val avatarText: String
        get() {
            // first() throws NoSuchElementException on an empty name. For example, "alice" gives
            // "A".
            return name.first().toString().uppercase()
        }
}
