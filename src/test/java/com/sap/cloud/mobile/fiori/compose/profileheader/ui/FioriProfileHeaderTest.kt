/*
 * Checks that the profile header shows a name and title and forwards a contact action's click. It
 * also checks that content written to a Parcel and read back still renders its description. The
 * first test builds its own activity and walks the unmerged semantics tree of every Compose root
 * under the decor view, while the second uses ComposeScreen.
 */
package com.sap.cloud.mobile.fiori.compose.profileheader.ui

import com.sap.cloud.mobile.fiori.compose.resumeComposeDispatcher
import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.profileheader.model.FioriProfileContactAction
import com.sap.cloud.mobile.fiori.compose.profileheader.model.FioriProfileContent
import com.sap.cloud.mobile.fiori.compose.profileheader.model.FioriProfileDescription
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FioriProfileHeaderTest {

    @OptIn(ExperimentalMaterialApi::class)
    @Test
    fun headerShowsNameAndTitle_andAContactActionClickReachesItsAction() {
        var calls = 0
        // The click handler is attached through onClick on the action, and calls counts how many
        // times it runs.
        val call = FioriProfileContactAction(FioriIcon(R.drawable.ic_phone_black_24dp), "Call").onClick { calls++ }
        // This call comes before the activity is built, so it runs before the first composition.
        resumeComposeDispatcher()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            FioriHorizonTheme(darkTheme = false) {
                FioriProfileHeader(content = FioriProfileContent(name = "Jane Doe", title = "Buyer"), contactActions = listOf(call))
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        val nodes = mutableListOf<SemanticsNode>()
        fun node(n: SemanticsNode) { nodes += n; n.children.forEach(::node) }
        fun walk(v: View) {
            if (v is ViewRootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        val texts = nodes.flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }
        assertTrue(texts.toString(), texts.containsAll(listOf("Jane Doe", "Buyer")))

        // The "Call" content description may sit on a child of the clickable element, so the
        // search climbs through parents until one carries an OnClick action. n ends up null if no
        // such ancestor exists.
        var n: SemanticsNode? = nodes.firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Call") == true }
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        assertNotNull("the call action is shown", n)
        // Runs the click through its semantics action, and the idle afterwards lets the handler
        // run before calls is checked.
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, calls)
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Test
    fun contentReadBackFromAParcel_stillShowsTheAdvancedDescription() {
        val parcel = Parcel.obtain()
        FioriProfileContent("Jane Doe", "Buyer", FioriProfileDescription("Purchasing", "Leads the purchasing team")).writeToParcel(parcel, 0)
        // The position must be rewound to 0 so that createFromParcel reads from the start of what
        // writeToParcel wrote.
        parcel.setDataPosition(0)
        val restored = FioriProfileContent.CREATOR.createFromParcel(parcel)
        // The parcel is recycled only after the content has been read out of it.
        parcel.recycle()
        val screen = ComposeScreen { FioriProfileHeader(content = restored) }
        // Both strings of the FioriProfileDescription must survive the round trip and be rendered.
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Purchasing", "Leads the purchasing team")))
    }
}
