/*
 * Common contract for avatar stacks and grids: avatars parsed from JSON, sizing, shape, border and
 * display maximum.
 */
package com.sap.mdk.client.ui.data

import org.json.JSONArray

interface ObjectCellAvatarGroupData {
    var avatarSizing:Double?
    fun setAvatars(avatarsData: JSONArray?)
    val avatars:List<ObjectCellAvatarData>
    val max:Int
    val gridProperties:ObjectCellAvatarGridData
    var hasBorder:Boolean
    var isCircular:Boolean
}
