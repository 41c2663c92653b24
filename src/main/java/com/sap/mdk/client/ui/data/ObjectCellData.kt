package com.sap.mdk.client.ui.data

import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.fiori.sections.models.AccessoryType

import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Accessors read the JSON on every call, so later changes to data show at once. Tags are the
 * exception: they are parsed once in the constructor.
 */
class ObjectCellData : BaseData {
    /**
     * Constructor of ObjectCellData
     *
     * @param data The data to be used by the section or cell
     */
    constructor(data: JSONObject?) : super(data) {
        // Tags are parsed only here, so later edits to Tags in data are not reflected in tags.
        setTags(data)
    }

    /**
     * True only for a non-empty value; description() itself returns an empty string when the key
     * is absent.
     */
    fun hasDescription(): Boolean {
        if (data.has("Description")) {
            val description = data.optString("Description")
            if (description != null && description.isNotEmpty()) return true
        }
        return false
    }

    /**
     * Get the value of [.description]
     *
     *
     * Main description
     *
     * @return The description value
     */
    fun description(): String? {
        return data.optString("Description")
    }

    /**
     * Get the value of [.styles]
     *
     *
     * Specifies the dictionary of styles
     *
     * @return The styles value
     */
    fun styles(): JSONObject? {
        return data.optJSONObject("Styles")
    }

    /**
     * Get if has value for [.accessoryButtonIcon]
     *
     * @return If there is a value for accessoryButtonIcon
     */
    fun hasAccessoryButtonIcon(): Boolean {
        // Presence alone is not enough; an empty icon name counts as no icon.
        return data.has("AccessoryButtonIcon") && !accessoryButtonIcon().isEmpty()
    }

    /**
     * Get the value of [.accessoryButtonIcon]
     *
     *
     * Name of the icon of the accessory button
     *
     * @return The name of the icon.
     */
    fun accessoryButtonIcon(): String {
        return data.optString("AccessoryButtonIcon")
    }

    /**
     * Get the value of [.title]
     *
     *
     * Main title
     *
     * @return The title value
     */
    fun title(): String? {
        return data.optString("Title")
    }

    /**
     * Get the value of [.subhead]
     *
     *
     * Sub title
     *
     * @return The sub title value
     */
    fun subhead(): String? {
        return data.optString("Subhead")
    }

    /**
     * Get if has value for [.footnote]
     *
     * @return If there is a value for footnote
     */
    fun hasFootnote(): Boolean {
        val footnote = data.optString("Footnote")
        // This skips the has() check. optString gives an empty string for a missing key, which
        // fails the same test.
        return !footnote.isNullOrEmpty()
    }

    /**
     * Get the value of [.footnote]
     *
     *
     * A footnote text
     *
     * @return The footnote value
     */

    fun footnote(): String? {
        return data.optString("Footnote")
    }

    /**
     * Indicates if [.detailImage] is circular
     *
     *
     * Default value is `false`.
     *
     * @return `true` if detailImage is circular, `false` otherwise
     */
    fun detailImageIsCircular(): Boolean {
        return data.has("DetailImageIsCircular") && data.optBoolean("DetailImageIsCircular")
    }

    /**
     * Get if has value for [.detailImage]
     *
     * @return If there is a value for DetailImage
     */
    fun hasDetailImage(): Boolean {
        return data.has("DetailImage") && !detailImage().isEmpty()
    }

    /**
     * Get the value of [.detailImage]
     *
     *
     * Optional detail image of the cell
     *
     * @return The image value
     */
    fun detailImage(): String {
        return data.optString("DetailImage")
    }

    /**
     * Get if has value for [.detailImageText]
     *
     * @return If there is a value for DetailImageText
     */
    fun hasDetailImageText(): Boolean {
        // The null fallback makes this true for any present value, including an empty string.
        return data.has("DetailImageText") && data.optString("DetailImageText", null) != null
    }

    /**
     * Get the value of [.detailImageText]
     *
     * Computes an uppercase text of up to two characters from DetailImageText:
     * the first letters of the first two words, or the first two letters of a single word.
     *
     * @return The DetailImageText value
     */
    fun detailImageText(): String? {

        val value = data.optString("DetailImageText")
        // Trims, then splits on runs of whitespace into at most two parts. The default locale is
        // used for uppercasing, so the result can differ by device locale.
        val charArray : Array<String> = value.trim().split("\\s+".toRegex(), 2).toTypedArray()

        // For example, "john  smith jr" gives "JS", "alice" gives "AL" and "x" gives "X". A
        // missing or blank value gives an empty string.
        return if (charArray.size > 1) {
            val firstCharacter = charArray[0].substring(0, 1)
            val secondCharacter = charArray[1].substring(0, 1)
            val iconText = firstCharacter + secondCharacter
            iconText.uppercase(Locale.getDefault())
        } else if (charArray[0].length >= 2) {
            charArray[0].substring(0, 2).uppercase(Locale.getDefault())
        } else {
            charArray[0].substring(0, charArray[0].length).uppercase(Locale.getDefault())
        }

    }


