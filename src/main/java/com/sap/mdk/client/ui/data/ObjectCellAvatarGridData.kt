package com.sap.mdk.client.ui.data

import org.json.JSONArray

class ObjectCellAvatarGridData : ObjectCellAvatarGroupData {

    /**
     * Get the value of [.max]
     *
     *
     * Specifies the maximum number of avatars that can be displayed at the grid level.
     *
     *
     * Default value is five avatars.
     *
     * @return The grid max
     */
    override var max:Int = 5
        /**
         * Only setGridMax changes max after construction, so it stays 5 unless a GridMax value is
         * applied.
         */
        private set

    /**
     * Get the value of [.hasBorder]
     *
     *
     * Whether the avatars have a border.
     *
     *
     * Default value is false.
     *
     * @return If the grid contains a border
     */
    override var hasBorder:Boolean = false

    /**
     * Get the value of [.isCircular]
     *
     *
     * Default value is `true`.
     *
     * @return true if the avatar is round and false if square.
     */
    override var isCircular:Boolean = true

    /**
     * Get the value of [.iconSpacing]
     *
     *
     * Defines the gap between each icon in the stack or grid.
     *
     * @return The spacing between each icon
     */

    /**
     * Sets the value of [.iconSpacing]
     *
     *
     * Defines the gap between each icon in the stack or grid.
     *
     * @param iconSpacing The icon spacing value
     */
    var iconSpacing:Double? = null

    /**
     * Get the value of [.avatarSizing]
     *
     *
     * Specifies the size of the avatar.
     *
     * @return The size of the avatars in the grid
     */

    /**
     * Sets the value of [.avatarSizing]
     *
     *
     * Specifies the size of the avatar.
     *
     * @param avatarSizing The avatar sizing value
     */
    override var avatarSizing:Double? = null

    private val _avatars: MutableList<ObjectCellAvatarData> = ArrayList()
    override val avatars: List<ObjectCellAvatarData>
        get() = _avatars

    /**
     * Appends to the existing list instead of replacing it, so a second call keeps the first set
     * too. Null input and non-object entries are skipped. Each key is copied only when present, so
     * an absent key leaves that field null.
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

    fun setGridMax(gridMax: Int) {
        max = gridMax
    }

    /**
     * A grid is its own grid properties, so code reading gridProperties works for either group
     * type.
     */
    override val gridProperties: ObjectCellAvatarGridData
        get() = this
}
