package sap.mdkclient

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MDKAndroidActivityTest {
    @Test
    fun launchShowsFirstScreen() {
        val activity = Screens.launch()
        assertTrue(Screens.text(activity).toString(), Screens.text(activity).contains("MDK Client"))
    }
}