    /**
     * Get if has value for [.statusImage]
     *
     * @return If there is a value for StatusImage
     */
    fun hasStatusImage(): Boolean {
        if (data.has("StatusImage")) {
            val statusImage = data.optString("StatusImage")
            if (statusImage != null && statusImage.isNotEmpty()) return true
        }
        return false
    }

    /**
     * Get the value of [.statusImage]
     *
     *
     * Optional status image
     *
     * @return The status image value
     */
    fun statusImage() = data.optString("StatusImage")

    /**
     * Get if has value for [.statusText]
     *
     * @return If there is a value for StatusText
     */
    fun hasStatusText(): Boolean {
        if (data.has("StatusText")) {
            val statusText = data.optString("StatusText")
            if (statusText != null && statusText.isNotEmpty()) return true
        }
        return false
    }

    /**
     * Get the value of [.statusText]
     *
     *
     * Optional status text
     *
     * @return The status text
     */
    fun statusText():String {
        return data.optString("StatusText","")
    }

    /**
     * Get if has value for [.substatusImage]
     *
     * @return If there is a value for SubstatusImage
     */
    fun hasSubstatusImage(): Boolean {
        if (data.has("SubstatusImage")) {
            val substatusImage = data.optString("SubstatusImage")
            if (substatusImage != null && substatusImage.isNotEmpty()) return true
        }
        return false
    }

    /**
     * Get the value of [.substatusImage]
     *
     *
     * Optional substatus image
     *
     * @return The substatus image value
     */
    fun substatusImage() = data.optString("SubstatusImage")

    /**
     * Get if has value for [.substatusText]
     *
     * @return If there is a value for SubstatusText
     */
    fun hasSubstatusText(): Boolean {
        // Presence alone counts here, so an empty SubstatusText still reports true, unlike
        // hasSubstatusImage.
        return data.has("SubstatusText")
    }
    /**
     * Get the value of [.substatusText]
     *
     *
     * Optional substatus text
     *
     * @return The substatus text
     */
    fun subStatusText():String {
        return data.optString("SubstatusText","")
    }

    /**
     * Get the value of [.isSelected]
     *
     *
     * The selected state
     *
     * @return The boolean value of isSelected
     */
    fun isSelected(): Boolean =
        data.optBoolean("Selected",false)

    /**
     * Get the value of [.isChecked]
     *
     *
     * The checked state
     *
     * @return The value of isChecked
     */
    fun isChecked(): String? = data.optString("Checked", "UNDEFINED")

    /**
     * Sets the value of [.isChecked]
     *
     * @param isChecked The checked state
     */
    fun setChecked(isChecked: String?) {
        // putOpt ignores a null argument, so any earlier Checked value stays in place.
        try {
            data.putOpt("Checked", isChecked)
        } catch (e: JSONException) {
            mdcError("Error in %s : %s", TAG, e)
        }
    }

    /**
     * Gets whether to preserve the spacing of the icon stack
     *
     * @return True if preserve the spacing of the icon stack and false otherwise
     */
    fun preserveIconStackSpacing(): Boolean {
        return data.optBoolean("PreserveIconStackSpacing", true)
    }

    /**
     * Get the value of [.icons]
     *
     *
     * Stack of icons of the cell. At most three icons are returned.
     *
     * @return The list of icons
     */
    fun icons(): JSONArray? {
        val icons = data.optJSONArray("Icons")
        // Only the first three icons are kept; five icons yield a new array holding indices 0 to
        // 2. Arrays of three or fewer are returned unchanged.
        if (icons != null && icons.length() > 3) {
            val iconsList = JSONArray()
            for (i in 0..2) {
                iconsList.put(icons.opt(i))
            }
            return iconsList
        }
        return icons
    }

    /**
     * Get the value of [.horizontalIcons]
     *
     *
     * Horizontal list of icons of the cell.
     *
     * @return The list of horizontal icons
     */
    fun horizontalIcons(): JSONArray? {
        return data.optJSONArray("HorizontalIcons")
    }

    /**
     * Get the value of [.accessoryType]
     *
     *
     * The type of accessory to display
     *
     * @return The accessory type value
     */
    fun accessoryType(): AccessoryType {
        // ProgressIndicator takes precedence over AccessoryType only when the key exists and
        // progress support is on. Either way, a missing value falls back to none.
        if(data.has("ProgressIndicator") && _supportsProgressIndicator){
            return AccessoryType(
                data.optString("ProgressIndicator","none")
            )
        }else {
            return AccessoryType(
                data.optString("AccessoryType","none")
            )
        }
    }
    /**
     * Get the value of [.disableSelectionStyle]
     *
     *
     * Enable or disable the selection style of cell
     *
     * @return true to disable the selection style, otherwise false
     */
    fun disableSelectionStyle(): Boolean {
        return data.optBoolean("disableSelectionStyle",false)
    }

