/*
 * Renders avatar composables, each in a fresh light-themed ComponentActivity, and inspects the
 * unmerged semantics tree of each. nodes(content) does the whole setup on every call, so each list
 * of nodes comes from its own activity. Extension helpers collect the text shown and count the
 * nodes with the Image role. The tests cover initials for single, double and group avatars, the
 * group's "+N" count, a badge drawn only on a single avatar, icon and image avatars, and a Parcel
 * round trip of a construct without a size.
 */
package com.sap.cloud.mobile.fiori.compose.avatar.ui

import com.sap.cloud.mobile.fiori.compose.resumeComposeDispatcher
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarConstruct
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarData
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarType
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.FioriImage
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import androidx.compose.ui.unit.dp
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FioriAvatarTest {

    /** The semantics nodes of the screen showing [content]. */
    private fun nodes(content: @Composable () -> Unit): List<SemanticsNode> {
        // The steps run in a fixed order: build and resume a new activity, set the content under
        // the theme, then idle the main looper once so the content is composed before the tree is
        // read.
        resumeComposeDispatcher()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { FioriHorizonTheme(darkTheme = false) { content() } }
        shadowOf(Looper.getMainLooper()).idle()
        val out = mutableListOf<SemanticsNode>()
        fun node(n: SemanticsNode) { out += n; n.children.forEach(::node) }
        fun walk(v: View) {
            // The unmerged root is used so each node's own text, description and role stay
            // separate.
            if (v is ViewRootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        return out
    }

    private fun List<SemanticsNode>.texts() = flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }
    /**
     * Counts nodes with the Image role; the badge tests use this count to detect the badge.
     */
    private fun List<SemanticsNode>.images() = count { it.config.getOrNull(SemanticsProperties.Role) == Role.Image }

    /**
     * A shared badge icon with no content description.
     */
    private val badge = FioriIcon(R.drawable.avatar_badge)

    @Test
    fun single_double_andGroupAvatarsShowTheirInitials_andTheGroupItsOverflowCount() {
        // The one-argument construct wraps a single data item.
        val single = nodes { FioriAvatarSystem(FioriAvatarConstruct(FioriAvatarData(text = "JD"))) }
        assertEquals(listOf("JD"), single.texts())

        val double = nodes {
            FioriAvatarSystem(FioriAvatarConstruct(FioriAvatarType.DOUBLE, listOf(FioriAvatarData(text = "A"), FioriAvatarData(text = "B"))))
        }
        assertEquals(listOf("A", "B"), double.texts())

        val group = nodes {
            FioriAvatarSystem(
                FioriAvatarConstruct(FioriAvatarType.GROUP, listOf("A", "B", "C").map { FioriAvatarData(text = it) }, groupDisplayNumber = 4),
                modifier = Modifier
            )
        }
        // After the three initials, a groupDisplayNumber of 4 appears as the text "+4".
        assertEquals(listOf("A", "B", "C", "+4"), group.texts())
    }

    @Test
    fun theBadgeIsDrawnOnASingleAvatarOnly() {
        val single = nodes {
            FioriAvatarSystem(FioriAvatarConstruct(FioriAvatarType.SINGLE, listOf(FioriAvatarData(text = "JD")), hasBadge = true, avatarBadge = badge))
        }
        // A text-only single avatar with a badge has exactly one image node, the badge.
        assertEquals(1, single.images())

        val group = nodes {
            FioriAvatarSystem(
                FioriAvatarConstruct(FioriAvatarType.GROUP, listOf(FioriAvatarData(text = "A"), FioriAvatarData(text = "B")), hasBadge = true, avatarBadge = badge)
            )
        }
        // The same badge settings on a group produce no image node.
        assertEquals(0, group.images())
    }

    @Test
    fun anIconAvatarShowsItsIcon() {
        val icon = nodes { FioriAvatar(FioriAvatarData(FioriIcon(R.drawable.avatar_badge, contentDescription = "Person")), Modifier, hasBorder = false) }
        // Content descriptions are flattened across all nodes; the icon's "Person" must be the
        // only one.
        assertEquals(listOf("Person"), icon.flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList() })
    }

    @Test
    fun anImageAvatarShowsItsImage_atTheAvatarSize() {
        val image = nodes {
            FioriAvatar(FioriAvatarData(FioriImage(R.drawable.profile_avatar_16_9, contentDescription = "Photo of Jane")), Modifier, size = 40.dp, hasBorder = true)
        }
        // single throws unless exactly one node has this description.
        val photo = image.single { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Photo of Jane") }
        assertEquals(Role.Image, photo.config.getOrNull(SemanticsProperties.Role))
        // 40 dp converts to pixels at the display density, for example 40 px at a density of 1.0
        // or 100 px at 2.5; boundsInRoot is in pixels, and a 0.5 px tolerance covers rounding.
        assertEquals(40f * RuntimeEnvironment.getApplication().resources.displayMetrics.density, photo.boundsInRoot.width, 0.5f)
    }

    @Test
    fun aSingleAvatarWithoutASize_survivesTheParcelRoundTrip() {
        val construct = FioriAvatarConstruct(FioriAvatarData(text = "JD"))
        val parcel = Parcel.obtain()
        construct.writeToParcel(parcel, 0)
        // Writing leaves the position at the end, so it is reset to 0 before reading.
        parcel.setDataPosition(0)
        val restored = FioriAvatarConstruct.createFromParcel(parcel)
        // The parcel goes back to the pool only after reading is finished.
        parcel.recycle()
        // The missing size must come back as null, not as a default.
        assertEquals(null, restored.size)
        assertEquals(listOf("JD"), restored.avatarList.map { it.text })
    }
}
