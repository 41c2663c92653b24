/*
 * Abstract FilterFeedbackLinearLayout base that adds a nullable model field, exposed as a plain
 * field to Java, along with the three usual view constructors.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.content.Context
import android.util.AttributeSet
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel

abstract class BaseSectionLinearLayout : FilterFeedbackLinearLayout {
    @JvmField
    var _model: BaseModel? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
