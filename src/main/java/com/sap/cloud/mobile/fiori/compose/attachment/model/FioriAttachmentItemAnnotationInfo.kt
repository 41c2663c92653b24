package com.sap.cloud.mobile.fiori.compose.attachment.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.text.AnnotatedString
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * Optional, will be displayed on top of thumbnail image contains color info through [annotatedString]
 */
@Parcelize
data class FioriAttachmentItemAnnotationInfo(val annotatedString: @RawValue AnnotatedString,
                                             // display only in edit mode
                                             var displayOnlyInEditMode: Boolean = true,
                                             var displayInViewListLayout: Boolean = false,
                                             var displayInViewGridLayout: Boolean = false
) : Parcelable
