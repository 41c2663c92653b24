/*
 * Finds the drawable for a named illustration at a given size. The name and size are turned into a
 * resource file name, which is looked up in the app's own package. A found id gives a FioriImage,
 * and a missing resource or a failed lookup gives null.
 */
package com.sap.cloud.mobile.fiori.compose.illustratedmessage.util

import android.content.Context
import com.sap.cloud.mobile.fiori.compose.common.FioriImage
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.IllustrationSize
import java.util.Locale

internal fun generateFioriImageForIllustratedMessage(
    context: Context,
    size: IllustrationSize,
    illustrationName: String
): FioriImage? {
    var imageId = 0
    // A failed resource lookup is treated as "no image"
    try {
        imageId = context.resources.getIdentifier(getIllustratedImageFileName(illustrationName,  size),
            "drawable", context.packageName)
    } catch (e: Exception) {
    }
    // getIdentifier returns 0 when nothing matches, so both a missing drawable and a thrown
    // exception end in null.
    return if (imageId > 0) {
        FioriImage(imageId, null, null)
    }
    else null
}

private fun getImageSizeName(size: IllustrationSize): String {
    return when (size) {
        IllustrationSize.XS -> "xs"
        IllustrationSize.S -> "s"
        IllustrationSize.M -> "m"
        IllustrationSize.L -> "l"
        IllustrationSize.XL -> "xl"
    }
}

internal fun getIllustratedImageFileName(
    illustrationName: String,
    size: IllustrationSize
): String {
    val imageSizeName = getImageSizeName(size)
    // These names get fixed file names because the split below would make "TntChartBPMNFlow" into
    // sap_im_tnt_chart_b_p_m_n_flow and "TntFaceID" into sap_im_tnt_face_i_d.
    when (illustrationName) {
        "TntChartBPMNFlow" -> {
            return "sap_im_tnt_chart_bpmn_flow_$imageSizeName"
        }
        "TntFaceID" -> {
            return "sap_im_tnt_face_id_$imageSizeName"
        }
        else -> {
            // Words are a capital with following lowercase letters, a lowercase run or a digit
            // run; other characters are dropped. For example, "NoData2" at size M gives
            // sap_im_no_data_2_m.
            val regex = Regex("[A-Z][a-z]*|[a-z]+|\\d+")
            val matches = regex.findAll(illustrationName).map { it.value }.toList()
            var fileName = ""
            for (word in matches) {
                val lowercaseWord = word.lowercase(Locale.ROOT)
                fileName += "_$lowercaseWord"
            }
            return "sap_im$fileName" + "_$imageSizeName"
        }
    }
}
