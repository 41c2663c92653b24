package com.sap.cloud.mobile.foundation.user

/**
 * A user as the back end knows it.
 */
data class User(val id: String, val name: String, val email: String = "")
