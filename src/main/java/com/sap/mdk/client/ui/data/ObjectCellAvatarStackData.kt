package com.sap.mdk.client.ui.data

import org.json.JSONArray

/**
 * Unlike the grid, a stack always owns a separate grid instance for the overflow settings;
 * overflow says whether that grid is used.
 */
class ObjectCellAvatarStackData : ObjectCellAvatarGroupData{

    /**
     * Get the value of [.hasBorder]
     *
     *
     * Whether the avatars have a border.
     *
     *
     * Default value is false.
     *
     * @return If the stack contains a border
     */
    override var hasBorder: Boolean = false

    /**
     * Get the value of [.isCircular]
     *
     *
     * Default value is `true`.
     *
     * @return true if the avatar is round and false if square.
     */
    override var isCircular: Boolean = true

    /**
     * Get the value of [.avatarSizing]
     *
     *
     * Specifies the size of the avatar.
     *
     * @return The size of the avatars in the stack
     */

    /**
     * Sets the value of [.avatarSizing]
     *
     *
     * Specifies the size of the avatar.
     *
     * @param avatarSizing The avatar sizing value
     */
    override var avatarSizing: Double? = null

    /**
     * Appends rather than replaces. Null input and non-object entries are skipped, and each key is
     * copied only when present.
     */
    override fun setAvatars(avatarsData: JSONArray?) {
        if (avatarsData != null) {
            val avatarsNum = avatarsData.length()
            for (i in 0 until avatarsNum) {
                val avatar = avatarsData.optJSONObject(i)
                if (avatar != null) {
                    val avatarData = ObjectCellAvatarData()
                    if (avatar.has("Image")) {
                        avatarData.image = avatar.optString("Image")
                    }
                    if (avatar.has("ImageText")) {
                        avatarData.imageText = avatar.optString("ImageText")
                    }
                    if (avatar.has("Style")) {
                        avatarData.style = avatar.optString("Style")
                    }
                    _avatars.add(avatarData)
                }
            }
        }
    }
    /**
     * Declared after setAvatars, but it is initialised during construction, before any caller can
     * reach setAvatars.
     */
    private val _avatars: MutableList<ObjectCellAvatarData> = ArrayList()
    override val avatars: List<ObjectCellAvatarData>
        get() = _avatars

    /**
     * Get the value of [.badgeImage]
     *
     *
     * Specifies the badge image of the avatar item.
     *
     * @return The badge image value
     */

    /**
     * Sets the value of [.badgeImage]
     *
     *
     * Specifies the badge image of the avatar item.
     *
     * @param badgeImage The badge image value
     */
    var badgeImage: String? = null

    /**
     * Get the value of [.badgeSizing]
     *
     *
     * Specifies the size of the badge image.
     *
     * @return The badge sizing value
     */

    /**
     * Sets the value of [.badgeSizing]
     *
     *
     * Specifies the size of the badge image.
     *
     * @param badgeSizing The badge sizing value
     */
    var badgeSizing: Double? = null

    /**
     * Get the value of [.gridProperties]
     *
     *
     * Specifies the object allowing to control the avatar grid overflow.
     *
     * @return The Grid avatar properties instance
     */
    override val gridProperties: ObjectCellAvatarGridData = ObjectCellAvatarGridData()

    /**
     * Get the value of [.overflow]
     *
     *
     * Specifies if the overflow avatars are shown on a grid.
     *
     * @return The overflow boolean
     */
    var overflow = false

    /**
     * The stack has no limit of its own: max reads the grid's, which stays 5 unless GridMax was
     * applied.
     */
    override val max: Int
    get() = gridProperties.max
}
