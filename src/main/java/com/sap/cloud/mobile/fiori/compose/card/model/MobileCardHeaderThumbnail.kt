package com.sap.cloud.mobile.fiori.compose.card.model

import androidx.compose.runtime.Composable
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarConstruct
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.FioriImageThumbnail
import com.sap.cloud.mobile.fiori.compose.common.ImageShape

/**
 * Unified thumbnail construct that can represent either image, avatar, icon, or a custom composable.
 *
 * Use [headerThumbnail] for full custom composable design.
 */
data class MobileCardHeaderThumbnail(
    val type: MobileCardThumbnailType,
    val size: MobileCardThumbnailSize = MobileCardThumbnailSize.M,
    @Deprecated("Deprecated", ReplaceWith("imageThumbnail"))
    val image: ImageThumbnail? = null,
    val avatar: FioriAvatarConstruct? = null,
    val icon: FioriIcon? = null,
    val imageThumbnail: FioriImageThumbnail? = null,
    val headerThumbnail: (@Composable () -> Unit)? = null,
    val shape: ImageShape = ImageShape.ROUNDEDCORNER
)
