/*
 * Carries a title, avatar text and subTitle; only subTitle may be omitted.
 */
package com.sap.cloud.mobile.flows.compose.ext

data class SignInScreenUserInfo(
    val title: String,
    val avatarText: String,
    val subTitle: String = "",
)
