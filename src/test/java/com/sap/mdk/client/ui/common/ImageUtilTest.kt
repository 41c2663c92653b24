package com.sap.mdk.client.ui.common

import android.util.Base64
import android.widget.ImageView
import com.sap.mdk.client.ui.fiori.common.NativeImagesBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ImageUtilTest {
    private val context = RuntimeEnvironment.getApplication()
    private val svg = """<svg xmlns="http://www.w3.org/2000/svg" width="24" height="12"><rect width="24" height="12" fill="red"/></svg>"""

    @Test
    fun resourceAndSvgImagesBecomeBitmaps() {
        assertNotNull(ImageUtil.stringToBitmapDrawable("res://ic_check_black_24dp", context).bitmap)
        val data = "data:image/svg+xml;base64," + Base64.encodeToString(svg.toByteArray(), Base64.NO_WRAP)
        val fromData = ImageUtil.stringToBitmapDrawable(data, context).bitmap
        assertEquals(24 to 12, fromData.width to fromData.height)
        val fromBridge = NativeImagesBridge().convertSvgtoImage(svg)!!
        assertEquals(24 to 12, fromBridge.width to fromBridge.height)
    }

    @Test
    fun fontIconImagesMarkedCustomSizeAreNotScaled() {
        // The host renders a font icon to a PNG data string, marked "customsize" when it has its own size.
        val png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="
        val icon = "data:image/png;customsize;base64,$png"
        assertNotNull(ImageUtil.stringToBitmapDrawable(icon, context).bitmap)
        val view = ImageView(context)
        ImageUtil.updateImageViewScaleTypeAndStyle(view, icon, null)
        assertEquals(ImageView.ScaleType.CENTER, view.scaleType)
        ImageUtil.updateImageViewScaleTypeAndStyle(view, "data:image/png;base64,$png", null)
        assertEquals(ImageView.ScaleType.FIT_CENTER, view.scaleType)
    }

    @Test
    fun plainHttpAndBrokenSvgGiveNoBitmap() {
        assertNull(ImageUtil.stringToBitmapDrawable("http://example.com/a.png", context).bitmap)
        assertNull(NativeImagesBridge().convertSvgtoImage("<svg"))
    }
}