    fun updateProgressIndicator(state: String?){
        // With progress unsupported the JSON stays untouched, matching accessoryType, which then
        // ignores ProgressIndicator.
        if(!_supportsProgressIndicator) {
            return
        }
        val json = data
        // Only an existing ProgressIndicator is updated. The key is never added, so this cannot
        // switch a cell from AccessoryType to a progress indicator. putOpt ignores a null state.
        if (json != null && json.has("ProgressIndicator")) {
            try {
                json.putOpt("ProgressIndicator", state)
            } catch (e: JSONException) {
                // Ignore
            }
        }
    }

    /**
     * Get the value of [.displayDescriptionInMobile]
     *
     *
     * Specifies whether to display or hide the description in the mobile version.
     *
     * @return The boolean value of displayDescriptionInMobile
     */
    fun displayDescriptionInMobile(): Boolean = data.optBoolean("DisplayDescriptionInMobile", true)


    /**
     * Checks, ignoring case, whether status text, title, subhead, footnote, description or substatus text
     * contains the search string
     */
    fun contains(search: String): Boolean {

        // Both sides are lowercased, so matching ignores case. An empty search matches every cell,
        // because every string contains the empty string.
        val filter = search.lowercase(Locale.getDefault())
        if(statusText()!=null && statusText().lowercase(Locale.getDefault()).contains(filter)){
            return true
        }
        if(title()!=null && title()!!.lowercase(Locale.getDefault()).contains(filter)){
            return true
        }
        if(subhead() != null && subhead()!!.lowercase(Locale.getDefault()).contains(filter)){
            return true
        }
        if(footnote() != null && footnote()!!.lowercase(Locale.getDefault()).contains(filter)){
            return true
        }
        if(description() != null && description()!!.lowercase(Locale.getDefault()).contains(filter)){
            return true
        }
        if (subStatusText() != null && subStatusText().lowercase(Locale.getDefault()).contains(filter)){
            return true
        }
        return false
   }

    /**
     * Set the supportsProgressIndicator value for the corresponding ObjectCell
     *
     * @param supportsProgressIndicator  - The boolean value of supportsProgressIndicator
     */
    fun setSupportsProgressIndicator(supportsProgressIndicator: Boolean) {
        // Must be set before accessoryType or updateProgressIndicator is called to affect them.
        _supportsProgressIndicator = supportsProgressIndicator
    }

    /**
     * Collection of the tag list
     */
    private var _tags: MutableList<ObjectCellTagData>? = null

    /**
     * Get the value of [.tags]
     *
     *
     * Text and color for tag
     *
     * @return The tags value
     */
    val tags: List<ObjectCellTagData>?
    get() = _tags

    /**
     * tags is null when the cell was built from a null JSON object, and this then throws.
     * Otherwise position must be within the parsed tags.
     */
    fun getTag(position :Int): ObjectCellTagData {
        return _tags!![position]
    }
    /**
     * Sets the value of [.tags]
     *
     *
     * Text and color for tag
     *
     * @param data The tags value
     */
    private fun setTags(data:JSONObject?) {
        if(data !=null) {
            // setTags gets the raw constructor argument, not the empty object BaseData
            // substitutes. A non-null object always gets a list, empty when Tags is missing; only
            // a null argument leaves tags null.
            _tags = ArrayList()
            val jsonArrayTag = data.optJSONArray("Tags")
            if (jsonArrayTag != null) {
                val avatarsNum = jsonArrayTag.length()
                for (i in 0 until avatarsNum) {
                    val tagData: JSONObject? = jsonArrayTag.optJSONObject(i)
                    // Non-object entries are skipped, so a tag's position need not match its index
                    // in the JSON array.
                    if (tagData != null) {
                        val objectCellTagData = ObjectCellTagData()
                        if (tagData.has("Text")) {
                            objectCellTagData.setText(tagData.optString("Text"))
                        }
                        if (tagData.has("Color")) {
                            objectCellTagData.setColor(tagData.optString("Color"))
                        }
                        _tags?.add(objectCellTagData)
                    }
                }
            }
        }
    }

    /**
     * Defaults to true, so ProgressIndicator is honoured unless a cell opts out.
     */
    private var _supportsProgressIndicator: Boolean = true

