package com.sap.cloud.mobile.fiori.compose.appbar.model

import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarData
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

/**
 *  A class representing a symbol used in FOATM components. It can be built with an Avatar or an ActionImage.
 *  Currently, there is no option to set an image and an avatar.
 *  @param image: ActionImage, which is created from a FioriIcon or a FioriImage and that can define a shape.
 *  @param avatar: FioriAvatarData to be displayed. And you can add a badge optionally.
 */
class ActionSymbol {
    /**
     * Each constructor fills only one of image or avatar, and the other stays null.
     */
    internal var image: ActionImage? = null
        private set
    internal var avatar: Pair<FioriAvatarData, FioriIcon?>? = null

    constructor(image: ActionImage) {
        this.image = image
    }

    /**
     * The badge is the second element of the pair, and null means no badge is shown.
     */
    constructor(avatarData: FioriAvatarData, badge: FioriIcon? = null) {
        this.avatar = Pair(avatarData, badge)
    }
}
