package com.sap.cloud.mobile.fiori.compose.objectheader.model

import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarConstruct
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarData
import com.sap.cloud.mobile.fiori.compose.mdtext.MarkdownData
import com.sap.cloud.mobile.fiori.compose.tag.model.FioriTagData

/**
 * Data Class holds the data information after used to populate composable object header.
 *
 * @property title The title of object class.
 * @property detailImage The detail image which used to display.
 * @property subtitle The subtitle of object header.
 * @property tags The tags list which used to display.
 * @property accessoryKpi The accessory KPIs text which used to display.
 * @property accessoryKpiLabel The accessory KPI label which used to display.
 * @property status The object header status. This info contains the status label, icon and type.
 * @property subStatus The object header sub status. This info contains the sub status label, icon and type.
 * @property labelItems The label items list which used to display.
 * @property description The description of object header.
 * @property titleMarkdownData The titleMarkdownData information.
 * @property subtitleMarkdownData The subtitleMarkdownData information.
 * @property descriptionMarkdownData The descriptionMarkdownData information.
 * @property avatar The FioriAvatarConstruct avatar information.
 */
data class FioriObjectHeaderData(
    var title: String,
    var detailImage: FioriAvatarData? = null,
    var subtitle: String? = null,
    var tags: List<FioriTagData>? = null,
    var accessoryKpi: String? = null,
    var accessoryKpiLabel: String? = null,
    var status: FioriObjectHeaderStatusData? = null,
    var subStatus: FioriObjectHeaderStatusData? = null,
    var labelItems: List<FioriObjectHeaderLabelItemData>? = null,
    var description: String? = null,
    var avatar: FioriAvatarConstruct? = null,
) {
    /**
     * Declared in the body rather than the primary constructor, so these markdown fields are left
     * out of equals, hashCode, toString and componentN, and copy() resets them to a fresh
     * MarkdownData().
     */
    var titleMarkdownData: MarkdownData = MarkdownData()
        private set

    /**
     * The private setter limits writes to this class, so unlike the public var fields these cannot
     * be changed after construction.
     */
    var subtitleMarkdownData: MarkdownData = MarkdownData()
        private set

    var descriptionMarkdownData: MarkdownData = MarkdownData()
        private set

    /**
     * Callers inside the module use this to supply markdown data; public callers always get the
     * empty defaults.
     */
    internal constructor(
        title: String,
        detailImage: FioriAvatarData? = null,
        subtitle: String? = null,
        tags: List<FioriTagData>? = null,
        accessoryKpi: String? = null,
        accessoryKpiLabel: String? = null,
        status: FioriObjectHeaderStatusData? = null,
        subStatus: FioriObjectHeaderStatusData? = null,
        labelItems: List<FioriObjectHeaderLabelItemData>? = null,
        description: String? = null,
        titleMarkdownData: MarkdownData = MarkdownData(),
        subtitleMarkdownData: MarkdownData = MarkdownData(),
        descriptionMarkdownData: MarkdownData = MarkdownData(),
        avatar: FioriAvatarConstruct? = null,
    ) : this(
        title = title,
        detailImage = detailImage,
        subtitle = subtitle,
        tags = tags,
        accessoryKpi = accessoryKpi,
        accessoryKpiLabel = accessoryKpiLabel,
        status = status,
        subStatus = subStatus,
        labelItems = labelItems,
        description = description,
        avatar = avatar,
    ) {
        // Runs after the primary constructor and the property initializers, so these assignments
        // replace the defaults set above.
        this.titleMarkdownData = titleMarkdownData
        this.subtitleMarkdownData = subtitleMarkdownData
        this.descriptionMarkdownData = descriptionMarkdownData
    }

    /**
     * A convenience getter of Boolean flag indicating whether it needs to display status or sub status, with a null value check.
     */
    internal val hasStatusOrSubStatus: Boolean
        get() = status != null || subStatus != null
}