    /**
     * Get the value of [.avatarStack]
     *
     * The [AvatarType.AVATAR_STACK] items JSON data holder.
     *
     * @return The [AvatarType.AVATAR_STACK] items.
     */
    fun avatarStack(): ObjectCellAvatarStackData? {
            // A new object is built on each call from the current JSON, so changes made to the
            // result are not written back and are lost on the next call.
            val avatarStack = data.optJSONObject("AvatarStack")
            if (avatarStack != null) {
                val avatarStackData = ObjectCellAvatarStackData()
                if (avatarStack.has("Avatars")) {
                    avatarStackData.setAvatars(avatarStack.optJSONArray("Avatars"))
                }
                if (avatarStack.has("ImageIsCircular")) {
                    avatarStackData.isCircular = avatarStack.optBoolean("ImageIsCircular")
                }
                if (avatarStack.has("ImageHasBorder")) {
                    avatarStackData.hasBorder = avatarStack.optBoolean("ImageHasBorder")
                }
                if (avatarStack.optJSONObject("OverflowToGrid") != null) {
                    // Grid settings are read only when OverflowToGrid.Enabled is true. Otherwise
                    // the grid keeps its defaults: max 5, circular, no border.
                    avatarStackData.overflow =  avatarStack.optJSONObject("OverflowToGrid").optBoolean("Enabled")
                    if(avatarStackData.overflow) {
                        if(avatarStack.optJSONObject("OverflowToGrid").has("GridMax")) {
                            avatarStackData.gridProperties.setGridMax(avatarStack.optJSONObject(
                                "OverflowToGrid"
                            ).optInt("GridMax"))
                        }
                        if(avatarStack.optJSONObject("OverflowToGrid").has("ImageIsCircular")) {
                            avatarStackData.gridProperties.isCircular = avatarStack.optJSONObject(
                                "OverflowToGrid"
                            ).optBoolean(
                                "ImageIsCircular"
                            )
                        }
                        if(avatarStack.optJSONObject("OverflowToGrid").has("ImageHasBorder")) {
                            avatarStackData.gridProperties.hasBorder = avatarStack.optJSONObject(
                                "OverflowToGrid"
                            ).optBoolean(
                                "ImageHasBorder"
                            )
                        }
                        if(avatarStack.optJSONObject("OverflowToGrid").has("ImageSpacing")) {
                            avatarStackData.gridProperties.iconSpacing = avatarStack.optJSONObject(
                                "OverflowToGrid"
                            ).optDouble(
                                "ImageSpacing"
                            )
                        }
                        if(avatarStack.optJSONObject("OverflowToGrid").has("ImageSize")) {
                            avatarStackData.gridProperties.avatarSizing = avatarStack.optJSONObject(
                                "OverflowToGrid"
                            ).optDouble(
                                "ImageSize"
                            )
                        }
                    }
                }
                if (avatarStack.has("BadgeImage")) {
                    avatarStackData.badgeImage = avatarStack.optString("BadgeImage")
                }
                // Stack-level ImageSize sizes the stack's avatars; the overflow grid's size comes
                // only from OverflowToGrid.ImageSize.
                if (avatarStack.has("ImageSize")) {
                    avatarStackData.avatarSizing = avatarStack.optDouble("ImageSize")
                }
                if (avatarStack.has("BadgeSize")) {
                    avatarStackData.badgeSizing = avatarStack.optDouble("BadgeSize")
                }
                return avatarStackData
            }
            return null
        }

    /**
     * Get the value of [.avatarGrid]
     *
     * The [AvatarType.AVATAR_GRID] items JSON data holder.
     *
     * @return The [AvatarType.AVATAR_GRID] items.
     */
    fun avatarGrid() : ObjectCellAvatarGridData?{
        // A standalone grid, separate from a stack's overflow grid. Like avatarStack it is rebuilt
        // on every call, and each field keeps its default when its key is absent.
        val avatarGrid = data.optJSONObject("AvatarGrid")
        if (avatarGrid != null) {
            val avatarGridData = ObjectCellAvatarGridData()
            if (avatarGrid.has("Avatars")) {
                avatarGridData.setAvatars(avatarGrid.optJSONArray("Avatars"))
            }
            if (avatarGrid.has("GridMax")) {
                // optInt coerces numeric strings and doubles, so a GridMax of 3.7 becomes 3.
                avatarGridData.setGridMax(avatarGrid.optInt("GridMax"))
            }
            if (avatarGrid.has("ImageIsCircular")) {
                avatarGridData.isCircular = avatarGrid.optBoolean("ImageIsCircular")
            }
            if (avatarGrid.has("ImageHasBorder")) {
                avatarGridData.hasBorder = avatarGrid.optBoolean("ImageHasBorder")
            }
            if (avatarGrid.has("ImageSpacing")) {
                avatarGridData.iconSpacing = avatarGrid.optDouble("ImageSpacing")
            }
            if (avatarGrid.has("ImageSize")) {
                avatarGridData.avatarSizing = avatarGrid.optDouble("ImageSize")
            }
            return avatarGridData
        }
        return null
    }

    companion object {
        private const val TAG = "ObjectCellData"
    }
}
