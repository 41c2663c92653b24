package com.sap.cloud.mobile.fiori.compose.appbar.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A class representing a model data for [FioriTopAppBar]
 * @param title: Title to be displayed
 * @param subtitle: Subtitle to be displayed
 */
@Parcelize
data class FioriTopAppBarModel(val title: String = "", val subtitle: String? = null) : Parcelable
