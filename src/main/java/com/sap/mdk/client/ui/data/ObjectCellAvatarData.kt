package com.sap.mdk.client.ui.data

/**
 * Holds the values used for objectCell's  [AvatarType.AVATAR_STACK] type's avatars.
 */
class ObjectCellAvatarData {
    /**
     * Get the value of [.imageText]
     *
     *
     * Retrieves an optional string that is displayed in the Avatar instead of image.
     *
     * @return The image text value
     */

    /**
     * Sets the value of [.imageText]
     *
     * @param imageText The image text value
     */
    var imageText: String? = null
    /**
     * Get the value of [.image]
     *
     *
     * Retrieves the image url of the avatar
     *
     * @return The image url
     */

    /**
     * Sets the value of [.image]
     *
     * @param image The image url
     */
    var image: String? = null
    /**
     * Get the value of [.style]
     *
     *
     * Specifies the style to use for the avatar.
     *
     * @return The style name
     */

    /**
     * Sets the value of [.style]
     *
     * @param style The style name
     */
    var style: String? = null
}
