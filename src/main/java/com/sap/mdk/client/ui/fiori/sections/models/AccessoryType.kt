package com.sap.mdk.client.ui.fiori.sections.models

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.sap.cloud.mobile.fiori.R
import com.sap.mdk.client.ui.fiori.common.TextUtil

/**
 * Used to lookup drawable and icons in accessory functions
 * @property type representation of an accessory type.
 */
class AccessoryType(type: String?) {
    var type: String?

    init {
        // The type is normalized with TextUtil.toLowerCamelCase; the names matched below are in
        // that form, e.g. "inProgress".
        this.type = TextUtil.toLowerCamelCase(type)
    }

    /**
     * Return a matching drawable corresponding to an accessory type.
     * @param context The context.
     * @return The matching drawable if it is found, otherwise null.
     */
    fun getDrawable(context: Context?): Drawable? {
        type?.let {
            when (it) {
                "disclosureIndicator", "none" -> return null
                "inProgress" -> {
                    // Context must be non-null for any type that yields a drawable; a null context
                    // throws here.
                    val progressDrawable = ContextCompat.getDrawable(context!!, R.drawable.progress_indeterminate_anim_circular_material)
                    // The spinner animation is started before returning so the caller gets a
                    // running indicator; a non-animatable drawable is returned as is.
                    if (progressDrawable is Animatable) {
                        progressDrawable.start()
                    }
                    return progressDrawable
                }
                "toDownload" -> return ContextCompat.getDrawable(context!!, com.sap.mdk.client.ui.R.drawable.ic_cloud_download_24dp)
                "detailDisclosureButton", "detailButton" -> return ContextCompat.getDrawable(context!!, com.sap.mdk.client.ui.R.drawable.ic_info_outline_blue_24dp)
                "open" -> return ContextCompat.getDrawable(context!!, com.sap.mdk.client.ui.R.drawable.ic_open_in_new_24dp)
                "checkmark" -> return ContextCompat.getDrawable(context!!, com.sap.mdk.client.ui.R.drawable.ic_check_black_24dp)
                else -> return null
            }
        }
        return null
    }

    /**
     * Know if an accessory type must be applied. Accessory type of type = 'none' or 'disclosureIndicator' do not need to be applied in fact.
     */
    fun isApplicable(): Boolean {
        // Unknown types count as applicable, even though getDrawable returns null for them.
        return type != null && type != "none" && type != "disclosureIndicator"
    }
}
